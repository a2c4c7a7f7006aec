/*
 * A Swing form that collects a supplier code and a date range, then passes them to Mp35p01_27.main
 * together with the first seven command-line arguments, which the print handler forwards
 * unchanged. main builds one instance and calls main_1 on it. main_1 reads settings through
 * IniXml, opens a JDBC connection, and builds and shows a second frame from the same arguments. It
 * copies the help directory into that frame, switches its date fields to the configured pattern,
 * and closes the connection when the window closes.
 */
package hr.obradex.mpvp.mp35p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;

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

public class Mp35p01_17 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF; the help button appends ".pdf" to it and prefixes helpDirectory.
	 */
	public String  w_prghelp        = "Mp35p01_17";
	public String  helpDirectory     = "";
	public String  databaseDirectory = "";
	public String  sNameOfPdf        = "";

	public String  acrobatpath       = "";
	  
	public String  pdfDirectory      = "";

  public String  dbDriver     = "";
  public String  dbUrl        = "";
  public String  dbUser       = "";
  public String  dbPassword   = "";
 
  /**
   * Opened by main_1 on the instance that runs it and closed by the shown frame's window listener;
   * it stays null if the driver or connection fails.
   */
  public Connection    con;

  /**
   * Used by main_1 as the file name part of sNameOfPdf.
   */
  public String  naziv_cjenika = "Rekapitulacija primki";

  public String         dateFormat = "dd/MM/yyyy";
 
  public JFrame frame;

  // COMMANDLINE ARGUMENTS
  // ---------------------
  public  String  p_poduzece = "0" ;
  public  String  p_nivo = "0";
  public  String  p_skladiste = "0";
  public  String  p_trgovina = "0";
  public  String  p_godina = "0";
  public  String  p_status = "0";
  public  String  p_operater = "";
  public  String  w_filter = "";

  protected JLabel poruka ;
  
  public String  werrmsg = " ";
  public JFormattedTextField w_sifpart,w_datumod,w_datumdo;
  public Tpartner_Combo Csifpart ;
  
  public JCheckBox b_sifart,b_nazart;
  public static JComponent p_artikal;

/*
 * konstruktor 
 * pravi prozor, seta listenere   
*/

 public Mp35p01_17(String[] args) {
	  super.setTitle("Rekapitulacija prometa po dobavljaču-DOBART");
	    
      // args must hold at least seven entries, otherwise this indexing throws before any component
      // is built.
      p_poduzece = args[0];
      p_nivo = args[1];
      p_skladiste = args[2];
      p_trgovina = args[3];
      p_godina = args[4];
      p_status = args[5];
      p_operater = args[6];

	 // The "#####0" pattern formats integers without grouping separators, so supplier 12345 shows
	 // as "12345" and reaches the report as that text.
	 DecimalFormat f_sifpart=new DecimalFormat("#####0");
	 w_sifpart = new JFormattedTextField(f_sifpart); 
     // Built with the default pattern; main_1 applies the configured dateFormat to the shown frame.
     w_datumod=new JFormattedTextField(new SimpleDateFormat(this.dateFormat));
     w_datumdo=new JFormattedTextField(new SimpleDateFormat(this.dateFormat));    
     
     w_sifpart.setValue(new Integer(0));
     w_datumod.setValue(new Date());
     w_datumdo.setValue(new Date());
     
     // Receives the supplier field and the company code; it is placed in grid column 2, beside the
     // field.
     Csifpart = new Tpartner_Combo(w_sifpart,15,p_poduzece);

	  
	  
	   JLabel w_sifpartLabel =new JLabel(Fun.Convert("Za dobavljača ")); 
	   
	   JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma")); 
	   JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do ")); 
	   
	  
	   w_sifpartLabel.setLabelFor(w_sifpart);
       w_datumodLabel.setLabelFor(w_datumod);
       w_datumdoLabel.setLabelFor(w_datumdo);

       
       w_sifpart.setToolTipText(Fun.Convert("[ifra dobavljača čiji promet listamo "));
       w_datumod.setToolTipText(Fun.Convert("Datum cijene od koje se lista "));
       w_datumdo.setToolTipText(Fun.Convert("Datum cijene do koje se lista "));


	 w_sifpart.setColumns(4); 
	 w_datumod.setColumns(6);
     w_datumdo.setColumns(6);

     poruka = new JLabel("                                       ");
     poruka.setHorizontalAlignment(SwingConstants.CENTER );
     poruka.setForeground(Color.red);
     poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
	// Create a panel to hold all the editing components.
     JPanel textControlsPane = new JPanel(); 
     // Create a form with the labels and panel.
     GridBagLayout gridbag = new GridBagLayout();
     // This single constraints object is reused for every component; the left inset of 5 and the
     // WEST anchor carry over to every later cell until changed.
     GridBagConstraints constraints = new GridBagConstraints();
     constraints.insets.left =5;
     textControlsPane.setLayout(gridbag);
    
    constraints.anchor = GridBagConstraints.WEST;  // coll left
    constraints.fill = GridBagConstraints.NONE;   // regular size
    constraints.weightx = 0.0;                    // cant stretch
    constraints.weighty = 0.0;
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.gridwidth = 1;
    constraints.gridheight = 1;
    gridbag.setConstraints(w_sifpartLabel, constraints);
    textControlsPane.add(w_sifpartLabel);
    constraints.gridx = 1;
    constraints.gridy = 0;
    constraints.gridwidth = 1;
    constraints.gridheight = 1;
    gridbag.setConstraints(w_sifpart, constraints);
    textControlsPane.add(w_sifpart);
    constraints.gridx = 2;
    constraints.gridy = 0;
    constraints.gridwidth = 1;
    constraints.gridheight = 1;
    gridbag.setConstraints(Csifpart, constraints);
    textControlsPane.add(Csifpart);
     
    
    // sljedeći red
     constraints.gridx = 0;
     constraints.gridy = 1;
     constraints.gridwidth = 1;
     constraints.gridheight = 1;
     gridbag.setConstraints(w_datumodLabel, constraints);
     textControlsPane.add(w_datumodLabel);
     constraints.gridx = 1;
     constraints.gridy = 1;
     constraints.gridwidth = 1;
     constraints.gridheight = 1;
     gridbag.setConstraints(w_datumod, constraints);
     textControlsPane.add(w_datumod);
     //	sljedeći red
     constraints.gridx = 0;
     constraints.gridy = 2;
     constraints.gridwidth = 1;
     constraints.gridheight = 1;
     gridbag.setConstraints(w_datumdoLabel, constraints);
     textControlsPane.add(w_datumdoLabel);
     constraints.gridx = 1;
     constraints.gridy = 2;
     constraints.gridwidth = 1;
     constraints.gridheight = 1;
     gridbag.setConstraints(w_datumdo, constraints);
     textControlsPane.add(w_datumdo);
     
     	
    
    
    
    
    // sljedeci red     
    constraints.gridwidth = GridBagConstraints.REMAINDER;     // end of rov
    constraints.anchor = GridBagConstraints.CENTER;
    constraints.gridx = 0;
    // Rows 3 to 12 hold no components, so GridBagLayout gives them no height and the message label
    // sits directly under the "Do" row.
    constraints.gridy = 13;
    gridbag.setConstraints(poruka, constraints);
    textControlsPane.add(poruka);
 
      
      // Put everything together.
      
      textControlsPane.setBorder(BorderFactory.createCompoundBorder(
           BorderFactory.createTitledBorder(""),
           BorderFactory.createEmptyBorder(5,5,5,5)));
   
      JPanel leftPane = new JPanel();
      BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
      leftPane.setLayout(leftBox);
      leftPane.add(textControlsPane);

      
      
      JPanel buttonPane = new JPanel();
      
    
      JButton wcancel = new JButton(Fun.Convert("Clear"));
	  JButton whelp = new JButton(Fun.Convert("Pomo}"));
	  JButton wstampa1 = new JButton(Fun.Convert("Štampa"));
  
	  whelp.setMnemonic(KeyEvent.VK_H);
	  wstampa1.setMnemonic(KeyEvent.VK_P);
      
 
      wstampa1.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            
        	  // 18 slots: 0 to 5 copy the launch arguments, 6 carries the operator, 7 the supplier
        	  // text and 8 to 9 the date texts; the rest stay empty strings.
        	  String[] par={"","","","","","","","","","","","","","","","","",""};
 		      par[0]=p_poduzece;
 		      par[1]=p_nivo;
 		      par[2]=p_skladiste;
 		      par[3]=p_trgovina;
 		      par[4]=p_godina;
 		      par[5]=p_status;
 		      par[6]="Mp35p01_27";
 	          try {	
 		      par[6]=p_operater; 
 		      // getText returns what the field displays, so the dates go on as text in the frame's
 		      // date pattern, not as Date objects.
 		      par[7]=w_sifpart.getText();
 		      par[8]=w_datumod.getText();
 		      par[9]=w_datumdo.getText();
                                       
             // If the report call throws, the stack trace is printed and the message label is left
             // as it was; it is only blanked after a successful call.
             Mp35p01_27 myprg = new Mp35p01_27();
             myprg.main(par);
               poruka.setForeground(Color.red);
             poruka.setText(Fun.Convert("   "));	                	        
             
        	  } catch (Exception ep) { ep.printStackTrace(); }
          }
      });
      
      wcancel.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
          }
      });
      
      
      
      
      whelp.addActionListener(new ActionListener() {
          @Override
		public void actionPerformed(ActionEvent event) {
        	// helpDirectory is read when the button is clicked, so the value main_1 copies into
        	// the frame after construction is the one used.
        	String path = helpDirectory +"/"+ w_prghelp + ".pdf";
        	String[] ppp = {path};
        	try { 
        	    Fun.run(ppp);             
        	} catch(Exception e) {e.printStackTrace();} 
            
          } 
      });
    
    
      // Buttons are added before the BoxLayout is set; the X_AXIS layout still lays them out left
      // to right as help, then print.
      buttonPane.add(whelp);
      buttonPane.add(wstampa1);
      BoxLayout buttonBox = new BoxLayout(buttonPane, BoxLayout.X_AXIS); 
      buttonPane.setLayout(buttonBox);
    
      JPanel contentPane = new JPanel();
      BoxLayout contentBox = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
      contentPane.setLayout(contentBox);
      contentPane.add(leftPane);
      contentPane.add(buttonPane);
      
      this.setContentPane(contentPane);
  	}

  

	/**
	 * Required by the ActionListener interface; the buttons use their own anonymous listeners, so
	 * this body does nothing.
	 */
	public void actionPerformed(ActionEvent e) {
		
	}

	 public void main_1(String[] args)  {
		 
	    // Reads the same seven arguments as the constructor and needs the same minimum length.
	    p_poduzece = args[0];
	    p_nivo = args[1];
	    p_skladiste = args[2];
	    p_trgovina = args[3];
	    p_godina = args[4];
	    p_status = args[5];
	    p_operater = args[6];

	   	  try {
	   	  // A failure here is printed and execution continues to the lookups below.
	   	  IniXml.IniXml();
	       } catch (Exception ep) { ep.printStackTrace(); }
	   		 
          // Keys not found in the settings fall back to "N/A", which then flows into paths and
          // JDBC parameters as literal text.
          helpDirectory     = IniXml.opcije.get("helpDirectory","N/A"); 
          databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A"); 
	      pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A"); 
	      acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
   		
   		dbDriver = IniXml.opcije.get("dbDriver","N/A");
   		dbUrl    = IniXml.opcije.get("dbUrl","N/A");
   		dbUser   = IniXml.opcije.get("dbUser","N/A");
   		dbPassword = IniXml.opcije.get("dbPassword","N/A");
   		// The configured pattern is applied to the shown frame's date fields further down.
   		dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
          	  		
        // No separator is inserted, so pdfDirectory must end with one; "out/" gives
        // "out/Rekapitulacija primki.pdf".
        sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
       
		try {
     		String databaseDriverName = dbDriver;
     		@SuppressWarnings("unused")
			Object dummyDriver = Class.forName(databaseDriverName).newInstance();
     		// If anything above throws, the error is printed and the frame still opens with con
     		// left null.
     		con = DriverManager.getConnection(dbUrl,dbUser, dbPassword);			
			
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}	
		
        // The new frame's constructor does not read settings, so helpDirectory is copied across
        // explicitly on the next line.
        frame = new Mp35p01_17(args);
        ((Mp35p01_17) frame).helpDirectory = helpDirectory;
        
        
        // The listener closes the connection of the instance that ran main_1. When con is null,
        // close throws and the catch prints it.
        frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
	    		 
	 		  try {
	      		   con.close();
	 				} catch(Exception sqle) {
	 					sqle.printStackTrace();
	 					System.out.println(sqle.getMessage());
	 				}	
		    	
			}
		});
        
        
        ((Mp35p01_17) frame).w_datumod.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.DateFormatter(new SimpleDateFormat(dateFormat))));
        ((Mp35p01_17) frame).w_datumdo.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.DateFormatter(new SimpleDateFormat(dateFormat))));
        // Sized before centring, so Fun.center works with the final 500 by 200 dimensions.
        frame.setSize(500, 200); // width, height
        Fun.center(frame);
       
        frame.setVisible(true);
	}
	 
	 
   


  /**
   * The instance built here holds the settings and connection that main_1 loads; the window the
   * user sees is the separate frame main_1 creates and shows.
   */
  public static void main(String[] args) {
	  
	  Mp35p01_17 m = new Mp35p01_17(args);
	 m.main_1(args);	 
	  
  }
 
 
}

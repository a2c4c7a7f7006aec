/*
 * Builds a Swing form that takes a range of processing runs (from/to) and a sort choice, and
 * passes them to Li05p07_1.main together with seven context parameters from the caller. Startup
 * goes from main to main_1, which copies the arguments, loads settings through IniXml and opens a
 * JDBC connection kept in con. It then builds a second Li05p07 frame, copies helpDirectory into
 * it, and closes con when that window closes. The constructor lays out the form and wires the
 * buttons, and reads no settings and opens no connection itself. Each Ok click runs the report
 * again with the current field values.
 */
package hr.obradex.li.li05p01;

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
import java.text.DecimalFormat;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * The form frame; the same class also holds the startup logic in main and main_1, which the
 * constructor does not call.
 */
public class Li05p07  extends MyJFrame implements ActionListener {
      
  /**
   * Base name of the help PDF that the Help button opens, giving helpDirectory + "/Li05p07.pdf".
   */
  public String w_prghelp             = "Li05p07";       //pomoć
  public String helpDirectory         ="";
  public String databaseDirectory     ="";
  public String sNameOfPdf            ="";
  public String acrobatpath           ="";
  public String pdfDirectory         ="";
  public String dbDriver             ="";
  public String dbUrl                ="";
  public String dbUser               ="";
  public String dbPassword           ="";
  /**
   * Opened in main_1 and closed by the window listener added there; stays null if the driver load
   * or the connection attempt fails.
   */
  public Connection con;
  /**
   * Joined with pdfDirectory and ".pdf" in main_1 to form sNameOfPdf.
   */
  public String naziv_liste          ="Rekapitulacija_predporeza_od_obrade_do_obrade_za_obrtnike_";
  public JFrame frame;
  //--------------------------------------------------------------------------------------------
  // Parametri se prenose preko polja.
  //--------------------------------------------------------------------------------------------
  public String p_poduzece            = "0";
  public String p_nivo                = "0";  
  public String p_skladiste           = "0";
  public String p_trgovina            = "0";
  public String p_godina              = "0";
  public String p_status              = "0";
  public String p_operater            = "";
  public String w_filter              = ""; 
  public String werrmsg               = "";
  //--------------------------------------------------------------------------------------------
  
  protected JLabel poruka; 
  
  //---------------------------------------------------------------------------------------------
  // Definiraj polja zaslona.  
  //---------------------------------------------------------------------------------------------  
  private JFormattedTextField w_od;  
  private JFormattedTextField w_do;
  private JRadioButton button1;  
  private JRadioButton button2;  
  private JRadioButton button3;  
  //--------------------------------------------------------------------------------------------
    
  public Li05p07(String[] args) {  //konstruktor
  	// args must hold at least seven elements, since indices 0 to 6 are copied. With fewer, this
  	// throws ArrayIndexOutOfBoundsException before any component is built.
  	super.setTitle("Ponovljena rekapitulacija predporeza po obradama za obrtnike");
 	p_poduzece   = args[0];
 	p_nivo       = args[1];  
    p_skladiste  = args[2];  
    p_trgovina   = args[3];  
    p_godina     = args[4];  
    p_status     = args[5];  
    p_operater   = args[6];  
      
    //---------------------------------------------------------------------------------------------  
    // Kreiraj formatirane tekstualne varijable i zadaj da samo one mogu primati brojeve.
    //---------------------------------------------------------------------------------------------  

    //number integer  
    DecimalFormat  f_mt = new DecimalFormat ("###0");  
    // The "###0" pattern shows whole numbers with no grouping separator, so 1234 displays as
    // "1234" and not "1,234". Both fields share this one format object.
    w_od           = new JFormattedTextField (f_mt);
    w_do           = new JFormattedTextField (f_mt);
    
    Calendar calendar = Calendar.getInstance();
    calendar.add(Calendar.DATE, -5 );
   
    // The defaults mean an Ok click with no edits requests runs 0 through 99.
    w_od.setValue (new Integer(0));
    w_do.setValue (new Integer(99));
   
    //---------------------------------------------------------------------------------------------
    // Kreiraj labele polja
    //---------------------------------------------------------------------------------------------
    
    JLabel w_odLabel = new JLabel     ("Od obrade");  
    JLabel w_doLabel = new JLabel     ("Do obrade");  
    JLabel l_sort    = new JLabel     ("Podatke sortirati po");  
 
    //---------------------------------------------------------------------------------------------
    // Poveži labele s poljima
    //---------------------------------------------------------------------------------------------
 
    w_odLabel.setLabelFor(w_od);
    w_doLabel.setLabelFor(w_do);
  
    w_od.setToolTipText("Obrada od koje se listaju podaci"); 
    w_do.setToolTipText("Obrada do koje se listaju podaci"); 
  
    //---------------------------------------------------------------------------------------------
    // setColumns zadaje širinu polja
    //---------------------------------------------------------------------------------------------
 
    w_od.setColumns (2);
    // A width of two columns fits a two-digit run number such as the default 99.
    w_do.setColumns (2);   
  
    button1 = new JRadioButton    ("datumu ra\u010duna",true);
    button2 = new JRadioButton    ("broju UF-a",false);
    button3 = new JRadioButton    ("datumu uplate",true);
    
    ButtonGroup group = new ButtonGroup();
    // Both button1 and button3 are created selected. ButtonGroup.add deselects a selected button
    // when the group already has a selection, so after these adds only button1 starts selected.
    group.add(button1);   
    group.add(button2);
    group.add(button3);
    
    //---------------------------------------------------------------------------------------------
    // Labela za poruke
    //---------------------------------------------------------------------------------------------

    poruka = new JLabel("                                      ");
    // 0 is SwingConstants.CENTER. The initial run of spaces gives the empty label some width in
    // the layout before any message is set.
    poruka.setHorizontalAlignment(0);
    poruka.setForeground(Color.red);
    poruka.setBorder (BorderFactory.createEmptyBorder(0,0,0,0));

    //---------------------------------------------------------------------------------------------
    // Kreiraj kontrolni panel za tekst, label je lijevo
    //---------------------------------------------------------------------------------------------

    JPanel textControlsPane = new JPanel();
    // Components sit on grid rows 2, 8 and 10. GridBagLayout gives rows with no components zero
    // height, so the gaps in the numbering add no space. Row 2 holds label, field, label, field in
    // columns 0 to 3; row 8 holds the sort label and the three radio buttons.
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints constraints = new GridBagConstraints();

    // One constraints object is reused for every component. setConstraints stores a copy, so later
    // changes do not affect components already added. The left inset of 10 stays set for every
    // component, including poruka.
    constraints.insets.left = 10;
    textControlsPane.setLayout(gridbag);
    constraints.anchor = GridBagConstraints.WEST;
    constraints.fill   = GridBagConstraints.NONE;
    constraints.weightx = 0.0;
    constraints.weighty = 0.0;
    
    constraints.gridx = 0;  
    constraints.gridy = 2;
    constraints.gridwidth  = 1;
    constraints.gridheight = 1;   
    gridbag.setConstraints (w_odLabel, constraints);
    textControlsPane.add   (w_odLabel);

    constraints.gridx = 1;
    constraints.gridy = 2;
    constraints.gridwidth  = 1;
    constraints.gridheight = 1;   
    gridbag.setConstraints (w_od, constraints);
    textControlsPane.add   (w_od);
    
    constraints.gridx = 2;
    constraints.gridy = 2;
    constraints.gridwidth  = 1;
    constraints.gridheight = 1;   
    gridbag.setConstraints (w_doLabel, constraints);
    textControlsPane.add   (w_doLabel);

    constraints.gridx = 3;
    constraints.gridy = 2;
    constraints.gridwidth  = 1;
    constraints.gridheight = 1;
    gridbag.setConstraints (w_do, constraints);
    textControlsPane.add   (w_do);
    
    constraints.gridx = 0;
    constraints.gridy = 8;
    constraints.gridwidth  = 1;
    constraints.gridheight = 1;   
    gridbag.setConstraints (l_sort, constraints);
    textControlsPane.add   (l_sort);

    constraints.gridx = 1;
    constraints.gridy = 8;
    constraints.gridwidth  = 1;
    constraints.gridheight = 1;   
    gridbag.setConstraints (button1, constraints);
    textControlsPane.add   (button1);
    
    constraints.gridx = 2;
    constraints.gridy = 8;
    constraints.gridwidth  = 1;
    constraints.gridheight = 1;   
    gridbag.setConstraints (button2, constraints);
    textControlsPane.add   (button2);
    
    constraints.gridx = 3;
    constraints.gridy = 8;
    constraints.gridwidth  = 1;
    constraints.gridheight = 1;   
    gridbag.setConstraints (button3, constraints);
    textControlsPane.add   (button3);
    
   //---------------------------------------------------------------------------------------------
    //  Dodatno stavi poruku centrirano ispod polja.
    //---------------------------------------------------------------------------------------------

    constraints.gridwidth = GridBagConstraints.REMAINDER;
    // gridwidth REMAINDER set from column 0 makes poruka span all four columns, and CENTER places
    // it under the middle of the grid.
    constraints.anchor = GridBagConstraints.CENTER;
    constraints.gridx = 0;  
    constraints.gridy = 10;
    gridbag.setConstraints (poruka, constraints);
    textControlsPane.add   (poruka);

    //----------------------------------------------------------------------------------------------
    // Definiraj okvir oko kontrolnog panela
    //----------------------------------------------------------------------------------------------
    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
               BorderFactory.createTitledBorder(""),
               BorderFactory.createEmptyBorder(5,5,5,5))); //top,left,bottom,right
                              
    //----------------------------------------------------------------------------------------------
    // Kreiraj container
    //----------------------------------------------------------------------------------------------
 

    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    // The vertical box holds only the bordered grid panel, which the content pane stacks above the
    // button row.
    leftPane.setLayout(leftBox);
    leftPane.add      (textControlsPane);

    //----------------------------------------------------------------------------------------------
    // Kreiraj main button panel koji se stavlja ispod text kontrolnog panela
    //----------------------------------------------------------------------------------------------
    
    //kreiraj i definiraj  buttone
    JPanel buttonPane = new JPanel();
    JButton wok     = new JButton("Ok");
    JButton wcancel = new JButton("Clear");
    JButton whelp   = new JButton("Pomo\u0107");
  
    // Alt+O triggers Ok and Alt+H triggers Help.
    wok    .setMnemonic (KeyEvent.VK_O);
    wcancel.setMnemonic (KeyEvent.VK_O);
    whelp  .setMnemonic (KeyEvent.VK_H);
    
    //na button ok stavi akciju
    wok   .addActionListener(new ActionListener() {
    // Builds the parameter array from the stored context and the current form state, then runs the
    // report in the same process.
    public void actionPerformed (ActionEvent e) 
    {
 	      // Eighteen slots, of which indices 0 to 9 get values below; the rest are passed as empty
 	      // strings.
 	      String[] par = {"", "", "",   "", "", "", "",   "", "", "", "", "",   "", "", "", "", "", ""};     
   	  
 		  //prenosi parametre
 		  par[0]=p_poduzece;
 		  par[1]=p_nivo;
 		  par[2]=p_skladiste;
 		  par[3]=p_trgovina;
 		  par[4]=p_godina;
 		  par[5]=p_status;
 		  par[6]="Li05p07_1";
 		  
 		  
 		  try 
		  {      
			 par[6]=p_operater;         //operater
			 // getText returns the text as currently displayed, so unedited fields send "0" and
			 // "99". The text is sent without checking that it is a number or that from is not
			 // greater than to.
			 par[7]=w_od.getText();
			 par[8]=w_do.getText();
			 // The sort code is "1" for invoice date and "2" for UF number. Any other state,
			 // including none selected, sends "3" for payment date.
			 if (button1.isSelected()) par[9]="1"; //datum računa
			 else { 
				 if(button2.isSelected()) par[9]="2";  //broj UF-a
			     else par[9]="3";  //datum uplate
			 }
   		     // A new Li05p07_1 is created on every click, so repeated clicks rerun the report with
   		     // whatever values the fields hold then. Any exception is printed, and the form stays
   		     // open.
   		     Li05p07_1 myprg = new Li05p07_1();	            		
	  	     myprg.main(par); 
	  	     	  	      	 
	  	     // Clears the message only when the call returns normally; after an exception the
	  	     // catch skips this.
	  	     poruka.setForeground(Color.red); 
	  	     poruka.setText("");
	         
	       
		  }catch (Exception ep) { ep.printStackTrace();  }
	    
      }
    }); //end addActionListener
    
    //button cancel nema akcije
    wcancel.addActionListener(new ActionListener() {
    // Empty handler, so clicking this button changes nothing.
    public void actionPerformed (ActionEvent e) 
    {
    }
    });
 
    whelp   .addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event)
      {
   	     // helpDirectory is filled in main_1, which also passes it to the frame it shows.
   	     String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};  
   	     // For a helpDirectory of "/opt/help" this passes "/opt/help/Li05p07.pdf". If the setting
   	     // was never read, the path starts with the field's initial value. Exceptions are only
   	     // printed.
   	     try  { Fun.run(ppp); } catch (Exception e) {e.printStackTrace();};  
        }
    });

    buttonPane.add  (wok);
    buttonPane.add  (whelp);
    // The layout is set after the buttons are added; setLayout keeps the existing children and
    // lays them out left to right in add order, Ok then Help.
    BoxLayout leftBox1 = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
    buttonPane.setLayout(leftBox1);

    //----------------------------------------------------------------------------------------------
    // Kreiraj content pane tako da u njega stavimo kontrolni panel i panel s buttonima
    //----------------------------------------------------------------------------------------------
    
    JPanel contentPane = new JPanel();
    // Stacks the form panel above the button row, and the pair becomes the whole window content.
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add      (leftPane);
    contentPane.add      (buttonPane);
    setContentPane       (contentPane);             
  }
  
  //definiranje akcija na zaslone
  public void actionPerformed(ActionEvent e) 
  {
	 
  }
  /**
   * Second startup stage: copies args (again requiring at least seven), reads settings, connects
   * to the database and shows a new Li05p07 frame built from the same args.
   */
  public void main_1(String[] args) { 
	  
	  	
	    p_poduzece   = args[0];
	 	p_nivo       = args[1];  
	    p_skladiste  = args[2];  
	    p_trgovina   = args[3];  
	    p_godina     = args[4];  
	    p_status     = args[5];  
	    p_operater   = args[6];  
      
	   //iz xml.ini dohvati parametre
	    try 
		    {
		     // Loads the settings read below; if loading throws, the stack trace is printed and
		     // the reads still run.
		     IniXml.IniXml();
		    } catch (Exception ep)	{ ep.printStackTrace(); }
			      
	  
	  	// Every key is read with "N/A" passed as the fallback argument.
	  	helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
	  	databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	  	pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
	  	acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
	  	dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
	  	dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
	  	dbUser            = IniXml.opcije.get("dbUser", "N/A");
	  	dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
	  	
	  	// No separator is inserted, so pdfDirectory needs a trailing one: "/data/pdf/" gives
	  	// "/data/pdf/Rekapitulacija_predporeza_od_obrade_do_obrade_za_obrtnike_.pdf".
	  	sNameOfPdf        = pdfDirectory + naziv_liste + ".pdf";
	  	
	        //konekcija na bazu podataka
		    try { 
		         String databaseDriverName=dbDriver;
		         // Class.forName loads the driver class named in the settings, and newInstance
		         // creates an instance of it. A failure here or in getConnection is printed and
		         // leaves con null.
		         Class.forName(databaseDriverName).newInstance();
		         con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		  
		        }
		       catch (Exception sqle) {
		         sqle.printStackTrace();
		         System.out.println(sqle.getMessage());
		          }
		    
       //definiraj frame  zaslona 
  	   frame = new Li05p07(args);
  	   ((Li05p07) frame).helpDirectory = helpDirectory;
  	        
  	       //disconnect DB 
  	    frame.addWindowListener(new WindowAdapter() {
	    // Runs when the user closes the shown frame; the frame's default close operation is not
	    // set in this class.
	    public void windowClosing(WindowEvent e) { 
	    	// If the connection was never opened, con is null; the resulting NullPointerException
	    	// is caught and printed like a close failure.
	    	try  { con.close(); }
	    	   catch (Exception sqle) 
		  			  {
		  						sqle.printStackTrace(); 
		  						System.out.println(sqle.getMessage()); 
		  			  } 
	    	   
		      
		     }  
  	       });
  	        
  	       //dimenzije prozora zaslona
  	       frame.setSize (600, 300);
  	        
  	       //centriraj zaslon na sredinu ekrana
  	       Fun.center(frame);
   	        
  	       //prikaži zaslon 
  	       frame.setVisible(true);
 	          
      }
  
  
  /**
   * Builds one Li05p07 and calls main_1 on it. main_1 creates and shows a separate frame, so the
   * window the user sees is the one built in main_1.
   */
  public static void main(String[] args ) { 
      Li05p07 m = new Li05p07(args);
      m.main_1(args);
            }
  
}

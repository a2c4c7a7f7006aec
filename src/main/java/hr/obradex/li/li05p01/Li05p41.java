/*
 * Sets up a window for repeating the proportional-method input-tax recapitulation for tradespeople
 * over a range of run numbers. The user enters from and to values (0 and 99 by default) and picks
 * one of three sort orders. The Ok button passes the launch parameters, the range and a sort code
 * to Li05p41_1.main, and the window itself runs no query. main builds one instance whose main_1
 * reads the settings, opens a connection, then builds and shows a second instance, closing that
 * connection when the window closes.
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
import javax.swing.SwingConstants;

/**
 * The constructor and main_1 read args by position into the p_ fields, so args needs at least
 * seven entries; with fewer, ArrayIndexOutOfBoundsException is thrown.
 */
public class Li05p41 extends MyJFrame  implements ActionListener {
  //dole smo upisali ime HELP-a kojeg  možete vidjeti klikom
  //na tipku HELP u programu
  public String          w_prghelp= "Li05p41"  ;
  public String          helpDirectory = ""  ;
  public  String         databaseDirectory = ""   ;
  public  String         sNameOfPdf        = ""   ;
  public  String         acrobatpath = ""  ; 
  public  String         pdfDirectory= ""   ;

  public String         dbDriver      = "" ;
  public String         dbUrl         = "" ;
  public String         dbUser        = "" ;
  public String         dbPassword    = "" ;

  /**
   * Opened only by main_1; the constructor opens none, so the shown frame's own field stays null,
   * and this window's listeners do not use it.
   */
  public Connection con ;
  /**
   * Report name; main_1 builds sNameOfPdf from pdfDirectory, this name and the .pdf suffix.
   */
  public String naziv_liste = "Rekapitulacija_predporeza_od_obrade_do_obrade_za_obrtnike_" ;

	public JFrame frame;

  public      String  p_poduzece      = "0" ;
  public      String  p_nivo          = "0" ;
  public      String  p_skladiste     = "0" ; 
  public      String  p_trgovina      = "0" ;
  public      String  p_godina        = "0" ;
  public      String  p_status        = "0" ;
  public      String  p_operater      =  ""  ;  
 
  //varijable greske    
  public String w_filter = ""  ;
  public String werrmsg = "" ;

  protected JLabel       poruka;

  // unosi
  private JFormattedTextField w_od; 
  private JFormattedTextField w_do; 
  private JRadioButton button1; 
  private JRadioButton button2; 
  private JRadioButton button3; 
  

  public Li05p41(String[] args) {
    //NASLOV
    super.setTitle("Ponovljena rekapitulacija predporeza po obradama za obrtnike - po proporcionalnoj metodi");

    p_poduzece      = args[0]  ;  
    p_nivo          = args[1]  ;
    p_skladiste     = args[2]  ;  
    p_trgovina      = args[3]  ;
    p_godina        = args[4]  ;
    p_status        = args[5]  ;  
    p_operater      = args[6]  ; 
 


    // Whole numbers without grouping, so the range fields read and show values such as 0 and 99 as
    // plain digits.
    DecimalFormat f_mt = new DecimalFormat("###0");
    w_od     = new JFormattedTextField(f_mt);
    w_do        = new JFormattedTextField(f_mt);

 
    Calendar calendar = Calendar.getInstance(); 
    calendar.add(Calendar.DATE, -5);
    w_od.setValue(new Integer(0));
    w_do.setValue(new Integer(99));


    //OBRADA OD 
    JLabel w_odLabel = new JLabel("Od obrade");
    JLabel w_doLabel = new JLabel("Do obrade");
    JLabel l_sort = new JLabel("Podatke sortirati po"); 
    w_odLabel.setLabelFor(w_od);
    w_doLabel.setLabelFor(w_do);

    //OBRADA DO

    w_od.setToolTipText("Obrada od koje se listaju podaci");
    w_do.setToolTipText("Obrada do koje se listaju podaci");

    w_od.setColumns(2);
    w_do.setColumns(2);

    //RADIO BUTTONS
    button1 = new JRadioButton("datumu računa" , true);
    button2 = new JRadioButton("broju UF-a" , false);
    button3 = new JRadioButton("datumu uplate" , true);
        
    // button1 and button3 are both created selected, but ButtonGroup.add deselects a selected
    // button when the group already holds a selection, so button1 stays the default choice.
    ButtonGroup group = new ButtonGroup();
    group.add(button1);
    group.add(button2);
    group.add(button3);
        
    //PORUKA    
    poruka= new JLabel( "                                      ") ;
    poruka.setHorizontalAlignment(SwingConstants.CENTER) ;
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0)) ;
                                   
    //TEXTPANE    
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    c.insets.left = 10;
    textControlsPane.setLayout(gridbag);
    
   

    //OBRADA BROJ
    c.anchor = GridBagConstraints.WEST;
    // The range controls sit in row 2 and the sort label with its three radio buttons in row 8,
    // each set in columns 0 to 3; GridBagLayout gives the unused rows between them no space.
    c.fill = GridBagConstraints.NONE;      
    c.weightx = 0.0;
    c.weighty = 0.0; 
    c.gridx = 0; 
    c.gridy = 2; 
    c.gridwidth = 1;        
    c.gridheight = 1;       
    gridbag.setConstraints(w_odLabel, c);
    textControlsPane.add(w_odLabel);
    
    c.gridx = 1; 
    c.gridy = 2;
    c.gridwidth = 1;        
    c.gridheight = 1;       
    gridbag.setConstraints(w_od, c);
    textControlsPane.add(w_od);
            
    c.gridx = 2; 
    c.gridy = 2;
    c.gridwidth = 1;        
    c.gridheight = 1;       
    gridbag.setConstraints(w_doLabel, c);
    textControlsPane.add(w_doLabel);
    
    c.gridx = 3; 
    c.gridy = 2;
    c.gridwidth = 1;        
    c.gridheight = 1;       
    gridbag.setConstraints(w_do, c);
    textControlsPane.add(w_do);
            

    //SORT
    c.gridx = 0; 
    c.gridy = 8;
    c.gridwidth = 1;        
    c.gridheight = 1;       
    gridbag.setConstraints(l_sort, c);
    textControlsPane.add(l_sort);                   
                                            
    //radiobutton
    c.gridx = 1; 
    c.gridy = 8;
    c.gridwidth = 1;        
    c.gridheight = 1;       
    gridbag.setConstraints(button1, c);
    textControlsPane.add(button1);  
                                            
    c.gridx = 2; 
    c.gridy = 8;
    c.gridwidth = 1;        
    c.gridheight = 1;       
    gridbag.setConstraints(button2, c);
    textControlsPane.add(button2);                   
                                            
    c.gridx = 3; 
    c.gridy = 8;
    c.gridwidth = 1;        
    c.gridheight = 1;       
    gridbag.setConstraints(button3, c);
    textControlsPane.add(button3);            
        
    // PORUKA    
    c.gridwidth = GridBagConstraints.REMAINDER; //end row
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0; 
    c.gridy = 10;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);            
    
    textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
                                                   BorderFactory.createEmptyBorder(5, 5, 5, 5)));
      
    //LEFTPANE
    JPanel leftPane = new JPanel();  
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);

    // PANE BUTONI ZA OBRADU 
    JPanel p = new JPanel();
    JButton wok      = new JButton("Ok");
    JButton wcancel  = new JButton("Clear");
    JButton whelp    = new JButton("Pomoć");

    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_O);
    whelp.setMnemonic(KeyEvent.VK_H);


    // Builds the parameter array for Li05p41_1.main: par[0] to par[5] are the launch parameters
    // and par[6] ends as the operator. par[7] and par[8] hold the range fields' text, par[9] the
    // sort code, and the rest stay empty strings.
    wok.addActionListener(new ActionListener() {  
            public void actionPerformed(ActionEvent e) { 
                String[] par = { "" , "" , "" , "" , "" , "" , "" , "" , "" , "" , "" , "" , "" , "" , "" , "" , "" , "" };
                par[0] = p_poduzece ;
                par[1] = p_nivo     ;
                par[2] = p_skladiste     ; 
                par[3] = p_trgovina ;
                par[4] = p_godina   ;
                par[5] = p_status   ;
                par[6] = "Li05p41_1"  ;
                              
                try {
                  par[6] = p_operater      ;  
                  par[7] = w_od.getText()  ; 
                  par[8] = w_do.getText()  ;
                  // Sort code 1 is invoice date, 2 is UF number and 3 is payment date; the final
                  // else stands for button3 because the group keeps exactly one button selected.
                  if(button1.isSelected())
                    par[9] = "1" ;
                  else if(button2.isSelected())
                    par[9] = "2" ;
                  else 
                    par[9] = "3" ;   

                  Li05p41_1 myprg = new Li05p41_1(); 
                  myprg.main(par);

		                          
		              poruka.setForeground(Color.red);
                  // Clears the message line once the report program returns without an exception.
                  poruka.setText("");
                }
                catch(Exception ep) {
                  ep.printStackTrace();
                }       

            }
    });
                  

                      

    // CLEAR
    wcancel .addActionListener(new ActionListener() {  
       public void actionPerformed(ActionEvent e) { 
              
      }                                          
    });  


    // HELP
    whelp.addActionListener(new ActionListener() {  
      public void actionPerformed(ActionEvent A) { 
        //HELP
        String ppp[] = {helpDirectory+"/"+w_prghelp+".pdf"  } ;
        try { 
                      // Opens helpDirectory/Li05p41.pdf through Fun.run; any failure is only
                      // printed.
                      Fun.run(ppp);
        }
        catch(Exception e) {
                    e.printStackTrace();
        }
      }                                          
    });  


    p.add(wok);
    p.add(whelp);

    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);

    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);

    contentPane.add(p);

    setContentPane(contentPane);


  }// kraj konstruktora

  /**
   * Required by ActionListener; the buttons carry their own listeners, so this method does
   * nothing.
   */
  public void actionPerformed(ActionEvent e) {
    
  }
 

  /**
   * Reads the settings and opens the connection kept in con, then builds and shows a second
   * Li05p41 from the same args.
   */
  public void main_1(String[] args) {
            p_poduzece      = args[0]  ;  
            p_nivo          = args[1]  ;
            p_skladiste     = args[2]  ;  
            p_trgovina      = args[3]  ;
            p_godina        = args[4]  ;
            p_status        = args[5]  ;  
            p_operater      = args[6]  ; 
    // CITANJE INIT
    try {
      IniXml.IniXml();
    }
    catch(Exception ep) {
      ep.printStackTrace();
    }
    helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");

    dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
    dbUser            = IniXml.opcije.get("dbUser", "N/A");
    dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf" ;
    // SPAJANJE NA BAZU
    try {

      String databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser,  dbPassword);

		} 
		catch (Exception sqle) {
        sqle.printStackTrace();
	      System.out.println(sqle.getMessage());
		}

    // The new frame's constructor reads no settings, so the next line copies helpDirectory into
    // it; without that copy, its help button would look for the PDF under an empty directory name.
    frame = new Li05p41(args);
    ((Li05p41) frame).helpDirectory = helpDirectory;
    
    // On close only the connection opened by main_1 is closed, because the shown frame never opens
    // one.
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
    frame.setSize( 600 , 300 ) ;
    Fun.center(frame);
    frame.setVisible(true);
  }

    /**
     * Entry point: the instance built here is used only to run main_1, which creates the window
     * that is actually shown.
     */
    public static void main(String[] args) { 
            Li05p41 m = new Li05p41(args); 
    		    m.main_1(args);
    }
  

  
  }

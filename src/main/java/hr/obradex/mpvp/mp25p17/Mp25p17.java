/*
 * Swing window that collects the settings for importing a supplier's CSV price list and hands them
 * to a ProgressBean that does the work. main wraps an Mp25p17_1 bean in a Spin proxy and passes
 * it, with the command-line arguments, to the constructor. The constructor reads its settings
 * through IniXml, opens a JDBC connection and lays out the form. The OK button checks the partner
 * and traffic-type codes against the database in ctrl_simbol, packs the form into a string array
 * and starts the bean through prihvati_sve_butige. The bean reports back through property-change
 * events that drive the progress bar, status label and log area, and the working flag these events
 * keep decides whether Cancel stops the run or closes the window.
 */
package hr.obradex.mpvp.mp25p17;

import hr.obradex.button.file.file_button;
import hr.obradex.button.help.help_button;
import hr.obradex.button.izlaz.izlaz_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.button.stampa.stampa_button;
import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.FunPDF;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.Tcheck_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvrprom_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Logger;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.MaskFormatter;

import spin.Spin;
import spin.off.ListenerSpinOver;

//************************************POCETAK*******************************************************************
public class Mp25p17 extends MyJFrame implements PropertyChangeListener {

	/**
	 * Base name of the help PDF that the Help button opens from helpDirectory.
	 */
	String 						w_prghelp="Mp25p17";
	String 						helpDirectory="";
	String						databaseDirectory="";
    String                      sNameOfPdf="";
    String                      acrobatpath="";
	String 						pdfDirectory="";
	/**
	 * JDBC settings read from IniXml in the constructor; each one falls back to "N/A" when its key
	 * is absent.
	 */
	String 						dbDriver="";
	String						dbUrl="";
	String 						dbUser="";
	String 						dbPassword="";
	/**
	 * Pattern for the date field and for formatting par[7]; it defaults to dd/MM/yyyy when not
	 * configured.
	 */
	String						dateFormat ="";
	/**
	 * Opened in the constructor; ctrl_simbol, Fun.GetChk and the 500-error dialog read through it,
	 * and it is closed on window closing or by Cancel when no run is active.
	 */
	Connection 					con;
	Connection 					dbfcon;
	/**
	 * Session parameters copied from args[0] to args[6] in this order; poduzece is parsed as a
	 * long in the database checks, and the first six are forwarded to the bean and to the
	 * confirmation dialog.
	 */
	String 			p_poduzece	="0";
	String 			p_nivo 		="0";
	String 			p_skladiste	="0";
	String 			p_trgovina	="0";
	String 			p_godina   ="0";
	String 			p_status   ="0";
	String 			p_operater ="";  
	String                      infilename = null;
    /**
     * Status line, shown green for normal messages and red for failed checks and errors reported
     * by the bean.
     */
    JLabel                      poruka;
    JLabel                      linija;
 	String						w_nazpart="";
	/**
	 * Reference to this frame so the anonymous listeners can use it as a dialog parent, where
	 * plain this would mean the listener.
	 */
	Mp25p17 tf =null;
	 
	
	/**
	 * Logger shared by the constructor and main for thrown exceptions.
	 */
	static final Logger logger = Logger.getLogger("hr.obradex.mpvp.mp25p13");
	
	@SuppressWarnings("deprecation")
	//***************************************************************GUI********************************************************************** 
	JTextArea          		    w_opis ; 
    public JFormattedTextField 	w_sifpart ;
    public JFormattedTextField 	w_datpri ;
    public JFormattedTextField 	w_sifprom ;
    public JFormattedTextField 	w_formula ; 
    public JFormattedTextField 	w_file ; 
    public JFormattedTextField 	tippart;
    public Tpartner_Combo Csifpart; 
    public Tvrprom_Combo Csifprom ;
	public Tcheck_Combo Ctcheck;
    private JProgressBar 		progressBar;	
    /**
     * In main this is the Spin proxy; the constructor registers this frame as its property-change
     * listener.
     */
    private ProgressBean		progressBean;
    /**
     * True while the bean reports a run in progress; Cancel then asks the bean to stop instead of
     * closing the window.
     */
    boolean 					working = false;
    /**
     * Set when the bean reports a cancellation or a 500-level error.
     */
    boolean 					working_cancel = false;
	/**
	 * Created as a field initializer so the listeners, prihvati_sve_butige and propertyChange can
	 * all enable or disable it.
	 */
	final JButton wobrada  = new ok_button();
    /**
     * Test, Posto and Debug are independent toggles that the OK button turns into par[12] to
     * par[14] as "1" or "0".
     */
    JRadioButton               butt_test;
    JRadioButton               butt_posto;
    JRadioButton               butt_debug;
    JRadioButton               butt_tekuca;
    JRadioButton               butt_svi;
    JRadioButton               butt_tip;
    
    public  ButtonGroup   g_obrada; 

	/**
	 * Read from Fun.GetChk once per construction; being static, a second frame overwrites it.
	 */
	public  static 	int 		w_dali_kontrola_plava			=0;
 
 
 
	/**
	 * args must hold at least seven elements; fewer throws ArrayIndexOutOfBoundsException, which
	 * main catches and shows in an error dialog.
	 */
	public Mp25p17(ProgressBean progress,String[] args ){			//******************************************************************************Mp25p17
	   super.setTitle("Prihvat cijenika dobavljača za usporedbe cijena");
   	   tf = this;
       progressBean = progress;
	   setSize(800, 650);  
   	   Fun.center(this); 
	   p_poduzece	= args[0];
	   p_nivo 		= args[1];
	   p_skladiste	= args[2];
	   p_trgovina	= args[3];
	   p_godina   	= args[4];
	   p_status   	= args[5];
 	   p_operater	= args[6];
       
       // Registered before any run so that the records, value and message events reach
       // propertyChange.
       progressBean.addPropertyChangeListener(this);
	   	   // ucitaj XML postavke
       try{
    	   // Settings must be loaded before the reads below; a failure here is only logged, and
    	   // every option then takes its fallback.
    	   IniXml.IniXml();
       	}catch(Exception ep){
           logger.throwing("Gk13p01", "IniXml()", ep);  
           ep.printStackTrace();
        }
	    // ucitaj opcije u mapu opcije
        helpDirectory		= (String) IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory	= (String) IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory		= (String) IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath		    = (String) IniXml.opcije.get("acrobatpath","N/A");
        dbDriver			= (String) IniXml.opcije.get("dbDriver","N/A");
        dbUrl				= (String) IniXml.opcije.get("dbUrl","N/A");
        dbUser				= (String) IniXml.opcije.get("dbUser","N/A");
	 	dbPassword 			= (String) IniXml.opcije.get("dbPassword","N/A");
	 	dateFormat  		= (String) IniXml.opcije.get("dateFormat","dd/MM/yyyy");
	 	try {
            String databaseDriverName = dbDriver;
            // Loading the driver class registers it with DriverManager; any failure in this block
            // is only printed, and con stays null.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection
            (dbUrl, dbUser, dbPassword);
         } catch(Exception sqle) {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
       	 }
        // Placed after the connection attempt because it is passed the connection.
        w_dali_kontrola_plava = Fun.GetChk(con,p_poduzece,"Mp25p01",19);
    	
	    // Closing the window cancels the bean's run and closes the connection.
	    addWindowListener(
	            new WindowAdapter() {
	                public void windowClosing(WindowEvent e) {
    	                progressBean.cancel();
    	                try {
                             con.close();
                         } catch(Exception sqle) {
                             sqle.printStackTrace();
                             System.out.println(sqle.getMessage());
                       	 }
	                }
	            }
	    );

	    DecimalFormat  f_sifra4 = new DecimalFormat("###0");                // 4 broj
	    DecimalFormat f_sifra6 = new DecimalFormat("#####0");               // 6 brojeva
	    MaskFormatter f_naziv=null ;
	    MaskFormatter f_file=null;
	    MaskFormatter f_formula=null;
	    
	   
	    try {
	        // Each '*' accepts any character and the mask length caps the input; the default
	        // placeholder pads the text with spaces to that length, so ctrl_simbol trims before
	        // testing for empty, while par receives the text untrimmed.
	        f_naziv = new MaskFormatter("****************************************");
	        f_file = new MaskFormatter("****************************************************************************************************");
	        f_formula = new MaskFormatter("****************");
	    } catch (Exception e1) {e1.printStackTrace();}
	       
	    // Parses and shows dates with the configured pattern; it starts at the current date, and
	    // getValue returns the Date that becomes par[7].
	    w_datpri = new JFormattedTextField( new SimpleDateFormat( dateFormat ));
	    w_datpri.setValue(new Date());
	    JLabel  l_datpri = new JLabel(Fun.Convert("Datum cjenika"));
	    w_datpri.setToolTipText(Fun.Convert("Datum cjenika"));
	    w_datpri.setColumns(6);
	    
	  

	    // Partner code; ctrl_simbol checks that the entered number exists in tpartner for the
	    // company.
	    w_sifpart = new JFormattedTextField(f_sifra6);
	    w_sifpart.setValue(new Integer(11));
	    JLabel  l_sifpart = new JLabel(Fun.Convert("[ifra partnera"));
	    w_sifpart.setToolTipText(Fun.Convert("[ifra partnera od kojeg je nabavljena roba"));
	    w_sifpart.setColumns(6); 
	    
	    w_sifprom = new JFormattedTextField(f_sifra4);
	    w_sifprom.setValue(new Integer(10));
  	    JLabel  l_sifprom = new JLabel(Fun.Convert("[ifra prometa"));
 	    w_sifprom.setToolTipText(Fun.Convert("[ifra vrste prometa (primka, povratnica...)"));
	    w_sifprom.setColumns(4);
 	    // Built with the code field it serves, a width and the company from args[0].
 	    Csifprom = new Tvrprom_Combo(w_sifprom, 15,p_poduzece);
 	    Csifprom.setToolTipText(Fun.Convert("Izaberi vrstu prometa."));
 	    
 	    Csifpart = new Tpartner_Combo( w_sifpart, 15,p_poduzece);
 	    Csifpart.setToolTipText(Fun.Convert("Izaberi partnera od kojeg je nabavljena roba"));
 	   
 	    
 	    w_formula = new JFormattedTextField(f_formula);
 	    w_formula.setValue(new String("PRIMJER"));
 	    // Only the last setValue remains as the starting text.
 	    w_formula.setValue(new String("VELPRO"));
 	    JLabel  l_formula = new JLabel(Fun.Convert("Formula"));
 	    w_formula.setToolTipText(Fun.Convert("Formula po kojoj prihvaćamo cijene"));
 	    w_formula.setColumns(12);
 	    // Formula combo, built with the formula field, a program key and the company.
 	    Ctcheck=new Tcheck_Combo(w_formula,"Mp25p13",p_poduzece); 
 	    
 	    
 	    w_file = new JFormattedTextField(f_file);
 	    w_file.setValue(new String("C:/plava/cjenik-csv.csv")); 
 	   // This second setValue replaces the first, so this path is the starting value.
 	   w_file.setValue(new String("C:/pom/ver5.csv"));  
 	    JLabel  l_file = new JLabel(Fun.Convert("Cjenik (CVS)"));
 	    w_file.setToolTipText(Fun.Convert("Izaberi cjenik za import"));
 	    w_file.setColumns(30);
 	    
 	    MaskFormatter f_tippart ;
 	  
		
		// If the mask cannot be built, the field gets a null formatter.
		try { f_tippart = new MaskFormatter("************************************************************");  } catch (Exception ep) {f_tippart = null;}
		tippart = new JFormattedTextField(f_tippart);
		JLabel l_tippart=new JLabel("Tip trgovine ");
		tippart.setToolTipText("tip trgovine -> Tip partnera u partnerima! (ako je prazno kopira u tekuću trgovinu), više tipova 'a','b','c','d'- NE ZABORAVI APOSTROFE !! ");
		tippart.setColumns(8);
 	    
 	  
 	    // The filler text is replaced with a blank on the first OK or Print click.
 	    poruka =  new JLabel("aaaaaaaaaaaaaaaaaaaa ");
 		poruka.setHorizontalAlignment(JLabel.CENTER);	
 		poruka.setForeground(Color.green.darker());
 		linija =  new JLabel("___________________________________________________________________________________________________________");
 		linija.setHorizontalAlignment(JLabel.CENTER);	
 		linija.setForeground(Color.black.darker());
 	   
        
        butt_test = new JRadioButton("Test",true);
        butt_test.setToolTipText(Fun.Convert("Test prolaz samo čita podatke i ispisuje greške !!!"));
        
        butt_posto = new JRadioButton("Posto",true);
        butt_posto.setToolTipText(Fun.Convert("Ako je selektirano skida znak % iz polja rabat "));
        
        butt_debug = new JRadioButton("DEBUG",false);
        butt_debug.setToolTipText(Fun.Convert("Ako je selektirano ispisuje sve detaljno "));
   
        butt_tekuca = new JRadioButton("Tekuća trgovina",true);
        butt_tekuca.setToolTipText(Fun.Convert("Prihvaća podatke samo za tekuću trgovinu- onu u kojoj se nalazimo!!!"));
        // Constructed selected and then cleared, so the group below starts with no choice.
        butt_tekuca.setSelected(false);
        
        butt_svi  = new JRadioButton("Sve trgovine",true);
        butt_svi.setToolTipText(Fun.Convert("Prihvaća podatke samo za sve trgovine !!!"));
        butt_svi.setSelected(false)  ;
        
        butt_tip = new JRadioButton("Po tipu trgovine",true);
        butt_tip.setToolTipText(Fun.Convert("Prihvaća podatke samo za unešene tipove trgovine !!!"));
        butt_tip.setSelected(false)  ;
        
        
        // The group makes the three modes mutually exclusive, so at most one can be selected at a
        // time.
        g_obrada = new ButtonGroup();
        g_obrada.add(butt_tekuca);
        g_obrada.add(butt_svi);
        g_obrada.add(butt_tip);
       
 	   
 	   JPanel textControlsPane = new JPanel();
 	   
 	   
      
 	    // Log area: the bean's list and 500-error messages are appended here, and Print turns its
 	    // text into a PDF.
 	    w_opis = new JTextArea(6, 50);
 	    w_opis.setLineWrap(true);
 	    // Read-only, so the area holds only what the bean reports.
 	    w_opis.setEditable(false);
 	    w_opis.setAutoscrolls(true);
 	    
        w_opis.setFont(new Font("Monospaced",Font.PLAIN, 12));
 	    w_opis.setText("");
 	    JScrollPane opis_pane = new JScrollPane(w_opis);
 	    
       
 	    
 	   	// The maximum comes from the records event, and the position from the value or inserted
 	   	// events.
 	   	progressBar = new JProgressBar();
 	   	progressBar.setValue(0);
 	   	progressBar.setStringPainted(true);
   
 	    
 	    wobrada.setBorderPainted(false);
 	    wobrada.setMnemonic(KeyEvent.VK_O);	
 	    JButton  whelp  = new help_button();
 	    whelp.setBorderPainted(false);
 	    whelp.setMnemonic(KeyEvent.VK_H);	        
 	    
 	    JButton wcancel  = new izlaz_button();
 	    wcancel.setBorderPainted(false);
 	    wcancel.setMnemonic(KeyEvent.VK_X);	    
 	    
 	    JButton wstampa  = new stampa_button();
 	    wstampa.setBorderPainted(false);
 	    wstampa.setToolTipText("Štampa ektana s porukama ");
   
 	    JButton wfile  = new file_button();
 	    wfile.setBorderPainted(false);
 	    wfile.setToolTipText("Štampa ");
 	    // Opens a file chooser and writes the chosen path into w_file; an exception opens an error
 	    // dialog on this frame.
 	    wfile.addActionListener(
				new ActionListener(){
					public void actionPerformed(ActionEvent e){
						String[]par={"","","","","","","","","","","","","","","","","","","","","","","","","","","",""	};
					    par[0]  =p_poduzece;
					    par[1]  =p_nivo;
					    par[2]  =p_skladiste;
					    par[3]  =p_trgovina;
					    par[4]  =p_godina;
					    par[5]  =p_status;
					    par[6]  =p_operater  ;

						
						try {
						String ppp="";
						w_file.setValue(new String(select_File(ppp)));
						}catch(Exception ex) { 
	                          ex.printStackTrace(); 
                          Fun.ErrDialog(tf,ex.getMessage());   
					}
				}
			});
 	    
 	   wobrada.addActionListener(
 				new ActionListener(){
 					public void actionPerformed(ActionEvent e){
 						String[]par={"","","","","","","","","","","","","","","","","","","","","",""	};
 						        try {
                                poruka.setForeground(Color.green.darker());
                                poruka.setText(" ");

 							    // The checks must pass before anything is packed; a failing check
 							    // leaves its red message and nothing else happens.
 							    if(ctrl_simbol()) {
                                	  par[0]  =p_poduzece;
									  par[1]  =p_nivo;
									  par[2]  =p_skladiste;
									  par[3]  =p_trgovina;
									  par[4]  =p_godina;
									  par[5]  =p_status;
									  // Slot 6 carries a program key here rather than the
									  // operator.
									  par[6]  ="Mp25p01_2"  ;
									  // The date from w_datpri is rendered with dateFormat; with
									  // dd/MM/yyyy, day and month take two digits and the year
									  // four, joined by slashes.
									  par[7]  =Fun.FormatDate((Date) w_datpri.getValue(),dateFormat );         
									  par[8]  =(w_sifpart.getText());          
									  par[9]  =(w_sifprom.getText());          
									  par[10] =(w_formula.getText());          
									  par[11] =(w_file.getText());  
									  
									  
									  // Flags go in as strings: Test and Posto selected with Debug
									  // off give "1","1","0" in slots 12 to 14, and slots 15 to 21
									  // stay empty.
									  if ( butt_test.isSelected()  ) 	{ par[12] = "1"; }  else {par[12]="0";}
									  if ( butt_posto.isSelected()  ) 	{ par[13] = "1"; }  else {par[13]="0";}
									  if ( butt_debug.isSelected()  ) 	{ par[14] = "1"; }  else {par[14]="0";}
                                                    
                                     
                                      // Disabled during the run so a second click cannot launch
                                      // a parallel import; it is enabled again when the run ends.
                                      wobrada.setEnabled(false); 
									  // Through the Spin proxy this call returns only when the run
									  // has finished, so the next line re-enables the button after
									  // the import.
									  prihvati_sve_butige(par);
                                      wobrada.setEnabled(true);
 								}
 						    }catch(Exception ex){ 
							          ex.printStackTrace(); 
                                      Fun.ErrDialog(tf,ex.getMessage()); 
                                      // After any exception the button is enabled again so another
                                      // attempt is possible.
                                      wobrada.setEnabled(true); 
 							}
 					    }
 				    }
 			     );
 	    
 	  wstampa.addActionListener(
				new ActionListener(){
					public void actionPerformed(ActionEvent e){
						String[]par={"","","","","","","","","","",""	};
					      
 						try {
                         poruka.setForeground(Color.green.darker());
                         poruka.setText(" ");
                         String[] ppp = new String[1];
                         // The log text is converted by FunPDF and the result is handed to
                         // Fun.run, the same route Help uses for its PDF.
                         ppp[0] = FunPDF.string_to_pdf(w_opis.getText());
 					     Fun.run(ppp); 
 					} catch(Exception ex) {
 						 ex.printStackTrace();
 						 Fun.ErrDialog(tf,ex.getMessage());                              
                                                                                                        
                         wobrada.setEnabled(true); 
 					   } 
 					} //actionPerformed
 				} //ActionListener
 			); 
 	    
 	   
 	   
 	    wcancel.addActionListener(
 				new ActionListener(){
 					public void actionPerformed(ActionEvent e){
 						// While working is true, Cancel only asks the bean to stop; otherwise it
 						// hides the frame, closes the connection and disposes the frame.
 						if(working)  progressBean.cancel();
   						else         {setVisible(false); try {con.close();} catch(Exception sqle){sqle.printStackTrace();System.out.println( sqle.getMessage() );} dispose(); }
                   }
               }
 			);
 	    
        whelp.addActionListener(                                                
    		    new ActionListener() {                                                 
    		        public void actionPerformed(ActionEvent event) {                   
    	    		      String [] ppp = new String[1];	
    	    		      // A helpDirectory of docs gives docs/Mp25p17.pdf; with the key missing,
    	    		      // the path becomes N/A/Mp25p17.pdf.
    	    		      ppp[0]=helpDirectory+"/"+w_prghelp+".pdf";                
    	    		      try {
    	    		    	Fun.run(ppp);
    	                  }catch ( Exception e){
							e.printStackTrace();
    	                  }                      
    		        }                                                                 
    		    });
        
 	   
        // Fixed-height strip that holds the status label in the layout.
        JPanel por = new JPanel();
        por.setLayout(new GridLayout());
     		por.add(poruka);
     		por.setPreferredSize(new Dimension(590,20));
     		
	   	 // Each rule ties one named component's edge to another's edge, or to the form, plus an
	   	 // offset; for example, l_sifpart sits 20 below the form top and l_datpri 10 under
	   	 // l_sifpart. The names must match those given to add below.
	   	 String[] constraints = {	"l_sifpart.top=form.top+20",  		    							"l_sifpart.left=form.left+20",  
		  	 						 						"w_sifpart.top=l_sifpart.top", 	"w_sifpart.left=l_sifpart.right+20",                         
		  	 						 				  		"Csifpart.top=l_sifpart.top", 	"Csifpart.left=w_sifpart.right+20", 								"Csifpart.right=form.right-20",
		  	 						 			
		  	 						 							 
		  	 						 			"l_datpri.top=l_sifpart.bottom+10",     						"l_datpri.left=form.left+20",  
		  	 						 			"w_datpri.top=l_datpri.top", 		"w_datpri.left=l_datpri.right+20",                         
		  	 						 			"l_sifprom.top=l_datpri.top", 		"l_sifprom.left=Csifpart.left",  
		  	 						 			"w_sifprom.top=l_sifprom.top", 		"w_sifprom.left=l_sifprom.right+20",                         
				  	 						 	"Csifprom.top=l_sifprom.top", 		"Csifprom.left=w_sifprom.right+20",					"Csifprom.right=form.right-20",
				  	 						 	  
				  	 							"l_formula.top=l_datpri.bottom+10", 	"l_formula.left=form.left+20", 
				  	 							"w_formula.top=l_formula.top", 			"w_formula.left=w_sifpart.left",                        
						  	 					"Ctcheck.top=l_formula.top",  			"Ctcheck.left=w_formula.right+20",						 "Ctcheck.right=form.right-20",
						  	 					
						  	 					
				  	 							"l_file.top=l_formula.bottom+10", 		"l_file.left=form.left+20", 
				  	 							"w_file.top=l_file.top", 				"w_file.left=w_sifpart.left",                          
				  	 							"wfile.top=l_file.top-5", 				"wfile.left=w_file.right+20",                       
				  	 							
				  	 														       
							  	 			"butt_test.top=l_file.bottom+10",  		"butt_test.left=form.left+20", 
							  	 			"butt_posto.top=butt_test.top", 		"butt_posto.left=butt_test.right+20",
							  	 			"butt_debug.top=butt_posto.top",  		"butt_debug.left=butt_posto.right+20",

							  	 			"opis_pane.top=form.top+200",  			"opis_pane.left=form.left+20",																								"opis_pane.right=form.right-20",
					 		
					 		               	 "opis_pane.bottom=progressBar.top-6",  	"progressBar.left=opis_pane.left",													"progressBar.right=opis_pane.right",                        
					 		                	 "progressBar.bottom=por.top-10",        "por.bottom=wcancel.top-4",                            							"por.hcenter=form.hcenter",
											     "wcancel.bottom=form.bottom-8",          	 "wcancel.hcenter=form.hcenter-60",                      // Cancel dugme  
	                                             "wobrada.bottom=wcancel.bottom",         "wobrada.top=wcancel.top",		 "wobrada.right=wcancel.left-8",
							                     "whelp.bottom=wcancel.bottom",           "whelp.top=wcancel.top",		     "whelp.left=wcancel.right+8",
							                     "wstampa.bottom=whelp.bottom",           "wstampa.top=whelp.top",		 "wstampa.left=whelp.right+8"
							                     };
	 				
	     // The log area's top is fixed at form.top+200, while its bottom follows a chain up from
	     // wcancel (8 above the form bottom, por 4 above that, the bar 10 above por, the log 6
	     // above the bar), so the log takes whatever height the frame leaves.
	     XmFormLayout mfm = new XmFormLayout(constraints);
		 textControlsPane.setLayout(mfm);
		 textControlsPane.setPreferredSize(new Dimension(590,300));

		 // PARAMETRI
		              
		  textControlsPane.add("l_sifpart",l_sifpart);
		  textControlsPane.add("w_sifpart", w_sifpart);
		  textControlsPane.add("Csifpart", Csifpart);
			   
		  textControlsPane.add("l_datpri",l_datpri);
		  textControlsPane.add("w_datpri", w_datpri);

		  
		  textControlsPane.add("l_sifprom",l_sifprom);
		  textControlsPane.add("w_sifprom", w_sifprom);
		  textControlsPane.add("Csifprom", Csifprom);

		  textControlsPane.add("l_formula",l_formula);
		  textControlsPane.add("w_formula", w_formula);
		  textControlsPane.add("Ctcheck",Ctcheck);
		  
		  textControlsPane.add("l_file",l_file);  
		  textControlsPane.add("w_file", w_file);
		   
		  textControlsPane.add("butt_test",butt_test);
		  textControlsPane.add("butt_posto",butt_posto);
		  textControlsPane.add("butt_debug",butt_debug);	
          
		  // EKRAN ZA ISPIS OPISA VISE !
          textControlsPane.add("opis_pane",opis_pane);    
          textControlsPane.add("progressBar",progressBar);
          textControlsPane.add("por",por);
          
          // PRIHVATI I EXIT
	      textControlsPane.add("wcancel", wcancel);
		  textControlsPane.add("wobrada", wobrada);
		  textControlsPane.add("whelp", whelp);  
		  textControlsPane.add("wstampa", wstampa);
		  textControlsPane.add("wfile", wfile);
		  // The named panel becomes the whole content of the frame.
		  setContentPane(textControlsPane);

	}
 
 
 
 //*********************************************************PROPERTY CHANGE****************************************************************	 
		public void propertyChange(PropertyChangeEvent evt) {
		   // Every branch touches Swing components, so the call is checked to be on the event
		   // dispatch thread.
		   Assert.isEDT();
		   String evname = evt.getPropertyName();
		 
		   // Each event name selects one branch; the numeric events carry a Long that is narrowed
		   // to int for the bar.
		   if ("records".equals(evname)) {
               long rec = (Long) evt.getNewValue();
               progressBar.setMaximum((int) rec);
               working=true;
           }
		   if ("value".equals(evname)) {
               long status = (Long) evt.getNewValue();
               progressBar.setValue((int) status);
          }
		   // Inserted rows also move the bar and mark the run as active.
		   if ("inserted".equals(evname)) {
               long ins = (Long) evt.getNewValue();
               progressBar.setValue((int) ins);
               working=true;
          }
		   // append adds no newline of its own, so lines appear exactly as the bean sends them.
		   if ("list".equals(evname)) {
	              String line = ((String) evt.getNewValue()).toString();
	              w_opis.append(line);
          }
		   // A 500-level error is logged, shown in red, and a yes/no confirmation dialog is opened
		   // with the context and program key; the start button stays disabled until the run ends.
		   if ("greska-500".equals(evname)) {
	              String line = ((String) evt.getNewValue()).toString();
	              w_opis.append(line);
	              String opis = ((String) evt.getNewValue()).toString();
	              poruka.setForeground(Color.red);
			      poruka.setText(opis);
			      
                    // Same layout as the OK button's parameters, with the program key in slot 6;
                    // the array goes with the connection to the confirmation dialog.
                    String[]par={"","","","","","","","","","","","","","","","","","","","","",""};
                	par[0]=p_poduzece;
    				par[1]=p_nivo;
    				par[2]=p_skladiste;
    				par[3]=p_trgovina;
    				par[4]=p_godina;
    				par[5]=p_status;
    				par[6]="Mp25p01_2";
	                 
      
	              FunDialog.DaNe_Kontrola_Dialog(null,opis,con,par);
	               wobrada.setEnabled(false);
	            	working_cancel=true;
	      	   }
		   // A plain error ends the run state and re-enables the start button at once.
		   if ("greska".equals(evname)) {
			      String opis = ((String) evt.getNewValue()).toString();
			      poruka.setForeground(Color.red);
			      poruka.setText(opis);                                  
                  working=false;
                  wobrada.setEnabled(true); 
               }
			// Cancelling ends the run; the OK listener then enables the start button again.
			if ("cancelled".equals(evname))	{
           			            	working=false;
           			            	working_cancel=true;	  
      			   }
			
			// Normal completion only clears the running flag; the start button is enabled again
			// when the run returns to the OK listener.
			if ("kraj".equals(evname))	{
	                                  working=false;
       		   }
		 } 
		
 
		
		
 /**
  * Blocks in the modal load dialog and returns the directory plus the file name; with par empty
  * the filter is "*.*".
  */
 private String select_File(String par) {	// f-ja za biranje dokumenta za import
	String result = "";
	try {          
		             FileDialog saveFile = new FileDialog(tf,Fun.Convert("Izaberi dokument"), FileDialog.LOAD);
			         saveFile.setDirectory("c:\\");
                     saveFile.setFile("*"+par.trim()+".*");
			         saveFile.setVisible(true);
			         result = saveFile.getDirectory() + saveFile.getFile();
			         
	} catch(Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
   	}
   return result;
 }

        /**
         * The checks run in the order partner, traffic type, formula, file; the first failure
         * paints a red message, focuses the field and returns false, and a database or parse
         * exception returns false with only a printed trace.
         */
        private boolean ctrl_simbol() { // f-ja za kontrole vrijednosti ulaznih polja 
		    try {
                 String sql = "select sifpart from tpartner" +
                              " where       poduzece = ?" + 
                              " and  sifpart   = ?";
                 PreparedStatement stmt_read = con.prepareStatement(sql);
                 // Codes are parsed with Long.parseLong after trimming, so a non-numeric code
                 // throws and is caught below.
                 stmt_read.setLong(1, Long.parseLong(p_poduzece.trim()));
                 stmt_read.setLong(2, Long.parseLong(w_sifpart.getText().trim()));
                 ResultSet rs = stmt_read.executeQuery();
                 // No row means the code does not exist for this company.
                 if (!rs.next() ) {
                	  poruka.setForeground(Color.red);
  			      	  poruka.setText(Fun.Convert("Partner ne postoji !! "));  
  			          w_sifpart.requestFocus(); 
                      stmt_read.close();
                      return false;                                   
                    }
                 else 	stmt_read.close();	
                } catch(Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                    return false;
                 }
             
            try {
                 String sql = "select sifprom from tvrprom" +
                              " where       poduzece = ?" + 
                              " and  sifprom   = ?";
                 PreparedStatement stmt_read = con.prepareStatement(sql);
                 stmt_read.setLong(1, Long.parseLong(p_poduzece.trim()));
                 stmt_read.setLong(2, Long.parseLong(w_sifprom.getText().trim()));
                 ResultSet rs = stmt_read.executeQuery();
                 if (!rs.next() ) {
                	  poruka.setForeground(Color.red);
   			      	  poruka.setText(Fun.Convert("Vrsta prometa ne postoji !! "));  
   			          w_sifprom.requestFocus(); 
                      stmt_read.close();
                      return false;                                   
                    }
                 else 	stmt_read.close();	
                } catch(Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                    return false;
                 }
           
            
            // Trimmed first because the mask pads the text with spaces.
            if ( w_formula.getText().trim( ).compareTo("") == 0 ) {
            	w_formula.requestFocus( );
			    poruka.setForeground(Color.red);
			    poruka.setText
   			      	(Fun.Convert("Unos sheme za prihvat je obavezan !"));
			    return false;
		    }
         
            if ( w_file.getText().trim( ).compareTo("") == 0 ) { 
            	w_file.requestFocus( );
			    poruka.setForeground(Color.red);
			    poruka.setText
   			      	(Fun.Convert("Odaberi dokument za prihvat !"));
			    return false;
		    }
         
         return true;
         }   

 
 /**
  * Returns true once the bean's start returns, and false if it threw; in test mode the button is
  * left as the caller set it.
  */
 public boolean prihvati_sve_butige( String[] args ) {
    try {
          String filter="";
          progressBar.setValue(0);
          if(!butt_test.isSelected()) wobrada.setEnabled(false);
          working=true;
          
          // On the Spin proxy the bean runs on another thread while the event thread keeps
          // dispatching its property events.
          progressBean.start(args);
          
        
          return true;
        } catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
               }
       return false;
    } 


 


	//--------------------------------------------------------------------------------------------------------------------------------------     
	// Glavno programsko okruženje tj. start programa (startanje)
	//--------------------------------------------------------------------------------------------------------------------------------------   

	public static void main ( String [] args) {
		// Makes the bean's listener calls from its worker thread arrive on the event thread, as
		// propertyChange expects.
		Spin.setDefaultOffEvaluator(new ListenerSpinOver());
		Mp25p17 ppf = null;
        try {
        	ProgressBean progressBean = new Mp25p17_1(args);  
            // The frame gets the proxy, not the bean itself, so its calls run off the event
            // thread.
            ppf = new Mp25p17((ProgressBean) Spin.off(progressBean),args);
            ppf.setVisible(true);
          
	    } catch(Exception ex) {  
	        logger.throwing("Mp25p17", "main", ex);
            ex.printStackTrace();  
            Fun.ErrDialog (ppf,ex.getMessage());                              
                                                       
       }
   }
	
	
}   // kraj Mp25p17
//*********************************************************************KRAJ*******************************************************************

/*
 * Shows a Swing form that gathers the selection criteria for an invoice listing by indicator, then
 * passes them as strings to Li04p19_1. The constructor copies seven positional arguments into
 * fields, loads settings through IniXml, opens a JDBC connection and builds the form, with default
 * dates taken from the year argument. The Ok listener packs the arguments and form values into an
 * 18-slot array and calls Li04p19_1.main with it. The help button opens a PDF named after
 * w_prghelp, and closing the window closes the connection.
 */
package hr.obradex.li.li04p01;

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
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

//******************   U L A Z N I   P O R E Z I      **********************

public class Li04p19 extends MyJFrame implements ActionListener {

	//inicijalizacijske varijable
	public String w_prghelp      = "Li04p19";
    /**
     * Read from the settings; the help button builds its PDF path from it.
     */
    public String helpDirectory      = "";
    public String databaseDirectory  = "";
    
	/**
	 * Built in the constructor as pdfDirectory + naziv_liste + ".pdf".
	 */
	public String sNameOfPdf = "";
	public String acrobatpath = "";   
 
	private String pdfDirectory = "";
	private String dbDriver = "";
	private String dbUrl = "";
	private String dbUser = "";
	private String dbPassword = "";
	private String dateFormat = "dd/MM/yyyy";

	/**
	 * Opened in the constructor and closed when the window closes; it stays null if the driver or
	 * the connection fails.
	 */
	private Connection con;
	private String naziv_liste       = "Listanje_faktura_po_indikatorima_";
	/**
	 * Placeholders for the seven positional arguments, which the constructor overwrites in order
	 * from args[0] to args[6].
	 */
	private String p_poduzece = "0";
	private String p_nivo     = "0";
	private String p_skladiste   = "0";
	private String p_trgovina    = "0";
	private String p_godina      = "0";
	private String p_status      = "0";
	private String p_operater    = "";
	/**
	 * Set by the Ok listener to "1" when the page-break box is ticked and to "0" otherwise.
	 */
	private String w_filter         ="";


	protected JLabel poruka;
	private JFormattedTextField w_indikod;
	private JFormattedTextField w_indikdo;
	private JFormattedTextField w_datumod;
	private JFormattedTextField w_datumdo;
	private JCheckBox b_skok;
	private JRadioButton button1;
	private JRadioButton button2;
	private JCheckBox b_godina;

	
	
	/**
	 * The caller must pass at least seven arguments, or an ArrayIndexOutOfBoundsException is
	 * thrown, and args[4] must parse as an integer, or the date defaults throw
	 * NumberFormatException; main catches either one.
	 */
	public Li04p19(String[] args) {
		super.setTitle("Listanje  faktura po indikatoru sa osnovicom PDV-a");
		setSize(600, 300);
		Fun.center(this);

        p_poduzece = args[0];
        p_nivo     = args[1];
        p_skladiste   = args[2];
        p_trgovina    = args[3];
        p_godina      = args[4];
        p_status      = args[5];
        p_operater    = args[6];
 
        try {
        	// A failure to load the settings is only printed, and construction goes on.
        	IniXml.IniXml();
        } catch (Exception ep) {
         ep.printStackTrace();
        }
 
        // Each lookup gives "N/A" when the key is missing, except dateFormat, which falls back to
        // dd/MM/yyyy.
        helpDirectory      = IniXml.opcije.get("helpDirectory","N/A");  
        databaseDirectory  = IniXml.opcije.get("databaseDirectory","N/A");  
        pdfDirectory       = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath        = IniXml.opcije.get("acrobatpath","N/A");
        dbDriver           = IniXml.opcije.get("dbDriver","N/A");
        dbUrl              = IniXml.opcije.get("dbUrl","N/A");
        dbUser             = IniXml.opcije.get("dbUser","N/A");
        dbPassword         = IniXml.opcije.get("dbPassword","N/A");
        dateFormat         = IniXml.opcije.get("dateFormat","dd/MM/yyyy");      
   
        
        
	//---naziv PDF DOCUMENTA  -------------------------------------------------
    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
                                                      	

	//---spajanje na bazu-----------------------------------------------------
       try {
          String databaseDriverName = dbDriver ;
 
          // Loads the JDBC driver class named in the settings before DriverManager is asked for a
          // connection; any failure here is printed and leaves con null.
          Class.forName(databaseDriverName).newInstance();
          con = java.sql.DriverManager.getConnection(dbUrl, dbUser, dbPassword);
          
       }catch (Exception sqle) { 
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
      }
    
    
 // ----------- LISTENER---------------------------------------------------------------
 		
 			addWindowListener(new WindowAdapter() {
 						public void windowClosing(WindowEvent e) {
 							try{
 								// If con is null this throws, and the empty catch swallows it, so
 								// the window still closes.
 								con.close();
 							}catch(Exception e1){};  
 						}
 				    });
 		
 // ----------- KRAJ LISTENERA----------------------------------------------------------  
      
            
		DecimalFormat        f_indik  = new DecimalFormat("#0");
		// Both date fields parse and show text in the pattern from the settings; the end-date
		// field gets its own SimpleDateFormat instance.
		SimpleDateFormat f_datum  = new SimpleDateFormat(dateFormat);
		

		//============================================================
		//---upisi podatke za selekciju -----------
		w_indikod  = new JFormattedTextField(f_indik);
  		w_indikdo  = new JFormattedTextField(f_indik);
  		w_datumod  = new JFormattedTextField(f_datum);
 		w_datumdo  = new JFormattedTextField(new SimpleDateFormat(dateFormat));
  
 		b_godina      = new JCheckBox();
 		b_skok        = new JCheckBox();
 		button1       = new JRadioButton("datumu fakture",true);
 		button2       = new JRadioButton("broju UF-a",false);
 		 
		 ButtonGroup group = new ButtonGroup();
		    group.add(button1);
		    group.add(button2);
		 
		//============================================================
 		Calendar calendar =  Calendar.getInstance();
 		calendar.add(Calendar.DATE, -5);
 		
 		// The default indicator range is 0 to 999999, so every indicator code in that span is
 		// included.
 		w_indikod.setValue(new Integer(0));
 		w_indikdo.setValue(new Integer(999999));

 		GregorianCalendar danas     = new GregorianCalendar();
 		GregorianCalendar ddo     = new GregorianCalendar();
 		
 	    // In the current year the end date is today; for any other year it is 31 December of that
 	    // year. The time of day is kept from now.
 	    if(danas.get(GregorianCalendar.YEAR) == Integer.parseInt(p_godina)){
 	      w_datumdo.setValue(new java.util.Date()); 
 	    } else {
 	      // Calendar.set only records fields, and they are resolved together at getTimeInMillis,
 	      // so setting day 31 before the month does not roll over.
 	      ddo.set(GregorianCalendar.DAY_OF_MONTH, 31);	
 	      ddo.set(GregorianCalendar.MONTH, GregorianCalendar.DECEMBER);
 	      ddo.set(GregorianCalendar.YEAR,Integer.parseInt(p_godina));
 	      Date doset = new java.util.Date(); 
 	      doset.setTime(ddo.getTimeInMillis());
 	      w_datumdo.setValue(doset); 
 	    }	 
		           
 		// The start date is always 1 January of the login year, whatever the current date.
 		GregorianCalendar dod     = new GregorianCalendar();
 	    dod.set(GregorianCalendar.DAY_OF_MONTH, 1);	
 	    dod.set(GregorianCalendar.MONTH, GregorianCalendar.JANUARY);
 	    dod.set(GregorianCalendar.YEAR,Integer.parseInt(p_godina));
 	    Date odset = new java.util.Date(); 
 	    odset.setTime(dod.getTimeInMillis());
 	    w_datumod.setValue(odset); 

		//---labele za tekt------------------------------------------
		JLabel w_indikodLabel = new JLabel("Od indikatora");
		JLabel w_indikdoLabel = new JLabel("Do indikatora");
		JLabel w_datumodLabel = new JLabel("Od datuma");
		JLabel w_datumdoLabel = new JLabel("Do datuma");
		JLabel bl_skok        = new JLabel("Svaki indikator na svojoj stranici");
		JLabel bl_godina      = new JLabel("Podaci samo iz godine prijave");
		JLabel l_sort         = new JLabel("Podatke sortirati po");
				
		//---labele povezane sa upisnim poljima-------------------
		w_indikodLabel.setLabelFor(w_indikod);
		w_indikdoLabel.setLabelFor(w_indikdo);
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		bl_skok.setLabelFor(b_skok);
	
 
		
		//----postavi TOOL tajp  ------------------------------------
   	    w_indikod.setToolTipText(Fun.Convert("[ifra indikatora od kojega se listaju podaci"));
   	    w_indikdo.setToolTipText(Fun.Convert("[ifra indikatora do kojgae se listaju podaci"));
   	    w_datumod.setToolTipText("Datum fakture od kojega se listaju podaci");
   	    w_datumdo.setToolTipText("Datum fakture do kojega se listaju podaci");
		b_skok.setToolTipText("Da li napraviti skok na novu stranicu kod promijene indikatora?");
		b_godina.setToolTipText("Da li prikazati sve podatke ili samo one iz godine za koju smo se prijavili?");
		 
		// By default the listing keeps only the login year and puts no page break between
		// indicators.
		b_godina.setSelected(true);              
  	   //---defaultne dimenzije upisnih polja
    	w_indikod.setColumns(5);
 		w_indikdo.setColumns(5);
 		w_datumod.setColumns(6);
 		w_datumdo.setColumns(6);
 
		//---oznaci polja na defaultne vrijednosti
		b_skok.setSelected(false);
 		
		//--inicijeliziraj poruku za operatora------------------------------------------------
		poruka  = new JLabel("                                      ");
         poruka.setHorizontalAlignment(JLabel.CENTER);
         poruka.setForeground(Color.red);
         poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		
		   
		//================POSTAVI LOKACIJU  KOMPONENTA U PANEL =========================================
				   
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
	    // The one constraints object is reused for every component; GridBagLayout.setConstraints
	    // stores a copy, so changing c afterwards leaves earlier components alone.
	    c.insets.left = 5;

  		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
	

		//podatak za datum od / do
		c.gridx = 0;c.gridy = 0;c.gridwidth = 1;c.gridheight = 1;gridbag.setConstraints(w_datumodLabel,c);
		textControlsPane.add(w_datumodLabel);
 
		c.gridx = 1;c.gridy = 0;c.gridwidth = 1;c.gridheight = 1;gridbag.setConstraints(w_datumod,c);
		textControlsPane.add(w_datumod);

		c.gridx = 2; c.gridy = 0;  c.gridwidth = 1;c.gridheight = 1;gridbag.setConstraints(w_datumdoLabel,c);
		textControlsPane.add(w_datumdoLabel);
 
		c.gridx = 3;c.gridy = 0;c.gridwidth = 1;c.gridheight = 1;gridbag.setConstraints(w_datumdo,c);
		textControlsPane.add(w_datumdo);
		
		//podatak za indikator od
		c.gridx = 0;c.gridy = 2;c.gridwidth = 1;c.gridheight = 1;gridbag.setConstraints(w_indikodLabel,c);
		textControlsPane.add(w_indikodLabel);

		c.gridx = 1;c.gridy = 2;c.gridwidth = 1;c.gridheight = 1;gridbag.setConstraints(w_indikod,c);
		textControlsPane.add(w_indikod);
    
   		//podatak za indikator do
		c.gridx = 0;c.gridy = 3;c.gridwidth = 1;c.gridheight = 1;gridbag.setConstraints(w_indikdoLabel,c);
		textControlsPane.add(w_indikdoLabel);
 
		c.gridx = 1;c.gridy = 3;c.gridwidth = 1;c.gridheight = 1;gridbag.setConstraints(w_indikdo,c);
		textControlsPane.add(w_indikdo);

	    //skok na novu stranicu
		c.gridx = 0;c.gridy = 6;c.gridwidth = 2;c.gridheight = 1;gridbag.setConstraints(bl_skok,c);
		textControlsPane.add(bl_skok);
		
		c.gridx = 2;c.gridy = 6;c.gridwidth = 1;c.gridheight = 1;gridbag.setConstraints(b_skok,c);
		textControlsPane.add(b_skok);
	
   		//podaci samo iz godine prijave
		c.gridx = 0;c.gridy = 7;c.gridwidth = 3;c.gridheight = 1;gridbag.setConstraints(bl_godina,c);
		textControlsPane.add(bl_godina);
		
		c.gridx = 2;c.gridy = 7;c.gridwidth = 1;c.gridheight = 1;gridbag.setConstraints(b_godina,c);
		textControlsPane.add(b_godina);
 	
	   //podatak za sortiranje
		c.gridx = 0;c.gridy = 8;c.gridwidth = 1;c.gridheight = 1;gridbag.setConstraints(l_sort,c);
		textControlsPane.add(l_sort);

		c.gridx = 1;c.gridy = 8;c.gridwidth = 1;c.gridheight = 1;gridbag.setConstraints(button1,c);
		textControlsPane.add(button1);

		c.gridx = 2;c.gridy = 8;c.gridwidth = 1;c.gridheight = 1;gridbag.setConstraints(button2,c);
		textControlsPane.add(button2);
	 
		// REMAINDER lets the message label take the rest of its row, and CENTER centers it there.
		c.gridwidth = GridBagConstraints.REMAINDER; //end row
	    c.anchor = GridBagConstraints.CENTER;
		
	    c.gridx = 0;c.gridy = 10;gridbag.setConstraints(poruka,c);
	    textControlsPane.add(poruka);

        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                        		    BorderFactory.createTitledBorder(""),
                        		    BorderFactory.createEmptyBorder(5,5,5,5)));
	     
	 //---lijevi pane -------------------------------------------------------------------------------        
		JPanel leftPane = new JPanel();
		BoxLayout box2 = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(box2);
		
		leftPane.add(textControlsPane);
        
		
		//---BOTTON  pane -------------------------------------------------------------
		JPanel p = new JPanel();
		JButton wok     =new JButton("Ok");
		JButton wcancel =new JButton("Clear");
		JButton whelp   =new JButton("Pomoć");
		 
	    wok.setMnemonic(KeyEvent.VK_O); 
		wcancel.setMnemonic(KeyEvent.VK_O); 
		whelp.setMnemonic(KeyEvent.VK_H); 
    
		wok.addActionListener(new ActionListener() {
					  public void actionPerformed(ActionEvent e) {
						  
		
						   // Page-break choice, sent to the report as par[11].
						   if(b_skok.isSelected()){
							  w_filter="1";
						   } else {
							   w_filter="0";
						   }
	  

						   // Fixed layout read by Li04p19_1: slots 0 to 5 repeat the arguments, 6
						   // is the operator, 7 to 10 are the indicator and date bounds, 11 to 13
						   // are flags, and the rest stay empty strings.
						   String[] par = {"","","","","","","","","","","","","","","","","",""};
                           par[0] = p_poduzece;
                           par[1] = p_nivo;
                           par[2] = p_skladiste;
                           par[3] = p_trgovina;
                           par[4] = p_godina;
                           par[5] = p_status;
                           par[6] = "Li04p19_1";

						  try {
								  // Slot 6 ends up holding the operator code, replacing the value
								  // set just above.
								  par[6] = p_operater;
								  //parametri za selekciju
								  par[7]  = w_indikod.getText();
								  par[8]  = w_indikdo.getText();
								  par[9]  = w_datumod.getText();
								  par[10] = w_datumdo.getText();
						 		  par[11] = w_filter; 

						 		  // "1" limits the data to the login year, "0" shows all years.
						 		  if(b_godina.isSelected()){
									   par[12] = "1";
									} else {
										   par[12] = "0";
								     }
						 		  
					
							 	 // "1" sorts by invoice date (button1), "0" by UF number; the
							 	 // button group keeps exactly one of the two selected.
							 	 if(button1.isSelected()){
									   par[13] = "1";
								 } else {
										   par[13] = "0";
								 }

		 					      // The report runs on the event thread, so the form waits until
		 					      // it returns; any exception it throws is printed by the catch
		 					      // below.
		 					      Li04p19_1 myprg = new Li04p19_1();
						          myprg.main(par);
		 
						          // Clears the message once the report call returns without an
						          // exception.
						          poruka.setForeground(Color.red);   
								  poruka.setText("");
								  
						    }catch(Exception ep){ep.printStackTrace();}   
							  
						    
				   } 
		});
		
							 

		wcancel.addActionListener(new ActionListener() {
					  public void actionPerformed(ActionEvent e) {
				  }
		});
		
		
		whelp.addActionListener(new ActionListener() {
			  public void actionPerformed(ActionEvent event) {

							// The help file path is helpDirectory, a slash, then w_prghelp with
							// ".pdf", which Fun.run receives as its only argument.
							String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
						  	try {
									Fun.run(ppp);
							} catch (Exception  e1) {
								e1.printStackTrace();
							}
	    }});

		
		// Only Ok and help are placed in the button row, laid out left to right.
		p.add(wok);
	
		p.add(whelp);

		//---POSTAVI LAYOUT za panel s gumbima-----
		 BoxLayout box3 = new BoxLayout(p, BoxLayout.X_AXIS);
		  p.setLayout(box3);
		
        //---KREIRAJ CONTENT PANE------------------------------------
	    JPanel contentPane = new JPanel();
		  
	    BoxLayout box4 = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		  contentPane.setLayout(box4);
	    
	    // Stacks the form panel above the button row.
	    contentPane.add(leftPane);    
	    contentPane.add(p);    
     
	    setContentPane(contentPane);
  
   
   }
 
	/**
	 * Required by the ActionListener interface; the buttons use their own anonymous listeners
	 * instead.
	 */
	@Override
	public void actionPerformed(ActionEvent arg0) {
		
	}

	//==========================================================  M A I N (POCETAK)  ==========================================================
		public static void main(String[] args) {
			try {
				// The constructor builds the whole form and connects to the database before the
				// frame is made visible.
				Li04p19 m = new Li04p19(args);
				m.setVisible(true);
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("Error in main");
			}
		}


}

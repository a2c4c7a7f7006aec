/*
 * Builds a Swing parameter window for a tax control list. The constructor takes seven positional
 * start arguments, reads settings through IniXml and opens a JDBC connection held in a field. It
 * then lays out inputs for a date range, a processing-number range, a difference tolerance, a
 * year-only flag and a sort choice. Pressing Ok packs the start arguments and the entered values
 * into a string array and passes it to Li05p23_1.main. The help button opens a PDF through
 * Fun.run, and closing the window closes the connection.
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
import javax.swing.SwingConstants;

/**
 * The frame's own actionPerformed is empty, so every button is handled by the anonymous listeners
 * attached in the constructor.
 */
public class Li05p23 extends  MyJFrame    implements ActionListener  {
	 public   String w_prghelp  = "Li05p23";		
 	public 	 String helpDirectory    = "" 		;
	public 	 String databaseDirectory = ""		;  
	/**
	 * Filled in the constructor as pdfDirectory followed directly by the list name and ".pdf",
	 * with no separator inserted between them.
	 */
	public 	 String sNameOfPdf  ="" 			;  
	public 	 String acrobatpath=""			;
	private 	 String pdfDirectory  =""			;
	private  String dbDriver = ""			;  
	private  String dbUrl = ""				;
	private  String dbUser = ""				;
	private  String dbPassword = ""	    	; 
	/**
	 * Default pattern, replaced by the dateFormat setting before any date field is built. Both
	 * date fields parse and show text in this pattern.
	 */
	private  String dateFormat = "dd/MM/yyyy"	    	; 
	/**
	 * Stays null if loading the driver or connecting fails, because those exceptions are only
	 * printed.
	 */
	private Connection con;	
	private String naziv_liste="Kontrolna lista za poreze";	
	/**
	 * The seven p_ fields hold p_arg[0] through p_arg[6] in order. The Ok handler copies them
	 * unchanged into par[0] through par[6].
	 */
	private String p_poduzece	=	"0" ;// p_arg[0]  
	private String p_nivo		=	"0" ; //p_arg[1]	  
	private String p_skladiste	=	"0" ; //p_arg[2]
	private String p_trgovina	=	"0" ; //p_arg[3]   	
	private String p_godina		=	"0" ; //p_arg[4]
	private String p_status		=	"0" ; //p_arg[5]
	private String p_operater   =  "" ;  // p_arg[6]
 	/**
 	 * Rewritten on every Ok press as "1" or "0" from b_skok, then sent as par[11].
 	 */
 	private String w_filter="";
	protected JLabel poruka ; 
	private		JFormattedTextField  w_brobrod  ;
	private		JFormattedTextField  w_brobrdo  ;
	private		JFormattedTextField  w_datumod ;
	private		JFormattedTextField  w_datumdo	;
	/**
	 * Tolerance for the control, formatted with two decimals and starting at 0, so it is sent as
	 * text such as "0.00".
	 */
	private		JFormattedTextField w_razlika   ; 

	private		JCheckBox	b_skok;	
	
	/**
	 * Grouped so only one can be selected. button1 (invoice date) selected sends par[13] as "1",
	 * otherwise "0".
	 */
	private		JRadioButton  button1 , button2 ; 
	/**
	 * Starts selected and is sent as par[12], "1" when checked.
	 */
	private		JCheckBox	b_godina; 
	
	/**
	 * p_arg must have at least seven elements and p_arg[4] must parse as an int. Otherwise the
	 * constructor throws and main only prints the error.
	 */
	public	Li05p23(   String[] p_arg 	   ) {
		
		super.setTitle(   "Kontrolna lista za poreze"	 );
		setSize(600, 300);
	    Fun.center(this) ;
			
		 
		p_poduzece	=	p_arg[0]  ;	 
		p_nivo		=	p_arg[1]	  ;  	
		p_skladiste	=	p_arg[2]   ;	
		p_trgovina	=	p_arg[3]   	 ;	
		p_godina	=	p_arg[4]	 ;	
		p_status	=	p_arg[5]  ;	
		p_operater  =  p_arg[6] ;
					   	 
					  	
			try {
				// Loads the settings into IniXml.opcije. A failure is only printed, and each
				// lookup below returns its second argument for a missing key.
				IniXml.IniXml()	;
			} catch (Exception ep) {
				ep.printStackTrace();
			}
		helpDirectory     =   IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory =   IniXml.opcije.get("databaseDirectory", "N/A");
						   pdfDirectory  =  IniXml.opcije.get("pdfDirectory", "N/A"); 
						   acrobatpath = IniXml.opcije.get("acrobatpath", "N/A") ;
		 				   dbDriver    =  IniXml.opcije.get("dbDriver", "N/A") ;
						   dbUrl    =  IniXml.opcije.get("dbUrl", "N/A") ;
						   dbUser    =  IniXml.opcije.get("dbUser", "N/A") ;
					       dbPassword = IniXml.opcije.get("dbPassword", "N/A") ; 
					       dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy") ;
 					       sNameOfPdf  = pdfDirectory+naziv_liste + ".pdf";
						    
		
		
		
		try {
		String databaseDriverName = dbDriver ;
		// Instantiating the driver class registers it before DriverManager is asked for a
		// connection. On failure the window is still built, with con left null.
		Class.forName(databaseDriverName).newInstance() ;
		con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} catch (Exception sqle ) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage()) ;
		}		

		addWindowListener (new WindowAdapter () {
			public void windowClosing (WindowEvent e) {
					// The empty catch also absorbs the case where con was never opened.
					try { con.close(); } catch (Exception e1) {}
			}});
	
		DecimalFormat iznos = new DecimalFormat("#0.00");
		DecimalFormat f_indik = new DecimalFormat("#0"); 
		SimpleDateFormat f_datum = new SimpleDateFormat(dateFormat);
	 
		// Both processing-number fields share the integer-only format and start at 0.
		w_brobrod = new JFormattedTextField(f_indik) ;
		w_brobrdo = new JFormattedTextField(f_indik) ; 
		w_datumod = new JFormattedTextField(f_datum);
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat) );
		w_razlika = new JFormattedTextField(iznos);
		w_razlika.setHorizontalAlignment(SwingConstants.RIGHT); 
		b_godina = new JCheckBox();
		b_skok = new JCheckBox();
		button1 = new JRadioButton(   "datumu fakture",true  );
		button2 = new JRadioButton(   "broju UF-a",false  );
		ButtonGroup group = new ButtonGroup();
		group.add(button1);
		group.add(button2);
	 	w_razlika.setValue(new Double(0));		
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH ,-5);
		w_brobrod.setValue(new Integer(0));
		w_brobrdo.setValue(new Integer(0));
		GregorianCalendar danas = new GregorianCalendar();
		GregorianCalendar ddo    =  new GregorianCalendar();
		 GregorianCalendar dod    =  new GregorianCalendar();
		// The end date defaults by year. If p_godina is the current year it is today; otherwise it
		// is 31 December of that year, e.g. p_godina "Y" gives 31/12/Y. Only day, month and year
		// are set, so the current time of day is kept.
		if (danas.get(Calendar.YEAR) == Integer.parseInt(p_godina)){
			 w_datumdo.setValue(new Date ());

		} else {
			// All three fields are set before getTimeInMillis, so the calendar resolves them
			// together into 31 December of the requested year.
			ddo.set(Calendar.DAY_OF_MONTH,31);
			ddo.set(Calendar.MONTH,11);
			ddo.set(Calendar.YEAR,Integer.parseInt(p_godina));
			Date doset = new Date();
			doset.setTime(ddo.getTimeInMillis());
			w_datumdo.setValue(doset);
		} 
		// The start date is always 1 January of p_godina, keeping the current time of day.
		dod.set(Calendar.DAY_OF_MONTH,1);
		dod.set(Calendar.MONTH,0);
		dod.set(Calendar.YEAR,Integer.parseInt(p_godina));
		 Date odset = new Date();
			odset.setTime(dod.getTimeInMillis());
			 w_datumod.setValue(odset);
			
			JLabel w_brobrodLabel = new JLabel("Od obrade") ;
			JLabel w_brobrdoLabel = new JLabel("Do obrade") ;
			JLabel w_datumodLabel = new JLabel("Od datuma") ;
			JLabel w_datumdoLabel = new JLabel("Do datuma") ;
			JLabel l_razlika = new JLabel(Fun.Convert("Kontrola sa razlikom +/-"));
			JLabel bl_godina = new JLabel("Podaci samo iz godine prijave");
			JLabel l_sort = new JLabel("Podatke sortirati po");
		 
			w_brobrodLabel.setLabelFor(w_brobrod ) ;
			w_brobrdoLabel.setLabelFor(w_brobrdo) ;
			w_datumodLabel.setLabelFor(w_datumod) ;
			w_datumdoLabel.setLabelFor(w_datumdo);
			l_razlika.setLabelFor(w_razlika);

	 		w_brobrod.setToolTipText(Fun.Convert("Broj obrade PDv-a od kojega se listaju podaci"));
 			w_brobrdo.setToolTipText(Fun.Convert("Broj obrade PDv-a  do kojgae se listaju podaci"));
 			w_datumod.setToolTipText("Datum fakture od kojega se listaju podaci");
 			w_datumdo.setToolTipText("Datum fakture do kojega se listaju podaci");
 			b_godina.setToolTipText("Da li prikazati sve podatke ili samo one iz godine za koju smo se prijavili?");

 			b_godina.setSelected(true);
			w_brobrod.setColumns(5);
			w_brobrdo.setColumns(5);
			w_datumod.setColumns(6);
			w_datumdo.setColumns(6); 
			w_razlika.setColumns(3); 
			b_skok.setSelected(false);  
			
			poruka = new JLabel("                                      ");
			poruka.setHorizontalAlignment(SwingConstants.CENTER); 
			poruka.setForeground(Color.red);
			poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));				
		  				
			JPanel textControlsPane = new JPanel();
			
			GridBagLayout gridbag = new GridBagLayout();
			GridBagConstraints c = new GridBagConstraints();
			// The same constraints object is reused for every cell, so this left inset and the
			// WEST anchor below apply to each component until changed.
			c.insets.left=5;

			textControlsPane.setLayout(gridbag);
			c.anchor = GridBagConstraints.WEST; 
			c.fill = GridBagConstraints.NONE; //reset to default
			c.weightx = 0.0;//reset to default
			c.weighty = 0.0;
				
			// Row 0 holds the date range, rows 2 and 3 the processing numbers, row 6 the
			// tolerance, row 7 the year flag, row 8 the sort choice and row 10 the message. Unused
			// row numbers take no space in GridBagLayout.
			c.gridx = 0;
			c.gridy = 0;
			c.gridwidth = 1; 
			c.gridheight = 1; 		
			gridbag.setConstraints(w_datumodLabel, c);
		    textControlsPane.add(w_datumodLabel);
		    
			c.gridx = 1;
			c.gridy = 0;
			c.gridwidth = 1; 
			c.gridheight = 1; 
			gridbag.setConstraints(w_datumod, c);
		    textControlsPane.add(w_datumod);
			
			c.gridx = 2;
			c.gridy = 0;
			c.gridwidth = 1; 
			c.gridheight = 1; 		
			gridbag.setConstraints(w_datumdoLabel, c);
		    textControlsPane.add(w_datumdoLabel);
		    
			c.gridx = 3;
			c.gridy = 0;
			c.gridwidth = 1; 
			c.gridheight = 1; 
			gridbag.setConstraints(w_datumdo, c);
		    textControlsPane.add(w_datumdo);
		       				        
			
				
			c.gridx = 0;
			c.gridy = 2;
			c.gridwidth = 1; 
			c.gridheight = 1; 		
			gridbag.setConstraints(w_brobrodLabel, c);
		    textControlsPane.add(w_brobrodLabel);
		    
			c.gridx = 1;
			c.gridy = 2;
			c.gridwidth = 1; 
			c.gridheight = 1; 
			gridbag.setConstraints(w_brobrod, c);
		    textControlsPane.add(w_brobrod);
		    
			c.gridx = 0;
			c.gridy = 3;
			c.gridwidth = 1; 
			c.gridheight = 1; 		
			gridbag.setConstraints(w_brobrdoLabel, c);
		    textControlsPane.add(w_brobrdoLabel);
		    
			c.gridx = 1;
			c.gridy = 3;
			c.gridwidth = 1; 
			c.gridheight = 1; 
			gridbag.setConstraints(w_brobrdo, c);
		    textControlsPane.add(w_brobrdo);
		    
			c.gridx = 0;
			c.gridy = 6;
			c.gridwidth = 2; 
			c.gridheight = 1; 
			gridbag.setConstraints(l_razlika, c);
			textControlsPane.add(l_razlika);
	      
			c.gridx = 2;
			c.gridy = 6;
			c.gridwidth = 1; 
			c.gridheight = 1; 
			gridbag.setConstraints(w_razlika, c); 
			textControlsPane.add(w_razlika);
			
			
			c.gridx = 0;
			c.gridy = 7;
			c.gridwidth = 3; 
			c.gridheight = 1; 
			gridbag.setConstraints(bl_godina, c);
			textControlsPane.add(bl_godina);
	      
			c.gridx = 2;
			c.gridy = 7;
			c.gridwidth = 1; 
			c.gridheight = 1; 
			gridbag.setConstraints(b_godina, c);
			textControlsPane.add(b_godina);
			
			c.gridx = 0;
			c.gridy = 8;
			c.gridwidth = 1; 
			c.gridheight = 1; 
			gridbag.setConstraints(l_sort, c);
			textControlsPane.add(l_sort);
			
			/********** Tip sortiranja ***************************/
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
			
  			
			
			// REMAINDER with CENTER lets the message label span the rest of its row and stay
			// centred. It comes last because it changes the shared anchor.
			c.gridwidth = GridBagConstraints.REMAINDER;
			c.anchor = GridBagConstraints.CENTER;		
			c.gridx = 0;
			c.gridy = 10;
			gridbag.setConstraints(poruka, c);
			textControlsPane.add(poruka);
			
	        textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder("") 
	 	        	, BorderFactory.createEmptyBorder(5,5,5,5) ));
	 	     
 
	        JPanel leftPane = new JPanel();
	        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
	        leftPane.setLayout(leftBox);
	        leftPane.add(textControlsPane);
	        
	        JPanel p = new JPanel(); 
	        JButton wok     =  new JButton("Ok");
	        JButton wcancel  =  new JButton("Clear");
	        JButton whelp    =  new JButton("Pomoć");
	        wok.setMnemonic(KeyEvent.VK_O);
	        wcancel.setMnemonic(KeyEvent.VK_O);
	        whelp.setMnemonic(KeyEvent.VK_H);
	        // Builds the argument array on each press and runs Li05p23_1 on the event thread. Any
	        // exception it throws is printed here.
	        wok.addActionListener(new ActionListener () {

				@Override
				public void actionPerformed(final ActionEvent e) {


					if (b_skok.isSelected()  )  w_filter ="1"   ;
					else w_filter ="0"   ;
					// Eighteen slots, of which indices 0 to 14 are filled below and 15 to 17 stay
					// empty strings.
					String[] par = { "","","","","", "","","","","","","","","","","","","" };
						par[0]=p_poduzece	;   	par[1]=p_nivo		;
						par[2]=p_skladiste	;   	par[3]=p_trgovina	;
						par[4]=p_godina	;   	par[5]=p_status			;
						par[6]="Li05p23_1" ;
					 try {
							
							 par[6]= p_operater ;
							// getText sends the text shown in the field, so dates go in the
							// configured pattern, e.g. "01/01/Y" with the default dd/MM/yyyy.
							par[7]=w_brobrod.getText() ;							
							par[8]=w_brobrdo.getText() ;							
							par[9]=w_datumod.getText() ;							
							par[10]=w_datumdo.getText() ;							
							par[11]=w_filter  ;
							if ( b_godina.isSelected() ) par[12]="1"   ;		
							else par[12]="0"  ; 
							if ( button1.isSelected() ) par[13]="1"   ;		
							else par[13]="0"  ;
							par[14]=w_razlika.getText() ;	
							 
			
 				   	 					     	
			 			    Li05p23_1 myprg = new  Li05p23_1() ;
							// Called through the instance, but main is invoked with the par array
							// exactly as built above.
							myprg.main(par);
						    poruka.setForeground(Color.red);
						    // Reached only after Li05p23_1.main returns without throwing, and it
						    // clears the message line.
						    poruka.setText("");	  
						    	
						 
							
						}
						catch  (Exception ep )  {  	 ep.printStackTrace();  }				
			
	        }
	 });         
	        
	        wcancel.addActionListener(new ActionListener () {



				public void actionPerformed(final ActionEvent e) {            
		        }
		 });  	        
	 		    whelp.addActionListener(new ActionListener () {



					public void actionPerformed(final ActionEvent e) {            

						  // Passes the help directory, a slash and "Li05p23.pdf" as the only
						  // element of the array handed to Fun.run.
						  String[] ppp={   helpDirectory+"/"+  w_prghelp  +".pdf"  }  ;
						  try {
								Fun.run(ppp) ;											
						  }
				          catch (Exception ec) {
				        	  ec.printStackTrace() ;
				          }								
			
			        }
			 });  	        
		        
	        
	        
			// Only Ok and help are placed in the button row, which is then laid out horizontally.
			p.add(wok)  ; 	p.add(whelp) ;  
	         BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
	         p.setLayout(leftBox1); 
	         

	         JPanel contentPane = new JPanel();
	         // Stacks the form panel above the button row.
	         BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
	         
	        contentPane.setLayout(box);
	        contentPane.add(leftPane); 
	        contentPane.add(p); 
	        setContentPane(contentPane);		
		
	}

  	public void actionPerformed (ActionEvent e) {
	}
  	  	/**
  	  	 * Passes the command-line arguments straight to the constructor. If construction throws,
  	  	 * for example because there are fewer than seven arguments, the window is never shown and
  	  	 * the error is printed.
  	  	 */
  	  	public  static void main(String[] args) {
		try {
			
	 		Li05p23 m = new  Li05p23( args  );
			m.setVisible(true);
			
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}	
	}	 

}

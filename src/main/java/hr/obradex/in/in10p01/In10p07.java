/*
 * Builds a Swing window in which the operator enters a document number and two investment codes,
 * then passes them on for processing. The constructor reads seven command-line arguments, loads
 * settings through IniXml, opens a JDBC connection and lays out the form with XmFormLayout. When
 * the "Promijeni" button is pressed, the context arguments and the three trimmed field texts are
 * packed into one string array. That array and this frame are handed to In10p07_1. Closing the
 * window closes the connection.
 */
package hr.obradex.in.in10p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class In10p07 extends MyJFrame implements ActionListener{
	
	
	// polja za parametre
		public String w_prghelp="In10p07";
		/**
		 * These are filled in the constructor from IniXml.opcije, and each gets "N/A" when its key
		 * is absent.
		 */
		public String helpDirectory="";
		public String databaseDirectory="";
		/**
		 * Set once in the constructor as pdfDirectory + naziv_liste + ".pdf". Since naziv_liste is
		 * still "" at that point, the result is the directory followed directly by ".pdf".
		 */
		public String sNameOfPdf= "";
		
		public String acrobatpath= "";
		public String pdfDirectory= "";
	
		public String dbDriver="";
		public String dbUrl="";
		public String dbUser="";
		public String dbPassword="";
		String dateFormat="";
		
	
	/**
	 * Opened in the constructor and closed by the window-closing listener. It stays null if
	 * loading the driver or connecting fails.
	 */
	public Connection con;
	 
	public String naziv_liste="";
	/**
	 * Holds this window so the anonymous button listener can pass the outer frame to In10p07_1.
	 */
	In10p07 frame;
	
	

	
	//ulazni parametri
	
	public String p_poduzece="0";
	/**
	 * Each p_ field is overwritten from args[0] to args[6], in that order, so the program needs at
	 * least seven arguments or construction throws ArrayIndexOutOfBoundsException.
	 */
	public String p_nivo="0";
	public String p_skladiste="0";
	public String p_trgovina="0";
	public String p_godina="0";
	public String p_status="0";
	public String p_operater="";
	
	//formatirana polja
	// errors
	protected JLabel poruka;
	
	
	/**
	 * Three numeric inputs: the document number, the current investment code and the replacement
	 * code.
	 */
	private JFormattedTextField w_redbru,w_sifrai,w_sifrain;
	
	
	public static void main (String[] args) {
	
		In10p07 m = new In10p07(args);
		m.setVisible(true);
	}	
	
	public void actionPerformed(ActionEvent e) {
	}


	/**
	 * Besides building the window, the constructor also centres and shows it at the end.
	 */
	public In10p07(String[] args) {
		
		super.setTitle("Ispravak investicije na ulaznom ra\u010dunu");

		frame =this;
		
		
		p_poduzece=args[0];
		p_nivo=args[1];
		p_skladiste=args[2];
		p_trgovina=args[3];
		p_godina=args[4];
		p_status=args[5];
		p_operater=args[6];

		
		
		// ucitavanje parametara i propertya
		
		try{;
			// Loads the settings into IniXml.opcije. A failure is only printed, so the get calls
			// below then fall back to their defaults.
			IniXml.IniXml();

		}catch (Exception ep){
			ep.printStackTrace();
		}	
		
		helpDirectory    = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		
		
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		
		
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		
		
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		
		
		sNameOfPdf=pdfDirectory + naziv_liste + ".pdf" ;
		
		
		// konekcija
	
		
		
	
		try {
			
	
			String databaseDriverName = dbDriver;
			// Loads the driver class by the configured name before DriverManager is asked for a
			// connection.
			Class.forName(databaseDriverName).newInstance();
	
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	
	
		} catch (Exception sqle) {
	
			sqle.printStackTrace();		
			System.out.println(sqle.getMessage());			
		}
		
		

		// Closes the shared connection when the user closes the window. If con is null, the
		// resulting exception is caught and printed.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			try{
				
				con.close();
				
					}catch(Exception sqle){
				
						sqle.printStackTrace();		
						System.out.println(sqle.getMessage());			
						}
				}
			});
		
		
		

		 // Both patterns show whole numbers without grouping separators, so 1234 is displayed as
		 // "1234".
		 DecimalFormat redbru=new DecimalFormat("#0");
		 DecimalFormat sifrai=new DecimalFormat("###0");
		 
		 
		 
		w_redbru = new JFormattedTextField(redbru);
		w_sifrai = new JFormattedTextField(sifrai);
		w_sifrain = new JFormattedTextField(sifrai);
	
	
		
		
		
		// Starts each field at 0, so pressing the button without typing anything sends "0".
		w_redbru.setValue(new Integer(0));
		w_sifrai.setValue(new Integer(0));
		w_sifrain.setValue(new Integer(0));
	
		
	
		 
		JLabel l_redbru = new JLabel(Fun.Convert("Broj UR-a"));
		JLabel l_sifrai = new JLabel(Fun.Convert("Investicija"));
		JLabel l_sifrain = new JLabel(Fun.Convert("Inv. zamjena"));
		
		
		l_redbru.setLabelFor(w_redbru);
		l_sifrai.setLabelFor(w_sifrai);
		l_sifrain.setLabelFor(w_sifrain);
		
		
	
		
		w_redbru.setToolTipText(Fun.Convert("Broj UR-a"));
		w_sifrai.setToolTipText(Fun.Convert("\u0160ifra investicije"));
		w_sifrain.setToolTipText(Fun.Convert("Nova \u0161ifra inv."));

		
		
		
		w_redbru.setColumns(6);
		w_sifrai.setColumns(8);
		w_sifrain.setColumns(8);
		
		
		
	
		 // The blank padding gives the message label a width before any text is set. Text shown
		 // here appears in dark green.
		 poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());		
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));		
	
			JPanel por = new JPanel();
			por.setLayout(new GridLayout());
			por.add(poruka);
			// A width of 490 fits inside the 500-pixel-wide frame set below.
			por.setPreferredSize(new Dimension(490,25));
	
		
		
		

		
		
		
		

		JButton wstampa =         new JButton(Fun.Convert("Promijeni"));
		JButton wizlaz =        new JButton(Fun.Convert("Izlaz"));
	    JButton whelp =         new JButton(Fun.Convert("Pomo\u0107"));;
		
	    
	    
	
		 

{	
						
		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);
		
					
	    JPanel textControlsPane = new JPanel();
	    
	        
	    
// Each constraint refers to a component by the same key it is added under below. Renaming a key in
// only one place breaks the layout. The labels and fields stack downward from the top, while the
// button row is anchored to the bottom around the centred exit button.
String[] constraints = {

		
"l_redbru.top=form.top+20", 
"l_redbru.left=form.left+20", 

"w_redbru.vcenter=l_redbru.vcenter", 
"w_redbru.left=l_redbru.right+50",




"l_sifrai.top=l_redbru.bottom+12", 
"l_sifrai.left=l_redbru.left", 

"w_sifrai.vcenter=l_sifrai.vcenter", 
"w_sifrai.left=w_redbru.left",






"l_sifrain.top=l_sifrai.bottom+12", 
"l_sifrain.left=l_sifrai.left", 

"w_sifrain.vcenter=l_sifrain.vcenter", 
"w_sifrain.left=w_redbru.left",


"por.bottom=wizlaz.top-4","por.hcenter=form.hcenter",


"wizlaz.bottom=form.bottom-8",
"wizlaz.hcenter=form.hcenter",

"wstampa.bottom=wizlaz.bottom", 
"wstampa.top=wizlaz.top",
"wstampa.right=wizlaz.left-4",


"whelp.bottom=wizlaz.bottom", 
"whelp.top=wizlaz.top",
"whelp.left=wizlaz.right+4"
	};	
	
	
   											
    XmFormLayout mfm=new XmFormLayout(constraints);											
											
    textControlsPane.setLayout(mfm);										
    											
    											
	textControlsPane.add("l_redbru",l_redbru);
	textControlsPane.add("w_redbru",w_redbru);
	textControlsPane.add("l_sifrai",l_sifrai);
	textControlsPane.add("w_sifrai",w_sifrai);
	textControlsPane.add("l_sifrain",l_sifrain);
	textControlsPane.add("w_sifrain",w_sifrain);
	
	textControlsPane.add("por",por);
	textControlsPane.add("wstampa",wstampa);
	textControlsPane.add("wizlaz",wizlaz);
	textControlsPane.add("whelp",whelp);
	


       // listeners for the buttons
	  
			
	
	wstampa.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			
			
	// There are thirteen slots: 0–6 carry the start-up arguments and 7–9 the field texts, so 10–12
	// stay "0". For example, typing 15 in the first field puts "15" in par[7].
	String[] par={"0","0","0","0","0","0","0","0","0","0","0","0","0"};
			
	par[0]=p_poduzece;
	par[1]=p_nivo;
	par[2]=p_skladiste;
	par[3]=p_trgovina;
	par[4]=p_godina;
	par[5]=p_status;
				try{			
			par[6]=p_operater;
			// Sends the displayed text rather than the field's committed value, trimmed of
			// surrounding spaces.
			par[7]=w_redbru.getText().trim();
			par[8]=w_sifrai.getText().trim();
			par[9]=w_sifrain.getText().trim();
	    
			
			In10p07_1 m=null;
			m= new  In10p07_1(par,frame);
			
			try {
					m.wait(100);
					}catch(Exception e1){
	                     
					}	

				} catch(Exception ex){
				ex.printStackTrace();	
				}
				
			
			}
		}
		
		
		
		);
		
		
		wizlaz.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				// Closes only this window. The connection is closed by the window-closing
				// listener, not here.
				setVisible(false);
				dispose();
				}
		});
	
		
		whelp.addActionListener(new ActionListener(){

			public void actionPerformed(ActionEvent event){

				// Builds the help file path from helpDirectory and w_prghelp. If the setting is
				// missing, this gives "N/A/In10p07.pdf".
				String[] ppp={helpDirectory + "/" + w_prghelp + ".pdf"};

				try { Fun.run(ppp); }catch(Exception e){e.printStackTrace();}
		   	}


		});
		
		
	 	 	
		setContentPane(textControlsPane);
		setSize(500,280); 
		 
	}
		  									
    // Called after setSize so the final dimensions are known when the window is centred.
    Fun.center(this);	
	
	setVisible(true);			
		

}
}

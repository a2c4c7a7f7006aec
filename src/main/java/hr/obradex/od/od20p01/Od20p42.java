/*
 * Builds a Swing form that collects a range of processing numbers and a range of OJ codes, then
 * hands them, with the caller's context, to Od20p42_1 as a string array. The constructor reads
 * settings through IniXml and opens a JDBC connection. It uses that connection in GetBroj to
 * prefill both processing-number fields with the company's highest brobrad. The Ok button packs
 * the inputs into the array. The CSV export button first picks a file, stores it in outFile and
 * sets bcsv, then clicks Ok in code so the same path runs with the file name filled in. main
 * builds one instance, and main_1 on it creates and shows a second one.
 */
package hr.obradex.od.od20p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

 /**
  * The p_ fields hold the first seven caller arguments in order. The other String fields hold
  * settings read through IniXml.
  */
 public class Od20p42 extends MyJFrame implements  ActionListener  {
	
	public String w_prghelp     = "Od20p42";
	public String helpDirectory    = "";
	public String databaseDirectory= "";
	public String sNameOfPdf       = "";
	public String acrobatpath      = "";
	public String pdfDirectory     = "";
	public String dbDriver         =  "";
	public String dbUrl            =  "";
	public String dbUser           =  "";
	public String dbPassword       =  "";
	/**
	 * Used by GetBroj during construction and closed by the window listener added in main_1. If
	 * the connection fails it stays null.
	 */
	public Connection              con = null;
	public String naziv_liste      = "";
	public JFrame frame;
	public String p_poduzece  = "0";
	public String p_nivo      = "0";
	public String p_skladiste = "0";
	public String p_trgovina  = "0";
	public String p_godina    = "0";
	public String p_status    = "0";
	public String p_operater  = "";
	public String w_filter     = "";
	public String werrmsg          = "";
	        /**
	         * bcsv and outFile carry the export choice from the export handler to the Ok handler.
	         * Ok clears bcsv after each run, so a later plain Ok sends an empty file name.
	         */
	        boolean bcsv = false;
		String  outFile = "";
	/**
	 * The export handler turns this label green after it has triggered Ok.
	 */
	protected JLabel poruka  = new JLabel(" ");	
		/**
		 * Each combo is built around the matching OJ code field and the company code.
		 */
		public Torgjed_Combo Csifojod;
		public Torgjed_Combo Csifojdo;
		   private JCheckBox b_oj; 
		   private JFormattedTextField	w_brobradod;
		   private JFormattedTextField	w_brobraddo;
		   private JFormattedTextField	w_sifojod;
		   private JFormattedTextField	w_sifojdo;  
	      /**
	       * button4 starts selected and button5 does not. Between them they decide par[12] in the
	       * Ok handler.
	       */
	      private JRadioButton button4;
          private JRadioButton button5;
	
	/**
	 * args must hold at least seven entries (company, level, warehouse, shop, year, status,
	 * operator), or the indexing below throws.
	 */
	public Od20p42(String[] args){		 
		super.setTitle("Rekapitulacija pla\u0107a po OJ III");
				p_poduzece  = args[0];
				p_nivo      = args[1];
				p_skladiste = args[2];
				p_trgovina  = args[3];
				p_godina    = args[4];
				p_status    = args[5];
				p_operater  = args[6];
					// A failure to load settings is only printed. The gets below pass "N/A" as
					// their default.
					try {
                    	IniXml.IniXml();
		    	   }catch (Exception ep) {
		  	         ep.printStackTrace();
		           }
                helpDirectory     =  IniXml.opcije.get("helpDirectory", "N/A");
                databaseDirectory =  IniXml.opcije.get("databaseDirectory", "N/A");
                pdfDirectory      =  IniXml.opcije.get("pdfDirectory", "N/A");
                acrobatpath       =  IniXml.opcije.get("acrobatpath", "N/A");
                dbDriver          =  IniXml.opcije.get("dbDriver", "N/A"); 
                dbUrl             =  IniXml.opcije.get("dbUrl", "N/A"); 
                dbUser            =  IniXml.opcije.get("dbUser", "N/A");
                dbPassword        =  IniXml.opcije.get("dbPassword", "N/A");
		// The connection has to be opened before GetBroj runs below. If it fails, GetBroj catches
		// the resulting exception and returns 0.
		try {		   
				String databaseDriverName = dbDriver;
			    Class.forName(databaseDriverName).newInstance();	      
				con      = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch(Exception sqle){
			      sqle.printStackTrace();
			      System.out.println(sqle.getMessage());
			}	
         DecimalFormat f_brobrad;
         // The pattern has no grouping and no decimals, so these fields show whole numbers of up
         // to six digits as plain digits.
         f_brobrad = new DecimalFormat("######");	           	
			w_brobradod    = new JFormattedTextField(f_brobrad);
			w_brobraddo    = new JFormattedTextField(f_brobrad);
			
		  // Both ends start at the latest processing number, so the default range is one
		  // processing run. For example, a maximum of 57 gives 57 to 57.
		  w_brobradod.setValue(new Integer(GetBroj(p_poduzece)));
  		  w_brobraddo.setValue(new Integer(GetBroj(p_poduzece)));
			w_sifojod      = new JFormattedTextField(f_brobrad);
			w_sifojdo  	 = new JFormattedTextField(f_brobrad);
		  // The default OJ range runs from 1 to 9999, which covers every code of up to four
		  // digits.
		  w_sifojod.setValue(new Integer(1));
  		  w_sifojdo.setValue(new Integer(9999));
  		  
  		  Csifojod    = new Torgjed_Combo (w_sifojod,  15,  p_poduzece, 40);
  		  Csifojdo    = new Torgjed_Combo (w_sifojdo,  15,  p_poduzece, 40);
  		  
  		  b_oj = new JCheckBox() ; 
  		  button4    = new JRadioButton("",true);
		  button5    = new JRadioButton("",false);
  		   
			JLabel w_brobradodLabel = new JLabel("Od obrade");
			JLabel w_brobraddoLabel = new JLabel("Do obrade");
			JLabel w_sifojodLabel   = new JLabel("Od OJ");
			JLabel w_sifojdoLabel   = new JLabel("Do OJ");
	
			w_brobradodLabel.setLabelFor(w_brobradod);
			w_brobraddoLabel.setLabelFor(w_brobraddo);
			w_sifojodLabel.setLabelFor(w_sifojod);
			w_sifojdoLabel.setLabelFor(w_sifojdo);
			
			Calendar calendar = Calendar.getInstance(); 			
  				    calendar.add(Calendar.DAY_OF_MONTH, -5);
                	
			        
                   	w_brobradod.setToolTipText(Fun.Convert("Broj obrade"));
                   	w_brobraddo.setToolTipText(Fun.Convert("Broj obrade"));
                   	w_sifojod.setToolTipText(Fun.Convert("/u0160ifra oj"));
                   	w_sifojdo.setToolTipText(Fun.Convert("/u0160ifra oj"));  
                    b_oj.setToolTipText("");   
                    b_oj.setSelected(true);                    			     
		            w_brobradod.setColumns(6); 
		            w_brobraddo.setColumns(6); 
		            w_sifojod.setColumns(6); 
		            w_sifojdo.setColumns(6);                    	   
					
			JPanel textControlsPane = new JPanel();
			JButton    wok          = new JButton("Ok");
			JButton    wexport      = new JButton("Export u CSV");
			JButton    wcancel      = new JButton("Clear");
			JButton    whelp        = new JButton("Pomo\u0107");
			wok.setMnemonic(KeyEvent.VK_O);wcancel.setMnemonic(KeyEvent.VK_O);whelp.setMnemonic(KeyEvent.VK_H);
			
			JPanel por = new JPanel();
			por.setLayout(new GridLayout());por.setPreferredSize(new Dimension(590,20));

			// Each string ties one edge or centre of a named component to an edge of another
			// component or of the form, plus an offset. The names must match the keys passed to
			// add below.
			String constraints[] = {
								   "w_brobradodLabel.top=form.top+20",
								   "w_brobradodLabel.left=form.left+20",									
								   "w_brobradod.top=w_brobradodLabel.top",
								   "w_brobradod.left=w_brobradodLabel.right+25",									
								   "w_brobraddoLabel.top=w_brobradodLabel.top", 
								   "w_brobraddoLabel.left=w_brobradod.right+20", 
								   "w_brobraddo.top=w_brobraddoLabel.top", 
								   "w_brobraddo.left=w_brobraddoLabel.right+20",
								   "w_sifojodLabel.top=w_brobradodLabel.bottom+16", 
								   "w_sifojodLabel.left=w_brobradodLabel.left",
								   "w_sifojod.top=w_sifojodLabel.top", 
								   "w_sifojod.left=w_brobradod.left",
								   "Csifojod.vcenter=w_sifojodLabel.vcenter", 
								   "Csifojod.left=w_brobraddoLabel.left",
								   "w_sifojdoLabel.top=w_sifojodLabel.bottom+16",
								   "w_sifojdoLabel.left=w_sifojodLabel.left",
								   "w_sifojdo.top=w_sifojdoLabel.top",
								   "w_sifojdo.left=w_sifojod.left", 
								   "Csifojdo.vcenter=w_sifojdoLabel.vcenter", 
								   "Csifojdo.left=Csifojod.left",
								   "por.bottom=wcancel.top-4",
                                   "por.hcenter=form.hcenter",
                                    
								   "wok.bottom=form.bottom-8",
                                   "wok.right=wexport.left-4",
                                   "wexport.bottom=wcancel.bottom",
                                   "wexport.top=wcancel.top",
                                   "wexport.right=form.hcenter",
								   "wcancel.bottom=wok.bottom",
								   "wcancel.top=wok.top",
								   "wcancel.left=wexport.right+4",
								   "whelp.bottom=wcancel.bottom",
								   "whelp.top=wcancel.top",
								   "whelp.left=wcancel.right+4"								   
			};
			XmFormLayout mfm = new XmFormLayout(constraints);
			mfm.setDebug(false);
			textControlsPane.setLayout(mfm);
			textControlsPane.setPreferredSize(new Dimension(300,300));
         
  		    // The first argument is the name the layout constraints use to find this component.
  		    textControlsPane.add("w_brobradodLabel",w_brobradodLabel);
  		    textControlsPane.add("w_brobradod",w_brobradod);

  		    textControlsPane.add("w_brobraddoLabel",w_brobraddoLabel);
  		    textControlsPane.add("w_brobraddo",w_brobraddo);
  		   
  		    textControlsPane.add("w_sifojodLabel",w_sifojodLabel);
  		    textControlsPane.add("w_sifojod",w_sifojod);
  		    textControlsPane.add("Csifojod",  Csifojod); 
  		   
  		    textControlsPane.add("w_sifojdoLabel",w_sifojdoLabel);
  		    textControlsPane.add("w_sifojdo",w_sifojdo);
  		    textControlsPane.add("Csifojdo",  Csifojdo); 
  		   
  		    textControlsPane.add("por",     por);
  		    textControlsPane.add("wcancel",wcancel); 
  		    textControlsPane.add("wexport",wexport); 
  		    textControlsPane.add("whelp", whelp);
  		    textControlsPane.add("wok",wok);

  		    setContentPane(textControlsPane);
 		
 		// Ok gathers the context and filter values into par and runs the report program.
 		wok.addActionListener(new ActionListener () {
			public void actionPerformed(ActionEvent e) {	
				// There are 21 slots. Those not filled below stay empty strings.
				String[] par={"","","","","","","","","","","","","","","","","","","","",""};
				
		          par[0] = p_poduzece;
		          par[1] = p_nivo;
		          par[2] = p_skladiste;
		          par[3] = p_trgovina;
		          par[4] = p_godina;
		          par[5] = p_status;
		          par[6] = "Od20p42_1";
			  try {				  			           
				   	// Slot 6 as finally sent holds the operator code.
				   	par[6] = p_operater;
				// par[7] is "1" while b_oj is checked, and b_oj starts out checked.
				if ( b_oj.isSelected() )                { par[7] = "1"; } else { par[7] = "0"; }				  
				     // Ranges are passed as the fields' displayed text, not as parsed numbers.
				     par[8]= w_brobradod.getText();
					 par[9]= w_brobraddo.getText();	
					par[10]= w_sifojod.getText();
					par[11]= w_sifojdo.getText();
				
				// par[12] is "1" or "2". If neither button is selected it stays empty. If both are
				// selected, the later line wins with "2".
				if ( button4.isSelected() ) par[12]="1";
				if ( button5.isSelected() ) par[12]="2";
						
						// an empty output file means no CSV export
						if (bcsv) par[13] =  outFile;
						     else par[13] =  "";
							 
					// Clearing the flag here means only the click that came from export carries a
					// file name.
					bcsv =false;
							  
					// Any exception from the report program is printed and the form stays open.
					Od20p42_1  myprg = new Od20p42_1();  
					myprg.main(par);  		
			} catch (Exception ep) {
			   ep.printStackTrace();	
            }					 
        }
      });	
	 // The export button chooses a CSV target and then reuses the Ok path.
	 wexport.addActionListener(new ActionListener (){
         public void actionPerformed(ActionEvent e){	    
																	  
						 FileDialog  saveFile;     							
	  					 // A SAVE FileDialog is modal, so setVisible(true) returns only after the
	  					 // user closes the dialog.
	  					 saveFile= new FileDialog(frame,Fun.Convert("Rekapitulacija pla\u0107a na disketu"),FileDialog.SAVE);
    					 saveFile.setDirectory("c:\\");
					 	 // The suggested name is rkp_ followed by the current day, month and
					 	 // two-digit year, with a .csv extension.
					 	 saveFile.setFile("rkp_"+Fun.FormatDate(new Date(),"ddMMyy")+".csv");
					 	 saveFile.setVisible(true);
					 	 saveFile.setVisible(false);
	  					 // getFile() is null when the dialog is cancelled. The method then returns
	  					 // with bcsv still false, so no report runs.
	  					 if(saveFile.getFile() == null) { return; }
					 		
					       // The full path is the chosen directory followed by the file name.
					       outFile        =  saveFile.getDirectory()+
					                                saveFile.getFile();  	
						      bcsv = true;
						      
						     // doClick runs the Ok listener synchronously, so par[13] receives
						     // outFile before the message below is set.
						     wok.doClick();
							 
							poruka.setForeground(Color.green.darker());
							poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));
						   	
         }
       } );		
       wcancel.addActionListener(new ActionListener() { 
            public void actionPerformed(ActionEvent e)  {
					
        }});							
			// Help opens helpDirectory/Od20p42.pdf through Fun.run and only prints any failure.
			whelp.addActionListener( new ActionListener() {
		   public void actionPerformed(ActionEvent  A) {	
		    String[] ppp= { helpDirectory +"/"+w_prghelp+".pdf"};
			try {		
				Fun.run(ppp);
			} catch (Exception e) {
				 e.printStackTrace();
			}
         }
      });							   
	}

	
		/**
		 * Returns the highest brobrad in tparmobr for the given company. The company code is
		 * trimmed and parsed as an int. A non-numeric code, a missing connection or an SQL error
		 * is caught, and 0 is returned.
		 */
		private int GetBroj(String w_poduzece){
			int res = 0;
					try{     
					     String  sql      =  " select max(brobrad)    " +
					                         "   from  tparmobr       " +
					                         "  where poduzece = ?";
							PreparedStatement stmt_read = con.prepareStatement(sql); 
							stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
							ResultSet rs        = stmt_read.executeQuery(); 
			        
							// MAX without GROUP BY yields a single row even when no rows match, so
							// this branch is normally taken.
							if (rs.next()) {
								res=Fun.myGetInt(rs,1); 
							}	    
							rs.close();
							stmt_read.close();
					} catch(Exception sqle){
						   sqle.printStackTrace();
						   System.out.println(sqle.getMessage());
					}					
			 return res;
		}

  /**
   * Required by the ActionListener interface. The buttons use their own anonymous listeners, so
   * this stays empty.
   */
  public void actionPerformed(ActionEvent  e){ 	  }
  

	  
/**
 * Repeats the constructor's setup on this object and then builds the visible window. The window
 * listener closes this object's connection, not the one the new window opened.
 */
public void  main_1(String[] args)   {    
			p_poduzece  = args[0];
			p_nivo      = args[1];
			p_skladiste = args[2];
			p_trgovina  = args[3];
			p_godina    = args[4];
			p_status    = args[5];
			p_operater  = args[6];
				try {
					IniXml.IniXml();
			 }catch (Exception ep) {
	           ep.printStackTrace();
	        }
			 	
			  helpDirectory     =  IniXml.opcije.get("helpDirectory", "N/A");
	          databaseDirectory =  IniXml.opcije.get("databaseDirectory", "N/A");
	          pdfDirectory      =  IniXml.opcije.get("pdfDirectory", "N/A");
	          acrobatpath       =  IniXml.opcije.get("acrobatpath", "N/A");
			  dbDriver          =  IniXml.opcije.get("dbDriver", "N/A"); 
			  dbUrl             =  IniXml.opcije.get("dbUrl", "N/A"); 
			  dbUser            =  IniXml.opcije.get("dbUser", "N/A");
			  dbPassword        =  IniXml.opcije.get("dbPassword", "N/A");
              // naziv_liste is never assigned in this class, so the name is pdfDirectory followed
              // by ".pdf".
              sNameOfPdf        =  pdfDirectory+naziv_liste+".pdf"; 
					
			   try {		   
				String databaseDriverName = dbDriver;
			   Class.forName(databaseDriverName).newInstance();	      
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			   }catch(Exception sqle){
			     sqle.printStackTrace();
			     System.out.println(sqle.getMessage());
			   }	
			    // The new window runs its own constructor with the same args. That opens a second
			    // connection and queries the default processing number again.
			    frame    = new Od20p42(args); 
				 frame.addWindowListener (new WindowAdapter() {
					public void windowClosing(WindowEvent e) {
					try {
					  con.close();
					 }catch(Exception sqle){
					   sqle.printStackTrace();
					   System.out.println(sqle.getMessage());
					 }	
					}
				 }
			  );
                 // The window is sized at 500 by 230 and centred before it is shown.
                 frame.setSize(500,230);
                  Fun.center(frame);
				  frame.setVisible(true);
  		}
	 			
 	   /**
 	    * The object built here is never made visible. Only the frame created inside main_1 is
 	    * shown to the user.
 	    */
 	   public static void main(String[] args) {	
 		         
         Od20p42 m = new Od20p42(args); 
                       m.main_1(args); 
    }		   
	

}

/*
 * Builds a Swing form that collects a cash-register range, a payment-type range and a date range.
 * The print button hands these, with the seven startup arguments, to a report program, and the
 * export button hands them to a CSV export program after a save dialog. main constructs one
 * instance from the arguments and calls main_1 on it, which loads settings through IniXml, opens
 * the JDBC connection into that instance's con, and then builds and shows a second instance as the
 * visible window. Both button handlers pass parameters as a positional String array, so indexes
 * must match what Mp29p01_20 and Mp29p01_20_csv read. Export relies on select_CSV setting bcsv and
 * outFile before the array is filled.
 */
package hr.obradex.mpvp.mp29p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tkase_Combo;
import hr.obradex.util.Tvrplac_Combo;

import java.awt.Color;
import java.awt.FileDialog;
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

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Mp29p01_10 extends MyJFrame implements ActionListener{
	  public String w_prghelp = "Mp29p01_10";
	  public String helpDirectory = "";
	  public String databaseDirectory = ""; 
	  public String sNameOfPdf = "";
	  
 	  public String acrobatpath = "";
  	  public String pdfDirectory = "";
	  public String dbDriver  = "";
	  public String dbUrl     = "";
	  public String dbUser    = "";
	  public String dbPassword= "";
	  public Connection con;
	  public String naziv_cjenika = "Rekapitulacija primki";	
	  /**
	   * Static, so every instance parses and shows the two date fields in day/month/year form;
	   * changing it changes the text sent in par[11] and par[12].
	   */
	  public static  String dateFormat="dd/MM/yyyy"; 
	  public JFrame frame;
	  /**
	   * The seven p_ fields hold args[0] to args[6] in this order and are copied unchanged into
	   * par[0] to par[5] and par[6] of both report calls.
	   */
	  public String p_poduzece="0";
	  public String p_nivo="0";
	  public String p_skladiste="0";
	  public String p_trgovina="0";
	  public String p_godina="0";
	  public String p_status="0";
	  public String p_operater="";
	  /**
	   * Sent as par[13], and also as par[14] on export; the print button resets it to empty before
	   * every run, and nothing shown here sets it otherwise.
	   */
	  public String w_filter="";
	  
	  protected JLabel poruka;
	  public String werrmsg = "";

	  public JFormattedTextField w_kasaod;
	  public JFormattedTextField w_kasado;
	  public JFormattedTextField w_sifplacdo;
	  public JFormattedTextField w_sifplacod;	  
	  public JFormattedTextField w_datumod;
	  public JFormattedTextField w_datumdo;
	  public Tvrplac_Combo Cvrplacod;
	  public Tvrplac_Combo Cvrplacdo;	  
	  public Tkase_Combo Ckasaod;
	  public Tkase_Combo Ckasado;

	  public static JComponent p_artikal;
	 /**
	  * Set only by select_CSV: true, with outFile holding the chosen directory plus file name,
	  * once the user confirms the save dialog, and false otherwise; the export handler clears it
	  * after each run.
	  */
	 boolean bcsv = false;
	 String outFile = "";
	 
	/**
	 * Any start needs at least seven arguments, since both the constructor and main_1 read args[0]
	 * to args[6] and fewer throw ArrayIndexOutOfBoundsException.
	 */
	public static void main(String[] args) {
 	   Mp29p01_10 m = new Mp29p01_10(args);
	   m.main_1(args);
	}

/**
 * Builds the whole form from the arguments; it reads no settings and opens no connection itself,
 * which main_1 does before creating the shown instance.
 */
public Mp29p01_10(String[] args) {
	   super.setTitle("Rekapitulacija prometa po danima iz TK");
	   p_poduzece    = args[0];
	   p_nivo        = args[1];
	   p_skladiste   = args[2];
	   p_trgovina    = args[3];
	   p_godina      = args[4];
	   p_status      = args[5];
	   p_operater    = args[6];
/********************/		   
	   DecimalFormat f_sifplac = new DecimalFormat("###0");
	   w_kasaod     = new JFormattedTextField(f_sifplac);
	   w_kasado     = new JFormattedTextField(f_sifplac);
	   w_sifplacdo     = new JFormattedTextField(f_sifplac);
	   w_sifplacod     = new JFormattedTextField(f_sifplac);
	   w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	   w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	   // Defaults of 0 to 9999 for registers and payment types select the full range when the user
	   // changes nothing; both dates default to the current day.
	   w_kasaod.setValue(new Integer(0));
	   w_kasado.setValue(new Integer(9999));		    
	   w_sifplacod.setValue(new Integer(0));
	   w_sifplacdo.setValue(new Integer(9999));		    	   
	   Calendar calendar = Calendar.getInstance();
	   w_datumod.setValue(calendar.getTime());
	   w_datumdo.setValue(calendar.getTime());
	   // Each combo receives its paired text field, and the report later reads the text of that
	   // same field into par.
	   Ckasaod = new Tkase_Combo(w_kasaod,15,p_poduzece,p_trgovina);	   
	   Ckasado = new Tkase_Combo(w_kasado,15,p_poduzece,p_trgovina);
	   Cvrplacod = new Tvrplac_Combo(w_sifplacod,15,p_poduzece);	   
	   Cvrplacdo = new Tvrplac_Combo(w_sifplacdo,15,p_poduzece);
	   JLabel w_kasaodLabel = new JLabel(Fun.Convert("Od kase  "));
	   JLabel w_kasadoLabel = new JLabel(Fun.Convert("Do kase  "));
	   JLabel w_sifplacdoLabel = new JLabel(Fun.Convert("Do vrste pla}anja  "));
	   JLabel w_sifplacodLabel = new JLabel(Fun.Convert("Od vrste pla}anja "));
	   JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma  "));
	   JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do datuma  "));
	   w_kasaodLabel.setLabelFor(  w_kasaod);
	   w_kasadoLabel.setLabelFor(  w_kasado);
	   w_sifplacdoLabel.setLabelFor(  w_sifplacdo);
	   w_sifplacodLabel.setLabelFor(  w_sifplacod);
	   w_datumodLabel.setLabelFor( w_datumod);
	   w_datumdoLabel.setLabelFor( w_datumdo );
	   w_kasaod.setToolTipText(Fun.Convert("[ifra kase od koje se prikazuju podaci"));
	   w_kasado.setToolTipText(Fun.Convert("[ifra kase do koje se prikazuju podaci"));
	   w_sifplacdo.setToolTipText(Fun.Convert("[ifra vrste pla}anja do koje se prikazuju podaci"));
	   w_sifplacod.setToolTipText(Fun.Convert("[ifra vrste pla}anja od koje se prikazuju podaci"));
	   w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se prikazuju podaci"));
	   w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se prikazuju podaci"));
	   w_kasaod.setColumns(3);
	   w_kasado.setColumns(3);
	   w_sifplacdo.setColumns(3); 
	   w_sifplacod.setColumns(3); 
	   w_datumod.setColumns(6);
	   w_datumdo.setColumns(6);
	   poruka = new JLabel("                                    ");  
	   poruka.setHorizontalAlignment(SwingConstants.CENTER);
	   poruka.setForeground(Color.red);
	   poruka.setBorder(BorderFactory.createEmptyBorder(
	   0, // top
	   0, // left
	   0, // bottom
	   0) // right
	   );	
	  // One GridBagConstraints object is reused for every cell, so the left inset, WEST anchor and
	  // NONE fill set here stay in force for rows 0 to 5 and only grid position and width change
	  // per component.
	  JPanel textControlsPane = new JPanel();
	  GridBagLayout gridbag = new GridBagLayout();
	  GridBagConstraints c = new GridBagConstraints();
	  c.insets.left=5;
	  textControlsPane.setLayout(gridbag);

	  c.anchor = GridBagConstraints.WEST;
	  c.fill = GridBagConstraints.NONE;  
	  
	  c.weightx = 0.0;  
	  c.weighty = 0.0;         
	  c.gridx = 0; c.gridy = 0;  c.gridwidth = 1; c.gridheight = 1; 
	  gridbag.setConstraints(  w_kasaodLabel , c);
	  textControlsPane.add(  w_kasaodLabel );   
	  c.gridx = 1; c.gridy = 0;  c.gridwidth = 1; c.gridheight = 1; 
	  gridbag.setConstraints(  w_kasaod,c );
	  textControlsPane.add(  w_kasaod );	  
	  // The combos start at column 2 and span two columns, to the right of the label in column 0
	  // and the field in column 1.
	  c.gridx = 2; c.gridy = 0;  c.gridwidth = 2; c.gridheight = 1; 
	  gridbag.setConstraints( Ckasaod,c );
	  textControlsPane.add( Ckasaod   );


	  c.gridx = 0; c.gridy = 1;  c.gridwidth = 1; c.gridheight = 1; 
	  gridbag.setConstraints(  w_kasadoLabel , c);
	  textControlsPane.add(  w_kasadoLabel );   
	  c.gridx = 1; c.gridy = 1;  c.gridwidth = 1; c.gridheight = 1; 
	  gridbag.setConstraints(  w_kasado,c  );
	  textControlsPane.add(  w_kasado  );	  
	  c.gridx = 2; c.gridy = 1;  c.gridwidth = 2; c.gridheight = 1; 
	  gridbag.setConstraints( Ckasado,c  );
	  textControlsPane.add( Ckasado   );

	  c.gridx = 0; c.gridy = 2;  c.gridwidth = 1; c.gridheight = 1; 
	  gridbag.setConstraints(  w_sifplacodLabel , c);
	  textControlsPane.add(  w_sifplacodLabel );   
	  c.gridx = 1; c.gridy = 2;  c.gridwidth = 1; c.gridheight = 1; 
	  gridbag.setConstraints(  w_sifplacod ,c );
	  textControlsPane.add(  w_sifplacod );	  
	  c.gridx = 2; c.gridy = 2;  c.gridwidth = 2; c.gridheight = 1; 
	  gridbag.setConstraints( Cvrplacod    , c);
	  textControlsPane.add( Cvrplacod     );


	  c.gridx = 0; c.gridy = 3;  c.gridwidth = 1; c.gridheight = 1; 
	  gridbag.setConstraints(  w_sifplacdoLabel, c );
	  textControlsPane.add(  w_sifplacdoLabel );   
	  c.gridx = 1; c.gridy = 3;  c.gridwidth = 1; c.gridheight = 1; 
	  gridbag.setConstraints(  w_sifplacdo,c   );
	  textControlsPane.add(  w_sifplacdo   );	  
	  c.gridx = 2; c.gridy = 3;  c.gridwidth = 2; c.gridheight = 1; 
	  gridbag.setConstraints( Cvrplacdo   ,c   );
	  textControlsPane.add( Cvrplacdo     );

	  
	  
	  c.gridx = 0; c.gridy = 4;  c.gridwidth = 1; c.gridheight = 1; 
	  gridbag.setConstraints(  w_datumodLabel , c);
	  textControlsPane.add(  w_datumodLabel  );   
	  c.gridx = 1; c.gridy = 4;  c.gridwidth = 1; c.gridheight = 1; 
	  gridbag.setConstraints(w_datumod,c  );
	  textControlsPane.add(  w_datumod  );	  

	  c.gridx = 0; c.gridy = 5;  c.gridwidth = 1; c.gridheight = 1; 
	  gridbag.setConstraints(  w_datumdoLabel , c);
	  textControlsPane.add(   w_datumdoLabel  );   
	  c.gridx = 1; c.gridy = 5;  c.gridwidth = 1; c.gridheight = 1; 
	  gridbag.setConstraints(w_datumdo,c  );
	  textControlsPane.add(   w_datumdo );	  	  



	  // Set last because the constraints object is shared: REMAINDER width and CENTER anchor would
	  // otherwise have applied to every earlier row.
	  c.gridwidth = GridBagConstraints.REMAINDER; //end row
	  c.anchor = GridBagConstraints.CENTER;
	  c.gridx = 0; c.gridy = 6;
	  gridbag.setConstraints(poruka,c);
	  textControlsPane.add(poruka        );
 	  textControlsPane.setBorder(
	  BorderFactory.createCompoundBorder(
	  BorderFactory.createTitledBorder(""),
	  BorderFactory.createEmptyBorder(5,5,5,5)));	
	  
	  JPanel leftPane = new JPanel();
	  BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
	  leftPane.setLayout(leftBox);
      leftPane.add(textControlsPane); 
      JPanel p = new JPanel();  
       JButton wcancel= new JButton(Fun.Convert("Clear"));
      JButton whelp= new JButton(Fun.Convert("Pomo}"));
      JButton wstampa1= new JButton(Fun.Convert("[tampa"));
      JButton wexport= new JButton(Fun.Convert("Export u CSV"));
      wstampa1.setMnemonic(KeyEvent.VK_P);         
      whelp.setMnemonic(KeyEvent.VK_H);    

    wexport.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
         
        
         // 29 slots so that par[19] can carry the output file; unused slots stay empty strings,
         // not null.
         String[]  par  = {"","","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
         par[0] = p_poduzece  ;
		 par[1] = p_nivo      ;
		 par[2] = p_skladiste ;
		 par[3]=  p_trgovina   ;
		 par[4] = p_godina     ;
		 par[5] = p_status     ;
		 // This value is overwritten with p_operater below, so the export program receives the
		 // operator in par[6].
		 par[6] = "Mp33p01_12";
     	try {
    	   
    	   //------select file for CSV-------
    	   String ppp =  "Promet_iz_kp__trg_"+p_trgovina.trim(); 
    	   // Returns early if the dialog is cancelled or fails; for trading unit " 12 " the
    	   // suggested file name becomes CSV-Promet_iz_kp__trg_12.csv.
    	   if (select_CSV(ppp)==false) return;
         	par[6] =  p_operater;
 			par[7] =  w_kasaod.getText();
 			par[8] =  w_kasado.getText();
 			par[9] =  w_sifplacod.getText(); 			   
 			par[10] = w_sifplacdo.getText();
 			par[11] = w_datumod.getText();
 			par[12] = w_datumdo.getText();  			   			   
 			par[13] = w_filter;
 			par[14] = w_filter;
           // After a true return from select_CSV bcsv is true, so the export runs whenever a file
           // was chosen.
           if (bcsv == true) 
 		    {  
   		     par[19] = outFile ;
             Mp29p01_20_csv myprg = new Mp29p01_20_csv(); 
             myprg.main(par);
            }
            // Reset so that a later export needs a new file choice.
            bcsv=false;
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(" "));
	     
    	 } catch(Exception ep) {  ep.printStackTrace(); }
         
         
      }
    });   

	        wstampa1.addActionListener(

	        new ActionListener() {
	          public void actionPerformed(ActionEvent e) {
	          // Cleared on each click, so the report always gets an empty par[13].
	          w_filter  = ""; 
	          // Only 18 slots; this program is given no output file, unlike the export call.
	          String[]  par  = {"","","","","","","","","","","","","","","","","",""};
	          par[0] = p_poduzece  ;
			  par[1] = p_nivo      ;
			  par[2] = p_skladiste ;
			  par[3] = p_trgovina   ;
			  par[4] = p_godina     ;
			  par[5] = p_status     ;
	          par[6] = "Mp29p01_10";
	      try {
            par[6] =  p_operater;
 			par[7] =  w_kasaod.getText();
 			par[8] =  w_kasado.getText();
 			par[9] =  w_sifplacod.getText(); 			   
 			par[10] = w_sifplacdo.getText();
 			par[11] = w_datumod.getText();
 			par[12] = w_datumdo.getText();  			   			   
 			par[13] = w_filter; 			   			   
            // The call runs on the Swing event thread, so the form does not respond until it
            // returns; if it throws, the exception is printed and the poruka update below is
            // skipped.
            Mp29p01_20  myprg= new Mp29p01_20(); 
            myprg.main(par);
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(""));
	     
	      } catch(Exception ep) {  ep.printStackTrace(); }
	        }
	      }
	    );
       wcancel.addActionListener(
	    new ActionListener() {
	      public void actionPerformed(ActionEvent e) {
	      }
	    }
	    );



        // The option is read again at click time; if the key is missing the path becomes
        // N/A/Mp29p01_10.pdf, and it is passed to Fun.run as a one-element array.
        whelp.addActionListener(
    	  new ActionListener() {
    	  public void actionPerformed(ActionEvent event) {
    	  helpDirectory       = IniXml.opcije.get("helpDirectory", "N/A");
            String ppp[] = {helpDirectory+"/"+w_prghelp+".pdf"};
    	  try {  
  				Fun.run(ppp);
    			} catch(Exception e) {
    			  e.printStackTrace();
    			} 
    	   }
    	  }
    	);         
	    p.add(whelp);
	    p.add(wstampa1);
  	    p.add(wexport);	    
	    // The buttons were added before the horizontal BoxLayout is set, and they appear left to
	    // right as help, print, export.
	    BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
        p.setLayout(leftBox1);                
 	   
        JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);	   
	  }
	
  public void actionPerformed(ActionEvent e)  { }
  

   /**
    * Returns true only when the user picked a file name; par is the base name placed between
    * "CSV-" and ".csv".
    */
   private boolean select_CSV( String par )
   {
  	  try {
  	   // Cleared first so that a cancelled or failed dialog never leaves an earlier choice active.
  	   bcsv = false;	
       FileDialog saveFile=new FileDialog(this,Fun.Convert("Export u CSV"),FileDialog.SAVE);
       	   // The dialog starts in c:\ with the suggested name; an AWT FileDialog is modal, so show
       	   // returns only after the user closes it.
       	   saveFile.setDirectory("c:\\");
	   saveFile.setFile("CSV-"+par.trim()+".csv");
	   saveFile.show();
	   saveFile.hide();
	   // getFile is null when the user cancels the dialog.
	   if (saveFile.getFile()==null)
	    return false;
	    // Directory and file name are concatenated exactly as the dialog returns them, and the
	    // result reaches the export program as par[19].
	    outFile=saveFile.getDirectory()+saveFile.getFile();
	    bcsv = true;
		return true;
	  } catch(Exception sqle) { 
				  sqle.printStackTrace();
				  System.out.println(sqle.getMessage());
     			  return false;
	  }
	}

	
/**
 * Loads configuration and the database connection into this instance, then opens the visible
 * window as a new instance built from the same arguments. Because of that, the settings and con
 * fields are filled on this object, not on the frame that is shown.
 */
public void main_1(String[] args) {
	 p_poduzece    = args[0];
	 p_nivo        = args[1];
	 p_skladiste   = args[2];
	 p_trgovina    = args[3];
	 p_godina      = args[4];
	 p_status      = args[5];
	 p_operater    = args[6];
	 try {
	   // A failure here is only printed, and execution continues to the option reads.
	   IniXml.IniXml();    
	 } catch(Exception ep) { ep.printStackTrace(); }
       // Each key that is absent from the settings yields the default N/A.
       helpDirectory       = IniXml.opcije.get("helpDirectory", "N/A");
       databaseDirectory   = IniXml.opcije.get("databaseDirectory", "N/A");
       pdfDirectory        = IniXml.opcije.get("pdfDirectory", "N/A");      
 	   acrobatpath         = IniXml.opcije.get("acrobatpath", "N/A");
	   dbDriver        = IniXml.opcije.get("dbDriver", "N/A");  
	   dbUrl           = IniXml.opcije.get("dbUrl", "N/A"); 
	   dbUser          = IniXml.opcije.get("dbUser", "N/A"); 
	   dbPassword      = IniXml.opcije.get("dbPassword", "N/A");
	   // Joined with no separator, so pdfDirectory must end in one for this to name a file inside
	   // that directory.
	   sNameOfPdf = pdfDirectory  + naziv_cjenika + ".pdf";	   
	    try {
	       String databaseDriverName = dbDriver;
           // Loads and instantiates the named JDBC driver class before asking DriverManager for a
           // connection; any failure, including an N/A setting, is printed and con stays null.
           Class.forName(databaseDriverName).newInstance();
           con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	    } catch(Exception sqle) { 
				  sqle.printStackTrace();
				  System.out.println(sqle.getMessage());
	    }	   
	 frame = new Mp29p01_10(args);
     frame.addWindowListener(new WindowAdapter() {
		
		 // Closes the connection held by the instance main_1 ran on; if opening it failed, con is
		 // null and the resulting exception is caught and printed.
		 public void windowClosing(WindowEvent e) {
		        try {  
				  con.close();
	 		    } catch(Exception sqle) { 
					  sqle.printStackTrace();
					  System.out.println(sqle.getMessage());
		        }
		  
		 }
     });
     // Fixed 600 by 300 size; Fun.center positions the frame before it is made visible.
     frame.setSize(600,300); 
	 Fun.center(frame);
     frame.setVisible(true);
}
}

/*
 * Collects a year and a statement-number range in a small form and, on Ok, passes them with the
 * session context to Li06p03_1.main as an array of strings. The constructor follows the same
 * sequence as the other windows of this package: it reads the positional session arguments, loads
 * settings, opens a JDBC connection that is closed when the window closes, and lays out a
 * GridBagLayout form with Ok and help buttons.
 */
package hr.obradex.li.li06p01;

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

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Rekapitulacija proknjiženih uplata: the year and the statement interval go to Li06p03_1.
 */
public class Li06p03
extends MyJFrame
implements ActionListener  {

    public String w_prghelp = "Li06p03";
    public String helpDirectory = "";
    public String databaseDirectory = "";  
    public String sNameOfPdf = "";  
    public String acrobatpath = "";
    private String pdfDirectory = ""; 
    
    private String dbDriver = "";
    private String dbUrl = "";
    private String dbUser = "";
    private String dbPassword = "";
    private Connection con;

    private String naziv_liste = "Rekapitulacija_proknjizenih_uplata_";
    private String p_poduzece = "0";
    private String p_nivo = "0";
    private String p_skladiste = "0";
    private String p_trgovina = "0";
    private String p_godina = "0";
    private String p_status = "0";
    private String p_operater = "";

 
	 protected JLabel poruka;
	 private JFormattedTextField w_godinaz;
	 private JFormattedTextField w_izvodod;
	 private JFormattedTextField w_izvoddo;

	 
     /**
      * Reads its seven session values positionally from arg[0] to arg[6]; a shorter array throws
      * ArrayIndexOutOfBoundsException before any window content exists.
      */
     public Li06p03(String arg[])  {
	    super.setTitle(Fun.Convert("Rekapitulacija proknji`enih uplata"));
        setSize(500,200);
        Fun.center(this);
        
        p_poduzece = arg[0];
        p_nivo = arg[1];
        p_skladiste = arg[2];
        p_trgovina = arg[3];
        p_godina = arg[4];
        p_status = arg[5];
        p_operater = arg[6];
        
		// Settings must be loaded before the opcije lookups below, which supply N/A for every
		// missing key.
		try {
			IniXml.IniXml();    // read settings
    	} catch (Exception ep) {ep.printStackTrace();}

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");	
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");		
		
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");  
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		
  		// The PDF name joins the configured directory, the report base name and a .pdf extension.
  		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";  

        // A failure to load the driver or connect is only printed, and con then stays null.
        try {
      		String DatabaseDriverName = this.dbDriver;
            Class.forName (DatabaseDriverName).newInstance ();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage()); } ;
	    
       // Closing the window closes this window's connection and ignores any error.
       addWindowListener( new WindowAdapter() {public void windowClosing(WindowEvent e ) {  
       	   try {con.close(); } catch (Exception e1){};
           }});  


	   // Patterns without grouping separators keep getText plain digits, which is the form passed
	   // on in par.
	   DecimalFormat f_izvod = new DecimalFormat("######0");
	   DecimalFormat f_godinaz = new DecimalFormat("###0");
   
/*
 * =========== c o n t r o l s ==================================================================================
 */	    	    
	    
	    w_godinaz = new JFormattedTextField(f_godinaz); 
	    w_izvodod = new JFormattedTextField(f_izvod);  
	    w_izvoddo = new JFormattedTextField(f_izvod);

	    // A non-numeric session year falls back to 0 in the year field.
	    int godina = 0;
		try {
			godina = Integer.parseInt(this.p_godina); 
		} catch (NumberFormatException e1) {}

		w_godinaz.setValue(new Integer(godina)); 
		// 0 to 999999 is the default range, so by default the whole year's statements are covered.
		w_izvodod.setValue(new Integer(0)); 
		w_izvoddo.setValue(new Integer(999999)); 
  

	    /* 
		 * --- labels 
		 */
		JLabel w_godinazLabel = new JLabel("Godina");
		JLabel w_izvododLabel = new JLabel("Od izvoda");
		JLabel w_izvoddoLabel = new JLabel("Do izvoda");

	    w_godinazLabel.setLabelFor(w_godinaz);
		w_izvododLabel.setLabelFor(w_izvodod);
		w_izvoddoLabel.setLabelFor(w_izvoddo);
		 
		/*
		 * --- tooltips 
		 */
		w_godinaz.setToolTipText(Fun.Convert("Godina za koju se tra\u017ei pregled izvoda "));
		w_izvodod.setToolTipText(Fun.Convert("Broj izvoda od kojega se listaju podaci"));
		w_izvoddo.setToolTipText(Fun.Convert("Broj izvoda do kojgae se listaju podaci"));
		 
		/*
		 * --- column width 
		 */
	    w_godinaz.setColumns(3);
	    w_izvodod.setColumns(5);
	    w_izvoddo.setColumns(5);
	    
		/*
		 * --- response label with border 
		 */
		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
	    
		
		
/*
 * ============== l a y o u t ======================================================	    
 */	    

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		c.insets.left = 5;
		
		textControlsPane.setLayout(gridbag);


		// The same constraints object is reused, so every cell below resets its grid position and
		// spans. Rows 0, 2 and 10 hold content, and the empty rows between them collapse.
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;      //reset to default
		c.weightx = 0.0;                       //reset to default
		c.weighty = 0.0;                       //reset to default
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth=1;
		c.gridheight=1;
		gridbag.setConstraints(w_godinazLabel, c);
		textControlsPane.add(w_godinazLabel);
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth=1;
		c.gridheight=1;
		gridbag.setConstraints(w_godinaz, c);
		textControlsPane.add(w_godinaz);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth=1;
		c.gridheight=1;
		gridbag.setConstraints(w_izvododLabel, c);
		textControlsPane.add(w_izvododLabel);
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight=1;
		gridbag.setConstraints(w_izvodod, c);
		textControlsPane.add(w_izvodod);

		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth=1;
		c.gridheight=1;
		gridbag.setConstraints(w_izvoddoLabel, c);
		textControlsPane.add(w_izvoddoLabel);
		c.gridx = 3;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight=1;
		gridbag.setConstraints(w_izvoddo, c);
		textControlsPane.add(w_izvoddo);
	     
		// REMAINDER lets the status label fill the rest of its row, centred under the fields.
		c.gridwidth=GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 10;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);
		
		
  	   /*
  	    * ---  pane for controls
        */
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                 BorderFactory.createTitledBorder(""),
                 BorderFactory.createEmptyBorder(5,5,5,5)));

		
		/*
		 *  ---buttons
		 */
		   JPanel leftPane = new JPanel();
		   BoxLayout leftBox  = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
		   leftPane.setLayout(leftBox);
  	       leftPane.add(textControlsPane);
		   

	       JPanel p = new JPanel();
    	   JButton wok = new JButton("Ok");
    	   JButton wcancel = new JButton("Clear");
    	   JButton whelp = new JButton("Pomoć");		   
   		
             wok.setMnemonic(KeyEvent.VK_O);
             wcancel.setMnemonic(KeyEvent.VK_O);
             whelp.setMnemonic(KeyEvent.VK_H);
             
	       /*
           * --- ok
           */

             wok.addActionListener(new ActionListener(){
                  public void actionPerformed(ActionEvent e){

                    // Eighteen slots. Indexes 0 to 5 carry the session context, 6 ends up as the
                    // operator, and 7 to 9 carry the year and range exactly as typed, without
                    // parsing. The rest are left as empty strings.
                    String[] par = {"","","","","","","","","","","","","","","","","","" };
                    
                    par[0] = p_poduzece;  
         		    par[1] = p_nivo;
         		    par[2] = p_skladiste;
         		    par[3] = p_trgovina;
         		    // par[4] is the session year, while par[7] is the year typed in the form; the
         		    // two can differ.
         		    par[4] = p_godina;
         		    par[5] = p_status;
         		    par[6] = "Li06p03_1";
         		    try { 
          		    par[6] = p_operater;
          		    par[7] = w_godinaz.getText();
          		    par[8] = w_izvodod.getText();
          		    par[9] = w_izvoddo.getText();
           		    
           		    // Li06p03_1 is started in this process by calling its main on the event
           		    // thread, so this handler returns only when that main returns.
           		    Li06p03_1 myprg = new Li06p03_1();
           		    myprg.main(par);
          		    // The status label is cleared after each run that did not throw.
          		    poruka.setForeground(Color.red); poruka.setText("");
           		    
           		 } catch (Exception ep){ ep.printStackTrace();}
                  }}); 
             
             /*
              * --- clear 
              */
               wcancel.addActionListener(new ActionListener(){  public void actionPerformed(ActionEvent e){ 
              }  }); 
               
               /*
                * ---  help
                */
                    whelp.addActionListener(new ActionListener(){
                        public void actionPerformed(ActionEvent event) {
         
	    	   		      // Opens the help PDF named after w_prghelp in the configured help
	    	   		      // directory.
	    	   		      String[] ppp = { helpDirectory + "/"  + w_prghelp + ".pdf"};
	    	   		      
	    	   		      try {Fun.run(ppp);
	    	   		      } catch (Exception e) {e.printStackTrace();}
                    } 
                 });
                    
                    
               // Only Ok and help are placed in the button row, laid out left to right.
               p.add(wok); 
               p.add(whelp);
		       BoxLayout leftBox1  = new BoxLayout(p,BoxLayout.X_AXIS);
			   p.setLayout(leftBox1);
		   
		/*
		 * --- second layer with controls and leftPane, and p
		 */
		
           JPanel contentPane  = new JPanel();
		   BoxLayout box  = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
		   contentPane.setLayout(box);
		   contentPane.add(leftPane);
		   contentPane.add(p);
	   
		/*
		 * --- third layer with contentPane
		 */
  		   setContentPane(contentPane);
		 
    } // constructor    
    
    /*
     * ----- actionPerformed() ----
     * is invoked if any action event has occurred
     */
    public void actionPerformed( ActionEvent evt){
    	
    } // end of actionPerformed()



   /**
    * Starts the form directly; args must supply the seven session values the constructor reads.
    */
   public static void main(String args[]) {
      try {
           Li06p03 m = new Li06p03(args);
           m.setVisible(true);        // show the screen
     
       } catch (Exception e) { 
    	   e.printStackTrace(); 
    	   System.out.println("Error in main"); 
       }
   } // end of Main
}//end of class Li06p03


/*
 * Shows one payment-type row of the tvrplac table, picked by its code and company, in read-only
 * fields, and deletes that row when OK is pressed. The constructor takes the session values and
 * the code from its argument array. It opens its own JDBC connection from the IniXml settings,
 * loads the row and builds the form. The OK listener calls del_sifplac, which reads the code back
 * from w_sifplac, and on success it asks the parent Mp07p01 to refresh. The connection is kept in
 * con for the life of the window and is closed when the window closes.
 */
package hr.obradex.mpvp.mp07p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TipOk_Combo;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Mp07p01_3 extends MyJFrame implements ActionListener {
 /**
  * Integer format with grouping turned off, so 1234 is shown and parsed as "1234", with no
  * thousands separator.
  */
 private NumberFormat cijeli_brojevi;
               	
 public String w_prghelp = "Mp07p01_3";

 public String helpDirectory   = "";
 public String databaseDirectory= "";
 public String sNameOfPdf       = ""; 
 public String acrobatpath      = "";
 public String pdfDirectory     = ""; 			
 public String dbDriver         = "";
 public String dbUrl            = ""; 		
 public String dbUser           = ""; 		
 public String dbPassword       = ""; 	
 
 /**
  * Opened in the constructor and used by the load query and by del_sifplac. If the driver or
  * connection fails it stays null, and the load and the delete then fail into their catch blocks.
  */
 public Connection con;

 public String w_poduzece       ="0";
 public String w_nivo           ="0";
 public String w_skladiste      ="0";
 public String w_trgovina       ="0";
 public String w_godina         ="0";
 public String w_status         ="0";
 public String w_operater       ="";

 protected JLabel poruka;
 
 public String werrmsg          ="";
 
 public JFormattedTextField  w_sifplac            ;
 public JFormattedTextField  w_nazplac            ;
 public JFormattedTextField  w_tipuok            ;

 Mp07p01_3 frame;
 // parametri iz Mp07p01.java
 Mp07p01 parent 				=null;
 
 /**
  * Result of Fun.read_chk for the OK.ALL setting; only the value 1 adds the tip row to the form.
  */
 int ima_li_OK = 0;
   //constructor
   public Mp07p01_3(String a[],Mp07p01 prnt){
	super.setTitle("Brisanje vrste plaćanja"); 
	parent    						= prnt;
	frame        					= this;
	frame.setSize(750, 300);
	
    w_poduzece            			= a[0];
    w_nivo            				= a[1];
    w_skladiste            			= a[2];
    w_trgovina            			= a[3];
    w_godina            			= a[4];
    w_status            			= a[5];
    w_operater            			= a[6];

    try {
  	     // Loads the settings into IniXml.opcije; a failure is only printed. Each get below
  	     // returns "N/A" for a key it does not find.
  	     IniXml.IniXml();
    }
    catch (Exception ep) {ep.printStackTrace();} 			 	    
	
    helpDirectory     				= IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory 				= IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory     				= IniXml.opcije.get("pdfDirectory", "N/A");
	acrobatpath 					= IniXml.opcije.get("acrobatpath", "N/A");
	dbDriver        				= IniXml.opcije.get("dbDriver", "N/A");
	dbUrl 			 				= IniXml.opcije.get("dbUrl", "N/A");
	dbUser  		 				= IniXml.opcije.get("dbUser", "N/A");
	dbPassword  	 				= IniXml.opcije.get("dbPassword", "N/A");

	String databaseDriverName 		= dbDriver;
	try
	  { Class.forName(databaseDriverName).newInstance();
	    con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	  }
	catch(Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}

	
	// Closes the shared connection when the window closes; any error, including a null con, is
	// ignored.
	frame.addWindowListener(new WindowAdapter() {
	  public void windowClosing(WindowEvent e) {
	    try {
	    	con.close(); 
	    	} 
	    catch (Exception e1) {} 
	    }
	  });

        ima_li_OK = Fun.read_chk(Integer.parseInt(w_poduzece),"OK.ALL",1,con);
    frame.setLocation(110, 130);

    cijeli_brojevi                  = NumberFormat.getIntegerInstance();
    cijeli_brojevi.setGroupingUsed(false);	

    w_sifplac       = new JFormattedTextField(cijeli_brojevi);
    w_nazplac       = new JFormattedTextField();
    w_tipuok       = new JFormattedTextField(cijeli_brojevi); 


    w_sifplac.setValue(new Integer(0));
    w_nazplac.setValue(new String(""));
    
    JLabel l_sifplac    	 = new JLabel(Fun.Convert("[ifra pla}anja : "));
    JLabel l_nazplac   	     = new JLabel(Fun.Convert("Naziv pla}anja : "));

    l_sifplac.setLabelFor(w_sifplac);
    l_nazplac.setLabelFor(w_nazplac);
  
    w_sifplac.setToolTipText(Fun.Convert("[ifra pla}anja"));
    w_nazplac.setToolTipText(Fun.Convert("Naziv pla}anja"));
    

    // Replaces the 0 set above with the code from a[7]. A non-numeric a[7] throws here, outside
    // any try, so the window is never built.
    w_sifplac.setValue(new Integer(Integer.parseInt(a[7])));
    DecimalFormat f_sifplac = new DecimalFormat("#0");
    // w_tipuok is rebuilt here with a "#0" format, so the label, tooltip and TipOk_Combo below all
    // attach to this instance.
    w_tipuok = new JFormattedTextField(f_sifplac);
    w_tipuok.setColumns(1);

  
    JLabel l_tipuok    	     = new JLabel(Fun.Convert("Tip u obrtni\u010dkim knjigama : "));
    
    l_tipuok.setLabelFor(w_tipuok);
    
    w_tipuok.setToolTipText(Fun.Convert("Tip u obrtni\u010dkim knjigama"));

 TipOk_Combo Ctip = new TipOk_Combo(w_tipuok,25);

    poruka          = new JLabel(" ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);

    poruka.setBorder(BorderFactory.
	        createEmptyBorder(0, 0, 0, 0));
    
        try
        {
         // Loads the row by code and company. When nothing matches, the name and tip keep their
         // earlier values and the red message is shown instead.
         String sql= "select * from tvrplac where sifplac = ?"+
         "  and poduzece= ?";
	 	 PreparedStatement stmt_read = con.prepareStatement(sql);
	 	 stmt_read.setInt(1, Integer.parseInt(a[7].trim()));
	 	 stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
 	 	 ResultSet rs = stmt_read.executeQuery();
	     if (rs.next())
             {
   	          w_nazplac.setValue(rs.getString("nazplac"));   
   	          w_tipuok.setValue(new Integer(rs.getInt("tip_u_ok"))); 
             }
             
             else
             {poruka.setForeground(Color.red);
	          poruka.setText(Fun.Convert("Vrsta pla}anja misteriozno nestala postoji !! "));}

	 	rs.close();
     	stmt_read.close();
	 	}
         catch(Exception sqle)
          {sqle.printStackTrace();System.out.println(sqle.getMessage());}


    // All three fields are read-only, so the code that del_sifplac deletes is the one loaded from
    // a[7] unless Clear has reset it.
    w_sifplac.setEditable(false);
    w_nazplac.setEditable(false);
    w_tipuok.setEditable(false);

    w_sifplac.setColumns(5);
    w_nazplac.setColumns(35);

    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag               = new GridBagLayout();
    GridBagConstraints c                = new GridBagConstraints(); 

    textControlsPane.setLayout(gridbag);

    
    c.anchor       		= GridBagConstraints.EAST;
    c.fill         		= GridBagConstraints.NONE;
    c.weightx      		= 0;
    c.weighty      		= 0;
    
    c.gridx        		= 0;
    c.gridy        		= 0;
    c.gridwidth    		= 1;
    c.gridheight   		= 1;
    gridbag.setConstraints(l_sifplac,c);
    textControlsPane.add(l_sifplac);
    
    c.gridx        		= 0;
    c.gridy        		= 1;
    c.gridwidth    		= 1;
    c.gridheight   		= 1;
    gridbag.setConstraints(l_nazplac, c);
    textControlsPane.add(l_nazplac);
    
    c.anchor      		= GridBagConstraints.WEST;
    c.gridx        		= 1;
    c.gridy        		= 0;
    c.gridwidth    		= 1;
    c.gridheight   		= 1;
    gridbag.setConstraints(w_sifplac, c);
    textControlsPane.add(w_sifplac);
    
    c.gridx        		= 1;
    c.gridy        		= 1;
    c.gridwidth    		= 1;
    c.gridheight   		= 1;
    gridbag.setConstraints(w_nazplac, c);
    textControlsPane.add(w_nazplac);
    
    // GridBagLayout gives empty rows no height, so rows 5 and 14 sit directly under row 1. The tip
    // row is added only when ima_li_OK is 1.
    if (ima_li_OK == 1)
    {
     c.gridx        		= 0;
     c.gridy        		= 5;
     c.gridwidth    		= 1;
     c.gridheight   		= 1;
     gridbag.setConstraints(l_tipuok, c);
     textControlsPane.add(l_tipuok);
    
     c.gridx        		= 1;
     c.gridy        		= 5;
     c.gridwidth    		= 1;
     c.gridheight   		= 1;
     gridbag.setConstraints(w_tipuok, c);
     textControlsPane.add(w_tipuok);
    
     c.gridx        		= 2;
     c.gridy        		= 5;
     c.gridwidth    		= 1;
     c.gridheight   		= 1;
     gridbag.setConstraints(Ctip, c);
     textControlsPane.add(Ctip);
    }

    // The message label spans all remaining columns and is centred under the fields.
    c.gridwidth 		 = GridBagConstraints.REMAINDER;
    c.anchor            = GridBagConstraints.CENTER;
    c.gridx        		= 0;
    c.gridy        		= 14; 
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);

    textControlsPane.setBorder(BorderFactory.
			 createCompoundBorder(BorderFactory.
				      createTitledBorder(""),
				      BorderFactory.createEmptyBorder(5,5,5,5))); 


    JPanel leftPane     = new JPanel();
    BoxLayout leftBox   = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    
    leftPane.add(textControlsPane);
        
    JPanel p = new JPanel();

    JButton wok       = new JButton("OK");
    JButton wcancel   = new JButton(Fun.Convert("Clear"));
    JButton whelp 	  = new JButton(Fun.Convert("Pomo}"));

    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    whelp.setMnemonic(KeyEvent.VK_H);
  
    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e){
       poruka.setText(" ");
        // On failure the window stays open with OK enabled, so the delete can be tried again.
        if (!del_sifplac()) {
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Podaci nisu brisani !"));
          return;
        }
       if (parent !=null) {parent.pomrefresh();};
           

         poruka.setForeground(Color.green.darker()); 

    	poruka.setText(Fun.Convert("Podaci brisani !"));
       // Disabling OK after a successful delete stops a second delete of the same code.
       wok.setEnabled(false);
     }
      
    });

  
    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e){
       // Clear sets the code to 0 and the name to empty and also disables OK, so no delete can run
       // on the cleared values.
       clear_data();
       wok.setEnabled(false);
    }
    });
  
  
    whelp.addActionListener(new ActionListener() {
     public void actionPerformed(ActionEvent A){

      String ppp[] = new String[1];
      // The help file is the PDF named after w_prghelp in the configured help directory.
      ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
      try {Fun.run(ppp);} catch(Exception e){e.printStackTrace();}
      }
    });

  p.add(wok);
  p.add(wcancel);
  p.add(whelp);
    
  BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);

  p.setLayout(leftBox1);



  JPanel contentPane = new JPanel();
  BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
  contentPane.setLayout(box);
  contentPane.add(leftPane);
  contentPane.add(p);
  setContentPane(contentPane);
  //center the window
        Fun.center(this);


}

 /**
  * Needed for the ActionListener interface; the buttons use their own listeners, so this method
  * does nothing.
  */
 public void actionPerformed(ActionEvent e){
  
 } 
   
  
  private boolean clear_data()
  {
    w_sifplac.setValue(new Integer(0));
    w_nazplac.setValue(new String(""));
    return true;
  }
  
    /**
     * Deletes by the code shown in w_sifplac and the company from the constructor. It returns
     * false on any exception, including a code that does not parse. Otherwise it returns true,
     * whatever number of rows the statement removes.
     */
    private boolean del_sifplac()
  {
    try
    {PreparedStatement
	  stmt = con.prepareStatement("delete from tvrplac    where sifplac = ?"+
          "   and poduzece= ?");
	 stmt.setInt(1, Integer.parseInt(w_sifplac.getText().trim()));
	 stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
	 stmt.executeUpdate();
	 stmt.close();
     }
 	catch(Exception sqle)
	{sqle.printStackTrace();System.out.println(sqle.getMessage());return false;}
    return true;
  }
  
  

  /**
   * Entry point used with the caller's argument array and parent window; it builds the frame and
   * shows it.
   */
  public static void main(String a[],Mp07p01 prnt){
    Mp07p01_3 tf=new Mp07p01_3(a,prnt);
    tf.setVisible(true);
 } 
 
}

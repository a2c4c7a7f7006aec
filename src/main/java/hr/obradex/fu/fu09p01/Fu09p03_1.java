/*
 * Lets the user enter one proposed volume and writes it to the kanta_prijedlog column of the
 * tobjekt row behind each selected row of a parent table. The static main builds a helper instance
 * and closes its connection. main_1 then reopens that connection and opens the visible frame,
 * which has its own connection. Clicking Promijeni runs mje_data inside one transaction on the
 * visible frame's connection. On success it commits, refreshes the parent through static Fu09p03
 * members and disposes the frame. On failure it rolls back and shows an error dialog. Closing or
 * disposing the frame closes both connections.
 */
package hr.obradex.fu.fu09p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Trobgrup_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;

public class Fu09p03_1 extends MyJFrame implements ActionListener
{
	
  String w_prghelp = "Fu09p03_1";
  String helpDirectory = "";
  String databaseDirectory = "";
  String sNameOfPdf = "";
  String acrobatpath = "";
  String pdfDirectory = "";
  String dbDriver = "";
  String dbUrl = "";
  String dbUser = "";
  String dbPassword = "";
  
  /**
   * Opened by the constructor and reopened by main_1; it stays null if loading the driver or
   * connecting fails, because that exception is only printed.
   */
  public Connection con;
  public String naziv_liste = "Lista_";
  
  public JFrame frame;
  public String p_poduzece = "0";
  public String p_nivo = "0";
  public String p_skladiste = "0";
  public String p_trgovina = "0";
  public String p_godina = "0";
  public String p_status = "0";
  public String p_operater = "";
   
  public String w_filter = "";  

  protected JLabel poruka;
  public String werrmsg = " ";
  
  /**
   * Accepts whole numbers only (format "###0", starting at 0); its text, not its value, is parsed
   * at update time and written to every selected row.
   */
  public JFormattedTextField w_prijedlog;
  public final JButton wartikli;
  
  public Trobgrup_Combo Crobod;
  /**
   * Lets the anonymous listeners reach this frame, because inside them this refers to the listener
   * object.
   */
  public Fu09p03_1 f1;
  

/**
 * args needs at least seven elements (indices 0 to 6) or an ArrayIndexOutOfBoundsException is
 * thrown; p_selektirani, jt and parent are captured by the Promijeni listener and used only when
 * it fires.
 */
public Fu09p03_1(String args[], int[] p_selektirani, JTable jt, Fu09p03 parent)  {
	     
		  super.setTitle("Prijedlog novog volumena");
		  
		  f1 = this;
		  
		  this.p_poduzece = args[0];
	      this.p_nivo = args[1];
	      this.p_skladiste = args[2];
	      this.p_trgovina = args[3];
	      this.p_godina = args[4];
	      this.p_status = args[5];
	      this.p_operater = args[6];            
        
	    try    {
			IniXml.IniXml();
	    }
	    catch (Exception ep)   {	    
			ep.printStackTrace();
	    }
	    
	    // Every setting falls back to "N/A" when its key is absent, so a missing dbDriver makes
	    // Class.forName fail and leaves con null.
	    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");  
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        
        try    {    String databaseDriverName = dbDriver;
                   Class.forName(databaseDriverName).newInstance();
                   con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);
        }
        catch (Exception sqle)    {
                   sqle.printStackTrace();
                   System.out.println(sqle.getMessage());
        } 
	    
	    
	   
	    DecimalFormat f_1234 = new DecimalFormat( "########0" );
	    DecimalFormat f_sifrogr = new DecimalFormat( "###0" );
	   	    
	    w_prijedlog = new JFormattedTextField(f_sifrogr);
	    w_prijedlog.setValue(new Integer(0));
	    JLabel w_robodLabel = new JLabel(Fun.Convert("Unesi preedloženi volumen"));  
	    w_prijedlog.setToolTipText(Fun.Convert("Unesi preedloženi volumen"));
	    w_robodLabel.setLabelFor(w_prijedlog);
	    w_prijedlog.setColumns(3);
	
	    poruka = new JLabel("                                       " );
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
	
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;

		textControlsPane.setLayout(gridbag);
		
		
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;      //reset to default
		c.weightx = 0.0;                       //reset to default
		c.weighty = 0.0;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_robodLabel,c);     
		textControlsPane.add(w_robodLabel);
     		
		
		c.gridx = 1;
		c.gridy = 0;               
		c.gridwidth = 1;                       
		c.gridheight = 1;
		gridbag.setConstraints(w_prijedlog,c);     
		textControlsPane.add(w_prijedlog);
		
		// REMAINDER makes the message label span the rest of its row; GridBagLayout gives the
		// empty rows between 0 and 13 no height, so the label sits directly under the input row.
		c.gridwidth = GridBagConstraints.REMAINDER; //end of row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 13; 	      	     
		gridbag.setConstraints(poruka,c);     
		textControlsPane.add(poruka);
		
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
	        BorderFactory.createTitledBorder(""),
	        BorderFactory.createEmptyBorder(5,5,5,5)));
		   
		//Put everything together, using the content pane's BoxLayout manager. 
		JPanel leftPane = new JPanel();

		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox); 
		
		leftPane.add(textControlsPane);
		
		JPanel p = new JPanel();
  	    wartikli = new JButton("Artikli");
  	    JButton wcancel = new JButton(Fun.Convert("Clear"));
  	    JButton whelp = new JButton(Fun.Convert("Pomo}"));
  	    JButton promjeni = new JButton(Fun.Convert("Promijeni"));
		 
  	    whelp.setMnemonic(KeyEvent.VK_H);
  	    wartikli.setMnemonic(KeyEvent.VK_A);
  	    promjeni.setMnemonic(KeyEvent.VK_P);
  	    
  	    
  	    promjeni.addActionListener(new ActionListener() 
  	    {
  	    public void actionPerformed(ActionEvent e) 
  	    {
  	    	String par[] = {"","","","","","","","","","","","","","","","","",""};
		    par[0] = p_poduzece;
 	        par[1] = p_nivo;
	        par[2] = p_skladiste;
	        par[3] = p_trgovina;	        
	        par[4] = p_godina; 
	        par[5] = p_status; 
	        par[6] = "Mp06p02_1";
		   
		    try {
		    par[6] = p_operater;
	      
	      try
          { 
  	       // Turning autocommit off makes all row updates one transaction, so a failure on the
  	       // third row also undoes the first two when rollback runs.
  	       con.setAutoCommit(false);
          
  	       // A false result is turned into an exception so that success and failure each take a
  	       // single path: commit and close, or rollback and error dialog.
  	       if (mje_data(par, p_selektirani, jt, parent))  
  	       {
 	         con.commit();
 	         // Runs only after commit, so the parent's refresh reads the committed volumes.
 	         Fu09p03.pomrefresh();
 	         Fu09p03.poruka.setText(new String(" Podaci promijenjeni"));
 	         f1.setVisible(false);
  	         f1.dispose();
  	         
  	       }
 	       else 
           { throw new Exception("Greska - kod mijenjanja podataka");
           
           }
 	      }
          catch (Exception sqle)    
 	      { try {
 	    	    // rollback comes before autocommit is restored because switching autocommit on can
 	    	    // commit pending work. If either call throws, the inner catch swallows it and
 	    	    // Greska is skipped.
 	    	    con.rollback();
  	    	    con.setAutoCommit(true);
 	    	    System.out.println("rollback");
 	    	    Greska(sqle.getLocalizedMessage());
 	    	    }
 	    	    catch (Exception e2) { };
 	      } 
 	    try
  	    { 
  	      // This runs on success and on failure, so this frame's own connection never stays in
  	      // manual-commit mode. On success it is closed after this handler, by the windowClosed
  	      // listener that dispose() triggers.
  	      con.setAutoCommit(true);  //normalno stanje
  	    }
	    catch (Exception e3)    {
	    }
  	    }
		 catch (Exception ep)   {	    
				ep.printStackTrace();
		    }
  	    }	
  	    
  	    });
  	    
  	    wcancel.addActionListener(new ActionListener() 
  	    {
   	    public void actionPerformed(ActionEvent e) 
   	    {
   	    	
   	    }});	    
  	    
  	    // Opens helpDirectory/Fu09p03_1.pdf through Fun.run; with helpDirectory missing the path
  	    // becomes "N/A/Fu09p03_1.pdf".
  	    whelp.addActionListener(new ActionListener()
			{ public void actionPerformed(ActionEvent event)
				{	String[] ppp = { helpDirectory + "/"+ w_prghelp + ".pdf"};
	                 try	                  
			         { Fun.run(ppp);
			 		 } 
			         catch (Exception e) { e.printStackTrace(); };
			    }
			});
		
		p.add(whelp);		
	    p.add(promjeni);
	       
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);
		
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
				

		//Finish initializing the smai window.
		setContentPane(contentPane);

}

public void actionPerformed(ActionEvent e) 
{}
	
/**
 * For each index in p_selektirani it reads column 0 (bound to sifpart) and column 2 (bound to
 * brojobj) of that jt row. It updates the tobjekt row matching those values plus p_poduzece and
 * p_trgovina. It returns false on the first exception, which leaves earlier updates pending for
 * the caller's rollback.
 */
private boolean mje_data(String[] args, int[] p_selektirani, JTable jt, Fu09p03 parent)
     {
   	 try   {PreparedStatement stmt = null;
   	 		int i = 0;
		    int i_end = p_selektirani.length;
		    
		    // An empty selection counts as success, so the caller still commits, refreshes the
		    // parent and closes the frame.
		    if(i_end==0)
		    	return true;
		    
			for (i=0; i<i_end; i++)
	        {  
			   int yk = p_selektirani[i];
			   stmt = con.prepareStatement("update tobjekt set "+
					   						"            kanta_prijedlog  =  ?"+
				   	 						" where poduzece  = ?" +	 						                 			  
			   	                            "   and oj        = ?" +
			   	                            "   and sifpart = ?" +
			   	                            "   and brojobj = ?");
			   // A blank or non-numeric entry makes new BigDecimal throw NumberFormatException,
			   // which lands in the catch below and returns false, for example text "12a".
			   stmt.setBigDecimal(1, new BigDecimal(w_prijedlog.getText().trim()));
			   stmt.setBigDecimal(2, new BigDecimal(p_poduzece.trim()));
			   stmt.setBigDecimal(3, new BigDecimal(p_trgovina.trim()));
			   // yk is used as a row index of jt as given; each table value is converted through
			   // toString and trim, so a cell holding "  42 " binds as 42.
			   stmt.setBigDecimal(4, new BigDecimal(jt.getValueAt(yk, 0).toString().trim()));
			   stmt.setBigDecimal(5, new BigDecimal(jt.getValueAt(yk, 2).toString().trim()));
	           stmt.toString();
			   // Logs the statement text through Fun.MyDebug before execution.
			   Fun.MyDebug(stmt.toString());
	           stmt.executeUpdate();
		   
			   // Each statement is prepared and closed per row, so no statement outlives its
			   // iteration.
			   stmt.close();	        		        
			}	 																								
			return true;
       	 }
		 catch (Exception sqle)
		    {  sqle.printStackTrace();
		       System.out.println(sqle.getMessage());
		    }	 
		 return false;
     }

private boolean ctrl_sifrogr()
{
	
	return true;
}				



/**
 * Shows errmsg in Fun's error dialog, owned by this frame.
 */
private void Greska(String errmsg)
{

Fun.ErrDialog(f1,errmsg);
}


	/**
	 * Loads settings and opens a connection again, then builds a second frame. The window-close
	 * listener closes the new frame's con and this object's con.
	 */
	public void main_1(String args[], int[] p_selektirani, JTable jt, Fu09p03 parent)
    {

	    this.p_poduzece = args[0];
	    this.p_nivo = args[1];
	    this.p_skladiste = args[2];
	    this.p_trgovina = args[3];
	    this.p_godina = args[4];
	    this.p_status = args[5];
	    this.p_operater = args[6];  
	    
	    
	    
	    
	    try    {
			IniXml.IniXml();
	    }
	    catch (Exception ep)   {	    
			ep.printStackTrace();
	    }
	    
	    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");  
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        
        try    {    String databaseDriverName = dbDriver;
                   Class.forName(databaseDriverName).newInstance();
                   con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);
        }
        catch (Exception sqle)    {
                   sqle.printStackTrace();
                   System.out.println(sqle.getMessage());
        }	    
        
        
        
	      
	    // The new frame opens its own connection in its constructor, separate from the one this
	    // object just reopened; the listener closes both.
	    frame = new Fu09p03_1(args, p_selektirani, jt, parent);
	    frame.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
    	                                         try
                                            	 { ((Fu09p03_1) frame).con.close();
                                            	   con.close();
                                            	 }
		                                         catch (Exception sqle)
					                                 {  sqle.printStackTrace();
					                                    System.out.println(sqle.getMessage());
			                                         }	    
    	                                        }
        // dispose() after a successful change fires no windowClosing, only windowClosed.
        public void windowClosed(WindowEvent e) {
    	    windowClosing(e);
        }});
    	    
	    
	    // Size and centring apply only to the frame created here, not to this helper instance,
	    // which is never shown.
	    frame.setSize(700,200);
	    Fun.center(frame);
	    
        frame.setVisible(true);
    } 
	
    /**
     * The signature differs from a JVM entry point, so it runs only when called directly with the
     * parent's selection. m is never shown: its constructor's connection is closed at once, and
     * main_1 then builds the visible frame.
     */
    public static void main(String args[], int[] p_selektirani, JTable jt, Fu09p03 parent)
    {
	    Fu09p03_1 m = new Fu09p03_1(args, p_selektirani, jt, parent);
        try { if (m.con != null) m.con.close(); } catch (Exception sqle) { sqle.printStackTrace(); }
        m.main_1(args, p_selektirani, jt, parent);
     }
    
    
}

/*
 * Shows a small dialog that deletes one financing-source row from table i_tizfin, keyed by the
 * code in args[7] and the company code in args[0]. The constructor reads connection settings
 * through IniXml, opens its own JDBC connection, loads the row's name into read-only fields and
 * builds the form. The OK button checks that a name was loaded, runs the delete on the same
 * connection, asks the parent list to refresh and then disables itself. The connection stays open
 * for the whole life of the window and is closed by the window-closing listener.
 */
package hr.obradex.in.in03p01;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class In03p01_3 extends MyJFrame implements ActionListener {
	
		public String w_prghelp="In03p01_3";
        public String helpDirectory="";
     	public String databaseDirectory="";
     	public String sNameOfPdf="";
     	public String acrobatpath="";
     	public String pdfDirectory="";
     	public String dbDriver="";
     	public String dbUrl="";
     	public String dbUser="";
     	public String dbPassword="";
    	public Connection con;
    	/**
    	 * The defaults here are replaced in the constructor from args[0] to args[6]; only
    	 * w_poduzece is used afterwards, as the company filter in both the read and the delete.
    	 */
    	public String w_poduzece="0";
    	public String w_nivo="0";
    	public String w_skladiste="0";
    	public String w_trgovina="0";
    	public String w_godina="0";
    	public String w_status="0";
    	public String w_operater="";
    	protected JLabel poruka;
		public String werrmsg = "";
		public JFormattedTextField w_sifplan;
	  	public JFormattedTextField w_nazplan;
		/**
		 * Alias for this, used only while building the window.
		 */
		In03p01_3 f1;
		/**
		 * List window to refresh after a delete; it may be null, so every use is guarded.
		 */
		In03p01 parent=null;
	    JButton wok=null;
		/**
		 * args must hold at least eight entries: indexes 0 to 6 fill the w_ fields and index 7 is
		 * the source code; a shorter array throws ArrayIndexOutOfBoundsException, and a
		 * non-numeric args[7] makes Integer.parseInt throw NumberFormatException out of the
		 * constructor.
		 */
		public In03p01_3( String[] args, In03p01 prnt  ) throws  ParseException  {

				super.setTitle("Brisanje izvora financiranja");
				parent=prnt;
				f1=this;
				f1.setSize(550,240);
		       	Fun.center(f1);
		       	w_poduzece=args[0];
		       	w_nivo=args[1];
		       	w_skladiste=args[2];
		       	w_trgovina=args[3];
		       	w_godina=args[4];
		       	w_status=args[5];
		       	w_operater=args[6];
		        // Opcije citanja iz xml-a
		   		try {IniXml.IniXml();} catch (Exception ep){ep.printStackTrace();};
		   		helpDirectory        = (String) IniXml.opcije.get("helpDirectory"       , "N/A");
		   		databaseDirectory    = (String) IniXml.opcije.get("databaseDirectory"       , "N/A");
		   		pdfDirectory         = (String) IniXml.opcije.get("pdfDirectory"
		   		 ,"N/A");
		   		acrobatpath          = (String) IniXml.opcije.get("acrobatpath"         , "N/A");
		   		dbDriver             = (String) IniXml.opcije.get("dbDriver"            , "N/A");
		   		dbUrl                = (String) IniXml.opcije.get("dbUrl"               , "N/A");
		   		dbUser               = (String) IniXml.opcije.get("dbUser"              , "N/A");
		   		dbPassword           = (String) IniXml.opcije.get("dbPassword"          , "N/A");
		       try {
		    	   String databaseDriverName = dbDriver;
		    	   // Loads the configured driver class by name before DriverManager is asked for a
		    	   // connection; a failure in either step is printed and con stays null.
		    	   Class.forName(databaseDriverName).newInstance();
		    	   con = DriverManager.getConnection
		            	(
		            		dbUrl
		            		, dbUser
		            		, dbPassword
		            	);
		       } catch (Exception sqle) {
		           sqle.printStackTrace(); System.out.println(sqle.getMessage());}

		    //Close the connection when the window is closed
		    f1.addWindowListener(new WindowAdapter() {
	            public void windowClosing(WindowEvent e) {
		       	   try {
		    		   con.close();
		    		   } //Closing the connection.
		    		   catch (Exception e1){}
		        	  } });

		       
		    	// Pattern "###0" has no grouping, so code 1234 shows as "1234" rather than
		    	// "1,234", and that text is what the delete binds later.
		    	final DecimalFormat f_sifpla = new DecimalFormat("###0");
		       	// In a MaskFormatter each '*' accepts any character, so the name field takes free
		       	// text up to the mask's length.
		       	final MaskFormatter f_nazplan = new MaskFormatter("**************************************************************************************************************************************************************************");
		       	w_sifplan= new JFormattedTextField( f_sifpla );
		       	w_nazplan= new JFormattedTextField( f_nazplan );
		       		
		       	  // Example: args[7] = "7" is parsed to 7 and displayed as "7"; upd_sifplac later
		       	  // sends that displayed text, not args[7], as the key.
		       	  w_sifplan.setValue( new Integer( Integer.parseInt( args[7]) ) );
		       	  w_nazplan.setValue( new String(""));
		    	
		       	  //Create the labels
		       	  JLabel l_sifplan = new JLabel(Fun.Convert("[ifra izvora "));
		       	  JLabel l_nazplan = new JLabel (Fun.Convert("Naziv izvora "));
		       	  //Associate the labels with the text fields.
		       	  l_sifplan.setLabelFor(w_sifplan);
		       	  l_nazplan.setLabelFor(w_nazplan);
		    	  w_sifplan.setToolTipText(Fun.Convert("[ifra izvora"));
		     	  w_nazplan .setToolTipText(Fun.Convert("Naziv izvora"));
		    
		       	  w_sifplan.setColumns(5);
		       	  w_nazplan.setColumns(35);
		    	poruka = new JLabel(" ");
		           try {
		            String sql = "select * from i_tizfin "
		        	             +    "        where sifizf = ?"
		        	             +    "        and poduzece  = ?";
		            PreparedStatement   stmt_read = con.prepareStatement(sql);
		            stmt_read.setString(1, args[7]);
		            stmt_read.setString(2, w_poduzece);
		            ResultSet           rs        = stmt_read.executeQuery();
		            // At most one row is expected for a code and company; if none is found the
		            // name stays empty, so ctrl_plac will reject OK and nothing can be deleted.
		            if (rs.next()) {
		              w_nazplan.setValue(Fun.myGetString(rs,    "nazfin"));
				      } 
		            else {
		            poruka.setForeground(Color.red);
		            poruka.setText(Fun.Convert("Vrsta izvora misteriozno nestala  !! "));
		         }
		           rs.close();
		           stmt_read.close();
		         }
		          catch (Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage());}
		           // Both fields are display-only; the user can only confirm or cancel the delete,
		           // never change the key.
		           w_sifplan.setEditable(false);
		           w_nazplan.setEditable(false);
		    	
				poruka.setHorizontalAlignment(SwingConstants.CENTER);
				poruka.setForeground(Color.red);
				poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		    	//Create a panel that uses GridBagLayout.
		       	JPanel textControlsPane = new JPanel();
		       	
		       	GridBagLayout gridbag = new GridBagLayout();
		       	GridBagConstraints c = new GridBagConstraints();
		         
		       	textControlsPane.setLayout(gridbag);

		       	// Labels go in column 0 aligned right and fields in column 1 aligned left, so each
		       	// label sits next to its field.
		       	c.anchor = GridBagConstraints.EAST;
		       	c.fill = GridBagConstraints.NONE;
		       	c.weightx = 0.0;
		       	c.weighty = 0.0;
		        c.insets.top = 5;
		       	c.gridx = 0;
		       	c.gridy = 0;
		       	c.gridwidth = 1;
		       	c.gridheight = 1;
		       	gridbag.setConstraints(l_sifplan, c);
		       	textControlsPane.add(l_sifplan);
		        
		       	c.gridx = 0;
		       	c.gridy = 1;
		       	c.gridwidth = 1;
		       	c.gridheight = 1;
		       	gridbag.setConstraints(l_nazplan, c);
		       	textControlsPane.add(l_nazplan);
		        
		       	c.anchor = GridBagConstraints.WEST;
		       	c.gridx = 1;
		       	c.gridy = 0;
		       	c.gridwidth = 1;
		       	c.gridheight = 1;
		       	gridbag.setConstraints(w_sifplan, c);
		       	textControlsPane.add(w_sifplan);
		       	
		   
		         c.gridx = 1;
		       	c.gridy = 1;
		       	c.gridwidth = 1;
		       	c.gridheight = 1;
		       	gridbag.setConstraints(w_nazplan, c);
		       	textControlsPane.add(w_nazplan);
		       	// The message row spans the full width; rows 2 to 13 hold no components, so they
		       	// take no height and the message sits directly below the fields.
		       	c.gridwidth = GridBagConstraints.REMAINDER; //end row
			    c.anchor = GridBagConstraints.CENTER;
			    c.gridx = 0;
		        c.gridy = 14;
			    gridbag.setConstraints(poruka, c);
				textControlsPane.add(poruka);
		    	textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""), 
		            										  BorderFactory.createEmptyBorder(5, 5, 5, 5)));
                
	             
		    	JPanel leftPane = new JPanel();
		    	BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		    	leftPane.setLayout(leftBox);
		    	leftPane.add(textControlsPane);

		    	JPanel p = new JPanel();
		    	wok = new JButton("OK");
		     	JButton wcancel = new JButton(Fun.Convert("Clear"));
		     	JButton whelp = new JButton(Fun.Convert("Pomo}"));
		     	// Set mnemonics for buttons
			    wok.setMnemonic(KeyEvent.VK_O);
			    wcancel.setMnemonic(KeyEvent.VK_C);
			    whelp.setMnemonic(KeyEvent.VK_H);
			    wok.addActionListener(new ActionListener() {
		            public void actionPerformed(ActionEvent e) {
		                	  poruka.setText(" ");
		                	  // The delete runs only when the name check passes, and the parent is
		                	  // refreshed only when the delete reports success; on failure the
		                	  // window stays active so the user can try again.
		                	  if (ctrl_plac()){
		                		  if (!upd_sifplac()) return;
		                		  if (parent != null){
		                		  parent.pomrefresh();
		                		  }
		                		  // OK is disabled after a successful delete so the same delete
		                		  // cannot be sent twice from this window.
		                		  w_nazplan.setEnabled(false);
		                		  wok.setEnabled(false);
		                  }
		               }} );
			    wcancel.addActionListener(new ActionListener() {
			    	public void actionPerformed(ActionEvent e) {
			             clear_data();
			    	}}
			             );

			    whelp.addActionListener(new ActionListener()
			    { 
			    	public void actionPerformed(ActionEvent e) {
			    		// Help opens a PDF named after w_prghelp inside the configured help
			    		// directory; errors are only printed.
			    		String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
			    		try {
			    			Fun.run(ppp);
			    		}
			    		catch(Exception ex)
			    		{
			    		ex.printStackTrace(); 
			    		} 
	              }
				 }
			     );
			    	p.add(wok);
			    	p.add(wcancel);
			        p.add(whelp);
			         // Lays the three buttons out in one horizontal row below the form.
			         BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
			         p.setLayout(leftBox1);
			         
			         JPanel contentPane = new JPanel();
			         BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
			         contentPane.setLayout(box);
			         contentPane.add(leftPane);
			         contentPane.add(p);
			         setContentPane(contentPane);
			     	 Fun.center(this);
	       }
	
		@Override
		public void actionPerformed(ActionEvent e) {
			
		}
	
		 
	  /**
	   * Puts code 0 and an empty name in the fields. Because the name is then empty, a later OK
	   * fails ctrl_plac and sends no delete.
	   */
	  private boolean clear_data( )
	  {
		 
		  	   w_sifplan.setValue( new Integer( 0) ) ;
		  	   w_nazplan.setValue( new String("" ));
		  	   
		  	   return true;
	  }
	
	  /**
	   * The name is not edited by the user, so an empty name here means the row lookup in the
	   * constructor found nothing. Trimming makes a name made only of blanks count as empty too.
	   */
	  private boolean ctrl_plac( ) 
	  {
		  
		  	   if (w_nazplan.getText().trim().length() == 0){
		  		   w_nazplan.requestFocus(); 
		  		   poruka.setText(Fun.Convert("Naziv plana obavezan"));
		  		  return false;}
		  
		  	   
		  	   return true;}
	 /**
	  * Deletes by the trimmed text shown in the code field plus the company code. Success means
	  * only that the statement ran without an exception; the affected row count is not read, so a
	  * code that matches no row is still reported as deleted. On an exception it shows a failure
	  * message and returns false.
	  */
	 private boolean upd_sifplac(){
		    try {
		    	PreparedStatement stmt=null;
		    	stmt = con.prepareStatement(
		    		         "delete from  i_tizfin"
		    		       + "    where              sifizf  = ?"
		    		       + "     and   poduzece = ?"
		    		       );
		    		         stmt.setString(1, w_sifplan.getText().trim());
		    		         stmt.setString(2, w_poduzece);
		    		         stmt.executeUpdate();
		    		         poruka.setText("Podaci brisani ! ");
		    		         stmt.close();
		    		         return true;
		    	}
		          catch (Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage()); poruka.setText("Brisanje nije uspjelo ! "); return false;}
	           
		  
	  }

	/**
			 * Create the window and show it.
			 */
	public static void main (String args[],In03p01 prnt ) throws  ParseException {
		    
		    //Create and set up the window.
			 In03p01_3 tf = new In03p01_3(args,prnt);
			 // The constructor has already sized and centred the window, so it only has to be
			 // shown.
			 tf.setVisible(true);
			
			    }
	
}

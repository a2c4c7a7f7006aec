/*
 * Swing form that adds one product group row to table trobgrup_ok for the company and year passed
 * on the command line. The constructor reads seven arguments, loads settings through IniXml, opens
 * the shared JDBC connection and builds the form. The OK button first runs ctrl_sifrogr on the
 * code field, then ins_data, which refuses an existing code and otherwise inserts and clears the
 * form, and then calls Ok20p01.pomrefresh. The connection lives for the window's lifetime and is
 * closed when the window closes.
 */
package hr.obradex.ok.ok20p01;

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
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Ok20p01_1 extends MyJFrame implements ActionListener{
	
  /**
   * Integer format with grouping turned off, so 1234 would format as "1234" with no thousands
   * separator.
   */
  private java.text.NumberFormat cijeli_brojevi;
    
	String w_prghelp = "Ok20p01_1";
	
	/**
	 * Filled from IniXml.opcije in the constructor; any key that is missing there yields "N/A".
	 */
	String helpDirectory            = "";
	String databaseDirectory        = "";
	String sNameOfPdf               = "";
    String  acrobatpath             = "" ;
	String  pdfDirectory            = "" ;
	String  dbDriver                  = ""; 
	String  dbUrl                  = "";
	String  dbUser                  = "";
	String  dbPassword              = "";
    
    /**
     * Opened once in the constructor and used by ins_data. It stays null if the driver load or
     * connect fails, so a later prepareStatement throws, and ins_data catches that and returns
     * false.
     */
    Connection con;
	
	/**
	 * Copied from args[0] to args[6]. Only p_poduzece and p_godina reach SQL, and they are parsed
	 * with Integer.parseInt at insert time, so a non-numeric value shows up there as a caught
	 * exception.
	 */
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
    String p_operater = "";
	
	JLabel poruka;		
	String werrmsg = "";
	                  
    JFormattedTextField  w_sifrogr;
	JFormattedTextField  w_nazrogr;
	JFormattedTextField  w_sifkalo;
	JFormattedTextField  w_zalihe;
	JFormattedTextField  w_rabat;
	
   
	
	/**
	 * args must hold at least seven entries. Otherwise an index exception reaches main, which
	 * prints it, and no frame is shown.
	 */
	public Ok20p01_1(String[] args) throws  ParseException {
		
	    super.setTitle("Dodavanje nove robne grupe OK"); 
	    JFrame frame =this;
	    
		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste = args[2];
		p_trgovina  = args[3];
		p_godina    = args[4];
		p_status    = args[5];
	    p_operater  = args[6];
	
	// A settings load failure is only printed, and the reads below still run against whatever
	// opcije holds.
	try {				   
		IniXml.IniXml();
	} catch(Exception ep) {
		ep.printStackTrace();
	}
	helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
	databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");	
	pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");	 
	acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");	 
	
	 dbDriver   = IniXml.opcije.get("dbDriver", "N/A"); 
	 dbUrl      = IniXml.opcije.get("dbUrl", "N/A");
	 dbUser     = IniXml.opcije.get("dbUser", "N/A");
	 dbPassword = IniXml.opcije.get("dbPassword", "N/A");	
		 try  {
	            String databaseDriverName  = dbDriver;
	            // The driver class is loaded by name before DriverManager is asked for a
	            // connection. Any failure is printed, and con is left unset.
	            Class.forName( 	 databaseDriverName   ).newInstance();
	            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);	
	        } catch (Exception sqle ) {
	            sqle.printStackTrace();    
	            System.out.println( sqle.getMessage()); 
	        }    
	
	// Closes the shared connection when the window closes. If con was never opened, the resulting
	// exception is caught and printed.
	frame.addWindowListener(new WindowAdapter(){
		public void windowClosing(WindowEvent e) {
		try{
		 con.close();  		 
		 } catch (Exception sqle ) {  sqle.printStackTrace();   System.out.println( sqle.getMessage());	 	}	
		}
	});
	
	     cijeli_brojevi = java.text.NumberFormat.getIntegerInstance();
	     cijeli_brojevi.setGroupingUsed(false);
	                  
	    // Each '*' in the mask accepts any character, so the mask length caps how much of the name
	    // can be typed.
	    MaskFormatter mf_naziv250         = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");    
		// "###0" shows whole numbers without grouping, for example 12 as "12". "0" shows a single
		// whole number, and "##0.00" always shows two decimals, for example 5 as 5.00 in the
		// locale's separator.
		DecimalFormat sifra = new DecimalFormat("###0");
		DecimalFormat status =new DecimalFormat("0");
		DecimalFormat stopa =new DecimalFormat("##0.00");
		
	    w_sifrogr = new JFormattedTextField(sifra); 
	    w_nazrogr = new JFormattedTextField(mf_naziv250);	    
	    w_sifkalo = new JFormattedTextField(sifra);	    
	    w_zalihe = new JFormattedTextField(status);	    
	    w_rabat = new JFormattedTextField(stopa);
	      
	    // Initial values give each formatter a typed value: Integer for codes and flags, String
	    // for the name, Double for the rate. clear_data restores the same values.
	    w_sifrogr.setValue(new Integer(0)); 
	    w_nazrogr.setValue(new String("")); 
	    w_sifkalo.setValue(new Integer(0));
	    w_zalihe.setValue(new Integer(0));
	    w_rabat.setValue(new Double(0));
	    
	    JLabel l_sifrogr = new JLabel( Fun.Convert("Robna grupa      ")); 
	    JLabel l_nazrogr = new JLabel( Fun.Convert("Naziv            "));
	    JLabel l_sifkalo = new JLabel( Fun.Convert("Stopa otpisa     "));
	    JLabel l_zalihe  = new JLabel( Fun.Convert("Da li zalihe     "));
	    JLabel l_rabat   = new JLabel( Fun.Convert("Rabat            "));
	    
	    l_sifrogr.setLabelFor(w_sifrogr); 
	    l_nazrogr.setLabelFor(w_nazrogr);
	    l_sifkalo.setLabelFor(w_sifkalo);
	    l_zalihe.setLabelFor(w_zalihe);
	    l_rabat.setLabelFor(w_rabat);
	    
	    
	    w_sifrogr.setToolTipText(Fun.Convert("[ifra robne grupa"));
	    w_nazrogr.setToolTipText(Fun.Convert("Naziv robne grupe"));
	    w_sifkalo.setToolTipText(Fun.Convert("[ifra kala po kojem se vr{i otpis robe u maloprodaji"));
	    w_zalihe .setToolTipText(Fun.Convert("Da li se za tu robnu grupu u maloprodaji vode zalihe"));
	    w_rabat .setToolTipText(Fun.Convert("Rabat na robu iz te robne grupe u veleprodaji"));
	    
	    w_sifrogr.setColumns(3);
	    w_nazrogr.setColumns(35);
	    w_sifkalo.setColumns(5);
	    w_zalihe.setColumns(2);
	    w_rabat.setColumns(5);
        
	    w_sifrogr.requestFocus();
	        
        // A single space rather than empty text keeps the label's height in the layout before any
        // message appears. Red is the error colour, and ins_data switches it to green on success.
        poruka = new JLabel(" "); 
        poruka.setHorizontalAlignment(SwingConstants.CENTER); 
        poruka.setForeground( Color.red );  
        poruka.setBorder( BorderFactory.createEmptyBorder(0,0,0,0) );		
        
        JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
	    GridBagConstraints c = new GridBagConstraints();
			textControlsPane.setLayout(gridbag);
			
			// Labels go in column 0 and fields in column 1, anchored west. The name field spans
			// three columns, and the message label sits on row 14 across the remaining width,
			// centred.
			c.anchor = GridBagConstraints.WEST;
		    c.fill = GridBagConstraints.NONE;
		    c.weightx = 0.0; 
		    c.weighty = 0.0;
		    c.gridx = 0;
		    c.gridy = 0;
		    c.gridwidth = 1;
		    c.gridheight = 1;
		    gridbag.setConstraints(l_sifrogr, c);
		    textControlsPane.add(l_sifrogr);
		    
			
		    c.gridx = 0;
		    c.gridy = 1;
		    c.gridwidth = 1;
		    c.gridheight = 1;
		    gridbag.setConstraints(l_nazrogr, c);
		    textControlsPane.add(l_nazrogr);
		    
		    c.anchor = GridBagConstraints.WEST;
		    c.gridx = 1;
		    c.gridy = 0;
		    c.gridwidth = 1;
		    c.gridheight = 1;
		    gridbag.setConstraints(w_sifrogr, c);
		    textControlsPane.add(w_sifrogr); 
		    
		    c.gridx = 1;
		    c.gridy = 1;
		    c.gridwidth = 3;
		    c.gridheight = 1;
		    gridbag.setConstraints(w_nazrogr, c);
		    textControlsPane.add(w_nazrogr); 
		    
		    
			c.gridwidth = GridBagConstraints.REMAINDER;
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
		   JButton wok = new JButton("OK"); 
		   JButton wcancel = new JButton(Fun.Convert("Clear")); 
		   JButton whelp = new JButton(Fun.Convert("Pomo}")); 		   
		   wok.setMnemonic(KeyEvent.VK_O);
		   wcancel.setMnemonic(KeyEvent.VK_C);
		   whelp.setMnemonic(KeyEvent.VK_H);
		   // Validation gates the insert, but Ok20p01.pomrefresh runs whenever validation passes,
		   // whatever ins_data returns.
		   wok.addActionListener(new ActionListener() {
		        public void actionPerformed(ActionEvent e) {
		        	poruka.setText(" ");
		        	if(ctrl_sifrogr()){			        										
						ins_data();
						Ok20p01.pomrefresh();
						}
					}			        
			});
		   // Resets every field to its initial value without touching the database or the message
		   // label.
		   wcancel.addActionListener(new ActionListener() {
		        public void actionPerformed(ActionEvent e) {
		        	clear_data();
		        }			        
			});			 		 
		        whelp.addActionListener( new ActionListener() { 
		             public void actionPerformed(ActionEvent event ) {
		                 // Builds the help file path, for example helpDirectory "/help" gives
		                 // "/help/Ok20p01_1.pdf", and hands it to Fun.run.
		                 String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf"};
		                 try {
		                   Fun.run( ppp );
		                 } catch (Exception e) {e.printStackTrace();}
		             }
		          }); 		   		
		    
		   p.add(wok);     
		   p.add(wcancel); 
		   p.add(whelp);   
		   // BoxLayout along the X axis lays the three buttons out in one row.
		   BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		   p.setLayout(leftBox1);
	  
		
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
	 	contentPane.add(leftPane);		    
	    contentPane.add(p);
			
		setContentPane(contentPane);
	    
	    }
	
	
	
	/**
	 * The buttons use their own anonymous listeners, so no events reach this method from them.
	 */
	public void actionPerformed(ActionEvent e  ) {
	}
	
	
	/**
	 * Always returns true and moves focus back to the code field.
	 */
	private  boolean clear_data(){	   
		   w_sifrogr.setValue(new Integer(0)); 
		    w_nazrogr.setValue(new String("")); 
		    w_sifkalo.setValue(new Integer(0));	    
		    w_zalihe.setValue(new Integer(0));
		    w_rabat.setValue(new Double(0));
		 
		    w_sifrogr.requestFocus();  	
		return true;
	}	
		
	
	
		
	/**
	 * Checks the shown text in order: empty, exactly "0", longer than three characters. Each
	 * failure focuses the field, sets a message and returns false. For example "1234" fails the
	 * third check and "12" passes all three.
	 */
	private  boolean ctrl_sifrogr(){	
	    if ( w_sifrogr.getText().trim().length() == 0 ) {  
	    		w_sifrogr.requestFocus();     
				poruka.setText(  Fun.Convert("Unos {ifre robne grupe je obavezan") );  return false;			
			}   
	    if ( w_sifrogr.getText().trim().compareTo("0") == 0 ) {  
	    	w_sifrogr.requestFocus();     
	    	poruka.setText(  Fun.Convert("[ifra robne grupe ne mo`e biti 0 !") );  return false;			
	    	} 
	    if ( w_sifrogr.getText().trim().length() > 3 ) {  
	    	w_sifrogr.requestFocus();     
	    	poruka.setText(  Fun.Convert("[ifra robne grupe smije imati najvi{e 3 znamenke") );  return false;
	    	} 	
	return true;
	}
		
			
	
/**
 * Reads by company, year and code before inserting. If a row exists it shows a red message and
 * returns false without inserting. Otherwise it inserts company, code, name and year, shows a
 * green message and clears the form. Any exception, including a parse or null connection error, is
 * printed and gives false.
 */
private  boolean ins_data(){
			try{		
		    	PreparedStatement stmt  = con.prepareStatement("insert into trobgrup_ok (poduzece, sifrogr, nazrogr, godina) values (?,?,?,?)");
			
		    	String sql = "select * from trobgrup_ok where        poduzece = ?" +
		                                                    "   and godina   = ?" +
		                                                    "   and sifrogr  = ?" ;
		                                                   
		    	PreparedStatement stmt_read = con.prepareStatement( sql );
		    	stmt_read.setInt(1, Integer.parseInt(p_poduzece));
		    	stmt_read.setInt(2, Integer.parseInt(p_godina));
		    	// The code text is parsed again here. For example "12" binds 12, with company from
		    	// args[0] and year from args[4].
		    	stmt_read.setInt(3, Integer.parseInt(w_sifrogr.getText()));
		        ResultSet rs = stmt_read.executeQuery();
		        if ( rs.next() ){
			            poruka.setForeground( Color.red );
			            poruka.setText( Fun.Convert("Robna grupa ve} postoji !! ") );
			            stmt_read.close();
			            return false;
		        	}
				stmt.setInt(1   , Integer.parseInt(p_poduzece)); 
				stmt.setInt(2   , Integer.parseInt(w_sifrogr.getText())); 
				stmt.setString(3, w_nazrogr.getText()); 
				stmt.setInt(4   , Integer.parseInt(p_godina)); 
				// Only these four columns are written. The stock, rate and write-off fields are
				// not read by this method.
				stmt.executeUpdate();	
				poruka.setForeground( Color.green.darker()  );  
		        poruka.setText( "Podaci dodani" );
		        stmt_read.close();
		        clear_data();
		        return true;
				
			} catch (Exception sqle ) {  sqle.printStackTrace();   System.out.println( sqle.getMessage());		
			
			
			return false;
		}      
	}	
	
	
	/**
	 * Builds the frame from the command line arguments, sizes it to its contents, centres it with
	 * Fun.center and shows it. Any construction failure is only printed.
	 */
	public static void main( String[] args ) {  	                
	    try {			
	    		JFrame frame = new Ok20p01_1( args );
	    		
	    		frame.pack();  
	    	    Fun.center(frame);  
	    	    frame.setVisible( true );	    	    
	    } catch( Exception e   ) {
	    	e.printStackTrace();
	    }	
	}   	
	
	
}

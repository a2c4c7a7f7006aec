/*
 * Swing window that moves one retail issue document and its invoice from one business partner to
 * another. main copies the launch arguments into static fields, loads settings through IniXml and
 * opens the static JDBC connection that every method here shares, then builds the frame. The
 * constructor takes the issue number, invoice number and old partner code from the same arguments
 * and lays out the old and new code fields with their partner combos. OK first checks the new code
 * with citaj_sifpart, which also fetches that partner's vlapart, then asks for confirmation. On a
 * yes, ins_partner rewrites the header and item rows in one transaction and calls the parent's
 * pomrefresh.
 */
package hr.obradex.mpvp.mp41p02f;

import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;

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
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Mp41p02f_7 extends MyJFrame implements ActionListener {

	/**
	 * Integer format with grouping turned off, so a code such as 12345 shows without a separator
	 * and the field text can go straight into Long.parseLong.
	 */
	private NumberFormat cijeli_brojevi ;	
	public static String w_prghelp = "Mp08p01_7";
	public static String helpDirectory = "",databaseDirectory= "",sNameOfPdf= "",
			acrobatpath= "",pdfDirectory= "";
	public static String dbDriver= "",dbUrl= "",dbUser= "",dbPassword= "";
	/**
	 * Shared connection opened in main before the frame is built; every query and update here uses
	 * it, and closing the window closes it.
	 */
	public static Connection con;
    /**
     * Filled from args[0] to args[6] in main. They must be set before the constructor runs,
     * because the combos receive p_poduzece and the updates use p_poduzece, p_trgovina and
     * p_godina as keys.
     */
    public static String p_poduzece = "0",p_nivo = "0",p_skladiste = "0",
     p_trgovina = "0",p_godina = "0",p_status = "0"
	,p_operater = "";	
	/**
	 * Old partner code, issue number and invoice number, parsed in the constructor from args[10],
	 * args[8] and args[9].
	 */
	public int p_sifpart = 0, p_brojizd =0, p_brojfak = 0 ;
	/**
	 * Set by citaj_sifpart from the new partner's row and written to the header by ispravi_glavu,
	 * so the lookup has to run before the update.
	 */
	public int w_vlapart = 0;
	protected JLabel poruka;
	public String werrmsg = "" ;
	public JFormattedTextField  w_sifpart , w_sifpart1   ;

	
	
	public Mp41p02f_7(String[] args,Mp41p02f parent) {
		super.setTitle("Promjena partnera - OPREZNO !!!");
		setSize(500,200) ;
        Fun.center(this) ;     
      	
     	try {
  			// A missing or non-numeric argument lands in the catch, which returns before any
  			// control is created.
  			p_sifpart = Integer.parseInt(args[10].trim());		
  			p_brojizd = Integer.parseInt(args[8].trim());		
  			p_brojfak = Integer.parseInt(args[9].trim());		
        }
        catch(Exception sqle) {
  		    sqle.printStackTrace() ;
  		    System.out.println(sqle.getMessage());
          	Fun.MyDebug("greška kod čitanja parametra");		
 		    return;
        } 
     	
     	cijeli_brojevi =  NumberFormat.getIntegerInstance(); 
       	cijeli_brojevi.setGroupingUsed(false) ;      		
// we defined   W-variables ....
     	w_sifpart = new JFormattedTextField(cijeli_brojevi);  		
     	w_sifpart1 = new JFormattedTextField(cijeli_brojevi);  		
     	
  		Tpartner_Combo  Csifpart = new Tpartner_Combo (w_sifpart,15, p_poduzece) ;  		
  		Tpartner_Combo  Csifpart1 = new Tpartner_Combo (w_sifpart1,15, p_poduzece) ;  		
  		JLabel	w_sifpartLabel = new JLabel("Šifra part. stara : ");		
  		JLabel	w_sifpart1Label  = new JLabel("Šifra part. nova  : ");
  		
  		w_sifpartLabel.setLabelFor(w_sifpart);  		
  		w_sifpart1Label.setLabelFor(w_sifpart1);  		
  		
  		w_sifpart.setToolTipText("Unosi se stara šifra poslovnog partnera ");    		
  		w_sifpart1.setToolTipText("Unosi se nova šifra poslovnog partnera");    		
  		
  		w_sifpartLabel.setDisplayedMnemonic('I');  		

		// The old code is shown but can't take focus, in either the field or its combo, so only
		// the new code can be edited.
		w_sifpart.setValue(p_sifpart);
	    w_sifpart.setFocusable(false);
	    Csifpart.getComponent(0).setFocusable(false);;

 		w_sifpart.setColumns(5);
		w_sifpart1.setColumns(5);
 	    
		poruka		= new JLabel(" ");
		poruka.setHorizontalAlignment( SwingConstants.CENTER );  		
		poruka.setForeground(Color.red);
		poruka.setBorder( javax.swing.BorderFactory.createEmptyBorder( 0,0,0,0 ) );
// we will prepare TextControle	      
	    JPanel textControlsPane = new JPanel();
	    GridBagLayout gridbag = new GridBagLayout();
	    GridBagConstraints c = new GridBagConstraints();
	    textControlsPane.setLayout(gridbag);

	    // Column 0 holds the right-aligned labels; the fields and combos added next switch to WEST
	    // anchoring in columns 1 and 2.
	    c.anchor =  GridBagConstraints.EAST;
		c.insets.left = 4;
		c.insets.top = 2;
	    c.fill = GridBagConstraints.NONE;
	    c.weightx = 0.0;
	    c.weighty = 0.0;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
	    gridbag.setConstraints(w_sifpartLabel, c);
	    textControlsPane.add(w_sifpartLabel);

	    c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
	    gridbag.setConstraints(w_sifpart1Label, c);
	    textControlsPane.add(w_sifpart1Label);

	    c.anchor =  GridBagConstraints.WEST;
	    c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
	    gridbag.setConstraints(w_sifpart, c);
	    textControlsPane.add(w_sifpart);

	    c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 2;
		c.gridheight = 1;
	    gridbag.setConstraints(Csifpart, c);
	    textControlsPane.add(Csifpart);

	    c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 3;
		c.gridheight = 1;
	    gridbag.setConstraints(w_sifpart1, c);
	    textControlsPane.add(w_sifpart1);

	    c.gridx = 2;
		c.gridy = 1;
		c.gridwidth = 2;
		c.gridheight = 1;
	    gridbag.setConstraints(Csifpart1, c);
	    textControlsPane.add(Csifpart1);

	    c.gridwidth = GridBagConstraints.REMAINDER; //end row
		c.anchor  = GridBagConstraints.CENTER; 
		c.gridx = 0;
	    // Row 15 just puts the message below rows 0 and 1, because empty grid rows take no space.
	    c.gridy = 15;
	    gridbag.setConstraints(poruka, c);
	    textControlsPane.add(poruka);

	    textControlsPane.setBorder(
	                     BorderFactory.createCompoundBorder(
	                        BorderFactory.createTitledBorder(""),
	                        BorderFactory.createEmptyBorder(5,5,5,5)));
		JPanel	leftPane = new JPanel( );
	    BoxLayout leftBox = new BoxLayout(leftPane ,  BoxLayout.Y_AXIS);
	    leftPane.setLayout(leftBox);
	    
	    leftPane.add(textControlsPane);
	        
	    JPanel	p = new JPanel( );
		JButton wok   = new JButton("OK") ;
		JButton wcancel   = new JButton(Fun.Convert("Clear")) ;				
		JButton whelp   = new JButton(Fun.Convert("Pomo}"));

	    wok.setMnemonic(KeyEvent.VK_O);    
	    wcancel.setMnemonic(KeyEvent.VK_C);    
	    whelp.setMnemonic(KeyEvent.VK_H); 
	    wok.addActionListener(new ActionListener() {
	    	public void actionPerformed(ActionEvent e) {
		
		    		// Clears any earlier message. If the new code is not found, nothing more
		    		// happens here, because citaj_sifpart has already shown the error.
		    		poruka.setText(" "); 
					if ( citaj_sifpart() ) {						
			    		String tekst = "Potvrdite promjenu partnera  \n"
			    		+ "Izdatnica = " + p_brojizd + " \n"
			    		+ "Račun     = " + p_brojfak + " \n"
		    			+ "Stari partner = " + p_sifpart + " - "+ ((JFormattedTextField) Csifpart.getComponent(0)).getText().trim() + " \n"
		    			+ "Novi partner = " + w_sifpart1.getText().trim() + " - "+ ((JFormattedTextField) Csifpart1.getComponent(0)).getText().trim() + " \n";
			    		// The update runs only on a positive answer in the confirmation dialog,
			    		// which also receives the connection and the launch arguments.
			    		if (FunDialog.DaNe_Kontrola_DialogS_mono(null, tekst, con,args)) {
			    			if (ins_partner()) {
					    		poruka.setForeground(Color.green.darker());
					    		poruka.setText("Podaci promjenjeni");
					    		// After a successful change, the new-code field, its combo and OK
					    		// are locked so the same document can't be rewritten again from
					    		// this window. Clear does not unlock them.
					    		w_sifpart1.setFocusable(false);;
					    		Csifpart1.getComponent(0).setFocusable(false);;
					    		wok.setEnabled(false);;
					    		parent.pomrefresh();
			    			}
				    		else {
				    		    poruka.setForeground(Color.red);
				    		    poruka.setText(Fun.Convert("Mjenjanje neuspje{no "));			    			    	
				    		}
			    		}
			    	    else {
			    		    poruka.setForeground(Color.red);
			    		    poruka.setText(Fun.Convert("Bez potvrde nema mjenjanja "));			    			    	
			    		}
	    		}
		    }
	    	
		});

	    wcancel.addActionListener(new ActionListener() {
	    	public void actionPerformed(ActionEvent e) {
	    		// Resets both codes to zero; the message text and the OK button state are left as
	    		// they are.
	    		clear_data();
		    }
		});
        whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event)
            {
                // With helpDirectory set to /help, this builds /help/Mp08p01_7.pdf; with the N/A
                // default from main it builds N/A/Mp08p01_7.pdf.
                String[]  ppp= new String[]{helpDirectory + "/" + w_prghelp + ".pdf"};
                try{
                	Fun.run(ppp);                                    
                }
                catch (Exception e){
            		e.printStackTrace();
                }
            }
        } );

		p.add(wok );
		p.add(wcancel );
		p.add(whelp );
		BoxLayout leftBox1= new BoxLayout(p,BoxLayout.X_AXIS);
		p.setLayout(leftBox1);
	    
	    JPanel contentPane = new JPanel();
	    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
	    contentPane.setLayout(box);

	    contentPane.add(leftPane);
	    contentPane.add(p);
	 
	    setContentPane(contentPane);
	    
	}

	@Override
	public void actionPerformed(ActionEvent e) 
	{

	}
	private boolean clear_data() {
		w_sifpart.setValue(new Integer(0));		
		w_sifpart1.setValue(new Integer(0));		
		return true;
    }	
	/**
	 * Looks up the typed new code in tpartner within the current company. Non-numeric text makes
	 * parseLong throw, which takes the same path as an unknown code: red message, focus back on
	 * the new-code field, and false. On success, only vlapart is kept from the row.
	 */
	private boolean citaj_sifpart() {
	    try
	    {
	        String sql = " select * from tpartner " + 
	        " where sifpart  = ? " +  
	        "   and poduzece = ? ";

            PreparedStatement stmt_read =	con.prepareStatement(sql); 
            stmt_read.setLong(1, Long.parseLong(w_sifpart1.getText().trim()));
            stmt_read.setString(2, p_poduzece.trim());
            ResultSet rs = stmt_read.executeQuery();
	        if (rs.next()) {
	    		w_vlapart = Fun.myGetInt(rs, "vlapart");
	            rs.close();
	            stmt_read.close();
	    		return true ;
	        }	        	        
	        else {
    		    poruka.setForeground(Color.red);
    		    w_sifpart1.requestFocus() ;
    		    poruka.setText("Nova šifra partnera ne postoji !!!!");
	            rs.close();
	            stmt_read.close();
	    		return false ;
	        }
	    }
	    catch(Exception sqle) {
		    sqle.printStackTrace() ;
		    System.out.println(sqle.getMessage());
		    poruka.setForeground(Color.red);
		    w_sifpart1.requestFocus() ;
		    poruka.setText("Nova šifra partnera ne postoji !!!!");
		    Fun.MyDebug(Fun.Convert(sqle.getMessage()));				
		    return false ;
	    }
	}	

		/**
		 * Runs both updates as one unit. Auto-commit is switched off, and a false from either step
		 * becomes an exception carrying the current message text. The catch then rolls back and
		 * restores auto-commit before returning false. The header is updated before the items, so
		 * a failure in the items also undoes the header change.
		 */
		private boolean ins_partner() {
			
	  		try { 
		    	      con.setAutoCommit(false);      

		   	          if (! ispravi_glavu() )
		    		    throw new Exception(" Greska glava !! - " + poruka.getText().trim());
		   	          if (! ispravi_stavke() )
		    		    throw new Exception(" Greska stavke !! - " + poruka.getText().trim());

	        }
      	    catch(Exception sqle) {
      	    	try {
      	           	System.out.println(sqle.toString());
      	    	    System.out.println("rollback");
      	    		con.rollback();
      	     	    con.setAutoCommit(true);
      			    sqle.printStackTrace() ;
      	            System.out.println(sqle.toString());
      	    	    System.out.println("rollback");
      	    	}
      	    	catch (Exception a){}
      		    return false;	    				    				    					
        	}

      	try {
		// switching auto-commit back on commits the pending changes
      	   con.setAutoCommit(true);      
        }
        catch (Exception a) {
        	a.printStackTrace();
        	// If the commit fails, a rollback is attempted and auto-commit restored, with any
        	// further errors ignored.
        	try { con.rollback(); con.setAutoCommit(true); } catch (Exception r) {}
        	return false;
        }
        return true;
	}
		
    /**
     * Rewrites the header row selected by company, store (p_trgovina goes into sifskla), year,
     * issue number and invoice number. Besides the new code and its vlapart, kamion receives the
     * old code in parentheses; for example, old partner 123 gives (123). The update count is not
     * examined, so a match of no rows still returns true.
     */
    private boolean ispravi_glavu() {
        try
	    {
       	    PreparedStatement stmt=
       	    	    con.prepareStatement("update tizdgla_mp " +
       	    			"          set " +
       	    			"     sifpart  =  ? , " +
       	    			"     vlapart  =   ? , " +
       	    			"     kamion =   ?  " +
       	    			"where poduzece   = ? " +
       	    			    "   and sifskla   = ? " +
       	    				"   and godizd    = ? " +
       	    				"   and brojizd   = ? " +
       	    				"   and brojfak   = ? " );       	    					        	    
     	    stmt.setLong(1, Long.parseLong(w_sifpart1.getText().trim()));
     	    stmt.setInt(2, w_vlapart);
     	    stmt.setString(3, "(" + p_sifpart + ")");
     	    stmt.setString(4, p_poduzece);
     	    stmt.setString(5, p_trgovina);
     	    stmt.setString(6, p_godina);
     	    stmt.setInt(7, p_brojizd);
     	    stmt.setInt(8, p_brojfak);
     	    stmt.executeUpdate();
     	    stmt.close();
    		return true;	    				    				    					
	    }
	    catch(Exception sqle) {
		    sqle.printStackTrace() ;
		    System.out.println(sqle.getMessage());
		    return false;	    				    				    					
	    }
    }


    /**
     * Sets the new partner on every item row of the issue. Unlike the header, items are matched
     * without the invoice number.
     */
    private boolean ispravi_stavke() {
        try
	    {
       	    PreparedStatement stmt=
       	    	    con.prepareStatement("update tizdsta_mp " +
       	    			"          set " +
       	    			"     sifpart  =  ? " +
       	    			" where poduzece   = ? " +
       	    			    "   and sifskla   = ? " +
       	    				"   and godizd    = ? " +
       	    				"   and brojizd   = ? ");       	    					        	    
     	    stmt.setLong(1, Long.parseLong(w_sifpart1.getText().trim()));
     	    stmt.setString(2, p_poduzece);
     	    stmt.setString(3, p_trgovina);
     	    stmt.setString(4, p_godina);
     	    stmt.setInt(5, p_brojizd);
     	    stmt.executeUpdate();
     	    stmt.close();
    		return true;	    				    				    					
	    }
	    catch(Exception sqle) {
		    sqle.printStackTrace() ;
		    System.out.println(sqle.getMessage());
		    return false;	    				    				    					
	    }
    }

	////////////////////////////////////////////////////////////////////////
 public static void main(String[] args, Mp41p02f parent)
    
    {
		
	     // args[0] to args[6] fill the p_ fields in order. The constructor later reads args[8] to
	     // args[10] from the same array, so callers pass at least eleven entries.
	     p_poduzece = args[0]  ; 
		 p_nivo =  args[1]  ; 
		 p_skladiste =    args[2] ; 
		 p_trgovina = args[3]  ; 
		 p_godina = args[4]  ; 
		 p_status = args[5]  ; 
		 p_operater = args[6]  ;
		 
  		
 		try {
	  			// A failed settings load is only printed, and execution continues to the lookups
	  			// below.
	  			IniXml.IniXml();	        			   
				}
		   catch (Exception ep) {
			   	ep.printStackTrace();				   
		   }
// get from context ....	    	
        helpDirectory   = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory   = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory   = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath   = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver   =   IniXml.opcije.get("dbDriver", "N/A");
        dbUrl  =   IniXml.opcije.get("dbUrl", "N/A");
        dbUser =   IniXml.opcije.get("dbUser", "N/A");
        dbPassword =   IniXml.opcije.get("dbPassword", "N/A");
        
        try{
        	 String databaseDriverName =   dbDriver;
 	         // Loads the configured driver class by name before asking DriverManager for the
 	         // connection. If either step fails, the error is printed and con keeps its previous
 	         // value.
 	         Class.forName(databaseDriverName).newInstance();
             String databaseUrl        =   dbUrl;
  	
	         con = DriverManager.getConnection(databaseUrl,  dbUser, dbPassword);
        }
        catch (Exception sqle){
        	      sqle.printStackTrace() ;
        	      System.out.println(sqle.getMessage());
        }

       // The frame gets the same args array and the parent, whose pomrefresh is called after a
       // successful change.
       JFrame frame = new Mp41p02f_7(args, parent);
// close the connection when the window is closed
	    frame.addWindowListener(new WindowAdapter() {
	    	  // Closing the window closes the connection opened in main.
	    	  public void windowClosing(WindowEvent e) {
	    		    try {
	    		    	con.close();
	    		    } 
	    		    catch (Exception sqle)
	    		    {
	    		    	sqle.printStackTrace() ;
						System.out.println(sqle.getMessage());
	    		    }
	    	  }
	    	});
	    frame.setVisible(true);        
    }
    
}

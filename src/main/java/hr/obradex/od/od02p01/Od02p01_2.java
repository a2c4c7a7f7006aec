/*
 * A Swing window that edits one existing row of the tzap table, chosen by the code passed as the
 * eighth command-line argument. main copies seven context values from args, loads settings through
 * IniXml and opens the static JDBC connection before it builds the frame, because the constructor
 * reads the row's name and county through that connection. OK runs ctrl_dok, which also checks
 * that the county exists in tzupanije; only if that passes do ins_dok (the UPDATE) and
 * Od02p01.pomrefresh run. Closing the window closes the shared connection.
 */
package hr.obradex.od.od02p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tzupanije_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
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
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * The three buttons get their own anonymous listeners, and the frame itself is never registered as
 * a listener here.
 */
public class Od02p01_2 extends MyJFrame implements ActionListener {
	/**
	 * Integer-only format with grouping turned off, so 12345 would print as 12345 with no
	 * separators.
	 */
	private NumberFormat cijeli_brojevi;
	/**
	 * Base name of the help PDF, which the help button opens as helpDirectory + "/" + this +
	 * ".pdf".
	 */
	static public String   w_prghelp = "Od02p01_2";
	
	/* initialized in main() */
	static public String helpDirectory = "";
	/**
	 * Each of these is filled in main from IniXml.opcije, or set to "N/A" when the key is absent;
	 * this class reads only helpDirectory and the four db settings.
	 */
	static public String databaseDirectory = "";
	static public String sNameOfPdf  = "";
	static public String acrobatpath  = "";
	static public String pdfDirectory = "";
	static public String dbDriver = "";
	static public String dbUrl = "";
	static public String dbUser = "";
	static public String dbPassword = "";
	/**
	 * One connection shared by the constructor, ctrl_dok and ins_dok; it stays null if opening
	 * fails in main, and each use then throws inside its own try.
	 */
	static public Connection con;
	
	/**
	 * Copied from args[0] to args[6] in main; this class only assigns them.
	 */
	static public String w_poduzece = "0";
    static public String w_nivo = "0";
    static public String w_skladiste="0";
	static public String w_trgovina="0";
	static public String w_godina="0";
	static public String w_status="0";
	static public String w_operater="";
    
    /**
     * Status line: red text for errors, dark green after a successful update.
     */
    protected JLabel poruka;
    public  String werrmsg = "";
	
	/**
	 * Holds the key of the row being edited; it is set from args[7] and then made read-only.
	 */
	public JFormattedTextField w_sifzap;// Sifra poslovnice
    public JFormattedTextField w_nazzap;
    public JFormattedTextField w_zupan;
 
    /**
     * args is the same array main receives; args[7] must parse as an int, otherwise the
     * NumberFormatException leaves the constructor and is caught in main.
     */
    public Od02p01_2(String[] args) throws ParseException{
        //... Create widgets.
        super.setTitle("Mijenjanje poslovnica FINE");
        setSize(600, 200);
        Fun.center(this);
        
  	    cijeli_brojevi = NumberFormat.getIntegerInstance();   
	    cijeli_brojevi.setGroupingUsed(false);
        
        // "0" shows a county of 7 as "7"; "####0" always shows at least one digit, so a code of 0
        // shows as "0", which is the text ctrl_dok tests for.
        DecimalFormat f_zupan = new DecimalFormat("0");
        DecimalFormat f_sifra = new DecimalFormat("####0");
        
        // Fifteen '*' positions, each taking any character, so the name's text is always 15
        // positions long, padded with the placeholder character (a space by default).
        MaskFormatter f_nazzap= new MaskFormatter("***************");
        
        w_sifzap = new JFormattedTextField(f_sifra);
 	    w_nazzap = new JFormattedTextField(f_nazzap);
 	    w_zupan = new JFormattedTextField(f_zupan);
 	    
 	    // Defaults only; the code is replaced from args[7], and the name and county are replaced
 	    // by the row read below.
 	    w_sifzap.setValue(new Integer(0));
 	    w_nazzap.setValue(new String(""));
 	    w_zupan.setValue(new Integer(0));
 	    
 	    Tzupanije_Combo Csifzup = new Tzupanije_Combo(w_zupan,25);

        JLabel l_sifzap = new JLabel(Fun.Convert("[ifra poslovnice FINE : "));
        JLabel l_nazzap = new JLabel(Fun.Convert("Naziv poslovnice : "));
        JLabel l_zupan = new JLabel(Fun.Convert("Županija : "));
        l_sifzap.setLabelFor(w_sifzap);
	    l_nazzap.setLabelFor(w_nazzap);
	    l_zupan.setLabelFor(w_zupan);
	    w_sifzap.setToolTipText(Fun.Convert("[ifra poslovnice FINE"));
	    w_nazzap.setToolTipText(Fun.Convert("Naziv poslovnice"));
	    w_zupan.setToolTipText(Fun.Convert("Županija"));
	    
	    w_sifzap.setValue(new Integer(Integer.parseInt(args[7])));
	    
	    poruka=new JLabel(" ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);

        poruka.setBorder(BorderFactory
    		.createEmptyBorder(0, 0, 0, 0));
	    
	    try {
		    // The key is taken from the field's formatted text, e.g. args[7] = "42" gives "...
		    // sifzap= 42".
		    String sql = "select * from tzap where      sifzap= "  +w_sifzap.getText();
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			// Only the first row is used; if there is none, the fields keep an empty name and
			// county 0, and a red message is shown.
			if(rs.next())
			{
			    w_nazzap.setValue(new String(rs.getString("nazzap")));
	 	 	    w_zupan.setValue(new Integer(rs.getInt("zupan")));
			}
		    else 
			{
			   	poruka.setForeground(Color.red);
			   	poruka.setText(Fun.Convert("Poslovnica misteriozno nestala :)) ") );
			}
	        rs.close();
	        stmt_read.close();
		} catch(Exception sqle) {
	        sqle.printStackTrace(); System.out.println(sqle.getMessage());
		}
	    
	    // Read-only so that the key in ins_dok's WHERE clause is always the row that was loaded.
	    w_sifzap.setEditable(false);
	    
	    w_sifzap.setColumns(4);
	    w_nazzap.setColumns(20);
	    w_zupan.setColumns(4);

        // the code field is read-only, so focus passes on to the name
        w_sifzap.addFocusListener(new FocusAdapter() {

            public void focusGained(FocusEvent e) {
        		w_nazzap.requestFocus();
            }
        });//focus
	    
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        textControlsPane.setLayout(gridbag);

        // One constraints object is reused for every cell; GridBagLayout.setConstraints stores a
        // copy, so later changes to c do not move components already added.
        c.anchor = GridBagConstraints.EAST;
        c.insets.bottom = 10;
	    c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.weighty = 0.0;

        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_sifzap, c);
        textControlsPane.add(l_sifzap);

        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_nazzap, c);
        textControlsPane.add(l_nazzap);

        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_zupan, c);
        textControlsPane.add(l_zupan);
        
        /*-------------------------------------------------------------------------*/
        c.anchor = GridBagConstraints.WEST;
        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifzap, c);
        textControlsPane.add(w_sifzap);

        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_nazzap, c);
        textControlsPane.add(w_nazzap);

        c.gridx = 1;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_zupan, c);
        textControlsPane.add(w_zupan);
        
        // The county combo sits in column 2 on the county row.
        c.gridx = 2;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(Csifzup, c);
        textControlsPane.add(Csifzup);
        
        /*-------------------------------------------------------------------------*/     
        
        c.gridwidth = GridBagConstraints.REMAINDER; // kraj reda
        c.anchor= GridBagConstraints.CENTER;
        c.gridx = 0;
        // Rows 3 to 13 hold nothing, and GridBagLayout gives empty rows no height, so the message
        // appears directly under the county row.
        c.gridy = 14;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);
        
	    textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory
        		.createTitledBorder(""), BorderFactory.createEmptyBorder(5,5,5,5)));
	    //-------------------------------------------------------------------------------------
	    JPanel leftPane = new JPanel();
	    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
	    leftPane.setLayout(leftBox);
	    leftPane.add(textControlsPane);
	    //-------------------------------------------------------------------------------------
	    JPanel p = new JPanel();
	    JButton wok = new JButton("OK");
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp  = new JButton(Fun.Convert("Pomo}"));
	    wok.setMnemonic(KeyEvent.VK_O);
	    wcancel.setMnemonic(KeyEvent.VK_C);
	    whelp.setMnemonic(KeyEvent.VK_H);
	    // The message is cleared first, so only this press's result shows; pomrefresh runs after
	    // ins_dok whatever ins_dok returns.
	    wok.addActionListener(new ActionListener() {
	  	   public void actionPerformed( ActionEvent e ) {
		     poruka.setText(" ");
		     
		     if (ctrl_dok())
			 {
			    ins_dok();
				Od02p01.pomrefresh();
			 }
	  	   }
	  	});//actionPerformed
	    
	    // Clear also resets the read-only code to 0, so pressing OK afterwards stops at ctrl_dok's
	    // zero check.
	    wcancel.addActionListener(new ActionListener() {
	  	 public void actionPerformed( ActionEvent e ) {
           clear_data();  
	  	 }
	    	});//actionPerformed
	    
	    whelp.addActionListener(new ActionListener() {
	  	 public void actionPerformed( ActionEvent event ) {

		   // With no helpDirectory setting, the path becomes "N/A/Od02p01_2.pdf".
		   String[] ppp= { 
			  helpDirectory+"/"+w_prghelp+".pdf" 
		   };
		   try {
			hr.obradex.util.Fun.run(ppp);
		   } catch( Exception e ) {
			 e.printStackTrace();
		   }

	  	 }//actionPerformed
	   });
        p.add(wok);
        p.add(wcancel);
        p.add(whelp);
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
	    p.setLayout(leftBox1);
	    //-------------------------------------------------------------------------------------
	    JPanel contentPane = new JPanel ();
	    BoxLayout box = new BoxLayout (contentPane, BoxLayout.Y_AXIS);
	    contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(p);
        //...Then set the window's content pane to the top pane.
        setContentPane(contentPane);
    }
 
    @Override
	public void actionPerformed(ActionEvent e) {

    }

    /**
     * Always returns true; the focus request on the code field is passed on to the name field by
     * that field's focus listener.
     */
    private boolean clear_data() {
     
    	w_sifzap.setValue(new Integer(0));
 	    w_nazzap.setValue(new String(""));
 	    w_zupan.setValue(new Integer(0));
 	    
	    w_sifzap.requestFocus();
	    
        return true;
    }

    /**
     * Checks run in order, and the first one that fails sets the message and focus and returns
     * false, e.g. a code of "0" passes the empty check and stops at the second.
     */
    private boolean ctrl_dok() {

    	
		if (( w_sifzap.getText().trim().length() == 0 ) ) {
		    	w_sifzap.requestFocus();
				poruka.setText(Fun.Convert("Unos {ifre poslovnice je obavezan."));
                return false;
		}
		
		if ( ( w_sifzap.getText().trim().compareTo("0") == 0 ) ) {
	    	w_sifzap.requestFocus();
			poruka.setText(Fun.Convert("[ifra poslovnice ne mo`e biti 0 !"));
	        return false;
		}

		if ( (w_sifzap.getText().trim().length() > 5) ) {
	    	w_sifzap.requestFocus();
			poruka.setText(Fun.Convert("[ifra dokumenta smije imati najvi{e 5 znamenki"));
	        return false;
		}
		try {
		    // The county must exist in tzupanije; empty county text makes parseInt throw, which is
		    // caught and returns false with only a printout, so the status line stays blank.
		    String   sql = " select * from tzupanije where        sifzup  = ? ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_zupan.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			if(rs.next())
		    {
	        	;// ok
		    }
			else {
			    	poruka.setForeground(Color.red);
			    	poruka.setText("Županija ne postoji");
			    	w_zupan.requestFocus();
			    	stmt_read.close();
			        return false;
			}
		    stmt_read.close();
			
		} catch(Exception sqle) {
			sqle.printStackTrace(); System.out.println(sqle.getMessage());
			return false;
		}

		return true;
    }

    /**
     * Writes the name and county back to the row whose sifzap is the displayed code; the count
     * from executeUpdate is not read, so the green message appears whether or not a row matched.
     */
    private boolean ins_dok(){ 
		String instext;

	    try {
	        instext = " UPDATE tzap "
	                       + "       SET"
	                       + " nazzap    =  ? ,"
                           + "       zupan     =  ?  "
	                       + " where sifzap = " +w_sifzap.getText();

	        PreparedStatement stmt = con.prepareStatement(instext);
	            
	        // This is the masked text, so the stored name is the full 15 positions, padding
	        // included.
	        stmt.setString(1,w_nazzap.getText());
	        // This parse succeeds because ctrl_dok has already parsed the same text.
	        stmt.setInt(2,Integer.parseInt(w_zupan.getText())); 
		    
	        stmt.executeUpdate();
	        stmt.close();
	           	
	        poruka.setForeground(Color.green.darker());
		    poruka.setText("Podaci promijenjeni");
            return true;
		} catch(Exception sqle) {
	        sqle.printStackTrace(); System.out.println(sqle.getMessage());
	        return false;
		}

    }

    // MAIN
    public static void main(final String[] args) {
    	// args[0] to args[6] are read here outside any try; args[7] is read in the constructor, so
    	// a call with exactly seven arguments ends in the outer catch with "Error in main".
    	w_poduzece = args[0];
        w_nivo = args[1];
        w_skladiste=args[2];
		w_trgovina=args[3];
		w_godina=args[4];
		w_status=args[5];
		w_operater=args[6];
		
        try {
    		/* open ini              */
    		try {
    			// A settings load failure is only printed, and the option reads below still run.
    			IniXml.IniXml();
    		} catch (Exception ep) {
    			ep.printStackTrace();
    		} 
    		
    		helpDirectory      = IniXml.opcije.get("helpDirectory", "N/A");    		
    		databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");    		
    		pdfDirectory       = IniXml.opcije.get("pdfDirectory", "N/A");    		
    		acrobatpath        = IniXml.opcije.get("acrobatpath", "N/A");    		
    		dbDriver           = IniXml.opcije.get("dbDriver", "N/A");    		
    		dbUrl              = IniXml.opcije.get("dbUrl", "N/A");    		
    		dbUser             = IniXml.opcije.get("dbUser", "N/A");    		
    		dbPassword         = IniXml.opcije.get("dbPassword", "N/A");    		
    	
        	// database     
        	try {
	            String databaseDriverName = dbDriver;
	            // Loads the driver class named in the settings; on any failure con stays null, but
	            // the frame is still created.
	            Class.forName(databaseDriverName).newInstance();
	            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	        } catch(Exception sqle) {
	            sqle.printStackTrace(); System.out.println(sqle.getMessage());
	        }
      	  
                Od02p01_2 frame = new Od02p01_2(args);
                // The shared connection is closed when the window is closing; any error is
                // printed.
                frame.addWindowListener(new WindowAdapter () {
                	  @Override
					public void windowClosing(WindowEvent e) {
                		  try {
                			con.close();
                		  }catch(Exception sqle) {
           	                sqle.printStackTrace(); 
           	                System.out.println(sqle.getMessage());
           	            }
                	  }
                });
                
                frame.setVisible(true);
        } catch(Exception e) {
        	e.printStackTrace(); System.out.println("Error in main");
        }
    }
  
}

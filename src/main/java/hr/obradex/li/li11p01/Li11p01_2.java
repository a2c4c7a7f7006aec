/*
 * Shows a Swing form for changing the description of one existing tnamplac row, whose code arrives
 * as the eighth command-line argument. main stores the first seven arguments in static fields,
 * loads settings through IniXml and opens the static connection con before it constructs the
 * frame, because the constructor reads the row through con to prefill the description. The code
 * field is locked and passes focus on, so only the description can change. OK validates the code
 * with ctrl_kalo and writes the description with an UPDATE keyed by that code. Messages go to the
 * poruka label, and closing the window closes the connection.
 */
package hr.obradex.li.li11p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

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

public class Li11p01_2 extends MyJFrame implements ActionListener
{
	private NumberFormat cijeli_brojevi;

// varijable iz ulaza
	public static String w_prghelp    = "Li11p01_2";
	/**
	 * Set in main from the configuration, with "N/A" for any missing option.
	 */
	public static String helpDirectory="";
	public static String databaseDirectory="";
	public static String sNameOfPdf   = "";
	public static String acrobatpath  = "";
	public static String pdfDirectory ="";
	
	/**
	 * Driver class name, URL and credentials, used only in main to open con.
	 */
	public static String dbDriver  ="";
	public static String dbUrl     ="";
	public static String dbUser    ="";
	public static String dbPassword="";
	/**
	 * Must be open before the constructor runs; if opening failed it is null, and the row lookup
	 * and the update then throw inside their catch blocks.
	 */
	public static Connection con;
	
	/**
	 * Copied from args[0] to args[6] in main.
	 */
	public static String p_poduzece = "0";
	public static String p_nivo     = "0";
	public static String p_skladiste= "0";
	public static String p_trgovina = "0";
	public static String p_godina   = "0";
	public static String p_status   = "0";
	public static String p_operater = "";
	public static String p_sifnam   = "";

	/**
	 * Status line: red when the row is missing or validation fails, dark green after an update.
	 */
	protected JLabel poruka;
            public String     werrmsg="";
   	 public JFormattedTextField  w_sifnam;
   	 public JFormattedTextField  w_opis;

	
	/**
	 * args must hold at least eight entries, and args[7] is the code of the row to edit.
	 */
	public Li11p01_2(String [] args) throws ParseException
	{
		  super.setTitle("Mijenjanje vrste  namjene");
		  cijeli_brojevi  =  NumberFormat.getIntegerInstance();
		  cijeli_brojevi.setGroupingUsed(false);
				// Each '*' takes any one character, which bounds the description's length; 'U'
				// below takes one letter and turns it to upper case.
				MaskFormatter   mf_opis100 = new MaskFormatter("****************************************************************************************************");
				MaskFormatter    f_naziv3 = new MaskFormatter("UUUU");
				w_sifnam   = new JFormattedTextField(f_naziv3);
				w_opis     = new JFormattedTextField(mf_opis100);
				w_sifnam.setValue(new String(""));
				w_opis.setValue(new String(""));
				JLabel l_sifnam = new JLabel(Fun.Convert("Šifra namjene : "));
				JLabel l_opis = new JLabel(Fun.Convert("Opis : "));
			    l_sifnam.setLabelFor(w_sifnam);
			    l_opis.setLabelFor(w_opis);
			    w_sifnam.setToolTipText(Fun.Convert("Šifra namjene"));
			    w_opis.setToolTipText(Fun.Convert("Opis vrste pla}anja u Li"));
			    // The code is trimmed so it fits the four-letter mask, and it is set before the
			    // lookup because the lookup binds this field's text.
			    w_sifnam.setValue  (new String(args[7].trim()));
			    poruka      = new JLabel(" ");
			    poruka.setHorizontalAlignment(SwingConstants.CENTER);
			    poruka.setForeground(Color.red);
			    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
			        // Prefills the description from the row with this code; when no row matches,
			        // the field stays empty and a red message is shown.
			        try
			    	{
			    	   String sql =  " select * from tnamplac where "+  
                                     "     sifnam  = ?";                                 
					   PreparedStatement stmt_read = con.prepareStatement(sql);
					   stmt_read.setString(1, w_sifnam.getText());
					   ResultSet rs        = stmt_read.executeQuery();
					   if (rs.next()){ w_opis.setValue(new String(rs.getString("opis")));  
	        	                              }
					    else { poruka.setForeground(Color.red);
	                               poruka.setText(Fun.Convert("Podaci  nestali :)) ")); }
					   rs.close();
					   stmt_read.close();
					}
			    	catch(Exception sqle)
			    	{sqle.printStackTrace();
			           System.out.println(sqle.getMessage()); }
			    // Locking the code keeps the UPDATE key equal to the row that was loaded.
			    w_sifnam.setEditable(false);
                 	 w_sifnam.setColumns(4);
			    w_opis.setColumns(35);

			       // the code is read-only, so focus moves on to the description
			       w_sifnam.addFocusListener(new FocusAdapter(){
			          public void focusGained(FocusEvent e){
			              w_opis.requestFocus();
			          }
			        });
				JPanel textControlsPane = new JPanel();
				GridBagLayout gridbag = new GridBagLayout();
				GridBagConstraints c = new GridBagConstraints();
				textControlsPane.setLayout(gridbag);
				// Labels go in column 0 anchored right and fields in column 1 anchored left.
				c.anchor = GridBagConstraints.EAST;
				c.fill = GridBagConstraints.NONE;      //reset to default
				c.weightx = 0.0;                       //reset to default
				c.weighty = 0.0;			
				c.gridx = 0;
				c.gridy = 0;
				c.gridheight = 1;
				gridbag.setConstraints(l_sifnam, c);
				textControlsPane.add(l_sifnam);
				c.gridx = 0;
				c.gridy = 1;
				c.gridwidth = 1;
				c.gridheight = 1;
				gridbag.setConstraints(l_opis, c);
				textControlsPane.add(l_opis);
				c.anchor = GridBagConstraints.WEST;
				c.gridx = 1;
				c.gridy = 0;
				c.gridwidth = 1;
				c.gridheight = 1;
				gridbag.setConstraints(w_sifnam, c);
				textControlsPane.add(w_sifnam);
				c.gridx = 1;
				c.gridy = 1;
				c.gridwidth = 1;
				c.gridheight = 1;
				gridbag.setConstraints(w_opis, c);
				textControlsPane.add(w_opis);
				c.gridwidth = GridBagConstraints.REMAINDER ;
				c.anchor = GridBagConstraints.CENTER;
				c.gridx = 0;
				// Empty rows 2 to 13 take no height, so the message sits right under the
				// description and spans both columns.
				c.gridy = 14;
				gridbag.setConstraints(poruka, c);
				textControlsPane.add(poruka);
				textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				                             BorderFactory.createTitledBorder(""),
				                             BorderFactory.createEmptyBorder(5,5,5,5)));
				
		// Add panes to this panel.
		JPanel leftPane = new JPanel();
	    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
	    leftPane.setLayout(leftBox);
		
	   	leftPane.add(textControlsPane);

		JPanel p  = new JPanel();
    	JButton wok     = new JButton("OK");
    	JButton wcancel = new JButton(Fun.Convert("Clear"));
    	JButton whelp   = new JButton(Fun.Convert("Pomo}"));
    	
    	// Alt+O, Alt+C and Alt+H press OK, Clear and the help button.
    	wok.setMnemonic(KeyEvent.VK_O);
    	wcancel.setMnemonic(KeyEvent.VK_C);
    	whelp.setMnemonic(KeyEvent.VK_H);
    	
    			wok.addActionListener(new ActionListener() {
          			public void actionPerformed(ActionEvent e) 
  	      			{
						poruka.setText(" ");
                        // The result of ins_kalo is not checked, so the refresh call runs after
                        // every update attempt that passes validation.
                        if (ctrl_kalo()) {ins_kalo(); Li11p01.pomrefresh();}
                  	}
	        });
    			wcancel.addActionListener(new ActionListener() {
          			public void actionPerformed(ActionEvent e) 
  	      			{
    						clear_data();
                  	}
	        });

        whelp.addActionListener(new ActionListener(){ 
			  	public void actionPerformed(ActionEvent event)  
        		{ 
        			// The help path is the help directory plus this form's name, e.g. a missing
        			// helpDirectory option gives N/A/Li11p01_2.pdf; any exception is only printed.
        			String []ppp = {helpDirectory+"/"+ w_prghelp+".pdf"};
        			try {
        		       Fun.run(ppp);
        			}	
        			catch(Exception e){ e.printStackTrace();}
        		}
        	}
        );

    	
			p.add(wok);
			p.add(wcancel);
			p.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
   	    p.setLayout(leftBox1);		

		// Put everything together, using the content pane's BoxLayout.
	    JPanel contentPane = new JPanel();
	    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
	    contentPane.setLayout(box);
	    contentPane.add(leftPane);
	    contentPane.add(p);
	    setContentPane(contentPane);
	}

	/**
	 * The buttons use their own anonymous listeners, and this handler does nothing.
	 */
	public void actionPerformed(ActionEvent e) 	{}

	private boolean clear_data()
	{
	   // Clear leaves the locked code, which identifies the row, and empties the description.
	   w_opis.setValue(new String(""));
	   // The focus listener on the code field passes this focus straight on to the description.
	   w_sifnam.requestFocus();
	   return true;
	}

	/**
	 * Checks only for a blank code or exactly "0"; because the field cannot be edited, these
	 * checks can only reject a bad args[7].
	 */
	private boolean ctrl_kalo()    
	{
		if (w_sifnam.getText().trim().length()==0) 
				{ w_sifnam.requestFocus(); poruka.setText(Fun.Convert("Unos šifre je obavezan")); return false;  } 
		if (w_sifnam.getText().trim().compareTo("0")==0) 
				{ w_sifnam.requestFocus(); poruka.setText(Fun.Convert("Šifra ne može biti 0 !")); return false;  } 
		return true;
	}

	/**
	 * Writes the current description to the row with the locked code; the description is bound
	 * first and the code second, matching the placeholder order.
	 */
	private boolean ins_kalo()    
	{
		try {
		   PreparedStatement stmt = con.prepareStatement(" update tnamplac "+ 
		                                                 " set opis  = ?"+
		                                                 "      where sifnam  =  ?");
		    stmt.setString(1, w_opis.getText() );
		    stmt.setString(2, w_sifnam.getText() );
		    // The count of changed rows is not read, so the green message follows any update that
		    // does not throw, including one that matches no row.
		    stmt.executeUpdate();
           poruka.setForeground(Color.green.darker());
           poruka.setText("Podaci promijenjeni");
		 return true;
		 }

		  catch(Exception sqle) {sqle.printStackTrace();
		        System.out.println(sqle.getMessage());
		        return false; } 
	}
	
	
	/**
	 * Needs at least eight arguments, seven read here and args[7] in the constructor; fewer throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public static void main (String[] args) throws ParseException
	{
		
		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste= args[2];
		p_trgovina = args[3];
		p_godina   = args[4];
		p_status   = args[5];
		p_operater = args[6];
		
		try { IniXml.IniXml(); } catch (Exception ep) { ep.printStackTrace(); }
		               helpDirectory= IniXml.opcije.get("helpDirectory", "N/A");
		               databaseDirectory= IniXml.opcije.get("databaseDirectory", "N/A");
		               
		               pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		               acrobatpath  = IniXml.opcije.get("acrobatpath" , "N/A");
			           dbDriver  =IniXml.opcije.get("dbDriver"  , "N/A");
		               dbUrl     =IniXml.opcije.get("dbUrl"     , "N/A");
			           dbUser    =IniXml.opcije.get("dbUser"    , "N/A");
			           dbPassword=IniXml.opcije.get("dbPassword", "N/A");
			   try
			   {
			     String databaseDriverName = dbDriver ;
			     // load the driver that will connect Java to the database,
			     // and register it with DriverManager  
			     Class.forName(databaseDriverName).newInstance();
			      // A failed connection is only printed; the constructor's lookup then fails too,
			      // and the form opens with an empty description.
			      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			   }
			   catch(Exception sqle) {sqle.printStackTrace();
			                     System.out.println(sqle.getMessage()); }
				
		// The frame is built only after con is set, since its constructor queries the table.
		JFrame frame = new Li11p01_2(args);
		frame.addWindowListener(new WindowAdapter() {
                              // Closes the shared connection when the window is closed; if con is
                              // null, the exception is caught and printed.
                              public void windowClosing(WindowEvent e) {try {con.close();}
		                      catch(Exception sqle) {sqle.printStackTrace();
		                      System.out.println(sqle.getMessage()); }}
		});
		frame.setSize(550,200);
		Fun.center(frame);
		frame.setVisible(true);
	}  
}

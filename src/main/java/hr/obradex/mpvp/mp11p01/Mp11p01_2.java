/*
 * Builds a Swing form that renames one tmjesto row, whose code arrives as the eighth command-line
 * argument. main stores the first seven arguments in static fields, loads settings through IniXml
 * and opens the shared JDBC connection con. This has to happen before the frame is constructed,
 * because the constructor reads the row by that code to fill the name field. The code field is
 * then locked and the user edits the name. OK runs ctrl_mje and then mje_mje, which updates nazmje
 * for that code. Closing the window closes con.
 */
package hr.obradex.mpvp.mp11p01;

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
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Mp11p01_2  extends MyJFrame implements ActionListener
{
    //******************************
    // Declaration
    //******************************
	private NumberFormat cijeli_brojevi;
	/**
	 * Base name of the help PDF that the help button opens.
	 */
	public static String w_prghelp = "Mp11p01_2";
	public static String  helpDirectory = "";
	public static String  databaseDirectory = "";
	public static String  sNameOfPdf = "";
	public static String  acrobatpath = "";
    public static String  pdfDirectory = "";
	/**
	 * The four connection settings are read from IniXml in main and used once to open con.
	 */
	public static String dbDriver ="";
	public static String dbUrl ="";
	public static String dbUser ="";
	public static String dbPassword ="";
	/**
	 * Used both by the constructor's lookup and by mje_mje, so it has to be open before new
	 * Mp11p01_2 runs.
	 */
	public static Connection con;
    /**
     * This field and the next six are overwritten in main from args[0] to args[6].
     */
    public static String w_poduzece ="0";
    public static String w_nivo ="0";
    public static String w_skladiste ="0";
    public static String w_trgovina ="0";
    public static String w_godina ="0";
    public static String w_status ="0";
    public static String w_operater ="";
    protected JLabel poruka;
    public String werrmsg ="";
    public JFormattedTextField w_sifmje ;
    public JFormattedTextField w_nazmje ;
    //******************************
    // Constructor
    //******************************

    public Mp11p01_2(final String[] args) {
        super.setTitle("Mijenjanje mjesta");
        //**********************************************
        // Create text fields and integer formatter
        //**********************************************
	
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		// With grouping off, the code shows as plain digits, so ctrl_mje's length check and
		// Integer.parseInt in mje_mje both see digits only.
		cijeli_brojevi.setGroupingUsed(false);
		w_sifmje = new JFormattedTextField(cijeli_brojevi);
		w_nazmje = new JFormattedTextField();

		w_sifmje.setValue(new Integer(0));
        w_nazmje.setValue(new String(""));

      	JLabel l_sifmje = new JLabel(Fun.Convert("[ifra mjesta"));
		JLabel l_nazmje = new JLabel(Fun.Convert("Naziv mjesta"));

     	l_sifmje.setLabelFor(w_sifmje);
     	l_nazmje.setLabelFor(w_nazmje);

     	w_sifmje.setToolTipText(Fun.Convert("[ifra"));
     	w_nazmje.setToolTipText(Fun.Convert("Naziv mjesta"));

     	// Replaces the initial 0 with the requested code; a non-numeric args[7] throws
     	// NumberFormatException here, before any window exists.
     	w_sifmje.setValue(new Integer(Integer.parseInt(args[7])));

    	// The message label must exist before the lookup below can report a missing record.
    	poruka = new JLabel(" ");
    	poruka.setHorizontalAlignment(JLabel.CENTER);
    	poruka.setForeground(Color.red);
       poruka.setBorder(BorderFactory.createEmptyBorder(0, //top
                                                     	 0, //left
                                               		 0, //bottom
                                               		 0));//right
     	
        // Fills the name field from the stored row, so the user starts editing from the current
        // name.
        try {
        	String sql = "select * from tmjesto where sifmje = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1,Integer.parseInt(args[7]));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next())
			{
        		// Column 2 is read as the name, matching the column order the insert form uses.
        		w_nazmje.setValue(rs.getString(2));
			}    
			else
			{
    			// A missing row leaves the name field empty and shows a red message; the form
    			// still opens.
    			poruka.setForeground(Color.red);
		   		poruka.setText(Fun.Convert("Mjesto misteriozno nestalo :)) "));
			}
       		rs.close();
			stmt_read.close();
	} catch(Exception sqle) {
	        // The exception text itself is shown in the form, which is unlike the insert form.
	        poruka.setText(sqle.toString());
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	}
   	
     	// Locking the code keeps the WHERE key of the update equal to the row that was loaded.
     	w_sifmje.setEditable(false);
        w_sifmje.setColumns(5);
    	w_nazmje.setColumns(35);
    	
    	JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        textControlsPane.setLayout(gridbag);

      	// One constraints object is reused for every cell, and each setting stays until it is
      	// changed; the labels in column 0 are anchored EAST.
      	c.anchor = GridBagConstraints.EAST;
      	c.fill = GridBagConstraints.NONE;   //reset to default
      	c.weightx = 0.0;                    //reset to default
      	c.weighty = 0.0;	                  //reset to default
    	c.gridx = 0;
        c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
 	 	gridbag.setConstraints(l_sifmje, c);
    	textControlsPane.add(l_sifmje);

      	c.gridx = 0;
     	c.gridy = 1;
     	c.gridwidth = 1;
     	c.gridheight = 1;
	    gridbag.setConstraints(l_nazmje, c);
 	   	textControlsPane.add(l_nazmje);

      	// From here on both fields in column 1 are anchored WEST.
      	c.anchor = GridBagConstraints.WEST;
      	c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
 	 	gridbag.setConstraints(w_sifmje, c);
    	textControlsPane.add(w_sifmje);

      	c.gridx = 1;
     	c.gridy = 1;
     	c.gridwidth = 1;
     	c.gridheight = 1;
	    gridbag.setConstraints(w_nazmje, c);
 	   	textControlsPane.add(w_nazmje);

        {
   	   		// Empty rows 2 to 13 take no height in GridBagLayout, so the message appears right
   	   		// under the name row, spanning both columns.
   	   		c.gridwidth = GridBagConstraints.REMAINDER;
   	   		c.anchor = GridBagConstraints.CENTER;
   	   		c.gridx = 0;
   	   		c.gridy = 14;
    	   	gridbag.setConstraints(poruka, c);
   	   		textControlsPane.add(poruka);
        }
       textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                       BorderFactory.createTitledBorder(""),
                                       BorderFactory.createEmptyBorder(5,5,5,5)));
        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane); 

    	JPanel p = new JPanel();
    	JButton wok     = new JButton("OK");
    	JButton wcancel = new JButton(Fun.Convert("Clear"));
    	JButton whelp   = new JButton(Fun.Convert("Pomo}"));
   	 	wok.setMnemonic(KeyEvent.VK_O);
   	 	wcancel.setMnemonic(KeyEvent.VK_C);
   	 	whelp.setMnemonic(KeyEvent.VK_H);
			wok.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
			    	poruka.setText(" ");
			    	// pomrefresh runs only when mje_mje succeeds, so the list is refreshed only
			    	// after the rename was saved.
			    	if (ctrl_mje()) {
						if (mje_mje()) {
                        Mp11p01.pomrefresh(); 
						}
	 	 	 	 	}
   		  		}	
			});
   		 	// Clear also resets the locked code field to 0, so a later OK stops at ctrl_mje's zero
   		 	// check.
   		 	wcancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
  			 		clear_data();
   		  		}
			});
   		 	whelp.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
	  				String[] ppp =
    	        	{ helpDirectory + "/" + w_prghelp + ".pdf"
        	     	};
            	 	try
     	        	{
        		    	Fun.run(ppp); 
        	    	}
            		catch(Exception ecp) 
            		{
            			ecp.printStackTrace();
            		}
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

    	// Now set the content pane.
    	setContentPane(contentPane);
	}
    //******************************
    // actionPerformed
    //******************************
    public void actionPerformed(ActionEvent e)
    	{ 
    	}	
   
    /**
     * Puts both fields back to 0 and ""; the true return value is not read.
     */
    private boolean clear_data() 
    {
		w_sifmje.setValue(new Integer(0));
        w_nazmje.setValue(new String(""));
        return true;	
    }
    /**
     * The same three code rules as the insert form: not empty, not "0", at most five characters;
     * focus returns to the code field at the first failure.
     */
    private boolean ctrl_mje() 
    {

 	 	if ((w_sifmje.getText().trim().length() == 0)) {
			w_sifmje.requestFocus();
	   		poruka.setText(Fun.Convert("Unos mjesta je obavezan."));
			return false;
		}
 	 	if ((w_sifmje.getText().trim().compareTo("0") == 0)) {
			w_sifmje.requestFocus();
	   		poruka.setText(Fun.Convert("[ifra mjesta ne smije biti 0."));
			return false;
		}
    	if(w_sifmje.getText().trim().length()>5) {
			w_sifmje.requestFocus();
	   		poruka.setText(Fun.Convert("[ifra mjesta smije imati najvi{e 5 znamenaka"));
			return false;
    	}
    	return true;
	}  
    /**
     * Writes the edited name for the locked code and returns true if executeUpdate does not throw;
     * the number of rows changed is not checked, so a code with no row still returns true.
     */
    private boolean mje_mje() 
    {
        PreparedStatement stmt;
    	try {
        	stmt = con.prepareStatement("UPDATE tmjesto " +
                       "       SET nazmje =  ? " +
                       " WHERE sifmje =    ?");

       	 	stmt.setString(1,w_nazmje.getText());
       	 	// The text is trimmed before parsing here, while ctrl_mje has already checked the
       	 	// trimmed length.
       	 	stmt.setInt(2,Integer.parseInt(w_sifmje.getText().trim()));
			stmt.executeUpdate();
            stmt.close();
			return true;
    	} catch(Exception sqle) {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	        poruka.setText(sqle.toString());
        	return false;
        }
    }
    //********************************************************************
    // main method - reads the settings, connects to the database;
    //               creates the Mp11p01_2 frame and shows it
    //********************************************************************
    public static void main(final String[] args)
       {
              // Eight arguments are needed in all: these seven plus args[7], which the constructor
              // reads.
              w_poduzece = args[0];
              w_nivo = args[1];
              w_skladiste = args[2];
              w_trgovina = args[3];
              w_godina = args[4];
              w_status = args[5];
              w_operater = args[6];


              try
              {
                  // IniXml.IniXml must run before opcije is read; if it throws, the error is
                  // printed and the gets below still run with "N/A" passed as the default.
                  IniXml.IniXml();
              }
              catch(Exception ep)
              {
                  ep.printStackTrace();
              }
              helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
              databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
              pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
              acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
              dbDriver = IniXml.opcije.get("dbDriver","N/A");
              dbUrl = IniXml.opcije.get("dbUrl","N/A");
              dbUser = IniXml.opcije.get("dbUser","N/A");
              dbPassword = IniXml.opcije.get("dbPassword","N/A");

                try
                {
                   String databaseDriverName = dbDriver;
                   // Loads the JDBC driver class by the name from the settings, so DriverManager
                   // can find it.
                   Class.forName(databaseDriverName).newInstance();
 		           // If connecting fails, con stays null, and the constructor's lookup then fails
 		           // inside its own try and shows the exception text.
 		           con = DriverManager.getConnection(dbUrl,
                             dbUser,
                             dbPassword);

                }
                catch(Exception sqle)
                {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }

                     //Create and set up the window.
		        JFrame frame = 
		        	new Mp11p01_2(args);
		        	
        		// The shared connection is closed when the user closes the window.
        		frame.addWindowListener(new WindowAdapter() 
        		{
            		public void windowClosing(WindowEvent e) 
            		{ 
            			try 
            			{
            				con.close();
            			}
            			catch(Exception sqle)
            			{
            				sqle.printStackTrace();
            				System.out.println(sqle.getMessage());
            			}
            		}
        		});

                ///Display the window.
		        frame.pack();
		        // pack runs first, so the frame has its final size before Fun.center is called.
		        Fun.center(frame);
		        frame.setVisible(true);
       }


}

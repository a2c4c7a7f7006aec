/*
 * Builds a small Swing form that adds one row to tmjesto. The form has an integer code field
 * limited to five digits, a free-text name field, OK, Clear and help buttons, and a message label
 * for feedback. main copies seven command-line arguments into static fields, loads settings
 * through IniXml, and opens a JDBC connection into the shared static con before it builds and
 * shows the frame. OK validates the code in ctrl_mje, then ins_mje checks for an existing row and
 * inserts, and Mp11p01.pomrefresh is called afterwards. Closing the window closes con.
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

/**
 * The settings and the connection are static, so they belong to the class rather than the frame;
 * main fills them before the frame is built.
 */
public class Mp11p01_1  extends MyJFrame implements ActionListener
{
    //******************************
    // Declaration
    //******************************
	private NumberFormat cijeli_brojevi;
	/**
	 * Base name of the help PDF that the help button opens.
	 */
	public static String w_prghelp = "Mp11p01_1";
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
	 * The one connection used by ins_mje; main opens it and the window-closing listener closes it.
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
    /**
     * Red for validation and lookup errors, dark green after a successful insert.
     */
    protected JLabel poruka;
    public String werrmsg ="";
    public JFormattedTextField w_sifmje ;
    public JFormattedTextField w_nazmje ;
    //******************************
    // Constructor
    //******************************

    public Mp11p01_1() {
    	
        super.setTitle("Dodavanje mjesta");
        //**********************************************
        // Create text fields and integer formatter
        //**********************************************
	
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		// With grouping off, 12345 shows as "12345" and not with a separator, so ctrl_mje's length
		// check counts digits only and Integer.parseInt in ins_mje can read the text.
		cijeli_brojevi.setGroupingUsed(false);
		w_sifmje = new JFormattedTextField(cijeli_brojevi);
		w_nazmje = new JFormattedTextField();

		// Starts at 0, which ctrl_mje rejects, so the user has to type a code before OK does
		// anything.
		w_sifmje.setValue(new Integer(0));
        w_nazmje.setValue(new String(""));

      	JLabel l_sifmje = new JLabel(Fun.Convert("[ifra"));
	    JLabel l_nazmje = new JLabel(Fun.Convert("Naziv mjesta"));

     	l_sifmje.setLabelFor(w_sifmje);
     	l_nazmje.setLabelFor(w_nazmje);

     	w_sifmje.setToolTipText(Fun.Convert("[ifra mjesta"));
     	w_nazmje.setToolTipText(Fun.Convert("Naziv mjesta"));

     	w_sifmje.setColumns(5);
    	w_nazmje.setColumns(35);

    	// A single space instead of an empty string keeps the label's height, so the form does not
    	// resize when a message appears.
    	poruka = new JLabel(" ");
    	poruka.setHorizontalAlignment(JLabel.CENTER);
    	poruka.setForeground(Color.red);
	
       poruka.setBorder(BorderFactory.createEmptyBorder(0, //top
                                                     	 0, //left
                                               		 0, //bottom
                                               		 0));//right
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

      	// From here on both fields in column 1 are anchored WEST, and the rows match the labels
      	// above.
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
   	   		// Rows 2 to 13 hold no components and GridBagLayout gives empty rows no height, so row
   	   		// 14 sits directly under the name row; REMAINDER spans it across both columns.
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
			    	// Mp11p01.pomrefresh runs whenever ctrl_mje passes, because the result of
			    	// ins_mje is not checked.
			    	if (ctrl_mje()) {
   			    		ins_mje();
                        Mp11p01.pomrefresh(); 
	 	 	 	 	}
   		  		}	
			});
   		 	wcancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
  			 		clear_data();
   		  		}
			});
   		 	whelp.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
	  				// With helpDirectory "help" the path becomes "help/Mp11p01_1.pdf", passed as a
	  				// one-element array to Fun.run.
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
     * Puts both fields back to their starting values; the true return value is not read by the
     * Clear listener.
     */
    private boolean clear_data() 
    {
		w_sifmje.setValue(new Integer(0));
        w_nazmje.setValue(new String(""));
        return true;	
    }
    /**
     * Checks only the code text and puts focus back on the code field at the first failed rule.
     * For example, "0" fails, "123456" fails with six characters, and "12345" passes.
     */
    private boolean ctrl_mje() 
    {

 	 	// Whitespace-only text counts as empty because of trim.
 	 	if ((w_sifmje.getText().trim().length() == 0)) {
			w_sifmje.requestFocus();
	   		poruka.setText(Fun.Convert("Unos {ifre mjesta je obavezan"));
			return false;
		}
 	 	// This compares the exact trimmed text to "0".
 	 	if ((w_sifmje.getText().trim().compareTo("0") == 0)) {
			w_sifmje.requestFocus();
	   		poruka.setText(Fun.Convert("[ifra mjesta ne mo`e biti 0 !"));
			return false;
		}
    	// More than five characters is rejected before the text ever reaches Integer.parseInt.
    	if(w_sifmje.getText().trim().length()>5) {
			w_sifmje.requestFocus();
	   		poruka.setText(Fun.Convert("[ifra mjesta smije imati najvi{e 5 znamenaka"));
			return false;
    	}
    	return true;
	}  
    /**
     * Returns true only when a new row was written; a duplicate code or any exception returns
     * false.
     */
    private boolean ins_mje() 
    {
        PreparedStatement stmt_read;
	    PreparedStatement stmt;
        try {
        	// No column list is given, so the table's columns must be the code first and the name
        	// second.
        	stmt = con.prepareStatement("insert into tmjesto values (?,?)");

            String sql = "select * from tmjesto where  sifmje = ?";
            stmt_read = con.prepareStatement(sql);
            // Text that is not a number makes parseInt throw, which lands in the catch below.
            stmt_read.setInt(1,Integer.parseInt(w_sifmje.getText()));
			ResultSet rs = stmt_read.executeQuery();
			// Any row with the same code stops the insert, so codes stay unique through this form.
			if (rs.next())
			{
    			poruka.setForeground(Color.red);
		   		poruka.setText(Fun.Convert("Mjesto ve} postoji u bazi podataka."));
    			stmt_read.close();
	   			return false;
			}
       	 	stmt.setInt(1,Integer.parseInt(w_sifmje.getText()));
			stmt.setString(2,w_nazmje.getText());
			stmt.executeUpdate();
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");
			
            stmt_read.close();
			// Clearing after success leaves the green message visible while the fields reset for
			// the next entry.
			clear_data();
			return true;
    	} catch(Exception sqle) {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
        	return false;
        }
    }
    //********************************************************************
    // main method - reads the settings, connects to the database;
    //               creates the Mp11p01_1 frame and shows it
    //********************************************************************
    public static void main(String[] args)
       {
              // At least seven arguments are required, or this reads past the end of args.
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
		            // If loading or connecting fails, the error is printed, con stays null, and
		            // the window still opens.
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
		        	new Mp11p01_1();
		        	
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

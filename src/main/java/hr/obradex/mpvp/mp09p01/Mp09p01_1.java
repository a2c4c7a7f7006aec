/*
 * Shows a Swing form with a numeric code field and a name field, checks the code when OK is
 * pressed, and inserts a new row into tzupanije through a JDBC connection held in a static field.
 * main fills the static context fields from args[0] to args[6], loads settings through IniXml and
 * opens the connection, and only then builds and shows the frame, so the connection must exist
 * before any button is pressed. OK runs ctrl_zup, then ins_zup, then Mp09p01.pomrefresh. The label
 * poruka shows validation messages and the duplicate or success result. Closing the window closes
 * the shared connection.
 */
package hr.obradex.mpvp.mp09p01;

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
 * Frame for adding one row to tzupanije (code and name); OK validates, inserts, then calls Mp09p01.pomrefresh().
 */
public class Mp09p01_1  extends MyJFrame implements ActionListener
{
	/**
	 * Integer-only format with grouping turned off, so the field text stays plain digits (1234
	 * shows as "1234", not "1,234"); the length check in ctrl_zup counts these characters.
	 */
	private NumberFormat cijeli_brojevi;
	/**
	 * Base name of the help file; the help button builds helpDirectory + "/" + this + ".pdf".
	 */
	public static String w_prghelp = "Mp09p01_1";
	public static String  helpDirectory = "";
	public static String  databaseDirectory = "";
	public static String  sNameOfPdf = "";
	public static String  acrobatpath = "";
    public static String  pdfDirectory = "";
	public static String dbDriver ="";
	public static String dbUrl ="";
	public static String dbUser ="";
	public static String dbPassword ="";
	/**
	 * Opened once in main, used by ins_zup and closed by the window listener; being static, it is
	 * shared by every instance of this frame.
	 */
	public static Connection con;
    /**
     * Filled by main from args[0] to args[6], in the order of these fields.
     */
    public static String w_poduzece ="0";
    public static String w_nivo ="0";
    public static String w_skladiste ="0";
    public static String w_trgovina ="0";
    public static String w_godina ="0";
    public static String w_status ="0";
    public static String w_operater ="";
    /**
     * Status line under the fields: red for errors and dark green after a successful insert.
     */
    protected JLabel poruka;
    public String werrmsg ="";
    public JFormattedTextField w_sifzup ;
    public JFormattedTextField w_nazzup ;

    public Mp09p01_1() {
    	
        super.setTitle(Fun.Convert("Dodavanje `upanije"));
	
		// Grouping is turned off before the format is given to the field, so the field never shows
		// separators.
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		w_sifzup = new JFormattedTextField(cijeli_brojevi);
		w_nazzup = new JFormattedTextField();

		// Both fields get a value before first display; the code starts at 0, which ctrl_zup
		// refuses, so the user must type a code.
		w_sifzup.setValue(new Integer(0));
        w_nazzup.setValue(new String(""));

      	JLabel l_sifzup = new JLabel(Fun.Convert("[ifra"));
	    JLabel l_nazzup = new JLabel(Fun.Convert("Naziv `upanije"));

     	l_sifzup.setLabelFor(w_sifzup);
     	l_nazzup.setLabelFor(w_nazzup);

     	w_sifzup.setToolTipText(Fun.Convert("[ifra `upanije"));
     	w_nazzup.setToolTipText(Fun.Convert("Naziv `upanije"));

     	w_sifzup.setColumns(5);
    	w_nazzup.setColumns(35);

    	// A single space rather than an empty string keeps the label's height, so the layout does
    	// not jump when a message appears.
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

      	// Column 0 holds the labels, anchored right, and column 1 the fields, anchored left, so
      	// each label sits next to its field.
      	c.anchor = GridBagConstraints.EAST;
      	c.fill = GridBagConstraints.NONE;   //reset to default
      	c.weightx = 0.0;                    //reset to default
      	c.weighty = 0.0;	                  //reset to default
    	c.gridx = 0;
        c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
 	 	gridbag.setConstraints(l_sifzup, c);
    	textControlsPane.add(l_sifzup);

      	c.gridx = 0;
     	c.gridy = 1;
     	c.gridwidth = 1;
     	c.gridheight = 1;
	    gridbag.setConstraints(l_nazzup, c);
 	   	textControlsPane.add(l_nazzup);

      	c.anchor = GridBagConstraints.WEST;
      	c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
 	 	gridbag.setConstraints(w_sifzup, c);
    	textControlsPane.add(w_sifzup);

      	c.gridx = 1;
     	c.gridy = 1;
     	c.gridwidth = 1;
     	c.gridheight = 1;
	    gridbag.setConstraints(w_nazzup, c);
 	   	textControlsPane.add(w_nazzup);

        {
   	   		// REMAINDER with gridx 0 lets the message span both columns. gridy 14 only has to be
   	   		// larger than the field rows, since GridBagLayout does not reserve space for empty
   	   		// rows.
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
			// Only a code that passes ctrl_zup reaches the insert. pomrefresh is called after
			// ins_zup whatever ins_zup returns.
			wok.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
			    	// Clears the previous message so an old error is not left on screen next to a
			    	// new result.
			    	poruka.setText(" ");
			    	if (ctrl_zup()) {
   			    		ins_zup();
                        Mp09p01.pomrefresh(); 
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
	  				// The help path is built at click time, so it uses the helpDirectory that main
	  				// read from the settings.
	  				String[] ppp =
    	        	{ helpDirectory + "/" + w_prghelp + ".pdf"
        	     	};
            	 	try
     	        	{
        		    	Fun.run(ppp); 
        	    	}
            		catch(Exception ecp) 
            		{
            			// A failure to open help is only printed to the console; the form stays as
            			// it is.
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

    	setContentPane(contentPane);
	}
    /**
     * Empty body that satisfies ActionListener; each button has its own anonymous listener.
     */
    public void actionPerformed(ActionEvent e)
    	{ 
    	}	
   
    /**
     * Puts the fields back to their starting values (code 0, empty name); it always returns true.
     */
    private boolean clear_data() 
    {
		w_sifzup.setValue(new Integer(0));
        w_nazzup.setValue(new String(""));
        return true;	
    }
    /**
     * Checks the trimmed code text in order: empty, exactly "0", longer than 3 characters. The
     * first failure focuses the code field, writes the message and returns false. Example: "12"
     * passes and "1234" fails the length check. The name is not checked.
     */
    private boolean ctrl_zup() 
    {

 	 	if ((w_sifzup.getText().trim().length() == 0)) {
			w_sifzup.requestFocus();
	   		poruka.setText(Fun.Convert("Unos {ifre `upanije je obavezan"));
			return false;
		}
 	 	if ((w_sifzup.getText().trim().compareTo("0") == 0)) {
			w_sifzup.requestFocus();
	   		poruka.setText(Fun.Convert("[ifra `upanije ne mo`e biti 0 !"));
			return false;
		}
    	// The three-character limit allows codes up to 999.
    	if(w_sifzup.getText().trim().length()>3) {
			w_sifzup.requestFocus();
	   		poruka.setText(Fun.Convert("[ifra `upanije smije imati najvi{e 3 znamenke"));
			return false;
    	}
    	return true;
	}  
    private boolean ins_zup() 
    {
        PreparedStatement stmt_read;
	    PreparedStatement stmt;
        try {
        	// Positional insert: the values go into the table's columns in table order, code first
        	// and name second.
        	stmt = con.prepareStatement("insert into tzupanije values (?,?)");

            // Looks for an existing row with the same code before inserting, so a duplicate is
            // refused with a message instead of being attempted.
            String sql = "select * from tzupanije where  sifzup = ?";
            stmt_read = con.prepareStatement(sql);
            // Integer.parseInt reads the raw field text. Text that is not a number throws, which
            // lands in the catch below and returns false.
            stmt_read.setInt(1,Integer.parseInt(w_sifzup.getText()));
			ResultSet rs = stmt_read.executeQuery();
			// A matching row means the code is taken: show the message in red and return false
			// without inserting.
			if (rs.next())
			{
    			poruka.setForeground(Color.red);
		   		poruka.setText(Fun.Convert("@upanija ve} postoji u bazi podataka."));
    			stmt_read.close();
	   			return false;
			}
       	 	stmt.setInt(1,Integer.parseInt(w_sifzup.getText()));
			stmt.setString(2,w_nazzup.getText());
			stmt.executeUpdate();
			// Success switches the label to dark green.
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");
			
            stmt_read.close();
			// Clearing after the insert readies the form for the next county.
			clear_data();
			return true;
    	} catch(Exception sqle) {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
        	return false;
        }
    }
    /**
     * Needs at least seven arguments; fewer throws ArrayIndexOutOfBoundsException before any
     * window is built.
     */
    public static void main(String[] args)
       {
              w_poduzece = args[0];
              w_nivo = args[1];
              w_skladiste = args[2];
              w_trgovina = args[3];
              w_godina = args[4];
              w_status = args[5];
              w_operater = args[6];
              try
               {
                   // A failed settings load is only printed. The reads below still run, each with
                   // "N/A" as its default.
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
                   // Loads the driver class named in the settings, then connects. If this fails,
                   // con stays null and the frame still opens.
                   Class.forName(databaseDriverName).newInstance();
		            con = DriverManager.getConnection(dbUrl,
                                                  dbUser,
                                                  dbPassword);

                }
                catch(Exception sqle)
                {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }

		        JFrame frame = 
		        	new Mp09p01_1();
		        	
        		// Closing the window also closes the static connection; errors are only printed.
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

		        // pack sizes the frame from its components before Fun.center gets the frame, and
		        // it is shown last.
		        frame.pack();
		        Fun.center(frame);
		        frame.setVisible(true);
       }


}

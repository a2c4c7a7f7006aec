/*
 * Opens a window for changing the name of one product group row in trobgrup_ok, keyed by company,
 * year and group code. main copies the first seven command-line arguments into static fields,
 * loads settings through IniXml and opens the shared static JDBC connection. Only then does it
 * build the frame, because the constructor reads the group row through that connection, using the
 * eighth argument as the code. Pressing OK checks the read-only code, rewrites nazrogr if the row
 * still exists and then calls Ok20p01.pomrefresh; closing the window closes the connection.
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
import java.sql.Statement;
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

/**
 * Implements ActionListener with an empty handler; each button registers its own anonymous
 * listener instead.
 */
public class Ok20p01_2 extends MyJFrame
	implements ActionListener {

	private NumberFormat cijeli_brojevi;

	public static String w_prghelp = "Ok20p01_2";
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";

	/**
	 * Connection settings are filled in main; con is opened once there and shared by the
	 * constructor, mje_data and the window-closing handler.
	 */
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	public static Connection con;

	/**
	 * Session parameters are copied from args[0] to args[6] in main; only p_poduzece and p_godina
	 * are read here, bound as strings to the poduzece and godina columns.
	 */
	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";
	
	/**
	 * Status line below the fields: red for errors, dark green after a successful update.
	 */
	protected JLabel poruka;
	public String werrmsg = "";

	public JFormattedTextField
	w_sifrogr,
	w_nazrogr,
	w_sifkalo,
	w_zalihe,
	w_rabat;
	

	public Ok20p01_2(String[] args) throws ParseException {

		super.setTitle("Mijenjanje robne grupe OK");	
		
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		// Each * in a MaskFormatter mask accepts any character, so the mask's length caps how long
		// the name can be.
		MaskFormatter
		mf_naziv250		=	new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************"); 

		// The pattern has no grouping separator, so code 1234 is shown as "1234" and not "1,234",
		// which the four-character check in ctrl_sifrogr relies on.
		DecimalFormat
		sifra 			=	new DecimalFormat("###0");
		DecimalFormat
		status 			=	new DecimalFormat("0");
		DecimalFormat  stopa			=	new DecimalFormat("##0.00");
		
		w_sifrogr		=	new JFormattedTextField(sifra);
		w_nazrogr		=	new JFormattedTextField(mf_naziv250);
		w_sifkalo	    = 	new JFormattedTextField(sifra);
		w_zalihe		=	new JFormattedTextField(status);
		w_rabat		    =	new JFormattedTextField(stopa);

		w_sifrogr.setValue(new Integer(0));
		w_nazrogr.setValue(new String(""));
		w_sifkalo.setValue(new Integer(0));
		w_zalihe.setValue(new Integer(0));		
		w_rabat.setValue(new Double(0.0));
		
		JLabel l_sifrogr = new JLabel(Fun.Convert("Robna grupa      "));
		JLabel l_nazrogr = new JLabel(Fun.Convert("Naziv            "));
		JLabel l_sifkalo = new JLabel(Fun.Convert("Stopa otpisa     "));
		JLabel l_zalihe  = new JLabel(Fun.Convert("Da li zalihe     "));
		JLabel l_rabat   = new JLabel(Fun.Convert("Rabat            "));

		l_sifrogr.setLabelFor(w_sifrogr);
		l_nazrogr.setLabelFor(w_nazrogr);
		l_sifkalo.setLabelFor(w_sifkalo);
		l_zalihe.setLabelFor(w_zalihe);
		l_rabat.setLabelFor(w_rabat);

		w_sifrogr.setToolTipText(Fun.Convert("[ifra robne grupa"));
		w_nazrogr.setToolTipText(Fun.Convert("Naziv robne grupe"));
		w_sifkalo.setToolTipText(Fun.Convert("[ifra kala po kojem se vr{i otpis robe u maloprodaji"));
		w_zalihe.setToolTipText(Fun.Convert("Da li se za tu robnu grupu u maloprodaji vode zalihe"));
		w_rabat.setToolTipText(Fun.Convert("Rabat na robu iz te robne grupe u veleprodaji"));
		
		// The group code comes from the eighth argument; parseInt throws on missing or non-numeric
		// text, while "12" becomes 12 and shows as "12".
		w_sifrogr.setValue(new Integer(Integer.parseInt(args[7])));
		

		try {
			// Loads the current row for company, year and code; the code is bound as the field's
			// formatted text.
			String	sql = "select * from trobgrup_ok where "
				    +"        poduzece = ?"
				    +" and   godina   = ?"
					+" and   sifrogr  = ?";

			PreparedStatement
			stmt_read	=	con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setString(2, p_godina);
			stmt_read.setString(3, w_sifrogr.getText());
			ResultSet
			rs			=	stmt_read.executeQuery();

			// Only the first matching row is used, and only its nazrogr is copied into the form.
			if (rs.next()) {
				w_nazrogr.setValue(rs.getString("nazrogr"));
				
			}
			else 
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Robna grupa misteriozno nestala :)) "));	
			}
			rs.close();
			stmt_read.close();
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(""+sqle.getMessage());
		}
		
		// The code identifies the row being changed, so it is locked; only the name is meant to be
		// edited.
		w_sifrogr.setEditable(false);
		w_sifrogr.setColumns(5);		
        w_nazrogr.setColumns(35);
        w_sifkalo.setColumns(5);
        w_zalihe.setColumns(2);
        w_rabat.setColumns(5);
        
        w_sifrogr.requestFocus();

		poruka						= new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        textControlsPane.setLayout(gridbag);

        // One GridBagConstraints object is reused for every cell; setConstraints stores a copy, so
        // later changes to c do not move components already added.
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.gridx      = 0;
        c.gridy      = 0;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_sifrogr,c);
        textControlsPane.add(l_sifrogr);

        c.gridx      = 0;
        c.gridy      = 1;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_nazrogr,c);
        textControlsPane.add(l_nazrogr);

        
        c.anchor = GridBagConstraints.WEST;
        c.gridx      = 1;
        c.gridy      = 0;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifrogr,c);
        textControlsPane.add(w_sifrogr);
        
        c.gridx      = 1;
        c.gridy      = 1;
        // The name field starts in grid column 1 and spans three columns.
        c.gridwidth  = 3;
        c.gridheight = 1;
        gridbag.setConstraints(w_nazrogr,c);
        textControlsPane.add(w_nazrogr);

       
        
	    // REMAINDER makes the status label the last cell of its row, and gridy 14 keeps it below
	    // the field rows.
	    c.gridwidth=GridBagConstraints.REMAINDER;  //end row
	    c.anchor = GridBagConstraints.CENTER;
	    c.gridx      = 0;
        c.gridy      = 14;
        gridbag.setConstraints(poruka,c);		
        textControlsPane.add(poruka);
         
     
        
	    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
	    		   BorderFactory.createTitledBorder(""),
	    		   BorderFactory.createEmptyBorder(5,5,5,5)));
	        //create a new Panel

	    JPanel leftPane = new JPanel();
	    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
	    leftPane.setLayout(leftBox);
	    leftPane.add(textControlsPane);


	      //Construction of the OK, Cancel and Help dialog buttons.
	    JPanel p = new JPanel();

	    
	    
	    JButton wok			=	new JButton("OK");
	    JButton wcancel 	=	new JButton(Fun.Convert("Clear"));
	    JButton whelp   	=	new JButton(Fun.Convert("Pomo}"));
	    wok.setMnemonic(KeyEvent.VK_O);
	    wcancel.setMnemonic(KeyEvent.VK_C);
	    whelp.setMnemonic(KeyEvent.VK_H);
	    // OK clears the old message first and writes only if ctrl_sifrogr accepts the code;
	    // Ok20p01.pomrefresh is called after mje_data whatever mje_data returns.
	    wok.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				
				poruka.setText(" ");
				if(ctrl_sifrogr())
				{
					mje_data();
					Ok20p01.pomrefresh();	
				}
		
			}
		});
	      // Clear only calls clear_data, which moves focus to the name field and leaves the field
	      // contents unchanged.
	      wcancel.addActionListener(new ActionListener()
	      {
		  public void actionPerformed(ActionEvent e)
		  {
			  clear_data();
		  }
	      });
	      whelp.addActionListener(new ActionListener()
	      {
		  public void actionPerformed(ActionEvent event)
		  {
		  // The help path is built from helpDirectory and w_prghelp; with helpDirectory "/help" it
		  // becomes "/help/Ok20p01_2.pdf". A failure in Fun.run is only printed.
		  String[] ppp = {  
			  				helpDirectory+"/"+w_prghelp+".pdf"
			  		         };
		  try 
		  {
			  Fun.run (ppp);
		  } 
		  catch (Exception e) 
		  { 
			  e.printStackTrace ();	       
		  }
		  }
	      });
	    
	     p.add(wok);
	    p.add(wcancel);
	    p.add(whelp);
	    // The X_AXIS BoxLayout lines the three buttons up left to right in the order they were
	    // added.
	    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
	    p.setLayout(leftBox1);


	    JPanel contentPane = new JPanel();
	    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);

	    contentPane.setLayout(box);

	    contentPane.add(leftPane);
	    contentPane.add(p);

	    setContentPane(contentPane);	
	}

	public void actionPerformed(ActionEvent e) {
	}
	
	/**
	 * Only moves focus to the name field and always returns true; it is called by Clear and after
	 * a successful update.
	 */
	private boolean clear_data() {
		
		w_nazrogr.requestFocus();

		return true;
	}
	
	/**
	 * Checks the code text in order: empty, exactly "0", then longer than four characters. The
	 * first failure focuses the field, sets the message and returns false. For example "12345"
	 * passes the first two checks and fails the third, while "12" passes all of them.
	 */
	private boolean ctrl_sifrogr() {
		
		if (w_sifrogr.getText().trim().length() == 0) { 
			w_sifrogr.requestFocus();
			poruka.setText(Fun.Convert("Unos {ifre robne grupe je obavezan"));
			return false;
		}

		if (w_sifrogr.getText().trim().compareTo("0") == 0) { 
			w_sifrogr.requestFocus();
			poruka.setText(Fun.Convert("[ifra robne grupe ne mo`e biti 0 !"));
			return false;
		}
		
		if (w_sifrogr.getText().trim().length() > 4) { 
			w_sifrogr.requestFocus();
			poruka.setText(Fun.Convert("[ifra robne grupe smije imati najvi{e 4 znamenke"));
			return false;
		}

		return true;
		
	}
	
	
	/**
	 * Re-reads the row by company, year and code before updating, and runs the update only if the
	 * row is still there. On success it sets the name from the field, shows a green message,
	 * refocuses through clear_data and returns true. If no row matches it shows a red message and
	 * returns false. Any exception is printed and also returns false.
	 */
	private boolean mje_data()
	{
		try {

			PreparedStatement pstatement;
		   
        String sql = "update trobgrup_ok set "
            +" nazrogr  = ?  "
			+ " where              poduzece = ?"
			+                " and godina   = ?"
			+                " and sifrogr  = ?";

			pstatement = con.prepareStatement(sql);
           
		    sql  = "select * from trobgrup_ok  where         poduzece   = ?"
		    +                    " and  godina   = ?"
			+                    " and  sifrogr  = ?";
            
		    PreparedStatement
			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setString(2, p_godina);
			stmt_read.setString(3, w_sifrogr.getText());
			ResultSet
			rs = stmt_read.executeQuery();
			if (rs.next()) {

				// Parameter order follows the placeholders: the new name first, then the three key
				// columns of the where clause.
				pstatement.setString(1, w_nazrogr.getText());
				pstatement.setString(2, p_poduzece);
				pstatement.setString(3, p_godina);
				pstatement.setString(4, w_sifrogr.getText());
			
				pstatement.executeUpdate();
		        poruka.setForeground(Color.green.darker());
		        poruka.setText("Podaci promijenjeni");
				
				stmt_read.close();
				clear_data();
				return true;
			}
			else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Robna grupa ve} postoji !! "));
				stmt_read.close();
				return false;
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println("" + sqle.getMessage());
			return false;
		}
	}
	
	
	/**
	 * Needs at least eight arguments: indexes 0 to 6 are read here and index 7 by the constructor,
	 * and fewer throw ArrayIndexOutOfBoundsException.
	 */
	public static void main(String[] args) throws ParseException {
		 
		 p_poduzece = args[0];
		 p_nivo = args[1];
		 p_skladiste = args[2];
		 p_trgovina = args[3];
		 p_godina = args[4];
		 p_status = args[5] ;
		 p_operater = args[6] ;
		 
	     try {
	    	 // A failure to load settings is only printed, and the lookups below still run.
	    	 IniXml.IniXml();
		 }
		 catch (Exception ep) {
		 ep.printStackTrace();
		 }
	     
			// Each lookup passes "N/A" as the default for its key.
			helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
			databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
			pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

			dbDriver = IniXml.opcije.get("dbDriver", "N/A");
			dbUrl = IniXml.opcije.get("dbUrl", "N/A");
			dbUser = IniXml.opcije.get("dbUser", "N/A");
			dbPassword = IniXml.opcije.get("dbPassword", "N/A");
			
			
			try {
				String databaseDriverName = dbDriver;
				// Loading the driver class lets DriverManager find it. If this step or the
				// connection fails, the error is printed and con keeps its initial null.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);
			}	
			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(""+sqle.getMessage());
			}
		 	
			
	    // The frame is built only after the connection attempt, because the constructor queries
	    // through con.
	    JFrame frame = new Ok20p01_2 (args);
	    frame.addWindowListener(new WindowAdapter() {
	      public void windowClosing(WindowEvent e) {
				try
				{
					// Closing the window closes the shared connection; any error while closing is
					// printed.
					con.close();

				}
				catch(Exception sqle)
				{
					sqle.printStackTrace();
					System.out.println(""+sqle.getMessage());

				}         
	        }
	      });
	      // pack sizes the frame to its panels before it is passed to Fun.center and shown.
	      frame.pack();
	      Fun.center(frame);
	      frame.setVisible(true);
	    }

	
}

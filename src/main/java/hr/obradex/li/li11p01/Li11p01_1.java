/*
 * Shows a small Swing form for adding a row to the tnamplac table, made of a code of up to four
 * mask-formatted letters and a free-text description. main copies seven positional arguments into
 * static fields, loads settings through IniXml and opens the static JDBC connection con, and only
 * then builds and shows the frame, so every database call the form makes uses that one connection.
 * Pressing OK runs ctrl_kalo and then ins_kalo, which looks the code up and inserts only when it
 * is absent, then clears the fields. Results and validation errors appear in the poruka label, and
 * closing the window closes the connection.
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

public class Li11p01_1 extends MyJFrame implements ActionListener
{
	private NumberFormat cijeli_brojevi;

// varijable iz ulaza
	public static String w_prghelp    = "Li11p01_1";
	/**
	 * Set in main from the configuration; each option read there falls back to "N/A" when absent.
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
	 * Shared by every query in this class; it stays null if opening it in main fails, and each
	 * later use then throws inside the surrounding catch.
	 */
	public static Connection con;
	
	/**
	 * Filled from args[0] to args[6] in main; the form itself does not read them afterwards.
	 */
	public static String p_poduzece = "0";
	public static String p_nivo     = "0";
	public static String p_skladiste= "0";
	public static String p_trgovina = "0";
	public static String p_godina   = "0";
	public static String p_status   = "0";
	public static String p_operater = "";

	/**
	 * Status line: red for validation and duplicate messages, dark green after a successful
	 * insert; OK blanks it before each attempt.
	 */
	protected JLabel poruka;
            public String     werrmsg="";
   	 public JFormattedTextField  w_poduzece;
   	 public JFormattedTextField  w_sifnam;
   	 public JFormattedTextField  w_opis;

	
	public Li11p01_1() throws ParseException
	{
		  super.setTitle("Dodavanje nove vrste namjene");
		  // Integer format without grouping separators, so a value such as 1234 shows as 1234
		  // rather than 1,234.
		  cijeli_brojevi  =  NumberFormat.getIntegerInstance();
		  cijeli_brojevi.setGroupingUsed(false);
				// Each '*' in this mask accepts any one character, so the mask's length caps the
				// description.
				MaskFormatter   mf_opis100 = new MaskFormatter("****************************************************************************************************");
				// 'U' accepts one letter and turns it to upper case, so the code holds at most
				// four letters, e.g. typing abcd gives ABCD.
				MaskFormatter   f_naziv3 = new MaskFormatter("UUUU");
				w_poduzece = new JFormattedTextField(cijeli_brojevi);
				w_sifnam = new JFormattedTextField(f_naziv3);
				w_opis   = new JFormattedTextField(mf_opis100);
				w_sifnam.setValue(new String(""));
				w_opis.setValue(new String(""));
				JLabel l_sifnam = new JLabel(Fun.Convert("Šifra namjene : "));
				JLabel l_opis = new JLabel(Fun.Convert("Opis : "));
			    l_sifnam.setLabelFor(w_sifnam);
			    l_opis.setLabelFor(w_opis);
			    w_sifnam.setToolTipText(Fun.Convert("Šifra namjene"));
			    w_opis.setToolTipText(Fun.Convert("Opis "));
			    w_sifnam.setColumns(4);
			    w_opis.setColumns(35);

			    poruka      = new JLabel(" ");
			    poruka.setHorizontalAlignment(SwingConstants.CENTER);
			    poruka.setForeground(Color.red);
			    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
				JPanel textControlsPane = new JPanel();
				GridBagLayout gridbag = new GridBagLayout();
				GridBagConstraints c = new GridBagConstraints();
				textControlsPane.setLayout(gridbag);
				// Column 0 holds the labels anchored right and column 1 the fields anchored left,
				// so each label sits flush against its field.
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
				// Rows 2 to 13 hold nothing and take no height in GridBagLayout, so the status
				// line sits just below the description, and REMAINDER lets it span both columns.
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
                        // The refresh call follows any passing validation, whether ins_kalo
                        // inserted, found a duplicate or threw, because its result is not checked.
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
        			// helpDirectory option gives N/A/Li11p01_1.pdf; any exception from Fun.run is
        			// only printed.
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

	/**
	 * Resets both fields and returns focus to the code so the next entry can start at once; it
	 * always returns true.
	 */
	private boolean clear_data()
	{
	   w_sifnam.setValue(new String(""));
	   w_opis.setValue(new String(""));
	   w_sifnam.requestFocus();
	   return true;
	}

	/**
	 * Checks the trimmed code and rejects a blank, exactly "0", or anything longer than four
	 * characters; on each failure focus goes back to the code and the reason goes into poruka in
	 * whatever colour it currently has.
	 */
	private boolean ctrl_kalo()    
	{
		if (w_sifnam.getText().trim().length()==0) 
				{ w_sifnam.requestFocus(); poruka.setText(Fun.Convert("Unos šifre je obavezan")); return false;  } 
		if (w_sifnam.getText().trim().compareTo("0")==0) 
				{ w_sifnam.requestFocus(); poruka.setText(Fun.Convert("Šifra ne može biti 0 !")); return false;  } 
		if (w_sifnam.getText().trim().length()>4) 
				{ w_sifnam.requestFocus(); poruka.setText(Fun.Convert("Šifra smije imati najviše 4 znamenke")); return false;  } 
		return true;
	}

	/**
	 * Runs the duplicate check and the insert as two separate statements; a code that is already
	 * present shows a red message and returns false without inserting.
	 */
	private boolean ins_kalo()    
	{
		try {
		   PreparedStatement stmt = con.prepareStatement("insert into tnamplac values (?,?)");

		    String sql = "select * from tnamplac where  sifnam    = ?";  	    
		    PreparedStatement stmt_read = con.prepareStatement(sql);
		    // The untrimmed field text is bound here and in the insert, so both statements see the
		    // same value.
		    stmt_read.setString(1, w_sifnam.getText());
		    ResultSet rs = stmt_read.executeQuery();
		    if (rs.next()) { poruka.setForeground(Color.red);
		                     poruka.setText(Fun.Convert("Šifra već postoji !! ")); stmt_read.close(); return false;	}   
		    	   
		    // The insert names no columns, so it relies on tnamplac having exactly two columns,
		    // the code first and then the description.
		    stmt.setString(1, w_sifnam.getText());
		    stmt.setString(2, w_opis.getText() );

		    stmt.executeUpdate();
		    
		    poruka.setForeground(Color.green.darker());
            poruka.setText("Podaci dodani");
            stmt_read.close(); 
		    // Clearing only after a successful insert keeps the entered values on screen when the
		    // insert is refused or throws.
		    clear_data();
		 return true;
		 }

		  catch(Exception sqle) {sqle.printStackTrace();
		        System.out.println(sqle.getMessage());
		        return false; } 
	}
	
	
	/**
	 * Needs at least seven arguments; fewer throw ArrayIndexOutOfBoundsException before any window
	 * is shown.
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
		
		// A loading error is only printed, and the option lookups below still run.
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
			      // A failed connection is only printed; the frame still opens with con left null.
			      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			   }
			   catch(Exception sqle) {sqle.printStackTrace();
			                     System.out.println(sqle.getMessage()); }
				
		JFrame frame = new Li11p01_1();
		frame.addWindowListener(new WindowAdapter() {
                              // Closes the shared connection when the user closes the window; if
                              // con is null, the resulting exception is caught and printed.
                              public void windowClosing(WindowEvent e) {try {con.close();}
		                      catch(Exception sqle) {sqle.printStackTrace();
		                      System.out.println(sqle.getMessage()); }}
		});
		frame.setSize(550,200);
		Fun.center(frame);
		frame.setVisible(true);
	}  
}

/*
 * A Swing window that shows one row of table tkalo, chosen by company and code, read-only, and
 * deletes it when OK is pressed. main copies the first seven arguments into static fields, loads
 * settings through IniXml and opens the JDBC connection stored in the static con. Only then is the
 * frame built, because the constructor reads the eighth argument as the code and queries the row
 * with that connection. OK validates the code in ctrl_kalo, deletes the row in del_kalo and calls
 * Mp16p01.pomrefresh. Closing the window closes the shared connection.
 */
package hr.obradex.mpvp.mp16p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import javax.swing.text.MaskFormatter;

public class Mp16p01_3 extends MyJFrame implements ActionListener {
    /**
     * Integer format with grouping turned off, so a value such as 1234 shows as "1234" rather than
     * "1,234"; the field text is later bound straight into the SQL parameters.
     */
    private NumberFormat cijeli_brojevi;

    public static String w_prghelp = "Mp16p01_3";
    public static String helpDirectory = "";
    public static String databaseDirectory = "";
    public static String sNameOfPdf = "";
    public static String acrobatpath = "";
    public static String pdfDirectory = "";

    /**
     * Filled by main from IniXml settings; con is opened once in main, used by the constructor and
     * del_kalo, and closed when the window closes.
     */
    public static String dbDriver = "";
    public static String dbUrl = "";
    public static String dbUser = "";
    public static String dbPassword = "";
    public static Connection con;

    /**
     * Defaults of "0" are overwritten in main from args[0] to args[6]; p_poduzece is the company
     * key for both the read and the delete.
     */
    public static String p_poduzece = "0";
    public static String p_nivo = "0";
    public static String p_skladiste = "0";
    public static String p_trgovina = "0";
    public static String p_godina = "0";
    public static String p_status = "0";
    public static String p_operater = "";

    /**
     * Status line for validation and delete results; the label object is created in the
     * constructor only after the read query has run.
     */
    protected JLabel poruka;					/* poruka */
    public String werrmsg = "";
	public JFormattedTextField w_poduzece;
	public JFormattedTextField w_sifkalo;
	public JFormattedTextField w_naziv;
	public JFormattedTextField w_stopa;

	
	public Mp16p01_3(String[] args) throws ParseException {
		super.setTitle("Brisanje stopa otpisa");

        cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
													   				 
		// Each * in the mask accepts any character, so the name field holds at most as many
		// characters as the mask has positions.
		MaskFormatter mf_naziv250 = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");

        // Shows at least one integer digit and always two decimals, e.g. 5 shows as "5.00" and
        // 12.5 as "12.50".
        DecimalFormat stopa = new DecimalFormat("##0.00");

		w_poduzece 	= new JFormattedTextField(cijeli_brojevi);
		w_sifkalo  	= new JFormattedTextField(cijeli_brojevi);
		w_naziv    	= new JFormattedTextField(mf_naziv250);
		w_stopa    	= new JFormattedTextField(stopa);
	
		w_sifkalo.setValue		(new Integer  (0));
		w_naziv.setValue		(new String   (""));
		w_stopa.setValue		(new Double   (0));

		JLabel l_poduzece	= new JLabel  (Fun.Convert(  "Poduze}e     : "));
		JLabel l_sifkalo	= new JLabel  (Fun.Convert(  "[ifra kala   : "));
		JLabel l_naziv		= new JLabel  (Fun.Convert(  "Naziv kala   : "));
		JLabel l_stopa   	= new JLabel  (Fun.Convert(  "Stopa otpisa : "));
		l_poduzece.setLabelFor(w_poduzece);
		l_sifkalo.setLabelFor(w_sifkalo);
		l_naziv.setLabelFor(w_naziv);
		l_stopa.setLabelFor(w_stopa);

		w_poduzece.setToolTipText(Fun.Convert("[ifra poduze{a za koje radimo"));
		w_sifkalo.setToolTipText(Fun.Convert("[ifra kala"));
		w_naziv.setToolTipText(Fun.Convert("Naziv kala"));
		w_stopa.setToolTipText(Fun.Convert("Stopa otpisa"));

		// Both values are parsed as int, so a non-numeric argument, or fewer than eight arguments,
		// throws out of the constructor.
		w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));
		w_sifkalo.setValue(new Integer(Integer.parseInt(args[7])));

		try
		{
			String sql = "select * from tkalo where "+
						 " poduzece    = ?" +
						 " and sifkalo = ?" ;

			PreparedStatement stmt_read = con.prepareStatement(sql); 
			stmt_read.setString(1, p_poduzece);
			// The code is taken from the field text, which for an integer without grouping is just
			// its digits.
			stmt_read.setString(2, w_sifkalo.getText());
			ResultSet rs = stmt_read.executeQuery(); 
		
			if (rs.next()) 
			{
				// Columns are read by position: column 3 fills the name, and column 4 is read as
				// text and parsed into a Double for the rate.
				w_naziv.setValue(rs.getString   (3));
				w_stopa.setValue(new Double(Double.parseDouble (rs.getString (4))));
			}
			else
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Kasa misteriozno nestala :)) "));
			}
			rs.close();
			stmt_read.close();  
		}

		catch (Exception sqle) 				{ sqle.printStackTrace();System.out.println(sqle.getMessage()); }

		// All fields are read-only, so the window only confirms which loaded record will be
		// deleted.
		w_poduzece.setEditable(false);
		w_sifkalo.setEditable(false);
		w_naziv.setEditable(false);
		w_stopa.setEditable(false);

		w_poduzece.setColumns(5);
		w_sifkalo.setColumns(5);
		w_naziv.setColumns(35);
		w_stopa.setColumns(10);

        poruka = new JLabel(" ");					/* poruka */
        poruka.setHorizontalAlignment(JLabel.CENTER); /* poruka */
        poruka.setForeground(Color.red);				/* poruka */
        poruka.setBorder(
              BorderFactory.createEmptyBorder(0,  /* poruka */
                                   0, 0, 0));     /* poruka */

		// create text panel
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		textControlsPane.setLayout(gridbag);
									// pomak u desno
		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.NONE ;

		c.weightx = 0.0;
		c.weighty = 0.0;

		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_poduzece, c);
		textControlsPane.add(l_poduzece);

		c.gridx = 0;
		c.gridy = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifkalo, c);
		textControlsPane.add(l_sifkalo);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_naziv, c);
		textControlsPane.add(l_naziv);

		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_stopa, c);
		textControlsPane.add(l_stopa);



		// pomak u lijevo
		c.anchor = GridBagConstraints.WEST;

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_poduzece, c);
		textControlsPane.add(w_poduzece);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifkalo, c);
		textControlsPane.add(w_sifkalo);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_naziv, c);
		textControlsPane.add(w_naziv);

		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_stopa, c);
		textControlsPane.add(w_stopa);



		// REMAINDER lets the message span the rest of the row, and gridy 14 places it below the
		// four field rows; the empty rows in between take no height in GridBagLayout.
		c.gridwidth = GridBagConstraints.REMAINDER;     /* poruka */
        c.anchor = GridBagConstraints.CENTER; 		/* poruka */
		c.gridx = 0; 							/* poruka */
		c.gridy = 14;							/* poruka */
		gridbag.setConstraints(poruka, c);			/* poruka */
		textControlsPane.add(poruka); 				/* poruka */

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5,5,5,5)));

		// end create panel

		
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
			
		leftPane.add(textControlsPane);


		JPanel p = new JPanel();
		// Declared final so the anonymous OK listener can disable it after a delete.
		final JButton wok=new JButton("OK");
		JButton wcancel=new JButton(Fun.Convert("Clear"));
		JButton whelp=new JButton(Fun.Convert("Pomo}"));
		
		wok.setMnemonic('O');			// ALT-O - OK pokrece program
		wcancel.setMnemonic('C');		// ALT-C - clear ekran
		whelp.setMnemonic('H');			// ALT-H - help

		wok.addActionListener(
			new ActionListener() {
			public void actionPerformed(ActionEvent e) {
 				poruka.setText(" ");				/* poruka */

 				// The delete runs only if validation passes; a failed delete returns early,
 				// leaving the error text set by del_kalo.
 				if ( ctrl_kalo() ){
 					if ( !del_kalo() ) return;
					Mp16p01.pomrefresh();
 					poruka.setForeground(Color.green.darker());
 					poruka.setText(Fun.Convert("Podaci brisani !"));
					// Disabled after success so the same, already deleted, row cannot be deleted
					// again.
					wok.setEnabled(false);		
				}
			}
		});

		wcancel.addActionListener(
			new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});

		whelp.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					// The help file path is helpDirectory, a slash, then the w_prghelp name with
					// ".pdf"; if the setting was missing, helpDirectory is "N/A".
					String[] ppp = { helpDirectory + "/" + Mp16p01_3.w_prghelp + ".pdf" };
					try { Fun.run(ppp); }											
					catch(Exception e){ e.printStackTrace(); }
				}
			}
		);

		p.add(wok);
		p.add(wcancel);
		p.add(whelp);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);
		
		JPanel contentPane=new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		
		setContentPane(contentPane);
	}

	/**
	 * Has an empty body; each button is wired to its own anonymous listener instead.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	private boolean clear_data() {
        return true;
    }

	/**
	 * Checks run in order: empty text, text equal to "0", then more than three characters; the
	 * first failing check focuses the code field, sets the message and returns false. For example
	 * "12" passes and "1234" fails the third check.
	 */
	private boolean ctrl_kalo() {        

        if ( w_sifkalo.getText().trim().length() == 0 ) {    
            w_sifkalo.requestFocus();
            poruka.setText(Fun.Convert("Unos {ifra kala je obavezan"));  
            return false;
        }							

        if ( w_sifkalo.getText().trim().compareTo("0") == 0 ) {    
            w_sifkalo.requestFocus();
            poruka.setText(Fun.Convert("[ifra kala ne mo`e biti 0 !"));  
            return false;
        }							

		if (w_sifkalo.getText().trim().length() > 3) {
			w_sifkalo.requestFocus();
			poruka.setText(Fun.Convert("[ifra kala smije imati najvi{e 3 znamenke"));
			return false;
		}
			
        return true;
    }



	/**
	 * Returns true once executeUpdate finishes, whatever the number of rows removed; on any
	 * exception it prints the trace, shows a red error message and returns false.
	 */
	private boolean del_kalo() {

		try {
			PreparedStatement stmt = con.
			prepareStatement("delete from  tkalo    " +
							"where                 " +
							"poduzece  = ?" +
							"   and  sifkalo   = ?"
							);
			stmt.setString(1, p_poduzece);
			stmt.setString(2, w_sifkalo.getText());

			stmt.executeUpdate();
			stmt.close();
			return true;
		}
		catch (Exception sqle) 				{ sqle.printStackTrace(); System.out.println(sqle.getMessage()); poruka.setForeground(Color.red); poruka.setText(Fun.Convert("Gre{ka kod brisanja !")); }          

		return false;
	}

	public static void main(String[] args) throws ParseException {
	
		// Arguments are positional: index 0 to 6 fill these fields, and index 7 is read by the
		// constructor as the code.
		p_poduzece  	= args[0];	
		p_nivo  		= args[1];	
		p_skladiste  	= args[2];	
		p_trgovina  	= args[3];	
		p_godina  		= args[4];	
		p_status  		= args[5];	
		p_operater  	= args[6];	

		// A settings load failure is only printed; each lookup below then falls back to "N/A".
		try { IniXml.IniXml(); } 	catch (Exception ep){  ep.printStackTrace(); }

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		try
		{ 
				String databaseDriverName = dbDriver;

                // Loads the driver class by name before DriverManager is asked for a connection;
                // any failure is printed and con stays unset.
                Class.forName(databaseDriverName).newInstance();
 				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword); 
		}

		catch (Exception sqle) 				{ sqle.printStackTrace();System.out.println(sqle.getMessage()); }

		// Must come after the connection is opened, since the constructor runs the read query on
		// con.
		JFrame frame = new Mp16p01_3(args); 
		frame.addWindowListener(new WindowAdapter()
						{
        					public void windowClosing(WindowEvent e) 
        					{
									try 
									{
										// Closes the shared connection when the user closes the
										// window.
										con.close(); 
									}
									catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage()); }
        					}
						}
									
								);
        
		
		// pack sizes the frame to its panels before Fun.center positions it and the frame is
		// shown.
		frame.pack();
    		
		Fun.center(frame);
		frame.setVisible(true);
	}
}

/*
 * Lets an operator write an OIB into every tpartner row whose trimmed pdvbroj equals a typed tax
 * number. main first copies seven positional arguments into static fields, then loads settings
 * through IniXml, then opens the shared JDBC connection, and only then builds the frame. That
 * order matters because the constructor reads p_poduzece and ins_partner uses con. OK runs
 * ctrl_dalibroj, then ins_partner, and clears the fields on success. Clear only clears, Help
 * launches a PDF path built from helpDirectory and w_prghelp, and closing the window closes the
 * connection.
 */
package hr.obradex.mpvp.mp08p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartnerp_Combo;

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

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Mp08p01_11 extends MyJFrame implements ActionListener {

	/**
	 * Forms the help file name: with helpDirectory "/h" the Help button passes "/h/Mp08p01_11.pdf"
	 * to Fun.run.
	 */
	public static String     w_prghelp            = "Mp08p01_11";
	public static String     helpDirectory        = "";
	public static String     databaseDirectory    = "";
	public static String     sNameOfPdf           = "";
	public static String     acrobatpath          = "";
	public static String     pdfDirectory         = "";
	public static String     dbDriver             = "";
	public static String     dbUrl                = "";
	public static String     dbUser               = "";
	public static String     dbPassword           = "";
	
    /**
     * Set once in main. If opening fails it stays null, so ins_partner's prepareStatement throws,
     * its catch handles that, and OK reports failure.
     */
    public static Connection con;
    /**
     * These hold "0" until main overwrites them. p_poduzece must be set before the constructor
     * runs, because it is handed to the partner combo.
     */
    public static String p_poduzece = "0",  p_nivo = "0",  p_skladiste = "0",  p_trgovina = "0", p_godina = "0", 
                         p_status = "0", p_operater = "";

    
    protected JLabel poruka;
    public String werrmsg = "";
    JLabel       l_pdvbroj;
	JFormattedTextField w_pdvbroj;
	JFormattedTextField w_oib;
	
	/**
	 * Row count from the last executeUpdate, shown in the OK message. clear_data does not reset
	 * it, and a failed lookup leaves the previous value.
	 */
	int broj_slogova = 0;
	
	public Mp08p01_11()
	{
		super.setTitle("Unos OIB-a po partneru - OPREZNO !!!");
		setSize(600, 200);
		Fun.center(this);

		w_pdvbroj = new JFormattedTextField(); 			//15
		w_oib = new JFormattedTextField(); 			//11
		// The combo is constructed with the PDV field, 15 and p_poduzece, and is placed beside
		// that field in row 0.
		final Tpartnerp_Combo Csifpart  = new Tpartnerp_Combo(w_pdvbroj, 15, p_poduzece);
		
		JLabel  l_pdvbroj  = new JLabel("Porezni broj partnera : ");
		JLabel  l_oib      = new JLabel("Pripadaju\u0107i  OIB : ");

		l_pdvbroj.setLabelFor(w_pdvbroj);
		l_oib.setLabelFor(w_oib);

		w_pdvbroj.setToolTipText("Unosi se porezni broj partnera ");
		w_oib.setToolTipText("Unosi se OIB partnera");

	
		l_pdvbroj.setDisplayedMnemonic('I');
		w_pdvbroj.setColumns(9);
		w_oib.setColumns(7);

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.EAST;
		
		c.insets.left = 4;
		c.insets.top = 2;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;

		// Labels sit in column 0 anchored EAST, so they line up against the input fields that
		// start in column 1.
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_pdvbroj, c);
		textControlsPane.add(l_pdvbroj);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_oib, c);
		textControlsPane.add(l_oib);

		

		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_pdvbroj, c);
		textControlsPane.add(w_pdvbroj);
		
		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpart, c);
		textControlsPane.add(Csifpart);

		// The OIB field spans columns 1 to 3, so its row reaches under both the PDV field and the
		// combo.
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints(w_oib, c);
		textControlsPane.add(w_oib);

		

		// Rows 2 to 14 are empty, so this message row at gridy 15 sits directly below the OIB row
		// and spans the full width.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 15;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5,5,5,5)));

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

		wok.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
			 	
				poruka.setText(" ");  // kod svakog ponovnog ulaska u Update 
									 // potrebno prazniti poruku u ekranu !!!
				if  (! ctrl_dalibroj()) 
				{
					return;
				} ;

    		// ins_partner writes its own message, but this handler then replaces it with either
    		// the row count or a failure text.
    		if (ins_partner()) {
			 		 	
    			poruka.setForeground(Color.green.darker());
   				poruka.setText("Promijenjeno " + broj_slogova + " partnera ");
    			// Runs only after a successful update, so a failed attempt keeps the typed values
    			// for correction.
    			clear_data();
    		}
    		else
    		{
    			poruka.setForeground(Color.red);
    			poruka.setText(Fun.Convert("Dodavanje neuspje\u0161no  "));
    		}
			} ;
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
				} ;
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
			String ppp[] = {helpDirectory + "/" + w_prghelp + ".pdf"};
			try {
			Fun.run(ppp);
			} catch (Exception e ) {
			e.printStackTrace();
			} ;
			};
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
		
	} ;

	/**
	 * Left empty because each button registers its own anonymous listener instead of using this
	 * frame as the listener.
	 */
	public void actionPerformed(ActionEvent e) {
		
	}

	/***
	* Kontrola za w_pdvbroj
	*/
	private boolean ctrl_dalibroj() 
	{
		/**
		 * 1. Dal je PDV - broj prazan
		 */
		if (w_pdvbroj.getText().trim().length() == 0 ) {
			// The trim makes whitespace-only input count as empty. Returning false stops the OK
			// handler before any database access.
			w_pdvbroj.requestFocus();
			poruka.setText(Fun.Convert("PDV- broj ne mo\u017ee biti prazan"));
			return false;
		}
		return true;
	}
	/***
	* 1. Ciscenje ekrana nakon filanja tabele
	*/
	private  boolean clear_data()
	{
		// Clearing empties the PDV field, so a later OK without input stops in ctrl_dalibroj.
		w_pdvbroj.setValue(new String());
    	w_oib.setValue(new String());
		return true;
	}
  /***
   * Punjenje tabele Tpartner
   * inicijalizacija sqle za upis
   */
  private boolean ins_partner()
  {
	  try {
		 // Only parameter 2, the trimmed tax number, is bound here. Parameter 1 is filled later,
		 // only when the select finds a row. Both queries compare trim(pdvbroj), so a stored "123
		 // " matches a typed " 123".
		 PreparedStatement stmt = con.prepareStatement (
		 "update tpartner set " + 
		 "oib  = ? " + 
		 " where trim(pdvbroj) = ?" );
		 stmt.setString(2, w_pdvbroj.getText().trim());

		 // Existence check: when no row matches, the update never runs and no rows change.
		 String  sql =  "select * from tpartner where trim(pdvbroj) = ?";
		 
	    	PreparedStatement stmt_read = con.prepareStatement(sql);
	    	stmt_read.setString(1, w_pdvbroj.getText().trim());
			ResultSet rs = stmt_read.executeQuery();
			boolean nadjen = rs.next();
			if (nadjen) {
				// Parameter 1, the new oib value, is filled through Fun.safeSetString with the
				// trimmed OIB text and 11.
				Fun.safeSetString(stmt, 1, w_oib.getText().trim(), 11);
			poruka.setForeground(Color.green.darker());
			// Every row sharing the same trimmed pdvbroj is updated. For example, two such
			// partners give broj_slogova = 2 and the message "Promijenjeno 2 partnera".
			broj_slogova = stmt.executeUpdate();
			poruka.setText( "Podaci promijenjeni" );
				
			}
			else
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Mijenjanje neuspje{no  "));
			}
		 rs.close();
		 stmt.close();
		 stmt_read.close();
	    	// Returns true only when a row matched; no match or a database error gives false.
	    	return nadjen;
  	}
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
			return false;
    }
  } ;
	/**
	 * Needs at least seven arguments: with fewer, reading args[6] throws before any window exists.
	 */
	public static void main(String[] args) {
		
		p_poduzece = args[0];
		p_nivo =  args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		
		try {
			// A settings failure is only printed, and the lookups below still run.
			IniXml.IniXml();
		}
		catch (Exception ep) {
			ep.printStackTrace();
		};

		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");

		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");
		
		try {

		String databaseDriverName = dbDriver;
		// Loads the driver class named by the dbDriver setting before DriverManager is asked for a
		// connection.
		Class.forName(databaseDriverName).newInstance();

		con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		
		}
		catch (Exception sqle) {
      // A failed connection is only printed, and the frame still opens with con null.
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());

		};
	
		JFrame frame = new Mp08p01_11();

		//Finish setting up the frame, and show it.
	
		frame.addWindowListener(new WindowAdapter() {
      @Override
	public void windowClosing(WindowEvent e) {

        try {
        	// Closing the window releases the shared connection. A null con or a close error is
        	// caught and printed.
        	con.close();
        	}
        	catch (Exception sqle)
        	{
        		sqle.printStackTrace();
        		System.out.println(sqle.getMessage());
        	}
      }
    } 
	); 	

	frame.setVisible(true);

	}
}

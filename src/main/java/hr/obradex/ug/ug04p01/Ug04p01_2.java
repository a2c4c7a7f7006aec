/*
 * Opens a window to edit one work-type record in table tradmje_ug, keyed by company and code. main
 * copies its arguments into static fields, reads settings through IniXml, opens the JDBC
 * connection held in con and then builds the frame. The connection must exist before the
 * constructor runs, because the constructor at once reads the record for args[7] and fills the
 * name and points fields. OK runs ctrl_dok and then ins_dok, and refreshes the parent list through
 * Ug04p01.pomrefresh when the update succeeds. Clear resets the fields, and Neto/Bruto starts
 * Ug04p01_6 after an authorization check.
 */
package hr.obradex.ug.ug04p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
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
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

public class Ug04p01_2 extends MyJFrame
	implements ActionListener {
	
	/* Korisnicki interface                    */
	
	private NumberFormat cijeli_brojevi;
	
	
	// initialise variables
	
	public static String w_prghelp = "Ug04p01_2";
	
	/**
	 * Filled from the XML settings in main, or "N/A" when a key is missing; the help button opens
	 * helpDirectory/Ug04p01_2.pdf.
	 */
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	
	/**
	 * JDBC driver class name and connection data, read in main before the connection is opened.
	 */
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * Shared by the constructor's read, the update in ins_dok and the close on window closing; it
	 * stays null if opening fails, and each use then throws into its own catch block.
	 */
	public static Connection con;
	
	/**
	 * Set from args[0] to args[5] in main; only w_poduzece is used, as the company key in both SQL
	 * statements.
	 */
	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "";

	/**
	 * Status line shared by validation, the update and the other buttons; it is created in the
	 * constructor after the record is read.
	 */
	protected JLabel poruka;
	
	public String werrmsg = "";
	
	public JFormattedTextField w_sifram;
	public JFormattedTextField w_nazram;
	public JFormattedTextField w_brbod;
	
	/**
	 * args[7] must hold the integer code of the record to edit; if it is missing or not numeric,
	 * the exception leaves the constructor and is caught in main.
	 */
	public Ug04p01_2(String[] args) throws ParseException {
		
		
		super.setTitle("Mijenjanje vrste posla");
		
		setSize(600, 200);
		
		Fun.center(this);
		 
		
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		
		// Shows points with two decimals, so 12.5 is displayed as "12.50".
		DecimalFormat f_brbod = new DecimalFormat("#####0.00");
		
		DecimalFormat f_sifram = new DecimalFormat("###0");
		MaskFormatter f_nazram;
		// Each '*' accepts any character, so the name is limited to 20 positions.
		f_nazram = new MaskFormatter("********************");
		
		w_sifram = new JFormattedTextField(f_sifram);
		w_nazram = new JFormattedTextField(f_nazram);
		w_brbod = new JFormattedTextField(f_brbod);

		w_sifram.setValue(new Integer(0));
		w_nazram.setValue(new String(""));
		w_brbod.setValue(new Double(0.0));

		JLabel l_sifram = new JLabel(Fun.Convert("[ifra vrste posla : "));
		JLabel l_nazram = new JLabel(Fun.Convert("Naziv vrste posla : "));
		JLabel l_brbod = new JLabel(Fun.Convert("Broj bodova : "));
		
		l_sifram.setLabelFor(w_sifram);
		l_nazram.setLabelFor(w_nazram);
		l_brbod.setLabelFor(w_brbod);
		
		w_sifram.setToolTipText(Fun.Convert("[ifra vrste posla"));
		w_nazram.setToolTipText(Fun.Convert("Naziv vrste posla"));
		w_brbod.setToolTipText(Fun.Convert("Broj bodova"));

		// Replaces the 0 set above; the field's text, not its value, becomes the key in the query.
		w_sifram.setValue(new Integer(Integer.parseInt(args[7]))); 
		
		String sql = null;
		PreparedStatement stmt_read = null;
		ResultSet rs = null;
		
		try {
			
			sql =
				 	  " select * from tradmje_ug "
	  		        + "where        poduzece = ? " 
    		        + "  and  sifram   = ? ";     
			
			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			// "###0" has no grouping, so code 1234 is passed as "1234" and not "1,234".
			stmt_read.setString(2, w_sifram.getText());
			rs = stmt_read.executeQuery();
			// Only the first matching row is used.
			if (rs.next()) {
				
				
				w_nazram.setValue(new String(rs.getString("nazram")));
				
				
				w_brbod.setValue(new Double(rs.getDouble("brbod")));
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Vrsta posla misteriozno nestala !)) "));
			}
			rs.close();
			stmt_read.close();
	
		} catch (Exception sqle) {
			 sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

	
		
		// The key cannot be edited, and the focus listener below passes focus on to the name
		// field.
		w_sifram.setEditable(false);
		w_sifram.setColumns(4);
		w_nazram.setColumns(20);
		w_brbod.setColumns(4);
		
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);

		
		w_sifram.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				w_nazram.requestFocus();
			}
		});
   		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		textControlsPane.setLayout(gridbag);
		
		
		// One constraints object is reused for every cell: labels in column 0 are anchored EAST,
		// and fields in column 1 are anchored WEST from the change further down.
		c.anchor = GridBagConstraints.EAST;
		c.insets.bottom = 10;
		c.fill = GridBagConstraints.NONE;   	
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifram, c);
		textControlsPane.add(l_sifram);
		

		
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_nazram, c);
		textControlsPane.add(l_nazram);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_brbod, c);
		textControlsPane.add(l_brbod);
		
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifram, c);
		textControlsPane.add(w_sifram);

		
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazram, c);
		textControlsPane.add(w_nazram);


		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_brbod, c);
		textControlsPane.add(w_brbod);
		
		c.gridwidth = GridBagConstraints.REMAINDER;     
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		// Row 14 only places the message below row 2, since GridBagLayout gives empty rows no
		// height.
		c.gridy = 14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);
   		
   		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory
				.createTitledBorder(""), BorderFactory.createEmptyBorder(5, 5, 5,
				5)));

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

		JButton JB_bn = new JButton(Fun.Convert("Neto/Bruto"));
		JB_bn.setMnemonic(KeyEvent.VK_N);
		
    		wok.addActionListener(new ActionListener() {
    			public void actionPerformed(ActionEvent e) {
    				poruka.setText(" ");
    				// The update runs only after validation passes, and the parent list is
    				// refreshed only after the update has succeeded.
    				if (ctrl_dok()) {
    					if (ins_dok())
    					Ug04p01.pomrefresh();
    				}
    			}
    		});

    		wcancel.addActionListener(new ActionListener() {
    			public void actionPerformed(ActionEvent e) {
    				clear_data();
    			}

    		});

    		whelp.addActionListener(new ActionListener() {
    			public void actionPerformed(ActionEvent A) {

    				String[] ppp = { Ug04p01_2.helpDirectory + "/" + w_prghelp + ".pdf" };
    				try {
    					Fun.run(ppp);
    				} catch (Exception e) {
    					e.printStackTrace();
    				}
    			}
    		});
    		
    		JB_bn.addActionListener(new ActionListener() {
    			public void actionPerformed(ActionEvent A) {

    				// Slots 0-5 take the parent's context and slot 6 the program name for the
    				// authorization check; slot 6 is then overwritten with the operator before
    				// Ug04p01_6 is started.
    				String[] par = {"", "", "", "", "", "", ""};     				
    				
    				par[0] = Ug04p01.w_poduzece;
    				par[1] = Ug04p01.w_nivo;
    				par[2] = Ug04p01.w_skladiste;
    				par[3] = Ug04p01.w_trgovina;
    				par[4] = Ug04p01.w_godina;
    				par[5] = Ug04p01.w_status;
    				par[6] = "Ug04p01_6";

    				if (Autorizacija.Autorizacija(par)) {
    					try {
    					
    						par[6] = Ug04p01.w_operater;

    						Ug04p01_6.main(par);
 
    						poruka.setForeground(Color.red);
    						poruka.setText(Fun.Convert(""));
    					
    					} catch (Exception ep) {
    						ep.printStackTrace();
    					}
    				}
				
   			}
    		});

    		p.add(wok);
    		p.add(wcancel);
    		p.add(whelp);
    		p.add(JB_bn, BorderLayout.CENTER);
    		// BoxLayout is set after the buttons are added and lays them out left to right in the
    		// order they were added.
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
	 * Required by the interface; every button has its own anonymous listener.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Resets all three fields; asking w_sifram for focus triggers its listener, which moves focus
	 * on to the name field. It always returns true.
	 */
	private boolean clear_data() {
		
	    	w_sifram.setValue(new Integer(0));
    		w_nazram.setValue(new String(""));
    		w_brbod.setValue(new Double(0.0));
		w_sifram.requestFocus();
  		return true;
	}

	/* Kontrola podataka i upis u bazu podataka*/
	private boolean ctrl_dok() {

		/* ******** w_sifram ********* */
		if (w_sifram.getText().trim().length() == 0) {
			// Checks run in order, and the first failure moves focus to its field, sets the
			// message and returns false.
			w_sifram.requestFocus();
			poruka.setText(Fun.Convert("Unos {ifre vrste posla je obavezan."));
			return false;
		}

		// Compared as text after trimming, so a code of "0" is rejected.
		if (w_sifram.getText().trim().compareTo("0") == 0) {
			w_sifram.requestFocus();
			poruka.setText(Fun.Convert("[ifra vrste posla ne mo`e biti 0 !"));
			return false;
		}

		// Allows at most 4 characters, the same width as the field.
		if (w_sifram.getText().trim().length() > 4) {
			w_sifram.requestFocus();
			poruka.setText(Fun.Convert("[ifra vrste posla smije imati najvi{e 4 znamenki"));
			return false;
		}

		
		/* ******** w_nazram ********* */
		if (w_nazram.getText().trim().compareTo("") == 0) {
			// Trimming first means a name made only of spaces counts as empty.
			w_nazram.requestFocus();
			poruka.setText(Fun.Convert("Unos naziva vrste posla je obavezan!"));
			return false;
		}
		
		/* ******** Kontrola brbod ********* */
		double pom = 0.0;
		
		pom = MyDouble.parseDouble( w_brbod.getText());
		
		// Rejects zero and negative points, so "0.00" fails.
		if ( pom <= 0.0) {
			w_brbod.requestFocus();
			poruka.setText(Fun.Convert("Unos broja bodova je obavezan!"));
			return false;
		}  
		
		return true;
	}

	/**
	 * Writes the name and points to the row with the current company and code. It returns true
	 * whenever no exception is thrown, whatever row count executeUpdate reports, and on an
	 * exception it sets a red error message and returns false.
	 */
	private boolean ins_dok() {

		PreparedStatement stmt;

		try {
			
			stmt = con.prepareStatement(  
				  " UPDATE tradmje_ug " 
				+ "      SET nazram    =  ? ,"
                + "       brbod     =  ?   where "
                + "                      poduzece = ? "
                + "  and  sifram   = ? "
                );
                

			stmt.setString(1, w_nazram.getText());
			// Points are parsed again with the same MyDouble.parseDouble call that ctrl_dok used.
			stmt.setDouble(2, MyDouble.parseDouble(w_brbod.getText()));
			stmt.setString(3, w_poduzece);
			stmt.setString(4, w_sifram.getText());
			
			stmt.executeUpdate();
			
			// Green marks success here, while errors elsewhere use red.
			poruka.setForeground(Color.green.darker());
			
			poruka.setText("Podaci promijenjeni");
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Gre{ka pri upisu podataka !"));
			return false;
		}
		return true;
	}
	
	
   	/**
   	 * Reads args[0] to args[6] here, and the constructor also reads args[7], so eight arguments
   	 * are needed. Steps run in order: settings, driver, connection, window.
   	 */
   	public static void main(String[] args) {

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		
		try {
			// OCITAVANJE POSTAVKI IZ XML DATOTEKE
		
			try {
				// A failure is only printed, and the options are still read below.
				IniXml.IniXml();
			} catch (Exception ep) {
				ep.printStackTrace();
			}
			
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
				// Loading the class lets the driver register itself with DriverManager before
				// getConnection is called.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser,
						dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// PUNJENJE APLIKACIJE
			JFrame frame = new Ug04p01_2(args);
			// Closes the shared connection when the window is closing; a null or already closed
			// connection only prints the exception.
			frame.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					// close SQL connection !!!
					try {
						
						con.close();

					} catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
					}
				}
			});

			frame.setVisible(true);

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}

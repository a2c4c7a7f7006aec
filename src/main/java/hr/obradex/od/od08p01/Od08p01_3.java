/*
 * Shows one membership-fee row for a worker and deletes it from tradclan on confirmation. main
 * copies the company and session values from args[0]..args[6] and loads settings through IniXml.
 * It then opens the static JDBC connection before building the frame, because the constructor
 * already queries it. The constructor takes the worker and fee codes from args[7] and args[8],
 * loads the stored description and locks every field. OK runs ctrl_dok and then ins_dok; on
 * success it refreshes Od08p01 and disables itself, and closing the window closes the connection.
 */
package hr.obradex.od.od08p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tclan_Combo;
import hr.obradex.util.Tradniko_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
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

public class Od08p01_3 extends MyJFrame implements java.awt.event.ActionListener {

	/************************  Driver definicije  *******/
	private NumberFormat cijeli_brojevi;

	/**
	 * Base name of the help PDF that the Help button opens as helpDirectory + "/" + w_prghelp +
	 * ".pdf".
	 */
	public static String w_prghelp = "Od08p01_3";

	/**
	 * main fills these path and database settings from IniXml.opcije, passing "N/A" as the default
	 * for each key.
	 */
	public static String helpDirectory = "";

	public static String databaseDirectory = "";

	public static String sNameOfPdf = "";

	public static String acrobatpath = "";

	public static String pdfDirectory = "";

	public static String dbDriver = "";

	public static String dbUrl = "";

	public static String dbUser = "";

	public static String dbPassword = "";

	/**
	 * Shared by the constructor, ctrl_dok and ins_dok, and closed in windowClosing. If opening it
	 * fails in main it stays null, and each query's catch block prints the resulting exception.
	 */
	public static Connection con;

	/**
	 * main sets these from args[0]..args[6]. Every query here binds w_poduzece as its first
	 * parameter, and both combos receive it.
	 */
	public static String w_poduzece = "0", 
	                     w_nivo = "0", 
				         w_skladiste = "0", 
						 w_trgovina = "0", 
					    w_godina = "0", 
					        w_status = "0", 
					      w_operater = "";
	
	/********************** definicije polja ************/
	protected JLabel poruka;
	/**
	 * Status label for the form: red for errors, dark green after a successful delete.
	 */
	public String werrmsg = "";
	/***************************************************/
	
	/********************** definicije polja ************/
	public JFormattedTextField w_sifrad;
	/**
	 * Fee code; its DecimalFormat "##0" shows the value with no grouping, so getText yields plain
	 * digits such as "12" for the SQL parameters.
	 */
	public JFormattedTextField w_sifclan;
	/**
	 * Description, limited by its 30-position mask; it is only displayed and is filled from
	 * tradclan.opis in the constructor.
	 */
	public JFormattedTextField w_opis;
	
	/**
	 * Each combo gets its code field, a width of 15 and the company code. Its first child
	 * component is disabled once the row is loaded.
	 */
	public Tclan_Combo     
	                          Cclan;
	public Tradniko_Combo  Cradniko; 
	
	/********************* Konstruktor klase  **********/
	public Od08p01_3(String [] args) throws ParseException {
		// Fixed 600x300 window, centred by Fun.center.
		super.setTitle(Fun.Convert("Brisanje članarine za radnika"));
		setSize(600, 300);
		Fun.center(this);
		/* vrsta podatka koju f_ Text Fields-a primaju kao parametar pri konstrukciji */
		this.cijeli_brojevi = NumberFormat.getIntegerInstance();
		this.cijeli_brojevi.setGroupingUsed(false);
		/* definicije tipova */
		DecimalFormat f_sifclan = new DecimalFormat("##0");
		DecimalFormat f_sifrad = new DecimalFormat("###0");
		// In a MaskFormatter each '*' accepts any character, so the description shows at most 30
		// characters.
		MaskFormatter f_opis = new MaskFormatter("******************************");

		/* definicije JTextField{ i }a */
		this.w_sifrad = new JFormattedTextField(f_sifrad);
		this.w_sifclan = new JFormattedTextField(f_sifclan);
		this.w_opis = new JFormattedTextField(f_opis);

		// Placeholder values so the formatted fields hold valid values before the combos are built
		// around them.
		this.w_sifrad.setValue(new Integer(0));
		this.w_sifclan.setValue(new Integer(0));
		this.w_opis.setValue(new String(""));
		
		this.Cclan   = new Tclan_Combo   (w_sifclan,15 , w_poduzece );
        this.Cradniko= new Tradniko_Combo(w_sifrad,15 , w_poduzece );
		
		JLabel l_sifclan = new JLabel(Fun.Convert("[ifra članarine : "));
		JLabel l_opis = new JLabel(Fun.Convert("Opis : "));
		JLabel l_sifrad = new JLabel(Fun.Convert("Radnik : "));
		
		l_sifclan.setLabelFor(this.w_sifclan);
		l_opis.setLabelFor(this.w_opis);
		l_sifrad.setLabelFor(this.w_sifrad);

		this.w_sifclan.setToolTipText(Fun.Convert("Članarina "));
		this.w_opis.setToolTipText(Fun.Convert("Opis "));
		this.w_sifrad.setToolTipText(Fun.Convert("Šifra radnika"));

		/*** popuni w_sifrad i w_sifclan pocetnim vrijednostima ****/
		
		this.w_sifrad.setValue(new Integer(Integer.parseInt(args[7])));
		// A non-numeric argument throws NumberFormatException, and fewer than nine arguments
		// throws ArrayIndexOutOfBoundsException. Either one leaves the constructor and is caught
		// in main, which prints "Error in main" and shows no window.
		this.w_sifclan.setValue(new Integer(Integer.parseInt(args[8])));

		/*****************  Labela za prikazivanje statusa rada  *********/
		this.poruka = new JLabel(" ");
		this.poruka.setHorizontalAlignment(JLabel.CENTER);
		this.poruka.setForeground(Color.red);
		this.poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		
			try {
				
				// Loads the row that is about to be deleted. All three keys are bound as text from
				// the fields, for example company "1", fee "12" and worker "345".
				String sql = " select * from tradclan where " +
				             "        poduzece = ? " + 
				             "  and  sifclan  = ? " +
				             "  and  sifrad   = ?";
				
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, this.w_poduzece);
				stmt_read.setString(2, this.w_sifclan.getText());
				stmt_read.setString(3, this.w_sifrad.getText());
				ResultSet rs = stmt_read.executeQuery();

				// Only the first match is used. If nothing matches, the red message is shown and
				// the description stays empty.
				if(rs.next()) {
					
					w_opis.setValue(new String(rs.getString("opis"))); 
				 				
				} else {
					
					this.poruka.setForeground(Color.red);
					this.poruka.setText( Fun.Convert("Podaci misteriozno nestali !!!)) "));
								
				}

				rs.close();
				stmt_read.close();
			}  

			catch(Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			} 

			// Everything is locked, so the form only confirms deleting the row identified by the
			// startup arguments.
			this.w_sifrad.setEditable(false);
			this.w_sifclan.setEditable(false);
			this.w_opis.setEditable(false);
						
			this.Cclan.getComponent(0).setEnabled(false);
			this.Cradniko.getComponent(0).setEnabled(false);

			w_sifclan.setColumns(2);
			w_opis.setColumns(26);
			w_sifrad.setColumns(5);
			
		/* osnovni listener za pozicioniranje na prvi text field nakon otvaranja forme */
		this.w_sifrad.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusGained(java.awt.event.FocusEvent e) {
				Od08p01_3.this.w_opis.requestFocus();
			}
		});
		
		this.w_sifclan.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusGained(java.awt.event.FocusEvent e) {
				Od08p01_3.this.w_opis.requestFocus();
			}
		});

		/******************* kontrole koje idu 1 ispod 1 ******/
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		textControlsPane.setLayout(gridbag);

		// The single constraints object c is reused for every component. anchor, insets and
		// weights carry over, and only gridx, gridy, gridwidth and gridheight are changed per
		// component.
		c.anchor = GridBagConstraints.WEST;
		c.insets.bottom = 10;
		c.insets.left = 10;
		c.fill = GridBagConstraints.NONE; //reset to default
		c.weightx = 0.0; //reset to default
		c.weighty = 0.0; //reset to default
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifrad, c);
		textControlsPane.add(l_sifrad);

		c.gridx = 0;
		c.gridy =1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifclan, c);
		textControlsPane.add(l_sifclan);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_opis, c);
		textControlsPane.add(l_opis);

		// Column 1 holds the code fields and column 2 holds the combos next to them. w_opis spans
		// columns 1 and 2 on row 2.
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(this.w_sifrad, c);
		textControlsPane.add(this.w_sifrad);
		
		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(this.Cradniko, c);
		textControlsPane.add(this.Cradniko);
		
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(this.w_sifclan, c);
		textControlsPane.add(this.w_sifclan);
		
		c.gridx = 2;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(this.Cclan, c);
		textControlsPane.add(this.Cclan);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(this.w_opis, c);
		textControlsPane.add(this.w_opis);

		// The empty rows 3 to 13 take no space, so the message sits directly under the
		// description, centred across every column.
		c.gridwidth = GridBagConstraints.REMAINDER; //end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 14;
		gridbag.setConstraints(this.poruka, c);
		textControlsPane.add(this.poruka);

		textControlsPane.setBorder(
			   BorderFactory.createCompoundBorder(
		                BorderFactory.createTitledBorder(""),
			                 BorderFactory.createEmptyBorder(5, 5, 5, 5))
		                 );

		/********************* LeftPane  ****************************** */
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		/***************************************************************/
		/**************** Pravi panel koji pripada frejmu               ******************/
		/***************************************************************/
		/**************** ButtonPane  ****************************** 
		 ***/
		JPanel buttonPane = new JPanel();
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		// Clears the previous message and then runs validation before deleting. ins_dok is never
		// reached when ctrl_dok fails.
		wok.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {

				Od08p01_3.this.poruka.setText(" ");

				if (ctrl_dok()) {

					// The parent is refreshed and OK disabled only when ins_dok succeeds.
					if (ins_dok()) {
						// After a delete, OK is disabled so the same row cannot be deleted twice.
						// The class Od08p01 is asked to refresh through its static pomrefresh.
						Od08p01.pomrefresh();
						wok.setEnabled(false);
					}
				}
			}
		});

		// Clear resets the locked fields to 0 and "". A later OK then stops at the "0" check in
		// ctrl_dok: w_sifrad shows "0", so the second test fails.
		wcancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				clear_data();
			}
		});

		// Passes the single help PDF path to Fun.run. Any failure is only printed.
		whelp.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				String[] ppp = new String[1];
				ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";
				try {
					Fun.run(ppp);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				;
			}
		});

		buttonPane.add(wok);
		buttonPane.add(wcancel);
		buttonPane.add(whelp);

		// The horizontal BoxLayout is installed after the buttons are added, and it lays them out
		// in the order they were added: OK, Clear, Help.
		BoxLayout leftBox1 = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
		buttonPane.setLayout(leftBox1);

		/***********************  contentPane  *******************************************************/
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);

		/*** Add the panes to this dialog box. ***/

		contentPane.add(leftPane);
		contentPane.add(buttonPane);
		setContentPane(contentPane);

	}

	/************************** Empty actionPerformed  *********************/

	public void actionPerformed(java.awt.event.ActionEvent e) {

	}
	
	/**
	 * Resets the three fields and moves focus toward the worker field. It always returns true, and
	 * its caller ignores the result.
	 */
	private boolean clear_data() {
		w_sifclan.setValue(new Integer(0));
		w_opis.setValue(new String(""));
		w_sifrad.setValue(new Integer(0));
		w_sifrad.requestFocus();
		
		return true;
	}

	
	/******************************************************/
	/******** iz prozora za osnovne podatke  **************/
	/*****************************************************/
	private boolean ctrl_dok() {
		// Checks run in a fixed order, and the first one that fails focuses its field, sets the
		// message and returns false. The worker code must be non-empty, not "0" and at most 4
		// characters. The fee code must be non-empty, not "0" and at most 3 characters. For
		// example, a worker text of "12345" fails at the length test.
		if (this.w_sifrad.getText().trim().length() == 0) {
			w_sifrad.requestFocus();
			poruka.setText(Fun.Convert("Unos {ifre je obavezan."));
			return false;
		}

		if (this.w_sifrad.getText().trim().compareTo("0") == 0) {
			w_sifrad.requestFocus();
			poruka.setText(Fun.Convert("[ifra ne mo`e biti 0 !"));
			return false;
		}
		
		if (this.w_sifrad.getText().trim().length() > 4) {
			w_sifrad.requestFocus();
			poruka.setText(Fun.Convert("[ifra smije imati najvi{e 4 znamenke"));
			return false;
		}

		if (this.w_sifclan.getText().trim().length() == 0) {
			w_sifclan.requestFocus();
			poruka.setText(Fun.Convert("Unos {ifre je obavezan."));
			return false;
		}

		if (this.w_sifclan.getText().trim().compareTo("0") == 0) {
			w_sifclan.requestFocus();
			poruka.setText(Fun.Convert("[ifra ne mo`e biti 0 !"));
			return false;
		}
		
		if (this.w_sifclan.getText().trim().length() > 3) {
			w_sifclan.requestFocus();
			poruka.setText(Fun.Convert("[ifra smije imati najvi{e 3 znamenki"));
			return false;
		}

		// nadji u tabeli 
		try {
			
			// The worker must exist in tradniko for this company. A missing row shows a message
			// and returns false.
			String sql = " select * from tradniko where " +
			             "        poduzece = ? " + 
			             "  and  sifrad  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, this.w_poduzece);
			stmt_read.setString(2, this.w_sifrad.getText());
			ResultSet rs = stmt_read.executeQuery();

			if(!rs.next()) {
				w_sifrad.requestFocus();
				poruka.setForeground(Color.red);
				poruka.setText( Fun.Convert("Radnik ne postoji !!"));
				
				stmt_read.close();
				return false;
			}

			stmt_read.close();
		}  

		catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// A database error counts as failed validation, so no delete is attempted.
			return false;	
		} 	
		
		// nadji u tabeli 
		try {
			
			// The fee code must exist in tclan for the same company.
			String sql = " select * from tclan where " +
			             "        poduzece = ? " + 
			             "  and  sifclan  = ?";
			
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, this.w_poduzece);
			stmt_read.setString(2, this.w_sifclan.getText());
			ResultSet rs = stmt_read.executeQuery();

			if(!rs.next()) {
				w_sifclan.requestFocus();
				poruka.setForeground(Color.red);
				poruka.setText( Fun.Convert("Članarina ne postoji !!"));
				
				stmt_read.close();
				return false;
			}

			stmt_read.close();
		}  

		catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		} 
		
		// Reached only when every field check passed and both lookups found a row.
		return true;
	}
	
	/******************************************************/
	/******* * Iz prozora za osnovne podatke *******   *********/
	/*****************************************************/
	private boolean ins_dok() {
		// Deletes by company, fee code and worker code, the same key the constructor used to load
		// the row. Success is reported whenever the statement runs, whatever number of rows it
		// removed, zero included.
		try {
		 
			PreparedStatement stmt = con.prepareStatement(  
					" delete from tradclan  where " +
					"                    poduzece = ? " +
					"  and  sifclan  = ? " +
					"  and  sifrad   = ?"
					);
			stmt.setString(1, this.w_poduzece);
			stmt.setString(2, this.w_sifclan.getText());
			stmt.setString(3, this.w_sifrad.getText());
			
			stmt.executeUpdate();
			// A darker green tells success apart from the red error texts.
			this.poruka.setForeground(Color.green.darker());
			this.poruka.setText("Podaci brisani");
			return true;

		}  catch(Exception sqle) {
			// A failed delete shows a red message and returns false, so OK stays enabled and the
			// parent is not refreshed.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			this.poruka.setForeground(Color.red);
			this.poruka.setText(Fun.Convert("Greška kod brisanja podataka !!"));
			return false;
		}  
		
	}

	/**************************  M  A  I  N  ************************************/
	
	
	public static void main(String[] args) {
		// These assignments come before the try block, so fewer than seven arguments ends main
		// with an uncaught exception before any window is built.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		try {
			
		    /************** Importuj podatke iz xml iniciajalizacije */
			try {
			    // If loading the settings fails, the error is printed and main still goes on to
			    // read the option values.
			    IniXml.IniXml();	
			} catch (Exception ep){ep.printStackTrace();}
		
			helpDirectory    = IniXml.opcije.get("helpDirectory", "N/A");
			databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
			pdfDirectory     = IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath      = IniXml.opcije.get("acrobatpath", "N/A");
			dbDriver         = IniXml.opcije.get("dbDriver", "N/A");
			dbUrl            = IniXml.opcije.get("dbUrl", "N/A");
			dbUser           = IniXml.opcije.get("dbUser", "N/A");
			dbPassword       = IniXml.opcije.get("dbPassword", "N/A");
		    
			/**************************Connections   ******************/
			try {

				/* load database */
				String databaseDriverName = dbDriver;
				// Loads the configured driver class before the DriverManager connection is
				// requested. On failure con stays null, but the frame is still built.
				Class.forName(databaseDriverName).newInstance();
				/* create a connection to database */
				con = DriverManager.getConnection(dbUrl , dbUser, dbPassword);
							} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
		
			/***  prozor */
			 JFrame frame = new Od08p01_3(args);
			 // Closing the window closes the shared connection. A failure there is only printed.
			 frame.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					/********************* close db connection *********************/
					try {
						con.close();
					} catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
					}
				}
			});

		
			
			// The window is shown only after the connection attempt and construction have
			// completed.
			frame.setVisible(true);	
	
		} catch (Exception e) {e.printStackTrace();System.out.println("Error in main");}
		
	}
	
}

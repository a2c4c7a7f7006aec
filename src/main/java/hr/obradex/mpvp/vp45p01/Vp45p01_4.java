/*
 * Shows a small Swing dialog that collects print options for a price list and passes them on to
 * Vp45p01_5. The static main builds one instance and calls main_1 on it. main_1 loads settings
 * through IniXml, opens the shared static JDBC connection and reads w_lindi from the tchk table.
 * It then builds and shows a second instance, which it stores in the static frame. The constructor
 * copies the caller's parameters into the p_* fields and lays out the font size field, the
 * no-header and foreign-currency checkboxes and a message label. Pressing Ok packs those choices
 * into a string array, disposes frame and calls Vp45p01_5.main, and closing the window closes the
 * connection.
 */
package hr.obradex.mpvp.vp45p01;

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
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

public class Vp45p01_4 extends MyJFrame implements ActionListener {
	public String w_prghelp = "Vp45p01_4"; // PDF za help
//	putanja do help-a i baze
	public String helpDirectory = "";
	public String databaseDirectory = "";
//	putanja do pdf-a
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	
	/**
	 * Shared by every instance: opened in main_1, queried by read_chk and closed by the window
	 * listener that main_1 attaches to frame.
	 */
	public static Connection con;
	public String naziv_cjenika = "Rekapitulacija primki";
	
	/**
	 * Holds the instance that main_1 shows; the Ok handler hides and disposes this window,
	 * whichever instance the handler was built in.
	 */
	public static JFrame frame;
	
//	parametri
	public String p_poduzece = "0";
	public String p_nivo     = "0";
	public String p_skladiste= "0";
	public String p_trgovina = "0";
	public String p_godina   = "0";
	public String p_status   = "0";
	public String p_operater = "";
	public String p_sifart   = "0";
	
	public String w_filter = "";
	
	protected JLabel    poruka;
	public String werrmsg =" ";
	public JFormattedTextField w_cijena1;
	public JFormattedTextField w_cijena2;
	public JFormattedTextField w_cijena3;
	public JCheckBox w_glava;
	
	JCheckBox b_euro;
	
	/**
	 * Set by read_chk from the fifth column of the third matching tchk row; keeps its previous
	 * value when that row is missing or unreadable.
	 */
	public static int w_lindi = 0;

	/**
	 * args must hold at least eight elements, indices 0 to 7, or the copies below throw
	 * ArrayIndexOutOfBoundsException; jt is only handed on to Vp45p01_5 when Ok is pressed.
	 */
	public Vp45p01_4(String[] args, JTable jt) {
		super.setTitle("Štampa cjenika");
		setSize(400, 150);
		Fun.center(this);	
		
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_sifart = args[7];
		
        // The pattern "#0" shows whole numbers with at least one digit, so the Double 12 below
        // appears as "12", the text later given to Integer.parseInt.
        DecimalFormat f_cijena = new DecimalFormat("#0");
		
		w_glava = new JCheckBox();
		w_glava.setSelected(false);
		JLabel l_glava = new JLabel(Fun.Convert("Bez zaglavlja                                      "));
		w_glava.setToolTipText(Fun.Convert("Štampa cijenika bez zaglavlja "));
		
		w_cijena1 = new JFormattedTextField(f_cijena);
		w_cijena2 = new JFormattedTextField(f_cijena);
		w_cijena3 = new JFormattedTextField(f_cijena);
		
		// Defaults: font size 12 and a left offset of 0.
		w_cijena1.setValue(new Double(12));
		w_cijena2.setValue(new Double(0));
		w_cijena3.setValue(new Double(0));

		JLabel w_cijena1Label = new JLabel(Fun.Convert("Veličina fonta                                  "));
		JLabel w_cijena2Label = new JLabel(Fun.Convert("Pomak od lijevog ruba"));
		JLabel w_cijena3Label = new JLabel(
				Fun.Convert("Cijena 3 "));

		w_cijena1Label.setLabelFor(w_cijena1);
		w_cijena2Label.setLabelFor(w_cijena2);
		w_cijena3Label.setLabelFor(w_cijena3);
		
		w_cijena1.setToolTipText(Fun.Convert("Veličina fonta"));
		w_cijena2.setToolTipText(Fun.Convert("Pomak od lijevog ruba"));
		w_cijena3.setToolTipText(Fun.Convert("Za sad se ne koristi"));

		w_cijena1.setColumns(5);
		w_cijena2.setColumns(5);
		w_cijena3.setColumns(5);
	
	b_euro = new JCheckBox();
    JLabel l_euro = new JLabel("Štampati i deviznu cijenu");
    b_euro.setSelected(false);
		
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		c.insets.left = 5;
		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty =  0.0;	
		
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_cijena1Label, c);
		textControlsPane.add(w_cijena1Label);
		
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_cijena1, c);
		textControlsPane.add(w_cijena1);
		
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_glava, c);
		textControlsPane.add(l_glava);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_glava, c);
		textControlsPane.add(w_glava);
		
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 2;
		c.gridheight = 1;		
		gridbag.setConstraints(l_euro, c);
		textControlsPane.add(l_euro);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(b_euro, c);
		textControlsPane.add(b_euro);
	
		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		// GridBagLayout gives empty rows no height, so row 13 simply places the message label
		// under row 2, spanning the remaining columns.
		c.gridy = 13;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);
		
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(""),
                BorderFactory.createEmptyBorder(5,5,5,5)));	
		
		JPanel leftPane = new JPanel();
		
		BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
		
		JPanel p = new JPanel();
		JButton wok     = new JButton("Ok");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp   = new JButton(Fun.Convert("Pomo}"));
		whelp.setMnemonic(KeyEvent.VK_H);
		wok.setMnemonic(KeyEvent.VK_O);
		
		wok.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
				
				    // Twenty slots; only 0 to 10 are filled below and the rest stay empty strings.
				    String[] par = {"","","","","","","","","","","","","","","","","","","",""};
				    par[0] = p_poduzece;
		        	par[1] = p_nivo;
		        	par[2] = p_skladiste;
		        	par[3] = p_trgovina;
		        	par[4] = p_godina;
		        	par[5] = p_status;
		        	// The next assignment replaces this value with p_operater, so Vp45p01_5
		        	// receives the operator code in slot 6.
		        	par[6] = "Vp45p01_5";
		      	try {
		        	par[6] = p_operater;
			  
		        	// Slots 7 and 8 carry the raw text of the font size and left offset fields,
		        	// unparsed.
		        	par[7] = w_cijena1.getText();
			  
		      par[8] = w_cijena2.getText();
			  
			  // Slot 9 is "1" when printing without a header is chosen, otherwise "0".
			  if( w_glava.isSelected() ) {
				   par[9] = "1";
			  } else 
				   par[9] = "0";
			  
			   // Slot 10 defaults to "0" and becomes "1" when the foreign-currency price is also
			   // to be printed.
			   par[10] = "0";
		       if(b_euro.isSelected())	   
		    	   par[10] = "1";
			  
			  frame.setVisible(false);
			  frame.dispose();
			  
			  Vp45p01_5 myprg = new Vp45p01_5();
			  
			  // The font size is also passed as an int: " 14 " trims to "14" and gives 14, while
			  // non-numeric text throws NumberFormatException, which the catch below only prints.
			  myprg.main(par, jt,Integer.parseInt(w_cijena1.getText().trim()));
				
			      poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));		
      	    } catch (Exception ep) {
       		
       		ep.printStackTrace();
      	    }
				}
			});

		wcancel.addActionListener(new ActionListener() {
			
		public void actionPerformed(ActionEvent e) {
		}
		});
		
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
	        // Builds the help document path, e.g. a helpDirectory of "/help" gives
	        // "/help/Vp45p01_4.pdf".
	        String ppp[] ={ helpDirectory+"/"+w_prghelp+".pdf"};
	      try {
	    	  Fun.run(ppp);
	      } catch( Exception e ) {	
		    	e.printStackTrace();
		  }
			}
		});	

		p.add(wok);
		p.add(whelp);
		
		// BoxLayout lays out the already added children in insertion order, so Ok appears left of
		// help.
		BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
		p.setLayout(leftBox1);
		
		JPanel contentPane = new JPanel();

		BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
		contentPane.setLayout(box);	
		contentPane.add(leftPane);
		contentPane.add(p);
		
		setContentPane(contentPane);
}
	
	/**
	 * Left empty because each button has its own anonymous listener.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Needs con to be open, so main_1 calls it only after connecting. Errors, including a null
	 * con, are caught and printed, and it returns true in every case.
	 */
	private boolean read_chk() {
//		citaj TCHK za poduzece i program Mp25p01 -> w_lindi iz 3. zapisa
		
		try {
			// Selects all rows for the company and program Mp25p01 sorted by the first three
			// columns; that order decides which row counts as the third.
			String sql = "select * from tchk where  poduzece     = "+p_poduzece
			+" and program  = 'Mp25p01' "
            +" order by 1,2,3 ";

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			// The results of these two calls are ignored; with fewer than three rows the check
			// below is false and w_lindi is left unchanged.
			rs.next();   // citam 1 i 2 preskacem
			rs.next();
			
			if( rs.next() ) {
				// A non-numeric fifth column throws NumberFormatException, which the catch below
				// prints.
				w_lindi = Integer.parseInt(rs.getString(5));
			}	
			
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		return true;
	}
	
	/**
	 * Reads only args 0 to 6. The order matters: settings first, then the connection, then
	 * read_chk, and last the window whose Ok handler relies on frame.
	 */
	public void main_1(String[] args, JTable jt) {
        p_poduzece = args[0];
    	p_nivo = args[1];
    	p_skladiste = args[2];
    	p_trgovina = args[3];
    	p_godina = args[4];
    	p_status = args[5];
    	p_operater = args[6];
    	 
		// citaj inifile - ucitaj parametre potrebne za rad
	    try {
	         // A failed settings load is only printed; the lookups below still run.
	         IniXml.IniXml();      
	    } catch (Exception ep) {
          ep.printStackTrace();
   	    }

		//  Podaci iz globalnih parametara
	      helpDirectory = IniXml.opcije.get("helpDirectory", "N/A"); 
	      databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A"); 
	      pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A"); 
	      acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
	      dbDriver = IniXml.opcije.get("dbDriver", "N/A");
	      dbUrl = IniXml.opcije.get("dbUrl", "N/A");
	      dbUser = IniXml.opcije.get("dbUser", "N/A");
	      dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		
	      // No separator is added, so pdfDirectory must end with one: "/pdf/" gives
	      // "/pdf/Rekapitulacija primki.pdf".
	      sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

	    try {
            String databaseDriverName = dbDriver;
            // Loading the driver class lets DriverManager find the driver. On failure con keeps
            // its earlier value, null on the first run.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser,
                    dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }		
		//  citaj CHK -> w_lindi
	   read_chk();
		
		// frame must be assigned before Ok can be pressed, because the Ok handler disposes it.
		frame = new Vp45p01_4(args, jt);
		frame.addWindowListener(new WindowAdapter() {

			public void windowClosing(WindowEvent e) {

		        try {
					// Closes the shared connection when the user closes the window; a failure,
					// including a null con, is printed.
					con.close();
				} catch( Exception sqle) {
					sqle.printStackTrace();
		            System.out.println(sqle.getMessage());
				}
			}
		});

		frame.setVisible(true);
	}	
	/**
	 * Takes a JTable as a second parameter, so it is called from other code rather than by the
	 * JVM. The instance m builds its widgets but is never shown; main_1 on m creates and shows
	 * frame.
	 */
	public static void main( String[] args, JTable jt) {
		   Vp45p01_4 m = new Vp45p01_4(args, jt);
	       m.main_1( args, jt );
	}		
}

/*
 * Shows one goods group row from m_trobgrup as read-only and deletes that row when OK is pressed.
 * The constructor copies the eight arguments into the p_ fields, reads settings through IniXml and
 * opens the Connection held in con. It then loads the name with popuni_polja and disables the name
 * field with protect_flds. OK runs del_data inside a manual transaction on con, committing on
 * success and rolling back on failure, with no input check beforehand. Closing the window,
 * directly or through Izlaz, closes con and then calls the parent's pomrefresh.
 */
package hr.obradex.ma.ma01p03;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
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
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

@SuppressWarnings("serial")
public class Ma01p03_3 extends MyJFrame{

	//...Instance variables...

	public String w_prghelp = "Ma01p03_3";
	
	public String helpDirectory="";
	public String databaseDirectory="";
	public String sNameOfPdf="";
	public String acrobatpath = "";
	public String pdfDirectory = "";

	public String dbDriver="";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";

	public Connection con;

	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";  
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	/**
	 * Key of the group to delete. popuni_polja binds it as text exactly as given, and del_data
	 * binds the trimmed text of the disabled code field that shows it.
	 */
	public String p_sifra = "";

	JLabel poruka;
	Ma01p03 parent;
	Ma01p03_3 frame;
	/**
	 * Carries the error text from del_data to the OK handler, which throws it so the rollback
	 * branch can show it in a dialog.
	 */
	String werrmsg = ""; 

	JFormattedTextField w_sifrogr;
	JFormattedTextField w_nazrogr;

	//...Constructor...
	public Ma01p03_3 (String args[],final Ma01p03 prnt) {
		super.setTitle("Brisanje robne grupe");
		frame = this;
		parent = prnt;
		//get parametara

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2]; 
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_sifra = args[7];

		//		 get ini za connect 
		try {
			// A failed settings read is only printed, and each lookup below supplies "N/A" as its
			// default.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		
		helpDirectory =  IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory =  IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory  =  IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath  =  IniXml.opcije.get("acrobatpath", "N/A");

		
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

	    try{
	    	String databaseDriverName = dbDriver;
	        // If loading the driver or connecting fails, con stays null; the later database calls
	        // then throw and are caught where they are made.
	        Class.forName(databaseDriverName).newInstance();
	        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	    }
	    catch( Exception sqle )
	    {
	    	sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	    }
		
	    /* When we come at close we must close connection */
	    addWindowListener(new WindowAdapter() {
	        // The connection is closed first and the parent refreshed second, each in its own
	        // catch, so a failure in one does not skip the other.
	        public void windowClosing(WindowEvent e) {
	              try {
					con.close();
				} catch (Exception e1) {
				}
	              try {
	  				parent.pomrefresh();
	  			} catch (Exception e1) {
	  			}
	         }
	    });
	    
	    setSize(550,160);
		Fun.center(this); 
		
		MaskFormatter f_nazrogr = null; 
		try {
			f_nazrogr = new MaskFormatter("******************************************************************************************************************************************************");
		} catch (ParseException ep) {
		}

		w_sifrogr = new JFormattedTextField();
		w_nazrogr = new JFormattedTextField(f_nazrogr);

		// The code field shows p_sifra and is disabled, so the key cannot change between showing
		// the row and deleting it.
		w_sifrogr.setValue(p_sifra);
		w_sifrogr.setEnabled(false);
		
		w_nazrogr.setValue(new String());
		
	    // label-e i tooltip-ovi  
		JLabel l_sifrogr = new JLabel("Šifra robne grupe"); 
		JLabel l_nazrogr = new JLabel("Naziv robne grupe"); 
		
	    l_sifrogr.setLabelFor(w_sifrogr); 
		l_nazrogr.setLabelFor(w_nazrogr);		

		w_sifrogr.setToolTipText("Šifra robne grupe");
		w_nazrogr.setToolTipText("Naziv robne grupe");
		
		w_sifrogr.setColumns(10);
		w_nazrogr.setColumns(80);
		
		popuni_polja();
		// Runs after popuni_polja, so the loaded name is shown but cannot be edited; only the
		// buttons stay active.
		protect_flds();
		
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(0);
		poruka.setForeground(Color.green.darker());
		
	    //Create a pane 
		JPanel textControlsPane = new JPanel();
		
		// buttoni za akciju 
		JButton wok = new JButton("OK"); 
		JButton wcancel = new JButton(Fun.Convert("Clear")); 
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);
		
		// Add ActionListener-e
		wok.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent e) { 
				poruka.setText(" ");
		        
					
		        try {
					// Auto-commit is switched off so the delete takes effect only at commit. Any
					// exception leads to a rollback, and auto-commit is switched back on below in
					// every case.
					con.setAutoCommit(false);
			    	// del_data reports failure by returning false with werrmsg set, and throwing
			    	// here sends the flow into the rollback branch.
			    	if (!del_data()) throw new Exception(werrmsg);
					con.commit();
				} catch (Exception sqle ) {
			        try {
						con.rollback();
						con.setAutoCommit(true);
						
						
						System.out.println("rollback");
						
						Fun.ErrDialog(null, sqle.getLocalizedMessage());

					} catch (Exception e1) {
					}
		        }
		        try{
		        	con.setAutoCommit(true);
		        } catch (Exception e1) {}

			}
		}); 
		wcancel.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent e) { 
				clear_data(); 
			}
		}); 
		wizlaz.addActionListener(new ActionListener() { 
            public void actionPerformed(ActionEvent e) { 
            	SwingUtilities.invokeLater(new Runnable() {
          			public void run() {
                		// Hiding the frame and then sending WINDOW_CLOSING runs the close
                		// listener, so the connection is closed and the parent refreshed;
                		// invokeLater defers this until the button event has finished.
                		frame.setVisible(false);
                		frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
            		}
        		});                		
			} 
		});

		whelp.addActionListener(new ActionListener() { 
            public void actionPerformed(ActionEvent event) 
            { 
                // With helpDirectory missing from the settings, the path becomes
                // N/A/Ma01p03_3.pdf.
                String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf"};
                try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
            } 
        });
		
		
	    wok.requestFocusInWindow();
		
	    JPanel por = new JPanel();
	    por.setLayout(new GridLayout());
	    por.add(poruka);

	    por.setPreferredSize(new Dimension(590,20));
	    
	    // This local array named con hides the Connection field only from here to the end of the
	    // constructor; the listeners declared above still use the field.
	    String con[] = { 
				"l_sifrogr.top=form.top+20",
				"l_sifrogr.left=form.left+20",
				"w_sifrogr.vcenter=l_sifrogr.vcenter",
				"w_sifrogr.left=l_sifrogr.right+8",
				
				"l_nazrogr.top=l_sifrogr.bottom+12",
				"l_nazrogr.left=l_sifrogr.left",
				"w_nazrogr.vcenter=l_nazrogr.vcenter",
				"w_nazrogr.left=w_sifrogr.left",
				"w_nazrogr.right=form.right-20",
				
				"por.bottom=wcancel.top-4",
				"por.hcenter=form.hcenter",
				
				"wok.bottom=form.bottom-8",
				"wok.right=wcancel.left-4",
				"wcancel.bottom=wok.bottom",
				"wcancel.top=wok.top",
				"wcancel.right=form.hcenter-2",
				
				"wizlaz.bottom=wok.bottom",
				"wizlaz.top=wok.top",
				"wizlaz.left=wcancel.right+4",
				
				"whelp.bottom=wok.bottom",
				"whelp.top=wok.top",
				"whelp.left=wizlaz.right+4",
			};	
	    // Each name in the constraints must match a name given to add below.
	    XmFormLayout mfm = new XmFormLayout(con);
	    mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));

		textControlsPane.add("l_sifrogr", l_sifrogr);
	    textControlsPane.add("w_sifrogr", w_sifrogr);
		textControlsPane.add("l_nazrogr", l_nazrogr);
		textControlsPane.add("w_nazrogr", w_nazrogr);
		
	    textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);	
		
		setContentPane(textControlsPane);

		
		
	}

	private boolean clear_data() {
		// Only the displayed name is emptied, and the field stays disabled; the code field keeps
		// its key, so a later OK still deletes the same row.
		w_nazrogr.setValue(new String());		
		return true;
	}

	private void protect_flds() {
		w_nazrogr.setEnabled(false);

	}

	private void popuni_polja() {
		try	{
			String sql = ""; 
			sql = "select  nazrogr  from m_trobgrup " +
				   " where poduzece = ?" +  
					"   and sifrogr = ?";
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1, Integer.parseInt(p_poduzece));
				// The group code is bound as a string, untrimmed, and only the first matching row
				// fills the field.
				stmt_read.setString(2, p_sifra);
				ResultSet rs = stmt_read.executeQuery();

				if ( rs.next()) {	
					w_nazrogr.setValue(Fun.myGetString(rs,"nazrogr"));
				}	
			rs.close();
			stmt_read.close();	 
		}
		catch(Exception sqle ) {
			sqle.printStackTrace();
			Fun.ErrDialog(null, sqle.getLocalizedMessage());
		}
}
	
	private boolean del_data() {
		// brisanje sloga iz tablice m_trobgrup
		try {
			// Runs on con with auto-commit off, so the row is removed only when the OK handler
			// commits.
			PreparedStatement stmt = con.prepareStatement(
					"delete from m_trobgrup  " +
					"where  poduzece= ?" + " and" + "  sifrogr= ?");
			stmt.setInt(1,Integer.parseInt(p_poduzece)); 
			stmt.setString(2,w_sifrogr.getText().trim()); 
			stmt.executeUpdate();
			stmt.close();
			// After a successful delete, the name field is disabled again and the message line
			// reports the deletion. On failure, the message goes to werrmsg and false is returned
			// instead of an exception.
			protect_flds();
			poruka.setText("Podaci obrisani");
		} catch( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			werrmsg = sqle.getLocalizedMessage();
			return false;
		}
		return true;
	}
	
	/**
	 * Takes a parent frame, so it is not the JVM entry point; it builds the window and shows it.
	 */
	public static void main(String args[],Ma01p03 prnt) {
		// Create and set up the window.
		Ma01p03_3 frm = new Ma01p03_3 (args,prnt);
		frm.setVisible(true);
	}

}

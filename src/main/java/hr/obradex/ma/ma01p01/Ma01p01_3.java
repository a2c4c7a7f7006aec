/*
 * Shows one warehouse record from m_tskladis in a read-only confirmation window and deletes it
 * when OK is pressed. The constructor reads eight positional arguments, loads options from IniXml,
 * opens its own JDBC connection, fills the name through popuni_polja and locks the fields with
 * protect_flds. The OK handler wraps del_data in a manual transaction, committing on success and
 * rolling back on failure. Closing the window closes the connection and asks the parent Ma01p01 to
 * refresh through pomrefresh.
 */
package hr.obradex.ma.ma01p01;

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
public class Ma01p01_3 extends MyJFrame{

	//...Instance variables...

	public String w_prghelp = "Ma01p01_3";
	
	/**
	 * These are filled from IniXml.opcije in the constructor, and a missing key gives "N/A".
	 */
	public String helpDirectory="";
	public String databaseDirectory="";
	public String sNameOfPdf="";
	public String acrobatpath = "";
	public String pdfDirectory = "";

	public String dbDriver="";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";

	/**
	 * This is opened once in the constructor and closed by the window-closing listener, and it
	 * stays null if loading the driver or connecting failed.
	 */
	public Connection con;

	/**
	 * These are overwritten from args; p_poduzece and p_sifra must parse as int, since the read
	 * and the delete both pass them through Integer.parseInt.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";  
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String p_sifra = "";

	JLabel poruka;
	Ma01p01 parent;
	Ma01p01_3 frame;
	/**
	 * del_data sets this on failure, and it becomes the message of the exception that leads the OK
	 * handler to roll back.
	 */
	String werrmsg = ""; 

	JFormattedTextField w_sifskla;
	JFormattedTextField w_nazskla;

	//...Constructor...
	public Ma01p01_3 (String args[],final Ma01p01 prnt) {
		super.setTitle(Fun.Convert("Brisanje skladi{ta"));
		frame = this;
		parent = prnt;
		//get parametara

		p_poduzece = args[0];
		// args must hold at least eight entries, or construction stops with an
		// ArrayIndexOutOfBoundsException.
		p_nivo = args[1];
		p_skladiste = args[2]; 
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_sifra = args[7];

		//		 get ini za connect 
		try {
			// A load failure is only printed, and construction continues with whatever
			// IniXml.opcije then returns.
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
	        // Any failure while loading the driver or connecting is printed and leaves con null,
	        // so later database calls end in their catch blocks.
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
	        // The two steps are wrapped separately so that a null or failing connection still lets
	        // the parent's list refresh.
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
		
		// The pattern ###0 has no grouping separator, so a code such as 1234 is shown as "1234",
		// and del_data reads it back with Integer.parseInt as 1234.
		DecimalFormat f_sifra = new DecimalFormat("###0");
		MaskFormatter f_nazskla = null; 
		try {
			// Each * accepts any character, so the mask only limits the length of the name.
			f_nazskla = new MaskFormatter("******************************************************************************************************************************************************");
		} catch (ParseException ep) {
		}

		w_sifskla = new JFormattedTextField(f_sifra);
		w_nazskla = new JFormattedTextField(f_nazskla);

		// p_sifra fixes which record the window acts on, and the field is disabled so the key used
		// for the delete cannot be edited.
		w_sifskla.setValue(new Integer(Integer.parseInt(p_sifra)));
		w_sifskla.setEnabled(false);
		
		w_nazskla.setValue(new String());
		
	    // label-e i tooltip-ovi  
		JLabel l_sifskla = new JLabel(Fun.Convert("[ifra skladi{ta")); 
		JLabel l_nazskla = new JLabel(Fun.Convert("Naziv skladi{ta")); 
		
	    l_sifskla.setLabelFor(w_sifskla); 
		l_nazskla.setLabelFor(w_nazskla);		

		w_sifskla.setToolTipText(Fun.Convert("\u0160ifra skladi{ta"));
		w_nazskla.setToolTipText(Fun.Convert("Naziv skladi{ta"));
		
		w_sifskla.setColumns(4);
		w_nazskla.setColumns(80);
		
		// This must follow field creation: the stored name is written into w_nazskla, and the
		// field is then disabled, so the window acts only as a confirmation view.
		popuni_polja();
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
		        
					
		        // Auto-commit is turned off so the delete becomes permanent only at commit. A
		        // false return from del_data is turned into an exception carrying werrmsg, which
		        // reaches the rollback and the error dialog.
		        try {
					con.setAutoCommit(false);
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
		        // This runs on both the success and the failure path, so the connection is always
		        // back in auto-commit mode afterwards.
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
            	// The frame is hidden and then gets WINDOW_CLOSING, so the listener above closes
            	// the connection and refreshes the parent.
            	SwingUtilities.invokeLater(new Runnable() {
          			public void run() {
                		frame.setVisible(false);
                		frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
            		}
        		});                		
			} 
		});

		whelp.addActionListener(new ActionListener() { 
            public void actionPerformed(ActionEvent event) 
            { 
                // With helpDirectory set to "help", this becomes "help/Ma01p01_3.pdf", which is
                // handed to Fun.run.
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
	    
	    // From here to the end of the constructor, the local con shadows the Connection field,
	    // while the listeners declared above still use the field. The component names in these
	    // constraints must match the names passed to textControlsPane.add below.
	    String con[] = { 
				"l_sifskla.top=form.top+20",
				"l_sifskla.left=form.left+20",
				"w_sifskla.vcenter=l_sifskla.vcenter",
				"w_sifskla.left=l_sifskla.right+8",
				
				"l_nazskla.top=l_sifskla.bottom+12",
				"l_nazskla.left=l_sifskla.left",
				"w_nazskla.vcenter=l_nazskla.vcenter",
				"w_nazskla.left=w_sifskla.left",
				"w_nazskla.right=form.right-20",
				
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
	    XmFormLayout mfm = new XmFormLayout(con);
	    mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));

		textControlsPane.add("l_sifskla", l_sifskla);
	    textControlsPane.add("w_sifskla", w_sifskla);
		textControlsPane.add("l_nazskla", l_nazskla);
		textControlsPane.add("w_nazskla", w_nazskla);
		
	    textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);	
		
		setContentPane(textControlsPane);

		
		
	}

	/**
	 * This only blanks the displayed name, and the Clear handler ignores the returned value.
	 */
	private boolean clear_data() {
		w_nazskla.setValue(new String());		
		return true;
	}

	private void protect_flds() {
		w_nazskla.setEnabled(false);

	}

	/**
	 * Looks up the name for the pair (p_poduzece, p_sifra). If no row matches, the field keeps its
	 * empty value. Errors are shown in a dialog and are not rethrown.
	 */
	private void popuni_polja() {
		try	{
			String sql = ""; 
			sql = "select  nazskla  from m_tskladis " +
				   " where poduzece = ?" +  
					"   and sifskla = ?";
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1, Integer.parseInt(p_poduzece));
				stmt_read.setInt(2, Integer.parseInt(p_sifra));
				ResultSet rs = stmt_read.executeQuery();

				if ( rs.next()) {	
					w_nazskla.setValue(Fun.myGetString(rs,"nazskla"));
				}	
			rs.close();
			stmt_read.close();	 
		}
		catch(Exception sqle ) {
			sqle.printStackTrace();
			Fun.ErrDialog(null, sqle.getLocalizedMessage());
		}
}
	
	/**
	 * The code is taken from the text of w_sifskla, which holds p_sifra because the field is
	 * disabled. A delete that matches no row still returns true and shows the success message. The
	 * delete must run after the OK handler turns auto-commit off so that the rollback can undo it.
	 */
	private boolean del_data() {
		// brisanje sloga iz tablice m_tskladis
		try {
			PreparedStatement stmt = con.prepareStatement(
					"delete from m_tskladis  " +
					"where  poduzece= ?" + " and" + "  sifskla= ?");
			stmt.setInt(1,Integer.parseInt(p_poduzece)); 
			stmt.setInt(2,Integer.parseInt(w_sifskla.getText())); 
			stmt.executeUpdate();
			stmt.close();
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
	 * The extra parameter keeps this from being a JVM entry point: callers pass their argument
	 * array and the parent window.
	 */
	public static void main(String args[],Ma01p01 prnt) {
		// Create and set up the window.
		Ma01p01_3 frm = new Ma01p01_3 (args,prnt);
		frm.setVisible(true);
	}

}

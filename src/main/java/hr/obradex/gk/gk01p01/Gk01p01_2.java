/*
 * Shows a Swing form for renaming one existing account in table tkontpl: the account comes from
 * the eighth command-line argument, is shown read-only, and its current name is loaded for
 * editing. main stores args[0] to args[6] and the database settings in static fields and opens the
 * static Connection con before constructing the frame, which needs both because the constructor
 * reads tkontpl and tchk. On OK, ctrl_konto checks the account, ins_data updates the name inside a
 * transaction that the handler commits or rolls back, and the Gk01p01 window is told to refresh.
 * Closing the window closes the shared connection.
 */
package hr.obradex.gk.gk01p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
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
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

//
// Aplikacija za ispravak naziva konta u sintetickom kontnom planu
//
public class Gk01p01_2 extends MyJFrame implements ActionListener {

	// number formatter
	private NumberFormat cijeli_brojevi;

	/**
	 * Base name of the help PDF; the Help button opens helpDirectory/Gk01p01_2.pdf.
	 */
	public static String w_prghelp   = "Gk01p01_2";
	/**
	 * Filled by main from the configuration; of these directory and path settings, helpDirectory
	 * is the only one the code here reads.
	 */
	public static String helpDirectory   = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf	 = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	
	/**
	 * Driver class name, URL and credentials for DriverManager, read from the configuration in
	 * main.
	 */
	public static String dbDriver ="";
	public static String dbUrl ="";
	public static String dbUser ="";
	public static String dbPassword ="";
	
	/**
	 * Single connection opened in main and shared by the constructor's reads and the OK
	 * transaction; it stays open until the window is closed.
	 */
	public static Connection con;
	
	/**
	 * Stored by main from args[0] to args[6]; p_poduzece and p_godina are parsed to int and used
	 * as keys in every query here.
	 */
	public static String p_poduzece  ="0";
	public static String p_nivo      ="0";
	public static String p_skladiste ="0";
	public static String p_trgovina  ="0";
	public static String p_godina    ="0";
	public static String p_status    ="0";
	public static String p_operater	 ="";
	
	// Labels
	JLabel poruka;           // poruka na dnu ekrana
	public String werrmsg="";               // error string
	// for data entry
	public JFormattedTextField w_konto;
	public JFormattedTextField w_nazkon;
	
	/**
	 * Set by read_chk from column 5 of the first matching tchk row and left at 0 if none matches
	 * or the read fails.
	 */
	static int w_konto8 = 0;  // duljina konta na 8 mjesta

	/**
	 * args is the full command line; args[7] supplies the account, so at least eight elements are
	 * needed.
	 */
	public Gk01p01_2(String[] args) throws ParseException {
	    	
	super.setTitle(Fun.Convert("Ispravak sintetičkog kontnog plana")); 
	setSize(800, 150);
        Fun.center(this);

    cijeli_brojevi    = NumberFormat.getIntegerInstance();
    cijeli_brojevi.setGroupingUsed(false);               // bez tisica separatora
	
	// Each * accepts any character, so the mask length caps the name length; the account mask
	// accepts up to three digits.
	MaskFormatter mf_naziv40 = new MaskFormatter ("****************************************************************************************************************************************************************");
	MaskFormatter konto = new MaskFormatter ("###");
	// text fields
        w_konto    = new JFormattedTextField(konto);
        w_nazkon    = new JFormattedTextField(mf_naziv40);
	
	w_konto.setValue(new String(""));
        w_nazkon.setValue(new String(""));

	JLabel l_konto    = new JLabel(Fun.Convert("Konto"));
	JLabel l_nazkon    = new JLabel(Fun.Convert("Naziv konta"));
	
	l_konto.setLabelFor(w_konto);
	l_nazkon.setLabelFor(w_nazkon);
	
	w_konto.setToolTipText(Fun.Convert("Poduze}e za koje radimo"));
        w_nazkon.setToolTipText(Fun.Convert("Simbol"));

	// poruka mora postojati prije citanja konta
	poruka = new JLabel(" ");
	poruka.setHorizontalAlignment(SwingConstants.CENTER);
	poruka.setForeground(Color.green.darker());

	// The account is fixed from args[7], trimmed; citaj_konto pads the same value with five zeros,
	// so 123 is looked up as 12300000.
	w_konto.setValue(new String(args[7].trim()));
	// If the account is not found, the status line turns red and the name field stays empty, but
	// the form still opens.
	citaj_konto(args);
	// Kept read-only because the OK update uses this value as its key.
	w_konto.setEditable(false);
	
	w_konto.setColumns(2);
        w_nazkon.setColumns(60);
	
	w_konto.requestFocus(); 
	
	// citaj tchk
	read_chk();
	 
// ======================================================
	JPanel textControlsPane = new JPanel();   
// ======================================================

	JButton wok = new JButton("OK");
	JButton wcancel = new JButton(Fun.Convert("Clear"));
	JButton whelp = new JButton(Fun.Convert("Pomo}"));

        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        whelp.setMnemonic(KeyEvent.VK_H);
        
        // Focus that reaches the account field is passed straight on to the name field, the only
        // input the user can change.
        w_konto.addFocusListener(
        new FocusAdapter() {
        	public void focusGained(FocusEvent e) 
                {
        		w_nazkon.requestFocus();
        	}
        });
       
// ok ----------------------------------
       wok.addActionListener(
            new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
 			poruka.setText(" ");
			if (ctrl_konto()) {
				try    {
                        		// Auto-commit off makes the update a transaction whose outcome
                        		// depends on the result of ins_data.
                        		con.setAutoCommit(false); 
				        // ins_data catches its own exceptions, reports them and returns false. In
				        // that case the transaction is rolled back instead of committed.
				        if (ins_data()) {
				      	con.commit();
				        } else {
				        	con.rollback();
				        }
				} catch (Exception sqle) {
					try {
						// Reached when setAutoCommit, commit or rollback itself fails.
						con.rollback();
						con.setAutoCommit(true);
						System.out.println ("rollback");
						Fun.ErrDialog(null,sqle.getLocalizedMessage());
					} catch (Exception e1 ) {} 
				}
				try    {
                                // Restores auto-commit in every case so later statements on the
                                // shared connection commit on their own.
                                con.setAutoCommit(true); 
				} catch (Exception e1 ) {} 
				// osvjezi glavni prozor Gk01p01
				Gk01p01.pomrefresh();
				} // end of if
		           }
		     }
            );
// cancel -----------------------------------------------------
        wcancel.addActionListener(
            new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
 			// clear_data changes nothing here, so Clear keeps any unsaved edit of the name.
 			clear_data();
		           }
		     }
            );
// help --------------------------------------------------
       whelp.addActionListener(
            new ActionListener() {
		    public void actionPerformed(ActionEvent A) {

                	String [] ppp = new String [1];
			// For example, a helpDirectory of /help gives /help/Gk01p01_2.pdf, handed to Fun.run
			// as a one-element array.
			ppp[0] = helpDirectory +"/"+ w_prghelp + ".pdf";
                	try { Fun.run(ppp);
                	}
                	catch (Exception e) 
                	{
                	   e.printStackTrace();
                	}
		    }
		}
            );
// poruka --------------------------------------------------
	JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        por.add(poruka);
	por.setPreferredSize(new Dimension(590,20));

// definicije za layout
String[] constraints = {
		                        "l_konto.top=form.top+10",
		  					    "l_konto.left=form.left+20",
		  				        "w_konto.top=l_konto.top",
								"w_konto.left=w_nazkon.left",
		  				        "l_nazkon.top=l_konto.bottom+10",
		  					    "l_nazkon.left=form.left+20",
		  				        "w_nazkon.top=l_nazkon.top",
								"w_nazkon.left=l_nazkon.right+20",
								// komande za glavne gumbe
								"por.bottom=wcancel.top-4",
								"por.hcenter=form.hcenter",
								"wok.bottom=form.bottom-8",
								"wok.right=form.hcenter-20",
								"wcancel.bottom=wok.bottom",
								"wcancel.top=wok.top",
								"wcancel.left=wok.right+4",
								"whelp.bottom=wcancel.bottom",
								"whelp.top=wcancel.top",
								"whelp.left=wcancel.right+4"
};

// lay out panel
        XmFormLayout mfm = new XmFormLayout(constraints);
// True to enable layout debugging
        mfm.setDebug(false);
        // Same constraints as the insert form: both inputs share a left edge, and the buttons and
        // status panel are anchored to the bottom centre.
        textControlsPane.setLayout(mfm);
	textControlsPane.setPreferredSize(new Dimension(300,300));
	 
// Dodavanje komponenti u panel
        textControlsPane.add("l_konto",l_konto);
        // The names passed to add are the identifiers the constraint strings use, so a rename on
        // one side must be matched on the other.
        textControlsPane.add("w_konto",w_konto);
        textControlsPane.add("l_nazkon",l_nazkon);
        textControlsPane.add("w_nazkon",w_nazkon);
        textControlsPane.add("por",por);
        textControlsPane.add("wcancel",wcancel);
        textControlsPane.add("whelp",whelp);
        textControlsPane.add("wok",wok);
       
// content pane
        setContentPane(textControlsPane);
    }  //end of constructor

       /**
        * Required by ActionListener; the buttons use their own anonymous handlers, so this stays
        * empty.
        */
       public void actionPerformed(ActionEvent e) {}

/**
	* Funkcija za ciscenje ekrana ( clear ); ovdje polja ostaju nepromijenjena
	* 
	*
	* @return:  boolean     
	*/
	private boolean clear_data() {
	// Leaving the fields alone lets citaj_konto call this after loading without erasing the name
	// it just set.
	return true;
	}  // end of clear
	
/**
	* Funkcija za provjeru unesenog konta
	* 
	* Fields: konto
	*
	*
	* @return:  boolean     
	*/
	 private boolean ctrl_konto() {
	 // Because the field is read-only, these checks test the account given in args[7]; one such as
	 // 12 trims to length 2, and OK only shows the message.
	 if (w_konto.getText().trim().length() == 0) {
	 	w_konto.requestFocus();
	 	poruka.setText (Fun.Convert("Unos konta je obavezan ! "));
	 	return false;
	 	} 
	 if (w_konto.getText().trim().length() < 3) {
	 	w_konto.requestFocus();
	 	poruka.setText (Fun.Convert("Unos 3 mjesta je obavezan ! "));
	 	return false;
	 	} 
	 return true;
	 }
	 
/**
	* Funkcija za ispravak naziva konta u tbl tkontpl 
	* 
	* Fields: nazkon
	*
	*
	* @return:  boolean     
	*/
	 private boolean ins_data() {
	 // Only nazkon changes; the row is found by company, year, padded account and oznaka 1, the
	 // same key citaj_konto read it with.
	 try {
		 
		  PreparedStatement stmt = con.prepareStatement("update tkontpl set nazkon = ?" 
                  + "  where " +
          		  "                       poduzece = ?" +
  				  " and godina   = ?" +
  				  " and konto    = ?" +
  				  " and oznaka = 1"
	        		             );
	        // col order must match the placeholders: the new name first, then the three WHERE
	        // values.
	        int col=1;                           
	        stmt.setString(col++, w_nazkon.getText());
	        stmt.setInt(col++, Integer.parseInt(p_poduzece));
	        stmt.setInt(col++, Integer.parseInt(p_godina));
	        stmt.setString(col++, w_konto.getText() + "00000");
		
	        // The affected-row count is not examined; the method returns true whenever no
	        // exception is thrown.
	        stmt.executeUpdate();
	        stmt.close();
			poruka.setForeground(Color.green.darker());
			poruka.setText ("Podaci promijenjeni");
                } catch (Exception sqle) { 
                        sqle.printStackTrace();
                        // Errors are shown in a dialog and return false, which makes the OK
                        // handler roll back.
                        Fun.ErrDialog(null,sqle.getLocalizedMessage());
	                System.out.println(sqle.getMessage());
			return false;
                }
		return true;
		}
	 
/**
	* Funkcija za čitanje iz tbl tkontpl 
	* 
	* Fields: 
	*
	*
	* @return:  boolean     
	*/
	 private boolean citaj_konto(String[] args) {
	 // Loads the account's current name into w_nazkon; it returns false if the row is missing or
	 // any exception occurs, and the constructor ignores that result.
	 try {
		String sql = "select * from tkontpl where      poduzece = ?" + 
				" and godina   = ?" +
				" and konto    = ?" +
				" and oznaka = 1"
		;
		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setInt(1, Integer.parseInt(p_poduzece));
		stmt_read.setInt(2, Integer.parseInt(p_godina));
		// Uses args[7] directly, trimmed and padded to eight characters, rather than the field
		// text.
		stmt_read.setString(3, args[7].trim() + "00000");
		ResultSet rs = stmt_read.executeQuery();
		if (!rs.next()) { // eof()
			poruka.setForeground(Color.red);
			poruka.setText (Fun.Convert("Konto ne postoji !! "));
			stmt_read.close();
			return false;
		} 
		// The stored name becomes the field's starting value, which the user then edits.
		w_nazkon.setValue(new String(rs.getString("nazkon")));
		stmt_read.close();
		clear_data();
                } catch (Exception sqle) { 
                        sqle.printStackTrace();
	                System.out.println(sqle.getMessage());
			return false;
                }
		return true;
		}
	 
/**
	* Funkcija za čitanje iz tbl tchk
	* 
	* Fields: 
	*
	*
	* @return:  boolean     
	*/
	 
	private boolean read_chk() {
	 // Reads setup data for program Gk01p01 of the current company; errors are only printed, and
	 // the method returns true in every case.
	 try {
		String sql = "select * from tchk where  poduzece     = ?" +
			" and program  = 'Gk01p01' " +
		" order by 1,2,3 "
		;
		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setInt(1, Integer.parseInt(p_poduzece));
		ResultSet rs = stmt_read.executeQuery();
		// Only the first row ordered by columns 1, 2 and 3 is used, and its column 5 must hold an
		// integer string.
		if (rs.next()) {
			w_konto8 = Integer.parseInt(rs.getString(5));
			} 
		rs.close();
		stmt_read.close();
                } catch (Exception sqle) { 
                        sqle.printStackTrace();
	                System.out.println(sqle.getMessage());
                }
	return true;
	}
/*
* The main() method of the application.
*/
    public static void main(String[] args) throws ParseException {

       // The first seven arguments are stored here; the constructor also reads args[7].
       p_poduzece  = args[0];
       p_nivo      = args[1];
       p_skladiste = args[2];
       p_trgovina  = args[3];
       p_godina    = args[4];
       p_status    = args[5];
       p_operater  = args[6];
	    
		//parametri iz inicijalizacije
		try {IniXml.IniXml();
		} catch (Exception ep) {
		// A failed configuration load is only printed; the settings below are still read.
		ep.printStackTrace();
		}

		// Each setting is read with N/A passed as the default value.
		helpDirectory  = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory= IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory   = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath    = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver       = IniXml.opcije.get("dbDriver","N/A");
		dbUrl          = IniXml.opcije.get("dbUrl","N/A");
		dbUser         = IniXml.opcije.get("dbUser","N/A");
		dbPassword     = IniXml.opcije.get("dbPassword","N/A");
		
   		// connect to the database   
		try {
		 String databaseDriverName = dbDriver;
		 // Loading and instantiating the driver class registers it with DriverManager before the
		 // connection is requested.
		 Class.forName(databaseDriverName).newInstance();
		 con = DriverManager.getConnection(dbUrl, dbUser, dbPassword );
                } catch (Exception sqle) { 
                        sqle.printStackTrace();
	                System.out.println(sqle.getMessage());
	                // Without a connection the error is shown and main returns, so the frame is
	                // never built.
	                Fun.ErrDialog(null, sqle.getLocalizedMessage());
	                return;
                }
		
// generiše frame ----------------------------------------------------------------------------
		JFrame frame = new Gk01p01_2(args);
        // Closing the window closes the shared connection; failures while closing are only
        // printed.
        frame.addWindowListener(new WindowAdapter()      {   
           public void windowClosing(WindowEvent e) 
           {
                try { con.close();
                } catch (Exception sqle) {
                        sqle.printStackTrace();
                        System.out.println(sqle.getMessage());
                } 
           }
        });
        frame.setVisible(true);
} // end main ------------------------------------------------------------------
} // end class Gk01p01_2

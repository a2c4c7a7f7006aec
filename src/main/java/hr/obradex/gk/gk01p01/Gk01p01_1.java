/*
 * Shows a small Swing form for adding one account to table tkontpl: the user types a three-digit
 * account and its name, and OK inserts a row for the company and year given on the command line.
 * main must run first, because it stores the command-line parameters and database settings in
 * static fields and opens the static Connection con that the constructor (through read_chk) and
 * every button handler use. On OK, ctrl_konto validates the input, then ins_data checks for an
 * existing row and inserts it inside a transaction opened by the handler, after which the Gk01p01
 * window is told to refresh. Closing the window closes the shared connection.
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
// Aplikacija za unos sintetickog kontnog plana
//
public class Gk01p01_1 extends MyJFrame implements ActionListener {

	// number formatter
	private NumberFormat cijeli_brojevi;

	/**
	 * Base name of the help PDF; the Help button opens helpDirectory/Gk01p01_1.pdf.
	 */
	public static String w_prghelp   = "Gk01p01_1";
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
	 * main before the frame is built.
	 */
	public static String dbDriver ="";
	public static String dbUrl ="";
	public static String dbUser ="";
	public static String dbPassword ="";
	
	/**
	 * Single connection opened in main and shared by every query and transaction of the window; it
	 * stays open until the window is closed.
	 */
	public static Connection con;
	
	/**
	 * Stored by main from args[0] to args[6]; only p_poduzece and p_godina are parsed to int and
	 * used as keys in the SQL, and a non-numeric value makes Integer.parseInt throw into the
	 * callers' catch blocks.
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
	 * or the read fails. The stored account is the three typed digits plus five zeros, so 123
	 * becomes 12300000.
	 */
	static int w_konto8 = 0;  // duljina konta na 8 mjesta
	

    /**
     * Builds the form and calls read_chk, so con must already be open; main only constructs the
     * frame after the connection succeeds.
     */
    public Gk01p01_1() throws ParseException {   
    	
	super.setTitle(Fun.Convert("Unos sintetičkog kontnog plana")); 
	setSize(800, 150);
        Fun.center(this);

    cijeli_brojevi    = NumberFormat.getIntegerInstance();
    cijeli_brojevi.setGroupingUsed(false);               // bez tisica separatora
	
	// Each * in a MaskFormatter mask accepts any character, so the mask length caps the name
	// length; each # accepts one digit, so the account takes at most three digits.
	MaskFormatter mf_naziv40 = new MaskFormatter ("************************************************************************************************************************");
	MaskFormatter konto = new MaskFormatter ("###");
	// text fields
        w_konto    = new JFormattedTextField(konto);
        w_nazkon    = new JFormattedTextField(mf_naziv40);
	
	// Empty starting values leave only the blank mask positions visible, which ctrl_konto trims
	// away when testing for an empty account.
	w_konto.setValue(new String(""));
        w_nazkon.setValue(new String(""));

	JLabel l_konto    = new JLabel(Fun.Convert("Konto"));
	JLabel l_nazkon    = new JLabel(Fun.Convert("Naziv konta"));
	
	l_konto.setLabelFor(w_konto);
	l_nazkon.setLabelFor(w_nazkon);
	
	w_konto.setToolTipText(Fun.Convert("Poduze}e za koje radimo"));
        w_nazkon.setToolTipText(Fun.Convert("Simbol"));
	
	w_konto.setColumns(2);
        w_nazkon.setColumns(60);
	
	w_konto.requestFocus(); 
	
	// citaj tchk
	read_chk();
		
	// Status line for validation, duplicate and success messages; ins_data switches its colour
	// between red and green.
	poruka = new JLabel(" ");
	poruka.setHorizontalAlignment(SwingConstants.CENTER);
	poruka.setForeground(Color.green.darker());
	 
// ======================================================
	JPanel textControlsPane = new JPanel();   
// ======================================================

	JButton wok = new JButton("OK");
	JButton wcancel = new JButton(Fun.Convert("Clear"));
	JButton whelp = new JButton(Fun.Convert("Pomo}"));

        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        whelp.setMnemonic(KeyEvent.VK_H);

// ok ----------------------------------
       wok.addActionListener(
            new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
 			// Clears the previous message so only the outcome of this click is shown.
 			poruka.setText(" ");
			// The database is touched only when the account field holds three digits.
			if (ctrl_konto()) {
				try    {
                        		// Auto-commit is turned off so the duplicate check and the insert
                        		// in ins_data run in one transaction that commit ends.
                        		con.setAutoCommit(false); 
				        ins_data();
				      	con.commit();
				} catch (Exception sqle) {
					try {
						// ins_data catches its own exceptions, so this path is reached when
						// setAutoCommit or commit fails; rollback discards whatever ran since
						// auto-commit was turned off.
						con.rollback();
						con.setAutoCommit(true);
						System.out.println ("rollback");
						Fun.ErrDialog(null,sqle.getLocalizedMessage());
					} catch (Exception e1 ) {} 
				}
				try    {
                                // Auto-commit is restored after success or failure, so later
                                // statements on the shared connection commit on their own again.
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
 			clear_data();                      // clear screen
		           }
		     }
            );
// help --------------------------------------------------
       whelp.addActionListener(
            new ActionListener() {
		    public void actionPerformed(ActionEvent A) {

                	String [] ppp = new String [1];
			// For example, a helpDirectory of /help gives /help/Gk01p01_1.pdf, handed to Fun.run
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
        // The status label sits in its own panel with a fixed preferred size, which the
        // constraints centre above the buttons.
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
        // The constraints give the account field the same left edge as the name field, which sits
        // 20 pixels right of its label, so both inputs line up; OK ends 20 pixels left of centre
        // and 8 pixels above the bottom, Clear and Help follow 4 pixels apart, and the status
        // panel sits 4 pixels above the buttons.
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
        * Required by ActionListener; each button has its own anonymous handler, so this stays
        * empty.
        */
       public void actionPerformed(ActionEvent e) {}

/**
	* Funkcija za ciscenje ekrana ( clear )
	* 
	* Fields: clear all
	*
	*
	* @return:  boolean     
	*/
	private boolean clear_data() {
       	// Returns both fields to their blank masks; ins_data also calls it after a successful
       	// insert to prepare for the next account.
       	w_konto.setValue(new String("")); 
       	w_nazkon.setValue(new String("")); 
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
	 // An untouched field trims to length 0 here; a partly typed account such as 12 trims to
	 // length 2 and fails the second test instead.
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
	* Funkcija za unos u tbl tkontpl 
	* 
	* Fields: 
	*
	*
	* @return:  boolean     
	*/
	 private boolean ins_data() {
	 // Checks for an existing row, then inserts, reporting every outcome in poruka; it returns
	 // false on a duplicate or on any Exception, which it catches itself.
	 try {
	        
	        // Nine placeholders in column order poduzece, godina, oznaka, nazkon, pogonsko,
	        // podbil, dali_rj, konto, pogonskod; the statement is prepared before the duplicate
	        // check runs.
	        PreparedStatement stmt = con.prepareStatement("INSERT INTO tkontpl    (poduzece  ,    " +
	        		                                                        "      godina    ,    " +
	        		                                                        "      oznaka	  ,	   " + 
	        		                                                        "	   nazkon	  ,	   " +
	        		                                                        "	   pogonsko  ,	   " +
	        		                                                        "	   podbil	  ,	   " +
	        		                                                        "	   dali_rj	  ,	   " +
	        		                                                        "	   konto       ,    " +
	        		                                                        "	   pogonskod    " +
	        		                                        ") VALUES             ( ?        ,     " +
	        		                                        "                      ?        ,     " +
	        		                                        "                      ?        ,     " +
	        		                                        "                      ?        ,     " +
	        		                                        "                      ?        ,     " +
	        		                                        "                      ?        ,     " +
	        		                                        "                      ?        ,     " +
	        		                                        "                      ?        ,     " +
	        		                                        "                      ?             " +
	        		                                        ") " 
	        		                                        
	        		                                        );
	        		                                                         
		// A row counts as a duplicate when company, year and padded account match with oznaka 1,
		// the same oznaka value the insert writes.
		String sql = "select * from tkontpl where      poduzece = ?" + 
				" and godina   = ?" +
				" and konto    = ?" +
				" and oznaka = 1"
		;
		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setInt(1, Integer.parseInt(p_poduzece));
		stmt_read.setInt(2, Integer.parseInt(p_godina));
		// The lookup uses the same eight-character form the insert stores, so account 123 is
		// searched as 12300000.
		stmt_read.setString(3, w_konto.getText() + "00000");
		ResultSet rs = stmt_read.executeQuery();
		// Any match ends here in red without inserting anything.
		if (rs.next()) {
			poruka.setForeground(Color.red);
			poruka.setText (Fun.Convert("konto ve} postoji !! "));
			stmt_read.close();
			return false;
		} 
		 
	        // col advances once per setter, so the values must follow the INSERT column order;
	        // oznaka and podbil are written as 1, and pogonsko, dali_rj and pogonskod as 0.
	        int col=1;                           
	        stmt.setInt(col++, Integer.parseInt(p_poduzece));
	        stmt.setInt(col++, Integer.parseInt(p_godina))  ;
	        stmt.setInt(col++, 1)  ;
	        stmt.setString(col++, w_nazkon.getText());
	        stmt.setInt(col++, 0)  ;
	        stmt.setInt(col++, 1)  ;
	        stmt.setInt(col++, 0)  ;
	        stmt.setString(col++, w_konto.getText() + "00000");
	        stmt.setInt(col++, 0)  ;
		
	        stmt.executeUpdate();
	        stmt.close();
			// Switches the label back to green, since an earlier duplicate or error left it red,
			// then clears the fields.
			poruka.setForeground(Color.green.darker());
			poruka.setText ("Podaci dodani");
			stmt_read.close();
			clear_data();
                } catch (Exception sqle) { 
                        sqle.printStackTrace();
	                System.out.println(sqle.getMessage());
			// Errors, including a non-numeric company or year failing Integer.parseInt, appear in
			// red in the status line.
			poruka.setForeground(Color.red);
			poruka.setText(sqle.getLocalizedMessage());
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
		// Only the first row ordered by columns 1, 2 and 3 is used; its column 5 must hold an
		// integer string, or parseInt throws into the catch and w_konto8 keeps its value.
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

       // At least seven arguments are required; fewer throws ArrayIndexOutOfBoundsException before
       // any connection or window exists.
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
		JFrame frame = new Gk01p01_1();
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
} // end class Gk01p01_1

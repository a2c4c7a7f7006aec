/*
 * Builds a Swing window that shows one mileage-state row of table p_tstanje, picked by the
 * company, worker, vehicle and date keys passed in args, and deletes that row when OK is pressed.
 * The constructor reads settings through IniXml and opens the JDBC connection kept in con. It then
 * builds read-only fields and calls CitajKm to fill stanjekm and statusz. The OK handler runs
 * del_data inside a manual transaction and then restores autocommit. Closing the window closes con
 * and asks the parent Pn01p08 to refresh through pomrefresh.
 */
package hr.obradex.pn.pn01p08;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tradniko_Combo;
import hr.obradex.util.Tvozilo_Combo;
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
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Pn01p08_3 konstruira prozor za brisanje stanja kilometraže
 **/

public class Pn01p08_3 extends MyJFrame{
	
	/**
	 * Base name of the help document; the help button opens helpDirectory + "/" + this value +
	 * ".pdf".
	 */
	public String w_prghelp     = "Pn01p08_3";
	// Direktoriji iz ini.xml datoteke
    public String helpDirectory = "";
    public String databaseDirectory = "";
 	public String sNameOfPdf = "";
 	public String acrobatpath = "";
 	public String pdfDirectory = "";
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";
    public String dateFormat = "";
  	/**
  	 * Fixed pattern of the p_datum text handed in by the caller, separate from dateFormat, which
  	 * comes from the ini file and formats the date field.
  	 */
  	public String stdateFormat = "dd.MM.yyyy";
    /**
     * Opened in the constructor and shared by CitajKm, del_data and the OK handler, then closed by
     * the window-closing listener; it stays null if opening fails, so later database calls fail
     * inside their own catch blocks.
     */
    public Connection con;
    // Parametri
    public String p_poduzece = "0";
    public String p_nivo = "0";
    public String p_skladiste = "0";
    public String p_trgovina = "0";
    public String p_godina = "0";
    public String p_status = "0";
    public String p_operater = "";
   public String p_sifrad      = "";
   public String p_sifvoz      = "";
   public String p_datum       = "";
    // GUI varijable
    JLabel poruka;
    // Ostale varijable
    Pn01p08 parent; 
    Pn01p08_3 frame;
    String werrmsg           = "";
  
    /** GUI podaci */
    JFormattedTextField  w_sifrad;
    JFormattedTextField  w_sifvoz;
    JFormattedTextField  w_datum;
    JFormattedTextField  w_stanjekm;
    JFormattedTextField  w_statusz;
   
    /** Combo box - izbor radnika */
    Tradniko_Combo Csifrad;
    /** Combo box - izbor vozila */
    Tvozilo_Combo Csifvoz;

    /**
     * args must hold at least ten strings in the order read below; a shorter array throws
     * ArrayIndexOutOfBoundsException before the window is built.
     */
    public Pn01p08_3(String[] args, Pn01p08 prnt) {
 
        super.setTitle("Brisanje stanja kilometraže");
        
        frame = this;
        parent = prnt;
// Parametri
    p_poduzece       = args[0];
    p_nivo           = args[1];
    p_skladiste      = args[2];
    p_trgovina       = args[3];
    p_godina         = args[4];
    p_status         = args[5];
    p_operater       = args[6];
    p_sifrad         = args[7];
    p_sifvoz         = args[8];
    p_datum          = args[9];

    	    //-----------------
        	// Čitanje direktorija iz ini.xml file-a
            //-----------------
	    	try { IniXml.IniXml(); }
	    	catch (Exception ep) { ep.printStackTrace(); }

	    	// Each key falls back to its default here if the ini file could not be read: "undef"
	    	// for paths and connection settings, and dd/MM/yyyy for dateFormat.
	    	helpDirectory     = IniXml.opcije.get("helpDirectory", "undef");
	    	databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
	    	pdfDirectory      = IniXml.opcije.get("pdfDirectory", "undef");
			acrobatpath       = IniXml.opcije.get("acrobatpath", "undef");
	    	dbDriver          = IniXml.opcije.get("dbDriver", "undef");
	    	dbUrl             = IniXml.opcije.get("dbUrl", "undef");
	    	dbUser            = IniXml.opcije.get("dbUser", "undef");
	    	dbPassword        = IniXml.opcije.get("dbPassword", "undef");
	    	dateFormat        = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
            try {
            	String databaseDriverName     = dbDriver;
	            // Loading the driver class by name lets DriverManager find a driver for dbUrl.
	            Class.forName(databaseDriverName).newInstance();
	            con = DriverManager.getConnection (dbUrl, dbUser, dbPassword); }
	        catch (Exception sqle) {
	                sqle.printStackTrace();
    	        System.out.println(sqle.getMessage()); }

    		this.addWindowListener (new WindowAdapter () {
                public void  windowClosing(WindowEvent e) {
                // Each step has its own empty catch, so a failed close still lets the parent
                // refresh, and a missing parent does not stop the close.
                try {con.close();} catch (Exception sqle) {;}
                	try {parent.pomrefresh();} catch (Exception e1) { ; }
                }
            });          	        
        setSize(640,240);
        Fun.center(this);

        //Character masks
        DecimalFormat f_n1 = new DecimalFormat("0");
        // "#####0" formats whole numbers with no grouping separator, so 12345 shows as "12345" and
        // Integer.parseInt in del_data can read the field text back.
        DecimalFormat f_n6 = new DecimalFormat("#####0");

        // Create text fields and set up their characters
        w_sifrad = new JFormattedTextField(f_n6);
        w_sifvoz = new JFormattedTextField(f_n6);
        // The date field displays with dateFormat, so del_data must parse its text with that same
        // pattern.
        w_datum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_stanjekm = new JFormattedTextField(f_n6);
        w_statusz = new JFormattedTextField(f_n1);

        // Both combos are bound to their code fields and limited to company p_poduzece.
        Csifrad    = new Tradniko_Combo(w_sifrad,20,p_poduzece);
        Csifvoz    = new Tvozilo_Combo(w_sifvoz,20,p_poduzece);

        // The incoming key strings are converted for display; p_datum is parsed with stdateFormat,
        // not with the ini dateFormat.
        w_sifrad.setValue(new Integer(Fun.Str2Int(p_sifrad)));
        w_sifvoz.setValue(new Integer(Fun.Str2Int(p_sifvoz)));
        w_datum.setValue(Fun.Str2Date(p_datum,stdateFormat));

        // Must run after con is opened and after w_stanjekm and w_statusz exist, since it writes
        // its result into those two fields.
        CitajKm();

        // Every input is disabled, so the user only confirms deletion of the row loaded by its
        // keys and cannot change which row it is.
        w_sifrad.setEnabled(false);
        Csifrad.setEnabled(false);
        w_sifvoz.setEnabled(false);
        Csifvoz.setEnabled(false);
        w_datum.setEnabled(false);
        w_stanjekm.setEnabled(false);
        w_statusz.setEnabled(false);
        // Create labels
        JLabel l_sifrad = new JLabel("Šifra radnika");
        JLabel l_sifvoz = new JLabel("Šifra vozila");
        JLabel l_datum = new JLabel("Stanje na dan");
        JLabel l_stanjekm = new JLabel("Stanje km");
        JLabel l_statusz = new JLabel("Status");

        l_sifrad.setLabelFor(w_sifrad);
        l_sifvoz.setLabelFor(w_sifvoz);
        l_datum.setLabelFor(w_datum);
        l_stanjekm.setLabelFor(w_stanjekm);
        l_statusz.setLabelFor(w_statusz);

        w_sifrad.setToolTipText("Šifra radnika");
        w_sifvoz.setToolTipText("Šifra vozila");
        w_datum.setToolTipText("Stanje kilometraže na dan");
        w_stanjekm.setToolTipText("Stanje kilometraže");
        w_statusz.setToolTipText("Status intervala 0-otvoren, 1-zatvoren");

        // Set text fields size
        w_sifrad.setColumns(6);
        w_sifvoz.setColumns(6);
        w_datum.setColumns(8);
        w_stanjekm.setColumns(6);
        w_statusz.setColumns(2);
 
        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.green.darker());

        final JPanel textControlsPane = new JPanel();

        JButton wok = new JButton("OK");
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
        JButton whelp = new JButton(Fun.Convert("Pomo}"));
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        wizlaz.setMnemonic(KeyEvent.VK_I);
        whelp.setMnemonic(KeyEvent.VK_H);

        // Set actions for buttons
        wok.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                	poruka.setText(" ");
                    try{
	                 // With autocommit off, the delete is committed or rolled back as one unit.
	                 con.setAutoCommit(false);
	                // naredba za brisanje
                    del_data();
	                 con.commit();
                    }
		             catch (Exception sqle) {
		           	 // del_data catches its own SQL errors and reports them only through its
		           	 // return value, so this block handles exceptions from the transaction calls
		           	 // themselves.
		           	 try{con.rollback();
			            con.setAutoCommit(true);
		           	    System.out.println("rollback");
		           	    Fun.ErrDialog(null, sqle.getLocalizedMessage());
		           	   }
		           	 catch (Exception e1) {;}
		            }
                    
		           	// Runs on both paths, so the shared connection goes back to autocommit after
		           	// each OK press.
		           	try {
			             con.setAutoCommit(true);
			            }
		            catch (Exception e1) {;}
                  }
        });

        wcancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                clear_data();           
            }
        });

        wizlaz.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
        		    // Hides the frame, then sends WINDOW_CLOSING so the same listener that handles
        		    // the title-bar close also closes con and refreshes the parent.
        		    SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                    	frame.setVisible(false);
           	            frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
                        }
                    });
          
            }
        });            
        
        whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
             	// Fun.run receives a one-element array holding the path of the help PDF.
             	String[] ppp = new String[1];
            	ppp[0] = helpDirectory+ "/" + w_prghelp + ".pdf";
         		
		         try
  		         {   Fun.run(ppp);
    		     }
		         catch (Exception e)
    		     { e.printStackTrace(); 
    		     }	     
             }
        });

    wok.requestFocusInWindow();

    // Create por container
    final JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590, 20));

    // String constraints
    String[] constraints = {
	    "l_sifrad.top=form.top+20",
	    "l_sifrad.left=form.left+20",
	    "w_sifrad.vcenter=l_sifrad.vcenter",
	    "w_sifrad.left=l_sifrad.right+8",
	    "Csifrad.vcenter=l_sifrad.vcenter",
	    "Csifrad.left=w_sifrad.right+12",
	    "Csifrad.right=form.right-20",
	     "l_sifvoz.top=l_sifrad.bottom+12",
	    "l_sifvoz.left=l_sifrad.left",
	    "w_sifvoz.vcenter=l_sifvoz.vcenter",
	    "w_sifvoz.left=w_sifrad.left",
	    "Csifvoz.vcenter=l_sifvoz.vcenter",
	    "Csifvoz.left=Csifrad.left",
	    "Csifvoz.right=Csifrad.right",
	     "l_datum.top=l_sifvoz.bottom+12",
	    "l_datum.left=l_sifrad.left",
	    "w_datum.vcenter=l_datum.vcenter",
	    "w_datum.left=w_sifrad.left",
	     "l_stanjekm.top=l_datum.bottom+12",
	     "l_stanjekm.left=l_sifrad.left",
	     "w_stanjekm.vcenter=l_stanjekm.vcenter",
	     "w_stanjekm.left=w_sifrad.left",
	     "l_statusz.top=l_stanjekm.bottom+12",
	     "l_statusz.left=l_sifrad.left",
	     "w_statusz.vcenter=l_statusz.vcenter",
	     "w_statusz.left=w_sifrad.left",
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
    // Component names in the constraint strings match the names passed to textControlsPane.add
    // below; for example, "wok.bottom=form.bottom-8" sets the OK button 8 pixels above the form's
    // bottom, and "wcancel.right=form.hcenter-2" ends Clear 2 pixels left of center, so OK sits to
    // its left and Izlaz and help follow to its right.
    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(300,300));

    // Add components to container
    textControlsPane.add("l_sifrad",l_sifrad);
    textControlsPane.add("w_sifrad",w_sifrad);
    textControlsPane.add("Csifrad",Csifrad);
    textControlsPane.add("l_sifvoz",l_sifvoz);
    textControlsPane.add("w_sifvoz",w_sifvoz);
    textControlsPane.add("Csifvoz",Csifvoz);
    textControlsPane.add("l_datum",l_datum);
    textControlsPane.add("w_datum",w_datum);
    textControlsPane.add("l_stanjekm",l_stanjekm);
    textControlsPane.add("w_stanjekm",w_stanjekm);
    textControlsPane.add("l_statusz",l_statusz);
    textControlsPane.add("w_statusz",w_statusz);
    textControlsPane.add("por",por);
    textControlsPane.add("wcancel",wcancel);
    textControlsPane.add("wizlaz",wizlaz);
    textControlsPane.add("whelp",whelp);
    textControlsPane.add("wok",wok);
    setContentPane(textControlsPane);  
  }

  
    private boolean clear_data() {
  
        return true;
    }

    
    private void protect_flds() {
   }

    
    /**
     * Reads stanjekm and statusz for the row matching p_poduzece, p_sifrad, p_sifvoz and p_datum,
     * and shows them in the two fields. If no row is found, both fields show 0. Any exception,
     * including Integer.parseInt on a non-numeric key, goes to the catch block, which prints it
     * and shows an error dialog; in that case the fields are left as they were. It returns
     * stanjekm, or 0 when no row was read.
     */
    private int  CitajKm() {
    int skm=0, sz=0;
	String sql;
    	
    try
    {
// naredba za dohvat 
		sql = "select "+
              " stanjekm, statusz " +
              " from p_tstanje " +
              " where poduzece = ?" +
              " and sifrad   = ?" +
              " and sifvoz   = ?" +
              " and datum    = ?";
		
		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
		stmt_read.setInt(2, Integer.parseInt(p_sifrad.trim()));
		stmt_read.setInt(3, Integer.parseInt(p_sifvoz.trim()));
		// The date is matched at 23:59 of that day: " 23:59" is appended and parsed with
		// stdateFormat + " HH:mm". A stored datum carrying any other time of day on the same date
		// will not match.
		stmt_read.setTimestamp(4, new Timestamp(Fun.Str2Date(p_datum + " 23:59",stdateFormat + " HH:mm").getTime()));
	    ResultSet rs = stmt_read.executeQuery();

	    // Only the first matching row is read.
	    if(rs.next()) {

	    	skm                = Fun.myGetInt(rs, "stanjekm");
            sz                 = Fun.myGetInt(rs, "statusz");
    	    }
	    else {poruka.setText("Stavka nije pronađena?");  }
    	    
	    // Runs whether or not a row was found, so the fields always reflect this lookup.
	    w_stanjekm.setValue(new Integer(skm));
        w_statusz.setValue(new Integer(sz));
   	    rs.close();
    	stmt_read.close();
    	    	    
       }
    catch (Exception sqle) {
       sqle.printStackTrace();
       Fun.ErrDialog(null, sqle.getLocalizedMessage());
       }
  return skm;
    }
   
   /**
    * Deletes the row keyed by p_poduzece and by the values now shown in the worker, vehicle and
    * date fields. It returns true once executeUpdate completes, even if no row matched. On any
    * exception it prints the error and returns false, and the statement is then left open.
    */
   private boolean del_data() {
	    try {
	    PreparedStatement stmt = con.prepareStatement(
	    "delete from p_tstanje  where " +
	    " poduzece= ? and " +
	    " sifrad  = ? and " +
	    " sifvoz  = ? and " +
	    " datum   = ?");
	    
	    // set the preparedstatement parameters
	    stmt.setInt(1,Integer.parseInt(p_poduzece));
	    // The field text is parsed directly; this works because the f_n6 format adds no grouping
	    // characters.
	    stmt.setInt(2,Integer.parseInt(w_sifrad.getText())); 
	    stmt.setInt(3,Integer.parseInt(w_sifvoz.getText())); 
	    // Like CitajKm, this matches the row at 23:59, but it parses the displayed text with
	    // dateFormat + " HH:mm", because w_datum is formatted with dateFormat.
	    stmt.setTimestamp(4,new Timestamp(Fun.Str2Date((w_datum.getText() + " 23:59"),dateFormat + " HH:mm").getTime()));
     
	    // call executeUpdate to execute our sql delete statement
	    stmt.executeUpdate();
	    stmt.close();	
	    protect_flds();
		poruka.setText("Podaci obrisani");
	    return true;

	    }
	    catch (Exception sqle) {
	   	         sqle.printStackTrace();
	   	         System.out.println(sqle.getMessage());
	   	         return false; }
	    }
  
	/**
	 * Because of its two-argument signature, this is not the JVM entry point; the parent window
	 * calls it to create and show the deletion window.
	 */
	public static void main(String[] args, Pn01p08 prnt) {

		Pn01p08_3 frm =  new Pn01p08_3(args, prnt);
        frm.setVisible(true);
  }
}

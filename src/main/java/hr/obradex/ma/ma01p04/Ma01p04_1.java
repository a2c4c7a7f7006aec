/*
 * Shows a form for adding one article row to m_tartikli under the company passed as the first
 * argument. The constructor reads eight positional string arguments and loads options through
 * IniXml. It opens the JDBC connection held in con for the frame's lifetime, then builds four
 * masked fields plus a group combo and places them with named layout constraints. OK runs
 * ctrl_flds, then ins_data inside a manual transaction that the listener commits or rolls back.
 * Closing the window closes the connection, calls the parent's pomrefresh and disposes the frame.
 */
package hr.obradex.ma.ma01p04;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.M_Trobgrup_Combo;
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
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class Ma01p04_1 extends MyJFrame{
    
	/**
	 * Base name of the help file; the help button opens helpDirectory + "/" + "Ma01p04_1" +
	 * ".pdf".
	 */
	public String w_prghelp = "Ma01p04_1";
	/**
	 * These option fields are filled from IniXml in the constructor, with "N/A" whenever a key is
	 * absent.
	 */
	public String helpDirectory = ""; 
	public String databaseDirectory   = "";
	public String sNameOfPdf          = "";
	public String acrobatpath = "";
	public String pdfDirectory     = "";

	public String dbDriver   = "";
	public String dbUrl      = "";
	public String dbUser     = "";
	public String dbPassword = "";
    /**
     * Opened in the constructor and shared by the OK listener, which switches its auto-commit
     * mode, and by ins_data; closed in windowClosing.
     */
    public Connection con;

	// 1. argument
	public String p_poduzece="0";

	// 2. argument
	public String p_nivo="0";

	// 3. argument
	public String p_skladiste="0";

	// 4. argument 
	public String p_trgovina = "0";

	// 5. argument
	public String p_godina="0";
	
	// 6. argument 
	public String p_status = "0";

	// 7. argument 
	public String p_operater = "";

	// 8. argument 
	public String p_sifra = "";
	
	/**
	 * Status line under the fields; ins_data sets it red for a duplicate code and green otherwise,
	 * and ctrl_flds messages keep whatever colour it already has.
	 */
	JLabel poruka;
	/**
	 * Receives pomrefresh when this window closes.
	 */
	Ma01p04 parent;

	/**
	 * Holds this frame so the anonymous Runnable in the exit listener can reach it, since there
	 * this would mean the Runnable.
	 */
	Ma01p04_1 frame;
	String werrmsg = "";
	JFormattedTextField w_sifart;
	JFormattedTextField w_nazart;
	JFormattedTextField w_jm;
	JFormattedTextField w_robgrup;

	M_Trobgrup_Combo Crobgrup;
    

	public Ma01p04_1(String[] args,Ma01p04 prnt){
		super.setTitle("Unos artikla");
		frame=this;
		parent = prnt;

		// args needs at least eight elements, or an ArrayIndexOutOfBoundsException is thrown;
		// p_poduzece is later passed to Integer.parseInt, so it must be numeric.
		p_poduzece  = args[0];           
		p_nivo      = args[1];           
		p_skladiste = args[2];           
		p_trgovina  = args[3];           
		p_godina    = args[4];           
		p_status    = args[5];           
		p_operater  = args[6];           
		p_sifra     = args[7];           

		// Opcije
		try { IniXml.IniXml(); } catch(Exception ep) { ep.printStackTrace(); }
		helpDirectory      = IniXml.opcije.get("helpDirectory"     , "N/A");
		databaseDirectory  = IniXml.opcije.get("databaseDirectory" , "N/A");
		pdfDirectory       = IniXml.opcije.get("pdfDirectory"      , "N/A");
		acrobatpath        = IniXml.opcije.get("acrobatpath"       , "N/A");
        dbDriver           = IniXml.opcije.get("dbDriver"          , "N/A");
        dbUrl              = IniXml.opcije.get("dbUrl"             , "N/A");
        dbUser             = IniXml.opcije.get("dbUser"            , "N/A");
        dbPassword         = IniXml.opcije.get("dbPassword"        , "N/A");

		try {
		    String databaseDriverName =dbDriver; 
		    // A failure to load the driver or connect is only printed; construction of the window
		    // continues.
		    Class.forName(databaseDriverName).newInstance();
		    con= DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		}
		catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
        
		// Each cleanup step has its own try, so a failure closing the connection or refreshing the
		// parent still lets dispose run.
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing (WindowEvent e) {
			    try{ con.close(); } catch(Exception e1) {}
			    try { parent.pomrefresh(); } catch(Exception e1) {}
			    dispose();
			}
		});
        
		setSize(550,230);
		Fun.center(this);
		MaskFormatter f_sifra=null;
		MaskFormatter f_jm=null;
		MaskFormatter f_nazart=null;
		// In MaskFormatter, '*' accepts any character, so these masks limit only length (10 for
		// codes, 3 for the unit), not content.
		try {
		    f_sifra = new MaskFormatter("**********");
		    f_jm    = new MaskFormatter("***");
		    f_nazart= new MaskFormatter("******************************************************************************************************************************************************");
		}
		catch(ParseException e1){}
        
		w_sifart  = new JFormattedTextField(f_sifra);  
		w_nazart  = new JFormattedTextField(f_nazart);  
		w_jm  = new JFormattedTextField(f_jm);  
		// The group field reuses the 10-character code mask, matching the 10-character check in
		// ctrl_flds.
		w_robgrup  = new JFormattedTextField(f_sifra);

		// The combo is built around w_robgrup, so both refer to the same field object.
		Crobgrup  = new M_Trobgrup_Combo(w_robgrup,25,p_poduzece);
         
		// An empty String value starts each field blank instead of with a null value.
		w_sifart.setValue(new String());
		w_nazart.setValue(new String());
		w_jm.setValue(new String());
		w_robgrup.setValue(new String());

		JLabel l_sifart= new JLabel(Fun.Convert("[ifra artikla"));
		JLabel l_nazart= new JLabel(Fun.Convert("Naziv artikla"));
		JLabel l_jm= new JLabel(Fun.Convert("JM"));
		JLabel l_robgrup= new JLabel(Fun.Convert("Robna grupa"));
        
		l_sifart.setLabelFor(w_sifart);
		l_nazart.setLabelFor(w_nazart);
		l_jm.setLabelFor(w_jm);
		l_robgrup.setLabelFor(w_robgrup);

		w_sifart.setToolTipText(Fun.Convert("Šifra artikla"));
		w_nazart.setToolTipText(Fun.Convert("Naziv artikla"));
		w_jm.setToolTipText(Fun.Convert("Jedinica mjere"));
		w_robgrup.setToolTipText(Fun.Convert("Šifra robne grupe"));

        // SETA VELICINE POLJA
		w_sifart.setColumns(10);  
		w_nazart.setColumns(80);  
		w_jm.setColumns(3);  
		w_robgrup.setColumns(10);  

		w_sifart.requestFocusInWindow();

		// A single space rather than empty text; every reset in the OK listener also uses " ".
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground( Color.green.darker() );
		
		JPanel textControlsPane = new JPanel();

		JButton wok     = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton wizlaz  = new JButton(Fun.Convert("Izlaz"));
		JButton whelp   = new JButton(Fun.Convert("Pomo}"));
        
		wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        wizlaz.setMnemonic(KeyEvent.VK_I);
        whelp.setMnemonic(KeyEvent.VK_H);
        
		// If ins_data throws, the connection is rolled back and the message is shown in a dialog.
		// Auto-commit is restored on both paths. A duplicate code makes ins_data return false
		// without throwing, so commit still runs with nothing written.
		wok.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent e ) {
	            poruka.setText(" ");
	            if (ctrl_flds()) { 
	                try {con.setAutoCommit(false); // Transakcijski rezim 
	                    ins_data();
	                    con.commit();
	                }
	                catch(Exception sqle){
	                    try {
	                        con.rollback();
	                        con.setAutoCommit(true);
	                        System.out.println("rollback");
	                        Fun.ErrDialog(null,sqle.getLocalizedMessage());
	                    	}
	                    catch (Exception e1){}
	                }
	                try { con.setAutoCommit(true); } catch (Exception e1){} ;
	    		}
			}
		});
        

		wcancel.addActionListener( new ActionListener() {
			public void actionPerformed (ActionEvent e ) { 
			    clear_data();
			}
		});
        
        
		// Hides the frame, then posts WINDOW_CLOSING later on the event thread, so exit runs the
		// same cleanup as the window's own close button.
		wizlaz.addActionListener( new ActionListener() {
	    	public void actionPerformed(ActionEvent e ) { 
	    		Runnable doWorkRunnable  = new Runnable() {
		    		public void run() 
			    	{
			    		frame.setVisible(false);
			    		frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
			       	}
				};
				SwingUtilities.invokeLater(doWorkRunnable);	
			}
		});
        
		whelp.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent event ) {
				String[] ppp = new String[1];
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
				try { Fun.run(ppp); }
				catch(Exception e) { e.printStackTrace(); }
			}
		});

		JPanel por = new JPanel();
		por.setLayout( new GridLayout());
                por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

                // Each rule ties an edge or centre of a named component to another edge plus an
                // offset. For example, w_nazart stretches from w_sifart.left to form.right-20. The
                // buttons sit on one row: wcancel ends 2 px left of the form centre, with wok to
                // its left and wizlaz and whelp to its right, 4 px apart.
                String [] constraints = {
                        "l_sifart.top=form.top+20",
                        "l_sifart.left=form.left+20",
                        "w_sifart.vcenter=l_sifart.vcenter",
                        "w_sifart.left=l_sifart.right+8",
                        "l_nazart.top=l_sifart.bottom+12",
                        "l_nazart.left=l_sifart.left",
                        "w_nazart.vcenter=l_nazart.vcenter",
                        "w_nazart.left=w_sifart.left",
                        "w_nazart.right=form.right-20",
                        "l_jm.top=l_nazart.bottom+12",
                        "l_jm.left=l_sifart.left",
                        "w_jm.vcenter=l_jm.vcenter",
                        "w_jm.left=w_sifart.left",
                        "l_robgrup.top=l_jm.bottom+12",
                        "l_robgrup.left=l_sifart.left",
                        "w_robgrup.vcenter=l_robgrup.vcenter",
                        "w_robgrup.left=w_sifart.left",
                        "w_robgrup.right=w_sifart.right",
                        "Crobgrup.left=w_robgrup.right+8",
                        "Crobgrup.vcenter=l_robgrup.vcenter",
                        "Crobgrup.right=w_nazart.right",
						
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
                        "whelp.left=wizlaz.right+4"
                };
			

		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);

		// The name given to each add call must match the names used in constraints.
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));
		textControlsPane.add("l_sifart"   ,l_sifart   );
		textControlsPane.add("w_sifart" ,w_sifart );
		textControlsPane.add("l_nazart" ,l_nazart );
		textControlsPane.add("w_nazart" ,w_nazart );
		textControlsPane.add("l_jm"    ,l_jm    );
		textControlsPane.add("w_jm"   ,w_jm   );
		textControlsPane.add("l_robgrup"   ,l_robgrup   );
		textControlsPane.add("w_robgrup" ,w_robgrup );
		textControlsPane.add("Crobgrup" ,Crobgrup );
		
		textControlsPane.add("por"   ,por   );
		textControlsPane.add("wcancel"   ,wcancel   );
		textControlsPane.add("wizlaz"   ,wizlaz   );
		textControlsPane.add("whelp"   ,whelp   );
		textControlsPane.add("wok"        ,wok        );
		setContentPane(textControlsPane);
	}

	/**
	 * Empties all four fields and returns focus to the code field; used by Clear and after a
	 * successful insert, and it always returns true.
	 */
	private boolean clear_data ()
	{
		w_sifart.setValue(new String());
		w_nazart.setValue(new String());
		w_jm.setValue(new String());
		w_robgrup.setValue(new String());
		w_sifart.requestFocusInWindow();
		return true;
	}

	/**
	 * Checks run in order, and the first failure focuses its field, sets the message and returns
	 * false. Lengths are measured after trim, so "  A12  " counts as 3. The unit field is not
	 * checked, and the group checks reuse the code messages.
	 */
	private boolean ctrl_flds ()
	{
	    if (w_sifart.getText().trim().length()==0)
	        {  w_sifart.requestFocus(); poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));  return false; }
	    if (w_sifart.getText().trim().length()>10)
	        {  w_sifart.requestFocus(); poruka.setText(Fun.Convert("Šifra ne može biti duža od 10 mjesta ! "));  return false; }
		if(w_nazart.getText().trim().length()==0)
	        {  w_nazart.requestFocus(); poruka.setText(Fun.Convert("Unos naziva je obavezan ! "));  return false; }
	    if (w_robgrup.getText().trim().length()==0)
	        {  w_robgrup.requestFocus(); poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));  return false; }
	    if (w_robgrup.getText().trim().length()>10)
	        {  w_robgrup.requestFocus(); poruka.setText(Fun.Convert("Šifra ne može biti duža od 10 mjesta ! "));  return false; }
	    return true;
	}

	/**
	 * Looks up the company and trimmed code first; a match closes both statements, plays the error
	 * sound, shows a red message and returns false without inserting. Otherwise it binds the five
	 * columns, passing Fun.safeSetString the limits 250, 3, 10 and 10, inserts and clears the
	 * form. Any exception is printed and rethrown as a RuntimeException so the OK listener can
	 * roll back.
	 */
	private boolean ins_data () {
		try {
			PreparedStatement stmt=con.prepareStatement   (
			"insert into m_tartikli ( nazart , jm , robgrup, poduzece, sifart) " +
			"values (?,?,?,?,?)");
			String sql = "select * from m_tartikli where "+
	    				 "      poduzece = ?" +
				 " and sifart  = ?" ;
			PreparedStatement stmt_read = con.prepareStatement( sql );
			// A non-numeric company argument throws NumberFormatException here, which ends in the
			// rethrow below.
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			stmt_read.setString(2, w_sifart.getText().trim());
			ResultSet rs = stmt_read.executeQuery();
			// Resets the colour so a red duplicate message from an earlier attempt does not carry
			// over to the next message.
			poruka.setForeground( Color.green.darker() );
			if (rs.next()) {
			    stmt.close();
			    stmt_read.close();
			    Fun.ErrSound();
			    poruka.setForeground(Color.red);
    			poruka.setText("Šifra već postoji!");
			    return false;
			}

			// Parameter positions follow the insert's column list: nazart, jm, robgrup, poduzece,
			// sifart.
			Fun.safeSetString(stmt, 1, w_nazart.getText().trim(), 250);
			Fun.safeSetString(stmt, 2, w_jm.getText().trim(), 3);
			Fun.safeSetString(stmt, 3, w_robgrup.getText().trim(), 10);
			stmt.setInt(4, Integer.parseInt(p_poduzece));
			Fun.safeSetString(stmt, 5, w_sifart.getText().trim(), 10);
			stmt.executeUpdate();
            stmt.close();
            stmt_read.close();
			clear_data();
			poruka.setText("Podaci dodani");
			return true;
		}
		catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new RuntimeException(sqle.getMessage(), sqle);
		}
	}
	
	/**
	 * The extra Ma01p04 parameter means the JVM launcher cannot use this as an entry point;
	 * callers holding the parent invoke it directly to build and show the form.
	 */
	public static void main(String[] args,Ma01p04 prnt){
		Ma01p04_1 frm = new Ma01p04_1(args,prnt);
		frm.setVisible(true);
	}
}

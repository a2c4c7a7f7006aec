/*
 * Opens a Swing form that adds one document-number row to table tbroj for the company and year
 * given at login. main copies seven command-line arguments into static login fields, reads
 * connection settings through IniXml, opens the shared JDBC connection con, and only then builds
 * the frame, because the constructor parses p_poduzece and p_godina. Moving focus to the oj field
 * runs ctrl_sifdok, which checks the document code against Tvrdokum. Pressing OK runs ctrl_broj
 * and then ins_broj, which rejects a duplicate key, inserts the row, logs it and clears the form.
 * After a successful check OK also calls Mp13p01.pomrefresh. Every check reports its result
 * through the poruka label.
 */
package hr.obradex.mpvp.mp13p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tvrdok_Combo;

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
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Mp13p01_1 extends MyJFrame implements ActionListener {

	/**
	 * Integer format with grouping turned off, so 12345 is shown as "12345" and not with
	 * separators; this matters because the field text is later given straight to Integer.parseInt.
	 */
	private NumberFormat cijeli_brojevi;
	/**
	 * Base name used twice: as the help file name (helpDirectory + "/Mp13p01_1.pdf") and as the
	 * program identifier passed to Fun.progLog.
	 */
	public static String w_prghelp = "Mp13p01_1";

	// ------- PROPERTIES ---------------------------------------------

	public static String helpDirectory      = "";
	/**
	 * These settings are filled by main from IniXml options, each defaulting to "N/A" when its key
	 * is absent.
	 */
	public static String databaseDirectory  = "";
	public static String sNameOfPdf         = "";
	public static String acrobatpath        = "";
	public static String pdfDirectory       = "";
	public static String dbDriver           = "";
	public static String dbUrl              = "";
	public static String dbUser             = "";
	public static String dbPassword         = "";
	/**
	 * Single connection shared by both checks and the insert; it is opened in main before the
	 * frame exists and closed when the window closes.
	 */
	public static Connection con;

	// -------- LOGIN PARAMETRI -------------------------------------

	public  static String  p_poduzece = "0";
	/**
	 * Together with p_poduzece, these are overwritten by main from args[0] to args[6]. The company
	 * and year values must be numeric, because the constructor and ins_broj pass them to
	 * Integer.parseInt.
	 */
	public  static String  p_nivo = "0";
	public  static String  p_skladiste = "0";
	public  static String  p_trgovina = "0";
	public  static String  p_godina = "0";
	public  static String  p_status = "0";
	public  static String  p_operater = "";


	/**
	 * Message line: red text for validation errors and a duplicate, darker green after a
	 * successful insert.
	 */
	protected JLabel poruka;
	public String werrmsg = "";

	/**
	 * The company field is read-only, and the year field is prefilled from the login parameters.
	 * The remaining fields start at 0.
	 */
	public JFormattedTextField
	w_poduzece, w_godina, w_sifdok, w_oj, w_broj;

	/**
	 * Document-type combo bound to w_sifdok; after an insert its text is added to the log message.
	 */
	public Tvrdok_Combo
	Csifdok;

	// =========== KONSTRUKTOR ============================================

	public Mp13p01_1() {
		// Every field is first set to 0. The company and year are then overwritten from the static
		// login values, so main must assign those before construction.
		super.setTitle("Dodavanje novog broja");

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		// The pattern "0" shows oj as plain digits with no grouping or decimals.
		DecimalFormat oj = new DecimalFormat("0");

		w_poduzece = new JFormattedTextField(cijeli_brojevi);
		w_godina = new JFormattedTextField(cijeli_brojevi);
		w_sifdok = new JFormattedTextField(cijeli_brojevi);
		w_oj = new JFormattedTextField(oj);
		w_broj = new JFormattedTextField(cijeli_brojevi);

		w_poduzece.setValue(new Integer(0));
		w_godina.setValue(new Integer(0));
		w_sifdok.setValue(new Integer(0));
		w_oj.setValue(new Integer(0));
		w_broj.setValue(new Integer(0));

		// Built after w_sifdok because it receives that field, and it gets the login company code
		// parsed from p_poduzece.
		Csifdok = new Tvrdok_Combo(w_sifdok,25,Integer.parseInt(p_poduzece));

		JLabel l_poduzece = new JLabel(Fun.Convert("Poduze}e : "));
		JLabel l_godina   = new JLabel(Fun.Convert("Godina   : "));
		JLabel l_sifdok   = new JLabel(Fun.Convert("Dokument : "));
		JLabel l_oj     = new JLabel(Fun.Convert("Oj       : "));		
		JLabel l_broj   = new JLabel(Fun.Convert("Broj     : "));

		l_poduzece.setLabelFor(w_poduzece);
		l_godina  .setLabelFor(w_godina);
		l_sifdok  .setLabelFor(w_sifdok);
		l_oj  .setLabelFor(w_oj);	
		l_broj.setLabelFor(w_broj);

		w_poduzece.setToolTipText(Fun.Convert("[ifra poduze{a za koje radimo"));
		w_godina.setToolTipText(Fun.Convert("Godina za koju radimo"));
		w_sifdok.setToolTipText(Fun.Convert("[ifra vrste dokumenta"));
		w_oj.setToolTipText(Fun.Convert("Organizaciona jedinica za koju se broj odnosi"));
		w_broj.setToolTipText(Fun.Convert("Broj dokumenta"));

		// Replaces the 0 set above with the login company and year.
		w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));
		w_godina.setValue(new Integer(Integer.parseInt(p_godina)));

		// The company is fixed to the login company; ins_broj takes the key from p_poduzece, not
		// from this field.
		w_poduzece.setEditable(false);

		w_poduzece.setColumns(5);
		w_godina.setColumns(5);
		w_sifdok.setColumns(5);
		w_oj.setColumns(5);
		w_broj.setColumns(10);

                poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

// ----------------FOCUS LISTINER ----------------------------        
		w_oj.addFocusListener(new FocusAdapter() {
			// Entering oj first validates the document code. The boolean result is ignored,
			// because ctrl_sifdok acts only by moving focus and setting the message.
			public void focusGained(FocusEvent e) {
				ctrl_sifdok();
			}
		});
// -----------------------------------------------------------         

		//==========textPane============   

		JPanel textControlsPane = new JPanel();
		// Layout grid: labels sit in column 0 anchored east, inputs in column 1 anchored west, the
		// combo in column 2 beside the document field, and the message on a row spanning all
		// columns.
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		textControlsPane.setLayout(gridbag); 

		//======================== 
		c.anchor=GridBagConstraints.EAST;        
		c.fill = GridBagConstraints.NONE;        
		c.weightx = 0.0;          
		c.weighty = 0.0;          
		c.gridx = 0;          
		c.gridy = 0;              
		c.gridwidth = 1;         
		c.gridheight=1;
		gridbag.setConstraints(l_poduzece,c); 
		textControlsPane.add (l_poduzece);         
	
		c.gridx = 0;         
		c.gridy = 1;        
		c.gridheight=1;        
		gridbag.setConstraints(l_godina,c);         
		textControlsPane.add (l_godina);         		

		//========================         
		c.gridx = 0;         
		c.gridy = 2;         
		c.gridwidth = 1;         
		c.gridheight=1;        
		gridbag.setConstraints(l_sifdok,c);         
		textControlsPane.add (l_sifdok);         

		c.gridx = 0;         
		c.gridy = 3;         
		c.gridwidth = 1;         
		c.gridheight=1;        
		gridbag.setConstraints(l_oj,c);         
		textControlsPane.add (l_oj);

		c.gridx = 0;         
		c.gridy = 4;         
		c.gridwidth = 1;         
		c.gridheight=1;        
		gridbag.setConstraints(l_broj,c);         
		textControlsPane.add (l_broj);

		//========================            

		c.anchor=GridBagConstraints.WEST;        
		c.gridx = 1;         
		c.gridy = 0;         
		c.gridwidth = 1;         
		c.gridheight=1;        
		gridbag.setConstraints(w_poduzece,c);         
		textControlsPane.add (w_poduzece);         

		c.gridx = 1;         
		c.gridy = 1;         
		c.gridwidth = 1;         
		c.gridheight=1;        
		gridbag.setConstraints(w_godina,c);         
		textControlsPane.add (w_godina);         
		//========================           
		c.gridx = 1;         
		c.gridy = 2;         
		c.gridwidth = 1;         
		c.gridheight=1;        
		gridbag.setConstraints(w_sifdok,c);         
		textControlsPane.add (w_sifdok);         

		c.gridx = 2;        
		c.gridy = 2;         
		c.gridwidth = 1;         
		c.gridheight=1;         
		gridbag.setConstraints(Csifdok,c);         
		textControlsPane.add (Csifdok);         

		c.gridx = 1;         
		c.gridy = 3;         
		c.gridwidth = 1;         
		c.gridheight=1;        
		gridbag.setConstraints(w_oj,c);         
		textControlsPane.add (w_oj);         

		c.gridx = 1;         
		c.gridy = 4;         
		c.gridwidth = 1;         
		c.gridheight=1;        
		gridbag.setConstraints(w_broj,c);         
		textControlsPane.add (w_broj);         

		c.gridwidth = GridBagConstraints.REMAINDER;        
		c.anchor=GridBagConstraints.CENTER;         
		c.gridx = 0;         
		// Row 14 only places the message below row 4; GridBagLayout gives the empty rows between
		// them no height.
		c.gridy = 14;                 
		gridbag.setConstraints(poruka,c);         
		textControlsPane.add (poruka);         

		textControlsPane.setBorder
		(BorderFactory.createCompoundBorder
		(BorderFactory.createTitledBorder(""),
		BorderFactory.createEmptyBorder(5,5,5,5)));          

		JPanel leftPane = new JPanel();          
		BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);          
		leftPane.setLayout(leftBox); 
		leftPane.add(textControlsPane);
		         
		JPanel buttonPane = new JPanel();          
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		//----------- Listner za unos novog broja   ------

		wok.addActionListener(new ActionListener() {
			// The old message is cleared first. The refresh in Mp13p01 follows whenever ctrl_broj
			// passes, even if ins_broj then reports a duplicate or fails.
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				if (ctrl_broj()) {
					ins_broj();
					hr.obradex.mpvp.mp13p01.Mp13p01.pomrefresh();				
				}
			}
		});

		//----------- Listner za clear ekrana    ------

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Only the per-entry fields are reset; company and year stay as they are.
				clear_data();
			}
		});

		whelp.addActionListener(new ActionListener() {
			// Builds the help PDF path from helpDirectory and w_prghelp and opens it through
			// Fun.run. Any failure is only printed.
			public void actionPerformed(ActionEvent event) {
				String ppp[] = {helpDirectory+"/"+w_prghelp+".pdf",};
				try {
					Fun.run(ppp);
				}
				catch(Exception e){
					e.printStackTrace();
				}
			}
		});

		buttonPane.add(wok);
		buttonPane.add(wcancel);                  
		buttonPane.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(buttonPane,BoxLayout.X_AXIS);          
		buttonPane.setLayout(leftBox1);

		JPanel contentPane = new JPanel();          
		BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);          
		contentPane.setLayout(box); 
		contentPane.add(leftPane);
		contentPane.add(buttonPane);
		
		setContentPane(contentPane);
	}

    /**
     * Required by ActionListener; each button uses its own anonymous listener instead.
     */
    public void actionPerformed(ActionEvent e) {}

    /**
     * Resets document, oj and number to 0 and returns focus to the document field, ready for the
     * next entry; it always returns true.
     */
    private boolean clear_data () {

	w_sifdok.setValue(new Integer(0));
	w_oj.setValue(new Integer(0));
	w_broj.setValue(new Integer(0));

	w_sifdok.requestFocus();

	return true;
    }

    // ---------- KONTROLA GODINE I SIFRE DOKUMENTA  ------------------------

    private boolean ctrl_broj () {

	// Check run on OK. Document 610 requires year 0: sifdok 610 with godina 1 fails and focus
	// moves to the year, while 610 with 0 goes on. The code must then exist in Tvrdokum for the
	// shown company.
	String sql;

	try {
	   int i_godina = 0;
		// Both values come from the displayed text, trimmed before parsing.
		i_godina = Integer.parseInt(w_godina.getText().trim());
	   int i_sifdok = 0;
		i_sifdok = Integer.parseInt(w_sifdok.getText().trim());	   	   
         if (i_sifdok == 610 && i_godina != 0){
	 	   w_godina.requestFocus();
		  poruka.setText(Fun.Convert("Za dokument 610 godina mora biti 0 !!!"));
        return false;
	 	}
	 
	 	sql = 
	 		"select t1.sifdok ,t1.nazdok ,t1.oj     " +
	 		" from Tvrdokum t1" +
	 		" where t1.sifdok   = ? "+
	 		" and t1.poduzece = ?"+
	 		" order by 1" ;

	 		PreparedStatement stmt_read = con.prepareStatement(sql);
	 		stmt_read.setInt(1, i_sifdok);
	 		stmt_read.setInt(2, Integer.parseInt(w_poduzece.getText().trim()));
	 		ResultSet rs = stmt_read.executeQuery();
	 		// Only the existence of a row matters here; its columns are not read.
	 		if (rs.next()) {
 	      		}else {
	 			w_sifdok.requestFocus();
	 			poruka.setText(Fun.Convert("[ifra dokumenta ne postoji  !"));
	 			rs.close();
	 			stmt_read.close();
	 			return false;
	 		}
//-------- kraj ctrl na postojanje sifre dokumenta	
	 		rs.close();
	 		stmt_read.close();
	 }
		catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

// ---------- KONTROLA SIFRE DOKUMENTA  ------------------------

    private boolean ctrl_sifdok () {

	// Runs when focus reaches oj. An empty code or "0" is rejected before any query is made;
	// otherwise the code is looked up for the company and the oj column of the first row is read.
	String sql;

	if (w_sifdok.getText().trim().length() == 0) {
            w_sifdok.requestFocus();
            poruka.setText(Fun.Convert("Unos dokumenta je obavezan"));
            return false;
        }

        // A string comparison, so only text that is exactly "0" after trimming is rejected here.
        if (w_sifdok.getText().trim().compareTo("0") == 0) {
            w_sifdok.requestFocus();
            poruka.setText(Fun.Convert("[ifra dokumenta ne mo`e biti 0 !"));
            return false;
        }


	try {
		sql = 
			"select t1.sifdok ,t1.nazdok ,t1.oj     " +
			" from Tvrdokum t1" +
			" where t1.sifdok   = ? "+
			" and t1.poduzece = ?"+
			" order by 1" ;

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifdok.getText().trim()));
			stmt_read.setInt(2, Integer.parseInt(w_poduzece.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
 	      		}else {
				w_sifdok.requestFocus();
				poruka.setText(Fun.Convert("[ifra dokumenta ne postoji  !"));
				rs.close();
				stmt_read.close();
				return false;
			}
//-------- kraj ctrl na postojanje sifre dokumenta

//Ako je OJ 0 nema potrebe da se unosi oj ---------------

			int pom = 1;
			// Column 3 is t1.oj from the select list; it must be read before rs.close() below.
			pom = Integer.parseInt(rs.getString(3));
			
			rs.close();
			stmt_read.close();

			// An oj of 0 means this document takes no oj entry, so focus skips to w_broj and false
			// is returned. Any other value lets the user type an oj.
			if (pom != 0) 
			  {
                       return true;
			  } else
			     {
				w_broj.requestFocus();
				poruka.setText(Fun.Convert("Oj se ne unosi za ovu {ifru dokumenta !"));
				return false;				
			     }

	}
	catch(Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return true;
	}
}

// ---------- INSERT NOVOG BROJA U TABELU  ------------------------  
        
	private boolean ins_broj () {
		// Queries tbroj for a row with the same company, year, document and oj. If one exists, it
		// reports a duplicate and returns false. Otherwise it inserts the row, logs it, shows the
		// success message and clears the form.
		try {
		        // Five positional values, bound below in the order company, year, document, oj and
		        // number, so the row is written in the table's own column order.
		        PreparedStatement stmt = con.prepareStatement("insert into tbroj values (?,?,?,?,?)");

			String sql = "select * from tbroj " +
			" where      poduzece  = ?"+
			" and   godina  = ?"+
			" and   sifdok  = ?"+
			" and   oj      = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			// The key uses p_poduzece, the same value shown in the read-only company field.
			stmt_read.setInt(1,Integer.parseInt(p_poduzece));
			stmt_read.setInt(2,Integer.parseInt(w_godina.getText()));
			stmt_read.setInt(3,Integer.parseInt(w_sifdok.getText()));
			stmt_read.setInt(4,Integer.parseInt(w_oj.getText()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
			poruka.setForeground(Color.red);     
			poruka.setText(Fun.Convert("Broj ve} postoji !! "));     
 	      		stmt_read.close();
	 			return false;		
			} else {	

		    	stmt.setInt(1,Integer.parseInt(p_poduzece));
		    	stmt.setInt(2,Integer.parseInt(w_godina.getText()));
		    	stmt.setInt(3,Integer.parseInt(w_sifdok.getText()));
		    	stmt.setInt(4,Integer.parseInt(w_oj.getText()));
		    	stmt.setInt(5,Integer.parseInt(w_broj.getText()));

			stmt.executeUpdate();

            // Logs company, level, warehouse, oj, year, status, operator and program name, plus a
            // message with the OS user, number, code and combo text.
            Fun.progLog(con,w_poduzece.getText().trim(),p_nivo,p_skladiste,w_oj.getText().trim(),
					w_godina.getText().trim(),p_status,p_operater,w_prghelp,
					System.getProperty("user.name")+" je dodao broja\u010d:"+
					" broj="+w_broj.getText().trim()+", \u0161ifra="+w_sifdok.getText().trim()+
					" ("+Csifdok.getText().trim()+")");

			poruka.setForeground(Color.green.darker());     
            poruka.setText("Podaci dodani");
			stmt_read.close();
	 	    // Cleared only after logging, because the log call reads the field values.
	 	    clear_data();	
			return true;
		}
		}
		catch(Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
		}
	}
	
	/**
	 * Expects at least seven arguments in this order: company, level, warehouse, store, year,
	 * status and operator. With fewer, indexing throws ArrayIndexOutOfBoundsException before any
	 * window appears.
	 */
	public static void main (String[] args) {

		p_poduzece  	= args[0];
		p_nivo   		= args[1];
		p_skladiste   	= args[2];
		p_trgovina   	= args[3];
		p_godina   		= args[4];
		p_status   		= args[5];
		p_operater   	= args[6];

		try {
			// A failure to load settings is only printed; the lookups below fall back to "N/A" for
			// missing keys.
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
			// Loads the configured driver class by name before DriverManager opens the connection.
			// Errors are printed, and the frame is still built.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}
		catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		JFrame frame = new Mp13p01_1();

		frame.addWindowListener(new WindowAdapter() {
			// Closes the shared connection when the user closes the window.
			public void windowClosing(WindowEvent e) {
				try { 
					con.close();
					}
					catch(Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});
		
		// pack sizes the frame from its components' preferred sizes, so Fun.center can position it
		// before it is shown.
		frame.pack();
        Fun.center(frame);
        frame.setVisible(true);
		}
	}

/*
 * Shows a small Swing form for entering a new price row for one article in one store of one
 * company, with the company, store and other context fixed by the launch arguments. main_1 loads
 * settings through IniXml, opens the static JDBC connection, reads one value from tchk, then
 * builds and shows the visible frame. When focus moves into the name field, the typed code is
 * resolved, first as a barcode in tbarcod and then as an article in tartikli, and the article name
 * is shown. The Ok button hides the window and inserts into tcijene inside a transaction, refusing
 * when a price row already exists; it then calls Mp32p01.pomrefresh. Closing the window closes the
 * shared connection.
 */
package hr.obradex.mpvp.mp32p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

/**
 * Each instance builds its own form, but the connection, the shown frame, the date field and the
 * date scratch strings are static and shared. main builds one instance that is never shown, and
 * main_1 builds the visible one.
 */
public class Mp32p01_31 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
	 */
	public String w_prghelp         = "Mp32p01_31";
	public String helpDirectory     = "";
	/**
	 * These settings are filled only by main_1 from IniXml.opcije, passing "N/A" as the default
	 * for each key.
	 */
	public String databaseDirectory = "";
	public String sNameOfPdf        = "";
	public String acrobatpath       = "";
	public String pdfDirectory      = "";
	public String dbDriver          = "";
	public String dbUrl             = "";
	public String dbUser            = "";
	public String dbPassword        = "";
 
	/**
	 * Opened once in main_1 and used by every query and insert. The windowClosed listener on the
	 * visible frame closes it.
	 */
	public static Connection con;
	
	/**
	 * Used only to build sNameOfPdf in main_1.
	 */
	public String naziv_cjenika = "Rekapitulacija primki";

	/**
	 * The visible instance created in main_1. The Ok handler hides and disposes this window, not
	 * necessarily the instance that owns the handler.
	 */
	public static JFrame frame;

	/**
	 * The "0" defaults are replaced from args. p_poduzece and p_trgovina are parsed as ints in
	 * every query, so they must hold digits.
	 */
	public   String p_poduzece   = "0"; 
	public   String p_nivo       = "0";
	public   String p_skladiste  = "0"; 
	public   String p_trgovina   = "0"; 
	public   String p_godina     = "0";
	public   String p_status     = "0"; 
	public   String p_operater   = "";
	public   String p_sifart     = "0";
	public   String w_filter     = "";
	
	/**
	 * Red status line that the article lookups write to and that is cleared after Ok.
	 */
	protected  JLabel poruka;
	public String werrmsg = " ";

	public JFormattedTextField w_sifart; 
	public JFormattedTextField w_nazart; 
	public JFormattedTextField w_cijena1; 
	public JFormattedTextField w_cijena2;
	public JFormattedTextField w_cijena3;
 
	/**
	 * Static, so it refers to the field of the last instance built. That is the visible frame's
	 * field, because main_1 constructs that frame last, and ins_data reads it.
	 */
	public static JFormattedTextField w_datpri;
	
  	//....................................................................time variables

	public static   String ddd;
	/**
	 * Scratch strings for the dd.MM.yyyy to yyyy-MM-dd conversion in ins_data.
	 */
	public static   String dday,dmonth,dyear;
	public static   String novi_datum;
	/**
	 * Set by read_chk from tchk; it stays 0 when fewer than three matching rows exist.
	 */
	public static	int    w_lindi = 0 ;     //pomocni za brojac izlaza

	/**
	 * Needs at least eight arguments: company, level, warehouse, store, year, status, operator and
	 * article code, in that order.
	 */
	public Mp32p01_31(String[] args)   throws ParseException {
	    super.setTitle("Unos cijena");
	    setSize(600, 200);
		Fun.center(this);
	    
		p_poduzece   = args[0];
		p_nivo       = args[1];
		p_skladiste  = args[2];
		p_trgovina   = args[3];
		p_godina     = args[4];
		p_status     = args[5];
		p_operater   = args[6];
	    p_sifart     = args[7];
		
		
		// A failure to load settings is only printed; the lookup that follows still runs.
		try { IniXml.IniXml(); } catch (Exception ep) {ep.printStackTrace();}
		helpDirectory = (String) IniXml.opcije.get("helpDirectory","N/A");
	 
	    // formatting properties
	    DecimalFormat f_cijena = new DecimalFormat("##,###,##0.00");
	    // No grouping separator, so the field text stays plain digits and can go straight into
	    // Integer.parseInt and Long.parseLong.
	    DecimalFormat f_sifart = new DecimalFormat("#######0");
        // Fifty '*' positions, each accepting any character, so the shown name is limited to 50
        // characters.
        MaskFormatter f_naziv = new MaskFormatter("**************************************************");

        // ins_data depends on this exact pattern: day at positions 0–1, month at 3–4 and year from
        // position 6 onward.
        w_datpri = new JFormattedTextField (new SimpleDateFormat("dd.MM.yyyy"));         
        // Defaults to today's date.
        w_datpri.setValue(new Date());

    	w_sifart  = new JFormattedTextField(f_sifart);
    	w_nazart  = new JFormattedTextField(f_naziv);
    	w_cijena1 = new JFormattedTextField(f_cijena);
    	w_cijena2 = new JFormattedTextField(f_cijena);
    	w_cijena3 = new JFormattedTextField(f_cijena);
       
  	    // Initial values make getText return a parseable string before the user types anything.
  	    w_sifart .setValue(new Integer(0)); 
	    w_nazart .setValue(new String(" "));
	    w_cijena1.setValue(new Double(0.00D));
	    w_cijena2.setValue(new Double(0.00D));
	    w_cijena3.setValue(new Double(0.00D));
	    
	    // labels para
	    
 	    JLabel w_sifartLabel = new JLabel (Fun.Convert("[ifra artikla "));
	    JLabel w_nazartLabel = new JLabel (Fun.Convert(""));
 	    JLabel w_cijena1Label = new JLabel (Fun.Convert("Cijena 1 "));
 	    JLabel w_cijena2Label = new JLabel (Fun.Convert("Cijena 2 "));
 	    JLabel w_cijena3Label = new JLabel (Fun.Convert("Cijena 3 "));
	     
	    //set text field Labels
 
	    w_sifartLabel.setLabelFor(w_sifartLabel);
	    w_nazartLabel.setLabelFor(w_nazartLabel);
	    w_cijena1Label.setLabelFor(w_cijena1);
	    w_cijena2Label.setLabelFor(w_cijena2);
	    w_cijena3Label.setLabelFor(w_cijena3);

	 
	    // text field tool tips
        w_sifart.setToolTipText(Fun.Convert("[ifra artikla"));
	    w_nazart.setToolTipText(Fun.Convert("Naziv artikla"));
        w_cijena1.setToolTipText(Fun.Convert("Maloprodajana cijena"));
        w_cijena2.setToolTipText(Fun.Convert("Veleprodajna cijena"));
        w_cijena3.setToolTipText(Fun.Convert("Za sad se ne koristi"));

	    // column widths
	    
	    w_sifart .setColumns(10);
	    w_nazart .setColumns(25);
	    w_cijena1.setColumns(5);
	    w_cijena2.setColumns(5);
	    w_cijena3.setColumns(5);

	   // ---------------------------------  OTHER COMPONENTS  -----------------------
        w_nazart.setEditable(false);
  	    poruka = new JLabel ("                                       ");
	    poruka.setHorizontalAlignment(SwingConstants.CENTER);
	    poruka.setForeground(Color.red);
	    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));	
	    
	    /* listeners  ************** */

	    w_sifart.addFocusListener(new  FocusAdapter() {
		    // The selection is deferred so that it runs after the field has finished its own focus
		    // and caret handling, which would otherwise clear it.
		    public void focusGained(final FocusEvent fe) {
		        SwingUtilities.invokeLater(new Runnable() {
			       public void run() {
				   ((JTextField)fe.getSource()).selectAll();
			       }
			   });
		    }
		});
		
	    w_sifart.addMouseListener(new MouseAdapter() {
		    public void mouseReleased(final MouseEvent me) {
		        SwingUtilities.invokeLater(new Runnable() {
			       public void run() {
				   ((JTextField)me.getSource()).selectAll();
			       }
			   });
		    }
		});   

	    // Tabbing from the code field into the name field triggers the lookup. On success focus
	    // jumps to price 1; on failure read_art_1 has already sent focus back to the code field.
	    w_nazart.addFocusListener(new FocusAdapter() {
		    public void focusGained(FocusEvent e) {
		        if (ctrl_art(w_sifart .getText())) { w_cijena1.requestFocus();}
		    }
		});

	    // *****************  text controls panel  *********************  //
	
	    // Use GridBag layout on Text fields etc. 
	    // Use box layout to keep OK button and buttons columns together

	    JPanel textControlsPane = new JPanel();
	    GridBagLayout gridbag = new GridBagLayout();
	    GridBagConstraints c = new GridBagConstraints();
	    // A 5-pixel left inset separates every cell from its left neighbour.
	    c.insets.left = 5;
	 
	    textControlsPane.setLayout(gridbag);
	 
	    c.anchor = GridBagConstraints.WEST;
	    c.fill = GridBagConstraints.NONE;      //reset to default
	    c.weightx = 0.0;                       //reset to default
	    c.weighty = 0.0;
	 
	    //............................row 0
	 
	    c.gridx = 0;
	    c.gridy = 0;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_sifartLabel, c);
	    textControlsPane.add(w_sifartLabel);
	 
	    c.gridx = 1;
	    c.gridy = 0;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_sifart, c);
	    textControlsPane.add(w_sifart);

	    c.gridx = 2;
	    c.gridy = 0;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_nazart, c);
	    textControlsPane.add(w_nazart);
	 
	    //-------------------------row 1
 	 
	    c.gridx = 0;
	    c.gridy = 1;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_cijena1Label, c);
	    textControlsPane.add(w_cijena1Label);

	 
	    c.gridx = 1;
	    c.gridy = 1;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_cijena1, c);
	    textControlsPane.add(w_cijena1);

	    //-------------------------row 2
 	 
	    c.gridx = 0;
	    c.gridy = 2;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_cijena2Label, c);
	    textControlsPane.add(w_cijena2Label);

	 
	    c.gridx = 1;
	    c.gridy = 2;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_cijena2, c);
	    textControlsPane.add(w_cijena2);

	    //-------------------------row 3
 	 
	    c.gridx = 0;
	    c.gridy = 3;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_cijena3Label, c);
	    textControlsPane.add(w_cijena3Label);

	 
	    c.gridx = 1;
	    c.gridy = 3;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_cijena3, c);
	    textControlsPane.add(w_cijena3);

	    //-------------------------poruka belt
 	 
	    c.gridwidth = GridBagConstraints.REMAINDER;
	    c.anchor = GridBagConstraints.CENTER;
	    c.gridx = 0;
	    c.gridy = 13;
	    gridbag.setConstraints(poruka, c);
	    textControlsPane.add(poruka);

	    //-------------------------
	 
	    textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),BorderFactory.createEmptyBorder(5,5,5,5)));
	 
	    // ********************** left pane and its components  *************************
	    
	    JPanel leftPane = new JPanel();
	    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
	    leftPane.setLayout(leftBox);
	 
	    leftPane.add(textControlsPane);
	 
	    // ********************** buttons pane  *************************
	    
	    JPanel  p = new JPanel();
	    JButton wok     = new JButton("Ok");
	    JButton wcancel = new JButton(Fun.Convert("Clear"));
	    JButton whelp   = new JButton(Fun.Convert("Pomo}"));   
	 
	    whelp.setMnemonic(KeyEvent.VK_H);
	    wok.setMnemonic(KeyEvent.VK_O);

	    // Ok handler: closes the window, runs the insert as one transaction, then asks Mp32p01 to
	    // refresh.
	    wok.addActionListener(new ActionListener () {
    	    public void actionPerformed(ActionEvent e) {
          	String[] par = { "","","","","","","","",""};

          	par[0] = p_poduzece;
          	par[1] = p_nivo;	 	
          	par[2] = p_skladiste; 	
          	par[3] = p_trgovina; 	
          	par[4] = p_godina;	
          	par[5] = p_status; 	
          	par[6] = "Mp32p01_1"; 
          	
          	try {
          		par[6] = p_operater;	   
          		par[7] = "0";	            
          		par[8] = "0";

          		// dispose queues the WINDOW_CLOSED event instead of delivering it at once. The
          		// connection-closing listener from main_1 therefore runs after this handler, and
          		// the insert still has an open connection.
          		frame.setVisible(false);
          		frame.dispose();

				try {
					// With auto-commit off, the duplicate check and the insert share one
					// transaction, which is committed only when ins_data returns true.
					con.setAutoCommit(false);
					
					// A false result is turned into an exception so that it takes the same
					// rollback and error-dialog path as a real failure.
					if (!ins_data()) {throw new Exception(" Greska kod dodavanja cijene !!");}
				    con.commit();
			
				} catch (Exception sqle) {
					// Rolls back, restores auto-commit and shows the message in a dialog; any
					// error raised during this cleanup is dropped.
					try{con.rollback();
								con.setAutoCommit(true);
					    System.out.println("rollback");
							Fun.ErrDialog(null, sqle.getLocalizedMessage());
					} catch ( Exception e1 ) { 
						
					}
				} 
				// Auto-commit is restored again here so that both the success and failure paths
				// leave the connection in auto-commit mode.
				try{con.setAutoCommit(true);
				} catch ( Exception e1 ) {
				}
				// Called after both success and failure, once the transaction has finished.
				Mp32p01.pomrefresh();
				poruka.setForeground(Color.red);
				poruka.setText (Fun.Convert(" "));

          	} catch (Exception ep) {ep.printStackTrace();}
    	    }
    	 });
	 
//***************************************************************
	    wcancel.addActionListener(new ActionListener () {
    	    public void actionPerformed(ActionEvent e) { 
    	    }
    	});
	    
	    //...........................................................................................
    	   
	    whelp.addActionListener(new ActionListener() {
		 @Override
		 public void actionPerformed(ActionEvent event) { 
			// Builds the help file path and hands it to Fun.run; any error is only printed.
			String[] ppp = { helpDirectory + "/" + w_prghelp  + '.' + "pdf" }; 
		 	try{Fun.run(ppp);}catch(Exception e) {e.printStackTrace(); }
	    	}
	    }); 

	    //.........................................................................................

 	    p.add(wok);
	    p.add(whelp);
	    // Lays the button row out horizontally, under the field panel.
	    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
	    p.setLayout(leftBox1);

	    //...PANEL
	    JPanel contentPane = new JPanel();
	    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
	    contentPane.setLayout(box);
	    
	    contentPane.add(leftPane);
	    contentPane.add(p);
	    setContentPane(contentPane);
	}

	public void actionPerformed ( ActionEvent e )
	{}
	
	 //-----------------------------------------------------------------------------------

  	private boolean ins_data() {

	    // Inserts one tcijene row from the form, or returns false when the row already exists or
	    // any step throws; the caller owns commit and rollback.
	    try {
	    	// A row is a duplicate when article, store and company all match, whatever its date or
	    	// prices.
	    	String  sql = " select * from tcijene "
	    			    + " where sifart = ?"
  	    			    + " and siftrg   = ?"
  	    			    + " and poduzece = ?";

	    	PreparedStatement stmt_read = con.prepareStatement(sql);
	    	stmt_read.setLong(1, Long.parseLong(w_sifart.getText().trim()));
	    	stmt_read.setInt(2, Integer.parseInt(p_trgovina.trim()));
	    	stmt_read.setInt(3, Integer.parseInt(p_poduzece.trim()));
	      
	    	ResultSet rs = stmt_read.executeQuery();

	    	// An existing row stops the insert, and the caller then rolls back.
	    	if (rs.next()) { 
	    		stmt_read.close();
	    		poruka.setText(new String( " Probaj sa mijenjanjem !! - cijena ve\u0107 postoji ! "));	  
	    		return false; 
	    	}

	    	stmt_read.close();   
        

        	// Values are bound by position, so the parameter order must follow the column order of
        	// tcijene exactly.
        	PreparedStatement stmt = con.prepareStatement("insert into tcijene values ( ?,?,?,?,?,?,?,?,?,?,?,?)");

	    	stmt.setInt (1, Integer.parseInt(p_poduzece));
	    	stmt.setInt (2, Integer.parseInt(p_trgovina));	
	    	stmt.setInt (3, Integer.parseInt(w_sifart.getText()));
	    	// Columns 4, 5, 10 and 12 are always written as 0.
	    	stmt.setInt (4, 0);
	    	stmt.setInt (5, 0);

			try {
		    	// Text such as dd.MM.yyyy is cut at fixed offsets and rejoined as yyyy-MM-dd for
		    	// java.sql.Date.valueOf. On a bad date the error is only printed and parameter 6
		    	// is left unset.
		    	ddd = w_datpri.getText();
	    		dday = ddd.substring(0,2);
		      	dmonth = ddd.substring(3,5);
			    dyear = ddd.substring(6);
		        novi_datum = dyear + '-' + dmonth + '-' + dday;
		    	stmt.setDate(6, java.sql.Date.valueOf(novi_datum));
			}catch(Exception sqlf){System.out.println(sqlf);}
        
	        // The three prices come from the displayed, grouped text, not from the field values.
	        stmt.setDouble(7, MyDouble.parseDouble(w_cijena1.getText()));
	        stmt.setDouble(8, MyDouble.parseDouble(w_cijena2.getText()));
	        stmt.setDouble(9, MyDouble.parseDouble(w_cijena3.getText()));
	        
	        stmt.setInt(10, 0);

			// The same form date is converted again for column 11, so columns 6 and 11 get the
			// same value.
			try {
		    	ddd = w_datpri.getText();
	    		dday = ddd.substring(0,2);
		      	dmonth = ddd.substring(3,5);
			    dyear = ddd.substring(6);
		        novi_datum = dyear + '-' + dmonth + '-' + dday;
		    	stmt.setDate(11, java.sql.Date.valueOf(novi_datum));
			}catch(Exception sqlf){System.out.println(sqlf);}

	        stmt.setInt(12, 0);

	        stmt.executeUpdate();

	        stmt.close();
      
        
	      } catch (Exception sqle) {
		   	// Parse, SQL and unset-parameter errors all end here and are reported as false.
		   	sqle.printStackTrace();
		 	System.out.println(sqle.getMessage());
		    return false;
	      }

	      return true;
	}

	//-----------------------------------------------------------------------------------

	private boolean ctrl_art(String wcar) {
		 // Resolves the code field into an article: a barcode hit replaces the field with the
		 // article code, then the article is read by that code.
		 String wporuka = new String ("  ");

      	 // Both branches call read_art_1 on the current field text. After a barcode hit that text
      	 // is the substituted article code; otherwise it is the text as typed.
      	 if (!read_art_2(wcar)) { if (!read_art_1(w_sifart.getText())) {return false;}}
      	 else { if (!read_art_1(w_sifart.getText())) { return false;} }

      	 // Clears the status line only when the article was found.
      	 poruka.setForeground(Color.red);
		 poruka.setText (Fun.Convert(wporuka));

		 return true;
	}
	
	//-----------------------------------------------------------------------------------

	private boolean read_art_1(String wpar) {

	    // Looks up the article by code and company and shows its name, returning false if it is
	    // missing or the lookup fails.
	    try {

	    	String  sql = "select * from tartikli "
	    			    + "where sifart    = ?"
  	    			    + "  and poduzece  = ?";
  	    			   
	    	PreparedStatement stmt_read = con.prepareStatement(sql);
	    	// Text that is not a whole number makes Long.parseLong throw, which leads to the catch
	    	// below.
	    	stmt_read.setLong(1, Long.parseLong(wpar.trim()));
	    	stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
	      
	    	ResultSet rs = stmt_read.executeQuery();

	    	// Not found: shows the message and sends focus back to the code field so the user can
	    	// retype it.
	    	if (!rs.next()) { 
	    		poruka.setForeground(Color.red);
	    		poruka.setText (Fun.Convert("[ifra artikla ne postoji !! "));
 	    		w_sifart.requestFocus();	  
	    		stmt_read.close();   
	    		return false; 
	    	} else { 
	    		// The name is taken from the fourth column of tartikli by position.
	    		w_nazart.setValue(new String(rs.getString(4)));
	    	}
	    	
	    	stmt_read.close();   

	      } catch (Exception sqle) {
		     	sqle.printStackTrace();
		     	System.out.println(sqle.getMessage());
		     	// On any error price 1 is reset to 0 before returning false.
		     	w_cijena1.setValue(new Double(0.00D));

		     	return false;
	      }

		 return true;	
	}

	//-----------------------------------------------------------------------------------

	private boolean read_art_2(String wpar) {

	    // Returns true and replaces the code field with the matching article code when the text is
	    // a known barcode for this company.
	    try {

	    	String  sql = " select * from tbarcod "
	    			    + " where barcode = ?"
  	    			    + "   and poduzece  = ?";
  	    			   
	    	PreparedStatement stmt_read = con.prepareStatement(sql);
	    	// The barcode is bound as a string, unlike the numeric article code in read_art_1.
	    	stmt_read.setString(1, wpar.trim());
	    	stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
	      
	    	ResultSet rs = stmt_read.executeQuery();

	    	if (!rs.next()) { 
	    		stmt_read.close();   
	    		return false; 
	    	} else { 
	    		// From here on, getText on the code field returns the article code instead of the
	    		// barcode.
	    		w_sifart.setValue(new Integer(rs.getInt("sifart")));
	    	}
	    	
	    	stmt_read.close();   

	      } catch (Exception sqle) {
		    	sqle.printStackTrace();
		    	System.out.println(sqle.getMessage());
		    	return false;
	      }


		 return true;	
	}
	
	//-----------------------------------------------------------------------------------
	private boolean read_chk() {

	    // Reads tchk rows for this company and program 'Mp25p01', sorted by the first three
	    // columns, and takes one value from the third row.
	    try {

	    	String  sql = "select * from tchk where  poduzece     = ?"
	    			    + " and program  = 'Mp25p01' " 
	    			    + " order by 1,2,3 ";

	    	PreparedStatement stmt_read = con.prepareStatement(sql);
	    	stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
	      
	    	ResultSet rs = stmt_read.executeQuery();

	    	// The results of the first two next calls are ignored. With fewer rows, the third next
	    	// simply returns false.
	    	rs.next(); rs.next();
	    	
	    	// Parses column 5 of the third row into w_lindi; a non-numeric value throws and is
	    	// only printed.
	    	if (rs.next()) { w_lindi  = Integer.parseInt(rs.getString(5)); }
			
			rs.close(); 
			stmt_read.close();
			
	      } catch (Exception sqle) {
 		     	sqle.printStackTrace();
		     	System.out.println(sqle.getMessage());
	      }

		  // Returns true whether or not the read succeeded.
		  return true;	

	}

	//-----------------------------------------------------------------------------------
 public void main_1(String [] args) throws ParseException
    {
		// Only the first seven arguments are read here, but the constructor called below also
		// reads args[7].
		p_poduzece  = args[0];
		p_nivo      = args[1];
		p_skladiste = args[2];
		p_trgovina  = args[3];
		p_godina    = args[4];
		p_status    = args[5];
		p_operater  = args[6];


		// Every setting falls back to "N/A" when its key is missing.
		try { IniXml.IniXml(); } catch (Exception ep) {ep.printStackTrace();}
		helpDirectory = (String) IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = (String) IniXml.opcije.get("databaseDirectory","N/A");   
		pdfDirectory = (String) IniXml.opcije.get("pdfDirectory","N/A");  
		acrobatpath = (String) IniXml.opcije.get("acrobatpath","N/A");  
		dbDriver = (String) IniXml.opcije.get("dbDriver","N/A");  
		dbUrl = (String) IniXml.opcije.get("dbUrl","N/A");  
		dbUser = (String) IniXml.opcije.get("dbUser","N/A");  
		dbPassword = (String) IniXml.opcije.get("dbPassword","N/A");  
		// The PDF path is a plain concatenation, with no separator added between the directory and
		// the name.
		sNameOfPdf	= pdfDirectory + naziv_cjenika + '.' + "pdf"; 

		try { 
			String databaseDriverName = dbDriver;
			// Loads the driver class by name, then connects. A failure is only printed and leaves
			// con unchanged.
			Class.forName( databaseDriverName ).newInstance();
			con = DriverManager.getConnection( dbUrl,dbUser,dbPassword);
       	} catch (Exception sqle) { 
               	sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		}
		
			// Runs before the frame is built, using the connection opened above.
			read_chk();
			
			// Builds the window the user sees and stores it in the static frame used by the Ok
			// handler.
			frame = new Mp32p01_31(args);
			frame.addWindowListener( new WindowAdapter() {
				// Disposing the frame, including from the Ok handler, leads here and closes the
				// shared connection.
				public void windowClosed( WindowEvent e ) 
				{
        	        try { 
						con.close(); 
				    } catch (Exception sqle) { 
						sqle.printStackTrace();
            	        System.out.println(sqle.getMessage());
                	}
				}
			});
			frame.setVisible(true);
  } 


	// **************************************************************
	//	Main 
	// **************************************************************	
    public static void main(String[] args) throws ParseException
    {
    	// This first instance is never shown; it serves only to call main_1, which builds the
    	// visible frame.
    	Mp32p01_31 m = new Mp32p01_31(args);
    	m.main_1(args);
    }	
}

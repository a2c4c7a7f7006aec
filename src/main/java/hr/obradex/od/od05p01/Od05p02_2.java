/*
 * A Swing window that edits one row of the tpnets table: the row's code comes in args[7], the
 * constructor reads that row's four amounts into formatted fields, and OK writes them back with an
 * UPDATE. main must run first: it copies args[0] to args[6] into static fields, loads settings
 * through IniXml, opens the shared static Connection con, then builds the frame and closes con
 * when the window closes. ctrl_dok checks the input before ins_dok runs, and a successful update
 * calls Od05p02.pomrefresh. All feedback goes to the poruka label, red for errors and dark green
 * for success.
 */
package hr.obradex.od.od05p01;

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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Od05p02_2 extends MyJFrame implements ActionListener {

/////   Zaj. var.
private NumberFormat cijeli_brojevi;
	
	/**
	 * Base name of the help file; the Help button opens helpDirectory + "/" + w_prghelp + ".pdf".
	 */
	public static String w_prghelp           = "Od05p02_2";
    
	/**
	 * These settings are filled by main from IniXml.opcije and hold "N/A" when a key is absent.
	 */
	public static String helpDirectory       = "";
    public static String databaseDirectory   = "";
    public static String sNameOfPdf          = "";
    public static String acrobatpath         = "";
    public static String pdfDirectory        = "";
    public static String dbDriver            = "";
    public static String dbUrl               = "";
    public static String dbUser              = "";
    public static String dbPassword          = "";
    /**
     * Opened once in main and shared by the constructor's read, ins_dok's update and the
     * window-closing handler; it stays null if opening failed.
     */
    public static Connection con;  

    /**
     * Copied by main from args[0] to args[6]; the "0" and "" initial values hold only until main
     * runs.
     */
    public static String    w_poduzece       = "0";
    public static String    w_nivo           = "0";
    public static String    w_skladiste      = "0";
    public static String    w_trgovina       = "0";
    public static String    w_godina         = "0";
    public static String    w_status         = "0";
    public static String    w_operater       = "";
   
    
    /**
     * Single message line shared by the read, the validation and the update.
     */
    protected JLabel poruka;
    
	public  String werrmsg = "";

    
	/**
	 * The code field takes an integer format and the four amount fields share one two-decimal
	 * format.
	 */
	public JFormattedTextField w_sifpnetp;     
    public JFormattedTextField w_odcifre;
    public JFormattedTextField w_docifre;
    public JFormattedTextField w_fixpnetp;
    public JFormattedTextField w_pospnetp;
    

    /**
     * args needs at least eight entries, and args[7] must be an integer; otherwise parseInt throws
     * outside the try below, and main's outer catch prints "Error in main" without showing the
     * frame.
     */
    public Od05p02_2 (String args[]) {

		super.setTitle("Mijenjanje stopa kriznog poreza");
		this.setSize(500, 300);
        Fun.center(this);
	    cijeli_brojevi = NumberFormat.getIntegerInstance();
	    cijeli_brojevi.setGroupingUsed(false);
	    
	    // With "####,##0.00" an amount such as 1234.5 shows with a grouping separator and two
	    // decimals, e.g. "1,234.50" under an English locale; "#0" shows the code as plain digits.
	    DecimalFormat f_iznos = new DecimalFormat("####,##0.00");
	    DecimalFormat f_sifra = new DecimalFormat("#0");
	    
    	w_sifpnetp = new JFormattedTextField(f_sifra);     
        w_odcifre    = new JFormattedTextField(f_iznos);    
        w_docifre    = new JFormattedTextField(f_iznos);
        w_fixpnetp   = new JFormattedTextField(f_iznos);
        w_pospnetp   = new JFormattedTextField(f_iznos);

        // Each field gets a typed value before it is shown, so a missing row or a failed read
        // still leaves zeros to display.
        w_sifpnetp.setValue(new Integer(0));
    	w_odcifre.setValue(new Double(0));
    	w_docifre.setValue(new Double(0));
    	w_fixpnetp.setValue(new Double(0));
    	w_pospnetp.setValue(new Double(0));
        
    	JLabel l_sifpnetp          = new JLabel(Fun.Convert("Šifra poreza : "));
        JLabel l_odcifre           = new JLabel(Fun.Convert("Od iznosa osnovice : "));
        JLabel l_docifre           = new JLabel(Fun.Convert("Do iznosa osnovice : "));
        JLabel l_fixpnetp          = new JLabel(Fun.Convert("Fiksni iznos poreza : "));
        JLabel l_pospnetp          = new JLabel(Fun.Convert("Postotni iznos poreza : "));

        l_sifpnetp.setLabelFor(w_sifpnetp);
        l_odcifre.setLabelFor(w_odcifre);
        l_docifre.setLabelFor(w_docifre);
        l_fixpnetp.setLabelFor(w_fixpnetp);
        l_pospnetp.setLabelFor(w_pospnetp);
        
        w_sifpnetp.setToolTipText(Fun.Convert("Šiifra poreza"));
        w_odcifre.setToolTipText(Fun.Convert("Od iznosa osnovice"));
        w_docifre.setToolTipText(Fun.Convert("Do iznosa osnovice"));
        w_fixpnetp.setToolTipText(Fun.Convert("Fiksni iznos poreza"));
        w_pospnetp.setToolTipText(Fun.Convert("Postotni iznos poreza"));
        
      	// Replaces the 0 set above; getText() now yields the plain digits used in the SELECT and
      	// later in the UPDATE.
      	w_sifpnetp.setValue(new Integer(Integer.parseInt(args[7])));

    	poruka = new JLabel(" ");
     	
        try {
	        
    	    // The code is appended as text, e.g. code 5 gives " select * from tpnets where
    	    // sifpnets = 5".
    	    String sql = (new StringBuilder()).append(
    	    		" select *").append(
    		" from tpnets where ").append(
    		"        sifpnets = ").append(w_sifpnetp.getText()).toString();

	        // con is set only by main; if the connection failed there, con is null here, the
	        // exception is caught below, the fields keep their zero values and the error is shown.
	        Statement stmt_read = con.createStatement();

   		    ResultSet rs = stmt_read.executeQuery(sql);
 	        
	        // Only the first matching row is used; if none matches, the amounts stay at zero and a
	        // red message is shown.
	        if (rs.next()) {
	           w_odcifre.setValue(new Double(rs.getDouble("odplace")));  
	           w_docifre.setValue(new Double(rs.getDouble("doplace"))); 
	           w_fixpnetp.setValue(new Double(rs.getDouble("fixpnets")));  
	           w_pospnetp.setValue(new Double(rs.getDouble("pospnets")));
	        }
	        else {
               poruka.setForeground(Color.red);
               poruka.setText(Fun.Convert("Porez misteriozno nestao !)) "));
	        }
	        rs.close();
	        stmt_read.close();

	    } catch (Exception sqle) {
		    sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	        poruka.setForeground(Color.red);
	        poruka.setText("Gre\u0161ka pri \u010ditanju podataka: " + sqle.getMessage());
	    }

        // The code cannot be typed, which together with the focus listener below leaves only the
        // four amounts for the user to edit.
        w_sifpnetp.setEditable(false);
    	w_sifpnetp.setColumns(4);
    	w_odcifre.setColumns(7);
    	w_docifre.setColumns(7);
    	w_fixpnetp.setColumns(7);
    	w_pospnetp.setColumns(7);
    
    	poruka.setHorizontalAlignment(SwingConstants.CENTER);
    	// Red is set again here; ins_dok switches to dark green only on success.
    	poruka.setForeground(Color.red);
    
    	// Šifra se ne mijenja, fokus odmah prelazi na prvi iznos
    	w_sifpnetp.addFocusListener(new FocusAdapter() {
	      public void focusGained(FocusEvent e) { 
	    	w_odcifre.requestFocus();
	      }
        });

        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
  	 	
    	JPanel textControlsPane = new JPanel();
    	GridBagLayout gridbag = new GridBagLayout();
    	GridBagConstraints c = new GridBagConstraints(); 

    	textControlsPane.setLayout(gridbag);

        // The one constraints object is reused: labels go right-aligned in column 0, rows 0 to 4,
        // with a 10-pixel bottom gap, and the anchor change further down carries over to the
        // fields in column 1.
        c.anchor = GridBagConstraints.EAST;
    	c.insets.bottom = 10;
        c.fill = GridBagConstraints.NONE;  
        c.weightx = 0.0;    
        c.weighty = 0.0;    
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
 		c.gridheight = 1;
        gridbag.setConstraints(l_sifpnetp, c);
        textControlsPane.add(l_sifpnetp);

        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
 		c.gridheight = 1;
        gridbag.setConstraints(l_odcifre, c);
        textControlsPane.add(l_odcifre);

        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 1;
 		c.gridheight = 1;
        gridbag.setConstraints(l_docifre, c);
        textControlsPane.add(l_docifre);

        c.gridx = 0;
        c.gridy = 3;
        c.gridwidth = 1;
 		c.gridheight = 1;
        gridbag.setConstraints(l_fixpnetp, c);
        textControlsPane.add(l_fixpnetp);

        c.gridx = 0;
        c.gridy = 4;
        c.gridwidth = 1;
 		c.gridheight = 1;
        gridbag.setConstraints(l_pospnetp, c);
        textControlsPane.add(l_pospnetp);

        c.anchor = GridBagConstraints.WEST;
        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
 		c.gridheight = 1;
        gridbag.setConstraints(w_sifpnetp, c);
        textControlsPane.add(w_sifpnetp);

        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 1;
 		c.gridheight = 1;
        gridbag.setConstraints(w_odcifre, c);
        textControlsPane.add(w_odcifre);

        c.gridx = 1;
        c.gridy = 2;
        c.gridwidth = 1;
 		c.gridheight = 1;
        gridbag.setConstraints(w_docifre, c);
        textControlsPane.add(w_docifre);

        c.gridx = 1;
        c.gridy = 3;
        c.gridwidth = 1;
 		c.gridheight = 1;
        gridbag.setConstraints(w_fixpnetp, c);
        textControlsPane.add(w_fixpnetp);

        c.gridx = 1;
        c.gridy = 4;
        c.gridwidth = 1;
 		c.gridheight = 1;
        gridbag.setConstraints(w_pospnetp, c);
        textControlsPane.add(w_pospnetp);

        // poruka spans the remaining columns; gridy 14 puts it directly under row 4 because the
        // empty rows in between take no height.
        c.gridwidth = GridBagConstraints.REMAINDER;

        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 14;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);

    	textControlsPane.setBorder(
    	          BorderFactory.createCompoundBorder(
    	                           BorderFactory.createTitledBorder(""),
    	                           BorderFactory.createEmptyBorder(5,5,5,5)));
    	JPanel leftPane = new JPanel();
    	BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    	leftPane.setLayout(leftBox);
    	leftPane.add(textControlsPane);
    
    	JPanel p = new JPanel();
    	JButton wok = new JButton("OK");
    	JButton wcancel = new JButton(Fun.Convert("Clear"));
    	JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        whelp.setMnemonic(KeyEvent.VK_H);

        // The update runs only after ctrl_dok passes, and the parent list is refreshed only when
        // ins_dok succeeded.
        wok.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
		    	// The old message is cleared first so a stale result is not shown beside a new
		    	// validation error.
		    	poruka.setText(" ");
		    		if (ctrl_dok())
		    		{
						if (ins_dok())
							Od05p02.pomrefresh();
		    		}
		    }
		});
		
		// Clear also sets the code to 0; since the code field is not editable, ctrl_dok then
		// rejects OK with its "cannot be 0" message.
		wcancel.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
			   	clear_data();
			 }
		});

    	whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
               // Fun.run receives the PDF path as a one-element array; any failure is only
               // printed.
               String ppp[] = {helpDirectory + "/" + w_prghelp + ".pdf"};
               try {
                   Fun.run(ppp);
               }
               catch (Exception e) {
                   e.printStackTrace();
               }
            }
         });
               
		p.add(wok);
	    p.add(wcancel);
	    p.add(whelp);

	    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
	    p.setLayout(leftBox1);

    	JPanel contentPane = new JPanel();
    	BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    	contentPane.setLayout(box);
    	contentPane.add(leftPane);
    	contentPane.add(p);
    
    	setContentPane(contentPane);
	}

	/**
	 * Left empty; each button registers its own anonymous listener instead.
	 */
	public void actionPerformed(ActionEvent e) {
	}
	
	/**
	 * Resets all five fields to zero; focus requested on the code field moves on to w_odcifre
	 * through its focus listener. The caller ignores the constant true result.
	 */
	private boolean clear_data() {

        w_sifpnetp.setValue(new Integer(0));
    	w_odcifre.setValue(new Double(0));
    	w_docifre.setValue(new Double(0));
    	w_fixpnetp.setValue(new Double(0));
    	w_pospnetp.setValue(new Double(0));
    	
    	w_sifpnetp.requestFocus();
		
    	return true;
	}

	/**
	 * Checks run in order and stop at the first failure, which focuses the field, sets the message
	 * and returns false. The code must be non-empty, not "0" and at most two characters, so 100
	 * fails the third check. Of the amounts only the upper bound is checked: 0.00 or a negative
	 * value is rejected, while the other three amounts pass as entered.
	 */
	private boolean ctrl_dok() {
	
    	if (w_sifpnetp.getText().trim().length() == 0) {
    		w_sifpnetp.requestFocus();
    		poruka.setText(Fun.Convert("Unos šifre je obavezan."));
    		return false;
    	}
		
    	if (w_sifpnetp.getText().trim().compareTo("0") == 0) {
    		w_sifpnetp.requestFocus();
    		poruka.setText(Fun.Convert("Šifra ne mo`e biti 0 !"));
    		return false;
    	}

    	if (w_sifpnetp.getText().trim().length() > 2) {
    		w_sifpnetp.requestFocus();
    		poruka.setText(Fun.Convert("Šifra smije imati najviše 2 znamenke"));
    		return false;
    	}
    	
    	double pom = 0D;
    	pom = MyDouble.parseDouble(w_docifre.getText());
 	   if (pom <= 0) {
    		w_docifre.requestFocus();
    		poruka.setText(Fun.Convert("Iznos do mora biti veći od 0 !"));
    		return false;
    	}
    
    	return true;
	}

	/**
	 * Writes the four amounts to the row whose code is shown; returns false, prints the error
	 * and shows a red message if the statement fails.
	 */
	private boolean ins_dok() {
	
	  try
      {  
		  
	        // The four amounts are bound as parameters, while the code is appended from the field
	        // text as in the constructor's SELECT.
	        PreparedStatement stmt = con.prepareStatement(
    	    		(new StringBuilder()).append(
    	    		" UPDATE tpnets ").append(
    	    		"      SET odplace   =  ? , ").append( 
    	    		"       doplace   =  ? , ").append( 
    	    		"       fixpnets  =  ? , ").append( 
    	    		"       pospnets  =  ?     ").append( 
    	    		"where ").append(                        
    	    		"                        ").append(
    	    		"sifpnets = ").append(w_sifpnetp.getText()).toString());
    		
	         // Each amount is parsed from the field's displayed, formatted text, not taken from
	         // its value object.
	         stmt.setDouble(1, MyDouble.parseDouble(w_odcifre.getText()));
	         stmt.setDouble(2, MyDouble.parseDouble(w_docifre.getText()));
	         stmt.setDouble(3, MyDouble.parseDouble(w_fixpnetp.getText()));
	         stmt.setDouble(4, MyDouble.parseDouble(w_pospnetp.getText()));
	         // The affected-row count is not read, so success is reported even when no row has the
	         // code.
	         stmt.executeUpdate();

	         poruka.setForeground(Color.green.darker());
             poruka.setText("Podaci promijenjeni");
             
             return true;
      }
      catch (Exception sqle) 
   	  {
    	   sqle.printStackTrace();
           System.out.println(sqle.getMessage());
           poruka.setForeground(Color.red);
           poruka.setText("Podaci nisu promijenjeni");
           return false;
   	  }
	}

	/**
	 * args holds seven context values followed by the tax code at index 7, which the constructor
	 * reads.
	 */
	public static void main(String[] args) {

        w_poduzece = args[0];                      
        w_nivo = args[1];                      
        w_skladiste = args[2];                      
        w_trgovina = args[3];                      
        w_godina = args[4];                      
        w_status = args[5];
        w_operater = args[6];
        
		try {
            try {
 			   // A failure while loading settings is only printed, and the lookups below still
 			   // run.
 			   IniXml.IniXml();
   			 }
   			 catch (Exception ep) {ep.printStackTrace();}
			
             helpDirectory       = IniXml.opcije.get("helpDirectory", "N/A");
             databaseDirectory   = IniXml.opcije.get("databaseDirectory", "N/A");
             pdfDirectory        = IniXml.opcije.get("pdfDirectory", "N/A");
             acrobatpath         = IniXml.opcije.get("acrobatpath", "N/A");
             dbDriver            = IniXml.opcije.get("dbDriver", "N/A");
             dbUrl               = IniXml.opcije.get("dbUrl", "N/A");
             dbUser              = IniXml.opcije.get("dbUser", "N/A");
             dbPassword          = IniXml.opcije.get("dbPassword", "N/A");
	
   		     try {
	   		     // Postavljanje konekcije na bazu
   		    	 String databaseDriverName = dbDriver;
    		     // The driver class named in the settings is loaded first, so that DriverManager
    		     // can find a driver for dbUrl.
    		     Class.forName(databaseDriverName).newInstance();
	   		     con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
            } catch (Exception sqle) {
			   sqle.printStackTrace();
	           System.out.println(sqle.getMessage());
   	 	    }
	
			// The frame is built even if the connection failed, and its read then reports the
			// error in poruka.
			JFrame frame = new Od05p02_2(args);

			frame.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					try {
						// Closes the shared connection when the window closes; a null or already
						// failed connection is caught and only printed.
						con.close();
					} catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
					}
				}
			});

			frame.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
	
}

/*
 * Shows a Swing form for editing the sifra and naziv values of one tcheck row, keyed by company,
 * program and id. main copies the first seven arguments into static fields, loads settings through
 * IniXml, opens the shared JDBC connection con and only then builds the frame, because the
 * constructor reads the row through con. The constructor fills the fields from that row and makes
 * the key fields read-only. OK runs ctrl_program, then mje_slog, which checks that the row still
 * exists before updating it, then Mp40p01.pomrefresh. Closing the window closes con.
 */
package hr.obradex.mpvp.mp40p01;

import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

public class Mp40p01_2 extends MyJFrame implements ActionListener
{
	/**
	 * Integer format with grouping turned off, so company 1234 is shown and parsed as "1234"
	 * rather than "1,234".
	 */
	private java.text.NumberFormat cijeli_brojevi;
	/**
	 * Base name of the help PDF; the Pomo} button opens helpDirectory + "/" + this + ".pdf", for
	 * example "<helpDirectory>/Mp40p01_2.pdf".
	 */
	public static String w_prghelp   		 = "Mp40p01_2";
	public static String helpDirectory	 	 = "";
	public static String databaseDirectory	 = "";
	public static String sNameOfPdf     	 = "";
	public static String acrobatpath     	 = "";
	public static String pdfDirectory     	 = "";
	
	public static String dbDriver     		 = "";
	public static String dbUrl     	 		 = "";
	public static String dbUser     	 	 = "";
	public static String dbPassword     	 = "";
	/**
	 * One connection shared by the constructor, mje_slog and the window-closing handler; it stays
	 * null if main fails to connect.
	 */
	public static Connection con = null;
	/**
	 * Session values taken from args[0] to args[6]; only p_poduzece is used in queries here,
	 * parsed with Integer.parseInt each time.
	 */
	public static String p_poduzece 		 = "0";
	public static String p_nivo     		 = "0";
	public static String p_skladiste		 = "0";
	public static String p_trgovina     	 = "0";
	public static String p_godina     		 = "0";
	public static String p_status     	 	 = "0";
	public static String p_operater     	 = "";
	
	protected JLabel poruka;
	public  String werrmsg="";
	public JFormattedTextField  w_poduzece;
	public JFormattedTextField  w_program;
	public JFormattedTextField  w_id;	
	public JFormattedTextField  w_sifra;
	public JFormattedTextField  w_naziv;
        
    /**
     * Holds the row's kontrola column as read in the constructor, and stays 0 when no row is
     * found; a value above 2 locks the whole form.
     */
    int w_kontrola=0;
    
	/**
	 * Needs at least nine arguments: args[0] to args[6] are the session values, args[7] is the
	 * program and args[8] is the id of the row to edit.
	 */
	public Mp40p01_2(String [] args) throws ParseException
	{
		super.setTitle("Mijenjanje check-a");
		
		p_poduzece = args[0];
	    p_nivo     = args[1];
	    p_skladiste= args[2];
	    p_trgovina = args[3];
	    p_godina   = args[4];
	    p_status   = args[5];
	    p_operater = args[6];

		cijeli_brojevi   = java.text.NumberFormat.getIntegerInstance();
	    cijeli_brojevi.setGroupingUsed( false );

	    // An asterisk in a MaskFormatter accepts any character, so these masks only limit the
	    // length of the input and pad it with spaces; that padding is why every read of the text
	    // is trimmed.
	    MaskFormatter mf_naziv    = new MaskFormatter("********************");
	    MaskFormatter mf_id       = new MaskFormatter("***************");
	    MaskFormatter mf_naziv250 = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");	

	   
		w_poduzece   		 = new JFormattedTextField(cijeli_brojevi);
		w_program   		 = new JFormattedTextField(mf_naziv);
		w_id        		 = new JFormattedTextField(mf_id);
		w_sifra              = new JFormattedTextField(mf_naziv250);
		w_naziv     		 = new JFormattedTextField(mf_naziv250);
		
		w_poduzece.setValue(new Integer(0));
		w_program.setValue(new String(""));
		w_id.setValue(new String(""));
		w_sifra.setValue(new String(""));
		w_naziv.setValue(new String(""));
		
		JLabel l_poduzece = new JLabel(Fun.Convert("Poduze}e      "));
		JLabel l_program  = new JLabel(Fun.Convert("Program       "));
		JLabel l_id       = new JLabel(Fun.Convert("Id            "));
		JLabel l_sifra    = new JLabel(Fun.Convert("Vrijednost    "));
		JLabel l_naziv    = new JLabel(Fun.Convert("Opis          "));
		
		l_poduzece.setLabelFor(w_poduzece);
		l_program.setLabelFor(w_program);
		l_id.setLabelFor(w_id);
		l_sifra.setLabelFor(w_sifra);
		l_naziv.setLabelFor(w_naziv);
	
		w_poduzece.setToolTipText(Fun.Convert("[ifra poduze{a za koje radimo"));
		w_program.setToolTipText(Fun.Convert("Program za koje radimo"));
		w_id.setToolTipText(Fun.Convert("Id"));
		w_sifra.setToolTipText(Fun.Convert("Vrijednost"));
		w_naziv.setToolTipText(Fun.Convert("Opis"));
			  	  
	    poruka = new JLabel(" ");

	    // ispuni form sa danim poljima
	    w_poduzece.setValue(new Integer( Integer.parseInt(p_poduzece)));
	    w_program.setValue(new String(args[7].trim()));
	    w_id.setValue(new String(args[8].trim()));
	    // The row is read once here to show its current values; any exception is only printed, so
	    // the form still opens with empty value fields.
	    try{
			String sql = new StringBuilder().append("select * from tcheck where ")
			                             .append(" poduzece     = ?")
			                             .append(" and program  = ?")
			                             .append(" and id     = ?").toString();
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			stmt_read.setString(2, args[7].trim());
			stmt_read.setString(3, args[8].trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()){
				w_sifra.setValue(rs.getString("sifra"));
				w_naziv.setValue(rs.getString("naziv"));
				w_kontrola=Fun.myGetInt(rs, "kontrola");
			}else{
				poruka.setForeground(Color.red);
		        poruka.setText(Fun.Convert("Check misteriozno nestao :)) "));
			}
		    rs.close();		
		    stmt_read.close();
	    } catch(Exception sqle) {
			sqle.printStackTrace(); 
		    System.out.println(sqle.getMessage()); 
	    };

	    // The three key fields are read-only because they identify the row that mje_slog updates.
	    w_poduzece.setEditable(false);
	    w_program.setEditable(false);
	    w_id.setEditable(false);
	    
		w_poduzece.setColumns(5);
	    w_program.setColumns(15);
	    w_id.setColumns(15);
	    w_sifra.setColumns(35);
	    w_naziv.setColumns(35);

	    poruka.setHorizontalAlignment(JLabel.CENTER);
	    poruka.setForeground(Color.red);
	    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

	    JPanel textControlsPane   = new JPanel();
	    GridBagLayout         gridbag         = new GridBagLayout();
	    GridBagConstraints    c               = new GridBagConstraints();

	    textControlsPane.setLayout(gridbag);
	    c.anchor=c.WEST;

	    c.fill = c.NONE;
	    c.weightx = 0.0;
	    c.weighty = 0.0;

	    c.gridx=0;
	    c.gridy=0;
	    c.gridwidth=1;
	    c.gridheight=1;
	    gridbag.setConstraints(l_poduzece,c);
	    textControlsPane.add(l_poduzece);
	    
	    c.gridx=0;c.gridy=1;c.gridheight=1;
	    gridbag.setConstraints(l_program, c);
	    textControlsPane.add(l_program);
	   
	    c.gridx=0;
	    c.gridy=2;
	    c.gridwidth=1;
	    c.gridheight=1;
	    gridbag.setConstraints(l_id,c);
	    textControlsPane.add(l_id);
	   
	    c.gridx=0;
	    c.gridy=3;
	    c.gridwidth=1;
	    c.gridheight=1;
	    gridbag.setConstraints(l_sifra,c);
	    textControlsPane.add(l_sifra);
	    
	    c.gridx=0;
	    c.gridy=4;
	    c.gridwidth=1;
	    c.gridheight=1;
	    gridbag.setConstraints(l_naziv,c);
	    textControlsPane.add(l_naziv);
	    

	    c.anchor = c.WEST;
	    c.gridx=1;c.gridy=0;c.gridwidth=1;c.gridheight=1;
	    gridbag.setConstraints(w_poduzece,c);
	    textControlsPane.add(w_poduzece);
	    
	    c.gridx=1;c.gridy=1;c.gridwidth=1;c.gridheight=1;
	    gridbag.setConstraints(w_program,c);
	    textControlsPane.add(w_program);

	    c.gridx=1;c.gridy=2;c.gridwidth=1;c.gridheight=1;
	    gridbag.setConstraints(w_id,c);
	    textControlsPane.add(w_id);
	    
	    c.gridx=1;c.gridy=3;c.gridwidth=1;c.gridheight=1;
	    gridbag.setConstraints(w_sifra,c);
	    textControlsPane.add(w_sifra);
	    
	    c.gridx=1;c.gridy=4;c.gridwidth=1;c.gridheight=1;
	    gridbag.setConstraints(w_naziv,c);
	    textControlsPane.add(w_naziv);

	    c.gridwidth = c.REMAINDER;

	    c.anchor = c.CENTER;
	    // Row 14 is far below the last field row, but GridBagLayout gives empty rows no height, so
	    // the message line appears directly under the fields, centred across both columns because
	    // gridwidth is REMAINDER.
	    c.gridx=0;c.gridy=14;
	    gridbag.setConstraints(poruka,c);
	    textControlsPane.add(poruka);

	    textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),BorderFactory.createEmptyBorder(5,5,5,5)));
	    JPanel leftPane = new JPanel();
	    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.PAGE_AXIS);
	    leftPane.setLayout(leftBox);
	    leftPane.add(textControlsPane);

	    JPanel p = new JPanel();

	    JButton wok     = new JButton("OK");
	    JButton wcancel = new JButton(Fun.Convert("Clear"));
	    JButton whelp   = new JButton(Fun.Convert("Pomo}"));

	    wok.setMnemonic(KeyEvent.VK_O);
	    wcancel.setMnemonic(KeyEvent.VK_C);
	    whelp.setMnemonic(KeyEvent.VK_H);

	    wok.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent e) {
	            poruka.setText(" ");

	            // Runs in this order: check, save, then refresh. Mp40p01.pomrefresh is called
	            // whenever ctrl_program passes, even if mje_slog failed or found no row.
	            if ( ctrl_program() ) {
	                mje_slog();
	                Mp40p01.pomrefresh();
	            }
	        }
	    });

	    wcancel.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent e) {
	          clear_data();
	        }
	    });

	    whelp.addActionListener(new ActionListener() {
	      public void actionPerformed(ActionEvent A) {
	        String ppp[] = new String[1];
	        ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";	   
	        try {
	          	Fun.run(ppp);
	        } catch(Exception e) {
	          e.printStackTrace(); 
	        };
	      }
	    });

	    p.add(wok);
	    p.add(wcancel);
	    p.add(whelp);
	    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.LINE_AXIS);
	    p.setLayout(leftBox1);
        
        // With kontrola above 2 every field becomes read-only and OK is disabled, so mje_slog
        // cannot be reached from this form; Clear and Pomo} still work.
        if(w_kontrola>2){
             w_poduzece.setEditable(false);
             w_program.setEditable(false);
             w_id.setEditable(false);
             w_sifra.setEditable(false);
             w_naziv.setEditable(false);
             wok.setEnabled(false);
             String por = "Stavka ima status  "+w_kontrola+"  ! \n"+"Status je zabranjeno mjenjati ! ";
             // The message text and the original args are passed to FunDialog, together with con.
             FunDialog.DaNe_Poruka_Dialog(null,por,con,args);
        }  

	    JPanel contentPane = new JPanel();
	    BoxLayout box = new BoxLayout(contentPane, BoxLayout.PAGE_AXIS);
	    contentPane.setLayout(box);
	    contentPane.add(leftPane);
	    contentPane.add(p);
	    setContentPane(contentPane);
        
	}

    public void actionPerformed(ActionEvent e) {
    }
  
  	/**
  	 * Resets every field, including the read-only key fields, and puts the focus on w_program.
  	 * After a Clear, mje_slog still takes the company from p_poduzece but takes the program and id
  	 * from the now empty fields, so the lookup there no longer matches the row that was loaded.
  	 */
  	private boolean clear_data() {
	
 		w_poduzece.setValue(new Integer(0));
		w_program.setValue(new String(""));
		w_id.setValue(new String(""));
		w_sifra.setValue(new String(""));
		w_naziv.setValue(new String(""));
	    w_program.requestFocus();
	    return true;
  }

  	/**
  	 * Returns true with no checks, so OK always goes on to mje_slog.
  	 */
  	private boolean ctrl_program() {
	
	    return true;
	
  	}

  	/**
  	 * Prepares the UPDATE first, then runs a SELECT with the same three keys, and executes the
  	 * UPDATE only when that SELECT returns a row. Otherwise it shows a red "no such check" message
  	 * and changes nothing. It returns false only when an exception is thrown, so a missing row
  	 * still returns true.
  	 */
  	private boolean mje_slog() {
	
	  try {

	        PreparedStatement stmt = con.prepareStatement(new StringBuilder().append("update tcheck ")
			 .append(" set sifra    = ?")
		     .append(" , naziv   = ? ")
		     .append("  where ")
             .append("           poduzece  = ?")
             .append(" and program   = ?")
             .append(" and id        = ?").toString());
	        		
		    String sql = new StringBuilder().append("select * from tcheck where ")
	    	                                .append(" poduzece     = ?")
	    	                                .append(" and program  = ?")
	    	                                .append(" and id      = ?").toString();
	    	                                
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			// Program and id are read back from the read-only fields, trimmed of the mask's
			// padding, so they match the args[7] and args[8] values used in the constructor.
			stmt_read.setString(2, w_program.getText().trim());
			stmt_read.setString(3, w_id.getText().trim());
			ResultSet rs = stmt_read.executeQuery();
	    	if (rs.next()){
		
		        stmt.setString(1, w_sifra.getText().trim());
		        stmt.setString(2, w_naziv.getText().trim());
		        stmt.setInt(3, Integer.parseInt(p_poduzece));
		        stmt.setString(4, w_program.getText().trim());
		        stmt.setString(5, w_id.getText().trim());
		        // The success text is set just before executeUpdate; if the update throws, the
		        // catch block returns false without resetting the green message.
		        poruka.setForeground(Color.green.darker());
		        poruka.setText("Podaci promijenjeni");
		        stmt.executeUpdate();
		    }else{
		        poruka.setForeground(Color.red);
		        poruka.setText(Fun.Convert("Mijenjanje neuspje{no => ne postoji check sa tom {ifrom"));
		    };
		    rs.close();		
	        stmt.close();
	        stmt_read.close();
	    } catch(Exception sqle) {
	      
	    	sqle.printStackTrace();		
	    	System.out.println(sqle.getMessage()); 
	    	return (false);
	    };

	    return (true);
	  
  	}

 	public static void main(String[] args) throws ParseException {
  	
      // Filled here as well as in the constructor so the static values are set before the frame
      // exists; the constructor assigns the same values again.
      p_poduzece = args[0];
      p_nivo     = args[1];
      p_skladiste= args[2];
      p_trgovina = args[3];
      p_godina   = args[4];
      p_status   = args[5];
      p_operater = args[6];
      
  	  try {
  			
  		// Loads the settings that the opcije lookups below read; a failure is only printed, and
  		// the lookups then fall back to "N/A" as given.
  		IniXml.IniXml();
  		
  	  } catch(Exception ep) {
  			
  		  ep.printStackTrace(); 
  	
  	  };

  	  helpDirectory	    	= IniXml.opcije.get("helpDirectory", "N/A");
      databaseDirectory 	= IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory          = IniXml.opcije.get("pdfDirectory", "N/A");            
      acrobatpath           = IniXml.opcije.get("acrobatpath", "N/A");            
      dbDriver              = IniXml.opcije.get("dbDriver", "N/A");            
      dbUrl                 = IniXml.opcije.get("dbUrl", "N/A");            
      dbUser            	= IniXml.opcije.get("dbUser", "N/A");            
      dbPassword            = IniXml.opcije.get("dbPassword", "N/A"); 

      try {
     	  
    	String databaseDriverName  = dbDriver;

    	(Class.forName(databaseDriverName)).newInstance();

        con = DriverManager.getConnection(dbUrl,dbUser, dbPassword);
       
      } catch(Exception sqle) {
    	  
        sqle.printStackTrace(); 
        System.out.println(sqle.getMessage());
        
      };

  	  
      // Built only after the connection attempt, because the constructor's row lookup uses con.
      JFrame frame = new Mp40p01_2(args);

      frame.addWindowListener(new WindowAdapter() {
    	  
        public void windowClosing(WindowEvent e) {
        	
        	try {
                // Releases the shared connection when the user closes the window; if con is null
                // or already closed, the exception is printed.
                con.close(); 
	        } catch(Exception sqle) {
		        sqle.printStackTrace(); 
		        System.out.println(sqle.getMessage()); 
	        };
  	  
	    };
      });
    
	  frame.pack();
	  // pack sizes the frame to its components before Fun.center positions it, so the final size
	  // is known when it is centred.
	  Fun.center(frame);
	  frame.setVisible(true);
  	}
}

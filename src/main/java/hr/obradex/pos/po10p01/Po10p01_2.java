/*
 * Shows a form for changing the description and operator level of one existing k_tprg row,
 * identified by company number and program name. The constructor takes those two keys from args,
 * reads the row with a select and fills the fields. It then locks the key fields and builds the
 * same grid layout, message label and buttons as the insert form. OK runs ctrl_poduzece and
 * ctrl_nivo, which write errors into the shared poruka label, then calls upd_prg. Its boolean
 * result decides between a success message with a parent refresh and a failure message.
 */
package hr.obradex.pos.po10p01;

import hr.obradex.util.Fun;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

@SuppressWarnings("serial")
public class Po10p01_2 extends MyJFrame implements ActionListener {
	private NumberFormat cijeli_brojevi;

	/**
	 * Base name of the help PDF, giving helpDirectory + "/Mp02p01_2.pdf" when the help button is
	 * pressed.
	 */
	public  String w_prghelp         = "Mp02p01_2";
    public  String helpDirectory     = "";
    public  String databaseDirectory = "";
    public  String sNameOfPdf        = "";
    public  String acrobatpath       = "";
    public  String pdfDirectory       = "";
    public  String dbDriver    = "";
	public  String dbUrl       = "";
	public  String dbUser      = "";
	public  String dbPassword  = "";
	/**
	 * Set from IniXml in the constructor and fetched again before the read and in upd_prg.
	 */
	public  Connection con;	
	
	/**
	 * Message line shared by the initial read, the checks and the OK handler.
	 */
	protected JLabel poruka;
	public    String   werrmsg = "";     /* Opis error ako postoji                           	 */
 	public    JFormattedTextField w_poduzece     ;
 	public    JFormattedTextField w_prg          ;
 	public    JFormattedTextField w_opis_programa; 
 	public    JFormattedTextField w_nivo          ;
	
	Po10p01_2 frame;    /* set in constructor */
	/**
	 * Must be non-null: the OK handler calls pomrefresh on it directly after a successful update.
	 */
	public Po10p01 parent = null;
//    Constructor
    public Po10p01_2 (String [] args, Po10p01 prnt) {	
		// args[0] is the company number and args[1] the program name of the row to edit. Both are
		// used outside any try, so args needs two entries and args[0] must parse as an int, or
		// construction throws.
		super.setTitle("Mijenjanje programa");
        this.parent = prnt;
		this.frame  = this ;
        frame.setSize(750,240);

		// A failed settings load is only printed, and construction continues.
		try {
		    IniXml.IniXml() ;
		} catch (Exception ep) { ep.printStackTrace();}
		
		helpDirectory     =  IniXml.opcije.get("helpDirectory","N/A") ; 
	    databaseDirectory =  IniXml.opcije.get("databaseDirectory","N/A") ; 
	    pdfDirectory      =  IniXml.opcije.get("pdfDirectory","N/A") ; 
	    acrobatpath       =  IniXml.opcije.get("acrobatpath","N/A") ; 
 		con 			  =  IniXml.getConnection();

	    // The closing handler is empty, so closing follows the frame's default close operation.
	    frame.addWindowListener(new WindowAdapter() {
			 public void windowClosing(WindowEvent e) {
			 }
			 });
 
	    // Grouping is off, so a company from args such as 1001 reads back as "1001" for
	    // Integer.parseInt at the select and in upd_prg.
	    this.cijeli_brojevi = NumberFormat.getIntegerInstance();
		this.cijeli_brojevi.setGroupingUsed(false);

		w_poduzece      = new JFormattedTextField (cijeli_brojevi) ;
	    w_prg      	    = new JFormattedTextField () ;
	    w_opis_programa = new JFormattedTextField () ;
 	    w_nivo          = new JFormattedTextField (cijeli_brojevi) ;
	
	    JLabel w_poduzeceLabel      = new JLabel( Fun.Convert("Poduze}e : "));
	    JLabel w_prgLabel           = new JLabel( "Program  : ");
	    JLabel w_opis_programaLabel = new JLabel( "Opis programa : ");
	    JLabel w_nivoLabel          = new JLabel( "Nivo operatera: ");

        //Associate the labels with the text fields.
        //This sets up their mnemonics, so users can jump to
        //the text fields by pressing Alt-the mnemonic.
        w_poduzeceLabel        .setLabelFor(w_poduzece)		  ;
        w_prgLabel             .setLabelFor(w_prg)      	  ;
        w_opis_programaLabel   .setLabelFor(w_opis_programa)  ;
        w_nivoLabel            .setLabelFor(w_nivo) 	

        ;

        //Add tool tips to the text fields.
    	w_poduzece.setToolTipText("Poduzece za koje se unose podaci");
    	w_prg.setToolTipText("Naziv programa");
    	w_opis_programa.setToolTipText("Opis programa");
    	w_nivo.setToolTipText("Nivo operatera potreban za rad s programom 1-9");
 	  
	 	
		w_poduzece.setValue(new Integer(Integer.parseInt(args[0]))); 
		w_prg     .setValue(args[1]);
		// Created here, before the database read, because the not-found and error branches of that
		// read already write into it; its styling follows after the read.
		poruka = new JLabel(" ");
    	
 	   try {

			int wpom;
 		  
			// Fresh connection for the read.
			con = IniXml.getConnection() ;
 		  
			String        sql;
 		  
			wpom   = Integer.parseInt(w_poduzece.getText());
 
		 	sql  = "select * from k_tprg where poduzece = ? and prg = ?";
  		    
		 	
		    // Writes the query and program name to standard output for tracing.
		    System.out.println(sql + "-" + args[1]);
 		   
		 	PreparedStatement     stmt_read;
 		   
		 	stmt_read = con.prepareStatement(sql);
		 	stmt_read.setInt   (1, wpom);
		 	// The program name is trimmed for the lookup, as it is later for the update.
		 	stmt_read.setString(2, w_prg.getText().trim());
  		    
		 	ResultSet	    rs        = stmt_read.executeQuery();
  		    
		 	
  
		   // Only the first returned row is read.
		   if (rs.next())   // automatski je na 1. prvom zapisu
		    	{
		    		// Column 3 fills the description, and column 4 is read as text and parsed into
		    		// the level. A null description or a non-numeric level throws into the catch
		    		// below.
		    		w_opis_programa .setValue(rs.getString(3).trim());
		    		w_nivo          .setValue(new Integer(Integer.parseInt(rs.getString(4))));
		    	}
		    	else 
		    	{
		    		 // No row found: only the key fields hold values, and the message is shown in
		    		 // red.
		    		 poruka.setForeground(Color.red);
		    		 poruka.setText(Fun.Convert("Podaci misteriozno nestali " + w_prg.getText().trim() + " program ve} postoji"));
		    	}
	
		    	rs.close();
		    	stmt_read.close();

		    	
 	} catch( Exception sqle ) {
		  // Any failure in the read is printed and its message shown in poruka; the form still
		  // opens.
		  sqle.printStackTrace();
		  System.out.println( sqle.getMessage() );
		  poruka.setText("" + sqle.getMessage());
	  } 
    	w_poduzeceLabel.setDisplayedMnemonic('P');
        w_poduzece.setColumns(5);
        w_prg.setColumns(20);
        w_opis_programa.setColumns(50);
        w_nivo.setColumns(2);
        // Company and program are read-only because they form the WHERE key in upd_prg; only
        // description and level can change.
        w_poduzece.setEditable(false);
        w_prg.setEditable(false);

      
		/*===================================================================*/	
	    /* Set up the label that shows messages during an action event.      */
	    /*===================================================================*/	
	    poruka.setHorizontalAlignment(SwingConstants.CENTER);
  	    poruka.setForeground(Color.red);
	    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

	    JPanel  textControlsPane = new JPanel() ;
	    GridBagLayout        gridbag   = new GridBagLayout();
	    GridBagConstraints   c         = new GridBagConstraints();
	
	    textControlsPane.setLayout(gridbag);
	
	    /*===================================================================*/
	    /* Prepare Column 1                                                  */
	    /*===================================================================*/
	    c.anchor    = GridBagConstraints.EAST;
	    c.fill      = GridBagConstraints.NONE;
	    c.weightx   = 0.0;
	    c.weighty   = 0.0;
	    c.gridx     = 0;
	    c.gridy     = 0;
	    c.gridwidth  = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_poduzeceLabel,c);
	    textControlsPane.add(w_poduzeceLabel);
	
	    c.gridx     = 0;
	    c.gridy     = 1;
	    c.gridwidth  = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_prgLabel,c);
	    textControlsPane.add(w_prgLabel);

	    c.gridx     = 0;
	    c.gridy     = 2;
	    c.gridwidth  = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_opis_programaLabel,c);
	    textControlsPane.add(w_opis_programaLabel);

	    c.gridx     = 0;
	    c.gridy     = 3;
	    c.gridwidth  = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_nivoLabel,c);
	    textControlsPane.add(w_nivoLabel);
	
	    
	
	    /*===================================================================*/
	    /* Prepare Column 2                                                  */
	    /*===================================================================*/
	    c.anchor    = GridBagConstraints.WEST;  // pomjerena desno
	    c.fill      = GridBagConstraints.NONE;
	    c.gridx     = 1;
	    c.gridy     = 0;
	    c.gridwidth  = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_poduzece,c);
	    textControlsPane.add(w_poduzece);
	
	    c.fill      = GridBagConstraints.NONE;
	    c.gridx     = 1;
	    c.gridy     = 1;
	    c.gridwidth  = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_prg,c);
	    textControlsPane.add(w_prg);
	    
	    c.fill      = GridBagConstraints.NONE;
	    c.gridx     = 1;
	    c.gridy     = 2;
	    c.gridwidth  = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_opis_programa,c);
	    textControlsPane.add(w_opis_programa);
	    
	    c.fill      = GridBagConstraints.NONE;
	    c.gridx     = 1;
	    c.gridy     = 3;
	    c.gridwidth  = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_nivo,c);
	    textControlsPane.add(w_nivo);
	
	    
      

	    /*===================================================================*/
	    /* Prepare poruka                                                  */
	    /*===================================================================*/
	    c.gridwidth  = GridBagConstraints.REMAINDER; //kraj reda    
	    c.anchor    = GridBagConstraints.CENTER;  // centrirano
	    c.gridx     = 0;
	    c.gridy     = 14;
	    gridbag.setConstraints(poruka,c);
	    textControlsPane.add(poruka);
	    
	    /*===================================================================*/
	    /* Finish up with textControlsPane                                   */
	    /*===================================================================*/
	    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
	                                     BorderFactory.createTitledBorder(""),
	                                     BorderFactory.createEmptyBorder(5,5,5,5)));
	
	    /*===================================================================*/
	    /* Prepare a panel to hold textControlsPane.                         */
	    /*===================================================================*/
	    JPanel leftPane = new JPanel();
	    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
	    leftPane.setLayout(leftBox);
	
	    leftPane.add(textControlsPane);
	
	    JPanel p = new JPanel();
	    JButton wok        = new JButton("OK");

	    JButton wcancel    = new JButton(Fun.Convert("Clear"));
	    JButton whelp      = new JButton(Fun.Convert("Pomo}"));
	
	    wok        .setMnemonic(KeyEvent.VK_O);
	    wcancel    .setMnemonic(KeyEvent.VK_C);
	    whelp      .setMnemonic(KeyEvent.VK_H);

	    wok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
             	  // Clears the previous result so that only this attempt's outcome is shown.
             	  poruka.setText(" ");
                  // Program is not checked because it cannot be edited. The single '&' runs both
                  // checks so each can set focus and message, and the level message wins when both
                  // fail.
                  if (ctrl_poduzece() & ctrl_nivo()) {
                 	  // The green success message and the parent refresh follow only when upd_prg
                 	  // returns true, which includes an update that matched no row.
                 	  if (upd_prg()) {
                  	  poruka.setForeground(Color.green.darker());
                      poruka.setText(Fun.Convert("Podaci pormijenjeni !"));
                      Po10p01_2.this.parent.pomrefresh();
                 	  } else {
                 	  poruka.setForeground(Color.red);
                 	  poruka.setText("Podaci nisu promijenjeni !");
                 	  }
               	  }
            }
        });
	    
	    wcancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            }
        });
	    
	    whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Builds helpDirectory + "/Mp02p01_2.pdf" and hands it to Fun.run; any failure is
				// only printed.
				String[] command = new String[] {helpDirectory + "/" + w_prghelp + ".pdf"};
				try {
					Fun.run(command);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	    	    	    
	    // Only OK and help go into the button row.
	    p.add(wok        );
	    p.add(whelp      );
	
	    BoxLayout  leftBox1  = new BoxLayout(p  , BoxLayout.X_AXIS);
	    p.setLayout(leftBox1);
	
	    /*===================================================================*/
	    /*  Put everything together                                          */
	    /*===================================================================*/
	    JPanel contentPane = new JPanel();
	    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
	    contentPane.setLayout(box);
	    contentPane.add(leftPane);
	    contentPane.add(p);
	
	    this.setContentPane(contentPane);
	    Fun.center(this);
    	
	}                       /* CONSTRUCTOR */
    
    /**
     * Required by ActionListener but empty; the buttons use their own anonymous listeners.
     */
    public void actionPerformed (ActionEvent e) {
    }   
 
// Provjere valjanosti unesenog
    private boolean ctrl_poduzece(){
 	 
 	   // Blank text fails; since the field is read-only, this checks the value loaded from args.
 	   if (w_poduzece.getText().trim().length() == 0)
	   {
	      w_poduzece.requestFocus();  
	      poruka.setText(Fun.Convert("Unos poduzece obavezan"));
	      return false;
	   }
 	   
 	   // More than four characters fails, e.g. "12345".
 	   if (w_poduzece.getText().trim().length() > 4)
	   {
	      w_poduzece.requestFocus();  
	      poruka.setText(Fun.Convert("[ifra poduzeca smije imati najvi{e 4 znamenki"));
	      return false;
	   }
 	 
 	   return true;	
 }   /* ctrl_poduzece    */
    
 private boolean ctrl_nivo(){
 	 
	   // A blank level fails, and focus moves to the field.
	   if (w_nivo.getText().trim().length() == 0)
	   {
	      w_nivo.requestFocus();  
	      poruka.setForeground(Color.red);
	      poruka.setText(Fun.Convert("Unos nivoa operatera obavezan"));
	      return false;
	   }
 	   
	   // Only the length is checked. One character such as "7" passes, "10" fails, and upd_prg
	   // parses the value.
	   if (w_nivo.getText().trim().length() > 1)
	   {
	      w_nivo.requestFocus();  
	      poruka.setForeground(Color.red);
	      poruka.setText(Fun.Convert("[ifra nivoa smije imati najvi{e 1 znamenki"));
	      return false;
	   }
	 
	   return true;	
}   /* ctrl_nivo    */

  
private boolean upd_prg(){
	  PreparedStatement stmt;

     try {
		  
		  // Fetches the connection again rather than using the one stored by the constructor.
		  con = IniXml.getConnection();
		  // Placeholders are numbered in text order: 1 description, 2 level, 3 company, 4 program.
		  stmt = con.prepareStatement("update k_tprg " +
		  		  " set " +
		  		  "     opis_programa =  ? ," +
		  		  "     nivo          =  ?  " +
		  		  "   where poduzece= ? and prg = ?");
		  stmt.setString(1, w_opis_programa .getText());           
		  // A non-numeric level throws here. The catch then returns false, and the OK handler
		  // shows the red failure message.
		  stmt.setInt(2, Integer.parseInt(w_nivo .getText()));           
		  stmt.setInt(3, Integer.parseInt(w_poduzece .getText()));
		  // Trimmed, matching the trimmed name used by the select in the constructor.
		  stmt.setString(4, w_prg.getText().trim());
		  // Prints the statement's string form to standard output; what that shows depends on the
		  // driver.
		  System.out.println(stmt);
		  stmt.executeUpdate();	
   // Close
		  stmt.close();
		 	} catch( Exception sqle ) {
				  // Failures are printed and reported as false, and the fields keep what was
				  // entered.
				  sqle.printStackTrace();
				  System.out.println( sqle.getMessage() );
		return false;
	  }
	return true;	
}

/**
 * Not the JVM entry point: it passes the row keys and the parent window to the constructor and
 * shows the form.
 */
public static void  main (String [] args, Po10p01 prnt) {
	      Po10p01_2 tf = new Po10p01_2(args, prnt);
	      tf.setVisible(true);
}    
}

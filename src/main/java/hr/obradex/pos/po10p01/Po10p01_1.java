/*
 * Shows a form for adding one row to the k_tprg table: company number, program name, description
 * and operator level. The constructor reads settings and a connection from IniXml, builds the
 * fields, labels, message label and buttons, and wires the OK, Clear and help actions. OK runs the
 * three ctrl_ checks, which write into the shared poruka label and move focus, then runs ins_prg.
 * ins_prg looks for an existing row with the same company and program before inserting, and
 * afterwards the parent list is refreshed when a parent was given. clear_data empties the fields
 * on Clear and after each insert attempt that reaches the database without an exception.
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
public class Po10p01_1 extends MyJFrame implements ActionListener {
	/**
	 * Integer-only format shared by the company and level fields. Grouping is switched off below,
	 * so a value such as 9999 is shown as "9999" rather than with a separator, and
	 * Integer.parseInt in ins_prg can read that text.
	 */
	private NumberFormat cijeli_brojevi;

	/**
	 * Base name of the help PDF. The help button opens helpDirectory + "/" + this name + ".pdf".
	 */
	public  String w_prghelp         = "Po10p01_1";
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
	 * Connection taken from IniXml in the constructor and fetched again at the start of each
	 * ins_prg call.
	 */
	public  Connection con;	
	
	/**
	 * Single message line for validation errors and insert results. ctrl_prg, ctrl_nivo and
	 * ins_prg set its colour before writing, and ins_prg turns it dark green on success.
	 */
	protected JLabel poruka;
	public    String werrmsg = "";     /* Opis error ako postoji                           	 */
 	public    JFormattedTextField w_poduzece     ;
 	public    JFormattedTextField w_prg          ;
 	public    JFormattedTextField w_opis_programa; 
 	public    JFormattedTextField w_nivo          ;
	
	Po10p01_1 frame;    /* set in constructor */
	/**
	 * Owning list window; it may be null, in which case OK skips the refresh.
	 */
	public Po10p01 parent = null;
//    Constructor
    public Po10p01_1 (Po10p01 prnt) {	
		super.setTitle("Dodavanje novog programa ");
        this.parent = prnt;
		this.frame  = this ;
        frame.setSize(750,240);

		// Loads the settings before they are read below. A failure is only printed, and
		// construction goes on with whatever IniXml then returns.
		try {
		    IniXml.IniXml() ;
		} catch (Exception ep) { ep.printStackTrace();}
		
		helpDirectory     =  IniXml.opcije.get("helpDirectory","N/A") ; 
	    databaseDirectory =  IniXml.opcije.get("databaseDirectory","N/A") ; 
	    pdfDirectory      =  IniXml.opcije.get("pdfDirectory","N/A") ; 
	    acrobatpath       =  IniXml.opcije.get("acrobatpath","N/A") ; 
 		con 			  =  IniXml.getConnection();

	    // The closing handler is empty, so what closing does is left to the frame's default close
	    // operation.
	    frame.addWindowListener(new WindowAdapter() {
			 public void windowClosing(WindowEvent e) {
			 }
			 });
 
	    this.cijeli_brojevi = NumberFormat.getIntegerInstance();
		this.cijeli_brojevi.setGroupingUsed(false);

		// Company and level accept integers through the shared format; program and description
		// take any text.
		w_poduzece      = new JFormattedTextField (cijeli_brojevi) ;
	    w_prg      	    = new JFormattedTextField () ;
	    w_opis_programa = new JFormattedTextField () ;
 	    w_nivo          = new JFormattedTextField (cijeli_brojevi) ;

//	   Postavljamo pocetne vrijednosti za neke varijable	    
	 	w_poduzece.setValue(new Integer(9999));
	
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

    	// Only the company label gets a mnemonic, so Alt+P jumps to the company field; the other
    	// labels are linked to their fields but have no key.
    	w_poduzeceLabel.setDisplayedMnemonic('P');
        // Widths in characters follow the allowed lengths: 5 for up to four company digits and 2
        // for a one-character level.
        w_poduzece.setColumns(5);
        w_prg.setColumns(20);
        w_opis_programa.setColumns(50);
        w_nivo.setColumns(2);
      
		/*===================================================================*/	
	    /* Create a label to put messages during an action event.            */
	    /*===================================================================*/	
	    poruka = new JLabel(" ");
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
	
	    // Alt+O, Alt+C and Alt+H press OK, Clear and help.
	    wok        .setMnemonic(KeyEvent.VK_O);
	    wcancel    .setMnemonic(KeyEvent.VK_C);
	    whelp      .setMnemonic(KeyEvent.VK_H);

	    wok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
             	  // Clears the old message first so that only text from this attempt is shown.
             	  poruka.setText(" ");
                  // The single '&' runs all checks every time, so focus and message can be set by
                  // each. With empty fields the level check runs last, so its message is the one
                  // shown.
                  if (ctrl_poduzece() & ctrl_prg() & ctrl_nivo()) {
                	  // Reached only when all three checks pass; ins_prg reports its own outcome
                	  // in poruka.
                	  Po10p01_1.this.ins_prg();
                	  // Refreshes the parent after every insert attempt, whatever ins_prg
                	  // returned.
                	  if (Po10p01_1.this.parent != null)
                		  Po10p01_1.this.parent.pomrefresh();
                  }
            }
        });
	    
	    wcancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                  // Resets the fields without touching the database.
                  clear_data();
            }
        });
	    
	    whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Builds one path, e.g. a helpDirectory of "docs" gives "docs/Po10p01_1.pdf", and
				// hands it to Fun.run; any failure is only printed.
				String[] command = new String[] {helpDirectory + "/" + w_prghelp + ".pdf"};
				try {
					Fun.run(command);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	    	    	    
	    p.add(wok        );
	    p.add(wcancel    );
	    p.add(whelp      );
	
	    // The buttons are laid out left to right in the order they were added.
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
     * Required by ActionListener but empty; each button uses its own anonymous listener instead.
     */
    public void actionPerformed (ActionEvent e) {
    }   
 // Reset / clear data
    private boolean clear_data(){
 	
  	   // Company goes back to 0 here, not the 9999 shown when the form opens. Focus returns to the
  	   // company field for the next entry, and poruka is left untouched.
  	   w_poduzece        .setValue(new Integer(0));
  	   w_prg             .setValue(new String(""));
  	   w_opis_programa   .setValue(new String(""));
  	   w_nivo            .setValue(new Integer(0));
  	   w_poduzece        .requestFocus();  
    	   
    	   // Always true; neither caller uses the result.
    	   return true;
    }   /* clear_data */
  
// Provjere valjanosti unesenog
    private boolean ctrl_poduzece(){
 	 
 	   // Blank text fails; because of trim, spaces alone count as empty.
 	   if (w_poduzece.getText().trim().length() == 0)
	   {
	      w_poduzece.requestFocus();  
	      poruka.setText(Fun.Convert("Unos poduzece obavezan"));
	      return false;
	   }
 	   
 	   // More than four characters fails, e.g. "12345"; only the length is checked here.
 	   if (w_poduzece.getText().trim().length() > 4)
	   {
	      w_poduzece.requestFocus();  
	      poruka.setText(Fun.Convert("[ifra poduzeca smije imati najvi{e 4 znamenki"));
	      return false;
	   }
 	 
 	   return true;	
 }   /* ctrl_poduzece    */

 private boolean ctrl_prg(){
	   // The program name only has to be non-blank; its length is not limited here.
	   if (w_prg.getText().trim().length() == 0)
	   {
	      w_prg.requestFocus();  
	      poruka.setForeground(Color.red);
	      poruka.setText(Fun.Convert("Unos programa obavezan"));
	      return false;
	   }
	   return true;	
 }   /* ctrl_prg    */
    
 private boolean ctrl_nivo(){
 	 
	   // Only the length is checked. One character such as "5" passes, "12" is rejected, and the
	   // value itself is parsed later in ins_prg.
	   if (w_nivo.getText().trim().length() == 0)
	   {
	      w_nivo.requestFocus();  
	      poruka.setForeground(Color.red);
	      poruka.setText(Fun.Convert("Unos nivoa operatera obavezan"));
	      return false;
	   }
 	   
	   if (w_nivo.getText().trim().length() > 1)
	   {
	      w_nivo.requestFocus();  
	      poruka.setForeground(Color.red);
	      poruka.setText(Fun.Convert("[ifra nivoa smije imati najvi{e 1 znamenki"));
	      return false;
	   }
	 
	   return true;	
}   /* ctrl_nivo    */

  
private boolean ins_prg(){
	  PreparedStatement stmt ;
	  int wpom;
	  try {
		  int wret;
		  // Fetches the connection again instead of relying on the one stored by the constructor.
		  con = IniXml.getConnection();
		  // With no column list, the four values fill the table's columns by position; they are
		  // bound below as company, program, description, level.
		  stmt = con.prepareStatement("insert into k_tprg values (?,?,?,?)");
		  // Non-numeric company text throws NumberFormatException here. The catch below then
		  // returns false without writing a message.
		  wpom   = Integer.parseInt(w_poduzece.getText()); 
		  String        sql;
		  PreparedStatement stmt_read ;
		  ResultSet	    rs;

		  // Duplicate check: any row with the same company and the same untrimmed program text
		  // blocks the insert.
		  sql  = "select * from k_tprg where poduzece = ? and prg = ?";
		  stmt_read = con.prepareStatement(sql);
		  stmt_read.setInt   (1, wpom);
		  stmt_read.setString(2, w_prg.getText());
		  rs        = stmt_read.executeQuery();
		  // wret 2 marks a duplicate and 0 a free key; only 0 is tested.
		  if (rs.next())   // automatski je na 1. prvom zapisu
		  	wret = 2;
		  else
		  	wret = 0;
		  if (wret == 0)
		  {
			  stmt.setInt   (1, Integer.parseInt(w_poduzece .getText()));           
			  stmt.setString(2, w_prg          .getText());           
			  stmt.setString(3, w_opis_programa.getText());           
			  // Level text such as "3" is parsed here; a non-number throws and lands in the catch.
			  stmt.setInt   (4, Integer.parseInt(w_nivo .getText()));           
			  stmt.executeUpdate();	
			  // Dark green signals success; the duplicate branch below sets red again.
			  poruka.setForeground(Color.green.darker());
			  poruka.setText("Podaci dodani");
		  } else
		  {
			  poruka.setForeground(Color.red);
			  poruka.setText(Fun.Convert("Dodavanje neuspje{no => " + w_prg.getText().trim() + " program ve} postoji"));
		  }
  // Close
		  rs.close();
		  stmt.close();
		  stmt_read.close();	  
		  // Runs in both the success and duplicate branches, so the fields are emptied even when
		  // the insert was refused, while the message stays.
		  clear_data();
 	} catch( Exception sqle ) {
		  // On any exception the fields keep their contents and the method returns false.
		  sqle.printStackTrace();
		  System.out.println( sqle.getMessage() );
		return false;
	} 
	return true;	
}

/**
 * Not the JVM entry point: it takes the parent window, creates the form and shows it.
 */
public static void  main (Po10p01 prnt) {
	      Po10p01_1 tf = new Po10p01_1(prnt);
	      tf.setVisible(true);
}    
}

/*
 * Builds a Swing form that adds one row to k_tgrupa, holding a group code, a name and a port
 * number together with the company code taken from args[0]. The constructor copies the seven
 * context arguments, loads settings through IniXml, and lays out three labelled fields, a message
 * label and OK, Clear and help buttons. OK runs ctrl_grup and then ins_grup. ins_grup queries for
 * the same code and company and inserts only when no row matches. Then, if a parent frame was
 * given, OK calls pomrefresh on it. Validation errors and write results are reported through the
 * poruka label.
 */
package hr.obradex.kasatrg.ka07p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * Naziv klase 	 	: Ka07p01_1 <br> 
 * Dodavanje grupa za blagajnu.
 * 
 */
public class Ka07p01_1 extends MyJFrame implements ActionListener {

	private static final long serialVersionUID = 1L;
	/** w_prghelp    Naziv help (pdf) dokumenta i naziv programa*/
	public  String          w_prghelp   		= "Ka07p01_1";
	/** helpDirectory       = Directory za help*/
	public String 	helpDirectory 		= "";
	/** databaseDirectory	= Direktorij za data file (database ,backup)*/
	public String  	databaseDirectory 	= "";
	/** sNameOfPdf          = Ime od pdf kojeg otvaramo*/
	public String       sNameOfPdf 			= "";
	/** acrobatpath         = putanja od Acrobara kojim se otvara pdf*/
	public String       acrobatpath 		= "";
	/** pdfDirectory        = Directory za pdf */
	public String  	pdfDirectory 		= "";
	/** dbDriver            = Ime  drivera za bazu podataka*/
	public String 	dbDriver   	= "";
	/** dbUrl               = URL za bazu podataka*/
	public String 	dbUrl       	= "";
	/** dbUser              = Ime user-a za bazu podataka*/
	public String 	dbUser      	= "";
	/** dbPassword          = Password za bazu podataka*/
	public String 	dbPassword  	= "";
	/** con                 = Konekcija na bazu*/
	public Connection       con;
	/** w_poduzece  ,w_nivo ,w_skladiste ,w_trgovina , w_godina, w_status, w_operater */
	public String w_poduzece     = "0", w_nivo  = "0",w_skladiste   = "0",w_trgovina = "0"
					   , w_godina = "0", w_status = "0",w_operater ="";
	/** poruka = JLabela za ispis poruka*/
	protected JLabel poruka;
	/** werrmsg = tekst poruke o greski*/
	public String werrmsg  = "";


	/**
	 * Input fields for group code, name and port. The constructor creates them, ctrl_grup and
	 * ins_grup read their text, and clear_data resets them.
	 */
	public    JFormattedTextField   w_sifgr,w_nazgr,w_port;
	Ka07p01_1 f1;
	/**
	 * Frame that opened this form. It may be null, in which case OK skips the pomrefresh call.
	 */
	Ka07p01 parent = null; //roditelj 
	/**
	 * args must hold at least seven entries, read by position into w_poduzece through w_operater.
	 * A shorter array throws ArrayIndexOutOfBoundsException before any component is built. args[0]
	 * must also parse as an int by the time OK reaches ins_grup.
	 */
	public Ka07p01_1(String [] args,Ka07p01 prnt) {
		
		this.setTitle(Fun.Convert("Dodavanje grupa za blagajnu"));
		parent  = prnt;
		f1 = this;  
		f1.setSize(550, 200); 
		w_poduzece   = args[0];
		w_nivo  	 = args[1];
		w_skladiste  = args[2];
		w_trgovina   = args[3];
		w_godina 	 = args[4];
		w_status     = args[5];
		w_operater   = args[6];
		// A failure to load the settings is only printed, so the lookups below still run against
		// whatever IniXml.opcije holds at that point.
		try{
			IniXml.IniXml();
		}
		catch(Exception ep){ep.printStackTrace();} 
			// Of these four settings, only helpDirectory is read again in this class, by the help
			// button.
			this.helpDirectory = IniXml.opcije.get("helpDirectory","mujo");
			this.databaseDirectory = IniXml.opcije.get("databaseDirectory","mujo"); 
			this.pdfDirectory = IniXml.opcije.get("pdfDirectory","mujo"); 
			this.acrobatpath = IniXml.opcije.get("acrobatpath","mujo"); 
   
		f1.addWindowListener(new WindowAdapter() {      	    
	    	public void windowClosing(WindowEvent e) {
	    		}   
	    });
       
    	 Fun.center(f1);
    
    	 MaskFormatter mf_naziv= null;
    	      
    	 // w_sifgr,w_nazgr,w_port 
		 DecimalFormat f_sifgr = new DecimalFormat("##0");
		 DecimalFormat f_port  = new DecimalFormat("#0");

		 try{
			 // Each of the fifteen '*' positions accepts any character, so a name holds at most 15
			 // characters. If the constructor throws ParseException, mf_naziv stays null.
			 mf_naziv = new MaskFormatter("***************");
		 }catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}

		 w_sifgr             = new JFormattedTextField(f_sifgr);
		 w_nazgr             = new JFormattedTextField(mf_naziv);
		 w_port              = new JFormattedTextField(f_port);
		 // Start values: code and port 0, name empty. A code left at 0 fails ctrl_grup.
		 w_sifgr.setValue(new Integer(0));
		 w_nazgr.setValue(new String(""));
		 w_port.setValue(new Integer 	(0));

		 JLabel l_sifgr = new JLabel(Fun.Convert("[ifra   "));
		 JLabel l_nazgr = new JLabel(Fun.Convert("Naziv   "));
		 JLabel l_port  = new JLabel(Fun.Convert("Port    "));
		 l_sifgr.setLabelFor(w_sifgr);
		 l_nazgr.setLabelFor(w_nazgr);
		 l_port.setLabelFor(w_port);

		 w_sifgr.setToolTipText(  Fun.Convert("[ifra grupe")); 
		 w_nazgr.setToolTipText(  Fun.Convert("[Naziv grupe"));
		 w_port.setToolTipText(  Fun.Convert("[Port za printer( 1-com1...4-comm4,5-lpt1,6-lpt2")); 
		 w_sifgr.setColumns(3); w_nazgr.setColumns(10); 
		 w_port.setColumns(2);
		 // Red by default. ins_grup switches it to darker green on success and sets it back to red
		 // for a duplicate.
		 poruka = new JLabel(" "); poruka.setHorizontalAlignment(JLabel.CENTER); poruka.setForeground(Color.red);
		 poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		 /*******Box za unos podataka******/
		 JPanel textControlsPane = new JPanel();
		    GridBagLayout gridbag = new GridBagLayout();
		    GridBagConstraints c = new GridBagConstraints();
		    textControlsPane.setLayout(gridbag);


		    // One constraints object is reused for every cell. Labels sit in column 0 aligned
		    // right, fields in column 1 aligned left, in rows 0 to 2, with no stretching.
		    c.anchor = GridBagConstraints.EAST;
		    c.fill = GridBagConstraints.NONE;
		    c.weightx = 0.0;
		    c.weighty = 0.0;

		    c.gridx = 0; c.gridy = 0;   c.gridwidth = 1;  c.gridheight = 1;
		    gridbag.setConstraints(l_sifgr, c);
		    textControlsPane.add(l_sifgr); 
		      
		    c.gridx = 0 ; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
		    gridbag.setConstraints(l_nazgr, c);
		    textControlsPane.add(l_nazgr);
		    
		    c.gridx = 0; c.gridy = 2;  c.gridwidth = 1;  c.gridheight = 1;
		    gridbag.setConstraints(l_port, c);
		    textControlsPane.add(l_port);
		      
		    c.anchor = GridBagConstraints.WEST;

		    c.gridx = 1; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1;
		    gridbag.setConstraints(w_sifgr, c);
		    textControlsPane.add(w_sifgr);
		    
		    c.gridx = 1; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
		    gridbag.setConstraints(w_nazgr, c);
		    textControlsPane.add(w_nazgr);
		     
		    c.gridx = 1; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
		    gridbag.setConstraints(w_port, c);
		    textControlsPane.add(w_port);
		      
		    // The message spans the rest of the row. GridBagLayout gives empty rows no height, so
		    // gridy 14 places it directly under the port row.
		    c.gridwidth = GridBagConstraints.REMAINDER; //end row
		    c.anchor = GridBagConstraints.CENTER;
		    c.gridx = 0; c.gridy = 14;
		   
		    gridbag.setConstraints(poruka, c);
		    textControlsPane.add(poruka);	 
    
	    textControlsPane.setBorder(
		    		  BorderFactory.createCompoundBorder(
		    				  BorderFactory.createTitledBorder(""),
		    				  BorderFactory.createEmptyBorder(5,5,5,5)));
		    		 
	    JPanel leftPane = new JPanel();
	       
	       BoxLayout leftBox =  new BoxLayout(leftPane, BoxLayout.Y_AXIS);
	       leftPane.setLayout(leftBox);
	       leftPane.add(textControlsPane);
	       
	  JPanel p = new JPanel();
	  
      // Mnemonics let Alt+O, Alt+C and Alt+H press these buttons.
      JButton wok      = new JButton("OK");
      JButton wcancel  = new JButton(Fun.Convert("Clear"));
      JButton whelp    = new JButton(Fun.Convert("Pomo}"));

      wok.setMnemonic('O');
     
      wcancel.setMnemonic('C');
      whelp.setMnemonic('H');
     
      
   // OK blanks the message first, so any text left afterwards comes from this press's validation
   // or write.
   wok.addActionListener(new ActionListener() {
      	 public void actionPerformed(ActionEvent e) {
       	
 	      	poruka.setText(" ");
 	      	if ( ctrl_grup () == true)
 	      	{
 	      	    ins_grup ();
 	      		if(parent != null )
 	      		{
 	      			parent.pomrefresh();
 	      		}
 	      	}
     }});
      // Clear restores the start values but does not touch poruka.
      wcancel.addActionListener(new ActionListener() {
     	 public void actionPerformed(ActionEvent e) {
     		 clear_data();
         }});
        // Opens helpDirectory/Ka07p01_1.pdf through Fun.run. For a helpDirectory of "help", the
        // single argument is "help/Ka07p01_1.pdf". Errors are only printed.
        whelp.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent event) {
            	String ppp[] = { helpDirectory +"/"+w_prghelp + ".pdf"};
            	try{Fun.run(ppp );}catch(Exception e){e.printStackTrace();}
            	}	 }
   	 );
  
      
      p.add(wok);
      p.add(wcancel);
      p.add(whelp);
      
      // The layout is set after the buttons are added, which still works because BoxLayout
      // arranges them in a left-to-right row at the next validation.
      BoxLayout leftBox1 =  new BoxLayout(p, BoxLayout.X_AXIS);
      p.setLayout(leftBox1);
      
     // Stacks the form above the button row.
     JPanel contentPane = new JPanel();
     BoxLayout box =  new BoxLayout(contentPane, BoxLayout.Y_AXIS);
     contentPane.setLayout(box);
     contentPane.add(leftPane);
     contentPane.add(p);
     setContentPane(contentPane);
     Fun.center(this);
     }// end Constructor


  public void actionPerformed(ActionEvent e) {}
   /**
    ******* procedura clear data                                        *******
    */
   private boolean clear_data() {
  
    // Always returns true. It restores the constructor's start values and leaves poruka as it is.
    w_sifgr.setValue(new Integer(0));
    w_nazgr.setValue(new String(""));
    w_port.setValue(new Integer 	(0));
    return true;
  }/*  procedura clear data                                             */
  
  
  /**
   *******              procedura za kontrolu  grup                    *******
   */
  private boolean ctrl_grup() {
       // w_sifgr,w_nazgr,w_port 
	  
      if(w_sifgr.getText().trim().length()  == 0  )
      {
         w_sifgr.requestFocus();
         poruka.setText(Fun.Convert("Unos {ifre je obavezan"));
         return false;
      }
      // The checks stop at the first failure and move focus to the field involved: empty code,
      // then code "0", then code longer than three characters, then empty name. getText returns
      // the visible text even before it is committed.
      if(w_sifgr.getText().trim().compareTo("0") == 0  )
      {
         w_sifgr.requestFocus();
         poruka.setText(Fun.Convert("Grupa ne mo`e biti 0 !"));
         return false;
      }
      if(w_sifgr.getText().trim().length() > 3  )
      {
         w_sifgr.requestFocus();
         poruka.setText(Fun.Convert("Indikator smije imati najvi{e 3 znamenki"));
         return false;
      }
      // The name is trimmed because a mask field fills unused positions with placeholder
      // characters, which would otherwise make an empty name look filled.
      if(w_nazgr.getText().trim().length() == 0  )
      {
    	  w_nazgr.requestFocus();
         poruka.setText(Fun.Convert("Naziv grupe je obavezan"));
         return false;
      }
      
      // The port is not checked here. A non-numeric port only fails at Integer.parseInt in
      // ins_grup.
      return true;
  }/*  procedura za kontrolu   grup                             */
  
 /**
  ******* procedura za insert grup                                       *******
  * 
  */
 private boolean ins_grup() { 
        try{
          // con is replaced with the result of IniXml.getConnection on every call.
          con = IniXml.getConnection(); 
          PreparedStatement stmt = null;
          // The insert is prepared before the duplicate check but executed only when no row
          // matches.
          stmt = con.prepareStatement(
        		"insert into k_tgrupa " +
                " (poduzece, sifgr, nazgr, port)  values (?,?,?,?)");
          
          // The duplicate check uses the same key pair that the insert writes: group code and
          // company.
          String sql =  "select * from k_tgrupa where  sifgr = ? and poduzece = ?";
          PreparedStatement stmt_read = con.prepareStatement(sql);  
          // Integer.parseInt works on untrimmed text. A NumberFormatException here or for the port
          // lands in the catch below and returns false, leaving poruka blank.
          stmt_read.setInt(1, Integer.parseInt(w_sifgr.getText()));
          stmt_read.setInt(2, Integer.parseInt(w_poduzece));
          ResultSet rs        = stmt_read.executeQuery();
          // A matching row stops the insert: poruka turns red, focus returns to the code field,
          // and the method returns false.
          if(rs.next()){
    		    poruka.setForeground(Color.red);
    		    poruka.setText(Fun.Convert("Grupa ve} postoji !! "));
    		    w_sifgr.requestFocus();
    		    stmt_read.close();
    		    return false;
    		    }else{
    		    	stmt.setInt(1, Integer.parseInt(w_poduzece));
    		    	stmt.setInt(2, Integer.parseInt(w_sifgr.getText()));
    		    // The name is bound as the field's text, untrimmed.
    		    stmt.setString(3, w_nazgr.getText());
		        	 stmt.setInt(4, Integer.parseInt(w_port.getText()));
    		    stmt.executeUpdate();  
    		    }
      	  // Reached only after executeUpdate returns without an exception.
      	  poruka.setForeground(Color.green.darker());
	      poruka.setText("Podaci dodani");
       return true;
    
     }catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage()); return false;}
   
  }/* procedura za insert   grup                                        */
 /**
  ************* main (test)                                            *********
  */
  public static void main(String args[] ,Ka07p01 prnt) {
       // This is not the JVM entry point, because it takes a second parameter. It builds the frame
       // for the given parent and makes it visible.
       Ka07p01_1 tf = new Ka07p01_1(args,prnt);
    tf.setVisible(true);
  } // end main
} //end class

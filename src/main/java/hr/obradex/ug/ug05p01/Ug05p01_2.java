/*
 * Shows a Swing form for editing one tax-rate row of table tpnetp_ug, keyed by the code passed as
 * args[7]. The form holds the lower and upper base amounts, a fixed amount and a percentage. main
 * copies args 0 to 6 into static fields, loads settings through IniXml and opens the shared static
 * connection con; only then does it build the frame, because the constructor reads the row through
 * con. The OK button runs ctrl_dok, then ins_dok, then Ug05p01.pomrefresh, stopping at the first
 * step that returns false. Closing the window closes con.
 */
package hr.obradex.ug.ug05p01;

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
import javax.swing.SwingUtilities;

/**
 * The buttons get their own anonymous listeners in the constructor, so the class-level
 * actionPerformed receives no events from them.
 */
public class Ug05p01_2 extends MyJFrame implements ActionListener
{
  
  /**
   * Integer format with grouping turned off, so 1234 formats as "1234" with no thousands
   * separator.
   */
  private NumberFormat cijeli_brojevi;
  
  
  
  /**
   * Base name of the help file: the help button opens helpDirectory + "/" + w_prghelp + ".pdf",
   * which for this value ends in "/Ug05p01_2.pdf".
   */
  public static String w_prghelp = "Ug05p01_2";  
  /**
   * Filled by main from IniXml options, with "N/A" when a key is absent.
   */
  public static String helpDirectory  = "",
                        databaseDirectory  = "",
                        sNameOfPdf         = "",
                        acrobatpath        = "",                   
                        pdfDirectory       = "";
                        
 
  //promjenljive za pristup bazi
  public static String dbDriver = "", dbUrl = "", dbUser = "", dbPassword = "";
  /**
   * One connection shared by every instance; main opens it before the constructor runs, and the
   * constructor query, ins_dok and the window-closing handler all use it.
   */
  public static Connection con;
  
  
	
//promjenljive za vezivanje za tablu
  public static String w_poduzece = "0", 
  									 w_nivo = "0", 
  									 w_skladiste = "0", 
  									 w_trgovina = "0",
  									 w_godina = "0",
                       w_status = "0",
                       w_operater = "";
                   
       
  //Polje za poruke
  protected JLabel poruka;
  
  
  /**
   * Not read or written anywhere in this class.
   */
  public String werrmsg="";
  
  /**
   * The first field is the key of the row being edited; the other four are the amounts that
   * ins_dok writes back.
   */
  public JFormattedTextField w_sifpnetp,
						 								 w_odcifre, 
						 								 w_docifre, 
						 								 w_fixpnetp, 
						 								 w_pospnetp; 						      
  
  //Konstruktor
  public Ug05p01_2(String[] args){
  	
  	super.setTitle(Fun.Convert("Mijenjanje stopa poreza iz neto pla}a"));
    setSize(500, 300);
    
    // Centriraj dijalog
    Fun.center(this);
  	    
    // formatiranje pojedinih komponenti
    cijeli_brojevi = NumberFormat.getIntegerInstance();
    cijeli_brojevi.setGroupingUsed(false); // brisanje separatora hiljada
    
    // Two fixed decimals with grouping in threes, so 1234.5 displays as "1,234.50" in a locale
    // that uses comma grouping.
    DecimalFormat f_iznos = new DecimalFormat("####,##0.00") ;
		// Whole-number pattern with no grouping, so code 12 shows as "12" and can be pasted
		// straight into the SQL text.
		DecimalFormat f_sifra = new DecimalFormat("#0") ;
        
    
    w_sifpnetp     = new JFormattedTextField(f_sifra);
    w_odcifre      = new JFormattedTextField(f_iznos);
    w_docifre      = new JFormattedTextField(f_iznos);
    w_fixpnetp     = new JFormattedTextField(f_iznos);
    w_pospnetp     = new JFormattedTextField(f_iznos);
    
    // Starting with typed values makes the fields display "0" and "0.00" even when the row lookup
    // below fails.
    w_sifpnetp     . setValue(new Integer (0)); 
    w_odcifre      . setValue(new Double(0));      
    w_docifre      . setValue(new Double(0));      
    w_fixpnetp     . setValue(new Double(0));      
    w_pospnetp     . setValue(new Double(0));      
                                       
    // definisanje labela za pojedine tekstualne komponente      
    JLabel l_sifpnetp     = new JLabel(Fun.Convert("[ifra poreza : ")); 
	JLabel l_odcifre      = new JLabel(Fun.Convert("Od iznosa osnovice : ")); 
	JLabel l_docifre      = new JLabel(Fun.Convert("Do iznosa osnovice : ")); 
	JLabel l_fixpnetp     = new JLabel(Fun.Convert("Fiksni iznos poreza : "));
    JLabel l_pospnetp     = new JLabel(Fun.Convert("Postotni iznos poreza : "));
	    
    // vezivanje labela sa dolaznim tekstualnim komponentama
    l_sifpnetp     . setLabelFor( w_sifpnetp );
    l_odcifre      . setLabelFor( w_odcifre );
    l_docifre      . setLabelFor( w_docifre );
    l_fixpnetp     . setLabelFor( w_fixpnetp );
    l_pospnetp     . setLabelFor( w_pospnetp );
                           
    w_sifpnetp     .setToolTipText(Fun.Convert("[ifra poreza")); 
    w_odcifre      .setToolTipText(Fun.Convert("Od iznosa osnovice")); 
    w_docifre      .setToolTipText(Fun.Convert("Do iznosa osnovice")); 
    w_fixpnetp     .setToolTipText(Fun.Convert("Fiksni iznos poreza")); 
    w_pospnetp     .setToolTipText(Fun.Convert("Postotni iznos poreza")); 
    
    // polje za poruke  
    poruka = new JLabel(" ");
                          
    /////////////////////////////////////////////////////////////////////
    // Postavljanje sadrzaja 
    /////////////////////////////////////////////////////////////////////  
    w_sifpnetp     .setValue(new Integer (Integer.parseInt(args[7]))); 
//  Dohvatanje stope poreza iz baze
	    try {
		    // The code reaches the SQL as field text; it comes from args[7] parsed as int and
		    // formatted with "#0", so code 5 gives "sifpnetp = 5".
		    String sql = " select * from tpnetp_ug " +
			"where         " +
			"sifpnetp = " + w_sifpnetp     .getText();
		
		    // If con is null here, the exception lands in the catch
		    // below. The dialog still opens with zero amounts and no message.
		    Statement stmt_read = con.createStatement();
		    ResultSet rs = stmt_read.executeQuery(sql);
//		  Ako ima zapisa, dohvati iznose poreza
		    if( rs.next() )
		    {
		      // Only the first matching row is used; any further rows with the same code are
		      // ignored.
		      w_odcifre      .setValue(new Double(rs.getDouble("odcifre"))); 
		      w_docifre      .setValue(new Double(rs.getDouble("docifre"))); 
		      w_fixpnetp     .setValue(new Double(rs.getDouble("fixpnetp"))); 
		      w_pospnetp     .setValue(new Double(rs.getDouble("pospnetp"))); 
		    }
		    else
		    {
		      // With no row, the amounts stay at zero and a red message is shown, but OK can still
		      // be pressed.
		      poruka.setForeground(Color.red);
		      poruka.setText(Fun.Convert("Porez misteriozno nestao !)) "));
		    }
  		  rs.close();
      	stmt_read.close();
	    }
	    catch( Exception sqle )
	    {
	    	// Errors are only printed; the form opens anyway with whatever values were set before
	    	// the failure.
	    	sqle.printStackTrace();
        System.out.println(sqle.getMessage());
	    } 
			    
    // The code is the key of the UPDATE in ins_dok, so it is shown but cannot be typed over.
    w_sifpnetp     .setEditable(false);
  	  
  	w_sifpnetp     .setColumns(4);
    w_odcifre      .setColumns(7);
    w_docifre      .setColumns(7);
    w_fixpnetp     .setColumns(7);
    w_pospnetp     .setColumns(7);

    
    poruka       .setHorizontalAlignment(SwingUtilities.CENTER);    
    poruka       .setForeground(Color.red);
                
    // Focus landing on the read-only code field is passed on to the first amount field, so tabbing
    // or clicking skips the key.
    w_sifpnetp .addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent e) 
      {
      	
      
         w_odcifre      .requestFocus(); 
      	
      }
    });  
    
    poruka  .setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag   = new GridBagLayout();
    GridBagConstraints c    = new GridBagConstraints();
    
    textControlsPane.setLayout(gridbag);
    
    // kolona sa labelima
    c.anchor = GridBagConstraints.EAST;
    // The same constraints object is reused for every cell, so this 10-pixel bottom gap applies to
    // all rows; only gridx and gridy change between the calls below.
    c.insets.bottom = 10;
    c.fill      = GridBagConstraints.NONE;
    c.weightx   = 0.0;
    c.weighty   = 0.0;
    c.gridx     = 0; 
    c.gridy     = 0; 
    c.gridwidth = 1;  
    c.gridheight= 1;  
    gridbag.setConstraints(l_sifpnetp, c);
    textControlsPane.add(l_sifpnetp);
     
    c.gridx     = 0; 
    c.gridy     = 1; 
    c.gridwidth = 1;
    c.gridheight= 1;  
    gridbag.setConstraints(l_odcifre, c);
    textControlsPane.add(l_odcifre);
     
    c.gridx     = 0; 
    c.gridy     = 2; 
    c.gridwidth = 1; 
    c.gridheight= 1;  
    gridbag.setConstraints(l_docifre, c);
    textControlsPane.add(l_docifre);
     
    c.gridx     = 0; 
    c.gridy     = 3; 
    c.gridwidth = 1;  
    c.gridheight= 1;  
    gridbag.setConstraints(l_fixpnetp, c);
    textControlsPane.add(l_fixpnetp);
     
    c.gridx     = 0; 
    c.gridy     = 4; 
    c.gridwidth = 1;  
    c.gridheight= 1;  
    gridbag.setConstraints(l_pospnetp, c);
    textControlsPane.add(l_pospnetp);
        
    // kolona sa tekst poljima
    c.anchor    = GridBagConstraints.WEST;      
    c.gridx     = 1; 
    c.gridy     = 0; 
    c.gridwidth = 1;   
    c.gridheight= 1;  
    gridbag.setConstraints(w_sifpnetp, c);
    textControlsPane.add(w_sifpnetp);
     
    c.gridx     = 1; 
    c.gridy     = 1; 
    c.gridwidth = 1;   
    c.gridheight= 1;  
    gridbag.setConstraints(w_odcifre, c);
    textControlsPane.add(w_odcifre);
     
    c.gridx     = 1; 
    c.gridy     = 2; 
    c.gridwidth = 1; 
    c.gridheight= 1;  
    gridbag.setConstraints(w_docifre, c);
    textControlsPane.add(w_docifre);
     
    c.gridx     = 1; 
    c.gridy     = 3; 
    c.gridwidth = 1; 
    c.gridheight= 1;  
    gridbag.setConstraints(w_fixpnetp, c);
    textControlsPane.add(w_fixpnetp);
     
    c.gridx     = 1; 
    c.gridy     = 4; 
    c.gridwidth = 1;  
    c.gridheight= 1;  
    gridbag.setConstraints(w_pospnetp, c);
    textControlsPane.add(w_pospnetp);
   
    // REMAINDER lets the message span both columns; gridy 14 simply places it after row 4, since
    // empty grid rows take no space.
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.anchor    = GridBagConstraints.CENTER;      
    c.gridx     = 0; 
    c.gridy     = 14; 
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);

    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                               BorderFactory.createTitledBorder(""),
                               BorderFactory.createEmptyBorder(5,5,5,5)));

    JPanel leftPane = new JPanel();    
    BoxLayout leftBox  = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);
    
    JPanel p = new JPanel();
    JButton wok     = new JButton("OK");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp   = new JButton(Fun.Convert("Pomo}"));

    // mnemonics
    wok     .setMnemonic(KeyEvent.VK_O);
    wcancel .setMnemonic(KeyEvent.VK_C);
    whelp   .setMnemonic(KeyEvent.VK_H);

    // listeners
     wok.addActionListener(new ActionListener() 
    										  { public void actionPerformed(ActionEvent e) 
    											{
    												
    												 // Clearing the old message first means a message
    												 // left on screen after this click comes from this
    												 // click.
    												 poruka.setText(" ");
                     // The write and the refresh of the parent list happen only when validation
                     // passes. Ug05p01.pomrefresh runs only if ins_dok succeeds.
                     if(ctrl_dok()){
        						    // ins_dok is reached only when ctrl_dok returns true, and the
        						    // parent list refreshes only when the update did not throw.
        						    if (ins_dok())
                        Ug05p01.pomrefresh();
                      
                     }
    											  }
    										  }
										  );

    wcancel.addActionListener(new ActionListener() 
    										  { public void actionPerformed(ActionEvent e) 
    											{
    											  // Resets the form; see clear_data for the effect
    											  // this has on the next OK.
    											  clear_data();
    											}
    										  }
										  );    										  
    whelp  .addActionListener(new ActionListener() { 
        public void actionPerformed(ActionEvent event) {
            // Built at click time from the static helpDirectory, which main sets before the frame
            // exists.
            String[] ppp = {Ug05p01_2.helpDirectory+"/"+Ug05p01_2.w_prghelp+".pdf"};
            try {
                Fun.run(ppp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }});    										                								
    p.add(wok);
    p.add(wcancel);
    p.add(whelp); 
                 
    BoxLayout leftBox1  = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);
    
    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
	  contentPane.setLayout(box);
	  contentPane.add(leftPane);
	  contentPane.add(p);
	  	    
    setContentPane(contentPane); 
    
  } // Konstruktor
  
  public void actionPerformed(ActionEvent e) {
  }

	/**
	 * Zeroes all five fields, including the key. The key field is not editable, so afterwards it
	 * reads "0" and ctrl_dok rejects OK with the zero-code message. Focus requested on the key is
	 * passed on to w_odcifre by the focus listener.
	 */
	private boolean clear_data()
  {
    
  	w_sifpnetp     . setValue(new Integer (0)); 
    w_odcifre      . setValue(new Double(0));      
    w_docifre      . setValue(new Double(0));      
    w_fixpnetp     . setValue(new Double(0));      
    w_pospnetp     . setValue(new Double(0));      
    w_sifpnetp     .requestFocus(); 
    
    return true;
  }
	
  /**
   * Checks run in order and stop at the first failure. Each failing check moves focus to the
   * offending field, sets the message and returns false. The code must be non-blank, not "0" and
   * at most two characters long, so "123" is rejected. Of the amounts, only the upper bound is
   * checked; it must parse to more than 0.
   */
  private boolean ctrl_dok()
  {
  	//provjeri da li je unesena sifpnetp
		if( w_sifpnetp     .getText().trim().length() == 0 )
		{
      w_sifpnetp     .requestFocus();
      poruka.setText(Fun.Convert("Unos {ifre je obavezan."));
	  return false;
		}  
		//Ne moze biti 0
   	if( w_sifpnetp     .getText().trim().compareTo("0") == 0 )
		{
    w_sifpnetp     .requestFocus();
    poruka.setText(Fun.Convert("[ifra ne mo`e biti 0 !"));
	  return false;
		}
	//Samo do 2 cifre
		if( w_sifpnetp     .getText().trim().length() > 2 )
		{
    w_sifpnetp     .requestFocus();
    poruka.setText(Fun.Convert("[ifra smije imati najvi{e 2 znamenki"));
	  return false;
		}
  	
  	// provjeri da li je iznos do veci od 0
		double pom = 0;
		
		// Reads the displayed text, which the amount format writes with two decimals, for example
		// "0.00" when nothing was entered.
		pom =  MyDouble.parseDouble(w_docifre      .getText());
		
	  // A value of 0, for example the untouched default, fails here, so a row cannot be saved with
	  // an upper bound of zero.
	  if( pom <= 0  )
		{
    w_docifre      .requestFocus();
    poruka.setText(Fun.Convert("Iznos do mora biti ve\u0107i od 0 !"));
	  return false;
		}
 		return true;
	}
		
		
  /**
   * The four amounts are bound as parameters 1 to 4 in SET order, while the key is added as text
   * to the WHERE clause. Any exception, from parsing or from the database, turns into a red
   * message and a false result, so the caller skips the refresh.
   */
  private boolean ins_dok()
  {
    try{
		//Promjena zapisa u tabli -----------------------------------------------
			 PreparedStatement stmt = con.prepareStatement(
			" UPDATE tpnetp_ug       " +
			"SET odcifre   =  ? , " +
          "       docifre   =  ? , " +
			    "       fixpnetp  =  ? , " +
			    "       pospnetp  =  ?     " +
			"where                         " +
		  "sifpnetp = " + w_sifpnetp     .getText() ) ;
			
			// Parameter indexes must follow the order of the ? marks: odcifre, docifre, fixpnetp,
			// pospnetp.
			stmt.setDouble(1, MyDouble.parseDouble(w_odcifre      .getText())) ;
			stmt.setDouble(2, MyDouble.parseDouble(w_docifre      .getText())) ;
			stmt.setDouble(3, MyDouble.parseDouble(w_fixpnetp     .getText())) ;
			stmt.setDouble(4, MyDouble.parseDouble(w_pospnetp     .getText())) ;
			
			stmt.executeUpdate();
			
			// A green message marks success; the true return lets the OK handler refresh the
			// parent list.
			poruka.setForeground(Color.green.darker());
      poruka.setText("Podaci promijenjeni");
    return true;
  	} catch( Exception sqle ){ 
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Gre{ka pri upisu podataka !"));
	    return false;
  	}
  }

	/**
	 * Needs at least eight arguments: indexes 0 to 6 go into the static fields here, and the
	 * constructor parses index 7 as the tax code.
	 */
	public static void main(String[] args)
    {
      w_poduzece = args[0];
      w_nivo = args[1];
      w_skladiste = args[2];
      w_trgovina = args[3];
      w_godina = args[4];
      w_status = args[5];
      w_operater = args[6];

      try
	    {
        try {
            // A failure here is only printed; the option reads below still run.
            IniXml.IniXml();
          } catch (Exception ep) { ep.printStackTrace(); }

        helpDirectory    = IniXml.opcije.get("helpDirectory","N/A");
		    databaseDirectory   = IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory        = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath         = IniXml.opcije.get("acrobatpath","N/A");

       	dbDriver     =  IniXml.opcije.get("dbDriver","N/A");
		    dbUrl 		   =  IniXml.opcije.get("dbUrl","N/A");
		    dbUser 	     =  IniXml.opcije.get("dbUser","N/A");
		    dbPassword   =  IniXml.opcije.get("dbPassword","N/A");

		
		    try{
	         	String databaseDriverName = dbDriver;
	          // Loading the driver class by its configured name registers it, so that
	          // DriverManager can resolve dbUrl.
	          Class.forName(databaseDriverName).newInstance();
	           
	           // When the connection fails, the user sees an error dialog and main returns before
	           // any frame is created.
	           con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	    } catch( Exception sqle ){ 
         	           sqle.printStackTrace();
                     System.out.println(sqle.getMessage());
                     Fun.ErrDialog(null, sqle.getLocalizedMessage());
                     return;
	    }			
						       
      // Built only after con is set, because the constructor queries the row at once.
      JFrame frame = new Ug05p01_2(args);   
      
      		    // Dodaj WindowListener koji zatvara vezu s bazom klikom na krstic
		    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        
        try{
          // Closes the shared connection when the user closes the window.
          con.close();
        } catch( Exception sqle ){ 
                   sqle.printStackTrace();
                   System.out.println(sqle.getMessage());
		    }
      
      }
      });
      
      // Shown only after the row has been loaded and the close handler attached.
      frame.setVisible(true);

    }
    catch(Exception e)
    {
      // Catches anything thrown while building or showing the frame, including a bad or missing
      // args[7].
      e.printStackTrace();
      System.out.println("Error in main");
    }
  }
}

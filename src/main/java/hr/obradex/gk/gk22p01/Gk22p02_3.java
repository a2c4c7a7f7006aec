/*
 * Shows one existing source record (a tizvor row) read-only and deletes it when the user confirms.
 * The constructor takes the context and the record's key values from the args array, reads
 * configuration and opens a JDBC connection kept in con. It then re-reads the row to fill in the
 * name and end date, and only after that builds the form. Pressing OK runs ctrl_izv, which checks
 * the field texts and confirms through con_izv and con_grupa that the source and its group exist
 * in the database. Only then does del_izv remove the row and Gk22p02.pomrefresh get called.
 */
package hr.obradex.gk.gk22p01;

import hr.obradex.util.Fun;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tgrupagk_Combo;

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
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

//=============================================================================
public class Gk22p02_3 extends MyJFrame implements  ActionListener {
//=============================================================================
// brisanje pojedinog izvora

  String w_prghelp = "Gk22p02_3" ;
  
  /**
   * Settings filled from the ini configuration in the constructor; dateFormat drives every date
   * field and parser in the form, so the date texts the queries bind all depend on it.
   */
  String helpDirectory		= "" ;
  String databaseDirectory	= "" ;
  String sNameOfPdf	        = "" ;
  String acrobatpath		= "" ;
  String pdfDirectory		= "" ;
  String dbDriver			= "" ; 
  String dbUrl				= "" ; 
  String dbUser			    = "" ; 
  String dbPassword		    = "" ; 
  String dateFormat			= "" ; 
  
  /**
   * Single JDBC connection opened in the constructor, shared by the constructor's read, con_izv,
   * con_grupa and del_izv, and closed by the window-closing listener.
   */
  Connection con ;
  int wbrojac = 0 ;
  /**
   * Set from the constructor argument; the refresh after a delete goes through the static
   * Gk22p02.pomrefresh rather than through this reference.
   */
  public Gk22p02 parent ;
  protected 
  JLabel poruka ;
  public String werrmsg    = "" ;  

  /**
   * Context values copied from args[0] to args[6]; w_poduzece is bound as the company key in every
   * query and in the delete.
   */
  public String w_poduzece	= "0" ;
  public String w_nivo		= "0" ;
  public String w_skladiste = "0" ;
  public String w_trgovina	= "0" ;
  public String w_godina	= "0" ;
  public String w_status	= "0" ;
  public String w_operater	= "" ;  

  /**
   * The queries bind these fields' display texts rather than their values, so the formatter behind
   * each field decides what the database receives.
   */
  public JFormattedTextField w_sifizv ;
  public JFormattedTextField w_nazizv ;
  public JFormattedTextField w_datum_vazenja ;
  public JFormattedTextField w_datum_vazenja_kraj ;
  public JFormattedTextField w_grupa ;

  /**
   * Integer format with grouping turned off, so a source code is shown as plain digits and the
   * length checks in ctrl_izv count digits only.
   */
  private NumberFormat cijeli_brojevi ;

  /**
   * Kept as a field so del_izv can disable it once the row is gone.
   */
  JButton  wok   = null;
  
//****************************************************************************  
//****************************************************************************  
//****************************************************************************
  public 
  Gk22p02_3(String[] args,  Gk22p02 prnt ) throws ParseException {

    super.setTitle("Brisanje izvora");
    setSize(600, 400);
    
    parent     = prnt ;
	// args must hold at least eleven entries: 0 to 6 the context, 7 the source code, 8 and 9 the
	// start and end dates as text in dateFormat, 10 the group code; fewer entries throw
	// ArrayIndexOutOfBoundsException before the form is built.
	w_poduzece = args[0] ;
    w_nivo	   = args[1] ;
    w_skladiste= args[2] ;
    w_trgovina = args[3] ;
    w_godina   = args[4] ;
    w_status   = args[5] ;
    w_operater = args[6] ;
	
	// Closing the window closes the shared connection; any exception, including one from an
	// unopened connection, is only printed.
	addWindowListener(new WindowAdapter() {
	    public void windowClosing(WindowEvent e) {
		    // zatvori konekciju
		    try {
		      con.close() ;
			} catch( Exception sqle ) { sqle.printStackTrace(); System.out.println( sqle.getMessage() ); }
	    }
    });

//--- Bazne veli~ine iz iniXml filea ...	
	          try { hr.obradex.util.IniXml.IniXml() ;
	            } catch ( Exception ep ) { ep.printStackTrace(); }
    // Each setting is read from IniXml.opcije with N/A passed as the fallback value.
    helpDirectory = hr.obradex.util.IniXml.opcije.get("helpDirectory","N/A") ; 
    databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory","N/A") ; 
    pdfDirectory = hr.obradex.util.IniXml.opcije.get("pdfDirectory","N/A") ; 
    acrobatpath = hr.obradex.util.IniXml.opcije.get("acrobatpath","N/A") ; 
    dbDriver = hr.obradex.util.IniXml.opcije.get("dbDriver","N/A") ; 
    dbUrl = hr.obradex.util.IniXml.opcije.get("dbUrl","N/A") ; 
    dbUser = hr.obradex.util.IniXml.opcije.get("dbUser","N/A") ; 
    dbPassword = hr.obradex.util.IniXml.opcije.get("dbPassword","N/A") ; 
	dateFormat  = hr.obradex.util.IniXml.opcije.get("dateFormat","N/A");
//-----	

      try {
	    String databaseDriverName = dbDriver ;	
        // Loads the JDBC driver class named in the configuration so that DriverManager can find it
        // for dbUrl; a failure is printed and con stays unset.
        Class.forName( databaseDriverName ).newInstance() ;
	    con = DriverManager.getConnection( dbUrl, dbUser , dbPassword ); 	  
		} catch( Exception sqle ) { sqle.printStackTrace(); System.out.println( sqle.getMessage() ); }

    cijeli_brojevi = NumberFormat.getIntegerInstance();
	cijeli_brojevi.setGroupingUsed(false);
//------------	
	// Create formatters and formatted text fields.
    DecimalFormat status = new DecimalFormat("0"); // validira cijeli broj

//--- formatirana polja 
	w_sifizv 		= new JFormattedTextField(cijeli_brojevi) ;
	w_nazizv 		= new JFormattedTextField() ;
	w_datum_vazenja = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    // Today's date is only a placeholder; it is replaced by the value parsed from args[8] below.
    w_datum_vazenja.setValue(new Date());		
	w_datum_vazenja_kraj = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	w_grupa = new JFormattedTextField(status) ; 
	      
	// The group combo is built around w_grupa, which it receives as its first argument.
	Tgrupagk_Combo Csifgru = new Tgrupagk_Combo(w_grupa,25, w_poduzece) ;	

//--- labele
	JLabel l_sifpor      = new JLabel(Fun.Convert("[ifra izvora : "));
	JLabel l_nazpor      = new JLabel(Fun.Convert("Naziv izvora : "));	
	JLabel l_datum_vazenja    = new JLabel(Fun.Convert("Pocetak va`enja : "));
	JLabel l_datum_vazenja_kraj = new JLabel(Fun.Convert("Kraj va`enja : "));
	JLabel l_status      = new JLabel(Fun.Convert("Grupa : "));
//--

    l_sifpor.setLabelFor(w_sifizv);	
    l_nazpor.setLabelFor(w_nazizv);	
    l_datum_vazenja.setLabelFor(w_datum_vazenja);
	l_datum_vazenja_kraj.setLabelFor(w_datum_vazenja_kraj);
	l_status.setLabelFor(w_grupa);

    w_sifizv.setToolTipText(Fun.Convert("[ifra izvora"));
    w_nazizv.setToolTipText(Fun.Convert("Naziv izvora"));
	w_datum_vazenja.setToolTipText(Fun.Convert("Datum po~etka va`enja"));
	w_datum_vazenja_kraj.setToolTipText(Fun.Convert("Datum prestanka va`enja"));
	w_grupa.setToolTipText(Fun.Convert("Grupa"));

// uzmi vrijednosti iz argumenata
    w_sifizv.setValue(new Integer( Integer.parseInt(args[7]) )) ;	

    SimpleDateFormat fp = new SimpleDateFormat(dateFormat);
    // Parsing with a ParsePosition returns null instead of throwing when the text does not match
    // dateFormat, which leaves the field empty.
    ParsePosition pos = new ParsePosition(0);
    Date prop = fp.parse( args[8] , pos); 
    w_datum_vazenja.setValue(prop);

    // parse advances the position past the text it consumed, so it is reset to zero; otherwise
    // args[9] would be read starting mid-string.
    pos.setIndex(0);
    prop = fp.parse( args[9] , pos); 
    w_datum_vazenja_kraj.setValue(prop);
	
	// new Integer throws NumberFormatException if args[10] is not a whole number.
	w_grupa.setValue(new Integer( args[10] ) ) ;						 	

    poruka   = new JLabel(" ");
	poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);	
//-----------------------------------------------------------------------------	


// select runnig ....
 try {
	     // Rebuilds the start date as year-month-day by character position: characters 0 and 1 are
	     // the day, 3 and 4 the month, 6 onward the year. This assumes dateFormat orders day,
	     // month, year with one-character separators; for example DD.MM.YYYY becomes YYYY-MM-DD.
	     // Text shorter than five characters throws and ends in the catch below.
	     String ddd1 = w_datum_vazenja.getText() ;
		 String dday1   = ddd1.substring(0,2); 
		 String dmonth1 = ddd1.substring(3,5);
		 String dyear1  = ddd1.substring(6);
		 String novi_datum1 = dyear1 + "-" + dmonth1 + "-" + dday1 ; 
 
     // Looks up the row by company, code and start date; the date is bound as the rebuilt text, so
     // the database must accept that text when comparing it with datumod.
     String sql = "select  t1.sifizvor    "+ 
         				",        t1.nazizvor    "+
				        ",        t1.datumod     "+				            
         				",        t1.datumdo     "+
				        ",        t1.grupa       "+
    					" from  tizvor  t1 "+
    					" where  poduzece = ? " +
    					"   and  sifizvor = ? " +
	   				    "   and  datumod  = ? " ;			
    PreparedStatement stmt_read = con.prepareStatement(sql);
    stmt_read.setString(1, w_poduzece);
    stmt_read.setString(2, w_sifizv.getText());
    stmt_read.setString(3, novi_datum1);
    ResultSet      rs        = stmt_read.executeQuery();
    
	  // On a hit, the name and end date come from the database rather than from args[9]; on a
	  // miss, the argument values stay in place and the status line says the data has vanished.
	  if( rs.next() ) {	
          try {
           // datumdo is read as text and parsed from its start in year-month-day form;
           // SimpleDateFormat.parse stops once the pattern is matched, so a trailing time part is
           // ignored, while a null value throws.
           SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");		  
              w_datum_vazenja_kraj.setValue(datpom.parse(rs.getString("datumdo")));				
	        } catch (Exception sqlf) {
			  // The catch puts in a new, empty field; because the layout below adds whatever this
			  // field refers to at that point, the empty field is the one displayed.
			  w_datum_vazenja_kraj = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	 }
		w_nazizv.setValue(Fun.myGetString( rs, "nazizvor" ).trim()  ) ;
		} else {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Podaci misteriozno nestali"));	
                }
          rs.close(); 
          stmt_read.close();
		} catch( Exception sqle ) {
			 sqle.printStackTrace(); System.out.println( sqle.getMessage() );
			 // Returning here skips everything below, so the layout and buttons are never built.
			 return ;
  }


//============================================================================	  
    //Layout the labels in a panel.
    w_sifizv.setColumns(5);
    w_nazizv.setColumns(35);
    w_datum_vazenja.setColumns(8);
    w_datum_vazenja_kraj.setColumns(8);
    w_grupa.setColumns(2);
		
	// Every field is read-only because this frame only confirms and deletes an existing record.
	w_sifizv.setEditable(false) ;
	w_nazizv.setEditable(false) ;
	w_datum_vazenja.setEditable(false) ;
	w_datum_vazenja_kraj.setEditable(false) ;
	w_grupa.setEditable(false) ;
	
	poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));


    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();

    textControlsPane.setLayout(gridbag);

    // Labels go in column 0 anchored east and fields in column 1 anchored west; with zero weights
    // the grid keeps its preferred size instead of stretching.
    c.anchor = GridBagConstraints.EAST;
	c.fill = GridBagConstraints.NONE;
	c.weightx = 0.0;
    c.weighty = 0.0;	

/* 1 red */	
	c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_sifpor, c);
    textControlsPane.add(l_sifpor);
	
/* 5 red */
 	c.gridx = 1; c.gridy = 4; c.gridwidth = 1 ; c.gridheight = 1;
    gridbag.setConstraints(Csifgru, c);
	textControlsPane.add(Csifgru);		
			
/* 2 red */	
	c.gridx = 0; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(l_nazpor, c);
	textControlsPane.add(l_nazpor);
		
/* 3 red */
	c.gridx = 0; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(l_datum_vazenja, c);
	textControlsPane.add(l_datum_vazenja);	

	c.gridx = 0 ; c.gridy = 3 ; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(l_datum_vazenja_kraj, c);
	textControlsPane.add(l_datum_vazenja_kraj);		

/* 5 red */
	c.gridx = 0 ; c.gridy = 4 ; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(l_status, c);
	textControlsPane.add(l_status);

//============================================================================			
		
		
// 2.
    c.anchor = GridBagConstraints.WEST ;

/* 1 red */		
	c.gridx = 1; c.gridy = 0; c.gridwidth = 1; c.gridheight=1;
    gridbag.setConstraints(w_sifizv, c);
	textControlsPane.add(w_sifizv);

/* 2 red */	
	c.gridx = 1; c.gridy = 1; c.gridwidth = 1; c.gridheight=1;
    gridbag.setConstraints(w_nazizv, c);
	textControlsPane.add(w_nazizv);

/* 3 red */	
	c.gridx = 1; c.gridy = 2; c.gridwidth = 1 ; c.gridheight = 1;
    gridbag.setConstraints(w_datum_vazenja, c);
	textControlsPane.add(w_datum_vazenja);

	c.gridx = 1; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_datum_vazenja_kraj, c);
	textControlsPane.add(w_datum_vazenja_kraj);

/* 5 red */	
	c.gridx = 1; c.gridy = 4; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_grupa, c);
	textControlsPane.add(w_grupa);		
/* poruka */	
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.anchor = GridBagConstraints.CENTER ;

    c.gridx = 0; c.gridy = 14;
	gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);

       
	
    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
             BorderFactory.createTitledBorder(""),
			 BorderFactory.createEmptyBorder(5,5,5,5) ));


	//========================================================================
	// Create a panel to prepare in it the command buttons
    JPanel leftPane  = new JPanel();
 	BoxLayout leftBox = new BoxLayout(leftPane ,BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);

	leftPane.add(textControlsPane);	 

    JPanel p = new JPanel();
    wok   = new JButton("OK");
	JButton wcancel = new JButton(Fun.Convert("Clear"));	
	JButton whelp = new JButton(Fun.Convert("Pomo}"));	

    wok.setMnemonic(KeyEvent.VK_O);	
    wcancel.setMnemonic(KeyEvent.VK_C);	
    whelp.setMnemonic(KeyEvent.VK_H);	

    // OK clears the message, validates, deletes and then refreshes the parent list; each failing
    // step leaves its own message and stops the sequence.
    wok.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            poruka.setText(" ");		
            if(ctrl_izv()) {	    		
               // The parent is refreshed and the success message is shown only when del_izv
               // succeeds.
               if (!del_izv()) {
                  poruka.setForeground(Color.red);
                  poruka.setText("Podaci nisu brisani !");
                  return;
               }
			   Gk22p02.pomrefresh();
			   poruka.setForeground(Color.green.darker());
	           poruka.setText(Fun.Convert("Podaci brisani"));
			 }	
        }
    });
			


    wcancel.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
        }
    });

    
    whelp.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {
            String[]  ppp = new String[1] ;  
		   
		   // The help file path is the configured help directory plus this frame's name, for
		   // example helpDirectory + "/Gk22p02_3.pdf", and it is handed to Fun.run as a
		   // one-element argument array.
		   ppp[0] = helpDirectory+"/"+w_prghelp+".pdf" ;
        try {
          Fun.run(ppp);
        } catch (Exception e) {
          e.printStackTrace();
              }
			}
		}
	  ); // whelp

    p.add(wok);
    p.add(whelp);
	 
 // The horizontal BoxLayout is set after the buttons are added; it still lays out the children the
 // panel already holds.
 BoxLayout leftBox1 = new BoxLayout(p ,BoxLayout.X_AXIS);
    p.setLayout(leftBox1);

	//========================================================================
    // Put stuff in the window.
    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
    contentPane.setLayout(box);

    contentPane.add(leftPane);
	contentPane.add(p);
    setContentPane(contentPane);
    Fun.center(Gk22p02_3.this);
  }
  


//****************************************************************************  
//****************************************************************************
  		public void actionPerformed(ActionEvent e) {
	
			} // actionPerformed

// ---------------------------------------------------------------------------
		private boolean ctrl_izv() {
			// Checks run in this order and stop at the first failure, moving focus to the failing
			// field and leaving its message. The cheap text checks come before the database
			// lookups, so queries run only for well-formed input. A code of "0" is rejected, as is
			// one longer than five characters: "123456" has length 6, which is more than 5.
			if (w_sifizv.getText().trim().length() == 0) {
				w_sifizv.requestFocus();
				poruka.setText(Fun.Convert("Unos {ifre izvora je obavezan"));			
				return false;
			} 
			if (w_sifizv.getText().trim().compareTo("0") == 0) {
				w_sifizv.requestFocus();
				poruka.setText(Fun.Convert("[ifra izvora ne mo`e biti 0 !"));			
				return false;
			} 
			if (w_sifizv.getText().trim().length() > 5) {
				w_sifizv.requestFocus();
				poruka.setText(Fun.Convert("[ifra izvora smije imati najvi{e 5 znamenki"));			
				return false;
			} 
			// con_izv sets its own message on a miss, so only the focus is set here.
			if (!con_izv()) {
				w_sifizv.requestFocus();
				return false;
			} 														
			if (w_datum_vazenja.getText().trim().length() == 0) {
				w_datum_vazenja.requestFocus();
				poruka.setText(Fun.Convert("Datum po\u010detka va\u017eenja izvora je obavezan"));			
				return false;
			} 				
			       
            if (w_grupa.getText().trim().length() == 0) {
               w_grupa.requestFocus();
               poruka.setText(Fun.Convert("Unos {ifre grupe je obavezan")) ;			
               return false;
		       } 
				
            if (w_grupa.getText().trim().compareTo("0") == 0) {
              w_grupa.requestFocus();
              poruka.setText(Fun.Convert("[ifra grupe ne mo`e biti 0 !"));			
              return false;
		      } 
				
            // The group must be non-empty, not "0" and at most four characters before con_grupa
            // looks it up.
            if (w_grupa.getText().trim().length() > 4) {
               w_grupa.requestFocus();
               poruka.setText(Fun.Convert("[ifra grupe smije imati najvi{e 4 znamenke"));			
               return false;
               } 

           if (!con_grupa()) {
               w_grupa.requestFocus();
               return false;
               } 

            return true ;     
		} // ctrl_izv

// ---------------------------------------------------------------------------	   
// ---------------------------------------------------------------------------
		private boolean con_grupa() {
			// Returns true when tgrupa has a row for the company and the group text. A miss sets a
			// red message and returns false; an SQL error is only printed and also returns false,
			// so the OK handler stops.
			try {
			String sql = "select poduzece   "+
			             "from tgrupa       "+
						 "where poduzece = ? "+
						 "   and sifgru   = ? " ;
    			PreparedStatement stmt_read = con.prepareStatement(sql);
    			stmt_read.setString(1, w_poduzece);
    			stmt_read.setString(2, w_grupa.getText());
 				ResultSet      rs        = stmt_read.executeQuery();
							 
				if( rs.next() ) {
				    rs.close(); 
				 	stmt_read.close();
				    return true; 
					} else { 
						poruka.setForeground(Color.red);
			            poruka.setText(Fun.Convert("Ne postoji grupa sa tom {ifrom"));
			            rs.close(); 
				 	    stmt_read.close();
						return false;
						  }
			} catch( Exception sqle ) {
				  sqle.printStackTrace(); System.out.println( sqle.getMessage() );
				  return false ;
			}
		} // con_grupa
		
// ---------------------------------------------------------------------------	   

// ---------------------------------------------------------------------------
		private boolean con_izv() {
			try {
			// Unlike the constructor and del_izv, this query matches the date by formatting
			// datumod with to_char as dd/MM/yyyy and comparing it with the field text, so a row is
			// found only when the dateFormat rendering has exactly that form.
			String sql = "select  poduzece   "+
					     "from  tizvor    "+
						 "where  poduzece = ? "+
						 "   and  sifizvor = ? "+
						 "   and  to_char(datumod,'dd/MM/yyyy') = ? ";
    			PreparedStatement stmt_read = con.prepareStatement(sql);
    			stmt_read.setString(1, w_poduzece);
    			stmt_read.setString(2, w_sifizv.getText());
    			stmt_read.setString(3, w_datum_vazenja.getText());
 				ResultSet      rs        = stmt_read.executeQuery();
							 
				if( rs.next() ) {
				    rs.close(); 
				 	stmt_read.close();
				    return true; 
					} else { 
						poruka.setForeground(Color.red);
			            poruka.setText(Fun.Convert("Ne postoji izvor sa tim datumom va\u017eenja"));
						rs.close(); 
				 	    stmt_read.close();
						return false;
						  }
			} catch( Exception sqle ) {
				  sqle.printStackTrace(); System.out.println( sqle.getMessage() );
				  return false ;
			}
		} // con_izv
// ---------------------------------------------------------------------------	   
// ---------------------------------------------------------------------------
		private boolean del_izv() {
//---		
 String novi_datum3 = "" ;
 			try {
		       // Uses the same positional day, month, year split as the constructor to turn the
		       // displayed start date into year-month-day text for the delete.
		       String ddd = w_datum_vazenja.getText() ;
			   String dday   = ddd.substring(0,2); 
			   String dmonth = ddd.substring(3,5);
			   String dyear  = ddd.substring(6);
			   novi_datum3   = dyear + "-" + dmonth + "-" + dday ; 
			}  catch (Exception sqlf) { System.out.println(sqlf);}

//---
			try {
			PreparedStatement stmt = null;
			// Deletes the row identified by company, code and start date, the same key the
			// constructor used to read it.
			stmt = con.prepareStatement(
			   " delete from tizvor "+
			   "  where poduzece        =     ?    "+
			   "    and sifizvor        =     ?    "+
			   "    and datumod         =     ?    ");
			   stmt.setString(1, w_poduzece);
			   stmt.setString(2, w_sifizv.getText());
			   stmt.setString(3, novi_datum3);
			   stmt.executeUpdate();
			    // Once the delete has run, the fields and the OK button are disabled so this frame
			    // cannot submit the same delete again.
			    w_nazizv.setEnabled(false) ;
			    w_datum_vazenja_kraj.setEnabled(false) ;
			    w_grupa.setEnabled(false) ;
				wok.setEnabled(false) ;
//---
			   stmt.close();			
			return true ;

			} catch( Exception sqle ) {
				  // An exception leaves the controls enabled and returns false, which the OK
				  // handler reports as not deleted.
				  sqle.printStackTrace(); System.out.println( sqle.getMessage() );
				  return false ;
			}
		} // del_izv		
// ---------------------------------------------------------------------------	   
	

//******************************************************************************
    public static void main(String[] args , Gk22p02 prnt) throws ParseException  {
	
        // With its two-parameter signature this is not a JVM entry point; a caller supplies the
        // argument array described in the constructor and the parent frame, and the window is
        // shown as soon as it is built.
        Gk22p02_3 frm = new Gk22p02_3(args, prnt);
        frm.setVisible(true);
  } // main


}// Gk22p02_3

//=============================================================================

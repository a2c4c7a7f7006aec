/*
 * Shows a small Swing form for editing one row of the tfile_t table, picked by the oid passed in
 * args[7]. The constructor loads settings through IniXml and opens a JDBC connection kept in con.
 * It reads the row's datoteka, opis and status into formatted fields and then lays out the form.
 * Pressing OK runs upd_file, which writes opis and status back for the same oid, asks the parent
 * Ins001 to refresh through pomrefresh, and reports the outcome in the poruka label. The
 * connection stays open while the window lives and is closed when it closes.
 */
package hr.obradex.update.instalacija;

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
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

public class Ins002  extends MyJFrame implements ActionListener {

   /**
    * Base name of the help PDF; the help button opens helpDirectory/Ins002.pdf.
    */
   public String w_prghelp                 =  "Ins002";
   
   public String helpDirectory             =  "";
   public String databaseDirectory         =  "";
   public String sNameOfPdf    		 	   =  "";
   public String acrobatpath               =  "";
   public String pdfDirectory              =  "";
   public String dbDriver                  =  "";
   public String dbUrl                     =  "";
   public String dbUser                    =  "";
   public String dbPassword                =  "";
   /**
    * Opened once in the constructor and shared by the initial read and by upd_file. It stays null
    * if the driver or connection fails.
    */
   public Connection con;

      
   /**
    * Status line under the fields: red for failures, dark green after a successful update.
    */
   protected JLabel poruka;
   public String werrmsg = "";
   
   public JFormattedTextField  w_datoteka         ; 
   public JFormattedTextField  w_opis                 ; 
   public JFormattedTextField  w_status               ; 
   JButton wok                                        =   null;
   Ins002               f1                            ;   
   /**
    * Owner list window; may be null, in which case no refresh is requested after saving.
    */
   Ins001        parent                               = null;
   
 /**
  * args must hold at least eight entries, because args[7] is the oid of the row to edit. prnt may
  * be null.
  */
 public Ins002(String[] args,Ins001 prnt) {
    
   super.setTitle                                   (  "Mijenjanje podataka u tabeli File-ova za update "  );   
   parent                 =  prnt;     
   f1                     =   this;
   f1.setSize                                       (  550 ,240  );  
   Fun.center            ( f1 );	  
   
   try {
	   IniXml.IniXml();
   } catch (Exception ep) {
	   ep.printStackTrace();
   }
   
   // Each setting falls back to "N/A" when IniXml has no such key. A missing dbDriver or dbUrl
   // then makes the connection attempt below fail.
   helpDirectory = (IniXml.opcije.get("helpDirectory", "N/A"));
   databaseDirectory = (IniXml.opcije.get("databaseDirectory", "N/A"));
   pdfDirectory = (IniXml.opcije.get("pdfDirectory", "N/A"));
   acrobatpath = (IniXml.opcije.get("acrobatpath", "N/A"));
   
   dbDriver = (IniXml.opcije.get("dbDriver", "N/A"));
   dbUrl = (IniXml.opcije.get("dbUrl", "N/A"));
   dbUser = (IniXml.opcije.get("dbUser", "N/A"));
   dbPassword = (IniXml.opcije.get("dbPassword", "N/A"));
	  
   try {
		
		String databaseDriverName  =  dbDriver;
		// Loads the driver class named in the settings before DriverManager is asked for a
		// connection.
		Class.forName (databaseDriverName).newInstance ();		
		con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);		 
			
		}
	     catch (Exception sqle) {
		   sqle.printStackTrace();
		   System.out.println(sqle.getMessage());
 		}
        f1.addWindowListener(new WindowAdapter() {
        // Any exception on close is ignored, including the case where con was never opened.
        public void windowClosing(WindowEvent e) {try {con.close();} catch(Exception ex) {} }	});
	  	      
   MaskFormatter f_datoteka  =  null; 
   MaskFormatter f_opis           =  null; 
   // The pattern "##0" has no grouping, so a status of 1234 is shown and later read back as
   // "1234", which Integer.parseInt accepts.
   DecimalFormat f_status      =  new DecimalFormat("##0");  
    
   
     // The '*' mask accepts any character in every position. If building a formatter fails, it
     // stays null and the field is created without a mask.
     try {             
                f_datoteka  = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");
                f_opis      = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");
        }
       catch (Exception ex) { }
    
        w_datoteka               = new JFormattedTextField (f_datoteka);       
        w_opis                       = new JFormattedTextField (f_opis); 
        w_status                     = new JFormattedTextField (f_status);   
        
        JLabel l_datoteka  = new JLabel (Fun.Convert("File   ")  );        
        JLabel l_opis      = new JLabel (Fun.Convert("Opis   ")  );    
        JLabel l_status    = new JLabel (Fun.Convert("Status ")  );  
               
        w_datoteka .setToolTipText(Fun.Convert("Datoteka koju treba instalirati s pathom od ruta nadalje "));   
        w_opis     .setToolTipText(Fun.Convert("opis za internu upotrebu"));  
        w_status   .setToolTipText(Fun.Convert("Staus "));  
 
        poruka        =  new   JLabel( " "  );
        poruka.setHorizontalAlignment            (            JLabel.CENTER     );
        poruka.setForeground                     (            Color.red         );
        poruka.setBorder                         (            BorderFactory.createEmptyBorder (0,0,0,0)  );

						// If con is null or args has fewer than eight entries, the exception lands
						// in the catch below. The constructor then returns before any layout or
						// buttons are built.
						try {
							
		   String sql = " select         oid" +
			            ",             datoteka  " + 
						",       opis      " +
						",       status    " +
						" from tfile_t "+
						" where    oid = ?"  ; 

						       PreparedStatement stmt_read = con.prepareStatement (sql);
							   // The oid is trimmed here before it is bound as the lookup key.
							   stmt_read.setString(1, args[7].trim());
							   ResultSet rs        = stmt_read.executeQuery();

							   if (rs.next ()) {								      
								  w_datoteka .setValue (Fun.myGetString(rs, "datoteka") );   
								  w_opis     .setValue (Fun.myGetString(rs, "opis") )    ;
								  // status is boxed as an Integer so the DecimalFormat formatter
								  // can display it.
								  w_status   .setValue (new Integer(Fun.myGetInt(rs, "status")));
							      									   
						       }
							   else {
								   // No row matched the oid. The fields stay empty, and only the
								   // message signals it.
								   poruka.setForeground( Color.red);
					               poruka.setText(Fun.Convert("Podaci misteriozno nestali "));	      					 
							   }    		   
							   rs.close();
							   stmt_read.close();
						   }
							catch (Exception sqle) {
								   sqle.printStackTrace();
								   System.out.println(sqle.getMessage());
								   return;
							}						
                                                  
        w_datoteka .setColumns(35);        
        w_opis     .setColumns(35);  
        w_status   .setColumns( 3);     
        // File name is read-only: upd_file writes only opis and status, so datoteka cannot change
        // through this form.
        w_datoteka . setEditable(false) ;     

        JPanel textControlsPane = new JPanel ();
	    GridBagLayout gridbag = new GridBagLayout ();
	    GridBagConstraints c = new GridBagConstraints ();
	    textControlsPane.setLayout (gridbag);
			
	    // The same constraints object is reused for every cell, so the 10-pixel top inset applies
	    // to all rows. Labels sit in column 0, aligned right toward their fields.
	    c.anchor    = GridBagConstraints.EAST;
	    c.fill      = GridBagConstraints.NONE;
		c.weightx   = 0.0;
		c.weighty   = 0.0;
        c.insets.top = 10;

        c.gridx       = 0;
		c.gridy       = 0;
		c.gridwidth   = 1;
		c.gridheight  = 1;
	    gridbag.setConstraints(l_datoteka, c);
		textControlsPane.add(  l_datoteka );    


        c.gridx      = 0;
	 	c.gridy      = 1;
	 	c.gridwidth  = 1;
	 	c.gridheight = 1;
	 	gridbag.setConstraints      (  l_opis    ,   c  );
	 	textControlsPane.add        (  l_opis );


        c.gridx      = 0;
	 	c.gridy      = 2;
	 	c.gridwidth  = 1;
	 	c.gridheight = 1;
	 	gridbag.setConstraints(l_status, c);
	 	textControlsPane.add(  l_status );


 
  	    // Switching to WEST makes the fields in column 1 line up on their left edges next to the
  	    // labels.
  	    c.anchor    = GridBagConstraints.WEST;
        c.gridx      = 1;
	 	c.gridy      = 0;
	 	c.gridwidth  = 1;
	 	c.gridheight = 1;
	 	gridbag.setConstraints      (  w_datoteka   ,  c );
	 	textControlsPane.add        (  w_datoteka        );

	 	
        c.gridx      = 1;
	 	c.gridy      = 1;
	 	c.gridwidth  = 1;
	 	c.gridheight = 1;
	 	gridbag.setConstraints      (  w_opis   ,  c );
	 	textControlsPane.add        (  w_opis        );
	 	
        c.gridx      = 1;
	 	c.gridy      = 2;
	 	c.gridwidth  = 1;
	 	c.gridheight = 1;
	 	gridbag.setConstraints      (  w_status   ,  c );
	 	textControlsPane.add        (  w_status        );

	 	 
	 	 
	 	c.gridwidth  = GridBagConstraints.REMAINDER;
	 	c.anchor = GridBagConstraints.CENTER;        
        // Row 14 only needs to be below rows 0 to 2. Empty rows in between take no space, so the
        // message sits directly under the status field.
        c.gridx = 0 ; c.gridy = 14;
        gridbag.setConstraints(poruka, c);
	 	textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel  p = new JPanel ();

	    wok                        = new  JButton ("OK");
        JButton wcancel      = new  JButton (Fun.Convert("Clear"));
        JButton whelp        = new  JButton (Fun.Convert("Pomo}"));
        wok.setMnemonic             (KeyEvent.VK_O)  ;        
        wcancel.setMnemonic    (KeyEvent.VK_C)  ;        
        whelp.setMnemonic           (KeyEvent.VK_H)  ;
        
		wok.addActionListener(new ActionListener() {
					   public void actionPerformed(ActionEvent e) { 
						   poruka.setText(" ");
						   // A failed update leaves the fields as typed and shows the red message;
						   // the parent is not refreshed in that case.
						   if (!upd_file (args)) { poruka.setForeground( Color.red); poruka.setText(Fun.Convert("Podaci nisu promijenjeni !")); return; }
						   if (parent != null) parent.pomrefresh();
						   poruka.setForeground( Color.green.darker());
			               poruka.setText(Fun.Convert("Podaci pormijenjeni !"));	      
			           }
		   			});
		wcancel.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) {}});
        whelp.addActionListener(new ActionListener() {
        	   public void actionPerformed(ActionEvent e) {            	                   
	           // Builds a one-element argument array holding the help PDF path and hands it to
	           // Fun.run. Failures are only printed.
	           String[] ppp =  {helpDirectory+"/"+w_prghelp+".pdf"};
		       try { Fun.run( ppp ); } catch (Exception ex) {ex.printStackTrace(); } ;		       
        	   }
               });
        
		p.add        (wok);
	    p.add        (whelp);

	    // Lays the OK and help buttons out side by side in one row.
	    BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
	    p.setLayout(leftBox1);
	    
	    JPanel contentPane          =      new JPanel (); 
        BoxLayout box               =      new BoxLayout(contentPane, BoxLayout.Y_AXIS );
        
        contentPane                 .      setLayout(box);
        contentPane                 .      add(leftPane);
        contentPane                 .      add(p);
	    // Labelled fields stacked above the button row.
	    setContentPane              (      contentPane);
	    
	    Fun.center                  (      this);
 	}
   
 /**
  * Required by the ActionListener interface. Each button has its own anonymous listener instead,
  * so this method does nothing.
  */
 @Override
 public void actionPerformed(ActionEvent e) {
	   
	          
 }
   
 /**
  * Writes the edited opis and status for the row whose oid is args[7] and returns true on success.
  * An empty or non-numeric status makes parseInt throw, so the method returns false and nothing is
  * written. A null con fails the same way.
  */
 private boolean upd_file(String[] args){

    try {
     	
   	    PreparedStatement stmt = null;	     	 
	    String xsql = "update tfile_t "
		        +   "   set opis   = ?,"
		        +       "     status = ?" 
		        +   "  where    oid = ?"	;       
		     	         
	    stmt       = con.prepareStatement( xsql );
	    stmt       . setString(1         , w_opis    .getText());  
	    stmt       . setInt   (2         , Integer.parseInt(w_status.getText()));            
	    // The oid is bound here as given, without the trim used for the initial read.
	    stmt       . setString(3         , args[7]);
	    stmt       . executeUpdate();  
	    stmt       . close    ();	
	    // After one successful write the OK button is disabled, so the form saves at most once.
	    wok        . setEnabled(false);
        return true;
    } catch (Exception sqle) {
	sqle.printStackTrace();
	System.out.println(sqle.getMessage());
	return false;
   }


 }
 /**
  * Takes two parameters, so the JVM does not use it as a program entry point. It is a plain static
  * helper that builds the form and shows it.
  */
 public static void main(String[] args,Ins001 prnt) {
		
	Ins002 tf = new  Ins002 (args,prnt);
	tf.setVisible(true);
 }
}

/*
 * Shows one row of table tpetgru for the company and group code passed on the command line, and
 * deletes that row when OK is pressed. main copies the first seven arguments into static fields,
 * loads directory and database settings through IniXml, and opens the shared static connection
 * before it builds the frame. The constructor needs that connection already open, because it reads
 * the group's name from the database. OK runs ctrl_kalo, then del_kalo, then calls
 * Mp51p01.pomrefresh. Closing the window closes the connection.
 */
package hr.obradex.mpvp.mp51p01;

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
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * All state except the widgets is static, so main must fill p_poduzece and con before the
 * constructor runs.
 */
public class Mp51p01_3 extends MyJFrame implements ActionListener { 
	
	/**
	 * Grouping is turned off so the formatted text has no separators. Code 1234 shows as "1234",
	 * and that text is bound straight into the SQL.
	 */
	private NumberFormat cijeli_brojevi;
	
	/**
	 * Base name of the help file, which resolves to helpDirectory + "/Mp51p01_3.pdf".
	 */
	public static String w_prghelp = "Mp51p01_3" ;

	public static String helpDirectory = "" ;
	public static String databaseDirectory = "" ;
	public static String sNameOfPdf = "" ;
        public static String acrobatpath = "" ;
	public static String pdfDirectory = "" ;

	public static String dbDriver = "" ;
	public static String dbUrl = "" ;
	public static String dbUser = "" ;
	public static String dbPassword = "" ;
	/**
	 * Opened in main, used by the constructor's query and by del_kalo, and closed by the window
	 * listener. It stays null if the driver or connection fails.
	 */
	public static Connection con ;
	

	/**
	 * These defaults of "0" hold only until main overwrites them. p_poduzece must stay numeric,
	 * because the constructor runs Integer.parseInt on it.
	 */
	public static String p_poduzece = "0" ;
	public static String p_nivo = "0" ;
	public static String p_skladiste = "0" ;
	public static String p_trgovina = "0" ;
	public static String p_godina = "0" ;
	public static String p_status = "0" ;
	public static String p_operater = "" ;

  protected JLabel poruka ;
  public  String werrmsg = "" ;

  public JFormattedTextField w_poduzece ;
  public JFormattedTextField w_sifkalo  ;
  public JFormattedTextField w_naziv    ;
  public JFormattedTextField w_stopa    ; 
  
  

  /**
   * args needs at least eight entries. args[7] is the group code, and both it and p_poduzece must
   * parse as int, or construction throws NumberFormatException.
   */
  public Mp51p01_3(String [] args) throws ParseException {
  super.setTitle("Brisanje PET grupa");

//-------------------  integer format without grouping
  cijeli_brojevi = NumberFormat.getIntegerInstance(); 
  cijeli_brojevi.setGroupingUsed(false);

//--------------------------------------------------------------
	MaskFormatter mf_naziv250= new MaskFormatter("******************************");
	DecimalFormat stopa = new DecimalFormat("##0.00");

	w_poduzece  = new JFormattedTextField(cijeli_brojevi);
	w_sifkalo   = new JFormattedTextField(cijeli_brojevi);
	w_naziv     = new JFormattedTextField(mf_naziv250);
	w_stopa     = new JFormattedTextField(stopa);


    
  // Starting values, replaced below by the arguments and the database read.
  w_sifkalo.setValue(new Integer(0));
  w_naziv.setValue(new String(""));
  w_stopa.setValue(new Double(0.00));
  

  JLabel l_poduzece = new JLabel(Fun.Convert("Poduze}e  : ")) ; 
  JLabel l_sifkalo  = new JLabel(Fun.Convert("[ifra     : ")) ; 
  JLabel l_naziv    = new JLabel(Fun.Convert("Naziv     : ")) ; 
  JLabel l_stopa    = new JLabel(Fun.Convert("Stopa otpisa : ")) ; 
  
  l_poduzece.setLabelFor (w_poduzece); 
  l_sifkalo.setLabelFor  (w_sifkalo); 
  l_naziv.setLabelFor    (w_naziv); 
  l_stopa.setLabelFor    (w_stopa); 


  w_poduzece.setToolTipText (Fun.Convert("[ifra poduze{a za koje radimo"));
  w_sifkalo.setToolTipText  (Fun.Convert("[ifra "));
  w_naziv.setToolTipText    (Fun.Convert("Naziv "));
  w_stopa.setToolTipText    (Fun.Convert("Stopa otpisa"));


  w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));
  w_sifkalo.setValue(new Integer(Integer.parseInt(args[7])));
  
  poruka=new JLabel(" ");
  try {
       String sql = "select * from tpetgru ";
              sql  = sql  +  "where  poduzece    = ? and petgru = ?";
       // Both keys are bound as strings. The group key is the field's formatted text, so argument
       // "07" becomes "7" after the Integer round trip.
       PreparedStatement stmt_read  = con.prepareStatement(sql);
       stmt_read.setString(1, p_poduzece);
       stmt_read.setString(2, w_sifkalo.getText());
       ResultSet rs = stmt_read.executeQuery();
       if (rs.next()){
           // The name is taken from the third column of the selected row, whatever that column is
           // named.
           w_naziv.setValue(rs.getString(3));  
       } else {
    	   poruka.setForeground(Color.red);
           poruka.setText(Fun.Convert("Grupa misteriozno nestala :)) "));
       }
       rs.close();  
       stmt_read.close();
   }catch( Exception  sqle) {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
   }

  
  // Every field is read-only, so the key used by the delete is always the one that was loaded.
  w_poduzece.setEditable(false);
  w_sifkalo.setEditable(false);
  w_naziv.setEditable(false);
  w_stopa.setEditable(false);


  w_poduzece.setColumns(5);
  w_sifkalo.setColumns(5);
  w_naziv.setColumns(35);
  w_stopa.setColumns(10);
      

    
  poruka.setHorizontalAlignment(JLabel.CENTER);
  poruka.setForeground( Color.red );

  poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0)); 

 //Not using a loop because we need control over the layout
 JPanel textControlsPane = new JPanel();
 GridBagLayout gridbag = new GridBagLayout();
 GridBagConstraints c = new GridBagConstraints();

 textControlsPane.setLayout(gridbag);

 // 1. row
 c.anchor = GridBagConstraints.EAST;
 c.fill = GridBagConstraints.NONE; //reset to default
 c.weightx = 0.0;
 c.weighty = 0.0;
 c.gridx = 0;
 c.gridy = 0;
 c.gridwidth = 1;
 c.gridheight = 1;
 gridbag.setConstraints(l_poduzece, c);
 textControlsPane.add(l_poduzece );
 
 // 2. row
 c.gridx = 0;
 c.gridy = 1;
 c.gridheight = 1;
 gridbag.setConstraints(l_sifkalo, c);
 textControlsPane.add(l_sifkalo );
 
 // 3. row
 c.gridx = 0;
 c.gridy = 2;
 c.gridwidth = 1;
 c.gridheight = 1;
 gridbag.setConstraints(l_naziv, c);
 textControlsPane.add(l_naziv );
 
 // 1. row kolona 2
 c.anchor = GridBagConstraints.WEST;
 c.gridx = 1;
 c.gridy = 0;
 c.gridwidth = 1;
 c.gridheight = 1;
 gridbag.setConstraints(w_poduzece, c);
 textControlsPane.add(w_poduzece );


 // 2. row kolona 2
 c.gridx = 1;
 c.gridy = 1;
 c.gridwidth = 1;
 c.gridheight = 1;
 gridbag.setConstraints(w_sifkalo, c);
 textControlsPane.add(w_sifkalo );


 // 3. row kolona 2
 c.gridx = 1;
 c.gridy = 2;
 c.gridwidth = 1;
 c.gridheight = 1;
 gridbag.setConstraints(w_naziv, c);
 textControlsPane.add(w_naziv );

 // message row
 c.gridwidth = c.REMAINDER;
 c.anchor = c.CENTER;
 c.gridx = 0;
 c.gridy = 14;
 gridbag.setConstraints(poruka, c);
 textControlsPane.add(poruka );


 
 textControlsPane.setBorder(BorderFactory.createCompoundBorder(
         BorderFactory.createTitledBorder(""),
         BorderFactory.createEmptyBorder(5,5,5,5)));

 JPanel leftPane= new JPanel();
 BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
 leftPane.setLayout(leftBox);

 
 leftPane.add(textControlsPane);




// -------------------------------------------------------------
    
final JButton wok      = new JButton("OK");
    JButton wcancel = new JButton( (Fun.Convert("Clear")));
    JButton whelp   = new JButton( (Fun.Convert("Pomo}"))  );

    
    wok.setMnemonic('O'); 
    wcancel.setMnemonic( 'C' ); 
    whelp.setMnemonic( 'H' ); 

    
    wok.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            poruka.setText(" ");
            if ( ctrl_kalo() ) {
                // The parent list is refreshed right after the delete. The success message appears
                // only if del_kalo returned true.
                if ( del_kalo() ) {
                Mp51p01.pomrefresh();
                poruka.setForeground(Color.green.darker());
                poruka.setText(Fun.Convert("Podaci brisani !"));
                // OK stays disabled after a successful delete, so a second click cannot run the
                // delete again on a row that no longer exists.
                wok.setEnabled(false);
                }
            }
        }
    } );
    
    
    
    // The Clear button calls clear_data, which returns true and changes no field.
    wcancel.addActionListener(
        new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    clear_data();
                }
    });
    
    
    
    whelp.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    // The PDF path is built at click time, so it uses whatever helpDirectory main
                    // loaded. A failure to open it is only printed.
                    String [] ppp= {helpDirectory+"/"+w_prghelp+".pdf"};
                    try {
                            Fun.run( ppp ) ;
                        } catch ( Exception e ) {
                            e.printStackTrace();
                    }
                }
            }
     );
    
       
    
    JPanel p = new JPanel();
    p.add(wok); 
    p.add(wcancel); 
    p.add(whelp); 


 //Lay out everything.
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout( leftBox1 );

    
 JPanel contentPane = new JPanel() ;
 BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
 contentPane.setLayout(box);
 contentPane.add(leftPane);
 contentPane.add(p);
 setContentPane(contentPane);
}
 
//-------------------------------------------------
public void actionPerformed(ActionEvent e) {
}

//-------------------------------------------------
private boolean clear_data() {
    return ( true ) ;
}

//-------------------------------------------------
private boolean ctrl_kalo() {
      // Rejects a blank code, or a code longer than three characters after trimming, and moves
      // focus to the code field so the message can be acted on.
      if ( w_sifkalo.getText().trim().length() == 0 ) {
          w_sifkalo.requestFocus();
          poruka.setText(Fun.Convert("Unos {ifra grupe je obavezan"));
          return(false);
      } else {
          if ( w_sifkalo.getText().trim().length() > 3 ) {
              w_sifkalo.requestFocus();
              poruka.setText(Fun.Convert("[ifra grupe smije imati najvi{e 2 znamenke"));
              return(false);
          }
          return(true);
      }
}

//----------------------------------------
private boolean del_kalo() {
        try {
            
            
         String sql = "delete from  tpetgru    ";
         sql = sql+"where                 poduzece  = ?";
         sql = sql+"   and  petgru    = ?";
   
         PreparedStatement stmt = con.prepareStatement(sql);
         stmt.setString(1, p_poduzece);
         stmt.setString(2, w_sifkalo.getText());
         stmt.executeUpdate();
         stmt.close();
         return true ; 
        } catch( Exception  sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false ; 
        }
}

 //---------------------------------------------------------------
 public static  void main( String [] args) throws ParseException {

     // The argument order is company, level, warehouse, shop, year, status, operator. The
     // constructor later reads args[7] as the group code.
     p_poduzece = args[0] ;
     p_nivo = args[1] ;
     p_skladiste = args[2] ;
     p_trgovina = args[3] ;
     p_godina = args[4] ;
     p_status = args[5] ;
     p_operater = args[6] ;	
 
	try {
		// A failed settings load is only printed. The lookups below then fall back to "N/A" for
		// any key they cannot find.
		IniXml.IniXml() ;  
    } catch(Exception ep) {
         ep.printStackTrace();
    }
	
      helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
      databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");  
      pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
      acrobatpath 		= IniXml.opcije.get("acrobatpath","N/A");
      
      dbDriver = IniXml.opcije.get("dbDriver","N/A") ;  
      dbUrl = IniXml.opcije.get("dbUrl","N/A") ;  
      dbUser = IniXml.opcije.get("dbUser","N/A") ;  
      dbPassword = IniXml.opcije.get("dbPassword","N/A") ;  

         try {
             String databaseDriverName = dbDriver ;
	  	 	 // The driver class is loaded by its configured name before DriverManager is asked for
	  	 	 // a connection.
	  	 	 Class.forName(databaseDriverName).newInstance();
             con = DriverManager.getConnection(dbUrl,dbUser,dbPassword); 
         }catch( Exception  sqle) {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
         }
  
  JFrame frame = new Mp51p01_3(args);
  frame.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
	               // Closing is attempted only when the window is closing. A null connection
	               // raises an exception here, which is caught and printed.
	               try {con.close();
	               }catch( Exception  sqle) {
	                  sqle.printStackTrace();
	                  System.out.println(sqle.getMessage());
	               }
		       }
	     });
  // pack sizes the frame to its layout first, so Fun.center works with the final size.
  frame.pack();
  Fun.center(frame);
  frame.setVisible(true);
 }
    
}

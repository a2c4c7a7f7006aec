/*
 * Shows a Swing form for entering one currency record for a fixed company and inserts it into the
 * tvalute table over JDBC. main copies seven command-line arguments and the ini.xml settings into
 * static fields, opens the shared static connection con, and then builds the frame. The
 * constructor lays out seven labelled fields plus the OK, Clear and help buttons. OK runs the
 * ctrl_Unos_Ob checks in order, and only when all of them pass does it call ins_data, which looks
 * for an existing row with the same company and currency code before inserting and then clears the
 * form. Results and errors go to the poruka label, and the connection is closed when the window is
 * closing.
 */
package hr.obradex.mpvp.vp01p01;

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

public class Vp01p01_1 extends MyJFrame implements ActionListener {
private NumberFormat cijeli_brojevi ;
/**
 * Base name of the help PDF; the help button appends ".pdf" to it and puts it under helpDirectory.
 */
static public String w_prghelp            = "Vp01p01_1";
static public String helpDirectory        = "";
static public String databaseDirectory    = "";
static public String sNameOfPdf           = "";
static public String acrobatpath          = "";
static public String pdfDirectory         = "";
static public String dbDriver             = "";
static public String dbUrl                = "";
static public String dbUser               = "";
static public String dbPassword           = "";
/**
 * One connection is shared by every insert. main opens it before the frame exists and the window
 * listener closes it, and it stays null if loading the driver or connecting failed.
 */
static public Connection con;
/**
 * Session values copied from args[0] to args[6] in main. p_poduzece must parse as an int, because
 * the constructor and ins_data both pass it to Integer.parseInt.
 */
static public String p_poduzece           = "0";
static public String p_nivo               = "0";
static public String p_skladiste          = "0";
static public String p_trgovina           = "0";
static public String p_godina             = "0";
static public String p_status             = "0";
static public String p_operater           = "";
/**
 * Single status line for the form: red for validation and database errors, dark green after a
 * successful insert. It is reset to a blank space rather than an empty string, so the label keeps
 * its height.
 */
protected      JLabel poruka;
public String werrmsg                     = "";

/**
 * Input fields in screen order; validation and the insert read their getText values, not getValue.
 */
public JFormattedTextField w_poduzece;
public JFormattedTextField w_sifval;
public JFormattedTextField w_kratval;
public JFormattedTextField w_nazval;
public JFormattedTextField w_drzava;
public JFormattedTextField w_jedinica;
public JFormattedTextField w_pozdrav;

// Labels to identify the fields

public JLabel l_poduzece          = null;
public JLabel l_sifval           = null;
public JLabel l_kratval           = null;
public JLabel l_nazval           = null;
public JLabel l_drzava           = null;
public JLabel l_jedinica           = null;
public JLabel l_pozdrav           = null;

/*********************
 *    Constructor    *
 *********************/
public Vp01p01_1() throws ParseException 

/*********************/
{
    // Objects for formating
 	MaskFormatter mf_naziv  = null ;
	MaskFormatter mf_naziv100  = null ;
 	MaskFormatter al03      = null ;

    // Set the title for the frame.
    super.setTitle("Unos valuta");

    cijeli_brojevi = NumberFormat.getIntegerInstance();
    cijeli_brojevi.setGroupingUsed(false) ;

    //simple formating                
	mf_naziv       = new MaskFormatter("**************************************************");
	mf_naziv100    = new MaskFormatter("****************************************************************************************************");
    al03           = new MaskFormatter("***");
    // The pattern "###0" has no grouping separator, so 1234 shows as "1234" and stays readable by
    // Integer.parseInt in the checks and the insert.
    DecimalFormat sifra = new DecimalFormat("###0");

   // Define the fields   
    w_poduzece     = new JFormattedTextField(sifra);
    w_sifval      = new JFormattedTextField(sifra);
    w_kratval      = new JFormattedTextField(al03);
    w_nazval      = new JFormattedTextField(mf_naziv100);
    w_drzava      = new JFormattedTextField(mf_naziv100);
    w_jedinica      = new JFormattedTextField(sifra);
    w_pozdrav      = new JFormattedTextField(mf_naziv);

   // Set the fields

    w_poduzece.setValue(new Integer(0));  
    w_sifval.setValue(new Integer(0));   
    w_kratval.setValue(new String(""));
    w_nazval.setValue(new String(""));
    w_drzava.setValue(new String(""));
    w_jedinica.setValue(new Integer(0)); 
    w_pozdrav.setValue(new String(""));
   
   // Set the labels
   
   l_poduzece       = new JLabel(Fun.Convert("Poduze\u0107e")); 
   l_sifval         = new JLabel(Fun.Convert("\u0160ifra valute")); 
   l_kratval        = new JLabel(Fun.Convert("Kratki naziv")); 
   l_nazval         = new JLabel(Fun.Convert("Naziv valute ")); 
   l_drzava         = new JLabel(Fun.Convert("Dr\u017eava")); 
   l_jedinica       = new JLabel(Fun.Convert("Jedinica")); 
   l_pozdrav        = new JLabel(Fun.Convert("Pozdrav")); 
   
   // Connect labels to the fields.

   l_poduzece.setLabelFor(w_poduzece);
   l_sifval.setLabelFor(w_sifval);
   l_kratval.setLabelFor(w_kratval);
   l_nazval.setLabelFor(w_nazval);
   l_drzava.setLabelFor(w_drzava);
   l_jedinica.setLabelFor(w_jedinica);
   l_pozdrav.setLabelFor(w_pozdrav);
   
   // Tooltip text
   
   w_poduzece.setToolTipText(Fun.Convert("[ifra poduze}a"));  
   w_sifval.setToolTipText(Fun.Convert("[ifra valute"));
   w_kratval.setToolTipText(Fun.Convert("Kratki naziv valute"));
   w_nazval.setToolTipText(Fun.Convert("Naziv valute"));
   w_drzava.setToolTipText(Fun.Convert("Dr\u017eava valute"));
   w_jedinica.setToolTipText(Fun.Convert("Nominalna jedinica"));
   w_pozdrav.setToolTipText(Fun.Convert("Standardni pozdrav"));

   // Make initial settings for fields
   
   w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));
   w_poduzece.setEditable(false);
   w_poduzece.setColumns(3);
   w_sifval.setColumns(3);
   w_kratval.setColumns(3);
   w_nazval.setColumns(30);
   w_drzava.setColumns(30);
   w_jedinica.setColumns(3);
   w_pozdrav.setColumns(30);
   
   w_sifval.requestFocus();

   //Create an message. 

        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);

        poruka.setBorder(BorderFactory.createEmptyBorder(
                                                  0,    // top
                                                  0,  // left
                                                  0,    // bottom
                                                  0)); // right

       //Create a container so that we can add a title around
    	//the labels and fields.

        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        textControlsPane.setLayout(gridbag);

        // gridx, gridy
        // gridwidth, gridheight
        // weightx, weighty
        // anchor
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.weighty = 0.0;
        
        // Labele

        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_poduzece, c); 
        textControlsPane.add(l_poduzece);


        
        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_sifval, c); 
        textControlsPane.add(l_sifval);

        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_kratval, c); 
        textControlsPane.add(l_kratval);

        c.gridx = 0;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_nazval, c); 
        textControlsPane.add(l_nazval);

        c.gridx = 0;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_drzava, c); 
        textControlsPane.add(l_drzava);

        c.gridx = 0;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_jedinica, c); 
        textControlsPane.add(l_jedinica);

        c.gridx = 0;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_pozdrav, c); 
        textControlsPane.add(l_pozdrav);

        // Fields
        
        c.anchor = GridBagConstraints.WEST;
        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_poduzece, c); 
        textControlsPane.add(w_poduzece);
        
        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifval, c); 
        textControlsPane.add(w_sifval);

        c.gridx = 1;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_kratval, c); 
        textControlsPane.add(w_kratval);

        c.gridx = 1;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_nazval, c); 
        textControlsPane.add(w_nazval);

        c.gridx = 1;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_drzava, c); 
        textControlsPane.add(w_drzava);

        c.gridx = 1;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_jedinica, c); 
        textControlsPane.add(w_jedinica);

        c.gridx = 1;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_pozdrav, c); 
        textControlsPane.add(w_pozdrav);

        // Message
        
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 10;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);
        
        textControlsPane.setBorder(
        		BorderFactory.createCompoundBorder(
       			BorderFactory.createTitledBorder(""),
        		BorderFactory.createEmptyBorder(5,5,5,5)));

    // Containers

        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);
         
        // Buttons
        
        JPanel p = new JPanel();
        JButton wok     = new JButton("OK");
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp = new JButton(Fun.Convert("Pomo}"));
        // Keyboard mnemonics O, C and H trigger OK, Clear and help without the mouse.
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        whelp.setMnemonic(KeyEvent.VK_H);

      //Listen for clicks. 
        wok.addActionListener(new ActionListener() { 
            public void actionPerformed(ActionEvent e) {
            	
                poruka.setText(" ");

                // The checks run left to right and && stops at the first failure, so only that
                // field's message shows and only that field gets focus. For example, code 1000
                // with maxdigit 3 fails because 1000 >= 10^3. The greeting field is never checked
                // and may be left blank.
                if( ctrl_Unos_Ob(w_sifval,l_sifval,3)              
                		&&          ctrl_Unos_Ob(w_kratval,l_kratval)
                		&&          ctrl_Unos_Ob(w_nazval,l_nazval)
                		&&          ctrl_Unos_Ob(w_drzava,l_drzava)
                		&&          ctrl_Unos_Ob(w_jedinica,l_jedinica,4)
                 	  )
                { 
                	
                  ins_data();
                  // pomrefresh runs after ins_data whatever ins_data returned, including when the
                  // code already exists or the insert failed.
                  Vp01p01.pomrefresh() ;
             
                }// if
                
                
            }
        });
   	
        wcancel.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent e) {
        		// Clear empties the entry fields but keeps the company, since clear_data does not
        		// touch w_poduzece.
        		clear_data() ;
        	}
        });

        whelp.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent e) {
        		// The path is joined with '/', so if helpDirectory fell back to "N/A" the argument
        		// becomes "N/A/Vp01p01_1.pdf". Failures from Fun.run are only printed.
        		String[] ppp = {helpDirectory + "/" + w_prghelp+".pdf"};
        		try {
        			Fun.run(ppp);
        		}
        		catch(Exception ex){
        			ex.printStackTrace();
        		}
        	}
        });
        // The buttons are added before the X-axis BoxLayout is set. The layout is consulted only
        // when the panel is laid out, so this order still arranges them in a row.
        p.add(wok);p.add(wcancel);p.add(whelp);
        BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
        p.setLayout(leftBox1);
       
       // Container for leftPane and buttons.

        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(p);
        // Finalise

        setContentPane(contentPane);
} /*-------- CONSTRUKTOR */
    
	/**
	 * Satisfies ActionListener. Each button uses its own anonymous listener, so this body stays
	 * empty.
	 */
	public void actionPerformed(ActionEvent e) {
 } // actionPerformed
	
    /**
     * Resets every editable field to its starting value and returns focus to the currency code,
     * ready for the next entry. It always returns true.
     */
    private boolean clear_data()
    {
         w_sifval.setValue(new Integer(0));   
         w_kratval.setValue(new String(""));
         w_nazval.setValue(new String(""));
         w_drzava.setValue(new String(""));
         w_jedinica.setValue(new Integer(0)); 
         w_pozdrav.setValue(new String("")); 
         w_sifval.requestFocus();
     return true ;
    } // Clear data

    private boolean ctrl_Unos_Ob(JFormattedTextField polje,JLabel ime_polja)
    
    // Ispitaj da li je uneseno
{

     // Masked fields are padded with spaces, so after trimming an untouched field equals "" and
     // counts as missing. Focus moves there so the user can type straight away.
     if(polje.getText().trim().compareTo("") == 0 )
     {
     	poruka.setForeground(Color.red);
         poruka.setText("Unos obavezan \u2192 " +
                                       ime_polja.getText());
      	 polje.requestFocus();
         return false;

     } 
    return true;

  } // CTRL Obavezan Unos 

     /**
      * Requires a value, then parses it and rejects 0 and anything at or above 10^maxdigit.
      * Non-numeric text makes Integer.parseInt throw NumberFormatException, which this method does
      * not catch. A negative value passes the range test.
      */
     private boolean ctrl_Unos_Ob(JFormattedTextField polje,JLabel ime_polja,int maxdigit)

     // Ispitaj da li je uneseno,da nije  manje od 1, da je odreda~en broj digita(maxdigit)

 {
       int vrijednost = 0;
 
       if(polje.getText().trim().compareTo("") == 0 )
     {
       	poruka.setForeground(Color.red);
        poruka.setText("Unos obavezan \u2192 " +
                       ime_polja.getText());
       	polje.requestFocus();
        return false;
       } 
       vrijednost = Integer.parseInt(polje.getText().trim());
       if(   (vrijednost == 0)
        ||   (vrijednost >= Math.pow(10,maxdigit))
         )
     {
        // Only maxdigit 1 to 4 produce a message and return false. Any other maxdigit reaches the
        // empty default, and the method returns true even for an out-of-range value.
        switch (maxdigit) {
        case 1  : poruka.setForeground(Color.red);
                        poruka.setText(ime_polja.getText() +
                                       " \u2192 Dozvoljeni interval brojeva" +
		                       " \u2192 1 - 9");
		       polje.requestFocus();
                       return false;
        case 2 :         poruka.setForeground(Color.red);
                             poruka.setText(ime_polja.getText() + 
		                            " \u2192 Dozvoljeni interval brojeva" +
		                            " \u2192 1 - 99");
		       polje.requestFocus();
                        return false;
        case 3 :         poruka.setForeground(Color.red);
                             poruka.setText(ime_polja.getText() + 
		                            " \u2192 Dozvoljeni interval brojeva" +
		                            " \u2192 1 - 999");
		       polje.requestFocus();
                        return false;
        case 4 :         poruka.setForeground(Color.red);
                              poruka.setText(ime_polja.getText() + 
		                            " \u2192 Dozvoljeni interval brojeva" +
		                            " \u2192 1 - 9999");
		       polje.requestFocus();
                        return false;
       default :
       }
     }

     return true; 
  } // CTRL Obavezan Unos & boj digita

     private boolean ins_data() 

        {
             try {
                  
                    // Parameters bind by position to the column order of tvalute: company, code,
                    // short name, name, country, unit, greeting. A change to the table's columns
                    // must be mirrored here.
                    PreparedStatement stmt = con.prepareStatement("insert into tvalute values (?,?,?,?,?,?,?)");
              	    String sql = /*---------*/  "select *          " +  
                	             /*---------*/ "from tvalute   where poduzece = ?" +
                	             " and " +               
                	             /*---------*/ "       sifval   = ?";

               	    // Looks up the company and currency-code pair first, so an existing code
               	    // produces a message instead of a database error.
               	    PreparedStatement stmt_read = con.prepareStatement(sql);
               	    stmt_read.setInt(1,Integer.parseInt(p_poduzece.trim()));
               	    stmt_read.setInt(2,Integer.parseInt(w_sifval.getText().trim()));
               	    ResultSet rs = stmt_read.executeQuery();
               	    // A match means the pair already exists, so the insert is skipped and false is
               	    // returned with the form left as typed.
               	    if(rs.next()) {
                                   poruka.setForeground(Color.red);
             	                   poruka.setText(Fun.Convert("Valuta ve} postoji !"));
                                   stmt_read.close();
                                   rs.close();
                                   return false;
               	                 }

                  stmt.setInt(1,Integer.parseInt(p_poduzece));
                  stmt.setInt(2,Integer.parseInt(w_sifval.getText()));
                  // Text values are trimmed so the mask padding is not stored in the table.
                  stmt.setString(3,w_kratval.getText().trim());
                  stmt.setString(4,w_nazval.getText().trim());
                  stmt.setString(5,w_drzava.getText().trim());
                  stmt.setInt(6,Integer.parseInt(w_jedinica.getText()));
                  stmt.setString(7,w_pozdrav.getText().trim());
                  stmt.executeUpdate();                              
                
                  // After a successful insert the message turns dark green and the form is cleared
                  // for the next currency.
                  poruka.setForeground(Color.green.darker());
            	  poruka.setText("Podaci dodani");
                  stmt_read.close();rs.close();
                  clear_data()   ;
                  return true ;
             } // try
        
             catch( Exception sqle ) {
                // Any failure lands here, including a null con after connecting failed in main.
                // Its message is shown in poruka and the fields keep their contents.
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
                poruka.setForeground(Color.red);
                poruka.setText("Podaci nisu dodani: " + sqle.getMessage());
                return false ;
 	        } // catch
        } // ins_data

                  
   /**
    * Expects at least seven arguments in the order of the p_ fields; with fewer, the array
    * indexing throws before any window appears.
    */
   public static void main( String[] args ) throws ParseException
    {

      p_poduzece   = args[0];
      p_nivo       = args[1];
      p_skladiste  = args[2];
      p_trgovina   = args[3];
      p_godina     = args[4];
      p_status     = args[5];
      p_operater   = args[6];

      try{
          // A failed ini.xml load is only printed, and startup continues to the lookups below.
          IniXml.IniXml(); // instaliraj ini.xml-podatke
      }
      catch(Exception ep){
             ep.printStackTrace(); 
      }
      // DATA FROM INI.XML
      helpDirectory        = IniXml.opcije.get("helpDirectory","N/A");// opci direktorij pomoci
      databaseDirectory    = IniXml.opcije.get("databaseDirectory","N/A");// opci direktorij baze
      pdfDirectory         = IniXml.opcije.get("pdfDirectory","N/A");// opci direktorij pdf-ova
      acrobatpath          = IniXml.opcije.get("acrobatpath","N/A");// opci acrobat reader
      dbDriver             = IniXml.opcije.get("dbDriver","N/A");// db driver
      dbUrl                = IniXml.opcije.get("dbUrl","N/A");// db url
      dbUser               = IniXml.opcije.get("dbUser","N/A");// db user
      dbPassword           = IniXml.opcije.get("dbPassword","N/A");// db password

	  try{
	      String databaseDriverName=dbDriver;
		  // Loads the driver class named in ini.xml before asking DriverManager for a connection.
		  // A failure is printed and con stays null, so later inserts report an error in poruka
		  // rather than halting startup.
		  Class.forName(databaseDriverName).newInstance();
		  con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
      }
	  catch( Exception sqle ) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
 	  }

     //Create and set up the window.
    
    JFrame frame = new Vp01p01_1();
    frame.addWindowListener(new WindowAdapter() {
	    public void windowClosing(WindowEvent e) {
	      
	      try{
	          // Closes the shared connection as the window closes. If no connection was opened,
	          // the resulting NullPointerException is caught and printed.
	          con.close();
	       }
	       catch( Exception sqle ) {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
	       }
        }
    });

    //Display the window.
    frame.pack();
    Fun.center(frame);
    frame.setVisible(true);  
  } // MAIN
} // CLASS

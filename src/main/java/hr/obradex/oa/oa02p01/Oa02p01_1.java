/*
 * Provides a Swing form that adds one row to o_tamog: a group code, a name, a lifetime, annual and
 * monthly rates, and two account codes, all for the company passed on the command line. main reads
 * seven positional arguments into static fields, loads settings through IniXml and opens the
 * shared JDBC connection con. It must do this before building the frame, because the constructor
 * already queries tchk to decide whether accounts have 6 or 8 characters. Pressing OK runs
 * ctrl_all, which checks the code and name and validates both accounts against tkontpl. It then
 * calls ins_data inside a manual transaction, so a duplicate code or an insert error is rolled
 * back. The static connection, parameters and w_konto8 are the state shared by main, the
 * constructor and the button listeners.
 */
package hr.obradex.oa.oa02p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tkontpl_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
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

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * Handles one group per OK press; con and w_konto8 are static, so they must be set before
 * construction and are shared by every instance.
 */
public class Oa02p01_1 extends MyJFrame 
         implements ActionListener
 {
  private NumberFormat cijeli_brojevi;
  
  public static String w_prghelp = "Oa02p01_1";
  public static String helpDirectory = "";
  public static String databaseDirectory = "";
  public static String sNameOfPdf = "";
  public static String acrobatpath = "";
  public static String pdfDirectory = "";
  public static String dbDriver = "";
  public static String dbUrl = "";
  public static String dbUser = "";
  public static String dbPassword = "";
  /**
   * Opened in main before the frame exists; the constructor, ctrl_konto and ins_data all query
   * through it, and the window-closing handler closes it.
   */
  public static Connection con ;
  //Procedure parameters
  public static String p_poduzece = "0";
  /**
   * main overwrites these defaults from args[0] to args[6]; only the company and year feed the
   * SQL, each parsed as an int, e.g. "12" becomes 12.
   */
  public static String p_nivo     = "0";
  public static String p_skladiste = "0";
  public static String p_trgovina = "0";
  public static String p_godina   = "0";
  public static String p_status   = "0";
  public static String p_operater = "";
  /**
   * Status line under the fields; red text marks a rejected entry and dark green a successful
   * insert.
   */
  JLabel poruka;
  public String werrmsg = "";
  public JFormattedTextField w_sifgrup;
  public JFormattedTextField w_nazgrup;
  public JFormattedTextField w_vjektr;
  public JFormattedTextField w_gstopa;
  public JFormattedTextField w_mstopa;
  public JFormattedTextField w_konto;
  public JFormattedTextField w_kontop;
  /**
   * Account-length mode from tchk: 0, which is also kept when no tchk row exists, selects
   * 6-character accounts with "00" appended for lookup; any other value selects 8-character
   * accounts.
   */
  static   int w_konto8 = 0;
  /**
   * Receives nazkon of the last account that ctrl_konto found.
   */
  public  String w_konto_naziv = "";
  public  Tkontpl_Combo Ckontpl;
  public  Tkontpl_Combo Ckontplp;
  
  public  Oa02p01_1() 
     throws ParseException
  {
    //Constructor
    super.setTitle("Unos amortizacionih grupa");
    // Must run before the masks below are built, since it sets w_konto8, which chooses the account
    // mask length; con must already be open.
    read_chk_konto();
    this.setSize(550,470);	
    Fun.center(this);

    //Formated Text Fields
 
    cijeli_brojevi = NumberFormat.getIntegerInstance();
    cijeli_brojevi.setGroupingUsed(false);
    
    // The code shows up to six digits and the rates three decimals, e.g. 2.5 appears as 2.500; a
    // '*' mask position accepts any character, so the name allows 40 characters.
    DecimalFormat f_sifgrup = new DecimalFormat("#####0");
    MaskFormatter f_nazgrup = new MaskFormatter("****************************************");
    DecimalFormat f_vjektr = new DecimalFormat("##0");
    DecimalFormat f_gstopa = new DecimalFormat("##0.000");
    MaskFormatter f_konto = new MaskFormatter("********");
    // In the default mode the debit account mask takes exactly six characters instead of eight.
    if (w_konto8==0) f_konto = new MaskFormatter("******");
    MaskFormatter f_kontop = new MaskFormatter("****************************************");

   
    w_sifgrup=new JFormattedTextField(f_sifgrup);
    w_nazgrup=new JFormattedTextField(f_nazgrup);
    w_vjektr=new JFormattedTextField(f_vjektr);
    w_gstopa=new JFormattedTextField(f_gstopa);
    w_mstopa=new JFormattedTextField(f_gstopa);
    w_konto=new JFormattedTextField(f_konto);
    // w_kontop deliberately uses the mask of f_konto rather than f_kontop, so both account fields
    // accept the same length that ctrl_konto checks.
    w_kontop=new JFormattedTextField(new MaskFormatter(f_konto.getMask()));
 
    // Initial values give each formatted field a type to commit into; clear_data restores the same
    // values.
    w_sifgrup.setValue(new Integer(0));
    w_nazgrup.setValue(new String(""));
    w_vjektr.setValue(new Integer(0));
    w_gstopa.setValue(new Double(0)); 
    w_mstopa.setValue(new Double(0)); 
    w_konto.setValue(new String(""));
    w_kontop.setValue(new String(""));
 

     // Each combo gets its account field, the company, the year and "2", the same oznaka value
     // that ctrl_konto filters tkontpl on.
     Ckontpl = new Tkontpl_Combo (w_konto,p_poduzece,p_godina,"2");
     Ckontplp = new Tkontpl_Combo (w_kontop,p_poduzece,p_godina,"2");
    //Labels

    JLabel l_sifgrup = new JLabel(Fun.Convert("Šifra "));
    JLabel l_nazgrup = new JLabel(Fun.Convert("Naziv "));
    JLabel l_vjektr = new JLabel(Fun.Convert("Vjek trajanja"));
    JLabel l_gstopa = new JLabel(Fun.Convert("Godišnja stopa"));
    JLabel l_mstopa = new JLabel(Fun.Convert("Mjesečna stopa"));
    JLabel l_konto = new JLabel(Fun.Convert("Konto dugovni"));
    JLabel l_kontop = new JLabel(Fun.Convert("Konto potražni"));

    //Link labels to their fields
    
    l_sifgrup.setLabelFor(w_sifgrup);
    l_nazgrup.setLabelFor(w_nazgrup);
    l_vjektr.setLabelFor(w_vjektr);
    l_gstopa.setLabelFor(w_gstopa);
    l_mstopa.setLabelFor(w_mstopa);
    l_konto.setLabelFor(w_konto);
    l_kontop.setLabelFor(w_kontop);

    //Set Tooltip texts for text fields

    w_sifgrup.setToolTipText(Fun.Convert("Šifra grupe"));
    w_nazgrup.setToolTipText(Fun.Convert("Naziv grupe"));
    w_vjektr.setToolTipText(Fun.Convert("Vjek trajanja"));
    w_gstopa.setToolTipText(Fun.Convert("Godišnja stopa"));
    w_mstopa.setToolTipText(Fun.Convert("Mjesečna stopa"));
    w_konto.setToolTipText(Fun.Convert("Dugovni konto"));
    w_kontop.setToolTipText(Fun.Convert("Potražni konto"));

    // Column

    w_sifgrup.setColumns(4);
    w_nazgrup.setColumns(20);
    w_vjektr.setColumns(2);
    w_gstopa.setColumns(4);
    w_mstopa.setColumns(4);
    w_konto.setColumns(5);
    w_kontop.setColumns(5);
    
    w_sifgrup.requestFocus();
 
    //Label za poruke

    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.green.darker());
    JPanel  textControlsPane = new JPanel();

    //Buttons
    JButton  wok = new JButton("OK");
    JButton  wcancel = new JButton(Fun.Convert("Clear"));
    JButton  whelp = new JButton(Fun.Convert("Pomo}"));
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    whelp.setMnemonic(KeyEvent.VK_H);
    // Validation runs first; the insert then runs with auto-commit off, so the duplicate check and
    // the insert are committed or rolled back together.
    wok.addActionListener (new ActionListener() {
       public void actionPerformed(ActionEvent e) { 
        poruka.setText(" ");
        	if (ctrl_all ()) {
        	//Transakcija
     			   try {
     	    		con.setAutoCommit(false);
     	    		// A false result from a duplicate code or a caught SQL error becomes an
     	    		// exception, so the catch below rolls back and shows its message in an error
     	    		// dialog.
     	    		if( !ins_data()) {
     	    			throw  new Exception(" Greska kod dodavanja !!");}
     	    		else {con.commit();}
     			   }
     			   catch (Exception sqle) {
     				  try { con.rollback(); con.setAutoCommit(true);
     				  System.out.println("rollback");
     				 Fun.ErrDialog(null,sqle.getLocalizedMessage());
     				  } catch(Exception e1 ){};
     			   }
     			   // Restores auto-commit on both paths; the rollback branch already tries this,
     			   // so here it mainly covers the commit path.
     			   try { con.setAutoCommit(true); } catch(Exception e1 ){};
        // Runs after every OK that passes validation, whether the insert was committed or rolled
        // back.
        Oa02p01.pomrefresh();
        		}
        }
     });

    wcancel.addActionListener (new ActionListener() {
       public void actionPerformed(ActionEvent e) { 
            clear_data();
        }
     });
    whelp.addActionListener (
          new ActionListener() 
          {
           public void actionPerformed(ActionEvent event) 
               {
            // The help file is helpDirectory plus the program name, e.g. a helpDirectory of /help
            // gives /help/Oa02p01_1.pdf.
            String[] ppp={helpDirectory + "/" + w_prghelp + ".pdf"};
        	try { Fun.run(ppp);}
           catch (Exception e ) {e.printStackTrace();} 
               }
          }
           );
    
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590, 20));
          // Constraints name components by the keys passed to add below, so renaming one needs
          // both places changed. Labels sit 20 pixels from the left edge and every field aligns
          // with w_sifgrup, with rows 20 pixels apart. OK ends 20 pixels left of centre, with
          // Clear and Help following it 4 pixels apart.
          String[] constraints = {
            "l_sifgrup.top=form.top+30"  ,  "l_sifgrup.left=form.left+20",
            "w_sifgrup.top=l_sifgrup.top"  ,  "w_sifgrup.left=l_sifgrup.right+90",
            "l_nazgrup.top=l_sifgrup.bottom+20"  ,  "l_nazgrup.left=form.left+20",
            "w_nazgrup.top=l_nazgrup.top"  ,  "w_nazgrup.left=w_sifgrup.left",
            "l_vjektr.top=l_nazgrup.bottom+20"  ,  "l_vjektr.left=form.left+20",
            "w_vjektr.top=l_vjektr.top"  ,  "w_vjektr.left=w_sifgrup.left",
            "l_gstopa.top=l_vjektr.bottom+20"  ,  "l_gstopa.left=form.left+20",
            "w_gstopa.top=l_gstopa.top"  ,  "w_gstopa.left=w_sifgrup.left",
            "l_mstopa.top=l_gstopa.bottom+20"  ,  "l_mstopa.left=form.left+20",
            "w_mstopa.top=l_mstopa.top"  ,  "w_mstopa.left=w_sifgrup.left",
            "l_konto.top=l_mstopa.bottom+20"  ,  "l_konto.left=form.left+20",
            "w_konto.top=l_konto.top"  ,  "w_konto.left=w_sifgrup.left",
            "Ckontpl.top=l_konto.top"  ,  "Ckontpl.left=w_konto.right+10" , "Ckontpl.right=Ckontpl.left+300",
            "l_kontop.top=l_konto.bottom+20"  ,  "l_kontop.left=form.left+20",
            "w_kontop.top=l_kontop.top"  ,  "w_kontop.left=w_sifgrup.left",
            "Ckontplp.top=l_kontop.top"  ,  "Ckontplp.left=w_kontop.right+10" , "Ckontplp.right=Ckontplp.left+300",
            "por.bottom=wcancel.top-4"  ,  "por.hcenter=form.hcenter",
            "wok.bottom=form.bottom-8"  ,  "wok.right=form.hcenter-20",
            "wcancel.bottom=wok.bottom"  ,  "wcancel.top=wok.top",
            "wcancel.left=wok.right+4"  ,
            "whelp.bottom=wcancel.bottom"  ,  "whelp.top=wcancel.top",
            "whelp.left=wcancel.right+4"  ,
    };
          XmFormLayout mfm = new XmFormLayout(constraints);
          mfm.setDebug(false);
          textControlsPane.setLayout(mfm);
          textControlsPane.setPreferredSize(new Dimension (300,300));
          textControlsPane.add("l_sifgrup",l_sifgrup);
          textControlsPane.add("w_sifgrup",w_sifgrup);
          textControlsPane.add("l_nazgrup",l_nazgrup);
          textControlsPane.add("w_nazgrup",w_nazgrup);
          textControlsPane.add("l_vjektr",l_vjektr);
          textControlsPane.add("w_vjektr",w_vjektr);
          textControlsPane.add("l_gstopa",l_gstopa);
          textControlsPane.add("w_gstopa",w_gstopa);
          textControlsPane.add("l_mstopa",l_mstopa);
          textControlsPane.add("w_mstopa",w_mstopa);
          textControlsPane.add("l_konto",l_konto);
          textControlsPane.add("w_konto",w_konto);
          textControlsPane.add("Ckontpl", Ckontpl);
          
          textControlsPane.add("l_kontop",l_kontop);
          textControlsPane.add("w_kontop",w_kontop);
          textControlsPane.add("Ckontplp", Ckontplp);

          // por sits 4 pixels above the buttons, centred horizontally.
          textControlsPane.add("por",por);
          textControlsPane.add("wcancel",wcancel);
          textControlsPane.add("whelp",whelp);
          textControlsPane.add("wok",wok);
          setContentPane(textControlsPane);
   }
  /**
   * Required by ActionListener; the buttons carry their own anonymous listeners, so nothing
   * reaches this method.
   */
  public void actionPerformed(ActionEvent e) {

  }
  /**
   * Used by Clear and after a successful insert; it returns focus to the code field and always
   * returns true.
   */
  private boolean clear_data() {
    w_sifgrup.setValue(new Integer(0));
    w_nazgrup.setValue(new String(""));
    w_vjektr.setValue(new Integer(0));
    w_gstopa.setValue(new Double(0)); 
    w_mstopa.setValue(new Double(0)); 
    w_konto.setValue(new String(""));
    w_kontop.setValue(new String(""));
    w_sifgrup.requestFocus();
  	return true;}
  
  /**
   * Checks run in order: a non-zero code, a non-blank name, then the debit account and the credit
   * account. The first failure focuses its field and stops, so only one message shows at a time.
   */
  private boolean ctrl_all () {
  	if (Integer.parseInt (w_sifgrup.getText().trim()) == 0) {
   	  w_sifgrup.requestFocus();
      poruka.setText(Fun.Convert("Unos šifre grupe je obavezan ! "));
   	 return false;}
    	if (w_nazgrup.getText().trim().length() == 0) {
    	 	  w_nazgrup.requestFocus();
    	      poruka.setText(Fun.Convert("Unos naziva grupe je obavezan ! "));
    	 	 return false;}
    if( ! ctrl_konto (w_konto) ) return false;
    if( ! ctrl_konto (w_kontop) ) return false;
 	return true;}
  
   /**
    * Accepts an account only if its trimmed text has exactly the mode's length and tkontpl holds a
    * row with oznaka 2 for the company, year and account. The parameter shadows the w_konto field,
    * so it checks whichever field is passed.
    */
   private boolean ctrl_konto (JFormattedTextField w_konto) {
    	System.out.println("ctrl-konto-" + w_konto.getText());
   	int lenght_konto = 8;
   	String w_sufiks = "";
   	if (w_konto8 == 0) 
    	  	{ lenght_konto = 6;
    	  	  w_sufiks = "00";}
    	  	
    	System.out.println("kontooooooo-"+w_konto.getText().trim().length() + "-" +lenght_konto);
    	   // Mask placeholders are spaces, so trimming counts typed characters: in 6-character
    	   // mode, "1201" followed by two blanks trims to length 4 and is rejected.
    	   if ( w_konto.getText().trim().length() != lenght_konto)
    	         	 {w_konto.requestFocus();
    	         	 poruka.setForeground(Color.red);
    	         	 poruka.setText(Fun.Convert("Konto ima "+lenght_konto + " mjesta."));
    	         	   return false;}
    	   	
      try {
       	String  sql = "select * from tkontpl where "+
    		  "       poduzece = ? " +
    		  " and  godina   = ? " +
    		  " and  konto    = ? " +
    		  " and  oznaka   =  2 ";
        System.out.println(sql);	
     	PreparedStatement stmt_read = con.prepareStatement(sql);
     	stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
     	stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
     	// In 6-character mode the key gets "00" appended, e.g. 120100 is looked up as 12010000,
     	// which matches how ins_data pads accounts to eight characters.
     	stmt_read.setString(3, w_konto.getText() + w_sufiks);
        ResultSet rs = stmt_read.executeQuery();
         if (rs.next())
         { }
                else { 
                	// A missing account shows a red message and moves focus to the field being
                	// checked.
                	w_konto_naziv="";
            		poruka.setForeground(Color.red);
        			poruka.setText(Fun.Convert("Konto ne postoji !! "));
        			 w_konto.requestFocus();
        			stmt_read.close(); 
        			}
         w_konto_naziv=rs.getString("nazkon");
         System.out.println("Konto-oj-");
        stmt_read.close(); 
        return true ;
           }
         catch (Exception sqle) {
           // Any exception, including SQL errors and non-numeric company or year values, makes the
           // check return false.
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
           return false;
         }
    }
   /**
    * Reads the first tchk row for the company and program 'Gk01p01', ordered by columns 1, 2 and
    * 3, and takes its fifth column as w_konto8. With no row, or on any error, w_konto8 keeps its
    * value and the method still returns true.
    */
   private boolean read_chk_konto()
   { 
      try {
       	String  sql = "select * from tchk where  poduzece     = ? " + 
        		" and program  = 'Gk01p01' " + 
       			" order by 1,2,3 ";
     	PreparedStatement stmt_read = con.prepareStatement(sql);
     	stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
        ResultSet rs = stmt_read.executeQuery();
         if (rs.next())
         { w_konto8 = Integer.parseInt(rs.getString(5));              } 
                 	
                		rs.close();
                		stmt_read.close(); 
        return true;
           }
         catch (Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
           return true;
         }

   }
   /**
    * Refuses the insert with a red message when o_tamog already has a row with the same company
    * and code. Otherwise it inserts the group with the current date in datstop, reports success
    * and clears the form. It returns false on a duplicate or any exception, and the OK handler
    * turns that into a rollback.
    */
   private boolean ins_data() {
  	    //Insert the group unless its code already exists
   		 try {
   			PreparedStatement stmt = con.prepareStatement
           ("insert into o_tamog" +
            " ( poduzece , sifgrup  , nazgrup  , konto  , vjektr   , gstopa   , mstopa  ,  datstop ,  kontop  ) " +
            " values (?,?,?,?,?,?,?,CURRENT_DATE,?)");
   		   String sql = "select * from o_tamog where "+
   		  	      "      poduzece = ? " +
   		  	      " and  sifgrup   = ? ";
   	 		 PreparedStatement stmt_read = con.prepareStatement(sql);
   	 		 stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
   	 		 stmt_read.setInt(2, Integer.parseInt(w_sifgrup.getText().trim()));
               ResultSet rs = stmt_read.executeQuery();
               if (rs.next()) {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Šifra ve} postoji !! "));
                    stmt_read.close();
                    return  false;
               }
	  			 stmt.setInt(1,Integer.parseInt(p_poduzece));
	  			 stmt.setInt(2,Integer.parseInt(w_sifgrup.getText().trim()));
	  			 stmt.setString(3,w_nazgrup.getText().trim());
	  			 // Accounts are right-padded with zeros and cut to eight characters, e.g. "120100"
	  			 // becomes "12010000", while an eight-character account stays unchanged.
	  			 stmt.setString(4,(w_konto.getText().trim()+"00000000").substring(0,8));
	  			 stmt.setInt(5,Integer.parseInt(w_vjektr.getText().trim()));
	  			// Both rates come from the fields' displayed text rather than their committed
	  			// values.
	  			stmt.setDouble(6,MyDouble.parseDouble(w_gstopa.getText().trim()));
	  			stmt.setDouble(7,MyDouble.parseDouble(w_mstopa.getText().trim()));
	  			 stmt.setString(8,(w_kontop.getText().trim()+"00000000").substring(0,8));
	  			 stmt.executeUpdate();
	  			 stmt.close();
	  			 poruka.setForeground(Color.green.darker());
                 poruka.setText("Podaci dodani");
                 stmt_read.close();
                 clear_data();
   		 		}
   		 	catch  (Exception sqle)
   		  {
   			sqle.printStackTrace();
   			System.out.println(sqle.getMessage());
   			return false;
   		  }
   		  return true;

   	}

/**
 * Expects at least seven arguments in this order: company, level, warehouse, shop, year, status
 * and operator. With fewer, an ArrayIndexOutOfBoundsException is thrown before any window appears.
 */
public static void main(String[] args) throws ParseException {

	p_poduzece  = args[0]  ;
	p_nivo      = args[1]  ;
	p_skladiste = args[2]  ;
	p_trgovina  = args[3]  ;
	p_godina    = args[4]  ;
	p_status    = args[5]  ;
	p_operater  = args[6]  ;
	
	try {IniXml.IniXml(); 
	} 
	catch (Exception ep) {
		ep.printStackTrace();}
  // Any setting missing from the loaded options falls back to "N/A".
  helpDirectory  =   IniXml.opcije.get("helpDirectory","N/A");
  databaseDirectory  =   IniXml.opcije.get("databaseDirectory","N/A");
  pdfDirectory     =   IniXml.opcije.get("pdfDirectory","N/A");
  acrobatpath     =   IniXml.opcije.get("acrobatpath","N/A");
  dbDriver    =  IniXml.opcije.get("dbDriver","N/A");
  dbUrl      =   IniXml.opcije.get("dbUrl","N/A");
  dbUser     =  IniXml.opcije.get("dbUser","N/A");
  dbPassword  = IniXml.opcije.get("dbPassword","N/A");
  
    try {
    	String databaseDriverName = dbDriver;
    	// Loads the JDBC driver class by name before connecting; failures are only printed, and
    	// the frame is built anyway.
    	Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
        }  
        catch  (Exception sqle)  {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
          }
   
    // Built only after the connection attempt, since the constructor queries tchk through con.
    JFrame frame = new  Oa02p01_1();
    // Closing the window closes the shared connection.
    frame.addWindowListener (new WindowAdapter()
       {public void windowClosing (WindowEvent e )
         {try { con.close();   }
      catch (Exception sqle) { sqle.printStackTrace();
        System.out.println(sqle.getMessage());
          }
                    }
       });
         
    frame.setVisible(true);

   }
}

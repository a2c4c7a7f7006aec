/*
 * Provides a Swing form for entering one street record (street code, street name, settlement code)
 * and inserting it into the tulican table. The constructor reads settings through IniXml, opens a
 * JDBC connection kept in con, builds the fields and buttons, and places them with XmFormLayout
 * using named constraints. OK first runs ctrl_flds, then ins_data inside a manual transaction.
 * ins_data refuses a street code that already exists before it inserts. Closing the window,
 * whether by the close box or by Izlaz, calls the parent's pomrefresh and closes con.
 */
package hr.obradex.fu.fu11p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tnaselje_Combo;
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
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

/**
 * Each instance owns its own JDBC connection and keeps a reference to the parent frame, so that
 * the parent can be refreshed after a commit and when the window closes.
 */
public class Fu11p01_1 extends MyJFrame
{
	/**
	 * Combined with helpDirectory to form the help path, for example helpDirectory +
	 * "/Fu11p01_1.pdf".
	 */
	public String w_prghelp="Fu11p01_1";
	/**
	 * These settings are filled in the constructor from IniXml.opcije, and each one falls back to
	 * "N/A" when its key is missing.
	 */
	public  String helpDirectory=""  ;
	public  String databaseDirectory=""  ;
	public  String sNameOfPdf=""  ;
	public  String acrobatpath="";
	public  String pdfDirectory="";
	public  String dbDriver    = ""  ;
	public  String dbUrl       = ""  ;
	public  String dbUser      = ""  ;
	public  String dbPassword ="";
	public 	Connection con;
	public  int       wbrojac =0                ;
	public  String p_poduzece="0";
	public  String p_nivo="0";
	public  String p_skladiste="0";
	public  String p_trgovina="0";
	public  String p_godina="0";
	public  String p_status="0";
	public  String p_operater ="";
	public  String p_sifra="";
    /**
     * Shows status text under the fields: green for success, red for a duplicate code. Only
     * ins_data sets the colour back to green, so a validation message shown right after a
     * duplicate is still red.
     */
    JLabel poruka ;
	Fu11p01     parent;
	Fu11p01_1     frame;
	String werrmsg="";
	JFormattedTextField w_sifuli;
	JFormattedTextField w_nazuli;
	JFormattedTextField w_sifnas;
	JFormattedTextField w_naznas;
	JFormattedTextField w_naselje;
	Tnaselje_Combo Csifnas;

   public Fu11p01_1(String[] args,Fu11p01 prnt){
	 
       super.setTitle("Unos ulica");
       frame = this;

       parent = prnt;
       // The values are read by position, so args must have at least eight entries or an
       // ArrayIndexOutOfBoundsException is thrown here.
       p_poduzece =args[ 0] ;
       p_nivo =     args[ 1] ;
       p_skladiste= args[ 2] ;
       p_trgovina=  args[ 3] ;
       p_godina =   args[ 4] ;
       p_status =   args[ 5] ;
       p_operater  =args[ 6] ;
       p_sifra=     args[ 7] ;
       
       try {
       // A failure here is only printed, and the settings are still read below.
       IniXml.IniXml();
       }
       catch (Exception ep) {
    	   ep.printStackTrace();}
       
   helpDirectory  =IniXml.opcije.get("helpDirectory", "N/A" );
   databaseDirectory  =IniXml.opcije.get("databaseDirectory", "N/A" );
   pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
   acrobatpath =IniXml.opcije.get("acrobatpath", "N/A" );
   dbDriver    =IniXml.opcije.get("dbDriver", "N/A" );
              dbUrl   =IniXml.opcije.get("dbUrl"   , "N/A");
              dbUser  =IniXml.opcije.get("dbUser", "N/A" );
              dbPassword =IniXml.opcije.get("dbPassword", "N/A" );
	   
              // A failed driver load or connection prints the error and shows it in a dialog, leaving
              // con null, so the first OK press that passes validation throws inside the listener.
              try {
                  
                  String databaseDriverName = dbDriver;
                  // Loading the class by name lets the driver register itself before DriverManager
                  // looks for a driver that matches dbUrl.
                  Class.forName(databaseDriverName).newInstance();
                  con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

              } catch (Exception sqle) {
                  sqle.printStackTrace();
                  System.out.println(sqle.getMessage());
                  Fun.ErrDialog(null, sqle.toString());
              }
              
     // refresh the parent list and close this window's connection when it closes
     addWindowListener(new WindowAdapter() {
         // Any exception from the parent refresh or the close is swallowed so that closing the
         // window never fails.
         public void windowClosing(WindowEvent e) {
             try {
              parent.pomrefresh(); 
              } catch (Exception e1) { 
         	  }
             try {
              con.close(); 
              } catch (Exception e1) { 
         	  }
         }
     });          
       
     setSize(550,200);
     Fun.center (this);
     // The "##0" pattern shows integers without grouping, so a code of 1234 is displayed as
     // "1234".
     DecimalFormat f_sifra = new DecimalFormat("##0");
     DecimalFormat fn5 = new DecimalFormat("####0");   
    
     // Each of the 30 asterisks accepts any character, which limits the name to 30 positions.
     // Unfilled positions hold placeholder spaces, which is why the name is trimmed everywhere it
     // is read.
     MaskFormatter f_naziv = null ;
 try {
	  f_naziv  = new MaskFormatter("******************************");
 } catch (ParseException e1) { }
 
      w_sifuli = new JFormattedTextField(f_sifra);
      w_nazuli = new JFormattedTextField(f_naziv );
      w_sifnas =  new JFormattedTextField(fn5);
      // The combo is built with the settlement-code field, a width of 15 and the company parameter
      // p_poduzece.
      Csifnas = new Tnaselje_Combo(w_sifnas,15,p_poduzece); 
        
     // Both codes start at 0, and ctrl_flds rejects 0, so the user must change them before OK is
     // accepted.
     w_sifuli.setValue(new Integer("0"));   
     w_nazuli.setValue(new String());
     w_sifnas.setValue(new Integer("0"));
    
     JLabel l_sifuli = new JLabel(Fun.Convert("[ifra ulice"));
     JLabel l_nazuli = new JLabel(Fun.Convert("Naziv ulice"));
     JLabel l_sifnas = new JLabel(Fun.Convert("[ifra naselja"));
     
     l_sifuli.setLabelFor(w_sifuli);
     l_nazuli.setLabelFor(w_nazuli);
     l_sifnas.setLabelFor(w_sifnas);
     w_sifuli.setToolTipText(Fun.Convert("\u0160ifra naselja"));
     w_nazuli.setToolTipText(Fun.Convert("Naziv naselja"));
     w_sifuli.setColumns(3);
     w_nazuli.setColumns(35);
     w_sifnas.setColumns(3);
     w_sifuli.requestFocusInWindow();

    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.green.darker());
    
            JPanel textControlsPane = new JPanel();
    JButton wok = new JButton("OK")       ;      
    JButton wcancel = new JButton(Fun.Convert("Clear")); 
    JButton wizlaz = new JButton(Fun.Convert("Izlaz")); 
    JButton whelp = new JButton(Fun.Convert("Pomo}"));


    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    whelp.setMnemonic(KeyEvent.VK_H);
    
       // Validation runs first; the insert is committed only if ins_data returns true, and
       // auto-commit is restored on both paths.
       wok.addActionListener(new ActionListener (){
      public void actionPerformed(ActionEvent e) {
    	  poruka.setText(" ");
    	 if (ctrl_flds()) {
    		 try {
    			 // Auto-commit is turned off first so that the duplicate check and the insert in
    			 // ins_data run in the same transaction.
    			 con.setAutoCommit(false);
    			 // ins_data catches its own exceptions and returns false; in that case, or for a
    			 // rejected duplicate, the transaction is rolled back and the parent is not refreshed.
    			 if (ins_data()) {
    				 con.commit();
    				 parent.pomrefresh();
    			 }
    			 else con.rollback();
    		 }
    		 catch (Exception sqle) {
    			 try {
    				 con.rollback();
    				 con.setAutoCommit(true);
    				 System.out.println("rollback");

    				 Fun.ErrDialog(null, sqle.getLocalizedMessage());
    			 }
    			 catch (Exception e1){}
    		 }
    		 try {
    		 con.setAutoCommit(true);}
    		 catch (Exception e1){}
           }	 }});

    wcancel.addActionListener(new ActionListener (){
        public void actionPerformed(ActionEvent e) {
       	   clear_data();
        }});
    
    wizlaz.addActionListener(new ActionListener (){
        public void actionPerformed(ActionEvent e) {
         
        	   // Hiding the frame and then dispatching WINDOW_CLOSING makes Izlaz go through the
        	   // same window listener as the close box, so the parent refresh and con.close() run
        	   // for both.
        	   SwingUtilities.invokeLater(new Runnable() {
       	         public void run() {
       	        	 frame.setVisible(false);
       	        	 frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
       	        	 }
       	     }); 
           }});

    whelp.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent A){
          // The PDF path is passed to Fun.run as a single-element array, and any failure is only
          // printed.
          final String ppp[] = {helpDirectory+"/"+w_prghelp+".pdf"};
          try {
     		 Fun.run(ppp);
          }
     	 catch (Exception e){e.printStackTrace();
          }    	       	   
        }});

       	// A one-cell GridLayout lets the message label fill a fixed 590x20 strip.
       	JPanel por = new JPanel();
	    por.setLayout(new GridLayout());
	    por.add(poruka);
	    por.setPreferredSize(new Dimension(590,20));
	  
// Each constraint attaches an edge or a centre of a named component to the form or to another
// component, and each name must match a key used in the add calls below. In the button row,
// wcancel's right edge sits 2 px left of the form's centre, wok sits 4 px to its left, wizlaz and
// whelp follow to the right, and all of them share wok's top and bottom.
String[] constraints= {"l_sifuli.top=form.top+20",
	          "l_sifuli.left=form.left+20",
	          "w_sifuli.vcenter=l_sifuli.vcenter",
	          "w_sifuli.left=l_sifuli.right+20",
	          "l_nazuli.top=l_sifuli.bottom+12",
	          "l_nazuli.left=l_sifuli.left",
	          "w_nazuli.vcenter=l_nazuli.vcenter",
	          "w_nazuli.left=w_sifuli.left",
	          "l_sifnas.left=l_nazuli.left",
	          "l_sifnas.top=l_nazuli.bottom+12",
	          "w_sifnas.left=w_nazuli.left",
	          "w_sifnas.vcenter=l_sifnas.vcenter",
	          "Csifnas.left=w_sifuli.right+10",
	          "Csifnas.vcenter=l_sifnas.vcenter",
	          "por.bottom=wcancel.top-4",
	          "por.hcenter=form.hcenter",
	          "wok.bottom=form.bottom-8",
	          "wok.right=wcancel.left-4",
	          "wcancel.bottom=wok.bottom",
	          "wcancel.top=wok.top",
	          "wcancel.right=form.hcenter-2",
	          "wizlaz.bottom=wok.bottom",
	          "wizlaz.top=wok.top",
	          "wizlaz.left=wcancel.right+4",
	          "whelp.bottom=wok.bottom",
	          "whelp.top=wok.top",
	          "whelp.left=wizlaz.right+4"
	};

	 
	 XmFormLayout mfm = new XmFormLayout(constraints);
     mfm.setDebug(false);
     
     textControlsPane.setLayout(mfm);
     textControlsPane.setPreferredSize(new Dimension(300, 300));
 
     textControlsPane.add("l_sifuli",l_sifuli);
     textControlsPane.add("w_sifuli",w_sifuli);
     textControlsPane.add("l_nazuli",l_nazuli);
     textControlsPane.add("w_nazuli",w_nazuli);
     textControlsPane.add("l_sifnas",l_sifnas);
     textControlsPane.add("w_sifnas",w_sifnas);
     textControlsPane.add("Csifnas",Csifnas);
     textControlsPane.add("por",por);
     textControlsPane.add("wcancel",wcancel);
     textControlsPane.add("wizlaz",wizlaz);
     textControlsPane.add("whelp",whelp);
     textControlsPane.add("wok",wok);
     
	  setContentPane(textControlsPane);
	
	
    }
   
   /**
    * Clears only the street code and street name; the settlement code keeps its value, so several
    * streets of one settlement can be entered in a row.
    */
   private boolean clear_data() {
  
	   w_sifuli.setValue(new Integer("0"));   
	     w_nazuli.setValue(new String());
	     w_sifuli.requestFocusInWindow();
	     return true;
   }

   /**
    * Checks the fields in screen order and stops at the first failure: it focuses the failing
    * field, writes the message to poruka and returns false.
    */
   private boolean ctrl_flds() {
   if (w_sifuli.getText().trim().length()==0 ) {
	   w_sifuli.requestFocus();
	   poruka.setText(Fun.Convert("Unos šifre je obavezan ! ")); 
	   return false;
   }
   // The untrimmed text is compared exactly, so only the text "0", which is how the formatter
   // shows a zero value, is rejected here.
   if (w_sifuli.getText().compareTo("0")==0) {
	   w_sifuli.requestFocus();
	   poruka.setText(Fun.Convert("Šifra ne smije biti 0")); 
	   return false;
   }
   
   if (w_nazuli.getText().trim().length()==0 ) {
	   w_nazuli.requestFocus();
	   poruka.setText(Fun.Convert("Unos naziva je obavezan ! ")); 
	   return false;
   }
   
   
   if (w_sifnas.getText().trim().length()==0 ) {
	   w_sifnas.requestFocus();
	   poruka.setText(Fun.Convert("Unos šifre je obavezan ! ")); 
	   return false;
   }
   if (w_sifnas.getText().compareTo("0")==0) {
	   w_sifnas.requestFocus();
	   poruka.setText(Fun.Convert("Šifra ne smije biti 0")); 
	   return false;
   }

   return true;
   }
   

   /**
    * Returns true only after a successful insert. A row that already has the same sifra_ulice
    * gives a red message and false, and any exception, including a NumberFormatException from a
    * non-numeric field, is shown in a dialog and also gives false.
    */
   private boolean ins_data() {
     try {
    	 PreparedStatement stmt = con.prepareStatement("insert into tulican (sifra_ulice, naziv_ulice, sifra_naselja) values (?,?,?)") ; 
         
    	 String sql= "select * from tulican " +
                 " where sifra_ulice = ?";              
         PreparedStatement stmt_read   = con.prepareStatement(sql);
         stmt_read.setInt(1, Integer.parseInt(w_sifuli.getText().trim()));
       ResultSet     rs = stmt_read.executeQuery();
       // Resets the colour in case an earlier duplicate left it red.
       poruka.setForeground(Color.green.darker());
       if (rs.next()) {
    	   stmt.close();
           stmt_read.close();
    	   Fun.ErrSound();
           poruka.setForeground(Color.red);
           poruka.setText("Šifra ulice već postoji!");
           return false;
       }
         
        
    	    stmt.setInt(1, Integer.parseInt(w_sifuli.getText().trim()));
	        // The trimmed name is passed to Fun.safeSetString with a limit of 100.
	        Fun.safeSetString(stmt,2,w_nazuli.getText().trim(),100);
	        stmt.setInt(3,Integer.parseInt(w_sifnas.getText()));
	       
	        stmt.executeUpdate();
	        stmt.close();
	        stmt_read.close();
	        // The fields are cleared before the caller commits, and the success text is written
	        // after clear_data so that it stays visible.
	        clear_data();
	        poruka.setText("Podaci dodani");
	      
	                 
       
	        return true;}
	        catch (Exception sqle) { 
	        	
	            sqle.printStackTrace();
	            System.out.println(sqle.getMessage());
	            Fun.ErrDialog(null, sqle.toString());
	            return false;
	        }
	        
   }

   
   /**
    * The JVM cannot use this as a program entry point because it takes a parent frame as a second
    * parameter, so it has to be called from code that already has a Fu11p01.
    */
   public static void main(String[] args,Fu11p01 prnt){
	   Fu11p01_1 frm = new Fu11p01_1(args,prnt);
		

		frm.setVisible(true);

	
	}
}

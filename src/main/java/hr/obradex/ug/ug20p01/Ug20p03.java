/*
 * Shows a Swing parameter form for a bank payment specification report and starts Ug20p03_1 with
 * the chosen values. Start-up runs in two stages: the static main builds one instance, and its
 * main_1 re-reads the INI settings, reopens the database connection and builds a second instance,
 * which is the one shown. Each constructor reads seven positional arguments, loads settings
 * through IniXml and opens its own JDBC connection. It then uses that connection in GetBroj to
 * prefill both processing-number fields with the company's highest number. The Ok listener packs
 * the arguments and field texts into a fixed-size String array for Ug20p03_1.main, and closing the
 * shown window closes both connections.
 */
package hr.obradex.ug.ug20p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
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
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Ug20p03 extends MyJFrame implements ActionListener {

// REPORT PARAMETARS
// -----------------
	public String w_prghelp = "Ug20p03";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Opened in the constructor and again in main_1. It stays null when the driver class cannot be
	 * loaded or getConnection fails, and GetBroj then returns 0.
	 */
	public Connection con;
	public String naziv_liste = "Specifikacija pla/u0107a suradnika za banku";
	public JFrame frame;
	/**
	 * Defaults for the seven positional arguments. The constructor and main_1 overwrite all of
	 * them from args[0] to args[6].
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String w_filter = "";
	public String werrmsg = "";
	protected JLabel poruka = new JLabel(" ");
    /**
     * Each combo is built around one bank-code field and the company code: Cpartner with
     * w_bankaod, Cpartnerdo with w_bankado.
     */
    public Tpartner_Combo Cpartner;
    public Tpartner_Combo Cpartnerdo;
	private javax.swing.JRadioButton button1;
	private javax.swing.JRadioButton button2;
	private javax.swing.JFormattedTextField w_bankaod;
	private javax.swing.JFormattedTextField w_bankado;
	private javax.swing.JFormattedTextField w_brobradod;
	private javax.swing.JFormattedTextField w_brobraddo;
// REPORT PARAMETARS

    public Ug20p03(String[] args) {

       super.setTitle("Specifikacija pla\u0107a suradnika za banku");

// Read parameters
// ----------------     
       p_poduzece = args[0];
       p_nivo = args[1];
       p_skladiste = args[2];
       p_trgovina = args[3];
       p_godina = args[4];
       p_status = args[5];
       p_operater = args[6];

// Read INI file initialization parameters
// ---------------------------------------
	   try {
	   	 // A load failure is only printed. The gets below then fall back to "N/A", so a missing
	   	 // dbUrl, for example, makes the connection attempt fail and leaves con null.
	   	 IniXml.IniXml();
	   }
       catch (Exception ep) {
          ep.printStackTrace();
       }
       helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
       databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
       pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
       acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
       dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
       dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
       dbUser            = IniXml.opcije.get("dbUser", "N/A");
       dbPassword        = IniXml.opcije.get("dbPassword", "N/A");

// Connect to the database
// -----------------------
       try {
          String databaseDriverName = dbDriver;
          // Any failure in loading the driver class or in getConnection is printed and otherwise
          // ignored, so construction always continues to the form.
          Class.forName(databaseDriverName).newInstance();
          con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
       }
       catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
       }

// Other intializations
// --------------------
       java.text.DecimalFormat f_banka = new java.text.DecimalFormat("####");
       java.text.DecimalFormat f_brobrad = new java.text.DecimalFormat("######");

       w_brobradod = new javax.swing.JFormattedTextField ( f_brobrad );
       w_brobraddo = new javax.swing.JFormattedTextField ( f_brobrad );
       w_bankaod = new javax.swing.JFormattedTextField ( f_banka );
       w_bankado = new javax.swing.JFormattedTextField ( f_banka );
       
   	   Cpartner = new Tpartner_Combo(w_bankaod, 15, p_poduzece) ;
  	   Cpartnerdo = new Tpartner_Combo(w_bankado, 15, p_poduzece) ;

   	   // Both processing-number bounds start at the company's highest brobrad, so by default the
   	   // report covers only that one run. Each GetBroj call runs its own query, so two queries are
   	   // made here.
   	   w_brobradod.setValue(new Integer(GetBroj( p_poduzece) ));
   	   w_brobraddo.setValue(new Integer(GetBroj( p_poduzece) ));
   	   w_bankaod.setValue(new Integer(0) );
   	   w_bankado.setValue(new Integer(0) );
  	   // button1 starts selected, and inside group2 a click on either button keeps exactly one of
  	   // the two selected, so the Ok handler always fills par[7].
  	   button1 = new javax.swing.JRadioButton("\u0160ifri", true);
       button2 = new javax.swing.JRadioButton("Prezimenu", false);

	   JLabel w_brobradodLabel = new JLabel("Od obrade");
	   JLabel w_brobraddoLabel = new JLabel("Do obrade");
	   JLabel w_bankaodLabel = new JLabel("Od banke");
	   JLabel w_bankadoLabel = new JLabel("Do banke");

	   w_brobradodLabel.setLabelFor(w_brobradod);
	   w_brobraddoLabel.setLabelFor(w_brobraddo);
	   w_bankaodLabel.setLabelFor(w_bankaod);
	   w_bankadoLabel.setLabelFor(w_bankado);

       javax.swing.ButtonGroup group2 = new javax.swing.ButtonGroup();
       group2.add(button1);
       group2.add(button2);

       Calendar calendar = Calendar.getInstance();
       calendar.add(Calendar.DATE,-5);

       w_brobradod.setToolTipText(Fun.Convert("Broj obrade"));
       w_brobraddo.setToolTipText(Fun.Convert("Broj obrade"));
       w_bankaod.setToolTipText(Fun.Convert("/u0160ifra banke od "));
       w_bankado.setToolTipText(Fun.Convert("/u0160ifra banke do "));
       w_brobradod.setColumns(6);
       w_brobraddo.setColumns(6);
       w_bankaod.setColumns(4);
       w_bankado.setColumns(4);
       
// Create Components
// -----------------
       JPanel textControlsPane = new JPanel();
       JButton wok = new JButton("Ok");
       JButton wcancel = new JButton("Clear");
       JButton whelp = new JButton("Pomo\u0107");
	   wok.setMnemonic(KeyEvent.VK_O);
	   wcancel.setMnemonic(KeyEvent.VK_O);
	   whelp.setMnemonic(KeyEvent.VK_H);

       JPanel por = new JPanel();
   	   por.setLayout(new GridLayout());
   	   por.setPreferredSize(new Dimension(590, 20));


// ---------------
// Set constraints
// ---------------
       String[] constraints = {
           /* w_brobradod */
		   "w_brobradodLabel.top=form.top+20", 
		   "w_brobradodLabel.left=form.left+20",
           "w_brobradod.top=w_brobradodLabel.top", 
           "w_brobradod.left=w_brobradodLabel.right+25",

		    /* w_brobraddo*/
		   "w_brobraddoLabel.top=w_brobradodLabel.top", 
		   "w_brobraddoLabel.left=w_brobradod.right+20",
 
           "w_brobraddo.top=w_brobraddoLabel.top", 
           "w_brobraddo.left=w_brobraddoLabel.right+20",

		    /* w_bankaod*/
		   "w_bankaodLabel.top=w_brobradodLabel.bottom+16", 
		   "w_bankaodLabel.left=w_brobradodLabel.left",
		   
           "w_bankaod.top=w_bankaodLabel.top",
           "w_bankaod.left=w_brobradod.left",

           "Cpartner.vcenter=w_bankaodLabel.vcenter",
           "Cpartner.left=w_brobraddoLabel.left",

		    /* w_bankado*/
		   "w_bankadoLabel.top=w_bankaodLabel.bottom+16", 
		   "w_bankadoLabel.left=w_brobradodLabel.left",
 
           "w_bankado.top=w_bankadoLabel.top",
           "w_bankado.left=w_brobradod.left",

           "Cpartnerdo.vcenter=w_bankadoLabel.vcenter",
           "Cpartnerdo.left=w_brobraddoLabel.left",
           
           "button2.top=w_bankadoLabel.bottom+16",
           "button2.hcenter=form.hcenter",
 
           "button1.vcenter=button2.vcenter",
           "button1.right=button2.left-20",

           "por.bottom=wcancel.top-4",
           "por.hcenter=form.hcenter",

           "wok.bottom=form.bottom-8",
           "wok.right=form.hcenter-20",
           "wcancel.bottom=wok.bottom",
           "wcancel.top=wok.top",
           "wcancel.left=wok.right+4",
           "whelp.bottom=wcancel.bottom",
           "whelp.top=wcancel.top",
           "whelp.left=wcancel.right+4"
      };


       // Each constraint ties an edge or centre of a named component to another one, with a pixel
       // offset. For example, w_brobradod's left is w_brobradodLabel's right plus 25, and each
       // bank row sits 16 px below the row above. The names passed to add below are the same names
       // the strings refer to, such as "w_brobradod" and "Cpartner".
       XmFormLayout mfm = new XmFormLayout(constraints);
       mfm.setDebug(false);
       textControlsPane.setLayout(mfm);
       textControlsPane.setPreferredSize(new Dimension(300, 300));
	   textControlsPane.add("w_brobradodLabel", w_brobradodLabel);
       textControlsPane.add("w_brobradod", w_brobradod);
	   textControlsPane.add("w_brobraddoLabel", w_brobraddoLabel);
       textControlsPane.add("w_brobraddo", w_brobraddo);
	   textControlsPane.add("w_bankaodLabel", w_bankaodLabel);
       textControlsPane.add("w_bankaod", w_bankaod);
       textControlsPane.add("Cpartner", Cpartner);
	   textControlsPane.add("w_bankadoLabel", w_bankadoLabel);
       textControlsPane.add("w_bankado", w_bankado);
       textControlsPane.add("Cpartnerdo", Cpartnerdo);
       textControlsPane.add("button1",button1);
       textControlsPane.add("button2",button2);
       textControlsPane.add("por",por);
       textControlsPane.add("wcancel",wcancel);
       textControlsPane.add("whelp",whelp);
       textControlsPane.add("wok",wok);
       setContentPane(textControlsPane);

// --------
// Listener
// --------
    wok.addActionListener(
           new ActionListener() 
              {
              // Builds the 14-slot argument array for Ug20p03_1. Slots 0–5 copy the form's own
              // arguments, 6 ends up holding the operator, 7 holds the sort choice ("1" for code,
              // "2" for surname), 8–9 the bank range and 10–11 the processing-number range, all as
              // field text. Slots 12 and 13 stay empty.
              public void actionPerformed(ActionEvent e) 
                 {
                 String[] par = {"","","","","","","","","","","","","",""};
              // main parameters
                 par[0] = p_poduzece;
                 par[1] = p_nivo;
                 par[2] = p_skladiste;
                 par[3] = p_trgovina;
                 par[4] = p_godina;
                 par[5] = p_status;
                 par[6] = "Ug20p03_1";
              // -------------------
                 try {
              // report parameters
                	 par[6] =  p_operater;
                	 if(button1.isSelected()) par[7] =  "1";
                	 if(button2.isSelected()) par[7] =  "2";
                	 par[8] =  w_bankaod.getText();
                	 par[9] =  w_bankado.getText();
                	 par[10] =  w_brobradod.getText();
                	 par[11] =  w_brobraddo.getText();
              // call report
                	 Ug20p03_1 myprg = new Ug20p03_1();
                 	 // Calls the report's main directly on the event thread, so this listener
                 	 // waits until main returns. Any exception it throws is printed and the form
                 	 // stays open.
                 	 myprg.main(par);
                	 poruka.setForeground(Color.red);
                	 poruka.setText("");
                 }
                 catch (Exception ep) {
                    ep.printStackTrace();
                 }
                 }
              }
              );

//  
//  Clear button
//

    wcancel.addActionListener(
           new ActionListener() 
              {
              public void actionPerformed(ActionEvent e) 
                 {
    		     }
              }
              );

   
//
//  Help button
//

    whelp.addActionListener(
           new ActionListener() 
              {
              // Builds the help path from helpDirectory and w_prghelp; for example, a
              // helpDirectory of "/help" gives "/help/Ug20p03.pdf". With no INI entry the path
              // becomes "N/A/Ug20p03.pdf". Fun.run receives it as a one-element array.
              public void actionPerformed(ActionEvent event) 
                 {
             // open the help pdf
                 String[] ppp = { helpDirectory + "/"+w_prghelp+".pdf" };
                 try { 
                    Fun.run(ppp);
                 }
                 catch (Exception e) {
                    e.printStackTrace();
                 }
                 }
              });


    }

   /**
    * Reads the highest brobrad in tparmobr_ug for the given company, binding the code as a string
    * parameter. When no row is read, res stays 0. If con is null or the query fails, the exception
    * is caught, printed and 0 is returned, so both fields then start at 0.
    */
   private int GetBroj(String w_poduzece) {

	   int res = 0;
	   try {
	  
		String sql =
	            " select max(brobrad) "  
	          + "   from  tparmobr_ug "
	          + " where poduzece = ? " ;
		
		    PreparedStatement stmt_read = con.prepareStatement(sql);
		    stmt_read.setString(1, w_poduzece);
		    ResultSet rs = stmt_read.executeQuery();
            if(rs.next()) {
       	      res = Fun.myGetInt(rs, 1);
		    }
		    rs.close();
		    stmt_read.close();
   
       }
	    
	    catch (Exception sqle) {
	      sqle.printStackTrace();
	      System.out.println(sqle.getMessage());
	   }
		 
	    return res;
	    
	    }



    /**
     * Required by ActionListener. The buttons use their own anonymous listeners, and this object
     * is not registered on any of them here.
     */
    public void actionPerformed( java.awt.event.ActionEvent e) {
    }



    /**
     * Second stage of start-up, called by main. It repeats the argument and INI reading, closes
     * the connection the constructor opened and connects again. It then builds and shows a new
     * Ug20p03, which opens yet another connection in its own constructor.
     */
    public void main_1(String[] args) {

// Read parameters
// ----------------
       p_poduzece = args[0];
       p_nivo = args[1];
       p_skladiste = args[2];
       p_trgovina = args[3];
       p_godina = args[4];
       p_status = args[5];
       p_operater = args[6];

// Read INI file initialization parameters
// ---------------------------------------
	   try {
	   	 IniXml.IniXml();
	   }
       catch (Exception ep) {
          ep.printStackTrace();
       }
       helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
       databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
       pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
       acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
       dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
       dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
       dbUser            = IniXml.opcije.get("dbUser", "N/A");
       dbPassword        = IniXml.opcije.get("dbPassword", "N/A");

// Build report pdf file name
// --------------------------
       sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
       // Closes the connection opened by this instance's constructor before con is replaced by the
       // reconnect below, so that connection is not left open.
       try { if (con != null) con.close(); } catch (Exception sqle) { sqle.printStackTrace(); }


// Connect to the database
// -----------------------
       try {
    	
          String databaseDriverName = dbDriver;
          Class.forName(databaseDriverName).newInstance();
          con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
       }
       catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
        
       }


       // The shown frame is a separate object with its own fields and connection. This instance
       // stays hidden and keeps only the con opened above.
       frame = new Ug20p03(args);
 
       // Closing the window closes the con the new frame opened in its own constructor and this
       // instance's con.
       frame.addWindowListener(new WindowAdapter(){
                @Override
				public void windowClosing(WindowEvent e) {
                   try {
                      if (((Ug20p03) frame).con != null) ((Ug20p03) frame).con.close();
                    }
                    catch (Exception sqle) {
                      sqle.printStackTrace();
                    }
                   try {
                      // con is not null-checked here. If the reconnect failed, the resulting
                      // NullPointerException is caught and only logged.
                      con.close();
                    }
                    catch (Exception sqle) {
                      sqle.printStackTrace();
                      System.out.println(sqle.getMessage());
                    }
                }
             });
             
       frame.setSize(500,220);
       Fun.center(frame);
       frame.setVisible(true);

   }




 /**
  * The instance m is built only to run main_1. The frame that main_1 creates is the one that gets
  * shown.
  */
 public static void main(String[] args) {
    Ug20p03 m   = new Ug20p03(args);
    m.main_1(args);
  }
}

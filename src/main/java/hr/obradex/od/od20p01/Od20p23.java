/*
 * Shows a Swing form for choosing a range of payroll processing runs and a range of workers, then
 * hands those choices to Od20p23_1 as a string array. The constructor reads the settings through
 * IniXml, opens a JDBC connection and uses it through GetBroj to default both run fields to the
 * highest run number stored for the company. The fields and combo boxes are placed by
 * XmFormLayout, which matches each string constraint to the key a component was added under. The
 * static main builds one instance, then main_1 on it reopens that instance's connection and opens
 * and shows a second instance, whose window listener closes both connections.
 */
package hr.obradex.od.od20p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tparmobr_Combo;
import hr.obradex.util.Tradniko_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Context values from the caller's arguments, the settings and the open connection are kept in
 * public fields, so the button listeners and main_1 share them through the enclosing instance.
 */
public class  Od20p23 extends MyJFrame implements ActionListener {
        
         /**
          * Base name of the help PDF that the help button opens from helpDirectory.
          */
         public String  w_prghelp  = "Od20p23";
        
         /**
          * Filled from the IniXml settings in the constructor and again in main_1; a key that is
          * not found gives the fallback text N/A.
          */
         public String helpDirectory = "";
         public String databaseDirectory = "";
         public String sNameOfPdf = "";
         public String acrobatpath = "";
         public String pdfDirectory = "";
         public String dbDriver = "";
         public String dbUrl    = "";
         public String dbUser   = "";
         public String dbPassword   = "";
         /**
          * Opened in the constructor and used by GetBroj; it stays null if loading the driver or
          * connecting fails.
          */
         public Connection con;
         /**
          * Only used in main_1 to build sNameOfPdf.
          */
         public String  naziv_liste      = "Pla\u0107a za ";
         public JFrame         frame;
    
         /**
          * Each starts as "0" or empty and is replaced from args[0] to args[6], in the same order
          * in the constructor and in main_1.
          */
         public String  p_poduzece = "0";
         public String  p_nivo     = "0";
         public String  p_skladiste = "0";
         public String  p_trgovina = "0";
         public String  p_godina   = "0";
         public String  p_status   = "0";
         public String  p_operater = "";
         public  String  w_filter  = "";
         public  String  werrmsg       = "";
          /**
           * Cleared after each report run, but no panel on this form holds it.
           */
          protected JLabel      poruka     = new JLabel(" ");
        
     /**
      * Worker pickers bound to w_sifradod and w_sifraddo, limited to the company in p_poduzece.
      */
     public  Tradniko_Combo Csifradod;
     public  Tradniko_Combo Csifraddo;
     private JCheckBox     b_oj;
     private JCheckBox     b_go;
     /**
      * Run range; both ends default to the highest run number of the company.
      */
     private JFormattedTextField w_brobradod;
     private JFormattedTextField     w_brobraddo;
     /**
      * Run pickers bound to w_brobradod and w_brobraddo, limited to the company and year.
      */
     Tparmobr_Combo odCparmobr;
     Tparmobr_Combo doCparmobr;
     private JFormattedTextField     w_sifradod;
     private JFormattedTextField     w_sifraddo;
    JTextArea     w_napomena;
    
    /**
     * Expects at least seven arguments; fewer throws ArrayIndexOutOfBoundsException before any
     * field or window is built.
     */
    public Od20p23(String[] args) {
     super.setTitle("Pla\u0107a za radnike III");
    
        
        p_poduzece = args[0];
        p_nivo     = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina   = args[4];
        p_status   = args[5];
        p_operater = args[6];
         try
           {
            // A failed settings load is only printed, so the next lines still run and may fall
            // back to N/A.
            IniXml.IniXml();
            }catch(Exception ep){ ep.printStackTrace();};
          helpDirectory    =  ""+IniXml.opcije.get("helpDirectory"   , "N/A");
          databaseDirectory=  ""+IniXml.opcije.get("databaseDirectory", "N/A");
          pdfDirectory     =  ""+IniXml.opcije.get("pdfDirectory" , "N/A");
          acrobatpath      =  ""+IniXml.opcije.get("acrobatpath"     , "N/A");
          dbDriver         =  ""+IniXml.opcije.get("dbDriver"    , "N/A");
	      dbUrl            =  ""+IniXml.opcije.get("dbUrl"       , "N/A");
          dbUser           =  ""+IniXml.opcije.get("dbUser"      , "N/A");
          dbPassword       =  ""+IniXml.opcije.get("dbPassword"  , "N/A");
          
         // A failure here leaves con null, so GetBroj then fails inside its own try block and the
         // run fields start at 0.
         try {
          String databaseDriverName    = dbDriver;
          /*---Load the database driver class---*/
          Class.forName(databaseDriverName).newInstance();

          /*---Create a connection to the database---*/
	      con  = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

	    }
        catch(Exception  sqle)
           {
	         sqle.printStackTrace();
        	     System.out.println(sqle.getMessage());
        
           }
       // The pattern has digits only and no grouping, so 1234 shows as 1234, with no separator in
       // the text passed on.
       DecimalFormat f_brobrad = new DecimalFormat("######"); 
       w_brobradod  = new JFormattedTextField(f_brobrad);
       w_brobraddo  = new JFormattedTextField(f_brobrad);  
       // GetBroj runs once per call, so the same query is sent twice and both ends start on the
       // latest run.
       w_brobradod.setValue(new Integer(GetBroj(p_poduzece)));
       w_brobraddo.setValue(new Integer(GetBroj(p_poduzece)));
      
      w_sifradod   = new JFormattedTextField(f_brobrad);
      w_sifraddo   = new JFormattedTextField(f_brobrad);
      // Default worker range 1 to 9999 selects every worker whose code fits the six-digit field.
      w_sifradod.setValue(new Integer(       1));
      w_sifraddo.setValue(new Integer(    9999));

      Csifradod    = new Tradniko_Combo(w_sifradod,15,p_poduzece);
      Csifraddo    = new Tradniko_Combo(w_sifraddo,15,p_poduzece);

        // Each combo gets the text field it belongs to, together with company and year, when it is
        // created.
        odCparmobr   = new Tparmobr_Combo(w_brobradod,15, p_poduzece, p_godina);
        doCparmobr   = new Tparmobr_Combo(w_brobraddo,15, p_poduzece, p_godina);

       // b_oj starts checked but is neither added to the panel nor read when the report runs.
       b_oj        = new JCheckBox();

       b_go        = new JCheckBox();
       w_napomena  = new JTextArea(5,50);
       w_napomena.setLineWrap(true);
       w_napomena.setWrapStyleWord(true);
       w_napomena.setText("");
      
       
        /*----------labele-----------------*/
        JLabel               w_brobradodLabel      = new JLabel("Od obrade");
        JLabel               w_brobraddoLabel      = new JLabel("Do obrade");
     
        JLabel               w_sifradodLabel       = new JLabel("Od radnika");
        JLabel               w_sifraddoLabel       = new JLabel("Do radnika");
        JLabel               bl_go                 = new JLabel("Ispisivati stanje GO?");


        JLabel               l_napomena= new JLabel("Napomena");

        l_napomena.setLabelFor( w_napomena );
        
        w_brobradodLabel.setLabelFor( w_brobradod );
        w_brobraddoLabel.setLabelFor( w_brobraddo );
           
        w_sifradodLabel.setLabelFor(  w_sifradod  );
        w_sifraddoLabel.setLabelFor(  w_sifraddo  );
         
        Calendar    datum = Calendar.getInstance();
        datum.add(Calendar.DATE, -5);
          
        w_brobradod.setToolTipText(Fun.Convert("Broj obrade"));
        w_brobraddo.setToolTipText(Fun.Convert("Broj obrade"));

        w_sifradod.setToolTipText(Fun.Convert("/u0160ifra radnika"));
        w_sifraddo.setToolTipText(Fun.Convert("/u0160ifra radnika"));

        b_oj.setToolTipText("Radnike pokazati po OJ?");  
        b_oj.setSelected(true);
        b_go.setToolTipText("Ispisivati stanje godi\u0161njeg odmora?");  
        // Unchecked by default, so par[7] is "0" unless the user ticks it.
        b_go.setSelected(false);

        /*------strukitrani objekt -----------*/

        w_brobradod.setColumns( 6 );
        w_brobraddo.setColumns( 6 );
        w_sifradod.setColumns( 6 );
        w_sifraddo.setColumns( 6 );

        JPanel     textControlsPane = new JPanel();

        /*-----button Panel --------*/
        JButton      wokL  = new JButton("Ok");
        JButton      wcancel = new JButton("Clear");
        JButton      whelp   = new JButton("Pomo\u0107");
        
        wokL.setMnemonic( java.awt.event.KeyEvent.VK_O);
        wcancel.setMnemonic( java.awt.event.KeyEvent.VK_O);
        whelp.setMnemonic( java.awt.event.KeyEvent.VK_H);
         JPanel                por   = new JPanel();
         por.setLayout(new GridLayout());
         por.setPreferredSize   ( new java.awt.Dimension(590,20));
         // Each rule ties one edge or centre of a named component to another edge plus an offset,
         // e.g. Do obrade's top is Od obrade's bottom plus 16 pixels, so each row sits 16 pixels
         // under the last. The combos of the lower rows copy odCparmobr's left and right, so all
         // four line up in one column that runs to 20 pixels from the form's right edge.
         String constraints[] = {
               /*--1-*/  "w_brobradodLabel.top=form.top+20",
               /*--2-*/   "w_brobradodLabel.left=form.left+20",
               /*--3-*/   "w_brobradod.top=w_brobradodLabel.top",
               /*--4-*/   "w_brobradod.left=w_brobradodLabel.right+25",
                /*--25-*/  "odCparmobr.vcenter=w_brobradod.vcenter",
                /*--26-*/  "odCparmobr.left=w_brobradod.right+8",
                /*--27-*/  "odCparmobr.right=form.right-20",
               /*--5-*/   "w_brobraddoLabel.top=w_brobradodLabel.bottom+16",
               /*--6-*/   "w_brobraddoLabel.left=form.left+20",
               /*--7-*/   "w_brobraddo.top=w_brobraddoLabel.top",
               /*--8-*/    "w_brobraddo.left=w_brobradod.left",
               /*--28-*/    "doCparmobr.vcenter=w_brobraddo.vcenter",
               /*--29-*/    "doCparmobr.left=odCparmobr.left",
               /*--30-*/    "doCparmobr.right=odCparmobr.right",
               /*--9-*/   "w_sifradodLabel.top=w_brobraddoLabel.bottom+16",
               /*--10-*/   "w_sifradodLabel.left=form.left+20",
               /*--11-*/   "w_sifradod.top=w_sifradodLabel.top",
               /*--12-*/    "w_sifradod.left=w_brobradod.left",
              /*--17-*/    "Csifradod.vcenter=w_sifradodLabel.vcenter",
              /*--18-*/    "Csifradod.left=odCparmobr.left",
              /*--19-*/    "Csifradod.right=odCparmobr.right",
               /*--13-*/   "w_sifraddoLabel.top=w_sifradodLabel.bottom+16",
               /*--14-*/   "w_sifraddoLabel.left=form.left+20",
               /*--15-*/   "w_sifraddo.top=w_sifraddoLabel.top",
               /*--16-*/    "w_sifraddo.left=w_sifradod.left",
               /*--20-*/    "Csifraddo.vcenter=w_sifraddoLabel.vcenter",
               /*--21-*/    "Csifraddo.left=odCparmobr.left",
               /*--22-*/    "Csifraddo.right=odCparmobr.right",
               /*---b_go--*/
               /*--1-*/ "bl_go.top=w_sifraddoLabel.bottom+16",
               /*--2-*/ "bl_go.left=w_sifraddoLabel.left",
               /*--3-*/ "b_go.top=bl_go.top",
               /*--4-*/ "b_go.right=w_sifraddo.right",

               /*---napomena--*/
               /*--5-*/ "l_napomena.top=bl_go.bottom+18",
               /*--6-*/ "l_napomena.left=bl_go.left",
               /*--7-*/ "w_napomena.top=l_napomena.top",
               /*--8-*/ "w_napomena.left=l_napomena.right+8",
                         "w_napomena.right=form.right-20",
               /*---por-panel-------*/    
               /*--33-*/    "por.bottom=wcancel.top-4",
               /*--34-*/    "por.hcenter=form.hcenter",
               /*---runButton-------*/    
               /*--31-*/    "wokL.bottom=form.bottom-8",
               /*--32-*/    "wokL.right=form.hcenter-40",
                /*---slotButton-------*/
               /*--31-*/    "wcancel.bottom=wokL.bottom",
               /*--32-*/    "wcancel.top=wokL.top",
               /*--33-*/    "wcancel.left=wokL.right+4",
               /*--34-*/    "whelp.bottom=wcancel.bottom",
               /*--35-*/    "whelp.top=wcancel.top",
               /*--36-*/    "whelp.left=wcancel.right+4"
  
         };
       // Debug output of the layout is turned off.
       XmFormLayout                mfm = new XmFormLayout( constraints );
       mfm.setDebug( false );
       textControlsPane.setLayout(  mfm);
       textControlsPane.setPreferredSize(new Dimension(300, 300));

        // The keys given to add must match the names in the constraint strings, or the layout
        // cannot place that component.
        textControlsPane.add("w_brobradodLabel", w_brobradodLabel);
        textControlsPane.add("w_brobradod"     , w_brobradod); 
        textControlsPane.add("odCparmobr"     , odCparmobr); 
        textControlsPane.add("w_brobraddoLabel", w_brobraddoLabel);
        textControlsPane.add("w_brobraddo"     ,  w_brobraddo); 
        textControlsPane.add("doCparmobr"     , doCparmobr); 
        
        textControlsPane.add("w_sifradodLabel", w_sifradodLabel);
        textControlsPane.add("w_sifradod"     , w_sifradod); 
          textControlsPane.add("Csifradod"   , Csifradod); 

        textControlsPane.add("w_sifraddoLabel", w_sifraddoLabel);
        textControlsPane.add("w_sifraddo"     , w_sifraddo)   ;
         textControlsPane.add("Csifraddo"   , Csifraddo); 
         
        textControlsPane.add("bl_go"   , bl_go); 
        textControlsPane.add("b_go"   , b_go); 
         
        textControlsPane.add("l_napomena", l_napomena);
        textControlsPane.add("w_napomena"     , w_napomena); 

        textControlsPane.add("por"     , por)   ;      

        textControlsPane.add("wcancel"    , wcancel); 
        textControlsPane.add("whelp"   , whelp)   ;
        textControlsPane.add("wokL"   , wokL)   ;

        // The panel with the form layout becomes the whole window content, so setSize in main_1
        // decides how much room the layout has.
        setContentPane(textControlsPane);
        wokL.addActionListener( 
            new ActionListener(){
            public void actionPerformed (ActionEvent e) {
              
               // Twenty slots; indexes 0 to 12 are filled below and 13 to 19 go on as empty
               // strings.
               String[] par       = {"", "", "", "", "", "", "", "","", "", "","", "", "" , "", "" ,"", "", "",  ""};
               par[0] = p_poduzece;
               par[1] = p_nivo;
               par[2] = p_skladiste;
               par[3] = p_trgovina;
               par[4] = p_godina;
               par[5] = p_status;
               // par[6] is overwritten with the operator on the first line of the try block, so
               // the program name never reaches Od20p23_1.
               par[6] = "Od20p23_1";
                try {
                 par[6] = p_operater;

                 // Passes the holiday-balance choice as "1" when ticked, else "0".
                 if (b_go.isSelected()) par[7] =  "1"; else par[7] = "0";
                   
                  // getText gives the text shown, as formatted by the DecimalFormat, so run 42 is
                  // passed as "42".
                  par[8] = w_brobradod.getText();
                  par[9] = w_brobraddo.getText();

                  par[10] = w_sifradod.getText();
                  par[11] = w_sifraddo.getText();
                     
                  // The note is trimmed, so a note of spaces only is passed as an empty string.
                  par[12] = w_napomena.getText().trim();

                   // The report runs inside this listener; any exception it throws is printed and
                   // the form stays open.
                   Od20p23_1   myprg = new Od20p23_1();
                   myprg.main(par);
           
                   // After the report returns the message label is cleared; setting it red only
                   // affects later text.
                   poruka.setForeground(Color.red);
                   poruka.setText("");
            
              }
             catch(Exception ep)
               {
                   ep.printStackTrace();
               }
            } 
   
          }
          );

       wcancel.addActionListener( 
            new ActionListener(){
            public void actionPerformed (ActionEvent e) {

             }
           }
          );
          
          whelp.addActionListener(
	      new ActionListener() {
	       public void actionPerformed(ActionEvent event){

           /*------------pdf help-------------------*/
                  String[] ppp = new String[1];
                   // With helpDirectory "/help" this gives "/help/Od20p23.pdf"; if the setting is
                   // missing it becomes "N/A/Od20p23.pdf".
                   ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";
       
                 try
                   {
                      Fun.run(ppp);
                     }catch(Exception e){ e.printStackTrace();};
          }
	     }
 	    );

      }

  /**
   * Returns the highest run number stored in tparmobr for the company, or 0 when the query throws,
   * for example when con is null or the company is not a number.
   */
  private int GetBroj(String w_poduzece)
   {
       int res =0;
       /*------SQL-----------*/
      try 
       {  
          // MAX gives one row even for a company with no runs, so rs.next() is true and the value
          // is left to Fun.myGetInt.
          String sql = " select max(brobrad)    from  tparmobr  where poduzece = ?";
     
          PreparedStatement stmt_read   = con.prepareStatement(sql);
          // The company arrives as text from the arguments and is trimmed and parsed into the
          // integer parameter; " 12 " becomes 12.
          stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
    	  ResultSet rs          = stmt_read.executeQuery();
    
          if (rs.next()) res = Fun.myGetInt(rs,1);   

          rs.close();
          stmt_read.close();

        }catch(Exception sqle){

          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
     // res stays 0 when an exception is caught before it is assigned.
     return res;
   }
    
    /**
     * Required by the interface; the buttons use their own listeners, and no component here
     * registers the frame itself, so this body stays empty.
     */
    public void actionPerformed(ActionEvent e) {
    }

  /**
   * Runs on an instance the constructor has already set up: it reads the arguments and settings
   * again, reconnects, then builds and shows a new window.
   */
  public void main_1(String[] args) {
        p_poduzece = args[0];
        p_nivo     = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina   = args[4];
        p_status   = args[5];
        p_operater = args[6];
         try
           {
            IniXml.IniXml();
            }catch(Exception ep){ ep.printStackTrace();};
          helpDirectory    =  ""+IniXml.opcije.get("helpDirectory"   , "N/A");
          databaseDirectory=  ""+IniXml.opcije.get("databaseDirectory", "N/A");
          pdfDirectory     =  ""+IniXml.opcije.get("pdfDirectory" , "N/A");
          acrobatpath      =  ""+IniXml.opcije.get("acrobatpath"     , "N/A");
          dbDriver         =  ""+IniXml.opcije.get("dbDriver"    , "N/A");
	      dbUrl            =  ""+IniXml.opcije.get("dbUrl"       , "N/A");
          dbUser           =  ""+IniXml.opcije.get("dbUser"      , "N/A");
          dbPassword       =  ""+IniXml.opcije.get("dbPassword"  , "N/A");
          // With pdfDirectory "/pdf/" this gives "/pdf/Plaća za .pdf".
          sNameOfPdf       =  pdfDirectory+naziv_liste+".pdf";

         try {
          String databaseDriverName    = dbDriver;
          /*---Load the database driver class---*/
          Class.forName(databaseDriverName).newInstance();

          /*---Create a connection to the database---*/
	      if (con != null) con.close();
	      con  = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

	}
    catch(Exception  sqle)
           {
	         sqle.printStackTrace();
        	     System.out.println(sqle.getMessage());
        
           }
        
       // The shown window is a new instance; the window listener below closes con of this
       // instance and the one the new form opened.
       frame = new Od20p23(args);

        // Inside the adapter, con means the field of the instance running main_1, and
        // e.getWindow() is the shown frame, which the cast takes as an Od20p23.
        frame.addWindowListener( 
          new WindowAdapter () {
            public void windowClosing (WindowEvent e) {
    	 
          // If closing the first connection throws, the second close is not reached, and the
          // exception is only printed.
          try 
            {  con.close();
               ((Od20p23) e.getWindow()).con.close();
            }     catch(Exception  sqle){
          	    sqle.printStackTrace();
        	    System.out.println(sqle.getMessage());
             }
            } 
          }
       );
        
	// Size is set before centering so that Fun.center works from the final size.
	frame.setSize(500, 360);
	Fun.center(frame);
	frame.setVisible(true);
  }



    /**
     * The first instance is built but never shown; it only carries main_1, which opens the window
     * the user sees.
     */
    public static void main(String[] args) {
      Od20p23 m = new Od20p23(args);
      m.main_1(args);
    }
}

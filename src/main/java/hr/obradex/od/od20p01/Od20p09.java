/*
 * Shows a parameter window for a report of fees by organisational unit (OJ) and starts that report
 * when Ok is pressed. The constructor loads settings, opens a JDBC connection, and pre-fills both
 * processing-number fields with the company's highest number from tparmobr. It then lays out the
 * fields and buttons with XmFormLayout. The Ok handler copies the seven startup arguments and the
 * entered ranges into a parameter array and passes it to Od20p09_1.main. The static main builds
 * one instance and calls main_1 on it, which builds and shows a second instance and closes both
 * connections when that window closes.
 */
package hr.obradex.od.od20p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Torgjed_Combo;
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
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The window itself is the form; its own actionPerformed is empty, and each button gets its own
 * anonymous listener.
 */
public class Od20p09 extends MyJFrame implements ActionListener

          {
           public String w_prghelp			= "Od20p09";
   public String helpDirectory = "";
   public String databaseDirectory = "";
     public String sNameOfPdf = "";
   public String acrobatpath = "";
   public String pdfDirectory = "";  
        
   public String  dbDriver		= "";
   public String  dbUrl			= "";
   public String  dbUser			= "";
   public String  dbPassword		= "";
    
   /**
    * Opened in the constructor and read by GetBroj; it is null if the driver or connection failed.
    */
   public Connection   con;

   public String	  	naziv_liste = "Naknade po OJ ";
   public JFrame 	 frame;

   /**
    * Context arguments, all taken from args[0] to args[6] and forwarded unchanged to the report.
    */
   public String  p_poduzece = "0";
   public String  p_nivo = "0";
   public String  p_skladiste = "0";
   public String  p_trgovina = "0";
   public String  p_godina = "0";
   public String  p_status = "0";
   public String  p_operater = "";
   public String  w_filter = "";
   public String  werrmsg = "";
   protected JLabel  poruka	 = new JLabel(" ");

   /**
    * Lookup combos tied to the OJ range fields; each is built with the field it serves and the
    * company code.
    */
   public Torgjed_Combo Csifojod;
   public Torgjed_Combo Csifojdo;

   private JCheckBox b_oj;
   private JFormattedTextField w_brobradod;    
   private JFormattedTextField w_brobraddo;    
   private JFormattedTextField w_sifojod;    
   private JFormattedTextField w_sifojdo;    

/**
 * args must hold at least seven elements, or the indexing below throws before any window exists.
 */
public Od20p09(String[] args)  {

  super.setTitle( "Naknade po OJ");
  p_poduzece = args[0];
  p_nivo = args[1];
  p_skladiste= args[2];  
  p_trgovina = args[3]; 
  p_godina = args[4];  
  p_status = args[5];  
  p_operater = args[6];  
  // A failed settings load is only printed; every value below then falls back to the "N/A" given
  // with its key.
  try { IniXml.IniXml(); } catch (Exception ep) { ep.printStackTrace(); }
  helpDirectory    = IniXml.opcije.get("helpDirectory", "N/A"); 
  databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A"); 
  pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
  acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
  dbDriver    = IniXml.opcije.get("dbDriver", "N/A");
  dbUrl       = IniXml.opcije.get("dbUrl", "N/A");
  dbUser      = IniXml.opcije.get("dbUser", "N/A");
  dbPassword  = IniXml.opcije.get("dbPassword", "N/A");

  // On failure con stays null, and GetBroj then returns 0 for both processing-number fields.
  try
     {		
      String databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(  dbUrl,dbUser,dbPassword);
     }
  catch(Exception sqle) 
     {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
     }


    // The pattern has no grouping separator, so a value such as 123456 shows as "123456" and not
    // "123,456".
    DecimalFormat f_brobrad = new DecimalFormat("######" );    
    w_brobradod = new JFormattedTextField(f_brobrad);  
    w_brobraddo = new JFormattedTextField(f_brobrad);  
	// Both ends of the processing range start at the latest processing number, so the default
	// range covers exactly one run.
	w_brobradod.setValue(new Integer(GetBroj(p_poduzece))) ;
	w_brobraddo.setValue(new Integer(GetBroj(p_poduzece))) ;

    w_sifojod = new JFormattedTextField(f_brobrad);  
    w_sifojdo = new JFormattedTextField(f_brobrad);  
	// The OJ range starts wide open, from 1 to 9999.
	w_sifojod.setValue(new Integer(1)) ;
	w_sifojdo.setValue(new Integer(9999)) ;
	
    Csifojod = new Torgjed_Combo(w_sifojod,15,p_poduzece,40) ;	
    Csifojdo = new Torgjed_Combo(w_sifojdo,15,p_poduzece,40) ;	


    b_oj = new JCheckBox();

	JLabel w_brobradodLabel = new JLabel("Od obrade"); 
	JLabel w_brobraddoLabel = new JLabel("Do obrade"); 
	JLabel w_sifojodLabel = new JLabel("Od OJ"); 
	JLabel w_sifojdoLabel = new JLabel("Do OJ"); 
	
	
	w_brobradodLabel.setLabelFor( w_brobradod);
	w_brobraddoLabel.setLabelFor( w_brobraddo);
	w_sifojodLabel.setLabelFor( w_sifojod);
	w_sifojdoLabel.setLabelFor( w_sifojdo);


    Calendar calendar = Calendar.getInstance();
    calendar.add(Calendar.DATE,-5);

	w_brobradod.setToolTipText(Fun.Convert("Broj obrade")); 
	w_brobraddo.setToolTipText(Fun.Convert("Broj obrade")); 
	w_sifojod.setToolTipText(Fun.Convert("/u0160ifra oj"));
	w_sifojdo.setToolTipText(Fun.Convert("/u0160ifra oj"));
    b_oj.setToolTipText("");

    // Starts selected, so par[7] is "1" unless the box is cleared.
    b_oj.setSelected(true);
	
	w_brobradod.setColumns(6);
	w_brobraddo.setColumns(6);
	w_sifojod.setColumns(6);
	w_sifojdo.setColumns(6);
	
	JPanel textControlsPane = new JPanel();
	JButton wok     = new JButton("Ok"); 
	JButton wcancel = new JButton("Clear"); 
	JButton whelp   = new JButton("Pomo\u0107"); 
	wok.setMnemonic(KeyEvent.VK_O);
	wcancel.setMnemonic(KeyEvent.VK_O);
	whelp.setMnemonic(KeyEvent.VK_H);
	
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.setPreferredSize(new Dimension(590,20));
	
    // Each constraint names a component by the string it is later added under, so a renamed add()
    // key silently drops that component's placement. Labels stack 16 px apart in one column with
    // fields 25 px to their right. The Ok button's right edge sits 20 px left of the centre line,
    // and Clear and Help follow 4 px apart.
    String[] constraints = {
			"w_brobradodLabel.top=form.top+20",
			"w_brobradodLabel.left=form.left+20",

			"w_brobradod.top=w_brobradodLabel.top",
			"w_brobradod.left=w_brobradodLabel.right+25",

			"w_brobraddoLabel.top=w_brobradodLabel.top",
			"w_brobraddoLabel.left=w_brobradod.right+20",

			"w_brobraddo.top=w_brobraddoLabel.top",
			"w_brobraddo.left=w_brobraddoLabel.right+20",

			"w_sifojodLabel.top=w_brobradodLabel.bottom+16",
			"w_sifojodLabel.left=w_brobradodLabel.left",

			"w_sifojod.top=w_sifojodLabel.top",
			"w_sifojod.left=w_brobradod.left",

			"Csifojod.vcenter=w_sifojodLabel.vcenter",
			"Csifojod.left=w_brobraddoLabel.left",

			"w_sifojdoLabel.top=w_sifojodLabel.bottom+16",
			"w_sifojdoLabel.left=w_sifojodLabel.left",

			"w_sifojdo.top=w_sifojdoLabel.top",
			"w_sifojdo.left=w_sifojod.left",

			"Csifojdo.vcenter=w_sifojdoLabel.vcenter",
			"Csifojdo.left=Csifojod.left",

			"por.bottom=wcancel.top-4",
			"por.hcenter=form.hcenter",

			"wok.bottom=form.bottom-8",
			"wok.right=form.hcenter-20",

			"wcancel.bottom=wok.bottom",
			"wcancel.top=wok.top",
			"wcancel.left=wok.right+4",

			"whelp.bottom=wcancel.bottom",
			"whelp.top=wcancel.top",
			"whelp.left=wcancel.right+4" };

	XmFormLayout mfm = new XmFormLayout(constraints);
	mfm.setDebug(false); // set to true to turn debugging on
			
	textControlsPane.setLayout(mfm);
	textControlsPane.setPreferredSize(new Dimension(300, 300));
	// These keys must match the names used in the constraints above.
	textControlsPane.add("w_brobradodLabel", w_brobradodLabel);
	textControlsPane.add("w_brobradod", w_brobradod);
	textControlsPane.add("w_brobraddoLabel", w_brobraddoLabel);
	textControlsPane.add("w_brobraddo", w_brobraddo);
	textControlsPane.add("w_sifojodLabel", w_sifojodLabel);
	textControlsPane.add("w_sifojod", w_sifojod);
	textControlsPane.add("Csifojod", Csifojod);		

	textControlsPane.add("w_sifojdoLabel", w_sifojdoLabel);
	textControlsPane.add("w_sifojdo", w_sifojdo);
	textControlsPane.add("Csifojdo", Csifojdo);		

	textControlsPane.add("por", por);
	textControlsPane.add("wcancel", wcancel);
	textControlsPane.add("whelp", whelp);
	textControlsPane.add("wok", wok);

	setContentPane(textControlsPane);

    wok.addActionListener(new ActionListener() 
                {
                  public void actionPerformed(ActionEvent e) 
                       {
  					 // The array has 20 slots, and those not set below stay as empty strings.
  					 String[] par = {"","","","","","","","","","","","","","","","","","","",""};
                     par[0] = p_poduzece;
                     par[1] = p_nivo;
                     par[2] = p_skladiste;
                     par[3] = p_trgovina;
                     par[4] = p_godina;
                     par[5] = p_status;
                     par[6] = "Od20p09_1";
					
                     try
					 {
  					  // par[6] ends up holding the operator; par[7] holds the checkbox flag, and
  					  // par[8] to par[11] hold the raw field texts as typed.
  					  par[6] = p_operater;
                      if ( b_oj.isSelected() )
                         par[7] = "1";
                      else
                         par[7] = "0";
                      par[8] = w_brobradod.getText();
                      par[9] = w_brobraddo.getText();
                      par[10] = w_sifojod.getText();
                      par[11] = w_sifojdo.getText();
  					  // The report runs through its static-style main on the event thread, so this
  					  // window waits until it returns.
  					  Od20p09_1 myprg =  new Od20p09_1();
                      myprg.main(par);
					  // The message label is cleared after a launch, and its colour is set to red
					  // for any later text.
					  poruka.setForeground(Color.red);
                      poruka.setText("");
					 }
                      catch (Exception ep)  {  ep.printStackTrace(); }
                    }
    });


    wcancel.addActionListener(new ActionListener() 
            {
                public void actionPerformed(ActionEvent e) 
                    {
					}
			});

    whelp.addActionListener(new ActionListener() 
              {
                public void actionPerformed(ActionEvent event) 
                    {
        	String[] ppp = new String[1];  
		    // With helpDirectory "/help" this gives "/help/Od20p09.pdf", which Fun.run receives as
		    // its only argument.
		    ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf" ;

           try
			{
              Fun.run(ppp);					
            }
           catch (Exception e)  {  e.printStackTrace(); }
        }
    });
 }

 /**
  * Returns the highest brobrad stored for the given company, or 0 when no row comes back or any
  * step throws, including a null connection.
  */
 private int GetBroj(String w_poduzece)
{
    String sql;
    int res = 0;
    try
	{
	  sql = " select max(brobrad)    " +  
	  "from  tparmobr " + 
	  " where poduzece = ?" ;  		
	  PreparedStatement stmt_read = con.prepareStatement(sql);
	  stmt_read.setString(1, w_poduzece);
	  ResultSet rs = stmt_read.executeQuery(); 
      // An aggregate query returns one row even when nothing matches, so the value then depends on
      // how Fun.myGetInt handles a SQL NULL.
      if( rs.next())
	  {
        res  = Fun.myGetInt(rs,1);
	  }
      rs.close();
   	  stmt_read.close();
  	}
    catch(Exception sqle) 
	{
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
   return res;
}



public void actionPerformed(ActionEvent  e) 
               {

               }

  /**
   * Repeats the settings load and opens a connection into this instance's con if it has none. The window
   * it builds opens its own connection in its constructor.
   */
  public void main_1(String args[])
       {
  		  p_poduzece = args[0];
          p_nivo = args[1];
          p_skladiste= args[2];  
          p_trgovina = args[3]; 
          p_godina = args[4];  
          p_status = args[5];  
          p_operater = args[6];  
           
  		  try { IniXml.IniXml(); } catch (Exception ep) { ep.printStackTrace(); }
          helpDirectory    = IniXml.opcije.get("helpDirectory", "N/A"); 
          databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A"); 
          pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
          acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
          dbDriver    = IniXml.opcije.get("dbDriver", "N/A");
          dbUrl       = IniXml.opcije.get("dbUrl", "N/A");
          dbUser      = IniXml.opcije.get("dbUser", "N/A");
          dbPassword  = IniXml.opcije.get("dbPassword", "N/A");
 		  // Plain concatenation adds no separator: pdfDirectory "/pdf/" gives "/pdf/Naknade po OJ
 		  // .pdf", including the trailing space of the list name.
 		  sNameOfPdf = pdfDirectory + naziv_liste+ ".pdf";

          try
             {		
               String databaseDriverName = dbDriver;
               Class.forName(databaseDriverName).newInstance();
               // When main_1 is reached through main, the constructor has already connected, so
               // this instance keeps that connection.
               if (con == null)
                  con = DriverManager.getConnection(  dbUrl,dbUser,dbPassword);
              }
          catch(Exception sqle) 
             {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
             }

          // The frame shown is a new instance, not this one. The close handler below closes both
          // the new frame's connection and this instance's con.
          frame  = new Od20p09(args);

          // Closing the shown window releases both connections; each close is in its own try, so a
          // null or failed one does not stop the other.
          frame.addWindowListener(new WindowAdapter() 
			{
         	  public void windowClosing(WindowEvent e) 
				{
				 try { ((Od20p09) frame).con.close(); } catch (Exception ef) { ef.printStackTrace(); }
				 try
			        {
 		             con.close();
		            }
                 catch(Exception sqle) 
			        {
			         sqle.printStackTrace();
			         System.out.println(sqle.getMessage());
		            }
                }
			   });
          // The size is set before centring, because the centring works from the frame's current
          // size.
          frame.setSize(500,230 );
		  Fun.center(frame);
          frame.setVisible(true);
		 

          }


  /**
   * Expects the same seven leading arguments as the constructor.
   */
  public static void main(String args[])
       {
  		 // This instance is never made visible; it only holds settings and a connection while
  		 // main_1 builds and shows the window.
  		 Od20p09 m =  new Od20p09(args);
         m.main_1(args);
       }
           }

/*
 * A small dialog that asks for part of a partner name, turns it into an SQL filter for the parent
 * Ok25p03 window, and triggers the parent's refresh. The constructor copies the first seven
 * arguments, loads the INI options and opens its own connection. It then lays out a label, a
 * masked text field, a message line and two buttons with XmFormLayout. On OK the dialog writes
 * parent.sql_where, calls parent.pomrefresh, disposes itself and closes its connection. The window
 * close button closes the connection through a listener instead.
 */
package hr.obradex.ok.ok25p03;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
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
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Ok25p03_6 extends MyJFrame  implements ActionListener {

	/**
	 * Names the help PDF opened by the help button: helpDirectory/Ok25p01_6.pdf.
	 */
	public String w_prghelp = "Ok25p01_6";

	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	
	public Connection con;
	
    //Passed-in data
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0"; 
	public String p_status = "0";
	public String p_operater = "";
    
  

    JLabel poruka  ;
    public String werrmsg = "";
	

    public JFormattedTextField w_opis;
    
    Ok25p03_6 frame;
    /**
     * Window whose sql_where field and pomrefresh method the OK button uses.
     */
    Ok25p03  parent;
    
   	//Constructor
   	public Ok25p03_6(String[] args,Ok25p03 prnt) throws ParseException {

   		super.setTitle("Odaberi kupca");
   		setSize(450, 150);
   		frame = this;
   		parent = prnt;
    Fun.center(this);
              

    p_poduzece   = args[0]; 
    p_nivo       = args[1];
    p_skladiste  = args[2];
    p_trgovina   = args[3];
    p_godina     = args[4];
    p_status     = args[5];
    p_operater   = args[6];

    try {
    	// A failure here is only printed; the lookups below still run, each with "N/A" as the
    	// default.
    	IniXml.IniXml();
	} catch (Exception ep) {
		ep.printStackTrace();
	}
	
   	helpDirectory    = IniXml.opcije.get("helpDirectory", "N/A");	
	databaseDirectory= IniXml.opcije.get("databaseDirectory", "N/A");	
	pdfDirectory     = IniXml.opcije.get("pdfDirectory", "N/A");	
	acrobatpath      = IniXml.opcije.get("acrobatpath", "N/A");	
	dbDriver         = IniXml.opcije.get("dbDriver", "N/A");	
	dbUrl            = IniXml.opcije.get("dbUrl", "N/A");	
	dbUser           = IniXml.opcije.get("dbUser", "N/A");	
	dbPassword       = IniXml.opcije.get("dbPassword", "N/A");	

	//=================================================
	//Connect to the database...
	//=================================================
	     try    {
     		    String databaseDriverName = dbDriver;
        		// Loads the driver named in the INI; a failure is printed and con stays null.
        		Class.forName(databaseDriverName).newInstance();
                 con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
 
             } catch (Exception sqle) {
                 sqle.printStackTrace() ;
                 System.out.println(sqle.getMessage());
             }

	
	 	      
           // Runs only on the window close button; the OK path disposes the frame without
           // windowClosing, so it closes the connection itself.
           this.addWindowListener(
                   new WindowAdapter() {
                           public void windowClosing(WindowEvent e) {
                           try {
	                           con.close();
	                        } catch (Exception sqle) {
	                         sqle.printStackTrace();
	                         System.out.println(sqle.getMessage());
	                    }
                          }
                   }
               );
              
         
           // Each * lets the field accept any character at that position. Unfilled positions show
           // the mask's placeholder, which is why the OK handler trims the text.
           MaskFormatter f_naziv  = new MaskFormatter("**************************************************");          
           w_opis = new JFormattedTextField(f_naziv);
             
             // Starts with an empty value so the field opens blank.
             w_opis.setValue(new String(""));
             JLabel l_opis = new JLabel(Fun.Convert("Naziv partnera "));
             l_opis.setLabelFor(w_opis);
             w_opis.setToolTipText(Fun.Convert("Naziv partnera"));
             w_opis.setColumns(20);
             w_opis.requestFocus();

             poruka = new JLabel(" ");
        	 poruka.setHorizontalAlignment(SwingConstants.CENTER);
        	 poruka.setForeground(Color.green.darker());
        	
             
              
            //Create and initialize the buttons.
            JPanel textControlsPane = new JPanel();
            
            JButton wok = new JButton("OK");
            JButton whelp= new JButton(Fun.Convert("Pomo}"));
 	       
 	       //Mnemonic ALT
 	       wok.setMnemonic(KeyEvent.VK_O);
 	       whelp.setMnemonic(KeyEvent.VK_H);
            
 	        
 	        //Action
 	        wok.addActionListener(new ActionListener() {
 	            public void actionPerformed(ActionEvent e) {
 	            poruka.setText(" ");
 	            
 	            
 	            // After trimming, blank input sets a single-space filter, which applies no partner
 	            // condition.
 	            if (w_opis.getText().trim().compareTo("")==0)
 	            {
 	            	parent.sql_where = " ";
 	            }
 	            else
 	            {
 	            // quotes are doubled so the typed text stays inside the SQL literal
 	            parent.sql_where = parent.sql_where=" and      ((UPPER(nazpart1) like '%"+w_opis.getText().toUpperCase().trim().replace("'", "''")+"%')  or "+
                        "      (UPPER(nazpart2) like '%"+w_opis.getText().toUpperCase().trim().replace("'", "''")+"%')) ";
 	            }
 	            
 	           
 	           // Refreshes the parent while the new filter is in place, and only then closes this
 	           // dialog.
 	           parent.pomrefresh();
 	           frame.setVisible(false);
 	           frame.dispose();
 	           try {
 	               con.close();
 	           } catch (Exception sqle) {
 	               sqle.printStackTrace();
 	               System.out.println(sqle.getMessage());
 	           }
 	           
 	           
                }
            });
 	        
 	       whelp.addActionListener(new ActionListener() {
               public void actionPerformed(ActionEvent event) {
                   String ppp[] = new String[1];
       			   ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";
                   try {
                   Fun.run(ppp);
                   } catch (Exception e) {
                       e.printStackTrace();
                       }

          		   

               }
           });	
 	       
 	  
			  JPanel por = new JPanel();
			  por.setLayout(new GridLayout());
			  por.add(poruka);
			  por.setPreferredSize(new Dimension(590, 20));
			  
	
			  
	    // Each entry ties an edge of a named component to the form or to another component. The
	    // label sits 20 pixels down and 60 in, with the field 20 to its right and stretching to 20
	    // from the right edge. OK sits 8 pixels above the bottom, ending 20 left of centre, with
	    // Help 4 pixels to its right. The message panel sits just above OK.
	    String[] constraints   =
	    {
	    		"l_opis.top=form.top+20",
	            "l_opis.left=form.left+60",
	            "w_opis.top=l_opis.top",
	            "w_opis.left=l_opis.right+20",
	            "w_opis.right=form.right-20",
	            
	            
	    		"por.bottom=wok.top-4",
	            "por.hcenter=form.hcenter",
	           
	            "wok.bottom=form.bottom-8",
	            "wok.right=form.hcenter-20",

	            "whelp.bottom=wok.bottom",
	            "whelp.top=wok.top",
	            "whelp.left=wok.right+4"
	            
	    };

	    XmFormLayout mfm = new XmFormLayout( constraints );
    	mfm.setDebug( false );
    	textControlsPane.setLayout(mfm);
    	textControlsPane.setPreferredSize(new Dimension(300, 300));
    	// The names passed to add must match those used in the constraints, or the layout cannot
    	// place the component.
    	textControlsPane.add ( "l_opis"  ,l_opis );
    	textControlsPane.add ( "w_opis"  ,w_opis );
    	textControlsPane.add ( "por"  ,por );
    	textControlsPane.add ( "whelp"  ,whelp );
    	textControlsPane.add ( "wok"  ,wok );

    	setContentPane(textControlsPane);
           
         
        }
   	
   	   //============================================================
       public void actionPerformed(ActionEvent e) {
       }
       //============================================================
       public static void main(String[] args,Ok25p03 prnt) throws ParseException
       {
    	   // Builds the dialog for the given parent window and shows it.
    	   Ok25p03_6 fr = new Ok25p03_6(args,prnt);
           fr.setVisible(true);

       }
   }

/*
 * Shows a search form for fixed assets by code or name. OK turns the typed text into a WHERE
 * fragment stored in the parent Oa01p01's sql_where, asks the parent to refresh, and then closes
 * this window; Izlaz only closes it. The constructor reads options and opens a database
 * connection, which the closing handler releases.
 */
package hr.obradex.oa.oa01p01;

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

public class Oa01p01_4 extends MyJFrame {
	public String w_prghelp = "Oa01p01_4";
	public  String helpDirectory	= "";
	public  String databaseDirectory= "";
	public  String sNameOfPdf		= "";
	public  String acrobatpath		= "";
	public  String pdfDirectory		= "";
	public  String dbDriver			= "";      
	public  String dbUrl			= ""; 
	public  String dbUser			= ""; 
	public  String dbPassword		= ""; 	
	public Connection con;
	/**
	 * Session values taken by position from args in the constructor.
	 */
	public String p_poduzece = "0";	
	public String p_nivo     = "0";	
	public String p_skladiste= "0";	
	public String p_trgovina = "0";	
	public String p_godina   = "0";
	public String p_status   = "0";
	public String p_operater = "";
	JLabel poruka;
	public String werrmsg = "";
	public JFormattedTextField w_opis;
	Oa01p01_4 frame;
	/**
	 * Must be the Oa01p01 that opened this form, because OK writes its sql_where and calls its
	 * pomrefresh.
	 */
	Oa01p01 parent;
    public Oa01p01_4( String[] args, Oa01p01 prnt) throws ParseException{   
	    super.setTitle(Fun.Convert("Traženje osnovnih sredstava po nazivu"));
	    setSize(450, 150);	           	
		frame = this;		
		parent = prnt;
        Fun.center(this); 
        // args must hold at least seven entries, in this order; fewer throws
        // ArrayIndexOutOfBoundsException.
        p_poduzece = args[0];
        p_nivo     = args[1];
        p_skladiste= args[2];
        p_trgovina = args[3];
        p_godina   = args[4];
        p_status   = args[5];
        p_operater  = args[6];		     	        
        try { 
         	// Options are read after this call even if it fails; each missing key then defaults to
         	// "N/A".
         	IniXml.IniXml();
        } catch (Exception ep){ep.printStackTrace();}
        helpDirectory	= IniXml.opcije.get("helpDirectory",	"N/A");
        databaseDirectory= IniXml.opcije.get("databaseDirectory",	"N/A");        
        pdfDirectory	= IniXml.opcije.get("pdfDirectory",		"N/A");
        acrobatpath		= IniXml.opcije.get("acrobatpath",		"N/A");
        dbDriver   	 	= IniXml.opcije.get("dbDriver",  	"N/A");      
        dbUrl   	 	= IniXml.opcije.get("dbUrl",   		"N/A"); 
	    dbUser   		= IniXml.opcije.get("dbUser",  		"N/A"); 
	    dbPassword   	= IniXml.opcije.get("dbPassword",	"N/A"); 	
        // baza
		try {						
			String databaseDriverName  = dbDriver; 
			Class.forName(databaseDriverName).newInstance(); 				
			// A failed driver load or connect is printed and skipped, so the form still opens with
			// con left null.
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);				
		}catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
        this.addWindowListener(
        	          new WindowAdapter() {
        	        	public void windowClosing(WindowEvent e) {
        			//Finalize the connection before exiting 
							        			try {
							        				// If the connection failed in the constructor, con
							        				// is null and this throws. The catch only prints the
							        				// error.
							        				con.close();
							        			}catch(Exception sqle){
															sqle.printStackTrace();
															System.out.println(sqle.getMessage());
												}    	
						}
				}
		);        	  	      	     
	    // The mask allows 50 characters of any kind, which caps both the code and the name search.
	    MaskFormatter f_naziv = new MaskFormatter("**************************************************"); 	     
        // The initial value is empty, so OK with an untouched field gives a name search that
        // matches every name.
        w_opis  = new JFormattedTextField(f_naziv);   w_opis.setValue(new String(""));      
	    JLabel l_opis = new JLabel( Fun.Convert("Naziv") );
	    l_opis.setLabelFor(w_opis);
        w_opis.setToolTipText(Fun.Convert("Šifra ili naziv osnovnog sredstva")); 
        w_opis.setColumns(20);
        w_opis.requestFocus();
        poruka  = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());		
        JPanel textControlsPane = new JPanel();  
        JButton wok            = new JButton("OK");   
        JButton wcancel        = new JButton( Fun.Convert("Izlaz"));
        JButton whelp         = new JButton( Fun.Convert("Pomo}"));
        wok.setMnemonic(KeyEvent.VK_O);	
        wcancel.setMnemonic(KeyEvent.VK_I);
        whelp.setMnemonic(KeyEvent.VK_H);
	    wok.addActionListener(new ActionListener() {
	            public void actionPerformed(ActionEvent e) {	               
					poruka.setText(" ");										
					// "0" clears the filter, a non-zero number is an asset code and anything else a
					// part of the name, as in Oa02p01_4.
					if ( w_opis.getText().trim().compareTo("0") == 0 ) {
							// sql_where is replaced, not appended, so each OK starts a fresh
							// filter; a single space adds no condition.
							parent.sql_where = (" ");
					} else {
							// Text that isn't a whole number, including empty text, leaves sifv at
							// 0 and falls through to the name search. Example: 125 gives " and
							// t1.sifosa = 125", and -3 gives " and t1.sifosa = -3".
							int sifv = 0;
							try {
				            	 sifv = Integer.parseInt(w_opis.getText().trim());
				             } catch (Exception ep) { sifv = 0; }
				             if ( sifv != 0) {
				            	 parent.sql_where = " and t1.sifosa = " + sifv;
				             } else {
								// Quotes are doubled so the text stays inside the SQL literal; for
								// example, ab'c becomes like '%AB''C%'.
								parent.sql_where = " and UPPER(t1.nazosa) like '%"+w_opis.getText().toUpperCase().trim().replace("'", "''")+"%'";
					  		 }
					 }
					 // The refresh must come before the close below, because it reads the
					 // sql_where just set.
					 parent.pomrefresh();
					 // Dispatching the closing event first runs windowClosing, which closes this
					 // form's own connection.
					 frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
					 // The search window closes after every OK, whether or not anything matched.
					 frame.setVisible(false); 
					 frame.dispose(); 				
	            }
	        });
		wcancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {            				
				        // Izlaz sends a closing event instead of disposing directly, so the
				        // windowClosing handler still closes the connection.
				        frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));						
            }
		});
	    whelp.addActionListener(new ActionListener() {
   	    public void actionPerformed(ActionEvent event) {
		    	// Help is the PDF named after w_prghelp in the configured help directory.
		    	String ppp[] = {helpDirectory+"/"+w_prghelp+".pdf"};
		        try {
		        	Fun.run(ppp);
		        } catch (Exception e) { e.printStackTrace();} 
			} 
        });
		// Status line under the field; OK blanks it before each search.
		JPanel por = new JPanel(); por.setLayout(new GridLayout()); por.add(poruka);			
		por.setPreferredSize(new Dimension(590, 20));
	    // Each name before a dot matches a string used in textControlsPane.add below, so the two
	    // must change together.
	    String[] constraints = {
	    	"l_opis.top=form.top+20",
	    	"l_opis.left=form.left+60",
	    	"w_opis.top=l_opis.top",			
	    	"w_opis.left=l_opis.right+20",
	    	"w_opis.right=form.right-20",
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
	    XmFormLayout mfm = new XmFormLayout(constraints);   	     	     
	    mfm.setDebug(false);   	     	     
        textControlsPane.setLayout(mfm);
        textControlsPane.setPreferredSize(new Dimension(300,300));    		      		
		textControlsPane.add("l_opis",l_opis);          
		textControlsPane.add("w_opis",w_opis);
		textControlsPane.add("por", por);        		
		textControlsPane.add("wcancel",wcancel); 
	    textControlsPane.add("whelp",whelp); 
	    textControlsPane.add("wok",wok);
	    setContentPane(textControlsPane);  
	    } 
    /**
     * This is not a standard entry point because of the extra parameter. It is called with the
     * parent frame.
     */
    public static void main(String[] args, Oa01p01 prnt) throws ParseException {
       // The whole form, including the connection, is built in the constructor before the window
       // is shown.
       Oa01p01_4 fr = new Oa01p01_4( args, prnt);
       fr.setVisible(true);
   }
   
 }    // end class

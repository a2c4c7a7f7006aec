/*
 * Shows a small Swing form that collects a range of processing numbers, a range of OJ codes and a
 * yes/no choice, then passes them with the startup parameters to the Od20p12_1 batch. The
 * constructor takes seven startup arguments, reads directory and database settings through IniXml,
 * opens a JDBC connection and uses GetBroj to prefill both processing-number fields with the
 * company's highest number in tparmobr. The form's layout is driven by named XmFormLayout
 * constraint strings. main builds one instance and calls main_1 on it, which reloads the settings
 * and creates and shows a second instance whose window close closes both connections.
 */
package hr.obradex.od.od20p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.Tparmobr_Combo;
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
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;


/**
 * Frame whose Ok button turns the form fields into a 20-slot String array for Od20p12_1 and whose
 * help button opens the program's PDF.
 */
public class Od20p12 extends MyJFrame 
implements ActionListener {


    
    // varijable za centralni dio
    public String   	 w_prghelp		  	= "Od20p12"; //bez .pdf
    /**
     * Settings read from IniXml in the constructor and again in main_1; each falls back to "N/A"
     * when the key is missing.
     */
    public String        helpDirectory      = "";
    public String        databaseDirectory  = "";
 	public String        sNameOfPdf     	= "";
    public String        acrobatpath        = "";
    public String        pdfDirectory       = "";
    public String        dbDriver           = "";
    public String        dbUrl              = "";
    public String        dbUser             = "";
    public String        dbPassword         = "";
    public Connection    con;
    public String        naziv_liste 	 	= "Plaća za ";


    // parametri programa
    public JFrame        frame;
    /**
     * Startup parameters copied from args[0] to args[6]; the "0" and "" defaults only hold until
     * the constructor overwrites them.
     */
    public String        p_poduzece         = "0";
    public String        p_nivo             = "0";
    public String        p_skladiste        = "0";
    public String        p_trgovina         = "0";
    public String        p_godina           = "0";
    public String        p_status           = "0";
    public String        p_operater         = "";
    public String        w_filter           = "";



    public  String    werrmsg = "";//za error poruku
    //poruka
    protected JLabel  poruka = new JLabel(" ");


    //  panel varijable
    // combo
    public Torgjed_Combo Csifojod;
    public Torgjed_Combo Csifojdo;

    /**
     * When selected (the default), slot 7 of the batch parameters is "1", otherwise "0".
     */
    private JCheckBox  b_oj;

    /**
     * Processing-number range; both ends start at the value GetBroj returns.
     */
    private JFormattedTextField w_brobradod;
    private JFormattedTextField w_brobraddo;
    Tparmobr_Combo odCparmobr;
    Tparmobr_Combo doCparmobr;
    /**
     * OJ code range, prefilled 1 to 9999 so the whole range is covered unless narrowed.
     */
    private JFormattedTextField w_sifojod;
    private JFormattedTextField w_sifojdo;





    //----------------------------------------------------
    public Od20p12(String[] args) {
        super.setTitle("Plaća za radnike po OJ");
        // Needs at least seven arguments; fewer throw ArrayIndexOutOfBoundsException before any
        // window is built.
        p_poduzece      = args[0] ;
        p_nivo          = args[1] ;
        p_skladiste     = args[2] ;
        p_trgovina      = args[3] ;
        p_godina        = args[4] ;
        p_status        = args[5] ;
        p_operater      = args[6] ;


    	// iz inicijalne datoteke
        try {
        	// A failed load is only printed, so the lookups below may then return their "N/A"
        	// defaults.
        	IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }
        helpDirectory      = IniXml.opcije.get("helpDirectory",      "N/A");
        databaseDirectory  = IniXml.opcije.get("databaseDirectory",  "N/A");
        pdfDirectory       = IniXml.opcije.get("pdfDirectory",       "N/A");
        acrobatpath        = IniXml.opcije.get("acrobatpath",        "N/A");
        dbDriver           = IniXml.opcije.get("dbDriver",           "N/A");
        dbUrl              = IniXml.opcije.get("dbUrl",              "N/A");
        dbUser             = IniXml.opcije.get("dbUser",             "N/A");
        dbPassword         = IniXml.opcije.get("dbPassword",         "N/A");
        // konektiranje na  bazu
        try {
            String databaseDriverName = dbDriver;
            // If the driver cannot be loaded or the connection fails, con stays null and the error
            // is only printed; GetBroj then catches its own failure and returns 0.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println( sqle.getMessage() );
        }



        // Create controls
        DecimalFormat   f_brobrad = new DecimalFormat("######");
        // The "######" pattern has no grouping, so a value such as 1234 shows and is later read
        // back by getText as "1234".
        w_brobradod = new JFormattedTextField(f_brobrad);
        w_brobraddo = new JFormattedTextField(f_brobrad);
        // Both ends get the company's highest processing number, e.g. 57 puts "57" in each field,
        // so by default a single processing run is selected.
        w_brobradod.setValue(new Integer(GetBroj(p_poduzece)));
        w_brobraddo.setValue(new Integer(GetBroj(p_poduzece)));

        w_sifojod = new JFormattedTextField(f_brobrad);
        w_sifojdo = new JFormattedTextField(f_brobrad);
        w_sifojod.setValue(new Integer(1)); 
        w_sifojdo.setValue(new Integer(9999));


        // Each combo is built around its own text field, with the company code passed along.
        Csifojod = new Torgjed_Combo(w_sifojod, 15, p_poduzece, 40);
        Csifojdo = new Torgjed_Combo(w_sifojdo, 15, p_poduzece, 40);

        // These combos are built from the company and year, alongside the processing-number fields
        // they sit next to.
        odCparmobr = new Tparmobr_Combo(w_brobradod, 15, p_poduzece, p_godina);
        doCparmobr = new Tparmobr_Combo(w_brobraddo, 15, p_poduzece, p_godina);


        b_oj  = new JCheckBox(); 



        JLabel  w_brobradodLabel   = new JLabel("Od obrade");
        JLabel  w_brobraddoLabel   = new JLabel("Do obrade");
        JLabel  w_sifojodLabel   = new JLabel("Od OJ");
        JLabel  w_sifojdoLabel   = new JLabel("Do OJ");

        w_brobradodLabel.setLabelFor(w_brobradod);
        w_brobraddoLabel.setLabelFor(w_brobraddo);
        w_sifojodLabel.setLabelFor(w_sifojod);
        w_sifojdoLabel.setLabelFor(w_sifojdo);

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -5);
    
        
        w_brobradod.setToolTipText               (Fun.Convert("Broj obrade")  );
        w_brobraddo.setToolTipText               (Fun.Convert("Broj obrade")  );
        w_sifojod.setToolTipText               (Fun.Convert("/u0160ifra radnika")  );
        w_sifojdo.setToolTipText               (Fun.Convert("/u0160ifra radnika")  );
       
        b_oj.setToolTipText("Radnike pokazati po OJ?");

        // Selected by default, so par[7] is "1" unless the user clears it.
        b_oj.setSelected(true);
        
        // Six columns match the six digits allowed by the shared format.
        w_brobradod.setColumns(6);
        w_brobraddo.setColumns(6);
        w_sifojod.setColumns(6);
        w_sifojdo.setColumns(6);



        // ----------------------------------------------------------------
        // Panel s ostalim tekstualnim upravljačkim elementima:
        // ----------------------------------------------------------------

        JPanel textControlsPane = new JPanel();
        JButton wok = new JButton("Ok");
        JButton wcancel = new JButton("Clear");
		JButton whelp = new JButton("Pomoć");
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_O);
        whelp.setMnemonic(KeyEvent.VK_H);

        JPanel por = new JPanel();
        // A GridLayout with no arguments gives one row and one column.
        por.setLayout(new GridLayout( ));  // 1 row
        por.setPreferredSize(new Dimension(590, 20));





        // ----------------------------------------------------------------
        // Postavljanje sadržaja prozora:
        // ----------------------------------------------------------------

        String  [] constraints = {     
        		//brobradod
                   "w_brobradodLabel.top=form.top+20", "w_brobradodLabel.left=form.left+20"
                  ,"w_brobradod.top=w_brobradodLabel.top", "w_brobradod.left=w_brobradodLabel.right+25"
                  ,"odCparmobr.vcenter=w_brobradod.vcenter", "odCparmobr.left=w_brobradod.right+8"
                  ,"odCparmobr.right=form.right-20"
                   
                   // brobraddo 
                  ,"w_brobraddoLabel.top=w_brobradodLabel.bottom+16" 
                  ,"w_brobraddoLabel.left=form.left+20" 
                  ,"w_brobraddo.top=w_brobraddoLabel.top", "w_brobraddo.left=w_brobradod.left"
                  ,"doCparmobr.vcenter=w_brobraddo.vcenter", "doCparmobr.left=odCparmobr.left"
                  ,"doCparmobr.right=odCparmobr.right"
                  
                  // sifojod
                   
                  ,"w_sifojodLabel.top=w_brobraddoLabel.bottom+16" 
                  ,"w_sifojodLabel.left=form.left+20" 
                  ,"w_sifojod.top=w_sifojodLabel.top", "w_sifojod.left=w_brobradod.left"
                  ,"Csifojod.vcenter=w_sifojodLabel.vcenter", "Csifojod.left=odCparmobr.left"
                  ,"Csifojod.right=odCparmobr.right"
                  
                   

                  // sifojdo 
                  ,"w_sifojdoLabel.top=w_sifojodLabel.bottom+16" 
                  ,"w_sifojdoLabel.left=w_sifojodLabel.left" 
                  ,"w_sifojdo.top=w_sifojdoLabel.top", "w_sifojdo.left=w_sifojod.left"
                  ,"Csifojdo.vcenter=w_sifojdoLabel.vcenter", "Csifojdo.left=odCparmobr.left"
                  ,"Csifojdo.right=odCparmobr.right"
                  
                  
                  //por
                  ,"por.bottom=wcancel.top-4", "por.hcenter=form.hcenter"
                // buttons
                  ,"wok.bottom=form.bottom-8"
                  , "wok.right=form.hcenter-20"
                  ,"wcancel.bottom=wok.bottom", "wcancel.top=wok.top"
				  , "wcancel.left=wok.right+4"
                  ,"whelp.bottom=wcancel.bottom", "whelp.top=wcancel.top"
				  ,"whelp.left=wcancel.right+4"
				  
        };

        // Each constraint pins one edge or center of a named component to another or to the form;
        // rows step down by the previous label's bottom plus 16, and the buttons sit 8 above the
        // form bottom with Ok ending 20 left of center.
        XmFormLayout mfm = new XmFormLayout(constraints);
        mfm.setDebug(false);

        textControlsPane.setLayout(mfm);
        // This preferred size is for the panel only; main_1 sets the frame itself to 500 by 230.
        textControlsPane.setPreferredSize(new Dimension(300, 300));

        // ubacivanje objekata

        textControlsPane.add("w_brobradodLabel", w_brobradodLabel);
        // Every component is added under the same name its constraint strings use above.
        textControlsPane.add("w_brobradod", w_brobradod);
        textControlsPane.add("odCparmobr", odCparmobr);

        textControlsPane.add("w_brobraddoLabel", w_brobraddoLabel);
        textControlsPane.add("w_brobraddo", w_brobraddo);
        textControlsPane.add("doCparmobr", doCparmobr);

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
        
        
        // suvremena varijanta, koristi skup anonimnih metoda definiranih ispod:
        wok.addActionListener( new ActionListener() {
	       	public void actionPerformed (ActionEvent e) {
                // Twenty slots; only 0 to 11 are filled below, the rest stay empty strings.
                String [] par = {"","","","","","","","","","","","","","","","","","","",""};
                
                par[0] = p_poduzece; 
                par[1] = p_nivo    ; 
                par[2] = p_skladiste;
                par[3] = p_trgovina ;
                par[4] = p_godina ;
                par[5] = p_status ;
                par[6] = "Od20p12_1"; //koji btch zelim pokrenuti

                try {
                    // With this line slots 0 to 6 hold the same seven values the frame was started
                    // with, in the same order as args.
                    par[6] = p_operater ;

                    // Slot 7 encodes the checkbox as "1" or "0".
                    if (b_oj.isSelected() ) {
                       par[7] = "1";
                    } else {
                        par[7] = "0";
                    } 

                    // Slots 8 to 11 take the raw field text, e.g. "57", "57", "1", "9999" with the
                    // defaults, so any edit the user typed is passed as typed.
                    par[8]  = w_brobradod.getText()    ; 
                    par[9]  = w_brobraddo.getText()    ; 
                    par[10]  = w_sifojod.getText()    ; 
                    par[11]  = w_sifojdo.getText()    ; 
                        
                    //** run btch 
                    Od20p12_1 myprg = new Od20p12_1();
                    // The batch runs on the event thread, so the form waits until it returns; an
                    // exception from it skips the message reset and is only printed.
                    myprg.main(par);


	       		    // Reached only after the batch returns normally; the status label is cleared.
	       		    poruka.setForeground(Color.red);
	       	        poruka.setText( "" );
                }
        		catch (Exception ep) {
            	    ep.printStackTrace();
			    }			
        	}
       });
       
    	wcancel.addActionListener( new ActionListener() {
                
	    	public void actionPerformed (ActionEvent e) {
	    	}
        });
        
        
     whelp.addActionListener( new ActionListener() {
                
                public void actionPerformed (ActionEvent A) {
           		    // With a missing setting the path becomes "N/A/Od20p12.pdf", since w_prghelp
           		    // holds the name without the .pdf extension.
           		    String [] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"
                     };
		            try {
			            // The single-element array carries just the PDF path; failures are printed
			            // and the form stays open.
			            Fun.run(ppp);
                	} catch (Exception e) {
                   		e.printStackTrace(); 
                 	}
                }
        });
	
        

    }
    
    // najveci broj obrade za poduzece
    private int GetBroj(String w_poduzece) {
        // Stays 0 when the query fails, including when con is null after a failed connect.
        int  res = 0;
        try {
            String 
    	    sql = " select max(brobrad)" 
            		+ "    from  tparmobr "
            		+ " where poduzece = ?"
                    ;	

	       	// The company code is bound as a parameter, not concatenated into the SQL text.
	       	PreparedStatement stmt_read = con.prepareStatement(sql);
	       	stmt_read.setString(1, w_poduzece);
	       	ResultSet rs = stmt_read.executeQuery();
            
	       	// An aggregate query returns one row even when the company has no rows in tparmobr;
	       	// what a NULL maximum turns into is left to Fun.myGetInt.
	       	if ( rs.next() ) {
                    res = Fun.myGetInt(rs, 1);


	        } 
            
            rs.close();
	       	stmt_read.close();
    
            
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println( sqle.getMessage() );
        }
 
        // Callers get either the looked-up maximum or 0 after any error.
        return res;
    }












    /**
     * Required by ActionListener; the buttons use their own anonymous listeners, so nothing here
     * runs for them.
     */
    public void actionPerformed(ActionEvent e){
    }

    public  void main_1(String[] args) {
        p_poduzece      = args[0] ;
        p_nivo          = args[1] ;
        p_skladiste     = args[2] ;
        p_trgovina      = args[3] ;
        p_godina        = args[4] ;
        p_status        = args[5] ;
        p_operater      = args[6] ;


    	// iz inicijalne datoteke
        try {
        	IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }
        helpDirectory      = IniXml.opcije.get("helpDirectory",      "N/A");
        databaseDirectory  = IniXml.opcije.get("databaseDirectory",  "N/A");
        pdfDirectory       = IniXml.opcije.get("pdfDirectory",       "N/A");
        acrobatpath        = IniXml.opcije.get("acrobatpath",        "N/A");
        dbDriver           = IniXml.opcije.get("dbDriver",           "N/A");
        dbUrl              = IniXml.opcije.get("dbUrl",              "N/A");
        dbUser             = IniXml.opcije.get("dbUser",             "N/A");
        dbPassword         = IniXml.opcije.get("dbPassword",         "N/A");

        
        // Builds the list file name from the PDF directory and the list title, e.g. "/pdf/" gives
        // "/pdf/Plaća za .pdf".
        sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
        

        try {
        	String databaseDriverName = dbDriver;  
			Class.forName(databaseDriverName).newInstance(); 
        	// A connection is opened here only when the constructor's attempt left con null.
        	if (con == null) con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    	} catch (Exception sqle) {
        	sqle.printStackTrace();
        	System.out.println( sqle.getMessage() );
        }

        


        
        //Create and set up the window.
        frame = new Od20p12(args);
        // The listener is attached to the new frame but closes this object's connection as well as
        // the frame's own.
        frame.addWindowListener(
			new WindowAdapter(){
		   		public void windowClosing(WindowEvent e) {
    	        	try {
    	           		// The connection of this object and the one from the shown frame's own
    	           		// constructor are closed here; if the connect failed, con is null and the
    	           		// exception is just printed.
    	           		con.close();
    	           		((Od20p12) frame).con.close();
        			} catch (Exception sqle) {
            			sqle.printStackTrace();
            			System.out.println( sqle.getMessage() );
        			}
		   		}
			}
		);
		// Fixed 500 by 230 window, passed to Fun.center before it is made visible.
		frame.setSize(500, 230);
    	Fun.center(frame);     	
        //Display the window.
        frame.setVisible(true);
    }

    /**
     * The instance built here is not itself shown; main_1 rereads the settings and creates and
     * shows a second Od20p12 from the same args.
     */
    public static void main(String[] args) {
        Od20p12 m = new Od20p12(args);
        m.main_1(args);
     }
}

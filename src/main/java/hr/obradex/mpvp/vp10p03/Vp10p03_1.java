/*
 * Swing form that records one row of table tzamart: a date, a source and a target article code, a
 * quantity and a price for each article. Rows are keyed by the company, warehouse and year taken
 * from the command-line arguments. The constructor reads settings through IniXml, opens a JDBC
 * connection and loads option flags from tchk. It wires focus listeners so that reaching the
 * quantity field validates both article codes (resolving barcodes through tbarcod, checking
 * tartikli, filling prices from tcijene) and loads any existing row with read_tzamart, which sets
 * w_mijenjanje to 1 so that Ok updates instead of inserting. The Ok button runs ins_all or
 * upd_tzamart inside a manual transaction, then pomrefresh clears the form and returns it to
 * new-entry mode.
 */
package hr.obradex.mpvp.vp10p03;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tartikli_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

/**
 * Form state lives in public fields shared by the listeners and the database helpers; the
 * actionPerformed required by ActionListener is empty, so each button gets its own anonymous
 * listener.
 */
public class Vp10p03_1 extends MyJFrame implements ActionListener {
	
	
		
	/**
	 * Base name of the help PDF, opened by the Help button as helpDirectory/w_prghelp.pdf.
	 */
	public String    w_prghelp = "Vp10p03_1";

	/**
	 * Filled from IniXml options in the constructor and again in main_1, with "N/A" passed as the
	 * default for each key.
	 */
	public String helpDirectory   = "";
	public String databaseDirectory   = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Single connection used by every query and by the Ok transaction; it stays null if loading
	 * the driver or connecting fails, and the helpers then catch the resulting exceptions.
	 */
	public Connection con;
	/**
	 * Joined with pdfDirectory to form sNameOfPdf.
	 */
	public String naziv_cjenika   = "Rekapitulacija primki";

	/**
	 * Pattern of w_datinv; read_tzamart, ins_all and upd_tzamart slice its text by fixed positions
	 * (day 0-1, month 3-4, year from 6), so changing this pattern breaks them.
	 */
	public String dateFormat = "dd/MM/yyyy";

	public JFrame frame;
	/**
	 * Context from args[0] to args[6]; p_poduzece, p_skladiste and p_godina are joined into SQL
	 * text and parsed as ints for the insert, so they must be numeric.
	 */
	public String p_poduzece        = "0";
	public String p_nivo            = "0";
	public String p_skladiste       = "0";
	public String p_trgovina        = "0";
	public String p_godina       	= "0";
	public String p_status      	= "0";
	public String p_operater        = "";
	public String w_filter             = "";
	/**
	 * Status line under the fields; validation failures write red text here and a successful
	 * article check clears it.
	 */
	protected JLabel poruka;
	public String werrmsg     = " ";
	/**
	 * Inventory date; never typed by the user, set to today or from args[7].
	 */
	public JFormattedTextField  w_datinv;

    /**
     * Source and target article codes, masked to 15 characters; a barcode typed here is replaced
     * by its article code in read_art_2.
     */
    public final JFormattedTextField  w_izsifart; 
    public final JFormattedTextField  w_usifart; 
    /**
     * Editable only after both articles validate; pomrefresh zeroes and locks it again.
     */
    public JFormattedTextField  w_kolicina; 
    /**
     * Prices of the two articles; read_art_1 fills one only while it still parses as 0, so a price
     * loaded from tzamart or typed by the user is kept.
     */
    public final JFormattedTextField  w_cijenaiz;
    public final JFormattedTextField  w_cijenau;
    Tartikli_Combo Tartikliiz;
    Tartikli_Combo Tartikliu;
	/**
	 * The sifpor of the article last found by read_art_1; each article check overwrites it.
	 */
	public int     w_sifpor =  0;
    
    /**
     * Flags taken from column 5 of the first five tchk rows for program Vp10p03, in row order; a
     * missing row leaves its flag at 0.
     */
    public int     w_dali_cijena     = 0;
    public int     w_dali_strana     = 0;
    public int     w_dali_redbr      = 0;
    public int     w_dali_automatski = 0;
    public int     w_dali_sumirati   = 0;
    /**
     * Column 5 of the third tchk row for program Mp25p01; when it is 1, ctrl_art shortens codes
     * longer than 13 characters.
     */
    public int     w_lindi           = 0;
    
    /**
     * Mode switch: 0 means a new row, 1 means a row for the current key was loaded and Ok updates
     * it; read_tzamart sets it and pomrefresh resets it.
     */
    public int     w_mijenjanje = 0;
    public static  JComponent p_artikal;
	
	/**
	 * Expects at least nine args, because args[8] is always read; when args[8] is not blank,
	 * args[7] must be a dd/MM/yyyy date and args[9] the target code, so ten are needed. Setup runs
	 * in a fixed order: config, connection, both tchk reads (which need con), fields, listeners,
	 * layout, then the optional prefill.
	 */
	public Vp10p03_1 (String[] args)  throws ParseException {
		super ();
		super.setTitle ("Unos poravnanja vi\u0161kova VP");
        p_poduzece        = args[0];
        p_nivo            = args[1];
        p_skladiste       = args[2]; 
        p_trgovina        = args[3];
        p_godina          = args[4]; 
        p_status          = args[5];
        p_operater        = args[6]; 
        
        // A config load failure is only printed and construction continues.
        try{
			IniXml.IniXml ();
      	}
		catch(Exception ep){
		      ep.printStackTrace();
		}
		helpDirectory      =  IniXml.opcije.get("helpDirectory", "N/A"); 	
		databaseDirectory  =  IniXml.opcije.get("databaseDirectory", "N/A"); 	
		pdfDirectory       =  IniXml.opcije.get("pdfDirectory", "N/A"); 	
		acrobatpath        =  IniXml.opcije.get("acrobatpath", "N/A"); 	
		dbDriver           =  IniXml.opcije.get("dbDriver", "N/A"); 	
		dbUrl              =  IniXml.opcije.get("dbUrl", "N/A"); 	
		dbUser             =  IniXml.opcije.get("dbUser", "N/A"); 	
		dbPassword         =  IniXml.opcije.get("dbPassword", "N/A"); 	


	    // pdfDirectory is joined without a separator, so it needs its own trailing one.
	    sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";
	   
	    // Loads the driver class by name before connecting; any failure is printed and con stays
	    // null.
	    try {
	      String databaseDriverName = dbDriver; 
	      Class.forName ( databaseDriverName ).newInstance();
		  con = DriverManager.getConnection( dbUrl, dbUser, dbPassword);
			
	    } catch ( Exception sqle )
	    {
	           sqle.printStackTrace();
	           System.out.println( sqle.getMessage() );
	    }
        
	    // Sets w_lindi before any code is typed, so ctrl_art knows whether to trim long codes.
	    read_chk();
        
        // Two decimals with grouping for quantity and prices; MyDouble.parseDouble turns the shown
        // text back into a number.
        DecimalFormat f_iznos = new DecimalFormat("##,###,##0.00");
        // Fifteen '*' placeholders, each accepting any character, so a code field holds at most 15
        // characters.
        MaskFormatter f_sifart = new MaskFormatter ("***************");


	    w_datinv =  new JFormattedTextField (new SimpleDateFormat (dateFormat));
        w_izsifart =  new JFormattedTextField (f_sifart);
        w_usifart =  new JFormattedTextField (f_sifart);
		w_kolicina =  new JFormattedTextField (f_iznos);
		w_cijenaiz =  new JFormattedTextField (f_iznos);
		w_cijenau =  new JFormattedTextField (f_iznos);
        
        

        Calendar calendar = Calendar.getInstance();
        // Starts at today's date; the args[7] branch below may replace it.
        w_datinv.setValue((Date)new Date()); 
        w_izsifart.setValue(new String("")); 
        w_usifart.setValue(new String("")); 
        w_kolicina.setValue(new Double(0.0)); 
        w_cijenaiz.setValue(new Double(0.0)); 
        w_cijenau.setValue(new Double(0.0)); 
        
        
        // Loads the five w_dali flags from tchk.
        read_chk(con);

        // Local combos tied to w_izsifart and w_usifart; these locals, not the fields of the same
        // names, are the ones placed in the layout.
        Tartikli_Combo Tartikliiz   = new Tartikli_Combo(w_izsifart, 25, p_poduzece);
        Tartikli_Combo Tartikliu    = new Tartikli_Combo(w_usifart, 25, p_poduzece);
         
        JLabel w_datinvLabel    = new JLabel (Fun.Convert("Datum inventure")); 
        JLabel w_izsifartLabel    = new JLabel (Fun.Convert("Iz artikla ")); 
        JLabel w_usifartLabel    = new JLabel (Fun.Convert("U artikal ")); 
        JLabel w_kolicinaLabel    = new JLabel (Fun.Convert("Koli\u010dina ")); 
         
        w_datinvLabel.setLabelFor(w_datinvLabel);
        w_izsifartLabel.setLabelFor(w_izsifartLabel);
        w_usifartLabel.setLabelFor(w_usifartLabel);
        w_kolicinaLabel.setLabelFor(w_kolicinaLabel);
        
        w_datinv.setToolTipText(Fun.Convert("Datum inventure")); 
        w_izsifart.setToolTipText(Fun.Convert("Iz artika ")); 
        w_usifart.setToolTipText(Fun.Convert("U artikal"));  
        w_kolicina.setToolTipText(Fun.Convert("Koli\u010dina")); 
        w_cijenaiz.setToolTipText(Fun.Convert("Cijena iz artika ")); 
        w_cijenau.setToolTipText(Fun.Convert("Cijena u artikal"));  
        
        
        w_datinv.setColumns(6);
        w_izsifart.setColumns(10);
        w_usifart.setColumns(10);
        w_kolicina.setColumns(6);
        w_cijenaiz.setColumns(6);
        w_cijenau.setColumns(6);
        

        
        // Both start locked: the date field only redirects focus (see its second focus listener),
        // and quantity opens once both article checks pass.
        w_datinv.setEditable(false);
        w_kolicina.setEditable(false);


        // A blank label of spaces gives the status line its width before any message appears.
        poruka= new JLabel("                                      ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        
        
        // Select-all is deferred with invokeLater so it runs after Swing's own focus and caret
        // handling, which would otherwise undo the selection.
        w_datinv.addFocusListener(new java.awt.event.FocusAdapter() { 
			public void focusGained(final FocusEvent fe) { 
		        SwingUtilities.invokeLater( 
		            new Runnable() { 
		                public void run() { 
		                    ((JTextField)fe.getSource()).selectAll(); 
		                } 
		            } 
		        ); 
		    } 
		}); 

        // Same deferred select-all after a mouse release, since the click moves the caret.
        w_datinv.addMouseListener(new MouseAdapter() { 
		    public void mouseReleased(final MouseEvent me) { 
		        SwingUtilities.invokeLater( 
		            new Runnable() { 
		                public void run() { 

		                    ((JTextField)me.getSource()).selectAll(); 

		                } 
		            } 
		        ); 
		    } 
		} );    
        // The same focus and mouse select-all pair is repeated for both code fields and the
        // quantity field.
        w_izsifart.addFocusListener(new java.awt.event.FocusAdapter() { 
			public void focusGained(final FocusEvent fe) { 
		        SwingUtilities.invokeLater( 
		            new Runnable() { 
		                public void run() { 
		                    ((JTextField)fe.getSource()).selectAll(); 
		                } 
		            } 
		        ); 
		    } 
		}); 

        w_izsifart.addMouseListener(new MouseAdapter() { 
		    public void mouseReleased(final MouseEvent me) { 
		        SwingUtilities.invokeLater( 
		            new Runnable() { 
		                public void run() { 

		                    ((JTextField)me.getSource()).selectAll(); 

		                } 
		            } 
		        ); 
		    } 
		} );    

        w_usifart.addFocusListener(new java.awt.event.FocusAdapter() { 
			public void focusGained(final FocusEvent fe) { 
		        SwingUtilities.invokeLater( 
		            new Runnable() { 
		                public void run() { 
		                    ((JTextField)fe.getSource()).selectAll(); 
		                } 
		            } 
		        ); 
		    } 
		}); 

        w_usifart.addMouseListener(new MouseAdapter() { 
		    public void mouseReleased(final MouseEvent me) { 
		        SwingUtilities.invokeLater( 
		            new Runnable() { 
		                public void run() { 

		                    ((JTextField)me.getSource()).selectAll(); 

		                } 
		            } 
		        ); 
		    } 
		} );    

        w_kolicina.addFocusListener(new java.awt.event.FocusAdapter() { 
			public void focusGained(final FocusEvent fe) { 
		        SwingUtilities.invokeLater( 
		            new Runnable() { 
		                public void run() { 
		                    ((JTextField)fe.getSource()).selectAll(); 
		                } 
		            } 
		        ); 
		    } 
		}); 

        w_kolicina.addMouseListener(new MouseAdapter() { 
		    public void mouseReleased(final MouseEvent me) { 
		        SwingUtilities.invokeLater( 
		            new Runnable() { 
		                public void run() { 

		                    ((JTextField)me.getSource()).selectAll(); 

		                } 
		            } 
		        ); 
		    } 
		} );    

    
        // Because w_datinv is not editable, gaining focus only redirects: in new-entry mode to the
        // source code, and in edit mode it locks both codes (the key of the loaded row) and jumps
        // to quantity.
        w_datinv.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusGained(FocusEvent e) {
				if(w_mijenjanje==0) {
				   w_izsifart.requestFocus();
				} else {
				  w_izsifart.setEditable(false);
				  w_usifart.setEditable(false);
				  w_kolicina.requestFocus();
				}
			}
			
		}); 
 
        // Reaching quantity validates both articles first; only then may read_tzamart load an
        // existing row and switch to edit mode, and quantity becomes editable. If either check
        // fails, ctrl_art has already sent focus back to the failing code field.
        w_kolicina.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusGained(FocusEvent e) {
				if (ctrl_art(w_izsifart.getText(), w_izsifart, w_cijenaiz) &&
			    ctrl_art(w_usifart.getText(), w_usifart, w_cijenau) ) { 
                     read_tzamart(con);
                     w_kolicina.setEditable(true);
                     w_kolicina.requestFocus();
			    } 
			}
			
		}); 
 
        // Focusing a price field validates its article, which fills the price from tcijene while
        // it is still zero.
        w_cijenaiz.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusGained(FocusEvent e) {
				ctrl_art(w_izsifart.getText(), w_izsifart, w_cijenaiz);
			} 
		}); 
 
        w_cijenau.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusGained(FocusEvent e) {
				ctrl_art(w_usifart.getText(), w_usifart, w_cijenau);
			} 
		}); 
 

        
        // GridBag with a 20px left inset and a 5px bottom gap. Rows are date (1), source article
        // (2), target article (3), quantity (4) and status line (8), and columns are label, code,
        // combo and price. setConstraints copies c, so one object is reused for every component.
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        c.insets.left = 20;
        c.insets.bottom = 5;

        textControlsPane.setLayout(gridbag);

        
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;      //reset to default
        c.weightx = 0.0;                       //reset to default
        c.weighty = 0.0;

        c.gridx = 0; c.gridy = 1; 
        c.gridwidth = 1; c.gridheight = 1;                  
        gridbag.setConstraints(w_datinvLabel,c);                
        textControlsPane.add(w_datinvLabel);                    
     
        
        c.gridx = 1; c.gridy = 1; 
        c.gridwidth = 1; c.gridheight = 1;                  
        gridbag.setConstraints(w_datinv,c);                
        textControlsPane.add(w_datinv);                    
        
        c.gridx = 0; c.gridy = 2; 
        c.gridwidth = 1; c.gridheight = 1;                  
        gridbag.setConstraints(w_izsifartLabel,c);                
        textControlsPane.add(w_izsifartLabel);  

        c.gridx = 1; c.gridy = 2; 
        c.gridwidth = 1; c.gridheight = 1;                  
        gridbag.setConstraints(w_izsifart,c);                
        textControlsPane.add(w_izsifart);    
        
        c.gridx = 2; c.gridy = 2; 
        c.gridwidth = 1; c.gridheight = 1;                  
        gridbag.setConstraints(Tartikliiz,c);                
        textControlsPane.add(Tartikliiz);        
        
        c.gridx = 3; c.gridy = 2; 
        c.gridwidth = 1; c.gridheight = 1;                  
        gridbag.setConstraints(w_cijenaiz,c);                
        textControlsPane.add(w_cijenaiz);        


        c.gridx = 0; c.gridy = 3; 
        c.gridwidth = 1; c.gridheight = 1;                  
        gridbag.setConstraints(w_usifartLabel,c);                
        textControlsPane.add(w_usifartLabel);       
        
        c.gridx = 1; c.gridy = 3; 
        c.gridwidth = 1; c.gridheight = 1;                  
        gridbag.setConstraints(w_usifart,c);                
        textControlsPane.add(w_usifart);        
        
        c.gridx = 2; c.gridy = 3; 
        c.gridwidth = 1; c.gridheight = 1;                  
        gridbag.setConstraints(Tartikliu,c);                
        textControlsPane.add(Tartikliu);        
        
        c.gridx = 3; c.gridy = 3; 
        c.gridwidth = 1; c.gridheight = 1;                  
        gridbag.setConstraints(w_cijenau,c);                
        textControlsPane.add(w_cijenau);        
        
        c.gridx = 0; c.gridy = 4; 
        c.gridwidth = 1; c.gridheight = 1;                  
        gridbag.setConstraints(w_kolicinaLabel,c);                
        textControlsPane.add(w_kolicinaLabel);          

        c.gridx = 1; c.gridy = 4; 
        c.gridwidth = 1; c.gridheight = 1;                  
        gridbag.setConstraints(w_kolicina,c);                
        textControlsPane.add(w_kolicina);        



        
        // The status line spans the remaining columns and is centred.
        c.gridwidth = GridBagConstraints.REMAINDER; 
        c.anchor = GridBagConstraints.CENTER;

        c.gridx = 0; c.gridy = 8;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);





        
        textControlsPane.setBorder( BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""), BorderFactory.createEmptyBorder(5,5,5,5)));  


        JPanel leftPane = new JPanel();


        BoxLayout leftBox = new BoxLayout(leftPane, 
                                                BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);

        leftPane.add(textControlsPane);
        
        JPanel p = new JPanel ();
        

        
        JButton wok = new JButton ("Ok");
        
        JButton wcancel = new JButton (Fun.Convert("Clear"));

        
        
        JButton whelp = new JButton (Fun.Convert("Pomo}"));

        
        
		wok.setMnemonic('O');
		wcancel.setMnemonic('O');
		whelp.setMnemonic('H');


        // Saves in one manual transaction: both articles are revalidated, then ins_all inserts or
        // updates, and a false result is turned into an exception so the catch rolls back and
        // shows the message. Auto-commit is restored on both paths. The form is then cleared
        // through Vp10p03.pomrefresh and pomrefresh, even when the save failed.
        wok.addActionListener(new ActionListener() {
  		    public void actionPerformed(ActionEvent e) {
  		    	if (ctrl_art(w_izsifart.getText(), w_izsifart, w_cijenaiz) &&
  		    	    ctrl_art(w_usifart.getText(), w_usifart, w_cijenau) ) { 
			       try {
			    	 con.setAutoCommit(false);
			         if (!ins_all(con)) {
			        	 // The text is generic; the specific reason is already in poruka or
			        	 // printed by ins_all.
			        	 throw new Exception(" Greska kod davanja !!");
                      }
			         con.commit();
  	               } catch ( Exception sqle ) {
                     try {
			    	   con.rollback();
			           con.setAutoCommit(true);
			           System.out.println("rollback");
			           Fun.ErrDialog(null, sqle.getLocalizedMessage());
                     } catch ( Exception e1 ) {}
                     System.out.println("--------------------izlazima"); 
  	               }
  	               try {
		    	      con.setAutoCommit(true);
	               } catch ( Exception e1 ) {}
			       Vp10p03.pomrefresh();
			       pomrefresh();
  		    	}
  		    } 
        });

        wcancel.addActionListener(new ActionListener() {
      		    public void actionPerformed(ActionEvent e) {			    		
      		    	
      		    } 
        });
        
    	
    	
        whelp.addActionListener(new ActionListener() {
  		    public void actionPerformed(ActionEvent A) {
  				// Builds the path helpDirectory/Vp10p03_1.pdf and passes it to Fun.run as a
  				// one-element array.
  				String[] ppp = {helpDirectory+"/" +
  						        w_prghelp  +
                  ".pdf"};   
  			    try {
  					Fun.run(ppp);
  				} catch (Exception ev) {
  					ev.printStackTrace();
  				} 
  
  		    } 
        });

        
        // Leaving quantity in new-entry mode saves at once by clicking Ok; in edit mode nothing is
        // saved until the user presses Ok.
        w_kolicina.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
             System.out.println("fokus lost2------");
	          if(w_mijenjanje==0) {
	    	    wok.doClick();
			  }
            }
		}); 
        


                 
    	// Only Ok and Help are put on the button row.
    	p.add(wok);
    	p.add(whelp);
    	


    	BoxLayout leftBox1 = new BoxLayout(p, 
                BoxLayout.X_AXIS);
        p.setLayout(leftBox1);

        // A non-blank args[8] opens the form prefilled. args[7] is split at fixed positions
        // (characters 0-1 day, 3-4 month, 6 onward year), and the month is lowered by one because
        // Calendar months start at 0, e.g. month text 11 becomes Calendar month 10.
        if (args[8].trim().compareTo("") != 0) {    
          String ddd = args[7];
          String dday   = ddd.substring(0,2);
          String dmonth = ddd.substring(3,5);
          String dyear  = ddd.substring(6);        
          calendar = Calendar.getInstance();
          calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth)-1, Integer.parseInt(dday) );
          w_datinv.setValue((Date) calendar.getTime()); 
          w_izsifart.setValue(new String(args[8])); 
          w_usifart.setValue(new String(args[9])); 
          // read_tzamart runs before the article checks, so a stored row's prices are already in
          // place and read_art_1 leaves them because they are no longer zero. If args[8] is a
          // barcode rather than a numeric code, parseInt fails there and nothing is loaded.
          read_tzamart(con);  
          if (ctrl_art(w_izsifart.getText(), w_izsifart, w_cijenaiz) &&
		    	    ctrl_art(w_usifart.getText(), w_usifart, w_cijenau) ) { 
		    	    w_kolicina.setEditable(true);
                    w_kolicina.requestFocus();
		    }
        }        
        
        
        
        
        // The field panel sits above the button row.
        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, 
                                               BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(p);
        
        setContentPane(contentPane);
	}
	
	public void actionPerformed (ActionEvent e) {  
	}
	
    
	/**
	 * Validates one code field and fills its price; the s argument is replaced by the field's own
	 * trimmed text. When w_lindi is 1, a code longer than 13 characters is cut to its first 12,
	 * e.g. a 14-character entry keeps characters 0 to 11. An empty code fails with a prompt.
	 * Otherwise a tbarcod match first swaps in the article code, and on both paths read_art_1
	 * checks the field's current text, so barcodes and numeric codes both pass.
	 */
	@SuppressWarnings("deprecation")
	private boolean ctrl_art(String s, JFormattedTextField w_sifart, JFormattedTextField w_cijena) {
		  System.out.println("=========>>>>> seckam bre bar cod 01-! " + w_lindi);  
		  String ccc = w_sifart.getText().trim();
		  if (w_lindi == 1) {  
		  	if (ccc.length() > 13) {
		  		ccc = ccc.substring(0,12);
		  	  	w_sifart.setValue(new String(ccc));	 
			    System.out.println("=========>>>>> seckam bre bar cod ! " + ccc);  
		  	}  
		  }  
          s = ccc; 
		  if (s.trim().compareTo("") == 0) {   
    	     poruka.setForeground(Color.red);
             poruka.setText(Fun.Convert("A da unese\u0161 artikla za po\u010detak !! "));
             w_sifart.requestFocus();
             return false;
          }
      if (!read_art_2(s, w_sifart)) {
    	  if (!read_art_1(w_sifart.getText(), w_sifart, w_cijena)) {
    		  return false;
    	  } 
      } else { 
    	  if (!read_art_1(w_sifart.getText(), w_sifart, w_cijena)) {
    		  return false;
    	  } 
      }
      // Success clears the status line.
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("  "));
      return true;
	}
	/**
	 * Two lookups. The article must exist in tartikli for the company, and its sifpor is kept.
	 * Then tcijene for the company and warehouse p_skladiste supplies cijena2 as the price, but
	 * only while the price field parses as 0. A missing price row leaves the price at 0.0 and
	 * still succeeds; any SQL error returns false.
	 */
	private boolean  read_art_1(String s, JFormattedTextField w_sifart, JFormattedTextField  w_cijena) {
		// article codes are numeric; anything else is never put into the SQL text
		if (!s.trim().matches("\\d+")) {
           poruka.setForeground(Color.red);
           poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
           w_sifart.requestFocus();
           return false;
		}
		try 
        {
           String sql =      "select * from tartikli where sifart    = " + s.trim() +
                             "  and poduzece  = " + p_poduzece;
    	   System.out.println(sql);                          
    	   Statement stmt_read = con.createStatement();
    	   ResultSet rs = stmt_read.executeQuery (sql);
           if ( rs.next() ) 
           {
         	  w_sifpor = rs.getInt("sifpor");
           } else {
        	  poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
              w_sifart.requestFocus();
              stmt_read.close();
              return false;
           }
           stmt_read.close();
	    } catch ( Exception sqle )
	    {
	           sqle.printStackTrace();
	           System.out.println( sqle.getMessage() );
	           return false;
	    }
		try 
        {
           String sql = "select * from tcijene where       sifart    = " + s.trim() + 
                        " and  poduzece  = " + p_poduzece +
                        " and  siftrg    = " + p_skladiste;
    	   System.out.println(sql);                          
    	   Statement stmt_read = con.createStatement();
    	   ResultSet rs = stmt_read.executeQuery (sql);
           if ( !rs.next() ) 
           {
        	  	// Zero means not set yet, so a non-zero price already in the field wins over
        	  	// tcijene.
        	  	if (MyDouble.parseDouble(w_cijena.getText()) == 0) {
                   w_cijena.setValue(new Double(0.0));
        	  	}
           } else {
         	  if (MyDouble.parseDouble(w_cijena.getText()) == 0) {
         	     w_cijena.setValue(new Double(rs.getDouble("cijena2")));
         	  }
           }
           stmt_read.close();
           return true;
	    } catch ( Exception sqle )
	    {
	           sqle.printStackTrace();
	           System.out.println( sqle.getMessage() );
	           return false;
	    }
	}
	/**
	 * Looks the input up as a barcode, matched case-insensitively by uppercasing both sides; the
	 * value is bound as a parameter, so any characters are accepted. On a hit the field is
	 * rewritten with the stored sifart. True means a barcode was found; false means no match or an
	 * error.
	 */
	private boolean  read_art_2(String s, JFormattedTextField w_sifart) {

		try 
        {
           String sql = " select * from tbarcod " +
           " where upper(barcode) = ?" +
           "   and poduzece  = " + p_poduzece;
    	   System.out.println("read_art_2-" + sql);                          
    	   PreparedStatement stmt_read = con.prepareStatement(sql);
    	   stmt_read.setString(1, s.trim().toUpperCase());
    	   ResultSet rs = stmt_read.executeQuery ();
           if ( rs.next() ) 
           {
         	  w_sifart.setValue(new String(rs.getString("sifart"))); 
           } else {
              stmt_read.close();
              return false;
           }
           stmt_read.close();
	    } catch ( Exception sqle )
	    {
	           sqle.printStackTrace();
	           System.out.println( sqle.getMessage() );
	           return false;
	    }
        return true;
	}
	
	/**
	 * Reads the Vp10p03 options by position: column 5 of rows one to five, ordered by columns
	 * 1,2,3, goes into w_dali_cijena, w_dali_strana, w_dali_redbr, w_dali_automatski and
	 * w_dali_sumirati in turn. Fewer rows leave the rest at 0, and a non-numeric value ends the
	 * reading there, keeping the flags already set. Always returns true.
	 */
	private boolean read_chk(Connection con) {
        try 
        {
           String sql = "select * from tchk where  poduzece     = " + p_poduzece +
                        " and program  = 'Vp10p03' " + 
                        " order by 1,2,3 ";
    	   Statement stmt_read = con.createStatement();
    	   ResultSet rs = stmt_read.executeQuery (sql);
           if ( rs.next() ) 
           {
         	  w_dali_cijena  = Integer.parseInt(rs.getString(5)); 
           }
           if ( rs.next() ) 
           {
         	  w_dali_strana  = Integer.parseInt(rs.getString(5)); 
           }
           if ( rs.next() ) 
           {
         	  w_dali_redbr  = Integer.parseInt(rs.getString(5)); 
           }
           if ( rs.next() ) 
           {
         	  w_dali_automatski  = Integer.parseInt(rs.getString(5)); 
           }
           if ( rs.next() ) 
           {
         	  w_dali_sumirati  = Integer.parseInt(rs.getString(5)); 
           }

           
           rs.close();
           stmt_read.close();   
           
           System.out.println(w_dali_cijena);
           System.out.println(w_dali_strana);
           System.out.println(w_dali_redbr);
           System.out.println(w_dali_automatski);
           System.out.println(w_dali_sumirati);
	    } catch ( Exception sqle )
	    {
	           sqle.printStackTrace();
	           System.out.println( sqle.getMessage() );
	    }
        return true;
       
	}
	
	
	
	/**
	 * Returns the form to new-entry mode: empties both codes and zeroes quantity and prices, so
	 * read_art_1 will fill prices again. It also unlocks the codes, locks quantity and moves focus
	 * to the source code.
	 */
	public void pomrefresh() {
      w_izsifart.setValue(new String("")); 
      w_usifart.setValue(new String("")); 
      w_kolicina.setValue(new Double(0.0)); 
      w_cijenaiz.setValue(new Double(0.0)); 
      w_cijenau.setValue(new Double(0.0));
      
      
      w_izsifart.setEditable(true);
      w_usifart.setEditable(true);
	  w_kolicina.setEditable(false);
      w_izsifart.requestFocus();
      w_mijenjanje = 0;
	}
	
	
	
	/**
	 * Loads an existing tzamart row for the current key. The date text is reordered from
	 * dd/MM/yyyy into a year-month-day literal, e.g. day 05, month 09 and year Y become Y-09-05.
	 * Both codes are bound as ints, so they must already be numeric. On a hit it copies quantity
	 * and both prices into the form and sets edit mode. No row still returns true and leaves the
	 * form unchanged; a parse or SQL error returns false.
	 */
	private boolean read_tzamart(Connection con) {
      String ddd      	     = "";
      String dday            = "";
      String dmonth          = "";
      String dyear           = "";
      String novi_datum 	 = "";

	  try {
	     ddd   = w_datinv.getText();
         dday   = ddd.substring(0,2);
         dmonth = ddd.substring(3,5);
         dyear  = ddd.substring(6);
         
         novi_datum  = dyear +"-"+dmonth+"-"+dday;
         
         
         String sql = "select * from tzamart where       poduzece     = " + p_poduzece +
              " and  sifskla      = " + p_skladiste +
              " and  godina       = " + p_godina +
              " and  datinv       = '" + novi_datum + "'" +
              " and  izsifart     = ?" +  
              " and  usifart      = ?";
         System.out.println(sql);            
         PreparedStatement stmt_read = con.prepareStatement (sql);
         stmt_read.setInt (1, Integer.parseInt(w_izsifart.getText().trim()));
         stmt_read.setInt (2, Integer.parseInt(w_usifart.getText().trim()));
         ResultSet rs = stmt_read.executeQuery ();
         if ( rs.next() ) {
        	w_kolicina.requestFocus();
            w_kolicina.setValue(new Double(rs.getDouble("kolicina")));
            w_cijenaiz.setValue(new Double(rs.getDouble("cijenaiz"))); 
            w_cijenau.setValue(new Double(rs.getDouble("cijenau")));
            w_mijenjanje = 1;
         } 	   
         rs.close();
         stmt_read.close();      

	     return true;
      } catch ( Exception sqle ) {
             sqle.printStackTrace();
             System.out.println( sqle.getMessage() );
             return false;
      }
	}

	
	
	/**
	 * Chooses between insert and update with the same key lookup as read_tzamart. If a row exists
	 * in new-entry mode it refuses with a status message, and in edit mode it delegates to
	 * upd_tzamart. Otherwise it inserts the nine columns from the context fields and the form. It
	 * runs with auto-commit off, so the caller commits or rolls back.
	 */
	private boolean ins_all(Connection con) {
      String ddd      	     = "";
      String dday            = "";
      String dmonth          = "";
      String dyear           = "";
      String novi_datum 	 = "";

	  try {
	     ddd    = w_datinv.getText();
         dday   = ddd.substring(0,2);
         dmonth = ddd.substring(3,5);
         dyear  = ddd.substring(6);
         
         novi_datum  = dyear +"-"+dmonth+"-"+dday;
         
         
         String sql = "select * from tzamart where       poduzece     = " + p_poduzece +
              " and  sifskla      = " + p_skladiste +
              " and  godina       = " + p_godina +
              " and  datinv       = '" + novi_datum + "'" +
              " and  izsifart     = ?" +  
              " and  usifart      = ?";
         System.out.println(sql);            
         PreparedStatement stmt_read = con.prepareStatement (sql);
         stmt_read.setInt (1, Integer.parseInt(w_izsifart.getText().trim()));
         stmt_read.setInt (2, Integer.parseInt(w_usifart.getText().trim()));
         ResultSet rs = stmt_read.executeQuery ();
         if ( rs.next() ) {
        	// Mode 0 means this row was not loaded into the form, so it is not overwritten; the
        	// false result makes the Ok handler roll back.
        	if (w_mijenjanje == 0) { 
              rs.close();
              stmt_read.close();   
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Slog ve} postoji !! "));
              w_izsifart.requestFocus();
              return false;
        	} else { 
          	  return upd_tzamart(con);
        	}
         } 	   
         rs.close();
         stmt_read.close();   
      } catch ( Exception sqle ) {
             sqle.printStackTrace();
             System.out.println( sqle.getMessage() );
             return false;
      }
      try {
         PreparedStatement stmt = con.prepareStatement (
         "insert into tzamart("+      
	      "  poduzece  "+  
	      ", sifskla   "+  
	      ", godina    "+  
	      ", datinv    "+  
	      ", izsifart  "+  
	      ", usifart   "+  
	      ", kolicina  "+  
	      ", cijenaiz  "+  
	      ", cijenau    "+  
		  ")  values ( "+
	      "?,?,?,?,?,?,?,?,?"+    
	      ")");
         // Context values are parsed as ints here; a non-numeric one throws and the method returns
         // false.
         stmt.setInt (1, Integer.parseInt(p_poduzece));
         stmt.setInt (2, Integer.parseInt(p_skladiste));
         stmt.setInt (3, Integer.parseInt(p_godina));
         // The date is converted again for the DATE parameter; java.sql.Date.valueOf needs
         // year-month-day with dashes, and a failure here is only printed.
         try {
     	     ddd 				= w_datinv.getText();
       	     dday   			= ddd.substring(0,2);
       	     dmonth 			= ddd.substring(3,5);
       	     dyear  			= ddd.substring(6);
       	     novi_datum 	    = dyear +"-"+dmonth+"-"+dday;
     	     stmt.setDate (4, java.sql.Date.valueOf(novi_datum));
	     } catch ( Exception  sqlf ) {
	       System.out.println(sqlf);
	     }
         stmt.setInt (5, Integer.parseInt(w_izsifart.getText().trim()));
         stmt.setInt (6, Integer.parseInt(w_usifart.getText().trim()));
         // The formatted amounts are parsed back with MyDouble.parseDouble.
         stmt.setDouble(7, MyDouble.parseDouble(w_kolicina.getText().trim()));       
         stmt.setDouble(8, MyDouble.parseDouble(w_cijenaiz.getText().trim()));       
         stmt.setDouble(9, MyDouble.parseDouble(w_cijenau.getText().trim()));       

         stmt.executeUpdate ();
         stmt.close ();
	     return true;
      } catch ( Exception sqle ) {
             sqle.printStackTrace();
             System.out.println( sqle.getMessage() );
             return false;
      }
	}

	
	
	
	/**
	 * Overwrites quantity and both prices of the row matching company, warehouse, year, date and
	 * both codes. The context values and date are joined into the SQL text, while the amounts and
	 * codes are bound. It returns true even if no row matched; an error returns false, so the Ok
	 * handler rolls back.
	 */
	private boolean upd_tzamart(Connection con) {
      String ddd      	     = "";
      String dday            = "";
      String dmonth          = "";
      String dyear           = "";
      String novi_datum 	 = "";

	  try {
	     ddd    = w_datinv.getText();
         dday   = ddd.substring(0,2);
         dmonth = ddd.substring(3,5);
         dyear  = ddd.substring(6);
         
         novi_datum  = dyear +"-"+dmonth+"-"+dday;
         
		 PreparedStatement stmt = con.prepareStatement (
			"update tzamart        set " +
			"kolicina =  ? , " +         
			"         cijenaiz =  ? , " +         
			"         cijenau  =  ?      " +
			     "where poduzece     = " + p_poduzece +
		         "  and  sifskla      = " + p_skladiste +
		         "  and  godina       = " + p_godina +
		         "  and  datinv       = '" + novi_datum + "'" +
		         "  and  izsifart     = ?" +  
		         "  and  usifart      = ?");

		 stmt.setDouble(1, MyDouble.parseDouble(w_kolicina.getText().trim()));				            
		 stmt.setDouble(2, MyDouble.parseDouble(w_cijenaiz.getText().trim()));				            
		 stmt.setDouble(3, MyDouble.parseDouble(w_cijenau.getText().trim()));				            
		 stmt.setInt (4, Integer.parseInt(w_izsifart.getText().trim()));
		 stmt.setInt (5, Integer.parseInt(w_usifart.getText().trim()));
        
	     stmt.executeUpdate ();
	     stmt.close();
	     return true;
      } catch ( Exception sqle ) {
             sqle.printStackTrace();
             System.out.println( sqle.getMessage() );
             return false;
      }
     }


	/**
	 * Reads one flag from program Mp25p01's options: the first two rows are skipped without
	 * checking, and column 5 of the third row becomes w_lindi. With fewer than three rows w_lindi
	 * stays 0. If con is null or the query fails, the error is printed. Always returns true.
	 */
	private boolean read_chk() {
      try 
      {
         String sql = 
         "select * from tchk where  poduzece     = " + p_poduzece +
         " and program  = 'Mp25p01' " + 
         " order by 1,2,3 ";
         Statement stmt_read = con.createStatement();
         ResultSet rs = stmt_read.executeQuery (sql);

         
         rs.next();
         rs.next();
         if ( rs.next() ) 
         {
       	  w_lindi  = Integer.parseInt(rs.getString(5)); 
         }
        rs.close();
        stmt_read.close();   
	    } catch ( Exception sqle )
	    {
	           sqle.printStackTrace();
	           System.out.println( sqle.getMessage() );
	    }
      return true;
     
	}

	
	/**
	 * Repeats the config and connection setup on this instance. It then builds a new Vp10p03_1
	 * from the same args as the visible frame, and closes that frame's connection and this
	 * instance's connection when that window closes.
	 */
	public void main_1 (String[] args)  throws ParseException {
        p_poduzece        = args[0];
        p_nivo            = args[1];
        p_skladiste       = args[2]; 
        p_trgovina        = args[3];
        p_godina          = args[4]; 
        p_status          = args[5];
        p_operater        = args[6]; 
        
        try{
			IniXml.IniXml ();
      	}
		catch(Exception ep){
		      ep.printStackTrace();
		}
		helpDirectory      =  IniXml.opcije.get("helpDirectory", "N/A"); 	
		databaseDirectory  =  IniXml.opcije.get("databaseDirectory", "N/A"); 	
		pdfDirectory       =  IniXml.opcije.get("pdfDirectory", "N/A"); 	
		acrobatpath        =  IniXml.opcije.get("acrobatpath", "N/A"); 	
		dbDriver           =  IniXml.opcije.get("dbDriver", "N/A"); 	
		dbUrl              =  IniXml.opcije.get("dbUrl", "N/A"); 	
		dbUser             =  IniXml.opcije.get("dbUser", "N/A"); 	
		dbPassword         =  IniXml.opcije.get("dbPassword", "N/A"); 	


	    sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";
	   
	    try {
	      // Closes the connection the constructor opened on this instance before opening another
	      // in its place.
	      if (con != null) con.close();
	    } catch ( Exception sqle ) {
	           sqle.printStackTrace();
	    }
	    try {
	      String databaseDriverName = dbDriver; 
	      Class.forName ( databaseDriverName ).newInstance();
		  con = DriverManager.getConnection( dbUrl, dbUser, dbPassword);
			
	    } catch ( Exception sqle )
	    {
	           sqle.printStackTrace();
	           System.out.println( sqle.getMessage() );
	    }

        
		// The visible window is a second instance built from the same args, with its own
		// connection, separate from this one.
		frame = new Vp10p03_1 (args);
      	// Closing the window closes that instance's connection and then this one; both closes
      	// share one try, so a failure on the first skips the second.
      	frame.addWindowListener(new WindowAdapter() {
      	    @Override
			public void windowClosing(WindowEvent e) {
      	    	      try {
      	    		    ((Vp10p03_1) frame).con.close();
      	    		    con.close();
      	    	      }
      	    	      catch(Exception sqle) {
      	    	          sqle.printStackTrace();
      	    	          System.out.println( sqle.getMessage() );
      	    	      }
      	   }
      	});               
      	
		frame.setSize(700,300);
		/**** Poziva metodu za centriranje *****/
		Fun.center(frame);   

      	frame.setVisible(true);
	}
	
	
	/**
	 * Entry point: instance m is built but never shown; main_1 on it replaces its connection and
	 * opens the form as a new instance.
	 */
	public static void main (String[] args) throws ParseException {
		System.out.println("Eto mainnnnnnnn");
		
		Vp10p03_1 m = new Vp10p03_1(args);    // instanciranje ove klase

		m.main_1(args);   // poziva main_1
        
	}
}

/*
 * Lets the user edit one existing row of the tstope interest-rate table, picked by company,
 * interest code and validity date given on the command line. main copies the context arguments
 * into static fields, reads database and help settings through IniXml, opens the shared static
 * connection and builds the frame. The constructor loads the row into formatted fields and locks
 * the key fields, so normally only the rate and the rate type are editable. On OK the type and
 * code are checked, ctrl_godstopa recomputes the annual rate, and upd_tstope writes the row with
 * autocommit off; then the Sk07p01 screen is refreshed. main must run before the constructor,
 * which reads dateFormat and con from the statics main fills.
 */
package hr.obradex.sk.sk07p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tvrkam_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Mijenjanje kamatnih stopa (tabela tstope)
 * 
 * povratne vrijednosti tipa boolean su 1- true    sve ok 
 *                                      2- false   nesto je los
 */
public class Sk07p01_2 extends MyJFrame implements ActionListener  {

		
    private NumberFormat cijeli_brojevi;

	//pristup bazi podataka
	// podaci o direktorijima i bazi preuzeti iz konfiguracije
	public static  String  w_prghelp = "Sk07p01_2";  //promijenljiva koja sadrzi naziv help fajla
	public static  String  helpDirectory  = "";	       // direktorij sa pdf fajlovima help-a
	public static  String  databaseDirectory = "";
	public static  String  sNameOfPdf = "";
	public static  String  acrobatpath = "";
	public static  String  pdfDirectory = ""; 
	
	/**
	 * Connection settings filled by main from IniXml; con is the one connection used by the load,
	 * the update, the transaction handling and the window-close handler.
	 */
	public static  String  dbDriver=""; //ucitan odgovarajuci driver iz konfiguracije
	public static  String  dbUrl="";    //name of the database URL
	public static  String	dbUser="";
	public static  String	dbPassword="";
	public static  Connection con;
	/**
	 * Pattern for the date field's formatter; main sets it from configuration before the
	 * constructor reads it.
	 */
	public static  String dateFormat = "";
	
	/**
	 * Context values from arguments 0 to 6; w_poduzece also keys the SQL and the combo, the others
	 * are only passed to the log in upd_tstope.
	 */
	public static String w_poduzece="0";
	public static String w_nivo="0";
	public static String w_skladiste="0";
	public static String w_trgovina="0";
	public static String w_godina="0";
	public static String w_status="0";
	public static String w_operater="";
	
	protected JLabel poruka ;
	public String werrmsg    =""; 
	public JFormattedTextField w_sifkam, w_nazkam, w_datkam,
							   w_stopa, w_tipkam, w_godstopa ;
	public  Tvrkam_Combo   Cvrkam;
								 		    
	/**
	 * Reads args[0] as company, args[7] as interest code and args[8] as validity date in
	 * dd.MM.yyyy form.
	 */
	public  Sk07p01_2(String args[]) {
		    super.setTitle("Mijenjanje kamatnih stope");
	       			
        JButton wok,wcancel, whelp;

        w_poduzece = args[0].trim();
		cijeli_brojevi = java.text.NumberFormat.getIntegerInstance();  
		cijeli_brojevi.setGroupingUsed(false);  

		// Rates display with two decimals, e.g. 5 shows as 5.00; rate type and code are plain
		// integers.
		DecimalFormat stopa   = new DecimalFormat("###0.00");
        DecimalFormat tipkam  = new DecimalFormat("0");
        DecimalFormat sifkam  = new DecimalFormat("0");
    	
        w_sifkam    = new JFormattedTextField(sifkam);
        w_nazkam	= new JFormattedTextField();
        // The SQL steps slice this field's text at fixed positions, so the pattern must keep the
        // day at 0-1, the month at 3-4 and the year from 6 on.
        w_datkam	= new JFormattedTextField(
        				  new SimpleDateFormat (dateFormat));  
        w_stopa     = new JFormattedTextField(stopa);
        w_tipkam    = new JFormattedTextField(tipkam);   
        w_godstopa 	= new JFormattedTextField(stopa);

  		// These defaults stay on screen if the load below finds no row or fails.
  		w_sifkam.setValue(new Integer(0));
  		w_nazkam.setValue(new String(" "));

		w_datkam.setValue(new Date());
		w_stopa.setValue(new Double(0.0));
		w_tipkam.setValue(new Integer(1));
		w_godstopa.setValue(new Double(0.0));
		
		Cvrkam  = new Tvrkam_Combo(w_sifkam, 
				  15, w_poduzece);  // za izbor vrste kamata

        //strukturiranje labela
        JLabel  l_sifkam =  new JLabel(
   				Fun.Convert("[ifra kamata  ")); 
        JLabel  l_nazkam =  new JLabel(
      				Fun.Convert("Naziv kamata  "));  
        JLabel  l_datkam =  new JLabel(
      				Fun.Convert("Datum važenja ")); 
        JLabel  l_stopa	  =  new JLabel(
     				Fun.Convert("Stopa ")); 
        JLabel  l_tipkam =  new JLabel(
      			    Fun.Convert("Vrsta kamata ")); 
        JLabel  l_godstopa	  =  new JLabel(
     			    Fun.Convert("Godišnja stopa "));



        l_sifkam.setLabelFor(w_sifkam);
        l_nazkam.setLabelFor(w_nazkam);
        l_datkam.setLabelFor(w_datkam);
        l_stopa.setLabelFor(w_stopa);
        l_tipkam.setLabelFor(w_tipkam);
        l_godstopa.setLabelFor(w_godstopa);
        
        w_sifkam.setToolTipText(
        		Fun.Convert("[ifra kamata"));
        w_nazkam.setToolTipText(
          		Fun.Convert("Naziv kamata"));
        w_datkam.setToolTipText(
          		Fun.Convert("Datum važenja"));
        w_stopa.setToolTipText(
                Fun.Convert("Kamatna stopa"));
        w_tipkam.setToolTipText(
                Fun.Convert("Tip kamata 1-godišnja 2-Mjesečna"));
        w_godstopa.setToolTipText(
                Fun.Convert("Godišnja kamatna stopa"));
 
  		// args[7] becomes the interest code that keys both the load and the update; this parse is
  		// outside the try block, so a missing or non-numeric value stops construction.
  		w_sifkam.setValue(new Integer(Integer.parseInt(args[7])));

        // The message label is created here, before the load block below.
        poruka = new JLabel(" ");
        // 0 is SwingConstants.CENTER.
        poruka.setHorizontalAlignment (0);
        poruka.setForeground(Color.red);
        poruka.setBorder(
          BorderFactory.createEmptyBorder(0, 0, 0, 0));

		try {
			
		    // Reorders the date into the yyyy-MM-dd string sent as the datkam parameter, e.g.
		    // 05.03.2024 becomes 2024-03-05; only positions are used, so any separator works.
		    String ddd1 = args[8];				// datum vazenja (dd.MM.yyyy)
		    String dday1= ddd1.substring(0, 2);
		    String dmonth1 = ddd1.substring(3, 5);
		    String dyear1 = ddd1.substring(6);
		    String novi_datum1 = dyear1+"-"+ dmonth1+"-"+ dday1;

			String sql = 
					"select * from tstope where" +
					"         poduzece = ?" +    
					"      and sifkam = ? and "+   
					"         datkam  = ?";
	
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece));
			stmt_read.setInt(2, Integer.parseInt(w_sifkam.getText()));
			stmt_read.setString(3, novi_datum1);
			ResultSet rs = stmt_read.executeQuery();

			// Only the first row returned is used.
			if (rs.next()) {
				
				try {
				    SimpleDateFormat datpom = 
				    		new SimpleDateFormat ("yyyy-MM-dd");
					// The stored date comes back as yyyy-MM-dd text and is parsed so the field
					// shows it in the configured pattern.
					w_datkam.setValue(datpom.parse(rs.getString("datkam")));
				} catch (Exception sqlf) {  										
						// On a parse failure the field reference is replaced by a new dd.MM.yyyy
						// field; because layout happens later, that new field is the one placed on
						// screen.
						w_datkam = new JFormattedTextField(
							          new SimpleDateFormat ("dd.MM.yyyy"));
				}
				w_stopa.setValue(new Double(rs.getDouble("stopa")));
				w_tipkam.setValue(new Integer(rs.getInt("tipkam")));
				w_godstopa.setValue(new Double(rs.getDouble("godstop")));

			} else {
		       // No row for this key: the message tells the user, and the value fields are locked.
		       poruka.setForeground(Color.red);
		       poruka.setText("Podaci misteriozno nestali ");
		       w_stopa.setEditable(false);
		       w_tipkam.setEditable(false);
		       w_godstopa.setEditable(false);

			}
			stmt_read.close();
			
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}


        // sifkam and datkam are the row key and godstopa is filled by ctrl_godstopa, so none of
        // them is typed into.
        w_godstopa.setEditable(false);
        w_sifkam.setEditable(false);
        w_datkam.setEditable(false);
        Cvrkam.getComponent(0).setEnabled(false);

        //postavljanje duzine editabilnog polja na ekranu
        w_sifkam.setColumns(5);
        w_nazkam.setColumns(25);
        w_datkam.setColumns(6);
        w_stopa.setColumns(5); 
        w_tipkam.setColumns(1); 
        w_godstopa.setColumns(5); 
        
        //nazkam ima samo prikazno polje
        w_nazkam.setEditable(false);
        
		w_stopa.requestFocus();
		
		// Leaving the rate-type field recomputes the annual rate, so the display follows a changed
		// type before OK is pressed.
		w_tipkam.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				ctrl_godstopa();
			}
		});		

	    // The code field is read-only, so focus arriving there is passed straight on to the rate
	    // field.
	    w_sifkam.addFocusListener(new java.awt.event.FocusAdapter() {
	    public void focusGained(FocusEvent e) {
	        //kursor na stopu
	    	w_stopa.requestFocus();
	        }
	    });
	    
    
		// panel namijenjen za unos teksta u tekst komponente
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        textControlsPane.setLayout(gridbag);

        // One constraints object is reused with new grid cells for every component: labels in
        // column 0, fields in column 1, the combo beside the code in column 2, all anchored east.
        c.anchor = java.awt.GridBagConstraints.EAST;
        c.insets.left = 20;
        c.fill = java.awt.GridBagConstraints.NONE;       
        c.weightx = 0.0;
        c.weighty = 0.0;
        //label sifkam
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;   
        c.gridheight = 1;  
        gridbag.setConstraints(l_sifkam, c);
        textControlsPane.add(l_sifkam);

        //textField sifkam
        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifkam, c);
        textControlsPane.add(w_sifkam);


        //combo tabele vrkam 
        c.gridx = 2;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(Cvrkam, c);
        textControlsPane.add(Cvrkam);


        //label datkam
        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;   
        c.gridheight = 1;  
        gridbag.setConstraints(l_datkam, c);
        textControlsPane.add(l_datkam);

 
        //textField datkam

        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datkam, c);
        textControlsPane.add(w_datkam);

        //label stopa
        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 1;   
        c.gridheight = 1;  
        gridbag.setConstraints(l_stopa, c);
        textControlsPane.add(l_stopa);
 

        //textField stopa
        c.gridx = 1;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_stopa, c);
        textControlsPane.add(w_stopa);
  
        //label tipkam
        c.gridx = 0;
        c.gridy = 3;
        c.gridwidth = 1;   
        c.gridheight = 1;  
        gridbag.setConstraints(l_tipkam, c);
        textControlsPane.add(l_tipkam);

        
        //textField tipkam
        c.gridx = 1;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_tipkam, c);
        textControlsPane.add(w_tipkam);
      

        //label godstopa
        c.gridx = 0;
        c.gridy = 4;
        c.gridwidth = 1;   
        c.gridheight = 1;  
        gridbag.setConstraints(l_godstopa, c);
        textControlsPane.add(l_godstopa);
     
        //textField godstopa
        c.gridx = 1;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_godstopa, c);
        textControlsPane.add(w_godstopa);
       


        //poruka iz programa na ekranu
        c.gridwidth = GridBagConstraints.REMAINDER; //kraj reda
        c.anchor = java.awt.GridBagConstraints.CENTER;       
        c.gridx = 0;
        c.gridy = 6;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka); 
              
        textControlsPane.setBorder(
                BorderFactory.createCompoundBorder(
                	BorderFactory.createTitledBorder(""),
        				BorderFactory.createEmptyBorder(5,5,5,5)));

        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);
  
        //prikaz tipki
        JPanel p = new JPanel();
        wok = new JButton("OK");
        wcancel = new JButton(Fun.Convert("Clear"));
        whelp = new JButton(Fun.Convert("Pomo}"));
        // Alt+O, Alt+C and Alt+H trigger the three buttons.
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        whelp.setMnemonic(KeyEvent.VK_H);

        //klase za ActionPerformed 

        wok.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
	        poruka.setText(" ");

	        // Short-circuit order: the type is checked first, and ctrl_godstopa runs last, so the
	        // annual rate written is recomputed from the current rate, type and date.
	        if (ctrl_tipkam()   &&
	        	ctrl_sifkam()	&& ctrl_godstopa()) {
	            // ukljuci transactionalni mod
	        	try {
	        		// With autocommit off, upd_tstope can roll back its update on failure instead
	        		// of it being committed at once.
	        		con.setAutoCommit(false);
	        		upd_tstope();
	        	    // upd_tstope catches its own exceptions and rolls back, so when it returns
	        	    // false this commit writes nothing.
	        	    con.commit();
	        	}
	        	catch (Exception sqle) {
	        		// Reached when the update call or the commit throws; rolls back and shows the
	        		// error in a dialog.
	        		try {
	        	        con.rollback();
	        	    	//uljuci ponovo autocommit
	        	        con.setAutoCommit(true);
	        	        System.out.println("rollback");
	        	        Fun.ErrDialog(null,sqle.getLocalizedMessage());        	        
	        	    } catch (Exception e1) {
	        	    } 
	        	}
    	    	//uljuci ponovo autocommit
	        	try {
	        		// Restored on every path, so later use of the shared connection autocommits
	        		// again.
	        		con.setAutoCommit(true);
	        	} catch (Exception e2) {
	        	}
	        			  	        	
	        	// nakon klika na OK pozovi refresh Sk07p01 podataka
	        	Sk07p01.Sk07p01_refresh();
	        }
	           	        
	       }
	    });                 

        wcancel.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            clear_data();
	        }
	    });                 
	    
        whelp.addActionListener(new ActionListener() {                     
        //prikaz help fajla
	    public void actionPerformed(ActionEvent event) {                         	    	
	    	// Help is the PDF named after w_prghelp in the configured help directory, e.g.
	    	// helpDirectory/Sk07p01_2.pdf, handed to Fun.run as a one-element array.
	    	String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};

	            try {
	    	        Fun.run(ppp);
					} catch (Exception e) {					
						e.printStackTrace();
					}
	    	}
		});        

        //underneath the labels at the panel bottom 
        p.add(wok);
        p.add(wcancel);
        p.add(whelp);
        
        BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
        	p.setLayout(leftBox1);

        //Lay out the panel.
        JPanel contentPane = new JPanel();
        // Fields panel on top, button row below.
        BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(p);
        setContentPane(contentPane);
        
    }


	public void actionPerformed(ActionEvent e) {
		
	}

	 //*************** clear_data  ***********************
    private boolean clear_data() {
        return true;
	}

	 //*************** ctrl_tipkam ***********************
    private boolean ctrl_tipkam()  {
    	
    	// Accepts exactly one character that parses to 1 (annual) or 2 (monthly); each failure
    	// puts focus back on the field and shows the same message.
    	if (w_tipkam.getText().trim().length() == 0) {
               w_tipkam.requestFocus();
               poruka.setText(Fun.Convert("Tip kamata može biti samo 1-godišnja ili 2-mjese\u010dna"));
               return false;
    	}
    	if (w_tipkam.getText().trim().length() > 1) {
               w_tipkam.requestFocus();
               poruka.setText(Fun.Convert("Tip kamata može biti samo 1-godišnja ili 2-mjese\u010dna"));
               return false;
    	}
		int i1 = Integer.parseInt(w_tipkam.getText());
		if (i1 < 1  ||  i1 > 2) {
               w_tipkam.requestFocus();
               poruka.setText(Fun.Convert("Tip kamata može biti samo 1-godišnja ili 2-mjese\u010dna"));
               return false;
		}
    	return true;    	
    }
	 //*************** ctrl_sifkam ***********************
    private boolean ctrl_sifkam()  {
        try {
        	
        	// Rejects an empty or non-positive code; a non-numeric one is caught below and also
        	// returns false, without a message.
        	if (w_sifkam.getText().trim().length() == 0) {
                   w_sifkam.requestFocus();
                   poruka.setText(Fun.Convert("Šifra kamata ne može biti 0"));
                   return false;
        	}
    		int i1 = Integer.parseInt(w_sifkam.getText().trim());
    		if (i1 <= 0) {
                   w_sifkam.requestFocus();
                   poruka.setText(Fun.Convert("Šifra kamata ne može biti 0"));
                   return false;
    		}
        	return true;
        	
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
    }

	 //*************** ctrl_godstopa ***********************
     private boolean ctrl_godstopa()  {
        try {
    		// Type 1 means the rate is already annual and is copied unchanged; any other value
    		// reaching here, which on the OK path is 2 after ctrl_tipkam, is treated as monthly.
    		int i1 = Integer.parseInt(w_tipkam.getText());
    		if (i1 == 1) {
    			// godisnja kamata - godisnja stopa jednaka je stopi
    			w_godstopa.setValue(
    					new Double(MyDouble.parseDouble(w_stopa.getText())));
    			return true;	
    		}
    		// izracunaj godisnju stopu kamate
		    String ddd = w_datkam.getText();
		    String dday = ddd.substring(0, 2);
		    String dmonth = ddd.substring(3, 5);
		    String dyear = ddd.substring(6);
		    
		    //==================================================================
		    //broj dana u mjesecu
		    Calendar calendar = Calendar.getInstance();
		    // Calendar months are zero-based, hence the minus one; the maximum day gives the
		    // length of the validity month, e.g. 30 for April.
		    calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth) - 1, Integer.parseInt(dday));
		    int w_monthday = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		    
		    //ukupan broj dana u godini prema broju dana u veljaci
		    calendar.set(Integer.parseInt(dyear), 1, 1);
		    int pomdat = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		    double w_godday = 365;
		    if (pomdat == 29)
		    	w_godday = 366;
		    //==================================================================
		    
			double pom_stopa = MyDouble.parseDouble(w_stopa.getText());
			// mjesecna stopa preracunata u godisnju (slozeni kamatni racun)
			double pom_godstop = 100. * (Math.pow(1. + (pom_stopa/100.), w_godday / w_monthday) - 1.);
			w_godstopa.setValue(new Double(pom_godstop));
	   		
			return true;	
        	
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
    }
    
	 //*************** upd_tstope ***********************
    private boolean upd_tstope()  {
        try {
        	
		    // Rebuilds the yyyy-MM-dd key from the displayed date, as the constructor did from
		    // args[8].
		    String ddd1 = w_datkam.getText();				// datum vazenja
		    String dday1= ddd1.substring(0, 2);
		    String dmonth1 = ddd1.substring(3, 5);
		    String dyear1 = ddd1.substring(6);
		    String novi_datum1 = dyear1+"-"+ dmonth1+"-"+ dday1;
		    
            // Only the value columns change; the WHERE clause uses the same three key columns as
            // the load, so the row read is the row written.
            PreparedStatement stmt = 
            	con.prepareStatement(
        			"update tstope set         stopa    = ?," +
        			"         tipkam   = ?," +
        			"         godstop  = ?" +   
        			"   where                          poduzece = ?" +             
        			"      and sifkam = ? and "+   
        			"         datkam  = ?"  );
                          
     
            stmt.setDouble(1, MyDouble.parseDouble(w_stopa.getText()));
            stmt.setInt(2, Integer.parseInt(w_tipkam.getText()));
            // Reads the field text that ctrl_godstopa just set, so the stored annual rate is the
            // two-decimal value shown.
            stmt.setDouble(3, MyDouble.parseDouble(w_godstopa.getText()));
            stmt.setInt(4, Integer.parseInt(w_poduzece));
            stmt.setInt(5, Integer.parseInt(w_sifkam.getText()));
            stmt.setString(6, novi_datum1);

       		stmt.executeUpdate();
      		// Records the change through Fun.progLog with the context fields, the OS user name and
      		// the statement's toString text.
      		Fun.progLog(con,w_poduzece,w_nivo,w_skladiste,w_trgovina,
        	    w_godina,w_status,w_operater,w_prghelp,
        	    System.getProperty("user.name")+"  "+
        	    "Mijenjam  "+
    	    	stmt.toString());
      		
          	poruka.setForeground(Color.green.darker());
          	poruka.setText("Podaci promijenjeni");
            clear_data();
            return true;	
			
        	
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			try {
				con.rollback();
			} catch (Exception ex2) {
			}
			poruka.setForeground(Color.red);
			poruka.setText(sqle.getLocalizedMessage());
			return false;
		}
    }
    

    public static void main(String args[]) {    	    		

        // Closing the window closes the shared connection; if no connection was opened, the
        // resulting exception is only printed.
        WindowListener l = new WindowAdapter() {
        	public void windowClosing(WindowEvent e) {
        		try {
            		con.close();
         		} catch (Exception sqle) {
   				sqle.printStackTrace();
   				System.out.println(sqle.getMessage());
   				}
         		
        	}
        };

       
        // args[0]-poduzece
        // args[1]-nivo
        // args[2]-skladiste
        // args[3]-trgovina
        // args[4]-godina
        // args[5]-status
        // args[6]-operater
        w_poduzece     = args[0] ;
        w_nivo         = args[1] ;
        w_skladiste    = args[2] ;
        w_trgovina     = args[3] ;
        w_godina       = args[4] ;
        w_status       = args[5] ;
        w_operater     = args[6] ;
        
	    try {
		    // A configuration failure is only printed, and the lookups below still run.
		    IniXml.IniXml();
		  }catch (Exception ep) { ep.printStackTrace(); }

	    		//prihvat podataka iz konfiguracije
	    		helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");
	    		databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
	    		pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
	    		acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");
        		dbDriver=IniXml.opcije.get("dbDriver", "N/A");
        		dbUrl=IniXml.opcije.get("dbUrl", "N/A");
        		dbUser=IniXml.opcije.get("dbUser", "N/A");
        		dbPassword=IniXml.opcije.get("dbPassword", "N/A");
        		// The fallback dd/MM/yyyy fits the fixed-position date slicing used elsewhere.
        		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
        		     		
		try {
			//ucitavanje drivera baze
	        String databaseDriverName = dbDriver;
	        // Registers the configured JDBC driver before DriverManager is asked for a connection;
	        // if either step fails, con stays unset and the frame is still built.
	        Class.forName(databaseDriverName).newInstance();
			
			//definicija connection parametara
	        con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			    
			}catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}


        // All statics are now set, which the constructor relies on for dateFormat and con.
        JFrame frame = new Sk07p01_2(args);
        frame.addWindowListener(l);

        frame.pack();
        //centriranje prozora po ekranu
        Fun.center(frame);
		frame.setVisible(true);

        }

}

/*
 * Shows a small Swing window that creates retail inventory rows in tinv_mp for a chosen date from
 * the stock quantities in tzalihe_mp. The constructor takes company, level, warehouse, shop, year,
 * status and operator from seven positional arguments and lays out a date field with Ok and help
 * buttons. On Ok a confirmation dialog runs, then sredi_inv loads options, opens the shared
 * connection with autocommit off and calls sredi_01. sredi_01 checks for an existing inventory on
 * that date, then for each stocked article gets a price from citaj_zadnju_kalkulaciju and writes
 * one row through insert_inv. The transaction is committed only if every step succeeds.
 */
package hr.obradex.mpvp.mp30p01;

import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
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
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Kreiranje inventure na temelju stanja zaliha - unatrag
 * 
 */
public class Mp30p01_30 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF that the help button opens from helpDirectory.
	 */
	public String w_prghelp = "Mp30p01_30";	
    public String  helpDirectory      = "";	    // Directory gdje se nalaze Helpovi
	public String  databaseDirectory  = ""; 		//  Directory gdje se nalazi baza podataka
	public String  sNameOfPdf         = "";         //  Ime PDF datoteke
	public String  acrobatpath        = "";         //  Putanja do izvođenja acrobata
	public String  pdfDirectory       = "";         //  Directory za PDF datoteke
	public String dbDriver	              = "";
	public String dbUrl                   = "";
	public String dbUser                  = "";
	public String dbPassword              = "";

    /**
     * Connection shared by sredi_inv, sredi_01, insert_inv and citaj_zadnju_kalkulaciju; sredi_inv
     * assigns it and turns autocommit off for the run, so all their statements form one
     * transaction.
     */
    public Connection con;
    public String  naziv_cjenika  = " ";
    /**
     * Pattern for the date field; sredi_01 and insert_inv cut the field text at fixed positions,
     * so they rely on this two-digit day and month layout.
     */
    public String dateFormat = "dd/MM/yyyy";           //format datuma
	public JFrame frame;

	/**
	 * Filled from the program arguments; poduzece, trgovina and godina are pasted into SQL text
	 * and parsed with Integer.parseInt in insert_inv, so they must hold plain integers.
	 */
	public String   p_poduzece        = "0" ; 
	public String   p_nivo            = "0" ; 
	public String   p_skladiste       = "0" ; 
	public String   p_trgovina        = "0" ; 
	public String   p_godina          = "0" ; 
	public String   p_status          = "0" ; 
	public String   p_operater        = "" ; 

	public String  w_filter        ="";  
 
    protected JLabel poruka;
    protected JLabel poruka1;

    public String  werrmsg        ="";  
    /**
     * The inventory date; it is the only user input that the job reads.
     */
    public JFormattedTextField w_datumod;
    public JFormattedTextField w_sifartod;
    public JFormattedTextField w_sifartdo;
    public JFormattedTextField w_stranaod;
    public JFormattedTextField w_stranado;
    public JFormattedTextField w_godina;

    public static JComponent p_artikal; 

    // konstruktor
	public Mp30p01_30(String[] args) { 
		
		super.setTitle("Kreiranje invenure iz stanja zaliha MP - ZA NAZAD");

		// varijable koje dobivamo u pozivu programa
   	   p_poduzece        = args[0] ; 
   	   p_nivo            = args[1] ; 
   	   p_skladiste       = args[2] ; 
   	   p_trgovina        = args[3] ; 
   	   p_godina          = args[4] ; 
   	   p_status          = args[5] ; 
   	   p_operater        = args[6] ; 

	   
		try {
     		// A failed load is only printed, so helpDirectory below is read from whatever options
     		// are already present.
     		IniXml.IniXml();
		}
		catch( Exception ep ) {
		   ep.printStackTrace();
		}
		helpDirectory	   = IniXml.opcije.get( "helpDirectory", "N/A" );
		// Polja za datum i godinu inventure
		DecimalFormat f_godina = new DecimalFormat("###0");

     	w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
   	   	w_godina = new JFormattedTextField(f_godina);

		// Defaults to today, shown through the dd/MM/yyyy formatter.
		w_datumod.setValue(new Date());
		w_godina.setValue( new Integer(0));

	    JLabel w_datumodLabel = new JLabel(Fun.Convert("Datum inventure"));
	    JLabel w_godinaLabel = new JLabel(Fun.Convert("Godina inventure"));
    
	    w_datumodLabel.setLabelFor(w_datumod);
	    w_godinaLabel.setLabelFor(w_godina);

	    w_datumod.setToolTipText(  Fun.Convert("Datum inventure"));
	    w_godina.setToolTipText(  Fun.Convert("Godina inventure"));

	    w_datumod.setColumns(6);
	    w_godina.setColumns(3);

	    poruka1 = new JLabel("Prije ovog programa obavezno propustiti sređivanje zaliha !!");
	    poruka1.setHorizontalAlignment(SwingConstants.CENTER);
	    poruka1.setForeground(Color.red);

	    // The spaces reserve width for the status text that sredi_inv writes after a successful
	    // run.
	    poruka =  new JLabel("                                    ");
	    poruka.setHorizontalAlignment(SwingConstants.CENTER);
	    poruka.setForeground(Color.red);
	    poruka.setBorder(BorderFactory
	    	      .createEmptyBorder(0, 0, 0, 0));

        //Create a panel that uses GridBagLayout.
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
       
        c.insets.left = 5;
        
        textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumodLabel, c);
        textControlsPane.add(w_datumodLabel);

        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumod, c);
        textControlsPane.add(w_datumod);

        c.gridx = 0;
        // GridBag gives empty rows no height, so rows 2 and 5 sit directly under the date row.
        c.gridy = 2;
        c.gridwidth = 2;
        c.gridheight = 1;
        gridbag.setConstraints(poruka1, c);
        textControlsPane.add(poruka1);

        // REMAINDER makes the status label fill the rest of its row, and CENTER keeps its text in
        // the middle.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 5;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);


        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createTitledBorder(""),
            BorderFactory.createEmptyBorder(5,5,5,5)));

        JPanel leftPane = new JPanel();

        BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS) ;
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);

		JPanel p = new JPanel();

		JButton wcancel= new JButton( Fun.Convert("Clear"));
		JButton whelp  = new JButton( Fun.Convert("Pomo}"));
		JButton wstampa1  = new JButton( Fun.Convert("Ok"));

		whelp.setMnemonic( KeyEvent.VK_H );   
		wstampa1.setMnemonic( KeyEvent.VK_O );   

		wstampa1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {

				// Eighteen slots go to the confirmation dialog together with con; only the first
				// seven are filled.
				String[] par = {"","","","","","","","","","","","","","","","","",""};

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp30p01_30";

			   try {
				   // Slot 6 ends up holding the operator code, replacing the program name that was
				   // assigned just above.
				   par[6] = p_operater;
	                String poruka = "  POKUŠAVATE KREIRATI INVENTURU NA TEMELJU STANJA ZALIHA  \n" 
	                              +  "  UNATRAG - PROČITAJ UPUTSTVA ZA POČETAK AKO JOŠ NISI !!! \n"
	                              +  "  HVALA NA RAZUMJEVANJU !!";
	                // The job runs only when the dialog returns true; the result of sredi_inv is
	                // not checked.
	                if(FunDialog.DaNe_Kontrola_Dialog(null,poruka, con, par)) {			    	    
					   sredi_inv();
				   }
				   // The button is disabled after any answer, so each window runs the job at most
				   // once; if the dialog throws, this line is skipped and the button stays
				   // enabled.
				   wstampa1.setEnabled(false);	
			   }
				 catch(Exception ep) {
					 ep.printStackTrace();
			   }
		   }
		}); 	


		wcancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
		   }
		}); 	

		whelp.addActionListener(new ActionListener() {
            public void actionPerformed( ActionEvent event ) {
             	// A one-element command array holding helpDirectory/Mp30p01_30.pdf, handed to
             	// Fun.run.
             	String[] ppp = {helpDirectory 
            			+ "/"
            			+ w_prghelp 
            			+ ".pdf" }; 
          		try {
          			Fun.run(ppp);
          		}
          		catch ( Exception  e) {
          			e.printStackTrace();
          		}
            }
    	});


        p.add(wstampa1);

        p.add(whelp);

        BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS) ;
        p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();

        BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS) ;
        contentPane.setLayout(box);

        contentPane.add(leftPane); 
		contentPane.add(p);

		setContentPane(contentPane);
	}	// konstruktor

	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * Kreiranje inventure iz stanja zaliha ...
	 */
	private boolean sredi_inv() 
	{  	  
  		// Reloads every option, opens a new connection, runs sredi_01 inside one transaction and
  		// then commits or rolls back.
  		try {
			try {
	     		IniXml.IniXml();
			}
			catch( Exception ep ) {
			   ep.printStackTrace();
			}
			helpDirectory	   = IniXml.opcije.get( "helpDirectory", "N/A" );
  			databaseDirectory  = IniXml.opcije.get( "databaseDirectory", "N/A" );
  			pdfDirectory       = IniXml.opcije.get( "pdfDirectory", "N/A" );
  			acrobatpath        = IniXml.opcije.get( "acrobatpath", "N/A" );
  			dbDriver= IniXml.opcije.get( "dbDriver", "N/A" );
  			dbUrl   = IniXml.opcije.get( "dbUrl", "N/A" );
  			dbUser  = IniXml.opcije.get( "dbUser", "N/A" );
  			dbPassword= IniXml.opcije.get( "dbPassword", "N/A" );

  			sNameOfPdf  =  pdfDirectory + naziv_cjenika + ".pdf";
  			try {
			   String databaseDriverName = dbDriver;
			   Class.forName(databaseDriverName).newInstance();
			   con=DriverManager.getConnection(dbUrl,dbUser,dbPassword);
  			}
  			catch( Exception sqle ) {
  				sqle.printStackTrace();
				System.out.println(sqle.getMessage());			
   		    }
           
            // With autocommit off, all inserts made by sredi_01 stay uncommitted until the commit
            // below.
            con.setAutoCommit(false);  

			// A false result, caused by declining the existing-inventory prompt or by a failed
			// query or insert, is turned into an exception so that the catch block rolls back
			// everything already inserted.
			if(! sredi_01()) {			    
			    throw new Exception(" Greska u prebacivanju !!") ;
		    }

		    poruka.setForeground(Color.red);
		    poruka.setText(Fun.Convert(
		   		     " Obrada završena ! "
		    		));
            con.commit();	
       }
		catch( Exception  sqle) {
	  		// Rolls back, restores autocommit and shows the exception text; any error in this
	  		// cleanup is swallowed.
	  		try {
	     		con.rollback(); 
		        con.setAutoCommit(true);  
	     		System.out.println("rollback");
		        Fun.ErrDialog(null,sqle.getLocalizedMessage());
			}
	  		catch( Exception e) {
			}
		}
  		// Autocommit is switched back on after a commit as well, not just after a rollback.
  		try {
            con.setAutoCommit(true);
  		}
  		catch( Exception e) {
		}
     		// Returns true on every path, including after a rollback.
     		return true;
	}	//sredi_inv

	/**
	 * Prebaci u inv
	 */
	private boolean sredi_01() 
	{
  		Statement stmt;
 	    ResultSet rs;
 	    String sql;
		try {
	   		// The text is sliced by position: characters 0–1 give the day, 3–4 the month and 6
	   		// onward the year, so DD/MM/YYYY becomes YYYY-MM-DD for java.sql.Date.valueOf.
	   		String ddd= w_datumod.getText();
	   		String dday = ddd.substring(0,2); 
	   		String dmonth = ddd.substring(3,5); 
	   		String dyear = ddd.substring(6);

		    // Checks whether tinv_mp already has rows for this company, shop, year and date.
		    sql = "select * "
	  		    + "         from  tinv_mp t1 "  
		  	    + "   where t1.poduzece = " + p_poduzece.trim() 
		        + " and   t1.siftrg   = " + p_trgovina.trim() 
		        + " and  t1.godina    = " + p_godina.trim() 
		        + " and  t1.datinv  = '" +  java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "'" 
		        + " order by  t1.sifart"
			    ;
 		    stmt = con.createStatement();
		    rs = stmt.executeQuery(sql);
		    // A single existing row is enough to trigger the prompt; answering no returns false,
		    // which makes sredi_inv roll back and show its error.
		    if(rs.next()) {
		 	   poruka.setForeground(Color.red);
			   poruka.setText(Fun.Convert(" Postoji inventura za zadani datum !!! "));

			   if (!Fun.DaNeDialog(null,
					   Fun.Convert("Invenure već postoji - potvrdite za nastavak !! ?"))) {
				   return false;
		   	   }
		    }
		    rs.close();
		    stmt.close();

	        // Stock quantity per article, with nulls counted as 0: for example 10 − 4 + 3 − 1 + 2
	        // gives kolzal 10. The join with tartikli supplies the tax code sifpor.
	        sql = "select " 
              + "                          t1.sifart     ,"
              + "         ( coalesce(t1.kolinv,0) - coalesce(t1.kolula,0) + coalesce(t1.kolizl,0) - coalesce(t1.prelula,0) + coalesce(t1.prelizl,0) ) as kolzal  ,"
              + "          t3.sifpor        "
	  		  + "        from  tzalihe_mp t1 ,  tartikli t3 " +  "  where t1.poduzece = " + p_poduzece.trim() 
		      + " and   t1.siftrg   = " + p_trgovina.trim() 	
		      + " and   t1.godzal   = " + p_godina.trim() 	
		 	  + " and   t3.poduzece = " + p_poduzece.trim()  
		 	  + " and   t3.sifart   =  t1.sifart "
	      	  + " order by  t1.sifart";
	        Fun.MyDebug("puni_inv=" + sql); 
		    stmt = con.createStatement();
		    rs = stmt.executeQuery(sql);
		    // Rows are inserted in article order; the first failed insert stops the loop, and
		    // sredi_inv then rolls back the rows already written.
		    while(rs.next()) {
		    	if(!insert_inv(rs.getString("sifart"),
		    					rs.getDouble("kolzal"),
		    					citaj_zadnju_kalkulaciju(rs.getString("sifart") , dyear + "-" + dmonth + "-" + dday , "mpcije"),
		    					rs.getInt("sifpor"))) {
		    		return false;
		    	}
		    }
			return true; 
		}
  		catch( Exception sqle ) {
  				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			return false;
	   }
	}	//sredi_01	


	/**
	 * Funkcija insert_inv
	 */
	private boolean insert_inv(String p_sifart,
   			                   double w_kolicina,
			                   double w_cijena,
			                   int    w_sifpor) {
		PreparedStatement pstmt;
		try {
	   		// The date is parsed from the field again in the same way as in sredi_01, so both
	   		// methods use the same date.
	   		String ddd= w_datumod.getText();
	   		String dday = ddd.substring(0,2); 
	   		String dmonth = ddd.substring(3,5); 
	   		String dyear = ddd.substring(6);		  		
 	        pstmt = con.prepareStatement ("insert into tinv_mp ("     
 		    		+  "        poduzece , "  	
 		    		+  "	  siftrg   , "  	
 		    		+  "	  godina   , "  	
 		    		+  "	  sifart   , "  	
 		    		+  "	  sifpor   , "  	
  		    		+  "	  strana   , "  	
  		    		+  "	  redbr    , "  	
 			        +  "	  datinv   , "  	
  		    		+  "	  cijena   , "  	
 		    		+  "	  kolinv   , " 	 	
 		  		    +  "	  vriinv   ) " 	
                 	+  "  values ( ?,?,?,?,?,?,?,?,?,?," 		
 	                +  "?)");

            // A non-numeric company, shop, year or article code throws NumberFormatException,
            // which the catch turns into false.
            pstmt.setInt(1,Integer.parseInt(p_poduzece));
            pstmt.setInt(2,Integer.parseInt(p_trgovina));	
            pstmt.setInt(3,Integer.parseInt(p_godina));	
            pstmt.setInt(4,Integer.parseInt(p_sifart));	
            pstmt.setInt(5,w_sifpor);	
            // Every row gets strana 1 and redbr 1.
            pstmt.setInt(6,1);	
            pstmt.setInt(7,1);	
            pstmt.setDate(8,java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday));	
            pstmt.setDouble(9,w_cijena);	
            pstmt.setDouble(10,w_kolicina);	
            // The value is price times quantity, rounded by Fun.round to 2 places: for example
            // 12.99 × 3 stores 38.97.
            pstmt.setDouble(11,Fun.round(w_cijena * w_kolicina , 2));	
			pstmt.executeUpdate();
			pstmt.close();
			return true; 
		}
  		catch( Exception sqle ) {
  				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			return false;
	   }
	}	   //insert_inv

	/**
	 * Zadnja maloprodajna cijena artikla iz kalkulacija prije zadanog datuma,
	 * a ako je nema, zadnja cijena iz inventure
	 */
	private double citaj_zadnju_kalkulaciju(String p_sifart, 
			                        String p_datpri,
			                        String p_koja_cijena) 
	{
  		Statement stmt;
 	    ResultSet rs;
 	    String sql;
	    // Starts at 0 and is returned as it stands if an exception occurs.
	    double w_result=0D;
		try {
		 	   if(p_sifart.trim().compareTo("112273") == 0) {
		 		   int i = 22;
		 	   }

			    // Looks at stock receipt lines for this shop and article dated strictly before
			    // p_datpri with mpcije above 0 and formula other than 8. Lines are kept only when
			    // their header's traffic type has dalicije 0.
			    sql = "select "
 	                + "      t1.sifart,"   
 	                + "        t1.datpri,"   
 	                + "        t1.bropri,"   
 	                + "        t1.brstapri,"  
 	                + "        t1.mpcije,"    
 	                + "        t1.jrabat,"            
 	                + "        t1.jmpmarza,"          
 	                + "        t1.vporez ,"
 	                + "        t1.fakcije    ,"
 	                + "        t1.jporez     ,"
 	                + "        t1.jfakvrije  ,"
 	                + "        t1.jnabvrije  ,"
 	                + "        t1.jmpvrije   ,"
 	                + "        t1.pet        ,"
 	                + "        t1.vpet       ,"
 	                + "        t1.formula    ,"
                    + "      1 as oznaka  "            
	       		    + "      from tprista_mp t1, tprigla_mp t2, tvrprom t3"
		  		    + "  where t1.poduzece = " + p_poduzece 
		  		    + " and  t1.siftrg = " + p_trgovina
		  		    + " and  t1.formula <> 8"  
		  		    + " and  t1.mpcije > 0 "  
		  		    + " and  t1.poduzece = t2.poduzece "  
		  		    + " and  t1.sifart =  " + p_sifart
		  		    + " and  t1.datpri <  '" +  java.sql.Date.valueOf(p_datpri) + "'" 
		  		    + " and  t1.siftrg = t2.siftrg " 
		  		    + " and  t1.godpri = t2.godpri " 
		  		    + " and  t1.bropri = t2.bropri " 
		  		    + " and  t3.poduzece = t2.poduzece " 
		  		    + " and  t2.sifprom = t3.sifprom  and t3.dalicije = 0 " 
  		            + " order by sifart asc , 2 desc , oznaka desc, 3 desc ,4 desc ";
                stmt = con.createStatement();
				rs = stmt.executeQuery(sql);
				if(rs.next()) {
					w_result=Fun.myGetDouble(rs,"mpcije");
		        }		  
				rs.close();
				stmt.close();
				// The query only returns mpcije above 0, so 0 here means no receipt line was found
				// and the inventory fallback is tried.
				if (w_result != 0D ) {
					return w_result;
				}
				else {
				    // Fallback: the latest tinv_mp price on or before the date. Because of <=,
				    // rows already stored for the inventory date itself also count.
				    sql = "select "
							+ "      t1.sifart,"   
							+ "        t1.cijena,"   
							+ "        t1.datinv " + "    from tinv_mp t1"
							+ "  where t1.poduzece = " + p_poduzece 
							+ " and  t1.siftrg  = " + p_trgovina
							+ " and  t1.datinv <=  '" +  java.sql.Date.valueOf(p_datpri) + "'" 
							+ " and  t1.sifart = " + p_sifart
							+ " order by datinv desc ";
		            Fun.MyDebug("zadnja cijena inv=" + sql); 
                    stmt = con.createStatement();
	            	rs = stmt.executeQuery(sql);
	 		  		if(rs.next()) {
						w_result=Fun.myGetDouble(rs,"cijena");
						return w_result;  
			        }		  
	                else {
	 				   // With no price in either table the result is 0, so insert_inv stores a row
	 				   // with price 0 and value 0.
	 				   w_result = 0D;
	                   Fun.MyDebug("ARTIKAL " +  p_sifart + " NEMA CIJENE NI U INVENTURI NI U VP  ZA DATUM " +
 		  				               p_datpri + "- ISPRAVI ");
					   return w_result;
	                }
				}
		} 		  
		catch( Exception sqle ) {
  				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			return w_result;
	   }
	}	// citaj_zadnju_kalkulaciju

	/**
	 * Main
	 */
	public void main_1(String[] args) {

		// Sets the same fields as the constructor, but on this instance, not on the frame created
		// below.
		p_poduzece        = args[0] ; 
		p_nivo            = args[1] ; 
		p_skladiste       = args[2] ; 
		p_trgovina        = args[3] ; 
		p_godina          = args[4] ; 
		p_status          = args[5] ; 
		p_operater        = args[6] ; 

		try {
      		IniXml.IniXml();
		}
		catch( Exception ep ) {
		   ep.printStackTrace();
		}
		helpDirectory	   = IniXml.opcije.get( "helpDirectory", "N/A" );
		databaseDirectory  = IniXml.opcije.get( "databaseDirectory", "N/A" );
		pdfDirectory       = IniXml.opcije.get( "pdfDirectory", "N/A" );
		acrobatpath        = IniXml.opcije.get( "acrobatpath", "N/A" );
		dbDriver= IniXml.opcije.get( "dbDriver", "N/A" );
		dbUrl   = IniXml.opcije.get( "dbUrl", "N/A" );
		dbUser  = IniXml.opcije.get( "dbUser", "N/A" );
		dbPassword= IniXml.opcije.get( "dbPassword", "N/A" );
		// dateFormat is changed only on this instance; the frame built below keeps its own default
		// pattern.
		dateFormat= IniXml.opcije.get( "dateFormat", "dd/MM/yyyy" );
		sNameOfPdf  =  pdfDirectory + naziv_cjenika + ".pdf";
		try {
		   String databaseDriverName = dbDriver;
		   Class.forName(databaseDriverName).newInstance();
		   con=DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		 }
    		    catch( Exception sqle ) {
    		    	sqle.printStackTrace();
		      System.out.println(sqle.getMessage());			
   		     }
       
        // A separate instance; its own con is assigned only when its sredi_inv runs.
        frame= new Mp30p01_30(args);

	    // The anonymous listener refers to this instance, so closing the window closes the con
	    // opened just above in main_1.
	    frame.addWindowListener(new WindowAdapter() {
	        public void windowClosing(WindowEvent e) {
		        try {
		           con.close();
		        } catch(Exception sqle) {
		            sqle.printStackTrace();
		   	        System.out.println(sqle.getMessage());
		        }
		     }
		   });
       
        // Fixed 500 × 180 window, centered by Fun.center before it is shown.
        frame.setSize(500, 180);
        Fun.center(frame);
		frame.setVisible(true);

	}	// main_1

	/**
	 * The instance m builds a window that is never made visible here; its main_1 creates and shows
	 * the second instance that the user works with.
	 */
	public static void main(String[] args) {
	  
		Mp30p01_30 m = new Mp30p01_30(args);
		
		m.main_1(args);
	}	   

}

/*
 * Opens a small Swing window with its own JDBC connection and lets the user pick a date range. On
 * OK, it writes one summary row into tpdv_2014 for p_poduzece and that range. The constructor runs
 * in a fixed order: it reads the seven args, loads the IniXml settings, opens the connection, then
 * builds the form. insert_all first looks for a row with exactly the same range and stops if one
 * exists. Otherwise it inserts, in one transaction, a row whose columns are sums over the existing
 * rows inside the range. After a successful insert the OK handler refreshes the parent and
 * disables OK. The connection is closed when the window closes.
 */
package hr.obradex.mpvp.pd71p01;

import hr.obradex.button.help.help_button;
import hr.obradex.button.ok.ok_button;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Pd72p01_4 extends MyJFrame implements ActionListener {

  /**
   * Base name of the help PDF; the help button opens helpDirectory + "/" + w_prghelp + ".pdf".
   */
  public String  w_prghelp         = "Pd72p01_3";
  public String  helpDirectory     = "";
  public String  databaseDirectory = "";
  /**
   * Set in the constructor by joining pdfDirectory and naziv_cjenika with no separator, so
   * pdfDirectory must end with its own path separator, e.g. "/out/" gives "/out/Rekapitulacija
   * primki.pdf".
   */
  public String sNameOfPdf= "";
  public String acrobatpath = "";
  public String pdfDirectory = "";
	
	/**
	 * Filled from IniXml.opcije in the constructor. dateFormat defaults to dd/MM/yyyy and sets the
	 * pattern of both date fields, which insert_all then cuts up by fixed character positions.
	 */
	public String  dbDriver= "";
	public String  dbUrl = "";
	public String  dbUser = "";
	public String  dbPassword = "";
	public String  dateFormat = "";
  
  /**
   * Opened once in the constructor and shared by insert_all and the window-closing handler; it
   * stays null if loading the driver or connecting fails.
   */
  public Connection con ;

  public String naziv_cjenika ="Rekapitulacija primki";
  
  /**
   * Always this; used as the owner of error dialogs in Greska.
   */
  public  Pd72p01_4   f1;
  /**
   * May be null; the OK handler checks it before calling pomrefresh.
   */
  public Pd72p01   parent;
  
  /**
   * Filled from args[0] to args[6] in the constructor. Of these, the shown code reads only
   * p_poduzece (as a query key) and p_godina (as the default start year).
   */
  public String p_poduzece ="0";
  public String p_nivo ="0";
  public String p_skladiste ="0";
  public String p_trgovina ="0";
  public String p_godina  ="0";
  public String p_status  ="0";
  public String p_operater="";
  public String w_filter="";
  
  /**
   * Status line under the form; insert_all writes the outcome of each OK click here in red.
   */
  protected JLabel     poruka;
  public String        werrmsg = " ";
 
  public JFormattedTextField w_datumod;
  public JFormattedTextField w_datumdo;
  
  
  /**
   * Day, month and year pieces of the start-date text; novi_datum is these rejoined as yyyy-MM-dd
   * for the SQL parameters.
   */
  public String ddd;
  public String dday;
  public String dmonth;
  public String dyear;
  public String novi_datum;

  /**
   * The same pieces for the end date, giving novi_datum1.
   */
  public String ddd1;
  public String dday1;
  public String dmonth1;
  public String dyear1;
  public String novi_datum1;
  
  /**
   * args needs at least seven elements, or the assignments below throw
   * ArrayIndexOutOfBoundsException before the window is built.
   */
  public Pd72p01_4(String[] args,Pd72p01 prnt)  {  
 
   super.setTitle("2023 - Kreiranje godišnje prijave PDV-a za razdoblje");
       f1 = this; 
       parent= prnt;
       setSize(500,250);
	   Fun.center(this);
	  
	 p_poduzece  = args[0];
	 p_nivo      = args[1];
	 p_skladiste = args[2];
	 p_trgovina  = args[3];
	 p_godina    = args[4];
	 p_status    = args[5];
	 p_operater  = args[6]; 

	// A failure to load the settings is only printed, and construction continues with whatever
	// IniXml.opcije then returns.
	try {
  			IniXml.IniXml(); 
    } catch (Exception ep)  
    {
      ep.printStackTrace(); 
    }	

		helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver          = IniXml.opcije.get("dbDriver","N/A");
		dbUrl          = IniXml.opcije.get("dbUrl","N/A");
		dbUser          = IniXml.opcije.get("dbUser","N/A");
		dbPassword          = IniXml.opcije.get("dbPassword","N/A");
		dateFormat          = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
 
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
 
	  
	    try  {   
			    String databaseDriverName = dbDriver; 
					// Loads and instantiates the driver class named in the settings before asking
					// DriverManager for the connection; any failure here is printed and con keeps
					// its null value.
					Class.forName(databaseDriverName).newInstance();
				
						con = DriverManager.getConnection(dbUrl,dbUser,dbPassword); 
	        
	      }
	        catch (Exception sqle)    {
	            sqle.printStackTrace();
	            System.out.println(sqle.getMessage());
	     }	
        // Closes the shared connection when the user closes the window; any exception, including
        // one from a null con, is swallowed.
        addWindowListener(new WindowAdapter() {
             public void windowClosing (WindowEvent e) {
                try {
                    con.close ();     
                } catch (Exception e1) {}
             } 
		});
		
		w_datumod  = new JFormattedTextField(new SimpleDateFormat(dateFormat)); 
		w_datumdo  = new JFormattedTextField(new SimpleDateFormat(dateFormat)); 
		
		
		
		// Both fields start at today; the start field is overwritten just below.
		w_datumod.setValue(new java.util.Date());
		w_datumdo.setValue(new java.util.Date());
		
		
		// start date defaults to 1 January of the selected year
		GregorianCalendar dod = new GregorianCalendar();
		// The calendar starts from the end field's value, so only day, month and year are replaced
		// and today's clock time is kept. For example, p_godina "2023" gives 1 January 2023 at the
		// current time, while the end date stays today.
		dod.setTime((java.util.Date)w_datumdo.getValue());
		dod.set(Calendar.DATE,1);
		dod.set(Calendar.MONTH,0);
		// Integer.parseInt throws NumberFormatException if p_godina is not numeric, which aborts
		// the constructor.
		dod.set(Calendar.YEAR,Integer.parseInt(p_godina));


	 	java.util.Date odset = new java.util.Date();
    	odset.setTime(dod.getTimeInMillis());

		w_datumod.setValue(odset);
		
		
		JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));	
		JLabel w_datumdoLabel = new JLabel(Fun.Convert(" do "));
		
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
   
		w_datumod.setToolTipText(Fun.Convert("Datum od  "));
		w_datumdo.setToolTipText(Fun.Convert("Datum do  "));

  		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);

      // PORUKA ...
      poruka = new JLabel("                                       ");
      poruka.setHorizontalAlignment(JLabel.CENTER);
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
      
      JPanel por = new JPanel();
      por.setLayout(new GridLayout());
      por.add(poruka);
      por.setPreferredSize(new Dimension(590, 20));
 
		JButton  wok = new ok_button();
         wok.setBorderPainted(false); 
         wok.setMnemonic(KeyEvent.VK_O);
         
		JButton  whelp = new help_button();
         whelp.setBorderPainted(false); 
         whelp.setMnemonic(KeyEvent.VK_H);
      
         // OK: create the declaration
       	wok.addActionListener(new java.awt.event.ActionListener()  {
    	    public void actionPerformed(ActionEvent e) 
     	   {
     		    
				// insert_all returns true only after the insert has been committed. Only then is
				// the parent refreshed and OK disabled, so this window cannot create the same row
				// twice.
				if (insert_all()) 
				{
					if (parent!= null)  parent.pomrefresh(); 
		      wok.setEnabled(false);
				}	
		   }
        	} ) ;


       // HELP 
        whelp.addActionListener(new java.awt.event.ActionListener() {  
    		public void actionPerformed(java.awt.event.ActionEvent event)  { 
				    // A one-element argument array holding the full path of the help PDF, handed
				    // to Fun.run.
				    String ppp[] = { helpDirectory+"/"+w_prghelp+".pdf"};
				    
						// open the help PDF
				    try {
				        Fun.run(ppp);
				    } catch (Exception e)
				    {
				        e.printStackTrace();   
				    }	
     		}} );
      	
		 
		JPanel textControlsPane = new JPanel(); 
 
		int w_x_koord=30; 
  		int w_x_koord1=150; 
    
     	// Each key before the dot must equal a name passed to textControlsPane.add below. The
     	// buttons sit on either side of the horizontal centre: whelp starts 5 to its right, and
     	// wok ends 10 left of whelp. por sits 10 above wok.
     	final String[] constraints = { 

               "w_datumodLabel.top=form.top+50",    
               "w_datumodLabel.left=form.left+100",    
               
               "w_datumod.top=w_datumodLabel.top", 
               "w_datumod.left=w_datumodLabel.right+30",

               "w_datumdoLabel.top=w_datumodLabel.top", 
               "w_datumdoLabel.left=w_datumod.right+30", 
                     
               "w_datumdo.top=w_datumdoLabel.top", 
               "w_datumdo.left=w_datumdoLabel.left+30", 
                                                   
               "por.bottom=wok.top-10", 
               "por.hcenter=form.hcenter", 
                                                 
                
 
               "wok.bottom=form.bottom-8", 
               "wok.right=whelp.left-10",  
 
               "whelp.bottom=form.bottom-8", 
               "whelp.left=form.hcenter+5"  
				
        };
 
     	XmFormLayout mfm = new XmFormLayout(constraints);

    	// Enable/disable form grid for testing.
        mfm.setDebug(false);

        // Give widget room on screen to appear.
		textControlsPane.setLayout(mfm);
        textControlsPane.setPreferredSize(new Dimension(800, 570));

		//	add all components ...

		textControlsPane.add("w_datumodLabel",w_datumodLabel); 
		textControlsPane.add("w_datumod",w_datumod); 

		textControlsPane.add("w_datumdoLabel",w_datumdoLabel); 
		textControlsPane.add("w_datumdo",w_datumdo); 

		textControlsPane.add("por",por);
		textControlsPane.add("wok",wok);
		textControlsPane.add("whelp",whelp);

		setContentPane(textControlsPane);
		
		

		
		
		
		
	}
 
     public void actionPerformed(ActionEvent e)  {
  }
  
     /**
      * Shows errmsg in an error dialog owned by this window.
      */
     private void Greska(String errmsg){
  	Fun.ErrDialog(f1, errmsg);
  }   
  
    /**
     * Returns false if a row for the same p_poduzece and exact range already exists, or if the
     * insert fails; returns true after a commit. A date text too short for the substrings throws
     * outside any try and reaches the OK listener.
     */
    private boolean insert_all() {
  	  
		 // The fixed positions assume the dd?MM?yyyy layout of the default format: day at 0-2,
		 // month at 3-5, year from 6. For example, "05/03/2023" becomes "2023-03-05".
		 ddd  = w_datumod.getText(); 
		 dday  = ddd.substring(0,2); 
		 dmonth  = ddd.substring(3,5); 
		 dyear  = ddd.substring(6); 

		 ddd1  = w_datumdo.getText(); 
		 dday1  = ddd1.substring(0,2); 
		 dmonth1  = ddd1.substring(3,5); 
		 dyear1  = ddd1.substring(6); 
		 novi_datum = dyear+"-"+dmonth+"-"+dday;
		 novi_datum1 = dyear1+"-"+dmonth1+"-"+dday1;
		
		try {  
				novi_datum = dyear+"-"+dmonth+"-"+dday;
				novi_datum1 = dyear1+"-"+dmonth1+"-"+dday1;

			    // The duplicate check compares datumod and datumdo for equality, so a row with an
			    // overlapping but different range does not block the insert.
			    String sql = 
				
				"select *              "+
				"  from tpdv_2014      "+
				" where poduzece  = ?"+
				"   and datumod   = ?"+
				"   and datumdo   = ?"; 
 				
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, p_poduzece);
				stmt_read.setString(2, novi_datum);
				stmt_read.setString(3, novi_datum1);
				ResultSet rs = stmt_read.executeQuery();   
				// An existing row is reported both in a dialog and in poruka, and nothing is
				// written.
				if ( rs.next() )  { Greska("Prijava poreza na dodatnu vrijednost već postoji");
					rs.close(); 
					stmt_read.close();
					poruka.setForeground(Color.red); 
					poruka.setText(Fun.Convert("Prijava poreza na dodatnu vrijednost već postoji"));
					return false; 
		  	  	} 
		  		rs.close(); 
		  		stmt_read.close();
			   } 
				catch (Exception sqle)    {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
		   }	
                      
	    try { 
			    // With auto-commit off, the insert is either committed below or rolled back in the
			    // catch block.
			    con.setAutoCommit(false);  
 				  	    
			    // INSERT ... SELECT without GROUP BY, so it always inserts exactly one row. The
			    // three leading placeholders fill the first three columns, followed by the column
			    // sums in table order. Rows count only when both datumod and datumdo lie inside
			    // the chosen range. If no rows match, each SUM is NULL.
			    PreparedStatement stmt =con.prepareStatement(
				
				"     insert into tpdv_2014  ( select   " + 
				            "?, "+
				            "?,"+
				            "?,"+
  				    "    sum(p_00_00_l ) ,  "+
  				    "    sum(p_00_00_r  ) , "+ 
  				    "    sum(p_01_00_l  ) , "+
  				    "    sum(p_01_00_r  ) , "+
  				    "    sum(p_01_01_l  ) , "+
  				    "    sum(p_01_01_r  ) , "+
  				    "    sum(p_01_02_l  ) , "+ 
  				    "    sum(p_01_02_r ) ,  "+
  				    "    sum(p_01_03_l  ) , "+
  				    "    sum(p_01_03_r  ) , "+ 
  				    "    sum(p_01_04_l  ) , "+
  				    "    sum(p_01_04_r  ) , "+ 
  				    "    sum(p_01_05_l ) ,  "+ 
  				    "    sum(p_01_05_r ) ,  "+
  				    "    sum(p_01_06_l ) ,  "+ 
  				    "    sum(p_01_06_r ) ,  "+
  				    "    sum(p_01_07_l ) ,  "+ 
  				    "    sum(p_01_07_r ) ,  "+
  				    "    sum(p_01_08_l ) ,  "+ 
  				    "    sum(p_01_08_r ) ,  "+
  				    "    sum(p_01_09_l ) ,  "+ 
  				    "    sum(p_01_09_r ) ,  "+
  				    "    sum(p_01_10_l ) ,  "+
  				    "    sum(p_01_10_r ) ,  "+
 				    "    sum(p_01_11_l ) ,  "+ 
  				    "    sum(p_01_11_r ) ,  "+
  				    "    sum(p_02_00_l ) ,  "+ 
  				    "    sum(p_02_00_r ) ,  "+
  				    "    sum(p_02_01_l ) ,  "+ 
  				    "    sum(p_02_01_r ) ,  "+
  				    "    sum(p_02_02_l ) ,  "+ 
  				    "    sum(p_02_02_r ) ,  "+
  				    "    sum(p_02_03_l ) ,  "+ 
  				    "    sum(p_02_03_r ) ,  "+
  				    "    sum(p_02_04_l ) ,  "+ 
  				    "    sum(p_02_04_r ) ,  "+
  				    "    sum(p_02_05_l ) ,  "+
  				    "    sum(p_02_05_r ) ,  "+
  				    "    sum(p_02_06_l ) ,  "+
  				    "    sum(p_02_06_r ) ,  "+
  				    "    sum(p_02_07_l ) ,  "+
  				    "    sum(p_02_07_r ) ,  "+
  				    "    sum(p_02_08_l ) ,  "+
  				    "    sum(p_02_08_r ) ,  "+
 				    "    sum(p_02_09_l ) ,  "+ 
  				    "    sum(p_02_09_r ) ,  "+
  				    "    sum(p_02_10_l ) ,  "+ 
  				    "    sum(p_02_10_r ) ,  "+
  				    "    sum(p_02_11_l ) ,  "+ 
  				    "    sum(p_02_11_r ) ,  "+
  				    "    sum(p_02_12_l ) ,  "+ 
  				    "    sum(p_02_12_r ) ,  "+
  				    "    sum(p_02_13_l ) ,  "+ 
  				    "    sum(p_02_13_r ) ,  "+
 				    "    sum(p_02_14_l ) ,  "+ 
  				    "    sum(p_02_14_r ) ,  "+
   				    "    sum(p_02_15_l ) ,  "+ 
  				    "    sum(p_02_15_r ) ,  "+
  				    "    sum(p_03_00_l ) ,  "+ 
  				    "    sum(p_03_00_r ) ,  "+
  				    "    sum(p_03_01_l ) ,  "+ 
  				    "    sum(p_03_01_r ) ,  "+
  				    "    sum(p_03_02_l ) ,  "+ 
  				    "    sum(p_03_02_r ) ,  "+
  				    "    sum(p_03_03_l ) ,  "+ 
  				    "    sum(p_03_03_r ) ,  "+
  				    "    sum(p_03_04_l ) ,  "+ 
  				    "    sum(p_03_04_r ) ,  "+
 				    "    sum(p_03_05_l ) ,  "+ 
  				    "    sum(p_03_05_r ) ,  "+
  				    "    sum(p_03_06_l ) ,  "+ 
  				    "    sum(p_03_06_r ) ,  "+
  				    "    sum(p_03_07_l ) ,  "+ 
  				    "    sum(p_03_07_r ) ,  "+
   				    "    sum(p_03_08_l ) ,  "+ 
  				    "    sum(p_03_08_r ) ,  "+
  				    "    sum(p_03_09_l ) ,  "+ 
  				    "    sum(p_03_09_r ) ,  "+
 				    "    sum(p_03_10_l ) ,  "+ 
  				    "    sum(p_03_10_r ) ,  "+
  				    "    sum(p_03_11_l ) ,  "+ 
  				    "    sum(p_03_11_r ) ,  "+
  				    "    sum(p_03_12_l ) ,  "+ 
  				    "    sum(p_03_12_r ) ,  "+
  				    "    sum(p_03_13_l ) ,  "+ 
  				    "    sum(p_03_13_r ) ,  "+
  				    "    sum(p_03_14_l ) ,  "+ 
  				    "    sum(p_03_14_r ) ,  "+ 
  				    "    sum(p_03_15_l ) ,  "+ 
  				    "    sum(p_03_15_r ) ,  "+ 
  				    "    sum(p_04_00_l ) ,  "+ 
  				    "    sum(p_04_00_r ) ,  "+ 
  				    "    sum(p_05_00_l ) ,  "+ 
  				    "    sum(p_05_00_r ) ,  "+ 
  				    "    sum(p_06_00_l ) ,  "+ 
  				    "    sum(p_06_00_r ) ,  "+ 
  				    "    sum(p_06_01_l    ) ,  "+ 
  				    "    sum(p_06_01_r    ) ,  "+ 
  				    "    sum(p_06_01_01_l ) ,  "+ 
  				    "    sum(p_06_01_01_r ) ,  "+ 
  				    "    sum(p_06_01_02_l ) ,  "+ 
  				    "    sum(p_06_01_02_r ) ,  "+ 
  				    "    sum(p_06_01_03_l ) ,  "+ 
  				    "    sum(p_06_01_03_r ) ,  "+ 
  				    "    sum(p_06_01_04_l ) ,  "+ 
  				    "    sum(p_06_01_04_r ) ,  "+ 
  				    "    sum(p_06_01_05_l ) ,  "+ 
  				    "    sum(p_06_01_05_r ) ,  "+ 
  				    "    sum(p_06_02_l    ) ,  "+ 
  				    "    sum(p_06_02_r    ) ,  "+ 
  				    "    sum(p_06_03_l    ) ,  "+ 
  				    "    sum(p_06_03_r    ) ,  "+ 
  				    "    sum(p_06_04_l    ) ,  "+ 
  				    "    sum(p_06_04_r    ) ,  "+ 
  				    "    sum(p_06_05_l    ) ,  "+ 
  				    "    sum(p_06_05_r    ) ,  "+ 
  				    "    sum(p_06_06_l    ) ,  "+ 
  				    "    sum(p_06_06_r    ) ,  "+ 
  				    "    sum(p_07_00_l ) ,  "+ 
  				    "    sum(p_07_00_r )    "+ 
				    " from tpdv_2014    "+
				" where poduzece  = ?"+
				"   and datumod  between ? and ?"+ 
				"   and datumdo  between ? and ?"+ 
				"  )") ;   

				// Parameters 1-3 are the new row's key values, 4 filters p_poduzece, 5-6 bound
				// datumod, and 7-8 bound datumdo.
				stmt.setString(1, p_poduzece);
				stmt.setString(2, novi_datum);
				stmt.setString(3, novi_datum1);
				stmt.setString(4, p_poduzece);
				stmt.setString(5, novi_datum);
				stmt.setString(6, novi_datum1);
				stmt.setString(7, novi_datum);
				stmt.setString(8, novi_datum1);

  	           	// Logs the statement's text through Fun.MyDebug; what toString shows depends on
  	           	// the JDBC driver.
  	           	Fun.MyDebug(stmt.toString());
				stmt.executeUpdate();
				con.commit();
				
		        poruka.setForeground(Color.red); 
				poruka.setText(Fun.Convert("Prijava kreirana !"));  
  
			} 
			 
  		    catch (Exception sqle)    {
		   // Undoes the failed insert, restores auto-commit and shows the driver's message; any
		   // failure in these steps is swallowed, and the method still returns false.
		   try {
				 con.rollback();
			 	 con.setAutoCommit (true); 
				 System.out.println("rollback");
				 Greska(sqle.getLocalizedMessage());
			  } catch (Exception e) {}  		  
			 
			 poruka.setForeground(Color.red); 
	   		poruka.setText(Fun.Convert("Greška kod dodavanja !"));  
		    return false;
		   }	 			   

	// Auto-commit is switched back on after a successful commit, so later statements on con commit
	// on their own.
	try { 
			     	con.setAutoCommit (true); 				    
	}	
	    catch (Exception e)    {
		 } 
	    
	return true;  
	
 }

	/**
	 * The extra Pd72p01 parameter means this is not a JVM entry point; callers use it to build and
	 * show the window, and any construction error is printed.
	 */
	public static void main(String[] args, Pd72p01 prnt) {
		try {
			Pd72p01_4 frm = new Pd72p01_4(args, prnt);
			frm.setVisible(true);
		} catch (Exception e) { e.printStackTrace();
			System.out.println("Error in main");
    }
  }
  
 
}

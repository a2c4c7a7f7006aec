/*
 * A Swing window that takes a date range and, on OK, adds to tpdv_2014 one row for the company
 * that sums the numeric columns of that company's rows whose start and end dates both fall in the
 * range. The constructor reads the positional arguments and the IniXml options, opens the JDBC
 * connection held in con, and builds two date fields: the start defaults to 1 January of the given
 * year and the end to today. insert_all first refuses a range that already exists, then runs the
 * insert-select in one transaction and reports the result in poruka. Closing the window closes
 * con.
 */
package hr.obradex.mpvp.pd51p01;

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
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The class-level actionPerformed below is empty; the OK and help buttons each have their own
 * anonymous listeners.
 */
public class Pd52p01_4 extends MyJFrame  implements ActionListener {
	/**
	 * Names the help PDF that the help button opens, as helpDirectory + "/" + w_prghelp + ".pdf".
	 */
	public String w_prghelp = "Pd52p01_3";
	public String helpDirectory="";
	public String databaseDirectory="";
	public String sNameOfPdf=""; 
	public String acrobatpath=""; 
	public String pdfDirectory="";
	public String dbDriver="" ;
	public String dbUrl="" ;
	public String dbUser="" ;
	public String dbPassword="" ;
	public String dateFormat="";
	/**
	 * Opened in the constructor, used by insert_all and closed by the window listener; if opening
	 * fails it stays null and the database calls in insert_all throw into their catch blocks.
	 */
	public Connection con;

	public String naziv_cjenika  = "Rekapitulacija primki";
	public Pd52p01_4  f1;
	public Pd52p01 parent;
	/**
	 * p_poduzece is pasted as literal text into both SQL statements, so it must already be valid
	 * SQL at that spot, for example a plain numeric company code.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String w_filter = "";


    protected JLabel poruka;
	public String werrmsg = " ";

	
	public JFormattedTextField w_datumod ;
	
	public JFormattedTextField w_datumdo ;

	 /**
	  * Pieces of the two date texts, filled by insert_all on each OK press; novi_datum and
	  * novi_datum1 hold the yyyy-MM-dd strings bound into the SQL.
	  */
	 public String  ddd ;
	 public String  dday;
	 public String  dmonth;
	 public String  dyear;
	 public String  novi_datum;
	 public String  ddd1 ;
	 public String  dday1;
	 public String  dmonth1;
	 public String  dyear1;
	 public String  novi_datum1;


	  /**
	   * args needs at least seven entries, taken by position; args[4] must parse as an int at the
	   * year step below, or the constructor throws and main prints the error.
	   */
	  public Pd52p01_4(String[] args,Pd52p01 prnt) {
	
	 super.setTitle("2014 - Kreiranje godišnje prijave PDV-a za razdoblje");
	 f1 = this;
	 parent = prnt;
	
	 setSize(500,250);
	 Fun.center(this);		
//		--------------------------- parametri-----------
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
//		 ---------- parametri data base --------------
	       try {
	             // A failure to load the options is only printed, and the constructor carries on
	             // to the option reads.
	             IniXml.IniXml();
	       }catch (Exception ep){
	             ep.printStackTrace();
	       }
		    helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		   	databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		   	pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		   	acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		    dbDriver = IniXml.opcije.get("dbDriver","N/A");
		    dbUrl = IniXml.opcije.get("dbUrl","N/A");
		    dbUser = IniXml.opcije.get("dbUser","N/A");
		    dbPassword = IniXml.opcije.get("dbPassword","N/A");
		    // insert_all slices the field text at fixed positions (day 0–2, month 3–5, year from
		    // 6), so any configured format must keep a two-digit day, then a two-digit month, then
		    // the year, each separated by one character.
		    dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		    
			// pdfDirectory is joined with no separator, so it needs its own trailing slash.
			sNameOfPdf = pdfDirectory+naziv_cjenika + ".pdf";
		    
		    
		//      -------------- otvara connection --------------    
		 try {
		
	          String databaseDriverName =  dbDriver;
	         // Loads the configured JDBC driver class so DriverManager can find it; any failure is
	         // printed and con stays null.
	         Class.forName(databaseDriverName).newInstance();
	     con = DriverManager.getConnection(dbUrl,dbUser, dbPassword);
	
	  } catch (Exception  sqle ){
		    sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
		 }
//		 -----------------------------------------------------------------
	
	  addWindowListener(new WindowAdapter() {
	         public void windowClosing(WindowEvent e) { 
	        	   try {con.close();} catch (Exception e1) {}
	            }
	         }
			);

		
	      w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	      w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	       w_datumod.setValue(new Date());
	       w_datumdo.setValue(new Date());
	      // Starts from the end field's date (today) and moves it to the first day of January in
	      // p_godina, keeping the time of day; e.g. today 15/03/2015 with p_godina "2014" gives a
	      // start of 01/01/2014.
	      GregorianCalendar dod = new GregorianCalendar();
	      dod.setTime((Date) w_datumdo.getValue());
		  dod.set(Calendar.DAY_OF_MONTH, 1);	  		 // postavlja prvi u mjesecu 
		  dod.set(Calendar.MONTH, 0);                	 // Januar
		  dod.set(Calendar.YEAR,  Integer.parseInt(p_godina));
		  Date odset = new Date();
	      odset.setTime(dod.getTimeInMillis());
	      

	      w_datumod.setValue(odset);


	      
	      
	      JLabel		w_datumodLabel  = new JLabel(Fun.Convert("Od datuma"));
	      JLabel		w_datumdoLabel   = new JLabel(Fun.Convert(" do "));
	      

	      
	  	  w_datumodLabel.setLabelFor( w_datumod);
	  	  w_datumdoLabel.setLabelFor( w_datumdo);


	      
	      w_datumod.setToolTipText(Fun.Convert("Datum od  "));
	      w_datumdo.setToolTipText(Fun.Convert("Datum do  "));

	      w_datumod.setColumns(6);
	      w_datumdo.setColumns(6);

		  // The blank text gives the message label an initial width before any message is set.
		  poruka = new JLabel("                                       ");
		  poruka.setHorizontalAlignment(JLabel.CENTER);
		  poruka.setForeground (Color.red);
		  poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

       JPanel por = new JPanel();
		por.setLayout(new GridLayout());

	      por.add(poruka);
      por.setPreferredSize(new Dimension(590,20));
      

      
 
      
	        // The mnemonics make Alt+O press OK and Alt+H open help.
	        JButton wok = new ok_button();
	               wok.setBorderPainted(false);
	               wok.setMnemonic(KeyEvent.VK_O);
	        JButton whelp = new help_button();
	               whelp.setBorderPainted(false);
	               whelp.setMnemonic(KeyEvent.VK_H);
		
	         wok.addActionListener(new ActionListener()  {
	        	 public void actionPerformed(ActionEvent e)  {

	        		
	        			 // On success the parent list is refreshed and OK is disabled, so this
	        			 // window cannot insert a second time; on failure OK stays enabled and
	        			 // poruka shows the reason.
	        			 if (insert_all())  {
	        		        	 if (parent != null) {
	        		       	          parent.pomrefresh();
	        		        	 }	 
	        		        	  
	        				   	wok.setEnabled(false);   
	        				   }  
	        			 }
	         });	 
	         whelp.addActionListener(new ActionListener() {
	      		           public void actionPerformed(ActionEvent event) { 
	    		        	   	String[] ppp = {helpDirectory+"/" + w_prghelp + ".pdf"};
	      		     	        try {
	      			        			Fun.run(ppp);
	      			        		}	 			        		
	      				        catch (Exception e)    		
	      			          {	e.printStackTrace(); }
      	
	                     }
	         });	 
	  
	    JPanel textControlsPane = new JPanel();
	    
	    
	    int w_x_koord  = 30;
	    int w_x_koord1 = 150;

	// Each name in these rules must match the name passed to textControlsPane.add below, because
	// XmFormLayout places components by those names.
	String[] constraints = {	
	    										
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
		    mfm.setDebug(false); 
		    
		    
		    textControlsPane.setLayout(mfm);
		    textControlsPane.setPreferredSize(new Dimension(800,570));
		    
		    textControlsPane.add("w_datumodLabel",     w_datumodLabel     );
		    textControlsPane.add("w_datumod",          w_datumod          );
		    textControlsPane.add("w_datumdoLabel",     w_datumdoLabel     );
		    textControlsPane.add("w_datumdo",          w_datumdo          );

		    textControlsPane.add("por",por);
		    textControlsPane.add("wok",wok);
		    textControlsPane.add("whelp",whelp);
		     
       setContentPane(textControlsPane);




  } 

// ----------------------------------------------------------------------------------	    

        public void actionPerformed(ActionEvent e) 
        {

   }
   
    // ------------------------------------------------
	private void Greska(String errmsg) {

		// Shows errmsg through Fun.ErrDialog, with this frame as the owner.
		Fun.ErrDialog(f1,errmsg);
		
	} 	
// ---------------------  methode --------------------------------
 
    	private boolean insert_all() {
    		
    		 // Turns dd/MM/yyyy text into yyyy-MM-dd, e.g. "01/01/2014" gives dday "01", dmonth
    		 // "01", dyear "2014" and novi_datum "2014-01-01". Text shorter than six characters
    		 // throws StringIndexOutOfBoundsException, which is not caught in this method.
    		 ddd = w_datumod.getText(); 
    		 dday = ddd.substring(0, 2);
    		 dmonth = ddd.substring(3, 5);
    		 dyear = ddd.substring(6);

    		 ddd1 = w_datumdo.getText(); 
    		 dday1 = ddd1.substring(0, 2);
    		 dmonth1 = ddd1.substring(3, 5);
    		 dyear1 = ddd1.substring(6);

    		 // The dates are bound as strings, so the database has to convert the yyyy-MM-dd text
    		 // to its date columns.
    		 novi_datum =  dyear + "-" + dmonth + "-" + dday;
    		 novi_datum1 =  dyear1 + "-" + dmonth1 + "-" + dday1;

    try {
    	novi_datum = dyear + "-" + dmonth + "-" + dday;
         novi_datum1 = dyear1 + "-" + dmonth1 + "-" + dday1;
    	 String sql  = "select *              " +
   		 " from tpdv_2014       " +
   		 " where poduzece  = " +  p_poduzece +
   		 "   and datumod   = ?" +
   		 "   and datumdo   = ?" ;

    	 // Duplicate check: if any row for the company has exactly this start and end, the method
    	 // shows an error and returns false before inserting. An exception in this check is only
    	 // printed, and the insert still runs.
    	 PreparedStatement stmt_read = con.prepareStatement(sql);
    	 stmt_read.setString(1, novi_datum);
    	 stmt_read.setString(2, novi_datum1);
         ResultSet rs  = stmt_read.executeQuery();
    	 
         while (rs.next())  {  
         	      Greska("Prijava poreza na dodatnu vrijednost već postoji");
             rs.close();
             stmt_read.close();
            	 poruka.setForeground (Color.red);
  	        poruka.setText(Fun.Convert("Prijava poreza na dodatnu vrijednost već postoji"));
              return false;
         }

    	 rs.close();
         stmt_read.close();

    
     
   }catch (Exception sqle ){
    	    sqle.printStackTrace();
        System.out.println(sqle.getMessage());
          }

       
    try {
    	// Turning off autocommit puts the insert and its commit in one transaction, so a failure
    	// can be rolled back.
    	con.setAutoCommit(false);
    	// The insert has no column list, so the selected values (company, the two dates, then the
    	// sums) must match the table's column order. Example: rows for each month of 2014 with the
    	// range 01/01/2014–31/12/2014 collapse into one yearly row. If no rows match, an aggregate
    	// with no GROUP BY still returns one row, so a row whose sums are NULL is inserted.
    	PreparedStatement stmt = con.prepareStatement(
      	"     insert into tpdv_2014  ( select   " + p_poduzece  + ", " + 
      	"?," +
      	"?," +
      	"    sum(p_00_00_l ) ,  " + 
      	"    sum(p_00_00_r  ) , " +
      	"    sum(p_01_00_l  ) , " +
      	"    sum(p_01_00_r  ) , " +
      	"    sum(p_01_01_l  ) , " +
      	"    sum(p_01_01_r  ) , " +
      	"    sum(p_01_02_l  ) , " +
      	"    sum(p_01_02_r ) ,  " +
      	"    sum(p_01_03_l  ) , " +
      	"    sum(p_01_03_r  ) , " +
      	"    sum(p_01_04_l  ) , " +
      	"    sum(p_01_04_r  ) , " +
      	"    sum(p_01_05_l ) ,  " +
      	"    sum(p_01_05_r ) ,  " +
      	"    sum(p_01_06_l ) ,  " +
      	"    sum(p_01_06_r ) ,  " +
      	"    sum(p_01_07_l ) ,  " +
      	"    sum(p_01_07_r ) ,  " +
      	"    sum(p_01_08_l ) ,  " +
      	"    sum(p_01_08_r ) ,  " +
      	"    sum(p_01_09_l ) ,  " +
      	"    sum(p_01_09_r ) ,  " +
      	"    sum(p_01_10_l ) ,  " +
      	"    sum(p_01_10_r ) ,  " +
      	"    sum(p_02_00_l ) ,  " +
      	"    sum(p_02_00_r ) ,  " +
      	"    sum(p_02_01_l ) ,  " +
      	"    sum(p_02_01_r ) ,  " +
      	"    sum(p_02_02_l ) ,  " +
      	"    sum(p_02_02_r ) ,  " +
      	"    sum(p_02_03_l ) ,  " +
      	"    sum(p_02_03_r ) ,  " +
      	"    sum(p_02_04_l ) ,  " +
      	"    sum(p_02_04_r ) ,  " +
      	"    sum(p_02_05_l ) ,  " +
      	"    sum(p_02_05_r ) ,  " +
      	"    sum(p_02_06_l ) ,  " +
      	"    sum(p_02_06_r ) ,  " +
      	"    sum(p_02_07_l ) ,  " +
      	"    sum(p_02_07_r ) ,  " +
      	"    sum(p_02_08_l ) ,  " +
      	"    sum(p_02_08_r ) ,  " +
      	"    sum(p_02_09_l ) ,  " +
      	"    sum(p_02_09_r ) ,  " +
      	"    sum(p_02_10_l ) ,  " +
      	"    sum(p_02_10_r ) ,  " +
      	"    sum(p_02_11_l ) ,  " +
      	"    sum(p_02_11_r ) ,  " +
      	"    sum(p_02_12_l ) ,  " +
      	"    sum(p_02_12_r ) ,  " +
      	"    sum(p_02_13_l ) ,  " +
      	"    sum(p_02_13_r ) ,  " +
      	"    sum(p_02_14_l ) ,  " +
      	"    sum(p_02_14_r ) ,  " +
      	"    sum(p_02_15_l ) ,  " +
      	"    sum(p_02_15_r ) ,  " +
      	"    sum(p_03_00_l ) ,  " +
      	"    sum(p_03_00_r ) ,  " +
      	"    sum(p_03_01_l ) ,  " +
      	"    sum(p_03_01_r ) ,  " +
      	"    sum(p_03_02_l ) ,  " +
      	"    sum(p_03_02_r ) ,  " +
      	"    sum(p_03_03_l ) ,  " +
      	"    sum(p_03_03_r ) ,  " +
      	"    sum(p_03_04_l ) ,  " +
      	"    sum(p_03_04_r ) ,  " +
      	"    sum(p_03_05_l ) ,  " +
      	"    sum(p_03_05_r ) ,  " +
      	"    sum(p_03_06_l ) ,  " +
      	"    sum(p_03_06_r ) ,  " +
      	"    sum(p_03_07_l ) ,  " +
      	"    sum(p_03_07_r ) ,  " +
      	"    sum(p_03_08_l ) ,  " +
      	"    sum(p_03_08_r ) ,  " +
      	"    sum(p_03_09_l ) ,  " +
      	"    sum(p_03_09_r ) ,  " +
      	"    sum(p_03_10_l ) ,  " +
      	"    sum(p_03_10_r ) ,  " +
      	"    sum(p_03_11_l ) ,  " +
      	"    sum(p_03_11_r ) ,  " +
      	"    sum(p_03_12_l ) ,  " +
      	"    sum(p_03_12_r ) ,  " +
      	"    sum(p_03_13_l ) ,  " +
      	"    sum(p_03_13_r ) ,  " +
      	"    sum(p_03_14_l ) ,  " +
      	"    sum(p_03_14_r ) ,  " +
      	"    sum(p_03_15_l ) ,  " +
      	"    sum(p_03_15_r ) ,  " +
      	"    sum(p_04_00_l ) ,  " +
      	"    sum(p_04_00_r ) ,  " +
      	"    sum(p_05_00_l ) ,  " +
      	"    sum(p_05_00_r ) ,  " +
      	"    sum(p_06_00_l ) ,  " +
      	"    sum(p_06_00_r ) ,  " +
      	"    sum(p_07_00_l ) ,  " +
      	"    sum(p_07_00_r )    " + 
      	" from tpdv_2014    " +
      	" where poduzece  = " +  p_poduzece + 
      	"   and datumod  between ? and ?" +
      	"   and datumdo  between ? and ?" +
      	"  )");
    	// Parameters 1 and 2 become the new row's dates; 3–4 and 5–6 bound datumod and datumdo of
    	// the source rows, both inclusive.
    	stmt.setString(1, novi_datum);
    	stmt.setString(2, novi_datum1);
    	stmt.setString(3, novi_datum);
    	stmt.setString(4, novi_datum1);
    	stmt.setString(5, novi_datum);
    	stmt.setString(6, novi_datum1);
   
	      Fun.MyDebug(stmt.toString());
	    stmt.executeUpdate();
 	      // The commit makes the new row visible; autocommit is restored after the try, once the
 	      // commit has succeeded.
 	      con.commit();     
 	      
		   	   		 poruka.setForeground (Color.red);
		   	   		 poruka.setText(Fun.Convert("Prijava kreirana !"));

    }  catch(Exception sqle){
    
    	// The error path rolls back, restores autocommit and shows the driver's message; any
    	// exception raised during this cleanup is ignored.
    	try	{
    		con.rollback();
    		con.setAutoCommit(true);
            System.out.println("rollback");
            Greska(sqle.getLocalizedMessage());
    	}
    	catch(Exception e){}
	
   
	   		 // poruka is set even if the cleanup above failed.
	   		 poruka.setForeground (Color.red);
	   		 poruka.setText(Fun.Convert("Greška kod dodavanja !"));
    
   		return false ;
     }

    	try	{
    		// Restores autocommit for any later use of con; a failure here is ignored.
    		con.setAutoCommit(true);
    	  }
    	catch(Exception e){}

    	// Returns true only after the insert has been committed.
    	return true;

	}
 	
//  --------------------------------------------------------   
    /** Glavni program */
    public static void main(String args[],Pd52p01 prnt) {
        try
        {
   	     Pd52p01_4 frm=new Pd52p01_4(args,prnt); 
         frm.setVisible(true);
        }
        catch(Exception e){e.printStackTrace(); System.out.println("Error in main");}
    }
	
}

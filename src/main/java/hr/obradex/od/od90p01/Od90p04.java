/*
 * Checks the newest open payroll run of a company and brings its hour-type rows into line with the
 * hour-type table. main builds the frame, calls GetObrada to find the run and build a question,
 * and asks the user. On yes it calls PonistiObradu, which walks the run's tradsat rows and writes
 * the osob value from tvrsat wherever that value is set and differs. GetObrada must run before
 * PonistiObradu, because the run number it stores is what the updates match.
 */
package hr.obradex.od.od90p01;

import hr.obradex.test.GlavniMenu;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Types;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Od90p04 extends MyJFrame implements ActionListener
	{
	public  String  w_prghelp       =       "Od90p04";
	public  String  helpDirectory   =       "";
	public  String  databaseDirectory       =       "";
	public  String  sNameOfPdf      =       "";
	public  String  acrobatpath     =       "";
	public  String  pdfDirectory    =		""; 

	public 	String dbDriver 		= 		"";		
	public 	String dbUrl 			= 		"";		
	public 	String dbUser 			= 		"";		
	public 	String dbPassword 		= 		"";	
	
	public 	Connection      con;
	public 	String          naziv_liste   = "";
	/**
	 * Reference to this frame, used by the window listener to dispose it.
	 */
	public 	JFrame Od90p04;

	public	String p_poduzece 		=       "0";
	public	String p_nivo 			= 		"0";	
	public	String p_skladiste 		=       "0";
	public	String p_trgovina 		=       "0";
	public	String p_godina 		=       "0";
	public	String p_status 		=       "0";
	public	String p_operater 		=       "";
	
	public	String 	w_filter        =       "";      
    public  String 	werrmsg         =       "";  
    protected  	JLabel        	poruka      =       new JLabel(" ");
	
	/**
	 * Has no initializer, so it is 0 until GetObrada sets it.
	 */
	private		int		w_brobrad		;

    public Od90p04( String [] args )
         {
	 	 	 // ----- napravi je frame ---- 
		Od90p04 	= 	this;
		p_poduzece      =       args[0];
		p_nivo          =       args[1];
		p_skladiste     =       args[2];
		p_trgovina      =       args[3];
		p_godina        =       args[4];
		p_status        =       args[5];
		p_operater      =       args[6];
	
	// The title is set after the arguments are read; if args has fewer than seven entries, the
	// constructor throws before reaching it.
	super.setTitle("Kontrola osnove obračna");
	
        try
        	{
        	IniXml.IniXml();
        	}
        catch(Exception ep)
        	{
        	ep.printStackTrace();
        	}
        
         // ----- preuzmi parametre iz ini file-a ---- 
        helpDirectory        =      IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory    =      IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory    	 = 		IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath     	 =      IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver              =      IniXml.opcije.get("dbDriver", "N/A");
		dbUrl                 =      IniXml.opcije.get("dbUrl", "N/A");
		dbUser                =      IniXml.opcije.get("dbUser", "N/A");
		dbPassword            =      IniXml.opcije.get("dbPassword", "N/A");
        
         // ---- napravi konekciju na bazu ----
        try 
        	{
            String       databaseDriverName         =        dbDriver;
            Class.forName( databaseDriverName ).newInstance();
            con = DriverManager.getConnection (dbUrl, dbUser, dbPassword );
            // Autocommit is off, so the updates in PonistiObradu only become permanent at its
            // commit.
            con.setAutoCommit( false );
        	}
        catch (Exception sqle) 
        	{
        	sqle.printStackTrace();
            System.out.println(sqle.getMessage()); 
        	}
        
        addWindowListener(new WindowAdapter() 
            {
        	public void windowClosing(WindowEvent e) 
        		{
	                try
	                	{
	                		con.close();
	                	}
	                catch(Exception sqle) 
	                	{
	                	sqle.printStackTrace();
	                    System.out.println(sqle.getMessage()); 
	                	}
	                	Od90p04.dispose();
        			}
           	 }   );
           	 
        // The content pane stays empty; all work runs through dialogs started from main.
        setLocation(270,210);
        setSize(600,250);
        
        JPanel contentPane = new JPanel();
   
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.X_AXIS);
        contentPane.setLayout(box);
        
         setContentPane( contentPane );
       }	//////----------------------- end konstruktor -----------------------------------------
	// ------------------ actionPerformed --------------------------------
	@Override
       public void actionPerformed(ActionEvent e)
			{
			}
		/**
		 * Looks for the newest open run (statobr=0) rather than a closed one, stores it in
		 * w_brobrad and returns the question text.
		 */
		private String GetObrada() throws BMException  
		    {
		    String sta = "";
		   	try
		    	{
   		    String     sql      = 	" select max(brobrad)" 
		      		   	               	+ "    from  tparmobr " 
		      		   	               	+ "   where poduzece = ? "  
		      		   	               	+ "  and statobr=0";
		      	PreparedStatement stmt_read   		=  	con.prepareStatement(sql);
		      	stmt_read.setObject(1, p_poduzece, Types.NUMERIC);
		          ResultSet rs          	= 	stmt_read.executeQuery();
		          // An aggregate query normally returns one row, so this message appears only for
		          // an empty result set.
		          if (!rs.next()) 
				    	{
		    		throw new BMException(Fun.Convert("Obrada je zaklju\u101dena\n"
		    			     + "   ne može se napraviti kontrola"));
		    		}

		   	      w_brobrad         = Fun.myGetInt(rs,1);
		          sta = Fun.Convert("Želite li stvarno propustiti kontrolu obračuna za obradu "
		     	    	 + w_brobrad);
	       rs.close();
	       stmt_read.close();
	       return sta;
	       }
	   catch (BMException       e) 
	       {
	       throw new BMException(e.getMessage());
	       } 
	
	       catch(Exception sqle) 
	       	{
	       	sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	        throw new BMException(sqle.getMessage());
	        }
	      }
	  /**
	   * For each tradsat row of run w_brobrad, joined to tvrsat on company and hour type, copies
	   * the tvrsat osob into tradsat when it is set and differs. All updates are committed
	   * together or rolled back on the first error.
	   */
	  private void PonistiObradu() throws BMException 
		{
		try 
		  {
		  PreparedStatement stmt = null;
		  String w_osobr		= "";
		  String w_osobv		= "";
		  int    w_sifvrsat		= 0;
		  String sql = "select  t1.sifvrsat, t1.osob as osobr , t2.osob as osobv " + 
		                 " from tradsat t1 left join tvrsat  t2 on " +
				 " t1.poduzece  = t2.poduzece and  " +
				 " t1.sifvrsat  = t2.sifvrsat  where t1.poduzece = ? " +
		                 " and t1.brobrad = " + w_brobrad;

		  PreparedStatement stmtr = con.prepareStatement(sql);
		  stmtr.setObject(1, p_poduzece, Types.NUMERIC);
		  ResultSet rs = stmtr.executeQuery();
		  while  (rs.next())
			      {	
			      w_sifvrsat             =    Fun.myGetInt(rs,"sifvrsat");
			      w_osobr                =    Fun.myGetString(rs,"osobr");
			      w_osobv                =    Fun.myGetString(rs,"osobv");
			      // Example: osobr "A" and osobv "B" trigger an update to "B"; an empty or blank
			      // osobv leaves the row as it is.
			      if (w_osobv.trim().length() > 0 && w_osobr.compareTo(w_osobv) != 0)
			         {
				 // The update matches every row of the run with this hour type, so several rows
				 // sharing a sifvrsat are all set by each pass.
				 sql =        "update tradsat         set osob =  ? " +
				      "  where poduzece  = ? " +
				      "  and brobrad = " + w_brobrad + 
				      "  and sifvrsat = " + w_sifvrsat ;
			       stmt = con.prepareStatement( sql); 
			       stmt.setString(1, w_osobv.trim());
			       stmt.setObject(2, p_poduzece, Types.NUMERIC);
			       stmt.executeUpdate();
			       stmt.close();
		   		}
		  		}
          rs.close();
          stmtr.close();
		  con.commit();		
		  // After the commit the connection switches to autocommit for any later statements.
		  con.setAutoCommit( true );
		  return;
	  }

	  catch(Exception sqle) 
	      {
	      sqle.printStackTrace();
	      System.out.println(sqle.getMessage());
	      // Rollback errors are ignored so the caller receives the original error message.
	      try{con.rollback();}catch(Exception e){}
          throw new BMException(sqle.getMessage());
	      }
	  }	

	  /**
	   * Runs the whole check: shows the frame, gets the question, and on yes runs the update,
	   * reporting BMException and other errors in error dialogs.
	   */
	  public static void main(String args[]) 
	  	{
		Od90p04 tf = new Od90p04(args);
     try
	    {
 		tf.setVisible(true);
		String     upit 	=  tf.GetObrada();
		if (Fun.DaNeDialog(tf,upit)) 
				{
				try{GlavniMenu.statusBar.progOn();}catch(Exception e){}
				tf.PonistiObradu();
				try{GlavniMenu.statusBar.progOff();}catch(Exception e1){}
			    Fun.MsgDialog(tf,Fun.Convert("Kontrola uspješno završena"));
				}
		}				
	  
	  catch (BMException ep)
	    	{
	    	Fun.ErrDialog(tf,ep.getMessage());
	    }
	  catch (Exception e) 
	    		{
	    		e.printStackTrace();
	    		Fun.ErrDialog(tf, e.getMessage());	
	    		}
	}
}

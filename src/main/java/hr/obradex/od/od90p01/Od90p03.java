/*
 * Lets an operator undo the most recently closed payroll run for one company after confirming it.
 * The constructor reads the start-up arguments and the INI options, opens one database connection
 * with autocommit off, and builds a small form with three buttons. Pressing the cancel-run button
 * calls GetObrada, which finds the run number and the linked JOPPD number and stores them in
 * fields. It then asks for confirmation and calls PonistiObradu, which deletes that run's rows
 * from many tables and commits once. PonistiObradu relies on the two fields GetObrada sets, so
 * GetObrada must run first.
 */
package hr.obradex.od.od90p01;

import hr.obradex.test.GlavniMenu;
import hr.obradex.util.BMException;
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
import java.sql.Types;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The frame's own actionPerformed is empty; every button has its own anonymous listener.
 */
public class Od90p03 extends MyJFrame implements ActionListener
	{
	public  String  w_prghelp       =       "Od90p03";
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
	public 	String          naziv_liste   = "Poništenje obrade nakon zaključka";
	/**
	 * Reference to this frame, so the anonymous listeners can use it as dialog parent and dispose
	 * it.
	 */
	public 	JFrame Od90p03_2;

	/**
	 * The p_ fields are replaced in the constructor by args[0] to args[6], in this order;
	 * p_poduzece and p_godina are bound as NUMERIC in every query, so they must hold numeric text.
	 */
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
	 * Run number found by GetObrada and used in every WHERE clause of PonistiObradu; it stays 0
	 * until GetObrada succeeds.
	 */
	private		int		w_brobrad		=				0;
	/**
	 * JOPPD form number of the run; it is only overwritten when tjoppd_gla has a row, so otherwise
	 * it keeps its previous value (0 on the first click).
	 */
	private		int		w_brjoppd		=				0;
    
    public Od90p03( String [] args )
         {

	 	 	 // ----- napravi je frame ---- 
		super.setTitle("Poništenje obrade nakon zaključka");
		Od90p03_2 	= 	this;
		// args must have at least seven entries, or this throws ArrayIndexOutOfBoundsException
		// before the frame is built.
		p_poduzece      =       args[0];
		p_nivo          =       args[1];
		p_skladiste     =       args[2];
		p_trgovina      =       args[3];
		p_godina        =       args[4];
		p_status        =       args[5];
		p_operater      =       args[6];

        // A failure to load the INI file is only printed, and construction continues with whatever
        // the option lookups return.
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
            // Loads the JDBC driver class named in the options before DriverManager asks for a
            // connection.
            Class.forName( databaseDriverName ).newInstance();
            con = DriverManager.getConnection (dbUrl, dbUser, dbPassword );
            // Autocommit is off so that all the deletes in PonistiObradu are committed or rolled
            // back as one unit.
            con.setAutoCommit( false );
        	}
        catch (Exception sqle) 
        	{
        	// If connecting fails, con stays null and each later database call fails inside its
        	// own try block.
        	sqle.printStackTrace();
            System.out.println(sqle.getMessage()); 
        	}
        
        // Closing the window closes the connection first; dispose runs even when closing fails.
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
	                	Od90p03_2.dispose();
        			}
           	 }   );
           	 
           	// -- status bar labela (poruka)
		poruka = new JLabel("");
		poruka.setHorizontalAlignment( JLabel.CENTER);
		poruka.setForeground(Color.green.darker());
			
			// ---- ostalo
		JPanel textControlsPane 		= 		new JPanel();
		
		JButton wcancel 				= 		new JButton(Fun.Convert("Izlaz"));
		JButton whelp                   =       new JButton(Fun.Convert("Pomoć"));
		JButton wobrada                 =       new JButton(Fun.Convert("Poništi"));
		
		JLabel l_opis             	    =       new JLabel("Poništenje obrade nakon zaključka");
		JLabel l_opis2             	    =       new JLabel("");
		
			l_opis2.setForeground(Color.red.darker());
			// Red warning that the cancellation also removes the JOPPD form of the run.
			String sText = "<html><p text-align:center>VAŽNO!!! OVIM PONIŠTENJEM GUBITE SVE PODATKE ZADNJE ZAKLJUČENE OBRADE,<br/>ULJUČUJUĆI I JOPPD OBRAZAC.</p></html>";
			l_opis2.setText(sText);
		
			whelp.setMnemonic(KeyEvent.VK_P); 
			wcancel.setMnemonic(KeyEvent.VK_I); 
			wobrada.setMnemonic(KeyEvent.VK_O); 
			
			// ------------ action za dugme wobrada ------------------
	   wobrada.addActionListener(new ActionListener() 
		      	{
		    	 
	      public void actionPerformed(ActionEvent e) 
	      		{
	    	String [] par = {"","","","","","","","","","","","","","","","","",""}; // parametri
	    	par[0]	= p_poduzece;
	    	par[1]	= p_nivo;
	    	par[2]	= p_skladiste;
	    	par[3]	= p_trgovina;
	    	par[4]	= p_godina;
	    	par[5]	= p_status;
	    	par[6]	= "Od90p03";
	    	
	    try
	    	{
	        par[6]	= p_operater;
			// GetObrada both loads w_brobrad and w_brjoppd and builds the question text; when no
			// closed run exists it throws BMException, which the first catch below shows, and
			// nothing is deleted.
			String     upit 	=  GetObrada();
			if (Fun.DaNeDialog(Od90p03_2,upit)) 
				{
				// Status bar errors are swallowed, so they cannot stop the cancellation.
				try{GlavniMenu.statusBar.progOn();}catch(Exception e1){}
				PonistiObradu();
				try{GlavniMenu.statusBar.progOff();}catch(Exception e1){}
			// Reached only when PonistiObradu returned without throwing, meaning the commit went
			// through.
			Fun.MsgDialog(Od90p03_2,Fun.Convert("Obrada uspje{no poni{tena."));
				}
			}				
	    
	    catch (BMException ep)
	    	{
	    	Fun.ErrDialog(Od90p03_2,ep.getMessage());	
	    }
	    catch (Exception ex) 
	    		{ 
  				ex.printStackTrace();
	  			Fun.ErrDialog(Od90p03_2,ex.getMessage());	
	    		}
	    
	    	}     // ---------- end actionPerformed dugme wobrada --------------
		 }  ) ;

			// ----------------- akcija dugme wcancel ------------------
	    wcancel.addActionListener(new ActionListener() 
            {
        	public void actionPerformed(ActionEvent e) 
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
	                	Od90p03_2.dispose();
        			}
           }   );
		// ----------------- akcija dugme whelp ------------------
		whelp.addActionListener(new java.awt.event.ActionListener() 
    		{
    		public void actionPerformed(java.awt.event.ActionEvent event) 
           	  {										
               // The help file path is the help directory plus the program name, for example
               // helpDirectory + "/Od90p03.pdf".
               String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
               try
            		{
                    Fun.run(ppp);
           			}
           	   catch (Exception execc) 
                 		{
                 			execc.printStackTrace();
                   		}
    		 				}
    		 });		
		//***************************** MESSAGE BAR LABEL *************************************
		  JPanel por                       		=       new JPanel();  
		  por.setLayout(new GridLayout());    
		  por.add(poruka);
		  por.setPreferredSize(new Dimension( 590 ,20));
        //***************************** Forma *************************************
		String [] constraints	=		new String[]{ 
        				"l_opis.top=form.top+20",
        				"l_opis.hcenter=form.hcenter",
        				"l_opis2.top=l_opis.bottom+10",
        				"l_opis2.hcenter=form.hcenter",
        				"por.bottom=wcancel.top-4",
                		"por.hcenter=form.hcenter",
        				"wcancel.bottom=form.bottom-8",
                		"wcancel.hcenter=form.hcenter",
                		"wobrada.bottom=wcancel.bottom",
                		"wobrada.top=wcancel.top",
                		"wobrada.right=wcancel.left-8",
                		"whelp.bottom=wcancel.bottom",
                		"whelp.top=wcancel.top",
                		"whelp.left=wcancel.right+8",
         				 	};         
                	
		XmFormLayout mfm 		= 		new  XmFormLayout(constraints);
		textControlsPane.setLayout( mfm ); 

		textControlsPane.setPreferredSize( new Dimension( 400, 80 ));
                
		
		textControlsPane.add ( "l_opis", l_opis );
		textControlsPane.add ( "l_opis2", l_opis2 );
		textControlsPane.add ( "por", por);
		textControlsPane.add ( "wcancel", wcancel);
		textControlsPane.add ( "wobrada", wobrada);
		textControlsPane.add ( "whelp", whelp);
		
			
		setContentPane( textControlsPane );
		setSize(560, 200);
		Fun.center(this);
         }	//////----------------------- end konstruktor -----------------------------------------
	// ------------------ actionPerformed --------------------------------
	@Override
       public void actionPerformed(ActionEvent e)
			{
			}
	/**
	 * Returns the confirmation question for the newest closed run (statobr=1) of the company, and
	 * as a side effect sets w_brobrad and w_brjoppd for PonistiObradu.
	 */
	private String GetObrada() throws BMException  
	{
		String sta = "";
	   	try
		{
 		String     sql      			= 	" select max(brobrad)" 
 									+ "    from  tparmobr " 
 									+ "   where poduzece = ? "  
 									+ "  and statobr=1";
	    PreparedStatement stmt_read   		=  	con.prepareStatement(sql);
	    stmt_read.setObject(1, p_poduzece, Types.NUMERIC);
        ResultSet rs         		= 	stmt_read.executeQuery();
        // An aggregate query normally returns one row, so this branch covers only an empty result
        // set.
        if (!rs.next()) 
				{
				throw new BMException(Fun.Convert("Obrada nije zaključena.\nPoništavanje treba napraviti kroz drugu točku !"));
				}

 	   	w_brobrad               =      Fun.myGetInt(rs,1);
        // A zero run number is treated as no closed run, and the same message is raised.
        if (w_brobrad		    ==      0)
				{
				throw new BMException(Fun.Convert("Obrada nije zaključena.\nPoništavanje treba napraviti kroz drugu točku !"));
				}
	  	sta			   			=		Fun.Convert("IZGUBITI ĆETE SVE PODATKE OBRADE.\nŽelite li stvarno poništiti obradu broj " + w_brobrad);
	  	
	  	// The run number is an int and is appended to the SQL text; only the company is bound as a
	  	// parameter.
	  	String     	sql2      			= 	" select brojoppd" 
	  									+ "    from  tjoppd_gla " 
	  									+ "   where poduzece = ? "  
	  									+ "  and brobrad="
	  									+ w_brobrad; 
	  	PreparedStatement stmt_read2   		=  	con.prepareStatement(sql2);
	  	stmt_read2.setObject(1, p_poduzece, Types.NUMERIC);
        ResultSet rs2         		= 	stmt_read2.executeQuery();     
	  // If several JOPPD rows exist, only the first one read is used.
	  if (rs2.next())
	     {
        w_brjoppd             =      Fun.myGetInt(rs2,1);
	     }
	     rs.close();
	     stmt_read.close();
	     rs2.close();
	     stmt_read2.close();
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
	   * Deletes every row of run w_brobrad for the company, after lowering the document counter
	   * when allowed. All statements share one transaction: any failure rolls back every earlier
	   * delete and the error reaches the caller as BMException.
	   */
	  private void PonistiObradu() throws BMException 
	      {
	      try 
	         {
	         PreparedStatement stmt = null;
	         int w_broj				=	0;
	         // Reads the counter for document type 750 in the selected year; with no row, w_broj
	         // stays 0.
	         String sql = " select broj           from tbroj          where poduzece  = ? " + 
	                      "   and godina = ? " +
	                      "   and sifdok    =  750 ";    
	         PreparedStatement stmtr = con.prepareStatement(sql);
	         stmtr.setObject(1, p_poduzece, Types.NUMERIC);
	         stmtr.setObject(2, p_godina, Types.NUMERIC);
	             ResultSet rs = stmtr.executeQuery();
	             if  (rs.next())
			                {	
			    	        		w_broj                   = Fun.myGetInt (rs,"broj");
					        }
	             rs.close();
	             stmtr.close();
	         // The counter is lowered only when kontrola_RS finds no tregos row for the previous
	         // number; for example broj 12 checks idob 11, and with no such row broj becomes 11.
	         if ((kontrola_RS(w_broj)))
	            {
		       
	            sql = " update tbroj         set broj = broj - 1    where poduzece  = ? " + 
	                                                                      "  and godina = ? " +
	                                                                      "  and sifdok    =  750 ";
	            stmt = con.prepareStatement( sql); 
	            stmt.setObject(1, p_poduzece, Types.NUMERIC);
	            stmt.setObject(2, p_godina, Types.NUMERIC);
	            stmt.executeUpdate();
	            stmt.close();
	            }
	         // SAD BRIŠEM SVE TABELE
	      
	         // ------- tradsat ------------
	         sql= " delete from tradsat  where poduzece = ?"
		      + " and   brobrad   = "  + w_brobrad;
		      stmt = con.prepareStatement( sql);
		      stmt.setObject(1, p_poduzece, Types.NUMERIC);
		      stmt.executeUpdate();
		      stmt.close();
			  
	         
	         //------- tobrplac ----------
	         sql= " delete from tobrplac  where poduzece = ?"
		      + " and   brobrad   = "  + w_brobrad;
		      stmt = con.prepareStatement( sql);
		      stmt.setObject(1, p_poduzece, Types.NUMERIC);
		      stmt.executeUpdate();
		      stmt.close();
	         
	         //------- tobrnak ----------
	         sql= " delete from tobrnak  where poduzece = ?"
		      + " and   brobrad   = "  + w_brobrad;
		      stmt = con.prepareStatement( sql);
		      stmt.setObject(1, p_poduzece, Types.NUMERIC);
		      stmt.executeUpdate();
		      stmt.close();
	      
	         //------- tneto ----------
	         sql= " delete from tneto  where poduzece = ?"
		      + " and   brobrad   = "  + w_brobrad;
		      stmt = con.prepareStatement( sql);
		      stmt.setObject(1, p_poduzece, Types.NUMERIC);
		      stmt.executeUpdate();
		      stmt.close();

	         //------ tvirman_od ------
		    sql= " delete from tvirman_od  where poduzece = ?";
		       stmt = con.prepareStatement( sql);
		       stmt.setObject(1, p_poduzece, Types.NUMERIC);
		       stmt.executeUpdate();
		       stmt.close();

	         // ------- tregos ------------
	         sql= " delete from tregos  where poduzece = ?"
		      + " and   brobrad   = "  + w_brobrad;
		      stmt = con.prepareStatement( sql);
		      stmt.setObject(1, p_poduzece, Types.NUMERIC);
		      stmt.executeUpdate();
		      stmt.close();
		
		    //------- tjoppd_pm ------------
	        sql= " delete from tjoppd_pm  where poduzece = ?"
	           + " and   brobrad   = "  + w_brobrad;
	           stmt = con.prepareStatement( sql);
	           stmt.setObject(1, p_poduzece, Types.NUMERIC);
	           stmt.executeUpdate();
	           stmt.close();		

	         //------- tjoppd_sta ------------
	        sql = " delete from tjoppd_sta   where          poduzece= ?"
		    + "   and brobrad = "  + w_brobrad
		    + "   and brojoppd= "  + w_brjoppd;
		    stmt = con.prepareStatement( sql);
		    stmt.setObject(1, p_poduzece, Types.NUMERIC);
		    stmt.executeUpdate();
		    stmt.close();			
		
	        //------- tjoppd_gla ------------
	        sql = " delete from tjoppd_gla   where          poduzece= ?"
		    + "   and brobrad = "  + w_brobrad
		    + "   and brojoppd= "  + w_brjoppd;
		    stmt = con.prepareStatement( sql);
		    stmt.setObject(1, p_poduzece, Types.NUMERIC);
		    stmt.executeUpdate();
		    stmt.close();			
			
	         // ------- trapl ------------
                 sql= " delete from trapl  where poduzece = ?"
                      + " and   brobrad   = "  + w_brobrad;
                      stmt = con.prepareStatement( sql);
                      stmt.setObject(1, p_poduzece, Types.NUMERIC);
                      stmt.executeUpdate();
                      stmt.close();

                 //------- tide ------------
	        sql= " delete from tide  where poduzece = ?"
		      + " and   brobrad   = "  + w_brobrad;
		      stmt = con.prepareStatement( sql);
		      stmt.setObject(1, p_poduzece, Types.NUMERIC);
		      stmt.executeUpdate();
		      stmt.close();
	         
	         // ------ tpresat ---------
	         sql= " delete from tpresat  where poduzece = ?" 
	              + " and   brobrad   = "  + w_brobrad;
	              stmt = con.prepareStatement( sql);
	              stmt.setObject(1, p_poduzece, Types.NUMERIC);
	              stmt.executeUpdate();
	              stmt.close();
	              
	         
	         // ------ tobusta ---------
	         sql= " delete from tobusta  where poduzece = ?" 
	              + " and   brobrad   = "  + w_brobrad 
	        	  + " and sifpart in (select sifpart from tclan where poduzece = ?)";
	              stmt = con.prepareStatement( sql);
	              stmt.setObject(1, p_poduzece, Types.NUMERIC);
	              stmt.setObject(2, p_poduzece, Types.NUMERIC);
	              stmt.executeUpdate();
	              stmt.close();
	              
	              
        // ------------ update Tobusta  --------
	        sql = " update tobusta         set brobrad = 0"
	        					+ "   where poduzece  = ?"   
	        					+ "  and brobrad    =  "  + w_brobrad; 
	        							stmt = con.prepareStatement( sql);    
	        							stmt.setObject(1, p_poduzece, Types.NUMERIC);
	        							stmt.executeUpdate();
	        							
	        							stmt.close();
	              
	         
	         // Single commit for the counter update and all deletes.
	         con.commit();
	         // Keeps autocommit off for the remaining life of this connection, so a second run
	         // from the same window is atomic as well.
	         con.setAutoCommit( false );
	         return;
	         }

	      catch(Exception sqle) 
	         {
	         sqle.printStackTrace();
	         System.out.println(sqle.getMessage());
	         // Rollback errors are ignored so the original error message is what the caller gets.
	         try{con.rollback();}catch(Exception e){}
        	 throw new BMException(sqle.getMessage());
	         }
	      }	
	  /**
	   * Returns true only when tregos has no row of this company with idob equal to w_broj - 1; a
	   * found row or any database error returns false, leaving the counter unchanged.
	   */
	  private boolean kontrola_RS(int w_broj) 
		  {
		  boolean rezultat        =      false;
		  try
		      {
		      // Runs before PonistiObradu deletes this run's tregos rows, so it checks the table
		      // as it stood before the cancellation.
		      String     	sql      = " select poduzece   from  tregos " 
		       					+ "   where poduzece = ? " 
		       					+ "   and idob = "
		       					+ (w_broj -1)  
		       					+ "   limit 1 ";
             PreparedStatement stmt_read = con.prepareStatement(sql);
             stmt_read.setObject(1, p_poduzece, Types.NUMERIC);
             ResultSet rs        = stmt_read.executeQuery(); 
             if (rs.next())  rezultat 	=       false;
             else rezultat 	=       true;
             rs.close();
             stmt_read.close(); 
             } 
		  catch (Exception sqle) 
		      {
		      sqle.printStackTrace();
		      System.out.println(sqle.getMessage());
		      }
		  return rezultat; 
		  } 
	  /**
	   * Standalone start: args carry the same seven values the constructor reads.
	   */
	  public static void main(String args[]) 
	  	{
		Od90p03 tf = new Od90p03(args);
		tf.setVisible(true);
	  	}
	}

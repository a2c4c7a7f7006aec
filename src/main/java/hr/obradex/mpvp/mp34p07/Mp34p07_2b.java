/*
 * Collects, from each cash-register database of one store, the earliest and latest time and the
 * row count per operator and day for k_tz2 rows with function 28, stores them in the central table
 * tradvrije_temp, then passes the batch to the Mp34p07_3 report step. The ProgressBean method
 * start clears the cancel flag and runs prenossakase. That method counts the store's registers
 * with duzina_taska, lists them from tkase, and calls prepis for each one. All inserts use one
 * central connection with auto-commit off, so the rows from every register are committed together
 * or all rolled back. Progress and errors go to the single listener as property-change events, and
 * cancel only sets a flag that both loops check.
 */
package hr.obradex.mpvp.mp34p07;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.logging.Logger;

import javax.swing.JLabel;

public class Mp34p07_2b  implements ProgressBean{
	
	/**
	 * Only one listener is kept: calling addPropertyChangeListener again replaces the previous
	 * one, and most firings skip the event when it is null.
	 */
	private PropertyChangeListener listener;
	/**
	 * Set by cancel and read by the loops in prenossakase and prepis, so a run stops after the
	 * group or register in progress. start clears it, so an earlier cancel does not end a new run.
	 */
	private boolean cancelled;
	/**
	 * getStatus returns this value, which start resets to zero.
	 */
	private double status;
	
	String      w_prghelp      ="Mp34p07_2b";
	String      helpDirectory  ="";
	String      databaseDirectory  ="";
	String      sNameOfPdf         ="";                // naziv izlaznog PDF dokumenta
	String      acrobatpath    ="";  
	String      pdfDirectory       ="";
	String      dbDriver       ="";
	String      dbUrl          ="";
	String      dbUser         ="";
	String      dbPassword     ="";
	String      dateFormat     ="";
    String      tprepPath      ="";
	Connection  con            ;    
	Connection  dbfcon         ;  
	/**
	 * These fields are filled only by the constructor. duzina_taska reads p_poduzece and
	 * p_trgovina from here for its count.
	 */
	String     p_poduzece    ="0";
	String     p_nivo        ="0";
	String     p_skladiste   ="0";
	String     p_trgovina    ="0";
	String     p_godina      ="0";
	String     p_status      ="0";
	String     p_operater    ="";
	String  infilename      = null;
	
    JLabel             poruka;
    static Document document = null;
    static PdfWriter writer     ;
  
    public String logoFile      = "";
    public String logoX         = "";
    public String logoY         = "";
    public String logoposX      = "";
    public String logoposY      = "";
    public String logoposXr     = "";
    public String logoposYr     = "";
    public String logoOfset     = "";  
    public String fontpath      = ""; 
    public String potpisfontpath= ""; 
    public String resourcePath  = ""; 
    
    public float      F_logoOfset = (float)0; 
    public String     naziv_liste      ="Rek_radnik_sat_";
    public String     w_oddatum     = "";
    public String     w_dodatum     = "";
    public String     w_odsifrad    = "";
    public String     w_dosifrad    = "";
    public String     w_odsifpart    = "";
    public String     w_dosifpart    = "";
    
    /**
     * Raw SQL text from args[13], appended directly after "funkcija = 28" in prepis. It must
     * therefore be empty or start with a connective such as " and ".
     */
    public String     filter        = "";
     
    public int wbrojac=0;
    public int ppppp=0;
    public int i=0;
  
    public int w_R_oker = 246;
    public int w_G_oker = 245;
    public int w_B_oker = 227;
   
    public int w_R_plava = 86;
    public int w_G_plava = 187;
    public int w_B_plava = 245;
   
    public int w_R_zuta1 = 252;
    public int w_G_zuta1 = 254;
    public int w_B_zuta1 = 108;

    public int w_R_zuta2 = 248;
    public int w_G_zuta2 = 210;
    public int w_B_zuta2 = 30;
   
    public int w_R_siva = 173;
    public int w_G_siva = 173;
    public int w_B_siva = 173;
   
    public int w_R_crvena = 252;
    public int w_G_crvena = 170;
    public int w_B_crvena = 141;
   
    public int w_R_zelena = 134;
    public int w_G_zelena = 254;
    public int w_B_zelena = 122;
 
    public int w_R_boja = 252;
    public int w_G_boja = 170;
    public int w_B_boja = 141;
    
    
    
    int w_ofset       =4;   
    String w_prezime_ime=" ";
    String w_sifrad="";
    boolean prvi_prolaz = true; 
    /**
     * This starting text only names the first sNameOfPdf. prenossakase then replaces it with a
     * random number plus the store code, and that value tags the inserted rows and names the
     * report.
     */
    String naziv_cjenika="Rekapitulacija primki";
    
    static final Logger logger = Logger.getLogger("hr.obradex.mpvp.Mp34p07_2b");

    /**
     * args needs at least seven entries. A failed config load or connection is only printed, so
     * con may stay null, and duzina_taska reopens the connection anyway.
     */
    public Mp34p07_2b(String[] args) { 
        super();
   
        //set parametre
	    p_poduzece=args[0];
        p_nivo=args[1];
        p_skladiste=args[2];
        p_trgovina=args[3];
        p_godina=args[4];
        p_status=args[5];
        p_operater=args[6];
       
    //Inicijalizirajmo i otvorimo drajver na dbUrl
	try {  
         IniXml.IniXml();
      }
    catch(Exception ep) {
	     logger.throwing("Mp34p07_2b", "IniXml()", ep );
	     ep.printStackTrace();	
	    }
	helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");	
	databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");	
	pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A"); 	   
	acrobatpath=IniXml.opcije.get("acrobatpath","N/A");  
	dbDriver=IniXml.opcije.get("dbDriver","N/A");  
	dbUrl=IniXml.opcije.get("dbUrl","N/A"); 
	dbUser=IniXml.opcije.get("dbUser","N/A"); 
	dbPassword=IniXml.opcije.get("dbPassword","N/A"); 
	dateFormat=IniXml.opcije.get("dateFormat","dd/MM/yyyy"); 

	
    try
		{
        String databaseDriverName = dbDriver ;
        // Creating the driver class by name registers it with DriverManager before getConnection
        // looks up a driver for the URL.
        Class.forName (databaseDriverName).newInstance ();
		con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);
  		}
		catch (Exception sqle)
		{
		  sqle.printStackTrace();
		  System.out.println(sqle.getMessage());
		}
    }//Mp34p07_2b
    
    /*
	 * (non-Javadoc)
	 * @see hr.obradex.util.ProgressBean#addPropertyChangeListener(java.beans.PropertyChangeListener)
	 */
	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		Assert.isNotEDT();
		this.listener = listener;
	}
	
	/*
	 * (non-Javadoc)
	 * @see hr.obradex.util.ProgressBean#start(java.lang.String[])
	 */
	@Override
	public void start(String[] params) {
		Assert.isNotEDT();
		cancelled = false;
		status = 0;
		prenossakase(params);
	}
	
	/*
	 * (non-Javadoc)
	 * @see hr.obradex.util.ProgressBean#cancel()
	 */
	@Override
	public void cancel() {
		Assert.isNotEDT();
		cancelled = true;
	}

	/*
	 * (non-Javadoc)
	 * @see hr.obradex.util.ProgressBean#getStatus()
	 */
	@Override
	public double getStatus() {
		Assert.isNotEDT();
		return status;
	}

	/**
	 * Returns false only when the central connection cannot be opened. Every other outcome returns
	 * true, including a cancel or a failure, which is reported through the "greska" event. args
	 * needs at least 16 entries: index 13 is the filter, and index 15 is overwritten with the
	 * report name.
	 */
	private boolean prenossakase(String[] args)
	{	
		String pdfDirectory    ="";
		String dbDriver     ="";
		String dbUrl        ="";
		String dbUser       ="";
		String dbPassword   ="";
		Statement stmt_read = null;
		// This local shadows the field con. duzina_taska opens and closes the field, so this local
		// connection stays open for the whole transfer.
		Connection con;
		// These locals shadow the fields. The tkase select therefore uses start's params, while
		// duzina_taska counts registers using the constructor's values.
		String     p_poduzece    ="0";
		String     p_trgovina    ="0";
		int	     current=0;
		
        //set parametre
	    p_poduzece=args[0];
        p_nivo=args[1];
        p_skladiste=args[2];
        p_trgovina=args[3];
        p_godina=args[4];
        p_status=args[5];
        p_operater=args[6];
        filter=args[13];

            try {  
		        IniXml.IniXml();
		    }
		    catch(Exception ep) {
			     ep.printStackTrace();	
			    }
			helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");	
			databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");	
			pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A"); 	   
			acrobatpath=IniXml.opcije.get("acrobatpath","N/A");  
			dbDriver=IniXml.opcije.get("dbDriver","N/A");  
			dbUrl=IniXml.opcije.get("dbUrl","N/A"); 
			dbUser=IniXml.opcije.get("dbUser","N/A"); 
			dbPassword=IniXml.opcije.get("dbPassword","N/A"); 
						
			sNameOfPdf=pdfDirectory+naziv_cjenika+".pdf"; 
			
				try
				{
				String databaseDriverName = dbDriver ;
	        	Class.forName (databaseDriverName).newInstance ();
				con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);
		  		}
				catch (Exception sqle)
				{
				  sqle.printStackTrace();
				  System.out.println(sqle.getMessage());
				  return false;
				}
   		// The cast gives 0 to 999999, followed by the trimmed store code. For example, 482913 and
   		// " 12 " give "48291312".
   		naziv_cjenika = (int)(Math.random()*1000000) + p_trgovina.trim();   
		sNameOfPdf=pdfDirectory+naziv_cjenika+".pdf"; 
		File pdffile3= new File(pdfDirectory);// dir pdf fileova 
		File pdffile1= new File(naziv_cjenika);
		try
			{
		    // createTempFile adds generated characters between the prefix and ".pdf", so
		    // sNameOfPdf differs from the naziv_cjenika+".pdf" name given to the report. If it
		    // throws, for example because the prefix is under three characters, the failure is
		    // only printed and sNameOfPdf keeps the plain path.
		    pdffile1 = File.createTempFile(naziv_cjenika,".pdf",pdffile3);     // Create temp file.
			sNameOfPdf=pdffile1.getCanonicalPath();
			Fun.MyDebug("------->"+pdffile1.toString());
			}
		catch (Exception sqle)
			{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			}
		long recnum=0;
		// duzina_taska also returns 0 when its query fails, and that case is treated the same as a
		// store with no registers.
		recnum=duzina_taska();
		if(recnum==0){
			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(0), new Long(current)));
			try
				{
				con.close();
				}
			catch (Exception sq3)
				{
				}
			return true;
			}
		if (listener != null) {
			// "total" carries the number of registers, while "value" events count operator-day
			// groups across all registers, so current can exceed this total.
			listener.propertyChange(new PropertyChangeEvent(this, "total", new Long(0), new Long(recnum)));
			}		
			
		try
			{
			String sql="select t1.poduzece   ,        t1.siftrg     ,        t1.sifkasa    ,        t1.naziv_kase ,        t1.path       ,        t1.username   ,        t1.pass          from tkase t1  where t1.poduzece = ?"+
															"   and t1.siftrg   = ?"+
															
														" order by 1,2,3";
			// Keeps every insert made by prepis for all registers in one transaction. It is
			// committed after the loop or rolled back in the catch.
			con.setAutoCommit(false);
			PreparedStatement stmt_sel = con.prepareStatement(sql);
			stmt_sel.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_sel.setLong(2, Long.parseLong(p_trgovina.trim()));
			stmt_read =   stmt_sel;
			ResultSet rs=stmt_sel.executeQuery(); 
			while (cancelled==false && rs.next()) {
				System.out.println("prihvacam promet za kasu "+rs.getString("sifkasa") +" - "+ rs.getString("path"));
				Fun.progLog(con,p_poduzece,p_nivo,p_skladiste,p_trgovina,p_godina,p_status, p_operater, w_prghelp,	System.getProperty("user.name")+"  \u010citam podatke za kasu " +rs.getString("sifkasa")); 			
				// The running count passes through each prepis call, so progress keeps rising
				// across registers. One register that fails throws and ends the whole batch.
				current=prepis(args,rs.getString("path"),con, current,recnum,rs.getString("username"),rs.getString("pass"));
				}		
				
				// Throwing here makes the catch below roll back the rows that earlier registers
				// already inserted.
				if (cancelled == true) {
					listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(0), new Long(0)));
					throw new BMException("Operacija poni\u0161tena");			
				}
						
			if (listener != null){
				listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(0), new Long(recnum)));
				}
			rs.close();
			stmt_read.close();
			con.commit();
			con.setAutoCommit(true);	
	        Fun.progLog(con,p_poduzece,p_nivo,p_skladiste,p_trgovina,p_godina,p_status, p_operater, w_prghelp,	System.getProperty("user.name")+"  Komitirao prihvat za sve kase - OK END OF PROGRAM "); 
			
			// sad pokreni PDF kreiranje
			args[15]=naziv_cjenika+".pdf";
            Mp34p07_3 myprg = new Mp34p07_3();
 	        myprg.main(args);
		}
		catch (Exception sqle)
		{
		 // The rollback discards the rows from every register. The listener then gets "greska"
		 // with the exception message as the new value.
		 sqle.printStackTrace();
		 try
			{
			con.rollback();
	        con.setAutoCommit(true);
			}
		catch (Exception sq2)
		  {
		   // nije radio roolback
		  }
		if (listener != null) {
			listener.propertyChange(new PropertyChangeEvent(this, "greska", new Long(0), new String(sqle.getMessage())));
			}
		}
		try
			{
			con.close();
			}
		catch (Exception sq3)
			{
			}
		return true;
	}// end of prenossakase
    
  
  
  /**
   * Connects to one register's database using the central driver class but the URL, user and
   * password from its tkase row. It writes grouped rows through the central con without
   * committing, leaving commit or rollback to the caller. It returns current plus the number of
   * groups handled.
   */
  private int prepis(String[] args, String w_path,Connection con,int current,long recnum,String w_username,String w_pass) throws BMException
   	{
    String     p_poduzece    =args[0];
    String     p_trgovina    =args[3];
    String     p_godina      =args[4];
		ResultSet rs1=null;
		ResultSet rs2=null;
		Statement stmt_read =null;
		Statement stmt_read_plu =null;
		Connection con1;
	    try {  
			    IniXml.IniXml();
		    }
		catch(Exception ep) {
			    ep.printStackTrace();	
			    }
			helpDirectory=IniXml.opcije.get("helpDirectory", "nema");	
			databaseDirectory=IniXml.opcije.get("databaseDirectory", "nema");	
			acrobatpath=IniXml.opcije.get("acrobatpath","nema");  
			dbDriver=IniXml.opcije.get("dbDriver","nema");  
			// Overwrites the shared fields with this register's login. duzina_taska reloads them
			// from config, so the overwrite does not reach it.
			dbUrl=w_path.trim(); 
			dbUser=w_username.trim(); 
			dbPassword=w_pass.trim(); 
			 
			 try
				{
			     String databaseDriverName = dbDriver ;
                 Class.forName (databaseDriverName).newInstance ();
				 con1 = DriverManager.getConnection (dbUrl, dbUser, dbPassword);
		  		}
				catch (Exception sqle)
				{
				  sqle.printStackTrace();
				  Fun.MyDebug("Greska kod otvaranja kase "+w_path.trim());
				  System.out.println(sqle.getMessage());
				  // Failing to open a register throws, so prenossakase rolls back all registers.
				  throw new BMException("Greska kod otvaranja kase "+w_path.trim());
				}
		if (listener != null)
			listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0), new Long(recnum)));
		
		try
		 {
			Fun.progLog(con,p_poduzece,p_nivo,p_skladiste,p_trgovina,p_godina,p_status, p_operater, w_prghelp,	System.getProperty("user.name")+"  krenuo prepis za kasu " +w_path); 			
		    
			// to_number turns the text time into a number so that min and max compare numerically.
			// For example, times '071500', '083000' and '153000' for one operator and day give min
			// 71500, max 153000 and count 3.
			String sql_plu="select  trim(oper) as oper ,   datz,  min( to_number(vrijeme,'999999') ) as min ,  max( to_number(vrijeme,'999999') ) as max,   count(*) as count  from k_tz2   where funkcija = 28  " +filter+
																				   " group by oper, datz "+
																				   " order by oper, datz ";
			
			stmt_read_plu =   con1.createStatement();
			Fun.MyDebug(sql_plu);
			rs2=stmt_read_plu.executeQuery(sql_plu); 
			String pom_oper="";
			String pom_datum="";
			int pom_min=0;
			int pom_max=0;
			int count=0;
			while (cancelled==false && rs2.next()) {
				pom_oper=Fun.myGetString(rs2,"oper");
				pom_datum=Fun.myGetString(rs2,"datz");
				
				pom_min=Integer.parseInt(Fun.myGetString(rs2,"min"));
				pom_max=Integer.parseInt(Fun.myGetString(rs2,"max"));
				
				count=Integer.parseInt(Fun.myGetString(rs2,"count"));
				// Each group becomes two rows: the first time with the group count, and the last
				// time with quantity 0. Continuing the example, that is (71500, 3) and (153000,
				// 0), so summing kolicina per operator and day gives back the source row count.
				PreparedStatement stmt = con.prepareStatement(" insert into tradvrije_temp "+
										" (  poduzece ,  kor_ime  ,  temp     ,  oper     ,  datz     ,  vrijeme  ,  kolicina    ) "+
										" values ( "+
										"    ?,?,?,?,?,   ?,?     "+
										" )");
			
										stmt.setInt(1, Integer.parseInt(p_poduzece));
										stmt.setString(2, p_operater);
										stmt.setString(3,naziv_cjenika+".pdf");
										stmt.setString(4, pom_oper);
										try
											{
										    // Date.valueOf accepts only the yyyy-[m]m-[d]d form.
										    // Any other datz text, including null, stores a null
										    // date instead of aborting.
										    stmt.setDate(5, java.sql.Date.valueOf(pom_datum));
											}
										catch (Exception sqle)
											{
												stmt.setDate(5, null);
											}										
										stmt.setInt(6,pom_min  );
				  							stmt.setInt(7, count  );
											
											stmt.executeUpdate();
											stmt.close();	
											
											stmt = con.prepareStatement(" insert into tradvrije_temp "+
												" (  poduzece ,  kor_ime  ,  temp     ,  oper     ,  datz     ,  vrijeme  ,  kolicina    ) "+
												" values ( "+
												"    ?,?,?,?,?,   ?,?     "+
												" )");
									
												stmt.setInt(1, Integer.parseInt(p_poduzece));
												stmt.setString(2, p_operater);
												stmt.setString(3,naziv_cjenika+".pdf");
												stmt.setString(4, pom_oper);
												try
													{
											        stmt.setDate(5, java.sql.Date.valueOf(pom_datum));
													}
												catch (Exception sqle)
													{
														stmt.setDate(5, null);
													}										
												stmt.setInt(6,pom_max  );
						        				stmt.setInt(7, 0 );
													
												stmt.executeUpdate();
												stmt.close();	
										
										// Counts groups, not inserted rows: each increment stands
										// for two inserts.
										current++;
									  	
										if (listener != null)
										listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(current - 1), new Long(current)));
			}//while plu
		rs2.close();
		stmt_read_plu.close();	
		con1.close();
		// This cancel exception is thrown inside the try, so the catch below rewraps it as a
		// transfer error before it reaches prenossakase.
		if (cancelled == true) {
			throw new BMException("Operacija poni\u0161tena");			
		}
		
		if (cancelled == true) {
			throw new BMException("Operacija poni\u0161tena");			
		}
		if (listener != null)
			listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(0), new Long(current)));
		Fun.progLog(con,p_poduzece,p_nivo,p_skladiste,p_trgovina,p_godina,p_status, p_operater, w_prghelp,	System.getProperty("user.name")+" Prihvat uredno zavrsio za "+w_path+" prihvaceno "+current+" slogova."); 						  	
		return(current);
		}
		
	catch (Exception sqle)
		{
		 // Logs the failure, closes the register connection and rethrows, so the caller rolls back
		 // the whole batch.
		 sqle.printStackTrace();
		 System.out.println(sqle.getMessage());
		 try
			{
   	         Fun.progLog(con,p_poduzece,p_nivo,p_skladiste,p_trgovina,p_godina,p_status, p_operater, w_prghelp,	System.getProperty("user.name")+" Greska kod prihvata za kasu "+w_path); 						  	
			}
		catch (Exception sll)
		 {
		 // error pri lognju
		 }
		try
			{
			con1.close();
			}
		catch (Exception sq2)
		 {
		 }
		throw new BMException("Greska kod prihvata podataka "+sqle.getMessage());
		}
  
}// kraj prepis

 
  
  /**
   * Counts the tkase rows for the field values of p_poduzece and p_trgovina. It reloads config,
   * replaces the field con with a new connection, and closes it before returning. A failure at any
   * step leaves the result at 0.
   */
  private int duzina_taska()
  {
	    int br_cijena=0;
		try
  		{
	     IniXml.IniXml();
		}
		catch(Exception ep) {
	     ep.printStackTrace();	
	    }
		helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");	
		databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");	
		pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A"); 	   
		acrobatpath=IniXml.opcije.get("acrobatpath","N/A");  
		dbDriver=IniXml.opcije.get("dbDriver","N/A");  
		dbUrl=IniXml.opcije.get("dbUrl","N/A"); 
		dbUser=IniXml.opcije.get("dbUser","N/A"); 
		dbPassword=IniXml.opcije.get("dbPassword","N/A"); 
		Connection con1=null;
		Statement stmt_read_plu =null;
		ResultSet rs2=null;
		try
		{
		String databaseDriverName = dbDriver ;
        Class.forName (databaseDriverName).newInstance ();
		// Closing the existing field connection first keeps the constructor's connection from
		// staying open once it is replaced.
		if (con != null) con.close();
		con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);
		}
		catch (Exception sqle)
		{
		  sqle.printStackTrace();
		  System.out.println(sqle.getMessage());
		}
		try
		 {
		   String sql="select count(*) from tkase t1  where t1.poduzece = ?"+
												"   and t1.siftrg   = ?";
		  PreparedStatement stmt_read =   con.prepareStatement(sql);
		  stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
		  stmt_read.setLong(2, Long.parseLong(p_trgovina.trim()));
		  ResultSet rs = stmt_read.executeQuery(); 
		  if (rs.next()) {
				                       br_cijena=rs.getInt(1);	
						            }
			rs.close();
			stmt_read.close();
			}
		catch (Exception sqle)
			{
			  sqle.printStackTrace();
			  System.out.println(sqle.getMessage());
			}
	  try { if (con != null) con.close(); } catch (Exception e) {}
	  return(br_cijena);
	  } //end of duzina_taska
  
  
}//end of program

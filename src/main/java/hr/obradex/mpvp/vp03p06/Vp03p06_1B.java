/*
 * Runs a batch that, for each invoice in a range, calls the main method of one or more report
 * classes with an argument array tagged "AUTOM-MAIL", and reports progress to a
 * PropertyChangeListener. The constructor copies args[0] to args[6] into the p_ fields and reads
 * directory and database settings from IniXml.opcije. start then opens a JDBC connection, reads
 * the report-type flags and picks one of two loops. One loop walks invoice numbers directly and
 * the other selects them from tizdgla_vp by a broobr range. Both rewrite the shared args array per
 * invoice and fire "records", "value" and "inserted" events, while errors reach the listener as
 * "greska" events.
 */
package hr.obradex.mpvp.vp03p06;

import hr.obradex.mpvp.vp03p01.Vp03p01_31;
import hr.obradex.mpvp.vp03p01.Vp03p01_33;
import hr.obradex.mpvp.vp03p01.Vp03p01_34;
import hr.obradex.mpvp.vp03p01v20.Vp03p01v20_31;
import hr.obradex.mpvp.vp03p01v21.Vp03p01v21_21;
import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.FunFile;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.logging.Logger;

import javax.swing.JLabel;

public class Vp03p06_1B implements ProgressBean {

	/**
	 * The single progress listener; each addPropertyChangeListener call replaces the previous one,
	 * and every event is skipped while it is null.
	 */
	private PropertyChangeListener listener;
	/**
	 * Set by cancel and tested by both loops before each invoice; start clears it, so the same
	 * bean can be run again.
	 */
	private boolean cancelled;
	private double status;
//------------------------------------------------------------
	String		w_prghelp			= "Mp48p05_B";
	String		helpDirectory			= "";
	String		databaseDirectory		= "";
	String		sNameOfPdf			= "";
	String		acrobatpath			= "";
	String		pdfDirectory			= "";
	String		dbDriver			= "";
	String		dbUrl				= "";
        String		dbUser				= "";
	String		dbPassword			= "";
	String		dateFormat			= "";
	Connection	con;
	String 	p_poduzece 			= "0"; 
	String 	p_nivo     			= "0"; 
	String 	p_skladiste 			= "0"; 
	String 	p_trgovina 			= "0"; 
	String 	p_godina   			= "0"; 
	String 	p_status  		        = "0"; 
	String 	p_operater   			= ""; 
        String        infilename		        = null;

        //------------------------------------------------------------         

	JLabel		poruka;
   	String		w_nazpart	= "";
	String          w_poduzece	= "0";
	String          w_godina 	= "0";
	String          w_trgovina 	= "0";
	int             i_poduzece 	=  0 ;
	int             i_godina   	=  0 ;
	int             i_trgovina 	=  0 ;
	String          w_datumod     = ""   ;
	String          w_datumdo     = ""   ;
	String          w_odobr       = ""   ;
	long            i_odobr       = 0    ;
	String          w_doobr       = ""   ;
	long            i_doobr       = 0    ;
	String          w_odfakt      = ""   ;
	long            i_odfakt      = 0    ;
	String          w_dofakt      = ""   ;
	long            i_dofakt      = 0    ;
	int             w_retry       = 0    ;
	Date            wd_datumod              ;
	Date		wd_datumdo              ;
	String		username 		= "";
     	PreparedStatement stmtopc 	        = null;
	PreparedStatement stmtopclok 	        = null;

	static final Logger logger = Logger.getLogger("hr.obradex.sk.sk10p02_B");
	//------------------------------------------------------------
	String smtpMailSrv 			  =	"";
	Vp03p06_1 parent;
	/**
	 * tip_racuna_1 to tip_racuna_5 come from args[15] to args[19] in start, and a value of exactly
	 * 1 runs the matching report for each invoice. tip_racuna_1 and tip_racuna_2 both run
	 * Vp03p01_31, so with both set that report runs twice per invoice.
	 */
	int             tip_racuna_1  = 0    ;
	int             tip_racuna_2  = 0    ;
	int             tip_racuna_3  = 0    ;
	int             tip_racuna_4  = 0    ;
	int             tip_racuna_5  = 0    ;
	/**
	 * Filled from the database in start rather than from args, and only the invoice-number loop
	 * consults it.
	 */
	int             tip_racuna_6  = 0    ;
	/**
	 * Chooses the sixth report variant: 0 runs Vp03p01v20_31 and any other value runs
	 * Vp03p01v21_21. start sets it to 0 when the lookup or the parse fails.
	 */
	public int      BEZ_POR_PO_ST = 0    ;

	/**
	 * args must have at least seven elements. A failure in IniXml.IniXml() is only logged and
	 * printed, and the options are then still read with defaults such as "N/A" or "dd/MM/yyyy".
	 */
	public Vp03p06_1B(String[] args)
	{

		p_poduzece = args[0]; 
		p_nivo = args[1]; 
		p_skladiste = args[2]; 
		p_trgovina = args[3]; 
		p_godina = args[4]; 
		p_status = args[5]; 
		p_operater = args[6]; 

		/*************************
		 * Inicijalizacija       *
		 *************************/
		try
		{
			IniXml.IniXml();
		} 
		catch ( Exception ep) {
			logger.throwing("Mp48p03", "IniXml()",ep);
			ep.printStackTrace();
		}

		helpDirectory		= 	IniXml.opcije.get("helpDirectory","N/A");
                databaseDirectory	= 	IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory		= 	IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath		= 	IniXml.opcije.get("acrobatpath","N/A");

                dbDriver		= 	IniXml.opcije.get("dbDriver","N/A");
		dbUrl			= 	IniXml.opcije.get("dbUrl","N/A");
                dbUser 			= 	IniXml.opcije.get("dbUser","N/A");
                dbPassword		= 	IniXml.opcije.get("dbPassword","N/A");

                dateFormat 		= 	IniXml.opcije.get("dateFormat","dd/MM/yyyy");
        	smtpMailSrv 	= IniXml.opcije.get("smtpMailSrv","mail.example");

	}


  public void addPropertyChangeListener(PropertyChangeListener listener) {
    Assert.isNotEDT();
    this.listener = listener;
  }

    /**
     * Runs the whole batch on the calling thread, guarded by Assert.isNotEDT like the other public
     * methods. args needs at least 21 elements, since indices 8 to 20 are read or written. If the
     * driver cannot be loaded or the connection fails, a "greska" event carries the message and
     * nothing else runs.
     */
    public void start(String[] args)
    {
       Assert.isNotEDT();
       String        databaseDriverName = dbDriver;
       cancelled                        = false;
       try
       {
               Class.forName( databaseDriverName ).newInstance();
               con = DriverManager.getConnection( dbUrl, dbUser, dbPassword );
       }
       catch (Exception sqle)
       {
               logger.throwing("Mp48p03", "getConnection()",sqle);
               sqle.printStackTrace();
               System.out.println (sqle.getMessage());
               if(listener != null)
               {
                 listener.propertyChange(new PropertyChangeEvent(this, "greska", "", sqle.getMessage()));
               }
               return;
       }

       username = System.getProperty("user.name").trim();
       tip_racuna_6=0;
      try{
          // Any failure keeps tip_racuna_6 at 0, so the sixth report type is then skipped.
          tip_racuna_6   = Fun.GetChk(con, w_poduzece, "Vp03p01_6", 25 );
      } catch (Exception e) {}       

      try
      {
         BEZ_POR_PO_ST      = Integer.parseInt( Fun.GetCheck(con, w_poduzece, "Vp03p01v21_21", "BEZ_POR_PO_ST").trim() );
      } catch ( Exception ep) {
         BEZ_POR_PO_ST=0;
      }


      status = 0.0;


	try{

         // pdfDirectory is joined without a separator, so it must end with one for the log file to
         // sit inside that directory.
         String file_log = pdfDirectory+"log_of_mail"+".pdf";
         // brisanje vec postojeceg log fajla
         try{ FunFile.delete(file_log);  } catch ( Exception epp) {}
    
         // These flags and args[11] and args[12] must parse as integers; a NumberFormatException
         // is not the BMException handled below, so it propagates out of start.
         tip_racuna_1       = Integer.parseInt( args[15] );
         tip_racuna_2       = Integer.parseInt( args[16] );
         tip_racuna_3       = Integer.parseInt( args[17] );
         tip_racuna_4       = Integer.parseInt( args[18] );
         tip_racuna_5       = Integer.parseInt( args[19] );


         // Both zero means args[8] and args[10] give an invoice-number range, and otherwise
         // args[11] to args[12] is a broobr range looked up in tizdgla_vp. Example: zeros with
         // args[8]=100 and args[10]=102 process invoices 100, 101 and 102, while args[11]=5 and
         // args[12]=9 process every matching row with broobr 5 to 9.
         if ( Integer.parseInt(args[11])==0 && Integer.parseInt(args[12])==0 ) {
            Obradi_mailove(args);
	 } else {
            Obradi_mailove_brobr(args);
         }

        String        ppp[]                = new String[1];
        ppp[0]=file_log;

        try
        {                             
           // Reached only when the chosen loop finishes without a BMException, so a cancelled or
           // failed run never passes the log path to Fun.run.
           Fun.run(ppp);                                       
        } catch ( Exception e) { e.printStackTrace(); } 


	} 
	catch (BMException e)
	{
	  // Cancellation also ends here, with "Operacija poništena" as the event's new value.
	  if(listener != null) 
          {
	    listener.propertyChange(new PropertyChangeEvent(this, "greska", "", e.getMessage()));
	  }
	}

       try
       {
          // Closed after success and after a BMException alike; close errors are ignored.
          con.close();
       }
       catch ( SQLException e) {  }
    }

    /**
     * Only sets the flag. The invoice in progress finishes its report calls, then the loop stops
     * and throws, so a "greska" event follows instead of "inserted".
     */
    public void cancel()
    {
     	Assert.isNotEDT();

      cancelled = true;
    }

    /**
     * Returns the value start resets to 0.0; the loops report progress through "value" events
     * instead.
     */
    public double getStatus()
    {
      Assert.isNotEDT();

      return status;
	  }

  /**
   * Looks up a partner by sifpart and poduzece. On a hit it stores trimmed nazpart1 and nazpart2
   * joined by a space in w_nazpart and returns true. With no row it stores the text from
   * Fun.Convert and returns false, and on an exception it returns false with w_nazpart unchanged.
   */
  private boolean CheckPart( String poduzece, long sifpart)
  {
      try
      {

				String sql =  "select sifpart, nazpart1, nazpart2 from tpartner where      sifpart  = ?"
                              	+" and poduzece = ?";

                PreparedStatement stmt_read = con.prepareStatement(sql);
                stmt_read.setLong(1, sifpart);
                stmt_read.setString(2, poduzece);
                ResultSet rs = stmt_read.executeQuery();
                if (rs.next())
                {

		    w_nazpart =   Fun.myGetString(rs,"nazpart1").trim()+
	                         " "+Fun.myGetString(rs,"nazpart2").trim();
				stmt_read.close();
				return true;
		}
		w_nazpart =  Fun.Convert("*** Nepoznata {ifra partnera ***");
		stmt_read.close();
      }
      catch (Exception sqle)
      {
               logger.throwing("Sk10p02", "CheckPart", sqle);
               sqle.printStackTrace();
               System.out.println (sqle.getMessage());
      }
      return false;
  }

  /**
   * Processes invoice numbers args[8] to args[10] inclusive. Any exception, including one from a
   * report, is logged and rethrown as a BMException with the same message. Example: first 100 and
   * last 102 give recnum 3 and value events 0→1, 1→2 and 2→3, then "inserted" carries 3.
   */
  private void Obradi_mailove(String[] args) throws BMException {

    long recnum=0;
    
    try  {

 	        // first and last are read before the loop overwrites args[8] and args[10], so those
 	        // writes do not move the bounds. If last is below first, recnum is zero or negative
 	        // and the body never runs.
 	        int first 	= Integer.parseInt( args[8] );
                int last        = Integer.parseInt( args[10] );
                int j 		= 0;
		

                recnum		= last - first + 1;
 
      if(listener != null)
      {
        listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0), new Long(recnum)));
      }
      long inserted = 0;
      boolean ima_faktura;

      for(j=first,ima_faktura=false;!cancelled & j<last+1;) 
      {
	  inserted++;
          // Each report gets the same array narrowed to one invoice (args[8] = args[10] = j) with
          // args[11] and args[12] zeroed. The array is the caller's, so these values remain in it
          // afterwards.
          args [8]  = (new StringBuilder(String.valueOf(j))).toString();
          args [9]  = "5";
          args [10] = (new StringBuilder(String.valueOf(j))).toString();

          args [11]  = "0";
          args [12]  = "0";
                

          args [20]  = "AUTOM-MAIL";

          // For each invoice the reports run in a fixed order: Vp03p01_31 for flag 1 and again for
          // flag 2, then Vp03p01_33, Vp03p01_34 and the sixth-type variant.
          if (tip_racuna_1 == 1) {
             Vp03p01_31   ppp    = new Vp03p01_31(); 
             ppp.main(args);
          }          
          if (tip_racuna_2 == 1) {
             Vp03p01_31   ppp    = new Vp03p01_31();
             ppp.main(args);
          }          
          if (tip_racuna_4 == 1) {
             Vp03p01_33   ppp    = new Vp03p01_33();
             ppp.main(args);
          }          
          if (tip_racuna_5 == 1) {
             Vp03p01_34   ppp    = new Vp03p01_34();
             ppp.main(args);
          }          
          if (tip_racuna_6 == 1) {
	     if (BEZ_POR_PO_ST==0){
                Vp03p01v20_31   ppp    = new Vp03p01v20_31();
                ppp.main(args);
	     } else {
                Vp03p01v21_21   ppp    = new Vp03p01v21_21();
                ppp.main(args);
             }
          }          
		
	  j++;

          if(listener != null)
          {
            listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(inserted-1), new Long(inserted)));
          }
        }

        // Thrown inside the try, so the catch below logs it and wraps it in a new BMException with
        // the same message.
        if (cancelled)
        {throw new BMException("Operacija poništena");}
        if(listener != null)
        {
          listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(0), new Long(inserted)));
        }
      }
      catch(Exception e)
      {
        logger.throwing("Mp48p03", "Prihvati \nrecno: ["+recnum+"]\n", e);
        throw new BMException(e.getMessage());
      }
  }


  /**
   * Works like Obradi_mailove, but the invoice numbers are the brojfak values of tizdgla_vp rows
   * matching p_poduzece, p_godina, p_skladiste and broobr between args[11] and args[12], in
   * ascending brojfak order. The sixth report type is not run here.
   */
  private void Obradi_mailove_brobr(String[] args) throws BMException {

    long recnum=0;
    
    try  {

 	        // Uses the same filters as the query below, so the announced total equals the rows it
 	        // returns unless the table changes in between.
 	        recnum		    = duzina_taska(args);
		
      if(listener != null)
      {
        listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0), new Long(recnum)));
      }
      long inserted = 0;

                String sql = 
                         "select         t1.brojizd  ,       t1.datizd   ,  "+
                         "      t1.sifpart  ,       t1.brojfak  ,  "+
                         "      t1.datfak   ,       t1.sifskla  ,  "+
                         "	t1.broobr     "+
                         "  from tizdgla_vp t1  where   t1.poduzece = ?"+
                         "   and   t1.godizd   = ?"+         
                         "   and   t1.sifskla  = ?"+				
                         "   and   t1.broobr between ? and ?"+
			 " order by brojfak asc "; 
               Fun.MyDebug(sql);
               PreparedStatement	stmt_read    = con.prepareStatement(sql);
               stmt_read.setString(1, p_poduzece);
               stmt_read.setString(2, p_godina);
               stmt_read.setString(3, p_skladiste);
               // The bounds are bound here as strings, before the loop overwrites args[11] and
               // args[12] with "0", so the query keeps the original range.
               stmt_read.setString(4, args[11]);
               stmt_read.setString(5, args[12]);
               ResultSet 		rs           = stmt_read.executeQuery();

               while (!cancelled && rs.next())
               {
	        inserted++;
	   
                  // brojfak of the current row becomes both ends of a one-invoice range for the
                  // reports.
                  args [8]  = (new StringBuilder(String.valueOf(Fun.myGetInt(rs, "brojfak")))).toString();
                  args [9]  = "5";
                  args [10] = (new StringBuilder(String.valueOf(Fun.myGetInt(rs, "brojfak")))).toString();

                  args [11]  = "0";
                  args [12]  = "0";
                

                  args [20]  = "AUTOM-MAIL";

                  if (tip_racuna_1 == 1) {
                     Vp03p01_31   ppp    = new Vp03p01_31(); 
                     ppp.main(args);
                  }          
                  if (tip_racuna_2 == 1) {
                     Vp03p01_31   ppp    = new Vp03p01_31();
                     ppp.main(args);
                  }          
                  if (tip_racuna_4 == 1) {
                     Vp03p01_33   ppp    = new Vp03p01_33();
                     ppp.main(args);
                  }          
                  if (tip_racuna_5 == 1) {
                     Vp03p01_34   ppp    = new Vp03p01_34();
                     ppp.main(args);
                  }          

                  if(listener != null)
                  {
                      listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(inserted-1), new Long(inserted)));
                  }
               }

        if (cancelled)
        {throw new BMException("Operacija poništena");}
        if(listener != null)
        {
          listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(0), new Long(inserted)));
        }
      }
      catch(Exception e)
      {
        logger.throwing("Mp48p03", "Prihvati \nrecno: ["+recnum+"]\n", e);
        throw new BMException(e.getMessage());
      }
  }



  /**
   * Counts the tizdgla_vp rows that Obradi_mailove_brobr will select. On any exception it prints
   * the trace and returns 0, and it also returns 0 when no row comes back.
   */
  private int duzina_taska(String[] args) {

    int result = 0;

    try
    {

       String sql = 
                    "select count(*) as ukupno  "+ 
                    "  from tizdgla_vp t1  where   t1.poduzece = ?"+
                    "   and   t1.godizd   = ?"+         
                    "   and   t1.sifskla  = ?"+				
                    "   and   t1.broobr between ? and ?  "; 
               Fun.MyDebug(sql);
               PreparedStatement	stmt_read    = con.prepareStatement(sql);
               stmt_read.setString(1, p_poduzece);
               stmt_read.setString(2, p_godina);
               stmt_read.setString(3, p_skladiste);
               stmt_read.setString(4, args[11]);
               stmt_read.setString(5, args[12]);
               ResultSet 		rs           = stmt_read.executeQuery();

               if (rs.next())
               {result = Fun.myGetInt(rs, "ukupno");}
    
    }
    catch (Exception e) { e.printStackTrace(); return 0;  }

  return result;
  }


}

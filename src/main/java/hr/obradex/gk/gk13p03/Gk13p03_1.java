/*
 * Turns unposted invoice rows from tufa into general-ledger lines in tnalog, then marks those rows
 * as posted. The constructor reads the settings and opens the one Connection that every later
 * query uses. start then runs PrihvatiUplate in two passes. The first pass covers sifras 1 to
 * 9998, joined to tshema_gk, and takes each amount from a JEP formula in racunaj_formulu. The
 * second covers sifras 9999, joined to tshema_9999, and takes each amount as stored. Both passes
 * share the running totals and the per-invoice balance fields, report to one
 * PropertyChangeListener, and run inside one transaction, so any failure or a cancel undoes every
 * insert.
 */
package hr.obradex.gk.gk13p03;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.RFormat;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JLabel;

import org.nfunk.jep.JEP;

/**
 * Runs as a ProgressBean: the caller registers a listener, calls start off the event thread, may
 * call cancel, and can poll getStatus, which returns a count of inserted rows rather than a
 * fraction.
 */
public class Gk13p03_1 implements ProgressBean
{
   /**
    * Holds a single listener, and a later add replaces it. Every event is sent only when it is
    * non-null, so the job also runs with no listener.
    */
   private PropertyChangeListener listener;
   /**
    * Read by both row loops, and each loop stops at the next row once it is set. PrihvatiUplate
    * then throws, which rolls back all work done so far.
    */
   private boolean cancelled;
   private double status;
   
   String w_prghelp         = "Gk13p03_1";
   String helpDirectory     = "";
   String databaseDirectory = "";
   String sNameOfPdf        = "";
   String acrobatpath       = "";
   String pdfDirectory      = "";
   String dbDriver          = "";
   String dbUrl             = "";      
   String dbUser            = "";      
   String dbPassword        = "";   
   String dateFormat        = "";
   String tprepPath         = "";
   
   /**
    * Opened once in the constructor and shared by every query. start closes it only after
    * PrihvatiUplate returns normally.
    */
   Connection con;
   
   /**
    * Positional constructor arguments. Of these, only p_poduzece and p_godina are read later, as
    * the company and year written by the first pass.
    */
   String p_poduzece = "0";
   String p_nivo     = "0";
   String p_skladiste= "0";
   String p_trgovina = "0";
   String p_godina   = "0";
   String p_status   = "0";
   String p_operater = "";
   
   JLabel poruka;    

   String  w_nazpart = "";
   
   /**
    * Copies of the start parameters. The i_ integers below are spliced directly into the SQL text,
    * while the dates are bound as parameters.
    */
   String  w_poduzece = "0", w_godina    = "0";
   String  w_trgovina = "0", w_simbol    = "0";
   String  w_nalog    = "0";
   String  w_filter   = "1";
   
   int     i_poduzece=0, i_godina=0, i_trgovina=0, i_simbol=0, i_nalog=0;
   String  w_datumod ="", w_datumdo = "";
   String  w_dknjiz  ="";
   Date    wd_datumod, wd_datumdo, wd_dknjiz;
         /**
          * Tax figures of the current first-pass row. racunaj_formulu exposes each one to formulas
          * under the same name, so these fields must be filled before that call.
          */
         public double Li_ukupno=0;
         public double Li_Osnovica_25=0;
         public double Li_Osnovica_22=0;
         public double Li_Osnovica_10=0;
         public double Li_Osnovica_5=0;
         public double Li_Osnovica_0=0;
         public double Li_Pdv_25=0;
         public double Li_Pdv_22=0;
         public double Li_Pdv_10=0;
         public double Li_Pdv_5=0;
         public double Li_Pdv_NE25=0;
         public double Li_Pdv_NE=0;
         public double Li_Pdv_NE10=0;
         public double Li_Pdv_NE5=0;
         public double Li_neoporez=0;
      
   /**
    * Set from tchk by read_chk_konto. When it is 0, the progress log cuts each konto to six
    * characters; otherwise it shows the full konto.
    */
   public int w_konto8=0;
         HashMap sume;
         /**
          * Debit and credit totals for the whole run. In the first pass racunaj_formulu adds to
          * them, and in the second pass the loop adds to them directly.
          */
         public double ws_dug = 0;
         public double ws_pot = 0;
         public double ws_saldo = 0;
         /**
          * Balance of the invoice being processed. s_veza holds its redbru, and s_dug and s_pot
          * are summed until redbru changes.
          */
         public int    s_veza = 0;
         public int    s_oznaka = 0;
         public double s_dug = 0;
         public double s_pot = 0;
         public double s_saldo = 0;   
   static final Logger logger = Logger.getLogger("hr.obradex.gk.gk13p01_1");

       /**
        * Expects at least seven arguments in the order company, level, warehouse, shop, year,
        * status, operator. Fewer arguments cause an index exception before any setting is read.
        */
       public Gk13p03_1(String args[]) throws BMException {

           p_poduzece = args[0];
          p_nivo = args[1];
          p_skladiste = args[2];
          p_trgovina = args[3];
          p_godina = args[4];
          p_status = args[5];
          p_operater = args[6];

           // A failed settings load is only logged. Every option then falls back to its default,
           // such as "N/A", so the driver load below fails and the constructor throws.
           try { IniXml.IniXml(); } catch(Exception ep)
             {logger.throwing("Gk13p03","IniXml()",ep);ep.printStackTrace();}
           helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
           databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
           pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
           acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
           dbDriver          = IniXml.opcije.get("dbDriver","N/A");
           dbUrl             = IniXml.opcije.get("dbUrl","N/A");
           dbUser            = IniXml.opcije.get("dbUser","N/A");
           dbPassword        = IniXml.opcije.get("dbPassword","N/A");
           dateFormat        = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
           tprepPath         = IniXml.opcije.get("tprepPath",null);
 	 
           try
           {
              String databaseDriverName = dbDriver;
              // The driver class is loaded by name before DriverManager is asked for a connection.
              // Any failure is rethrown as a BMException carrying the original message.
              Class.forName( databaseDriverName ).newInstance();
              con = DriverManager.getConnection(dbUrl,dbUser, dbPassword);

           } catch(Exception sqle)
             {logger.throwing("Gk13p03","getConnection()",sqle);sqle.printStackTrace();System.out.println (sqle.getMessage());
              throw new BMException(sqle.getMessage());}
     }
     @Override
     public void addPropertyChangeListener(PropertyChangeListener listener)
     { Assert.isNotEDT();
       this.listener=listener;
     }
     @Override
     public void start(String[] params)
     { Assert.isNotEDT();
       // Clears the flags left by an earlier run, so one instance can be started again.
       cancelled=false;
       status=0;
       try {
        // Expects nine parameters, which PrihvatiUplate reads by position.
        PrihvatiUplate(params);
      	try {con.close();} catch(SQLException ex){}
       } catch(BMException bmex)
         	       	   {
                        // Errors reach the caller only as a "greska" event whose new value is the
                        // message. start itself never throws a BMException.
                        if (listener!=null)
                        listener.propertyChange(new PropertyChangeEvent(this,"greska","",bmex.getMessage()));     
          	       	   }              
     }
     
     @Override
     public void cancel()
     { Assert.isNotEDT();
       cancelled=true;
     }
     
     @Override
     public double getStatus()
     { Assert.isNotEDT();
       return status;
     }    
 /**
  * Validates the dates, reads the display setting, then inserts ledger lines for both passes on
  * one statement that numbers them with a shared redni. It sends a summary, marks the source rows
  * as posted, and then commits or rolls back. Any exception rolls back and is rethrown as a
  * BMException prefixed with w_polje, the field being written when it failed.
  */
 private void PrihvatiUplate(String args[]) throws BMException
  {
	 long recnum = 0;
	 String    w_polje  = "";
	 String area = "";
	 String    username = "";
	 // Parameter order is date from, date to, company, year, shop, order symbol, order number,
	 // posting date, filter.
	 w_datumod  = args[0];
	 w_datumdo  = args[1];
	 w_poduzece = args[2];
	 w_godina   = args[3];
	 w_trgovina = args[4];
	 w_simbol   = args[5];
	 w_nalog    = args[6];
	 w_dknjiz   = args[7];
	 w_filter   = args[8];
    
	 i_poduzece = Fun.Str2Int(w_poduzece);
	 i_godina   = Fun.Str2Int(w_godina);
	 i_trgovina = Fun.Str2Int(w_trgovina);
	 i_simbol   = Fun.Str2Int(w_simbol);
	 i_nalog    = Fun.Str2Int(w_nalog);
	 ws_dug=0;
	 ws_pot=0;
	 ws_saldo=0;
   
     // Both range dates are parsed with the configured pattern, which defaults to dd/MM/yyyy. Each
     // unparseable date gets its own message.
     SimpleDateFormat df=new SimpleDateFormat(dateFormat);

	 try
     {wd_datumod = df.parse(w_datumod);}
	 catch(Exception ep)
		{throw new BMException(Fun.Convert("Unesi po~etni datum"));}

	 try
     {wd_datumdo = df.parse(w_datumdo);}
	 catch(Exception ep)
		{throw new BMException(Fun.Convert("Unesi krajnji datum"));}

	 // Equal start and end dates pass this check, and the SQL between test includes both ends.
	 if (wd_datumod.after(wd_datumdo))
	 	throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));

	 // Rewrites the posting date in a fixed dd/MM/yyyy form, whatever the configured pattern is,
	 // so the substring slicing inside the loops always finds day, month and year at the same
	 // positions.
	 try
     {wd_dknjiz = df.parse(w_dknjiz); w_dknjiz = new SimpleDateFormat("dd/MM/yyyy").format(wd_dknjiz);}
	 catch(Exception ep)
 		{throw new BMException(Fun.Convert("Unesi datum knjizenjadatum"));}

	 int ip_poduzece = Integer.parseInt(p_poduzece);
	 int ip_godina   = Integer.parseInt(p_godina);
	 
	 // Must run before the loops, because it sets w_konto8, which shapes each log line.
	 read_chk_konto();
	   
	 try
	 {
            // From here on, every insert and both tufa updates form one transaction. The commit or
            // rollback near the end decides whether any of them stay.
            con.setAutoCommit(false);
            username = System.getProperty("user.name").trim();
             // Returns one row per pair of invoice and tshema_gk schema line with ozkni = 1.
             // Ordering by redbru keeps each invoice's lines together, which the balance check
             // below relies on.
             String sql = "select "
                    +"        t1.redbru, "
                    +"  t1.opis , "
                    +"  t1.datfak, "
                    +" t1.iznospl, "
                    +" t1.osnov  , "
                    +" t1.osnov10, "
                    +" t1.osnov0, "
                    +" t1.pdvodbi, "
                    +" t1.pdv10, "
                    +" t1.neodbi, "
                    +" t1.nepdv10, "
                    +" t1.neoporez, "  
                    +" t1.osnov23, "
                    +" t1.pdv23, "
                    +" t1.nepdv23, "
                    
                    +" t1.osnov25, "
                    +" t1.pdv25, "
                    +" t1.nepdv25, "
                    
                    +" t1.osnov5, "
                    +" t1.pdv5, "
                    +" t1.nepdv5, "                    
                    
                    +" t1.rj, "                    
                    +"       t2.* "
                    +"         from tufa t1 ," 
                    +"        tshema_gk t2  where "
                    +"       t1.poduzece = "+i_poduzece
                    +" and t1.oj       = "+i_trgovina
                    +" and t1.godina   = "+i_godina
                    +" and t1.datfak between ? and ? "
                    +" and t1.autogk   = 0 "
                    +" and t1.sifras   > 0  and t1.sifras < 9999 "
                    +" and t2.ozkni = 1 "
                    +" and t1.poduzece = t2.poduzece "
                    +" and t1.godina   = t2.godina   "
                    +" and t1.sifras   = t2.sifras   "
                    +" order by t1.redbru,t1.sifras,t2.redbr  ";
          
            // A scroll-insensitive cursor is needed so the result can be moved to last and back to
            // before first.
            PreparedStatement stmtiru = con.prepareStatement(sql,
                   ResultSet.TYPE_SCROLL_INSENSITIVE,
                   ResultSet.CONCUR_READ_ONLY);
			stmtiru.setDate(1,new java.sql.Date(wd_datumod.getTime()));
			stmtiru.setDate(2,new java.sql.Date(wd_datumdo.getTime()));
			ResultSet rsiru = stmtiru.executeQuery();
			// One prepared insert of fifteen columns is reused for both passes. Every parameter is
			// set again for each row before executeUpdate.
			String strsql = " INSERT INTO tnalog    ("
				+"poduzece  ,     godina    ,     si        ,     nalog     ,     redni     ,"
				+"dknjiz    ,     konto     ,     rj        ,     oznaka    ,     iznos     ,"
				+"opis      ,     oper      ,     kontrol   ,     sto       ,     sifizvor  ) VALUES "
				+"            ( ?,?,?,?,?,      ?,?,?,?,?,      ?,?,?,?,?  ) ";

			PreparedStatement stmt = con.prepareStatement(strsql);
			rsiru.last();
			// The progress total comes from separate count queries over both passes, not from this
			// result set.
			recnum=Zbroji_slogove();
			rsiru.beforeFirst();
			if (listener!=null)
                	listener.propertyChange(new PropertyChangeEvent(this,"records",new Long(0),new Long(recnum)));            			
		    // An empty selection aborts through the outer catch, so nothing is written and the
		    // error reaches the listener.
		    if (recnum==0) throw new BMException(Fun.Convert("Nema podataka za zadane uvjete")); 
		long inserted=0;
		// Numbers the lines within the order. It carries on from the first pass into the second,
		// so the lines of one order never reuse a number.
		int redni=1;								
                    
		while(!cancelled && rsiru.next()==true)
		{
                        Li_ukupno=rsiru.getDouble("iznospl");
                        Li_Osnovica_25=Fun.myGetDouble(rsiru,"osnov25");
                        // Two source columns feed the single Li_Osnovica_22 variable, and likewise
                        // for Li_Pdv_22 and Li_Pdv_NE. A formula therefore sees osnov plus osnov23
                        // as one base.
                        Li_Osnovica_22=rsiru.getDouble("osnov")+rsiru.getDouble("osnov23");
                        Li_Osnovica_10=rsiru.getDouble("osnov10");
                        Li_Osnovica_0 =rsiru.getDouble("osnov0");
                        Li_Pdv_25  =Fun.myGetDouble(rsiru,"pdv25");
                        Li_Pdv_22  =rsiru.getDouble("pdvodbi")+rsiru.getDouble("pdv23");
                        Li_Pdv_10 =rsiru.getDouble("pdv10");
			Li_Pdv_NE25  =Fun.myGetDouble(rsiru,"nepdv25");
                        Li_Pdv_NE  =rsiru.getDouble("neodbi")+rsiru.getDouble("nepdv23");
			Li_Pdv_NE10  =rsiru.getDouble("nepdv10");
                        Li_neoporez =rsiru.getDouble("neoporez");
                        Li_Osnovica_5=rsiru.getDouble("osnov5");
                        Li_Pdv_5 =rsiru.getDouble("pdv5");
			Li_Pdv_NE5 =rsiru.getDouble("nepdv5");

			// w_polje always names the column about to be set. The outer catch puts it in front of
			// the error message to show where a row failed.
			w_polje = "poduzeće:";stmt.setInt(1,ip_poduzece);

			w_polje = "godina:";stmt.setInt(2,ip_godina);
			
			// simbol naloga
			w_polje = "simbol:";
            stmt.setInt(3, Integer.parseInt(w_simbol));
			
			// broj naloga
			w_polje = "nalog:";
			stmt.setInt(4,Integer.parseInt(w_nalog));
			
			// redni broj stavke unutar naloga
			w_polje = "redni:";stmt.setInt(5,redni);

			// datum knjizenja
			w_polje = "dknjiz:";
			// Turns dd/MM/yyyy into the yyyy-MM-dd form that java.sql.Date.valueOf needs, taking
			// day from 0 to 2, month from 3 to 5 and year from 6 on. If that fails, the column is
			// set to SQL null rather than stopping the run.
			try
			{
			  String ddd=w_dknjiz;
			  String dday=ddd.substring(0,2);
			  String dmonth=ddd.substring(3,5);
			  String dyear=ddd.substring(6);
			  String novi_datum=dyear+"-"+dmonth+"-"+dday;
			  stmt.setDate(6, java.sql.Date.valueOf(novi_datum)); 
			}
			catch (java.lang.Exception sqlf)
			{
 			   System.out.println(sqlf);
               stmt.setDate(6, null);
			}
			
			w_polje = "konto:";
			stmt.setString(7,Fun.myGetString(rsiru,"konto"));
			
			w_polje = "rj:";
			// The rj column takes the invoice's rj only when the schema line sets dali_rj.
			// Otherwise it is 0.
			int dali_rj=Fun.myGetInt(rsiru,"dali_rj");
			if (dali_rj!=0) stmt.setInt(8,Fun.myGetInt(rsiru,"rj")); else stmt.setInt(8,0);
			
			w_polje = "oznaka:";stmt.setInt(9,Fun.myGetInt(rsiru,"oznaka"));
						
			w_polje = "iznos:";
			// The amount comes from the schema line's formula. racunaj_formulu also adds it to
			// ws_dug or ws_pot, so the loop must not add it again.
			double pom = racunaj_formulu(rsiru);
			stmt.setDouble(10, pom);						
			
			// Sets s_veza on the first row, so the opening invoice is not taken for a change of
			// group.
			if (s_veza==0) s_veza=Fun.myGetInt(rsiru,"redbru");

			// When redbru changes, the finished invoice's rounded debit and credit are compared. A
			// nonzero difference is sent as a "list" line, and the group sums are then reset for
			// the new invoice.
			if (s_veza==Fun.myGetInt(rsiru,"redbru"))
			{
			}
			else
			{
				s_dug=Fun.round(s_dug,2);
				s_pot=Fun.round(s_pot,2);
				if (Fun.round(s_dug-s_pot,2)!=0)
				{
					area=RFormat.RFormat("Saldo Veza = "+s_veza+" dug="+s_dug+" pot="+s_pot+" saldo="+Fun.round(s_dug-s_pot,2),1,80)+" ";
					area=area+"\n";                
                    if (listener!=null)
                    listener.propertyChange(new PropertyChangeEvent(this,"list","",area));
				}
				s_veza=Fun.myGetInt(rsiru,"redbru");
				s_oznaka=0;
				s_dug=0;
				s_pot=0;
				s_saldo=0;
			}
			
			// oznaka 1 counts as debit, and any other value counts as credit.
			s_oznaka=Fun.myGetInt(rsiru,"oznaka");
			if (s_oznaka==1)
			    s_dug=s_dug+pom;
			else
				s_pot=s_pot+pom;			
			//opis
			w_polje = "opis:";
			// The description becomes the invoice's redbru followed by its trimmed opis. A null
			// opis throws and aborts the run with "opis:" in the message.
			stmt.setString(11,rsiru.getString("redbru")+"-"+rsiru.getString("opis").trim());
			
			//username
			w_polje = "oper:";
			Fun.safeSetString(stmt,12,username,20);

			
		    w_polje = "kontrol:";                                
                    stmt.setInt(13,0);

                    w_polje = "sto:";                                
                    stmt.setInt(14,0);

                    w_polje = "sifizvor:";
                    int dali_izvor=Fun.myGetInt(rsiru,"dali_izvor");
                    // When the schema line does not set dali_izvor, the marker 99999 is written
                    // instead of a source code.
                    if (dali_izvor!=0) stmt.setInt(15,Fun.myGetInt(rsiru,"sifizvor")); else stmt.setInt(15,99999);
                    			
			// Lines with a zero amount are skipped. They still count toward the group sums above
			// and still produce a log line.
			if (pom!=0)
			{
			   stmt.executeUpdate();
			   inserted++;
			}
			// status tracks inserted rows, so getStatus compares against the "records" total and
			// not against 1.
			status=inserted;
                        
		    // Builds one fixed-width log line per row from invoice, konto, side, amount and
		    // formula.
		    area=RFormat.RFormat("URA-"+Fun.myGetString(rsiru,"redbru"),0,10)+" ";
			if (w_konto8==0)
		    area=area+RFormat.RFormat(" KONTO-"+Fun.truncate(Fun.myGetString(rsiru,"konto"),6),0,15)+" ";
			else
		    area=area+RFormat.RFormat(" KONTO-"+Fun.myGetString(rsiru,"konto"),0,15)+" ";
		    area=area+RFormat.RFormat("Dug/Pot-"+Fun.myGetString(rsiru,"oznaka"),0,15)+" ";
		    area=area+RFormat.RFormat("Iznos :",0,7)+" ";
		    area=area+RFormat.RFormat(" "+pom,0,10)+"   ";
		    area=area+RFormat.RFormat("Formula-"+Fun.myGetString(rsiru,"formula"),1,35)+" ";
            area=area+"\n";

			// A "value" event is sent for every row, including skipped ones. For a skipped row the
			// old and new values repeat the previous event.
			if (listener!=null)
            listener.propertyChange(new PropertyChangeEvent(this,"value",new Long(inserted-1),new Long(inserted)));
            
            if (listener!=null)
            listener.propertyChange(new PropertyChangeEvent(this,"list","",area));            
            
            // Only inserted lines use up a number here, so the first pass leaves no gaps.
            if (pom!=0)
   			   	   redni=redni+1;
		}	
        rsiru.close();
        stmtiru.close();

        // The second pass reads sifras 9999 invoices. Each invoice has its own tshema_9999 lines,
        // joined by oj and redbru rather than by sifras.
        sql = "select "
                    +"        t1.redbru, "
                    +"  t1.opis ,  "
                    +"  t1.datfak, "
                    +" t1.iznospl, "
                    +" t1.osnov  , "
                    +" t1.osnov10, "
                    +" t1.osnov0, "
                    +" t1.pdvodbi, "
                    +" t1.pdv10, "
                    +" t1.neodbi, "
                    +" t1.nepdv10, "
                    +" t1.neoporez, "  
                    +" t1.osnov23, "
                    +" t1.pdv23, "
                    +" t1.nepdv23, "
                    
                    +" t1.rj, "                    
                    +"       t2.* "
                    +"         from tufa t1 ," 
                    +"        tshema_9999 t2  where "
                    +"       t1.poduzece = "+i_poduzece
                    +" and t1.oj       = "+i_trgovina
                    +" and t1.godina   = "+i_godina
                    +" and t1.datfak between ? and ? "
                    +" and t1.autogk   = 0 "
                    +" and t1.sifras   = 9999 "
                    +" and t2.ozkni = 1 "
                    +" and t1.poduzece = t2.poduzece "
                    +" and t1.godina   = t2.godina   "      
                    +" and t1.oj = t2.oj "
                    +" and t1.redbru   = t2.redbru   "      
                    +" order by t1.redbru,t2.redbr  ";
          
            stmtiru = con.prepareStatement(sql,
                   ResultSet.TYPE_SCROLL_INSENSITIVE,
                   ResultSet.CONCUR_READ_ONLY);
			stmtiru.setDate(1,new java.sql.Date(wd_datumod.getTime()));
			stmtiru.setDate(2,new java.sql.Date(wd_datumdo.getTime()));
			rsiru = stmtiru.executeQuery();

            // The balance fields start empty so the second pass's checks never mix with first-pass
            // invoices.
            s_veza=0;
            s_oznaka=0;
            s_dug=0;
            s_pot=0;
            s_saldo=0;
			while(!cancelled && rsiru.next()==true)
			{

			// This pass writes company and year from the start parameters, while the first pass
			// uses the constructor arguments.
			w_polje = "poduzeće:";stmt.setInt(1,Integer.parseInt(w_poduzece));

			w_polje = "godina:";stmt.setInt(2,Integer.parseInt(w_godina));
			
			// simbol naloga
			w_polje = "simbol:";
            stmt.setInt(3, Integer.parseInt(w_simbol));
			
			// broj naloga
			w_polje = "nalog:";
			stmt.setInt(4,Integer.parseInt(w_nalog));
			
			// redni broj stavke unutar naloga
			w_polje = "redni:";stmt.setInt(5,redni);

			// datum knjizenja
			w_polje = "dknjiz:";
			try
			{
			  String ddd=w_dknjiz;
			  String dday=ddd.substring(0,2);
			  String dmonth=ddd.substring(3,5);
			  String dyear=ddd.substring(6);
			  String novi_datum=dyear+"-"+dmonth+"-"+dday;
			  stmt.setDate(6, java.sql.Date.valueOf(novi_datum)); 
			}
			catch (java.lang.Exception sqlf)
			{
 			   System.out.println(sqlf);
               stmt.setDate(6, null);
			}
			
			w_polje = "konto:";
			stmt.setString(7,Fun.myGetString(rsiru,"konto"));


			w_polje = "rj:";
			// Here the rj column takes the value of dali_rj itself, not the invoice's rj.
			stmt.setInt(8,Fun.myGetInt(rsiru,"dali_rj"));
			w_polje = "oznaka:";stmt.setInt(9,Fun.myGetInt(rsiru,"oznaka"));
			
			w_polje = "iznos:";
			// The amount is stored on the schema line, so no formula is evaluated. Without
			// racunaj_formulu, the totals are added further down in this loop.
			double pom = Fun.myGetDouble(rsiru,"iznos");
			stmt.setDouble(10, pom);						
			
			if (s_veza==0) s_veza=Fun.myGetInt(rsiru,"redbru");

			if (s_veza==Fun.myGetInt(rsiru,"redbru"))
			{
			}
			else
			{
				s_dug=Fun.round(s_dug,2);
				s_pot=Fun.round(s_pot,2);
				if (Fun.round(s_dug-s_pot,2)!=0)
				{
					area=RFormat.RFormat("Saldo 9999 VEZA = "+s_veza+" dug="+s_dug+" pot="+s_pot+" saldo="+Fun.round(s_dug-s_pot,2),1,80)+" ";
					area=area+"\n";                
                    if (listener!=null)
                    listener.propertyChange(new PropertyChangeEvent(this,"list","",area));
				}
				s_veza=Fun.myGetInt(rsiru,"redbru");
				s_oznaka=0;
				s_dug=0;
				s_pot=0;
				s_saldo=0;
			}
			
			s_oznaka=Fun.myGetInt(rsiru,"oznaka");
			if (s_oznaka==1)
			    s_dug=s_dug+pom;
			else
				s_pot=s_pot+pom;			
			//opis
			w_polje = "opis:";
			stmt.setString(11,rsiru.getString("redbru")+"-"+rsiru.getString("opis").trim());
			
			//username
			w_polje = "oper:";
			Fun.safeSetString(stmt,12,username,20);

			
		    w_polje = "kontrol:";                                
                    stmt.setInt(13,0);

                    w_polje = "sto:";                                
                    stmt.setInt(14,0);

                    w_polje = "sifizvor:";
                    // sifizvor is copied from the schema line with no dali_izvor check and no
                    // 99999 marker.
                    stmt.setInt(15,Fun.myGetInt(rsiru,"sifizvor"));

			if (pom!=0)
			{
			   stmt.executeUpdate();
			   inserted++;
			}
			status=inserted;

		    area=RFormat.RFormat("URA-"+Fun.myGetString(rsiru,"redbru"),0,10)+" ";
			if (w_konto8==0)
		    area=area+RFormat.RFormat(" KONTO-"+Fun.truncate(Fun.myGetString(rsiru,"konto"),6),0,15)+" ";
			else
		    area=area+RFormat.RFormat(" KONTO-"+Fun.myGetString(rsiru,"konto"),0,15)+" ";
		    area=area+RFormat.RFormat("Dug/Pot-"+Fun.myGetString(rsiru,"oznaka"),0,15)+" ";
		    area=area+RFormat.RFormat("Iznos :",0,7)+" ";
		    area=area+RFormat.RFormat(" "+pom,0,10)+"   ";
		    area=area+RFormat.RFormat("Formula-"+Fun.myGetString(rsiru,"formula"),1,35)+" ";
            	    area=area+"\n";

			if (listener!=null)
            listener.propertyChange(new PropertyChangeEvent(this,"value",new Long(inserted-1),new Long(inserted)));
            
            if (listener!=null)
            listener.propertyChange(new PropertyChangeEvent(this,"list","",area));            
                      if (Fun.myGetInt(rsiru,"oznaka")==1)
                          ws_dug=ws_dug+pom;
                      else  
                          ws_pot=ws_pot+pom;
			
   			   	   // Unlike the first pass, redni advances even when a zero amount was skipped.
   			   	   // The summary below reports redni minus one as the processed count.
   			   	   redni=redni+1;
		}	
        rsiru.close();
        stmtiru.close();

			area="\n";
			// The summary line reports how many line numbers were handed out, followed by the
			// rounded debit, credit and balance.
			area=area+RFormat.RFormat(Fun.Convert("Obrađeno faktura = "+(redni-1)),0,30)+" ";
			area=area+"\n";
			area=area+"\n";
			area=area+RFormat.RFormat("Dugovno  = "+Fun.round(ws_dug,2),0,30)+" ";
			area=area+"\n";
			area=area+RFormat.RFormat("Potrazno = "+Fun.round(ws_pot,2),0,30)+" ";
			area=area+"\n";
			area=area+RFormat.RFormat("Saldo    = "+Fun.round(ws_dug-ws_pot,2),0,30)+" ";
			area=area+"\n";
            if (listener!=null)
            listener.propertyChange(new PropertyChangeEvent(this,"list","",area));            
                // The cancel check comes after the summary has been sent, so a cancelled run still
                // reports its partial totals before it rolls back.
                if (cancelled) throw new BMException("Operacija poništena");
                
                // The "inserted" event carries a Vector holding the inserted count, total debit,
                // total credit and their difference. The same Vector is both old and new value.
                if (listener!=null)
                {
                    Vector dva=new Vector();
                    dva.add(new Long(inserted));
                    dva.add(new Double(ws_dug));
                    dva.add(new Double(ws_pot));
                    dva.add(new Double(ws_dug-ws_pot));
                    listener.propertyChange(new PropertyChangeEvent(this,"inserted",dva,dva));
                }
                  
          // Setting autogk to 1 keeps these invoices out of later runs. It has the same filter as
          // the first-pass query apart from the schema join, so an invoice with no ozkni schema
          // line is also marked.
          sql = "update tufa set autogk = 1  where "
                    +"       poduzece = "+i_poduzece
                    +" and oj       = "+i_trgovina
                    +" and godina   = "+i_godina
                    +" and datfak between ? and ? "
                    +" and autogk   = 0 "
                    +" and sifras   > 0  and sifras < 9999 ";
          
            stmtiru = con.prepareStatement(sql);
			stmtiru.setDate(1,new java.sql.Date(wd_datumod.getTime()));
			stmtiru.setDate(2,new java.sql.Date(wd_datumdo.getTime()));
			stmtiru.executeUpdate();
  		
          // Marks the sifras 9999 invoices the same way. Both updates belong to the transaction,
          // so a rollback leaves them unposted as well.
          sql = "update tufa set autogk = 1  where "
                    +"       poduzece = "+i_poduzece
                    +" and oj       = "+i_trgovina
                    +" and godina   = "+i_godina
                    +" and datfak between ? and ? "
                    +" and autogk   = 0 "
                    +" and sifras   = 9999 ";
          
            stmtiru = con.prepareStatement(sql);
			stmtiru.setDate(1,new java.sql.Date(wd_datumod.getTime()));
			stmtiru.setDate(2,new java.sql.Date(wd_datumdo.getTime()));
			stmtiru.executeUpdate();
  
         // only filter "0" keeps the postings; any other value is a trial run
         if (w_filter.compareTo("0")==0)
		         con.commit();
         else
                 con.rollback();
                                  
 	   // Restores auto-commit only after the commit or rollback, so the Connection is left in its
 	   // normal mode.
 	   con.setAutoCommit(true);
	 }
	 catch (Exception e)
     {	
               // Undoes every insert and update, and ignores a failed rollback so the original
               // error still surfaces.
               try
               {
                   con.rollback();
	           con.setAutoCommit(true);
               }
               catch(Exception e1){}
           logger.throwing("Gk13p03","Prihvati "+w_polje+"\n"+"recno: ["+recnum+"]\n",e);
           // Wraps every failure, including the RuntimeException from racunaj_formulu and the
           // cancel and no-data cases, as one BMException led by the current w_polje.
           throw new BMException(w_polje+" "+e.getMessage());
     }
 }
 
  /**
   * Evaluates the current row's formula column against the Li_ fields and returns the numeric
   * result, adding it to ws_dug or ws_pot by oznaka. An empty formula gives 0 and leaves the
   * totals untouched. For example, Li_Pdv_25 = 25 and Li_Pdv_NE25 = 5 with formula
   * "Li_Pdv_25+Li_Pdv_NE25" yields 30.0.
   */
  private double racunaj_formulu(ResultSet rs_formule)
  {
     double result = 0;
     try
     {              
         sume = new HashMap();
         String formula = "";
         Object res=null;
         // A new parser is built for every row so each formula sees only the current row's values.
         // It starts with the standard functions and constants added.
         JEP parser = new JEP();
         parser.addStandardFunctions();
         parser.addStandardConstants();
         parser.addVariable("Li_ukupno",Li_ukupno);
         parser.addVariable("Li_Osnovica_25",Li_Osnovica_25);                        
         parser.addVariable("Li_Osnovica_22",Li_Osnovica_22);                        
         parser.addVariable("Li_Osnovica_10",Li_Osnovica_10);                        
         parser.addVariable("Li_Osnovica_5",Li_Osnovica_5);                        
         parser.addVariable("Li_Osnovica_0",Li_Osnovica_0);                        
         parser.addVariable("Li_Pdv_25",Li_Pdv_25);                        
         parser.addVariable("Li_Pdv_22",Li_Pdv_22);
         parser.addVariable("Li_Pdv_10",Li_Pdv_10);
         parser.addVariable("Li_Pdv_5",Li_Pdv_5);
         parser.addVariable("Li_Pdv_NE25",Li_Pdv_NE25);                        
         parser.addVariable("Li_Pdv_NE",Li_Pdv_NE);
         parser.addVariable("Li_Pdv_NE10",Li_Pdv_NE10);
         parser.addVariable("Li_Pdv_NE5",Li_Pdv_NE5);
         parser.addVariable("Li_neoporez",Li_neoporez);          
         // With assignment and undeclared names allowed, a formula may set helper variables. The
         // returned value is that of the whole expression.
         parser.setAllowAssignment(true);
	 parser.setAllowUndeclared(true);
       
                formula = Fun.myGetString(rs_formule,"formula");
		if (formula.trim().length() > 0)
		{
	   	   parser.parseExpression(formula);
	    	   // Syntax errors are reported with the formula text and the parser's own
	    	   // description.
	    	   if (parser.hasError())
		       throw new  BMException(Fun.Convert("Gre{ka u sintaksi formule\n"+
		   		  "formula       = "+formula+"\n"+
		   		  "opis gre{ke = "+parser.getErrorInfo()));
		   res = parser.getValueAsObject();
		   // The result is converted through its string form, so a result that is not numeric
		   // fails here and aborts the run.
		   result=Double.parseDouble(res.toString());
                   if (rs_formule.getInt("oznaka")==1)
                      ws_dug=ws_dug+Double.parseDouble(res.toString());
                   else  
                      ws_pot=ws_pot+Double.parseDouble(res.toString());                                
		}
                return result;
         }catch(Exception sqle)
             {
    	     sqle.printStackTrace();System.out.println (sqle.getMessage());
             System.out.println(Fun.Convert("Greška kod izra?una formula!!!)) "));
             // Checked failures are rethrown unchecked, so the caller's outer catch still rolls
             // the run back.
             throw new RuntimeException(sqle.getMessage(), sqle);
      }
   }
   
   /**
    * Counts the rows both passes will read, using the same filters without ordering, and adds the
    * two counts. Any failure is logged and yields 0, which PrihvatiUplate treats as having no
    * data.
    */
   private int Zbroji_slogove()
 {
  try
  {          
             String sql = "select count(*) "
                    +"  from tufa t1 ," 
                    +" tshema_gk t2  where "
                    +"       t1.poduzece = "+i_poduzece
                    +" and t1.oj       = "+i_trgovina
                    +" and t1.godina   = "+i_godina
                    +" and t1.datfak between ? and ? "
                    +" and t1.autogk   = 0 "
                    +" and t1.sifras   > 0  and t1.sifras < 9999 "
                    +" and t2.ozkni = 1 "
                    +" and t1.poduzece = t2.poduzece "
                    +" and t1.godina   = t2.godina   "
                    +" and t1.sifras   = t2.sifras   ";
            PreparedStatement stmt_read = con.prepareStatement(sql,
                     ResultSet.TYPE_SCROLL_INSENSITIVE,
                     ResultSet.CONCUR_READ_ONLY);
		stmt_read.setDate(1,new java.sql.Date(wd_datumod.getTime()));
		stmt_read.setDate(2,new java.sql.Date(wd_datumdo.getTime()));
            ResultSet rs = stmt_read.executeQuery();
	    int res=0;
            if (rs.next())
     		 res=res+ Fun.myGetInt(rs,1);
	   stmt_read.close();

             // Counts sifras 9999 invoices joined per invoice through oj and redbru, the same join
             // the second pass uses.
             sql = "select count(*) "
                    +"  from tufa t1 ," 
                    +" tshema_9999 t2  where "
                    +"       t1.poduzece = "+i_poduzece
                    +" and t1.oj       = "+i_trgovina
                    +" and t1.godina   = "+i_godina
                    +" and t1.datfak between ? and ? "
                    +" and t1.autogk   = 0 "
                    +" and t1.sifras   = 9999 "
                    +" and t2.ozkni = 1 "
                    +" and t1.poduzece = t2.poduzece "
                    +" and t1.godina   = t2.godina   "
                    +" and t1.oj = t2.oj "                     
                    +" and t1.redbru   = t2.redbru   ";
            stmt_read = con.prepareStatement(sql,
                     ResultSet.TYPE_SCROLL_INSENSITIVE,
                     ResultSet.CONCUR_READ_ONLY);
		stmt_read.setDate(1,new java.sql.Date(wd_datumod.getTime()));
		stmt_read.setDate(2,new java.sql.Date(wd_datumdo.getTime()));

            rs = stmt_read.executeQuery();

            if (rs.next())
     		 res=res+ Fun.myGetInt(rs,1);
	    
  	 return res;          
   }
     catch(Exception sqle)
     {
	     logger.throwing("Gk13p03","Zbroji_slogove",sqle);
    	     sqle.printStackTrace();System.out.println (sqle.getMessage());
       return 0;
    }
 } 
 /**
  * Reads the first tchk row set for this company and program 'Gk01p01' and takes w_konto8 from its
  * fifth column. Always returns true.
  */
 private boolean read_chk_konto()
   {
     try
     {
            String sql = "select * from tchk where  poduzece     = "+i_poduzece+" and program  = 'Gk01p01' "+" order by 1,2,3 ";

            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
	    if (rs.next())
            {
		// The fifth column must parse as an integer. Otherwise the exception is only printed and
		// w_konto8 keeps its previous value.
		w_konto8=Integer.parseInt(rs.getString(5));
            }
	    rs.close();
	    stmt_read.close();
	 } 
     catch(Exception sqle)
     {
    	     sqle.printStackTrace();System.out.println (sqle.getMessage());
     }
      return true;
   }
   
}

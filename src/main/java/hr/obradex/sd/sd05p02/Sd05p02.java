/*
 * Moves balanced groups of tunosd rows into tdobav or tpreld, from a window that asks for
 * confirmation first. The constructor reads eleven positional arguments and the IniXml options. It
 * then opens one JDBC connection with auto-commit off, which every later query shares. Proknjizi
 * selects each group of temelj, si, datumk and konto whose amounts balance and calls ProknjiziTem
 * for it, committing after each group. ProknjiziTem copies the group's rows to tdobav or merges
 * them into tpreld, then deletes them from tunosd. Both main methods show the window, run
 * Proknjizi if Fun.DaNeDialog returns true, report the count and fire the closing event, which
 * closes the connection.
 */
package hr.obradex.sd.sd05p02;

import hr.obradex.sd.sd05p01.Sd05p01;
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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class Sd05p02 extends MyJFrame implements ActionListener {
//Variables declaration	

	String w_prghelp = "Sd05p02";
  String helpDirectory  = "";
  String databaseDirectory  = "";
  String sNameOfPdf  = "";
  String acrobatpath  = "";
  String pdfDirectory  = "";
  String dbDriver  = "";
  String dbUrl  = "";
  String dbUser  = "";
  String dbPassword  = "";
  String dateFormat  = "";

  Connection con;
  
  /**
   * Filled from args[0] to args[6]. The numeric ones are parsed with Integer.parseInt at each
   * query, so a non-numeric value fails there rather than in the constructor. w_trgovina is the
   * value bound to the oj column in every query below.
   */
  String w_poduzece = "0";
  String w_nivo     = "0";
  String w_skladiste= "0";
  String w_trgovina = "0";
	String w_godina   = "0";
  String w_status   = "0";
  String w_operater = "";
  
  /**
   * Optional filters taken from args[7] to args[10]. Proknjizi treats an empty string as no
   * filter, and w_dknjiz must be written in dateFormat.
   */
  String w_temelj="";
  String w_si="";
  String w_konto="";
  String w_dknjiz="";
  

	public WindowEvent windowClosingEvent;
	/**
	 * Set only by the main method that takes an Sd05p01, which calls pomrefresh on it after a
	 * successful run.
	 */
	Sd05p01 parent = null;
  
//Constructor
public Sd05p02(String [] args)  {
		super.setTitle(Fun.Convert("Knji`enje temeljnica"));

	    // args must hold at least eleven entries; fewer throw ArrayIndexOutOfBoundsException
	    // before any setup happens.
	    w_poduzece  = args[0]; 
	    w_nivo      = args[1]; 
	    w_skladiste = args[2];
	    w_trgovina  = args[3];
	    w_godina    = args[4];
      w_status    = args[5];
      w_operater  = args[6];

      w_temelj    = args[7];
      w_si        = args[8];
      w_konto     = args[9];
      w_dknjiz    = args[10];
      
	  // Options are loaded before the lookups below; if loading fails, only the stack trace is
	  // printed and the lookups fall back to their defaults.
	  try{IniXml.IniXml();} catch(Exception ep){ep.printStackTrace();}
	  
      helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
      databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
      pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
      acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
      dbDriver = IniXml.opcije.get("dbDriver","N/A");
      dbUrl = IniXml.opcije.get("dbUrl","N/A");
      dbUser = IniXml.opcije.get("dbUser","N/A");
      dbPassword = IniXml.opcije.get("dbPassword","N/A");
      dateFormat  = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
      
    
	     //Database connect
	    try{
	       String databaseDriverName = dbDriver;
	       Class.forName(databaseDriverName).newInstance();  
	       con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);
	       // With auto-commit off, Proknjizi can commit each group on its own and roll back only
	       // the group in progress when something fails.
	       con.setAutoCommit(false);
	    }
	    catch (Exception sqle)
	    {
	        // A failed connect is only printed and con stays null, so the first query in Proknjizi
	        // throws and the error surfaces there as a BMException.
	        sqle.printStackTrace () ;
	        System.out.println(sqle.getMessage()) ;
	    }
 

        // Both main methods dispatch windowClosingEvent in their finally blocks, so this handler
        // is what closes the shared connection and disposes the frame.
        this.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
          try{con.close();}
          catch (Exception sqle)
          {
              sqle.printStackTrace () ;
              System.out.println(sqle.getMessage()) ;
          }
          dispose();
          }
        }
      );
    this.setSize(600, 250);

	  Fun.center(this);
	  
	//Content Pane 
	  	JPanel contentPane = new JPanel();

    // The content pane is empty and laid out along the X axis; the frame only hosts the dialogs
    // shown by main.
    BoxLayout box = new BoxLayout(contentPane,BoxLayout.X_AXIS);
    contentPane.setLayout(box);
	     
	    this.setContentPane(contentPane);
	    
	  
}
public void actionPerformed(ActionEvent e) {
}
/**
 * Returns the number of groups moved, one per call to ProknjiziTem.
 */
public int Proknjizi() throws BMException {
// 
// Provjerava da li je to~no proknji`ena svaka temeljnica
// Ako je proknji`ena  prebacuje u tdobav 
//           bri{e iz tunosd   
//           stavlja u tpreld ako je preostalo svega
// Vra}a broj proknji`enih temeljnica
// 
int	ntem = 0;
try{  
    
    // The query groups tunosd rows by temelj, si, datumk and the tkonto konto matched through
    // either konto or kontop. HAVING keeps a group only if both its iznos and its iznosd sums for
    // oznaka 1 equal those for every other oznaka. Example: 100 and 40 with oznaka 1 against 140
    // with oznaka 2 passes, while 100 against 90 is dropped and stays in tunosd.
    String   strsql = "";
    //-- uvjeti za dostatnost kolona: poduzece, godina, oj 
    strsql = 
      "select t1.temelj, t1.si, t1.datumk, t3.konto,  "+  
      "  sum(case when t1.oznaka=1 then t1.iznos                                "+
      "           else 0.0 end) as dug,  "+
      "  sum(case when t1.oznaka!=1 then t1.iznos                                    "+
      "           else 0.0 end) as pot, "+
      " sum(case when t1.oznaka=1 then t1.iznosd                                "+
      "           else 0.0 end) as dugd,  "+
      "  sum(case when t1.oznaka!=1 then t1.iznosd                                    "+
      "           else 0.0 end) as potd "+
      " from tunosd t1 left join tkonto t3 on "+
      "                         t3.poduzece = t1.poduzece and "+
      "                 (t3.konto  = t1.konto or "+
      "                       t3.kontop = t1.konto)        "+
      " where t1.poduzece = ?  "+
      "  and t1.godina   = ?  "+   
      "  and t1.oj       = ? "   ;      

      
    // Filters are appended before the group by clause so that they restrict rows, not groups.
    // Numeric filters go through Fun.Str2Int.
    if (w_temelj.compareTo("")!=0)
        strsql = strsql + " and t1.temelj="+Fun.Str2Int(w_temelj) ;
    if (w_si.compareTo("")!=0) 
        strsql = strsql + " and t1.si="+Fun.Str2Int(w_si);
    if (w_konto.compareTo("")!=0)
        strsql = strsql + " and t3.konto="+Fun.Str2Int(w_konto);
    // w_dknjiz is parsed with dateFormat and then rewritten as a yyyy-MM-dd literal for the
    // comparison.
    if (w_dknjiz.compareTo("")!=0) 
       strsql = strsql +" and t1.datumk='"+Fun.FormatDate(Fun.Str2Date(w_dknjiz,dateFormat),"yyyy-MM-dd")+"'";
       
    strsql = strsql + 
      " group by t1.temelj, t1.si, t1.datumk, t3.konto "+  
      " having sum(case when t1.oznaka=1 then t1.iznos else 0.0 end)       "+
      "      = sum(case when t1.oznaka!=1 then t1.iznos else 0.0 end)    "+ 
      " and sum(case when t1.oznaka=1 then t1.iznosd else 0.0 end)      "+
      "      = sum(case when t1.oznaka!=1 then t1.iznosd else 0.0 end)" 
      ;    
       
                             
    // The result set is scroll-insensitive so that beforeFirst can rewind it after the emptiness
    // check below.
    PreparedStatement stmt = con.prepareStatement (strsql,
        ResultSet.TYPE_SCROLL_INSENSITIVE,
        ResultSet.CONCUR_READ_ONLY );    
    stmt.setInt(1,Integer.parseInt(w_poduzece));
    stmt.setInt(2,Integer.parseInt(w_godina));
    stmt.setInt(3,Integer.parseInt(w_trgovina));
            
    java.sql.ResultSet rs = stmt.executeQuery();  


    // When no group balances, status AUTOM returns 0 quietly. Any other status throws, so main
    // shows an error dialog instead of a count.
    if (!rs.next())  { 
        if (w_status.trim().compareTo("AUTOM")!=0)         
            throw new BMException(Fun.Convert("Nema podataka za knji`enje.")) ;
        else
            return 0;
    } 
    // sada ve} znamo da ima podataka    
           
    rs.beforeFirst();
    // Committing after each group means a later failure rolls back only the group in progress;
    // earlier groups stay moved and counted in tdobav.
    while (rs.next()) {
        ProknjiziTem(rs);
        con.commit();
        ntem++;
    }
    rs.close();
    
    stmt.close();
    
    con.commit();
    // Auto-commit is restored only on success; after a failure the connection keeps manual commit
    // until the window closes it.
    con.setAutoCommit(true);    
    
    return ntem;
    
}
catch (Exception sqle)  {
        // A failing rollback is ignored so that the original error message is the one rethrown.
        try{con.rollback();} catch(Exception e){}
 
        sqle.printStackTrace ();
        System.out.println(sqle.getMessage());
        throw new BMException(sqle.getMessage());
    }
}
/**
 * Uses only the current row of rsp for the group key and never moves it, so Proknjizi's loop stays
 * in step. Throws BMException on any failure and leaves the rollback to Proknjizi.
 */
private void ProknjiziTem(ResultSet rsp) throws BMException{
//
// Prebacuje iz tunosd u tdobav sve kolone
// Bri{e iz tunosd 
// Preostala nepodudaranja ubacuje u tpreld
//
int temelj = 0 ;
int si = 0;
long konto = 0;
long  kontotem=0 ;      	
String skontatem ="";			
int bst = 0 ;
long sifpart = 0 ;
Date datumk = null ;
Date datumd = null ;	
int oznaka = 0 ;
double iznos = 0;    
double iznosd= 0;
long veza = 0 ; 
String opis ="";
int ozp = 0; 
int sto = 0; 
int ozk = 0 ;	
int ozv =0 ;
String vrsta = "";    
int dev = 0; 
int kam = 0 ;			
int mxbst =0;
try  {    
              
  String strsql="";
		
	// Collects each distinct konto of the group's rows, stored as both key and value, to restrict
	// the delete at the end.
	HashMap dkonta  = new HashMap();
	
	temelj = Fun.myGetInt(rsp,"temelj");  
	si  = Fun.myGetInt(rsp,"si");  
	konto  = Fun.myGetLong(rsp,"konto");
	datumk  = Fun.myGetDate(rsp,"datumk"); 
		
         
  // Reselects the group's rows with the same join used in Proknjizi, ordered by bst. si, temelj
  // and konto are embedded as numbers; the other values are bound.
  strsql = "select  t1.bst    ,  "+    
  "  t1.konto  ,  "+      
  "  t1.sifpart,  "+      
  "  t1.datumd ,  "+      
  "  t1.oznaka ,  "+      
  "  t1.iznos  ,  "+      
  "  t1.iznosd ,  "+      
  "  t1.veza   ,  "+      
  "  t1.opis   ,  "+      
  "  t1.ozp    ,  "+      
  "  t1.sto    ,  "+      
  "  t1.ozk    ,  "+      
  "  t1.ozv    ,  "+      
  "  t1.vrsta  ,  "+      
  "  t1.prijava,  "+      
  "  t1.dev    ,  "+      
  "  t1.kam    ,  "+      
  "  t1.brrac  ,  "+
  "  t1.prostor,  "+
  "  t1.napl_ur   "+
  " from tunosd t1 left join tkonto t3 on "+
  "                         t3.poduzece = t1.poduzece and "+
  "                 (t3.konto  = t1.konto or "+
  "                       t3.kontop = t1.konto)        "+
  " where t1.poduzece = ?  "+
  "  and t1.godina   = ?  "+   
  "  and t1.oj       = ? "+
  "  and t1.si       = "+si+" "+
  "  and t1.temelj   = "+temelj+" "+
  "  and t1.datumk   = ? "+
  "  and t3.konto    = "+konto+
	" order by t1.bst" ;

         
  PreparedStatement stmt = con.prepareStatement(strsql);
  stmt.setInt(1,Integer.parseInt(w_poduzece));
  stmt.setInt(2,Integer.parseInt(w_godina));
  stmt.setInt(3,Integer.parseInt(w_trgovina));
  stmt.setDate(4,new java.sql.Date(datumk.getTime())); 
  ResultSet rs = stmt.executeQuery();  
            
  // Binds 28 parameters in column order; see the loop for how each one is filled.
  PreparedStatement stmtins = con.prepareStatement(
  "insert into tdobav ("+ 
  "  poduzece,  "+          
  "  godina  ,  "+          
  "  oj      ,  "+          
  "  konto   ,  "+          
  "  sifpart ,  "+          
  "  veza    ,  "+          
  "  si      ,  "+       
  "  temelj  ,  "+          
  "  bst     ,  "+           
  "  dev     ,  "+         
  "  datumk  ,  "+          
  "  datumd  ,  "+         
  "  oznaka  ,  "+         
  "  iznos   ,  "+         
  "  iznosd  ,  "+         
  "  os      ,  "+         
  "  opis    ,  "+         
  "  kam     ,  "+         
  "  ozk     ,  "+         
  "  ozp     ,  "+        
  "  ozv     ,  "+        
  "  vrsta   ,  "+       
  "  indikator, "+ 
  "  kamate  ,  "+
  "  broobr  ,  "+
  "  brrac   ,  "+
  "  prostor ,  "+
  "  napl_ur    "+            
  ")  values ("+
  " ?,?,?,?,?,?,?,?,?,?,         "+
  " ?,?,?,?,?,?,?,?,?,?,         "+
  " ?,?,?,?,?,?,?,? )"
  );  
                  
  PreparedStatement stmtprel = con.prepareStatement(
  "insert into tpreld ("+         
  "  poduzece,  "+          
  "  godina  ,  "+          
  "  oj      ,  "+          
  "  konto   ,  "+          
  "  si      ,  "+       
  "  temelj  ,  "+          
  "  bst     ,  "+           
  "  datumk  ,  "+         
  "  oznaka  ,  "+         
  "  iznos   ,  "+         
  "  iznosd  ,  "+     
  "  dev     ,  "+    
  "  opis    ,  "+         
  "  ozk     ,  "+        
  "  ozp     ,  "+        
  "  ozv     ,  "+       
  "  vrsta      "+            
  ")  values ("+
  " ?,?,?,?,?,?,?,?,?,?,          "+
  " ?,?,?,?,?,?,? )" );  

            
  // Adds the incoming amounts to a tpreld row with the same key, oznaka and iznos. Example: an
  // existing row with iznos 50 and an incoming row of 50 becomes 100.
  PreparedStatement stmtprelu = con.prepareStatement(
  " update tpreld set "+
  "       iznos   = iznos + ? ,"+
  "       iznosd  = iznosd + ? "+           
  " where poduzece = ? "+   
  "   and godina   = ? "+   
  "   and oj       = ? "+  
  "   and konto    = ? "+  
  "   and si       = ? "+   
  "   and temelj   = ? "+   
  "   and datumk   = ? "+   
  "   and oznaka   = ? "+   
  "   and iznos    = ? " 
   );  
   	
	// coalesce treats null bst values as 0 when taking the highest bst already in tdobav for this
	// group. The loop increments mxbst once per row.
	PreparedStatement stmtmx 	= con.prepareStatement( 
		            "select max(coalesce(bst,0)) as bst from tdobav "+
				        " where poduzece = ? "+
				        "   and godina   = ? "+   
				        "   and oj       = ? "+
				        "   and si       = "+si+" "+
 				        "   and temelj   = "+temelj+" "+
				        "   and konto    = "+konto+" "+	
                "   and datumk   = ?") ;	
    stmtmx.setInt(1,Integer.parseInt(w_poduzece));
    stmtmx.setInt(2,Integer.parseInt(w_godina));
    stmtmx.setInt(3,Integer.parseInt(w_trgovina));
    stmtmx.setDate(4,new java.sql.Date(datumk.getTime()));				  
  	ResultSet rsmx = stmtmx.executeQuery();  
	if (rsmx.next()) {					
		mxbst = Fun.myGetInt(rsmx,"bst" ); 
	}					
	rsmx.close();
  stmtmx.close();
					
					
	// Decides update versus insert: a tpreld row matching this group, account, oznaka and the same
	// iznos means the amounts are added to it.
	PreparedStatement stmtpu = con.prepareStatement( 
		"select bst from tpreld "+   
		" where poduzece = ? "+   
		"   and godina   = ? "+   
		"   and oj       = ? "+  
		"   and konto    = ? "+  
		"   and si       = "+si+" "+   
		"   and temelj   = "+temelj+" "+   
		"   and datumk   = ? "+   
		"   and oznaka   = ? "+   
		"   and iznos    = ? "
  );	
					
	ResultSet rspu =null;
  
  while (rs.next()) {					
     mxbst++ ;
    
     bst = Fun.myGetInt(rs,"bst" );
     kontotem = Fun.myGetLong(rs,"konto");  
     sifpart = Fun.myGetLong(rs,"sifpart");   
     datumd = Fun.myGetDate(rs,"datumd") ;                     
     oznaka = Fun.myGetInt(rs,"oznaka");  
     iznos = Fun.myGetDouble(rs,"iznos");    
     iznosd= Fun.myGetDouble(rs,"iznosd");  
     veza =  Fun.myGetLong(rs,"veza") ;
     opis =  Fun.myGetString(rs,"opis") ;
     ozp = Fun.myGetInt(rs,"ozp") ;
     sto = Fun.myGetInt(rs,"sto") ;
     ozk = Fun.myGetInt(rs,"ozk") ;
     ozv = Fun.myGetInt(rs,"ozv") ;	
     vrsta =  Fun.myGetString(rs,"vrsta") ;	    
     dev = Fun.myGetInt(rs,"dev") ;
     kam = Fun.myGetInt(rs,"kam") ;			
     
     // The account is stored as its decimal string so Hash2List can join it into the IN list;
     // repeated accounts collapse to one entry.
     skontatem = (new Long(kontotem)).toString() ; 
     dkonta.put(skontatem,skontatem) ;
                        
    // Rows with bst below 99999 are copied to tdobav; 99999 and above go to tpreld. Example: bst
    // 12 goes to tdobav, while 99999 is merged into or added to tpreld.
    if (bst<99999) {
        stmtins.setInt(1,Integer.parseInt(w_poduzece));
        stmtins.setInt(2,Integer.parseInt(w_godina));
        stmtins.setInt(3,Integer.parseInt(w_trgovina));
        stmtins.setLong(4,kontotem) ;
        stmtins.setLong(5,sifpart) ;
        stmtins.setLong(6,veza) ;
        stmtins.setInt(7,si);
        stmtins.setInt(8,temelj);
        stmtins.setInt(9,bst);
        stmtins.setInt(10,dev);
        stmtins.setDate(11,new java.sql.Date(datumk.getTime()));
        stmtins.setDate(12,new java.sql.Date(datumd.getTime()));
        stmtins.setInt(13,oznaka);
        stmtins.setDouble(14,iznos);  
        stmtins.setDouble(15,iznosd);  
        
        // os is 1 only when sto is 9 and opis, trimmed, equals KURSNA ignoring case.
        if ( sto == 9 && opis.trim().compareToIgnoreCase("KURSNA") == 0 )
            stmtins.setInt(16,1);   // os
        else
            stmtins.setInt(16,0);   // os
        Fun.safeSetString(stmtins,17,opis,250);  
        stmtins.setInt(18,kam);
        stmtins.setInt(19,ozk);   //  konto
        stmtins.setInt(20,ozp);    //  partner
        stmtins.setInt(21,ozv);    //  vrsta
        Fun.safeSetString(stmtins,22,vrsta,1);  //VRSTA
        // indikator, kamate and broobr are always written as 0, null and 0.
        stmtins.setInt(23,0);
        stmtins.setDate(24,null);
        stmtins.setInt(25,0);
        stmtins.setInt(26,Fun.myGetInt(rs,"brrac"));
        // prostor is trimmed before binding.
        stmtins.setString(27,Fun.myGetString(rs,"prostor").trim());
        stmtins.setInt(28,Fun.myGetInt(rs,"napl_ur"));
        
        stmtins.executeUpdate();
                
    } else {  // PRELDAT
        stmtpu.setInt(1,Integer.parseInt(w_poduzece));
        stmtpu.setInt(2,Integer.parseInt(w_godina));
        stmtpu.setInt(3,Integer.parseInt(w_trgovina));
        stmtpu.setLong(4,kontotem);
        stmtpu.setDate(5,new java.sql.Date(datumk.getTime()));
        stmtpu.setInt(6,oznaka);
        stmtpu.setDouble(7,iznos);        
        
        rspu = stmtpu.executeQuery() ;
        // Only the first match is checked; its presence alone selects the update path.
        if (rspu.next()) {  // preostatak postoji pa napravi update
            
            stmtprelu.setDouble(1,iznos);        
            stmtprelu.setDouble(2,iznosd);        

            stmtprelu.setInt(3,Integer.parseInt(w_poduzece));
            stmtprelu.setInt(4,Integer.parseInt(w_godina));
            stmtprelu.setInt(5,Integer.parseInt(w_trgovina));
            stmtprelu.setLong(6,kontotem);
            stmtprelu.setInt(7,si);
            stmtprelu.setInt(8,temelj);
            stmtprelu.setDate(9,new java.sql.Date(datumk.getTime()));
            stmtprelu.setInt(10,oznaka);
            stmtprelu.setDouble(11,iznos);
            
            stmtprelu.executeUpdate();
            
        } else { // pa napravi insert
            
            // The insert copies the row's own bst together with the key, amounts and descriptive
            // columns.
            stmtprel.setInt(1,Integer.parseInt(w_poduzece));
            stmtprel.setInt(2,Integer.parseInt(w_godina));
            stmtprel.setInt(3,Integer.parseInt(w_trgovina));
            stmtprel.setLong(4,kontotem) ;
            stmtprel.setInt(5,si);
            stmtprel.setInt(6,temelj);
            stmtprel.setInt(7,bst);
            stmtprel.setDate(8,new java.sql.Date(datumk.getTime()));
            stmtprel.setInt(9,oznaka);
            stmtprel.setDouble(10,iznos);  
            stmtprel.setDouble(11,iznosd);  
            stmtprel.setInt(12,dev) ;
            Fun.safeSetString(stmtprel,13,opis,250);  
            stmtprel.setInt(14,ozk);   //  konto
            stmtprel.setInt(15,ozp);    //  partner
            stmtprel.setInt(16,ozv);    //  vrsta
            Fun.safeSetString(stmtprel,17,vrsta,1);  //VRSTA
            
            stmtprel.executeUpdate();
            
        }
    }
        
  }        // repeat cycle to process next transactions 


  rs.close();
  stmt.close();
  if (rspu != null) rspu.close();
  stmtpu.close();
  stmtins.close();
  stmtprel.close();
  stmtprelu.close();

    // delete local temeljnice 

   String kontas = Hash2List (dkonta) ;    
  
   // Deletes every tunosd row of the group whose konto was seen in the loop, including rows that
   // went to tpreld, so none of them is picked up again. Hash2List supplies a fixed value when
   // nothing was seen, so the IN list is never empty.
   String sql    = "delete from tunosd "+
      " where poduzece = ?  "+
      "   and godina   = ?  "+   
      "   and oj       = ? "+
      "   and si       = "+si+" "+
      "   and temelj   = "+temelj+" "+
      "   and datumk   = ?"+  
      "   and konto   in (" + kontas +")";  
  
 
  stmt = con.prepareStatement(sql);
  stmt.setInt(1,Integer.parseInt(w_poduzece));
  stmt.setInt(2,Integer.parseInt(w_godina));
  stmt.setInt(3,Integer.parseInt(w_trgovina));
  stmt.setDate(4,new java.sql.Date(datumk.getTime()));
  stmt.executeUpdate();
  stmt.close();
  
}
catch (Exception e)  { 
  e.printStackTrace() ;
  throw new BMException(e.getMessage());
  
}	
}

/**
 * Joins the map's values with ", " in HashMap iteration order, for example "4000, 2200". An empty
 * map gives "999999". The loop ends when next throws because the iterator is exhausted, which sets
 * key to null.
 */
private String Hash2List(HashMap struct){
  String konta = "";
  Set keyset = struct.keySet();
  Iterator oKi  = keyset.iterator();
  Object key=null;
  try { 
      key=oKi.next(); 
  } catch(Exception e1) {key=null;}
  while ( key != null){
      Object o = struct.get(key);
      if (konta.length()!=0)
          konta=konta+", ";
      konta=konta+o.toString();
      try { 
          key=oKi.next(); 
      } catch(Exception e) {key=null;}
  }				
  if (konta.length()==0)
      konta="999999";
  return konta;
}


/**
 * Entry point used with a parent window. After a successful run it calls pomrefresh on the parent
 * and ignores any error from it. The finally block fires the closing event even after an error
 * dialog, which closes the connection and disposes the frame.
 */
public static void main(Sd05p01 pf, String[] args)
  {
  Sd05p02 tf=null;
  try
    {
    tf = new Sd05p02(args);
	tf.parent=pf;
    tf.windowClosingEvent = new WindowEvent(tf,WindowEvent.WINDOW_CLOSING);
    tf.setVisible(true);
    // Do the job
    if (Fun.DaNeDialog(tf,Fun.Convert("@elite li stvarno proknji`iti sve to~ne temeljnice?")))
      {
        int ntem=tf.Proknjizi(); 
        Fun.MsgDialog(tf,Fun.Convert("Proknji`eno "+ntem+" temeljnica."));
        if (tf.parent!=null)
		{
			try
			{
				tf.parent.pomrefresh();
			}
			catch (Exception e){};
		}
      }
  } 
  catch (BMException ep)
  {
    Fun.ErrDialog(tf, ep.getMessage());
  }
  catch (Exception e)
    {
    e.printStackTrace();
    Fun.ErrDialog(tf, e.getMessage());
    }
  finally
    {
	if (tf!=null)
		tf.dispatchEvent(tf.windowClosingEvent);
    }
  }

/**
 * Standalone entry point with the same flow minus the parent refresh; parent stays null.
 */
public static void main(String[] args)  {
    Sd05p02 tf=null;
    try {
        tf = new Sd05p02(args);
        tf.windowClosingEvent = new WindowEvent(tf,WindowEvent.WINDOW_CLOSING);
        tf.setVisible(true);
        
        // Do the job
        if (Fun.DaNeDialog(tf,Fun.Convert("@elite li stvarno proknji`iti sve to~ne temeljnice?")))   { 
            int ntem=tf.Proknjizi(); 
            Fun.MsgDialog(tf, Fun.Convert("Proknji`eno "+ntem+" temeljnica."));            
        }
    } 
    catch (BMException ep) {
        Fun.ErrDialog(tf, ep.getMessage());
    }
    catch (Exception e)    {
        e.printStackTrace();
        Fun.ErrDialog(tf, e.getMessage());
    }
    finally {
        if (tf!=null)
            tf.dispatchEvent(tf.windowClosingEvent);
    }
}
}

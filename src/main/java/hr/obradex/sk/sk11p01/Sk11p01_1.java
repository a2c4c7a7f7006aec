/*
 * Carries the prior year's customer ledger lines (tkupci) into the next year's opening entries
 * (tunosk). The constructor reads the argument array and the IniXml settings, checks the posting
 * date, then runs ProknjiziTem and closes the connection it opened. ProknjiziTem reads the source
 * rows ordered by konto and copies each non-zero row as a detail line under year + 1. It also sums
 * debits and credits per konto and writes one aggregate line each time konto changes and once more
 * after the loop. All inserts share one transaction, and the outcome is shown in the parent's
 * poruka label.
 */
package hr.obradex.sk.sk11p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Title:        Sk11p01_1
 * Description:  Prenos podataka sa prethodne godine.
 */

public class Sk11p01_1 {

  // ini parametri
  String databaseDirectory = "";
  String sNameOfPdf = "";
  String acrobatpath = "";
  String pdfDirectory = "";
  String dbDriver = "";  
  String dbUrl = "";
  String dbUser = "";
  String dbPassword = "";
  String logoFile = "";
  String logoX = "";
  String logoY = "";
  String logoposX = "";
  String logoposY = "";
  String logoposXr = "";
  String logoposYr = "";
  String logoOfset = "";
  String fontpath = "";
  String fontpathb = "";
  /**
   * Opened by ProknjiziTem and closed by the constructor once ProknjiziTem has returned normally.
   */
  Connection con;
  
  /**
   * These arrive as strings and are parsed with Integer.parseInt where used, so a non-numeric
   * value fails inside ProknjiziTem, rolls back and becomes a BMException.
   */
  String w_poduzece = "0";
  String w_nivo = "0";
  String w_skladiste = "0";
  String w_trgovina = "0";
  String w_godina = "0";
  String w_status = "0";
  String w_operater = "0";

  /**
   * Written unchanged into the si and temelj columns of every inserted row.
   */
  String w_simbol = "0";
  String w_temelj = "0";
  /**
   * Parsed here only for validation; the insert values come from Fun.myTo_Date on the same string.
   */
  String w_datumk = "";
  String w_opis = "";
  String w_filter = "";
  
  
  /**
   * Its poruka field receives the row count on success or the failure text.
   */
  Sk11p01 parent = null;
  
  Date wd_datumk;

  String stdateFormat = "dd.MM.yyyy"; 
  String dateFormat = "dd/MM/yyyy";  

  /**
   * Divisor applied to iznos, rounded to two decimals, when the source year matches the year
   * hard-coded in ProknjiziTem.
   */
  private static double tecaj_eu_kn = 7.5345;

  
  /**
   * args needs at least 11 entries in the order assigned below; a shorter array throws
   * ArrayIndexOutOfBoundsException before anything else runs.
   */
  public Sk11p01_1(String[] args, Sk11p01 frame) throws BMException{
      w_poduzece  = args[0];
      w_nivo      = args[1];
      w_skladiste = args[2];
      w_trgovina  = args[3];
      w_godina    = args[4];
      w_status    = args[5];
      w_operater  = args[6];
      
      w_simbol    = args[7];
      w_temelj    = args[8];
      w_datumk    = args[9];
      w_opis      = args[10];

      parent = frame;
      
      
      // A failure to load settings is only printed; the lookups below then fall back to their
      // defaults.
      try {
  		// parametri
  		IniXml.IniXml();
  		} catch(Exception ep) {  			
  			ep.printStackTrace();
  		}
  		
      databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A"); 
      acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");


      dbDriver = IniXml.opcije.get("dbDriver", "N/A");   
      dbUrl = IniXml.opcije.get("dbUrl", "N/A");
      dbUser = IniXml.opcije.get("dbUser", "N/A");
      dbPassword = IniXml.opcije.get("dbPassword", "N/A");

      dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
      
      // The date must match dateFormat from the settings, or dd/MM/yyyy if none is set; a parse
      // failure is the only BMException this constructor lets out.
      SimpleDateFormat df = new SimpleDateFormat(dateFormat);
      try {
  			wd_datumk = df.parse(w_datumk);
  		} catch (Exception ep)  {
  			throw new BMException(Fun.Convert("Datum knji`enja je obavezan"));
  		}
      // Any exception from ProknjiziTem, including its BMException, is printed and swallowed here,
      // so callers learn the outcome only through parent.poruka.
      try {
              ProknjiziTem();
              try { con.close(); }
              catch(Exception sqle){ sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
      } catch (Exception e) { 	      	  
    	  e.printStackTrace();
      }
  }

  
  /**
   * Returns the number of rows inserted, counting both detail and aggregate lines.
   */
  private  int ProknjiziTem()  throws BMException {
    double wk_dug = 0, wk_pot = 0, wk_dugd = 0, wk_potd = 0;
    int o_konto = 0;
    int konto=0; int kam = 0; int sifpart = 0; int veza = 0; int dev= 0; 
    Date datumd=null; int oznaka=0; double iznos=0; double iznosd = 0; String opis = "";
    int ozk = 0; int ozp = 0; int ozv = 0; int sifopc= 0;  
    String strsql="";
    ResultSet rs;
    PreparedStatement stmt;
    PreparedStatement stmtins;
    int w_bst = 1; 
    String vrsta = "";
    String w_prijava = "AUTOM";
    int broj_slogova = 0;
    Date datumf=null;
    long brrac = 0;
    String prostor = " ";
    int napl_ur = 0;
    int indikator = 0;

    try {
     try {

        // spajanje na bazu podataka
    	String databaseDriverName = dbDriver;      	  
        // If loading the driver or connecting fails, the error is only printed and the next
        // statement's exception lands in the outer catch.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

      } catch(Exception sqle){ sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
      // Auto-commit is off so every insert belongs to one transaction, committed after the last
      // aggregate or rolled back in the catch.
      con.setAutoCommit(false);


      // saldo analitike
      strsql = "";
      // The left join supplies indikator from tindik when a row matches on konto and dugpot =
      // oznaka with kupdob 'K', and coalesce makes it 0 otherwise; the order by konto is what the
      // aggregation relies on.
      strsql =   "select  t1.konto   ,  t1.sifpart ,  t1.veza    ,  t1.dev     ,  t1.datumd  ,  t1.oznaka  ,  t1.iznos   ,  t1.iznosd  ,  t1.opis    ,  t1.kam     ,  t1.ozk     ,  t1.ozp     ,  t1.ozv     ,  t1.vrsta   ,  t1.sifopc, t1.datfak, t1.brrac, t1.prostor, t1.napl_ur,  coalesce(t2.indik,0) as indikator "+
      		     "from tkupci t1 "+
    	     "left join tindik t2 on "+
             "                t2.poduzece=t1.poduzece and "+
             "                t2.godina=t1.godina and "+
             "                t2.oj=t1.oj and "+
             "                t2.konto=t1.konto and "+
             "                t2.dugpot=t1.oznaka and "+
             "                t2.kupdob='K' "+
    	     " where t1.poduzece = ? and t1.godina   = ? and t1.oj       = ? and t1.os   = 0 " +
      		 " order by t1.konto, t1.sifpart, t1.veza ";
      stmt = con.prepareStatement(strsql);
      stmt.setInt(1, Integer.parseInt(w_poduzece));
      stmt.setInt(2, Integer.parseInt(w_godina));
      stmt.setInt(3, Integer.parseInt(w_trgovina));
      rs = stmt.executeQuery();
      // One 28-placeholder insert is reused for both detail lines and aggregate lines; every
      // parameter is set again before each executeUpdate.
      stmtins = con.prepareStatement ("insert into tunosk (  poduzece,  godina  ,  oj      ,  ozp     ,  si      ,  temelj  ,  bst     ,  konto   ,  sifpart ,  veza    ,  datumk  ,  datumd  ,  oznaka  ,  iznos   ,  iznosd  ,  opis    ,  sto     ,  ozk     ,  ozv     ,  vrsta   ,  dev     ,  kam     ,  prijava ,  sifopc ,  datfak ,  brrac  ,  prostor,  napl_ur   )  values ( ?,?,?,?,?,?,?,?,?,?, "+
                      "         ?,?,?,?,?,?,?,?,?,?,?, ?,?,?,?,?,?,? )");
      while (rs.next()) {
          kam      =Fun.myGetInt(rs,"kam");  
          konto    =Fun.myGetInt(rs,"konto");   
          sifpart  =Fun.myGetInt(rs,"sifpart");   
          veza     =Fun.myGetInt(rs,"veza");        
          dev      =Fun.myGetInt(rs,"dev");         
          datumd   =Fun.myGetDate(rs,"datumd");        
          oznaka   =Fun.myGetInt(rs,"oznaka");  
          iznos    =Fun.myGetDouble(rs,"iznos");   
          iznosd   =Fun.myGetDouble(rs,"iznosd");  
          opis     =Fun.myGetString(rs,"opis");   
          ozk      =Fun.myGetInt(rs,"ozk");   
          ozp      =Fun.myGetInt(rs,"ozp");   
          ozv      =Fun.myGetInt(rs,"ozv");   
          vrsta    =Fun.myGetString(rs,"vrsta");   
          sifopc   =Fun.myGetInt(rs,"sifopc");
          datumf   = Fun.myGetDate(rs,"datfak") ; 
          brrac    = Fun.myGetInt(rs,"brrac") ;
          prostor  = Fun.myGetString(rs,"prostor") ;
          napl_ur  = Fun.myGetInt(rs,"napl_ur") ;
          indikator  = Fun.myGetInt(rs,"indikator") ;
          
          // Example: iznos 753.45 becomes 100.00. When indikator is 11 or 22, the converted iznos
          // is replaced by iznosd and iznosd is cleared.
          if(Integer.parseInt(w_godina) == 2022) {
           iznos = Fun.round(iznos/tecaj_eu_kn,2);
           if(indikator == 11 || indikator == 22) {
        	   iznos = iznosd;
        	   iznosd = 0.0;        	   
           }
          }
          
          // The check runs after the conversion, so an amount that rounds to 0 with a zero iznosd
          // is skipped too.
          if((iznos == 0) && (iznosd == 0))
              continue;

          // Unless w_opis is 1, each row's description is replaced by "P.S. iz " plus the source
          // year.
          if(Integer.parseInt(w_opis) != 1)
              opis = (new StringBuilder()).append("P.S. iz ").append(w_godina).toString();
          // Control break: o_konto is 0 only before the first written row, so no aggregate is
          // written then. The aggregate's ozp, ozk, ozv, vrsta, dev, kam, sifopc and opis come
          // from the row that triggered the break.
          if(o_konto != konto && o_konto != 0) {  // na promjenu konta
           stmtins.setInt(1, Integer.parseInt(w_poduzece));  // upis svih agregiranih slogova
           stmtins.setInt(2, Integer.parseInt(w_godina)+1);
           stmtins.setInt(3, Integer.parseInt(w_trgovina));
           stmtins.setInt(4, ozp);
           stmtins.setInt(5, Integer.parseInt(w_simbol));
           stmtins.setInt(6, Integer.parseInt(w_temelj));
           stmtins.setInt(7, 99999);
           // The aggregate goes to o_konto + 9 with fixed sifpart, veza and bst markers and oznaka
           // 2; for example, totals of konto 1200 land on 1209.
           stmtins.setInt(8, o_konto+9);
           stmtins.setInt(9, 999999);
           stmtins.setInt(10, 99999999);
           stmtins.setDate(11, Fun.myTo_Date(w_datumk));
           stmtins.setDate(12, Fun.myTo_Date(w_datumk));
           stmtins.setInt(13, 2);           
           // Signed net amount. Example: debits 100 and credits 30 give 70, while debits 30 and
           // credits 100 give -70.
           stmtins.setDouble(14, wk_dug-wk_pot);
           stmtins.setDouble(15, wk_dugd-wk_potd);
           Fun.safeSetString(stmtins, 16, opis, 250);
           stmtins.setInt(17,0);
           stmtins.setInt(18, ozk);
           stmtins.setInt(19, ozv);
           Fun.safeSetString(stmtins, 20, vrsta, 1);
           stmtins.setInt(21, dev);
           stmtins.setInt(22, kam);
           Fun.safeSetString(stmtins, 23, w_prijava, 20);
           stmtins.setInt(24, sifopc);
           stmtins.setDate(25, Fun.myTo_Date(w_datumk));
           stmtins.setLong(26,  0);
           stmtins.setString(27, " ");
           stmtins.setInt(28, 0);
           stmtins.executeUpdate() ;
           broj_slogova++;        
           // Clearing the sums and w_bst makes the next konto start its totals at zero and number
           // its detail lines from 1.
           wk_potd = 0;
           wk_dugd = 0;
           wk_pot = 0;
           wk_dug = 0;
           w_bst = 1;

          }
         o_konto = konto;        
         // Only oznaka 1 counts as a debit; any other value adds to the credit sums.
         if(oznaka == 1) {
             wk_dug = wk_dug + iznos;
             wk_dugd = wk_dugd + iznosd;
         }
         else {
             wk_pot  = wk_pot  + iznos;
             wk_potd = wk_potd + iznosd;
         }


         stmtins.setInt(1, Integer.parseInt(w_poduzece));  // upis svih analitičkih slogova
         stmtins.setInt(2, Integer.parseInt(w_godina)+1);
         stmtins.setInt(3, Integer.parseInt(w_trgovina));
         stmtins.setInt(4, ozp);
         stmtins.setInt(5, Integer.parseInt(w_simbol));
         stmtins.setInt(6, Integer.parseInt(w_temelj));
         stmtins.setInt(7, w_bst++);
         stmtins.setInt(8, konto);
         stmtins.setInt(9, sifpart);
         stmtins.setInt(10, veza);  
         stmtins.setDate(11, Fun.myTo_Date(w_datumk));
         // A null datumd throws here, which aborts and rolls back the whole transfer.
         stmtins.setDate(12, new java.sql.Date(datumd.getTime()));      
         stmtins.setInt(13, oznaka);           
         stmtins.setDouble(14, iznos);
         stmtins.setDouble(15, iznosd);
         Fun.safeSetString(stmtins, 16, opis, 250);
         stmtins.setInt(17, 0);
         stmtins.setInt(18, ozk);
         stmtins.setInt(19, ozv);
         Fun.safeSetString(stmtins, 20, vrsta, 1);
         stmtins.setInt(21, dev);
         stmtins.setInt(22, kam);
         Fun.safeSetString(stmtins, 23, w_prijava, 20);
         stmtins.setInt(24, sifopc);
         // A missing datfak makes getTime throw, and the catch then stores the posting date
         // instead.
         try {
            stmtins.setDate(25, new java.sql.Date(datumf.getTime()));
         } catch (Exception ep) {
        	 stmtins.setDate(25, Fun.myTo_Date(w_datumk));
         }
   
         stmtins.setLong(26,  brrac);
         stmtins.setString(27, prostor);
         stmtins.setInt(28, napl_ur);
         stmtins.executeUpdate() ;
         broj_slogova++;
         
        }
        // zadnji slog
        stmtins.setInt(1, Integer.parseInt(w_poduzece));  // upis svih agregiranih slogova
        stmtins.setInt(2, Integer.parseInt(w_godina)+1);
        stmtins.setInt(3, Integer.parseInt(w_trgovina));
        stmtins.setInt(4, ozp);
        stmtins.setInt(5, Integer.parseInt(w_simbol));
        stmtins.setInt(6, Integer.parseInt(w_temelj));
        stmtins.setInt(7, 99999);
        stmtins.setInt(8, o_konto+9);
        stmtins.setInt(9, 999999);
        stmtins.setInt(10, 99999999);
        stmtins.setDate(11, Fun.myTo_Date(w_datumk));
        stmtins.setDate(12, Fun.myTo_Date(w_datumk));
        stmtins.setInt(13, 2);           
        stmtins.setDouble(14, wk_dug-wk_pot);
        stmtins.setDouble(15, wk_dugd-wk_potd);
        Fun.safeSetString(stmtins, 16, opis, 250);
        stmtins.setInt(17, 0);
        stmtins.setInt(18, ozk);
        stmtins.setInt(19, ozv);
        Fun.safeSetString(stmtins, 20, vrsta, 1);
        stmtins.setInt(21, dev);
        stmtins.setInt(22, 1);
        Fun.safeSetString(stmtins, 23, w_prijava, 20);
        stmtins.setInt(24, sifopc);
        stmtins.setDate(25, Fun.myTo_Date(w_datumk));
        stmtins.setLong(26,  0);
        stmtins.setString(27, " ");
        stmtins.setInt(28, 0);
        stmtins.executeUpdate() ;
        broj_slogova++;        
        wk_potd = 0;
        wk_dugd = 0;
        wk_pot = 0;
        wk_dug = 0;
        w_bst = 1;       
       // Auto-commit is restored only after the commit succeeds.
       con.commit();
       con.setAutoCommit(true);
       rs.close();
       stmt.close();
       stmtins.close();
       parent.poruka.setText((new StringBuilder()).append("Prenešeno  ").append(broj_slogova).append(" slogova").toString());       
       System.out.println((new StringBuilder()).append("Prenio sam ").append(broj_slogova).append(" slogova").toString());
       return (broj_slogova);
    }
    catch (Exception e) { try { con.rollback(); } catch(Exception e1) {;} e.printStackTrace();
       parent.poruka.setText("Prenos nije uspio");
       throw new BMException(e.getMessage());
    }
    
  }
  
 
  public static void main(String[] args) {
  
  }


}

/*
 * Runs the opening-balance transfer entirely inside its constructor. It copies the parameter array
 * built by Gk11p01, validates the booking date, then calls ProknjiziTem. ProknjiziTem totals debit
 * and credit per account in tdnev for the source year and inserts one tnalog line per non-zero
 * balance into the following year. All inserts share one transaction on a connection that
 * ProknjiziTem opens and the constructor closes afterwards. The record count, or a failure text,
 * goes to the parent frame's poruka label.
 */
package hr.obradex.gk.gk11p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Gk11p01_1
{

   String databaseDirectory  = "";
   String sNameOfPdf         = "";
   String acrobatpath        = "";
   String pdfDirectory       = "";
   String dbDriver           = "";
   String dbUrl              = "";
   String dbUser             = "";
   String dbPassword         = "";


	String logoFile             = "";
	String logoX                = "";
	String logoY                = "";

	String logoposX             = "";
	String logoposY             = "";

	String logoposXr             = "";
	String logoposYr             = "";

	String logoOfset            = "";

	String fontpath             = "";
	String fontpathb            = "";

   Connection con;

   String w_poduzece    = "0";
   String w_nivo        = "0";
   String w_skladiste   = "0";       
   String w_trgovina    = "0";  
   String w_godina      = "0";
   String w_status      = "0";
   String w_operater    = "0";
   String w_simbol      = "0";       
   String w_temelj   = "0";  
   String w_datumk      = "";
   String w_opis        = "";

   String w_filter      = "";



   Gk11p01  parent  = null;	



   /**
    * Divisor applied to balances only when the source year is 2022.
    */
   private static double tecaj_eu_kn = 7.5345;

   Date wd_datumk;

   String stdateFormat= "dd.MM.yyyy";
   String dateFormat= "dd/MM/yyyy";

   /**
    * Expects at least eleven entries in the order Gk11p01 fills them. A date that the configured
    * dateFormat cannot parse throws BMException before any database work.
    */
   public Gk11p01_1(String[]  p, Gk11p01  frame) throws BMException {
        
        w_poduzece  = p[ 0];
        w_nivo      = p[ 1];
        w_skladiste = p[ 2];       
        w_trgovina  = p[ 3];             
        w_godina    = p[ 4];
        w_status    = p[ 5];
        w_operater  = p[ 6];
        w_simbol    = p[ 7];
        w_temelj    = p[ 8];
        w_datumk    = p[ 9];
        w_opis      = p[10];


	parent = frame;



    try {
	IniXml. IniXml();
    } catch (Exception ep) {
	ep.printStackTrace();
    };
    
        databaseDirectory  = IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory       = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath        = IniXml.opcije.get("acrobatpath","N/A");
        dbDriver           = IniXml.opcije.get("dbDriver","N/A");
        dbUrl              = IniXml.opcije.get("dbUrl","N/A");
        dbUser             = IniXml.opcije.get("dbUser","N/A");
        dbPassword         = IniXml.opcije.get("dbPassword","N/A");

	dateFormat              = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

	SimpleDateFormat   df=new   SimpleDateFormat(dateFormat);

	try {
         // The result only validates the text; the insert converts w_datumk again through
         // Fun.myTo_Date.
         wd_datumk = df.parse(w_datumk);
	} catch(Exception ep){
		throw new BMException(Fun.Convert("Datum knji`enja je obavezan"));
	}                             
       

	// Exceptions from ProknjiziTem, including its BMException, are printed here and not passed to
	// the caller.
	try{
	   ProknjiziTem();
	try {
                con. close();
       } catch ( Exception sqle ) {
                sqle. printStackTrace();
                System. out. println(sqle. getMessage());
       }

     } catch(Exception e){e.printStackTrace();}

   } 

   
   /**
    * Returns the number of inserted lines. Every line gets rj 0, operator AUTOM, kontrol 0, sto 8
    * and the description "P.S. iz" plus the source year.
    */
   private int ProknjiziTem()
     throws BMException
   {

    double    w_dug    = 0.0;
    double    w_pot    = 0.0;  
    double    wk_saldo = 0;  
    String     konto   = "";
    int         w_rj    = 0;
    int         w_oznaka= 0;
    String     opis    = "";
    String     w_oper  = "AUTOM";
    int         w_bst   = 1;
    int         w_kontrola= 0;
    int         w_sto   = 8;
    int         broj_slogova = 0;

    try {
	try {
		String databaseDriverName = dbDriver;
		Class.forName(databaseDriverName).newInstance();
		con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	} catch ( Exception sqle ) {
		sqle. printStackTrace();
		System. out. println(sqle. getMessage());
	}
        // With auto-commit off, all inserts form one unit, so the rollback below removes every
        // line if any insert fails.
        con. setAutoCommit(false);
        String strsql="";


  //Dohvaca salda po kontima iz dnevnika (tdnev)
	strsql  = "select  konto   "
		  +",  sum(case when oznaka=1 then iznos else 0.00 end) as iznosd"
		  +",  sum(case when oznaka!=1 then iznos else 0.00 end) as iznosp "
		  + "  from tdnev  " 
		  + "  where poduzece = "  + w_poduzece
		  + " and godina   = "  + w_godina 
		  + " group by konto  "
		  + " order by konto ";
	// Sums amounts with oznaka 1 into iznosd and all other amounts into iznosp, per account,
	// ordered by account.
	PreparedStatement stmt    = con. prepareStatement(strsql);
	ResultSet rs = stmt. executeQuery();

	PreparedStatement stmtins = con. prepareStatement("insert into tnalog " +
	  "(  poduzece,  godina  ,  si      ,  nalog   ,  redni   ,  dknjiz  ," +
	    "  konto   ,  rj      ,  oznaka  ,  iznos   ,  opis    ," +
	    "  oper    ,  kontrol ,  sto " +
	      ")  values " +
		"( ?,?,?,?,?,?,?,?,?,?, "+
		"?,?,?,? )" 
		);

	while (rs. next() ){

		konto   = Fun.myGetString(     rs, "konto");
		w_dug   = Fun.myGetDouble(   rs, "iznosd");
		w_pot   = Fun.myGetDouble(   rs, "iznosp");

		opis   = "P.S. iz " + w_godina;

		// Iznosd 1500.00 and iznosp 400.00 give 1100.00, posted with oznaka 1. Iznosd 200.00 and
		// iznosp 350.00 give -150.00, posted with oznaka 2 and amount 150.00. For source year
		// 2022, a balance of 753.45 becomes 753.45 / 7.5345 = 100.00.
		wk_saldo = w_dug - w_pot;
		if(Integer. parseInt(w_godina) == 2022) wk_saldo = Fun.round(wk_saldo/tecaj_eu_kn, 2);

		stmtins.setInt(      1, Integer. parseInt(w_poduzece));
		stmtins.setInt(      2, Integer. parseInt(w_godina) + 1);  //godina+1
		stmtins.setInt(      3, Integer. parseInt(w_simbol));
		stmtins.setInt(      4, Integer. parseInt(w_temelj));
		stmtins.setDate(     6, Fun.myTo_Date(w_datumk));         
		Fun.     safeSetString(stmtins, 7  ,  konto,         8);
		stmtins.setInt(      8,  w_rj);   

		if( wk_saldo > 0) {
		  w_oznaka = 1;
		  stmtins.setInt(      9,  w_oznaka);
		  stmtins.setDouble( 10,  wk_saldo); 
		} else {
		  w_oznaka = 2;
		  stmtins.setInt(      9,  w_oznaka);
		  stmtins.setDouble( 10, Math.abs(wk_saldo)); 
		};
		Fun.     safeSetString(stmtins, 11,   opis,        250);
		Fun.     safeSetString(stmtins, 12, w_oper,         20);
		stmtins.setInt(     13,  w_kontrola);
		stmtins.setInt(     14,  w_sto);

		// Balances under 0.01 in absolute value are skipped, and w_bst advances only on insert, so
		// the stored line numbers run 1, 2, 3 without gaps.
		if( Math.abs(wk_saldo) >= 0.01
		 ) {      

			stmtins.setInt(5, w_bst++);
			stmtins.executeUpdate();   // for each insert sql
			broj_slogova++;
		};
	};
	w_bst = 1;

        con. commit();
        con. setAutoCommit(true);

        rs.close();
        stmt.close();
        stmtins.close();

        // Set only after the commit, so the count shown matches what was stored.
        parent.poruka.setText("Prene\u0161eno  " + broj_slogova+" slogova");

        System.out.println("Prenio sam "+broj_slogova+" slogova");

	return   broj_slogova;

      } catch(Exception  e) {

	// Rollback errors are swallowed so that the original exception is the one reported through
	// BMException.
	try{
            con.rollback();
          } catch(Exception e1){}


	       e. printStackTrace();
	       parent.poruka.setText("Prijenos nije uspjeo. Provjerite u slijede\u0107oj godini dali ste ve\u0107 napravili istu temeljnicu!");
               throw new BMException(e.getMessage());

      }



   } 


   public static void main(String[]  args) {


   } 


}

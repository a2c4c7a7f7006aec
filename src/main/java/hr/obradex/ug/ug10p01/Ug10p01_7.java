/*
 * Exports one payroll run, chosen by company and run number on the command line, as a posting
 * journal: a fixed-width .ASC file with a header record and type-2 line records, plus a
 * semicolon-separated .csv with each line's account, side, amount and cost unit. main loads
 * database settings through IniXml, opens the shared static connection and hands over to Report0.
 * Report0 first calls Procitaj_Period to fill the period fields that every later record uses. It
 * then runs its queries through upit, totals contributions, net pay, tax and surtax, and calls
 * ispisi_stavku for each posting; ispisi_stavku numbers lines with the static counter and pads
 * fields with fill. The writers and period values are static state, so Procitaj_Period must run
 * before the first ispisi_stavku call, and both writers must be open while it runs.
 */
package hr.obradex.ug.ug10p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.awt.Component;
import java.awt.FileDialog;
import java.awt.Frame;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.swing.JScrollPane;
import javax.swing.JTable;

public class Ug10p01_7
{

  public static String databaseDirectory = "";
  public static String dbDriver = "";
  public static String dbUrl = "";
  public static String dbUser = "";
  public static String dbPassword = "";
  /**
   * Single connection opened in main and used by every query; it stays null if loading the driver
   * or connecting fails.
   */
  public static Connection con;
  /**
   * w_poduzece and wbrobrad are bound as the two parameters of every query in this class.
   */
  public static String w_poduzece = "0";
  public static String w_nivo = "0";
  public static String w_skladiste = "0";
  public static String w_trgovina = "0";
  public static String w_godina = "0";
  public static String w_status = "0";
  public static String w_operater = "0";
  public static String w_siftem = "0";
  public int brojac_sifnak = 0;

  public static String wbrobrad = "0";
  public static String wiznoseur = "0";
  public static double w_eur = 0.;
  public static String outFile = "";
  /**
   * Procitaj_Period sets w_godobr from godobr and w_godobr1 from the year of datobr; only
   * w_godobr1 appears in the file name and the records.
   */
  static int w_godobr = 0;
  static int w_godobr1 = 0;

  static int w_mjeobr = 0;
  static String w_datobr = "";
  static String w_datumtem = "";
  /**
   * Last day of the run's month as yyyyMMdd, written as the header posting date and twice in each
   * line record.
   */
  static String w_datumtemeljnice = "";
  static String date_today = "";

  int w_brojrad = 0;
  static int w_fondsat = 0;
  String w_ziro = "";
  static String w_nazobr = "";

  /**
   * Sequence number of the next line record; Report0 resets it to 1 and ispisi_stavku increments
   * it after each line.
   */
  static int brojac_stavke = 0;
  public static BufferedWriter out;
  public static BufferedWriter outcsv;
  /**
   * System line separator, used only to end CSV rows; ASC records always end with a literal \r\n.
   */
  static String CRLF = System.getProperty("line.separator");
  public static JTable jt;
  /**
   * The French-locale formats give a comma as decimal separator in amounts and exchange rates; the
   * English one gives a point. main applies the patterns.
   */
  static NumberFormat nf1 = NumberFormat.getNumberInstance(Locale.FRANCE);
  static NumberFormat nf2 = NumberFormat.getNumberInstance(Locale.FRANCE);
  static NumberFormat nf3 = NumberFormat.getNumberInstance(Locale.ENGLISH);
  static DecimalFormat kune = (DecimalFormat)nf1;
  static DecimalFormat tecaj = (DecimalFormat)nf2;
  static DecimalFormat stopa = (DecimalFormat)nf3;

  /**
   * Two-digit month for the period field, so 3 becomes 03.
   */
  static DecimalFormat mjesec = new DecimalFormat("00");
  
  
  public static void main(String[] args)
  {
    // Amounts get at least twelve integer digits and two decimals: 1234.5 becomes 000000001234,50,
    // which is 15 characters, and fill pads it to 16.
    kune.applyPattern("#000000000000.00");
	tecaj.applyPattern("#00000000.000000");
	stopa.applyPattern("#0.00");
	
    // Arguments are positional, so fewer than eight throws before anything is read; only indexes
    // 0, 6 and 7 feed the queries, the user setting lookup and the file name.
    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];

	wbrobrad = args[7];

    // A failed config load is only printed, and execution continues with whatever the lookups
    // below return.
    try{
       IniXml.IniXml();
	  }
	catch(Exception ep)
	{
		ep.printStackTrace();
	}

	databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	dbDriver = IniXml.opcije.get("dbDriver", "N/A");
	dbUrl = IniXml.opcije.get("dbUrl", "N/A");
	dbUser = IniXml.opcije.get("dbUser", "N/A");
	dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    try
     {
      String databaseDriverName = dbDriver;
      // Loading the driver class registers it with DriverManager before the connection is opened;
      // any failure is printed and con stays null.
      Class.forName(databaseDriverName).newInstance();
	  con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
     }
    catch(Exception sqle)
     {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
     }		  


// Report0 runs even when connecting failed.
Report0(args);
  }


  
  
  
  
  /**
   * Builds both export files for the run, writing postings in this order: one 2666 credit for all
   * izna 1 contributions, one 2660 credit for net pay less the vrstsat 2 gross, one 2667 credit
   * for tax plus surtax, one 2643 credit per izna 2 contribution code and rate, then one 4224
   * debit per level-30 unit. Any exception ends the report after its stack trace is printed.
   */
  private static void Report0(String[] args)
    {
		try{
		   double w_stopa = 0.;
		   int w_sifvrsat = 0;

		   int w_sifvrsatn = 0;		   
		   double w_stopan = 0.;
		   double w_iznosdop = 0.;
		   double w_bruto = 0.;		   
		   double w_brsat = 0. ;		   
		   double w_iznos = 0. ;
		   double w_iznos1 = 0.;
		   double w_neto1 = 0.;		   		   
		   double w_porez = 0.;
		   double w_prirez = 0.;
		   double s_neto = 0.;
		   double s_porez = 0.;
		   double s_prirez = 0.;
		   int w_sifnak = 0 ;
		   double w_naknada = 0.;
		   double w_naknadadug = 0.;		   
		   String w_kontopot = "";
		   String w_kontodug = "";
		   double w_iznosobu = 0.;
		   double s_suma = 0.;
		   double s_iznosdop1stup = 0.;
		   double s_iznosdop2stup = 0.;
		   double s_bruto = 0.;
		   double s_bruton = 0. ;
		   double s_bruto1 = 0. ;
		   // Per-unit totals keyed by the trimmed level-30 unit description: s_dopiz holds izna 1
		   // contributions, s_bruto_sve2 izna 2 contributions, and s_bruto_sve1 placa at first and
		   // each unit's full cost later.
		   Map<String, Double> s_dopporprir = new HashMap<String, Double>();
		   Map<String, Double> s_dopiz = new HashMap<String, Double>();
		   Map<String, Double> s_bruto_sve1 = new HashMap<String, Double>();
		   Map<String, Double> s_bruto_sve2 = new HashMap<String, Double>();
		   
		   double s_naknada = 0.0;
		   double w_bruton = 0.0;		   
		   double w_brsatn = 0.0 ;
		   double w_iznosdopn = 0.0;
		   String w_oj = "";
		   String w_ojnak = "";
		   double iznos = 0.0;
		   double iznosdopiz = 0.0;
		   double bruto_sve1 = 0.0;
		   double bruto_sve2 = 0.0;


// ************** STARTANJE REPORTA ***************	   	   
	JScrollPane jsp = new JScrollPane(jt);

	String strsql = "";
	// Must run first, because it sets the month, year, description and dates used in the file name
	// and in every record.
	Procitaj_Period();
	brojac_stavke = 1;		 		   
	String outFile = "";
	// Default file name: month 3 and run 12 give DD3, then the year of datobr, then _12; the month
	// is not zero-padded here.
	String outtmpl = "DD" + w_mjeobr + w_godobr1 + "_" + wbrobrad;
	
	// The scroll pane is never added to a container, so its parent chain ends at null and the
	// dialog gets no owner frame.
	Object fr = jsp;
	while(fr!= null && !(fr instanceof java.awt.Frame)) 
	  fr = ((Component) fr).getParent();
	FileDialog saveFile=new FileDialog((Frame)fr, "Export plaće u ASCII datoteku", FileDialog.SAVE);
	// The start folder is the operator's saved savedir setting, or / when that is blank.
	String defdir = (Fun.getUserProp(con, w_operater, "Ug10p01_7", "savedir")).trim();
	if(defdir.compareTo("") == 0) defdir = "/";					
	saveFile.setDirectory(defdir);
	saveFile.setFile(outtmpl);
	// The save dialog is modal, so this call returns only after the user picks a name or cancels.
	saveFile.setVisible(true);
	saveFile.setVisible(false);

	// Cancelling leaves getFile null and ends the report before any file is created.
	if ( saveFile.getFile() == null) return;
	outFile = saveFile.getDirectory() + saveFile.getFile();


    // .ASC and .csv are appended to the chosen name, so any extension the user typed stays in
    // front of them.
    out = new BufferedWriter(new FileWriter(outFile + ".ASC"));

//	Header zapis
	out.write("1");						      //0,1 rdg
	// The header record starts with type 1, followed by fixed fields whose start column and width
	// are noted on each line; it uses the month's last day as posting date and PL as order type.
	out.write(fill(7, "", "0", 1));                   //1,7 knjizen mj 999999
	out.write(fill(8, w_datumtemeljnice+"", " ", 1));             //8,8 knjiz datum 999999
	out.write(fill(2, "PL", " ", 1));                 //16,2 vrsta nal 99
	out.write(fill(8, "", " ", 1));                   //18,8 dat dok 999999
	out.write(fill(5, "", " ", 1));                   //26,5 broj otp dok 999
	out.write(fill(50, w_nazobr, " ", 2));                  //31,50 opis
	
	out.write("O");                                 //81,1 druga valuta
	out.write("N");                                 //82,1 dat -> dev
	out.write("\r\n");


	/*------------------------------------------------csv file---------------------------------------*/
    outcsv = new BufferedWriter(new FileWriter(outFile + ".csv"));
	// CSV header; every data row also ends with a semicolon after the cost unit.
	String rec = "KONTO;DUG/POT;\"IZNOS EUR\";\"MJESTO TROŠKA\";" + CRLF;
	outcsv.write(rec);

	

	   	   
      // Sums izna 1 contributions per contribution code and rate, attributed to the level-30 unit
      // reached from the worker's level-50 unit through its level-40 owner. The WHERE tests on t2
      // and t4 discard the rows that those left joins leave unmatched.
      strsql ="select  sum(t1.iznosdop) as iznosdop , " +
      "    t1.stopbru  ,  " +
      "    t2.nazdop, " +
	  "    t6.opis " +
      " from tobrplac_ug t1 left join tdoprino  t2  on  " +
      "               t1.poduzece  = t2.poduzece and  " +
      "               t1.sifdop  = t2.sifdop   " +
      "                 left join tradniko_ug t3 on " +
      "                      t1.poduzece  = t3.poduzece and " +
      "                       t1.sifrad    = t3.sifrad " +
      "                     left join torgjed  t4 on  " +
      "                      t1.poduzece  = t4.poduzece and  " +
      "                      t3.mjezad  = t4.siforgj  " +


	  "              left join torgjed     t5 on  t1.poduzece  = t5.poduzece and  " +
      "                                    t5.siforgj    = t4.vlasnik  and  " +
      "                                    t5.nivoorg = 40  " +

  	  "              left join torgjed     t6 on  t1.poduzece  = t6.poduzece and  " +
      "                                    t6.siforgj    = t5.vlasnik  and  " +
      "                                    t6.nivoorg = 30  " +

   
      "    where t1.poduzece = ? " +
      " and t1.brobrad = ? " +
      " and t2.izna = 1 " +
	  " and t4.nivoorg = 50 " +
      " group by t1.sifdop,t1.stopbru, t2.nazdop, t6.opis ";

    ResultSet rs = upit(strsql);

	 

     while(rs.next()) 
       {
       
	      w_stopa = Fun.myGetDouble(rs, "stopbru");							    
	      w_iznosdop = Fun.myGetDouble(rs, "iznosdop");
		  w_oj = Fun.myGetString(rs, "opis").trim();
				  
		  // Rate 2.5 counts toward the second-pillar sum and every other rate toward the first;
		  // both sums go into the same 2666 credit.
		  if ( w_stopa == 2.5 )
		  			  {
				  		s_iznosdop2stup = s_iznosdop2stup + w_iznosdop;
				  		iznos = (s_dopporprir.containsKey(w_oj) ? s_dopporprir.get(w_oj) : 0 );
				  		iznos = iznos + w_iznosdop;
				  		s_dopporprir.put(w_oj, iznos);
				  		iznos = 0.;
				    }
		  else 
		  			{
		  	s_iznosdop1stup = s_iznosdop1stup + w_iznosdop;
				  		iznos = (s_dopporprir.containsKey(w_oj) ? s_dopporprir.get(w_oj) : 0 );
				  		iznos = iznos + w_iznosdop;
				  		s_dopporprir.put(w_oj, iznos);
				  		iznos = 0.;
					}

	  	// Unit total of izna 1 contributions, later added to that unit's 4224 debit.
	  	iznosdopiz = (s_dopiz.containsKey(w_oj) ? s_dopiz.get(w_oj) : 0 );
		iznosdopiz = iznosdopiz + w_iznosdop;
		s_dopiz.put(w_oj, iznosdopiz);		
		iznosdopiz = 0.;

	   }      

		// Single credit line with side P, indicator P and a fixed cost unit of 00158.
		ispisi_stavku("2666", "P", s_iznosdop1stup + s_iznosdop2stup,"P", "00158");


		rs.close();

		w_oj = "";

// Net pay, tax and surtax per level-30 unit, using the same 50-to-40-to-30 chain as the
// contribution query; these inner joins drop workers whose chain is incomplete.
strsql ="select mt, sum(placa) as placa, sum(porez) as porez, sum(prirez) as prirez " +
  "      from ( select t1.placa as placa, t1.poreizno as porez , t1.pririzno as prirez, t30.opis as mt from tneto_ug t1, tradniko_ug t2, torgjed t50, " +
  "           torgjed t40, torgjed t30 where t1.poduzece = ? " +
  "and t1.brobrad = ? " +
  "and t1.poduzece = t2.poduzece " +
  "and t1.sifrad = t2.sifrad " +
  "and t1.poduzece = t50.poduzece " +
  "and t2.mjezad = t50.siforgj " +
  "and t50.nivoorg = 50 " +
  "and t40.poduzece = t50.poduzece " +
  "and t40.siforgj  = t50.vlasnik " +
  "and t40.nivoorg = 40 " +
  "and t30.poduzece = t40.poduzece " +
  "and t30.siforgj  = t40.vlasnik " +
  "and t30.nivoorg = 30 " +
  ") as tb " +
  "group by mt " +
  "order by mt ";
		
    rs = upit(strsql);
	// This sum covers the whole run and is subtracted once from the total net.
	double w_neto_bez = izracun_netobez();
     while(rs.next()) 
       { 
		  w_neto1 = Fun.myGetDouble(rs, "placa");
		  w_porez = Fun.myGetDouble(rs, "porez");
		  w_prirez = Fun.myGetDouble(rs, "prirez");
		  w_oj = Fun.myGetString(rs, "mt").trim();
		  s_porez = s_porez + w_porez;
		  iznos = (s_dopporprir.containsKey(w_oj) ? s_dopporprir.get(w_oj) : 0 );
		  iznos = iznos + w_porez;
		  s_dopporprir.put(w_oj, iznos);
		  iznos = 0.;
		  s_prirez = s_prirez + w_prirez;

	  	  iznos = (s_dopporprir.containsKey(w_oj) ? s_dopporprir.get(w_oj) : 0 );
	  	  iznos = iznos + w_prirez;
	  	  s_dopporprir.put(w_oj, iznos);
  		  iznos = 0.;
		  // Example: net 1000, tax 150 and surtax 30 give 820.
		  w_iznos = w_neto1 - w_porez - w_prirez ;

		  // The unit cost starts from the full placa amount, not the amount left after tax and
		  // surtax.
		  bruto_sve1 = (s_bruto_sve1.containsKey(w_oj)  ? s_bruto_sve1.get(w_oj) :0);
		  bruto_sve1 += w_neto1;
		  s_bruto_sve1.put(w_oj,bruto_sve1);
		  bruto_sve1 = 0.;

		  // s_neto totals placa minus tax and surtax over all units.
		  s_neto = s_neto + w_iznos;
       }

	  // Units netting 820 and 500, with 100 of vrstsat 2 gross, give a 2660 credit of 1220.
	  ispisi_stavku("2660", "P", s_neto - w_neto_bez, "P", "00158");


      rs.close();
	  // Tax and surtax are posted together as one credit.
	  ispisi_stavku("2667", "P", s_porez + s_prirez,"P", "00158");

      w_oj = "";

      // izna 2 contributions per code and rate, ordered by code, with no split by unit.
      strsql ="select  sum(t1.iznosdop) as iznosdop , " +
      "    t1.stopbru  ,  " +
      "    t2.nazdop  " +
      " from tobrplac_ug t1 left join tdoprino  t2 on  " +
      "               t1.poduzece  = t2.poduzece and  " +
      "               t1.sifdop  = t2.sifdop  where t1.poduzece = ? and t1.brobrad = ? and t2.izna = 2 " +
      " group by t1.sifdop,t1.stopbru, t2.nazdop " +
	  "order by t1.sifdop";
    rs = upit(strsql);

	iznos = 0.;
     while(rs.next()) 
       {   
	      w_stopan = Fun.myGetDouble(rs, "stopbru");							    
	      w_iznosdopn = Fun.myGetDouble(rs, "iznosdop");

	      stopa.format(w_stopan).trim() ;
	      // One 2643 credit per row, so a code that appears with two rates yields two lines.
	      ispisi_stavku("2643", "P", w_iznosdopn, "P", "00158");			  		
      }
      rs.close();
	   
	  w_iznosdopn = 0.;

// The same izna 2 contributions summed per level-30 unit; these feed the unit debits and not any
// credit line.
strsql ="select sum(iznosdop) as iznosdop,  t30.opis as mt from tobrplac_ug t1 , tdoprino  t2, tradniko_ug t3," +
  " torgjed t50, torgjed t40, torgjed t30 where t1.poduzece = ? " +
  " and t1.brobrad = ? " +
  "and t2.izna = 2 " +
  "and t1.poduzece  = t2.poduzece " +
  "and t1.sifdop  = t2.sifdop " +
  "and t1.poduzece = t3.poduzece " +
  "and t1.sifrad = t3.sifrad " +
  "and t1.poduzece = t50.poduzece " +
  "and t3.mjezad = t50.siforgj " +
  "and t50.nivoorg = 50 " +
  "and t40.poduzece = t50.poduzece " +
  "and t40.siforgj  = t50.vlasnik " +
  "and t40.nivoorg = 40 " +
  "and t30.poduzece = t40.poduzece " +
  "and t30.siforgj  = t40.vlasnik " +
  "and t30.nivoorg = 30 " +
  "group by mt ";

    rs = upit(strsql);

     while(rs.next()) 
       {
		  w_iznosdopn = Fun.myGetDouble(rs, "iznosdop");
		  w_oj = Fun.myGetString(rs, "mt").trim();
  		  bruto_sve2 = (s_bruto_sve2.containsKey(w_oj)  ? s_bruto_sve2.get(w_oj) :0);
		  bruto_sve2 += w_iznosdopn;
		  s_bruto_sve2.put(w_oj,bruto_sve2);
		  bruto_sve2 = 0.;
      }
	  rs.close();
	  // Adds each unit's izna 2 contributions to its cost; a unit absent from s_bruto_sve1 starts
	  // at 0.
	  for(String k : s_bruto_sve2.keySet())
	  {
  		bruto_sve1 = (s_bruto_sve1.containsKey(k)  ? s_bruto_sve1.get(k) :0);
	  	bruto_sve1 = bruto_sve1 + s_bruto_sve2.get(k);
	  	s_bruto_sve1.put(k, bruto_sve1);
	  	bruto_sve1 = 0.;
	  }
	     
		// Then adds the izna 1 contributions, so each unit total is placa plus both kinds of
		// contribution.
		for(String k : s_dopiz.keySet())
		{
	  		bruto_sve1 = (s_bruto_sve1.containsKey(k)  ? s_bruto_sve1.get(k) :0);
		  	bruto_sve1 = bruto_sve1 + s_dopiz.get(k);
		  	s_bruto_sve1.put(k, bruto_sve1);
		  	bruto_sve1 = 0.;
		}

		 // One 4224 debit per unit, with indicator R and the unit description as cost unit.
		 // HashMap iteration order is unspecified, so the order and sequence numbers of these
		 // lines can differ between runs.
		 for(Map.Entry<String, Double> mapa : s_bruto_sve1.entrySet()){
			 String oj = mapa.getKey();
			 Double iznosdoppor = mapa.getValue();
			 ispisi_stavku("4224", "D", iznosdoppor,"R", oj + "" );
		 }

	  // Closing writes whatever the buffers still hold out to both files.
	  outcsv.close();          
	  out.close();          

    } //kraj metode 0
    catch(Exception e)
    {
	  	
	  	e.printStackTrace();
    } //end catch

} //kraj reporta
   


/**
 * Reads the run's parameters from tparmobr_ug into the shared period fields; if no row matches,
 * the fields keep their defaults, and errors are only printed.
 */
private static void Procitaj_Period()
    {
		try{
		  String sql;
          sql =" select  mjeobr ,  " +
          " godobr ,  " +
          " nazobr ,  " +
          " fondsat,  " +
          " datobr,  " +

		  " extract(year from datobr) as godina1  " +
          " from  tparmobr_ug  where poduzece = ?  and brobrad = ? "; 
          PreparedStatement stmt_read = con.prepareStatement(sql);
          stmt_read.setString(1, w_poduzece);
          stmt_read.setString(2, wbrobrad);
          ResultSet rs = stmt_read.executeQuery();
        if(rs.next()) {
             w_mjeobr = Fun.myGetInt(rs, "mjeobr");
			 w_godobr = Fun.myGetInt(rs, "godobr");
             w_fondsat = Fun.myGetInt(rs, "fondsat");
			 w_godobr1 = Fun.myGetInt(rs, "godina1");
             w_nazobr = Fun.myGetString(rs,"nazobr").trim();
             java.sql.Date datum = (java.sql.Date)Fun.myGetDate(rs, "datobr");
			 w_datobr = Fun.myGetString(rs, "datobr");
			 // w_datobr ends up holding the date in yyyyMMdd form.
			 SimpleDateFormat dateformat = new SimpleDateFormat("yyyyMMdd");
             w_datobr = dateformat.format(datum);

		// The month comes from mjeobr but the year from datobr; GregorianCalendar months are
		// zero-based, hence the minus one.
		GregorianCalendar cal = new GregorianCalendar(w_godobr1, w_mjeobr-1, 1);
		java.util.Date zadnjidatum = cal.getTime();	
		w_datumtem = dateformat.format(zadnjidatum);


			// Moves to the month's last day with leap years counted: month 2 gives day 29 in a
			// leap year and day 28 otherwise.
			LocalDate convertedDate = LocalDate.parse(w_datumtem, DateTimeFormatter.ofPattern("yyyyMMdd") );
			convertedDate =  convertedDate.withDayOfMonth( 
			convertedDate.getMonth().length( convertedDate.isLeapYear() )  // Returns an `int` primitive.
		);

			DateTimeFormatter formatter_2 = DateTimeFormatter.ofPattern("yyyyMMdd");
			w_datumtemeljnice = convertedDate.format(formatter_2);

			// Today's date as yyyyMMdd, written into each line record.
			date_today = dateformat.format(Calendar.getInstance().getTime());

		}
        rs.close();
        stmt_read.close();
         }
       catch(Exception sqle)
        {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
        }

}		





/**
 * Sums brutizn over the run's hour entries whose hour type has vrstsat 2; returns 0 when no row
 * comes back or the query fails.
 */
private static double izracun_netobez()
    {
		double rezultat = 0.;
		try{
		  String sql;
          sql =" select  sum(t1.brutizn) as iznos  " +
          " from tradsat_ug t1 left join tvrsat_ug  t2 on  " +
          "              t1.poduzece  = t2.poduzece and  " +
          "               t1.sifvrsat  = t2.sifvrsat  where t1.poduzece = ? and t1.brobrad = ? and t2.vrstsat= 2"; 
          PreparedStatement stmt = con.prepareStatement(sql);
          stmt.setString(1, w_poduzece);
          stmt.setString(2, wbrobrad);
          ResultSet rs = stmt.executeQuery();
           if(rs.next()) {
             rezultat = Fun.myGetDouble(rs, "iznos");
          	}
           rs.close();
           stmt.close();
       }
       catch(Exception sqle)
        {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
        }
	return (rezultat);
}		


   /**
    * Writes one fixed-width type-2 line to the .ASC file and one CSV row of the form
    * konto;side;amount;unit;. Both amount fields of the line carry iznos, while the other amount
    * and rate fields carry 0. The exchange rate is fixed at 1, formatted as 00000001,000000 and
    * padded to 16. The counter is incremented even when a write throws an IOException.
    */
   public static void ispisi_stavku(String konto, String stranaknj, Double iznos,String indikmt, String mt )
      {
	  	Double iznos_euri = 0.;
		/* stranaknj : P-Potražuje; D-Duguje */
		/* definirano je samo za valutu unesene u filepositionu 90, 
		a ako je različita od valute 978 mora se napraviti posebna definicija...*/
		/* indikmt: M - mjesto troška; R - referent, ostalo prazno */
		
		try{
		       out.write("2");                                        //0,1 hrvis rdg
		       out.write(fill(7, "", "0", 1));                                     //1,7 blagajna
		       out.write(fill(5, brojac_stavke+"", "0", 1));             //8,5 redni b stav
			   out.write(fill(50, w_nazobr, " ", 2));                  //13,50 opis stavke
		       out.write(fill(16, kune.format(iznos)+"", " ", 1));   //63,16 iznos hrv 
		       out.write(stranaknj);
		       out.write(fill(10, konto, " ", 2));                    //80,10 konto
			   
			   outcsv.write(konto +";");
			   outcsv.write(stranaknj + ";");
			   outcsv.write(kune.format(iznos) + ";");

		       out.write("978");                                      //90,3 val 978
			   		       
		       out.write(fill(16, kune.format(iznos)+"", " ", 1));   //93,16 iznos EURI
		       out.write(fill(16, kune.format(iznos_euri)+"", " ", 1));           //109,16 iznos strsql-eur
		       // Period field as MM-year: month 3 gives 03- followed by w_godobr1.
		       out.write(fill(15, mjesec.format(w_mjeobr) + "-" + w_godobr1, " ", 2));                   //125,15 sifra partnera
		       // The cost unit is cut to 7 characters here, while the CSV row keeps it whole.
		       out.write(fill(7, mt, " ", 2));                   //140,7 mjesto troška
			   outcsv.write(mt + ";");

			   
		       out.write(indikmt);                           //147,1 indik.strane
		       out.write(fill(8, w_datumtemeljnice+"", " ", 2));                   //148,8 dat zatvor
		       out.write(fill(5, "99", " ", 1));                    //156,5 skladiste
		       out.write(fill(8, date_today+"", " ", 1));   //161,8 dat.zatvara
		       // The description is cut to its first 25 characters.
		       out.write(fill(25, w_nazobr, " ", 2));  //169,25 vlas.broj
		       out.write("O");    //194,1 indik.valute
		       out.write(fill(8, w_datumtemeljnice+"", " ", 2));               //195,8 dat god link
		       out.write(fill(16, tecaj.format(1)+"", " ", 1));   //203,16 tec val knjiz
		       out.write(fill(16, tecaj.format(iznos_euri)+"", " ", 1));           //219,16 tecaj
		       out.write(fill(1, "", " ", 1));                        //235,1 atr.1
		       out.write(fill(1, "", " ", 1));                        //236,1 atr.2
		       out.write(fill(7, "", " ", 1));                     //237,7 sif cil
		       out.write(fill(5, "", " ", 1));                          //244,5 brprij.otp dok
		       out.write(fill(1, "", " ", 1));                        //249,1 atr3
		       out.write( fill(7, "", " ", 1));                         //250,7 brpos prij dok
		       out.write(fill(1, "", " ", 1));                        //257,1 atr.4
		       out.write(fill(7, "", " ", 1));                     //258,7 brpos otp dok
		       out.write("N");                                      //265,1 ind.un.realiz.u pos.realiz.
		       out.write("N");                                      //266,1 ind. indir.amort.
		       out.write("N");                                      //267,1 ind. regzal 
		       out.write("\r\n");

		       outcsv.write(CRLF); 
      }
      catch(IOException e)
    {
      e.printStackTrace();
    } //end catch
	       brojac_stavke++;
      } //end of method


	/**
	 * Prepares and runs sql with the company bound to the first placeholder and the run number to
	 * the second, so every query passed in needs exactly those two placeholders, in that order.
	 */
	private static ResultSet upit(String sql) throws SQLException
	{
		PreparedStatement ps = con.prepareStatement(sql);
		ps.setString(1, w_poduzece);
		ps.setString(2, wbrobrad);
		return ps.executeQuery();
	}

	/**
	 * Pads str to col characters with value, on the left when strana is 1 and on the right
	 * otherwise, then cuts it to col characters: fill(5, "7", "0", 1) gives 00007 and fill(7,
	 * "ABCDEFGHI", " ", 2) gives ABCDEFG.
	 */
	private static String fill(int col, String str, String value, int strana)
	{
		try {
			for (int i = str.length(); i < col; i++) 
				if ( strana == 1 )
					str = value + str;
				else
					str = str + value;
				// This check runs after the loop, so it also trims inputs that were already longer
				// than col.
				if( str.length() > col )  //if string is too long, cut it
					str = str.substring(0, col);

			return str;

		} catch (Exception e) 
		{
			e.printStackTrace();
		}
		return str;
	}




  }

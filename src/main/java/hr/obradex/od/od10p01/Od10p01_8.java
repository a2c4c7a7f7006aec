/*
 * Exports the payroll journal for one company and payroll run (brobrad) as a fixed-width .ASC file
 * and a semicolon-separated .csv copy. main takes the run keys from the command line, reads
 * connection settings through IniXml, opens the shared static JDBC connection and calls Report0.
 * Report0 first calls Procitaj_Period to fill the period fields that every record uses, asks the
 * user for a file name, then runs a fixed sequence of summary queries and turns result rows into
 * journal lines through ispisi_stavku. Every query is built by pripremi, which binds company and
 * run as its first two parameters, and lines are numbered by the shared static counter
 * brojac_stavke.
 */
package hr.obradex.od.od10p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.awt.Component;
import java.awt.FileDialog;
import java.awt.Frame;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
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

/**
 * All state the export uses lives in static fields shared between main and the static helper
 * methods.
 */
public class Od10p01_8 {

	/**
	 * Connection settings, read from the IniXml options in main before the connection is opened.
	 */
	public  static String databaseDirectory = "";
	public  static String 	dbDriver = "";
	public  static String 	dbUrl = "";
	public  static String 	dbUser = "";		
	public  static String 	dbPassword = "";
	/**
	 * Opened once in main and used by every query through pripremi; it stays null if loading the
	 * driver or connecting fails.
	 */
	public  static Connection con;
	/**
	 * Set from args[0] to args[6] in main; w_poduzece is bound as the first parameter of every
	 * query and w_operater picks the saved export directory.
	 */
	public  static String w_poduzece = "0";		
	public  static String w_nivo = "0";			
	public  static String w_skladiste = "0";	
	public  static String w_trgovina = "0";		
	public  static String w_godina = "0";		
	public  static String w_status = "0";		
	public  static String w_operater = "0";	
	public  static String w_siftem = "0";		
	public   int brojac_sifnak=0;
	/**
	 * Payroll run number from args[7], bound as the second parameter of every query by pripremi.
	 */
	public   static String wbrobrad = "0";
	public   static String wiznoseur = "0";
	public   static double w_eur = 0;	 	
	public  static String outFile = ""; 
 	/**
 	 * Period fields filled by Procitaj_Period from tparmobr; they keep their initial values when
 	 * no row matches.
 	 */
 	static int w_godobr =0;
 	static int w_godobr1 =0; 					
 	static int w_mjeobr = 0;					
 	static String w_datobr = "";					
 	static String w_datumtem = "";					
 	/**
 	 * Last day of the payroll month as yyyyMMdd, written as the journal date in the header and in
 	 * each item line.
 	 */
 	static String w_datumtemeljnice = "";
 	/**
 	 * Today's date as yyyyMMdd, written in each item line.
 	 */
 	static String date_today = "";
	int w_brojrad =0;
 	static int w_fondsat = 0;
 	String w_ziro ="";
 	static String w_nazobr ="";
	/**
	 * Number of the next item line; Report0 resets it to 1 and ispisi_stavku increments it after
	 * every line.
	 */
	static int brojac_stavke = 0;
	/**
	 * Fixed-width journal output (.ASC) and its CSV copy; Report0 opens both, and ispisi_stavku
	 * writes to both, so both must be open before any item line.
	 */
	public  static BufferedWriter out;
	public  static BufferedWriter outcsv;
	/**
	 * Platform line separator, used only for the CSV; the .ASC lines always end in CR LF.
	 */
	static String CRLF=System.getProperty("line.separator");
    public  static JTable jt;
    /**
     * The French locale gives amounts and the exchange rate a comma as decimal separator; stopa
     * uses the English locale so rates format with a dot and match the switch labels in Report0.
     */
    static NumberFormat nf1 = NumberFormat.getNumberInstance(Locale.FRANCE);
    static NumberFormat nf2 = NumberFormat.getNumberInstance(Locale.FRANCE);
    static NumberFormat nf3 = NumberFormat.getNumberInstance(Locale.ENGLISH);
    static  DecimalFormat kune = (DecimalFormat) nf1;
    static  DecimalFormat tecaj = (DecimalFormat) nf2;
    static  DecimalFormat stopa = (DecimalFormat) nf3;
    /**
     * Two-digit month for the period label, so 3 becomes 03.
     */
    static  DecimalFormat mjesec = new DecimalFormat("00");
    
    public static void main(String[] args) {


		// inicijalizacija 
		kune.applyPattern("#000000000000.00");	
		// At least 8 integer digits and six decimals, so the rate 1 becomes 00000001,000000; kune
		// above gives at least 12 integer digits and two decimals without grouping, so 1234.5
		// becomes 000000001234,50.
		tecaj.applyPattern("#00000000.000000");	
		// Rates get at least one integer digit and exactly two decimals, so 16.5 becomes 16.50.
		stopa.applyPattern("#0.00");
		// vrijednosti iz argumenata
		w_poduzece = args[0];
		// At least eight arguments are needed; with fewer, an ArrayIndexOutOfBoundsException ends
		// the program before any output.
		w_nivo 		= args[1];
		w_skladiste  = args[2] ;
		w_trgovina =  args[3] ;
		w_godina  	= args[4] ;
		w_status = args[5] ;
		w_operater = args[6] ;
		wbrobrad =  args[7] ;

		
		try {
			// A failure here is only printed, and the option lookups below still run.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}	
		
		// static konstanti iz IniXml	
		databaseDirectory 	= IniXml.opcije.get("databaseDirectory", "N/A");
		dbDriver 			= IniXml.opcije.get("dbDriver", "N/A");
		dbUrl 				= IniXml.opcije.get("dbUrl", "N/A");
		dbUser				= IniXml.opcije.get("dbUser", "N/A");
		dbPassword 			= IniXml.opcije.get("dbPassword", "N/A");
		
     	
		try {
			String databaseDriverName = dbDriver;
			// Loads the JDBC driver class named in the settings before asking DriverManager for a
			// connection; on failure the error is printed and con remains null.
			Class.forName(databaseDriverName).newInstance();
			con=DriverManager.getConnection(dbUrl,dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
    	// Runs the export even when the connection attempt failed.
    	Report0(args);

    	
	}




/**
 * Builds the journal in a fixed order: header, contributions with izna 1, net pay with tax and
 * surtax, allowances, contributions with izna 2, then closes both files. Totals go to credit lines
 * on fixed accounts with cost centre 00158 and indicator P, while amounts split by cost centre
 * become debit lines with indicator R and the level-30 unit name. Any exception ends the export
 * and is printed.
 */
private static void Report0(String[] args) {

	try {	
		
		double w_stopa =0;
		double w_stopan =0;
		double w_iznosdop = 0;
		double w_iznos = 0;
		double w_neto1 = 0;
		double w_porez = 0;
		double w_prirez = 0;
		double s_neto = 0;
		double s_porez = 0;
		double s_prirez = 0;

		int w_sifnak = 0;
		double w_naknada = 0;
		double w_naknadadug = 0;
		String w_kontopot = "";
		String w_kontodug = "";

		double s_iznosdop1stup = 0;
		double s_iznosdop2stup = 0;
		// Running debit total per level-30 unit name, collecting contributions with izna 1, tax
		// and surtax; each entry becomes one 4716 debit line.
		Map<String,Double>  s_dopporprir = new HashMap<>();
		double w_iznosdopn = 0;
		String w_oj="";
		String w_ojnak="";
		double iznos = 0;
		
        // The scroll pane has no parent, so the walk below ends with null and the dialog gets no
        // owner frame.
        JScrollPane jsp = new JScrollPane(jt);
        String strsql ="";

		// Must run first: the file name, the header and every item line use the period fields it
		// sets.
		Procitaj_Period();
		brojac_stavke = 1;
		PreparedStatement	stmt;
		String outFile = "";
		// Default file name; month 3 gives PL3 followed by the year of datobr, with the month not
		// zero-padded here.
		String outtmpl = "PL"+w_mjeobr+w_godobr1;
		Object frame = jsp;
	    while ( frame != null && !(frame instanceof Frame) ) {
	        frame = ((Component) frame).getParent();
	    }
	    
	      FileDialog saveFile = new FileDialog((Frame) frame, "Export plaće u ASCII datoteku", FileDialog.SAVE);
	      // Last saved directory stored for this operator; an empty value falls back to the root
	      // directory.
	      String defdir =Fun.getUserProp(con,w_operater,"Od10p01_8","savedir").trim(); // defolt setting
	      if (defdir.compareTo("") == 0) { defdir ="/"; } 
	      saveFile.setDirectory(defdir);
          saveFile.setFile(outtmpl);
	      // FileDialog is modal, so setVisible(true) blocks until the user closes it.
	      saveFile.setVisible(true);
	      saveFile.setVisible(false);
	      if (saveFile.getFile()==null) return;			 // return if Cancel pressed.
          // Both outputs share this base name, with .ASC and .csv appended.
          outFile = saveFile.getDirectory() + saveFile.getFile();
    
        out=new BufferedWriter(new FileWriter(outFile+".ASC"));		    	

// Zagalvlje datoteke 

		out.write("1");
		// Header record type 1: seven zeros, the journal date, the code PL, blank fields of 8 and
		// 5, the period name left-aligned in 50 columns, then the flags O and N.
		out.write(fill(7,"","0",1));
		out.write(fill(8,w_datumtemeljnice+"", " ",1));
		out.write(fill(2,"PL", " ",1));
		out.write(fill(8,"", " ",1));
		out.write(fill(5,"", " ",1));
		out.write(fill(50,w_nazobr, " ",2));
		out.write("O");
		out.write("N");
		// The .ASC file uses CR LF on every platform.
		out.write("\r\n");
	
		outcsv =new BufferedWriter(new FileWriter(outFile+".csv"));		    		
		// CSV header; each item line later fills account, side, amount and cost centre in these
		// columns.
		String rec="KONTO;DUG/POT;\"IZNOS KN\";\"MJESTO TROŠKA\";"+ CRLF;	     		
		outcsv.write(rec);
		     

// zaduzenje za obavezne  doprinose 

		strsql = " select "
				+ " sum(t1.iznosdop) as iznosdop "
				+ " ,     t1.stopbru  "
				+ " ,      t2.nazdop"
				+ ",      t6.opis "
				+ " from tobrplac t1 "
				+ "left join tdoprino  t2 on "
				+ "               t1.poduzece  = t2.poduzece and  "
				+ "               t1.sifdop  = t2.sifdop  "
				+ "                 "
				+ "left join tradniko t3 on "
				+ "                      t1.poduzece  = t3.poduzece and  "
				+ "                       t1.sifrad    = t3.sifrad  "
				+ "                     "
				+ "left join torgjed  t4 on "
				+ "                      t1.poduzece  = t4.poduzece and  "
				+ "                      t3.mjezad  = t4.siforgj    "
				+ "			left join torgjed     t5 on  "
				+ "								   t1.poduzece  = t5.poduzece and  "
				+ "                                 t5.siforgj    = t4.vlasnik  and "
				+ "                                 t5.nivoorg = 40   "
				+ "			left join torgjed     t6 on  "
				+ "								   t1.poduzece  = t6.poduzece and  "
				+ "                                 t6.siforgj    = t5.vlasnik  and "
				+ "                                 t6.nivoorg = 30   "
				+ "    where t1.poduzece = ? "
				+" and t1.brobrad = ? "
				+" and t2.izna = 1 "
				+" and t4.nivoorg = 50 "
				+" group by t1.sifdop,t1.stopbru, t2.nazdop, t6.opis "
				;				
       // Sums contributions with izna 1 per contribution, rate and level-30 unit, reached from the
       // employee's level-50 unit via vlasnik through level 40; the where clause on t4 drops rows
       // whose unit is not level 50.
       stmt = pripremi(strsql);
       ResultSet rs = stmt.executeQuery();
   	   while (rs.next()) {
             w_stopa = Fun.myGetDouble(rs,"stopbru");
             w_iznosdop = Fun.myGetDouble(rs,"iznosdop");
 			 w_oj = Fun.myGetString(rs,"opis").trim();
 			 // Rate 5 rows go into the 27211 total and all others into 27202, and both kinds add
 			 // to the unit's debit total; rows of 150 at rate 15 and 50 at rate 5 for unit A give
 			 // 27202 = 150, 27211 = 50 and A = 200.
 			 if (w_stopa == 5) {
 				 s_iznosdop2stup = s_iznosdop2stup + w_iznosdop;
 				iznos =   s_dopporprir.containsKey(w_oj)?s_dopporprir.get(w_oj):0.0;
   				iznos = iznos + w_iznosdop;
   				s_dopporprir.put(w_oj, iznos);
 				iznos = 0.0;
 			 } else {
 				 s_iznosdop1stup = s_iznosdop1stup + w_iznosdop;
 				iznos =   s_dopporprir.containsKey(w_oj)?s_dopporprir.get(w_oj):0.0;
 				iznos = iznos + w_iznosdop;
  				s_dopporprir.put(w_oj, iznos);
 				iznos = 0.0;
 			 }
           }
	   
		 // These credit lines are written even when a total is 0, for example when no rows match.
		 ispisi_stavku("27202", "P",s_iznosdop1stup , "P", "00158");
		 ispisi_stavku("27211", "P",s_iznosdop2stup , "P", "00158");

		 rs.close();

// obrtna masa  - neto placa
		 
		 w_oj="";
		 // Sums pay, tax and surtax from tneto per level-30 unit through levels 50 and 40; the
		 // inner joins drop employees whose unit chain is incomplete.
		 strsql = "select mt, sum(placa) as placa, sum(porez) as porez, sum(prirez) as prirez  from ( "
				+ "select t1.placa as placa, t1.poreizno as porez , t1.pririzno as prirez, t30.opis as mt"
				+ " from tneto t1, tradniko t2, torgjed t50, torgjed t40, torgjed t30 "
				+ "where t1.poduzece = ? and t1.brobrad = ? "
				+ "and t1.poduzece = t2.poduzece "
				+ "and t1.sifrad = t2.sifrad "
				+ "and t1.poduzece = t50.poduzece "
				+ "and t2.mjezad = t50.siforgj "
				+ "and t50.nivoorg = 50 "
				+ "and t40.poduzece = t50.poduzece "
				+ "and t40.siforgj  = t50.vlasnik "
				+ "and t40.nivoorg = 40 "
				+ "and t30.poduzece = t40.poduzece "
				+ "and t30.siforgj  = t40.vlasnik "
				+ "and t30.nivoorg = 30 "
				+ ") as tb "
				+ "group by mt "
				+ "order by mt ";			
		    	stmt = pripremi(strsql);
		    	rs = stmt.executeQuery();
		  	    // Read once before the loop and cleared after the first row.
		  	    double w_neto_bez  = izracun_netobez();
		  	    while (rs.next()) {
		           w_neto1 = Fun.myGetDouble(rs,"placa");
		           w_porez = Fun.myGetDouble(rs,"porez");
		           w_prirez = Fun.myGetDouble(rs,"prirez");
	 			  w_oj = Fun.myGetString(rs,"mt");
	 			 // Tax and surtax are added both to the run totals and to the unit's debit total.
	 			 s_porez = s_porez + w_porez;
		   		iznos =   s_dopporprir.containsKey(w_oj)?s_dopporprir.get(w_oj):0.0;
		   		iznos = iznos + w_porez;
		  		s_dopporprir.put(w_oj, iznos);
		   		iznos = 0.0;
		 			 
	 			 s_prirez = s_prirez + w_prirez;
	   			iznos =   s_dopporprir.containsKey(w_oj)?s_dopporprir.get(w_oj):0.0;
	   			iznos = iznos + w_prirez;
	  			s_dopporprir.put(w_oj, iznos);
	   			iznos = 0.0;
	 			 
		        // Debit net equals pay minus the vrstsat 2 amount minus tax and surtax; w_neto_bez
		        // is a run-wide total, so it is taken from the first cost centre row only.
		        w_iznos = w_neto1 - w_neto_bez - w_porez	- w_prirez;
		        w_neto_bez = 0;
		             // With pay 1000, a vrstsat 2 amount of 100, tax 150 and surtax 15 on the
		             // first row, the 47102 debit is 735; later rows subtract nothing for vrstsat
		             // 2.
		             ispisi_stavku("47102", "D",w_iznos , "R", w_oj+"");
		             s_neto = s_neto + w_iznos;
		          }
 
			 rs.close();
			 
			 // Credits for tax, surtax and net come after all per-unit debits, because their
			 // totals are known only then.
			 ispisi_stavku("27302", "P",s_porez , "P", "00158");			 
			 ispisi_stavku("27402", "P",s_prirez , "P", "00158");		
			 
			 // The net total is credited to 27102, debited back to 27102 and credited to 7555.
			 ispisi_stavku("27102", "P",s_neto , "P", "00158");
			 ispisi_stavku("27102", "D",s_neto , "P", "00158");
			 ispisi_stavku("7555", "P",s_neto , "P", "00158");
			 

				// HashMap iteration order is unspecified, so the order of these 4716 lines follows
				// neither the unit names nor the query order.
				for (Map.Entry<String,Double> mapa : s_dopporprir.entrySet()){
				   String oj = mapa.getKey();
				   Double iznosdoppor = mapa.getValue();
		             ispisi_stavku("4716", "D",iznosdoppor , "R", oj+"");
		          }

				w_oj="";
 				// Sums allowances per allowance code, with the credit and debit accounts taken
 				// from opispot and opisdug in tnaknad.
 				strsql = "select  t1.sifnak , " 
			 			+" sum(t1.nakizn) as iznosnak "					 
						+",     t2.naznak, t2.opispot, t2.opisdug "
 			 			+" from tobrnak t1 "
 			 			+"left join tnaknad  t2 on  "
 			 			+"               t1.poduzece  = t2.poduzece and  "
 			 			+"                t1.sifnak  = t2.sifnak   "
						+" where t1.poduzece = ? and t1.brobrad = ? "
						+" group by t1.sifnak,t2.naznak, t2.opispot, t2.opisdug, t1.sifnak ";								
      		   	    stmt = pripremi(strsql);
      		   	    rs = stmt.executeQuery();
    				PreparedStatement	stmt1;
                    while (rs.next()) {
                    	w_sifnak = Fun.myGetInt(rs,"sifnak");                     
                    	w_naknada = Fun.myGetDouble(rs,"iznosnak");
                    	w_kontopot = Fun.myGetString(rs,"opispot").trim();
                    	w_kontodug = Fun.myGetString(rs,"opisdug").trim();
						// Each allowance total is credited to its opispot account at cost centre
						// 00158.
						ispisi_stavku(w_kontopot, "P",w_naknada, "P", "00158");
            			// A debit account starting with 4 is split by level-30 unit through a
            			// second query, while any other account gets one debit line for the whole
            			// total; an empty opisdug makes substring throw, which ends the export
            			// through the outer catch.
            			if (w_kontodug.substring(0,1).equals("4")) {

            				String strsql1 = "select sum(nakizn) as iznosnak, " 
       				        +" t30.opis as mt from tobrnak t1, tnaknad  t2, "
      				        +" tradniko t3, torgjed t50, torgjed t40, torgjed t30 "        	             			
 		        	        +" where t1.poduzece = ? and t1.brobrad = ? "
  			        	    +" and t1.sifnak = ? "
  		        	        +"and t1.poduzece  = t2.poduzece " 
 		        	     	+"and t1.sifnak  = t2.sifnak "
 		        	       	+"and t1.poduzece = t3.poduzece "
		       	       	    +"and t1.sifrad = t3.sifrad " 
		       	       	    +"and t1.poduzece = t50.poduzece "
		                    +"and t3.mjezad = t50.siforgj "
		                	+"and t50.nivoorg = 50 "
					        +"and t40.poduzece = t50.poduzece "
		   					+"and t40.siforgj  = t50.vlasnik "
		             		+"and t40.nivoorg = 40 "
		   					+"and t30.poduzece = t40.poduzece  "
		               		+"and t30.siforgj  = t40.vlasnik "
		               		+"and t30.nivoorg = 30 "
		   					+"group by mt "		 	 	    
    			           ;		 
 				               stmt1 = pripremi(strsql1);
 				               // Parameters 1 and 2 are already bound by pripremi, so only the
 				               // allowance code is added here.
 				               stmt1.setInt(3, w_sifnak);
 				               ResultSet rs1 = stmt1.executeQuery();
 		                       while (rs1.next()) {
 		                    	  w_naknadadug = Fun.myGetDouble(rs1,"iznosnak");
		                          w_ojnak = Fun.myGetString(rs1,"mt").trim();
		             			  ispisi_stavku(w_kontodug, "D",w_naknadadug , "R", w_ojnak+"");		            				
		                      }
 		                       rs1.close();
 		                       stmt1.close(); 
            				 w_naknadadug = 0;
               				 w_ojnak = ""; 
            				  } else {
        						ispisi_stavku(w_kontodug, "D",w_naknada , "P", "00158");           				      		    			            				
            				  }  	
                    }				      


        rs.close();                  
// obvezni doprinosi              

		strsql =  " select  sum(t1.iznosdop) as iznosdop "
								+ " ,     t1.stopbru  "
								+ " ,      t2.nazdop"
								+ " from tobrplac t1 "
								+ "left join tdoprino  t2 on "
								+ "               t1.poduzece  = t2.poduzece and  "
								+ "               t1.sifdop  = t2.sifdop  "
								+ "  where t1.poduzece = ? "
								+ " and t1.brobrad = ? "
								+ " and t2.izna = 2 "
								+ " group by t1.sifdop,t1.stopbru, t2.nazdop "
								+ "order by t1.sifdop";

		    	    // Contributions with izna 2 per code and rate, ordered by code; only the rate
		    	    // chooses the credit account.
		    	    stmt = pripremi(strsql);
		    	    rs = stmt.executeQuery();
		     	   	 iznos = 0;
		     	   	 while (rs.next()) {	         
		            	      w_stopan = Fun.myGetDouble(rs,"stopbru");	              
		            	      w_iznosdopn = Fun.myGetDouble(rs,"iznosdop");
		 			          // The English-locale format turns 16.5 into 16.50 and 0.5 into 0.50,
		 			          // matching the case labels as text.
		 			          String w_stopanak = stopa.format(w_stopan).trim();
		            	      switch (w_stopanak) {
		            	      case "16.50"  : 
		            	    	              String kontodopn0 ="26402";
		            	    	              ispisi_stavku(kontodopn0, "P",w_iznosdopn , "P", "00158");	 			  
		            	    	              break;
		            	      case "1.70"   :
		            	    	              String kontodopn1 ="26461";
		            	    	              ispisi_stavku(kontodopn1, "P",w_iznosdopn , "P", "00158");	 			  
		            	    	              break;
		            	      case "0.50"   :
		            	    	              String kontodopn2 ="26451";
		            	    	              ispisi_stavku(kontodopn2, "P",w_iznosdopn , "P", "00158");	 			  
		            	    	              break;
		            	      // Rate 0.10 rows and unlisted rates write no credit line, but they
		            	      // are still included in the 47161 debits below, which sum every
		            	      // rate.
		            	      case "0.10"   :
		            	    	              break;
		            	      
		            	      default: 
		            	             break;
		            	      }

		                 }

		     	   	 rs.close();                  		     	   	 
	// iznos ukupnih obveznih doprinosa            	   										 
		     	   	 w_iznosdopn = 0;
							   // Totals contributions with izna 2 per level-30 unit, all rates
							   // together, and debits each unit total to 47161.
							   strsql = "select sum(iznosdop) as iznosdop, " 
					   				        +" t30.opis as mt from tobrplac t1 , "
					  				                +" tdoprino  t2, "
					  				                +" tradniko t3, torgjed t50, torgjed t40, torgjed t30 "
						 	             			
				 		        	        +" where t1.poduzece = ? and t1.brobrad = ? "
				 		       	     	    +"and t2.izna = 2   "
				  		        	        +"and t1.poduzece  = t2.poduzece " 
				  		        	     	+"and t1.sifdop  = t2.sifdop "
				  		        	       	+"and t1.poduzece = t3.poduzece "
						       	       	    +"and t1.sifrad = t3.sifrad " 
						       	       	    +"and t1.poduzece = t50.poduzece "
						                    +"and t3.mjezad = t50.siforgj "
						                	+"and t50.nivoorg = 50 "
									        +"and t40.poduzece = t50.poduzece "
						   					+"and t40.siforgj  = t50.vlasnik "
						             		+"and t40.nivoorg = 40 "
						   					+"and t30.poduzece = t40.poduzece  "
						               		+"and t30.siforgj  = t40.vlasnik "
						               		+"and t30.nivoorg = 30 "
						   					+"group by mt "		 	 	    
						     		  ;	
						   w_oj="";
		               stmt = pripremi(strsql);
		               rs = stmt.executeQuery();		
		               while (rs.next()) {
		            	   w_iznosdopn = Fun.myGetDouble(rs,"iznosdop");
				 		   w_oj = Fun.myGetString(rs,"mt").trim();
				           ispisi_stavku("47161", "D",w_iznosdopn , "R", w_oj+"");		
		           }

		 		   rs.close();
		 		   // Closing flushes both buffered writers, so the files are complete only after
		 		   // this point.
		 		   out.close();           				
		 		   outcsv.close();           				
     	
			} catch (Exception e) {
		e.printStackTrace();
	}
	
	}

	/**
	 * Reads the run's period row from tparmobr; with no row, the period fields keep their earlier
	 * values and only the close calls run.
	 */
	private static void Procitaj_Period() {	
		try {     					

			String sql = " select  mjeobr ,          "
					+ "godobr ,          "
					+ "nazobr ,          "
					+ "fondsat,          datobr , "
					+ " extract(year from datobr) as godina1 "
					+ " from  tparmobr  where "
					+ "poduzece = ? "
					+ " and brobrad = ? ";
			PreparedStatement	stmt_read = pripremi(sql);

			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {

				w_mjeobr = Fun.myGetInt(rs,"mjeobr");					
	 			w_godobr = Fun.myGetInt(rs,"godobr");					
	 			w_fondsat = Fun.myGetInt(rs,"fondsat");					
	 			// godina1 is the year of datobr, and the file name, period label and journal date
	 			// use it instead of godobr.
	 			w_godobr1 = Fun.myGetInt(rs,"godina1");					
	 			w_nazobr = Fun.myGetString(rs,"nazobr").trim();
	 	        java.sql.Date datum = (java.sql.Date) Fun.myGetDate(rs,"datobr");					
	 	 		w_datobr = Fun.myGetString(rs,"datobr");					
	 	 		SimpleDateFormat dateformat = new SimpleDateFormat("yyyyMMdd");
	 	 		// w_datobr is first read as a string and then replaced by datobr formatted as
	 	 		// yyyyMMdd.
	 	 		w_datobr = dateformat.format(datum);
	 	 		// GregorianCalendar months are zero-based, hence mjeobr-1; the result is the first
	 	 		// day of the payroll month in the year of datobr.
	 	 		java.util.Date zadnjidatum = new GregorianCalendar(w_godobr1, w_mjeobr-1, 1).getTime();

	 		  w_datumtem = dateformat.format(zadnjidatum);
	 	 		  
	 	 		 LocalDate convertedDate = LocalDate.parse(w_datumtem, DateTimeFormatter.ofPattern("yyyyMMdd"));
	 	 		 // Moves to the month's last day with leap years counted, so month 2 in a leap
	 	 		 // year ends on day 29 and month 4 on day 30.
	 	 		 convertedDate = convertedDate.withDayOfMonth(convertedDate.getMonth().length(convertedDate.isLeapYear()));
	 	 		 DateTimeFormatter formatter_2 = DateTimeFormatter.ofPattern("yyyyMMdd");
	 	 		w_datumtemeljnice = convertedDate.format(formatter_2);
	 			date_today = dateformat.format(Calendar.getInstance().getTime());

			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			// Errors are only printed, and callers continue with whichever fields were already
			// set.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}
	
	
/**
 * Gross amount of hour types with vrstsat 2 for the run; returns 0 when the sum is null or the
 * query fails. It is subtracted once, from the first cost centre's net row below.
 */
private static double izracun_netobez() {	

	double rezultat = 0.0;				
	try {     					

		// The where condition on t2.vrstsat = 2 keeps only hour records whose type exists in
		// tvrsat with vrstsat 2, despite the left join.
		String sql = " select  sum(t1.brutizn) as iznos "
				+ " from tradsat t1 "
				+ "left join tvrsat  t2 on "
				+ "               t1.poduzece  = t2.poduzece and  "
				+ "               t1.sifvrsat  = t2.sifvrsat   "						
				+ " where t1.poduzece = ? "
				+ " and t1.brobrad = ? "
				+ " and t2.vrstsat= 2" ;
		PreparedStatement stmt = pripremi(sql);
		ResultSet rs = stmt.executeQuery();
		if (rs.next()) { 
			rezultat        = Fun.myGetDouble(rs, "iznos");	
		}
		 		 
		rs.close();                  
		stmt.close();
	 		   
				
	} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}
	return rezultat;
}

/**
 * Writes one type-2 item line to the .ASC file and the matching row to the CSV, then advances
 * brojac_stavke. fill makes each field fixed width: numbers right-aligned, texts left-aligned and
 * cut to width. The amount fills both kuna columns, and the euro columns get iznos_euri, which
 * stays 0.0.
 */
public static void ispisi_stavku( String konto, String stranaknj, Double iznos, String indikmt, String mt)  {

	 // -- Stavka za obraze --  // record  2

	 Double iznos_euri= 0.0;
	try {
		out.write("2"); 			// tip sloga
		out.write(fill(7,"","0",1));  		//  stalna 
		// Item number zero-padded to five digits, so the third line gets 00003.
		out.write(fill(5,brojac_stavke+"", "0",1));	// broj stavke
		out.write(fill(50,w_nazobr, " ",2));		//  opis naloga 
		// A formatted amount is 15 characters long, so it gets one leading space; 735 becomes a
		// space followed by 000000000735,00.
		out.write(fill(16,kune.format(iznos)+"", " ",1));		// iznos kuna
		out.write(stranaknj);	// stranaKnjizenja
		// Accounts are left-aligned in 10 columns, so 27202 is followed by five spaces.
		out.write(fill(10,konto, " ",2));		// konto							
		outcsv.write(konto+";"); 
		outcsv.write(stranaknj+";");     	    
		outcsv.write(kune.format(iznos)+";");     	    
// obavezno			
		out.write("978");		// Valuta  978 - euro, 840 - dolar 
		out.write(fill(16,kune.format(iznos)+"", " ",1));		// iznos kuna
		out.write(fill(16,kune.format(iznos_euri)+"", " ",1));		// iznos euri 
		// Period label as month-year, so month 3 gives 03- followed by the year of datobr,
		// left-aligned in 15 columns.
		out.write(fill(15, mjesec.format(w_mjeobr)+"-"+w_godobr1, " ",2));			// Oznaka boda (tekst poziva) razdoblje
		// Unit names longer than 7 characters are cut here, while the CSV gets the full name.
		out.write(fill(7,mt, " ",2));			// Mjesto troška
		outcsv.write(mt+";");     	    
		out.write(indikmt);	// indikator mjesta troška
		out.write(fill(8,w_datumtemeljnice+"", " ",2));			    		
		// Right-aligned in 5 columns, giving three spaces before 99.
		out.write(fill(5,"99", " ",1));
		out.write(fill(8,date_today+"", " ",1));			
		// The period name is cut to 25 characters here, while the earlier field holds 50.
		out.write(fill(25,w_nazobr, " ",2));			
		out.write("O");	
		out.write(fill(8,w_datumtemeljnice+"", " ",2));			
		// Exchange rate 1 in the rate format is 00000001,000000, which is 15 characters, so one
		// space precedes it.
		out.write(fill(16,tecaj.format(1)+"", " ",1));			
		out.write(fill(16,kune.format(iznos_euri)+"", " ",1));			
		out.write(fill(1,"", " ",1));			//		DADJ
		out.write(fill(1,"", " ",1));			//		NADJ            
		out.write(fill(7,"", " ",1));			//  	SR	
		out.write(fill(5,"", " ",1));		//		ICNV       
		out.write(fill(1,"", " ",1));			//		ICOS
		out.write(fill(7,"", " ",1));			//  	RACIO 
		out.write(fill(1,"", " ",1));			//    RACOS
		out.write(fill(7,"", " ",1));			//    SRICT
		out.write("N");	
		out.write("N");	
		out.write("N");	
		out.write("\r\n");	
		outcsv.write(CRLF);    
					       			
	   	 	} catch (IOException e) {
				e.printStackTrace();
			}

					             // The counter advances outside the try, so a failed write still
					             // uses up a number.
					             brojac_stavke++;
					             
					             
}
	
	
/**
 * Prepares sql on the shared connection and binds the company and run strings as NUMERIC to
 * placeholders 1 and 2, so every query passed here must use those as its first two placeholders;
 * the caller binds any further ones.
 */
private static PreparedStatement pripremi(String sql) throws SQLException {
	PreparedStatement ps = con.prepareStatement(sql);
	ps.setObject(1, w_poduzece, Types.NUMERIC);
	ps.setObject(2, wbrobrad, Types.NUMERIC);
	return ps;
}

/**
 * Pads str with value until it is col characters long, on the left when strana is 1 and on the
 * right otherwise, then keeps only the first col characters; fill(5,"7","0",1) gives 00007,
 * fill(7,"AB"," ",2) gives AB and five spaces, and a left-padded value longer than col loses its
 * rightmost characters.
 */
private static String fill(int col, String str, String value ,int strana) {
	try {

//strana = 1 LiJEVA , 2 desna

		for (int i=str.length();i<col;i++){
			if (strana ==1)  {
			str =value+str; } else {
			str =str+value; } ;
		}
		
		if (str.length()>col) {
			str = str.substring(0,col);
		}
		
	} catch (Exception e) {
		e.printStackTrace();
	}
	return str;
}

 	


}

/*
 * Reads one run's figures from the database, selected by w_poduzece and wbrobrad, and writes them
 * twice: as a fixed-width text file with a .ASC suffix and as a semicolon-separated .csv copy.
 * main takes eight positional arguments, loads connection settings through IniXml, opens the
 * shared static connection con and calls Report0. Report0 needs Procitaj_Period to run first,
 * because that fills the period fields used in the file name and in the record dates. It then asks
 * the user for a target file, writes one header record and runs grouped queries whose sums go out
 * through ispisi_stavku, one record per call. All state lives in static fields, so the writers out
 * and outcsv and the counter brojac_stavke are shared between Report0 and ispisi_stavku, and fill
 * pads every fixed-width field.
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
import java.sql.DriverManager;
import java.sql.PreparedStatement;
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

public class Ug10p01_8 {

  
    public static String databaseDirectory = "";  
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	// Create the connection to the database
	public static Connection con;
	/**
	 * Run selectors copied from args 0 to 7 in main; w_poduzece and wbrobrad bind the two
	 * parameters of every query in this class.
	 */
	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste= "0";
	public static String w_trgovina= "0";
	public static String w_godina= "0";
	public static String w_status= "0";
	public static String w_operater= "0";

	public static String w_siftem = "0";
	public int brojac_sifnak=0;
	public static String wbrobrad = "0";
	public static String wiznoseur = "0";
	public static double w_eur = 0.0d;
	public static String outFile = "";
	/**
	 * Period fields set by Procitaj_Period; they keep 0 or "" when that method finds no row or
	 * fails.
	 */
	static int w_godobr = 0;
	static int w_godobr1 = 0;
	static int w_mjeobr = 0;
	static String w_datobr = "";
	static String w_datumtem = "";
	static String w_datumtemeljnice = "";
	static String date_today = "";
	int w_brojrad= 0;
	static int w_fondsat=0;
	String w_ziro= "";
	static String w_nazobr="";
	/**
	 * Sequence number of the type-2 records: Report0 resets it to 1 and ispisi_stavku increases it
	 * after each record.
	 */
	static int brojac_stavke=0;
    /**
     * Opened in Report0 and written by ispisi_stavku, so both must be open before the first
     * ispisi_stavku call.
     */
    public static BufferedWriter  out;
    public static BufferedWriter  outcsv;
    /**
     * Platform line separator, used only for CSV lines; the ASC records end with a literal \r\n
     * instead.
     */
    static String CRLF = System.getProperty("line.separator");
    public static JTable jt;
	
	/**
	 * The French locale gives a comma as decimal separator; the patterns are applied in main,
	 * which must run before any formatting.
	 */
	static NumberFormat nf1= NumberFormat.getNumberInstance(Locale.FRANCE);  
	static NumberFormat nf2= NumberFormat.getNumberInstance(Locale.FRANCE);  
	static NumberFormat nf3= NumberFormat.getNumberInstance(Locale.ENGLISH);  
	static DecimalFormat kune = (DecimalFormat)nf1;
	static DecimalFormat tecaj = (DecimalFormat)nf2;
	static DecimalFormat stopa = (DecimalFormat)nf3;
	/**
	 * Zero-pads the month to two digits, so 3 becomes "03".
	 */
	static DecimalFormat mjesec = new DecimalFormat("00");


	
  public static void main(String[] args) {
    
	
	  // With no grouping in the pattern, 1234.5 formats as "000000001234,50" (15 chars), which
	  // fill later pads to 16 with a leading space.
	  kune.applyPattern("#000000000000.00");
	  // Eight integer digits and six decimals, so 1 formats as "00000001,000000".
	  tecaj.applyPattern("#00000000.000000");
	  stopa.applyPattern("#0.00");
	  
	String databaseDriverName;

	// Fewer than eight arguments throws ArrayIndexOutOfBoundsException here, before any setting is
	// read or a connection is opened.
	w_poduzece=args[0];
	w_nivo=args[1];
	w_skladiste=args[2];
	w_trgovina=args[3];
	w_godina=args[4];
	w_status=args[5];
	w_operater=args[6];
	wbrobrad=args[7];
	  
	  // Populate standard options
	  try {
		// A failure here is only printed; the settings below are still read.
		IniXml.IniXml();
	} catch (Exception ep) {
		ep.printStackTrace();
	}
			
	  databaseDirectory = IniXml.opcije.get( "databaseDirectory", "N/A" );
	  dbDriver = IniXml.opcije.get( "dbDriver", "N/A" );
	  dbUrl = IniXml.opcije.get( "dbUrl", "N/A" );
	  dbUser = IniXml.opcije.get( "dbUser", "N/A" );
	  dbPassword = IniXml.opcije.get( "dbPassword", "N/A" );


	  
		try {
			
			databaseDriverName = dbDriver;
			// Loads the driver class named in the settings; if this or the connection fails the
			// exception is printed, con stays null, and Report0 still runs.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	  
	  
	  Report0(args);
	  
  }



/**
 * Runs the whole export in a fixed order: period, file choice, header, then the query sections,
 * each adding records through ispisi_stavku. Any exception ends the export and is only printed, so
 * the writers are closed only when every step succeeds.
 */
private static void Report0(String[] args) {
	try {
	
	double w_stopa = 0.0d;
	int w_sifvrsat = 0;
	int w_sifvrsatn = 0;
	double w_stopan = 0.0d;
	double w_iznosdop = 0.0d;
	double w_bruto = 0.0d;
	double w_brsat = 0.0d;
	double w_iznos = 0.0d;
	double w_iznos1 = 0.0d;
	double w_neto1 = 0.0d;
	double w_porez = 0.0d;
	double w_prirez = 0.0d;
	double s_neto = 0.0d;
	double s_porez = 0.0d;
	double s_prirez = 0.0d;
	int w_sifnak = 0;
	double w_naknada = 0.0d;
	double w_naknadadug = 0.0d;
	String w_kontopot = "";
	String w_kontodug = "";
	double w_iznosobu = 0.0d;
	double s_suma = 0.0d;
	double s_iznosdop1stup = 0.0d;
	double s_iznosdop2stup = 0.0d;
	double s_bruto = 0.0d;
	double s_bruton = 0.0d;
	double s_bruto1 = 0.0d;
	Map<String, Double> s_dopporprir= new HashMap<String, Double>();
	Map<String, Double> s_dopiz= new HashMap<String, Double>();
	Map<String, Double> s_bruto_sve1= new HashMap<String, Double>();
	Map<String, Double> s_bruto_sve2= new HashMap<String, Double>();
	double s_naknada = 0.0d;
	double w_bruton = 0.0d;
	double w_brsatn = 0.0d;
	double w_iznosdopn = 0.0d;
	String w_oj= "";
	String w_ojnak= "";
	double iznos= 0.0d;
	double iznosdopiz= 0.0d;
	double bruto_sve1= 0.0d;
	double bruto_sve2= 0.0d;

	JScrollPane jsp = new JScrollPane(jt);

	String strsql = "";
	
	
	// Must come first: outtmpl, the header date and w_nazobr all depend on the period fields it
	// sets.
	Procitaj_Period();
	

	// The first item record gets number 1; ispisi_stavku advances it.
	brojac_stavke=1;
	PreparedStatement pstmt;
	
	String outFile="";
	// The month is an int and is not zero-padded, so with w_mjeobr 3 and wbrobrad "17" the
	// suggested name is DD3 followed by the year, then _17.
	String outtmpl = "DD"+w_mjeobr+w_godobr1+"_"+wbrobrad;

	// Find the enclosing frame to own the dialog
    Object owner;
    // Walks up the parent chain looking for a Frame; jsp is never placed in a container, so the
    // walk stops with owner null.
    for (owner = jsp; owner != null; owner = ((Component) owner).getParent())
      if (owner instanceof Frame)
        break;

    FileDialog saveFile = new FileDialog((Frame) owner, "Export pla\u0107e u ASCII datoteku", FileDialog.SAVE);

    
        String defdir = Fun.getUserProp(con,w_operater,"Ug10p01_8","savedir").trim();
        // A blank saved directory falls back to "/".
        if ((defdir.compareTo("")==0)) defdir="/";
        saveFile.setDirectory(defdir);
        saveFile.setFile(outtmpl);
    
      // The dialog is modal, so this call blocks until the user confirms or cancels; on cancel
      // getFile is null and no file is created.
      saveFile.setVisible(true);
      saveFile.setVisible(false);
      if (saveFile.getFile()==null) {
        return;
        }
    outFile=saveFile.getDirectory()+saveFile.getFile();
    
			// FileWriter replaces any existing file with this name.
			out = new BufferedWriter(new FileWriter(outFile+".ASC"));
		
			
			// Header record: "1", seven zeros, the last day of the period as yyyyMMdd, "PL", 13
			// spaces, w_nazobr cut or padded to 50, then "O" and "N", 83 chars in all.
			out.write("1");
			out.write(fill(7, "", "0", 1));
			out.write(fill(8,"" + w_datumtemeljnice + "", " ", 1));
			out.write(fill(2, "PL", " ", 1));
			out.write(fill(8, "", " ", 1));
			out.write(fill(5, "", " ", 1));
			out.write(fill(50,w_nazobr, " ", 2));
			out.write("O");
			out.write("N");
			out.write("\r\n");
			
		    outcsv = new BufferedWriter(new FileWriter(outFile+".csv"));
		    
			String rec ="KONTO;DUG/POT;\"IZNOS EUR\";\"MJESTO TRO\u0160KA\";" + CRLF;
			outcsv.write(rec);
						

			
			////////////////////// DOPRINOSI
		    
		  
w_oj= "";
			
				// Sums iznosdop per sifdop and stopbru for izna = 1 and reaches the level-30 unit
				// in two vlasnik steps: the employee's level-50 unit, its level-40 owner, then
				// that unit's level-30 owner, whose opis becomes w_oj.
				strsql = "select  sum(t1.iznosdop) as iznosdop ,"
									+ "     t1.stopbru  ,"
									+ "      t2.nazdop,"
									+ "      t6.opis "
									+ " from tobrplac_ug t1"
									+ " left join tdoprino  t2 on "
									+ "               t1.poduzece  = t2.poduzece and "
									+ "               t1.sifdop  = t2.sifdop "
									+ "                 left join tradniko_ug t3 on "
									+ "                      t1.poduzece  = t3.poduzece and "
									+ "                       t1.sifrad    = t3.sifrad "

              		      + "                     left join torgjed  t4 on "
						        	+ "                      t1.poduzece  = t4.poduzece and "
						        	+ "                      t3.mjezad  = t4.siforgj "
						        				        	
									+ "              left join torgjed     t5 on  t1.poduzece  = t5.poduzece and "
									+ "                                    t5.siforgj    = t4.vlasnik  and "
									+ "                                    t5.nivoorg = 40 "

									+ "                      left join torgjed     t6 on  t1.poduzece  = t6.poduzece and "
									+ "                                    t6.siforgj    = t5.vlasnik  and "
									+ "                                    t6.nivoorg = 30 "

									+ "    where t1.poduzece = ? "
									+ " and t1.brobrad = ? "
									+ " and t2.izna = 1 "
									+ " and t4.nivoorg = 50 "
									+ " group by t1.sifdop,t1.stopbru, t2.nazdop, t6.opis ";

		
	          
	        	
	        	pstmt = con.prepareStatement(strsql);
	        	pstmt.setString(1, w_poduzece);
	        	pstmt.setString(2, wbrobrad);
	        	ResultSet rs = pstmt.executeQuery();
				
	        	while (rs.next()) {
					
					
					w_stopa = Fun.myGetDouble(rs,"stopbru");
					w_iznosdop = Fun.myGetDouble(rs,"iznosdop");
					w_oj = Fun.myGetString(rs,"opis").trim();										
					
						// Compares the rate exactly; only 2.50 goes to the second total, all other
						// rates to the first, and both totals are written together below.
						if (w_stopa==2.50) {
									s_iznosdop2stup += w_iznosdop;
									iznos = (s_dopporprir.containsKey(w_oj) ? (double)s_dopporprir.get(w_oj) : 0.0d);
									iznos += w_iznosdop;
									s_dopporprir.put(w_oj,iznos);
									iznos=0.0d;
									}
						
						else {
									s_iznosdop1stup += w_iznosdop;
									iznos = (s_dopporprir.containsKey(w_oj) ? (double)s_dopporprir.get(w_oj) : 0.0d);
									iznos += w_iznosdop;
									s_dopporprir.put(w_oj,iznos);
									iznos=0.0d;
									}
				
						// Keeps the same per-unit sums separately in s_dopiz, which is later
						// merged into s_bruto_sve1.
						iznosdopiz = (s_dopiz.containsKey(w_oj) ? (double)s_dopiz.get(w_oj) : 0.0d);
						iznosdopiz += w_iznosdop;
						s_dopiz.put(w_oj,iznosdopiz);
						iznosdopiz=0.0d;
						
									}
			
	        	
					// One record for the whole izna = 1 total, not one per unit.
					ispisi_stavku("2666","P",(s_iznosdop1stup+s_iznosdop2stup),"P","00158");
					
					
				rs.close();
					
					////////////////////////	STATUSNA PLA\u0106A
				
					w_oj= "";
					// Groups placa, porez and prirez by the level-30 unit description, found
					// through the same level 50 to 40 to 30 chain with inner joins.
					strsql = "select mt, sum(placa) as placa, sum(porez) as porez, sum(prirez) as prirez "
						
									+"  from ( select t1.placa as placa, t1.poreizno as porez , t1.pririzno as prirez, t30.opis as mt from tneto_ug t1, tradniko_ug t2, torgjed t50, torgjed t40, torgjed t30 where t1.poduzece = ? "
									+ "and t1.brobrad = ? "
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
					pstmt = con.prepareStatement(strsql);
					pstmt.setString(1, w_poduzece);
					pstmt.setString(2, wbrobrad);
					rs = pstmt.executeQuery();
					// The total of hours with vrstsat = 2 for the whole run. It is subtracted once,
					// on the first unit row, so it is deducted from s_neto only once.
					double w_neto_bez= izracun_netobez();
	
		while (rs.next()) {
							
			w_neto1 = Fun.myGetDouble(rs,"placa");
			w_porez = Fun.myGetDouble(rs,"porez");
			w_prirez = Fun.myGetDouble(rs,"prirez");
			w_oj = Fun.myGetString(rs,"mt").trim();


							
									s_porez += w_porez;
									iznos = (s_dopporprir.containsKey(w_oj) ? (double)s_dopporprir.get(w_oj) : 0.0d);
									iznos += w_porez;
									s_dopporprir.put(w_oj,iznos);
									iznos=0.0d;
							
									s_prirez += w_prirez;
									iznos = (s_dopporprir.containsKey(w_oj) ? (double)s_dopporprir.get(w_oj) : 0.0d);
									iznos += w_prirez;
									s_dopporprir.put(w_oj,iznos);
									iznos=0.0d;
							
									// With placa 1000, porez 100, prirez 10 and w_neto_bez 50 on
									// the first row, w_iznos is 840; the next line zeroes
									// w_neto_bez, so later rows subtract only tax and prirez.
									w_iznos = w_neto1 - w_neto_bez - w_porez - w_prirez;
									w_neto_bez = 0.0d;
									// s_bruto_sve1 collects placa itself per unit, not the reduced
									// w_iznos.
									bruto_sve1 = s_bruto_sve1.containsKey(w_oj) ? (double)s_bruto_sve1.get(w_oj) : 0.0d;
									bruto_sve1 += w_neto1;
									s_bruto_sve1.put(w_oj,bruto_sve1);
									bruto_sve1=0.0d;
							
									s_neto += w_iznos;
							
									}

					rs.close();
					// Four records follow: taxes on 2667, then s_neto three times, as P and D on
					// 2661 and as P on 1653.
					ispisi_stavku("2667","P",(s_porez+s_prirez),"P","00158");
					ispisi_stavku("2661","P",(s_neto),"P","00158");
					ispisi_stavku("2661","D",(s_neto),"P","00158");
					ispisi_stavku("1653","P",(s_neto),"P","00158");
// drugi stup
		
					w_oj= "";
					// Sums izna = 2 amounts per sifdop, ordered by sifdop, for the per-code
					// records below.
					strsql = "select  sum(t1.iznosdop) as iznosdop ,"
										+ "     t1.stopbru  ,"
										+ "      t2.nazdop  "
										+ " from tobrplac_ug t1"
										+ " left join tdoprino  t2 on "
										+ "               t1.poduzece  = t2.poduzece and "
										+ "               t1.sifdop  = t2.sifdop "
										+ "  where t1.poduzece = ? "
										+ " and t1.brobrad = ? "
										+ " and t2.izna = 2 "										
										+ " group by t1.sifdop,t1.stopbru, t2.nazdop "
										+ "order by t1.sifdop";

							          
							        	
							        	pstmt = con.prepareStatement(strsql);
							        	pstmt.setString(1, w_poduzece);
							        	pstmt.setString(2, wbrobrad);
							        	rs = pstmt.executeQuery();
							        	iznos=0.0d;
					
					
					while (rs.next()) {
										
										w_stopan = Fun.myGetDouble(rs,"stopbru");
										w_iznosdopn = Fun.myGetDouble(rs,"iznosdop");
										stopa.format(w_stopan).trim();
										// Writes one record per sifdop row, so each code gets its
										// own sequence number.
										ispisi_stavku("2643","P",w_iznosdopn,"P","00158");
									
									}
							
					
					rs.close();
					w_iznosdopn= 0.0d;
					
					// Same izna = 2 amounts, now grouped per level-30 unit for the final per-unit
					// records.
					strsql = "select sum(iznosdop) as iznosdop,  t30.opis as mt "
							+ "from tobrplac_ug t1 , tdoprino  t2, tradniko_ug t3, torgjed t50, torgjed t40, torgjed t30 "
							+ "where t1.poduzece = ? "
							+ " and t1.brobrad = ? "
							+ "and t2.izna = 2 "
							+ "and t1.poduzece  = t2.poduzece " 
							+ "and t1.sifdop  = t2.sifdop " 
							+ "and t1.poduzece = t3.poduzece " 
							+ "and t1.sifrad = t3.sifrad " 
							+ "and t1.poduzece = t50.poduzece " 
							+ "and t3.mjezad = t50.siforgj " 
							+ "and t50.nivoorg = 50 " 
							+ "and t40.poduzece = t50.poduzece " 
							+ "and t40.siforgj  = t50.vlasnik "
							+ "and t40.nivoorg = 40 "
							+ "and t30.poduzece = t40.poduzece " 
							+ "and t30.siforgj  = t40.vlasnik "
							+ "and t30.nivoorg = 30 " 
							+ "group by mt ";
					
          pstmt = con.prepareStatement(strsql);
          pstmt.setString(1, w_poduzece);
          pstmt.setString(2, wbrobrad);
          rs = pstmt.executeQuery();
          
          while (rs.next()) {
          
        	  w_iznosdopn = Fun.myGetDouble(rs,"iznosdop");
        	  w_oj = Fun.myGetString(rs,"mt").trim();
							
        	  bruto_sve2 = s_bruto_sve2.containsKey(w_oj) ? (double)s_bruto_sve2.get(w_oj) : 0.0d;
        			  bruto_sve2 += w_iznosdopn;
					  s_bruto_sve2.put(w_oj,bruto_sve2);
					  bruto_sve2=0.0d;
					  
          }
         
          
          rs.close();
          
          
			
					
          // merge adds values for shared keys and inserts new ones: {A:1000} with s_bruto_sve2
          // {A:50, B:20} and s_dopiz {A:150} gives {A:1200, B:20}.
          s_bruto_sve2.forEach((key, value) -> s_bruto_sve1.merge(key, value, (v1, v2) -> (v1 + v2)));
          s_dopiz.forEach((key, value) -> s_bruto_sve1.merge(key, value, (v1, v2) -> (v1 + v2)));
								
          // HashMap gives no fixed order, so the order of these per-unit records can vary between
          // runs.
          for( Map.Entry<String,Double> mapa:s_bruto_sve1.entrySet()) {
        	  
        	  String oj = mapa.getKey();
        	  Double iznosdoppor = mapa.getValue();
								
        	  // In the ASC file fill cuts oj to its first 7 chars; the CSV gets the full text.
        	  ispisi_stavku("4611","D",(iznosdoppor),"R",oj+"" );
								
          }	
								
			// Closing flushes the buffered text to both files.
			out.close();
			outcsv.close();
			
	  }
	    
	    
	    catch (Exception e) {
    	    e.printStackTrace();
    	  }
}



/**
 * Loads the period of run wbrobrad and derives the date strings that the header, the file name and
 * every item record use. Errors are printed and leave the fields unchanged.
 */
private static void Procitaj_Period() {
	
	String sql = "";
	PreparedStatement stmt_read = null;
	
	try {
		sql = " select  mjeobr ,          " + "  godobr , "
				+ "         nazobr , "
				+ "         fondsat, "
				+ "         datobr, "
				+ " extract(year from datobr) as godina1 " 
				+ " from  " + "tparmobr_ug  " + "where poduzece = ?"
				+ "  and brobrad = ?";
				stmt_read = con.prepareStatement(sql);
		stmt_read.setString(1, w_poduzece);
		stmt_read.setString(2, wbrobrad);
		ResultSet rs = stmt_read.executeQuery();

		// Only the first row is read; with no row every period field keeps its earlier value.
		if (rs.next()) {
			w_mjeobr = Fun.myGetInt(rs,"mjeobr");
			w_godobr = Fun.myGetInt(rs,"godobr");
			w_fondsat = Fun.myGetInt(rs,"fondsat");
			w_godobr1 = Fun.myGetInt(rs,"godina1");
			w_nazobr = Fun.myGetString(rs,"nazobr").trim();
			java.sql.Date datum = (java.sql.Date) Fun.myGetDate(rs,"datobr");		
			w_datobr = Fun.myGetString(rs, "datobr");
			SimpleDateFormat dateformat = new SimpleDateFormat("yyyyMMdd");
			w_datobr = dateformat.format(datum);
			// GregorianCalendar months start at 0, hence w_mjeobr-1; the year is godina1, taken
			// from datobr, not godobr.
			java.util.Date zadnjidatum = new GregorianCalendar(w_godobr1, w_mjeobr-1, 1).getTime(); 
		    w_datumtem = dateformat.format(zadnjidatum);
		    // Last day of the accounting month
		    LocalDate convertedDate = LocalDate.parse(w_datumtem, DateTimeFormatter.ofPattern("yyyyMMdd"));
		    // Moves to the month's last day: w_mjeobr 2 gives day 29 in a leap year and 28
		    // otherwise.
		    convertedDate = convertedDate.withDayOfMonth(convertedDate.getMonth().length(convertedDate.isLeapYear()));
		    DateTimeFormatter formatter_2 = DateTimeFormatter.ofPattern("yyyyMMdd"); 
		    w_datumtemeljnice = convertedDate.format(formatter_2);
		    // Today's date in yyyyMMdd, written into every item record.
		    date_today  = dateformat.format(Calendar.getInstance().getTime());
		    
		}

		rs.close();
		stmt_read.close();

	} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}
}

/**
 * Returns the sum of brutizn over tradsat_ug rows whose tvrsat_ug.vrstsat is 2 for this run, or
 * 0.0 when no row comes back or the query fails.
 */
private static double izracun_netobez() {
	double rezultat = 0.0d;
	try {
		String sql = 	"select  sum(t1.brutizn) as iznos "
			 			+ " from tradsat_ug t1 left join tvrsat_ug  t2 on "
					  	+ "               t1.poduzece  = t2.poduzece and "
			  			+ "               t1.sifvrsat  = t2.sifvrsat "
			  			+ "  where t1.poduzece = ? "
			  			+ " and t1.brobrad = ? "
			  			+ " and t2.vrstsat= 2";

		PreparedStatement stmt = con.prepareStatement(sql);
		stmt.setString(1, w_poduzece);
		stmt.setString(2, wbrobrad);
		ResultSet rs = stmt.executeQuery();
		if (rs.next()) {
			rezultat = Fun.myGetDouble(rs,"iznos");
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
     * Writes one type-2 record to the ASC file and one line to the CSV:
     * konto;stranaknj;amount;mt;. With one-char stranaknj and indikmt, every ASC record is 268
     * chars plus \r\n.
     */
    public static void ispisi_stavku(String konto, String stranaknj, Double iznos, String indikmt, String mt) {
        

    	Double iznos_euri=0.0d;
      	
   	 try {
   				out.write("2");
   				out.write(fill(7, "", "0", 1));
   			   // The counter is zero-padded to five digits; past 99999 fill keeps only the first
   			   // five, so 123456 becomes "12345".
   			   out.write(fill(5, ""+brojac_stavke+"", "0", 1));
   			   out.write(fill(50, w_nazobr, " ", 2));
   			   // The same formatted amount goes into two 16-char fields; iznos_euri is always 0,
   			   // so its field reads " 000000000000,00".
   			   out.write(fill(16, ""+kune.format(iznos)+"", " ", 1));
   			   out.write(stranaknj);
   			   out.write(fill(10, konto, " ", 2));
   			   outcsv.write(konto+";");
   			   outcsv.write(stranaknj+";");
   			   outcsv.write(kune.format(iznos)+";");
   			   
   			   out.write("978");
   			   out.write(fill(16, ""+kune.format(iznos)+"", " ", 1));
   			   out.write(fill(16, ""+kune.format(iznos_euri)+"", " ", 1));
   			   // Period as month-year, e.g. "03-" followed by w_godobr1, right-padded to 15.
   			   out.write(fill(15, mjesec.format(w_mjeobr) + "-" + w_godobr1, " ", 2));
   			   out.write(fill(7, mt, " ", 2));
   			outcsv.write(mt+";");
   			out.write(indikmt);
   			   out.write(fill(8, ""+w_datumtemeljnice+"", " ", 2));
   			   out.write(fill(5, "99", " ", 1));
   			   out.write(fill(8, date_today+"", " ", 1));
   			   out.write(fill(25, w_nazobr, " ", 2));
   			   out.write("O");
   			   out.write(fill(8, ""+w_datumtemeljnice+"", " ", 2));
   			   // The rate field always holds 1 in tecaj format, " 00000001,000000".
   			   out.write(fill(16, ""+tecaj.format(1L)+"", " ", 1));
   			   out.write(fill(16, ""+tecaj.format(iznos_euri)+"", " ", 1));
   			   out.write(fill(1, "", " ", 1));
   			   out.write(fill(1, "", " ", 1));
   			   out.write(fill(7, "", " ", 1));
   			   out.write(fill(5, "", " ", 1));
   			   out.write(fill(1, "", " ", 1));
   			   out.write(fill(7, "", " ", 1));
   			   out.write(fill(1, "", " ", 1));
   			   out.write(fill(7, "", " ", 1));
   			   out.write("N");
   			   out.write("N");
   			   out.write("N");
   			   // Explicit \r\n, independent of the platform separator used for the CSV.
   			   out.write("\r\n");
   			   outcsv.write(CRLF);
            
   	 }
      	        catch (IOException e)
      	  {
      	    e.printStackTrace();
      	  }
   	 
   	 				// Runs even when a write failed, so numbering continues after an IOException.
   	 				brojac_stavke++;

    }
    

 
// Pads text to col characters with value (1 = left, otherwise right) and truncates longer text
private static String fill(int col, String text, String value, int strana) {
	try {
		// Adds one value per missing char, at the front when strana is 1 and at the end otherwise:
		// fill(5, "42", "0", 1) gives "00042".
		for (int i = text.length(); i < col; i++) {
			if (strana == 1)
				text = value+text;
			else
				text = text+value;
		}
		// Longer text keeps its first col chars whatever the side, so fill(7, "ABCDEFGHI", " ", 2)
		// gives "ABCDEFG".
		if (text.length() > col)
			text = text.substring(0, col);
	} catch (Exception e) {
		e.printStackTrace();
	}
	// With null text the exception is printed and null is returned.
	return text;
}
}

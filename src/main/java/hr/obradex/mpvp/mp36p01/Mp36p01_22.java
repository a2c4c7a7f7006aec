/*
 * Rebuilds the receipt totals in the stock table tzalihe_mp for one company, store and year from
 * the receipt items in tprista_mp, which are joined to their headers in tprigla_mp. main reads the
 * call arguments and the ini settings, opens the JDBC connection in con and hands over to Report0.
 * Report0 builds two grouped per-article queries, zeroes the old receipt totals, then updates or
 * inserts one stock row per article inside a single transaction. Rows whose change code has oznaka
 * = 2 in tvrprom go through the _vp helpers instead. The helpers take no article data as
 * parameters; they read the public w_ fields, which must be set for the current article before
 * each call.
 */
package hr.obradex.mpvp.mp36p01;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * One instance serves one run. Each helper works through the shared instance fields and the single
 * connection con, so the helpers cannot be interleaved across articles.
 */
public class Mp36p01_22 {

	// javni simboli

	static Document document = null;
	static PdfWriter writer;

	public String databaseDirectory = ""; // putanja do direktorija s bazom
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";

	public String dbDriver = "", dbUrl = "", dbUser = "", dbPassword = "";

	public String logoFile = "", logoX = "", logoY = "", logoposX = "",
			logoposY = "", logoOfset = "";
	public String dateFormat = "dd/MM/yyyy";
	public float F_logoOfset;

	/**
	 * Opened in main and closed at the end of Report0. Every helper uses it, and its auto-commit
	 * mode decides which writes roll back together.
	 */
	public Connection con;

	public String w_poduzece = "0"; // broj poduzeca
	public String w_nivo = "0"; // nivo
	public String w_skladiste = "0"; // skladiste
	public String w_trgovina = "0"; // trgovina
	public String w_godina = "0"; // poslovna godina
	public String w_status = "0"; // status stavki
	public String w_operater = "0"; // operater
	public int w_sifpart = 0; // sifra Partnera
	/**
	 * The article of the row being processed. citaj_tzalihe and the update and insert methods all
	 * select their stock row by this value.
	 */
	public int w_sifart = 0; // sifra artikla
	/**
	 * The latest receipt date of the current article as yyyy-MM-dd text, taken from max(datpri).
	 * The updates embed it in to_date, and the inserts pass it to java.sql.Date.valueOf, which
	 * needs exactly that pattern.
	 */
	public String w_ddd = ""; // datum zadnjeg prijemnog dokumenta
    /**
     * The upper bound of every date window, parsed from args[7]. It falls back to the current
     * moment when parsing fails.
     */
    Date w_datzal;        //datum zaključivanja
    /**
     * The lower bound of the main receipt window, parsed from args[8]. It is used only at
     * positions 5 and 6, or 1 in inventory mode.
     */
    Date w_datzalod;       //datum zaključivanja od
	public String w_nazmje = ""; // naziv mjesta
	public String w_naztrg = ""; // naziv trgovine
	public String w_nazart = ""; // naziv Artikla
	public String w_naziv_kase = ""; // naziv kase

	public double w_vrijednost = 0; // vrijednost prijema
	public double w_kolicina = 0; // kolicina prijema ili promjene (zavisi uz
									// koju var prozove)
	public double w_kumulativ = 0; // kolicina prijema u zadnjih XDANA dana
	public double w_kumulativ2 = 0; // kolicina prijema u zadnjih XDANA2 dana
	public double w_kolinv = 0; // kolicina inventure
	public double w_vriinv = 0; // vrijednost inventure
	public double w_sumav = 0;
	public double w_sumak = 0;
    
	public String w_nazpart1 = "";
	public String w_nazpart2 = "";
    /**
     * Set to 999 whenever a write helper issues ROLLBACK WORK. Nothing in this class resets it.
     */
    public int sqlcode = 0;
	public double w_pstp = 0;
	public int wbrojac = 0;
	public int ppppp = 0;
	public int i = 0;
	public double pom_calc = 0;

	public int w_zadnji_ulaz = 0;          // 1 = nakon azuriranja sredi zadnji ulaz za sve artikle
	public int w_ulaz_je_izlaz = 0;        // u kolicinu ulaza se moze staviti da je u stvari izlaz (npr. promjene vrsta)
	/**
	 * Read from the XDANA check value. It stays 0 when that value is missing or not an integer,
	 * which makes the first window start on the args[7] date itself.
	 */
	public int w_dali_sredi_kumulativ = 0; // broj dana za podatak ulazxdana
	public int w_dali_sredi_kumulativ2 = 0; // broj dana za podatak ulazxdana2

	/**
	 * A parenthesised list such as "( 3 , 7 ) " built by citaj_sifprom_vp, or empty when no code
	 * qualifies. Report0 splices it after "in" or "not in".
	 */
	public String w_sifprom_filter;
	/**
	 * The fragment " and sifart = N" from args[12], or blanks. Report0 sets it before
	 * delete_zalihe reads it, so delete_zalihe depends on that order.
	 */
	public String sifart_delete_filter = "";

	// ###########################
	//
	// GLAVNI PROGRAM
	//
	// ###########################

	public void main(String[] args) {

		// citaj ulazne parametre iz pozivnog programa
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		
		// Ucitaj inicijalne parametre iz ini.xml file-a
		try {
			// A failure to load the settings is only printed, and main carries on with the lookups
			// below.
			hr.obradex.util.IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		/*
		 * ucitaj parametre i otvori bazu
		 */
		databaseDirectory = hr.obradex.util.IniXml.opcije.get(
				"databaseDirectory", "N/A");
		pdfDirectory = hr.obradex.util.IniXml.opcije.get("pdfDirectory",
				"N/A");
		dbDriver = hr.obradex.util.IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = hr.obradex.util.IniXml.opcije.get("dbUrl", "N/A");
		dbUser = hr.obradex.util.IniXml.opcije.get("dbUser", "N/A");
		dbPassword = hr.obradex.util.IniXml.opcije
				.get("dbPassword", "N/A");
		dateFormat = hr.obradex.util.IniXml.opcije.get("dateFormat",
				"dd/MM/yyyy");

		// Any driver or connection failure is only printed. con then stays null, and each later
		// step fails inside its own try block.
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}

		// Any failure here leaves the XDANA day count at 0, including a failure of the preceding
		// NEP_ART lookup, which is only logged.
		try {
			hr.obradex.util.Fun.MyDebug(hr.obradex.util.Fun.GetCheck(con,
					w_poduzece, "PDAInv", "NEP_ART"));
			w_dali_sredi_kumulativ = Integer.parseInt(hr.obradex.util.Fun.GetCheck(con, w_poduzece, "PDAInv", "XDANA").trim());
		}catch (Exception e) {
			// leave as it is
		}

		// The same pattern for XDANA2. Its day count is independent of the first, so the two
		// windows can differ in length.
		try {
			hr.obradex.util.Fun.MyDebug(hr.obradex.util.Fun.GetCheck(con,w_poduzece,
							"PDAInv", "NEP_ART"));
			w_dali_sredi_kumulativ2 = Integer.parseInt(hr.obradex.util.Fun.GetCheck(con,
					w_poduzece, "PDAInv", "XDANA2").trim());
		} catch (Exception e) {
			// leave as it is
		}

		
		/* da li na kraju srediti zadnji ulaz */
		try { w_zadnji_ulaz = Integer.parseInt(args[9]);} catch (Exception e) { w_zadnji_ulaz = 0;} 

		/* ulaz se razmatra kao izlaz kod sređivanja zadnjih ulaza */
		try { w_ulaz_je_izlaz = Integer.parseInt(args[10]);} catch (Exception e) { w_ulaz_je_izlaz = 0;} 

            // Both bounds use the configured dateFormat. An unparsable argument becomes the
            // current moment instead of stopping the run. args[9] and args[10] above default to 0
            // when they are absent or non-numeric.
            try {
        	w_datzal = hr.obradex.util.Fun.Str2Date(args[7], dateFormat);
                }catch (Exception e) {
            	w_datzal = new Date();
            	e.printStackTrace();
    		}

            try {
        	w_datzalod = hr.obradex.util.Fun.Str2Date(args[8], dateFormat);
                }catch (Exception e) {
            	w_datzalod = new Date();
            	e.printStackTrace();
    		}
		
		
		// Report0 closes con itself on success, so this close matters only after Report0 left
		// through its catch. Closing an already closed JDBC connection does nothing.
		try {
			Report0(args);

			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	} // main

	// ###########################
	//
	// GLAVNI PROGRAM izveden iz ctrl prograimskog dijela
	//
	// ###########################

	private void Report0(String[] args) {

		// args[0], args[3] and args[4] are reparsed as integers, so " 07" becomes "7" before it is
		// spliced into SQL. A non-numeric value jumps to the final catch, and nothing is written.
		try {

			// citaj ulazne parametre iz pozivnog programa
			w_poduzece = String.valueOf(Integer.parseInt(args[0].trim()));
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = String.valueOf(Integer.parseInt(args[3].trim()));
			w_godina = String.valueOf(Integer.parseInt(args[4].trim()));
			w_status = args[5];
			w_operater = args[6];

			// Artikl filter
			int s_sifart = 0;
			String sifart_filter = "";

            // filteri sifara promjena
			String filter_t5_vi = "";
            String filter_t5_ak = "";
            
            
			// A non-zero article code in args[12] narrows the reset in delete_zalihe. A missing or
			// non-numeric value leaves that reset unfiltered.
			try {
				s_sifart = Integer.parseInt(args[12].trim());
				if (s_sifart != 0) {
					sifart_delete_filter = " and sifart = " + s_sifart;
				}else {	sifart_delete_filter = "  ";}
				
			} catch (Exception sqlf) {
                sifart_delete_filter = " ";
				s_sifart = 0;
			}

            // Only a positive article code narrows the two main queries.
            if (s_sifart > 0) {
				sifart_filter = "and t1.sifart = " + s_sifart;
			}else {
				sifart_filter = "";
			}
             
			// trazi prijemnicu po parametru
			int s_primka = 0;
			// args[15] is a receipt number. When it is missing or non-numeric, it counts as 0 and
			// no receipt filter applies.
			try {
				s_primka = Integer.parseInt(args[15].trim());
			} catch (Exception sqlf) {
                s_primka = 0;
			}
			/*
			 * citaj sifrarnik promjena pa onda
			 * naknadno update tabele tzalihe_mp
			 */
			citaj_sifprom_vp();
			
			// The oznaka = 2 change codes are split off: the main query excludes them and sql_vp
			// keeps only them.
			if (w_sifprom_filter.trim().compareTo("") != 0) {
                filter_t5_vi  =  " and  t5.sifprom not in " + w_sifprom_filter;
                filter_t5_ak  =  " and  t5.sifprom  in " + w_sifprom_filter;
			}

			// A positive receipt number replaces the article filter. For example, args[15] = 42
			// limits both queries to articles that appear on receipt 42 of this store and year.
			if (s_primka > 0) {
				String w_innn = "select t8.sifart  from tprista_mp t8 where " +
						" t8.poduzece = " + w_poduzece.trim() +
						" and  t8.siftrg = " + w_trgovina.trim() +
						" and  t8.godpri = " + w_godina.trim() +
						" and  t8.bropri = " + s_primka ;
	            sifart_filter = "and sifart in ( " + w_innn + " ) ";
			}



			// Two correlated subqueries per article, each summing its receipt quantities with
			// formula < 8 between two bound dates. Their four ? markers precede the two in the
			// WHERE clause, so the non-inventory binding below uses positions 1 to 4 for these
			// windows and 5 and 6 for the main range.
			String statistika = 
					" (    select  sum(t2.kolicina)       "+
					" from tprista_mp t2       "+
					" where       "+
					"t2.poduzece = "+ w_poduzece.trim() + " and " +
					
					"     t2.siftrg     = " + w_trgovina.trim() + " and " +
					"     t2.godpri    = " + w_godina.trim() + " and " +

					"     t1.sifart    = t2.sifart  and  " +
					"     t2.datpri   >= ? and " +
					"     t2.datpri   <= ? and " +
					"     t2.formula < 8  group by t2.sifart " +
					" )  as kumulativ ," +
						
					" ( " +
					"   select  sum(t2.kolicina)  " +
					"      from tprista_mp t2   " +
					"     where  " +
					"     t2.poduzece = " + w_poduzece.trim() + " and " +
					
					"     t2.siftrg     = " + w_trgovina.trim() + " and " +
					"     t2.godpri    = " + w_godina.trim() + " and " +

					"     t1.sifart    = t2.sifart  and  " +
					"     t2.datpri   >= ? and " +
					"     t2.datpri   <= ? and " +
					"     t2.formula < 8  group by t2.sifart " +
					" )  as kumulativ2 ";

			// In inventory mode the subqueries become constants. Only the two WHERE markers
			// remain, and they are bound as positions 1 and 2 further down.
			if (args[11].trim().compareTo("1") == 0) {// samo inventura
				statistika = " (0)  as kumulativ , (0)  as kumulativ2 ";
			} 

			// Receipts whose change code has azur_zal > 0 in tvrprom are always left out.
			// filter_t5_vi also drops the oznaka = 2 codes, which sql_vp handles separately.
			String sql = "select  sum(t1.kolicina) as kolicina , "
					+ "sum(t1.kolicina * t1.mpcije) as vrijednost ,  "
					+ "max(t1.datpri) as max_dat,  t1.sifart ,  "
					+ statistika

					+ " from tprista_mp t1 , tprigla_mp t5 " +

					" where t1.poduzece = " + w_poduzece.trim() +
					" and  t1.siftrg    = " + w_trgovina.trim() +
					" and  t1.godpri    = " + w_godina.trim() +
					" and  t1.datpri   >= ? " +
					" and  t1.datpri   <= ? " +
					" and  t1.formula < 8 "+
					" and  t1.poduzece = t5.poduzece" +
					" and  t1.godpri = t5.godpri "+
					" and  t1.siftrg = t5.siftrg "+
					" and  t1.bropri = t5.bropri "+
		            " and  t5.sifprom not in ( select t6.sifprom from tvrprom t6 where" +
		            " t6.poduzece = t5.poduzece and t6.azur_zal > 0 ) "+ filter_t5_vi 

					+ sifart_filter
					+ " group by t1.sifart "
				    + " order by  t1.sifart";

			// The same query, but keeping the oznaka = 2 codes instead of dropping them. When no
			// such code exists, both strings are identical, and no loop reads rs_vp.
			String sql_vp = "select  sum(t1.kolicina) as kolicina , "
				+ "sum(t1.kolicina * t1.mpcije) as vrijednost ,  "
				+ "max(t1.datpri) as max_dat,  t1.sifart ,  "
				+ statistika

				+ " from tprista_mp t1 , tprigla_mp t5 " +
				" where t1.poduzece = " + w_poduzece.trim() +
				" and  t1.siftrg    = " + w_trgovina.trim() +
				" and  t1.godpri    = " + w_godina.trim() +
				" and  t1.datpri   >= ? " +
				" and  t1.datpri   <= ? " +
				" and  t1.formula < 8 "+
				" and  t1.poduzece = t5.poduzece" +
				" and  t1.godpri = t5.godpri "+
				" and  t1.siftrg = t5.siftrg "+
				" and  t1.bropri = t5.bropri "+
                " and  t5.sifprom not in ( select t6.sifprom from tvrprom t6 where" +
                " t6.poduzece = t5.poduzece and t6.azur_zal > 0 ) "+ filter_t5_ak 
				+ sifart_filter
				+ " group by t1.sifart "
				+ " order by  t1.sifart";
 
			Fun.MyDebug("ulaz-" + sql);
			PreparedStatement stmt = con.prepareStatement(sql);
			PreparedStatement stmt_vp = con.prepareStatement(sql_vp);

			// kumulativ
            String ddd=" ", dday =" ", dmonth =" ", dyear =" ", novi_datum=" ";

			
			// args[7] is cut at fixed positions, so it must be a two-digit day, a separator, a
			// two-digit month, a separator and the year, regardless of the dateFormat setting. On
			// failure the parts keep their blank defaults, and the next block fails too.
			try {
	            ddd = args[7].trim();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
			} catch (Exception sqlf) {
				System.out.println(sqlf);
                System.out.println("erorr ra\u010dunaj  datumod 1");
			}

			// pocetni datum = datum korisnika umanjen za XDANA dana
			try {
				// Calendar months are zero-based, hence the -1. With XDANA = 30, the date moves 30
				// days back across month and year boundaries and is reformatted as yyyy-MM-dd for
				// java.sql.Date.valueOf.
				SimpleDateFormat f_datum = new SimpleDateFormat("yyyy-MM-dd");
				Calendar calendar = Calendar.getInstance();
				calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth) - 1, Integer.parseInt(dday));
				calendar.add(Calendar.DATE, w_dali_sredi_kumulativ*-1);
				
				ddd = f_datum.format(calendar.getTime());
				dday = ddd.substring(8);
				dmonth = ddd.substring(5, 7);
				dyear = ddd.substring(0, 4);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				// Positions 1 and 3 exist only in non-inventory mode. Binding them in inventory
				// mode would fail, because those markers are gone.
				if (args[11].trim().compareTo("0") == 0) {// non inventura

                          stmt.setDate(1, java.sql.Date.valueOf(novi_datum));
						  stmt_vp.setDate(1, java.sql.Date.valueOf(novi_datum));

				}
			} catch (Exception sqlf) {
				System.out.println("erorr ra\u010dunaj  datumod 2");
				System.out.println(sqlf);
			}

			if (args[11].trim().compareTo("0") == 0) {// non inventura
					stmt.setDate(2, new java.sql.Date(w_datzal.getTime()));
					stmt_vp.setDate(2, new java.sql.Date(w_datzal.getTime()));
			}

			// kumulativ 2
			try {
	            // Re-reads args[7] because ddd, dday, dmonth and dyear now hold the XDANA result.
	            // Without this, the XDANA2 window would be counted back from the already shifted
	            // date.
	            ddd = args[7].trim();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
			} catch (Exception sqlf) {
				System.out.println(sqlf);
                System.out.println("erorr ra\u010dunaj  datumod 1");
			}

			// pocetni datum = datum korisnika umanjen za XDANA2 dana
			try {
				SimpleDateFormat f_datum = new SimpleDateFormat("yyyy-MM-dd");
				Calendar calendar = Calendar.getInstance();
				calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth) - 1, Integer.parseInt(dday));
				calendar.add(Calendar.DATE, w_dali_sredi_kumulativ2*-1);

				ddd = f_datum.format(calendar.getTime());
				dday = ddd.substring(8);
				dmonth = ddd.substring(5, 7);
				dyear = ddd.substring(0, 4);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				if (args[11].trim().compareTo("0") == 0) {// non inventura
					(stmt).setDate(3, java.sql.Date.valueOf(novi_datum));
					(stmt_vp).setDate(3, java.sql.Date.valueOf(novi_datum));
				}
			} catch (Exception sqlf) {
				System.out.println("erorr ra\u010dunaj  datumod 2");
				System.out.println(sqlf);
			}

			if (args[11].trim().compareTo("0") == 0) {// non inventura
					stmt.setDate(4, new java.sql.Date(w_datzal.getTime()));
					stmt_vp.setDate(4, new java.sql.Date(w_datzal.getTime()));
			}

			// In inventory mode only the main window is bound: args[8] to args[7].
			if (args[11].trim().compareTo("1") == 0) {// inventura
                    stmt.setDate(1, new java.sql.Date(w_datzalod.getTime()));
					stmt.setDate(2, new java.sql.Date(w_datzal.getTime()));
					stmt_vp.setDate(1, new java.sql.Date(w_datzalod.getTime()));
					stmt_vp.setDate(2, new java.sql.Date(w_datzal.getTime()));
			} else {// non inventura
					stmt.setDate(5, new java.sql.Date(w_datzalod.getTime()));
					stmt.setDate(6, new java.sql.Date(w_datzal.getTime()));
					stmt_vp.setDate(5, new java.sql.Date(w_datzalod.getTime()));
					stmt_vp.setDate(6, new java.sql.Date(w_datzal.getTime()));
			}

			Fun.MyDebug("ulaz-" + stmt.toString());
			// Both queries run before delete_zalihe. They read only tprista_mp, tprigla_mp and
			// tvrprom, so resetting tzalihe_mp does not change their results.
			ResultSet rs = stmt.executeQuery();
			ResultSet rs_vp = stmt_vp.executeQuery();
            
            // obriši kolicinu ulaza u tabelama zaliha
            if (delete_zalihe(args) == false) {
            	throw new Exception(" Greska kod brisanja ulaza u zalihama !!");   
            } 

			// From here on, every stock change waits for the setAutoCommit(true) below. A failed
			// row rolls back the pass and stops it.
			con.setAutoCommit(false);
			// Each row holds one article's totals for the main window: an existing stock row is
			// increased, otherwise a new one is created. A failing helper has already rolled back
			// and throws, which ends the loop through the outer catch without reaching the close
			// below.
			while (rs.next()) {

				w_kolicina = Fun.myGetDouble(rs, "kolicina");
				w_vrijednost = Fun.myGetDouble(rs, "vrijednost");
				w_ddd = Fun.FormatDate(rs.getDate("max_dat"), "yyyy-MM-dd");
				w_sifart = Fun.myGetInt(rs, "sifart");

				w_kumulativ = Fun.myGetDouble(rs, "kumulativ");
				w_kumulativ2 = Fun.myGetDouble(rs, "kumulativ2");
                if (w_sifart == 120001) {
						Fun.MyDebug("Mp36p01_22="+sql) ;
                }

				if (citaj_tzalihe()) {// ako postoji zapis koji se treba
														// mijenjati
		

					update_zalihe(args);
				}

				else {// ako ne postoji zapis , insert novog
					insert_zalihe();
				}

			} // while naredbi
			// zatvori recorset nakon prijemnih dokumenata

			rs.close();
			stmt.close();
			
	        // ako se trazi, sredi zadnji ulaz za sve artikle
			if (w_zadnji_ulaz == 1) {
				sredi_zadnji_ulaz();
			}

	        // ako ima promjena iz sifrarnika promjena
			if (filter_t5_ak.trim().compareTo("") != 0) {
				while (rs_vp.next()) {

					// negativan  predznak jer se kolicina knjizi kao izlaz
					w_kolicina = Fun.myGetDouble(rs_vp, "kolicina") * -1;
					w_vrijednost = Fun.myGetDouble(rs_vp, "vrijednost") * -1;
					w_ddd = Fun.FormatDate(rs_vp.getDate("max_dat"), "yyyy-MM-dd");
					w_sifart = Fun.myGetInt(rs_vp, "sifart");

					w_kumulativ = Fun.myGetDouble(rs_vp, "kumulativ"); // parametrizirano
					w_kumulativ2 = Fun.myGetDouble(rs_vp, "kumulativ2"); // parametrizirano
					if (citaj_tzalihe()) {// ako postoji zapis koji se treba
																	// mijenjati
						
						update_zalihe_vp(args);
					} else {// ako ne postoji zapis , insert novog
						insert_zalihe_vp();
					}
				} // while naredbi

			}
			// zatvori recorset nakon prijemnih dokumenata
			rs_vp.close();
			stmt_vp.close();

			// prihvati unose u bazu
			con.setAutoCommit(true);
			con.close();

			return;

		}// try
		catch (Exception e) {
			// Any failure, including the RuntimeException thrown by the write helpers, ends here
			// with only a stack trace. main reports no error to its caller.
			e.printStackTrace();
		}

	} // Report()

	// ###############################################
	//
	// SELECT
	//
	// ###############################################
	private boolean citaj_tzalihe() {
		// ako je update vrati true a ako je insert vrati false
		boolean rezultat = false;

		try {

			
			// Looks up the stock row of the current w_sifart. It returns true when the row exists,
			// so Report0 updates instead of inserting. On an SQL error it returns false, and the
			// caller then tries an insert.
			String sql = "select sifart, kolinv,vriinv from tzalihe_mp  where " +
					"poduzece = " + w_poduzece.trim() +
					" and  siftrg   = " + w_trgovina.trim() +
					" and  godzal = " + w_godina.trim() +
					" and sifart = " + w_sifart;

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if (rs.next()) {
				w_kolinv = rs.getDouble("kolinv");
				w_vriinv = rs.getDouble("vriinv");
	             rezultat = true;
			} else {
				w_kolinv = 0;
				w_vriinv = 0;
                rezultat = false;				
			}

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
               
		}
		return rezultat;
	}

	// ###############################################
	//
	// INSERT
	//
	// ###############################################
	private void insert_zalihe() {
          // insertaj artikl koji do tada nije postojao u zalihama
		try {

			// Creates the row with both the stock totals and the receipt totals equal to this
			// pass's quantity and value. The inventory and issue totals are set to 0, and the two
			// cumulative windows go to parameters 17 and 19.
			PreparedStatement stmt = con.prepareStatement("insert into tzalihe_mp ( " +
					"poduzece,  siftrg, godzal, sifart, datinv, kolinv,  vriinv, " +
					"kolzal, vrizal, kolula,  vriula, kolizl, vriizl, razlcije,  zadulaz, zadizlaz," +
					" ulazxdana ,izlazxdana ,ulazxdana2 ,izlazxdana2 " +
					" )values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_trgovina));
			stmt.setInt(3, Integer.parseInt(w_godina));
			stmt.setInt(4, w_sifart);
			stmt.setDate(5, null);
			stmt.setInt(6, 0);

			stmt.setInt(7, 0);
			stmt.setDouble(8, w_kolicina);
			stmt.setDouble(9, w_vrijednost);
			stmt.setDouble(10, w_kolicina);

			stmt.setDouble(11, w_vrijednost);
			stmt.setInt(12, 0);
			stmt.setInt(13, 0);
			stmt.setInt(14, 0);

			
			stmt.setDate(15, null);
			stmt.setDate(16, java.sql.Date.valueOf(w_ddd));
			stmt.setDouble(17, w_kumulativ);
			stmt.setDouble(18, 0);

			stmt.setDouble(19, w_kumulativ2);
			stmt.setDouble(20, 0);
			
			
			stmt.executeUpdate();
			stmt.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

			// On failure the transaction opened by Report0 is rolled back with a plain SQL
			// statement, and sqlcode becomes 999. The error is rethrown so that Report0's loop
			// stops.
			try // Provjera za poziv rollbacka
			{
				Statement stmt = con.createStatement();
				stmt.execute("ROLLBACK WORK");
				sqlcode = 999;
				stmt.close();
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println(e.getMessage());
			}
			;
			throw new RuntimeException(sqle);
		}

	}

	// ###############################################
	//
	// UPDATE - ulaz
	//
	// ###############################################

	private void update_zalihe(String[] args) {

		// These assignments replace the stored ulazxdana values rather than adding to them. In
		// inventory mode they are left untouched.
		String statistika = " ,ulazxdana = " + w_kumulativ +
				" ,ulazxdana2 = " + w_kumulativ2 ;
		if (args[11].trim().compareTo("1") == 0) {// inventura - bez statistike
			statistika = "";
		}
		
		try {

			// The numbers are concatenated using Java's double-to-text conversion, for example
			// 12.5 becomes "12.5". The receipt and stock totals grow by the same amounts.
			String sql = "update tzalihe_mp set " + 
		             " kolula = kolula + " + w_kolicina + 																		
					 " ,vriula = vriula + " + w_vrijednost +
					" ,zadulaz = to_date('" + w_ddd + "','yyyy-MM-dd')" +
					" ,kolzal = kolzal +  " + w_kolicina +
					" ,vrizal = vrizal +  " + w_vrijednost + statistika +

					" where poduzece = " + w_poduzece.trim() +
					" and  siftrg   = " + w_trgovina.trim() +
					" and  godzal = " + w_godina.trim() +
					" and sifart = " + w_sifart ;


			if (w_sifart == 120001) {
				Fun.MyDebug("Mp36p01_22="+sql) ;
	   
			}
			Statement stmt_read = con.createStatement();
			stmt_read.executeUpdate(sql);
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

			// Rolls back and rethrows just as insert_zalihe does, except that a failing ROLLBACK
			// is ignored silently.
			try {
				Statement stmt = con.createStatement();
				stmt.executeUpdate("ROLLBACK WORK");
				sqlcode = 999;
				stmt.close();
			} catch (Exception e) {
			}
			;
			throw new RuntimeException(sqle);
		}

	}
	
	// ###############################################
	//
	// DELETE - ponistavanje postojecih ulaza u popisu zaliha
	//
	// ###############################################

	private boolean delete_zalihe(String[] args) {
		// Zeroes kolula and vriula for the store and year before they are rebuilt. It must run
		// before the receipt loop; otherwise update_zalihe would add to the old totals.
		try {
			// trazi prijemnicu po  parametru
			int s_primka = 0;
			String sifart_filter="";

			try {
				s_primka = Integer.parseInt(args[15].trim());
			} catch (Exception sqlf) {
                s_primka = 0;
			}

            // With a receipt number, the reset covers only that receipt's articles.
            // sifart_delete_filter then narrows both the subquery and the outer statement when an
            // article was also given.
            if (s_primka > 0) {
				String w_innn = "select t8.sifart  from tprista_mp t8 where " +
						" t8.poduzece = " + w_poduzece.trim() +
						" and  t8.siftrg = " + w_trgovina.trim() +
						" and  t8.godpri = " + w_godina.trim() +
						" and  t8.bropri = " + s_primka + sifart_delete_filter  ;
	            sifart_filter = "and sifart in ( " + w_innn + " ) ";
			}else {
				sifart_filter = "";
			}

			String sql = "update tzalihe_mp " + 
		             "    set kolula = 0 , " + 																		
					 "      vriula = 0  " +
					
					"where poduzece = " + w_poduzece.trim() +
					"   and  siftrg  = " + w_trgovina.trim() +
					"   and  godzal  = " + w_godina.trim() + 
					sifart_filter +
					sifart_delete_filter ;

			Statement stmt_read = con.createStatement();
			stmt_read.executeUpdate(sql);
			stmt_read.close();
			// Returns false on an SQL error. Report0 turns that into an exception before any stock
			// row changes.
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	// ###############################################
	//
	// INSERT - promjene koje se knjize kao izlaz
	//
	// ###############################################
	private void insert_zalihe_vp() {
          // insertaj artikl koji do tada nije postojao u zalihama
		try {

			// Called with w_kolicina and w_vrijednost already negated by Report0. It stores their
			// negation in kolzal and vrizal and the values themselves in kolizl and vriizl. These
			// are the same numbers update_zalihe_vp would give a row that starts at zero.
			PreparedStatement stmt = con.prepareStatement("insert into tzalihe_mp ( " +
					"poduzece,  siftrg, godzal, sifart, datinv, kolinv,  vriinv, " +
					"kolzal, vrizal, kolula,  vriula, kolizl, vriizl, razlcije,  zadulaz, zadizlaz, " +
					"ulazxdana ,izlazxdana ,ulazxdana2 ,izlazxdana2 " +
					" )values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_trgovina));
			stmt.setInt(3, Integer.parseInt(w_godina));
			stmt.setInt(4, w_sifart);
			stmt.setDate(5, null);
			stmt.setInt(6, 0);
 
			stmt.setInt(7, 0);
			stmt.setDouble(8, w_kolicina*-1);
			stmt.setDouble(9, w_vrijednost*-1);

			stmt.setDouble(10, 0);
			stmt.setDouble(11, 0);

			stmt.setDouble(12, w_kolicina); // razlicito od insert_zalihe
			stmt.setDouble(13, w_vrijednost);

			stmt.setInt(14, 0);
			
			stmt.setDate(15, null);
			stmt.setDate(16, java.sql.Date.valueOf(w_ddd));
			stmt.setDouble(17, w_kumulativ);
			stmt.setDouble(18, 0);

			
			stmt.setDouble(19, w_kumulativ2);
			stmt.setDouble(20, 0);
           
			stmt.executeUpdate();
			stmt.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

			try // Provjera za poziv rollbacka
			{
				Statement stmt = con.createStatement();
				stmt.execute("ROLLBACK WORK");
				sqlcode = 999;
				stmt.close();
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println(e.getMessage());
			}
			;
			throw new RuntimeException(sqle);
		}

	}
	
	// ###############################################
	//
	// UPDATE - izlaz
	//
	// ###############################################

	private void update_zalihe_vp(String[] args) {
	
		// Sets the same ulazxdana fields as update_zalihe, taken from the change-code query's
		// windows.
		String statistika = " ,ulazxdana = " + w_kumulativ +
				" ,ulazxdana2 = " + w_kumulativ2 ;
		if (args[11].trim().compareTo("1") == 0) {// inventura - bez statistike
			statistika = "";
		}
		
		
		try {
             
			// Moves the issue totals and the stock totals in opposite directions by w_kolicina and
			// w_vrijednost, and sets zadizlaz to the latest date of these rows.
			String sql = "update tzalihe_mp set " + 
		             " kolizl = kolizl + " + w_kolicina + 																		
					 " ,vriizl = vriizl + " + w_vrijednost +
					" ,zadizlaz = to_date('" + w_ddd + "','yyyy-MM-dd')" +
					" ,kolzal = kolzal -  " + w_kolicina +
					" ,vrizal = vrizal -  " + w_vrijednost + statistika+

					" where poduzece = " + w_poduzece.trim() +
					" and  siftrg   = " + w_trgovina.trim() +
					" and  godzal = " + w_godina.trim() +
					" and sifart = " + w_sifart ; 
			
			if (w_sifart == 120001) {
				Fun.MyDebug("Mp36p01_22="+sql) ;
	   
			}

			Statement stmt_read = con.createStatement();
			stmt_read.executeUpdate(sql);
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

			try {
				Statement stmt = con.createStatement();
				stmt.executeUpdate("ROLLBACK WORK");
				sqlcode = 999;
				stmt.close();
			} catch (Exception e) {
			}
			;
			throw new RuntimeException(sqle);
		}

	}
	
	private boolean sredi_zadnji_ulaz() {
		// sredi zadnji ulaz za sve artikle u zalihama
        String w_ddd = " ";
        // When w_ulaz_je_izlaz is 1, only items with a positive quantity count as the last
        // receipt.
        String w_filter = "";
        
        if (w_ulaz_je_izlaz == 1) {
        	w_filter = " and  kolicina > 0 ";
        }
        try {

			// Walks every stock row of the store and year, not only the articles touched in this
			// pass.
			String sql = " select sifart  from tzalihe_mp   where poduzece = " + w_poduzece.trim() +
					" and  siftrg    = " + w_trgovina.trim() +
					" and  godzal    = " + w_godina.trim();

			PreparedStatement stmt = con.prepareStatement(sql);

			ResultSet rs = stmt.executeQuery();

			while (rs.next()) {
				
				// potrazi za svakim artiklom njegov zadnji ulaz
			    String sql_1 = " select max(datpri) as zadnji_ulaz  from tprista_mp  " +
			      		" where poduzece = " + w_poduzece.trim() + " and  siftrg    = " + w_trgovina.trim() +
						" and  formula < 8 " + w_filter +
						" and  siftrg    = " + w_trgovina.trim() +
						" and  sifart    = " + rs.getInt("sifart") ; 
				
			    // The lookup has no godpri condition, so the latest date can come from any year of
			    // the store's receipts with formula < 8.
			    PreparedStatement stmt_1 = con.prepareStatement(sql_1);

				ResultSet rs1 = stmt_1.executeQuery();

				if (rs1.next()) {   // ako ima zadnji ulaz, upisi ga u zadulaz
					w_ddd = Fun.FormatDate(rs1.getDate("zadnji_ulaz"), "yyyy-MM-dd");
	
					String sql2 = "update tzalihe_mp   set zadulaz = to_date('" + w_ddd + "','yyyy-MM-dd')" + " where poduzece = " + w_poduzece.trim() +
								" and  siftrg   = " + w_trgovina.trim() +
								" and  godzal = " + w_godina.trim() + 
								
								" and sifart = " + rs.getInt("sifart") ;
	
					Statement stmt_read = con.createStatement();
			          stmt_read.executeUpdate(sql2);
				      stmt_read.close();  
				}
				rs1.close();
				stmt_1.close();

		
			}
			rs.close();
			stmt.close();

			// Returns false on any SQL error after printing it. Updates already made stay pending
			// in Report0's transaction.
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;

		}

	}

	// ###############################################
	//
	// CITAJ SIFRARNIK PROMJENA
	//
	// ###############################################
	private boolean citaj_sifprom_vp() {

		try {
	
			// Builds w_sifprom_filter from every tvrprom code with oznaka = 2; for example, codes
			// 3 and 7 give "( 3 , 7 ) ". With no rows it stays empty, and Report0 then makes no
			// change-code split.
			String sql = "select * from tvrprom where " 
		         + "     poduzece = " + w_poduzece
	             +	" and  oznaka   =  2 ";
			
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			boolean prvi_prolaz = true;
			this.w_sifprom_filter = "";
			while (rs.next()) {
				if (prvi_prolaz) {
	  			  this.w_sifprom_filter = "( " + Fun.myGetInt(rs, "sifprom");
				}else {
				  this.w_sifprom_filter = this.w_sifprom_filter + " , "  + Fun.myGetInt(rs, "sifprom");	
				}
                prvi_prolaz = false;
			}
			// zadnja zagrada
			if (prvi_prolaz == false) {
	  	        this.w_sifprom_filter = this.w_sifprom_filter + " ) ";
			}
			rs.close();
			stmt_read.close();
		}

		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}
		
	// Always returns true, even after an error. Report0 ignores the result and relies on
	// w_sifprom_filter.
	return true; 
	  }

}

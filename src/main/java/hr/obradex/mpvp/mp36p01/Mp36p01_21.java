/*
 * Rebuilds the outgoing and stock columns of tzalihe_mp for one w_poduzece, shop and year from
 * positional command-line arguments. main loads settings through IniXml, opens the one JDBC
 * connection kept in con, reads option flags through Fun.GetCheck and parses the dates, then calls
 * Report0 and, when the ZALIHE check is 1, Report1. Report0 zeroes the quantity and value columns,
 * sums tpluret rows per article over the date range, and adds each sum to the existing tzalihe_mp
 * row or inserts a new one. Report1 does the same for tnalsta_vp documents of the work-order
 * warehouse and also adds to kolrn. The w_ fields carry the current article's values from the
 * report loops into the write helpers, so every helper acts on whatever row the loop loaded last.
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
 * Izlaz artikala iz skladista.
 */
public class Mp36p01_21 {

    static Document document = null;
    static PdfWriter writer;

    /** Direktorij sa bazom */
    public String databaseDirectory = "";
    /** Naziv PDF-a. */
    public String sNameOfPdf = "";
    /** Acrobat reader. */
    public String acrobatpath = "";
    /** Direktorij sa PDF-ovima. */
    public String pdfDirectory = "";
    /** JDBC Driver */
    public String dbDriver = "";
    /** JDBC url */
    public String dbUrl = "";
    /** JDBC user */
    public String dbUser = "";
    /** JDBC password */
    public String dbPassword = "";
    /** Logo iz PDF Print xml datoteke. */
    public String logoFile = "";
    /** Logo iz PDF Print xml datoteke. */
    public String logoX = "";
    /** Logo iz PDF Print xml datoteke. */
    public String logoY = "";
    /** Logo iz PDF Print xml datoteke. */
    public String logoposX = "";
    /** Logo iz PDF Print xml datoteke. */
    public String logoposY = "";
    /** Logo iz PDF Print xml datoteke. */
    public String logoOfset = "";
    /** Format datuma. */
    public String dateFormat = "dd/MM/yyyy";

    public float F_logoOfset;

    /**
     * Opened once in main and shared by every method; the report loops turn auto-commit off and
     * back on around their writes.
     */
    public Connection con;

    public String w_poduzece = "0";

    public String w_nivo = "0";

    public String w_skladiste = "0";

    public String w_trgovina = "0";

    public String w_godina = "0";

    public String w_status = "0";

    public String w_operater = "0";

    public int w_sifpart = 0;

    /**
     * Article code of the row being written; citaj_tzalihe, insert_zalihe, update_zalihe and
     * update_zalihe_rn all use it as the last key column.
     */
    public int w_sifart = 0;

    /**
     * Latest movement date of the current article as a yyyy-MM-dd string; insert_zalihe passes it
     * to java.sql.Date.valueOf, which accepts only that form.
     */
    public String w_ddd = "";
    
    

    /**
     * Upper bound of every date range, parsed from args[7]; it becomes the current time if parsing
     * fails.
     */
    Date w_datzal;
    /**
     * Lower bound of the main ranges, parsed from args[8], with the same fallback to the current
     * time.
     */
    Date w_datzalod;

    public String w_nazmje = "";

    public String w_naztrg = "";

    public String w_nazart = "";

    public String w_naziv_kase = "";

    /**
     * Summed value of the current article; it is added to vriizl and subtracted from vrizal.
     */
    public double w_vrijednost = 0.0;

    /**
     * Summed quantity of the current article; it is added to kolizl and kolrn and subtracted from
     * kolzal.
     */
    public double w_kolicina = 0.0;

    /**
     * tpluret quantity over a window that starts XDANA days before args[7] and ends at w_datzal;
     * stored in izlazxdana. w_kumulativ2 uses XDANA2 and goes to izlazxdana2.
     */
    public double w_kumulativ = 0.0;
    public double w_kumulativ2 = 0.0;

    public double w_sumav = 0.0;

    public double w_sumak = 0.0;

    public String w_nazpart1 = "";

    public String w_nazpart2 = "";

    /**
     * Set to 999 by the write helpers when their statement fails and they send ROLLBACK WORK.
     */
    public int sqlcode = 0;

    public double w_pstp = 0.0;

    public int wbrojac = 0;

    public int ppppp = 0;

    public int i = 0;

    public double pom_calc = 0.0;
    /**
     * From args[9]; when it is 1, Report0 calls sredi_zadnji_izlaz after its loop.
     */
    public int w_zadnji_izlaz = 0;

    /**
     * From args[10]; when it is 1, Report0 calls sredi_ulaz_je_izlaz after the previous fix-up.
     */
    public int w_ulaz_je_izlaz = 0;

    /**
     * Day offsets taken from the PDAInv XDANA and XDANA2 checks; they stay 0 when a check is
     * missing or not a number, so that window starts on the args[7] day itself.
     */
    public int w_dali_sredi_kumulativ = 0;
    public int w_dali_sredi_kumulativ2 = 0;

    /**
     * SQL suffix that Report0 builds for delete_zalihe; a single space means every article of the
     * shop and year is reset.
     */
    public String sifart_delete_filter = "";
    /**
     * 1 enables Report1; any other value, or a failed read, skips it.
     */
    public int dali_zalihe = 0;

    /**
     * Indices 0 to 6 are read without a guard, so fewer than seven arguments throws before the
     * settings load; indices 7 to 10 fall back to defaults when absent or invalid.
     */
    public void main(String args[]) {
        w_poduzece = args[0];
        w_nivo = args[1];
        w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina = args[4];
        w_status = args[5];
        w_operater = args[6];
        
	try {
	    // A settings failure is only printed; the lookups below still run.
	    IniXml.IniXml();
	} catch (Exception ep) {
	    ep.printStackTrace();
	}
	databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
	dbDriver = IniXml.opcije.get("dbDriver", "N/A");
	dbUrl = IniXml.opcije.get("dbUrl", "N/A");
	dbUser = IniXml.opcije.get("dbUser", "N/A");
	dbPassword = IniXml.opcije.get("dbPassword", "N/A");
	
	//dohvat formata datuma 
	dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

	// --------------------------------------------------------------------
	try {
	    // dohvatim sql-driver
	    String databaseDriverName = dbDriver;
	    // Loads the driver class by name before getConnection; if either step fails the error is
	    // printed and con stays null.
	    Class.forName(databaseDriverName).newInstance();
	    // spojim se na bazu
	    con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

	}

	catch (Exception sqle) {
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	}

	try {
	    // The check text is trimmed and parsed, and any exception, including a non-numeric value,
	    // turns Report1 off.
	    dali_zalihe = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Vp04p03", "ZALIHE").trim());
	} catch (Exception ep) {
	    dali_zalihe = 0;
	}

	try {
	    // Only logs the NEP_ART value; nothing below uses it.
	    Fun.MyDebug(Fun.GetCheck(con, w_poduzece, "PDAInv", "NEP_ART"));
	    
	    // XDANA moves the start of the kumulativ window back by this many days; a failure keeps 0.
	    w_dali_sredi_kumulativ =
		    Integer
			    .parseInt(Fun.GetCheck(con, w_poduzece, "PDAInv",
				    "XDANA").trim());
	    
	} catch (Exception e) {
	    
	}
	
	
	
	// XDANA2 does the same for the kumulativ2 window.
	try {
		    w_dali_sredi_kumulativ2 =
			    Integer
				    .parseInt(Fun.GetCheck(con, w_poduzece, "PDAInv",
					    "XDANA2").trim());
		    
		} catch (Exception e) {
		    
		}
	
	
	

	try {
	    // A missing or non-numeric args[9] means no last-exit fix-up.
	    w_zadnji_izlaz = Integer.parseInt(args[9]);
	} catch (Exception e) {
	    w_zadnji_izlaz = 0;
	}

	try {
	    // Parsed with the configured dateFormat, but Report0 also splits args[7] by character
	    // position, so the day must sit at 0 and 1, the month at 3 and 4 and the year from 6 on.
	    w_datzal = Fun.Str2Date(args[7], dateFormat);
	} catch (Exception e) {
	    w_datzal = new Date();
	    e.printStackTrace();
	}

	try {
	    w_datzalod = Fun.Str2Date(args[8], dateFormat);
	} catch (Exception e) {
	    w_datzalod = new Date();
	    e.printStackTrace();
	}
	
	try {
	    w_ulaz_je_izlaz = Integer.parseInt(args[10]);
	} catch (Exception e) {
	    w_ulaz_je_izlaz = 0;
	}
	

	try {
	    // Report0 must run first: its delete_zalihe sets kolizl, kolzal and kolrn to 0, so Report1
	    // run before it would have its additions wiped.
	    Report0(args);

	    if (dali_zalihe == 1) {
		Report1(args);
	    }

	    try {
		// Report1 closes con itself when it finishes normally; an error from this second close is
		// caught and printed.
		con.close();
	    } catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	    }

	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    /**
     * Builds one grouped query over tpluret, zeroes tzalihe_mp through delete_zalihe, then updates
     * or inserts a row per article. Any exception is printed and ends the method.
     */
    private void Report0(String[] args) {
	try {
	    w_poduzece = args[0];
	    w_nivo = args[1];
	    w_skladiste = args[2];
	    w_trgovina = args[3];
	    w_godina = args[4];
	    w_status = args[5];
	    w_operater = args[6];

	    // -----------------------------------------------------------------
	    int s_sifart = 0;

	    String sifart_filter = "";

	    try {
		// args[12] picks a single article; zero, a negative value or an unparsable value means no
		// filter.
		s_sifart = Integer.parseInt(args[12].trim());
	    } catch (Exception sqlf) {
		s_sifart = 0;
	    }

	    // For example, args[12] = 42 gives " and t1.sifart = 42" for the query and " and sifart =
	    // 42" for delete_zalihe.
	    if (s_sifart > 0) {
		sifart_filter = " and t1.sifart = " + s_sifart;
		sifart_delete_filter = " and sifart = " + s_sifart;
	    } else {
		sifart_filter = "";
		sifart_delete_filter = " ";
	    }

	    int s_primka = 0;

	    try {
		s_primka = Integer.parseInt(args[15].trim());
	    } catch (Exception sqlf) {
		s_primka = 0;
	    }

	    // A receipt number above 0 in args[15] replaces the article filter with the articles
	    // listed on that receipt in tprista_mp. sifart_delete_filter still comes from args[12], so
	    // the reset may cover more rows than the query.
	    if (s_primka > 0) {

		String w_innn =
			"select t8.sifart  from tprista_mp t8 where  t8.poduzece = "
				+ Integer.parseInt(w_poduzece.trim()) + " and  t8.siftrg = "
				+ Integer.parseInt(w_trgovina.trim()) + " and  t8.godpri = "
				+ Integer.parseInt(w_godina.trim()) + " and  t8.bropri = "
				+ s_primka;

		sifart_filter =
			" and t1.sifart in ( " + w_innn
				+ " ) ";
	    }
	    // --------------------------------------------------------------

	    
	    String statistika = 
			    " (    select  sum(t2.kolicina)   from tpluret t2 "
				    + " where t2.poduzece = "
				    + Integer.parseInt(w_poduzece.trim())
				    + " and  t2.siftrg    = "
				    + Integer.parseInt(w_trgovina.trim())
				    + " and  t2.godina    = "
				    + Integer.parseInt(w_godina.trim())
				    + " and  t2.sifart    = t1.sifart   "
				    + " and  t2.datz     >= ? "
				    + " and  t2.datz     <= ? "
				    + " )  as kumulativ ," +
				    " ( "+
				    "   select  sum(t2.kolicina)  " + 
				    " from tpluret t2 " +
				    " where t2.poduzece = "
				    + Integer.parseInt(w_poduzece.trim())
				    + " and  t2.siftrg    = "
				    + Integer.parseInt(w_trgovina.trim())
				    + " and  t2.godina    = "
				    + Integer.parseInt(w_godina.trim())
				    + " and  t2.sifart    = t1.sifart   "
				    + " and  t2.datz     >= ? "
				    + " and  t2.datz     <= ? "
				    + " )  as kumulativ2 ";
			    
    
	     // With args[11] equal to "1" the subqueries become constants, so only the two
	     // placeholders of the main range remain.
	     if (args[11].trim().compareTo("1") == 0) {
		  statistika = " (0)  as kumulativ , (0)  as kumulativ2 ";
	       }

	    // Sums quantity and value per sifart within the range; max(datz) becomes the article's
	    // latest movement date.
	    String sql = "select  t1.sifart  ,"
		    + "  sum(t1.kolicina) as kolicina , "
		    + "sum(t1.vrijednost) as vrijednost, "
		    + " max(t1.datz) as datz , "+statistika+" from tpluret t1  "
		    + " where t1.poduzece = "
		    + Integer.parseInt(w_poduzece.trim())
		    + " and  t1.siftrg    = "
		    + Integer.parseInt(w_trgovina.trim())
		    + " and  t1.godina    = "
		    + Integer.parseInt(w_godina.trim())
		    + " and  t1.datz     >= ? "
		    + " and  t1.datz     <= ? "
		    + sifart_filter + " group by t1.sifart "
		    + " order by  t1.sifart";

	    PreparedStatement stmt = con.prepareStatement(sql);

	   

	    String ddd = " ";
	    String dday = " ";
	    String dmonth = " ";
	    String dyear = " ";

	    String novi_datum = " ";
	    
	    // Splits args[7] by position, whatever dateFormat says. If this fails the parts stay " ",
	    // the next block's parseInt throws, and parameter 1 is left unset.
	    try {
		ddd = args[7].trim();
		dday = ddd.substring(0, 2);
		dmonth = ddd.substring(3, 5);
		dyear = ddd.substring(6);

	    } catch (Exception sqlf) {
		System.out.println(sqlf);
		System.out.println("erorr računaj  datumod 1");
	    }

	    try {

		java.text.SimpleDateFormat f_datum =
			new java.text.SimpleDateFormat("yyyy-MM-dd");
		java.util.Calendar calendar = java.util.Calendar.getInstance();

		// ovdje možete proslijediti bilo koji datum
		// (dan, mjesec i godina odvojeni zarezima)
		calendar.set(Integer.parseInt(dyear),
			Integer.parseInt(dmonth) - 1, Integer.parseInt(dday));

		// oduzimam dana od datuma
		calendar.add(Calendar.DAY_OF_MONTH, w_dali_sredi_kumulativ * -1);

		// dohvaćam rezultat (datum koji je formatiran u yyyy-MM-dd)
		String datum_dvo = f_datum.format(calendar.getTime());

		// datum_dvo is already yyyy-MM-dd; splitting it and joining the parts again gives the same
		// string, which java.sql.Date.valueOf accepts.
		ddd = datum_dvo;
		dday = ddd.substring(8);
		dmonth = ddd.substring(5, 7);
		dyear = ddd.substring(0, 4);

		novi_datum = dyear + "-" + dmonth + "-" + dday;

		// i sada na kraju onda u stmt idu novi datumi

		if (args[11].trim().compareTo("0") == 0) {
		    
		    // Parameter 1 is the start of the kumulativ window; it is set only when args[11] is
		    // "0".
		    stmt.setDate(1, java.sql.Date.valueOf(novi_datum));
		}

	    } catch (Exception sqlf) {
		System.out.println("erorr računaj  datumod 2");
		System.out.println(sqlf);
	    }

	    if (args[11].trim().compareTo("0") == 0) {
		// Parameter 2 ends the kumulativ window at w_datzal.
		stmt.setDate(2, new java.sql.Date(w_datzal.getTime()));
	      }

	    // --------------------
	    
	    try {
		ddd = args[7].trim();
		dday = ddd.substring(0, 2);
		dmonth = ddd.substring(3, 5);
		dyear = ddd.substring(6);

	    } catch (Exception sqlf) {
		System.out.println(sqlf);
		System.out.println("erorr računaj  datumod 1");
	    }

	    try {

		java.text.SimpleDateFormat f_datum =
			new java.text.SimpleDateFormat("yyyy-MM-dd");
		java.util.Calendar calendar = java.util.Calendar.getInstance();

		// ovdje možete proslijediti bilo koji datum
		// (dan, mjesec i godina odvojeni zarezima)
		calendar.set(Integer.parseInt(dyear),
			Integer.parseInt(dmonth) - 1, Integer.parseInt(dday));

		// oduzimam dana od datuma
		calendar.add(Calendar.DAY_OF_MONTH, w_dali_sredi_kumulativ2 * -1);

		// dohvaćam rezultat (datum koji je formatiran u yyyy-MM-dd)
		String datum_dvo = f_datum.format(calendar.getTime());

		ddd = datum_dvo;
		dday = ddd.substring(8);
		dmonth = ddd.substring(5, 7);
		dyear = ddd.substring(0, 4);

		novi_datum = dyear + "-" + dmonth + "-" + dday;

		// i sada na kraju onda u stmt idu novi datumi

		if (args[11].trim().compareTo("0") == 0) {
		    
		    // Parameter 3 is the start of the kumulativ2 window, computed the same way but with
		    // XDANA2.
		    stmt.setDate(3, java.sql.Date.valueOf(novi_datum));
		    
		}

	    } catch (Exception sqlf) {
		System.out.println("erorr računaj  datumod 2");
		System.out.println(sqlf);
	    }

	    if (args[11].trim().compareTo("0") == 0) {
		// Parameter 4 ends the kumulativ2 window at w_datzal.
		stmt.setDate(4, new java.sql.Date(w_datzal.getTime()));
		
		}
	    

	    // With "1" the main range takes parameters 1 and 2; otherwise the order is 1 and 2 for
	    // kumulativ, 3 and 4 for kumulativ2, 5 and 6 for the main range.
	    if (args[11].trim().compareTo("1") == 0) {

		stmt.setDate(1, new java.sql.Date(w_datzalod.getTime()));
		stmt.setDate(2, new java.sql.Date(w_datzal.getTime()));

	    } else {
		stmt.setDate(5, new java.sql.Date(w_datzalod.getTime()));
		stmt.setDate(6, new java.sql.Date(w_datzal.getTime()));
	    }

	    // --------------------------------------------------------------

	    Fun.MyDebug("izlaz-" + stmt.toString());

	    // The sums are read before the reset below, but the rows are only consumed afterwards.
	    ResultSet rs = stmt.executeQuery();

	    // The reset runs while con is still in auto-commit mode, so it is committed on its own. If
	    // it fails, the thrown exception skips the loop entirely.
	    if (this.delete_zalihe()) {

	    } else {
		throw new Exception(
			" Greska kod brisanja izlaza u zalihama !!");
	    }


	    // Groups the per-article writes and the fix-ups into one transaction; switching
	    // auto-commit back on later commits it, as JDBC requires.
	    con.setAutoCommit(false);

	    while (rs.next()) {
      
		w_kolicina = Fun.myGetDouble(rs, "kolicina");
		w_vrijednost = Fun.myGetDouble(rs, "vrijednost");
		w_ddd =
			Fun.FormatDate(rs.getDate("datz"), "yyyy-MM-dd");
		w_sifart = rs.getInt("sifart");
		
			// When args[11] is "1" these columns are the constant 0.
			w_kumulativ = Fun.myGetDouble(rs,"kumulativ");
			w_kumulativ2 = Fun.myGetDouble(rs,"kumulativ2");
		
		
		// Logs the query text only for article code 120001.
		if (w_sifart == 120001) {
		    Fun.MyDebug("Mp36p01_22=" + sql);
		}
      
		

		// citaj_tzalihe decides between adding to the existing row and creating one.
		if (citaj_tzalihe()) {
		    update_zalihe(args);
		} else {
		    insert_zalihe();
		}
		
		

	    }

	    rs.close();
	    stmt.close();

	    // Both fix-ups scan every tzalihe_mp row of the w_poduzece, shop and year, not only the
	    // filtered articles.
	    if (w_zadnji_izlaz == 1) {
		sredi_zadnji_izlaz();
	    }
	    // This runs after the last-exit fix-up, so when both flags are 1 its zadizlaz values
	    // overwrite the earlier ones for the rows it updates.
	    if (w_ulaz_je_izlaz == 1) {
		sredi_ulaz_je_izlaz();
	    }
	    
	    // Commits the pending writes.
	    con.setAutoCommit(true);

	    // ----------------------------------------------------------------
	    // ----------------------------------------------------------------
	    // ----------------------------------------------------------------

	} catch (Exception e) {

	    e.printStackTrace();
	}

    } // kraj Report0

    /**
     * Izlaz artikala iz skladišta.
     */
    private void Report1(String[] args) {

	// Runs only when a work-order warehouse is configured. It sums the tnalsta_vp quantities per
	// article and writes them into the same tzalihe_mp rows that Report0 rebuilt.
	try {

	    w_poduzece = args[0];
	    w_nivo = args[1];
	    w_skladiste = args[2];
	    w_trgovina = args[3];
	    w_godina = args[4];
	    w_status = args[5];
	    w_operater = args[6];

	    // -- preuzimam od kojeg je skladišta radni nalog
	    // -------------------------------------- -----------------
	    int skl_za_rn = 0;
	    try {
		// The check key includes the shop code; for example, shop 3 reads "Vp04p03.3". Zero or a
		// failed read returns early.
		skl_za_rn =
			Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Vp04p03."
				+ w_trgovina, "SKLADISTE").trim());
	    } catch (Exception ep) {
		skl_za_rn = 0;
	    }
	    // ako ne radi s radnim nalozima preskoci........

	    if (skl_za_rn == 0) {
		Fun.MyDebug("----------> nema skladišta za radne naloge !!!!!!! <-------------------");
		return;
	    }

	    // From here w_skladiste holds that warehouse and is used for sifskla, while the tzalihe_mp
	    // writes still use w_trgovina.
	    w_skladiste = skl_za_rn + "";
	    // ---------------------------------------------------------------------

	    int s_sifart = 0;
	    try {
		s_sifart = Integer.parseInt(args[12].trim());
	    } catch (Exception sqlf) {
		s_sifart = 0;
	    }

	    String sifart_filter = "";
	    String p_artikal = s_sifart + "";

	    // The converted number is never empty, so the filter applies for any value other than 0,
	    // negative values included; Report0 needs a value above 0.
	    if ((p_artikal.trim().compareTo("") > 0)
		    && (p_artikal.trim().compareTo("0") != 0)) {
		sifart_filter = "and t1.sifart = " + p_artikal;
	    } else {
		sifart_filter = "";
	    }

	    String p_primka = " ";

	    try {
		p_primka = args[15].trim();
	    } catch (Exception sqlf) {
		p_primka = " ";
	    }

	    // A missing args[15] leaves " " and no filter. A non-numeric value makes the parseInt
	    // below throw, which ends in the rollback catch.
	    if ((p_primka.trim().compareTo("") != 0)
		    && (p_primka.trim().compareTo("0") != 0)) {

		String w_innn =
			"select t8.sifart  from tprista_vp t8 where  t8.poduzece = "
				+ Integer.parseInt(w_poduzece.trim()) + " and  t8.sifskla = "
				+ Integer.parseInt(w_skladiste.trim()) + " and  t8.godpri = "
				+ Integer.parseInt(w_godina.trim()) + " and  t8.bropri = "
				+ Integer.parseInt(p_primka.trim());

		sifart_filter = "and t1.sifart in ( " + w_innn + " ) ";
		
		
	    }

	    // The value per row is vpcije times kolizl.
	    String koja_nabcije_tizdsta = "t1.vpcije";

	    // --------------------------------------------------------------

	    String sql = "select sum(t1.kolizl) , sum( "
		    + koja_nabcije_tizdsta + " * t1.kolizl  ) as vrijednost , "
		    + " max(t1.datizl), " + " t1.sifart   " +

		    " from tnalsta_vp t1 , tnalgla_vp t2 , tvrprom t3   "
		    + " where t1.poduzece = " + Integer.parseInt(w_poduzece.trim())
		    + " and  t1.sifskla   = " + Integer.parseInt(w_skladiste.trim())
		    + " and  t1.godizd    = " + Integer.parseInt(w_godina.trim())
		    + " and  t1.datizl   <= ? " + " and  t1.datizl   >= ? "
		    + " and  t2.poduzece = t1.poduzece "
		    + " and  t2.sifskla  = t1.sifskla"
		    + " and  t2.godizd   = t1.godizd"
		    + " and  t2.brojizd  = t1.brojizd"
		    + " and  t3.poduzece = t1.poduzece "
		    + " and  t3.sifprom  = t2.sifprom "
		    + " and  t3.azur_zal = 0 " + " and  t2.brojfak  = 0 "
		    + " and  t2.broobr   = 0 " + sifart_filter
		    + " group by t1.sifart " + " order by  t1.sifart";

	    
	    
	    
	    // The query joins each row to its header in tnalgla_vp and its type in tvrprom, and keeps
	    // only types with azur_zal 0 and headers with brojfak and broobr both 0. Columns are read
	    // by position: 1 is quantity, 2 is value, 3 is the latest datizl.
	    PreparedStatement stmt = con.prepareStatement(sql);

	    // The upper bound comes first because the SQL lists datizl <= ? before datizl >= ?.
	    stmt.setDate(1, new java.sql.Date(w_datzal.getTime()));
	    stmt.setDate(2, new java.sql.Date(w_datzalod.getTime()));

	    Fun.MyDebug(stmt.toString());

	    ResultSet rs = stmt.executeQuery();

	    con.setAutoCommit(false);

	    while (rs.next()) {
		w_kolicina = rs.getDouble(1);
		w_vrijednost = rs.getDouble(2);
		w_ddd =
			Fun.FormatDate(rs.getDate(3), "yyyy-MM-dd");
		w_sifart = rs.getInt("sifart");

		// Zeroing these makes insert_zalihe store 0 in izlazxdana and izlazxdana2, and makes
		// update_zalihe set them to 0 unless args[11] is "1".
		w_kumulativ = 0;
		w_kumulativ2 = 0;
		
		w_ddd =
			Fun.FormatDate(rs.getDate(3), "yyyy-MM-dd");
		w_sifart = rs.getInt("sifart");
		
		if (citaj_tzalihe()) {
		    update_zalihe(args);
		} else {
		    insert_zalihe();
		}

		// This runs after the update or insert, so the row normally exists; kolrn starts from the
		// 0 written by delete_zalihe.
		update_zalihe_rn(args);
	    }

	    rs.close();
	    stmt.close();
	    // Commits the work-order writes.
	    con.setAutoCommit(true);

	    con.close();
	    // ----------------------------------------------------------------
	    // ----------------------------------------------------------------
	    // ----------------------------------------------------------------

	} catch (Exception e) {

	    try {
		// Undoes the open transaction, restores auto-commit and reports the message through
		// Fun.ErrDialog; errors during this recovery are ignored.
		con.rollback();
		con.setAutoCommit(true);
		System.out.println("rollback izlaz");
		Fun.ErrDialog(null,e.getLocalizedMessage());
	    } catch (Exception e1) { 
	    }

	    e.printStackTrace();
	}

    }

    /**
     * Returns true when a tzalihe_mp row exists for the w_poduzece, shop, year and w_sifart. A
     * query error prints and returns false, so the caller then inserts.
     */
    private boolean citaj_tzalihe() {

	boolean rezultat = false;

	try {

	    String sql =
		    "select sifart from tzalihe_mp  where poduzece = "
			    + Integer.parseInt(w_poduzece.trim()) + " and  siftrg   = "
			    + Integer.parseInt(w_trgovina.trim()) + " and  godzal = "
			    + Integer.parseInt(w_godina.trim()) + " and sifart = " + w_sifart;

	    Statement stmt_read = con.createStatement();
	    ResultSet rs = stmt_read.executeQuery(sql);

	    rezultat = rs.next();

	    rs.close();
	    stmt_read.close();

	} catch (Exception sqle) {
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	}

	return rezultat;
    }

    /**
     * Creates the stock row for an article that has none yet. Outgoing quantity gets w_kolicina and
     * stock gets its negative, inventory and incoming stay 0, and datinv and zadulaz are null.
     */
    private void insert_zalihe() {

	try {
	    PreparedStatement stmt =
		    con.prepareStatement("insert into tzalihe_mp "
			    + "( " + "poduzece,  " + "siftrg, "
			    + "godzal, " + "sifart, "
			    + "datinv, " + "kolinv,  "
			    + "vriinv, " + "kolzal, "
			    + "vrizal, " + "kolula,  "
			    + "vriula, " + "kolizl, "
			    + "vriizl, " + "razlcije,  "
			    + "zadulaz, " + "zadizlaz, "
			    + "ulazxdana "
			    + ",izlazxdana "
			    + ",ulazxdana2 "
			    + ",izlazxdana2 " + " )"
			    + "values ( " + "?,?,?,?,?,?,?,?,?,?,"
			    + "?,?,?,?,?,?,?,?,?,?)");

	    stmt.setInt(1, Integer.parseInt(w_poduzece));
	    stmt.setInt(2, Integer.parseInt(w_trgovina));
	    stmt.setInt(3, Integer.parseInt(w_godina));
	    stmt.setInt(4, w_sifart);
	    stmt.setDate(5, null);
	    stmt.setInt(6, 0);
	    stmt.setInt(7, 0);
	    stmt.setDouble(8, -w_kolicina);
	    stmt.setDouble(9, -w_vrijednost);
	    stmt.setInt(10, 0);
	    stmt.setInt(11, 0);
	    stmt.setDouble(12, w_kolicina);
	    stmt.setDouble(13, w_vrijednost);
	    stmt.setInt(14, 0);
	    stmt.setDate(15, null);
	    // w_ddd comes from Fun.FormatDate with yyyy-MM-dd, the form valueOf needs.
	    stmt.setDate(16, java.sql.Date.valueOf(w_ddd));// zadizlaz
	    stmt.setDouble(17, 0);
	    // Positions 17 and 19 store 0 in the ulazxdana columns; 18 and 20 take the window sums.
	    stmt.setDouble(18, w_kumulativ);
	    stmt.setDouble(19, 0);
	    stmt.setDouble(20, w_kumulativ2);

	    stmt.executeUpdate();

	    stmt.close();

	} catch (Exception sqle) {
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());

	    // On failure it sends ROLLBACK WORK as a plain statement and sets sqlcode; the caller's
	    // loop is not told and moves on to the next article.
	    try {
		Statement stmt = con.createStatement();
		stmt.execute("ROLLBACK WORK");
		sqlcode = 999;
		stmt.close();

	    } catch (Exception e) {
		e.printStackTrace();
		System.out.println(e.getMessage());
	    }
	}
    }

    /**
     * Adds the sums in SQL: with kolizl 5, kolzal 20 and w_kolicina 3, the row becomes kolizl 8
     * and kolzal 17. Values enter the text through Java's double-to-string form, such as 3.0.
     */
    private void update_zalihe(String[] args) {

	String statistika = " ,izlazxdana =  " + w_kumulativ+ " ,izlazxdana2 =  " + w_kumulativ2;

	// With args[11] equal to "1" the izlazxdana columns are left as they are.
	if (args[11].trim().compareTo("1") == 0) {
	    statistika = "";
	}

	try {
	    String sql =
		    "update tzalihe_mp set " + "  kolizl = kolizl + "
			    + w_kolicina + " ,vriizl = vriizl + "
			    + w_vrijednost + "" + " ,zadizlaz = "
			    + "to_date('" + w_ddd + "','yyyy-MM-dd')"
			    + " ,kolzal = kolzal - " + w_kolicina
			    + " ,vrizal = vrizal - " + w_vrijednost
			    + statistika + " where poduzece = "
			    + Integer.parseInt(w_poduzece.trim()) + " and  siftrg   = "
			    + Integer.parseInt(w_trgovina.trim()) + " and  godzal = "
			    + Integer.parseInt(w_godina.trim()) + " and sifart = " + w_sifart;

	    // Logs the statement only for article code 120001.
	    if (w_sifart == 120001) {
		Fun.MyDebug("Mp36p01_22=" + sql);
	    }

	    Statement stmt_read = con.createStatement();
	    stmt_read.executeUpdate(sql);
	    stmt_read.close();

	} catch (Exception sqle) {
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());

	    // Same failure handling as insert_zalihe, except that errors from the rollback are ignored
	    // silently.
	    try {
		Statement stmt = con.createStatement();
		stmt.executeUpdate("ROLLBACK WORK");
		sqlcode = 999;
		stmt.close();
	    } catch (Exception e) {

	    }
	}
    }

    /**
     * Adds w_kolicina to kolrn of the current article; if no row matches, the update changes
     * nothing.
     */
    private void update_zalihe_rn(String[] args) {

	try {
	    String sql =
		    "update tzalihe_mp set " + "  kolrn = kolrn + "
			    + w_kolicina + " where poduzece = "
			    + Integer.parseInt(w_poduzece.trim()) + " and  siftrg   = "
			    + Integer.parseInt(w_trgovina.trim()) + " and  godzal = "
			    + Integer.parseInt(w_godina.trim()) + " and sifart = " + w_sifart;

	    if (w_sifart == 120001) {
		Fun.MyDebug("Mp36p01_22=" + sql);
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

	}

    }

    /**
     * Sets kolizl, vriizl, kolzal, vrizal and kolrn to 0, leaving the inventory, incoming and
     * izlazxdana columns as they are. Returns false on any error so that Report0 can stop.
     */
    private boolean delete_zalihe() {

	try {

	    String sql =
		    "update tzalihe_mp "
			    + "    set kolizl = 0, "
			    + "       vriizl = 0 , "
			    + "      kolzal = 0 , "
			    + "      vrizal = 0 , "
			    + "      kolrn  = 0 "
			    + "  where poduzece = "
			    + Integer.parseInt(w_poduzece.trim())
			    + "   and  siftrg  = "
			    + Integer.parseInt(w_trgovina.trim())
			    + "   and  godzal  = "
			    + Integer.parseInt(w_godina.trim())
			    +

			    sifart_delete_filter;

	    Statement stmt_read = con.createStatement();
	    stmt_read.executeUpdate(sql);
	    stmt_read.close();

	} catch (Exception sqle) {
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	    return false;
	}

	return true;

    }

    /**
     * For every tzalihe_mp row of the shop and year, it sets zadizlaz to the latest tpluret datz
     * of that article. The inner query has no year condition, so it takes the maximum across all
     * years.
     */
    private boolean sredi_zadnji_izlaz() {

	// This local variable hides the field of the same name, so the per-article w_ddd is not
	// changed.
	String w_ddd = " ";

	try {

	    String sql =
		    " select sifart  from tzalihe_mp  " +

		    " where poduzece = " + Integer.parseInt(w_poduzece.trim()) + " and  siftrg    = "
			    + Integer.parseInt(w_trgovina.trim()) + " and  godzal    = "
			    + Integer.parseInt(w_godina.trim());

	    PreparedStatement stmt = con.prepareStatement(sql);

	    ResultSet rs = stmt.executeQuery();
	    while (rs.next()) {

		String sql_1 =
			" select max(datz) as zadnji_ulaz  from tpluret  "
				+ " where poduzece = " + Integer.parseInt(w_poduzece.trim())
				+ " and  siftrg    = " + Integer.parseInt(w_trgovina.trim())
				+ " and  siftrg    = " + Integer.parseInt(w_trgovina.trim())
				+ " and  sifart    = " + rs.getInt("sifart");

		PreparedStatement stmt_1 = con.prepareStatement(sql_1);

		ResultSet rs1 = stmt_1.executeQuery();

		// An aggregate query always returns one row, so this branch runs for every article, even
		// when the article has no tpluret rows.
		if (rs1.next()) {
		    w_ddd =
			    Fun.FormatDate(rs1.getDate("zadnji_ulaz"),
				    "yyyy-MM-dd");

		    String sql2 =
			    "update tzalihe_mp  " + " set zadizlaz = "
				    + "to_date('" + w_ddd + "','yyyy-MM-dd')"
				    + " where poduzece = " + Integer.parseInt(w_poduzece.trim())
				    + " and  siftrg   = " + Integer.parseInt(w_trgovina.trim())
				    + " and  godzal = " + Integer.parseInt(w_godina.trim())
				    + " and sifart = " + rs.getInt("sifart");

		    Statement stmt_read = con.createStatement();
		    stmt_read.executeUpdate(sql2);
		    stmt_read.close();

		}
		rs1.close();
		stmt_1.close();
	    }
	    rs.close();
	    stmt.close();

	    return true;

	} catch (Exception sqle) {
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	    return false;
	}

    }
    
    
    /**
     * Like sredi_zadnji_izlaz, but it takes the latest datpri among tprista_mp rows with formula
     * below 8 and a negative kolicina as zadizlaz.
     */
    private boolean sredi_ulaz_je_izlaz() {

	String w_ddd = " ";

	try {

	    String sql =
		    " select sifart  from tzalihe_mp  " +

		    " where poduzece = " + Integer.parseInt(w_poduzece.trim()) + " and  siftrg    = "
			    + Integer.parseInt(w_trgovina.trim()) + " and  godzal    = "
			    + Integer.parseInt(w_godina.trim());

	    PreparedStatement stmt = con.prepareStatement(sql);

	    ResultSet rs = stmt.executeQuery();
	    while (rs.next()) {

		String sql_1 =
			" select max(datpri) as zadnji_ulaz  from tprista_mp  "
				+ " where poduzece = " + Integer.parseInt(w_poduzece.trim())
				+ " and  siftrg    = " + Integer.parseInt(w_trgovina.trim())
				+ " and  formula < 8 "
				+ " and  kolicina < 0 "
				+ " and  siftrg    = " + Integer.parseInt(w_trgovina.trim())
				+ " and  sifart    = " + rs.getInt("sifart");

		PreparedStatement stmt_1 = con.prepareStatement(sql_1);

		ResultSet rs1 = stmt_1.executeQuery();

		if (rs1.next()) {
		    w_ddd =
			    Fun.FormatDate(rs1.getDate("zadnji_ulaz"),
				    "yyyy-MM-dd");

		    String sql2 =
			    "update tzalihe_mp  " + " set zadizlaz = "
				    + "to_date('" + w_ddd + "','yyyy-MM-dd')"
				    + " where poduzece = " + Integer.parseInt(w_poduzece.trim())
				    + " and  siftrg   = " + Integer.parseInt(w_trgovina.trim())
				    + " and  godzal = " + Integer.parseInt(w_godina.trim())
				    + " and sifart = " + rs.getInt("sifart");

		    Statement stmt_read = con.createStatement();
		    stmt_read.executeUpdate(sql2);
		    stmt_read.close();

		}
		rs1.close();
		stmt_1.close();
	    }
	    rs.close();
	    stmt.close();

	    return true;

	} catch (Exception sqle) {
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	    return false;
	}

    }
    
    

    /**
     * Computes the kumulativ sum for the single article w_sifart, using the same window start as
     * Report0: XDANA days before args[7], through w_datzal. It returns 0 when no row is read or
     * when anything fails.
     */
    private double citaj_kumulativ(String[] args) {

	double result = 0;

	try {
	    w_poduzece = args[0];
	    w_nivo = args[1];
	    w_skladiste = args[2];
	    w_trgovina = args[3];
	    w_godina = args[4];
	    w_status = args[5];
	    w_operater = args[6];

	    String sql = "   select  sum(t2.kolicina)   from tpluret t2 "
		    + " where t2.poduzece = " + Integer.parseInt(w_poduzece.trim())
		    + " and  t2.siftrg    = " + Integer.parseInt(w_trgovina.trim())
		    + " and  t2.godina    = " + Integer.parseInt(w_godina.trim())
		    + " and  t2.datz     >= ? "
		    + " and  t2.datz     <= ? "
		    + " and  t2.sifart    =   " + w_sifart;

	    PreparedStatement stmt = con.prepareStatement(sql);

	    String ddd = " ";
	    String dday = " ";
	    String dmonth = " ";
	    String dyear = " ";

	    String novi_datum = " ";
	    
	    try {
		ddd = args[7].trim();
		dday = ddd.substring(0, 2);
		dmonth = ddd.substring(3, 5);
		dyear = ddd.substring(6);

	    } catch (Exception sqlf) {
		System.out.println(sqlf);
		System.out.println("erorr računaj  datumod 1");
	    }

	    try {

		java.text.SimpleDateFormat f_datum =
			new java.text.SimpleDateFormat("yyyy-MM-dd");
		java.util.Calendar calendar = java.util.Calendar.getInstance();

		// ovdje možete proslijediti bilo koji datum
		// (dan, mjesec i godina odvojeni zarezima)
		calendar.set(Integer.parseInt(dyear),
			Integer.parseInt(dmonth) - 1, Integer.parseInt(dday));

		// oduzimam dana od datuma
		calendar.add(Calendar.DAY_OF_MONTH, w_dali_sredi_kumulativ * -1);

		// dohvaćam rezultat (datum koji je formatiran u yyyy-MM-dd)
		String datum_dvo = f_datum.format(calendar.getTime());

		ddd = datum_dvo;
		dday = ddd.substring(8);
		dmonth = ddd.substring(5, 7);
		dyear = ddd.substring(0, 4);

		novi_datum = dyear + "-" + dmonth + "-" + dday;

		// i sada na kraju onda u stmt idu novi datumi

		stmt.setDate(1, java.sql.Date.valueOf(novi_datum));
		

	    } catch (Exception sqlf) {
		System.out.println("erorr računaj  datumod 2");
		System.out.println(sqlf);
	    }

	    
	    // The window ends at w_datzal, as in Report0's parameter 2.
	    stmt.setDate(2, new java.sql.Date(w_datzal.getTime()));

	    // --------------------------------------------------------------

	    ResultSet rs = stmt.executeQuery();

	    if (rs.next()) {
		result = Fun.myGetDouble(rs, "kumulativ");
	    }

	    rs.close();
	    stmt.close();

	} catch (Exception e) {

	    e.printStackTrace();
	}

	return result;
    }

}

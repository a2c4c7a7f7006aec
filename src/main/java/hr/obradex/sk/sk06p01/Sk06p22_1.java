/*
 * Produces a PDF statement of open customer items for each account and partner pair, reading the
 * tkupci table and passing the finished file to Fun.run. The constructor reads configuration and
 * 21 positional arguments, validates them, loads logo settings, opens an A4 document on a
 * temporary file and calls Report0. Report0 selects the account and partner pairs whose balance
 * lies in the requested amount range and calls IosZaPartnera for each. IosZaPartnera matches the
 * pair's rows against the veza values that still carry a balance, writing lines through getTable
 * and UkupnoVeza, headings through PageHead and totals through UkupnoPartner, all sharing
 * document, writer, con and the header text fields.
 */
package hr.obradex.sk.sk06p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.ArrayList;

/** <p>Title: Sk06p22 </p>
 * <p>Description: Izvod otvorenih stavaka </p>
 */

public class Sk06p22_1 {

	/* Objekti:
	 *       writer = PDF writer dokumenta, koristi se za setPageEvent, fitsPage i getDirectContent */

	Document document = null;
	PdfWriter writer;

	/* Parametri, ucitavaju se iz konfiguracije (IniXml) */
	String databaseDirectory = "";   /* direktorij baze */
	String sNameOfPdf = "";          /* naziv izlaznog pdf fajla */
	String acrobatpath = "";         /* direktorij s Acrobat Reader-om */
	String pdfDirectory = "";        /* direktorij pdf izlaznog fajla */
	String dbDriver = "";            /* database driver */
	String dbUrl = "";               /* jdbc connection string */
	String dbUser = "";              /* database user */
	String dbPassword = "";          /* database user's password */
	String logoFile = "";            /* putanja do logo objekta*/
	String logoX = "";               /* sirina logo objekta*/
	String logoY = "";               /* visina logo objekta*/
	String logoposX = "";            /* pozicija logo objekta na x osi*/
	String logoposY = "";            /* pozicija logo objekta na y osi*/
	String logoposXr = "";           /* horizontalna pozicija logo objekta u rezovima*/
	String logoposYr = "";           /* vertikalna zpozicija logo objekta u rezovima*/
	String logoOfset = "";           /* offset logo objekta s gornje linije zaglavlja u točkama*/
	String fontpath = "";            /* put do fonta */
	String fontpathb = "";           /* put do bold fonta */
	float F_logoOfset = 0;           /* za logo offset kao float*/

	/**
	 * Connection shared by every query; it is assigned in citaj_logo and assigned again in Report0
	 * before the report queries run.
	 */
	Connection con; 
	String naziv_liste = "IosU_";     /* prefiks naziva izlaznog fajla */

	/*program specifi~ne varijable */
	String w_poduzece = "0";        /* Poduzece (ulazni param) - */
	String w_nivo = "0";            /* Nivo obrade (ulazni param) */
	String w_skladiste = "0";       /* sifra skladista */
	String w_trgovina = "0";        /* sifra trgovine */
	String w_godina = "0";          /* godina */
	String w_status = "0";          /* status */
	String w_operater = "0";        /* operater */
	String w_datumod = "";          /* datum */
	String w_datumdo = "";          /* datum do... */
	String w_odkonta = "";          /* konto od */
	String w_dokonta = "";          /* konto do */
	String w_konta = "";            /* konta */
	String w_odpartnera = "";       /* partner od */
	String w_dopartnera = "";       /* partner do */
	String w_partneri = "";         /* popis partnera */
	String w_redpovezi = "";        /* red povezi */
	String w_iznosod = "";          /* iznos od */
	String w_iznosdo = "";          /* iznos do */
	String w_tippart = "";          /* tip partnera */
	String w_fontsize = "";         /* velicina fonta */
	String w_pomaky = "";           /* pomak po y osi */

	Date wd_datumod;
	Date wd_datumdo;
	boolean b_redpovezi = false;
	double wd_iznosod = 0d;
	/**
	 * Default upper amount bound; the constructor always replaces it with the parsed argument or
	 * throws.
	 */
	double wd_iznosdo = 99999999.99D;
	/**
	 * Base font size; heading and total fonts add 1 to 4 points to it.
	 */
	int wi_fontsize = 8;
	double wd_pomaky = 0d;

	/**
	 * Partner name and address fields, filled from the first row of each partner in IosZaPartnera
	 * and joined into w_txtpart.
	 */
	String nazpart1 = "";   /* naziv partnera iz tpartner.nazpart1 */
	String nazpart2 = "";   /* naziv partnera iz tpartner.nazpart2 */
	String ulpart   = "";   /* ulica partnera iz tpartner.ulpart */
	long sifmje = 0l;       /* sifra mjesta */
	String nazmje  = "";    /* naziv mjesta iz tmjesto.nazmje */
	
	/* Segmenti zaglavlja */
	String w_txtpart  = "";     /* tekst partnera */
	String w_adresa  = "";      /* adresa posiljaoca */
	String w_prizag  = "";      /* prvi red zaglavlja */
	String w_kraj  = "";        /* posljednji red zaglavlja */
 
	String stdateFormat = "dd.MM.yyyy";
	String dateFormat = "dd/MM/yyyy";
	
	/**
	 * Company-level vertical shift that PageHead adds to wd_pomaky as the offset of the address
	 * table.
	 */
	double w_pomakIOS = 0;
	
	int i_godina;
	String valuta;

	/**
	 * Does the whole run. args must hold at least 21 entries, read by position, otherwise an
	 * ArrayIndexOutOfBoundsException ends construction. Parse failures of dates, amounts, font
	 * size and shift become BMException with a user message. A BMException from Report0 is
	 * rethrown, while other failures during PDF creation are only printed.
	 */
	public Sk06p22_1(String[] args) throws BMException {
		try {  
			// Loads the configuration into IniXml.opcije; a failure is only printed and the
			// lookups below still run.
			IniXml.IniXml();
		} catch (Exception ep) {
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
 
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_datumod = args[7];
		w_datumdo = args[8];
		w_odkonta = args[9];
		w_dokonta = args[10];
		w_konta = args[11];
		w_odpartnera = args[12];
		w_dopartnera = args[13];
		w_partneri = args[14];
		w_redpovezi = args[15];
		w_iznosod = args[16];
		w_iznosdo = args[17];
		w_tippart = args[18];
		w_fontsize = args[19];
		w_pomaky = args[20];
		
		// The year decides the currency word in the dispute line of UkupnoPartner: 2023 or later
		// gives "eura", 2022 gives "kuna". A non-numeric year throws NumberFormatException out of
		// the constructor.
		i_godina = Integer.parseInt(w_godina);
		if (i_godina >= 2023) {
			valuta = "eura";
		} else {
			valuta = "kuna";
		}
		
		try {
			// If the lookup or the integer parse fails, the exception is swallowed and w_pomakIOS
			// stays 0.
			w_pomakIOS = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "IOS","POMAK"));
			} catch (Exception e) {}

		// Input dates use the configured dateFormat, default dd/MM/yyyy, so "31/12/2023" parses;
		// the same pattern later prints dates in the PDF.
		SimpleDateFormat df = new SimpleDateFormat(dateFormat);	

		try {
			wd_datumod = df.parse(w_datumod);
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Unesi datum"));
		} 	

		try {
			wd_datumdo = df.parse(w_datumdo);
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Unesi krajnji datum"));
		} 
		
		// The start date may not lie after the end date, and equal dates pass. The queries below
		// cut off at wd_datumod (datumk <= wd_datumod) and print it as the statement date.
		if (wd_datumod.after(wd_datumdo)) throw new BMException(Fun.Convert("Datum mora biti manji od dana{njeg")); 

		// Only the exact string "1" turns on one summary line per veza; any other value prints
		// every open row separately.
		if (w_redpovezi.compareTo("1") == 0) b_redpovezi = true;
		
		try {
			wd_iznosod = MyDouble.parseDouble(w_iznosod); 
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Iznos nije ispravan")); 
		} 

		try {
			wd_iznosdo = MyDouble.parseDouble(w_iznosdo); 
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Iznos nije ispravan")); 
		} 

		try {
			wi_fontsize = Integer.parseInt(w_fontsize);
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Pogre{na veli~ina fonta "+w_fontsize+"?"));
		} 
		
		try {
			wd_pomaky = MyDouble.parseDouble(w_pomaky); 
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Pomak nije ispravan"));   
		} 
		
		/* ime pdf fajla */
		sNameOfPdf = pdfDirectory+naziv_liste+".pdf";
		// createTempFile inserts a unique number between the IosU_ prefix and .pdf inside
		// pdfDirectory, so separate runs get separate files. If it fails, sNameOfPdf keeps the
		// plain pdfDirectory + "IosU_.pdf" name set above.
		File pdffile3 = new File(pdfDirectory);	
		File pdffile1 = new File(naziv_liste);
		try {    
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		/* ucitaj koordinate logo objekta za PDF dokumente (liste, obrasce, ...) */
		logoFile = IniXml.opcije.get("logoFile", "N/A"); 
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");  
		logoposY = IniXml.opcije.get("logoposY", "N/A");  
		logoposXr = IniXml.opcije.get("logoposXr", "N/A");  
		logoposYr = IniXml.opcije.get("logoposYr", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		fontpathb = IniXml.opcije.get("fontpathb", "N/A"); 
		
  	  	// Runs before the document is created. It opens the connection kept in con and, when tlogo
  	  	// has a row for this company and unit, replaces the logo values just read from the
  	  	// configuration.
  	  	citaj_logo(); 
  	  	// logoOfset must hold a number at this point, from tlogo or the configuration; otherwise
  	  	// NumberFormatException leaves the constructor.
  	  	F_logoOfset = Float.parseFloat(logoOfset);
 	
		try {   
			// A4 page with 26 point left and right margins and 25 point top and bottom margins.
			document = new Document(PageSize.A4, 26, 26, 25, 25); 
			writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));      
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			// The page event handler is registered before open so it sees every page.
			writer.setPageEvent(events);
			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("Sk.java ver. 1.00");
			document.addSubject(Fun.Convert("Listanje izvoda otvorenih stavaka"));
			document.open();

			// Report0 throws BMException when no pair matches the filters. The catch below passes
			// that message on, skipping close and Fun.run.
			Report0();  
		
			// close writes the finished PDF to sNameOfPdf; this must happen before the path is
			// handed to Fun.run.
			document.close();
			
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// Fun.run receives the canonical path of the generated PDF as its only argument.
			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);
			
		}catch (BMException ep) {
			throw new BMException(ep.getMessage());
		}catch (Exception e) {
			e.printStackTrace();
		}
	}  

	/**
	 * Builds and runs the selection of account and partner pairs, then prints one statement per
	 * pair. Placeholders are numbered in the order their text is appended, and the binding further
	 * down follows that order: poduzece, godina, oj, cut-off date, the values in filteri, tippart
	 * if given, then the two amount bounds.
	 */
	private void Report0() throws BMException {
		try {

		String strsql = "";

		strsql = "select" + 
		" t1.konto," + 
		" t1.sifpart," + 
		" sum(case when t1.oznaka=1 then t1.iznos else 0.00 end) as dug," +
		" sum(case when t1.oznaka!=1 then t1.iznos else 0.00 end) as pot" +
		" from tkupci t1 left join tpartner t2 on" + 
		"                  t2.poduzece  = t1.poduzece and" + 
		"                  t2.sifpart   = t1.sifpart" +
    " where" + 
    "  t1.poduzece = ?"+
    "  and t1.godina   = ?"+ 
    "  and t1.oj       = ?"+ 
    "  and t1.datumk <= ? ";
    // Collects values for the konto and sifpart placeholders in the order their conditions are
    // appended, and an explicit list wins over a range. With w_konta empty, w_odkonta "1200" and
    // w_partneri "5,7", the SQL gets "konto >= ?" and "sifpart in (?,?)" and filteri becomes
    // [1200, 5, 7]. A non-numeric value throws NumberFormatException, which the catch turns into
    // BMException.
    List<Long> filteri = new ArrayList<Long>();
    if (w_konta.compareTo("")!=0) {
    	strsql += " and t1.konto in ("+vezaniPopis(w_konta, filteri)+")";
    } else {
    	if (w_odkonta.compareTo("")!=0) {
    		strsql += " and t1.konto >= ?";
    		filteri.add(Long.valueOf(w_odkonta.trim()));
    	}
    	if (w_dokonta.compareTo("")!=0) {
    		strsql += " and t1.konto <= ?";
    		filteri.add(Long.valueOf(w_dokonta.trim()));
    	}
    }
    if (w_partneri.compareTo("")!=0) {
    	strsql += " and t1.sifpart in ("+vezaniPopis(w_partneri, filteri)+")";
    } else {
    	if (w_odpartnera.compareTo("")!=0) {
    		strsql += " and t1.sifpart >= ?";
    		filteri.add(Long.valueOf(w_odpartnera.trim()));
    	}
    	if (w_dopartnera.compareTo("")!=0) {
    		strsql += " and t1.sifpart <= ?";
    		filteri.add(Long.valueOf(w_dopartnera.trim()));
    	}
    }
    // t2 comes from a left join, so with a partner type filter, rows without a tpartner match drop
    // out because their t2.tippart is null.
    if (w_tippart.trim().compareTo("") != 0) {
    	strsql += "   and t2.tippart  = ? ";
    }
    // HAVING keeps pairs whose absolute balance, debit minus credit, lies inclusively between
    // wd_iznosod and wd_iznosdo. A pair with dug 500 and pot 800 has balance 300 and passes the
    // bounds 0 and 99999999.99.
    strsql += " group by t1.konto, t1.sifpart" +
    " having abs(sum(case when t1.oznaka=1 then t1.iznos else 0.0 end) - " +
    "            sum(case when t1.oznaka!=1 then t1.iznos else 0.0 end)) between ? and ? " + 
    " order by t1.konto, t1.sifpart";
		
		/*****Connection****/
		try {
		   // Opens a connection from dbDriver, dbUrl, dbUser and dbPassword and stores it in con
		   // for every later query; a failure is only printed.
		   String databaseDriverName = dbDriver;
		   Class.forName(databaseDriverName).newInstance();
		   con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
		   sqle.printStackTrace();
		   System.out.println(sqle.getMessage());
		}

		// A scroll-insensitive result set is required because the emptiness check below reads the
		// first row and beforeFirst then rewinds it.
		PreparedStatement stmt = con.prepareStatement(strsql,
                                   ResultSet.TYPE_SCROLL_INSENSITIVE,
                                   ResultSet.CONCUR_READ_ONLY);
    stmt.setLong(1, Long.parseLong(w_poduzece.trim()));
    stmt.setInt(2, i_godina);
    stmt.setLong(3, Long.parseLong(w_trgovina.trim()));
    stmt.setDate(4,new java.sql.Date(wd_datumod.getTime()));
    // Continuing the example above, 1200, 5 and 7 go to positions 5 to 7 and the amount bounds to
    // 8 and 9; with a tippart they shift to 9 and 10.
    int param = 5;
    for (int i = 0; i < filteri.size(); i++) {
    	stmt.setLong(param++, filteri.get(i).longValue());
    }
    /* tip partnera se veze kao parametar kad je zadan */
    if (w_tippart.trim().compareTo("") != 0) {
    	stmt.setString(param++, w_tippart);
    }
    stmt.setDouble(param++,wd_iznosod);
    stmt.setDouble(param,wd_iznosdo);
		ResultSet rs = stmt.executeQuery();	
		// When no pair matches, the run stops with a user message before any page is written.
		if (!rs.next()) { 
			throw new BMException(Fun.Convert("Nema podataka za listanje\npo zadanim uvjetima.")); 
		} 
		rs.beforeFirst();
		
		// Sender address, first heading line and closing text come from ttext rows 1 to 3 of
		// program Sk06p22. Each is loaded once and reused on every page by PageHead, and a missing
		// row yields an empty string.
		w_adresa = GetTText(w_poduzece, w_godina, w_trgovina, "Sk06p22", 1);
		w_prizag = GetTText(w_poduzece, w_godina, w_trgovina, "Sk06p22", 2);
		w_kraj   = GetTText(w_poduzece, w_godina, w_trgovina, "Sk06p22", 3);

		// The dug and pot sums of the pair are not read here; IosZaPartnera recomputes them per
		// veza.
		while (rs.next()) {
			IosZaPartnera(rs);
		} 
		
		rs.close();
		stmt.close();
    
		} catch (BMException ep) {
			throw new BMException(ep.getMessage());
		}catch(Exception e) {
    e.printStackTrace();
    // SQL and parse failures are printed and rethrown as BMException with the same message, which
    // the constructor passes on.
    throw new BMException(e.getMessage());
    }
	}  /* kraj Report0 */

	/**
	 * Writes the statement of the account and partner pair in the current row of rsp. It walks two
	 * queries ordered by veza, all rows of the pair and the veza values whose balance exceeds
	 * wd_iznosod, and prints only rows of those veza. dug and pot hold the amounts of the pending
	 * line, while kdug and kpot hold the partner totals. Any exception is printed and the method
	 * returns, so Report0 continues with the next pair.
	 */
	private void IosZaPartnera(ResultSet rsp) {

		long konto = 0l;
		long sifpart = 0l;
		long veza = 0l;
		Date datumk = null;
		Date datumd = null;
		int si = 0;
		long temelj = 0l;
		String opis = "";  
		int oznaka = 0;
		int os = 0;
		double iznos = 0d;
		double iznosd = 0d;
		double dug = 0d;
		double pot = 0d;
		double dugd = 0d;
		double potd = 0d;
		long o_veza = 0l;
		
		double kdug = 0d;
		double kpot = 0d;
		double kdugd = 0d;
		double kpotd = 0d;

		long bbveza = 0l;
		boolean eobb = false;
		boolean otvorena = false;
		
		try {
		
			konto  = Fun.myGetLong(rsp, "konto");
			sifpart = Fun.myGetLong(rsp, "sifpart");
	    
	    /* veze ciji saldo prelazi zadani iznos */
	    String strbb = "";
			// Lists each veza of the pair whose absolute balance is strictly greater than
			// wd_iznosod, in ascending order. This order must match the main query so both lists
			// can be walked forward only. Here the bound is strict and there is no upper bound,
			// unlike the pair selection in Report0.
			strbb = "select " +
			"  t1.veza, " + 
			"  sum(case when t1.oznaka=1 then t1.iznos else 0.00 end) as dug,  " + 
			"  sum(case when t1.oznaka!=1 then t1.iznos else 0.00 end) as pot  " +
			" from tkupci t1 " + 
			" where " + 
			"                t1.poduzece = ?" + 
			" and  t1.godina   = ?"+
			" and  t1.oj       = ?"+
			" and  t1.datumk  <= ? "+
			" and  t1.konto    = "+konto+
			" and  t1.sifpart  = "+sifpart+
			" group by t1.veza" +
			" having abs(sum(case when t1.oznaka=1 then t1.iznos else 0.0 end) -  " +   
  	  " "+"            sum(case when t1.oznaka!=1 then t1.iznos else 0.0 end)) > ? "+
  	  " order by t1.veza"; 	  
  	  
  	  String strsql = ""; 
  	  // All rows of the pair, with partner name, street and place joined in, ordered by veza and
  	  // then posting date so rows of one veza arrive together.
  	  strsql = "select"+ 
  	 "        t1.veza,"+
  	 "        t1.datumk,"+
  	 "        t1.datumd,"+
  	 "        t1.si,"+
  	 "        t1.temelj,"+
  	 "        t1.dev,"+
  	 "        t1.opis,"+
  	 "        t1.oznaka,"+
  	 "        t1.os,"+
  	 "        t1.iznos,"+ 
  	 "        t1.iznosd,"+
  	 "        t2.nazpart1,"+
  	 "        t2.nazpart2,"+
  	 "        t2.ulpart  ,"+
  	 "        t2.sifmje  ,"+
  	 "        t4.nazmje  "+
  	 "   from tkupci t1 left join tpartner t2 on" +
   	 "                        t2.poduzece  = t1.poduzece and" +
   	 "                       t2.sifpart   = t1.sifpart " +
  	 "                     left join tmjesto t4 on " +
  	 "                       t4.sifmje  = t2.sifmje  " +
     " where" + 
     "        t1.poduzece = ?"+
     "   and t1.godina   = ?"+ 
     "   and t1.oj       = ?"+
     "   and t1.datumk <= ? "+
     "   and t1.konto = "+konto+
     "   and t1.sifpart = "+sifpart+
     "   order by t1.veza, t1.datumk";
     
			PreparedStatement stmtbb = con.prepareStatement(strbb);  
			stmtbb.setLong(1, Long.parseLong(w_poduzece.trim()));
			stmtbb.setInt(2, i_godina);
			stmtbb.setLong(3, Long.parseLong(w_trgovina.trim()));
			stmtbb.setDate(4,  new java.sql.Date(wd_datumod.getTime()));
			stmtbb.setDouble(5, wd_iznosod);
			ResultSet rsbb1 = stmtbb.executeQuery();	
			// When no veza of the pair is open beyond the bound, nothing is printed for the
			// partner: no heading, no lines and no total.
			if (!rsbb1.next()) { 
				rsbb1.close();
				stmtbb.close();
				return; 
			} 

			PreparedStatement stmt = con.prepareStatement(strsql);
			stmt.setLong(1, Long.parseLong(w_poduzece.trim()));
			stmt.setInt(2, i_godina);
			stmt.setLong(3, Long.parseLong(w_trgovina.trim()));
			stmt.setDate(4,new java.sql.Date(wd_datumod.getTime()));
			ResultSet rs = stmt.executeQuery();
			Table datatable = null;
  	  // Restarts the page count for each partner's statement.
  	  document.setPageCount(1);
  	  // bbveza starts at the first open veza, and rsbb1 stays on the row it came from.
  	  bbveza = Fun.myGetLong(rsbb1, "veza");
 	  
 	  while  (rs.next()) { 
	 		// While o_veza is still 0, as before the first row, the address block is built from
	 		// the joined columns and the first page heading is printed.
	 		if (o_veza == 0) {
 		  	nazpart1 = Fun.myGetString(rs, "nazpart1");
 		  	nazpart2 = Fun.myGetString (rs, "nazpart2");
 		  	ulpart   = Fun.myGetString (rs, "ulpart");
 		  	sifmje   = Fun.myGetLong (rs,   "sifmje");
 		  	nazmje   = Fun.myGetString (rs, "nazmje");
 		  	// Except for sifmje 9999, the place code is put in front of the place name: 21000 and
 		  	// "Split" become "21000 Split".
 		  	if (sifmje != 9999) nazmje = sifmje+" "+nazmje;
 		  	w_txtpart = "     "+nazpart1.trim()+"\n"+
 		  	            "     "+nazpart2.trim()+"\n"+
 		  	            "     "+ulpart.trim()+"\n"+
 		  	            "     "+nazmje.trim()+"\n";
 		  	PageHead(konto, sifpart);
 		  }
		  veza = Fun.myGetLong(rs, "veza");
		  if (o_veza != veza) {
		  	// With b_redpovezi each open veza prints as one summary line. The line is flushed when the
		  	// veza changes and carries the dates, si, temelj and opis of the last row read for it,
		  	// plus the summed dug and pot.
		  	if (o_veza != 0 && b_redpovezi && otvorena)	{
		  		otvorena = false;
		  		datatable = getTable();
		  		UkupnoVeza(datatable, o_veza, datumk, datumd, si, temelj, opis, dug, pot);
			  	potd = 0;
		  		dugd = 0;
			  	pot = 0;
			  	dug = 0; 
		    }
		  	o_veza = veza;
			}
			// Dates, si, temelj and opis are taken from every row, including rows skipped below.
			datumk = Fun.myGetDate(rs, "datumk");
			datumd = Fun.myGetDate(rs, "datumd");
			si = Fun.myGetInt(rs, "si");
			temelj = Fun.myGetLong(rs, "temelj");
			opis   = Fun.myGetString(rs, "opis").trim();
			
			// A line table built in the previous iteration is written only now, so each line is
			// added one iteration after it is built. If it does not fit with a 5 point margin, a
			// new page with a full heading comes first.
			if (datatable != null) {
				if (!(writer.fitsPage(datatable, 5F))) {
			    document.newPage();
			    PageHead(konto, sifpart);
			  }
			  document.add(datatable);
			  datatable = null;
		  }
			// The row belongs to the current open veza. oznaka 1 counts as debit and any other
			// value as credit, and each amount goes into both the pending line and the partner
			// totals. os 1 appends " (Podmireno)" to the description.
			if (veza == bbveza && !eobb) {
				oznaka = Fun.myGetInt(rs, "oznaka");
				os      = Fun.myGetInt(rs, "os");
				iznos   = Fun.myGetDouble(rs, "iznos");
				iznosd  = Fun.myGetDouble(rs, "iznosd");      
				otvorena = true;
				if (os == 1) opis += " (Podmireno)";
				if (oznaka == 1) {
				  dug += iznos;
				  dugd += iznosd;
				  kdug += iznos;
				  kdugd += iznosd;
			  } else {
				  pot += iznos;
				  potd += iznosd; 
				  kpot += iznos;
				  kpotd += iznosd;
			  }
				// Without the summary option every row becomes its own line carrying only its own
				// amount, so the pending sums are cleared right after the line is built.
				if (!b_redpovezi) {
				  datatable = getTable();
				  UkupnoVeza(datatable, veza, datumk, datumd, si, temelj, opis, dug,  pot);
				  potd = 0;
		  		  dugd = 0;
			  	  pot = 0;
			  	  dug = 0;   
			  }
			} else {
				// Once rsbb1 is exhausted, no later row can be open, so the loop ends.
				if (eobb) break;
				// A veza below the current open one has no open balance and is skipped.
				if (veza < bbveza) continue;
				if (veza == bbveza) continue;
				/* pomakni se na sljedecu vezu s otvorenim saldom */
				while (true) {
					// Advances rsbb1 to the first open veza not below the row's veza. With open
					// veza 102 and 105 and rows 101, 102, 102, 104, 105: 101 is skipped and both
					// 102 rows print. Row 104 moves bbveza to 105 and is skipped as not equal, and
					// 105 prints.
					if (!rsbb1.next()) {eobb=true; break;}
					bbveza = Fun.myGetLong(rsbb1, "veza");
					if  (bbveza < veza) continue;
					else break;
				}
				// When the open list runs out, the flag is set and the next iteration leaves the
				// loop.
				if (eobb) continue;
				if (veza != bbveza) continue;
				if (veza == bbveza && !eobb) {
					oznaka = Fun.myGetInt(rs, "oznaka");
					os      = Fun.myGetInt(rs, "os");
					iznos   = Fun.myGetDouble(rs, "iznos");
					iznosd  = Fun.myGetDouble(rs, "iznosd");      
					otvorena = true;
					if (os == 1) opis += " (Podmireno)";
					if (oznaka == 1) {
					  dug += iznos;
					  dugd += iznosd;
					  kdug += iznos;
					  kdugd += iznosd;
				  } else {
					  pot += iznos;
					  potd += iznosd; 
					  kpot += iznos;
					  kpotd += iznosd;
				  }
					if (!b_redpovezi) {
					  datatable = getTable();
					  UkupnoVeza(datatable, veza, datumk, datumd, si, temelj, opis, dug,  pot);
					  potd = 0;
			  		  dugd = 0;
				  	  pot = 0;
				  	  dug = 0;   
				  }
				}
			}
		} /* end while */
		
		// In summary mode the last open veza is not flushed by a veza change, so its line is built
		// here.
		if (b_redpovezi && otvorena) {
		    datatable = getTable();
		    UkupnoVeza(datatable, veza, datumk, datumd, si, temelj, opis, dug,  pot);
		}
		if (datatable != null) {
			// The last line is checked against a larger 25 point margin.
			if (!(writer.fitsPage(datatable, 25F))) {
				document.newPage();
			  PageHead(konto, sifpart);
			}
			document.add(datatable);
			datatable = null; 
	  }

		// The totals table, with kdug, kpot, the balance and the confirmation block, follows all
		// lines, on a new page with a heading if it does not fit.
		datatable = getTable();
		UkupnoPartner(datatable,kdug,kpot,kdugd,kpotd);
		if (!(writer.fitsPage(datatable, 5F))) {   
  	  document.newPage();
		  PageHead(konto, sifpart);
		}
		document.add(datatable);
		// Each statement ends with a page break so the next partner starts on a fresh page.
		document.newPage();
		
		rs.close();
		stmt.close();
		
		rsbb1.close();
		stmtbb.close();
		
		} catch (Exception e) {
			e.printStackTrace(); 
		} 
	}    

	/**
	 * Appends the partner total, the balance and the fixed confirmation and dispute text to tab,
	 * each row filling the eight columns of getTable. dug and pot are the sums of printed rows
	 * only.
	 */
	private void UkupnoPartner(Table tab, double dug, double pot, double dugd, double potd) {
		try {

			// Fonts are loaded from fontpath and fontpathb with Cp1250 encoding and embedded in
			// the PDF; with font size 8 the variants are 8, 9 and 10 points.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true); 	  	     
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			
			Font times = new Font(wtimes, wi_fontsize, Font.NORMAL);
			Font timesp1 = new Font(wtimes, wi_fontsize+1, Font.NORMAL);
			Font timesb = new Font(wtimesb, wi_fontsize, Font.BOLD);
			Font timesp2b = new Font(wtimesb, wi_fontsize +2, Font.BOLD);
			// Amounts print with grouping separators and two decimals, both taken from the default
			// locale.
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			Table ltable = tab;
	  
			Cell cell = null;
	    cell = new Cell(new Phrase("Ukupno partner :",timesb));
	    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    cell.setColspan(6);
	    ltable.addCell(cell);
	    
	    cell = new Cell(new Phrase(fiznos.format(dug), timesb));
	    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    ltable.addCell(cell);
	    
	    cell = new Cell(new Phrase(fiznos.format(pot), timesb));
	    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    ltable.addCell(cell);
	    
      double saldo = 0.0D;
      saldo =  dug - pot;
      // Balances under one cent show as 0.00 and take the non-negative wording. Example: dug
      // 1500.00 and pot 1200.50 give 299.50, while dug 100 and pot 250 give -150.00, which
      // switches the label.
      if (Math.abs(saldo) < 0.01D) saldo = 0.0D;
      
      double saldod = 0.0D;
      saldod =  dugd - potd;
      if (Math.abs(saldod) < 0.01D) saldod = 0.0D;

      String ciju = "na{u";
      if (saldo < 0.0D) ciju = "va{u";
	    
	    cell = new Cell(new Phrase(Fun.Convert("Saldo u "+ciju+" korist :"),timesb));
	    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    cell.setColspan(6);
	    ltable.addCell(cell);
	    
	    cell = new Cell(new Phrase(fiznos.format(saldo), timesb));
	    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    ltable.addCell(cell);
	    
	    cell = new Cell(new Phrase("", times));
	    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    ltable.addCell(cell);

	    // An empty two-row cell across all eight columns leaves space before the notice.
	    cell = new Cell(new Phrase("", timesp2b));
	    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    cell.setColspan(8);
	    cell.setRowspan(2);
	    ltable.addCell(cell);
	    
	    cell = new Cell(new Phrase("ISPIS JE TISKAN NA ELEKTRONI\u010cKOM RA\u010cUNALU I PUNOVA\u017dAN JE BEZ POTPISA I \u017dIGA." , times));
	    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    cell.setColspan(8);
	    ltable.addCell(cell);
	    
	    cell = new Cell(new Phrase("", timesp2b));
	    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    cell.setColspan(8);
	    cell.setRowspan(2);
	    ltable.addCell(cell);
	    cell = new Cell(new Phrase("", timesp2b));
	    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    cell.setColspan(5);
	    ltable.addCell(cell);
	    // Five empty columns before this three-column cell place the confirmation and stamp line
	    // on the right, over 22 + 18 + 18 percent of the width.
	    cell = new Cell(new Phrase("POTVR\u0110UJEMO USKLA\u0110ENOST OTVORENIH STAVKI\n\n_________________________ m.p." , times));
	    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    cell.setColspan(3);
	    ltable.addCell(cell);
	    
	    cell = new Cell(new Phrase("NAPOMENA:" , timesp2b));
	    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    cell.setColspan(8);
	    ltable.addCell(cell);
	    
	    // valuta, chosen from the year in the constructor, is the only variable part of the
	    // dispute line.
	    cell = new Cell(new Phrase( "Osporavamo iskazano stanje u cijelosti - djelomi\u010dno za iznos od " +valuta+ " _______________________" , timesp1));
	    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    cell.setColspan(8);
	    ltable.addCell(cell);
	    
	    cell = new Cell(new Phrase("iz ovih razloga  __________________________________________________________________________", times));
	    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    cell.setColspan(8);
	    ltable.addCell(cell);
	    
	    cell = new Cell(new Phrase("Du\u017enik:", times));
	    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    cell.setColspan(7);
	    ltable.addCell(cell);
	    
	    cell = new Cell(new Phrase("",  times));
	    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    ltable.addCell(cell);
	    
	    cell = new Cell(new Phrase("",  times));
	    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    cell.setColspan(8);
	    ltable.addCell(cell);
	    
	    cell = new Cell(new Phrase("Molimo Vas da izvod otvorenih stavaka vratite u roku od 15 dana po primitku.", timesb));
	    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    cell.setColspan(8);
	    ltable.addCell(cell);	    

		} catch(Exception e) {
			e.printStackTrace();
		}
}

	/**
	 * Appends one line in the eight columns of getTable: veza, posting date, due date, si, temelj,
	 * description, debit and credit. The caller creates tab, adds it to the document and clears
	 * the sums it passed in.
	 */
	private void UkupnoVeza(Table tab, long veza, Date datumk, Date datumd, int si, long temelj, String opis, double dug, double pot) {
		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true); 	  	     
			Font times8 = new Font(wtimes, wi_fontsize, Font.NORMAL);    	    
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
 
			Table ltable = tab;
 
		  // Leading is the font size plus 2 points, 10 for the default size 8.
		  float tlead = 2f+wi_fontsize;
			Cell cell = null;
 			cell = new Cell(new Phrase(veza+"",times8));
		  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		  cell.setLeading(tlead);
		  ltable.addCell(cell);
			cell = new Cell(new Phrase(Fun.FormatDate(datumk, dateFormat),times8));
		  cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		  cell.setLeading(tlead);
		  ltable.addCell(cell);
		  cell = new Cell(new Phrase(Fun.FormatDate(datumd, dateFormat),times8));
		  cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		  cell.setLeading(tlead);
		  ltable.addCell(cell);
		  cell = new Cell(new Phrase(si+"",times8));
		  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		  cell.setLeading(tlead);
		  ltable.addCell(cell);
		  cell = new Cell(new Phrase(temelj+"",times8));
		  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		  cell.setLeading(tlead);
		  ltable.addCell(cell);
		  cell = new Cell(new Phrase(opis.trim(),times8));
		  cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		  cell.setLeading(tlead);
		  ltable.addCell(cell);
		  // Amounts of at most half a cent in absolute value are left blank, so a debit row shows
		  // nothing in the credit column.
		  cell = new Cell(new Phrase((Math.abs(dug)>.005) ? fiznos.format(dug) : "", times8));
		  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		  cell.setLeading(tlead);
		  ltable.addCell(cell);
		  cell = new Cell(new Phrase((Math.abs(pot)>.005) ? fiznos.format(pot) : "", times8));
		  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		  cell.setLeading(tlead);
		  ltable.addCell(cell);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Creates the borderless eight-column layout shared by every heading, line and total table, so
	 * their columns line up across tables.
	 */
	private Table getTable() throws BadElementException, DocumentException {

    Table datatable = new Table(8);
    // The negative offset pulls each table 6 points up toward the previous element; callers change
    // it where a heading needs other spacing.
    datatable.setOffset(-6f);
    datatable.setPadding(0f);
    datatable.setSpacing(1.5f);
	  
    // Relative widths add up to 100 and the table takes the full text width, so the description
    // column gets 22 percent and each amount column 18.
    float[] headerwidths = {8f,11f,11f,4f,8f,22f,18f,18f};               
    datatable.setWidths(headerwidths);                                  
    datatable.setWidth(100);
    
    // Missing cells at the end of a row are filled with empty ones, so a short row keeps the grid.
    datatable.setAutoFillEmptyCells(true);                              
    datatable.setBorderWidth(0f);                                       
    datatable.setDefaultCellBorder(0);                                  
    datatable.setDefaultRowspan(1);                             
    return datatable;
	}

	/**
	 * Writes a page heading: partner address, logo, sender, title with statement date, partner
	 * code and account name, the first heading line with today's date, and the two-row column
	 * heading. It reads w_txtpart, w_adresa and w_prizag, so these must be set before the first
	 * call. Errors are printed and the rest of the heading is skipped.
	 */
	private void PageHead(long konto, long sifpart) {
		try {
    	
    	BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
	  
	  	Font times = new  Font(wtimesb, wi_fontsize, Font.BOLD);
	  	Font timesp2 = new  Font(wtimesb, wi_fontsize+2, Font.BOLD);
	  	Font timesp4 = new  Font(wtimesb, wi_fontsize+4, Font.BOLD);

    	float hdlead = wi_fontsize + 2f;
		  String nazkon = GetNazkon(konto);
      Table tablenaslov = null;
      Cell cell = null;

 	  		tablenaslov = getTable();
 	  		// The address table is shifted by the pomak argument plus w_pomakIOS; values 10 and 5
 	  		// give an offset of 15 points.
 	  		tablenaslov.setOffset( (float) (wd_pomaky + w_pomakIOS));
 	  		
 	    	// With the company check at 1, the address goes into the last two columns, 36 percent
 	    	// of the width on the right; otherwise it spans the full width.
 	    	if (Fun.GetChk(con, w_poduzece, "Sk06p22", 1) == 1) {
 	    		cell = new Cell(new Phrase("",timesp2));
		      cell.setHorizontalAlignment(Cell.ALIGN_LEFT); 
		      cell.setColspan(6);
		      cell.setRowspan(4);
		      cell.setLeading(hdlead);
		      tablenaslov.addCell(cell);

		      cell = new Cell(new Phrase(w_txtpart, timesp2));
		      cell.setHorizontalAlignment(Cell.ALIGN_LEFT); 
		      cell.setColspan(2);
		      cell.setRowspan(4);
		      cell.setLeading(hdlead);
		      tablenaslov.addCell(cell);
 	    	} else {	
          cell = new Cell(new Phrase(w_txtpart, timesp2));
	        cell.setHorizontalAlignment(Cell.ALIGN_LEFT); 
	        cell.setColspan(8);
	        cell.setRowspan(4);
	        cell.setLeading(hdlead);
	        tablenaslov.addCell(cell);
 	    	}

        document.add(tablenaslov);

        // The logo is drawn on the writer's direct content at absolute page coordinates, outside
        // the table flow.
        PdfContentByte cb = writer.getDirectContent();

        // Default size and position apply if a configured value does not parse; parsing stops at
        // the first failure, so values parsed before it are kept.
        float a=100F;
  	    float b=50F;
  	    float x=400F;
  	    float y=790F;   
  	    
  	    try {
  	    	a = Float.parseFloat(logoX);
  	    	b = Float.parseFloat(logoY);
  	    	x = Float.parseFloat(logoposX);
    		  y = Float.parseFloat(logoposY);
    		} catch(Exception e) {
    			e.printStackTrace();
    		}
         
        // scaleToFit keeps the image's proportions inside a by b; a missing or unreadable image
        // leaves the page without a logo.
        try {
		    	Image jpeg = Image.getInstance (logoFile);
		      jpeg.scaleToFit(a, b);
		      cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0,
		      jpeg.scaledHeight(), x, y);
        } catch (Exception e) {}

 	  		tablenaslov = getTable();

 	  		// The sender block prints only when ttext row 1 is not blank.
 	  		if (w_adresa.trim().compareTo("") != 0) {
          cell = new Cell(new Phrase("Po\u0161iljalac:",timesp2));
	        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT); 
	        cell.setColspan(6);
	        cell.setRowspan(4);
	        cell.setLeading(hdlead);
	        tablenaslov.addCell(cell);

	        cell = new Cell(new Phrase(w_adresa, timesp2));
	        cell.setHorizontalAlignment(Cell.ALIGN_LEFT); 
	        cell.setColspan(2); 
	        cell.setRowspan(4);
	        cell.setLeading(hdlead);
	        tablenaslov.addCell(cell);
		    }

 	    	// The title shows wd_datumod as the statement date, the partner code, and the account
 	    	// with its tkonto name.
 	    	Cell cellnaslov = new Cell(new Phrase(Fun.Convert("I  Z  V  O  D")+"\n"+
 	    																				Fun.Convert("OTVORENIH STAVAKA KUPACA NA DAN: ")+Fun.FormatDate(wd_datumod, dateFormat)+"\n"+ 
 	    																				Fun.Convert("[IFRA PARTNERA: ")+sifpart+"\n"+
 	    																				Fun.Convert("KONTO: "+konto+" "+nazkon),timesp4));

 	  		cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER); 
 	  		cellnaslov.setColspan(8);
 	    	cellnaslov.setRowspan(4);
 	    	cellnaslov.setLeading(hdlead+2);
 	    	tablenaslov.addCell(cellnaslov);
            		
 	  		document.add(tablenaslov); 
 	  		
 	  		tablenaslov = getTable();
 	    	cell = new Cell(new Phrase("",times));
	      cell.setHorizontalAlignment(Cell.ALIGN_LEFT); 
	      cell.setColspan(8);
	      cell.setLeading(hdlead);
	      tablenaslov.addCell(cell);
	      
	      String skonto = new Long(konto).toString();
	      
	      // [KONTO] in the first heading line becomes the account number, so "Stanje konta
	      // [KONTO]" reads "Stanje konta 1200" for account 1200.
	      cell = new Cell(new Phrase(w_prizag.replaceAll("\\[KONTO\\]", skonto),times));
	      cell.setHorizontalAlignment(Cell.ALIGN_LEFT); 
	      cell.setColspan(7);
	      cell.setRowspan(2);
	      cell.setLeading(hdlead);
	      tablenaslov.addCell(cell);
	      
	      // Today's date, formatted with dateFormat, goes in the last column.
	      cell = new Cell(new Phrase(Fun.FormatDate(new Date(), dateFormat),times));
	      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT); 
	      cell.setLeading(hdlead);
	      cell.setRowspan(2);
	      tablenaslov.addCell(cell);       
 	  		document.add(tablenaslov);

 	  		// The column heading is two tables drawn together by offsets -2 and -8; the first row
 	  		// has top borders (border 1) and the second bottom borders (border 2), framing it.
 	  		Table zagtable1 = getTable();
	      zagtable1.setOffset(-2f);
      
	      Cell cellz = null;
	      cellz = new Cell(new Phrase("Broj",times));
	      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	      cellz.setBorder(1); 
	      cellz.setLeading(hdlead);
	      zagtable1.addCell(cellz);
	      cellz = new Cell(new Phrase("Datum",times));
	      cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	      cellz.setBorder(1);
	      cellz.setLeading(hdlead); 
	      zagtable1.addCell(cellz);
	      cellz = new Cell(new Phrase("Datum",times));
	      cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	      cellz.setBorder(1);
	      cellz.setLeading(hdlead); 
	      zagtable1.addCell(cellz);
	      cellz = new Cell(new Phrase("",times));
	      cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	      cellz.setBorder(1); 
	      cellz.setLeading(hdlead);
	      zagtable1.addCell(cellz);
	      cellz = new Cell(new Phrase("Broj",times));
	      cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	      cellz.setBorder(1);
	      cellz.setLeading(hdlead); 
	      zagtable1.addCell(cellz);
	      cellz = new Cell(new Phrase("",times));
	      cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	      cellz.setBorder(1); 
	      cellz.setLeading(hdlead); 
	      cellz.setColspan(2);
	      zagtable1.addCell(cellz);
      
	      // Year 2022 or earlier labels the amounts in kuna and later years in euro, matching the
	      // valuta choice in the constructor.
	      if  (Integer.parseInt(w_godina) <= 2022){
      	cellz = new Cell(new Phrase("K U N S K I",times));  
	      } else {
	      cellz = new Cell(new Phrase("  E U R I  ",times));  
	      }
	      cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
	      cellz.setBorder(1); 
	      cellz.setLeading(hdlead);
	      zagtable1.addCell(cellz);   
 	  		document.add(zagtable1);
      
	      zagtable1 = getTable();
	      zagtable1.setOffset(-8f);
	      cellz = new Cell(new Phrase(Fun.Convert("Ra~una"),times));
	      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT); 
	      cellz.setBorder(2);
	      zagtable1.addCell(cellz);
	      cellz = new Cell(new Phrase(Fun.Convert("Knji`enja"),times));
	      cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	      cellz.setBorder(2); 
	      zagtable1.addCell(cellz);
	      cellz = new Cell(new Phrase(Fun.Convert("Dospije}a"),times));
	      cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	      cellz.setBorder(2); 
	      zagtable1.addCell(cellz);
	      cellz = new Cell(new Phrase("Si",times));
	      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT); 
	      cellz.setBorder(2);
	      zagtable1.addCell(cellz);
	      cellz = new Cell(new Phrase("Temelj.",times));
	      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	      cellz.setBorder(2);
	      zagtable1.addCell(cellz);
	      cellz = new Cell(new Phrase("Opis",times));
	      cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
	      cellz.setBorder(2);
	     	zagtable1.addCell(cellz); 
	      cellz = new Cell(new Phrase("Duguje",times));
	      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	      cellz.setBorder(2); 
	      zagtable1.addCell(cellz);
	      cellz = new Cell(new Phrase(Fun.Convert("Potra`uje"),times));
	      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	      cellz.setBorder(2); 
	      zagtable1.addCell(cellz);
      	      
	      document.add(zagtable1);
	      
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}

  /**
   * Returns the text of row redni for prog in ttext, comparing against the stored program name
   * trimmed and upper case, so "Sk06p22" matches "SK06P22". It returns an empty string when no row
   * exists. Any failure, including a non-numeric poduzece, godina or oj, becomes BMException.
   */
  public String GetTText(String poduzece, String godina, String oj, String prog, int redni) throws BMException {
    String tekst = "";
    try {
      String sql = "select "+
              "        tekst"+  
              " from ttext"+
              " where"+
              "        poduzece = ?"+
              "   and godina   = ?"+
              "   and oj       = ?"+
              "   and trim(' ' from upper(program)) = ?"+
              "   and redni    = ?";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(godina.trim()));
      stmt_read.setLong(3, Long.parseLong(oj.trim()));
      stmt_read.setString(4, prog.toUpperCase().trim());
      stmt_read.setInt(5, redni);
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
        tekst = Fun.myGetString(rs, "tekst");
      }
      rs.close();
      stmt_read.close();
      return tekst;
    } catch(Exception sqle) { 
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new BMException(sqle.getMessage());
    } 
  }
  
  /**
   * Returns the name of unit oj at level 10 of torgjed, or an empty string when there is none;
   * failures become BMException.
   */
  public String GetNazivOJ(String poduzece, String oj) throws BMException {
    String naziv = "";
    try {
      String sql = "select nazorgj"+
              "   from torgjed"+
              "  where"+
              "        poduzece = ?"+
              "   and nivoorg  = 10"+
              "   and siforgj  = ?";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
      stmt_read.setLong(2, Long.parseLong(oj.trim()));
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
        naziv = Fun.myGetString(rs, "nazorgj").trim();
      } else {
        naziv = "";
      }
      rs.close();
      stmt_read.close();
      return naziv;
    } catch(Exception sqle) { 
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new BMException(sqle.getMessage());
    } 
  }

  /**
   * Returns the name of account konto among tkonto rows marked kupdob 'K' for the current company,
   * or an empty string. konto is written into the SQL text, while poduzece is bound.
   */
  public String GetNazkon(long konto) throws BMException {
    String naziv = "";
    try {
      String sql = "select nazivk"+
              "   from tkonto"+
              "  where poduzece = ?"+
              "   and konto    = "+konto+
              "   and kupdob   = 'K'";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setLong(1, Long.parseLong(w_poduzece.trim()));
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
        naziv = Fun.myGetString(rs, "nazivk").trim();
      } else {
        naziv = "";
      }
      rs.close();
      stmt_read.close();
      return naziv;
    } catch(Exception sqle) { 
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new BMException(sqle.getMessage());
    } 
  }

  /**
   * Reads the first tlogo row of the company and unit and overrides the logo file, size, positions
   * and offset taken from the configuration; without a row those values stay. A row whose size and
   * position are all "0" stops the run with BMException, while other failures are printed and
   * ignored. Returns true whenever it does not throw.
   */
  private boolean citaj_logo() throws BMException { 
    /* Ucitaj info o logo objektu (standardni dokumenti) */
    try {
      String sql = "select *"+
                 "    from tlogo"+
                 "  where poduzece = ?"+
                 " and   oj       = ?";
      // The connection from IniXml is kept in con for the queries that follow.
      con = IniXml.getConnection();
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setLong(1, Long.parseLong(w_poduzece.trim()));
      stmt_read.setLong(2, Long.parseLong(w_trgovina.trim()));
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
        // Logo files are looked up under resources/ with the stored short name.
        logoFile  = "resources/"+rs.getString("fileshort").trim();
        logoX     = rs.getString("logoxs").trim();
        logoY     = rs.getString("logoys").trim();
        logoposX  = rs.getString("logoposxs").trim();
        logoposY  = rs.getString("logoposys").trim();
        logoOfset = rs.getString("logoofsets").trim();
        logoposXr = rs.getString("logoposxls").trim();
        logoposYr = rs.getString("logoposyls").trim();
        logoOfset = rs.getString("logoofsets").trim();
        if (logoX.compareTo("0")==0 && logoY.compareTo("0")==0 && logoposX.compareTo("0")==0 && logoposY.compareTo("0")==0) {throw new BMException("Treba unijeti poziciju za mali logo"); }
      }
      rs.close();
      stmt_read.close();
    } catch(BMException e) {
      throw new BMException("Treba unijeti poziciju za mali logo");
    } catch(Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return true;
  }    
  
  /**
   * Turns a comma list into placeholders and appends each value to vrijednosti in list order: "5,
   * 7,9" returns "?,?,?" and adds 5, 7 and 9. A part that is not a number, such as the empty one
   * in "5,,7", throws NumberFormatException, which Report0 turns into BMException.
   */
  private String vezaniPopis(String popis, List<Long> vrijednosti) {
    StringBuffer sb = new StringBuffer();
    String[] dijelovi = popis.split(",");
    for (int i = 0; i < dijelovi.length; i++) {
      if (i > 0) sb.append(",");
      sb.append("?");
      vrijednosti.add(Long.valueOf(dijelovi[i].trim()));
    }
    return sb.toString();
  }

  /**
   * Passes the command-line arguments to the constructor, which does all the work. A BMException
   * is printed and rethrown with its localized message, and other exceptions are ignored.
   */
  public static void main(String[] args) throws BMException {
    try {
      Sk06p22_1 m = new Sk06p22_1(args);

      try {
        m.wait(100);
      } catch (RuntimeException ex) {
      }
      
    } catch (BMException e) {
      e.printStackTrace();
      throw new BMException(e.getLocalizedMessage());
    } catch (Exception ee) {
    } 
  }

}

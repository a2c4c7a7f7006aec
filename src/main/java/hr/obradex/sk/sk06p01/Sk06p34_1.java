/*
 * Builds a PDF statement of open customer items with iText, with one section per pair of account
 * (konto) and partner whose balance falls inside a given range. The constructor parses the
 * command-line arguments and configuration, loads logo settings, opens the PDF document and calls
 * Report0. Report0 selects the qualifying account/partner pairs and reads three texts. For each
 * pair it calls IosZaPartnera, which lists the open items grouped by link number (veza). PageHead
 * redraws the header on every page, and UkupnoVeza and UkupnoPartner write item and total rows.
 * All methods share the connection, document, writer and the parsed filter fields, so those must
 * be set before Report0 runs.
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
import com.lowagie.text.Rectangle;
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

public class Sk06p34_1 {


	/**
	 * Created in the constructor and used by every writer method. IosZaPartnera and PageHead add
	 * tables to it directly.
	 */
	Document document = null;
	PdfWriter writer;
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath ="";
	String pdfDirectory ="";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	
	/**
	 * Defaults come from IniXml and are then overwritten by citaj_logo when the tlogo table has a
	 * row for the company and unit. PageHead parses logoX, logoY, logoposX and logoposY as floats.
	 */
	String logoFile = "",
	       logoX = "",
	       logoY = "",
	       logoposX = "",
	       logoposY = "",
	       logoposXr = "",
	       logoposYr = "",
	       logoOfset = "", 
	       fontpath = "",
	       fontpathb = "";
	float      F_logoOfset = 0;
	

	Connection con;

	/**
	 * Prefix of the temporary PDF file name created in the constructor.
	 */
	String naziv_liste = "IosU_";
	
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater    = "0";
	/**
	 * The w_ strings hold the raw command-line arguments; the wd_, wi_ and b_ fields below hold
	 * their parsed forms.
	 */
	String w_datumod = "";
	String w_datumdo = "";
	String w_odkonta = "";
	String w_dokonta = "";
	String w_konta   = "";
	String w_odpartnera = "";
	String w_dopartnera = "";
	String w_partneri   = "";
	String w_redpovezi  = "";
	String w_iznosod  = "";
	String w_iznosdo  = "";
	String w_tippart  = "";
	String w_fontsize = "";
	String w_pomaky = "";
	String w_sortdvo = "0";
	
	/**
	 * When true, IosZaPartnera orders items by due date (select column 3) before link number.
	 */
	boolean b_sortdvo = false;

	/**
	 * Only wd_datumod is used as the cut-off in the queries and the title; wd_datumdo is used only
	 * to check that the range is not reversed.
	 */
	Date	wd_datumod;
	Date	wd_datumdo;
	/**
	 * True when argument 15 is "1". Items are then printed as one summed line per link instead of
	 * one line per booking.
	 */
	boolean	b_redpovezi = false;
	/**
	 * Inclusive bounds on the absolute balance of an account/partner pair. The lower bound also
	 * filters links in the per-partner query.
	 */
	double	wd_iznosod = 0;
	double	wd_iznosdo = 99999999.99;
	int		wi_fontsize = 8;
	double	wd_pomaky = 0;

	/**
	 * Current partner's name, street and place, filled from the first item row in IosZaPartnera
	 * and combined into w_txtpart for PageHead.
	 */
	String nazpart1 = "";
	String nazpart2 = "";
	String ulpart   = "";
	long   sifmje   = 0;
	String nazmje   = "";
	String w_txtpart = "";

	/**
	 * Texts 1, 2 and 3 of program Sk06p22 from ttext: the seller address block, the intro line
	 * (with a [KONTO] placeholder) and the closing text.
	 */
	String w_adresa  = "";
	String w_prizag  = "";
	String w_kraj    = "";
	
	String stdateFormat = "dd.MM.yyyy";
	String dateFormat = "dd/MM/yyyy";
	
	/**
	 * Extra vertical offset for the partner block, added to wd_pomaky in PageHead. It stays 0 if
	 * the lookup or the integer parse fails.
	 */
	double     w_pomakIOS = 0;

	/**
	 * The year decides the currency word: 2023 and later gives "eura", earlier years give "kuna".
	 * PageHead applies the same split to its column label.
	 */
	int i_godina;
	String valuta;
		
	/**
	 * Parses args by fixed position; index 21 is never read and args must hold at least 23
	 * entries. Parse errors for dates, amounts, font size and offset end construction with a
	 * BMException. Report0 runs inside the constructor, so building the object produces the whole
	 * PDF and passes its path to Fun.run.
	 */
	public Sk06p34_1(String args[]) throws BMException {
		try {
			// Configuration is loaded first because every IniXml.opcije lookup below depends on
			// it. A failure is only printed, so the lookups then fall back to their defaults.
			IniXml.IniXml();
		}
		catch (Exception ep) {
			ep.printStackTrace();
		}		
		
		
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory"     ,"N/A");

		acrobatpath       = IniXml.opcije.get("acrobatpath"      ,"N/A");
		dbDriver          = IniXml.opcije.get("dbDriver"         ,"N/A");
		dbUrl             = IniXml.opcije.get("dbUrl"            ,"N/A");
		dbUser            = IniXml.opcije.get("dbUser"           ,"N/A");
		dbPassword        = IniXml.opcije.get("dbPassword"       ,"N/A");
		dateFormat              = IniXml.opcije.get("dateFormat" ,"dd/MM/yyyy");
	    
		w_poduzece        = args[0];
		w_nivo            = args[1];
		w_skladiste       = args[2];
		w_trgovina        = args[3];
		w_godina          = args[4];
		w_status          = args[5];
		w_operater        = args[6];
		w_datumod         = args[7];
		w_datumdo         = args[8];
		w_odkonta         = args[9];
		w_dokonta         = args[10];
		w_konta           = args[11];
		w_odpartnera      = args[12];
		w_dopartnera      = args[13];
		w_partneri        = args[14];
		w_redpovezi       = args[15];
		w_iznosod         = args[16];
		w_iznosdo         = args[17];
		w_tippart         = args[18];
		w_fontsize        = args[19];
		w_pomaky          = args[20];
		// The position is 22, not 21, so the sort flag is the 23rd argument.
		w_sortdvo         = args[22];
		
		i_godina = Integer.parseInt( w_godina );
		if (i_godina >= 2023)
		   valuta = "eura";
		else
		   valuta = "kuna";

		try {
		     // Any exception here, including a non-integer result, is swallowed and leaves
		     // w_pomakIOS at 0.
		     w_pomakIOS   = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"IOS","POMAK"));		
		}
		catch (Exception e) { }
		
		
		// Both dates use the configured pattern, by default dd/MM/yyyy, so "31/12/2023" parses
		// while "31.12.2023" raises the "Unesi datum" error.
		SimpleDateFormat df  = new SimpleDateFormat(dateFormat);
			
		try {
			wd_datumod = df.parse(w_datumod);
		}
		catch (Exception ep) {
			throw new BMException(Fun.Convert("Unesi datum"));
		}
		try {
			wd_datumdo = df.parse(w_datumdo);
		}
		catch (Exception ep) {
			throw new BMException(Fun.Convert("Unesi krajnji datum"));
		}
		// Equal dates are accepted; only a start date later than the end date is rejected.
		if ( wd_datumod.after(wd_datumdo) ) {
			throw new BMException(Fun.Convert("Datum mora biti manji od dana{njeg"));
		}
		
		if ( w_redpovezi.compareTo("1") == 0) b_redpovezi = true;
		
		try {
			wd_iznosod = MyDouble.parseDouble( w_iznosod );
		}
		catch (Exception ep) {
			throw new BMException(Fun.Convert("Iznos nije ispravan"));
		}
		try {
			wd_iznosdo = MyDouble.parseDouble( w_iznosdo );
		}
		catch (Exception ep) {
			throw new BMException(Fun.Convert("Iznos nije ispravan"));
		}
		
		try {
			wi_fontsize = Integer.parseInt( w_fontsize );
		}
		catch (Exception ep) {
			throw new BMException(Fun.Convert("Pogre{na veli~ina fonta "+ w_fontsize +"?"));
		}
		
		try {
			wd_pomaky = MyDouble.parseDouble( w_pomaky );
		}
		catch (Exception ep) {
			throw new BMException(Fun.Convert("Pomak nije ispravan"));
		}
		
		// Any value other than exactly "1" turns the sort flag off, including " 1" with a space.
		if ( w_sortdvo.compareTo("1") == 0) b_sortdvo = true; else b_sortdvo = false;
		
		// Fallback name used if creating the temporary file fails. Otherwise the unique temp file
		// path replaces it.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
			// createTempFile adds a unique middle part to the name, so repeated runs do not
			// overwrite each other's output.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		logoFile  = IniXml.opcije.get("logoFile" ,"N/A");
		logoX     = IniXml.opcije.get("logoX"    ,"N/A");
		logoY     = IniXml.opcije.get("logoY"    ,"N/A");
		logoposX  = IniXml.opcije.get("logoposX" ,"N/A");
		logoposY  = IniXml.opcije.get("logoposY" ,"N/A");
		logoposXr = IniXml.opcije.get("logoposXr","N/A");
		logoposYr = IniXml.opcije.get("logoposYr","N/A");
		logoOfset = IniXml.opcije.get("logoOfset","N/A");
		fontpath  = IniXml.opcije.get("fontpath" ,"N/A");
		fontpathb = IniXml.opcije.get("fontpathb","N/A");
		
		// Reads the logo settings from tlogo and opens the con connection via
		// IniXml.getConnection. It must run after w_poduzece and w_trgovina are set, because it
		// binds them as query parameters.
		citaj_logo();
		F_logoOfset = Float.parseFloat(logoOfset);

		try {

			// A4 page with margins of 26pt left and right and 25pt top and bottom.
			document = new Document(PageSize.A4, 26f, 26f, 25f, 25f);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			
			// Page events from Fun are attached before open() so they apply from the first page.
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();	    
			writer.setPageEvent(events);

			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("Sk.java ver. 1.00");
			document.addSubject(Fun.Convert("Listanje izvoda otvorenih stavaka"));

			document.open();

			// Report0 writes all content between open() and close(). A BMException from it, such
			// as "no data", passes up through the catch below.
			Report0();

			document.close();

			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// Fun.run receives the final PDF path as its single argument.
			String[] ppp = new String[1];
			ppp[0] = sNameOfPdf;
			Fun.run(ppp);
			
		} catch (BMException ep) {
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Selects every account/partner pair with bookings up to wd_datumod whose absolute balance,
	 * summed debit minus credit, lies between wd_iznosod and wd_iznosdo. It then hands each row to
	 * IosZaPartnera. A BMException is rethrown with the same message; any other exception is only
	 * printed.
	 */
	private void Report0() throws BMException {
		try {
	         String strsql; strsql = "";

		  	// Bookings with oznaka 1 count as debit (dug) and every other oznaka as credit (pot).
		  	// For example, rows of 1000 with oznaka 1 and 400 with oznaka 2 give dug 1000 and pot
		  	// 400.
		  	strsql = "select " 
		      +"    t1.konto, " 
		      +"    t1.sifpart, " 
		  		
              +"    sum(case when t1.oznaka=1 then t1.iznos else 0.00 end) as dug, " 
              +"    sum(case when t1.oznaka!=1 then t1.iznos else 0.00 end) as pot " 
		      
              +"   from tkupci t1 left join tpartner t2 on " 
			  +"                       t2.poduzece  = t1.poduzece and " 
              +"                 t2.sifpart   = t1.sifpart " 
		       
              +"      where  " 
		      +"       t1.poduzece = ? " 
		      +"   and t1.godina   = ? " 
			  +"   and t1.oj       = ? " 
              +"   and t1.datumk <= ? " ;
	    
			// An explicit comma list of accounts takes precedence over the from/to range; the
			// range bounds apply only when the list is empty. Partners below follow the same rule.
			// The binding code after the SQL repeats these branches in the same order.
			if(w_konta.compareTo("")!= 0) {
				strsql = strsql 
				  +" and t1.konto in (" + placeholders(parseLongList(w_konta).length) +")";
			}
			else {
			    if(w_odkonta.compareTo("")!= 0) {
  			    	strsql = strsql + " and t1.konto >= ?";
			    }
			    if(w_dokonta.compareTo("")!= 0) {
				    strsql = strsql + " and t1.konto <= ?";
			    }
			}
			if(w_partneri.compareTo("")!= 0) {
			    strsql = strsql +  " and t1.sifpart in (" + placeholders(parseLongList(w_partneri).length) + ")";
			}
			else {
			    if(w_odpartnera.compareTo("")!= 0) {
			    	strsql = strsql + " and t1.sifpart >= ?";
			    }
			    if(w_dopartnera.compareTo("")!= 0) {
			    	strsql = strsql + " and t1.sifpart <= ?";
			    }
			}
		    
			if( w_tippart.trim().compareTo("") != 0 ) {
			    strsql = strsql + "   and t2.tippart  = ? ";
			}
			
              // The HAVING clause filters on the absolute balance. With bounds 0.01 and
              // 99999999.99, a pair with dug 1500 and pot 1500 (balance 0) is dropped, while dug
              // 1500 and pot 1200 (balance 300) is kept.
              strsql = strsql 
                    +" group by t1.konto, t1.sifpart having abs(sum(case when t1.oznaka=1 then t1.iznos else 0.0 end) - " 
                    +"           sum(case when t1.oznaka!=1 then t1.iznos else 0.0 end)) between ? and ? " 
                    +" order by t1.konto, t1.sifpart";

			// A new connection from the configured driver and URL replaces the one citaj_logo
			// stored in con. All later queries use this one.
			try {
				 String databaseDriverName = dbDriver;
				 Class.forName(databaseDriverName).newInstance();
				 con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// A scroll-insensitive result set is needed because beforeFirst is called after the
			// first next() checks for emptiness.
			PreparedStatement stmt = con.prepareStatement(strsql, java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_READ_ONLY);
			// p advances once per bound value, so the parameter positions follow the order in
			// which the optional clauses were appended above. For example, with a two-account
			// list, no partner filter and no partner type, the amount bounds land at positions 7
			// and 8.
			int p = 1;
			stmt.setLong(p++, Long.parseLong(w_poduzece.trim()));
			stmt.setLong(p++, Long.parseLong(w_godina.trim()));
			stmt.setLong(p++, Long.parseLong(w_trgovina.trim()));
            // The start date is the cut-off for datumk; wd_datumdo is not bound.
            stmt.setDate(p++,      new java.sql.Date(  wd_datumod.getTime()   ));
			if(w_konta.compareTo("")!= 0) {
				long[] konta = parseLongList(w_konta);
				for (int i = 0; i < konta.length; i++) {
					stmt.setLong(p++, konta[i]);
				}
			}
			else {
				if(w_odkonta.compareTo("")!= 0) {
					stmt.setLong(p++, Long.parseLong(w_odkonta.trim()));
				}
				if(w_dokonta.compareTo("")!= 0) {
					stmt.setLong(p++, Long.parseLong(w_dokonta.trim()));
				}
			}
			if(w_partneri.compareTo("")!= 0) {
				long[] partneri = parseLongList(w_partneri);
				for (int i = 0; i < partneri.length; i++) {
					stmt.setLong(p++, partneri[i]);
				}
			}
			else {
				if(w_odpartnera.compareTo("")!= 0) {
					stmt.setLong(p++, Long.parseLong(w_odpartnera.trim()));
				}
				if(w_dopartnera.compareTo("")!= 0) {
					stmt.setLong(p++, Long.parseLong(w_dopartnera.trim()));
				}
			}
			if( w_tippart.trim().compareTo("") != 0 ) {
				stmt.setString(p++, w_tippart);
			}
            stmt.setDouble(p++, wd_iznosod);
            stmt.setDouble(p++, wd_iznosdo);
            
            
			ResultSet rs = stmt.executeQuery();
			
			// The probe read consumes the first row, so the cursor is rewound to keep that pair in
			// the loop.
			if (rs.next() == false) {
				throw new BMException(Fun.Convert("Nema podataka za listanje\npo zadanim uvjetima."));
			}
			else
				rs.beforeFirst();
				
			//
			// Potrebni su neki tekstovi ( cca 3 ), u bazi TText
			//
			
			w_adresa  = GetTText(w_poduzece, w_godina, w_trgovina, "Sk06p22", 1 );
			w_prizag  = GetTText(w_poduzece, w_godina, w_trgovina, "Sk06p22", 2 );
			w_kraj    = GetTText(w_poduzece, w_godina, w_trgovina, "Sk06p22", 3 );
			
			
			// The three ttext entries read just above must be in the fields before this loop,
			// because PageHead and UkupnoPartner print them for every partner.
			while (rs.next()) {
				IosZaPartnera(rs);
			}

			rs.close();
			stmt.close();
		} catch (BMException ep) {
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Prints one partner's statement. It lists all bookings up to the cut-off on this account and
	 * partner, keeping only links (veza) whose own balance exceeds wd_iznosod, and accumulates
	 * debit and credit per link and for the partner. Output is written one row late: each row's
	 * table is held in datatable and added on the next iteration, after a page-fit check.
	 * Exceptions are printed and swallowed, so Report0 continues with the next partner.
	 */
	private void IosZaPartnera(ResultSet rsp)
	{
		// rsp - trenutni red ( konto, sifpart, dug, pot ) iz Report0
		
			long konto;   konto = 0;
			long sifpart; sifpart = 0;
		
			long veza; veza = 0;
			Date datumk; datumk = null;
			Date datumd; datumd = null;
			int si; si = 0;
			long temelj; temelj = 0;
			String opis; opis = "";
			int oznaka; oznaka = 0;
			int os; os = 0;
			double iznos; iznos = 0;
			double iznosd; iznosd = 0;
			
			double dug;  dug = 0;
			double pot;  pot = 0;
			double dugd; dugd = 0;
			double potd; potd = 0;

			long o_veza; o_veza = 0;
			
			double kdug; kdug = 0;
			double kpot; kpot = 0;
			double kdugd; kdugd = 0;
			double kpotd; kpotd =0;
			
		// konto and sifpart come from the current Report0 row and are placed into the SQL below as
		// numeric literals.
		try {
			konto   = Fun.myGetLong(rsp, "konto");
			sifpart = Fun.myGetLong(rsp, "sifpart");
			
		     String strsql; strsql = "";

			// Subquery t5 yields the link numbers whose debit minus credit has an absolute value
			// above wd_iznosod. Joining on it and requiring t5.veza not null keeps only items of
			// links that are still open. The due date is the invoice date from tizdgla_vp plus
			// rokdvo days when a match exists, otherwise the stored datumd. For example, an
			// invoice date of 01.03 with rokdvo 30 gives 31.03.
			strsql = "select " 
				          +"        t1.veza, " 
				          +"        t1.datumk, " 
				          +"        coalesce((t6.datfak + interval '1 day' * t6.rokdvo)::date , t1.datumd) as datumd, " 
				          +"        t1.si, " 
				          +"        t1.temelj, " 
				          +"        t1.dev, " 
				          +"        t1.opis, " 
				          +"        t1.oznaka, " 
				          +"        t1.os, " 
				          +"        t1.iznos, " 
				          +"        t1.iznosd, " 
				          +"        t2.nazpart1, " 
				          +"        t2.nazpart2, " 
				          +"        t2.ulpart  , " 
				          +"        t2.sifmje  , " 
				          +"        t4.nazmje    " 
				          +"   from tkupci t1 left join tpartner t2 on " 
				          +"                        t2.poduzece  = t1.poduzece and " 
				          +"                       t2.sifpart   = t1.sifpart " 
				          +"                      left join tmjesto t4 on " 
				          +"                        t4.sifmje  = t2.sifmje " 
				          
				          +"                left join ( " 
				          +"                            select " 
				          +"                            t15.veza, " 
				          +"                            sum(case when t15.oznaka=1 then t15.iznos else 0.00 end) as dug, " 
				          +"                            sum(case when t15.oznaka!=1 then t15.iznos else 0.00 end) as pot " 
				          	
				          +"                            from tkupci t15 " 
				          	
				          +"                           where " 
				          	+"                           t15.poduzece = ? " 
				      	       	
				              +"                            and  t15.godina   = ? " 
				          	+"                            and  t15.oj       = ? " 
				          	+"                            and  t15.datumk  <= ? " 
				          	
				          	+"                            and  t15.konto    = "+   konto 
				          	+"                            and  t15.sifpart  = "+   sifpart 
				          	
				              +"                           group by t15.veza" 
				              +"                           having abs(sum(case when t15.oznaka=1 then t15.iznos else 0.0 end) - " 
				          
				  			  +"                                      sum(case when t15.oznaka!=1 then t15.iznos else 0.0 end)) > ? " +
				            "                ) t5 " +
				  			  "                  on t5.veza = t1.veza "+
				   "                LEFT JOIN tizdgla_vp t6 ON " +
	                  "                          t6.poduzece = t1.poduzece " +
	                  "                      AND t6.godizd   = extract(year from t1.datfak) " +
	                  "                      AND t6.sifskla  = t1.prostor::integer " +
	                  "                      AND t6.brojfak  = t1.brrac " +
	                  "                      AND t6.datfak   = t1.datfak " +
				    " where " ;
	    
		    strsql = strsql + 
                     "       t1.poduzece = ? " 
	  	       +"   and t1.godina   = ? " 
		      +"   and t1.oj       = ? " 
              +"   and t1.datumk <= ? " 
			  
              +"   and t1.konto = "+  konto 
              +"   and t1.sifpart = "+   sifpart 
              
              +"   and t5.veza is not null " 
              
		       +"   order by ";
		    
		    // Column 3 is the computed datumd, so this branch orders links by due date first. The
		    // else branch orders strictly by link number and booking date.
		    if 	(b_sortdvo == true) {
		    	strsql = strsql + "3, t1.veza, t1.oznaka, t1.datumk";
    		}
		    else {
		    	strsql = strsql + "t1.veza, t1.datumk";
		    }

			// Parameters 1 to 5 belong to subquery t5 and 6 to 9 to the outer WHERE clause, so the
			// company, year, unit and date are bound twice.
			PreparedStatement stmt = con.prepareStatement(strsql);
			stmt.setLong(1, Long.parseLong(w_poduzece.trim()));
			stmt.setLong(2, Long.parseLong(w_godina.trim()));
			stmt.setLong(3, Long.parseLong(w_trgovina.trim()));
            stmt.setDate(4,      new java.sql.Date(  wd_datumod.getTime()   ));
			stmt.setDouble(5, wd_iznosod);
			stmt.setLong(6, Long.parseLong(w_poduzece.trim()));
			stmt.setLong(7, Long.parseLong(w_godina.trim()));
			stmt.setLong(8, Long.parseLong(w_trgovina.trim()));
			
            stmt.setDate(9,      new java.sql.Date(  wd_datumod.getTime()   ));
            
			ResultSet rs = stmt.executeQuery();
		
			Table datatable = null;
			// Sets the document's page counter back to 1, so page numbering restarts for each
			// partner.
			document.setPageCount(1);
			
		    while (rs.next()) {
		    
					// o_veza stays 0 until a nonzero link is read, so the partner's address is
					// taken from the first row and the first header is drawn here.
					if ( o_veza == 0 ) {
						nazpart1 = Fun.myGetString(rs, "nazpart1");
						nazpart2 = Fun.myGetString(rs, "nazpart2");
						ulpart   = Fun.myGetString(rs, "ulpart");
						sifmje   = Fun.myGetLong(rs, "sifmje");
						nazmje   = Fun.myGetString(rs, "nazmje");

						// For any place code other than 9999, the code is shown before the place
						// name, e.g. 10000 and the name become "10000 " plus the name.
						if( sifmje != 9999 ) nazmje = sifmje + " " + nazmje;
						
						w_txtpart = "     "+nazpart1.trim()+"\n"
						            +"     "+nazpart2.trim()+"\n"
									+"     "+ulpart.trim()+"\n"
									+"     "+nazmje.trim()+"\n"							
									;
						PageHead(konto, sifpart);						
					}
					
					// On a change of link in summed mode, the line for the previous link is built
					// before datumk, datumd, si, temelj and opis are overwritten. The line
					// therefore carries the last row's values of that previous link. Its totals
					// are then reset.
					veza = Fun.myGetLong( rs,"veza" );
					
					if( o_veza != veza ) {
						if( o_veza != 0 && b_redpovezi ) {
							datatable = getTable();
							UkupnoVeza(datatable,o_veza,datumk,datumd,si,temelj,opis,dug,pot);
							dugd = 0; potd = 0; dug = 0; pot = 0;
						}
						o_veza = veza;
					}
					
					datumk  = Fun.myGetDate( rs,"datumk" );
					datumd  = Fun.myGetDate( rs,"datumd" );
					si      = Fun.myGetInt( rs,"si" );
					temelj  = Fun.myGetLong( rs,"temelj" );
					opis    = Fun.myGetString( rs,"opis" ).trim();
					
					// The table held from the previous row is added only now. A margin of 5 is
					// passed to fitsPage, and when the table does not fit, a new page is opened
					// and the header repeated.
					if ( datatable != null ) {
						if ( !writer.fitsPage(datatable, 5) ) {
							document.newPage();
							PageHead(konto, sifpart);
						}
						document.add(datatable);
						datatable = null;
					}			

					oznaka  = Fun.myGetInt( rs,"oznaka" );
					os      = Fun.myGetInt( rs,"os" );
					iznos   = Fun.myGetDouble( rs,"iznos" );
					iznosd  = Fun.myGetDouble( rs,"iznosd" );
					
					// os equal to 1 appends the "(Podmireno)" marker to the description.
					if( os == 1 ) opis = opis + " (Podmireno)";
					
					// Link totals (dug, pot) and partner totals (kdug, kpot) are updated together.
					// The partner totals are never reset inside the loop, so they cover every
					// printed item.
					if( oznaka == 1 ) {
						dug  = dug + iznos;
						dugd = dugd + iznosd;
						
						kdug  = kdug + iznos;
						kdugd = kdugd + iznosd;
					} else {
						pot  = pot + iznos;
						potd = potd + iznosd;
						
						kpot  = kpot + iznos;
						kpotd = kpotd + iznosd;
					}
					
					// In per-booking mode every row becomes its own line and the link totals are
					// reset right away. The printed amount is therefore only that booking's
					// amount.
					if( !b_redpovezi ) {
						datatable = getTable();
						UkupnoVeza(datatable,veza,datumk,datumd,si,temelj,opis,dug,pot);
						dugd = 0; potd = 0; dug = 0; pot = 0;
					}					
				} 

				// The loop builds a link line only when the next link starts, so the last link's
				// summed line is built here.
				if( b_redpovezi ) {
					datatable = getTable();
					UkupnoVeza(datatable,veza,datumk,datumd,si,temelj,opis,dug,pot);
				}
				
				// The last held table is flushed with a larger margin of 25 than inside the loop.
				if ( datatable != null ) {
					if ( !writer.fitsPage(datatable, 25) ) {
						document.newPage();
						PageHead(konto, sifpart);
					}
					document.add(datatable);
					datatable = null;
				}
				
				// UkupnoPartner writes its own tables straight to the document and adds no cells
				// to the table it receives. The fit check that follows tests that empty table.
				datatable = getTable();
				UkupnoPartner(datatable,kdug,kpot,kdugd,kpotd);
				if ( !writer.fitsPage(datatable, 5) ) {
					document.newPage();
					PageHead(konto, sifpart);
				}
				
				// Ends the partner's statement so the next partner starts on a fresh page.
				document.newPage();

			rs.close();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}	

	}


	/**
	 * Writes the partner total, the balance and a confirmation form. saldo is debit minus credit,
	 * set to 0 below 0.01 in absolute value. For example, dug 1250.00 and pot 1300.00 give -50.00,
	 * and the negative sign selects the second wording of the balance label. The tab argument is
	 * not used; a fresh table is built instead.
	 */
	private void UkupnoPartner(Table tab, double dug, double pot, double dugd, double potd)
	{
		
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			
			Font times = new Font(wtimes, wi_fontsize, Font.NORMAL);
			Font timesp1 = new Font(wtimes, wi_fontsize+1, Font.NORMAL);
			Font timesb = new Font(wtimesb, wi_fontsize, Font.BOLD);
			
			Font timesp2b = new Font(wtimesb, wi_fontsize+2, Font.BOLD);
				
			double saldo; saldo=0;
			double saldod; saldod=0;
			
			// Grouping uses the default locale, e.g. 1234567.5 prints as 1,234,567.50 in an
			// English locale.
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			
			Table ltable = getTable();
			
			Cell cell=null;
			
			cell = new Cell(new Phrase("Ukupno partner :", timesb)); 
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(6);
			ltable.addCell(cell);
			
			cell = new Cell(new Phrase( fiznos.format( dug ), timesb)); cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);			
			ltable.addCell(cell);
			
			cell = new Cell(new Phrase( fiznos.format( pot ), timesb)); cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			ltable.addCell(cell);
			
			saldo = dug - pot;
			
			if ( Math.abs(saldo) < 0.01 ) saldo=0;

			saldod = dugd - potd;
			if ( Math.abs(saldod) < 0.01 ) saldod=0;
			
			String ciju = "na{u";
			if( saldo < 0 ) ciju = "va{u";
			
			cell = new Cell(new Phrase( Fun.Convert("Saldo u "+ciju+" korist :"), timesb)); 
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(6);
			ltable.addCell(cell);

			cell = new Cell(new Phrase( fiznos.format( saldo ), timesb)); cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);			
			ltable.addCell(cell);
		
			cell = new Cell(new Phrase( "", times) ); cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);			
			ltable.addCell(cell);
			
			// Two empty full-width cells spanning two rows each add vertical space before the
			// signature block.
			cell = new Cell(new Phrase( "", timesp2b) ); 
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);			
			cell.setColspan(8);	
			cell.setRowspan(2);	
			ltable.addCell(cell);

			cell = new Cell(new Phrase( "", timesp2b) ); 
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);			
			cell.setColspan(8);	
			cell.setRowspan(2);	
			ltable.addCell(cell);

			document.add(ltable);
		      //
		      // Pot. i potvrdjeni partner
		      //
			ltable = getTableMP();


			// The signature block uses the equal-width table, so each of the two signature cells
			// takes half of the page width.
			cell = new Cell(new Phrase( "PO\u0160ILJALAC ISPISA\n\n_________________________ m.p.", times )); 
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setColspan(4);
			ltable.addCell(cell);
			
			cell = new Cell(new Phrase( "POTVR\u0110UJEMO USKLA\u0110ENOST OTVORENIH STAVKI\n\n_________________________ m.p.", times )); 
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setColspan(4);
			ltable.addCell(cell);
			
			cell = new Cell(new Phrase( "\nNAPOMENA:", timesp2b ) ); cell.setHorizontalAlignment(Cell.ALIGN_LEFT);			
			cell.setColspan(8);
			ltable.addCell(cell);
			
			// The currency word chosen from the year in the constructor is inserted into the
			// dispute line.
			cell = new Cell(new Phrase( "Osporavamo iskazano stanje u cijelosti - djelomi\u010dno za iznos od " +valuta+ " _________________________________", timesp1) ); 
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);			
			cell.setColspan(8);
			ltable.addCell(cell);

			
			cell = new Cell(new Phrase( "iz ovih razloga  _______________________________________________________________________________________", times) ); 
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);			
			cell.setColspan(8);
			ltable.addCell(cell);

			cell = new Cell(new Phrase( "", times) ); 
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);			
			cell.setColspan(7);
			ltable.addCell(cell);
			
			cell = new Cell(new Phrase( "", times) ); 
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);			
			ltable.addCell(cell);
			
			cell = new Cell(new Phrase( "", times) ); 
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);			
			cell.setColspan(8);
			ltable.addCell(cell);
			
			cell = new Cell(new Phrase( "Molimo Vas da potvr\u0111eni izvod otvorenih stavaka vratite u roku od 15 dana po primitku.", timesb)); 
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(8);
			ltable.addCell(cell);

			// Closing text 3 from ttext ends the form and is empty when no such text exists.
			cell = new Cell(new Phrase( w_kraj, times)); 
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(8);
			ltable.addCell(cell);
			
			document.add(ltable);
		} catch (Exception e) {
			e.printStackTrace();
		}	

	}
	
	
	/**
	 * Appends one eight-cell row to tab, in the same column order as the header in PageHead.
	 * Amounts whose absolute value is 0.005 or less print as empty cells, so a pure credit line
	 * shows nothing under debit.
	 */
	private void UkupnoVeza(Table tab, long veza, Date datumk, Date datumd, int si, long temelj, String opis, double dug, double pot)
	{
		
	  try {   
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

		Font times8 = new Font(wtimes, wi_fontsize, Font.NORMAL);

		DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
		
		Table ltable = tab;						
		
		  // Leading is font size plus 2, e.g. 10pt for the default size 8.
		  float tlead; tlead = (float)2 + wi_fontsize;
		
			Cell cell=null;
			
			cell = new Cell(new Phrase(veza+"", times8)); cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(tlead);
			ltable.addCell(cell);
			
			cell = new Cell(new Phrase(Fun.FormatDate(datumk, dateFormat ), times8)); cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setLeading(tlead);
			ltable.addCell(cell);
			
			cell = new Cell(new Phrase(Fun.FormatDate(datumd, dateFormat ), times8)); cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setLeading(tlead);
			ltable.addCell(cell);
			
			cell = new Cell(new Phrase(si+"", times8)); cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(tlead);
			ltable.addCell(cell);
			
			cell = new Cell(new Phrase(temelj+"", times8)); cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(tlead);
			ltable.addCell(cell);
			
			cell = new Cell(new Phrase(opis.trim(), times8)); cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setLeading(tlead);
			ltable.addCell(cell);

     	    cell = new Cell(new Phrase(  Math.abs(dug) > 0.005 ? fiznos.format( dug ) : "" , times8 )); 
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(tlead);
			ltable.addCell(cell);
			
			cell = new Cell(new Phrase(  Math.abs(pot) > 0.005 ? fiznos.format( pot ) : "" , times8 )); 
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	
			cell.setLeading(tlead);
			ltable.addCell(cell);
	
		}		
		catch(Exception e) {
			e.printStackTrace();
		}

	}

	
	/**
	 * Main eight-column layout shared by item rows, totals and the header. The relative widths add
	 * up to 100 and the table fills the full page width, with no borders by default.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		
		Table datatable = new Table(8);
		// A negative offset pulls each table 6pt closer to the content above it, so consecutive
		// one-row tables read as one list.
		datatable.setOffset(-6);
				
		datatable.setPadding(0);
		datatable.setSpacing(1.5f);
		
		float[] headerwidths = { 8, 11, 11, 4, 8, 22, 18, 18 };
	
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		// Auto-filling lets rows with fewer cells, such as the totals row, still complete all
		// eight columns.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}
	/**
	 * Same settings as getTable but with eight equal columns, used for the signature and note
	 * block.
	 */
	private Table getTableMP() throws BadElementException, DocumentException {
		
		Table datatable = new Table(8);
		datatable.setOffset(-6);
				
		datatable.setPadding(0);
		datatable.setSpacing(1.5f);
		
		float[] headerwidths = { 10, 10,10, 10, 10, 10, 10, 10 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}
	
	/**
	 * Two columns in a 3 to 92 ratio, used to indent the seller address block.
	 */
	private Table getTableV() throws BadElementException, DocumentException {
		
		Table datatable = new Table(2);
		datatable.setOffset(-6);
				
		datatable.setPadding(0);
		datatable.setSpacing(1.5f);
		
		float[] headerwidths = { 3, 92 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}


	/**
	 * Draws the page header for the current partner. It writes the partner address block, the logo
	 * at a fixed page position, the optional seller address, the title with the cut-off date,
	 * partner and account, the intro line with the print date, and two column-header rows. It
	 * reads w_txtpart, so IosZaPartnera must set that field first. Any exception is printed and
	 * the header stays partial.
	 */
	private void PageHead(long konto, long sifpart) {
		try {
			
			PdfContentByte cb;

			// Defaults of 100x50 for the logo size at position (400, 790) remain for any value
			// after the first one that fails to parse, e.g. the "N/A" default.
			float a = 100; float b = 50;
			float x = 400; float y = 790;
						
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);

			Font times = new Font(wtimesb, wi_fontsize, Font.BOLD);
			
			Font timesp2   = new Font(wtimesb, wi_fontsize + 2, Font.BOLD);
			Font timesp4   = new Font(wtimesb, wi_fontsize + 4, Font.BOLD);

			float hdlead;
			hdlead = wi_fontsize + 2;
			
			String nazkon; nazkon = GetNazkon(konto);
			
			Table tablenaslov = null;
			Cell cell = null;
		
			//
			// Partner kod kupca
			//
			
			tablenaslov = getTable();
			
			// The partner block is shifted by the argument offset plus the IOS offset from the
			// constructor.
			tablenaslov.setOffset((float)(wd_pomaky+w_pomakIOS));
			
			// When the Sk06p22 check 1 equals 1, the address goes into the last two columns (36%
			// of the width) next to an empty six-column cell; otherwise it spans the full width.
			if ( Fun.GetChk(con, w_poduzece, "Sk06p22", 1 ) == 1) {
				cell = new Cell(new Phrase( "", timesp2)); 
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setColspan(6);
				cell.setRowspan(4);
				cell.setLeading(hdlead);
				tablenaslov.addCell(cell);
	
				cell = new Cell(new Phrase( w_txtpart, timesp2)); 
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setColspan(2);
				cell.setRowspan(4);
				cell.setLeading(hdlead);
				tablenaslov.addCell(cell);
			}
			else {
				cell = new Cell(new Phrase( w_txtpart, timesp2)); 
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setColspan(8);
				cell.setRowspan(4);
				cell.setLeading(hdlead);
				tablenaslov.addCell(cell);
			}
			document.add(tablenaslov);
			
			cb = writer.getDirectContent();
			//
			// logo
			//
			try {
				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposX);
				y = Float.parseFloat(logoposY);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				
				Image jpeg = Image.getInstance(logoFile);
				jpeg.scaleToFit(a, b);
				// The transform places the image at its scaled size with its lower-left corner at
				// (x, y). A missing or unreadable logo file is ignored silently.
				cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
			} catch (Exception e) {}
			
			//
			// Adresa prodavatelja
			//
			if ( w_adresa.trim().compareTo("") != 0  ) {
				tablenaslov = getTableV();
				// The address table is offset by the negated shift minus 15, so a positive
				// wd_pomaky moves it in the opposite direction to the partner block.
				tablenaslov.setOffset(-(float)wd_pomaky-15);
				cell = new Cell(new Phrase( "", timesp2)); 
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setLeading(hdlead);
				tablenaslov.addCell(cell);
				cell = new Cell(new Phrase( w_adresa, timesp2)); 
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setLeading(hdlead);
				tablenaslov.addCell(cell);
				document.add(tablenaslov);

				tablenaslov = getTableV();
				// An empty table with a positive offset of 65 reserves vertical space below the
				// address block.
				tablenaslov.setOffset(+65);
				cell = new Cell(new Phrase( "", timesp2)); 
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setLeading(hdlead);
				tablenaslov.addCell(cell);
				
				document.add(tablenaslov);
			}
			
			
			tablenaslov = getTable();
			//
			// Naslov
			//
			Cell cellnaslov = new Cell(new Phrase(Fun.Convert("I  Z  V  O  D")
					+ "\n" +
					Fun.Convert("OTVORENIH STAVAKA KUPACA NA DAN: ") +
					Fun.FormatDate(wd_datumod, dateFormat) + "\n" +
					Fun.Convert("[IFRA PARTNERA: ") + sifpart + "\n" + 
					Fun.Convert("KONTO: " + konto + " " + nazkon)
					
			, timesp4));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellnaslov.setColspan(8);
			cellnaslov.setRowspan(4);
			// The title uses the largest font and leading 2pt above the other header lines.
			cellnaslov.setLeading(hdlead+2);
			tablenaslov.addCell(cellnaslov);
			

			document.add(tablenaslov);

			//
			// Uvodni tekst i datum ispisa
			//
			tablenaslov = getTable();
			cell = new Cell(new Phrase("", times));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(8);
			cell.setLeading(hdlead);
			tablenaslov.addCell(cell);
			
			String skonto = new Long(konto).toString();
			
			// Every "[KONTO]" in intro text 2 is replaced with the account number.
			cell = new Cell(new Phrase( w_prizag.replaceAll("\\[KONTO\\]", skonto), times)); 
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(7);
			cell.setRowspan(2);
			cell.setLeading(hdlead);
			tablenaslov.addCell(cell);
			
			// The print date is the current date in the configured format, not the statement's
			// cut-off date.
			cell = new Cell(new Phrase(Fun.FormatDate(new Date(),dateFormat), times)); 
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(hdlead);
			cell.setRowspan(2);
			tablenaslov.addCell(cell);
			
			document.add(tablenaslov);

			//
			// Zaglavlje
			//
			Table zagtable1 = null;
			// First header row with a top border. The colspan-2 cell covers columns 6 and 7, so
			// the currency label sits left-aligned in column 8.
			zagtable1 = getTable();
			zagtable1.setOffset(-2);
			Cell cellz = null;
			
  		    cellz = new Cell(new Phrase("Broj", times )); 
		    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    cellz.setBorder(Rectangle.TOP);
		    cellz.setLeading(hdlead);
		    zagtable1.addCell(cellz);
			
		    cellz = new Cell(new Phrase("Datum", times )); 
		    cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
		    cellz.setBorder(Rectangle.TOP);
		    cellz.setLeading(hdlead);
		    zagtable1.addCell(cellz);

		    cellz = new Cell(new Phrase("Datum", times )); 
		    cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
		    cellz.setBorder(Rectangle.TOP);
		    cellz.setLeading(hdlead);
		    zagtable1.addCell(cellz);

		    cellz = new Cell(new Phrase("", times )); 
		    cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
		    cellz.setBorder(Rectangle.TOP);
		    cellz.setLeading(hdlead);
		    zagtable1.addCell(cellz);

		    cellz = new Cell(new Phrase("Broj", times )); 
		    cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
		    cellz.setBorder(Rectangle.TOP);
		    cellz.setLeading(hdlead);
		    zagtable1.addCell(cellz);

		    cellz = new Cell(new Phrase("", times )); 
		    cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
		    cellz.setBorder(Rectangle.TOP);
		    cellz.setColspan(2);
		    cellz.setLeading(hdlead);
		    zagtable1.addCell(cellz);

		    // Years up to 2022 label the amounts as kuna and later years as euro, matching the
		    // valuta split in the constructor.
		    if( Integer.parseInt(w_godina) <= 2022 )
		      cellz = new Cell(new Phrase("K U N S K I", times )); 
		    else
		      cellz = new Cell(new Phrase("  E U R I  ", times )); 
		    
		    cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cellz.setBorder(Rectangle.TOP);
		    cellz.setLeading(hdlead);
		    zagtable1.addCell(cellz);

            document.add(zagtable1);
            
            
		    zagtable1 = getTable();
		    // Second header row with a bottom border, pulled 8pt up so that the two rows form one
		    // header.
		    zagtable1.setOffset(-8);
		    cellz = new Cell(new Phrase(Fun.Convert("Ra~una"), times )); 
		    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    cellz.setBorder(Rectangle.BOTTOM);
		    zagtable1.addCell(cellz);
	    
		    cellz = new Cell(new Phrase(Fun.Convert("Knji`enja"), times )); 
		    cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
		    cellz.setBorder(Rectangle.BOTTOM);
		    zagtable1.addCell(cellz);

		    cellz = new Cell(new Phrase(Fun.Convert("Dospije}a"), times )); 
		    cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
		    cellz.setBorder(Rectangle.BOTTOM);
		    zagtable1.addCell(cellz);

		    cellz = new Cell(new Phrase("Si", times )); 
		    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    cellz.setBorder(Rectangle.BOTTOM);
		    zagtable1.addCell(cellz);

		    cellz = new Cell(new Phrase("Temelj.", times )); 
		    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    cellz.setBorder(Rectangle.BOTTOM);
		    zagtable1.addCell(cellz);

		    cellz = new Cell(new Phrase("Opis", times )); 
		    cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cellz.setBorder(Rectangle.BOTTOM);
		    zagtable1.addCell(cellz);

		    cellz = new Cell(new Phrase("Duguje", times )); 
		    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    cellz.setBorder(Rectangle.BOTTOM);
		    zagtable1.addCell(cellz);
		    
		    cellz = new Cell(new Phrase(Fun.Convert("Potra`uje"), times )); 
		    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    cellz.setBorder(Rectangle.BOTTOM);
		    zagtable1.addCell(cellz);
		    
		    
		    
            document.add(zagtable1);            
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

// Funkcije

	public String GetTText (String poduzece, String godina, String oj, String prog, int redni ) throws BMException 
	{
		// Returns the text of the first ttext row matching company, year, unit, numbered entry and
		// program name. The program is compared trimmed and upper-cased on both sides, so "sk06p22
		// " matches. It returns "" when no row exists and wraps any error in a BMException.
		String tekst; tekst = "";
		
		try {
		    String sql; sql = "";
		    
		    sql = "select "
		    	+"         tekst " 
		    	 +"  from ttext " 
		    	 +"  where " 
		    	 +"        poduzece = ? " 
		    	 +"   and godina   = ? " 
		    	 +"   and oj       = ? " 
		    	 +"   and trim(' ' from upper(program)) = ? " 
		    	 +"   and redni    = ? " ;

		    
		    PreparedStatement stmt_read = this.con.prepareStatement(sql);
		    stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
		    stmt_read.setLong(2, Long.parseLong(godina.trim()));
		    stmt_read.setLong(3, Long.parseLong(oj.trim()));
		    stmt_read.setString(4, prog.toUpperCase().trim());
		    stmt_read.setInt(5, redni);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				 tekst = Fun.myGetString(rs,"tekst");
			}
			
			rs.close();
			stmt_read.close();
		    
			return( tekst );
			
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage()); 
			throw new BMException(sqle.getMessage());
		}		

	}
	
	/**
	 * Returns the trimmed name of the organisational unit at level 10, or "" when none exists.
	 * Errors are rethrown as BMException.
	 */
	public String GetNazivOJ (String poduzece, String oj ) throws BMException 
	{
		String naziv; naziv = "";
		try {
		    String sql; sql = "";
		    
		    // The unit level is fixed at 10 in the query; only company and unit code are bound.
		    sql = "select nazorgj " 
				  +"  from torgjed "
				 +"  where  "
				 +"        poduzece = ? " 
				 +"   and nivoorg  = 10 "
				 +"   and siforgj  = ? " ;
		    
		    PreparedStatement stmt_read = this.con.prepareStatement(sql);
		    stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
		    stmt_read.setLong(2, Long.parseLong(oj.trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				 naziv = Fun.myGetString(rs,"nazorgj").trim();
			} else {
				 naziv = "";
			}
			
			rs.close();
			stmt_read.close();
		    
			return( naziv );
			
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}		

	}

	/**
	 * Looks up the trimmed name of a customer account (kupdob 'K') for the company from
	 * w_poduzece. It returns "" when no such account exists, so the title then shows only the
	 * number.
	 */
	public String GetNazkon ( long konto ) throws BMException
	{
		
		String naziv; naziv = "";
		try {
		    String sql; sql = "";
		    
		    // The account is placed into the SQL as a long literal; only the company is bound.
		    sql = "select nazivk  "
            +" from tkonto "
            +" where poduzece = ?   "
  	        +" and konto    = " + konto +"          "
  	        +" and kupdob   = 'K' ";
		    
		    PreparedStatement stmt_read = this.con.prepareStatement(sql);
		    stmt_read.setLong(1, Long.parseLong(w_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				 naziv = Fun.myGetString(rs,"nazivk").trim();
			} else {
				 naziv = "";
			}
			
			rs.close();
			stmt_read.close();
		    
			return( naziv );
			
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage()); 
			throw new BMException(sqle.getMessage());
		}		
		
		
	}
	/**
	 * Reads the logo row for the company and unit and opens the con connection used by the
	 * constructor. When a row exists, it overwrites the configured logo settings; with no row the
	 * configuration values stay. It always returns true when it does not throw.
	 */
	private boolean citaj_logo() throws BMException 
	{
		try {
			
		     String sql; sql = "";
			 sql  = "select * "
			    + "   from tlogo "
			    + "  where poduzece = ? "
			    + " and   oj       = ? ";
	        
			// This is the first point where con is assigned; Report0 later replaces it with a
			// fresh connection.
			con = IniXml.getConnection();
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setLong(1, Long.parseLong(w_poduzece.trim()));
			stmt.setLong(2, Long.parseLong(w_trgovina.trim()));
			ResultSet rs = stmt.executeQuery();

			if (rs.next()) {
				// The stored short file name is resolved under the relative "resources/"
				// directory.
				logoFile = "resources/" + rs.getString("fileshort").trim();
		        logoX = rs.getString("logoxs").trim();
		        logoY = rs.getString("logoys").trim();
			    logoposX = rs.getString("logoposxs").trim();
		        logoposY = rs.getString("logoposys").trim();
		        logoOfset = rs.getString("logoofsets").trim();	
		        logoposXr= rs.getString("logoposxls").trim();
		        logoposYr= rs.getString("logoposyls").trim();
		        logoOfset= rs.getString("logoofsets").trim();
			    // Size and position all equal to "0" mean the logo was never placed, which is
			    // reported as a BMException.
			    if ((logoX.compareTo("0") == 0) && (logoY.compareTo("0") == 0) && (logoposX.compareTo("0") == 0) && (logoposY.compareTo("0") == 0)) {
			    	throw new BMException("Treba unijeti poziciju za mali logo");
			    }
			}
			rs.close();
			stmt.close();
		} catch (BMException e) {

			// Only the logo-position error reaches here; it is rethrown with the same message.
			// Other failures, including a null column during trim, are only printed, leaving the
			// fields read so far.
			throw new BMException("Treba unijeti poziciju za mali logo");
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return true;

	}

	/**
	 * Splits a comma list into longs, trimming each part. For example, "101, 102,105" gives [101,
	 * 102, 105]. Callers check for an empty string first, because "" splits into one empty part
	 * that would not parse.
	 */
	private static long[] parseLongList(String list) {
		String[] parts = list.split(",");
		long[] values = new long[parts.length];
		for (int i = 0; i < parts.length; i++) {
			values[i] = Long.parseLong(parts[i].trim());
		}
		return values;
	}

	/**
	 * Builds count comma-separated JDBC placeholders. For example, 3 gives "?, ?, ?" and 0 gives
	 * "".
	 */
	private static String placeholders(int count) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < count; i++) {
			if (i > 0) sb.append(", ");
			sb.append("?");
		}
		return sb.toString();
	}

	/**
	 * Building the object produces the whole report. A BMException is printed and rethrown with
	 * its localized message; any other exception is dropped.
	 */
	public static void main( String[] args )  throws BMException {
		try {
			Sk06p34_1 m = new Sk06p34_1(args);

			try {
				// wait is called without holding m's monitor, which throws an
				// IllegalMonitorStateException. That is a RuntimeException, absorbed by the inner
				// catch, so control returns at once.
				m.wait(100);
			} catch (RuntimeException e) {
			}
		}
		catch (BMException e) {
			e.printStackTrace();
			throw new BMException(e.getLocalizedMessage());
		}
		catch (Exception e) {			
		}

	}

}

/*
 * Produces a PDF list of invoices from a database for a date range and filters given as twelve
 * positional arguments, then passes the file path to Fun.run. The constructor loads configuration
 * through IniXml, parses the dates, creates a temporary PDF and calls Report0, which opens the
 * connection and runs one query ordered by rj and brodok. Report0 prints one row per brodok, a
 * subtotal per rj and a grand total, and meanwhile fills maps keyed by sifopc, by nazart and by
 * tax rate that are printed afterwards. All helpers share the document, writer and con fields, so
 * PageHead and the lookup methods work only once Report0 has opened con.
 */
package hr.obradex.fu.fu03p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Doumble;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ObjectComparator;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

/**
 * Keeps the report parameters, configuration values and the open document, writer and connection
 * in instance fields, so every helper writes into the same document and queries through the same
 * connection.
 */
public class Fu03p11_1 {

	/**
	 * Created and opened in the constructor; every table-building helper adds its table straight
	 * to this document.
	 */
	Document document = null;
	/**
	 * Used by the helpers for fitsPage checks that decide whether a table still fits on the
	 * current page before it is added.
	 */
	PdfWriter writer;
	String databaseDirectory = "";
	/**
	 * Starts as pdfDirectory + naziv_liste + ".pdf" and is replaced by the canonical path of the
	 * temporary file when createTempFile succeeds.
	 */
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
	
	/**
	 * Paths of the normal and bold font files; each helper loads them with BaseFont.createFont
	 * using the Cp1250 encoding and embedding.
	 */
	String fontpath = "";
	String fontpathb = "";

	float F_logoOfset = 0;
	/**
	 * Opened in Report0 and used there and by GetNazivOJ, GetNazivOpc, GetSifraArt and the
	 * redirecting HashComparator; the constructor closes it after the document is closed.
	 */
	Connection con = null;

	/**
	 * Prefix of the temporary PDF file name; createTempFile needs a prefix of at least three
	 * characters, which this value meets.
	 */
	String naziv_liste = "DnevFakt_";
	/**
	 * The w_ fields are overwritten in order from args[0] to args[11]; the initial values are only
	 * placeholders until the constructor runs.
	 */
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_datumod = "";
	String w_datumdo = "";
	String w_odobr = "";
	String w_doobr = "";
	String w_tipcije = "";
	
	/**
	 * Parsed with dateFormat in the constructor; they bound the query and are printed in the page
	 * header and the grand total line.
	 */
	Date wd_datumod = null;
	Date wd_datumdo = null;

	boolean hdpage = false;
	boolean hdpart = false;

	/**
	 * Used only for dates printed in the PDF, independently of the input format below.
	 */
	String stdateFormat = "dd.MM.yyyy";
	/**
	 * Format used to parse the date arguments; the configuration value dateFormat replaces it.
	 */
	String dateFormat = "dd/MM/yyyy";
	
	/**
	Konstruktor klase. Sve radi u konstruktoru. 
	@param args String array parametara programa
	*/
	public Fu03p11_1(String[] args) throws BMException {
		// A failure to load the configuration is only printed, and the option reads below still
		// run.
		try {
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
		// Default PDF path, kept only when the temporary file below cannot be created.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		// args must hold at least twelve elements; with fewer, ArrayIndexOutOfBoundsException
		// leaves the constructor, and main catches only BMException.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_datumod = args[7];
		w_datumdo = args[8];
		w_odobr = args[9];
		w_doobr = args[10];
		w_tipcije = args[11];

		// SimpleDateFormat is lenient by default, so an out-of-range day or month rolls over into
		// the next month instead of failing, and text after a valid date is ignored.
		SimpleDateFormat df = new SimpleDateFormat(dateFormat);

		try {
			wd_datumod = (Date) df.parse(w_datumod);
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Unesi po~etni datum"));
		}
		try {
			wd_datumdo = (Date) df.parse(w_datumdo);
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Unesi krajnji datum"));
		}
		// Only a start after the end is rejected, so equal dates give a one-day report.
		if (wd_datumod.after(wd_datumdo)) {
			throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));
		}
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
			// Creates an empty file named prefix, a generated number and ".pdf" inside
			// pdfDirectory, so repeated runs do not overwrite each other's output.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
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

		// Float.parseFloat throws NumberFormatException for any non-numeric value, including the
		// "N/A" default, and that exception leaves the constructor before the PDF is created.
		F_logoOfset = Float.parseFloat(logoOfset);
		
		try {
			// A4 page with margins of 26 left, 26 right, 25 top and 25 bottom.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			//			Create PDF.
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			//			Add pageevents. 		
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			// The page event handler is registered before open so that it applies from the first
			// page.
			writer.setPageEvent(events);
			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("Fakturiranje ver. 1.00");
			document.addSubject(Fun.Convert("Dnevnik faktura"));
			// The document must be open before Report0 adds tables; close afterwards writes the
			// file out before its path is handed to Fun.run.
			document.open();
			Report0();
			document.close();
			// The connection is closed only after the document is finished, because Report0 and
			// the lookup methods it calls need it until then.
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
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
	 * Reads the invoice lines and writes the main listing as a control break over the result,
	 * which must come ordered by rj and then brodok. Each brodok becomes one row in a table of its
	 * own, kept pending in datatable until the next row is ready, so an rj subtotal or the grand
	 * total can still be appended to the last row before it is written. Line amounts are also
	 * accumulated into the maps poopc, poart and popor, printed after the listing.
	 */
	private void Report0() throws BMException {

		long redbr = 0;
		int rj = 0;
		long brodok = 0;
		long sifpart = 0;
		int sifopc = 0;
		String nazpart1 = "";
		Date datum = null;
		String nazart = "";
		double kolicina = 0;
		double cijena = 0;
		double porez1 = 0;
		double porez2 = 0;

		double wr_osn0 = 0;
		double wr_osn22 = 0;
		double wr_porez = 0;
		double wr_iznos = 0;

		double wu_osn0 = 0;
		double wu_osn22 = 0;
		double wu_porez = 0;
		double wu_iznos = 0;
		
		// -1 marks that no rj has been seen yet, so no subtotal is printed before the first group.
		int o_rj = -1;
		long o_brodok = 0;

		// Set once rs.next() returns false; the outer and inner loops both stop on it.
		boolean rseof = false;

		double l_osn = 0;
		double l_por1 = 0;
		double l_por2 = 0;
		double l_izndok = 0;
		double l_pordok = 0;
		double l_osn0dok = 0;
		double l_osn22dok = 0;
		
		double ls_osn0 = 0;
		double ls_osn22 = 0;
		double ls_por = 0;
		double ls_izn = 0;

		/**
		HashMap sa detaljima po op}inama 
		Podaci se dodaju pozivom UpdateHash
		*/
		HashMap poopc = new HashMap();
		HashMap poart = new HashMap();
		HashMap popor = new HashMap();
		Object oOM = null;
		HashMap oH = null;
		
		try {

			String strsql = "";
			strsql = ""
		 	+ "select "
			+ "                 t1.rj,            "
			+ "t1.brodok,        "
			+ "t1.sifpart,       "
			+ "t3.sifopc,        "
			+ "t2.nazpart1,      "
			+ "t2.nazpart2,      "
			+ "t1.datum,         "
			+ "t1.sifart,        "
			+ "t1.nazart,        "
			+ "t1.kolicina,      "
			+ "t1.cijena,        "
			+ "t1.porez1,        "
			+ "t1.porez2,        "
			+ "t1.tippart,       "
			+ "t1.mjeseci,       "
			+ "t3.tipcije "
  		 	+ "  from tracun t1 "
			+ "left join tpartner t2 on   "
			+ "                             t2.poduzece  = t1.poduzece "
			+ "    and                     t2.sifpart   = t1.sifpart   "
  		 	+ "         "
			+ "left join tobjekt t3 on    "
			+ "                                     t3.poduzece  = t1.poduzece "
			+ "    and                     t3.oj        = t1.oj"
			+ "		 and                         t3.sifpart   = t1.sifpart"
			+ "		 and                      t3.brojobj   = t1.brojobj     "
  		 	+ " where        t1.poduzece = ? "
			+ "  and t1.godina   = ? "
			+ "  and t1.oj       = ? "
  		 	+ "  and t3.tipcije  = ? "
  		 	+ "  and t1.datum between ? and ? ";
			
			// The broobr bounds are added to the query only when the value is neither empty nor
			// "0"; the binding below follows the same checks and order, so placeholders and pidx
			// stay aligned.
			boolean bOdobr = w_odobr.compareTo("")!=0 && w_odobr.compareTo("0")!=0;
			boolean bDoobr = w_doobr.compareTo("")!=0 && w_doobr.compareTo("0")!=0;
			if (bOdobr) 
				strsql += " and t1.broobr>=?";
			if (bDoobr) 
				strsql += " and t1.broobr<=?";
			// Sorts by the first two selected columns, rj and brodok; the loop relies on this,
			// because rows of one rj or brodok that were not adjacent would print as separate rows
			// and subtotals.
			strsql += " order by 1,2";
			//			Otvaramo DB konekciju.
			try {
				String databaseDriverName = dbDriver;
				// The driver class is loaded by name from the dbDriver option; a failure here is
				// only printed and prepareStatement below then runs on whatever con holds.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			PreparedStatement stmt = con.prepareStatement(strsql,
					ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			int pidx = 1;
			// Parameters bind in placeholder order: poduzece, godina, oj from w_trgovina, tipcije,
			// then the two dates; the comparison on t3.tipcije also drops rows that have no
			// matching tobjekt row, because a null column never equals a value.
			stmt.setString(pidx++, w_poduzece);
			stmt.setString(pidx++, w_godina);
			stmt.setString(pidx++, w_trgovina);
			stmt.setString(pidx++, w_tipcije);
			// Only the date part is sent as java.sql.Date, and BETWEEN includes both ends of the
			// range.
			stmt.setDate(pidx++, new java.sql.Date(wd_datumod.getTime()));
			stmt.setDate(pidx++, new java.sql.Date(wd_datumdo.getTime()));
			if (bOdobr) stmt.setString(pidx++, w_odobr);
			if (bDoobr) stmt.setString(pidx++, w_doobr);
			ResultSet rs = stmt.executeQuery();
			// The first next positions on the first row; an empty result raises a BMException,
			// which the catch below turns into a closed connection and a rethrow.
			if (!rs.next()) {
				throw new BMException(Fun.Convert("Ne postoje fakture za zadane uvjete."));
			}
			Table datatable = null;
			PageHead();
			// rj and brodok always hold the values of the current row; they are refreshed after
			// each next, so a change against o_rj or o_brodok signals a group break.
			rj = Fun.myGetInt(rs, "rj");
			brodok = Fun.myGetLong(rs, "brodok");
			while (rseof == false) {
				//				Petlja za RJ
				if (o_rj != rj) {
					// Closing the previous rj: its subtotal is appended to the pending row table,
					// and if that table no longer fits with a margin of 12, a new page gets the
					// page header and the header of the finished rj so the row and subtotal do not
					// start a page without captions.
					if (o_rj != -1) {
						UkupnoRJ(datatable, o_rj, wr_osn0, wr_osn22, wr_porez, wr_iznos);
						if(writer.fitsPage(datatable, 12)== false)
						{
							document.newPage();
							PageHead();
							RJHead((Table)null, o_rj);        
						}
					}
					wr_osn0 = 0;
					wr_osn22 = 0;
					wr_porez = 0;
					wr_iznos = 0;
					o_rj = rj;
					// The pending invoice row table of the previous unit is written first, then
					// the new unit header is added to the document as a table of its own.
					if (datatable != null) {
						document.add(datatable);
						datatable = null;
					}
					RJHead((Table)null, rj);
				}
				//				Petlja za BRODOK
				o_brodok = brodok;
				// Header values of the document are taken from its first row; later rows of the
				// same brodok only add amounts.
				sifopc = Fun.myGetInt(rs, "sifopc");
				sifpart = Fun.myGetLong(rs, "sifpart");
				nazpart1 = Fun.myGetString(rs, "nazpart1");
				datum = Fun.myGetDate(rs, "datum");
				// Per-document accumulators restart at zero for each brodok.
				l_osn = 0;
				l_por1 = 0;
				l_por1 = 0;
				l_izndok = 0;
				l_pordok = 0;
				l_osn0dok = 0;
				l_osn22dok = 0;

//				Kreiraj Hash map za op}inu ako ne postoji
				oOM = poopc.get("" + sifopc);
				oH = null;
				if (oOM == null) {
					/**
					Object u hash mapi po op}inama 
					HashMap sa detaljima 
					*/
					oH = new HashMap();
					poopc.put("" + sifopc, oH);
				} else {
					oH = (HashMap) oOM;
				}
				
				// Runs while the current row belongs to the same rj and brodok; when it stops, rs
				// is already on the first row of the next document and rj and brodok hold its
				// values.
				while (rj == o_rj && brodok == o_brodok && rseof == false) {
//					petlja za artikle u dokumentu
					nazart = Fun.myGetString(rs, "nazart").trim();

					// za tipove partnera 212, 222 i 223 koli~ina se mno`i brojem mjeseci
					String wtippart = Fun.myGetString(rs, "tippart").trim();
					// With mjeseci of 0, the quantity of these partner types becomes zero.
					int wmjeseci = Fun.myGetInt(rs, "mjeseci");
					if (wtippart.compareTo("212")==0 || wtippart.compareTo("222")==0 || wtippart.compareTo("223")==0) 
						kolicina = Fun.myGetDouble(rs, "kolicina")*wmjeseci;
					else 
						kolicina = Fun.myGetDouble(rs, "kolicina");

					cijena = Fun.myGetDouble(rs, "cijena");
					porez1 = Fun.myGetDouble(rs, "porez1");
					porez2 = Fun.myGetDouble(rs, "porez2");	
					// Each step rounds to two decimals half up; for example kolicina 2 and cijena
					// 12.50 give 25.00, porez1 10 gives 2.50, and porez2 22 gives (25.00 + 2.50) *
					// 22 / 100 = 6.05, so ls_por is 8.55 and ls_izn is 33.55.
					l_osn = round(kolicina*cijena,2);
					l_por1 = round(l_osn*porez1/100,2);
					// porez2 is charged on the base plus the first tax, not on the base alone.
					l_por2 = round((l_osn+l_por1)*porez2/100,2);
					ls_por = l_por1+l_por2;
					
					ls_izn = l_osn + l_por1 + l_por2;
					l_izndok = l_izndok + ls_izn;
					l_pordok = l_pordok + ls_por;
					// The base goes to the 0% column only when porez2 is practically zero, even if
					// porez1 is set; in the example above 25.00 lands in the PDV column.
					if (Math.abs(porez2)<0.01) {
						l_osn0dok = l_osn0dok + l_osn;
						ls_osn0 = l_osn;
						ls_osn22 = 0;
					} else {
						l_osn22dok = l_osn22dok + l_osn;
						ls_osn0 = 0;
						ls_osn22 = l_osn;
					}

					// The same line amounts are added under nazart both to the map of the current
					// sifopc and to the overall article map.
					UpdateHash(oH, nazart, ls_osn0, ls_osn22, ls_por, ls_izn);
					UpdateHash(poart, nazart, ls_osn0, ls_osn22, ls_por, ls_izn);
					// Tax amounts are keyed by the rate's Double.toString text, so a rate of 22 is
					// stored as "22.0", and a porez1 and a porez2 with the same rate add into one
					// entry.
					if (Math.abs(porez1)>=0.01) UpdateHash(popor, ""+porez1, l_por1);
					if (Math.abs(porez2)>=0.01) UpdateHash(popor, ""+porez2, l_por2);
					
					// Advancing here makes the inner loop's condition see the next row; at the end
					// rseof ends both loops.
					if (rs.next()) {
						rj = Fun.myGetInt(rs, "rj");
						brodok = Fun.myGetLong(rs, "brodok");
					} else {
						rseof = true;
					}
					
				}
				
				// The previous document's row is written only now, with a new page and repeated
				// headers when it does not fit with a margin of 5.
				if (datatable != null) {
					if(writer.fitsPage(datatable, 5)== false)
					{
						document.newPage();
						PageHead();
						RJHead((Table)null, o_rj);        
					}
					document.add(datatable);
					datatable = null;
				}
				// A fresh nine-column table holds just this document's row until the next document
				// or group break writes it.
				datatable = getTable();
				// Document totals roll into the rj totals, reset at each rj break, and the grand
				// totals, which are never reset.
				wr_osn0 = wr_osn0 + l_osn0dok;
				wr_osn22 = wr_osn22 + l_osn22dok;
				wr_porez = wr_porez + l_pordok;
				wr_iznos = wr_iznos + l_izndok;
				wu_osn0 = wu_osn0 + l_osn0dok;
				wu_osn22 = wu_osn22 + l_osn22dok;
				wu_porez = wu_porez + l_pordok;
				wu_iznos = wu_iznos + l_izndok;
				// The running number counts documents across all rj groups and is not reset per
				// group.
				redbr++;

				// Appends exactly nine cells, one full row of the nine-column table.
				RedListe(datatable, redbr, o_brodok, sifpart, nazpart1, datum, l_osn0dok, l_osn22dok, l_pordok, l_izndok);
				 			
				// After the last document, the final rj subtotal and the grand total are appended
				// to the same pending table so they stay with the last row.
				if (rseof == true) {
					UkupnoRJ(datatable, o_rj, wr_osn0, wr_osn22, wr_porez, wr_iznos);
					Sveukupno(datatable, wu_osn0, wu_osn22, wu_porez, wu_iznos);
				}
			}
			// Writes the last pending table, which now carries the last row, the final subtotal
			// and the grand total.
			if(writer.fitsPage(datatable, 5)== false)
			{
				document.newPage();
				PageHead();
				RJHead((Table)null, o_rj);        
			}
			document.add(datatable);
			datatable = null;
			rs.close();
			stmt.close();

			// sortiranje po ključu op}ine
			Vector vopcs = GetListsSorted(poopc);
			//ispis za op}ine
			for (int i=0;i<vopcs.size();i++) {
				// vopcs comes from GetListsSorted, ordered by the integer value of sifopc;
				// GetListsSorted puts a "sifra" entry into each nested map, which IspisiOpcinu
				// later skips.
				String sKey = ((HashMap)vopcs.get(i)).get("sifra").toString();
				IspisiOpcinu(sKey,(HashMap)vopcs.get(i));
			}
			// Ispisati po artiklima ukupno za sve op}ine
			IspisiOpcinu(null, poart);
			// Ispis Rekapitulacije poreza
			IspisiPoreze(popor);
			
		} catch (BMException ep) {
			// The connection is closed before the BMException is passed on; other exceptions also
			// close the document and are wrapped in a BMException with the same message.
			try { con.close(); } catch (Exception sqle) {}
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			try { con.close(); document.close(); } catch (Exception sqle) {}
			throw new BMException(e.getMessage());
		}
	}

	/**
	Dodaje iznose u hash mapu pod zadanim klju~em. 
	Ako klju~ ve~ postoji, iznosi se pribrajaju postoje}im vrijednostima. 
	@param mapa HashMap u koju se dodaje
	@param key Klju~ pod kojim je Vector s vrijednostima
	@param iznos Iznos koji se dodaje prvoj vrijednosti
	*/
	private void UpdateHash(HashMap mapa, String key, double iznos) {
		// Stores the amount in the first slot and zeros in the other three, so the tax map uses
		// only slot 0.
		UpdateHash(mapa, key, iznos, 0,0,0);
	}	
	/**
	 * Each key holds a Vector of four Doumble values; an existing entry is changed in place, so
	 * calls (a, 1, 0, 2, 3) then (a, 4, 0, 1, 1) leave 5, 0, 3, 4 under a.
	 */
	private void UpdateHash(HashMap mapa, String key, double iznos1, double iznos2, double iznos3, double iznos4) {
		Object oV = mapa.get(key);
		if (oV == null) {
			Vector vd = new Vector();
			vd.add(new Doumble(iznos1));
			vd.add(new Doumble(iznos2));
			vd.add(new Doumble(iznos3));
			vd.add(new Doumble(iznos4));
			mapa.put(key, vd);
		} else {
			Doumble v1 = (Doumble) ((Vector)oV).get(0);
			Doumble v2 = (Doumble) ((Vector)oV).get(1);
			Doumble v3 = (Doumble) ((Vector)oV).get(2);
			Doumble v4 = (Doumble) ((Vector)oV).get(3);
			v1.setValue(v1.getValue()+iznos1);
			v2.setValue(v2.getValue()+iznos2);
			v3.setValue(v3.getValue()+iznos3);
			v4.setValue(v4.getValue()+iznos4);
		}
	}
	
	/**
 	Ispis artikala za predanu op}inu
	Pozivom GetListsSortedR sortira se HashMap po artiklima
	@param opcina Op}ina koja se ispisuje
	@param arts HashMap sa artiklima u op}ini
	*/
	private void IspisiOpcinu(String opcina, HashMap arts) {
		double osn0 = 0;
		double osn22 = 0;
		double porez = 0;
		double iznos = 0;
		try {
			// Fonts are loaded again on each call from the configured paths.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times8 = new Font(wtimes, 8, Font.NORMAL);
			Font times8b = new Font(wtimesb, 8, Font.BOLD);
		
			// Two fixed decimals with grouping; with a locale using comma grouping 1234567.5
			// prints as 1,234,567.50, and the symbols follow the default locale.
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			Table ltable = getTable();
			Cell cell = null;
			String snasopc;
			if (opcina==null) snasopc= Fun.Convert("SVEUKUPNO - sve op}ine");
			else snasopc= Fun.Convert("Rekapitulacija za op}inu: ")+opcina+" "+GetNazivOpc(opcina);
			cell = new Cell(new Phrase("", times8b));
			cell.setColspan(9);
			ltable.addCell(cell);
			cell = new Cell(new Phrase(snasopc, times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(9);
			cell.setLeading(10);
			ltable.addCell(cell);

			// Caption widths are 1 + 4 + 1 + 1 + 1 + 1 columns, matching the nine columns of
			// getTable.
			cell = new Cell(new Phrase(Fun.Convert("[ifra"), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			cell.setLeading(10);
			ltable.addCell(cell);

			cell = new Cell(new Phrase(Fun.Convert("Naziv artikla - usluge"), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.BOTTOM);
			cell.setColspan(4);
			cell.setLeading(10);
			ltable.addCell(cell);

			cell = new Cell(new Phrase(Fun.Convert("OSNOVICA 0%"), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			cell.setLeading(10);
			ltable.addCell(cell);
			cell = new Cell(new Phrase(Fun.Convert("OSNOVICA PDV"), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			cell.setLeading(10);
			ltable.addCell(cell);
			cell = new Cell(new Phrase("POREZ", times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			cell.setLeading(10);
			ltable.addCell(cell);
			cell = new Cell(new Phrase("IZNOS", times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			cell.setLeading(10);
			ltable.addCell(cell);

			// Sorting calls GetSifraArt inside each comparison, so each comparison runs two lookup
			// queries.
			Vector varts = GetListsSortedR(arts);
			
			for (int i=0;i<varts.size();i++) {
				String sKey = ((HashMap)varts.get(i)).get("sifra").toString();
				// The wrapper built for the "sifra" entry of the group map has its own "sifra"
				// value set to the text sifra, so this check skips it; only entries holding a
				// Vector print a row.
				if (sKey.compareTo("sifra")!=0) {
					
					// The totals row sums the same values that are printed, so it always matches
					// the rows shown.
					Object oS = ((HashMap)varts.get(i)).get(sKey);
					if (oS instanceof Vector) {
						osn0 += ((Doumble)((Vector)oS).get(0)).getValue();
						osn22 += ((Doumble)((Vector)oS).get(1)).getValue();
						porez += ((Doumble)((Vector)oS).get(2)).getValue();
						iznos += ((Doumble)((Vector)oS).get(3)).getValue();

						cell = new Cell(new Phrase(GetSifraArt(w_poduzece, w_trgovina, sKey), times8));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						cell.setLeading(8);
						ltable.addCell(cell);
						cell = new Cell(new Phrase(sKey, times8));
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						cell.setColspan(4);
						cell.setLeading(8);
						ltable.addCell(cell);
						cell = new Cell(new Phrase(fiznos.format(((Doumble)((Vector)oS).get(0)).getValue()), times8));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						cell.setLeading(8);
						ltable.addCell(cell);
						cell = new Cell(new Phrase(fiznos.format(((Doumble)((Vector)oS).get(1)).getValue()), times8));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						cell.setLeading(8);
						ltable.addCell(cell);
						cell = new Cell(new Phrase(fiznos.format(((Doumble)((Vector)oS).get(2)).getValue()), times8));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						cell.setLeading(8);
						ltable.addCell(cell);
						cell = new Cell(new Phrase(fiznos.format(((Doumble)((Vector)oS).get(3)).getValue()), times8));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						cell.setLeading(8);
						ltable.addCell(cell);
					}
				}
			}

			// The totals row is five blank columns with a top border followed by the four sums.
			cell = new Cell(new Phrase("", times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.TOP);
			cell.setColspan(5);
			cell.setLeading(8);
			ltable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(osn0), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			cell.setLeading(8);
			ltable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(osn22), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			cell.setLeading(8);
			ltable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(porez), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			cell.setLeading(8);
			ltable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(iznos), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			cell.setLeading(8);
			ltable.addCell(cell);

			// Only the page header is repeated here, no rj header, because this section follows
			// the whole listing.
			if(writer.fitsPage(ltable, 4)== false)
			{
				document.newPage();
				PageHead();
			}
			document.add(ltable);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
 	Ispis poreza 
	@param pors HashMap sa porezima
	*/
	private void IspisiPoreze(HashMap pors) {
		double porez = 0;
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times8 = new Font(wtimes, 8, Font.NORMAL);
			Font times8b = new Font(wtimesb, 8, Font.BOLD);

			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			Table ltable = getTable();
			Cell cell = null;

			cell = new Cell(new Phrase("", times8b));
			cell.setColspan(9);
			ltable.addCell(cell);
			cell = new Cell(new Phrase("REKAPITULACIJA POREZA", times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(9);
			cell.setLeading(10);
			ltable.addCell(cell);

			cell = new Cell(new Phrase(Fun.Convert(""), times8b));
			cell.setColspan(5);
			cell.setLeading(10);
			ltable.addCell(cell);

			cell = new Cell(new Phrase(Fun.Convert("STOPA  "), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			cell.setLeading(10);
			ltable.addCell(cell);
			cell = new Cell(new Phrase("IZNOS POREZA", times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(2);
			cell.setBorder(Rectangle.BOTTOM);
			cell.setLeading(10);
			ltable.addCell(cell);
			cell = new Cell(new Phrase("", times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(10);
			ltable.addCell(cell);
			
			Set keyset = null;
			try {
				// A null map raises NullPointerException here, which becomes a BMException and is
				// then caught and printed by the outer catch.
				keyset = pors.keySet();
			} catch (RuntimeException e) {
				throw new BMException(Fun.Convert("Fatalna gre{ka: ")+e.getMessage());
			}
			Iterator oKi = keyset.iterator();
			Object key = null;
			try {
				// The iterator throws NoSuchElementException when no key is left; the catch turns
				// that into null, which ends the loop, including for an empty map.
				key = oKi.next();
			} catch (Exception e) {
				key = null;
			}
			while (key != null) {
				String sKey = key.toString();
				Object oS = pors.get(sKey);
				// Each row is 5 blank columns, the rate with " %" appended, the amount across 2
				// columns and one blank column.
				if (oS instanceof Vector) {
					porez += ((Doumble)((Vector)oS).get(0)).getValue();
					cell = new Cell(new Phrase("", times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setColspan(5);
					cell.setLeading(8);
					ltable.addCell(cell);

					cell = new Cell(new Phrase(sKey+" %", times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setLeading(8);
					ltable.addCell(cell);
					cell = new Cell(new Phrase(fiznos.format(((Doumble)((Vector)oS).get(0)).getValue()), times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setColspan(2);
					cell.setLeading(8);
					ltable.addCell(cell);
					cell = new Cell(new Phrase("", times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setLeading(8);
					ltable.addCell(cell);
				} else {
					// A value that is not a Vector stops the summary; the BMException is caught by
					// the method's own catch, so nothing of this table is written.
					throw new BMException(Fun.Convert("Porez "+sKey+" nije vector!"));
				}
				try {
					key = oKi.next();
				} catch (Exception e) {
					key = null;
				}
			}

			cell = new Cell(new Phrase("", times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(5);
			cell.setLeading(8);
			ltable.addCell(cell);
			cell = new Cell(new Phrase("", times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.TOP);
			cell.setLeading(8);
			ltable.addCell(cell);
			cell = new Cell(new Phrase("UKUPNO:", times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			cell.setLeading(8);
			ltable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(porez), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			cell.setLeading(8);
			ltable.addCell(cell);
			cell = new Cell(new Phrase("", times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(8);
			ltable.addCell(cell);

			// The summary table is written as one block, on a new page with the page header if it
			// does not fit with a margin of 4.
			if(writer.fitsPage(ltable, 4)== false)
			{
				document.newPage();
				PageHead();
			}
			document.add(ltable);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Appends the nine cells of one invoice row to the given table without writing it; the caller
	 * decides when the table goes into the document. tab must be a table from getTable; with null
	 * the first addCell throws and the exception is only printed.
	 */
	private void RedListe(Table tab, long redbr, long brodok, long sifpart, String nazpart1, Date datum, 
		double osn0, double osn22, double porez, double iznos) {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times8 = new Font(wtimes, 8, Font.NORMAL);
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			Cell cell = null;
			Table ltable = tab;
			cell = new Cell(new Phrase(redbr+"", times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			ltable.addCell(cell);
			cell = new Cell(new Phrase(brodok+"", times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			ltable.addCell(cell);
			cell = new Cell(new Phrase(sifpart+"", times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			ltable.addCell(cell);
			cell = new Cell(new Phrase("  "+nazpart1.trim(), times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			ltable.addCell(cell);
			// Dates in rows always use stdateFormat, regardless of the input dateFormat.
			cell = new Cell(new Phrase(Fun.FormatDate(datum, stdateFormat), times8));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			ltable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(osn0), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			ltable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(osn22), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			ltable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(porez), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			ltable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(iznos), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			ltable.addCell(cell);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Adds the rj subtotal as a label across five columns plus the four sums. With a table given
	 * it only appends the cells and leaves writing to the caller; with null it builds its own
	 * table and writes it, adding a new page, the page header and this rj's header when the table
	 * does not fit with a margin of 4.
	 */
	private void UkupnoRJ(Table tab, int rj,
		double osn0, double osn22, double porez, double iznos) {

		try {
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times8 = new Font(wtimesb, 8, Font.BOLD);
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			Table ltable = tab;
			if (ltable == null) ltable = getTable();
			Cell cell = null;

			cell = new Cell(new Phrase("UKUPNO ZA RJ "+rj+" : ", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.TOP);
			cell.setColspan(5);
			cell.setLeading(10);
			ltable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(osn0), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			ltable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(osn22), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			ltable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(porez), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			ltable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(iznos), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			ltable.addCell(cell);
			
			if (tab==null) 
			{
				if(writer.fitsPage(ltable, 4)== false)
				{
					document.newPage();
					PageHead();
					RJHead((Table)null, rj);        
				}
				document.add(ltable);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Appends a blank full-width line and the grand total for the whole date range to the given
	 * table, which must not be null; the caller writes the table.
	 */
	private void Sveukupno(Table tab, 
		double osn0, double osn22, double porez, double iznos) {

		try {
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times8 = new Font(wtimesb, 8, Font.BOLD);
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			Table ltable = tab;
			Cell cell = null;

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.TOP);
			cell.setColspan(9);
			cell.setLeading(10);
			ltable.addCell(cell);

			// The label spans five columns and the four totals fill the rest, completing the
			// nine-column row.
			cell = new Cell(new Phrase("SVEUKUPNO ZA INTERVAL: "+Fun.FormatDate(wd_datumod, stdateFormat)+" DO "+Fun.FormatDate(wd_datumdo, stdateFormat), times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.BOTTOM);
			cell.setColspan(5);
			ltable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(osn0), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			ltable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(osn22), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			ltable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(porez), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			ltable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(iznos), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			ltable.addCell(cell);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Every table in the report uses this layout, so all sections share the same column positions.
	 */
	private Table getTable() throws BadElementException,
		DocumentException {

		Table datatable = new Table(9);
		// A negative offset pulls the table closer to the previous content instead of leaving the
		// default gap above it.
		datatable.setOffset((float)-6.00);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		// Relative widths sum to 100 and the table spans 100 percent of the page width, so each
		// number is the column's share in percent.
		float[] headerwidths = { 6, 6.5F, 6.5F, 24, 9, 12, 12.5F, 11.5F, 12 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		// Rows that end with fewer cells than nine are filled with empty cells.
		datatable.setAutoFillEmptyCells(true);
		// With table and default cell borders at zero, only cells that set a border draw a line.
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Writes the title block at the top of the first page and of each new page the report starts:
	 * the name of the w_trgovina unit, today's date, the title, the date range and filter lines.
	 * It calls GetNazivOJ, so con must already be open; a failure is only printed and the block is
	 * then not written.
	 */
	private void PageHead() {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times8 = new Font(wtimes, 8, Font.NORMAL);
			Font times10 = new Font(wtimes, 10, Font.NORMAL);
			Font times12b = new Font(wtimesb, 12, Font.BOLD);
			
			Table tablenaslov = getTable();
			Cell cell = null;
			// The unit name is looked up at nivo "10", while RJHead looks up rj at nivo "40".
			cell = new Cell(new Phrase(GetNazivOJ(w_poduzece, w_trgovina, "10"), times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(5);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase(Fun.FormatDate(new Date(), stdateFormat), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(4);
			tablenaslov.addCell(cell);
			
			Cell cellnaslov = new Cell(new Phrase(Fun.Convert("DNEVNIK FAKTURA"), times12b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setColspan(9);
			cellnaslov.setLeading(12);
			tablenaslov.addCell(cellnaslov);

			cellnaslov = new Cell(new Phrase("ZA RAZDOBLJE OD "+Fun.FormatDate(wd_datumod, stdateFormat)+" DO  "+Fun.FormatDate(wd_datumdo, stdateFormat), times10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setColspan(9);
			cellnaslov.setLeading(12);
			tablenaslov.addCell(cellnaslov);

			String pom = "";
			// Only the text "0" suppresses each part; with both bounds set the line reads "Od
			// obrade broj : X  do : Y".
			if (w_odobr.compareTo("0")!=0) pom += "Od obrade broj : "+w_odobr+"  ";
			if (w_doobr.compareTo("0")!=0) {
				if (pom.length()==0) pom += "Do obrade broj : "+w_doobr;
				else pom += "do : "+w_doobr;
			}
			if (pom.length()!=0) {
				cellnaslov = new Cell(new Phrase(Fun.Convert(pom), times10));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellnaslov.setLeading(12);
				cellnaslov.setColspan(9);
				tablenaslov.addCell(cellnaslov);
			}
			
			// The prefix makes pom non-empty, so the price-type line is always added.
			pom = "Za tip cijene "+this.w_tipcije;
			if (pom.length()!=0) {
				cellnaslov = new Cell(new Phrase(Fun.Convert(pom), times10));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellnaslov.setLeading(12);
				cellnaslov.setColspan(9);
				tablenaslov.addCell(cellnaslov);
			}
			
			document.add(tablenaslov);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Writes an rj header table at once: the rj number and its name from GetNazivOJ at nivo "40",
	 * followed by the nine column captions of the listing. The shown callers pass null, so a new
	 * table is made each time.
	 */
	private void RJHead(Table tab, int rj) {
		try {
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times8b = new Font(wtimesb, 8, Font.BOLD);
			Table zagtable1 = tab;
			if (zagtable1==null) zagtable1 = getTable();
			// A smaller negative offset than getTable's default keeps the header close to the
			// content above it.
			zagtable1.setOffset((float)-2.00);
			Cell cellz = null;

			cellz = new Cell(new Phrase(rj+"", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP);
			cellz.setLeading(8);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(GetNazivOJ(w_poduzece,""+rj,"40"), times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Rectangle.TOP);
			cellz.setLeading(8);
			cellz.setColspan(8);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("R.BR."), times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			cellz.setLeading(8);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("RA^UN"), times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			cellz.setLeading(8);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("KONTO"), times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			cellz.setLeading(8);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("  NAZIV", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Rectangle.BOTTOM);
			cellz.setLeading(8);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("DATUM", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			cellz.setLeading(8);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("OSNOVICA 0%"), times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			cellz.setLeading(8);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("OSNOVICA PDV"), times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			cellz.setLeading(8);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("POREZ", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			cellz.setLeading(8);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("IZNOS", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			cellz.setLeading(8);
			zagtable1.addCell(cellz);
			
			// The header is added directly, so it sits before the row tables that follow for this
			// rj.
			document.add(zagtable1);
						
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the trimmed nazorgj of the first matching torgjed row, or an empty string when there
	 * is none; any failure is printed and wrapped in a BMException.
	 */
	public String GetNazivOJ(String poduzece, String oj, String nivo)throws BMException {
		String naziv = "";
		
		try {
			String sql = ""
				+ "select nazorgj   "
				+ "from torgjed  "
				+ "where        poduzece = ?   and nivoorg  = ?   and siforgj  = ?";
			
			// A new statement is prepared on each call, and con must already be open.
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, poduzece);
			stmt_read.setString(2, nivo);
			stmt_read.setString(3, oj);
			ResultSet rs = stmt_read.executeQuery();
			// ako postoji
			if (rs.next()) {
				naziv = Fun.myGetString(rs,"nazorgj").trim();
			} else {
				naziv = "";
			}
			rs.close();
			stmt_read.close();
			
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
		
		return naziv;
		
	}

	/**
	 * Returns the trimmed nazopc for the given sifopc text, or an empty string when no row
	 * matches; failures become a BMException.
	 */
	public String GetNazivOpc(String opcina)throws BMException {
		String naziv = "";
		
		try {
			String sql = ""
				+ "select nazopc   "
				+ "from topcine  "
				+ "where        sifopc = ?";
			
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, opcina);
			ResultSet rs = stmt_read.executeQuery();
			// ako postoji
			if (rs.next()) {
				naziv = Fun.myGetString(rs,"nazopc").trim();
			} else {
				naziv = "";
			}
			rs.close();
			stmt_read.close();
			
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
		
		return naziv;
		
	}

	/**
	 * Finds the article code by its name; when several rows share the trimmed name, the first in
	 * sifart order is used. Returns an empty string when there is no match, and wraps failures in
	 * a BMException.
	 */
	public String GetSifraArt(String poduzece, String oj, String nazart)throws BMException {
		String sifra = "";
		
		try {
			String sql = ""
				+ "select sifart   "
				+ "from tfartikli  "
				+ "where        poduzece = ?"
				+ "   and oj       = ?"
				+ "   and nazart   = ?"
				+" order by sifart";
			
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, poduzece);
			stmt_read.setString(2, oj);
			stmt_read.setString(3, nazart.trim());
			ResultSet rs = stmt_read.executeQuery();
			// ako postoji
			if (rs.next()) {
				// The code is read as a long and returned as text, so leading zeros stored in the
				// column are not kept.
				sifra = Fun.myGetLong(rs,"sifart")+"";
			} else {
				sifra = "";
			}
			rs.close();
			stmt_read.close();
			
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
		
		return sifra;
		
	}

	private double round(double value, int scale) {
		// Building the BigDecimal from the decimal text avoids the binary expansion: 2.675 becomes
		// BigDecimal("2.675") and rounds to 2.68, while new BigDecimal(2.675) would round to 2.67;
		// NaN or infinity throws NumberFormatException.
		return new BigDecimal(value+"").setScale(scale,BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/**
	Uzima keyset i pretvara u Vector gdje su originalni objekti HashMapa, 
	a key se pridru`uje opet u Hash ako ve~ nema Objekta. 
	U slu~aju da je objekt HashMap key moraju biti pridru`eni atributi. 
	Vektor se onda sortira po key vrijednosti SIFRA. 
	*/
	public Vector GetListsSorted(HashMap tmap) {
		Vector vcols = new Vector();
		Set keyset = null;
		try {
			keyset = tmap.keySet();
		} catch (RuntimeException e) {
			return vcols;
		}
		Iterator oKi = keyset.iterator();
		Object key = null;
		try {
			key = oKi.next();
		} catch (Exception e) {
			key = null;
		}
		while (key != null) {
			String sKey = key.toString();
			Object oS = tmap.get(sKey);
			//			Ako je HashMap
			HashMap plusn;
			// The wrapper keeps the value under its own key, so callers can read it back using the
			// "sifra" text as the key.
			if (oS instanceof HashMap) {
				plusn = (HashMap) oS;
			} else {
				//				Ako je Doumble ili String
				plusn = new HashMap();
				plusn.put(sKey, oS);
			}
			plusn.put("sifra", sKey);
			vcols.add(plusn);
			try {
				key = oKi.next();
			} catch (Exception e) {
				key = null;
			}
		}
		// The ordering is numeric by the key text; keys that are not integers compare as 0 and
		// sort among zeros.
		VectorSortBy(vcols, "sifra");
		return vcols;
	}

	/**
	co - vektor mapa, sBy - klju~ mape po kojem se sortira. 
	*/

	public void VectorSortBy(Vector co, String sBy) {
		// Sorts the vector in place over its full range; for an empty vector r is -1 and sort
		// returns immediately.
		sort(co, new Fu03p11_1.HashComparator(sBy), 0, (co.size() - 1));
	}

	/**
	Uzima keyset i pretvara u Vector gdje su originalni objekti HashMapa, 
	a key se pridru`uje opet u Hash ako ve~ nema Objekta. 
	U slu~aju da je objekt HashMap key moraju biti pridru`eni atributi. 
	Vektor se onda sortira po {ifri artikla dohva}enoj preko vrijednosti SIFRA. 
	*/
	public Vector GetListsSortedR(HashMap tmap) {
		// Builds the same wrappers as GetListsSorted but orders them by the article code that
		// GetSifraArt finds for each key.
		Vector vcols = new Vector();
		Set keyset = null;
		try {
			keyset = tmap.keySet();
		} catch (RuntimeException e) {
			return vcols;
		}
		Iterator oKi = keyset.iterator();
		Object key = null;
		try {
			key = oKi.next();
		} catch (Exception e) {
			key = null;
		}
		while (key != null) {
			String sKey = key.toString();
			Object oS = tmap.get(sKey);
			//			Ako je HashMap
			HashMap plusn;
			if (oS instanceof HashMap) {
				plusn = (HashMap) oS;
			} else {
				//				Ako je Doumble ili String
				plusn = new HashMap();
				plusn.put(sKey, oS);
			}
			plusn.put("sifra", sKey);
			vcols.add(plusn);
			try {
				key = oKi.next();
			} catch (Exception e) {
				key = null;
			}
		}
		VectorSortByR(vcols, "sifra");
		return vcols;
	}

	/**
	co - vektor mapa, sBy - klju~ mape ~ija se vrijednost (naziv artikla) 
	preko GetSifraArt pretvara u {ifru artikla po kojoj se sortira.  
	*/
	public void VectorSortByR(Vector co, String sBy) {
		// The redirecting comparator queries GetSifraArt for both operands on every comparison.
		sort(co, new Fu03p11_1.HashComparator(sBy,true), 0, (co.size() - 1));
	}

	/**
	Quicksort s medijanom od tri elementa; dijelovi do 10 elemenata 
	sortiraju se umetanjem.
	*/
	public static final void sort(Vector w, ObjectComparator comparator, int l, int r) {
		// Sorts w between l and r inclusive, in place; the order of equal elements is not
		// preserved.
		if (l > r) return;
		while ((r-l) > 10) {
			// After these compares w[l] <= w[i] <= w[r], so the median sits at i.
			int i = (r + l) >> 1;
			if (comparator.compare(w.get(l),w.get(r)) > 0) swap(w, l, r);
			if (comparator.compare(w.get(i),w.get(l)) < 0) {
				swap(w, l, i);
			} else if (comparator.compare(w.get(i),w.get(r)) > 0) swap(w, i, r);
			int j = r - 1;
			// The pivot is parked at r-1; w[l] and w[r] then act as sentinels, so the scans below
			// stop without bounds checks.
			swap(w, i, j);
			Object p = w.get(j);
			i = l;
			while (true) {
				while (comparator.compare(w.get(++i),p) < 0);
				while (comparator.compare(w.get(--j),p) > 0);
				// When the scans cross, the pivot moves to i, its final position, splitting
				// smaller and larger elements.
				if (i >= j) {
					swap(w, i, r - 1);
					break;
				}
				swap(w, i, j);
			}
			// Only the left part recurses; the right part is handled by the loop, which keeps
			// recursion depth lower.
			sort(w, comparator, l, i - 1);
			l = i + 1;
		}
		// Parts of at most eleven elements left by the loop are finished by insertion sort.
		for (int i = l + 1; i <= r; i++) {
			Object t = w.get(i);
			int j = i - 1;
			while (j >= l && comparator.compare(w.get(j), t) > 0) {
				w.set(j+1,w.get(j));
				j--;
			}
			w.set(j+1, t);
		}
	}
		
	private static void swap(Vector w, int first, int second) {
		Object t = w.get(first);
		w.set(first,w.get(second));
		w.set(second, t);
	}
		
	/**
	 * An inner class, because redirect mode calls GetSifraArt and reads w_poduzece and w_trgovina
	 * of the enclosing report.
	 */
	public class HashComparator implements ObjectComparator {
		String sortBy = "";
		boolean redirect = false;

		/**
		 * With redir true, the value under uvjet is treated as an article name and compared by its
		 * article code.
		 */
		public HashComparator(String uvjet, boolean redir) {
			sortBy = uvjet;
			redirect = redir;
		}
		public HashComparator(String uvjet) {
			sortBy = uvjet;
			redirect = false;
		}
		
		@Override
		public int compare(Object a, Object b) {
			// Null sorts before any map; a missing key, a failed lookup or text that is not an int
			// leaves the value at 0.
			if (a == b) return 0;
			if (a == null) return -1;
			if (b == null) return 1;
			int o1 = 0;
			int o2 = 0;
			String sKey = "";

			try {
				sKey = ((HashMap)a).get(sortBy).toString();
				// The "0" prefix turns an empty code into "0", so an article without a code
				// compares as 0, while a code like 123 becomes "0123" and parses to 123.
				if (redirect) {
					sKey = "0" + GetSifraArt(w_poduzece, w_trgovina, sKey);
				}
				o1 = Integer.parseInt(sKey);
			} catch (Exception e) {
			}
			try {
				sKey = ((HashMap)b).get(sortBy).toString();
				if (redirect) {
					sKey = "0" + GetSifraArt(w_poduzece, w_trgovina, sKey);
				}
				o2 = Integer.parseInt(sKey);
			} catch (Exception e) {
			}
			// Integers are compared directly instead of subtracted, so the result cannot overflow.
			if (o1 < o2) return -1;
			if (o1 > o2) return 1;
			return 0;
		}

	}
	
	/**
	 * Compares two maps by the text under uvjet with String.compareTo, so "10" sorts before "9"; a
	 * missing key throws NullPointerException.
	 */
	public class HashStringComparator implements ObjectComparator
	{
		String sortBy = "";
		public HashStringComparator(String uvjet) {
			sortBy = uvjet;
		}
		@Override
		public int compare(Object a, Object b) {
			if (a==b) return 0;
			if (a==null) return -1;
			if (b==null) return 1;
			return ((HashMap)a).get(sortBy).toString().compareTo(((HashMap)b).get(sortBy).toString());
		}
	}

	/**
	*  Main method.
	*/
	public static void main(String[] args) {
		// Constructing the report does all the work; a BMException from it is printed and shown
		// through Fun.ErrDialog.
		try {
			Fu03p11_1 m = new Fu03p11_1(args);
			try {
				m.wait();
			} catch (Exception ex) {
			}
		} catch (BMException e) {
			e.printStackTrace();
			Fun.ErrDialog(null,e.getLocalizedMessage());
		}
	}

}

/*
 * Builds a PDF journal of invoices for a date range, one row per invoice, grouped by the rj value,
 * with subtotals, a grand total and a tax-rate recap. The constructor reads settings from
 * IniXml.opcije and 15 positional arguments, checks the dates, creates a temporary PDF in
 * pdfDirectory, opens the iText document and hands control to Report0, then closes the document
 * and connection and passes the file path to Fun.run. Report0 opens the JDBC connection and walks
 * the result set, which is ordered by rj and brodok, as a control-break loop: inner passes sum one
 * invoice's lines, outer passes print invoice rows and group subtotals. All output helpers share
 * document and writer; each builds a 9-column table from getTable, checks writer.fitsPage and
 * starts a new page with headers when the table will not fit. GetNazivOJ uses con, so headers can
 * only be printed after Report0 has connected.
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
 * One instance produces one report, entirely inside its constructor; the fields below carry
 * settings, parameters and the open PDF and database objects between the private helpers.
 */
public class Fu03p02_1  {

	/**
	 * Created in the constructor before Report0 runs; every helper that prints adds its table to
	 * this document and checks page room through writer.
	 */
	Document document =null;
	PdfWriter writer;

	/**
	 * Settings read from IniXml.opcije, each defaulting to "N/A" when the key is absent.
	 */
	String    databaseDirectory="";
	String    sNameOfPdf="";
	String    acrobatpath="";
	String	  pdfDirectory="";
	String    dbDriver="";
	String    dbUrl="";
	String    dbUser="";
	String    dbPassword="";
	String    logoFile="";
	String    logoX="";
	String    logoY="";
	String    logoposX="";
	String    logoposY="";
	String    logoposXr="";
	String    logoposYr="";
	String    logoOfset="";
	String    fontpath="";
	String    fontpathb="";
	/**
	 * Numeric form of logoOfset, parsed once in the constructor.
	 */
	float     F_logoOfset=0f;

	/**
	 * Opened in Report0 and closed by the constructor or by Report0's error handlers; GetNazivOJ,
	 * GetNazivOpc and GetNazivArt need it open.
	 */
	Connection con;

	/**
	 * Prefix of the temporary PDF file name.
	 */
	String    naziv_liste="DnevFakt_";

	/**
	 * Raw report parameters copied from args; they stay strings and are bound as strings to the
	 * query.
	 */
	String    w_poduzece="0";
	String              w_nivo="0";
	String              w_skladiste="0";
	String              w_trgovina="0";
	String              w_godina="0";
	String              w_status="0";
	String              w_operater="0";
	String              w_datumod = "";
	String              w_datumdo = "";
	String              w_racunod = "";
	String              w_racundo = "";
	String              w_tip     = "";
	String              w_rjod    = "";
	String              w_rjdo    = "";

	/**
	 * Parsed forms of w_datumod and w_datumdo, used for the query bounds and the printed period.
	 */
	Date                wd_datumod;
	Date                wd_datumdo;
	boolean             hdpage=false;
	boolean             hdpart=false;

	/**
	 * Pattern for dates printed in the report; dateFormat, by contrast, parses the date arguments.
	 */
	String				stdateFormat="dd.MM.yyyy";
	String              dateFormat="dd/MM/yyyy";
	/**
	 * Tells RedListe whether it is printing the first invoice row, which gets a smaller negative
	 * offset than later rows; Report0 sets it to true before its loop.
	 */
	boolean             first_pass=true;

//	 * KONSTRUKTOR * //
	public Fu03p02_1(String[] args) throws BMException {

		// A failure to load the settings is only printed, so the lookups below then fall back to
		// their defaults.
		try{
			IniXml.IniXml();
		}catch(Exception ep){
			ep.printStackTrace();
		}

		databaseDirectory    =IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory         =IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath          =IniXml.opcije.get("acrobatpath","N/A");
		dbDriver             =IniXml.opcije.get("dbDriver","N/A");
		dbUrl                =IniXml.opcije.get("dbUrl","N/A");
		dbUser               =IniXml.opcije.get("dbUser","N/A");
		dbPassword           =IniXml.opcije.get("dbPassword","N/A");
		dateFormat           =IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		// Provisional output path; it is replaced by the temp file's path when createTempFile
		// succeeds.
		sNameOfPdf           =pdfDirectory+naziv_liste+".pdf";

		// args must hold at least 15 entries, since index 14 is read; a shorter array ends
		// construction with ArrayIndexOutOfBoundsException.
		w_poduzece = args[0];
		w_nivo     = args[1];
		w_skladiste= args[2];
		w_trgovina = args[3];
		w_godina   = args[4];
		w_status   = args[5];
		w_operater = args[6];
		w_datumod  = args[7];
		w_datumdo  = args[8];
		w_racunod  = args[9];
		w_racundo  = args[10];
		w_tip      = args[11];
		// args[12] se ne koristi
		w_rjod     = args[13];
		w_rjdo     = args[14];

		// * KONTROLE UNOSA * //
		SimpleDateFormat df = new SimpleDateFormat(dateFormat);
		// Dates are parsed with the configured pattern (dd/MM/yyyy by default), so each argument
		// must be written day/month/year in that case; a parse failure becomes a BMException
		// asking for the date.
		try{
			wd_datumod=df.parse(w_datumod);
		}catch(Exception ep){
			throw new BMException(Fun.Convert("Unesi po~etni datum"));
		}
		try{
			wd_datumdo=df.parse(w_datumdo);
		}catch(Exception ep){
			throw new BMException(Fun.Convert("Unesi krajnji datum"));
		}
		// Only a start after the end is rejected; equal start and end dates give a one-day report.
		if(wd_datumod.after(wd_datumdo)){
			throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));
		}
		// createTempFile puts a generated part between the prefix and ".pdf", so every run writes
		// a new file inside pdfDirectory; if it fails, the provisional name from above is kept.
		java.io.File pdffile3=new java.io.File(pdfDirectory);
		java.io.File pdffile1=new java.io.File(naziv_liste);
		try{
			pdffile1=java.io.File.createTempFile(naziv_liste,".pdf",pdffile3);
			sNameOfPdf=pdffile1.getCanonicalPath();
		}catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		logoFile         =IniXml.opcije.get("logoFile","N/A");
		logoX            =IniXml.opcije.get("logoX","N/A");
		logoY            =IniXml.opcije.get("logoY","N/A");
		logoposX         =IniXml.opcije.get("logoposX","N/A");
		logoposY         =IniXml.opcije.get("logoposY","N/A");
		logoposXr        =IniXml.opcije.get("logoposXr","N/A");
		logoposYr        =IniXml.opcije.get("logoposYr","N/A");
		logoOfset        =IniXml.opcije.get("logoOfset","N/A");
		fontpath         =IniXml.opcije.get("fontpath","N/A");
		fontpathb        =IniXml.opcije.get("fontpathb","N/A");
		// With no logoOfset key the default "N/A" reaches parseFloat, which throws
		// NumberFormatException; this line is outside any try, so that exception leaves the
		// constructor.
		F_logoOfset = Float.parseFloat(logoOfset);

		try{
			// A4 page with margins left 26, right 26, top 25 and bottom 25 points.
			document = new Document(PageSize.A4,26,26,25,25);
		    writer=PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));
			// The page event handler from Fun must be attached before document.open so it sees
			// every page.
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);
			document.addAuthor("Acme Software d.o.o.");
			document.addCreator("Fakturiranje ver. 1.00");
			document.addSubject(Fun.Convert("Dnevnik faktura za najam"));
			document.open();
			// * POČETAK REPORTA * //
			Report0();
			document.close();
			try {
				// The connection is closed only after the document is finished, since Report0's
				// helpers look up names through it.
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			// The finished file path is passed to Fun.run as its single argument.
			String[] ppp={sNameOfPdf};
		 	Fun.run(ppp);
		}catch(BMException ep){
			throw new BMException(ep.getMessage());
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	// POČETAK RAČUNA

	  	private void Report0() throws BMException{
		  	// Running totals: ls_* hold one line's amounts, l_*dok one invoice's, wr_* the current
		  	// rj group's and wu_* the whole report's; each set has a 0% base, a taxed base, tax
		  	// and total.
		  	long   		redbr      = 0L;
		  	int    		rj         = 0;
			long   		brodok     = 0L;
			long   		sifpart    = 0L;
			int    		sifopc     = 0;
			String 		nazpart1   = "";
			Date   		datum      = null;
			long   	    sifart     = 0L;
			double 		kolicina   = 0d;
			double 		cijena     = 0d;
			double 		porez1     = 0d;
			double 		porez2     = 0d;
			double      wr_osn0    = 0d;
			double      wr_osn22    = 0d;
			double      wr_porez   = 0d;
			double      wr_iznos   = 0d;
			double      wu_osn0    = 0d;
			double      wu_osn22    = 0d;
			double      wu_porez   = 0d;
			double      wu_iznos   = 0d;

			// -1 marks that no rj group has been printed yet, so the first group change skips the
			// subtotal of a previous group.
			int    		o_rj       = -1;
			long   		o_brodok   = 0L;
			boolean		rseof      = false;

			double      l_osn      = 0d;
			double      l_por1     = 0d;
			double      l_por2     = 0d;

			double      l_izndok   = 0d;
			double      l_pordok   = 0d;
			double      l_osn0dok  = 0d;
			double      l_osn22dok  = 0d;

			double      ls_osn0    = 0d;
			double      ls_osn22    = 0d;
			double      ls_por     = 0d;
			double      ls_izn     = 0d;

			// * mape za podru~nice, artikle * //
			HashMap poopc  = new HashMap();
			// Maps keyed by code strings whose values are four-slot Vectors built by UpdateHash;
			// poopc holds one such map per sifopc, popor is keyed by tax rate and is the one
			// printed, by IspisiPoreze.
			HashMap poart  = new HashMap();
			HashMap popor  = new HashMap();
			Object  oOM    = null;
			HashMap oH     = null;

			try{
				PreparedStatement stmt=null;
				String    strsql = "";

				// The left join keeps invoice lines that have no matching tpartner row; partner
				// name columns are then null for them.
				strsql = "select t1.rj, "
					   + "            t1.brodok, "
					   + "            t1.sifpart, "
					   + "            t2.nazpart1, "
					   + "            t2.nazpart2, "
					   + "            t1.datum, "
					   + "            t1.sifart, "
					   + "            t1.kolicina, "
					   + "            t1.cijena, "
					   + "            t1.porez1, "
					   + "            t1.porez2 "
					   + "   from tracun t1 left join tpartner t2 on "
					   + "                               t2.poduzece = t1.poduzece and "
					   + "                               t2.sifpart  = t1.sifpart "
					   + "     where "
					   + "      t1.poduzece = ? " +
					     " and t1.godina   = ? " +
					     " and t1.oj       = ? " +
					     " and t1.rj      >= ? " +
					     " and t1.rj      <= ? ";
				// Type "1" restricts the report to lines with najam = 1; the same value selects
				// the title in PageHead.
				if(w_tip.compareTo("1") == 0){
					strsql += " and t1.najam    = 1 ";
				}
				strsql += " and t1.datum between ? and ? ";
				// The invoice number filter is added only when both bounds are non-empty; the same
				// flag guards the binding of parameters 8 and 9 below, so the placeholder count
				// always matches the bound values.
				boolean racunInterval = w_racunod.compareTo("")!=0 && w_racundo.compareTo("")!=0;
				if(racunInterval)
					strsql += " and t1.brodok between ? and ?";
				// The loop below depends on this order: all lines of one invoice, and all invoices
				// of one rj, arrive next to each other.
				strsql += " order by t1.rj, "
					   + "            t1.brodok";
				try {
					String databaseDriverName = dbDriver;
					// The driver class is loaded by name from dbDriver; any failure to load it or
					// to connect is printed and rethrown as BMException.
					Class.forName(databaseDriverName).newInstance();
					con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					throw new BMException(sqle.getMessage());
				}
				stmt = con.prepareStatement( strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY );
				stmt.setString(1,w_poduzece);
				stmt.setString(2,w_godina);
				// w_trgovina fills the t1.oj condition; PageHead also uses it to look up the
				// organisational unit name shown at the top of each page.
				stmt.setString(3,w_trgovina);
				stmt.setString(4,w_rjod);
				stmt.setString(5,w_rjdo);
				stmt.setDate(6,new java.sql.Date(wd_datumod.getTime()));
				stmt.setDate(7,new java.sql.Date(wd_datumdo.getTime()));
				if(racunInterval){
					stmt.setString(8,w_racunod);
					stmt.setString(9,w_racundo);
				}
			    ResultSet rs = stmt.executeQuery();
			    // With no rows the report stops here with BMException before any content is
			    // written; the handler below closes the connection and rethrows it.
			    if(!rs.next()) throw new BMException(Fun.Convert("Ne postoje fakture za zadane uvjete."));
			    Table  datatable=null;
			    // The cursor already sits on the first row, so rj and brodok are read once here to
			    // prime the loop, which reads them again after each rs.next.
			    PageHead();
				rj=Fun.myGetInt(rs,"rj");
				brodok=Fun.myGetLong(rs,"brodok");
				first_pass=true;
				// Each outer pass handles exactly one invoice; the inner loop consumes its lines
				// and leaves the cursor on the first line of the next invoice or sets rseof.
				while(!rseof){

					// On an rj change the previous group's subtotal is printed (except for the
					// first group), the group totals are reset and the new group's header is
					// printed.
					if(o_rj!=rj){
						if(o_rj!=-1) {
							// generiraj redak iznosa po rj
							UkupnoRJ(o_rj,wr_osn0,wr_osn22,wr_porez,wr_iznos);
							// datatable here is the empty table created at the end of the previous
							// pass; if it would not fit with 12 points of margin, a new page gets
							// the page header and the finished group's header before the new
							// group's header follows.
							if(writer.fitsPage(datatable, 12)==false) {
								document.newPage();
								PageHead();
								RJHead(o_rj);
							}
						}
						wr_osn0=0d;
						wr_osn22=0d;
						wr_porez=0d;
						wr_iznos=0d;
						o_rj=rj;
						RJHead(rj);
					}
					// o_brodok fixes the current invoice; the inner loop runs while both rj and
					// brodok still match it.
					o_brodok=brodok;

					// nove sifre
					sifopc     = Fun.myGetInt(rs,"sifopc");
					sifpart    = Fun.myGetLong(rs,"sifpart");
					nazpart1   = Fun.myGetString(rs,"nazpart1");
					datum      = Fun.myGetDate(rs,"datum");

					// Per-invoice accumulators restart for each invoice.
					l_osn      = 0d;
					l_por1     = 0d;
					l_por1     = 0d;

					l_izndok   = 0d;
					l_pordok   = 0d;
					l_osn0dok  = 0d;
					l_osn22dok = 0d;

					// provjeri je li ten HashMapa za podru~nicu
					oOM=poopc.get(""+sifopc);
					oH=null;
					if(oOM == null){
						// napravi ga
						oH = new HashMap();
						poopc.put(""+sifopc,oH);
					}else oH=(HashMap)oOM;

					while(rj==o_rj && brodok==o_brodok && !rseof){
						sifart     = Fun.myGetLong(rs,"sifart");
						kolicina   = Fun.myGetDouble(rs,"kolicina");
						cijena     = Fun.myGetDouble(rs,"cijena");
						porez1     = Fun.myGetDouble(rs,"porez1");
						porez2     = Fun.myGetDouble(rs,"porez2");

						// Example: kolicina 3, cijena 12.50 gives l_osn 37.50; porez1 0 gives
						// l_por1 0.00; porez2 25 gives round(37.50*25/100) = 9.375 rounded to
						// 9.38, so ls_por is 9.38 and ls_izn 46.88. porez2 applies to the base
						// plus porez1.
						l_osn      = round(kolicina*cijena,2);
						l_por1     = round(l_osn*porez1/100,2);
						l_por2     = round((l_osn+l_por1)*porez2/100,2);
						ls_por     = l_por1+l_por2;
						ls_izn     = l_osn+l_por1+l_por2;

						l_izndok   = l_izndok+ls_izn;
						l_pordok   = l_pordok+ls_por;
						// A line counts toward the 0% base only when porez2 is below 0.01 in
						// magnitude; porez1 plays no part in this choice.
						if(Math.abs(porez2)<0.01){
							l_osn0dok=l_osn0dok+l_osn;
							ls_osn0=l_osn;
							ls_osn22=0d;
						}else{
							l_osn22dok=l_osn22dok+l_osn;
							ls_osn0=0d;
							ls_osn22=l_osn;
						}

						//* update podru~na */
						UpdateHash(oH,""+sifart,ls_osn0,ls_osn22,ls_por,ls_izn);
						//* update artikl */
						UpdateHash(poart,""+sifart,ls_osn0,ls_osn22,ls_por,ls_izn);
						//* update pospor */
						if(Math.abs(porez1)>=0.01)UpdateHash(popor,""+porez1,l_por1);
						// Rates are keyed by the double's string form, so 25 becomes "25.0"; when
						// porez1 and porez2 have the same rate their amounts add into one entry.
						if(Math.abs(porez2)>=0.01)UpdateHash(popor,""+porez2,l_por2);

						// Reading the next row's rj and brodok lets the inner condition detect the
						// end of the invoice; rseof also ends the outer loop after this pass.
						if(rs.next() == false) rseof=true;
						else{
							rj=Fun.myGetInt(rs,"rj");
							brodok=Fun.myGetLong(rs,"brodok");
						}
					}
					// prije sljede~eg poziva add-aj datatable
					if(datatable!=null){
						if(writer.fitsPage(datatable, 5)==false) {
							document.newPage();
							PageHead();
							RJHead(o_rj);
						}
						document.add(datatable);
						datatable=null;
					}
					datatable    = getTable();

					// nakon prijelaza zaglavlja svi se zbrajaju
					wr_osn0+=l_osn0dok;
					wr_osn22+=l_osn22dok;
					wr_porez+=l_pordok;
					wr_iznos+=l_izndok;

					wu_osn0+=l_osn0dok;
					wu_osn22+=l_osn22dok;
					wu_porez+=l_pordok;
					wu_iznos+=l_izndok;

					// generiraj redak iznosa za jedan dokument
					redbr++;
					RedListe(o_rj,redbr,o_brodok,sifpart,nazpart1,datum,l_osn0dok,l_osn22dok,l_pordok,l_izndok);
					// After the last invoice the final group's subtotal and the grand total are
					// printed here, because the rj-change branch will not run again.
					if(rseof==true){
						// iznos za rj i sveukupno
							UkupnoRJ(o_rj,wr_osn0,wr_osn22,wr_porez,wr_iznos);
							Sveukupno(wu_osn0,wu_osn22,wu_porez,wu_iznos);
					}
				}
				// zavr{i stvar!
				if(!writer.fitsPage(datatable, 5)) {
					document.newPage();
					PageHead();
					RJHead(o_rj);
				}
				document.add(datatable);
				datatable=null;
				rs.close();
				stmt.close();
				IspisiPoreze(popor);
			}catch(BMException ep){
				try{
					con.close();
				}catch(Exception epp){
				}
				throw new BMException(ep.getMessage());
			}catch(Exception e){
				e.printStackTrace();
				try{
					con.close();
					document.close();
				}catch(Exception epp){
				}
				throw new BMException(e.getMessage());
			}
	  }

	  /**
	   * Single-amount form: the amount goes to slot 0 and the other three slots receive 0.
	   */
	  private void UpdateHash(HashMap mapa, String key, double iznos){
		  UpdateHash(mapa,key,iznos,0d,0d,0d);
	  }

	  /**
	   * The first call for a key stores a Vector of four Doumble values; later calls add into
	   * those objects through setValue, so the stored Vector is kept and changed in place.
	   * Example: "25.0" with 9.38 and then 4.00 leaves slot 0 at 13.38.
	   */
	  private void UpdateHash(HashMap mapa, String key, double iznos1, double iznos2, double iznos3, double iznos4){
		  Object oV=mapa.get(key);
		  if(oV==null){
				// ako je null, konstruiraj vektor
				Vector vd=new Vector();
				vd.add(new Doumble(iznos1));
				vd.add(new Doumble(iznos2));
				vd.add(new Doumble(iznos3));
				vd.add(new Doumble(iznos4));
				mapa.put(key,vd);
		  } else {
			  // ako vec postoji, dodaj iznose
			  Doumble v1=(Doumble)((Vector)oV).get(0);
			  Doumble v2=(Doumble)((Vector)oV).get(1);
			  Doumble v3=(Doumble)((Vector)oV).get(2);
			  Doumble v4=(Doumble)((Vector)oV).get(3);
			  v1.setValue(v1.getValue()+iznos1);
			  v2.setValue(v2.getValue()+iznos2);
			  v3.setValue(v3.getValue()+iznos3);
			  v4.setValue(v4.getValue()+iznos4);
		  }
	  }

	  /**
	   * Prints the tax recap: a blank row, a title, a header row, one row per rate from slot 0 of
	   * each entry, and a bold total; rows follow HashMap iteration order, not rate order.
	   * Exceptions are only printed, so a failure leaves the recap out without stopping the
	   * report.
	   */
	  private void IspisiPoreze(HashMap pors){
		  // iterate on pors
				Cell cell;
				double porez=0d;
				try{
					BaseFont wtimes=BaseFont.createFont(fontpath,"Cp1250",true);
					BaseFont wtimesb=BaseFont.createFont(fontpathb,"Cp1250",true);
					Font times8=new Font(wtimes,8,Font.NORMAL);
					Font times8b=new Font(wtimesb,8,Font.BOLD);

					// Amounts always show two decimals and are grouped in threes, for example
					// 1234567.891 as 1,234,567.89; the symbols used follow the default locale.
					DecimalFormat fiznos = new DecimalFormat( "###,###,##0.00");

					Table ltable= getTable();
					// Each row's column spans add up to the table's 9 columns: here 9, then 9,
					// then 5+1+2+1.
					cell=new Cell(new Phrase("",times8b));
					cell.setColspan(9);
					ltable.addCell(cell);
					cell=new Cell(new Phrase("REKAPITULACIJA POREZA",times8b));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setColspan(9);
					cell.setLeading(10);
					ltable.addCell(cell);
					cell=new Cell(new Phrase(Fun.Convert(""),times8b));
					cell.setColspan(5);
					cell.setLeading(10);
					ltable.addCell(cell);
					cell=new Cell(new Phrase(Fun.Convert("STOPA  "),times8b));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setBorder(Rectangle.BOTTOM);
					cell.setLeading(10);
					ltable.addCell(cell);
					cell=new Cell(new Phrase("IZNOS POREZA",times8b));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setColspan(2);
					cell.setBorder(Rectangle.BOTTOM);
					cell.setLeading(10);
					ltable.addCell(cell);
					cell=new Cell(new Phrase("",times8b));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setLeading(10);
					ltable.addCell(cell);

					Set keyset;
					try{
						keyset=pors.keySet();
					}catch(RuntimeException e){
						throw new BMException(Fun.Convert("Fatalna gre{ka: ")+e.getMessage());
					}
					// The loop ends when next() throws at the end of the keys and key becomes
					// null; an empty map gives no rate rows and a total of 0.00.
					Iterator oKi=keyset.iterator();
					Object key=null;
					try{
						key=oKi.next();
					}catch(Exception e){
						key=null;
					}
					while(key!=null) {
						String sKey=key.toString();
						Object oS=pors.get(sKey);
						// Each entry must be the Vector built by UpdateHash; anything else aborts
						// the recap with BMException, which the outer catch only prints.
						if(oS instanceof Vector==false) {
							throw new BMException(Fun.Convert("Porez "+sKey+" nije vector!"));
						}
						// ZBROJ svih iznosa u poreznim stopama
						porez+=((Doumble)((Vector)oS).get(0)).getValue();

						//generiraj redak koji opisuje stanje ZA JEDNU POREZNU STOPU
						cell=new Cell(new Phrase("",times8));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						cell.setColspan(5);
						cell.setLeading(8);
						ltable.addCell(cell);
						cell=new Cell(new Phrase(sKey+" %",times8));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						cell.setLeading(8);
						ltable.addCell(cell);
						cell=new Cell(new Phrase(fiznos.format(((Doumble)((Vector)oS).get(0)).getValue()),times8));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						cell.setColspan(2);
						cell.setLeading(8);
						ltable.addCell(cell);
						cell=new Cell(new Phrase("",times8));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						cell.setLeading(8);
						ltable.addCell(cell);
						try{
							key=oKi.next();
						}catch(Exception e){
							key=null;
						}
					}
					cell=new Cell(new Phrase("",times8b));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setColspan(5);
					cell.setLeading(8);
					ltable.addCell(cell);
					cell=new Cell(new Phrase("",times8b));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setBorder(Rectangle.TOP);
					cell.setLeading(8);
					ltable.addCell(cell);
					cell=new Cell(new Phrase("UKUPNO:",times8b));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setBorder(Rectangle.TOP);
					cell.setLeading(8);
					ltable.addCell(cell);
					cell=new Cell(new Phrase(fiznos.format(porez),times8b));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setBorder(Rectangle.TOP);
					cell.setLeading(8);
					ltable.addCell(cell);
					cell=new Cell(new Phrase("",times8b));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setLeading(8);
					ltable.addCell(cell);
					// On a new page only the page header is repeated, since the recap belongs to
					// no rj group.
					if(writer.fitsPage(ltable, 4)==false) {
						document.newPage();
						PageHead();
					}
					document.add(ltable);
				}catch(Exception e){
					e.printStackTrace();
				}


	  }

	  /**
	   * Prints one invoice row as its own 9-cell table matching the columns set up in RJHead.
	   * Negative offsets pull each row up towards the table above it: -5 for the first row of the
	   * report, -22 for every later one.
	   */
	  private void RedListe(int rj,long redbr,long brodok,long sifpart,String nazpart1,Date datum, double osn0, double osn22, double porez, double iznos){
		  try{
          	// print row
			Cell   cell		= null;
			BaseFont wtimes=BaseFont.createFont(fontpath,"Cp1250",true);
			Font times8=new Font(wtimes,8,Font.NORMAL);

			DecimalFormat fiznos = new DecimalFormat( "###,###,##0.00");

			Table ltable= getTable();
			if(first_pass) {
				ltable.setOffset(-5);
				first_pass=false;
			}
			else ltable.setOffset(-22);

			cell=new Cell(new Phrase(""+redbr,times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			ltable.addCell(cell);
			cell=new Cell(new Phrase(""+brodok,times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			ltable.addCell(cell);
			cell=new Cell(new Phrase(""+sifpart,times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			ltable.addCell(cell);
			cell=new Cell(new Phrase("  "+nazpart1.trim(),times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			ltable.addCell(cell);
			cell=new Cell(new Phrase(Fun.FormatDate(datum,stdateFormat),times8));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			ltable.addCell(cell);
			cell=new Cell(new Phrase(fiznos.format(osn0),times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			ltable.addCell(cell);
			cell=new Cell(new Phrase(fiznos.format(osn22),times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			ltable.addCell(cell);
			cell=new Cell(new Phrase(fiznos.format(porez),times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			ltable.addCell(cell);
			cell=new Cell(new Phrase(fiznos.format(iznos),times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			ltable.addCell(cell);
			// When the row would not fit with 4 points of margin, a new page gets the page header,
			// the group header and a one-cell spacer table with offset 10, and the row is added
			// after them.
			if(writer.fitsPage(ltable, 4)==false) {
				document.newPage();
				PageHead();
				RJHead(rj);
				Table xtable= getTable();
				xtable.setOffset(10);
				cell=new Cell(new Phrase("",times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setColspan(9);
				xtable.addCell(cell);
				document.add(xtable);
			}
			document.add(ltable);
		  }catch(Exception e){
			  e.printStackTrace();
		  }

	  }

	  /**
	   * Prints the bold subtotal row of one rj group: a label spanning 5 columns and four amounts,
	   * all with a top border; on overflow the group header is repeated above it.
	   */
	  private void UkupnoRJ(int rj,double osn0,double osn22,double porez,double iznos){
		  try{
	         	// print row
				Cell   cell		= null;
				BaseFont wtimes=BaseFont.createFont(fontpathb,"Cp1250",true);
				Font times8=new Font(wtimes,8,Font.BOLD);
				DecimalFormat fiznos = new DecimalFormat( "###,###,##0.00");
  				Table ltable= getTable();
  				ltable.setOffset(-3);

				// 1. Opis
				cell=new Cell(new Phrase("UKUPNO ZA RJ "+rj+" : ",times8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setBorder(Rectangle.TOP);
				cell.setColspan(5);
				cell.setLeading(10);
				ltable.addCell(cell);

				cell=new Cell(new Phrase(fiznos.format(osn0),times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.TOP);
				ltable.addCell(cell);
				cell=new Cell(new Phrase(fiznos.format(osn22),times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.TOP);
				ltable.addCell(cell);
				cell=new Cell(new Phrase(fiznos.format(porez),times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.TOP);
				ltable.addCell(cell);
				cell=new Cell(new Phrase(fiznos.format(iznos),times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.TOP);
				ltable.addCell(cell);
				if(writer.fitsPage(ltable, 4)==false) {
					document.newPage();
					PageHead();
					RJHead(rj);
				}
				document.add(ltable);
			}catch(Exception e){
			  e.printStackTrace();
		  }
	  }

	  /**
	   * Prints the grand total: a blank row, then a label with the report's date range spanning 5
	   * columns and the four totals, with bottom borders. A 30-point margin moves it to a new page
	   * sooner than the row tables.
	   */
	  private void Sveukupno(double osn0, double osn22, double porez, double iznos){
		  	try{
				// print row
				Cell   cell		= null;
				BaseFont wtimesb=BaseFont.createFont(fontpathb,"Cp1250",true);
				Font times8=new Font(wtimesb,8,Font.BOLD);
				DecimalFormat fiznos = new DecimalFormat( "###,###,##0.00");

				Table ltable= getTable();
				cell=new Cell(new Phrase("",times8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(9);
				cell.setLeading(10);
				ltable.addCell(cell);

				String sc="SVEUKUPNO ZA INTERVAL: ";
				sc+=Fun.FormatDate(wd_datumod,stdateFormat);
				sc+=" DO "+Fun.FormatDate(wd_datumdo,stdateFormat);
				cell=new Cell(new Phrase(sc,times8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);

				cell.setBorder(Rectangle.BOTTOM);
				cell.setColspan(5);
				ltable.addCell(cell);

				cell=new Cell(new Phrase(fiznos.format(osn0),times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM);
				ltable.addCell(cell);
				cell=new Cell(new Phrase(fiznos.format(osn22),times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM);
				ltable.addCell(cell);
				cell=new Cell(new Phrase(fiznos.format(porez),times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM);
				ltable.addCell(cell);
				cell=new Cell(new Phrase(fiznos.format(iznos),times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM);
				ltable.addCell(cell);
				if(writer.fitsPage(ltable, 30)==false) {
					document.newPage();
					PageHead();
				}
				document.add(ltable);
		  	}catch(Exception e){
				  e.printStackTrace();
			  }
	  }

	  /**
	   * Every table in the report comes from here, so all share 9 columns. The relative widths add
	   * up to 100, so each one is a percentage of the full width; cell spans in every caller add
	   * up to 9 per row, and auto-fill pads rows that are short.
	   */
	  private Table getTable() throws BadElementException,DocumentException{
			Table datatable = new Table(9);
			datatable.setOffset(-6);
			datatable.setPadding(0);
			datatable.setSpacing(2);
			float[] headerwidths = {6,6.5f,6.5f,24,9,12,12.5f,11.5f,12};
			datatable.setWidths(headerwidths);
			datatable.setWidth(100);
			datatable.setAutoFillEmptyCells(true);
			datatable.setBorderWidth(0f);
			datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
			datatable.setDefaultRowspan(1);
			return datatable;
	  }

	  /**
	   * Prints the page header: the organisational unit name for level "10" and today's date, the
	   * title chosen by w_tip, the date range and, in some cases, the invoice range. Failures,
	   * including name lookup errors, are only printed.
	   */
	  private void PageHead(){
           	try{
			BaseFont wtimes=BaseFont.createFont(fontpath,"Cp1250",true);
			BaseFont wtimesb=BaseFont.createFont(fontpathb,"Cp1250",true);
			Font times8=new Font(wtimes,8,Font.NORMAL);
			Font times10=new Font(wtimes,10,Font.NORMAL);
			Font times12b=new Font(wtimesb,12,Font.BOLD);
			Table tablenaslov = getTable();

			Cell   cell		= null;

			cell=new Cell(new Phrase(GetNazivOJ(w_poduzece,w_trgovina,"10"),times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(5);
			tablenaslov.addCell(cell);
			cell=new Cell(new Phrase(Fun.FormatDate(new Date(),stdateFormat),times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(4);
			tablenaslov.addCell(cell);

			Cell cellnaslov = null;
			if(w_tip.compareTo("1") == 0)
				cellnaslov=new Cell(new Phrase(Fun.Convert("DNEVNIK FAKTURA ZA NAJAM"),times12b));
			else
				cellnaslov=new Cell(new Phrase(Fun.Convert("DNEVNIK FAKTURA"),times12b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setColspan(9);
			cellnaslov.setLeading(12);
			tablenaslov.addCell(cellnaslov);

			cellnaslov=new Cell(new Phrase("za razdoblje od "+Fun.FormatDate(wd_datumod,stdateFormat)+" do "+Fun.FormatDate(wd_datumdo,stdateFormat),times10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setColspan(9);
			cellnaslov.setLeading(12);
			tablenaslov.addCell(cellnaslov);

			// The invoice range line appears unless the bounds are exactly "1" and "9999" with a
			// type other than "2"; any other values, empty bounds included, print it.
			if(	w_racunod.compareTo("1")!=0 || w_racundo.compareTo("9999")!=0 || w_tip.compareTo("2")==0){
			cellnaslov=new Cell(new Phrase("za ra\u010dune od "+w_racunod+" do  "+w_racundo,times10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setColspan(9);
			cellnaslov.setLeading(12);
			tablenaslov.addCell(cellnaslov);
			}

			document.add(tablenaslov);

		  	}catch(Exception e){
					e.printStackTrace();
			}
	  }


 	  /**
 	   * Prints a group header: the rj number with its level-"40" name, then the nine column titles
 	   * with bottom borders. Offset 20 leaves space above it, and a 30-point margin moves it to a
 	   * new page before a page bottom where the row tables would still fit.
 	   */
 	  private void RJHead(int rj){
 		try{
			BaseFont wtimesb=BaseFont.createFont(fontpathb,"Cp1250",true);
			Font times8b=new Font(wtimesb,8,Font.NORMAL);
			Font times10=new Font(wtimesb,10,Font.BOLD);

			Table zagtable1= getTable();
			zagtable1.setOffset(20);
			Cell   cellz		= null;
			cellz=new Cell(new Phrase(rj+" "+GetNazivOJ(w_poduzece,""+rj,"40"),times10));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setLeading(8);
			cellz.setColspan(9);
			zagtable1.addCell(cellz);

			//* zaglavlja stupaca *//
			cellz=new Cell(new Phrase(Fun.Convert("R.BR."),times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			cellz.setLeading(8);
			zagtable1.addCell(cellz);
			cellz=new Cell(new Phrase(Fun.Convert("RA^UN"),times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			cellz.setLeading(8);
			zagtable1.addCell(cellz);
			cellz=new Cell(new Phrase(Fun.Convert("KONTO"),times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			cellz.setLeading(8);
			zagtable1.addCell(cellz);
			cellz=new Cell(new Phrase("  NAZIV",times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Rectangle.BOTTOM);
			cellz.setLeading(8);
			zagtable1.addCell(cellz);
			cellz=new Cell(new Phrase("DATUM",times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			cellz.setLeading(8);
			zagtable1.addCell(cellz);

			cellz=new Cell(new Phrase(Fun.Convert("OSNOVICA 0%"),times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			cellz.setLeading(8);
			zagtable1.addCell(cellz);

			cellz=new Cell(new Phrase(Fun.Convert("OSNOVICA PDV"),times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			cellz.setLeading(8);
			zagtable1.addCell(cellz);

			cellz=new Cell(new Phrase("POREZ",times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			cellz.setLeading(8);
			zagtable1.addCell(cellz);

			cellz=new Cell(new Phrase("IZNOS",times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			cellz.setLeading(8);
			zagtable1.addCell(cellz);
			if(writer.fitsPage(zagtable1, 30)==false) {
				document.newPage();
				PageHead();
			}
			document.add(zagtable1);
 		}catch(Exception e){
			e.printStackTrace();
 		}
	  }

	  	/**
	  	 * Returns the trimmed nazorgj for the company, level and unit code, or an empty string
	  	 * when no row matches; any database error is printed and rethrown as BMException.
	  	 */
	  	public String GetNazivOJ(String poduzece,String oj,String nivo) throws BMException{
				String naziv="";
				try{

					String sql= "select "+
					        "nazorgj "+
					        "from torgjed " +
					        " where "+
							"poduzece = ? " +
							" and nivoorg  = ? " +
							" and siforgj  = ? ";
				    PreparedStatement stmt_read = con.prepareStatement(sql);
				    stmt_read.setString(1,poduzece);
				    stmt_read.setString(2,nivo);
				    stmt_read.setString(3,oj);
				    ResultSet rs = stmt_read.executeQuery();
					if(rs.next()){
						naziv=Fun.myGetString(rs,"nazorgj").trim();
					}else{
						naziv="";
					}
					rs.close();
					stmt_read.close();
					return naziv;
				}catch(Exception sqle){
					sqle.printStackTrace();
					System.out.println ( sqle.getMessage() );
					throw new BMException(sqle.getMessage());
				}
		}

	  	/**
	  	 * Same lookup pattern for nazopc by sifopc: trimmed name, empty string when absent,
	  	 * BMException on error.
	  	 */
	  	public String GetNazivOpc(String opcina) throws BMException{
				String naziv="";
				try{

					String sql= "select "+
					        "nazopc "+
					        "from topcine " +
					        " where "+
							"sifopc = ? ";
				    PreparedStatement stmt_read = con.prepareStatement(sql);
				    stmt_read.setString(1,opcina);
				    ResultSet rs = stmt_read.executeQuery();
					if(rs.next()){
						naziv=Fun.myGetString(rs,"nazopc").trim();
					}else{
						naziv="";
					}
					rs.close();
					stmt_read.close();
					return naziv;
				}catch(Exception sqle){
					sqle.printStackTrace();
					System.out.println ( sqle.getMessage() );
					throw new BMException(sqle.getMessage());
				}
		}

	  	/**
	  	 * Same lookup pattern for nazart by company, unit and article code.
	  	 */
	  	public String GetNazivArt(String poduzece,String oj, String sifart) throws BMException{
				String naziv="";
				try{

					String sql= "select "+
					        "nazart "+
					        "from tfartikli " +
					        " where "+
							"poduzece = ? " +
							" and oj       = ? " +
							" and sifart   = ? ";
				    PreparedStatement stmt_read = con.prepareStatement(sql);
				    stmt_read.setString(1,poduzece);
				    stmt_read.setString(2,oj);
				    stmt_read.setString(3,sifart);
				    ResultSet rs = stmt_read.executeQuery();
					if(rs.next()){
						naziv=Fun.myGetString(rs,"nazart").trim();
					}else{
						naziv="";
					}
					rs.close();
					stmt_read.close();
					return naziv;
				}catch(Exception sqle){
					sqle.printStackTrace();
					System.out.println ( sqle.getMessage() );
					throw new BMException(sqle.getMessage());
				}
		}

	  /**
	   * Rounds half-up through the double's decimal string, so round(9.375,2) gives 9.38 and
	   * round(-1.005,2) gives -1.01, since HALF_UP rounds away from zero.
	   */
	  private double round(double a, int b){
	      return new BigDecimal(""+a).setScale(b,BigDecimal.ROUND_HALF_UP).doubleValue();
	  }

	  /**
	   * Turns a code-keyed map into a Vector of maps sorted numerically by code. Nested HashMap
	   * values are used as they are and get a "sifra" entry added in place; any other value is
	   * wrapped in a new map under its own code. Keys that do not parse as int compare as 0.
	   */
	  public Vector GetListsSorted(HashMap tmap){
		Vector vcols=new Vector();
		Set keyset;
		try{
			keyset=tmap.keySet();
		}catch(RuntimeException e){
			return vcols;
		}
		Iterator oKi=keyset.iterator();
		Object key=null;
		try{
			key=oKi.next();
		}catch(Exception e){
			key=null;
		}
		while(key!=null) {
			String sKey=key.toString();
			Object oS=tmap.get(sKey);
			HashMap plusn;
			if(oS instanceof HashMap) {
				plusn=(HashMap)oS;
			}else {
				plusn=new HashMap();
				plusn.put(""+sKey,oS);
			}
			plusn.put("sifra",""+sKey);
			vcols.add(plusn);
			try{
				key=oKi.next();
			}catch(Exception e){
				key=null;
			}
		}
		VectorSortBy(vcols,"sifra");
		return vcols;
	  }

	  /**
	   * Sorts the whole vector; an empty one gives r = -1, and sort returns at once.
	   */
	  public void VectorSortBy(Vector co, String sBy){
		sort(co,new HashComparator(sBy),0,co.size()-1);
	  }

		 /**
		   * Sorts a vector with given comparator. Based on QuickSort algorithm,
		   * short ranges are finished with insertion sort.
		   *
		   * @param w vector to be sorted
		   * @param comparator element comparator
		   * @param l leftmost limit
		   * @param r rightmost limit
		   */

		public static final void sort(Vector w, ObjectComparator comparator, int l, int r) {
			if (l>r) return;
			while (r-l > 10) {
				// Median of three: after these swaps w[l] <= w[i] <= w[r]. The pivot is then
				// parked at r-1, so the scans stop at w[l] and w[r-1] without index checks.
				int i=(r+l)>>1;
				if (comparator.compare(w.get(l),w.get(r)) > 0) swap(w,l,r);
				if (comparator.compare(w.get(i),w.get(l))< 0) swap(w,l,i);
				else if (comparator.compare(w.get(i),w.get(r)) > 0) swap(w,i,r);
				int j=r-1;
				swap(w,i,j);
				Object p=w.get(j);
				i=l;
				do { while (comparator.compare(w.get(++i),p) <0); while (comparator.compare(w.get(--j),p) > 0); if (i<j) swap(w,i,j); else break; } while (true);
				// The pivot moves to its final place i; the left part is sorted recursively and
				// the loop continues on the right part, which keeps recursion to one side.
				swap(w,i,r-1);
				sort(w,comparator,l,i-1);
				l=i+1;
			}
			// Ranges of 11 or fewer elements (r-l at most 10) are finished by insertion sort,
			// shifting larger elements one place right.
			for (int i=l+1; i<=r; ++i) {
				Object t=w.get(i);
				int j = i-1;
				while (j>=l && comparator.compare(w.get(j),t) > 0) { w.set(j+1,w.get(j)); j--; }
				w.set(j+1,t);
			}
		}

		/**
		 * Compares two maps by the int value stored under sortBy; null maps sort first, and a
		 * missing or non-numeric value counts as 0, so such entries tie with each other and with a
		 * code of 0.
		 */
		public class HashComparator implements ObjectComparator{
			String sortBy="";
			public HashComparator(String uvjet){
				sortBy=uvjet;
			}
			// ~ Metode
			// ================================================================
			public int compare(Object a, Object b) {
			    if(a==b) return 0;
			    if(a==null) return -1;
			    if(b==null) return 1;
			    int o1=0;
			    int o2=0;
				try{
	   			  o1=Integer.parseInt(((HashMap)a).get(sortBy).toString());
				}catch(Exception e){
				}
				try{
				   o2=Integer.parseInt(((HashMap)b).get(sortBy).toString());
				}catch(Exception e){
				}
				if(o1<o2) return -1;
				if(o1>o2) return 1;
				return 0;
			}
		}

		private static void swap(Vector w, int a, int b) {
			Object t=w.get(a);
			w.set(a,w.get(b));
			w.set(b,t);
		}

		/**
		 * Compares the values under sortBy as strings, so "10" sorts before "9", unlike
		 * HashComparator's numeric order.
		 */
		public class HashStringComparator implements ObjectComparator{
			String sortBy="";
			public HashStringComparator(String uvjet){
				sortBy=uvjet;
			}
			// ~ Metode
			// ================================================================
			public int compare(Object a, Object b) {
			    if(a==b) return 0;
			    if(a==null) return -1;
			    if(b==null) return 1;
			    return ((HashMap)a).get(sortBy).toString().compareTo(((HashMap)b).get(sortBy).toString());
			}
		}

		/**
		 * All work happens in the constructor; a BMException from it, such as a bad date or an
		 * empty result, is printed and shown through Fun.ErrDialog.
		 */
		public static void main(String [] args){
			try {
				Fu03p02_1 m = new Fu03p02_1(args);
			 	try{
			 		m.wait();
			 	}catch(Exception e){}
			} catch(BMException e) {
				e.printStackTrace();
				Fun.ErrDialog(null,e.getLocalizedMessage());
			}
		}

}

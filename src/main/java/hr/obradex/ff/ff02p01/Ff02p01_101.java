/*
 * Prints a range of invoices into one PDF and opens it afterwards. The constructor loads settings
 * through IniXml, creates a temporary PDF, connects over JDBC, reads the logo placement and the
 * operator name, and queries the invoice headers. It then calls StampajRacun once per header row.
 * StampajRacun keeps per-invoice state in the instance fields: PageHead and the footer read the
 * header values it copies in, and the running totals it resets. PageHead is called at the start of
 * each invoice and again after every page break inside one. CitajKomentar supplies the
 * configurable texts. The PageEvent inner class stamps a rotated footer line on every finished
 * page.
 */
package hr.obradex.ff.ff02p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi;
import hr.obradex.util.RFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;

/**
 * Not thread-safe: every method communicates through the mutable fields below, so one instance
 * serves exactly one run of the constructor.
 */
public class Ff02p01_101 {
	/**
	 * Created in the constructor before any invoice is printed. StampajRacun, PageHead and
	 * PageEvent all write through the same document and writer, and PageHead draws straight onto
	 * the writer's direct content.
	 */
	Document document = null;
	PdfWriter writer;
	/**
	 * Used as the prefix of every tkomentar program key, such as w_prghelp + ".zaglavlje", so the
	 * same texts are shared by all lookups in this class.
	 */
	String w_prghelp = "Ff02p01";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String dateFormat = "";

	/**
	 * Filled by citaj_logo. PageHead uses logoFile, the size box logoX/logoY, the position
	 * logoposX/logoposY and logoOfset to place the logo and push the header table below it.
	 */
	String logoFile = "";
	float logoX = 0;
	float logoY = 0;
	float logoposX = 0;
	float logoposY = 0;
	float logoposXr = 0;
	float logoposYr = 0;
	float logoOfset = 0;

	/**
	 * Paths of the regular and bold font files. They are read from the settings after the
	 * connection is opened and passed to BaseFont.createFont with CP1250 encoding, both for each
	 * invoice and in each PageHead call.
	 */
	String fontpath = "";
	String fontpathb = "";
	
	Connection con;
	/**
	 * Prefix of the temporary PDF's file name. It is also part of the fallback name used when the
	 * temporary file cannot be created.
	 */
	String naziv_liste = "RacunFF_";
	/**
	 * Command-line arguments 0 to 8, kept as strings and bound directly as query parameters.
	 * w_odbrojracuna and w_dobrojracuna are the inclusive bounds of the invoice number range.
	 */
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_odbrojracuna = "";
	String w_dobrojracuna = "";
	String stdateFormat = "dd.MM.yyyy";
	
	/**
	 * Counters of the item lines and attachment lines still to print for the current invoice. The
	 * print loop decrements them and lets them go below zero once a column is exhausted.
	 */
	int w_numsta = 0;
	int w_numpri = 0;
	
	int w_brojracuna=0; 

	/**
	 * Header values of the invoice being printed, overwritten by StampajRacun for every header
	 * row. PageHead and the footer read them, so they must be loaded before PageHead runs.
	 */
	int ispostava=0;    
	int vrstaprom=0;    
	int nasapoz1=0;    
	int nasapoz2=0;    
	String vasapoz="";
	int sifpart=0;    
	String sifval="";
	double iznval=0;
	String paritet="";
	String dobavljac="";
	String uvoznik="";
	Date datpri=null;
	String vozpri="";
	Date datotp=null;
	String vozotp="";
	String pakovanje="";
	String vrstarobe="";
	String tezina="";
	Date datdug=null;
	Date datval=null;
	Date datcar=null;
	String avanstxt="";
	double avansizn=0;
	double totracun=0;
	int bropre=0;
	int dev=0;
	String nazisp="";
	String nazpart1="";
	String nazpart2="";
	String ulpart="";
	int sifmje=0;    
	String oib="";
	String nazmje="";
	int sifosl=0;

	/**
	 * Values of the current item row, refreshed by the print loop before each item cell is built.
	 */
	int siftro=0;    
	String naztros="";
	int tiptros=0;    
	double iznos=0;    
	double popustp=0;    
	String naztrost="";
	int porez=0;
	int kada=0;
	String trosplatpr="";
	double postpor=0;
	String prilog="";
	
	/**
	 * Running totals for one invoice, reset at the start of StampajRacun: wu_neop sums untaxed
	 * items, wu_osnovica the discounted taxable bases, wu_pdv the tax, wu_iznos base plus tax,
	 * wu_osnpop the pre-discount amounts of discounted items, and wu_popust the discount amounts.
	 */
	double wu_neop=0;
	double wu_osnovica=0;
	double wu_pdv=0;
	double wu_iznos=0;
	double wu_osnpop=0;
	double wu_popust=0;
	
	/**
	 * Operator name looked up once by CitajOper and printed under every invoice in the run.
	 */
	String w_nazoper = "";

	/**
	 * Does the whole job. It reads settings, prepares the output file and connection, prints every
	 * invoice in the requested range, closes the PDF and hands its path to Fun.run. args must hold
	 * at least nine elements; the reads below sit outside any try, so a shorter array throws
	 * ArrayIndexOutOfBoundsException up to main.
	 */
	public Ff02p01_101(String[] args) {
		try {
			// A failure to load the settings is only printed. The lookups below still run, and
			// keys that are not found fall back to their defaults.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// "undef" is the default for any missing key. A missing dbDriver or dbUrl therefore only
		// surfaces as a failure when the connection is attempted.
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");
		acrobatpath = IniXml.opcije.get("acrobatpath", "undef");
		dbDriver = IniXml.opcije.get("dbDriver", "undef");
		dbUrl = IniXml.opcije.get("dbUrl", "undef");
		dbUser = IniXml.opcije.get("dbUser", "undef");
		dbPassword = IniXml.opcije.get("dbPassword", "undef");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_odbrojracuna = args[7];
		w_dobrojracuna = args[8];

		// Fallback name built by plain concatenation, so pdfDirectory needs its own trailing
		// separator. It is kept only if createTempFile fails; otherwise a unique file in
		// pdfDirectory replaces it, so runs do not overwrite each other.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Loads the JDBC driver by reflection before asking DriverManager for a connection. On
		// failure con stays null, and the first query in citaj_logo then fails and reaches the
		// BMException branch below.
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();

			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		fontpath = IniXml.opcije.get("fontpath", "undef");
		fontpathb = IniXml.opcije.get("fontpathb", "undef");

		FileOutputStream fos = null;
		try {
			// citaj_logo returns false when no tlogo row exists for the company and store. That
			// aborts the run with the same message it throws when a row exists but all four
			// position values are zero.
			if (!citaj_logo())
				throw new BMException("Treba unijeti poziciju za mali logo"); 

			// Read once here rather than per invoice, because the operator does not change within
			// a run.
			w_nazoper = CitajOper(w_poduzece, w_operater);
			
			// A4 page with margins of 26 points left and right and 25 points top and bottom.
			document = new Document(PageSize.A4, 26.0f, 26.0f, 25.0f, 25.0f);
			// The stream is kept in fos so the error branches can close it before deleting the
			// partly written file.
			writer = PdfWriter.getInstance(document, fos = new FileOutputStream(sNameOfPdf));

			// Registered before document.open(), so onOpenDocument runs and creates the footer
			// font and content byte before the first onEndPage needs them.
			PageEvent events = new PageEvent();
			writer.setPageEvent(events);

			document.addAuthor("Primjer Softver d.o.o.");
			document.addCreator("FF java ver. 1.00");
			document.addSubject("Račun");

			document.open();

			// Header query. The left joins to branch, partner and place keep an invoice even when
			// those rows are missing; their columns then come back null. The between bounds are
			// inclusive, and ordering by number prints the invoices in ascending order.
			String strsql = "";
			strsql = strsql + "select  t1.brojracuna ";
			strsql = strsql + " , t1.ispostava  ";
			strsql = strsql + " , t1.vrstaprom  ";
			strsql = strsql + " , t1.nasapoz1  ";
			strsql = strsql + " , t1.nasapoz2  ";
			strsql = strsql + " , t1.vasapoz  ";
			strsql = strsql + " , t1.sifpart  ";
			strsql = strsql + " , t1.sifval  ";
			strsql = strsql + " , t1.iznval  ";
			strsql = strsql + " , t1.paritet  ";
			strsql = strsql + " , t1.dobavljac  ";
			strsql = strsql + " , t1.uvoznik  ";
			strsql = strsql + " , t1.datpri  ";
			strsql = strsql + " , t1.vozpri  ";
			strsql = strsql + " , t1.datotp  ";
			strsql = strsql + " , t1.vozotp  ";
			strsql = strsql + " , t1.pakovanje  ";
			strsql = strsql + " , t1.vrstarobe  ";
			strsql = strsql + " , t1.tezina  ";
			strsql = strsql + " , t1.datdug  ";
			strsql = strsql + " , t1.datval  ";
			strsql = strsql + " , t1.datcar  ";
			strsql = strsql + " , t1.avanstxt  ";
			strsql = strsql + " , t1.avansizn  ";
			strsql = strsql + " , t1.totracun  ";
			strsql = strsql + " , t1.bropre   ";
			strsql = strsql + "   , t1.dev    ";
			strsql = strsql + "   , t1.sifosl    ";
			strsql = strsql + "   , t2.nazisp ";
			strsql = strsql + "   , t3.nazpart1 ";
			strsql = strsql + "   , t3.nazpart2 ";
			strsql = strsql + "   , t3.ulpart ";
			strsql = strsql + "   , t3.sifmje ";
			strsql = strsql + "   , t3.oib ";
			strsql = strsql + "   , t4.nazmje ";
			strsql = strsql + " from s_tfakgla t1 ";
			strsql = strsql + " left join s_tisposta t2 on ";
			strsql = strsql + "        t2.poduzece  = t1.poduzece and ";
			strsql = strsql + "        t2.sifisp    = t1.ispostava ";
			strsql = strsql + "      left join tpartner t3 on ";
			strsql = strsql + "        t3.poduzece  = t1.poduzece and ";
			strsql = strsql + "        t3.sifpart   = t1.sifpart ";
			strsql = strsql + "   left join tmjesto t4 on ";
			strsql = strsql + "        t4.sifmje    = t3.sifmje ";
			strsql = strsql + " where ";
			strsql = strsql + "        t1.poduzece =  ?";
			strsql = strsql + "   and t1.godina   =  ?";
			strsql = strsql + "   and t1.brojracuna between ";
			strsql = strsql + "? and ?";
			strsql = strsql + " order by t1.brojracuna";
			
		    // All four parameters are bound as strings, including the numeric year and the invoice
		    // number bounds, so the database does the type conversion.
		    PreparedStatement stmt = con.prepareStatement(strsql);
		    stmt.setString(1, w_poduzece);
		    stmt.setString(2, w_godina);
		    stmt.setString(3, w_odbrojracuna);
		    stmt.setString(4, w_dobrojracuna);
	        ResultSet rs = stmt.executeQuery();

	        // Each header row becomes one invoice. StampajRacun ends with document.newPage(), so
	        // the next invoice starts on a fresh page.
	        while (rs.next()) {
	        	StampajRacun(rs);
	        }
	        
			// Closing the document flushes and finalizes the PDF. It must happen before the file
			// is handed to Fun.run.
			document.close();

			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// The finished file's absolute path is the only argument given to Fun.run.
			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);
		} catch (BMException ep) {
			try { fos.close(); } catch (Exception e) {}
			new File(sNameOfPdf).delete();
			Fun.ErrDialog(null, ep.getMessage());
		} catch (Exception e) {
			try { fos.close(); } catch (Exception ee) {}
			new File(sNameOfPdf).delete();
			e.printStackTrace();
		}
	}

	/**
	 * Looks up the operator's display name in tauthor by company and trimmed login name. Both
	 * arguments are trimmed as well. It returns "" when no row matches, and turns any failure into
	 * a BMException carrying the original message.
	 */
	String CitajOper(String w_pod, String w_oper) throws BMException {
		String ime = "";
		try {
			String sql = "select ime " + " from tauthor " + " where poduzece = ?" + " and " + "   trim(kor_ime) = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_pod.trim());
			stmt_read.setString(2, w_oper.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				ime = Fun.myGetString(rs, "ime").trim();
			}
			rs.close();
			stmt_read.close();
			return ime;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
	}
	
	/**
	 * Prints one complete invoice for the current header row. It copies the header into fields,
	 * loads the items and attachments, and sizes the padding rows. It then prints the items beside
	 * the attachments with subtotals, followed by the footer with grand totals, advance, amount
	 * due and exchange rate. pord tracks which tax group is currently being printed, 0 for untaxed
	 * and 1 for taxed.
	 */
	private void StampajRacun(ResultSet rsg) throws BMException {
		int pord=0;
		try {
			// Copies every header column into fields first, because PageHead is called later and
			// again after page breaks, and it reads only these fields.
			w_brojracuna = Fun.myGetInt(rsg, "brojracuna");
			
			ispostava=Fun.myGetInt(rsg, "ispostava");    
			vrstaprom=Fun.myGetInt(rsg, "vrstaprom");    
			nasapoz1=Fun.myGetInt(rsg, "nasapoz1");    
			nasapoz2=Fun.myGetInt(rsg, "nasapoz2");    
			vasapoz=Fun.myGetString(rsg, "vasapoz").trim();
			sifpart=Fun.myGetInt(rsg, "sifpart");    
			sifval=Fun.myGetString(rsg, "sifval").trim();
			iznval=Fun.myGetDouble(rsg, "iznval");
			paritet=Fun.myGetString(rsg, "paritet").trim();
			dobavljac=Fun.myGetString(rsg, "dobavljac").trim();
			uvoznik=Fun.myGetString(rsg, "uvoznik").trim();
			datpri=Fun.myGetDate(rsg, "datpri");
			vozpri=Fun.myGetString(rsg, "vozpri").trim();
			datotp=Fun.myGetDate(rsg, "datotp");
			vozotp=Fun.myGetString(rsg, "vozotp").trim();
			pakovanje=Fun.myGetString(rsg, "pakovanje").trim();
			vrstarobe=Fun.myGetString(rsg, "vrstarobe").trim();
			tezina=Fun.myGetString(rsg, "tezina").trim();
			datdug=Fun.myGetDate(rsg, "datdug");
			datval=Fun.myGetDate(rsg, "datval");
			datcar=Fun.myGetDate(rsg, "datcar");
			avanstxt=Fun.myGetString(rsg, "avanstxt").trim();
			avansizn=Fun.myGetDouble(rsg, "avansizn");
			totracun=Fun.myGetDouble(rsg, "totracun");
			bropre=Fun.myGetInt(rsg, "bropre");  
			nazisp=Fun.myGetString(rsg, "nazisp").trim();
			nazpart1=Fun.myGetString(rsg, "nazpart1").trim();
			nazpart2=Fun.myGetString(rsg, "nazpart2").trim();
			ulpart=Fun.myGetString(rsg, "ulpart").trim();
			sifmje=Fun.myGetInt(rsg, "sifmje");    
			oib=Fun.myGetString(rsg, "oib").trim();
			nazmje=Fun.myGetString(rsg, "nazmje").trim();  
			dev=Fun.myGetInt(rsg, "dev");    
			sifosl=Fun.myGetInt(rsg, "sifosl");

			// Item query. It computes pord per row in SQL: 1 when (vrstaprom is neither 2 nor 6,
			// or siftro > 95) and porez <> 0 and (kada = 0 or kada = vrstaprom), otherwise 0. For
			// example, with vrstaprom 2, an item with siftro 10 gets 0, while siftro 96 with porez
			// set and kada 0 gets 1.
			String strsql = "";
			String sqlp = "";
			
			strsql = strsql + "select  ";
            strsql = strsql + "     t1.siftro , ";
            strsql = strsql + "    t1.naztros, ";
            strsql = strsql + "    t1.tiptros, ";
            strsql = strsql + "    t1.iznos  ,";
            strsql = strsql + "    t1.popustp, ";
            strsql = strsql + "    t2.naztros as naztrost , ";
            strsql = strsql + "     t2.porez  , ";
            strsql = strsql + "    t2.kada   , ";
            strsql = strsql + "    t2.trosplatpr,  ";
            strsql = strsql + "    t3.postpor,  ";
            // vrstaprom is a Java int pasted into the SQL as a literal, so it is the same constant
            // in every row's comparison.
            strsql = strsql + "     case when (((" + vrstaprom + " <> 2) and ( " + vrstaprom +" <> 6)) or ";
            strsql = strsql + "               (t1.siftro > 95)) and ";
            strsql = strsql + "               (t2.porez <> 0) and ";
            strsql = strsql + "               ((t2.kada=0) or (t2.kada = " + vrstaprom +")) ";
            strsql = strsql + "         then ";
            strsql = strsql + "               1 ";
            strsql = strsql + "         else ";
            strsql = strsql + "               0 ";
            strsql = strsql + "    end as pord ";
            strsql = strsql + " from s_tfaksta t1 left join s_ttrosak t2 on ";
            strsql = strsql + "      t2.poduzece = t1.poduzece and ";
            strsql = strsql + "      t2.siftros  = t1.siftro ";
            strsql = strsql + " left join s_tporez t3 on ";
            strsql = strsql + "      t3.poduzece = t1.poduzece and ";
            strsql = strsql + "      t3.siftros  = t2.porez ";
            strsql = strsql + " where t1.poduzece  = ?";
            strsql = strsql + "   and t1.godina    = ?";
            // Only this invoice's items are fetched, and abs(iznos) > 0 drops zero-amount lines,
            // so they never count toward w_numsta.
            strsql = strsql + "   and t1.brojracuna= " + w_brojracuna; 
            strsql = strsql + "   and abs(t1.iznos)> 0 ";
            // Ordering by the same pord expression puts all untaxed rows (0) before all taxed rows
            // (1), each group by redbr. The loop depends on this to print the untaxed subtotal
            // exactly once, at the single switch from 0 to 1.
            strsql = strsql + " order by ";
            strsql = strsql + "  case when (((" + vrstaprom + " <> 2) and ( " + vrstaprom +" <> 6)) or ";
            strsql = strsql + "            (t1.siftro > 95)) and ";
            strsql = strsql + "            (t2.porez <> 0) and ";
            strsql = strsql + "            ((t2.kada=0) or (t2.kada = " + vrstaprom +")) ";
            strsql = strsql + "       then ";
            strsql = strsql + "            1 ";
            strsql = strsql + "       else ";
            strsql = strsql + "            0 ";
            strsql = strsql + "  end, ";
            strsql = strsql + "  t1.redbr";
            
   		    // Scroll-insensitive so that last(), getRow() and beforeFirst() can count the rows and
   		    // then rewind for printing.
   		    PreparedStatement stmt = con.prepareStatement(strsql
			          , ResultSet.TYPE_SCROLL_INSENSITIVE
			          , ResultSet.CONCUR_READ_ONLY);
   		    stmt.setString(1, w_poduzece);
   		    stmt.setString(2, w_godina);
   		    
	        ResultSet rs = stmt.executeQuery();
	        
	        // An invoice without items raises a BMException. It is rethrown below and makes the
	        // constructor delete the entire PDF.
	        if (!rs.next())
	        	throw new BMException(Fun.Convert("Nema stavaka za račun br. "+ w_brojracuna));

	        // The first row's group tells whether the invoice opens with untaxed items (0) or has
	        // only taxed ones (1).
	        pord=Fun.myGetInt(rs, "pord");    

			// The row count is taken from the last row's position. The last row's pord is compared
			// with the first to see whether both groups are present.
			rs.last();
			w_numsta = rs.getRow();	        
			
			int lastpord=Fun.myGetInt(rs, "pord");    
			
			// Attachment lines of the same invoice. They print in the left two columns beside the
			// items, in redbr order.
			sqlp ="select ";
			sqlp = sqlp + "     prilog ";
			sqlp = sqlp + "  from s_tfakpri ";
			sqlp = sqlp + "where poduzece  = ?";
			sqlp = sqlp + "   and godina    = ?";
			sqlp = sqlp + "   and brojracuna= " + w_brojracuna;
			sqlp = sqlp + " order by redbr";
			
   		    PreparedStatement stmtp = con.prepareStatement(sqlp
			          , ResultSet.TYPE_SCROLL_INSENSITIVE
			          , ResultSet.CONCUR_READ_ONLY);
   		    stmtp.setString(1, w_poduzece);
   		    stmtp.setString(2, w_godina);
   		    
			ResultSet rsp = stmtp.executeQuery();

	        // An empty result leaves w_numpri at 0. Otherwise the rows are counted and the cursor
	        // rewound, so the first next() in the loop lands on the first attachment.
	        if (!rsp.next())
	        	w_numpri = 0;
	        else {
	        	rsp.last();
	        	w_numpri = rsp.getRow();
	        	rsp.beforeFirst();
	        }
	        
			// empty rows above and below the items so the item block keeps a fixed height
			int nredsta=28 - (pord!=lastpord ? 3 : 0);
			// Items and attachments share rows side by side, so the block needs as many rows as
			// the longer of the two lists. nredsta is 28, or 25 when the first and last pord
			// differ, because the untaxed subtotal block then takes extra rows.
			int stavaka=Math.max(w_numsta,w_numpri); 
			// After 7 further fixed rows are subtracted, the padding is split in half. For
			// example, nredsta 25 with 10 items and 4 attachments gives npol1 = (25 - 7 - 10) / 2
			// = 4 and npol2 = 25 - 7 - 10 - 4 - 1 = 3. When the lists are long, both values clamp
			// to 0 and the block simply grows.
			int npol1 = (nredsta - 7 - stavaka) / 2;
			if (npol1 < 0)
				npol1 = 0;
			int npol2 = nredsta - 7 - stavaka - npol1 - 1;
			if (npol2 < 0)
				npol2 = 0;
			
			// The totals are instance fields that would otherwise carry over from the previous
			// invoice.
			wu_neop=0;
			wu_osnovica=0;
			wu_pdv=0;
			wu_iznos=0;
			wu_osnpop=0;
			wu_popust=0;

			// Rewinds the items after the counting above, so the loop's next() reads the first
			// item.
			rs.beforeFirst();
			// Fonts are created per invoice from the configured files, embedded with CP1250 so
			// Croatian letters render.
			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, BaseFont.EMBEDDED);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, BaseFont.CP1250, BaseFont.EMBEDDED);
			Font times8 = new Font(wtimes, 8, Font.NORMAL);
			Font times9b = new Font(wtimesb, 9, Font.BOLD);

			// Amounts are printed with grouping and exactly two decimals. The grouping and decimal
			// symbols come from the JVM's default locale.
			DecimalFormat fbroj = new DecimalFormat("###,###,##0.00"); 
			Cell cell = null;
			Table datatable = null;
			
			// Adds the page header table before any item rows, so the item tables stack directly
			// under it.
			PageHead();

			// A negative offset pulls each table up toward the previous one, so the separate
			// tables read as one continuous grid.
			datatable = getTable();
			datatable.setOffset(-5);
			
			// Upper padding rows. Each has a 2-column left cell (the attachments column) and an
			// 8-column right cell, filling all 10 columns of getTable.
			for (int i=0; i<npol1; i++) {
    			cell = new Cell(new Phrase("", times8));
    			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    			cell.setColspan(2);
    			cell.setBorder(Rectangle.RIGHT);
    			datatable.addCell(cell);

    			cell = new Cell(new Phrase("", times8));
    			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    			cell.setColspan(8);
    			cell.setBorder(Rectangle.RIGHT | Rectangle.LEFT);
    			datatable.addCell(cell);
			}

			// Column headings: a 2-column blank, then 5 columns for the base, 2 for tax and 1 for
			// the total, which again sums to 10 columns.
			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(2);
			cell.setBorder(Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("Iznos bez poreza", times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(5);
			cell.setBorder(Rectangle.LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("PDV 25%", times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(2);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("Ukupno ", times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.RIGHT);
			datatable.addCell(cell);
			
			document.add(datatable);			 
			
			// Set once any taxed item has been printed. It decides whether the closing subtotal
			// shows taxed totals or only the untaxed sum.
			boolean bimapor=false;
			// Each pass builds a small table holding one output row, or several at the
			// untaxed-to-taxed switch, and adds it to the document. The loop runs until both
			// counters have dropped to zero or below, so the longer list sets the number of rows.
			while (w_numsta > 0 || w_numpri > 0) {
				datatable = getTable();
				datatable.setOffset(-4);
				
				// Left column: the next attachment line, or a blank once they are used up. The
				// counter is decremented either way, so it keeps falling below zero.
				if (w_numpri > 0) {
					rsp.next();
					prilog=Fun.myGetString(rsp, "prilog").trim();

					cell = new Cell(new Phrase(prilog, times8));
				} else {
	    			cell = new Cell(new Phrase("", times8));
				}
				w_numpri--;
				
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(2);
				cell.setBorder(Rectangle.RIGHT);
				datatable.addCell(cell);
				
				// Right column: the next item. Once items run out, later rows carry only
				// attachments, and getTable's auto-fill completes them.
				if (w_numsta > 0) {
					rs.next();
					siftro=Fun.myGetInt(rs, "siftro");    
					naztros=Fun.myGetString(rs, "naztros").trim();
					tiptros=Fun.myGetInt(rs, "tiptros");
					iznos=Fun.myGetDouble(rs, "iznos");
					popustp=Fun.myGetDouble(rs, "popustp");
					naztrost=Fun.myGetString(rs, "naztrost").trim(); 
					porez=Fun.myGetInt(rs, "porez");
					kada=Fun.myGetInt(rs, "kada");
					trosplatpr=Fun.myGetString(rs, "trosplatpr").trim();
					postpor=Fun.myGetDouble(rs, "postpor");
					
					// An item without its own name shows the name of its cost type from s_ttrosak.
					if (naztros.compareTo("") == 0)
						naztros=naztrost;
					
					int wpord=Fun.myGetInt(rs, "pord");
					
					// First taxed row after untaxed ones. It inserts a blank row, the untaxed
					// subtotal and another blank row before this item. Each inserted row also
					// consumes one attachment line so the left column stays aligned. Setting pord
					// to 1 afterwards makes this happen only once.
					if (pord == 0 && wpord == 1) {
						cell = new Cell(new Phrase("",times8));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						cell.setColspan(8);
						cell.setBorder(Rectangle.RIGHT | Rectangle.LEFT);
						datatable.addCell(cell);
						
						if (w_numpri > 0) {
							rsp.next();
							prilog=Fun.myGetString(rsp, "prilog").trim();

							cell = new Cell(new Phrase(prilog, times8));
						} else {
			    			cell = new Cell(new Phrase("", times8));
						}
						w_numpri--;
						
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						cell.setColspan(2);
						cell.setBorder(Rectangle.RIGHT);
						datatable.addCell(cell);

						cell = new Cell(new Phrase(" UKUPNO:",times8));
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						cell.setColspan(2);
						cell.setBorder(Rectangle.LEFT);
						datatable.addCell(cell);
						
						// Untaxed subtotal in the 3-column base area, followed by a 3-column
						// blank, giving 2 + 3 + 3 = 8 right-hand columns.
						cell = new Cell(new Phrase(fbroj.format(wu_neop),times8));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						cell.setColspan(3);

						datatable.addCell(cell);
						cell = new Cell(new Phrase("",times8));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						cell.setColspan(3);
						cell.setBorder(Rectangle.RIGHT);
						datatable.addCell(cell);

						if (w_numpri > 0) {
							rsp.next();
							prilog=Fun.myGetString(rsp, "prilog").trim();

							cell = new Cell(new Phrase(prilog, times8));
						} else {
			    			cell = new Cell(new Phrase("", times8));
						}
						w_numpri--;
						
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						cell.setColspan(2);
						cell.setBorder(Rectangle.RIGHT);
						datatable.addCell(cell);
						
						cell = new Cell(new Phrase("",times8));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						cell.setColspan(8);
						cell.setBorder(Rectangle.RIGHT | Rectangle.LEFT);
						datatable.addCell(cell);
						
						pord=1;

						// This attachment cell opens the row whose right side is the current taxed
						// item, added in the else branch below.
						if (w_numpri > 0) {
							rsp.next();
							prilog=Fun.myGetString(rsp, "prilog").trim();

							cell = new Cell(new Phrase(prilog, times8));
						} else {
			    			cell = new Cell(new Phrase("", times8));
						}
						w_numpri--;
						
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						cell.setColspan(2);
						cell.setBorder(Rectangle.RIGHT);
						datatable.addCell(cell);
					}
					
					
					// Untaxed item: the amount goes in the base column and again in the total
					// column, the tax column stays blank, and the amount is added to wu_neop.
					if (pord == 0) {
						cell = new Cell(new Phrase(" "+naztros,times8));
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						cell.setColspan(2);
						cell.setBorder(Rectangle.LEFT);
						datatable.addCell(cell);
						
						wu_neop=wu_neop + iznos; 
						
						cell = new Cell(new Phrase(fbroj.format(iznos),times8));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						cell.setColspan(3);
						datatable.addCell(cell);

						cell = new Cell(new Phrase("",times8));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						cell.setColspan(2);
						datatable.addCell(cell);


						cell = new Cell(new Phrase(fbroj.format(iznos) + " ",times8));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						cell.setBorder(Rectangle.RIGHT);
						datatable.addCell(cell);
					} else {
						// Taxed item. The name gets a "*" prefix for vrstaprom 2 or 6 or when the
						// tax rate postpor is nonzero, and a space prefix otherwise.
						bimapor=true;
						String star =" ";
						if (vrstaprom == 2 || vrstaprom == 6 || postpor != 0)
							star = "*";
							
						cell = new Cell(new Phrase(star + naztros,times8));
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						cell.setColspan(2);
						cell.setBorder(Rectangle.LEFT);
						datatable.addCell(cell);

						// Only items with a discount contribute their pre-discount amount to
						// wu_osnpop.
						if (popustp!=0)
							wu_osnpop=wu_osnpop + iznos; 

						// Discount is applied and rounded per line. For example, iznos 200.00 with
						// popustp 10 gives 180.00 as the base and 20.00 added to wu_popust.
						double iznetopopusta=Fun.round(iznos * (1 - popustp/100),2);
						wu_osnovica = wu_osnovica + iznetopopusta; 
						wu_popust = wu_popust + (iznos - iznetopopusta); 
						
						double pdv=0;
						// Repeats the SQL pord condition, so the tax is computed only for rows
						// that qualify. Tax is rounded per line, and with postpor 25 the 180.00
						// base above yields 45.00. The totals are therefore sums of rounded line
						// values.
						if ((vrstaprom != 2 && vrstaprom != 6) || siftro > 95)
						if (porez != 0 && (kada == 0 || kada == vrstaprom))
							pdv = pdv + Fun.round(iznetopopusta * postpor/100,2);
						
						wu_pdv = wu_pdv + pdv;
						wu_iznos = wu_iznos + iznetopopusta + pdv; 
						
						// The base and total cells show the discounted base, like the running
						// totals.
						cell = new Cell(new Phrase(fbroj.format(iznetopopusta),times8));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						cell.setColspan(3);
						datatable.addCell(cell);

						cell = new Cell(new Phrase(fbroj.format(pdv),times8));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						cell.setColspan(2);
						datatable.addCell(cell);


						cell = new Cell(new Phrase(fbroj.format(iznetopopusta+pdv)+" ",times8));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						cell.setBorder(Rectangle.RIGHT);
						datatable.addCell(cell);
					}
					// Counted only when an item was actually printed in this pass.
					w_numsta--;
				}
				
				// Right after the last item w_numsta is exactly 0. Decrementing it to -1 makes the
				// closing subtotal appear once, in the same table as the last item.
				if (w_numsta == 0) {
					w_numsta--;
					
					if (w_numpri > 0) {
						rsp.next();
						prilog=Fun.myGetString(rsp, "prilog").trim();

						cell = new Cell(new Phrase(prilog, times8));
					} else {
		    			cell = new Cell(new Phrase("", times8));
					}
					w_numpri--;
					
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setColspan(2);
					cell.setBorder(Rectangle.RIGHT);
					
					datatable.addCell(cell);
					
					// Invoices with taxed items close with the taxed base, tax and total. Untaxed
					// amounts are left out here; they were subtotalled at the switch and return in
					// the grand total.
					if (bimapor) {
						cell = new Cell(new Phrase("",times8));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						cell.setColspan(8);
						cell.setBorder(Rectangle.RIGHT | Rectangle.LEFT);
						datatable.addCell(cell);

						if (w_numpri > 0) {
							rsp.next();
							prilog=Fun.myGetString(rsp, "prilog").trim();

							cell = new Cell(new Phrase(prilog, times8));
						} else {
			    			cell = new Cell(new Phrase("", times8));
						}
						w_numpri--;
						
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						cell.setColspan(2);
						cell.setBorder(Rectangle.RIGHT);
						datatable.addCell(cell);

						
						cell = new Cell(new Phrase(" UKUPNO:",times8));
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						cell.setColspan(2);
						cell.setBorder(Rectangle.LEFT);
						datatable.addCell(cell);
						
						cell = new Cell(new Phrase(fbroj.format(wu_osnovica),times8));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						cell.setColspan(3);
						datatable.addCell(cell);

						cell = new Cell(new Phrase(fbroj.format(wu_pdv),times8));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						cell.setColspan(2);
						datatable.addCell(cell);


						cell = new Cell(new Phrase(fbroj.format(wu_iznos)+" ",times8));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						cell.setBorder(Rectangle.RIGHT);
						datatable.addCell(cell);
						
					} else {
						cell = new Cell(new Phrase("",times8));
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						cell.setColspan(8);
						cell.setBorder(Rectangle.RIGHT | Rectangle.LEFT);
						datatable.addCell(cell);
						
						if (w_numpri > 0) {
							rsp.next();
							prilog=Fun.myGetString(rsp, "prilog").trim();

							cell = new Cell(new Phrase(prilog, times8));
						} else {
			    			cell = new Cell(new Phrase("", times8));
						}
						w_numpri--;
						
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						cell.setColspan(2);
						cell.setBorder(Rectangle.RIGHT);
						datatable.addCell(cell);
						
						cell = new Cell(new Phrase(" UKUPNO:",times8));
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						cell.setColspan(2);
						cell.setBorder(Rectangle.LEFT);
						datatable.addCell(cell);
						
						cell = new Cell(new Phrase(fbroj.format(wu_neop),times8));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						cell.setColspan(3);

						datatable.addCell(cell);
						cell = new Cell(new Phrase("",times8));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						cell.setColspan(2);
						datatable.addCell(cell);

						cell = new Cell(new Phrase("",times8));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						cell.setBorder(Rectangle.RIGHT);
						datatable.addCell(cell);
						
					}
				}
				
				// fitsPage tests the row table against the remaining space with a 5-point margin.
				// A row that does not fit moves to a new page, which gets its own header first.
				if (!writer.fitsPage(datatable,5))
					{
						document.newPage();

						PageHead();
					}
				document.add(datatable);			 
			}
			
			// Closing table: lower padding, comment, due and value dates, grand totals, advance,
			// amount due with conversion, signatures, and place and date.
			datatable = getTable();
			datatable.setOffset(-4);
			
			for (int i=0; i<npol2; i++) {
    			cell = new Cell(new Phrase("", times8));
    			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    			cell.setColspan(2);
    			cell.setBorder(Rectangle.RIGHT);
    			datatable.addCell(cell);

    			cell = new Cell(new Phrase("", times8));
    			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    			cell.setColspan(8);
    			cell.setBorder(Rectangle.RIGHT | Rectangle.LEFT);
    			datatable.addCell(cell);
			}
			
			// Comment text for this transaction type. Passing sifosl allows a more specific text
			// to override it.
			String komentar=CitajKomentar(w_prghelp + ".komentar", vrstaprom, sifosl).trim();

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(Rectangle.RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(komentar, times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(8);
			cell.setBorder(Rectangle.RIGHT | Rectangle.LEFT);
			datatable.addCell(cell);

			// The DVO label takes column 1 and the date column 2. The following 8-column blank
			// with a bottom border closes the item box.
			cell = new Cell(new Phrase("DVO:", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(Fun.FormatDate(datdug, stdateFormat), times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(8);
			cell.setBorder(Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("VALUTA:", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(Fun.FormatDate(datval, stdateFormat), times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.RIGHT);
			datatable.addCell(cell);

			// Grand total over both groups. For example, untaxed 100.00 plus a taxed base of
			// 180.00 with 45.00 tax prints 280.00, 45.00 and 325.00.
			cell = new Cell(new Phrase(" UKUPNO (1+2)", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(Rectangle.TOP|Rectangle.BOTTOM|Rectangle.LEFT);
			datatable.addCell(cell);
						
			cell = new Cell(new Phrase(fbroj.format(wu_osnovica+wu_neop),times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(3);
			cell.setBorder(Rectangle.BOTTOM|Rectangle.TOP);

			datatable.addCell(cell);

			cell = new Cell(new Phrase(fbroj.format(wu_pdv),times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(2);
			cell.setBorder(Rectangle.BOTTOM|Rectangle.TOP);
			datatable.addCell(cell);


			cell = new Cell(new Phrase(fbroj.format(wu_iznos+wu_neop)+" ",times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM | Rectangle.TOP | Rectangle.RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(Rectangle.RIGHT);
			datatable.addCell(cell);

			// Advance row: the label spans 2 columns, a 5-column blank follows, and the amount
			// sits in the last column.
			cell = new Cell(new Phrase(" AVANS", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(Rectangle.TOP|Rectangle.BOTTOM|Rectangle.LEFT);
			datatable.addCell(cell);
						
			cell = new Cell(new Phrase("",times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(5);
			cell.setBorder(Rectangle.BOTTOM|Rectangle.TOP);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fbroj.format(avansizn)+" ",times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM | Rectangle.TOP | Rectangle.RIGHT);
			datatable.addCell(cell);

// Amount due is the grand total minus the advance, for example 325.00 - 25.00 = 300.00. The code
// prints the original and computed amounts, the rate and the currency names that Iznosi derives
// from this amount and datcar.
Iznosi x_euro = new Iznosi(wu_iznos+wu_neop-avansizn, datcar);

    cell = new Cell(new Phrase("", times8));
                                                   cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                                                   cell.setColspan(2);
    cell.setBorder(Rectangle.RIGHT);
                                                   datatable.addCell(cell);

    cell = new Cell(new Phrase(" OSTAJE ZA PLAĆANJE", times8));
                                                   cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                                                   cell.setColspan(2);
                                                   cell.setBorder(Rectangle.TOP|Rectangle.LEFT);
                                                   datatable.addCell(cell);

    cell = new Cell(new Phrase("", times8));
                                                   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                                                   cell.setColspan(4);
                                                   cell.setBorder(Rectangle.TOP);
                                                   datatable.addCell(cell);

    cell = new Cell(new Phrase("", times8));
                                                   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                                                   cell.setBorder(Rectangle.TOP);
                                                   datatable.addCell(cell);
    // The amount due in its original currency, in bold as the most prominent figure.
    cell = new Cell(new Phrase(fbroj.format(x_euro.iznos_originalni)+" "+x_euro.naziv_valute_original+" ", times9b));
                                                   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                                                   cell.setBorder(Rectangle.TOP | Rectangle.RIGHT);
                                                   datatable.addCell(cell);
    
    cell = new Cell(new Phrase("Sastavila:", times8));
                      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                      cell.setColspan(2);
                      cell.setBorder(Rectangle.RIGHT);
                      datatable.addCell(cell);
                      
      cell = new Cell(new Phrase("", times8));
                      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                      cell.setColspan(2);
                      cell.setBorder(Rectangle.BOTTOM | Rectangle.LEFT);
                      datatable.addCell(cell);

      // The rate is printed with five decimals, much finer than the two-decimal amounts.
      DecimalFormat f_t_euro = new DecimalFormat("##0.00000"); 

      // Rate line of the form "Tečaj: 1", then the currency name, " = ", the rate and the other
      // currency name, each taken from the Iznosi fields.
      cell = new Cell(new Phrase("Tečaj: 1"+x_euro.naziv_valute_eu+" = "+f_t_euro.format(x_euro.tecaj_izracunani)+x_euro.naziv_valute_kn, times8));
                      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                      cell.setColspan(4);
                      cell.setBorder(Rectangle.BOTTOM);
                      datatable.addCell(cell);

      cell = new Cell(new Phrase("", times8));
                      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                      cell.setBorder(Rectangle.BOTTOM);
                      datatable.addCell(cell);

      cell = new Cell(new Phrase(fbroj.format(x_euro.iznos_izracunani)+" "+x_euro.naziv_valute_izracunani+" ", times8));
                      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                      cell.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT);
                      datatable.addCell(cell);

      // Text printed after the signature area. It is looked up by transaction type only, without
      // sifosl.
      String poslije=CitajKomentar(w_prghelp + ".poslije" , vrstaprom).trim();

      cell = new Cell(new Phrase(w_nazoper, times8));
                      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                      cell.setColspan(2);
                      datatable.addCell(cell);
      
      cell = new Cell(new Phrase(poslije, times8));
                      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                      cell.setColspan(8);
                      datatable.addCell(cell);
      
      cell = new Cell(new Phrase("", times8));
                      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                      cell.setColspan(10);
                      datatable.addCell(cell);

      // Director's name from tkomentar, looked up by transaction type.
      String direktor=CitajKomentar(w_prghelp + ".direktor" , vrstaprom).trim();

      // The place line uses datcar formatted with the fixed stdateFormat, not the dateFormat read
      // from the settings.
      cell = new Cell(new Phrase("Pula dne, " + Fun.FormatDate(datcar,stdateFormat), times8));
                      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                      cell.setColspan(4);
                      datatable.addCell(cell);

      cell = new Cell(new Phrase("Direktor: " + direktor, times8));
                      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                      cell.setColspan(6);
                      datatable.addCell(cell);
          
   	  // Same fit check as for item rows, so the footer block is kept whole and pushed to a new
   	  // page with a header when needed.
   	  if (!writer.fitsPage(datatable,5))
   		  	{
   		  		document.newPage();

   		  		PageHead();
   		  	}
	       	document.add(datatable);			 
	
	       	// Ends the invoice's last page, so the next invoice starts on a fresh page and
	       	// onEndPage stamps this one.
	       	document.newPage();

	       	rsp.close();
	        stmtp.close();
			rs.close();
            stmt.close();

		} catch (BMException ep) {
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	
	
	/**
	 * Builds the 10-column grid that every table in this class uses. The widths sum to 100, so
	 * each one is a percentage of the page width. Every row the callers build must have colspans
	 * totalling 10. Auto-fill completes a short row with empty cells, and since the default border
	 * is none, only borders set explicitly on a cell are drawn.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable;
		datatable = new Table(10);
		datatable.setOffset(-2);
		datatable.setPadding(0);
		datatable.setSpacing(1);

		float[] headerwidths = { 10.6f, 9.8f, 9.2f, 23.6f, 5f, 3.2f, 4.2f, 9.2f, 8.2f, 17f };

		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}	
	
	/**
	 * Draws the logo at an absolute position and adds the header table of configured texts and
	 * invoice header fields. It must run after StampajRacun has loaded those fields. Any exception
	 * is only printed, so a broken logo path or font leaves the page without a header while
	 * printing goes on.
	 */
	private void PageHead() {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, BaseFont.EMBEDDED);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, BaseFont.CP1250, BaseFont.EMBEDDED);

			Font times8 = new Font(wtimes, 8, Font.NORMAL);
			Font times9 = new Font(wtimes, 9, Font.NORMAL);
			Font times8b = new Font(wtimesb, 8, Font.BOLD);
			Font times9b = new Font(wtimesb, 9, Font.BOLD);
			Font times12b = new Font(wtimesb, 12, Font.BOLD);
			Font times14b = new Font(wtimesb, 14, Font.BOLD);

			float hdlead = 9.0f;
			PdfContentByte cb = writer.getDirectContent();

			// The logo path was prefixed with "resources/" in citaj_logo, so it resolves relative
			// to the working directory.
			Image jpeg = Image.getInstance(logoFile);
			
			// iText's scaleToFit keeps the aspect ratio within the logoX by logoY box. The image
			// matrix then places its lower-left corner at logoposX, logoposY, independent of the
			// flow of tables.
			jpeg.scaleToFit(logoX, logoY);
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), logoposX, logoposY);

			Table tablenaslov;
			tablenaslov = getTable();			
			// logoOfset shifts the header table so it clears the absolutely placed logo.
			tablenaslov.setOffset(logoOfset);
			Cell cell = null; 
			// Top-left header text for this transaction type, from tkomentar.
			String zaglavlje=CitajKomentar(w_prghelp + ".zaglavlje", vrstaprom).trim();
	    	cell = new Cell(new Phrase(zaglavlje, times8b));
	    	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    		cell.setColspan(5);
    		cell.setLeading(hdlead);
    		tablenaslov.addCell(cell);

	    	cell = new Cell(new Phrase("R1", times12b));
	    	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    		cell.setColspan(5);
    		cell.setLeading(12.0f);
    		tablenaslov.addCell(cell);
    		
    		// Second header line. It also passes sifosl, so a branch-specific text can override
    		// the generic one.
    		String zaglavlje2 = CitajKomentar(w_prghelp + ".zaglavlje2", vrstaprom, sifosl).trim();
	    	cell = new Cell(new Phrase(zaglavlje2, times9b));
	    	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    		cell.setColspan(5);
    		cell.setLeading(hdlead);
    		tablenaslov.addCell(cell);

	    	// The invoice number is printed with the fixed suffix "/01/1".
	    	cell = new Cell(new Phrase("Račun br. " + w_brojracuna + "/01/1", times14b));
	    	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	    	cell.setLeading(hdlead);
    		cell.setColspan(5);
    		tablenaslov.addCell(cell);

    		cell = new Cell(new Phrase("POSLOVNICA", times8));
	    	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    		cell.setLeading(10);
    		cell.setBorder(Rectangle.BOTTOM);
    		tablenaslov.addCell(cell);

    		cell = new Cell(new Phrase(" "+nazisp, times8));
	    	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    		cell.setLeading(10);
    		cell.setColspan(4);
    		cell.setBorder(Rectangle.BOTTOM);
	    	tablenaslov.addCell(cell);

    		// The offer reference appears only when bropre is nonzero; otherwise a blank bordered
    		// cell keeps the row shape.
    		String pon ="";
    		if (bropre != 0)
    			pon="po ponudi br.: 221-"+bropre; 
    		
    		cell = new Cell(new Phrase(pon, times9b));
	    	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    		cell.setLeading(10);
    		cell.setColspan(5);
    		cell.setBorder(Rectangle.BOTTOM);
    		tablenaslov.addCell(cell);
    		
    		cell = new Cell(new Phrase("Naša pozicija", times8));
	    	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    		cell.setLeading(10);
    		cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
    		tablenaslov.addCell(cell);

    		// The position is built from ispostava and vrstaprom, each formatted with the pattern
    		// "00", followed by nasapoz1 and nasapoz2 separated by "/".
    		cell = new Cell(new Phrase(" "+RFormat.FormatInteger(ispostava,"00")+RFormat.FormatInteger(vrstaprom,"00") +" - "+nasapoz1 +"/"+ nasapoz2 , times8));
	    	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    		cell.setLeading(10);
    		cell.setColspan(3);
    		cell.setBorder(Rectangle.TOP|Rectangle.BOTTOM|Rectangle.RIGHT);
    		tablenaslov.addCell(cell);
    		
    		cell = new Cell(new Phrase("KUPAC:", times8));
	    	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    		cell.setLeading(10);
    		cell.setColspan(2);
    		cell.setBorder(Rectangle.TOP | Rectangle.LEFT);
    		tablenaslov.addCell(cell);
    		
    		cell = new Cell(new Phrase(nazpart1, times8));
	    	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    		cell.setLeading(10);
    		cell.setColspan(4);
    		cell.setBorder(Rectangle.TOP | Rectangle.RIGHT);
    		tablenaslov.addCell(cell);

    		cell = new Cell(new Phrase("Zaključak/Vaša pozicija", times8));
	    	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    		cell.setLeading(10);
    		cell.setColspan(2);
    		cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
    		tablenaslov.addCell(cell);

    		cell = new Cell(new Phrase(" "+vasapoz, times8));
	    	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    		cell.setLeading(10);
    		cell.setColspan(2);
    		cell.setBorder(Rectangle.TOP |Rectangle.BOTTOM| Rectangle.RIGHT);
    		tablenaslov.addCell(cell);

    		// The customer block runs down the right side. Its rows are interleaved with the
    		// labelled fields on the left, two cells per side in each 10-column row.
    		cell = new Cell(new Phrase(" "+sifpart, times8));
	    	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    		cell.setLeading(10);
    		cell.setColspan(2);
    		cell.setBorder(Rectangle.LEFT);
    		tablenaslov.addCell(cell);
    		
    		cell = new Cell(new Phrase(nazpart2, times8));
	    	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    		cell.setLeading(10);
    		cell.setColspan(4);
    		cell.setBorder(Rectangle.RIGHT);
    		tablenaslov.addCell(cell);

    		cell = new Cell(new Phrase("Vrijednost", times8));
	    	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    		cell.setLeading(10);
    		cell.setColspan(2);
    		cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
    		tablenaslov.addCell(cell);

    		cell = new Cell(new Phrase(" "+sifval, times8));
	    	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    		cell.setLeading(10);
    		cell.setBorder(Rectangle.TOP |Rectangle.BOTTOM);
    		tablenaslov.addCell(cell);
			// The value amount is formatted by RFormat.RFormat with arguments 0 and 18, then
			// trimmed.
			cell = new Cell(new Phrase("" + RFormat.RFormat(iznval,0,18).trim(), times8));
	    	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    		cell.setLeading(10);
    		cell.setBorder(Rectangle.TOP| Rectangle.BOTTOM | Rectangle.RIGHT);
    		tablenaslov.addCell(cell);
    		
    		cell = new Cell(new Phrase("", times8));
	    	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    		cell.setLeading(10);
    		cell.setColspan(2);
    		cell.setBorder(Rectangle.LEFT);
    		tablenaslov.addCell(cell);
    		
    		cell = new Cell(new Phrase(ulpart, times8));
	    	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    		cell.setLeading(10);
    		cell.setColspan(4);
    		cell.setBorder(Rectangle.RIGHT);
    		tablenaslov.addCell(cell);

    		cell = new Cell(new Phrase("Paritet", times8));
	    	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    		cell.setLeading(10);
    		cell.setColspan(2);
    		cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
    		tablenaslov.addCell(cell);

    		cell = new Cell(new Phrase(" "+paritet, times8));
	    	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    		cell.setLeading(10);
    		cell.setColspan(2);
    		cell.setBorder(Rectangle.TOP |Rectangle.BOTTOM| Rectangle.RIGHT);
    		tablenaslov.addCell(cell);

    		cell = new Cell(new Phrase("", times8));
	    	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    		cell.setLeading(10);
    		cell.setColspan(2);
    		cell.setBorder(Rectangle.LEFT);
    		tablenaslov.addCell(cell);
    		
    		cell = new Cell(new Phrase(sifmje+" "+nazmje, times8));
	    	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    		cell.setLeading(10);
    		cell.setColspan(4);
    		cell.setBorder(Rectangle.RIGHT);
    		tablenaslov.addCell(cell);

    		cell = new Cell(new Phrase("Dobavljač/Primalac", times8));
	    	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    		cell.setLeading(10);
    		cell.setColspan(2);
    		cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
    		tablenaslov.addCell(cell);

    		cell = new Cell(new Phrase(" "+dobavljac, times8));
	    	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    		cell.setLeading(10);
    		cell.setColspan(2);
    		cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
    		tablenaslov.addCell(cell);

    		cell = new Cell(new Phrase("OIB:", times8));
	    	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	    	cell.setVerticalAlignment(Element.ALIGN_BASELINE);
    		cell.setLeading(10);
    		cell.setColspan(3);
    		cell.setBorder(Rectangle.LEFT);
    		tablenaslov.addCell(cell);

    		cell = new Cell(new Phrase(oib, times8));
	    	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	    	cell.setVerticalAlignment(Element.ALIGN_BASELINE);
    		cell.setLeading(10);
    		cell.setColspan(3);
    		cell.setBorder(Rectangle.RIGHT);
    		tablenaslov.addCell(cell);

    		cell = new Cell(new Phrase("Uvoznik/Izvoznik", times8));
	    	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    		cell.setLeading(10);
    		cell.setColspan(2);
    		cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
    		tablenaslov.addCell(cell);

    		cell = new Cell(new Phrase(" "+uvoznik, times8));
	    	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    		cell.setLeading(10);
    		cell.setColspan(2);
    		cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
    		tablenaslov.addCell(cell);

    		cell = new Cell(new Phrase("PDV ID:", times8));
	    	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    		cell.setLeading(10);
    		cell.setColspan(3);
    		cell.setBorder(Rectangle.BOTTOM | Rectangle.LEFT);
    		tablenaslov.addCell(cell);

    		// VAT ID: an oib that contains "SI" anywhere is printed as is, and any other value
    		// gets an "HR" prefix. For example, "12345" prints as "HR12345".
    		if (oib.indexOf("SI") >=0)
    			cell = new Cell(new Phrase(oib, times8));
    		else
    			cell = new Cell(new Phrase("HR"+oib, times8));
    		
	    	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    		cell.setLeading(10);
    		cell.setColspan(3);
    		cell.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT);
    		tablenaslov.addCell(cell);

    		cell = new Cell(new Phrase("Prispjelo", times8));
	    	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    		cell.setLeading(10);
    		cell.setBorder(Rectangle.TOP);
    		tablenaslov.addCell(cell);

    		cell = new Cell(new Phrase(" "+vozpri, times8));
	    	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    		cell.setLeading(10);
    		cell.setColspan(3);
    		cell.setBorder(Rectangle.TOP | Rectangle.RIGHT);
    		tablenaslov.addCell(cell);

    		cell = new Cell(new Phrase("Otpremljeno:", times8));
	    	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    		cell.setLeading(10);
    		cell.setColspan(3);
    		cell.setBorder(Rectangle.TOP | Rectangle.LEFT);
    		tablenaslov.addCell(cell);

    		cell = new Cell(new Phrase(vozotp, times8));
	    	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    		cell.setLeading(10);
    		cell.setColspan(3);
    		cell.setBorder(Rectangle.TOP | Rectangle.RIGHT);
    		tablenaslov.addCell(cell);

    		cell = new Cell(new Phrase("Dne", times8));
	    	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    		cell.setLeading(10);
    		cell.setBorder(Rectangle.BOTTOM);
    		tablenaslov.addCell(cell);

    		// A missing arrival or dispatch date prints as a blank instead of failing in the
    		// formatter.
    		String spri ="";
    		if (datpri != null)
    			spri = Fun.FormatDate(datpri,stdateFormat);
    		
			cell = new Cell(new Phrase(" "+spri, times8));
	    	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    		cell.setLeading(10);
    		cell.setColspan(3);
    		cell.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT);
    		tablenaslov.addCell(cell);

    		cell = new Cell(new Phrase("Dne", times8));
	    	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    		cell.setLeading(10);
    		cell.setColspan(3);
    		cell.setBorder(Rectangle.BOTTOM | Rectangle.LEFT );
    		tablenaslov.addCell(cell);

    		String sotp ="";
    		if (datotp != null)
    			sotp = Fun.FormatDate(datotp,stdateFormat);
    		
			cell = new Cell(new Phrase(" "+sotp, times8));
	    	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    		cell.setLeading(10);
    		cell.setColspan(3);
    		cell.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT);
    		tablenaslov.addCell(cell);


    		// Labels and values for packaging, goods and weight. The closing "PRILOZI" row opens
    		// the left column that the attachment lines fill in the item tables.
    		cell = new Cell(new Phrase("Broj i vrsta pakovanja", times8));
	    	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    		cell.setLeading(10);
    		cell.setColspan(2);
    		cell.setBorder(Rectangle.TOP | Rectangle.RIGHT);
    		tablenaslov.addCell(cell);
    		
    		cell = new Cell(new Phrase("Vrsta robe", times8));
	    	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    		cell.setLeading(10);
    		cell.setColspan(6);
    		cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
    		tablenaslov.addCell(cell);

    		cell = new Cell(new Phrase("Težina kg", times8));
	    	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    		cell.setLeading(10);
    		cell.setColspan(2);
    		cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
    		tablenaslov.addCell(cell);

    		cell = new Cell(new Phrase(pakovanje, times8));
	    	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    		cell.setLeading(10);
    		cell.setColspan(2);
    		cell.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT);
    		tablenaslov.addCell(cell);

    		cell = new Cell(new Phrase("", times8));
	    	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    		cell.setLeading(10);
    		cell.setBorder(Rectangle.BOTTOM | Rectangle.LEFT);
    		tablenaslov.addCell(cell);

    		cell = new Cell(new Phrase(vrstarobe, times8));
	    	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    		cell.setLeading(10);
    		cell.setColspan(5);
    		cell.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT);
    		tablenaslov.addCell(cell);

    		cell = new Cell(new Phrase("", times8));
	    	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    		cell.setLeading(10);
    		cell.setBorder(Rectangle.BOTTOM | Rectangle.LEFT);
    		tablenaslov.addCell(cell);

    		cell = new Cell(new Phrase(tezina, times8));
	    	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    		cell.setLeading(10);
    		cell.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT);
    		tablenaslov.addCell(cell);

    		cell = new Cell(new Phrase("PRILOZI", times8));
	    	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    		cell.setLeading(10);
    		cell.setColspan(2);
    		cell.setBorder(Rectangle.TOP | Rectangle.RIGHT);
    		tablenaslov.addCell(cell);

    		cell = new Cell(new Phrase("", times8));
	    	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    		cell.setLeading(10);
    		cell.setColspan(8);
    		cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
    		tablenaslov.addCell(cell);

    		// The header is a single table, added before the item rows of the page.
    		document.add(tablenaslov);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Converts an amount using the newest rate list dated on or before datdug, for the currency in
	 * dev. The rate is srednji / jedinica; for example, srednji 750 and jedinica 100 give 7.5, and
	 * iznosk 1500 becomes "200.00" plus the currency code. It returns "" when dev is 0 and a
	 * message when no list is found. Errors, including a null datdug, are printed and whatever
	 * string was built so far is returned.
	 */
	private String CitajDev(double iznosk) throws Exception {
		String iznosdev = "";
		double jedinica = 0;
		double srednji = 0;
		double tecaj = 0;
		String kratval = "";
		
		try {
			if (dev == 0)
				return "";
			else {
				DecimalFormat fbroj = new DecimalFormat("###,###,##0.00"); 

				String sql ="select  ";
				sql = sql + "  t1.kratval," ;
				sql = sql + "  t1.jedinica," ;
				sql = sql + "  t2.srednji " ;
				sql = sql + "   from tvalute t1 left join ttecaj t2 on " ;
				sql = sql + "    t2.poduzece=t1.poduzece and ";
				sql = sql + "    t2.sifval=t1.sifval " ; 
				sql = sql + " where ";
				sql = sql + "       t1.poduzece = ? " ;
				sql = sql + "  and t1.sifval   =0" + dev + " " ;
				sql = sql + "  and t2.datumliste <= ?";
				sql = sql + " order by ";
				sql = sql + "   t2.datumliste desc, t2.brojliste desc ";
				sql = sql + " limit 1";
				
				PreparedStatement stmt_read = con.prepareStatement(sql);

				stmt_read.setString(1, w_poduzece);
				stmt_read.setDate(2, new java.sql.Date(datdug.getTime()));

				ResultSet rs = stmt_read.executeQuery();
				if (rs.next()) {
					kratval = Fun.myGetString(rs, "kratval").trim();
					jedinica = Fun.myGetInt(rs, "jedinica");
					srednji = Fun.myGetDouble(rs, "srednji");
				    tecaj = srednji / jedinica;
					iznosdev = fbroj.format(Fun.round(iznosk / tecaj,2)) + " " + kratval;
				} else {
					iznosdev = "Ne postoji tečajna lista za valutu [" + dev + "]";
				}
				rs.close();
		    	stmt_read.close();
			}
		} catch (Exception sqle) {
			System.out.println(sqle.getMessage());
			sqle.printStackTrace();
		}
		return iznosdev;
	}
	
	/**
	 * Shortcut without the branch code. A sifosl of 0 skips the most specific lookup.
	 */
	private String CitajKomentar(String prg, int vrprom) throws BMException {
		return CitajKomentar(prg, vrprom, 0);
	}
	
	/**
	 * Looks up the text for prg in three steps: prg, then prg.vrprom, then prg.vrprom.sifosl when
	 * sifosl is nonzero. Each hit overrides the previous one, so the most specific existing key
	 * wins. For example, "Ff02p01.komentar.1.5" beats "Ff02p01.komentar.1", which beats
	 * "Ff02p01.komentar". Only rows with redni = 1 are read, the result is "" when nothing
	 * matches, and failures become a BMException.
	 */
	private String CitajKomentar(String prg, int vrprom, int sifosl) throws BMException {
		String svr = "";
		try {
			String sql = "select vrijednost "
					   + " from tkomentar "
					   + " where poduzece = ?"
					   + " and   redni = 1"
					   + " and   trim(program) = ?"; 
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, prg.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				svr = Fun.myGetString(rs, "vrijednost").trim();
			}
			rs.close();

			// The same prepared statement is reused and only the program-key parameter is rebound
			// for the next lookup.
			stmt_read.setString(2, prg.trim() + "." + vrprom);
			rs = stmt_read.executeQuery();
			if (rs.next()) {
				svr = Fun.myGetString(rs, "vrijednost").trim();
			}

			if (sifosl != 0) {
				rs.close();
				stmt_read.setString(2, prg.trim() + "." + vrprom + "." + sifosl);
				rs = stmt_read.executeQuery();
				if (rs.next()) {
					svr = Fun.myGetString(rs, "vrijednost").trim();
				}
			} 

			rs.close();
			stmt_read.close();

			return svr;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());

		}
	}

	/**
	 * Loads the logo file and placement for the company and store (w_trgovina as oj). It returns
	 * false when no row exists. A row whose size and position values are all zero raises a
	 * BMException; the catch below rewraps it with the same message, as it does any other failure.
	 */
	private boolean citaj_logo() throws BMException {
		boolean blogo = false;
		try {
			String sql = "select * "
					   + " from tlogo "
					   + " where " + "poduzece = ?" 
					   + " and   oj       = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_trgovina.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				// Only the short file name is stored in the table; it is resolved under the
				// resources directory.
				logoFile = "resources/" + Fun.myGetString(rs, "fileshort").trim();

				logoX = Fun.myGetInt(rs, "logoxs");
				logoY = Fun.myGetInt(rs, "logoys");
				logoposX = Fun.myGetInt(rs, "logoposxs");
				logoposY = Fun.myGetInt(rs, "logoposys");
				logoOfset = Fun.myGetInt(rs, "logoofsets");

				if (logoX == 0 && logoY == 0 && logoposX == 0 && logoposY == 0) {
					throw new BMException("Treba unijeti poziciju za mali logo");
				}

				blogo = true;
			}

			rs.close();
			stmt_read.close();

			return blogo;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());

		}
	}


	/**
	 * Page event that prints a fixed line of text on every finished page. The font and content
	 * byte are prepared once when the document opens.
	 */
	public class PageEvent extends PdfPageEventHelper {
		PdfContentByte cb;
		BaseFont bf = null;

		/**
		 * Runs when document.open() is called. The built-in Helvetica with CP1250 keeps this
		 * footer independent of the configured font files. Exceptions are swallowed, leaving bf
		 * null.
		 */
		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				bf = BaseFont.createFont("Helvetica", BaseFont.CP1250, BaseFont.EMBEDDED);
				cb = writer.getDirectContent();
			} catch (DocumentException de) {
			} catch (IOException ioe) {
			}
		}

		/**
		 * Called for every page, including the one ended by document.close(). The text matrix (0,
		 * 1, -1, 0) rotates the text 90 degrees counterclockwise, so the 4-point line runs upward
		 * along the left edge from x = 15, y = 400.
		 */
		public void onEndPage(PdfWriter writer, Document document) {
			cb.beginText();

			String potpis = "Poslujemo po općim uvjetima rada međunarodnih otpremnika Hrvatske";

			cb.setFontAndSize(bf, 4);
			cb.setTextMatrix(0, 1, -1, 0, 15, 400);
			cb.showText(potpis);
			cb.endText();
		}

		/**
		 * Nothing is written when the document closes.
		 */
		public void onCloseDocument(PdfWriter writer, Document document) {
		}
	}
	
	/**
	 * All work happens in the constructor. An exception escaping it, such as too few arguments, is
	 * printed and shown in an error dialog.
	 */
	public static void main(String[] args) {
		try {
			Ff02p01_101 m=new Ff02p01_101(args);
			try {
				m.wait(1);	
			} catch (Exception e) {}
		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(null, e.getLocalizedMessage());
		}
	}
}

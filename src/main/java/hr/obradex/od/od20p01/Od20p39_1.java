/*
 * Generates a PDF payroll slip for each employee who has hours in a range of processing runs and
 * whose org unit falls in a given range. main reads settings through IniXml, opens a JDBC
 * connection, creates a uniquely named temporary PDF, runs Report0 and then passes the file path
 * to Fun.run. Report0 walks the employee query and, for each employee, calls a fixed sequence of
 * readers and row writers. These share instance fields holding the current employee, period and
 * employer, plus the shared document and writer. Any writer re-runs PageHead when a row does not
 * fit, so those fields must be loaded before the first row is written. Every SQL statement is
 * built through pripremi, which binds String arguments as numbers.
 */
package hr.obradex.od.od20p01;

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
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class Od20p39_1 {

	/**
	 * Created in main and used by every writer method; all rows must be added between
	 * document.open() and document.close() in main.
	 */
	Document document = null;
	PdfWriter writer;

	/**
	 * Settings read from the IniXml options in main; a missing key yields "N/A".
	 */
	String databaseDirectory = "";
	/**
	 * Starts as the PDF directory plus naziv_liste plus ".pdf". It is replaced by the canonical
	 * path of the temporary file when that file is created.
	 */
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";

	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";

	String logoFile = "";
	String logoOfset = "";
	String fontpath = "";
	String fontpathb = "";
	/**
	 * Vertical offset given to the title table in getTableNaslov; public, starts at 0.
	 */
	public float F_logoOfset = 0;
	/**
	 * Opened once in main, used by pripremi for every query, and closed only after the document is
	 * closed.
	 */
	public Connection con;
	/**
	 * Used as the prefix of the temporary PDF name and in the fallback file name.
	 */
	public String naziv_liste = "Platna lista III";
	/**
	 * Run parameters taken from argv[0] to argv[6]; main and Report0 both copy them. w_poduzece is
	 * bound into nearly every query as a number, and w_godina is bound as the year in IzracunajGO.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";
	public int brojac_sifnak = 0;

	/**
	 * Processing-run range (argv[8], argv[9]) and org-unit range (argv[10], argv[11]). They stay
	 * strings and are parsed to long by pripremi each time they are bound.
	 */
	private String wbrobradod = "0";
	private String wbrobraddo = "0";
	private String wsifojod = "0";
	private String wsifojdo = "0";
	/**
	 * Free text from argv[12], printed by ispis_napomene under each slip.
	 */
	String w_napomena = "";
	/**
	 * Summed personal deduction of the current employee, written by ispis_zaglavlja_1 and again by
	 * the tneto read in Report0.
	 */
	double w_osobnio = 0;
	long w_sifpart = 0;
	long w_oib = 0;
	/**
	 * Employer OIB as a number, parsed in CitajPartnera and printed zero-padded in PageHead.
	 */
	long w_matbroj = 0;
	/**
	 * Employer name and address from CitajPartnera, printed in PageHead.
	 */
	String w_nazpart1 = "";
	String w_nazpart1r = "";
	String w_nazpart2 = "";
	String w_ulpart = "";
	int w_sifmje = 0;
	String w_mjepart = "";
	String w_pdvbroj = "";
	/**
	 * Street and place of the current employee, set from each row of the employee query and
	 * printed in PageHead.
	 */
	String w_ulica = "";
	String w_mjestan = "";

	/**
	 * True only when argv[7] is exactly "1"; in that case the slip ends with the annual-leave
	 * balance line.
	 */
	private boolean bgo = false;
	private String wgo = "0";
	/**
	 * w_godobr and w_mjeobr come from the tparmobr columns of the first run in the range and drive
	 * the title and the last-day calculation. w_godobr1 is the year extracted from that run's
	 * datobr and decides whether the crisis-tax block is printed.
	 */
	int w_godobr = 0;
	int w_godobr1 = 0;
	int w_mjeobr = 0;
	double w_vrebod = 0;
	int w_sifram = 0;
	int w_sifrad = 0;
	/**
	 * Org-unit code of the current employee, taken from the nivoorg 50 join. PageHead passes it to
	 * citaj_vlasnika for the unit name.
	 */
	int w_vlasnik = 0;
	/**
	 * Creditor code of the current deduction row; it is used only to build that row's label.
	 */
	int w_vjerovnik = 0;
	int w_satnica = 0;
	double w_kodbi = 0;
	double w_minulir = 0;
	String w_prezime = "";
	String w_ime = "";
	String w_nazram = "";
	String w_naziv1 = "";
	double w_brbod = 0;

	String w_ziro = "";
	String w_ibanvl = "";

	String w_nazobr = "";
	String w_brstedk = "";
	String w_ibanr = "";
	String w_bziro = "";
	String w_bnaziv = "";
	String bankar = "";

	/**
	 * Last day of the processing month as dd.MM.yyyy, set by Procitaj_Period and shown in the
	 * annual-leave line.
	 */
	String nadan = " ";
	/**
	 * Read per employee; the value 1 switches the label of the tax row.
	 */
	int w_umanjpor = 0;
	
	/**
	 * Hire and leaving dates of the current employee. dodaj_logo uses them to narrow the day range
	 * in the title when they fall in the processing month.
	 */
	Date datpr = null, datkraj = null;

	/**
	 * Needs at least seven arguments here, otherwise it throws before anything is set up; Report0
	 * then reads up to argv[12]. Failures of the configuration read, temp file and connection are
	 * only printed and the run continues. With no connection, the first query inside Report0 fails
	 * and is caught there.
	 */
	public void main(String argv[]) {
		w_poduzece = argv[0];
		w_nivo = argv[1];
		w_skladiste = argv[2];
		w_trgovina = argv[3];
		w_godina = argv[4];
		w_status = argv[5];
		w_operater = argv[6];

		// ************************************************************************************
		// ***** citanje konfiguracionog fajla ******
		// ************************************************************************************		
		try {
			// A failure is only printed; the option lookups below still run.
			IniXml.IniXml();
		}
		catch (Exception ep)
		{
			ep.printStackTrace();
		}
		this.databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		this.pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		this.acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		this.dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		this.dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		this.dbUser = IniXml.opcije.get("dbUser", "N/A");
		this.dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		// This default is superseded by the second read of fontpath further down.
		this.fontpath = IniXml.opcije.get("fontpath", "");
		this.fontpathb = IniXml.opcije.get("fontpathb", "N/A");
		// Fallback name, kept only if createTempFile below fails.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		//---------------------------------------------------------
		File pdffile3 = new File(this.pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
			// createTempFile inserts a generated part between the prefix and ".pdf", so repeated
			// runs in the same directory produce distinct files. Java requires the prefix to be at
			// least three characters.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// *****************************************************
		// ******** connect to database ************************
		// *****************************************************

		try {
			String databaseDriverName = this.dbDriver;
			// Loads the JDBC driver class named in the settings before DriverManager is asked for
			// a connection.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager
					.getConnection(this.dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		this.logoFile = IniXml.opcije.get("logoFile", "N/A");
		this.logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		// Re-reads fontpath with "N/A" as the default, replacing the empty-string default used
		// above. Report0 and all writers build their fonts from this value.
		this.fontpath = IniXml.opcije.get("fontpath", "N/A");
		try {

			// step 1: creation of a document-object
			document = new Document(PageSize.A4,26,26,25,25);
			// step 2:
			// we create a writer that listens to the document
			// and directs a PDF-stream to a file
			writer = PdfWriter.getInstance(document, new FileOutputStream(
					sNameOfPdf));

			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("Od.java ver. 1.00");
			document.addSubject("Platna lista");

			// step 3: we open the document
			document.open();

			// step 4
			Report0(argv);
			// ------------------------------------------------------
			// close document
			document.close();
			// ------------------------------------------------------
			try {
				// Closed only after document.close(), because Report0 queries the database while
				// it writes.
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			String ppp[] = new String[1];
			ppp[0] = sNameOfPdf;
			// Runs after the document is closed, so Fun.run receives the path of a complete file.
			hr.obradex.util.Fun.run(ppp);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds the slip of every selected employee to the open document. One catch at the end handles
	 * all errors, including too few arguments or a BMException from CitajPartnera. After such an
	 * error the remaining employees are not written, but main still closes the document.
	 */
	private void Report0(String argv[]) {
		try {
			w_poduzece = argv[0];
			w_nivo = argv[1];
			w_skladiste = argv[2];
			w_trgovina = argv[3];
			w_godina = argv[4];
			w_status = argv[5];
			w_operater = argv[6];

			// Any value other than "1" leaves the annual-leave line off.
			wgo = argv[7];			
			if (wgo.compareTo("1")==0)
				bgo = true;
			else
				bgo = false;
			
			wbrobradod = argv[8];
			wbrobraddo = argv[9];
			wsifojod = argv[10];
			wsifojdo = argv[11];
			w_napomena = argv[12];

			// These locals are declared outside the employee loop. The running totals among them
			// are zeroed at the end of each iteration, so one employee's sums do not carry into
			// the next.
			double   w_stopa = 0, w_stopan = 0;
			int w_sifvrsat = 0, w_sifvrsatn = 0, w_rata = 0;
			double   w_iznosdop = 0, w_bruto = 0, w_brutosat = 0, w_brutos = 0, w_brsat = 0, 
					w_iznos = 0, w_iznos1 = 0, w_ostalo = 0, w_neto1 = 0, w_osnovp = 0;
			double  w_porez = 0, w_prirez = 0,w_kriznio = 0, w_kriznip = 0, w_krizniok = 0, w_kriznipk = 0, w_naknada = 0;
			double  w_iznosobu = 0, s_suma = 0 , s_iznosdopn = 0 , s_bruto = 0,
					s_bruto1 = 0, s_bruton = 0, s_iznosdop = 0, s_naknada = 0, w_bruton = 0, w_brsatn=0, w_iznosdopn=0,
					s_obustava = 0, brutood=0, netood=0, omjer=0,	w_netosat=0;
			double s_suman=0, s_neto=0;
			int w_sakrijstopu = 0, w_sakrijstopun = 0;
			String  w_nazdopn = "", w_nazsatn = "",  w_nazsat = "";
			String   s_naziv =  "" , w_naziv = "";
			String strsql = ""; ResultSet rs;
			String w_naznak = "";
			// Always two decimals with grouping; the separators follow the default locale.
			DecimalFormat fdva = new DecimalFormat(
					"###,###,##0.00");
			// Regular text uses the font file from fontpath and cour10b uses fontpathb, both with
			// the Cp1250 encoding and embedded.
			BaseFont wtimes = BaseFont.createFont(this.fontpath, "Cp1250", true);
			BaseFont wtimesb = BaseFont.createFont(this.fontpathb, "Cp1250", true);
			Font cour08 = new Font(wtimes, 8, Font.NORMAL);
			Font cour09b = new Font(wtimes, 8, Font.BOLD);
			Font cour10b = new Font(wtimesb, 7 , Font.BOLD);
			// Period data and the employer account are the same for every employee, so they are
			// read once before the loop.
			Procitaj_Period();
			Ziro_racun();

			// Returns one row per employee with tradsat rows in the run range. The range test on
			// t3.vlasnik in WHERE also drops employees with no matching nivoorg 50 unit. Ordering
			// by unit, then employee, groups the slips by unit.
			strsql = "select distinct  "
				      + " t1.prezime, "
				    +" t1.ime ,"
				    + "t1.ulica ,"
				    + " t1.mjestan, "
				    
				    +" t1.brstedk ,"
				    +" t1.iban ,  "  		
				  + " t3.vlasnik ,"
				  + " t2.sifrad  "
				  + " from tradniko t1 " 
				  + " join tradsat t2 on " 
				  + "                            t1.poduzece  = t2.poduzece and"
				  + "                             t1.sifrad   = t2.sifrad"
				  + "                    left join torgjed     t3 on" 
				  + "                            t1.poduzece  = t3.poduzece and"
				  + "                            t1.mjezad    = t3.siforgj and " 
				  + "                             t3.nivoorg = 50 "  
				  + "  where t1.poduzece = ? "
				  + " and t2.brobrad between ? and ? "
				  + " and t3.vlasnik between ? and ? "
				  +" order by t3.vlasnik, t2.sifrad";
			int brojac = 0;
			// Bound in placeholder order: company, run from, run to, unit from, unit to.
			PreparedStatement stmt1 = pripremi(strsql, w_poduzece, wbrobradod, wbrobraddo, wsifojod, wsifojdo);
			ResultSet rs1 = stmt1.executeQuery();
			
			while (rs1.next()) {
				this.w_ulica = Fun.myGetString(rs1, "ulica");
				this.w_mjestan = Fun.myGetString(rs1, "mjestan");
				this.w_brstedk = Fun.myGetString(rs1, "brstedk").trim();
				this.w_ibanr = Fun.myGetString(rs1, "iban").trim();
				this.w_vlasnik = Fun.myGetInt(rs1, "vlasnik");
				this.w_sifrad = Fun.myGetInt(rs1, "sifrad");
			
				brojac++;			

			// Order matters. Podaci_radnik fills the name and dates that dodaj_logo uses in the
			// title, and CitajPartnera fills the employer fields. PageHead needs both, plus
			// w_vlasnik, before the earnings heading.
			Podaci_radnik();
			dodaj_logo();
			CitajPartnera();
			ispis_zaglavlja_1();

			PageHead();
			ispis_zaglavlja_2();
			// ------------------------------------------------------------

			Cell cell = null;
			Table datatable = null;
			
			                // Gross over all hour types except vrstsat 2. The aggregate returns a
			                // single row, so brutood ends as that sum.
			                strsql = "select  "
				                + " sum(t1.brutizn) as iznosb "                
				                + " from tradsat t1 "
				                + " left join tvrsat  t2 on "
				                + "              t1.poduzece  = t2.poduzece and"
				                + "              t1.sifvrsat  = t2.sifvrsat "
				                + " where t1.poduzece = ? "
				                + " and t1.brobrad between ? and ? "
				                + " and t2.vrstsat <> 2 "
				                + " and t1.sifrad = ? ";
							 rs = pripremi(strsql, w_poduzece, wbrobradod, wbrobraddo, w_sifrad).executeQuery();

							while (rs.next()) {
								brutood = Fun.myGetDouble(rs, "iznosb");
							}
							rs.close();
							
							
		                    strsql = "select  "
			                + " sum(placa)      as netoo1 , " 
			                + " sum(poreizno)   as porezo , " 
			                + " sum(pririzno)   as prirezo "
			                + " from tneto " 
			                + " where poduzece = ? "
			                + " and brobrad between ? and ? "
			                + " and sifrad = ? ";
			                rs = pripremi(strsql, w_poduzece, wbrobradod, wbrobraddo, w_sifrad).executeQuery();

							while (rs.next()) {
								w_neto1 = Fun.myGetDouble(rs, "netoo1");
								w_porez = Fun.myGetDouble(rs, "porezo");
								w_prirez = Fun.myGetDouble(rs, "prirezo");
								// Net after tax, excluding the vrstsat 2 amounts. Example: neto1
								// 800, vrstsat 2 amounts 50, tax 60 and surtax 6 give netood 684.
								double w_neto_bez = izracun_netobez();
								netood =  w_neto1 - w_neto_bez - w_porez - w_prirez;
							}
							
                             // Avoids division by zero; brutood 1000 and netood 684 give omjer
                             // 0.684.
                             if (brutood!=0)
   				                omjer = netood/brutood;
                               else
   				                omjer = 0;		
		
			// Earnings grouped per hour type, excluding vrstsat 2, in ascending type-code order.
			strsql = "select  "
				+ " sum(t1.brutizn) as iznos ,"
				+ " sum (t1.brsat) as sbrsat ,"
				+ " sum (t1.vrbrutsat) as brutos , "
				+ "       t1.sifvrsat , "
				+ "       t2.nazsat,"
				+ "       t2.satnica  "
				+ " from tradsat t1 " 
				+ " left join tvrsat  t2 on "
				+ "              t1.poduzece  = t2.poduzece and "
                + "              t1.sifvrsat  = t2.sifvrsat "
                + " where t1.poduzece = ? "
                + " and t1.brobrad between ? and ? "
				+ " and t2.vrstsat <> 2 "
				+ " and t1.sifrad = ? "
				+ " group by t1.sifvrsat,t2.nazsat,t2.satnica "
				+ " order by  t1.sifvrsat"; 
			rs = pripremi(strsql, w_poduzece, wbrobradod, wbrobraddo, w_sifrad).executeQuery();

			while (rs.next()) {
				w_bruto = Fun.myGetDouble(rs, "iznos");
				w_brsat = Fun.myGetDouble(rs, "sbrsat");
				w_nazsat = Fun.myGetString(rs, "nazsat");
				w_sifvrsat = Fun.myGetInt(rs, "sifvrsat");
				w_brutosat= Fun.myGetDouble(rs, "brutos"); 
				w_satnica= Fun.myGetInt(rs, "satnica"); 

				w_naziv = w_sifvrsat+  "  " + w_nazsat;
	               // Types with satnica 1 show their hours under "Broj sati"; every other type
	               // puts the quantity under "Ostalo". Example: 160 hours of a satnica 1 type give
	               // iznos1 160 and ostalo 0.
	               if (w_satnica!=1)
	               {
	                 w_iznos1 = 0;  //sati
	                 w_ostalo = w_brsat; //ostalo
	                 }
	               else
	                 { 
	            	   w_iznos1 = w_brsat;  //sati
					   w_ostalo = 0; //ostalo
	                 }
					w_iznos = w_bruto; //vr bruto
					w_netosat = 0; //neto
					w_brutos = w_brutosat; //satnica
					// vrsta 998 ispisuje se samo ako ima iznos
					   if (w_sifvrsat != 998)
					 {
						 ispis_primicinb(w_naziv, w_iznos,  w_iznos1, w_brutos," ",w_ostalo );
					 } else {
						    if (w_iznos!=0)
						       {
							    ispis_primicinb(w_naziv, w_iznos,  w_iznos1, w_brutos," ",w_ostalo );
						       }
						    
						 }
					s_neto = s_neto + w_netosat;
					s_bruto = s_bruto + w_bruto;
        		}
				// s_bruto1 starts the grand total. Allowances, vrstsat 2 amounts and the
				// contributions on top are added to it later.
				s_bruto1 = s_bruto1 + s_bruto;
				s_suman = s_neto;
				s_suma = s_bruto; //vr bruto
				s_naziv = "UKUPNO : ";
				// The text column is a single space, so only the gross sum shows in the last
				// column.
				ispis_ukupno_pn(" ", s_suma, s_naziv); 
				s_suman=0;

	    			rs.close(); 
	    			// Contributions with izna 1, one row per contribution and rate, printed below
	    			// the gross total.
	    			strsql = "select  "
	    				+ " sum(t1.iznosdop) as iznosdop ,"
	    				+ "     t1.stopbru  ,"
	    				+ "     t2.nazdop ,"
	    				+ "     t2.sakristopu  "
	    				+ " from tobrplac t1 " 
	    				+ " left join tdoprino  t2 on "
	    				+ "                t1.poduzece  = t2.poduzece and"
	    				+ "                t1.sifdop  = t2.sifdop "
	    				+ " where t1.poduzece = ? "
	    				+ " and t1.brobrad between ? and ? "
	    				+ " and t2.izna = 1 "
	    				+ " and t1.sifrad = ? "
	    				+ " group by t1.sifdop,t1.stopbru, t2.sakristopu, t2.nazdop ";
	    			rs = pripremi(strsql, w_poduzece, wbrobradod, wbrobraddo, w_sifrad).executeQuery();
	    			String w_nazdop = "";

	    			while (rs.next()) {
	    				w_sakrijstopu = Fun.myGetInt(rs, "sakristopu");
	    				w_iznosdop = Fun.myGetDouble(rs, "iznosdop");
	    				w_stopa = Fun.myGetDouble(rs, "stopbru");
	    				w_nazdop = Fun.myGetString(rs, "nazdop");
	    				datatable = getTable();
	    				datatable.setOffset(-5);
	    				cell = new Cell(new Phrase(w_nazdop, cour09b));
	    				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	    				datatable.addCell(cell);
	    				cell = new Cell(new Phrase("", cour09b));
	    				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	    				datatable.addCell(cell);
	    				
	    				// sakristopu 1 hides the rate but still prints the amount.
	    				if (w_sakrijstopu==1)
	    		        {
	    					cell = new Cell(new Phrase("", cour09b));
		    				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    				datatable.addCell(cell);
	    				}else{
	    					cell = new Cell(new Phrase(fdva.format(w_stopa), cour09b));
		    				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    				datatable.addCell(cell);
	    				}
	    				cell = new Cell(new Phrase(fdva.format(w_iznosdop), cour09b));
	    				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    				datatable.addCell(cell);
	    				cell = new Cell(new Phrase("", cour09b));
	    				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	    				cell.setColspan(2);
	    				datatable.addCell(cell);
	    				
	    				// Each row is its own table. If the row does not fit in the remaining
	    				// space, the page is broken and PageHead repeats the employee header
	    				// before the row is added.
	    				if (!writer.fitsPage(datatable, 5))
	    				{
	    					document.newPage();
		    				PageHead();
	    				}
	    				document.add(datatable);
	    				s_iznosdop = s_iznosdop + w_iznosdop;
	    	    	}
					s_suma = s_iznosdop;
					s_naziv = " UKUPNO DOPRINOSI IZ : ";
					ispis_ukupno_bruto_o(s_suma,s_naziv);
					ispis_prazni_red();

	    			rs.close(); 
// ------------------------------------------------------------
					
	                strsql = "select  "
		                + " sum(placa)      as neto1 , "
		                + " sum(iznosol)    as osobnio , "
		                + " sum(poreosno)   as osnovp , "
		                + " sum(poreizno)   as porez , "
		                + " sum(pririzno)   as prirez,"
		                + " sum(case when sporeizno > 0 then sporeosno else 0 end) as kriznio, "
		                + " sum(sporeizno) as kriznip, "
		                + " sum(case when  sporeizno > 0 then sporeosnok else 0 end) as krizniok, "
		                + " sum(sdosada)    as kriznipk "
		                + " from tneto " 
		                + " where poduzece = ? "
		                + " and brobrad between ? and ? "
		                + " and sifrad = ? ";
		                rs = pripremi(strsql, w_poduzece, wbrobradod, wbrobraddo, w_sifrad).executeQuery();

						while (rs.next()) {
							w_neto1 = Fun.myGetDouble(rs, "neto1");
							w_osobnio = Fun.myGetDouble(rs, "osobnio");
							w_osnovp = Fun.myGetDouble(rs, "osnovp");
							w_porez = Fun.myGetDouble(rs, "porez");
							w_prirez = Fun.myGetDouble(rs, "prirez");

							w_kriznio = Fun.myGetDouble(rs, "kriznio");
							w_kriznip = Fun.myGetDouble(rs, "kriznip");
							w_krizniok = Fun.myGetDouble(rs, "krizniok");
							w_kriznipk = Fun.myGetDouble(rs, "kriznipk");

							double w_neto_bez = izracun_netobez();

							w_naziv = "NETO PRIJE POREZA";
				               // Net before tax leaves out the vrstsat 2 amounts, which are listed
				               // separately further down; a negative result prints as 0.
				               w_iznos = w_neto1 - w_neto_bez;
				               w_iznos1 = 0; //sati
				               if (w_iznos<0) w_iznos=0;
				                ispis_odbici(w_naziv,w_iznos,w_iznos1);
				                
				               w_naziv = "OSOBNI ODBITAK";
				               w_iznos1 = 0;
				                w_iznos = w_osobnio;
				                if (w_iznos<0) w_iznos=0;
				                ispis_odbici(w_naziv,w_iznos,w_iznos1);

				               w_naziv = "OSNOVICA ZA POREZ ";
				               w_iznos1 = 0;
				                w_iznos = w_osnovp;
				                if (w_iznos<0) w_iznos=0;
				                ispis_odbici(w_naziv,w_iznos,w_iznos1);
				                
							// Only the label changes; the printed amount is w_porez either way.
							if (w_umanjpor == 1) {
				               w_naziv = "IZNOS POREZA (umanjenje predujma poreza za 50%)";				               			                
							} else {
				               w_naziv = "IZNOS POREZA ";				               
							}
							
				               w_iznos1 = 0;
				                w_iznos = w_porez;
				                ispis_odbici(w_naziv,w_iznos,w_iznos1);
				                
				               w_naziv = "IZNOS PRIREZA ";
				               w_iznos1 = 0;
				                w_iznos = w_prirez;
				                ispis_odbici(w_naziv,w_iznos,w_iznos1);
				                
		                      // krizni porez samo za obrade iz 2009. i 2010.
		                      if (w_godobr1 > 2008 && w_godobr1 < 2011  ) 
		                      {	                		                    
					           w_naziv = "NETO prije kriznog poreza";
					           w_brutos = 0;
					           w_iznos1 = 0;
				               w_iznos = w_neto1 - w_neto_bez - w_porez - w_prirez;
				               ispis_primici(w_naziv,w_iznos,w_iznos1,w_brutos);
		                      
						
					          w_naziv = "OSNOVICA ZA KRIZNI POREZ ";
					          w_iznos1 = 0;
					          w_iznos = w_kriznio;
					          ispis_odbici(w_naziv,w_iznos,w_iznos1);
					          // The prior-runs lines appear only when the slip covers a single run
					          // and the carried base is nonzero. The first line prints the
					          // difference. Example: krizniok 5000 and kriznio 2000 print 3000,
					          // then 5000.
					          if (wbrobradod.compareTo(wbrobraddo)==0 && w_krizniok != 0)
					          {
						          w_naziv = "Osnov. za krizni porez iz prethodnih obrada ";
						          w_iznos1 = 0;
						          w_iznos = w_krizniok - w_kriznio;
						          ispis_odbici(w_naziv,w_iznos,w_iznos1);
	
						          w_naziv = "Osnovica za krizni porez ukupno ";
						          w_iznos1 = 0;
						          w_iznos =  w_krizniok;
						          ispis_odbici(w_naziv,w_iznos,w_iznos1);
						      }
					        if (wbrobradod.compareTo(wbrobraddo)==0 && w_kriznipk != 0)
					          {
					            w_naziv = "Ukupno krizni porez za teku\u0107i mjesec  ";
					            w_iznos1 = 0;
					            // Example: 120 already charged in earlier runs plus 80 in this run
					            // prints 200, then 120.
					            w_iznos = w_kriznipk + w_kriznip;
					            ispis_odbici(w_naziv,w_iznos,w_iznos1);
				            
	
					            w_naziv = "Iznos kriznog poreza iz prethodnih obrada ";
					            w_iznos1 = 0;
					            w_iznos = w_kriznipk;
					            ispis_odbici(w_naziv,w_iznos,w_iznos1);
					          }
	
						  w_naziv = "IZNOS KRIZNOG POREZA ";
						  w_iznos1 = 0;
						  w_iznos = w_kriznip;
						  ispis_odbici(w_naziv,w_iznos,w_iznos1);
		                      }  
				               
					w_naziv = "NETO  ";
					w_brutos = 0;
					w_iznos1 = 0;
					// Example: neto1 800, vrstsat 2 amounts 50, tax 60, surtax 6 and crisis tax 0
					// give 684. w_kriznip keeps this value, and the payable formula below uses it.
					w_iznos = w_neto1 - w_neto_bez  - w_porez - w_prirez - w_kriznip;
					ispis_ukupno_p(w_iznos,w_iznos1,w_naziv);

					ispis_prazni_red();
				
				}	
				rs.close(); 
//ide svaka naknada -----------------------------------------------------------

		                strsql = "select  "
			                + " sum(t1.nakizn) as iznosnak ,"
			                + "     t2.naznak  "
			                + " from tobrnak t1 " 
			                + " left join tnaknad  t2 on "
			                + "                t1.poduzece  = t2.poduzece and"
			                + "                t1.sifnak  = t2.sifnak "
			                + " where t1.poduzece = ? "
			                + " and t1.brobrad between ? and ? "
			                + " and t1.sifrad = ? "
			                + " group by t1.sifnak,t2.naznak ";
		                rs = pripremi(strsql, w_poduzece, wbrobradod, wbrobraddo, w_sifrad).executeQuery();

					while (rs.next()) {
						w_naknada = Fun.myGetDouble(rs, "iznosnak");
						w_naznak = Fun.myGetString(rs, "naznak");
					    w_naziv = w_naznak;
					    w_iznos = w_naknada; //vr naknada
			            w_iznos1 = 0; 
					    w_brutos = 0;
					   if (w_naknada!=0)
					  {
					           
							ispis_primici(w_naziv,w_iznos,w_iznos1,w_brutos);
							
					   }
							s_naknada = s_naknada + w_naknada;
					}     
					// The total row, and its addition to s_bruto1, happen only when the allowances
					// sum to a nonzero amount.
					if (s_naknada!=0)
					{
					  s_bruto1 = s_bruto1 + s_naknada;
					  s_suman = s_naknada; //vr naknada
			          w_iznos1 = 0; 
					  w_brutos = 0;
			          s_naziv = " UKUPNO NAKNADE : ";
					  ispis_ukupno_p(s_suman,w_iznos1,s_naziv);
					}
					ispis_prazni_red();
					rs.close(); 
					
					//obustave
					strsql = "select  "
			                + "          t1.sifpart,"
			                + "          t1.iznos,"
			                + "          t1.rata ,"
			                + "         t2.nazpart1  "
			                + " from tobusta  t1 " 
			                + " left join tpartner  t2 on "
			                + "              t1.poduzece  = t2.poduzece and "
			                + "               t1.sifpart  = t2.sifpart "
			                + " where t1.poduzece = ? "
			                + " and t1.brobrad between ? and ? "
			                + " and t1.sifrad = ? ";
		                rs = pripremi(strsql, w_poduzece, wbrobradod, wbrobraddo, w_sifrad).executeQuery();
		                s_suma = 0;
					while (rs.next()) {
						w_vjerovnik = Fun.myGetInt(rs, "sifpart");
						w_iznosobu = Fun.myGetDouble(rs, "iznos");
		                w_rata = Fun.myGetInt(rs, "rata"); 
						w_naziv1 = Fun.myGetString(rs, "nazpart1").trim();
			                w_iznos1 = 0; 
							w_iznos = w_iznosobu;
							w_naziv = w_vjerovnik + " "  +  " rata broj "+ w_rata + " "  + w_naziv1;
				            ispis_odbici(w_naziv,w_iznos,w_iznos1);
				            s_obustava += w_iznosobu;
					 }
					s_naziv = "UKUPNO OBUSTAVE: ";
					if (s_obustava!=0)
					{
						ispis_ukupno_bruto_o(s_obustava, s_naziv);
					}
					rs.close(); 	
					
//bruto
					strsql = "select  "
					+ " sum(t1.brutizn) as iznos , "
					+ " sum (t1.brsat) as sbrsat ,"
					+ "       t1.sifvrsat , "
					+ "       t2.nazsat  "
					+ " from tradsat t1 " 
					+ " left join tvrsat  t2 on "
					+ "              t1.poduzece  = t2.poduzece and "
	                + "              t1.sifvrsat  = t2.sifvrsat "
	                + " where t1.poduzece = ? "
	                + " and t1.brobrad between ? and ? "
					+ " and t2.vrstsat= 2"
					+ " and t1.sifrad = ? "
					+ " group by t1.sifvrsat,t2.nazsat " ;

					
					 rs = pripremi(strsql, w_poduzece, wbrobradod, wbrobraddo, w_sifrad).executeQuery();

			while (rs.next()) {
				w_bruton = Fun.myGetDouble(rs, "iznos");
				w_brsatn = Fun.myGetDouble(rs, "sbrsat");
				w_nazsatn = Fun.myGetString(rs, "nazsat");
				w_sifvrsatn = Fun.myGetInt(rs, "sifvrsat");
				w_naziv = w_sifvrsatn+  " " + w_nazsatn;
				w_iznos1 = w_brsatn; 
				w_iznos = w_bruton; 
				w_brutos = 0;
		        
					ispis_primici(w_naziv,w_iznos,w_iznos1,w_brutos);
						s_bruton = s_bruton + w_bruton;
			}
				if (s_bruton!=0)
						{
					       s_bruto1 = s_bruto1 + s_bruton;
						   s_suma = s_bruton;
				           s_naziv = "UKUPNO  NETO BEZ DAVANJA: ";
				           // The sum is passed as the second amount, so the total lands in the
				           // last column.
				           ispis_ukupno_p(0,s_suma,s_naziv);
						}	
						rs.close();	
						
    s_naziv = " OSTAJE ZA ISPLATU : ";
    // Payable amount built from the section totals. Example: gross 1000, contributions from 200,
    // tax 50, surtax 5, crisis 0, allowances 100, vrstsat 2 amounts 30 and deductions 40 give 835.
    // w_porez and w_prirez hold the values read at the tneto step.
    s_suman=s_bruto-s_iznosdop-w_porez-w_prirez - w_kriznip + s_naknada + s_bruton - s_obustava;
    s_suma=0;
   	ispis_krajnji_neto(s_suman, s_suma, s_naziv);
    
    // Contributions with izna 2, printed after the payable amount and added to s_bruto1.
    strsql = "select  "
			+ " sum(t1.iznosdop) as iznosdop ,"
			+ "     t1.stopbru  ,"
			+ "     t2.nazdop ,"
			+ "     t2.sakristopu  "
			+ " from tobrplac t1 " 
			+ " left join tdoprino  t2 on "
			+ "                t1.poduzece  = t2.poduzece and"
			+ "                t1.sifdop  = t2.sifdop "
			+ " where t1.poduzece = ? "
			+ " and t1.brobrad between ? and ? "
			+ " and t2.izna = 2 "
			+ " and t1.sifrad = ? "
			+ " group by t1.sifdop,t1.stopbru, t2.sakristopu, t2.nazdop ";
		rs = pripremi(strsql, w_poduzece, wbrobradod, wbrobraddo, w_sifrad).executeQuery();

		while (rs.next()) {
			w_sakrijstopun = Fun.myGetInt(rs, "sakristopu");
			w_iznosdopn = Fun.myGetDouble(rs, "iznosdop");
			w_stopan = Fun.myGetDouble(rs, "stopbru");
			w_nazdopn = Fun.myGetString(rs, "nazdop");
				datatable = getTable();
				datatable.setOffset(-5);
				cell = new Cell(new Phrase(w_nazdopn, cour09b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase("", cour08));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);
				
				if (w_sakrijstopun==1)
    		    {
					cell = new Cell(new Phrase("", cour09b));
    				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    				datatable.addCell(cell);
				}else{
					cell = new Cell(new Phrase(fdva.format(w_stopan), cour09b));
    				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    				datatable.addCell(cell);
				}
				cell = new Cell(new Phrase(fdva.format(w_iznosdopn), cour09b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase("", cour09b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(2);
				datatable.addCell(cell);
				if (!writer.fitsPage(datatable, 5))
				{
					document.newPage();
    				PageHead();
				}
				document.add(datatable);
				s_iznosdopn = s_iznosdopn + w_iznosdopn;
	    	}
		s_bruto1 = s_bruto1 + s_iznosdopn;
		s_suma = s_iznosdopn;
		s_naziv = " UKUPNO DOPRINOSI NA : ";
		ispis_ukupno_bruto_o(s_suma,s_naziv);

		// Draws the fixed footer text at an absolute position on whatever page is current.
		ispis_komentara();
					
	   			rs.close(); 
	   			// Example: gross 1000 plus allowances 100, vrstsat 2 amounts 30 and contributions
	   			// on 165 gives 1295.
	   			s_suma = s_bruto1;
				s_naziv = "***UKUPNO BRUTO1 (Bruto + Naknade + Doprinosi na) : ";
				ispis_ukupno_bruto_o(s_suma,s_naziv);
				
				s_suma = s_bruto1;
				ispis_napomene();
				
				// Signature block: a blank row, the legal note, then the underline and "Potpis" in
				// the last two columns.
				datatable = getTable();
				datatable.setOffset(15);
				cell = new Cell(new Phrase(" ", cour09b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(6);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase("Napomena : podaci iz Pravilnika o sadr\u017eaju obra\u010duna pla\u0107e, naknade pla\u0107a ili otpremnine\u010dlanak 3, stavak 1, podstavak 2 do 7 nisu iskazani ako nisu ostvareni ", cour08));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(6);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(" ", cour09b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(4); datatable.addCell(cell);
				cell = new Cell(new Phrase("_____________________", cour09b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(2);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(" ", cour09b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(4);
				datatable.addCell(cell);
				cell = new Cell(new Phrase("Potpis", cour09b));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setColspan(2);
				datatable.addCell(cell);
				
				if (bgo)
				{
					// The balance is counted up to the last run of the range. The number of days
					// is cast to int for Padez, so 15.0 prints "15 dana".
					double stgod = IzracunajGO(w_sifrad, wbrobraddo);
					cell = new Cell(new Phrase("Stanje godi\u0161njeg odmora na dan "
							+ nadan + ": " + Padez((int) stgod), cour10b));
					
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setColspan(6);
					datatable.addCell(cell);
				}
                

				// The larger 15 pt margin keeps the signature block together on one page.
				if (!writer.fitsPage(datatable, 15))
				{
					document.newPage();
    				PageHead();
				}
				document.add(datatable);
				
				w_stopa = 0.00;
				w_sifvrsat = 0;
				w_satnica = 0; w_sifvrsatn = 0;
				w_stopan = 0.00;
				w_iznosdop = 0; w_bruto = 0; w_brsat=0; w_iznos = 0; w_iznos1 = 0; w_neto1 = 0;
				w_osobnio = 0; w_osnovp = 0; w_porez = 0; w_prirez = 0;w_naknada = 0;
				w_iznosobu = 0; s_suma = 0 ;
				s_iznosdopn = 0;
				s_bruto = 0; s_bruto1 = 0; s_bruton = 0; s_iznosdop = 0;s_naknada = 0;w_bruton = 0;w_brsatn=0;
				w_brutosat = 0; w_brutos = 0; w_iznosdopn = 0;w_netosat=0;
		    	s_obustava = 0;  s_suman=0; s_neto = 0;omjer=0; netood=0; brutood=0;
				
				w_sakrijstopu = 0; w_sakrijstopun = 0;
			    w_nazdopn = ""; w_nazsatn = "";  w_nazsat = "";
				s_naziv =  "" ; w_naziv = "";
				strsql = "";
				w_naznak = "";
				w_vjerovnik = 0;
				w_naziv1 = "";
				
				// Starts the next employee on a new page.
				document.newPage();
				
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Six-column borderless layout used by most row writers, so their amounts line up.
	 * ispis_odbici puts its amount in column 4 and ispis_primici in column 5. Widths are relative:
	 * 37+12+12+13+13+13 = 100. Auto-fill pads rows that have fewer cells.
	 */
	private Table getTable() throws BadElementException, DocumentException  {
		Table datatable = new Table(6);
		datatable.setPadding(0);
		datatable.setSpacing(2.5f);
		float headerwidths[] = {37,12,12,13,13,13}; 
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Seven-column variant whose columns match the headings written by ispis_zaglavlja_2: Opis,
	 * Broj sati, Ostalo, Satnica, Odbici, Primici, Bruto. Used for the earnings rows.
	 */
	private Table getTableb() throws BadElementException, DocumentException  {
		Table datatable = new Table(7);
		datatable.setPadding(0);
		datatable.setSpacing(2.5f);
		float headerwidths[] = {37,11,11,11,12,12,12}; 
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Eleven-column grid with thin boxed cells for the header blocks. PageHead splits it into six
	 * columns for the employee and five for the employer; widths sum to 100.
	 */
	private Table getTable2() throws BadElementException, DocumentException  {
		Table datatable = new Table(11);
		datatable.setOffset(-2);
		datatable.setPadding(1);
		datatable.setSpacing(1);
		float headerwidths[] = {7,4,11,10,8,11,10,10,10,11,8  }; 
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorderWidth(0.1f);
		datatable.setDefaultCellBorder(Rectangle.BOX);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Three-column borderless table at 105 percent width.
	 */
	private Table getTable1() throws BadElementException, DocumentException  {
		Table datatable = new Table(3);
		datatable.setPadding(0);
		datatable.setSpacing(2.5f);
		float headerwidths[] = {45,20,35}; 
		datatable.setWidths(headerwidths);
		datatable.setWidth(105); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Single-column table for the title line, shifted by F_logoOfset.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException  {
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
		float headerwidths[] = {100}; 
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Single-column PdfPTable of full relative width.
	 */
	private PdfPTable getTableRadnik() throws BadElementException, DocumentException  {
		PdfPTable datatable = new PdfPTable(1);
		float headerwidths[] = {100}; 
		datatable.setWidths(headerwidths); // percentage

		return datatable;
	}

	/**
	 * Writes the employee and employer header block from the current fields. It runs once per
	 * employee and again after every page break triggered by a writer. Each call re-reads the unit
	 * name from the database, and errors are only printed.
	 */
	private void PageHead() { 
		try {
			BaseFont wtimes = BaseFont.createFont(this.fontpath, "Cp1250", true);
			Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);
			Font cour_oj_b = new Font(wtimes, 12, Font.BOLD);
			Font times8 = new Font(wtimes, 8, Font.NORMAL);
			Font times8b = new Font(wtimes, 8, Font.BOLD);
			Table tablenaslov; Cell cell;
			tablenaslov = getTable2();
			cell = null;

			cell = new Cell(new Phrase("PODACI O RADNIKU ", times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
			tablenaslov.addCell(cell);
			
			cell = new Cell(new Phrase("PODACI O POSLODAVCU", times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(5);
			tablenaslov.addCell(cell);
			
			String vla = citaj_vlasnika(w_vlasnik).trim();
			// Pads and cuts the unit name to exactly 30 characters; an empty name becomes 30
			// spaces.
			vla = vla + "                              ";
			vla = vla.substring(0, 30);
			cell = new Cell(new Phrase("OJ "+ vla, cour_oj_b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(6);
			tablenaslov.addCell(cell);
			
			cell = new Cell(new Phrase(w_nazpart1 + " " + w_nazpart2, times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(5);
			cell.setBorder(Rectangle.BOX);
			tablenaslov.addCell(cell);
					
			cell = new Cell(new Phrase(w_ime + " "+ w_prezime, cour_naslov_b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(6);
			// The name spans two rows, so the employer address and OIB cells in the right five
			// columns sit beside it.
			cell.setRowspan(2);
			cell.setBorder(Rectangle.BOX);
			tablenaslov.addCell(cell);
			
						
			cell = new Cell(new Phrase("1. ADRESA", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM + Rectangle.LEFT);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase(w_ulpart + " " + w_mjepart, times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(3);
			cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM + Rectangle.RIGHT);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("2. OIB", times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM + Rectangle.LEFT);
			tablenaslov.addCell(cell);

			// Prefixes the employer OIB with eleven zeros before RFormat.StrRight trims it to
			// width 11.
			cell = new Cell(new Phrase(RFormat.StrRight(
					"00000000000" + w_matbroj, 11), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(3);
			cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM + Rectangle.RIGHT);
			tablenaslov.addCell(cell);

		
			
			cell = new Cell(new Phrase("ADRESA", times8)); 
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(3);
			cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM + Rectangle.LEFT);
			tablenaslov.addCell(cell);
						
			cell = new Cell(new Phrase(w_ulica + " " + w_mjestan, times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(3);
			cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM + Rectangle.RIGHT);
			tablenaslov.addCell(cell);
	
			cell = new Cell(new Phrase("3. IBAN ", times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM + Rectangle.LEFT);
			tablenaslov.addCell(cell);

			// The IBAN shown is the employer account read by Ziro_racun.
			cell = new Cell(new Phrase(w_ibanvl.trim(), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(3);
			cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM + Rectangle.RIGHT);
			tablenaslov.addCell(cell);
			
			
			document.add(tablenaslov);
			
			} catch (Exception e) {
			e.printStackTrace();
		}
	}

//ispis_zaglavlja
	private void ispis_zaglavlja_1() {

		// Writes the job-data block: job title, points, point value, kodbi, personal deduction and
		// minulir. The deduction is summed from tneto over the whole run range, so it covers every
		// run on the slip. Two empty full-width rows follow as spacing.
		try {

			BaseFont wtimes = BaseFont.createFont(this.fontpath,
					"Cp1250", true);
			DecimalFormat fiznos = new DecimalFormat(
					"###,###,##0.00");
			Font cour10 = new Font(wtimes, 9, Font.NORMAL);
			Table zagtable2 = getTable2();
			zagtable2.setOffset(10);
			Cell celz2 = null;

			celz2 = new Cell(new Phrase("Naziv radnog mjesta", cour10));
			celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
			celz2.setColspan(6);
			celz2.setBorder(2);
			zagtable2.addCell(celz2);
			celz2 = new Cell(new Phrase("Broj bodova", cour10));
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz2.setBorder(2);
			zagtable2.addCell(celz2);
			celz2 = new Cell(new Phrase("Vrijed. boda", cour10));
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz2.setBorder(2);
			zagtable2.addCell(celz2);
			celz2 = new Cell(new Phrase("Koef.o.o.", cour10));
			celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
			celz2.setBorder(2);
			zagtable2.addCell(celz2);
			celz2 = new Cell(new Phrase("Osob.odbitak", cour10));
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz2.setBorder(2);
			zagtable2.addCell(celz2);
			celz2 = new Cell(new Phrase("Minuli rad", cour10));
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz2.setBorder(2);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(w_nazram.trim(), cour10));
			celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
			celz2.setColspan(6);
			zagtable2.addCell(celz2);
			celz2 = new Cell(new Phrase(fiznos.format(w_brbod), cour10));
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable2.addCell(celz2);
			celz2 = new Cell(new Phrase(fiznos.format(w_vrebod), cour10));
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable2.addCell(celz2);
			celz2 = new Cell(new Phrase(fiznos.format(w_kodbi), cour10));
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable2.addCell(celz2);

			String xstrsql = "select "
					+ " sum(iznosol)    as osobnio "
					+ " from tneto " + " where poduzece = ? "
					+ " and brobrad between ? and ? "
					+ " and sifrad = ? ";


			PreparedStatement xstmt;
			// Bound as company, run from, run to, employee; this overwrites w_osobnio for the
			// current employee.
			xstmt = pripremi(xstrsql, w_poduzece, wbrobradod, wbrobraddo, w_sifrad);
			ResultSet xrs = xstmt.executeQuery();
			if (xrs.next()) {
				w_osobnio = Fun.myGetDouble(xrs, "osobnio");
			}
			xrs.close();
			xstmt.close();
			celz2 = new Cell(new Phrase(fiznos.format(w_osobnio), cour10));
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(fiznos.format(w_minulir), cour10));
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(""));
			celz2.setColspan(11);
			celz2.setBorder(0);
			zagtable2.addCell(celz2);
			celz2 = new Cell(new Phrase(""));
			celz2.setColspan(11);
			celz2.setBorder(0);
			zagtable2.addCell(celz2);
			document.add(zagtable2);


		} catch (Exception e) {
			e.printStackTrace();
		}
	}

//drugi dil zaglavlja
	private void ispis_zaglavlja_2() {

		// Writes the seven column headings of the earnings rows, after an empty two-row spacer.
		try {

			BaseFont wtimes = BaseFont.createFont(this.fontpath,
					"Cp1250", true);
			DecimalFormat fiznos = new DecimalFormat(
					"###,###,##0.00");
			Font cour10 = new Font(wtimes, 9, Font.NORMAL);
			Table zagtable1 = getTableb();
			zagtable1.setOffset(5);
			Cell cellz = null;

			cellz = new Cell("");
			cellz.setColspan(7);
			cellz.setRowspan(2);
			cellz.setBorder(0);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Opis", cour10));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(2);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Broj sati", cour10));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(2);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Ostalo ", cour10));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(2);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Satnica ", cour10));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(2);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Odbici", cour10));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(2);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Primici", cour10));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(2);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Bruto", cour10));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(2);
			zagtable1.addCell(cellz);

			document.add(zagtable1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
//Procitaj_Period
private void Procitaj_Period() {
// Reads month, year, name and point value of the first run in the range (wbrobradod only) and
// derives the last day of that month into nadan.
String ddd = "";
	
	try {
		String sql = " select  mjeobr,"
		+ "          godobr,"
		+ "          nazobr,"
		+ "          vrebod,"
		+ "          datobr,"
		+ " extract(year from datobr) as godina1"
		+ " from  tparmobr " + " where poduzece = ? "
		+ "  and brobrad = ? ";
		
		PreparedStatement stmt_read = pripremi(sql, w_poduzece, wbrobradod);
		ResultSet rs = stmt_read.executeQuery();
		if (rs.next()) {
			this.w_mjeobr = Fun.myGetInt(rs, "mjeobr");
			this.w_godobr = Fun.myGetInt(rs, "godobr");
			this.w_godobr1 = Fun.myGetInt(rs, "godina1");
			this.w_nazobr = Fun.myGetString(rs, "nazobr");
			this.w_vrebod = Fun.myGetDouble(rs, "vrebod");
			ddd = Fun.myGetString(rs, "datobr");			
					
			// zadnji dan mjeseca obrade
			Date d_nadan = new Date();
			GregorianCalendar datum = new GregorianCalendar();
			// The day is set to 1 before month and year, so a current day such as 31 cannot roll
			// the date into the next month. The month's maximum day is applied afterwards; month 2
			// of a leap year gives 29.
			datum.set(Calendar.DAY_OF_MONTH, 1);
			datum.set(Calendar.MONTH, w_mjeobr - 1);
			datum.set(Calendar.YEAR, w_godobr);
			datum.set(Calendar.DAY_OF_MONTH, datum
					.getActualMaximum(GregorianCalendar.DATE));
			d_nadan.setTime(datum.getTimeInMillis());
			nadan = Fun.FormatDate(d_nadan, "dd.MM.yyyy");
			
		}

		// Expects datobr as text starting with year-month-day. When no row was found, ddd is
		// empty, substring throws, and the catch below prints the error.
		String rdan = ddd.substring(8);
		String rmje = ddd.substring(5, 7);
		String rgod = ddd.substring(0, 4);
		
		rs.close();
		stmt_read.close();
	} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}
}

// Ziro_racun
private void Ziro_racun() {

	// Reads the employer account and IBAN from the tmatvir row with sifzir 1; with no row both
	// keep their empty defaults.
	try {
		String sql = " select  zirovl, "
		+ "          iban"
 		+ " from  tmatvir " + " where poduzece = ? " + " and sifzir = 1 ";

		PreparedStatement stmt_read = pripremi(sql, w_poduzece);
		ResultSet rs = stmt_read.executeQuery();
		if (rs.next()) {
			this.w_ziro = Fun.myGetString(rs, "zirovl");
			this.w_ibanvl = Fun.myGetString(rs, "iban");
		}
		rs.close();
		stmt_read.close();
		rs = null;
	} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}
}


	// Podaci_radnik
	private void Podaci_radnik() {

		// Loads the current employee by w_sifrad: name, kodbi, job and points, minulir, OIB, dates
		// and tax flag. With no matching row the fields keep the previous employee's values.
		try {			
			String sql = "select t1.prezime ,"
			 	 + " 	 t1.ime ,"
			 	 + "     t1.kodbi ,"
			 	 + "     t1.sifram ,"
			 	 + "     t1.datpr," //datum primanja radnika
			 	 + "     t1.datkraj," //datum odlaska s posla
					+ " 	 t2.nazram ,"
					+ "      t1.oib    ,"
					+ " 	  minulir ,"
					+ "      t2.brbod ," 
					+ "	  t1.umanjpor "
					+ "      from tradniko t1" 
					+ " left join tradmje  t2 on" 
					+ "                 t1.poduzece  = t2.poduzece and"
					+ "                 t1.sifram  = t2.sifram "
					+ " where t1.poduzece  = ? " + " and t1.sifrad = ? ";

			PreparedStatement stmt;
			stmt = pripremi(sql, w_poduzece, w_sifrad);
			ResultSet rs = stmt.executeQuery();

			if (rs.next()) {
				w_umanjpor =  Fun.myGetInt(rs, "umanjpor");
				w_prezime =  Fun.myGetString(rs, "prezime");
				w_ime =  Fun.myGetString(rs, "ime");
				this.w_kodbi = Fun.myGetDouble(rs, "kodbi");
				this.w_sifram = Fun.myGetInt(rs, "sifram");
				w_nazram =  Fun.myGetString(rs, "nazram");
				this.w_brbod = Fun.myGetDouble(rs, "brbod");
				this.w_minulir = Fun.myGetDouble(rs, "minulir");
				w_oib =  Fun.myGetLong(rs, "oib");
				datpr = Fun.myGetDate(rs, "datpr");
				datkraj = Fun.myGetDate(rs, "datkraj");
			}
			  rs.close();
			  stmt.close();
			  rs = null;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}

		// CitajPartnera
	private void CitajPartnera() throws BMException {

		// Reads employer name, address, place and OIB from tpartner. The company code is bound to
		// both parameters, so the row read is the partner whose sifpart equals the company code. A
		// missing row or any failure is rethrown as a BMException, which ends Report0's employee
		// loop.
		try {
			String sql = "select "        		 				 
				 + " t1.nazpart1 , "
				 + " t1.nazpart2 , "
				 + " t1.pdvbroj  , "
				 + " t1.ulpart   , "
				 + " t1.sifmje   , "
				 + " t1.oib      , "
				 + " t2.nazmje "
				 + " from tpartner t1 left join tmjesto t2 on" 
				 + "  t2.sifmje = t1.sifmje "
				 + " where "
				 + " t1.poduzece = ? " + "   and t1.sifpart  = ? ";
			
			PreparedStatement stmt_read = pripremi(sql, w_poduzece, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_nazpart1 =  Fun.myGetString(rs, "nazpart1").trim();
				w_nazpart2 =  Fun.myGetString(rs, "nazpart2").trim();
				w_ulpart =   Fun.myGetString(rs, "ulpart").trim();
				w_mjepart =  Fun.myGetString(rs, "nazmje").trim();
				w_sifmje =  Fun.myGetInt(rs, "sifmje");
				// The oib column feeds w_pdvbroj and the numeric w_matbroj printed in PageHead.
				w_pdvbroj =   Fun.myGetString(rs, "oib").trim();
				w_matbroj = Fun.Str2Long(w_pdvbroj);
			} else {
				throw new BMException("Partner (" + w_sifpart + ") ne postoji?!");
			}
			rs.close();
			stmt_read.close();
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
			throw new BMException(e.getMessage());
		}
	}

	// izracun_netobez
	private double izracun_netobez() {
		// Sums the gross amounts of vrstsat 2 types over the run range for the current employee;
		// returns 0 if the query fails.
		double rezultat = 0;
		try {
			String sql = "select  "
				 + " sum(t1.brutizn) as iznos " 
				 + " from tradsat t1 left join tvrsat  t2 on " 
				 + "               t1.poduzece  = t2.poduzece and "
				 + "               t1.sifvrsat  = t2.sifvrsat "
				 + " where t1.poduzece = ? "
				 + " and t1.brobrad between ? and ? "
				 + " and t1.sifrad = ? "
				 + " and t2.vrstsat= 2";
 
			PreparedStatement stmt = pripremi(sql, w_poduzece, wbrobradod, wbrobraddo, w_sifrad);
			ResultSet rs = stmt.executeQuery();
			if (rs.next()) {
				rezultat = Fun.myGetDouble(rs, "iznos");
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
	 * Total row on the six-column grid with a top border (border value 1). It holds the label, a
	 * three-column blank, then s_suman and s_suma. A zero s_suma prints as an empty cell. A 15 pt
	 * margin is used for the page-break test.
	 */
	private void ispis_ukupno_p(double s_suman, double s_suma, String s_naziv) { 
	
		try {
		BaseFont wtimes = BaseFont.createFont(this.fontpath, "Cp1250", true);
		DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
		Font cour09b = new Font(wtimes, 9, Font.BOLD);
		Table zagtable2 = getTable();
		zagtable2.setOffset(-5);
		Cell celz2 = null;
		celz2 = new Cell(new Phrase(s_naziv ,  cour09b));
		celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
		celz2.setBorder(1);
		zagtable2.addCell(celz2);
		
		celz2 = new Cell(new Phrase("", cour09b));
		celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
		celz2.setColspan(3);
		celz2.setBorder(1);
		zagtable2.addCell(celz2);
		 		
		if (s_suman==0) {
			celz2 = new Cell(new Phrase("", cour09b));
			celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
			celz2.setBorder(1);
		} else {
			celz2 = new Cell(new Phrase(fiznos.format(s_suman), cour09b));
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz2.setBorder(1);
			zagtable2.addCell(celz2);
		}
		
		if (s_suma==0) {
			celz2 = new Cell(new Phrase("", cour09b));
			celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
			celz2.setBorder(1);
			zagtable2.addCell(celz2);
		} else {
			celz2 = new Cell(new Phrase(fiznos.format(s_suma), cour09b));
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz2.setBorder(1);
			zagtable2.addCell(celz2);
		}

		if (!writer.fitsPage(zagtable2, 15))
		{
			document.newPage();
			PageHead();
		}
		
		document.add(zagtable2);
	
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		s_suma = 0; 
		s_suman = 0; 
		s_naziv = "";
	}
//ukupni
	private void ispis_krajnji_neto(double s_suman, double s_suma, String s_naziv) { 
		
		// Payable row with top and bottom borders (border value 3), the amount in 12 pt bold
		// across two columns. Offset 10 leaves space above it.
		try {
		
		BaseFont wtimes = BaseFont.createFont(this.fontpath, "Cp1250", true);
		DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
		Font cour09b = new Font(wtimes, 9, Font.BOLD);
		Font cour12b = new Font(wtimes, 12, Font.BOLD);
		
		Table zagtable2 = getTable();
		zagtable2.setOffset(10);
		Cell celz2 = null;
		celz2 = new Cell(new Phrase(s_naziv ,  cour09b));
		celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
		celz2.setBorder(3);
		zagtable2.addCell(celz2);
		
		celz2 = new Cell(new Phrase("", cour09b));
		celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
		celz2.setColspan(2);
		celz2.setBorder(3);
		zagtable2.addCell(celz2);
		 		
		if (s_suman==0) {
			celz2 = new Cell(new Phrase("", cour09b));
			celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
			celz2.setColspan(2);
			celz2.setBorder(3);
		} else {
			celz2 = new Cell(new Phrase(fiznos.format(s_suman), cour12b));
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz2.setColspan(2);
			celz2.setBorder(3);
			zagtable2.addCell(celz2);
		}
		
		if (s_suma==0) {
			celz2 = new Cell(new Phrase("", cour09b));
			celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
			celz2.setBorder(3);
			zagtable2.addCell(celz2);
		} else {
			celz2 = new Cell(new Phrase(fiznos.format(s_suma), cour12b));
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz2.setBorder(3);
			zagtable2.addCell(celz2);
		}
		
		if (!writer.fitsPage(zagtable2, 15))
		{
			document.newPage();
			PageHead();
		}
		
		document.add(zagtable2);
	
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		s_suma = 0; 
		s_suman = 0; 
		s_naziv = "";
	}
//ukupni pn
	private void ispis_ukupno_pn(String s_suman, double s_suma, String s_naziv) { 
				
		// Like ispis_ukupno_p, but the fifth column holds text supplied by the caller and the
		// sixth holds the formatted sum, printed even when zero.
		try {
		BaseFont wtimes = BaseFont.createFont(this.fontpath, "Cp1250", true);
		DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
		Font cour09b = new Font(wtimes, 8, Font.BOLD);
		Table zagtable2 = getTable();
		zagtable2.setOffset(-5);
		Cell celz2 = null;
		celz2 = new Cell(new Phrase(s_naziv ,  cour09b));
		celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
		celz2.setBorder(1);
		zagtable2.addCell(celz2);
		
		celz2 = new Cell(new Phrase("", cour09b));
		celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
		celz2.setColspan(3);
		celz2.setBorder(1);
		zagtable2.addCell(celz2);
		 		
			celz2 = new Cell(new Phrase(s_suman, cour09b));
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz2.setBorder(1);
			zagtable2.addCell(celz2);
			
		
			celz2 = new Cell(new Phrase(fiznos.format(s_suma), cour09b));
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz2.setBorder(1);
			zagtable2.addCell(celz2);
			
		
		if (!writer.fitsPage(zagtable2, 15))
		{
			document.newPage();
			PageHead();
		}
		
		document.add(zagtable2);
				
		} catch (Exception e) {
			e.printStackTrace();
		}
		s_suma = 0; 
		s_naziv = "";
		s_suman = " ";
	}

	/**
	 * Total row: the label spans three columns, the amount sits in column 4 under the deduction
	 * amounts, and the last two columns are blank.
	 */
	private void ispis_ukupno_bruto_o(double s_suma, String s_naziv) { 
	
		try {
		BaseFont wtimes = BaseFont.createFont(this.fontpath, "Cp1250", true);
		DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
		Font cour09b = new Font(wtimes, 8, Font.BOLD);
		Table zagtable2 = getTable();
		zagtable2.setOffset(-5);
		Cell celz2 = null;

		celz2 = new Cell(new Phrase(s_naziv ,  cour09b));
		celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
		celz2.setColspan(3);
		celz2.setBorder(1);
		zagtable2.addCell(celz2);

		celz2 = new Cell(new Phrase(fiznos.format(s_suma), cour09b));
		celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
		celz2.setBorder(1);
		zagtable2.addCell(celz2);

		celz2 = new Cell(new Phrase("", cour09b));
		celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
		celz2.setColspan(2);
		celz2.setBorder(1);
		zagtable2.addCell(celz2);

		if (!writer.fitsPage(zagtable2, 15))
		{
			document.newPage();
			PageHead();
		}
		
		document.add(zagtable2);
	
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		s_suma = 0; 
		s_naziv = "";
		}

	
	/**
	 * Returns the annual-leave balance in days for an employee up to run brobr. It first takes a
	 * carried balance in hours from tpresat, falls back to tradsat when there is none, subtracts
	 * hours used in later runs of the year, then converts to days. Any failure is printed and the
	 * value reached so far is returned.
	 */
	private double IzracunajGO(int sifrad, String brobr) {
		
		double rezultat = 0;
		int odobr =0;
		
		try {
						
			// donos adds all szpr 20 balances of earlier runs in w_godina to the latest earlier
			// szpr 10 balance. brobrad is the later of the runs they come from, so usage is
			// counted only after it.
			String sql = "SELECT " +
	                "  coalesce( " +
	                "  (select " +
	                "      sum(coalesce(t3.stanjes,0)) " +
	                "     from tpresat t3 left join tparmobr t33 on " +
	                "                t33.poduzece=t3.poduzece and " +
	                "                t33.brobrad=t3.brobrad " +
	                "    where " +
	                "          t3.poduzece= ? " +
	                "     and t3.brobrad < ? " +
	                "     and t33.godobr = ? " +
	                "     and t3.sifrad  = ? " +
	                "     and t3.szpr=20 ), 0) + " +
	                "    coalesce( " +
	                "  (select  " +
	                "      coalesce(t30.stanjes,0) " +
	                "   from tpresat t30 " +
	                "   where  " +
	                "         t30.poduzece= ? " +
	                "     and t30.brobrad < ? " +
	                "     and t30.sifrad  = ? " +
	                "     and t30.szpr=10  " +
	                "   order by t30.brobrad desc  " +
	                "   limit 1), 0) as donos, " +
	                " greatest( " +
	                "    coalesce( " +
	                "      (select   " +
	                "           max(t3.brobrad) " +
	                "       from tpresat t3 left join tparmobr t33 on  " +
	                "                  t33.poduzece=t3.poduzece and  " +
	                "            t33.brobrad=t3.brobrad  " +
	                "       where  " +
	                "             t3.poduzece= ? " +
	                "         and t3.brobrad < ? " +
	                "         and t33.godobr = ? " +
	                "         and t3.sifrad  = ? " +
	                "         and t3.szpr=20 ), 0),  " +
	                "    coalesce( " +
	                "      (select   " +
	                "        t30.brobrad " +
	                "       from tpresat t30  " +
	                "       where  " +
	                "             t30.poduzece= ? " +
	                "         and t30.brobrad < ? " +
	                "         and t30.sifrad  = ? " +
	                "         and t30.szpr=10  " +
	                "       order by t30.brobrad desc  " +
	                "       limit 1), 0) ) as brobrad";
			
			// Fourteen parameters in placeholder order; w_godina and brobr are strings parsed to
			// numbers by pripremi.
			PreparedStatement stmt = pripremi(sql,
					w_poduzece, brobr, this.w_godina, sifrad,
					w_poduzece, brobr, sifrad,
					w_poduzece, brobr, this.w_godina, sifrad,
					w_poduzece, brobr, sifrad);
			ResultSet rs = stmt.executeQuery();
			if (rs.next()) {
				rezultat = Fun.myGetDouble(rs, "donos");
				odobr = Fun.myGetInt(rs, "brobrad");
			}
			
			// Both zero means tpresat has nothing to carry. The latest earlier tradsat run then
			// supplies the start run and, if its type has szpr 20, its hours as donos.
			if (rezultat==0 && odobr==0){
				rs.close();
				
			    // PostgreSQL DISTINCT ON; with descending run order, the first row read is the
			    // highest run below brobr.
			    sql = "SELECT   distinct on (t1.sifrad, t1.brobrad)  " +
			          " t1.sifrad,   " +
			          " t1.brobrad,  " +
			          " case when t2.szpr=20 then coalesce(t1.brsat,0) else 0 end as donos " +
			          "FROM tradsat t1 " +
			          "LEFT JOIN tvrsat t2 on " +
			          "        t2.poduzece=t1.poduzece " +
			          "    AND t2.sifvrsat=t1.sifvrsat  " +
			          "LEFT JOIN tparmobr t3 on " +
			          "             t3.poduzece=t1.poduzece " +
			          "    AND t3.brobrad=t1.brobrad  " +
			          "WHERE t1.poduzece= ? " +
			          " AND t1.brobrad < ? " +
			          " and t1.sifrad  = ? " +
			          "ORDER BY " +
			          " t1.brobrad desc";
				
				stmt.close();
				stmt = pripremi(sql, w_poduzece, brobr, sifrad);
				rs = stmt.executeQuery();
				if (rs.next()) {
					rezultat = Fun.myGetDouble(rs, "donos");
					odobr = Fun.myGetInt(rs, "brobrad");
				}
			}
        	
			rs.close();

			// Hours of szpr 10 types count as used and szpr 20 hours are negated, summed over runs
			// after odobr up to brobr within w_godina.
			sql = "select  t1.sifrad, " + " sum(case when t2.szpr=10 then coalesce(t1.brsat,0)" +
					" when t2.szpr=20 then coalesce(-t1.brsat,0) " +
					" else 0 end) as iskoristeno " +
					"from     tradsat t1 " +
					"left join tvrsat  t2 on " +
					"         t2.poduzece = t1.poduzece and " +
					"         t2.sifvrsat = t1.sifvrsat " +
					"      left join tparmobr  t3 on" +
					"         t3.poduzece = t1.poduzece and  " +
					"         t3.brobrad  = t1.brobrad " +
					"where      t1.poduzece = ? " +
					" and t1.brobrad > ? " +
					" and t1.brobrad <= ? " +
					" and t1.sifrad = ? " +
					" and t3.godobr = ? " +
					"group by " +
					"     t1.sifrad";

			
		    stmt.close();
		    stmt = pripremi(sql, w_poduzece, odobr, brobr, sifrad, this.w_godina);
		    rs = stmt.executeQuery();
			if (rs.next()) {
				rezultat = rezultat - Fun.myGetDouble(rs, "iskoristeno");
			}
			
			rs.close();
			stmt.close();
			rs = null;
			
			// sati u dane (8 sati dnevno)
			rezultat =  Fun.round(rezultat/8,0);
			
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		return rezultat;
	}

	/**
	 * Deduction-style row: label, hours only when nonzero, a blank, the amount in column 4 with
	 * two decimals, and a blank spanning the last two columns. Hours use a pattern without forced
	 * decimals, so 8 prints "8" and 7.5 prints "7.5".
	 */
	private void ispis_odbici(String w_naziv, double w_iznos, double w_iznos1) {
		DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
		DecimalFormat fiznosn = new DecimalFormat("###,###,###.##");
		
		try {
			BaseFont wtimes = BaseFont.createFont(this.fontpath, "Cp1250",true);
			Font cour10 = new Font(wtimes, 8, Font.NORMAL);
			Cell cell = null; Table datatable = null;
			datatable = getTable();
		
			datatable.setOffset(-7);
	
			cell = new Cell(new Phrase(w_naziv, cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			
			if(w_iznos1 == 0 )
			   {
				cell = new Cell(new Phrase("", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				}
	      		else
		          {
	      			cell = new Cell(new Phrase(fiznosn.format(w_iznos1), cour10));
      					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      					datatable.addCell(cell);
	 		     }
	
		  
			cell = new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
	
			cell = new Cell(new Phrase(fiznos.format(w_iznos) , cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			datatable.addCell(cell);
	
			// A 5 pt margin is used here, smaller than the 15 pt used for total rows.
			if (!writer.fitsPage(datatable, 5))
			{
				document.newPage();
				PageHead();
			}
			document.add(datatable);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Earnings-style row: label, hours and rate each shown only when nonzero, a blank, the amount
	 * in column 5, and a blank last column.
	 */
	private void ispis_primici(String w_naziv, double w_iznos, double w_iznos1, double w_brutos) {
		DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
		DecimalFormat fiznosn = new DecimalFormat("###,###,###.##");
		
		try {
			BaseFont wtimes = BaseFont.createFont(this.fontpath, "Cp1250",true);
			Font cour10 = new Font(wtimes, 8, Font.NORMAL);
			Cell cell = null; Table datatable = null;
			datatable = getTable();
		
			datatable.setOffset(-7);
	
			cell = new Cell(new Phrase(w_naziv, cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			
	   	        if (w_iznos1==0) {
		            	cell = new Cell(new Phrase(" ", cour10));
		            	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		            	datatable.addCell(cell);
	      			} else {
	      				cell = new Cell(new Phrase(fiznosn.format(w_iznos1), cour10));
	      				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	      				datatable.addCell(cell);
	 		    }

			if (w_brutos==0) {
	            	cell = new Cell(new Phrase("", cour10));
	            	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	            	datatable.addCell(cell);
      			} else {
	      				cell = new Cell(new Phrase(fiznosn.format(w_brutos), cour10));
	      				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	      				datatable.addCell(cell);
	 		    }

			cell = new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
	
			cell = new Cell(new Phrase(fiznos.format(w_iznos) , cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
	
			cell = new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			
			if (!writer.fitsPage(datatable, 5))
			{
				document.newPage();
				PageHead();
			}
			
			document.add(datatable);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Earnings row on the seven-column grid. Without hours, the Broj sati cell is blank and
	 * w_ostalo fills Ostalo, so a zero quantity prints as "0"; with hours, Ostalo stays blank.
	 * w_netosat goes under Primici as text and w_iznos under Bruto.
	 */
	private void ispis_primicinb(String w_naziv, double w_iznos, double w_iznos1, double w_brutos, String w_netosat, double w_ostalo) {
		DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
		DecimalFormat fiznosn = new DecimalFormat("###,###,###.##");
		
		try {
			BaseFont wtimes = BaseFont.createFont(this.fontpath, "Cp1250",true);
			Font cour10 = new Font(wtimes, 8, Font.NORMAL);
			Cell cell = null; Table datatable = null;
			datatable = getTableb();
		
			datatable.setOffset(-7);
	
			cell = new Cell(new Phrase(w_naziv, cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			
	   	        if (w_iznos1==0) {
		            	cell = new Cell(new Phrase(" ", cour10));
		            	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		            	datatable.addCell(cell);
		    
    			cell = new Cell(new Phrase(fiznosn.format(w_ostalo), cour10));
    					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    					datatable.addCell(cell);
    			
	      			} else {
	      				cell = new Cell(new Phrase(fiznosn.format(w_iznos1), cour10));
	      				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	      				datatable.addCell(cell);
	 
	 		    
	      		 	cell = new Cell(new Phrase(" ", cour10));
      				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      				datatable.addCell(cell);
	 		    
	 		    }

			if (w_brutos==0) {
	            	cell = new Cell(new Phrase(" ", cour10));
	            	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	            	datatable.addCell(cell);
      			} else {
	      				cell = new Cell(new Phrase(fiznosn.format(w_brutos), cour10));
	      				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	      				datatable.addCell(cell);
	 		    }

			cell = new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
	
			cell = new Cell(new Phrase(w_netosat, cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
	
			cell = new Cell(new Phrase(fiznos.format(w_iznos) , cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			if (!writer.fitsPage(datatable, 5))
			{
				document.newPage();
				PageHead();
			}
			
			document.add(datatable);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Boxed note row spanning five columns, with the trimmed argv[12] text in the bold font from
	 * fontpathb and 10 pt leading.
	 */
	private void ispis_napomene() {
		BaseFont wtimes, wtimesb;
		Table zagtable2;
		Cell cell;
		try {
			wtimes = BaseFont.createFont(this.fontpath, "Cp1250", true);

			wtimesb = BaseFont.createFont(this.fontpathb, "Cp1250", true);
			
			Font times10 = new Font(wtimes, 8, Font.NORMAL);
			Font cour10b = new Font(wtimesb, 8, Font.BOLD);

			zagtable2 = getTable();
			zagtable2.setOffset(0);
			cell = null;

			cell = new Cell(new Phrase("Napomena : "+ w_napomena.trim(), cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(5);
			cell.setLeading(10f);
			cell.setBorder(Rectangle.BOX);
			zagtable2.addCell(cell);

			
			if (!writer.fitsPage(zagtable2, 15))
			{
				document.newPage();
				PageHead();
			}
			
			document.add(zagtable2);
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Draws the logo under the page content, scaled to fit 100 by 50 pt with its lower-left corner
	 * at (480, 800). It then adds the title line with the processing month and the day range. If
	 * the logo cannot be loaded, the exception skips the title as well.
	 */
	private void dodaj_logo() 
	{
		try {
			BaseFont wtimes = BaseFont.createFont(this.fontpath, "Cp1250", true);
			Font cour_naslov_b = new Font(wtimes, 12, Font.BOLD);
			
			PdfContentByte cb = writer.getDirectContentUnder();
			float a = 100f;
			float b = 50f;
			float x = 480f;
			float y = 800f;
			Image jpeg = Image.getInstance(logoFile);
			jpeg.scaleToFit(a, b);	//or other size
			cb.addImage(jpeg, jpeg.scaledWidth(), 0f, 0f, jpeg.scaledHeight(), x, y);
			 
			String srod="01";
			String srdo="";
			Date datp = this.datpr;
			Date datk = this.datkraj;
			// First day of the processing month, built as dd/MM/yyyy with zero-padded month and
			// year.
			Date obradat = Fun.Str2Date("01/" + RFormat.StrRight("00" + w_mjeobr, 2) +  "/" + RFormat.StrRight("0000" + w_godobr, 4), "dd/MM/yyyy");
			
			// The range starts on the hire day only when hiring falls in the processing month;
			// hired on the 15th gives "od 15".
			if (datp != null && Fun.FormatDate(obradat, "MMyyyy").compareTo(Fun.FormatDate(datp, "MMyyyy")) == 0) {
				srod = Fun.FormatDate(datp, "dd");
			}
			if (datk != null && Fun.FormatDate(obradat, "MMyyyy").compareTo(Fun.FormatDate(datk, "MMyyyy")) == 0) {
					srdo = Fun.FormatDate(datk, "dd");
			} else {
				// zadnji dan mjeseca obrade
				GregorianCalendar dod = new GregorianCalendar();
				 // Adding one month and then subtracting one day gives the last day, e.g. 30 for a
				 // 30-day month.
				 dod.setTime(obradat);
				 dod.add(GregorianCalendar.MONTH, 1);
				 dod.add(GregorianCalendar.DATE, -1);
				 obradat.setTime(dod.getTimeInMillis());
				 srdo = Fun.FormatDate(obradat, "dd"); 
			}
			
			Table tablenaslov1; Cell cellnaslov;
			tablenaslov1 = getTableNaslov();
			 
			cellnaslov = new Cell(new Phrase("Obra\u010dun pla\u0107a i naknada za " + w_mjeobr + "/" + w_godobr + " Dani u mjesecu od " + srod + " do " + srdo , cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setBorder(Rectangle.BOTTOM);
			tablenaslov1.addCell(cellnaslov);
							
			document.add(tablenaslov1);
						
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Empty row in 4 pt text, used as vertical spacing between sections.
	 */
	private void ispis_prazni_red() {
		try {
			BaseFont wtimes = BaseFont.createFont(this.fontpath, "Cp1250", true);
			Font cour04 = new Font(wtimes, 4, Font.NORMAL);
			Table zagtable2 = getTable();
			zagtable2.setOffset(0);
			Cell celz2 = null;

			celz2 = new Cell(new Phrase("", cour04));
			celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
			celz2.setColspan(6);
			zagtable2.addCell(celz2);
			 		
			document.add(zagtable2);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the fixed statement in 6 pt at (24, 44) on the direct content of the current page,
	 * outside the table flow. Font and document errors are ignored.
	 */
	private void ispis_komentara() {
		BaseFont bf= null;
   		try
   		{
   			bf = BaseFont.createFont(this.fontpath, "Cp1250", true);
   		    PdfContentByte cb = writer.getDirectContent();
   		    cb.beginText();
			String potpis="Lista je pisana na elektroni\u010dkom ra\u010dunalu,te je punova\u017ee\u0107a bez potpisa i pe\u010data";
			cb.setFontAndSize(bf, 6);
			cb.showTextAligned(Element.ALIGN_LEFT , potpis, 24, 44, 0);
   			cb.endText();
   		} catch (DocumentException e) {
   		} catch (IOException e) {
   		}
	}
//citaj_vlasnika
	private String citaj_vlasnika(int w_vlasnik) {
		// Name of the nivoorg 40 org unit with the given code, read from the first column; empty
		// when nothing matches or the query fails.
		String w_nazorgj = "";
		try {
			String sql = "select nazorgj " + " from torgjed "
					+ " where poduzece = ? "
					+ " and   nivoorg = 40 "
					+ " and   siforgj = ? ";

			PreparedStatement stmt_read = pripremi(sql, w_poduzece, w_vlasnik);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_nazorgj = Fun.myGetString(rs, 1);
			}
			rs.close();
			stmt_read.close();
			rs = null;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return w_nazorgj;
	}

	/**
	 * Prepares sql on the shared connection and binds param[i] to placeholder i+1. Strings are
	 * trimmed and parsed as long, so " 12 " binds 12. A non-numeric string throws
	 * NumberFormatException, not SQLException. Other objects go through setObject, and closing the
	 * statement is left to the caller.
	 */
	private PreparedStatement pripremi(String sql, Object... param) throws SQLException {
		PreparedStatement ps = con.prepareStatement(sql);
		for (int i = 0; i < param.length; i++) {
			if (param[i] instanceof String)
				ps.setLong(i + 1, Long.parseLong(((String) param[i]).trim()));
			else
				ps.setObject(i + 1, param[i]);
		}
		return ps;
	}

	/**
	 * Appends "dan" when the last digit is 1, except for exactly 11; otherwise "dana". So 1 and 21
	 * give "dan", while 11 and 5 give "dana". The digit comes from the absolute value, so -1 gives
	 * "-1 dan".
	 */
	public String Padez(int sta) {
		 String res = "";
	     int mod = Math.abs(sta) % 10;
	     if(mod == 1 && sta != 11) {
	         res = sta + " dan";
	     } else {
	         res = sta + " dana";
	     }
	     return res;
	}

}

/*
 * Builds one A4 PDF of payslips, one page or more per employee, from payroll tables read over
 * JDBC, and then passes the finished file's path to Fun.run. main loads settings through IniXml,
 * creates a uniquely named temporary PDF, opens the connection, applies any per-company logo row
 * and opens the document. Report0 then lists the employees in the requested ranges and prints each
 * section in turn: hours and gross pay, contributions from pay, tax deductions, allowances,
 * withholdings, net items without levies, the amount to pay out, contributions on pay and a grand
 * total. The query helpers fill instance fields that the print helpers and page heading read, so
 * Procitaj_Period must run before the first PageHead and Podaci_radnik before each employee's
 * header. Each print helper adds a small six-column table and calls PageHead again whenever it
 * forces a new page.
 */
package hr.obradex.od.od20p01;

import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.GregorianCalendar;

/**
 * Per-report state lives in instance fields so the query helpers and print helpers can share it
 * without parameters. Employee fields are overwritten by each new employee's queries, while period
 * fields such as w_godobr1 and nadan hold for the whole run.
 */
public class Od20p18_1 {
	/**
	 * Created in main and written to by every print helper, so none of them may run before main
	 * has opened it.
	 */
	Document document = null;
	PdfWriter writer;
    String databaseDirectory = "";
    /**
     * Starts as a name built from pdfDirectory and naziv_liste, and is replaced by the temporary
     * file's canonical path when that file can be created.
     */
    String sNameOfPdf = "";
    String acrobatpath = "";
    String pdfDirectory = "";
    String dbDriver = "";
    String dbUrl = "";
    String dbUser = "";
    String dbPassword = "";
    /**
     * Logo size and position arrive as strings and are parsed to floats only when drawn. A value
     * that cannot be parsed, such as the "N/A" default, leaves the built-in defaults in Report0
     * and PageHead in place.
     */
    String logoFile = "";
    String logoX = "";
    String logoY = "";
    String logoposX = "";
    String logoposY = "";
    String logoposXr = "";
    String logoposYr = "";
    String logoOfset = "";
    String fontpath = "";
    String fontpathb = "";
    /**
     * Parsed from logoOfset in main and used as the offset of the title table, though PageHead
     * replaces that offset with 50 afterwards.
     */
    public float F_logoOfset = 0;
    public Connection con;
    /**
     * Used as the prefix of the temporary PDF name, so it must stay at least three characters long
     * for File.createTempFile.
     */
    public String naziv_liste = "Platna lista _ za kuver.";
    /**
     * The next seven values come from the first seven arguments. The ones passed through broj are
     * the ones spliced as numbers into SQL text.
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
     * True only when the eighth argument is exactly "1". It decides whether the leave balance line
     * is printed under each payslip.
     */
    private boolean bgo = false;
    private String wgo = "0";
    /**
     * Inclusive bounds, used in SQL BETWEEN, for processing numbers (wbrobradod..wbrobraddo) and
     * employee codes (wsifradod..wsifraddo).
     */
    private String wbrobradod = "0";
    private String wbrobraddo = "0";
    private String wsifradod = "0";
    private String wsifraddo = "0";
    
    /**
     * Working-time code of the current employee. The value 3 makes IzracunajGO count 4 hours per
     * leave day instead of 8.
     */
    int w_radvrem  = 0;
    /**
     * Month and year of the processing period, read from the row of the first processing number in
     * the range. w_godobr1 is the year taken from datobr, and it is what enables the 2009–2010
     * crisis tax section.
     */
    int w_godobr  = 0;
    int w_godobr1  = 0;
    int w_mjeobr = 0;
	int w_sifram = 0;
	int w_sifrad = 0;
	int w_vlasnik = 0;
	int w_vjerovnik = 0;
	double w_kodbi = 0.0;
	String w_prezime = "";
	String w_ime = "";
	String w_nazram = "";
	String w_naziv1 = "";
	double w_brbod = 0.0;
	String w_ziro = "";
	/**
	 * Period title shown centred at the top of every page by PageHead.
	 */
	String w_nazobr = "";
	/**
	 * Bank account number and bank partner name of the current employee, printed together in the
	 * final line of the payslip.
	 */
	String w_brstedk = "";
	String w_nazpart1= " ";
	String w_zirot = "";
    String w_opis_ob = " ";

	/**
	 * Set to 1 per employee to switch the tax label to the 50% reduction wording. The amount
	 * printed does not change.
	 */
	int w_umanjpor = 0;
    /**
     * Last day of the period's month as dd.MM.yyyy, used in the leave balance sentence.
     */
    String nadan = " ";

	/**
	 * The arguments are read here and again in Report0, which also needs indexes 7 to 11, so
	 * twelve arguments are expected. Steps run strictly in order: settings, output file,
	 * connection, logo, document, report, close, hand-off. Exceptions are mostly printed and then
	 * ignored, so later steps still run after earlier ones fail.
	 */
	public void main(String args[]) {
		// broj throws NumberFormatException for a non-numeric value. These lines sit outside any
		// try, so a bad argument ends main before any file is created.
		w_poduzece = broj(args[0]);
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = broj(args[3]);
		w_godina = broj(args[4]);
		w_status = args[5];
		w_operater = args[6];
		try {
			// Loads the settings into IniXml.opcije. A failure is only printed, and the lookups
			// below still run.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// "N/A" is the value returned when a key is absent. It is later parsed or used as a path
		// as-is.
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		sNameOfPdf = pdfDirectory + naziv_liste  + ".pdf";
	    File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
		// createTempFile inserts a unique part between the prefix and ".pdf", so successive runs
		// in the same pdfDirectory do not overwrite one another. The directory must already exist.
		pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
		sNameOfPdf = pdffile1.getCanonicalPath();
		}catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		try {
			String databaseDriverName = dbDriver;
			// Loading the driver class by name lets it register with DriverManager before
			// getConnection looks for a matching driver.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			}catch(Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}		
		// These values come from the configuration, and citaj_logo may then replace the file,
		// sizes, positions and offset with a row from tlogo.
		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoposXr = IniXml.opcije.get("logoposXr", "N/A");
		logoposYr = IniXml.opcije.get("logoposYr", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		fontpath =  IniXml.opcije.get("fontpath", "N/A");
		fontpathb =  IniXml.opcije.get("fontpathb", "N/A");
		try {
		// Must run after the connection exists and before logoOfset is parsed, because it may
		// replace logoOfset. Its BMException jumps straight to the catch below, so no PDF is
		// written in that case.
		citaj_logo();
		// A non-numeric offset, including "N/A", throws here and abandons the report before the
		// document is created.
		F_logoOfset = Float.parseFloat(logoOfset);
		// A4 page with 26-point left and right margins and 25-point top and bottom margins.
		document = new Document(PageSize.A4,26,26,25,25);
		writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));
		// The page event handler is attached before open so that it receives the events of every
		// page.
		Fun.MyPageEventsA4  events = new Fun.MyPageEventsA4() ;
		writer.setPageEvent(events);
   	    document.addAuthor("Primjer Soft d.o.o.");
	    document.addCreator("Od.java ver. 1.00");
	    document.addSubject("Platna lista");
		// The document must be open before Report0 adds any content to it.
		document.open();
		
		Report0(args);
		
		// Closing writes the finished PDF. It has to happen before Fun.run is given the path, or
		// the file would be incomplete.
		document.close();
		try {
			con.close();
		}catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Fun.run receives the PDF path as its only argument.
		String ppp[]= new String[1];
		ppp[0] = sNameOfPdf;
		Fun.run(ppp);
		}catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Re-reads the twelve arguments, draws the logo on the first page, loads the period and
	 * company data, and then prints one payslip per matching employee, each followed by a new
	 * page. Any exception, including a missing argument, is printed and ends the loop for all
	 * remaining employees, while main still closes the document afterwards.
	 */
	@SuppressWarnings({ "deprecation", "unused" })
	private void Report0(String[] args) {

		try {
			w_poduzece = broj(args[0]);
	    	w_nivo = args[1];
		    w_skladiste = args[2];
		    w_trgovina = broj(args[3]);
		    w_godina = broj(args[4]);
		    w_status = args[5];
		    w_operater = args[6];	    
		    wgo =  args[7];
		    if (wgo.compareTo("1")==0)
		    	bgo = true;
		    else
		    	bgo = false;
		    // Processing and employee ranges are checked to be numeric because they are
		    // concatenated into every query below.
		    wbrobradod =  broj(args[8]);
		    wbrobraddo =  broj(args[9]);
		    wsifradod =  broj(args[10]);
		    wsifraddo =  broj(args[11]);
		    
			// These locals are declared outside the employee loop. The block at the end of each
			// iteration resets them, so totals such as s_bruto and s_iznosdop start from zero for
			// every employee.
			double w_stopa = 0;
			int w_sifvrsat = 0;
			int w_sifvrsatn = 0;
			double w_stopan = 0;
			int brojac = 0;
			
			int w_rata = 0;
			
			double w_iznosdop = 0;
			double w_bruto = 0;
			double w_brutosat = 0;
			double w_brutos = 0;
			double w_brsat = 0;
			double w_iznos = 0;
			double w_iznos1 = 0;
			
			double w_neto1 = 0;
			double w_osobnio = 0;
			double w_osnovp = 0;
			double w_porez = 0;
			double w_prirez = 0;
			double w_kriznio = 0;
			double w_kriznip = 0;
			double w_krizniok = 0;
			double w_kriznipk = 0;
			
			double w_naknada = 0;
			double w_iznosobu = 0;
			
			// Totals for one employee. s_bruto1 collects the grand total from several sections,
			// and s_suma and s_suman are reused as scratch values for each total row.
			double s_suma = 0;
			double s_iznosdopn = 0;
			double s_bruto = 0;
			double s_bruto1 = 0;
			double s_bruton = 0;
			double s_iznosdop = 0;
			double s_naknada = 0;
			double w_bruton = 0;
			double w_brsatn = 0;
			double w_iznosdopn = 0;
			double s_obustava = 0;
			
			double brutood = 0.0;
			double netood = 0.0;
			double omjer = 0.0;
			double w_netosat = 0;
			double s_suman = 0;
			double s_neto = 0;
			
			int w_sakrijstopu = 0;
			int w_sakrijstopun = 0;
			
			String w_nazdopn = "";
			String w_nazsatn = "";
			String w_nazsat = "";
			String s_naziv = "";
			String w_naziv = "";
			String strsql = "";
			String w_naznak = "";
			
			String w_ulica = "";
			String w_mjestan = "";
			
			// Grouped thousands with exactly two decimals, in the default locale's symbols; for
			// example 1234.5 becomes 1,234.50 with English symbols.
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			// Cp1250 covers Central European letters such as č and ć, which appear in the labels.
			// The fonts are embedded so the PDF shows them without local fonts.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", BaseFont.EMBEDDED);
			// The names do not match the sizes: cour09b is 8-point bold, cour10b is 11-point from
			// the bold font file, and cour12b is 14-point bold used for the address block.
			com.lowagie.text.Font cour08 = new com.lowagie.text.Font(wtimes,8, com.lowagie.text.Font.NORMAL);
			com.lowagie.text.Font cour09b = new com.lowagie.text.Font(wtimes,8, com.lowagie.text.Font.BOLD);
			com.lowagie.text.Font cour10b = new com.lowagie.text.Font(wtimesb,11, com.lowagie.text.Font.BOLD);
			com.lowagie.text.Font cour12b = new com.lowagie.text.Font(wtimes,14, com.lowagie.text.Font.BOLD);
			PdfContentByte cb = writer.getDirectContent();
			
			// Defaults are used when the configured numbers cannot be parsed. Parsing stops at the
			// first failure, so the values after it keep their defaults.
			float imgWidth=100;
			float imgHeight=50;
			float imgX=400; 
			float imgY=790;
			try {
				imgWidth = Float.parseFloat(logoX);
				imgHeight = Float.parseFloat(logoY);
				imgX = Float.parseFloat(logoposX); 
				imgY = Float.parseFloat(logoposY);
			}catch(Exception e) {
				e.printStackTrace();
			}
			// A missing or unreadable logo file throws here and ends the report for every
			// employee.
			com.lowagie.text.Image jpeg = com.lowagie.text.Image.getInstance(logoFile);
			jpeg.scaleToFit(imgWidth,imgHeight);
			// The matrix scales the image to its fitted size and places its lower-left corner at
			// imgX, imgY in points from the page's bottom-left. For example, a 300×100 image
			// fitted into 100×50 keeps its aspect ratio at factor 1/3, giving 100×33.3.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0,0, jpeg.scaledHeight(), imgX, imgY);

			// Must precede the first PageHead, which prints w_nazobr, and the crisis tax section,
			// which tests w_godobr1.
			Procitaj_Period();
			
			Ziro_racun();
			
			// The inner join with tradsat keeps only employees with hour records in the processing
			// range, and DISTINCT collapses their several tradsat rows into one. The left join
			// keeps employees without a bank partner. Rows come out sorted by surname and then
			// first name.
			strsql = "select distinct  " +
					" t1.prezime," +
					" t1.ime ," +
					" t2.sifrad ," +
					" t1.radvrem ," +
					" t1.ulica  ," +
					" t1.mjestan," +					
					" t1.brstedk, " +
					" t3.nazpart1," +
					" t1.zirot " +
					" from tradniko t1 " +
					" join tradsat t2 on " +
					"            t1.poduzece  = t2.poduzece and " +
					"            t1.sifrad   = t2.sifrad " +
					"    left join tpartner t3 on " +
					"           t3.poduzece=t1.poduzece and " +
					"           t3.sifpart=t1.sifpart" +
					" where t1.poduzece =  " + w_poduzece +
					" and t2.brobrad between "+wbrobradod+" and "+wbrobraddo+
					" and t1.sifrad between "+wsifradod+" and "+wsifraddo+
					" order by t1.prezime,t1.ime";

			// Two statements are needed because running a new query on stmt1 would close rs1. The
			// employee cursor stays on stmt1 while every per-employee query reuses stmt.
			Statement stmt = con.createStatement();
			Statement stmt1 = con.createStatement();
			ResultSet rs1 = stmt1.executeQuery(strsql);
			ResultSet rs = null;
			while (rs1.next()) {
				
				w_sifrad = Fun.myGetInt(rs1, "sifrad");
				w_radvrem = Fun.myGetInt(rs1, "radvrem");

				w_ulica = Fun.myGetString(rs1,"ulica");
				w_mjestan = Fun.myGetString(rs1,"mjestan");
				
				w_brstedk = Fun.myGetString(rs1,"brstedk").trim();
				w_nazpart1 = Fun.myGetString(rs1,"nazpart1").trim();

				w_zirot = Fun.myGetString(rs1,"zirot");
				// Removes every space, so an account stored with spaces between groups becomes one
				// unbroken string.
				w_zirot=w_zirot.replaceAll(" ", "");
				
				brojac++;
				// Loads name, position, coefficient and deduction fields before the page heading
				// and column header, which print them.
				Podaci_radnik();

				// Starts the employee's page with the logo and the period title. The following
				// header adds position data and column headings.
				PageHead();
				Table datatable = null;
				Cell cell = null;
				PdfPTable ptable = null;
				
				ispis_zaglavlja_1();
				
				// Gross pay for all hour types except vrstsat 2. Without GROUP BY the sum yields a
				// single row, so the loop assigns brutood once.
				strsql = "select  sum(t1.brutizn) as iznosb "+
					" from tradsat t1 "+
					" left join tvrsat  t2 on "+
					"              t1.poduzece  = t2.poduzece and "+
					"              t1.sifvrsat  = t2.sifvrsat "+ 
					" where t1.poduzece =  " + w_poduzece +
					" and t1.brobrad between " + wbrobradod + " and " + wbrobraddo + 
					" and t2.vrstsat <> 2 " +
					" and t1.sifrad = " + w_sifrad ;
				rs = stmt.executeQuery(strsql);
				while (rs.next()) {
					brutood = Fun.myGetDouble(rs, "iznosb");
				}
				rs.close();
				
				// Net figures for the same employee and range. netood becomes pay minus items
				// without levies minus tax and surtax; for example 1000 − 100 − 80 − 20 = 800.
				strsql = "select  sum(placa)      as netoo1 "+
					", sum(poreizno)   as porezo "+
					", sum(pririzno)   as prirezo "+
				 " from tneto "+ 
				 " where poduzece =  " + w_poduzece +
				 " and brobrad between "+wbrobradod+" and "+wbrobraddo+
				 " and sifrad = " + w_sifrad;

				rs = stmt.executeQuery(strsql);
				while (rs.next()) {
					w_neto1 = Fun.myGetDouble(rs, "netoo1");
					w_porez  = Fun.myGetDouble(rs, "porezo");
					w_prirez  = Fun.myGetDouble(rs, "prirezo");
					double w_neto_bez = izracun_netobez();
					netood = w_neto1 - w_neto_bez - w_porez - w_prirez;
				}
				// Ratio of net to gross, guarded so that an employee with no gross gets 0 instead
				// of a division by zero.
				if (brutood !=0)
				omjer = netood/brutood;
				else
				omjer = 0.0;
		
				// One row per hour type, ordered by type code. The WHERE test on t2.vrstsat also
				// drops hour rows with no matching tvrsat entry, because a NULL compared with 2 is
				// not true.
				strsql = "select  sum(t1.brutizn) as iznos "+
							",	sum (t1.brsat) as sbrsat "+
							",	sum (t1.vrbrutsat) as brutos "+	
							", 	t1.sifvrsat "+
							", 	t2.nazsat "+ 
							" from tradsat t1 "+
							" left join tvrsat  t2 on "+
							"              t1.poduzece  = t2.poduzece and "+
							"              t1.sifvrsat  = t2.sifvrsat "+ 
						" where t1.poduzece =  " + w_poduzece +
						" and t1.brobrad between " + wbrobradod + " and " + wbrobraddo + 
						" and t2.vrstsat <> 2 " +
						" and t1.sifrad = " + w_sifrad +
						" group by t1.sifvrsat,t2.nazsat "+
						" order by  t1.sifvrsat";
		
				rs = stmt.executeQuery(strsql);
				while (rs.next()) {
					w_bruto = Fun.myGetDouble(rs, "iznos");
					w_brsat = Fun.myGetDouble(rs, "sbrsat");
					w_nazsat = Fun.myGetString(rs, "nazsat");
					w_sifvrsat = Fun.myGetInt(rs, "sifvrsat");
					w_brutosat = Fun.myGetDouble(rs, "brutos");
				
					w_naziv = w_sifvrsat+"  "+w_nazsat;
					w_iznos1 = w_brsat;
			        w_iznos = w_bruto;
			        // w_netosat is set to 0 for every row, so s_neto stays 0 throughout.
			        w_netosat = 0.0;
			        w_brutos = w_brutosat;
					
				    // ime, ulica i mjesto radnika za prozor kuverte
				    ptable = getTableRadnik();
					    String pom = w_prezime.trim()+" "+ w_ime.trim();
		 				// Pads with 30 spaces and then cuts to 30 characters, so substring never
		 				// fails. A 10-character name gains 20 trailing spaces, and a 40-character
		 				// name loses its last 10.
		 				pom=pom+"                              ";
		 				pom = pom.substring(0,30);
					    ptable.setTotalWidth(200f);
					    PdfPCell pcell = null;
					    pcell = new PdfPCell(new Phrase(pom, cour12b));
					    pcell.setHorizontalAlignment(com.lowagie.text.Element.ALIGN_LEFT);
					    pcell.setBorder(PdfPCell.NO_BORDER);
					    ptable.addCell(pcell);
		                // Rows 0 to -1 means every row. Each line is written at an absolute
		                // position, x 60 and y 700, 688 and 676 points, spaced 12 points apart,
		                // independent of the document flow.
		                ptable.writeSelectedRows(0,-1,60f,700f,cb);
		 			
		                 String pom1 = w_ulica.trim();
		 				pom1 = pom1+"                              ";
		 				pom1 = pom1.substring(0,30);
					    ptable = getTableRadnik();
					    ptable.setTotalWidth(200f);
					    pcell = new PdfPCell(new Phrase(pom1, cour12b));
					    pcell.setHorizontalAlignment(com.lowagie.text.Element.ALIGN_LEFT);
					    pcell.setBorder(PdfPCell.NO_BORDER);
					    ptable.addCell(pcell);
		                ptable.writeSelectedRows(0,-1,60f,688f,cb);
		                
		                String pom2 = w_mjestan.trim();
		 				pom2 = pom2+"                              ";
		 				pom2 = pom2.substring(0,30);
					    ptable = getTableRadnik();
					    ptable.setTotalWidth(200f);
					    pcell = new PdfPCell(new Phrase(pom2, cour12b));
					    pcell.setHorizontalAlignment(com.lowagie.text.Element.ALIGN_LEFT);
					    pcell.setBorder(PdfPCell.NO_BORDER);
					    ptable.addCell(pcell);
		                ptable.writeSelectedRows(0,-1,60f,676f,cb);
	                // Hour type 998 is printed only when its amount is non-zero, while every other
	                // type is printed even at zero. Both branches still add to s_bruto.
	                if (w_sifvrsat !=998) 
					ispis_primicinb(w_naziv,w_iznos,w_iznos1,w_brutos," ");
	                else
	                if (w_iznos != 0)
		                	ispis_primicinb(w_naziv,w_iznos,w_iznos1,w_brutos," ");
				    
					s_neto = s_neto + w_netosat;
					s_bruto = s_bruto + w_bruto;
				}
				//ispis totala primanja
				s_bruto1 = s_bruto1 + s_bruto;
				s_suman = s_neto;
				s_suma = s_bruto;
				s_naziv = "UKUPNO : ";
				// The string " " fills the fifth column, and the gross total goes in the sixth.
				ispis_ukupno_pn(" ",s_suma,s_naziv);
				s_suman = 0.0;
				
				ispis_prazni_red();

				rs.close();
			
				//doprinosi iz place
				strsql = "select  sum(t1.iznosdop) as iznosdop "+
						",	t1.stopbru "+
						", t2.nazdop "+ 
						", t2.sakristopu "+ 
						" from tobrplac t1 "+
						" left join tdoprino  t2 on "+
						"               t1.poduzece  = t2.poduzece and "+
						"               t1.sifdop  = t2.sifdop "+
					" where t1.poduzece =  " + w_poduzece +
					" and t1.brobrad between " + wbrobradod + " and " + wbrobraddo + 
					" and t2.izna = 1 " +
					" and t1.sifrad = " + w_sifrad +
					" group by t1.sifdop,t1.stopbru, t2.sakristopu, t2.nazdop "; 
				rs = stmt.executeQuery(strsql);
				String w_nazdop = "";
				while (rs.next()) {
					w_sakrijstopu =  Fun.myGetInt(rs, "sakristopu");
					w_iznosdop = Fun.myGetDouble(rs, "iznosdop");
					w_stopa = Fun.myGetDouble(rs, "stopbru");
					w_nazdop = Fun.myGetString(rs, "nazdop");
					
				    datatable = getTable();
					datatable.setOffset(-5f);

					cell = new Cell(new Phrase(w_nazdop,cour09b));
				    cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_LEFT);
				    datatable.addCell(cell);
				    
					cell = new Cell(new Phrase("",cour09b));
				    cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_LEFT);
				    datatable.addCell(cell);

				    if (w_sakrijstopu ==1) {
				    cell = new Cell(new Phrase("",cour09b));
				    cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
				    datatable.addCell(cell);
				    }
				    else {
					    cell = new Cell(new Phrase(fiznos.format(w_stopa),cour09b));
					    cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
					    datatable.addCell(cell);
				    }
				    
					cell = new Cell(new Phrase(fiznos.format(w_iznosdop),cour09b));
				    cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
				    datatable.addCell(cell);

		            cell = new Cell(new Phrase("",cour09b));
				    cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_LEFT);
				    cell.setColspan(2);
				    datatable.addCell(cell);
				    
	                // fitsPage checks whether the table fits with a 5-point margin. When it does
	                // not, a new page is started and its heading is redrawn before the row is
	                // added.
	                if (!writer.fitsPage(datatable,5f)) {
    	                document.newPage(); //additional page if it doesn't fit
    	                PageHead();
    	            }
	                document.add(datatable);

	                s_iznosdop = s_iznosdop+w_iznosdop;
				}
				s_suma = s_iznosdop;
				s_naziv = " UKUPNO DOPRINOSI IZ : ";
				// Printed even when the sum is 0, unlike the allowance and withholding totals.
				ispis_ukupno_bruto_o(s_suma,s_naziv);
				ispis_prazni_red();

				rs.close();
				
				//odbitci od place
				strsql = "select  sum(placa)      as neto1 "+
				", sum(iznosol)    as osobnio "+
				", sum(poreosno)   as osnovp "+
				", sum(poreizno)   as porez "+
				", sum(pririzno)   as prirez"+
				", sum(case when sporeizno > 0 "+
				" then sporeosno "+
				" else 0 "+
				" end) as kriznio"+
				", sum(sporeizno) as kriznip"+
				", sum(case when  sporeizno > 0 "+
				" then sporeosnok "+
				" else 0 "+
				" end) as krizniok"+
				", sum(sdosada)    as kriznipk "+
				" from tneto "+ 
				" where poduzece =  " + w_poduzece +
				" and brobrad between "+wbrobradod+" and "+wbrobraddo+
				" and sifrad = " + w_sifrad;

				rs = stmt.executeQuery(strsql);
				while (rs.next()) {
					w_neto1 = Fun.myGetDouble(rs, "neto1");
					w_osobnio  = Fun.myGetDouble(rs, "osobnio");
					w_osnovp  = Fun.myGetDouble(rs, "osnovp");
					w_porez  = Fun.myGetDouble(rs, "porez");
					w_prirez  = Fun.myGetDouble(rs, "prirez");
					w_kriznio  = Fun.myGetDouble(rs, "kriznio");
					w_kriznip  = Fun.myGetDouble(rs, "kriznip");
					w_krizniok  = Fun.myGetDouble(rs, "krizniok");
					w_kriznipk  = Fun.myGetDouble(rs, "kriznipk");
					
			        // Net items without levies are taken out of net pay so they are not shown as
			        // taxable. They are added back in the payout through s_bruton.
			        double w_neto_bez = izracun_netobez();
					
	        		w_naziv = "NETO PRIJE POREZA";
	        		w_iznos1 = 0.0;
	    			// A negative result is clamped to 0; for example pay 100 with 150 of items
	    			// without levies prints 0.00.
	    			w_iznos = w_neto1 - w_neto_bez;
		        	if (w_iznos < 0) w_iznos = 0.0;
	        		ispis_odbici(w_naziv,w_iznos,w_iznos1);
	        		
	        		w_naziv = "OSOBNI ODBITAK";
	        		w_iznos1 = 0;
		    		w_iznos = w_osobnio;
		        	
		        	if (w_iznos < 0) w_iznos = 0.0;
		        	
	        		ispis_odbici(w_naziv,w_iznos,w_iznos1);

	        		w_naziv = "OSNOVICA ZA POREZ ";
	        		w_iznos1 = 0;
		    		w_iznos = w_osnovp;
		        	
		        	if (w_iznos < 0) w_iznos = 0.0;
		        	
	        		ispis_odbici(w_naziv,w_iznos,w_iznos1);

	        		// Only the label differs. The tax amount shown is the same w_porez in both
	        		// cases.
	        		if (w_umanjpor==1)
	        			w_naziv = "IZNOS POREZA (umanjenje predujma poreza za 50%)";
	        		else
	        			w_naziv = "IZNOS POREZA ";
	        		
	        		w_iznos1 = 0;
		    		w_iznos = w_porez;
	        		ispis_odbici(w_naziv,w_iznos,w_iznos1);
	        		
	        		w_naziv = "IZNOS PRIREZA ";
	        		w_iznos1 = 0;
		    		w_iznos = w_prirez;
	        		ispis_odbici(w_naziv,w_iznos,w_iznos1);

	        		// Shown only when the period date falls in 2009 or 2010.
	        		if (w_godobr1> 2008 && w_godobr1 < 2011) {
	        			w_naziv = "NETO prije kriznog poreza";
	        			w_brutos = 0.0;
	        			w_iznos1 = 0.0;
	        			w_iznos = w_neto1 - w_neto_bez -w_porez -w_prirez ;
		        		ispis_primici(w_naziv,w_iznos,w_iznos1,w_brutos);
		        		
	        			w_naziv = "OSNOVICA ZA KRIZNI POREZ ";
	        			w_iznos1 = 0;
		    			w_iznos = w_kriznio;
	        			ispis_odbici(w_naziv,w_iznos,w_iznos1);
		        		
	        			// Earlier-run lines appear only when a single processing number was
	        			// requested. The test is an exact string match, so "5" and "05" count as
	        			// different.
	        			if (wbrobradod.compareTo(wbrobraddo)==0 && w_krizniok != 0.0) {
	        				w_naziv = "Osnov. za krizni porez iz prethodnih obrada ";
		        			w_iznos1 = 0.0;
		    				// Base from earlier runs equals the cumulative base minus the current
		    				// one; for example 12000 − 5000 = 7000.
		    				w_iznos = w_krizniok - w_kriznio;
		    				ispis_odbici(w_naziv,w_iznos,w_iznos1);
		    				
		    				w_naziv = "Osnovica za krizni porez ukupno ";
		        			w_iznos1 = 0.0;
		    				w_iznos = w_krizniok;
		    				ispis_odbici(w_naziv,w_iznos,w_iznos1);
	        			}
	        			
	        			if (wbrobradod.compareTo(wbrobraddo)==0 && w_kriznipk != 0.0) {
	        				
	        				w_naziv = "Ukupno krizni porez za tekući mjesec  ";
		        			w_iznos1 = 0.0;
		    				// Month total equals tax from earlier runs plus the current tax; for
		    				// example 300 + 120 = 420.
		    				w_iznos = w_kriznipk + w_kriznip;
		    				ispis_odbici(w_naziv,w_iznos,w_iznos1);

	        				w_naziv = "Iznos kriznog poreza iz prethodnih obrada ";
		        			w_iznos1 = 0.0;
		    				w_iznos = w_kriznipk;
		    				ispis_odbici(w_naziv,w_iznos,w_iznos1);
	        			}
		        		
	        			w_naziv = "IZNOS KRIZNOG POREZA ";
	        			w_iznos1 = 0;
		    			w_iznos = w_kriznip;
	        			ispis_odbici(w_naziv,w_iznos,w_iznos1);
	        		}
	        		
	        		w_naziv = "NETO  ";
					w_brutos = 0.0;
					w_iznos1 = 0.0;
					// Net pay for the employee; for example 1000 − 100 − 80 − 20 − 0 = 800.
					// Outside 2009–2010 the crisis tax term is whatever tneto holds for sporeizno.
					w_iznos = w_neto1 - w_neto_bez -w_porez -w_prirez -w_kriznip;
					ispis_ukupno_p(w_iznos,w_iznos1,w_naziv);
					ispis_prazni_red();
					
				}
				rs.close();

				//naknade
				strsql = "select  sum(t1.nakizn) as iznosnak "+
						", t2.naznak "+ 
							" from tobrnak t1 "+
							" left join tnaknad  t2 on "+
							"               t1.poduzece  = t2.poduzece and "+
							"               t1.sifnak  = t2.sifnak "+ 
					" where t1.poduzece =  " + w_poduzece +
					" and t1.brobrad between " + wbrobradod + " and " + wbrobraddo + 
					" and t1.sifrad = " + w_sifrad +
					" group by t1.sifnak,t2.naznak ";
				rs = stmt.executeQuery(strsql);
				while (rs.next()) {
					w_naknada = Fun.myGetDouble(rs, "iznosnak");
					w_naznak = Fun.myGetString(rs, "naznak");
					w_naziv = w_naznak;
			        w_iznos = w_naknada;
			        w_iznos1 = 0.0;
        			w_brutos = 0.0;		
			        		
        			if (w_naknada != 0.0) {
			        	ispis_primici(w_naziv,w_iznos,w_iznos1,w_brutos);
        			}
			        s_naknada = s_naknada+w_naknada;
				}
				
				// The allowance total and its contribution to Bruto1 appear only when the
				// allowances are not all zero.
				if (s_naknada != 0.0) {
				s_bruto1 = s_bruto1+s_naknada;
				s_suman = s_naknada;
				w_iznos1 = 0.0;
    			w_brutos = 0.0;
    			
				s_naziv = " UKUPNO NAKNADE : ";
				ispis_ukupno_p(s_suman,w_iznos1,s_naziv);
				ispis_prazni_red();
				}
				rs.close();
				
				//obustave
				strsql = "select "+
						"  t1.sifpart, "+
						"  t1.iznos, "+
						"  t1.rata , "+
						"  t1.opis , "+
						"  t2.nazpart1 "+
						" from tobusta  t1 "+
						" left join tpartner  t2 on "+
						"                   t1.poduzece  = t2.poduzece and "+
						"                   t1.sifpart  = t2.sifpart "+ 
					" where t1.poduzece =  " + w_poduzece +
					" and t1.brobrad between " + wbrobradod + " and " + wbrobraddo + 
					" and t1.sifrad = " + w_sifrad;
				rs = stmt.executeQuery(strsql);
				// s_suma is cleared here, but s_obustava is the total actually used for
				// withholdings and in the payout.
				s_suma = 0;
				while (rs.next()) {
					w_vjerovnik = Fun.myGetInt(rs, "sifpart");
					w_iznosobu = Fun.myGetDouble(rs, "iznos");
					w_rata = Fun.myGetInt(rs, "rata");
					w_naziv1 = Fun.myGetString(rs, "nazpart1").trim();
					w_iznos1 = 0.0;
			        w_iznos = w_iznosobu;
					w_opis_ob = Fun.myGetString(rs, "opis").trim();
			        // The label joins partner code, installment number, partner name and
			        // description; for example partner 15 and installment 3 give "15  rata broj 3
			        // " followed by the name and description.
			        w_naziv = w_vjerovnik +" "+ " rata broj "+ w_rata + " "  + w_naziv1 +" "+w_opis_ob;
			        ispis_odbici(w_naziv,w_iznos,w_iznos1);
			        s_obustava = s_obustava+w_iznosobu;
				}
				s_naziv = "UKUPNO OBUSTAVE: ";
				if (s_obustava != 0.0)
				ispis_ukupno_bruto_o(s_obustava,s_naziv);


				rs.close();
				
				// neto bez davanja koja placa na
				strsql = "select  sum(t1.brutizn) as iznos "+
						",	sum (t1.brsat) as sbrsat "+
						", 	t1.sifvrsat "+
						", 	t2.nazsat "+ 
				" from tradsat t1 "+
				" left join tvrsat  t2 on "+
				"              t1.poduzece  = t2.poduzece and "+
				"              t1.sifvrsat  = t2.sifvrsat "+ 
				" where t1.poduzece =  " + w_poduzece +
				" and t1.brobrad between " + wbrobradod + " and " + wbrobraddo + 
				" and t2.vrstsat= 2" +
				" and t1.sifrad = " + w_sifrad +
				" group by t1.sifvrsat,t2.nazsat "; 
				rs = stmt.executeQuery(strsql);
				
				while (rs.next()) {

					w_bruton = Fun.myGetDouble(rs, "iznos");
					w_brsatn = Fun.myGetDouble(rs, "sbrsat");
					w_nazsatn = Fun.myGetString(rs, "nazsat");
					w_sifvrsatn = Fun.myGetInt(rs, "sifvrsat");
				
					w_naziv = w_sifvrsatn+" "+w_nazsatn;
					w_iznos1 = w_brsatn;
			        w_iznos = w_bruton;
        			w_brutos = 0.0;
					
			        ispis_primici(w_naziv,w_iznos,w_iznos1,w_brutos);
					s_bruton = s_bruton + w_bruton;
				}
				if (s_bruton != 0.0) {
				s_bruto1 = s_bruto1+s_bruton;
				s_suma = s_bruton;
				s_naziv = "UKUPNO  NETO BEZ DAVANJA: ";
				// Fifth column left empty and the sum placed in the sixth column, which keeps
				// these items apart from gross pay.
				ispis_ukupno_p(0.0,s_suma,s_naziv);
				}
				rs.close();

				s_naziv = " OSTAJE ZA ISPLATU : ";
								
				// Payout equals gross minus contributions from pay, tax, surtax and crisis tax,
				// plus allowances and net items without levies, minus withholdings; for example
				// 1200 − 240 − 80 − 20 − 0 + 50 + 100 − 30 = 980.
				s_suman = s_bruto - s_iznosdop - w_porez - w_prirez - w_kriznip + s_naknada + s_bruton - s_obustava;
				s_suma = 0;
				ispis_ukupno_p(s_suman,s_suma,s_naziv);
				
				ispis_prazni_red();

				//doprinosi koje placa na
				strsql = "select  sum(t1.iznosdop) as iznosdop "+
						",	t1.stopbru "+
						", t2.nazdop "+ 
						", t2.sakristopu "+ 
						" from tobrplac t1 "+
						" left join tdoprino  t2 on "+
						"               t1.poduzece  = t2.poduzece and "+
						"               t1.sifdop  = t2.sifdop "+
					" where t1.poduzece =  " + w_poduzece +
					" and t1.brobrad between " + wbrobradod + " and " + wbrobraddo + 
					" and t2.izna = 2 " +
					" and t1.sifrad = " + w_sifrad +
					" group by t1.sifdop,t1.stopbru, t2.sakristopu, t2.nazdop "; 
				rs = stmt.executeQuery(strsql);
				while (rs.next()) {
					w_sakrijstopun =  Fun.myGetInt(rs, "sakristopu");
					w_iznosdopn = Fun.myGetDouble(rs, "iznosdop");
					w_stopan = Fun.myGetDouble(rs, "stopbru");
					w_nazdopn = Fun.myGetString(rs, "nazdop");
					
				    datatable = getTable();
					datatable.setOffset(-5f);

					cell = new Cell(new Phrase(w_nazdopn,cour09b));
				    cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_LEFT);
				    datatable.addCell(cell);
				    
					cell = new Cell(new Phrase("",cour08));
				    cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_LEFT);
				    datatable.addCell(cell);

				    if (w_sakrijstopun ==1) {
				    cell = new Cell(new Phrase("",cour09b));
				    cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
				    datatable.addCell(cell);
				    }
				    else {
					    cell = new Cell(new Phrase(fiznos.format(w_stopan),cour09b));
					    cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
					    datatable.addCell(cell);
				    }
					cell = new Cell(new Phrase(fiznos.format(w_iznosdopn),cour09b));
				    cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
				    datatable.addCell(cell);

		            cell = new Cell(new Phrase("",cour09b));
				    cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_LEFT);
				    cell.setColspan(2);
				    datatable.addCell(cell);
				    
	                if (!writer.fitsPage(datatable,5f)) {
	                	document.newPage(); //additional page if it doesn't fit
	                	PageHead();
	                }
	                
	                document.add(datatable);

	                s_iznosdopn = s_iznosdopn+w_iznosdopn;
				}

				s_bruto1 = s_bruto1+s_iznosdopn;
				s_suma = s_iznosdopn;
				s_naziv = " UKUPNO DOPRINOSI NA : ";
				ispis_ukupno_bruto_o(s_suma,s_naziv);

				
				// Draws a fixed notice near the page foot directly on the content layer, so it
				// lands on whatever page is current at this point.
				ispis_komentara();
				
				rs.close();
				
				// At this point s_bruto1 equals s_bruto plus s_naknada, s_bruton and s_iznosdopn;
				// for example 1200 + 50 + 100 + 200 = 1550.
				s_suma = s_bruto1;
				s_naziv = "***UKUPNO BRUTO1 (Bruto + Naknade + Doprinosi na) : ";
				ispis_ukupno_bruto_o(s_suma,s_naziv);
				
				s_suma = s_bruto1;

				// Final block: the bank name with the employee's account, and the leave balance
				// when bgo is set. It is kept together with a 15-point fit check.
				datatable = getTable();
				cell = new Cell(new Phrase(w_nazpart1 +"  račun broj : "+w_brstedk,cour09b));
				cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_LEFT);
				cell.setColspan(6);
				datatable.addCell(cell);
				
				if (bgo) {
					// The balance is computed up to the last processing number in the range. The
					// cast to int loses nothing, since IzracunajGO has already rounded it.
					double stgod = IzracunajGO(w_sifrad, wbrobraddo, w_radvrem); 
					cell = new Cell(new Phrase("Stanje godišnjeg odmora na dan "+nadan+": "+Padez((int)stgod), cour10b));
					cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_LEFT);
					cell.setColspan(6);
					datatable.addCell(cell);
				}
				
				if (!writer.fitsPage(datatable,15f)) {
	                document.newPage(); //additional page if it doesn't fit
	                PageHead();
	            }
				document.add(datatable);
		
		
		// Reset so the next employee's totals and labels start clean. The tneto-based values not
		// listed here are always reassigned by the next employee's aggregate query.
		w_stopa = 0;
		w_sifvrsat = 0;
		w_sifvrsatn = 0;
		w_stopan = 0;
		w_iznosdop = 0;
		w_bruto = 0;
		w_brsat = 0;
		w_iznos = 0;
		w_iznos1 = 0;
		w_neto1  = 0;
		w_osobnio  = 0;
		w_osnovp  = 0;
		w_porez  = 0;
		w_prirez  = 0;
		w_naknada = 0;
		w_iznosobu = 0;
		s_suma = 0;
		s_iznosdopn = 0;
		s_bruto = 0;
		s_bruto1 = 0;
		s_bruton = 0;
		s_iznosdop = 0;
		s_naknada = 0;
		w_bruton = 0;
		w_brsatn = 0;
		w_brutosat = 0;
		w_brutos = 0;
		w_iznosdopn = 0;
		w_netosat = 0;
		s_obustava = 0;
		s_suman = 0;
		s_neto = 0;
		
		omjer = 0.0;
		netood = 0.0;
		brutood = 0.0;
		
		w_sakrijstopu = 0;
		w_sakrijstopun = 0;
		
		w_nazdopn = "";
		w_nazsatn = "";
		w_nazsat = "";
		s_naziv = "";
		w_naziv = "";
		strsql = "";
		w_naznak = "";
		w_vjerovnik = 0;
		w_naziv1 = "";

				// Each employee ends with a page break, so the next payslip starts on a fresh
				// page.
				document.newPage();
			
			
			}//while radnik	
			
		}catch(Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Six columns with relative widths 38, 12, 8, 19, 19 and 19, used for description, hours,
	 * rate, deductions and two earnings columns. Auto-fill pads any row left short with empty
	 * cells.
	 */
	private Table getTable()
			throws com.lowagie.text.BadElementException, com.lowagie.text.DocumentException
			{

		Table datatable = new Table(6);
 		datatable.setPadding(0);
 		datatable.setSpacing((float) 2.5);
		float[] headerwidths = {  38, 12, 8, 19, 19, 19 };
 		datatable.setWidths(headerwidths);
 		datatable.setWidth(100); // percentage
 		datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(0);
        datatable.setDefaultRowspan(1);
 		return datatable;
	}

	/**
	 * Three columns of 45, 20 and 35 relative width, spread over 105 percent of the available
	 * width, used for the position line.
	 */
	private Table getTable1()
			throws com.lowagie.text.BadElementException, com.lowagie.text.DocumentException
			{

	    Table datatable = new Table(3);
		datatable.setPadding(0);
		datatable.setSpacing((float) 2.5);
		float[] headerwidths = { 45,20,35 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(105); // percentage
		datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(0);
        datatable.setDefaultRowspan(1);

        return datatable;
	}
	
	/**
	 * One full-width column used for the period title. The offset set here is replaced by
	 * PageHead.
	 */
	private Table getTableNaslov()
			throws com.lowagie.text.BadElementException, com.lowagie.text.DocumentException
			{

	    Table datatable = new Table(1);
 		datatable.setPadding(1);
 		datatable.setSpacing(0);
 		datatable.setOffset(F_logoOfset);
 		float[] headerwidths = {  100 };
 		datatable.setWidths(headerwidths);
 		datatable.setWidth(100); // percentage
 		datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(0);
        datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * A single-column PdfPTable for absolute placement. Callers must set a total width, because
	 * writeSelectedRows needs an absolute width.
	 */
	private PdfPTable getTableRadnik()
			throws com.lowagie.text.BadElementException, com.lowagie.text.DocumentException
			{

		PdfPTable datatable = new PdfPTable(1);
		float[] headerwidths = {  100 };
 		datatable.setWidths(headerwidths);
        return datatable;
	}
	

	/**
	 * Redraws the logo at its absolute position and adds the centred 15-point period title to the
	 * flow. It is called at the start of each employee and after every forced page break. Errors
	 * are printed and the page continues without heading.
	 */
	private void PageHead() {
		
		try {
		PdfContentByte cb = writer.getDirectContent();
		float imgWidth=100;
		float imgHeight=50;
		float imgX=400; 
		float imgY=790;
		try {
			imgWidth = Float.parseFloat(logoX);
			imgHeight = Float.parseFloat(logoY);
			imgX = Float.parseFloat(logoposX); 
			imgY = Float.parseFloat(logoposY);
		}catch(Exception e) {
			e.printStackTrace();
		}
		com.lowagie.text.Image jpeg = com.lowagie.text.Image.getInstance(logoFile);
		jpeg.scaleToFit(imgWidth,imgHeight);
		cb.addImage(jpeg, jpeg.scaledWidth(), 0,0, jpeg.scaledHeight(), imgX, imgY);

		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
		com.lowagie.text.Font cour_naslov_b = new com.lowagie.text.Font(wtimes, 15, com.lowagie.text.Font.BOLD);

	    Table datatable = null;
	    datatable = getTableNaslov();
	    // Places the title 50 points below the previous element, replacing F_logoOfset.
	    datatable.setOffset(50);

	    Cell cell = null;
	    cell = new Cell(new Phrase(w_nazobr,cour_naslov_b));
	    cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_CENTER);
	    datatable.addCell(cell);

	    document.add(datatable);
		}catch(Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * Adds the employee's position, coefficient and personal deduction line, then a two-row column
	 * heading. Border value 2 is the bottom edge in iText, so each heading cell is underlined.
	 */
	private void ispis_zaglavlja_1() {
		
		try {
			 BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
		     DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
		     com.lowagie.text.Font cour10 = new com.lowagie.text.Font(wtimes, 9, com.lowagie.text.Font.NORMAL);
			 
				Table zagtable2 = getTable1();
			    // Offset 110 places this table 110 points below the previous flow element.
			    zagtable2.setOffset(110);

			    Cell celz2 = null;
			    celz2 = new Cell(new Phrase("", cour10));
			    celz2.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_CENTER);
			    zagtable2.addCell(celz2);

			    celz2 = new Cell(new Phrase(w_nazram+"", cour10));
			    celz2.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
			    zagtable2.addCell(celz2);

			    celz2 = new Cell(new Phrase("Koef. RM : "+fiznos.format(w_brbod) +"  Osobni odbitak : "+fiznos.format(w_kodbi), cour10));
			    celz2.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_CENTER);
			    zagtable2.addCell(celz2);

	             if (!writer.fitsPage(zagtable2,5f)) {
	            	 document.newPage(); //additional page if it doesn't fit
	                 PageHead();
	             }
	 		    
			    document.add(zagtable2);
		     
		     	// The first row holds Opis, Broj sati, Satnica, Odbici and Primici spanning two
		     	// columns. The second row has a blank spanning four columns, a blank and Bruto.
		     	// Both rows therefore fill exactly six columns.
		     	Table zagtable1 = getTable();
		 	    zagtable1.setOffset(5);
		     
		 	    Cell cellz = null;
		 	   cellz = new Cell(new Phrase("Opis", cour10));
		 	  cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_CENTER);
		 	  cellz.setBorder(2);
		 	  zagtable1.addCell(cellz);

		 	  cellz = new Cell(new Phrase("Broj sati", cour10));
		 	  cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
		 	  cellz.setBorder(2);
		 	  zagtable1.addCell(cellz);

		 	  cellz = new Cell(new Phrase("Satnica ", cour10));
		 	  cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
		 	  cellz.setBorder(2);
		 	  zagtable1.addCell(cellz);

		 	  cellz = new Cell(new Phrase("Odbici", cour10));
		 	  cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
		 	  cellz.setBorder(2);
		 	  zagtable1.addCell(cellz);

		 	  cellz = new Cell(new Phrase("Primici", cour10));
		 	  cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_CENTER);
		 	  cellz.setColspan(2);
		 	  cellz.setBorder(2);
		 	  zagtable1.addCell(cellz);

		 	  cellz = new Cell(new Phrase("", cour10));
		 	  cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
		 	  cellz.setColspan(4);
		 	  cellz.setBorder(2);
		 	  zagtable1.addCell(cellz);

		 	 
		 	 cellz = new Cell(new Phrase("   ", cour10));
		 	  cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
		 	  cellz.setBorder(2);
		 	  zagtable1.addCell(cellz);
		     
		 	 cellz = new Cell(new Phrase("Bruto", cour10));
		 	cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
		 	cellz.setBorder(2);
		 	zagtable1.addCell(cellz);

		     document.add(zagtable1);
		}catch(Exception e) {
			e.printStackTrace();
		}
		
	
	}
	
	/**
	 * Reads the period row for the first processing number only and derives nadan, the last day of
	 * that month. When no row exists, the period fields keep their previous values.
	 */
	private void Procitaj_Period() {


		//     *****************
		//****  Citanje perioda obrade
		//     *****************
		String ddd="";

       try
       {

          String sql = " select  mjeobr , "+
               " godobr, "+
               " nazobr, "+
               " datobr, "+

               " extract(year from datobr) as godina1 "+
               " from  tparmobr "+
               " where poduzece = " +w_poduzece+
               "  and brobrad =  " +wbrobradod;

          Statement  stmt_read = con.createStatement();
          ResultSet  rs        = stmt_read.executeQuery(sql);
          if(rs.next()==true)
          {
             w_mjeobr = Fun.myGetInt(rs, "mjeobr");
             w_godobr = Fun.myGetInt(rs, "godobr");
             w_godobr1 = Fun.myGetInt(rs, "godina1");

             w_nazobr = Fun.myGetString(rs,"nazobr");

             ddd = Fun.myGetString(rs,"datobr");
             
             // zadnji dan mjeseca obrade
             java.util.Date d_nadan = new java.util.Date();
			 GregorianCalendar datum = new GregorianCalendar();

			 // Day 1 is set before the month so that a current day such as 31 cannot roll into the
			 // following month when the target month is shorter. MONTH is zero-based, hence
			 // w_mjeobr − 1.
			 datum.set(GregorianCalendar.DATE,1);
			 datum.set(GregorianCalendar.MONTH, w_mjeobr-1);
			 datum.set(GregorianCalendar.YEAR, w_godobr);

			 // getActualMaximum gives the length of that month in that year; for example w_mjeobr
			 // 4 gives day 30.
			 datum.set(GregorianCalendar.DATE,
					datum.getActualMaximum(GregorianCalendar.DATE));
			 d_nadan.setTime(datum.getTimeInMillis());
			 nadan = Fun.FormatDate(d_nadan,"dd.MM.yyyy");

         }
       ddd.substring(8);
       ddd.substring(5, 7);
       ddd.substring(0, 4);
    
       rs.close();
       stmt_read.close();
     }
     catch(Exception sqle)
     {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
     }		
		
	}
	
	/**
	 * Reads the company account whose sifzir is 1 into w_ziro. If there is no such row, w_ziro
	 * keeps its previous value.
	 */
	private void Ziro_racun() {


		//     *****************
		//****  Citanje ziro racuna poduzeca
		//     *****************
		
       try
       {

          String sql = " select  zirovl "+
               " from  tmatvir "+
               " where poduzece = " +w_poduzece+
               "  and sifzir = 1 ";

          Statement  stmt_read = con.createStatement();
          ResultSet  rs        = stmt_read.executeQuery(sql);
          if(rs.next()==true)
          {
             w_ziro = Fun.myGetString(rs,"zirovl");
          }
          rs.close();
          stmt_read.close();
     }
     catch(Exception sqle)
     {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
     }		
		
	}
	
	/**
	 * Loads the current employee's name, personal deduction, position and tax reduction flag. The
	 * left join leaves nazram and brbod empty when no position matches, and if no employee row
	 * matches, the fields keep the previous employee's values.
	 */
	private void Podaci_radnik() {


		//     *****************
		//****  Citanje podataka radnika
		//     *****************

       try
       {
    	   String sql = "select t1.prezime , "+
					 "     t1.ime , "+
					 "      t1.kodbi , "+
					 "     t1.sifram , "+
				     "     t2.nazram , "+ 
			         "     t2.brbod , "+
			         "     t1.umanjpor "+
					 " from tradniko t1 "+
					 " left join tradmje  t2 on "+ 
					 "               t1.poduzece  = t2.poduzece and "+
					 "               t1.sifram  = t2.sifram "+
				     " where t1.poduzece  = "+ w_poduzece +
					 " and t1.sifrad = " + w_sifrad;
                 Statement stmt = con.createStatement();
                 ResultSet rs = stmt.executeQuery(sql);
                 
                 if (rs.next()) {
                     w_umanjpor = Fun.myGetInt(rs, "umanjpor");
                	 w_prezime = Fun.myGetString(rs, "prezime");
                	 w_ime = Fun.myGetString(rs, "ime");
                	 w_kodbi = Fun.myGetDouble(rs, "kodbi");
                	 w_sifram = Fun.myGetInt(rs, "sifram");
                	 w_nazram = Fun.myGetString(rs, "nazram");
                     w_brbod = Fun.myGetDouble(rs, "brbod");

                 }
       	rs.close();
       	stmt.close();
     }
     catch(Exception sqle)
     {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
     }		
		
	}
	
	/**
	 * Sums gross amounts of vrstsat 2 items for the current employee and range. It returns 0 when
	 * there are no rows or the query fails.
	 */
	private double izracun_netobez() {
		
		
		//     *****************
		//****  Zbroj neto primitaka bez davanja (vrstsat = 2)
		//     *****************

		double rezultat = 0.0;
    
		try
		{
			String sql = "select  sum(t1.brutizn) as iznos "+
					" from tradsat t1 "+
					" left join tvrsat  t2 on "+
					" 		t1.poduzece  = t2.poduzece and "+
					" 		t1.sifvrsat  = t2.sifvrsat "+ 
			         " where t1.poduzece =  " + w_poduzece +
					 " and t1.brobrad between " + wbrobradod + " and " + wbrobraddo +
					 " and t1.sifrad = " + w_sifrad + " and t2.vrstsat= 2";

			Statement stmt = con.createStatement();
			ResultSet rs = stmt.executeQuery(sql);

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
 * Returns the employee's leave balance in days for year w_godina up to processing number brobr. It
 * starts from a carried-over balance in hours and the processing number it belongs to, subtracts
 * hours used after that point and converts the result to days.
 */
private double IzracunajGO(int sifrad, String brobr, int radvrem) {
		
		
		//     *****************
		//****  Stanje godisnjeg odmora radnika u danima
		//     *****************

	    double rezultat = 0.0;
 	    int odobr = 0;
	    
		try
		{
			
	    // donos adds the szpr 20 balances of earlier runs in the same year to the latest szpr 10
	    // balance before brobr. brobrad is the later of the processing numbers those two lookups
	    // found, with 0 standing for none.
	    String sql =	 "SELECT "+ 
	    	"     coalesce( "+ 
	    	"       (select "+ 
	    	"            sum(coalesce(t3.stanjes,0))  "+ 
	    	"        from tpresat t3 left join tparmobr t33 on  "+ 
	    	"                     t33.poduzece=t3.poduzece and  "+ 
	    	"                     t33.brobrad=t3.brobrad "+ 
	    	" 	  where  "+ 
	    	"             t3.poduzece= " + w_poduzece + 
	    	"         and t3.brobrad < " + brobr + 
	    	"         and t33.godobr = " + w_godina +
	    	"         and t3.sifrad  = " + sifrad +  
	    	"         and t3.szpr=20 ), 0) + " +  
	    	"    coalesce( " + 
	    	"      (select " + 
	    	"          coalesce(t30.stanjes,0) " + 
	    	"       from tpresat t30 " + 
	    	"       where  " + 
	    	"             t30.poduzece= " + w_poduzece +  
	    	"         and t30.brobrad < " + brobr +  
	    	"         and t30.sifrad  = " + sifrad +  
	    	"         and t30.szpr=10 " + 
	    	"       order by t30.brobrad desc " + 
	    	"       limit 1), 0) as donos, " + 
	    	"    greatest( " + 
	    	"        coalesce( " + 
	    	"          (select  " + 
	    	"               t3.brobrad " + 
	    	"           from tpresat t3 left join tparmobr t33 on  " + 
	    	"                      t33.poduzece=t3.poduzece and  " + 
	    	"                      t33.brobrad=t3.brobrad " + 
	    	"           where  " + 
	    	"                 t3.poduzece= " + w_poduzece + 
	    	"             and t3.brobrad < " + brobr +  
	    	"             and t33.godobr = " + w_godina +
	    	"             and t3.sifrad  = " + sifrad + 
	    	"             and t3.szpr=20 ), 0),  " + 
	    	"        coalesce( " + 
	    	"          (select  " + 
	    	"            t30.brobrad " + 
	    	"           from tpresat t30  " + 
	    	"           where  " + 
	    	"                 t30.poduzece= " + w_poduzece + 
	    	"             and t30.brobrad < " + brobr + 
	    	"             and t30.sifrad  = " + sifrad + 
	    	"             and t30.szpr=10 " + 
	    	"           order by t30.brobrad desc  " + 
	    	"           limit 1), 0) ) as brobrad";
    	
			Statement stmt = con.createStatement();
			ResultSet rs = stmt.executeQuery(sql);

			if (rs.next()) {
				rezultat = Fun.myGetDouble(rs, "donos");
				odobr = Fun.myGetInt(rs, "brobrad");
			}

			// Only when neither balance source exists does it fall back to the latest earlier hour
			// record. DISTINCT ON, a PostgreSQL construct, keeps one row per processing number,
			// and the descending order puts the latest first.
			if(rezultat==0.0 && odobr==0) {
	           rs.close();

				sql = "SELECT   distinct on (t1.sifrad, t1.brobrad)   t1.sifrad,    t1.brobrad, "+
					  " case when t2.szpr=20 then coalesce(t1.brsat,0) else 0 end as donos "+
					  " FROM tradsat t1 LEFT JOIN tvrsat t2 on "+
					  "       t2.poduzece=t1.poduzece "+
					  "    AND t2.sifvrsat=t1.sifvrsat "+ 
					  " LEFT JOIN tparmobr t3 on "+
					  "       	t3.poduzece=t1.poduzece "+
					  "    AND t3.brobrad=t1.brobrad "+
					  " WHERE t1.poduzece=  " + w_poduzece +
					  " AND t1.brobrad <  " + brobr +
					  " and t1.sifrad  =  " + sifrad +
					  " ORDER BY " + 
					  "  t1.brobrad desc";
					
					rs = stmt.executeQuery(sql);
					if (rs.next()) {
						rezultat = Fun.myGetDouble(rs, "donos");
						odobr = Fun.myGetInt(rs, "brobrad");
					}
			}
			rs.close();

			// Counts szpr 10 hours as used and szpr 20 hours negatively, for processing numbers
			// after odobr up to brobr, so the subtraction below lowers the balance for 10 and
			// raises it for 20.
			sql = "select  t1.sifrad, "+
				" sum(case when t2.szpr=10 then coalesce(t1.brsat,0) "+
				" 		   when t2.szpr=20 then coalesce(-t1.brsat,0) "+
				" 		   else 0 "+
				" end) as iskoristeno "+
				" from "+
				" 	tradsat t1 left join tvrsat  t2 on"+
							 "       t2.poduzece = t1.poduzece and"+
							 "       t2.sifvrsat = t1.sifvrsat"+
				"      	left join tparmobr  t3 on"+
							 "       t3.poduzece = t1.poduzece and"+
							 "       t3.brobrad  = t1.brobrad"+
				" where"+
				"     t1.poduzece =  " + w_poduzece +  
				" and t1.brobrad >  " + odobr + 
				" and t1.brobrad <= " + brobr + 
				" and t1.sifrad  = " + sifrad + 
				" and t3.godobr <= " + w_godina +
				" group by"+
				"     t1.sifrad";
			
			rs = stmt.executeQuery(sql);
			if (rs.next()) {
				rezultat = rezultat - Fun.myGetDouble(rs, "iskoristeno");
			}

			rs.close();
			stmt.close();
			
			// sati u dane: 4 sata za radno vrijeme 3, inace 8
			if (radvrem==3)
				rezultat = Fun.round(rezultat/4.0, 0);
			else
				rezultat = Fun.round(rezultat/8.0, 0);
			
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
        return rezultat;
	}


	/**
	 * Total row: label in the first column, a blank spanning three columns, s_suman in the fifth
	 * and s_suma in the sixth. Border value 1 is the top edge, drawing a rule above the total.
	 */
	private void ispis_ukupno_p(double s_suman, double s_suma, String s_naziv) {
		
		try {
			 BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
			  DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			  com.lowagie.text.Font cour09b = new com.lowagie.text.Font(wtimes, 9, com.lowagie.text.Font.BOLD);
			 
				Table zagtable2 = getTable();
				zagtable2.setOffset(-5f);
			    Cell celz2 = null;
			    
			    celz2 = new Cell(new Phrase(s_naziv, cour09b));
			    celz2.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_LEFT);
			    celz2.setBorder(1);
			    zagtable2.addCell(celz2);

			    celz2 = new Cell(new Phrase("", cour09b));
			    celz2.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_CENTER);
			    celz2.setColspan(3);
			    celz2.setBorder(1);
			    zagtable2.addCell(celz2);

			    if (s_suman == 0.0) {
				    celz2 = new Cell(new Phrase("", cour09b));
				    celz2.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_CENTER);
				    celz2.setBorder(1);
			    }
			    else {
				    celz2 = new Cell(new Phrase(fiznos.format(s_suman), cour09b));
				    celz2.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
				    celz2.setBorder(1);
				    zagtable2.addCell(celz2);
			    }

			    // A zero amount is shown as an empty cell rather than 0.00.
			    if (s_suma == 0.0) {
				    celz2 = new Cell(new Phrase("", cour09b));
				    celz2.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_CENTER);
				    celz2.setBorder(1);
				    zagtable2.addCell(celz2);
			    }
			    else {
				    celz2 = new Cell(new Phrase(fiznos.format(s_suma), cour09b));
				    celz2.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
				    celz2.setBorder(1);
				    zagtable2.addCell(celz2);
			    }

	             if (!writer.fitsPage(zagtable2,15f)) {
	            	 document.newPage(); //additional page if it doesn't fit
	                 PageHead();
	             }
	 		    
			    document.add(zagtable2);
		
		}catch(Exception e) {
			e.printStackTrace();
		}    
		s_suma = 0;
		s_suman = 0;    
		s_naziv = "";	
		
	}
	/**
	 * Same layout as ispis_ukupno_p, but the fifth column takes a caller-supplied string and the
	 * sixth always shows a formatted number, even 0.00.
	 */
	private void ispis_ukupno_pn(String s_suman, double s_suma, String s_naziv) {
		
		try {
			 BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
			  DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			  com.lowagie.text.Font cour09b = new com.lowagie.text.Font(wtimes, 8, com.lowagie.text.Font.BOLD);
			 
				Table zagtable2 = getTable();
				zagtable2.setOffset(-5f);
			    Cell celz2 = null;
			    
			    celz2 = new Cell(new Phrase(s_naziv, cour09b));
			    celz2.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_LEFT);
			    celz2.setBorder(1);
			    zagtable2.addCell(celz2);

			    celz2 = new Cell(new Phrase("", cour09b));
			    celz2.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_CENTER);
			    celz2.setColspan(3);
			    celz2.setBorder(1);
			    zagtable2.addCell(celz2);

		 		    celz2 = new Cell(new Phrase(s_suman, cour09b));
				    celz2.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
				    celz2.setBorder(1);
				    zagtable2.addCell(celz2);

		 		    celz2 = new Cell(new Phrase(fiznos.format(s_suma), cour09b));
				    celz2.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
				    celz2.setBorder(1);
				    zagtable2.addCell(celz2);

	             if (!writer.fitsPage(zagtable2,15f)) {
	            	 document.newPage(); //additional page if it doesn't fit
	                 PageHead();
	             }
	 		    
			    document.add(zagtable2);
		
		}catch(Exception e) {
			e.printStackTrace();
		}    
		s_suma = 0;
		s_naziv = "";	
		s_suman = " ";	
	}
	
	
	/**
	 * Label spanning three columns, then the amount in the fourth column under Odbici, then a
	 * blank spanning two. Zero is printed as 0.00.
	 */
	private void ispis_ukupno_bruto_o(double s_suma, String s_naziv) {
		
		try {
			 BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
			  DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			  com.lowagie.text.Font cour09b = new com.lowagie.text.Font(wtimes, 8, com.lowagie.text.Font.BOLD);
			 
				Table zagtable2 = getTable();
				zagtable2.setOffset(-5f);
			    Cell celz2 = null;
			    celz2 = new Cell(new Phrase(s_naziv, cour09b));
			    celz2.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_LEFT);
			    celz2.setColspan(3);
			    celz2.setBorder(1);
			    zagtable2.addCell(celz2);

			    celz2 = new Cell(new Phrase(fiznos.format(s_suma), cour09b));
			    celz2.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
			    celz2.setBorder(1);
			    zagtable2.addCell(celz2);

			    celz2 = new Cell(new Phrase("", cour09b));
			    celz2.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_CENTER);
			    celz2.setColspan(2);
			    celz2.setBorder(1);
			    zagtable2.addCell(celz2);

	             if (!writer.fitsPage(zagtable2,15f)) {
	            	 document.newPage(); //additional page if it doesn't fit
	                 PageHead();
	             }
	 		    
			    document.add(zagtable2);
		
		}catch(Exception e) {
			e.printStackTrace();
		}    
		s_suma = 0;
		s_naziv = "";	
		
	}
	
	/**
	 * Deduction line with the amount in the fourth column in 7-point text. The second column shows
	 * w_iznos1 only when non-zero, and the fiznosn pattern drops trailing zeros, so 8.0 prints as
	 * 8 and 7.5 as 7.5.
	 */
	private void ispis_odbici(String w_naziv, double w_iznos, double w_iznos1) {

	   DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
	   DecimalFormat fiznosn = new DecimalFormat("###,###,###.##");
	   try {
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
		com.lowagie.text.Font cour10 = new com.lowagie.text.Font(wtimes, 7, com.lowagie.text.Font.NORMAL);
		
	    Cell cell = null;
	    Table datatable = null;

	    datatable = getTable();
	    datatable.setOffset(-7f);

	   	    cell = new Cell(new Phrase(w_naziv,cour10));
	    cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_LEFT);
	    datatable.addCell(cell);
	    
    	if(w_iznos1 == 0.0) {
    	    cell = new Cell(new Phrase("",cour10));
    	}
    	else {
    	    cell = new Cell(new Phrase(fiznosn.format(w_iznos1),cour10));
    	}
    	cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
 	    datatable.addCell(cell);

	    cell = new Cell(new Phrase("",cour10));
	    cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_LEFT);
	    datatable.addCell(cell);
	    
	    cell = new Cell(new Phrase(fiznos.format(w_iznos),cour10));
	    cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
	    datatable.addCell(cell);

	    cell = new Cell(new Phrase("",cour10));
	    cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_LEFT);
	    cell.setColspan(2);
	    datatable.addCell(cell);

	    
	    
        if (!writer.fitsPage(datatable,5f)) {
            document.newPage(); //additional page if it doesn't fit
            PageHead();
        }

        document.add(datatable);

	   }catch(Exception e) {
		   e.printStackTrace();
	   }
	}
	
	/**
	 * Earnings line with hours in the second column, rate in the third and amount in the fifth.
	 * Hours and rate are left blank when zero, and the fourth and sixth columns stay empty.
	 */
	private void ispis_primici(String w_naziv, double w_iznos, double w_iznos1, double w_brutos) {

	   DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
	   DecimalFormat fiznosn = new DecimalFormat("###,###,###.##");
	   try {
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
		com.lowagie.text.Font cour10 = new com.lowagie.text.Font(wtimes, 8, com.lowagie.text.Font.NORMAL);
		
	    Cell cell = null;
	    Table datatable = null;

	    datatable = getTable();
	    datatable.setOffset(-7f);

	   	    cell = new Cell(new Phrase(w_naziv,cour10));
	    cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_LEFT);
	    datatable.addCell(cell);

    	if(w_iznos1 != 0.0) {
    	    cell = new Cell(new Phrase(fiznosn.format(w_iznos1),cour10));
    	    cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
    	    datatable.addCell(cell);
    	}
    	else {
    	    cell = new Cell(new Phrase("",cour10));
    	    cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
    	    datatable.addCell(cell);
    	}
    	
    	if(w_brutos != 0.0) {
    	    cell = new Cell(new Phrase(fiznosn.format(w_brutos),cour10));
    	    cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
    	    datatable.addCell(cell);
    	}
    	else {
    	    cell = new Cell(new Phrase("",cour10));
    	    cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
    	    datatable.addCell(cell);
    	}


	    cell = new Cell(new Phrase("",cour10));
	    cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_LEFT);
	    datatable.addCell(cell);

	    cell = new Cell(new Phrase(fiznos.format(w_iznos),cour10));
	    cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
	    datatable.addCell(cell);

	    cell = new Cell(new Phrase("",cour10));
	    cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_LEFT);
	    datatable.addCell(cell);
	    
	    
        if (!writer.fitsPage(datatable,5f)) {
            document.newPage(); //additional page if it doesn't fit
            PageHead();
        }

        document.add(datatable);

	   }catch(Exception e) {
		   e.printStackTrace();
	   }
	}
	/**
	 * Hour-type line that always prints hours and rate, so zero hours show as 0. The rate keeps up
	 * to three decimals, for example 12.3456 becomes 12.346. The caller's w_netosat text fills the
	 * fifth column and the amount goes in the sixth.
	 */
	private void ispis_primicinb(String w_naziv, double w_iznos, double w_iznos1, double w_brutos, String w_netosat) {

	   DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
	   DecimalFormat fiznosn = new DecimalFormat("###,###,###.##");
	   DecimalFormat fiznos3 = new DecimalFormat("###,###,###.###");
	   try {
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
		com.lowagie.text.Font cour10 = new com.lowagie.text.Font(wtimes, 8, com.lowagie.text.Font.NORMAL);
		
	    Cell cell = null;
	    Table datatable = null;

	    datatable = getTable();
	    datatable.setOffset(-7f);

	   	    cell = new Cell(new Phrase(w_naziv,cour10));
	    cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_LEFT);
	    datatable.addCell(cell);

	    
	   	cell = new Cell(new Phrase(fiznosn.format(w_iznos1),cour10));
	    cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
	    datatable.addCell(cell);
	    
    	cell = new Cell(new Phrase(fiznos3.format(w_brutos),cour10));
	    cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
	    datatable.addCell(cell);


	    cell = new Cell(new Phrase("",cour10));
	    cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
	    datatable.addCell(cell);

	    cell = new Cell(new Phrase(w_netosat,cour10));
	    cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
	    datatable.addCell(cell);

	    cell = new Cell(new Phrase(fiznos.format(w_iznos),cour10));
	    cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
	    datatable.addCell(cell);

        if (!writer.fitsPage(datatable,5f)) {
            document.newPage(); //additional page if it doesn't fit
            PageHead();
        }

        document.add(datatable);

	   }catch(Exception e) {
		   e.printStackTrace();
	   }
	}
	
	/**
	 * Adds a 4-point empty row spanning all six columns as vertical spacing between sections. It
	 * skips the fit check, so it never forces a page break.
	 */
	private void ispis_prazni_red() {
		
		try {
		 BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
		 com.lowagie.text.Font cour04 = new com.lowagie.text.Font(wtimes, 4, com.lowagie.text.Font.NORMAL);

	 	Table zagtable2 = getTable();
	    zagtable2.setOffset(0f);

	    Cell celz2 = null;
	    celz2 = new Cell(new Phrase("",cour04));
	    celz2.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_LEFT);
	    celz2.setColspan(6);
	    zagtable2.addCell(celz2);
		    
	    document.add(zagtable2);
	    
		}catch(Exception e) {
			e.printStackTrace();
		}    
   }
	
	
	/**
	 * Writes the notice at x 24, y 44 in 6-point text directly on the content layer, outside the
	 * document flow. Font errors are caught and ignored, and the notice is then simply missing.
	 */
	private void ispis_komentara() {

        BaseFont bf = null;
        try {
            bf = BaseFont.createFont(fontpath, "Cp1250", true);

            PdfContentByte cb = writer.getDirectContent();
            cb.beginText();
            String potpis="Lista je pisana na elektroničkom računalu,te je punovažeća bez potpisa i pečata";
            cb.setFontAndSize(bf,6f);
            cb.showTextAligned(com.lowagie.text.Element.ALIGN_LEFT,potpis,(float) 24,(float) 44,0);
            cb.endText();

         } catch (DocumentException de)
         {
         } catch (java.io.IOException ioe)
         {
         }

    }
	
	    /**
	     * Replaces the configured logo file, sizes, positions and offset with the tlogo row for
	     * this company and unit, prefixing the file with "resources/". When all four size and
	     * position values are "0", it throws BMException, which main treats as fatal for the
	     * report. Other errors are printed, leaving the configured values in place.
	     */
	    private boolean citaj_logo() throws BMException
	    {
	        try
	        {
	            String sql = "select *    from tlogo  where poduzece = "+w_poduzece.trim()+
	            " and   oj       = " + w_trgovina.trim();
	            Statement  stmt_read = con.createStatement();
	            ResultSet  rs        = stmt_read.executeQuery(sql);
	            if(rs.next())
	            {
	            logoFile   ="resources/"+rs.getString("fileshort").trim();
	            logoX      =rs.getString("logoxs").trim();
	            logoY      =rs.getString("logoys").trim();
	            logoposX   =rs.getString("logoposxs").trim();
	            logoposY   =rs.getString("logoposys").trim();
	            logoOfset  =rs.getString("logoofsets").trim();

	            if(logoX.compareTo("0")==0 && logoY.compareTo("0")==0 &&
	                    logoposX.compareTo("0")==0 && logoposY.compareTo("0")==0)
	                throw new BMException("Treba unijeti poziciju za mali logo");
	            }
	            rs.close();
	            stmt_read.close();
	        }

	        catch(BMException e)
	        {
	            throw new BMException("Treba unijeti poziciju za mali logo");
	        }
	        catch(Exception sqle)
	        {
	            sqle.printStackTrace();
	            System.out.println(sqle.getMessage());
	        }
	        return(true);
	    }

	    /**
	     * Throws NumberFormatException unless the trimmed text parses as a long, for example for
	     * "" or "12a". It returns the original untrimmed string, so " 12" comes back with its
	     * space.
	     */
	    private static String broj(String s) {
	        Long.parseLong(s.trim());
	        return s;
	    }

	    /**
	     * Chooses the Croatian word form for a count of days: "dan" when the last digit is 1
	     * except for 11, otherwise "dana". For example 21 gives "21 dan", while 11 and 111 give
	     * "dana". Math.abs makes −1 give "-1 dan".
	     */
	    public String Padez(int sta){
	        
	        String res="";
	        int mod=Math.abs(sta)%10;
	        if (mod==1 && Math.abs(sta)%100!=11)
	            res=sta+" dan";
	        else
	            res=sta+" dana";
	        
	        return res;
	    }

	
}

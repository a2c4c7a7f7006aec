/*
 * Builds the tax-form report of domestic supplies with reverse charge, grouped by month and by
 * recipient OIB, from invoice-book rows, and writes it either as a PDF or, when an output file is
 * given, as a JAXB-marshalled XML form. main reads its arguments and the ini settings, opens an A4
 * PDF document and calls buildReport, then closes the document and the database connection and
 * opens the PDF only in PDF mode. buildReport connects, calls SrediDatume for the date range and
 * the first and last month, runs the grouped query, and loads the taxpayer through citaj_partnera
 * before either KreirajXML or the PDF loop with PageHead runs. Month counters and running sums are
 * shared fields, so this call order must be kept.
 */
package hr.obradex.mpvp.vp07p14;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.UUID;
import hr.obradex.xml.obrazacppo.Metapodaci;
import hr.obradex.xml.obrazacppo.ObjectFactory;
import hr.obradex.xml.obrazacppo.ObrazacPPO;
import hr.obradex.xml.obrazacppo.SAdresa;
import hr.obradex.xml.obrazacppo.SAdresantTemeljni;
import hr.obradex.xml.obrazacppo.SAutorTemeljni;
import hr.obradex.xml.obrazacppo.SDatumTemeljni;
import hr.obradex.xml.obrazacppo.SFormatTemeljni;
import hr.obradex.xml.obrazacppo.SIdentifikatorTemeljni;
import hr.obradex.xml.obrazacppo.SIsporukaPodatak;
import hr.obradex.xml.obrazacppo.SIsporuke;
import hr.obradex.xml.obrazacppo.SJezikTemeljni;
import hr.obradex.xml.obrazacppo.SNaslovTemeljni;
import hr.obradex.xml.obrazacppo.SObracunSastavio;
import hr.obradex.xml.obrazacppo.SPodaci;
import hr.obradex.xml.obrazacppo.SPodatak;
import hr.obradex.xml.obrazacppo.SPoslovniSubjektProsireno;
import hr.obradex.xml.obrazacppo.SRazdoblje;
import hr.obradex.xml.obrazacppo.STijelo;
import hr.obradex.xml.obrazacppo.STipTemeljni;
import hr.obradex.xml.obrazacppo.SUskladjenost;
import hr.obradex.xml.obrazacppo.SZaglavlje;
import hr.obradex.xml.obrazacppo.TFormat;
import hr.obradex.xml.obrazacppo.TJezik;
import hr.obradex.xml.obrazacppo.TTip;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.ValidationException;

/**
 * <p>
 * Knjiga IRA - Obrazac PPO
 */

public class Vp07p14_1p {
	
	/* izvjestaj */
	Document document = null;
	/**
	 * Used by the page-break checks to read how far down the current page the content has reached.
	 */
	PdfWriter writer;
	
	/**
	 * Path and layout settings below are filled from the ini options in main, and "undef" is
	 * stored when a key is absent.
	 */
	public String databaseDirectory = "";	
	public String	sNameOfPdf			= "";
	public String 	acrobatpath			= "";	
	
	public String 	pdfDirectory 		= "";
	
	public String dbDriver 		= "";
	public String dbUrl 		= "";
	public String dbUser 		= "";
	public String dbPassword 	= "";

	public String fontpath 		= "";
	public String fontpathb 	= "";		
	public String potpisfontpath = "";
	
	public String logoFile      = "";
	public String logoX         = "";
	public String logoY         = "";
	public String logoposX      = "";
	public String logoposY      = "";
	public String logoOfset     = "";
	/**
	 * Parsed from logoOfset in main; a value that does not parse as a float makes main throw
	 * NumberFormatException before any PDF work starts.
	 */
	public float F_logoOfset       ;	

/**
 * Opened in buildReport and closed by main on both success and failure, so every helper that
 * queries the database must run inside buildReport.
 */
public Connection  con;							/* database */	
/**
 * Prefix of the temporary PDF file name created in pdfDirectory.
 */
public String naziv_cjenika	= "ObrazacPPO_";
public String  w_poduzece = "0";
public String  w_nivo = "0";
public String  w_skladiste = "0";
/**
 * Passed to the queries as the organisational-unit code (oj) and as the store code for owner
 * lookup.
 */
public String  w_trgovina = "0";
public String  w_godina = "0";
public String  w_status = "0";
public String  w_operater = "0";

	public String dateFormat 	= "";
	String resourcePath 		= "";
	public String w_filter = "";

	public String w_odobr = "";
	public String w_doobr = "";
	/**
	 * Start and end of the selected runs, set by SrediDatume; they bound the invoice dates and
	 * give the year of every month period in the XML.
	 */
	public Date d_datumod;
	public Date d_datumdo;
	public String w_datumod = "";
	public String w_datumdo = "";
	/**
	 * Next month that still needs a row in the output, starting at the first month of the runs and
	 * advanced as months are emitted; i_mjesecdo is the last month that must appear.
	 */
	int i_mjesecod = 0;
	int i_mjesecdo = 0;
	
	String w_ime = "";
	String w_prezime = "";
	String w_email = "";
	String w_napomena = "";
	String w_outfile = "";
	/**
	 * True when args[14] names an output file, which switches buildReport from the PDF table to
	 * the XML form.
	 */
	boolean idexml = false;
	
	public String w_kod2 = "";
	/**
	 * Month of the group currently being collected; a row with a different month flushes this
	 * group.
	 */
	int o_mjesec = 0;
	int w_mjesec = 0;
	/**
	 * Row number within the current month, restarted at 1 for the first row of each new month.
	 */
	int w_redbr = 0;
	public String w_oibp = "";
	public double w_iznos = 0;
	/**
	 * Sum of the current month's amounts, reset on each month change, while ws_iznos keeps the
	 * total over all months.
	 */
	public double wm_iznos = 0;
	public double ws_iznos = 0;
	int w_oznaka = 0;
	public int wbrojac 	= 0;
	
	public String w_nazivoj = "";
	
	private String w_ured = "";		/* class variables to be able to use outside procedure */
	private String w_ispostava = "";
	private String w_sifraisp = "";
	private String w_oib = "";
	private String w_nazpart1 = "";
	private String w_nazpart2 = "";
	private String w_sifmje = "";
	private String w_nazmje = "";
	private String w_ulpart = "";
	
	/**
	 * Index 0 is empty so a month number 1 to 12 indexes its name directly, and a month of 0
	 * prints a blank label.
	 */
	String w_mjesecitab[]= {	"", "siječanj", "veljača", "ožujak", "travanj", "svibanj", "lipanj", "srpanj", "kolovoz", "rujan", "listopad", "studeni", "prosinac"};
	    
	
	/**
	 * @param args[0] = w_poduzece
	 * @param args[1] = w_nivo
	 * @param args[2] = w_skladiste
	 * @param args[3] = w_trgovina
	 * @param args[4] = w_godina
	 * @param args[5] = w_status
	 * @param args[6] = w_operater
	 * @param args[7] = w_brojobr
	 * @param args[8] = w_odobr
	 * @param args[9] = w_doobr
	 * @param args[10] = w_ime
	 * @param args[11] = w_prezime
	 * @param args[12] = w_email
	 * @param args[13] = w_napomena
	 * @param args[14] = w_outfile
	 *
	 */
	
	/* main method */
	public void main (String args[]) throws BMException 
	{
		// Positional arguments; args[7] is read only to build the fallback PDF name and must be
		// present, since args[8] to args[14] are read as well.
		w_poduzece		= args[0];
		w_nivo			= args[1];
		w_skladiste		= args[2];
		w_trgovina		= args[3];
		w_godina		= args[4];
		w_status		= args[5];
		w_operater		= args[6];

		w_odobr			= args[8];
		w_doobr			= args[9];
		
		w_ime			= args[10];
		w_prezime		= args[11];
		w_email		    = args[12];
		w_napomena		= args[13];
		w_outfile		= args[14];
		// Any non-empty output file name selects XML mode.
		idexml = (w_outfile.compareTo("")!=0);
				
// nadi install path programa
	    try {
		  // Loads the ini settings into IniXml.opcije; a failure is only printed, and the lookups
		  // below then fall back to their defaults.
		  IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
// load inifile
		databaseDirectory	= IniXml.opcije.get("databaseDirectory","undef");
		pdfDirectory		= IniXml.opcije.get("pdfDirectory","undef");
		
		acrobatpath         = IniXml.opcije.get("acrobatpath","undef");
		
	// database connect params
		dbDriver	=	IniXml.opcije.get("dbDriver","undef");
		dbUrl		=	IniXml.opcije.get("dbUrl","undef");
		dbUser		=	IniXml.opcije.get("dbUser","undef");
		dbPassword	=	IniXml.opcije.get("dbPassword", "undef");
	
		fontpath	= IniXml.opcije.get("fontpath", "undef");
		fontpathb	= IniXml.opcije.get("fontpathb", "undef");
		potpisfontpath  = IniXml.opcije.get("potpisfontpath", "undef");
		
		// Pattern used only for the text copies of the run dates made in SrediDatume.
		dateFormat	= IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		resourcePath	= IniXml.opcije.get("resourcePath", "resources/");
		
		// Fallback name, used only when the temporary file below cannot be created.
		sNameOfPdf	= pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";
		
	    File pdffile3 = new File(pdfDirectory);
	    File pdffile1 = new File(naziv_cjenika);
	    try {
	    	// createTempFile adds a generated part between prefix and suffix, so each run writes a
	    	// new file instead of overwriting an open earlier PDF.
	    	pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
	    	sNameOfPdf = pdffile1.getCanonicalPath();
		}
	    catch (Exception sqle) {
			 sqle.printStackTrace(); 
			 System.out.println(sqle.getMessage());
		}
	    
	    logoFile = IniXml.opcije.get("logoFile", "undef");
	    logoX    = IniXml.opcije.get("logoX", "undef");
        logoY    = IniXml.opcije.get("logoY", "undef");
        logoposX = IniXml.opcije.get("logoposX", "undef");
        logoposY = IniXml.opcije.get("logoposY", "undef");
        logoOfset= IniXml.opcije.get("logoOfset", "undef");
        F_logoOfset = Float.parseFloat(logoOfset); 
        
        
		try {
			/* generisi spool i pdf */				
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			document.addAuthor("Blue Merlin d.o.o."); 
			document.addCreator("Mp/Vp.java ver. 1.00"); 
			document.addSubject(Fun.Convert("Knjiga IRA - Obrazac PPO")); 
			// The document must be open before buildReport adds content, and PageHead relies on
			// the writer bound to it.
			document.open();

	        buildReport();

	        // Closing writes the PDF; buildReport always adds some content first, even in XML
	        // mode.
	        document.close();
	        
	        try {
	        	con.close();
		    }
	    	catch (Exception sqle) {
	    		sqle.printStackTrace();
	    		System.out.println(sqle.getMessage());
	    	}
	        
	    	// In XML mode the PDF is only a by-product and is not opened.
	    	if(!idexml)
	    	{
	        String ppp[] = {sNameOfPdf};
			Fun.run(ppp);
	    	}		            
		} catch (BMException e) {
			// The connection may be null if buildReport failed before connecting, so close errors
			// are ignored and the original message is rethrown.
			try {
				con.close();
			} catch (Exception e1) {
			}
			throw new BMException ( e.getMessage() );
		} catch (Exception e) {
			try {
				con.close();
			} catch (Exception e2) {
			}
			e.printStackTrace(); 
			throw new BMException ( e.getMessage() ); 
		}
	} /* main */
		  
	
	
    /**
     *
     * @throws                <code>BMException</code> if an error occurs during the report building process
     *
     */
	private void buildReport()  throws BMException
	{
		try {
			/* DATABASE CONNECT */

			try {
			    // The driver class is loaded by name before DriverManager is asked for a
			    // connection to dbUrl.
			    String databaseDriverName = dbDriver;
			    System.out.println(databaseDriverName);
			    Class.forName (databaseDriverName).newInstance();

			    con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);
			}
	       	catch (Exception sqle) {
				sqle.printStackTrace(); 
				System.out.println(sqle.getMessage());
			
			    // Any connection failure is reported with one fixed message, and the underlying
			    // cause is only printed.
			    throw new BMException (Fun.Convert("Ne mogu se spojiti na bazu!"));
			}
	        	
			// Arial regular and bold from resourcePath/fonts with CP1250 encoding, embedded so
			// Croatian letters show in the PDF.
			BaseFont  whelv = BaseFont.createFont( resourcePath+"fonts/arial.ttf", BaseFont.CP1250, BaseFont.EMBEDDED);
			BaseFont  whelvb = BaseFont.createFont( resourcePath+"fonts/arialbd.ttf", BaseFont.CP1250, BaseFont.EMBEDDED);
			Font helvsta = new Font (whelv, 8, Font.NORMAL);
			Font helvstab = new Font (whelvb, 8, Font.BOLD);
			// Must run before the query, which binds d_datumod and d_datumdo, and before the month
			// loop, which starts from i_mjesecod.
			SrediDatume();
			
			w_oznaka = 0;	
			// Sums invoice amounts of transaction type 2 per invoice month and recipient OIB; a
			// blank OIB gives "partner N nema oib?!", and a null OIB, which includes a partner
			// that no longer matches, gives "obrisan partner N". Rows are ordered by month and
			// then OIB, which the month grouping below relies on.
			String sql  = "select " +
			"	coalesce(extract(month from t1.datfak),0) as mjesec, " + 
			"	coalesce( " +
			"	    case when trim(' ' from t2.oib)='' " +
			"	      then 'partner ' || to_char(t1.sifpart,'999999') || ' nema oib?!' " +
			"	      else trim(' ' from t2.oib) " +
			"	    end, 'obrisan partner ' || to_char(t1.sifpart,'999999')) as oib, " + 
			"	sum(coalesce(t1.iznos,0)) as iznos from  " +
			"	tira t1 left join tpartner t2 on  " +
			"	t2.poduzece=t1.poduzece and  " +
			"	t2.sifpart=t1.sifpart  " +
			"where  " +
			"	    t1.poduzece = ? " +
		
			"  and t1.oj       = ? " +		
			"  and t1.godina   = ? " +
		
			"  and t1.siftran  = 2 " +   // only tuzemne isporuke
		
			"   and ( t1.broobr between ? " +
			"                       and ? " +
			" ) " +
		
			"   and t1.datfak between ? and ? " +
		
			"group by " + 
			"	coalesce(extract(month from t1.datfak),0), " +	
			"	coalesce( " +
			"	    case when trim(' ' from t2.oib)='' " +
			"	      then 'partner ' || to_char(t1.sifpart,'999999') || ' nema oib?!' " +
			"	      else trim(' ' from t2.oib) " +
			"	    end, 'obrisan partner ' || to_char(t1.sifpart,'999999')) " +
		
			"order by 1,2";
			

			// Initially the cursor is positioned before the first row.
			PreparedStatement stmt = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE,  ResultSet.CONCUR_READ_ONLY);
			stmt.setString(1, w_poduzece.trim());
			// The store code is matched against the oj column, and the run numbers are bound as
			// strings.
			stmt.setString(2, w_trgovina.trim());
			stmt.setString(3, w_godina.trim());
			stmt.setString(4, w_odobr.trim());
			stmt.setString(5, w_doobr.trim());
			stmt.setDate(6, new java.sql.Date(d_datumod.getTime()));
			stmt.setDate(7, new java.sql.Date(d_datumdo.getTime()));
			ResultSet  rs = stmt.executeQuery (); 
		  		  
			// An empty result stops the report with a message before any header is written.
			if (!rs.next()) {
				throw new BMException (	"Nema faktura\n" +
        				"u zadanom intervalu.");
			}
			
			// The first row's month seeds o_mjesec, so the first row read in the loop does not
			// count as a month change.
			w_mjesec = Fun.myGetInt(rs, "mjesec");
		    o_mjesec = w_mjesec;
			
			// Rewinds so that the PDF loop and KreirajXML both read from the first row again.
			rs.beforeFirst(); 
			
			// nadi i stavi u glavu naziv OJ
			long vsifpart = Fun.Str2Long(w_poduzece);
		    // When this setting returns 1, the taxpayer is the partner that owns the store
		    // instead, looked up in ttrgovin.
		    if (Fun.GetChk(con, w_poduzece, "Vp07p02_a", 1) == 1) 
		    {
				vsifpart = citaj_trgpart(w_poduzece, w_trgovina);
		    }
		    // Fills the w_ fields (name, address, OIB, tax office) that PageHead and KreirajXML
		    // print.
		    citaj_partnera(w_poduzece, vsifpart);
			w_nazivoj = citaj_oj(w_poduzece, w_trgovina);


			if(idexml) {
				JAXBContext jc = JAXBContext.newInstance("hr.obradex.xml.obrazacppo");
				ObjectFactory objFactory = new ObjectFactory();
				ObrazacPPO ppo = objFactory.createObrazacPPO();
				
				// KreirajXML reads the rewound result set and fills ppo; any invalid OIB aborts
				// before the file is written.
				KreirajXML(rs,ppo,objFactory);
		
				Marshaller m = jc.createMarshaller();
			    // Unformatted output writes the XML without added indentation.
			    m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.FALSE);
			    m.marshal( ppo,new FileOutputStream(w_outfile));
				
				rs.close();
				stmt.close();	
				
				// A blank phrase gives the PDF content, so closing the document in main succeeds
				// without a page body.
				document.add (new Phrase  (" ", helvsta));
				return;				
			}
			
			// Writes the header for the first page; it is repeated after each forced page break.
			PageHead();
			
			w_redbr = 0;
			PdfPCell cell = null;
			// The month label goes in the outer four-column table, while row numbers, OIBs and
			// amounts collect in three one-column tables that later fill the other three cells
			// side by side.
			PdfPTable datatable = getTable();
			PdfPTable rbtable = new PdfPTable(1);
			PdfPTable oibtable = new PdfPTable(1);
			PdfPTable izntable = new PdfPTable(1);

		    // Grouping and decimal symbols come from the default locale; 1234567.5 prints as
		    // 1,234,567.50 in an English locale.
		    DecimalFormat f_iznos = new DecimalFormat    ("###,###,###,##0.00"); 
		    
			while (rs.next()) 
			{
				// Incremented before the month check, so when a month change resets it to 1 below,
				// that 1 belongs to the row being read.
				w_redbr = w_redbr + 1;
				w_mjesec = Fun.myGetInt(rs, "mjesec");
				
				// A new month flushes the previous group: zero rows for skipped earlier months,
				// then the group with its total, and then the table is written.
				if(o_mjesec != w_mjesec) {
					
					// Emits a zero-total row for every month between the last emitted month and
					// the group month that had no invoices.
					while(i_mjesecod < o_mjesec) {
						
						cell = new PdfPCell(new Phrase (w_mjesecitab[i_mjesecod], helvsta));
						cell.setHorizontalAlignment(Element.ALIGN_CENTER);
						cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
						datatable.addCell(cell);
						cell = new PdfPCell(new Phrase ("UKUPNO", helvsta));		
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						datatable.addCell(cell);		
						cell = new PdfPCell(new Phrase ("", helvsta));	
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						datatable.addCell(cell);
						cell = new PdfPCell(new Phrase (f_iznos.format(0) + " ", helvstab));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);	
						datatable.addCell(cell);
						i_mjesecod++;
						
					}
					// Months up to and including the group month are now covered, so the next
					// missing month starts after it.
					i_mjesecod = o_mjesec + 1;
					
					// Each cell takes one month group; the nested tables get a closing "UKUPNO",
					// blank and month-sum line so the total lines up under the amounts.
					cell = new PdfPCell(new Phrase (w_mjesecitab[o_mjesec], helvsta));
					cell.setHorizontalAlignment(Element.ALIGN_CENTER);
					cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					datatable.addCell(cell);				
					cell = new PdfPCell(new Phrase ("UKUPNO", helvsta));		
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					rbtable.addCell(cell);		
					datatable.addCell(new PdfPCell(rbtable));
					cell = new PdfPCell(new Phrase ("", helvsta));	
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					oibtable.addCell(cell);
					datatable.addCell(new PdfPCell(oibtable));					
					cell = new PdfPCell(new Phrase (f_iznos.format(wm_iznos) + " ", helvstab));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					izntable.addCell(cell);
					datatable.addCell(new PdfPCell(izntable));
					
					// If the first two rows would not fit above the bottom margin, a new page with
					// its header is started before the table is added.
					if (writer.getVerticalPosition(true) - datatable.getRowHeight(0) - datatable.getRowHeight(1) - 2 < document.bottom()) {
						document.newPage();
						PageHead();
					}					
					
					// Each month group is added as its own table, so the fresh tables below start
					// empty for the next month.
					document.add (datatable);
					// The new month becomes current and its sum restarts from zero.
					o_mjesec = w_mjesec;
					wm_iznos = 0;
					w_redbr = 1;
					datatable = getTable();
					rbtable = new PdfPTable(1);
					oibtable = new PdfPTable(1);
					izntable = new PdfPTable(1);
				}
				
				// For a missing or deleted partner this is the placeholder text built by the
				// query, printed as is.
				w_oibp = Fun.myGetString(rs, "oib").trim();
				w_iznos = Fun.myGetDouble (rs, "iznos");
				
				cell = new PdfPCell(new Phrase (w_redbr + ".", helvsta));		
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				rbtable.addCell(cell);		
				cell = new PdfPCell(new Phrase (" " + w_oibp, helvsta));	

				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				oibtable.addCell(cell);
				cell = new PdfPCell(new Phrase (f_iznos.format(w_iznos) + " ", helvsta));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				izntable.addCell(cell);
				
				// Added to both the month sum and the grand total.
				wm_iznos += w_iznos;
				ws_iznos += w_iznos;
			}
			
			// After the last row, the final group is flushed the same way as on a month change;
			// for a range January to March with invoices only in February, January gets a zero row
			// here.
			while(i_mjesecod < o_mjesec) {
				
				cell = new PdfPCell(new Phrase (w_mjesecitab[i_mjesecod], helvsta));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				datatable.addCell(cell);
				cell = new PdfPCell(new Phrase ("UKUPNO", helvsta));		
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);		
				cell = new PdfPCell(new Phrase ("", helvsta));	
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);
				cell = new PdfPCell(new Phrase (f_iznos.format(0) + " ", helvstab));	
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				i_mjesecod++;
				
			}
			// Continuing that example, i_mjesecod becomes 3, so March is filled below.
			i_mjesecod = o_mjesec + 1;
			
			
			// The final month group always exists because the empty result case was rejected
			// earlier.
			cell = new PdfPCell(new Phrase (w_mjesecitab[o_mjesec], helvsta));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			datatable.addCell(cell);

			
			
			cell = new PdfPCell(new Phrase ("UKUPNO", helvsta));		
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			rbtable.addCell(cell);		
			datatable.addCell(new PdfPCell(rbtable));
			cell = new PdfPCell(new Phrase ("", helvsta));	
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			oibtable.addCell(cell);
			datatable.addCell(new PdfPCell(oibtable));					
			cell = new PdfPCell(new Phrase (f_iznos.format(wm_iznos) + " ", helvstab));	
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			izntable.addCell(cell);
			datatable.addCell(new PdfPCell(izntable));
			
			// Adds zero rows for months after the last one with invoices, up to the last month of
			// the runs.
			while (i_mjesecod <= i_mjesecdo) {
				cell = new PdfPCell(new Phrase (w_mjesecitab[i_mjesecod], helvsta));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				datatable.addCell(cell);
				cell = new PdfPCell(new Phrase ("UKUPNO", helvsta));		
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);		
				cell = new PdfPCell(new Phrase ("", helvsta));	
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);
				cell = new PdfPCell(new Phrase (f_iznos.format(0) + " ", helvstab));	
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);			
				i_mjesecod++;
			}		

			
			// Grand total row: label in the first column and the sum spanning the other three.
			cell = new PdfPCell(new Phrase ("U K U P N O", helvsta));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			datatable.addCell(cell);
			cell = new PdfPCell(new Phrase (f_iznos.format(ws_iznos) + " ", helvstab));	
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			// The span of 3 fills the remaining columns of the four-column row.
			cell.setColspan(3);
			datatable.addCell(cell);
			
			// A borderless full-width blank row separates the total from the remark.
			cell = new PdfPCell(new Phrase (" ", helvsta));
			cell.setColspan(4);
			cell.setBorder(Rectangle.NO_BORDER);
			datatable.addCell(cell);
			
			// Empty borderless first cell so the remark starts under the row-number column.
			cell = new PdfPCell(new Phrase ("", helvsta));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER); 
			datatable.addCell(cell);
			cell = new PdfPCell(new Phrase ("NAPOMENA:\n\n" + w_napomena, helvsta));	
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(3);
			datatable.addCell(cell);			
			
			// Same fit check as for the month tables, applied to the last table.
			if (writer.getVerticalPosition(true) - datatable.getRowHeight(0) - datatable.getRowHeight(1) - 2 < document.bottom()) {
				document.newPage();
				PageHead();
			}					
			
			document.add (datatable);
			
			rs.close();
			stmt.close();			
		} 
	    catch (BMException e) {
	    	// Only the message is kept when the exception is wrapped again.
	    	throw new BMException ( e.getMessage() );
	    }
		catch (ValidationException e) {
			// Marshalling validation failures name the source file of the first "serializeBody"
			// frame of the linked exception, to point at the element type that failed.
			try {
				con.close();
			} catch (Exception e1) {
			}
			
			e.printStackTrace();
			throw new BMException("[" + GetCause(e.getLinkedException(), "serializeBody") + "]\n" + e.getLinkedException().getMessage());
		}
	    catch (Exception e) {
	    	// Every other failure, including SQL, font and PDF errors, is printed and rethrown
	    	// with its message only.
	    	e.printStackTrace(); 
			throw new BMException ( e.getMessage() ); 
	    }
	}
		
	/**
	 * Scans the stack of ex from the top and returns the file name of the first frame whose method
	 * name equals what, or an empty string when no frame matches.
	 */
	private String GetCause(Throwable ex, String what) {
		String res = "";
		StackTraceElement stk[] = ex.getStackTrace();
		for(int i=0; i < stk.length; i++)
		{
			if (stk[i].getMethodName().compareTo(what) == 0)
			{
				res = stk[i].getFileName();
				break;
			}
		}
		return res;
	}

	/**
	 * Requires citaj_partnera, SrediDatume and the seeded o_mjesec to have run, and the result set
	 * to be rewound; it shares the month counters and sums with the PDF path and follows the same
	 * month-grouping logic.
	 */
	private void KreirajXML(ResultSet rs, ObrazacPPO ppo, ObjectFactory objFactory) throws Exception {
		// Period of the whole form, copied from the run dates into calendars for the schema's date
		// fields.
		Calendar w_oddatum = Calendar.getInstance();
		w_oddatum.setTime(d_datumod);
		Calendar w_dodatum = Calendar.getInstance();
		w_dodatum.setTime(d_datumdo);
		
		// zaglavlje
		if(!Fun.KontrolaOIB(w_oib))
			throw new BMException("Neispravan OIB poreznog obveznika  ("+ w_oib +") !!!");
		
		// Header: tax branch code, period, the person who compiled the form, and the taxpayer with
		// name, OIB and address.
		SZaglavlje zag = objFactory.createSZaglavlje();
		zag.setIspostava(w_sifraisp);
		SRazdoblje razdoblje = objFactory.createSRazdoblje();
		razdoblje.setDatumOd(w_oddatum);
		razdoblje.setDatumDo(w_dodatum);
		zag.setRazdoblje(razdoblje);		
		SObracunSastavio sastavio = objFactory.createSObracunSastavio();
		sastavio.setIme(w_ime);
		sastavio.setPrezime(w_prezime);
		// An empty address is sent as null, which leaves the optional element out.
		if (w_email.compareTo("") != 0)
			sastavio.setEmail(w_email);
		else 
			sastavio.setEmail(null);
		zag.setObracunSastavio(sastavio);
		SPoslovniSubjektProsireno obveznik = objFactory.createSPoslovniSubjektProsireno();
		// Both name parts are joined with one space.
		obveznik.setNaziv(w_nazpart1 + " " + w_nazpart2);
		obveznik.setOIB(w_oib);
		SAdresa adresa = objFactory.createSAdresa();
		adresa.setMjesto(w_sifmje);
		adresa.setUlica(w_ulpart);
		// The house number is always sent as "0"; the street field carries the whole street line.
		adresa.setBroj("0");
		obveznik.setAdresa(adresa);
		zag.setObveznik(obveznik);
			
		// Schema version of the form, fixed at 1.0.
		ppo.setVerzijaSheme("1.0");
		
		// metapodaci
		Metapodaci meta = objFactory.createMetapodaci();
		// Metadata uses Dublin Core terms: each element gets a value and the term that names it.
		SNaslovTemeljni naslov = objFactory.createSNaslovTemeljni();
		naslov.setValue("Prijava poreza na dodanu vrijednost");
		naslov.setDc("http://purl.org/dc/elements/1.1/title");
		meta.setNaslov(naslov);
		
		SAutorTemeljni author = objFactory.createSAutorTemeljni();
		author.setValue(w_ime + " " + w_prezime);
		author.setDc("http://purl.org/dc/elements/1.1/creator");
		meta.setAutor(author);
		
		SDatumTemeljni sdatum = objFactory.createSDatumTemeljni();
		sdatum.setValue(Calendar.getInstance());
		sdatum.setDc("http://purl.org/dc/elements/1.1/date");
		meta.setDatum(sdatum);
		
		SFormatTemeljni format = objFactory.createSFormatTemeljni();
		format.setValue(TFormat.fromValue("text/xml"));
		format.setDc("http://purl.org/dc/elements/1.1/format");
		meta.setFormat(format);
		
		SJezikTemeljni jezik = objFactory.createSJezikTemeljni();
		jezik.setValue(TJezik.fromValue("hr-HR"));
		jezik.setDc("http://purl.org/dc/elements/1.1/language");
		meta.setJezik(jezik);
		
		// A new identifier is generated on every run, so two exports of the same data differ in
		// this field.
		UUID uuid = new UUID();
		
		SIdentifikatorTemeljni ident = objFactory.createSIdentifikatorTemeljni();
		ident.setValue(uuid.toString());
		ident.setDc("http://purl.org/dc/elements/1.1/identifier");
		meta.setIdentifikator(ident);
		
		// Declares which form schema the document conforms to.
		SUskladjenost uskladjen = objFactory.createSUskladjenost();
		uskladjen.setValue("ObrazacPPO-v1-0");
		uskladjen.setDc("http://purl.org/dc/terms/conformsTo");
		meta.setUskladjenost(uskladjen);
		
		STipTemeljni tip = objFactory.createSTipTemeljni();
		tip.setValue(TTip.fromValue("Elektronički obrazac"));
		tip.setDc("http://purl.org/dc/elements/1.1/type");
		meta.setTip(tip);
		
		// The addressee is a fixed text and has no term set.
		SAdresantTemeljni adresant = objFactory.createSAdresantTemeljni();
		adresant.setValue("Ministarstvo Financija, Porezna uprava, Zagreb");
		meta.setAdresant(adresant);
		
		ppo.setMetapodaci(meta);
		ppo.setZaglavlje(zag);
		
		// tijelo
		STijelo tijelo = objFactory.createSTijelo();
		
		// Live list of the form's per-month supply entries; entries added to it end up in the
		// marshalled body.
		SIsporuke tisporuke = objFactory.createSIsporuke();
		List<SIsporukaPodatak> isporuke = tisporuke.getIsporukas();
		
		// Entry and detail list for the month currently being collected, replaced after each
		// flush.
		SIsporukaPodatak isppodatak = objFactory.createSIsporukaPodatak();
		SPodaci spodaci = objFactory.createSPodaci();
		
		SPodatak spodatak = null;
		// Row numbers restart here because the PDF path does not run in XML mode.
		w_redbr = 0;
		
		// Working calendars start from the run dates, so the year and time of day of every month
		// period come from d_datumod.
		GregorianCalendar dod = new GregorianCalendar();
		dod.setTime(d_datumod);
		GregorianCalendar ddo = new GregorianCalendar();
		ddo.setTime(d_datumdo);
		
		// Same month grouping as in buildReport, producing XML entries instead of table cells.
		while (rs.next()) 
		{
			w_redbr = w_redbr + 1;
			w_mjesec = Fun.myGetInt(rs, "mjesec");
			
			if(o_mjesec != w_mjesec) {
				
				// Months without invoices still get an entry with amount 0.00 and an empty detail
				// list.
				while(i_mjesecod < o_mjesec) {
					SIsporukaPodatak isp0 = objFactory.createSIsporukaPodatak();
					isp0.setIznos(new BigDecimal(0).setScale(2, BigDecimal.ROUND_HALF_UP));
					isp0.setPodaci(objFactory.createSPodaci());
					
					dod.set(Calendar.DAY_OF_MONTH, 1);
					// The day is set to 1 before the month because Calendar months start at 0;
					// month 2 becomes index 1, and in a leap year the period runs from 1 to 29
					// February.
					dod.set(Calendar.MONTH, i_mjesecod - 1);
					ddo.setTime(dod.getTime());
					// The end date is the last day of that month, taken from a copy of the first
					// day.
					ddo.set(Calendar.DAY_OF_MONTH, ddo.getActualMaximum(Calendar.DAY_OF_MONTH));
					Calendar m_oddatum = Calendar.getInstance();
					Calendar m_dodatum = Calendar.getInstance();
					
					m_oddatum.setTimeInMillis(dod.getTimeInMillis());
					m_dodatum.setTimeInMillis(ddo.getTimeInMillis());
					isp0.setDatumOd(m_oddatum);
					isp0.setDatumDo(m_dodatum);
					isporuke.add(isp0);
					i_mjesecod++;
					
				}
				// Same coverage rule as in the PDF loop: the next missing month comes after the
				// flushed one.
				i_mjesecod = o_mjesec + 1;
				// BigDecimal(double) keeps the binary error of the sum, and rounding to two places
				// half-up removes it; 0.1 + 0.2 gives 0.30.
				isppodatak.setIznos(new BigDecimal(wm_iznos).setScale(2, BigDecimal.ROUND_HALF_UP));
				isppodatak.setPodaci(spodaci);
				
				dod.set(Calendar.DAY_OF_MONTH, 1);
				dod.set(Calendar.MONTH, o_mjesec - 1);
				ddo.setTime(dod.getTime());
				ddo.set(Calendar.DAY_OF_MONTH, ddo.getActualMaximum(Calendar.DAY_OF_MONTH));
				Calendar m_oddatum = Calendar.getInstance();
				Calendar m_dodatum = Calendar.getInstance();
				
				m_oddatum.setTimeInMillis(dod.getTimeInMillis());
				m_dodatum.setTimeInMillis(ddo.getTimeInMillis());
				isppodatak.setDatumOd(m_oddatum);
				isppodatak.setDatumDo(m_dodatum);
				isporuke.add(isppodatak);				
				// The flushed entry stays in the list, and new objects are created for the next
				// month so it is not changed later.
				o_mjesec = w_mjesec;
				wm_iznos = 0;
				// Reset to 1 because the current row is the first of the new month.
				w_redbr = 1;
				isppodatak = objFactory.createSIsporukaPodatak();
				spodaci = objFactory.createSPodaci();
				
			}
			
			w_iznos = Fun.myGetDouble(rs, "iznos");
			
			w_oibp = Fun.myGetString(rs, "oib").trim();
			// Each recipient OIB is checked; a placeholder from the query, such as "obrisan
			// partner N", fails here and shows up in the error message.
			if(!Fun.KontrolaOIB(w_oibp))
				throw new BMException("Neispravan OIB primatelja  ("+ w_oibp +") !!!");

			spodatak = objFactory.createSPodatak();
			// The row number within the month becomes the detail's sequence number.
			spodatak.setRedniBroj(new BigInteger(w_redbr + ""));
			spodatak.setOIB(w_oibp);
			spodatak.setIznos(new BigDecimal(w_iznos).setScale(2, BigDecimal.ROUND_HALF_UP));
			
			spodaci.getPodataks().add(spodatak);

			wm_iznos += w_iznos;
			ws_iznos += w_iznos;
		}
		
		// After the last row the final month is flushed, together with any empty months before it.
		while(i_mjesecod < o_mjesec) {
			SIsporukaPodatak isp0 = objFactory.createSIsporukaPodatak();
			isp0.setIznos(new BigDecimal(0).setScale(2, BigDecimal.ROUND_HALF_UP));
			isp0.setPodaci(objFactory.createSPodaci());
			
			dod.set(Calendar.DAY_OF_MONTH, 1);
			dod.set(Calendar.MONTH, i_mjesecod - 1);
			ddo.setTime(dod.getTime());
			ddo.set(Calendar.DAY_OF_MONTH, ddo.getActualMaximum(Calendar.DAY_OF_MONTH));
			Calendar m_oddatum = Calendar.getInstance();
			Calendar m_dodatum = Calendar.getInstance();
			
			m_oddatum.setTimeInMillis(dod.getTimeInMillis());
			m_dodatum.setTimeInMillis(ddo.getTimeInMillis());
			isp0.setDatumOd(m_oddatum);
			isp0.setDatumDo(m_dodatum);
			isporuke.add(isp0);
			i_mjesecod++;
		}
		i_mjesecod = o_mjesec + 1;
		
		// The last month with invoices always gets its entry, because an empty result was rejected
		// before KreirajXML runs.
		isppodatak.setIznos(new BigDecimal(wm_iznos).setScale(2, BigDecimal.ROUND_HALF_UP));
		isppodatak.setPodaci(spodaci);
		
		dod.set(Calendar.DAY_OF_MONTH, 1);
		dod.set(Calendar.MONTH, o_mjesec - 1);
		ddo.setTime(dod.getTime());
		ddo.set(Calendar.DAY_OF_MONTH, ddo.getActualMaximum(Calendar.DAY_OF_MONTH));
		Calendar m_oddatum = Calendar.getInstance();
		Calendar m_dodatum = Calendar.getInstance();
		
		m_oddatum.setTimeInMillis(dod.getTimeInMillis());
		m_dodatum.setTimeInMillis(ddo.getTimeInMillis());
		isppodatak.setDatumOd(m_oddatum);
		isppodatak.setDatumDo(m_dodatum);
		isporuke.add(isppodatak);
		
		// Zero entries for the months after the last invoice month, up to the last month of the
		// runs.
		while (i_mjesecod <= i_mjesecdo) {
			SIsporukaPodatak isp0 = objFactory.createSIsporukaPodatak();
			isp0.setIznos(new BigDecimal(0).setScale(2, BigDecimal.ROUND_HALF_UP));
			isp0.setPodaci(objFactory.createSPodaci());
			
			dod.set(Calendar.DAY_OF_MONTH, 1);
			dod.set(Calendar.MONTH, i_mjesecod - 1);
			ddo.setTime(dod.getTime());
			ddo.set(Calendar.DAY_OF_MONTH, ddo.getActualMaximum(Calendar.DAY_OF_MONTH));
			Calendar m_oddatumz = Calendar.getInstance();
			Calendar m_dodatumz = Calendar.getInstance();
			
			m_oddatumz.setTimeInMillis(dod.getTimeInMillis());
			m_dodatumz.setTimeInMillis(ddo.getTimeInMillis());
			isp0.setDatumOd(m_oddatumz);
			isp0.setDatumDo(m_dodatumz);
			isporuke.add(isp0);
			i_mjesecod++;
		}
		
		tijelo.setIsporuke(tisporuke);
		// Form total is the grand sum of all rows, rounded to two places the same way.
		tijelo.setUkupno(new BigDecimal(ws_iznos).setScale(2, BigDecimal.ROUND_HALF_UP));
		ppo.setTijelo(tijelo);		
	}
	
	
	/**
	 *
	 * Creates the four-column data table
	 * 
	 * @throws BadElementException if there are errors writing cell
	 * @throws DocumentException if there are errors writing cell
	 * @return the table
	 * 
	 */
	private PdfPTable getTable() throws BadElementException, DocumentException 
	{	  
		// Four columns in the ratio 40:10:30:20 of a locked 577-point width: month 230.8, row
		// number 57.7, OIB 173.1 and amount 115.4 points; PageHead uses the same shape for the
		// column headers.
		PdfPTable datatable = new PdfPTable(4);
		float[] headerwidths = {40,10,30,20}; 
		datatable.setWidths(headerwidths);
		datatable.setTotalWidth(577);
		datatable.setLockedWidth(true);
		datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
		
		return datatable;
	} 	
	
	
	private PdfPTable getTableNaslov() throws BadElementException, DocumentException 
	{	  
		// Five columns in the ratio 15:20:10:20:35 of 577 points, used for the header block and
		// the title.
		PdfPTable datatable = new PdfPTable(5);
		float[] headerwidths = {15, 20, 10, 20, 35}; 
		datatable.setWidths(headerwidths);
		datatable.setTotalWidth(577);
		datatable.setLockedWidth(true);
		datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
		
		return datatable;
	} 	
	
	
	
	/**
	 * 
	 * @param  poduzece - poduzece
	 * @param  oj - trgovina
	 *		
	 * @throws                <code>BMException</code> if an error occurs during the document building process
	 * @return                <code>nazoj</code> naziv organizacijske jedinice
	 *
	 */
	public String citaj_oj (String poduzece, String oj) throws BMException 
	{
		// Name of the organisational unit at level 10; when it is missing, an explanatory text is
		// returned instead of an error.
		String nazoj = "";
	/* 1. procitaj naziv organizacijske jedinice */
	try {					
		String sql  = "select nazorgj " +
		" from torgjed " +
		" where poduzece = ? " +
		" and   nivoorg  = 10" +
		" and   siforgj  = ? ";
	
		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setString(1, poduzece);
		stmt_read.setString(2, oj);
		ResultSet rs = stmt_read.executeQuery ();

		// Only the first matching row is used.
		if (rs.next()) 
		{
			try {
				nazoj = Fun.myGetString(rs, "nazorgj");
			} 
		    catch (Exception sqle) {
				// A read failure puts the exception message in place of the name.
				nazoj = sqle.getMessage();
			}			
		}
		else  
		{
			nazoj = Fun.Convert("Ne postoji OJ " + oj + " za nivo 10");
		}
		rs.close();
		stmt_read.close();

		return (nazoj);
	} 
    catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		throw new BMException (sqle.getMessage());
    }
}
  

    /**
     *
     * Writes the page header (taxpayer data, title and column headers).
     * Errors are only printed.
     *
     */
    private void PageHead() 
	{
		// Fonts are loaded again on each call because PageHead runs once per page.
		try 
		{
			BaseFont  whelv = BaseFont.createFont( resourcePath+"fonts/arial.ttf", BaseFont.CP1250, BaseFont.EMBEDDED);
			BaseFont  whelvb = BaseFont.createFont( resourcePath+"fonts/arialbd.ttf", BaseFont.CP1250, BaseFont.EMBEDDED);
			Font helvhd = new Font (whelv, 8, Font.NORMAL);
			Font helvhdb = new Font (whelvb, 8, Font.BOLD);
			Font helvnas = new Font (whelvb, 10, Font.BOLD);
			
			PdfPCell cell = null;
			// Header rows take five cells: label, value, borderless gap, label, value; rows that
			// use only two cells pad with a three-column borderless cell.
			PdfPTable table = getTableNaslov();
			
			// Form name right-aligned across the full width, followed by an empty spacer row.
			cell = new PdfPCell(new Phrase ("Obrazac PPO" , helvhd));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(5);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);
			
			cell = new PdfPCell(new Phrase ("" , helvhd));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(5);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);
			
			
		    // Tax office label and name, then the taxpayer OIB on the same row.
		    cell = new PdfPCell(new Phrase ("POREZNA UPRAVA\nPODRUČNI URED"  , helvhd));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);
					
			cell = new PdfPCell(new Phrase (w_ured, helvhdb));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);
			
			cell = new PdfPCell(new Phrase ("", helvhd));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);
			
			cell = new PdfPCell(new Phrase ("OIB"  , helvhd));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);
			
			cell = new PdfPCell(new Phrase (w_oib, helvhdb));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);
			
			cell = new PdfPCell(new Phrase ("ISPOSTAVA"  , helvhd));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);
			
			cell = new PdfPCell(new Phrase (w_sifraisp + " " + w_ispostava, helvhdb));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);

			cell = new PdfPCell(new Phrase ("", helvhd));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);
			
			cell = new PdfPCell(new Phrase ("Porezni obveznik\n(naziv/ime i prezime)"  , helvhd));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);
			
			cell = new PdfPCell(new Phrase (w_nazpart1+"\n"+w_nazpart2, helvhdb));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);
			
			// Padding of span 3 closes this five-column row after the name cells.
			cell = new PdfPCell(new Phrase ("", helvhd));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setColspan(3);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase("Adresa\n(mjesto, ulica i broj)", helvhd));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase (w_sifmje + " " + w_nazmje + "\n" + w_ulpart, helvhdb));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase ("", helvhd));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setColspan(3);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase("OIB\nporeznog zastupnika", helvhd));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase(" ", helvhd));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);

			// Taxpayer block goes first, then the title, then the column headers of the
			// four-column data table.
			document.add(table);
			
			PdfPTable tablenaslov = getTableNaslov();
			// Title with the run period; the start date is printed without its year.
			cell = new PdfPCell(new Phrase ("PREGLED TUZEMNIH ISPORUKA S PRIJENOSOM POREZNE OBVEZE\nOD " + Fun.FormatDate(d_datumod,"dd.MM.") + " DO " + Fun.FormatDate(d_datumdo,"dd.MM.yyyy."), helvnas));
	        cell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER); 
			cell.setBorder(Rectangle.NO_BORDER);
	        cell.setColspan(5);    
			tablenaslov.addCell(cell);
	        
	        // A 2-point borderless row adds space under the title.
	        addPadding(tablenaslov); 
	        
			tablenaslov.setSpacingBefore(10f);
			tablenaslov.setSpacingAfter(6f);
			
			document.add(tablenaslov);
			
			// Column header row; its widths match getTable, so the headers line up with the month
			// tables added later.
			table =  getTable();
			
			cell = new PdfPCell(new Phrase ("Razdoblje u kojem je iskazan prijenos\nporezne obveze", helvhd));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			
			table.addCell(cell);
			
			cell = new PdfPCell(new Phrase ("Redni broj", helvhd));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);
			
			cell = new PdfPCell(new Phrase ("OIB primatelja isporuke", helvhd));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);
			
			// The currency note follows the report year: 2022 prints kunas and lipas, and 2023 or
			// later prints euros and cents.
			String kl = "(u kunama i lipama)";
			if(Fun.Str2Int(w_godina)>=2023)
				kl = "(u eurima i centima)"; 
			
			cell = new PdfPCell(new Phrase ("Vrijednost isporuka (Obrazac\nPDV - red.br. I.1.)\n" + kl, helvhd));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);
			document.add(table);
		    
	    }
        catch (Exception e) {
        	// Header errors are only printed, so the report continues without the header.
        	e.printStackTrace(); 
			}
	}
  

    /**
     * Default spacer height of 2 points.
     */
    private void addPadding(PdfPTable table) {
        addPadding(table, 2);
      }
      
    //zelimo dodati vertikalni padding u tablicu
    private void addPadding(PdfPTable table, float fh) {
        // An empty borderless cell of fixed height spanning every column adds vertical space to
        // the table.
        PdfPCell cell = new PdfPCell();
        cell.setFixedHeight(fh);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setColspan(table.getNumberOfColumns());
        table.addCell(cell);
    }
    
    
    /***********************************************************************
     *
     * SrediDatume - reads the date range and first/last month
     * of the selected processing runs
     *
     *  return  void
     *
     ***********************************************************************/
    public void SrediDatume() throws BMException 
	{
    	
		try 
		{
			// Earliest start and latest end of the selected runs, plus the month numbers of both;
			// with no matching runs the aggregate returns nulls and the months come back as 0.
			String sql0		= "select" +
					"        min(datumod) as datumod," +
					"        max(datumdo) as datumdo, " +
					"        coalesce(extract(month from min(datumod)),0) as mjesecod," +
					"        coalesce(extract(month from max(datumdo)),0) as mjesecdo" +
					"   from tobrada" +
					"  where" +
					"        poduzece = ? " +
					"   and oj       = ? " +
					"   and godina   = ? " +
					"   and broobr between ? " +
					" and ? ";
		
			// Same company, unit, year and run range as the invoice query, so both cover the same
			// runs.
			PreparedStatement stmt_read = con.prepareStatement(sql0);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_trgovina.trim());
			stmt_read.setString(3, w_godina.trim());
			stmt_read.setString(4, w_odobr.trim());
			stmt_read.setString(5, w_doobr.trim());
			ResultSet rs = stmt_read.executeQuery ();
			if ( !rs.next()) 
				throw new BMException ("Nije našao obrade");
			// These dates also bound the invoice dates in buildReport's query.
			d_datumod   = Fun.myGetDate (rs, "datumod");
			d_datumdo   = Fun.myGetDate (rs, "datumdo");
			w_datumod = Fun.FormatDate (d_datumod, dateFormat);
			w_datumdo = Fun.FormatDate (d_datumdo, dateFormat);
			// Months 1 to 12 that set where the month rows begin and end in both outputs.
			i_mjesecod = Fun.myGetInt (rs, "mjesecod");
			i_mjesecdo = Fun.myGetInt (rs, "mjesecdo");
			rs.close();
		    stmt_read.close();		
		}
		catch (Exception sqle) {
			sqle.printStackTrace(); 
			System.out.println(sqle.getMessage());
		throw new BMException (sqle.getMessage());
		}	
	}
  
	public boolean citaj_partnera(String poduzece, long sifpart) throws BMException {
		try {
						
			// Taxpayer data: partner name and address, place name, OIB, and tax office fields from
			// tpdvgla joined on the company only; only the first row returned is used.
			String sql  = "select t1.nazpart1, " + 
			"       t1.nazpart2 , " +
			"        t1.ulpart , " +
			"        t1.sifmje , " +
			"        t3.nazmje , " +
			"        t1.pdvbroj, " +
			"        t1.oib    , " +
			"        t4.porupr , " +
			"        t4.porured, " +
			"        t4.porispostava " +
			" from tpartner t1 left join tmjesto t3 on " +
			"                 t3.sifmje = t1.sifmje " +
			"                  left join tpdvgla t4 on " +
			"                 t4.poduzece=t1.poduzece " +
			" where t1.poduzece = ? " +
			" and   t1.sifpart  = ? ";
			
			// The partner code is bound as a number, unlike the other keys.
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, poduzece);
			stmt_read.setLong(2, sifpart);
			ResultSet rs = stmt_read.executeQuery ();
			if (rs.next()) {				
				try {
					w_nazpart1 = Fun.myGetString(rs, "nazpart1").trim();
					w_nazpart2 = Fun.myGetString(rs, "nazpart2").trim();
					w_ulpart = Fun.myGetString(rs, "ulpart").trim();
					w_sifmje = Fun.myGetInt(rs, "sifmje") + "";
					w_nazmje = Fun.myGetString(rs, "nazmje").trim();
					w_oib = Fun.myGetString(rs, "oib").trim();
					w_ispostava = Fun.myGetString(rs, "porupr").trim();
					w_ured = Fun.myGetString(rs, "porured").trim();
					w_sifraisp = Fun.myGetInt(rs, "porispostava") + "";
				} 
				catch (Exception sqle) {
					// A read failure puts the message in the first name line, and fields after the
					// failing one keep their earlier values.
					w_nazpart1 = sqle.getMessage();
				}
			}
			else {
				// Missing partner: the name line shows a notice and every other field is blanked.
				w_nazpart1 = "Nije našao partnera";
				w_nazpart2 = "";
				w_ulpart = "";
				w_sifmje = "";
				w_nazmje = "";
				w_oib = "";
				w_ispostava = "";
				w_ured = "";
				w_sifraisp = "";
			}
			rs.close();
			stmt_read.close();
			// Returns true whenever the query itself succeeds, even if no partner is found.
			return  true;
		} 
		catch (Exception sqle) {
			sqle.printStackTrace(); 
			System.out.println(sqle.getMessage());
			throw new BMException (sqle.getMessage());
		}
	}
  
	public long citaj_trgpart (String poduzece, String trgovina) throws BMException {
		// Partner code of the store's owner, which the taxpayer block uses when the owner setting
		// is on.
		long sifpart = 0;

		try {
		/* 1. procitaj partnera vlasnika trgovine */
			String sql  = "select sifpart " +
			" from ttrgovin " +
			" where poduzece = ? " +
			" and   siftrg   = ? ";
		
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, poduzece);
			stmt_read.setString(2, trgovina);
			ResultSet rs = stmt_read.executeQuery ();
			// A store without a row aborts the report and asks for the owner to be entered.
			if( !rs.next()) {
				throw new BMException ("Prijavite vlasnika u unosu trgovina");
			}
			
			// Only the first matching row is read.
			sifpart = Fun.myGetLong(rs, "sifpart");
			rs.close();
		    stmt_read.close();
		    
		    return (sifpart);
		  } 
		  
	      catch (Exception sqle) {
	    		sqle.printStackTrace(); 
	    		System.out.println(sqle.getMessage());
	    		throw new BMException (sqle.getMessage());
	      }
	}

}

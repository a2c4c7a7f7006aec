/*
 * Builds a landscape A4 PDF of the IDD form, which sums other income, contributions, income tax
 * and surtax for one company over a range of payroll runs. The constructor reads settings through
 * IniXml and eleven command-line arguments, creates a temporary PDF in the configured directory
 * and calls Report0. Report0 opens the database connection, queries tidde rows, adds them up per
 * income group into instance fields and lays everything out as one nine-column iText table.
 * Report0 calls CitajPoduzece, CitajPartnera and CitajParametre to fill the header; the partner
 * lookup uses the partner key read from the company row. After the document is closed, the
 * constructor closes the connection Report0 stored in con and passes the file path to Fun.run.
 */
package hr.obradex.ug.ug12p06;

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
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.RFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * Keeps all report state in instance fields: settings strings, argument values, the current row's
 * amounts, per-group and overall accumulators and header data. One instance produces exactly one
 * report, and it does so from inside its constructor.
 */
public class Ug12p06_1 {
	/**
	 * Created in the constructor as a rotated A4 page and opened before Report0 runs, because
	 * Report0 adds its table directly. writer binds it to the output file, so nothing reaches disk
	 * until close().
	 */
	Document document = null;
	PdfWriter writer;
	String databaseDirectory = "";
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
	String fontpath = "";
	String fontpathb = "";
	/**
	 * Opened in Report0 through DriverManager and shared by the three Citaj methods. The
	 * constructor closes it after the document is finished, so those methods can only run while
	 * Report0 is active.
	 */
	Connection con;
	/**
	 * Prefix for the temporary PDF name. It is also part of the fallback path pdfDirectory +
	 * prefix + ".pdf", which is used when the temporary file cannot be created.
	 */
	String naziv_liste = "IDDObrazac_";

//	 agrument
	String w_poduzece = "0";
	/**
	 * Filled, together with w_poduzece above, from args[0] to args[10]. w_poduzece selects the
	 * company in every query, and w_odbrobrad/w_dobrobrad bound the brobrad range of the main
	 * query. w_odbrobrad on its own also selects the run whose parameters give the reporting
	 * month.
	 */
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_odbrobrad = "";
	String w_dobrobrad = "";
	String w_miromin = "";
	String w_zdravmin = "";
	
	

	/**
	 * Numeric forms of w_miromin and w_zdravmin, parsed in the constructor with
	 * MyDouble.parseDouble.
	 */
	double d_miromin = 0.0;
	double d_zdravmin = 0.0;
	int opcina = 0;
	String nazopc = "";

    /**
     * Columns of the current tidde row, overwritten on every loop pass in Report0. The SQL wraps
     * each amount in coalesce(...,0), so a null column arrives as zero. idd picks the income
     * group, 1 to 6, after values above 6 are folded into 1.
     */
    int idd = 0;
	double bruto =0.0;
	double miroiz =0.0;
	double miro2 =0.0;
	double zdraviz =0.0;
	double zdravna =0.0;
	double zapona =0.0;
	double neto1 =0.0;
	double odbici =0.0;
	double porez =0.0;
	double prirez =0.0;
	double osnov =0.0;
	double kodbi =0.0;
	double olak1 =0.0;
	double olak2 =0.0;
	double olak3 =0.0;
	double izdapn =0.0;
	double zdravpn =0.0;

	/**
	 * Per-group accumulators, where the suffixes 1 to 6 match idd and each group becomes one
	 * amount column (columns 3 to 8) of the table. They start at zero and are only ever added to,
	 * so Report0 must run once per instance. Not every amount is collected for every group: izdapn
	 * goes in only for groups 3, 4 and 5, and zdraviz only for group 6.
	 */
	int	w_brad1 = 0 ;
	double	w_bruto1 = 0.0 ;       
	double	w_izdapn1 = 0.0 ;       
	double	w_miroiz1	= 0.0 ;    
	double	w_miro21	= 0.0 ;    
	double	w_porez1	= 0.0 ;    
	double	w_prirez1	= 0.0 ;    
	double	w_zdravna1	= 0.0 ;
	double	w_zdravp1  = 0.0 ;
	int	w_brad2 = 0 ;
	double	w_bruto2  = 0.0 ;       
	double	w_izdapn2 = 0.0 ;       
	double	w_miroiz2	= 0.0 ;    
	double	w_miro22	= 0.0 ;    
	double	w_porez2	= 0.0 ;    
	double	w_prirez2	= 0.0 ;    
	double	w_zdravna2	= 0.0 ;
	double	w_zdravp2  = 0.0 ;
	int	w_brad3 = 0 ;
	double	w_bruto3  = 0.0 ;       
	double	w_izdapn3 = 0.0 ;       
	double	w_miroiz3	= 0.0 ;    
	double	w_miro23	= 0.0 ;    
	double	w_porez3	= 0.0 ;    
	double	w_prirez3	= 0.0 ;    
	double	w_zdravna3	= 0.0 ;
	double	w_zdravp3 = 0.0 ;
	int	w_brad4 = 0 ;
	double	w_bruto4  = 0.0 ;       
	double	w_izdapn4 = 0.0 ;       
	double	w_miroiz4	= 0.0 ;    
	double	w_miro24	= 0.0 ;    
	double	w_porez4	= 0.0 ;    
	double	w_prirez4	= 0.0 ;    
	double	w_zdravna4	= 0.0 ;
	double	w_zdravp4  = 0.0 ;
	int	w_brad5 = 0 ;
	double	w_bruto5  = 0.0 ;       
	double	w_izdapn5 = 0.0 ;       
	double	w_miroiz5	= 0.0 ;    
	double	w_miro25	= 0.0 ;    
	double	w_porez5	= 0.0 ;    
	double	w_prirez5	= 0.0 ;    
	double	w_zdravna5	= 0.0 ;
	double	w_zdravp5  = 0.0 ;
	int	w_brad6 = 0 ;
	double	w_bruto6  = 0.0 ;       
	double	w_izdapn6 = 0.0 ;       
	double	w_miroiz6	= 0.0 ;    
	double	w_miro26	= 0.0 ;    
	double	w_porez6	= 0.0 ;    
	double	w_prirez6	= 0.0 ;    
	double	w_zdraviz6  = 0.0 ;    
	double	w_zdravna6	= 0.0 ;
	double	w_zdravp6  = 0.0 ;
	/**
	 * Overall totals for the last (Ukupno) column, added for every fetched row. This includes rows
	 * whose idd is zero or negative and so lands in the switch default. w_izdapn differs, because
	 * it adds izdapn only for groups 3 to 5. Example: one row with idd 1 and one with idd 0, each
	 * with bruto 100, give w_bruto1 = 100 but w_bruto = 200.
	 */
	int	w_brad = 0 ;
	double	w_bruto  = 0.0 ;       
	double	w_izdapn = 0.0 ;       
	double	w_miroiz	= 0.0 ;    
	double	w_miro2	= 0.0 ;    
	double	w_zdravna	= 0.0 ;
	double	w_zdravp  = 0.0 ;

	/**
	 * Overall tax and surtax, added inside cases 1 to 6 only. Unlike w_bruto, they therefore leave
	 * out default-case rows, and they equal the sums of w_porez1..6 and w_prirez1..6.
	 */
	double 	w_porez = 0.0;
	double	w_prirez = 0.0;

	/**
	 * Taxable base per group, computed after the loop as bruto minus that group's expenses and
	 * contribution amounts. w_dohodak adds groups 1 to 5 only.
	 */
	double	w_dohodak = 0.0;
	double	w_dohodak1 = 0.0;
	double	w_dohodak2 = 0.0;
	double	w_dohodak3 = 0.0;
	double	w_dohodak4 = 0.0;
	double	w_dohodak5 = 0.0;
	double	w_dohodak6 = 0.0;


	
	String stdateFormat = "dd.MM.yyyy";
	String dateFormat = "dd/MM/yyyy";

   
   
   
    
	/**
	 * Company data filled by CitajPoduzece. w_sifpart is the key CitajPartnera uses to find the
	 * partner record, and w_matbroj is printed as the tax number in section I.
	 */
	long w_sifpart = 0L;  
	int w_vobu = 0;
	int	w_sifmba = 0; 
	String w_obrtnica = "";
	String w_matbroj = "";
	/**
	 * Partner name, street and place, filled by CitajPartnera and printed in section I. They
	 * become empty strings when no partner row matches.
	 */
	String w_nazpart1 = "";
	String w_nazpart2 = "";
	String w_ulpart = "";
	int w_sifmje  = 0;
	String w_mjepart = "";
	String w_pdvbroj = "";

	/**
	 * Reporting month and year for the form title, plus the run type, all filled by
	 * CitajParametre. Month and year are zeroed whenever the type is 0, which includes the case
	 * where no parameter row exists.
	 */
	int w_mjeobr = 0;
	int w_godobr = 0;
	int w_vrstobr = 0;

	/**
	 * Integer form of args[4]. Report0 compares it with a fixed year to choose between the euro
	 * and the kuna caption for the amounts.
	 */
	int i_godina;   //Zbog podrske eura na obrascima
	

	int w_idoid = 1;
	
	
	/**
	 * Loads settings, stores the arguments, picks the output file, writes the report and hands the
	 * file on, all in one call. A BMException from Report0 is rebuilt and rethrown; any other
	 * exception is printed and swallowed, so callers only see BMException. args must hold at least
	 * eleven entries. Otherwise the array access below throws ArrayIndexOutOfBoundsException,
	 * which is outside the try blocks and is not caught here.
	 */
	public Ug12p06_1(String[] args) throws BMException {
		// A failure while loading the settings is only printed. Every lookup below passes its own
		// default, "N/A" for most keys, to be used when a key is absent.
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
		

	//	agrumenti
		w_poduzece =	args[0];	
		w_nivo = args[1];	
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina =	args[4]; 
		w_status =	args[5]; 
		w_operater =	args[6]; 
		w_odbrobrad =	args[7]; 
		w_dobrobrad =	args[8]; 
		w_miromin =	args[9]; 
		w_zdravmin=	args[10];
		

		
		 
		// This parse runs before any file or connection exists. A non-numeric year argument
		// therefore ends the constructor with a NumberFormatException before anything is written.
		i_godina = Integer.parseInt(w_godina);  //Zbog podrske eura na obrascima
		d_miromin = MyDouble.parseDouble(w_miromin);
		d_zdravmin = MyDouble.parseDouble(w_zdravmin);
		
		// Fallback name, kept only if createTempFile fails. It is a plain concatenation, so
		// pdfDirectory must end with a path separator for the file to land inside that directory.
		sNameOfPdf = pdfDirectory + naziv_liste+".pdf";
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
			// createTempFile creates a new, uniquely named file that starts with naziv_liste, ends
			// in .pdf and sits in pdfDirectory, so repeated runs do not overwrite each other. The
			// prefix is longer than the three characters createTempFile requires. The canonical
			// path is then used both for writing and for opening the file.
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

		try {
			// rotate() swaps the A4 width and height to give landscape. The left, right, top and
			// bottom margins are 26, 26, 25 and 25 points, and the table later takes 100% of the
			// width between them.
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(
					sNameOfPdf));
			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("Ug.java ver. 1.00");
			document.addSubject("IDD obrazac");
			// open() must come before Report0, because Report0 calls document.add. close()
			// afterwards flushes the table to the file, and it must happen before Fun.run gets the
			// path so the file is complete.
			document.open();
			Report0();
			document.close();

		    // Reached only when Report0 returned normally. A failure to close is printed and does
		    // not stop the file from being handed on.
		    try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// Fun.run receives the finished PDF path as a one-element argument array.
			String ppp[] = new String[1];
			ppp[0] = sNameOfPdf;
			Fun.run(ppp);
		} catch (BMException ep) {
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fetches the tidde rows for the company and brobrad range, adds them up per income group and
	 * reads the header data. It then builds one table with the title, section I (submitter), the
	 * section II column headers, rows 1 to 10 of amounts and a signature block, and adds it to the
	 * open document. When no rows match it throws BMException with a readable message; any other
	 * exception is printed and wrapped the same way. It requires document to be open and leaves
	 * con open for the constructor.
	 */
	private void Report0() throws BMException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String strsql = "";
		Table datatable = null;
		Cell cell = null;

		try {

		// The between condition includes both bound values. Both bounds are bound as strings taken
		// straight from the arguments.
		strsql = "select "
			+"   t1.idd "
			+" ,  coalesce(t1.bruto,  0) as bruto "
			+" ,  coalesce(t1.miroiz, 0) as miroiz "
			+" ,  coalesce(t1.miro2,  0) as miro2 "
			+" ,  coalesce(t1.zdraviz,0) as zdraviz "
			+" ,  coalesce(t1.zdravna,0) as zdravna "
			+" ,  coalesce(t1.zapona, 0) as zapona "
			+" ,  coalesce(t1.neto1,  0) as neto1 "
			+" ,  coalesce(t1.odbici, 0) as odbici "
			+" ,  coalesce(t1.porez,  0) as porez "
			+" ,  coalesce(t1.prirez, 0) as prirez "
			+" ,  coalesce(t1.osnov,  0) as osnov "
			+" ,  coalesce(t1.kodbi,  0) as kodbi "
			+" ,  coalesce(t1.olak1,  0) as olak1 "
			+" ,  coalesce(t1.olak2,  0) as olak2 "
			+" ,  coalesce(t1.olak3,  0) as olak3 "
			+" ,  coalesce(t1.izdapn, 0) as izdapn "
			+" ,  coalesce(t1.zdravpn,0) as zdravpn "
			+" from tidde t1 "
			+" where "
            +"	t1.poduzece=?"
            +" and	t1.brobrad between ?"
            +"                    and ?";


			// obrada podataka za liniju
			
			try {
				// The driver class named in the settings is loaded by reflection before
				// DriverManager is asked for a connection. A failure here is only printed; the
				// statement preparation below then fails, and the outer catch turns that into a
				// BMException.
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			// A scroll-insensitive result set is requested because the emptiness check below calls
			// beforeFirst, which JDBC rejects on a forward-only set.
			stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_odbrobrad);
			stmt.setString(3, w_dobrobrad);
			rs = stmt.executeQuery();
			
			// One next() decides whether any row exists. beforeFirst then rewinds, so the while
			// loop below starts from the first row instead of skipping it.
			if (rs.next()) {
				rs.beforeFirst();
			} else {
				throw new BMException(Fun.Convert("Nema podataka za listanje\nza zadane obrade."));
			}


			
			// glava izv
			CitajPoduzece();
			// Header data is read only after the emptiness check. CitajPoduzece, just above, must
			// stay before this call, because it sets w_sifpart, the key bound in CitajPartnera.
			// CitajParametre depends on neither of them.
			CitajPartnera();
			CitajParametre();

			datatable = null;
			cell = null;

			//fontovi
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			// Both faces are loaded from configured font files with the Cp1250 encoding and
			// embedded (third argument true), so letters such as Š, Ć and Đ in the labels render
			// from the embedded font.
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			// Sizes used below: bold 10 and 11 for the form mark and section headings, 6 for
			// column numbers and the currency note, 9 for column captions and signatures, 10 for
			// table rows, and 11 and 14 for the title lines.
			Font times10b = new Font(wtimesb, 10, Font.BOLD);
			Font times11b = new Font(wtimesb, 11, Font.BOLD);
			Font times6 = new Font(wtimes, 6, Font.NORMAL);
			Font times9 = new Font(wtimes, 9, Font.NORMAL);
			Font times10 = new Font(wtimes, 10, Font.NORMAL);
			Font times11 = new Font(wtimes, 11, Font.NORMAL);
			Font times14 = new Font(wtimes, 14, Font.NORMAL);
 

			// Base leading for cells. Other rows shift it: +4 for the main title, −2 for dense
			// multi-line captions, −4 for the currency note and −6 for the small column-number
			// row.
			float tlead = 12;
			while (rs.next()) {
	
					idd= Fun.myGetInt(rs,"idd");
					bruto= Fun.myGetDouble(rs,"bruto");
					miroiz= Fun.myGetDouble(rs,"miroiz");
					miro2= Fun.myGetDouble(rs,"miro2");
					zdraviz= Fun.myGetDouble(rs,"zdraviz");
					zdravna= Fun.myGetDouble(rs,"zdravna");
					zapona= Fun.myGetDouble(rs,"zapona");
					neto1= Fun.myGetDouble(rs,"neto1");
					odbici= Fun.myGetDouble(rs,"odbici");
					porez= Fun.myGetDouble(rs,"porez");
					prirez= Fun.myGetDouble(rs,"prirez");
					osnov= Fun.myGetDouble(rs,"osnov");
					kodbi= Fun.myGetDouble(rs,"kodbi");
					olak1= Fun.myGetDouble(rs,"olak1");
					olak2= Fun.myGetDouble(rs,"olak2");
					olak3= Fun.myGetDouble(rs,"olak3");
					izdapn= Fun.myGetDouble(rs,"izdapn");
					zdravpn= Fun.myGetDouble(rs,"zdravpn");


					// idd values above 6 are folded into group 1 and so count in the first column.
					// Zero or negative values fall to the switch default and reach only the
					// overall totals after the switch, not any group column and not tax or surtax.
					// Example: idd 9 adds to w_brad1 and w_bruto1, while idd 0 adds only to w_brad
					// and w_bruto.
					if (idd > 6) idd=1;
					

		
		    		// Each case adds the row to its group's counters and to the overall tax and
		    		// surtax. The cases differ only in their extra amounts: izdapn for groups 3 to
		    		// 5, and zdraviz for group 6.
		    		switch (idd) {
		    		case 1: 
        							w_brad1 ++;
        							w_bruto1		+= bruto; 
        							w_miroiz1		+= miroiz; 
        							w_miro21		+= miro2;    
        							w_porez1		+= porez;    
        							w_prirez1		+= prirez;    
        							w_zdravna1		+= zdravna; 
        							w_zdravp1  	+= zdravpn;	
   									// Tax and surtax totals are added here, inside each case
   									// rather than after the switch, which is why default-case rows
   									// never reach them.
   									w_porez += porez;
									w_prirez += prirez;

       							break;
		    		case 2: 
        							w_brad2 ++;
        							w_bruto2		+= bruto; 
        							w_miroiz2		+= miroiz; 
        							w_miro22		+= miro2;    
        							w_porez2		+= porez;    
        							w_prirez2		+= prirez;    
        							w_zdravna2		+= zdravna; 
        							w_zdravp2  	+= zdravpn;	
   									w_porez += porez;
									w_prirez += prirez;

        							break;
		    		case 3: 
        							w_brad3 ++;
        							w_bruto3		+= bruto;
        							w_izdapn3		+= izdapn; 
        							w_miroiz3		+= miroiz; 
        							w_miro23		+= miro2;    
        							w_porez3		+= porez;    
        							w_prirez3		+= prirez;    
        							w_zdravna3		+= zdravna; 
        							w_zdravp3  	+= zdravpn;	
   									w_porez += porez;
									w_prirez += prirez;

        							break;
		    		case 4: 
        							w_brad4 ++;
        							w_bruto4		+= bruto;      
        							w_izdapn4		+= izdapn; 
        							w_miroiz4		+= miroiz; 
        							w_miro24		+= miro2;    
        							w_porez4		+= porez;    
        							w_prirez4		+= prirez;    
        							w_zdravna4		+= zdravna; 
        							w_zdravp4  	+= zdravpn;	
   									w_porez += porez;
									w_prirez += prirez;

        							break;
		    		case 5: 
        							w_brad5 ++;
        							w_bruto5		+= bruto;      
        							w_izdapn5		+= izdapn; 
        							w_miroiz5		+= miroiz; 
        							w_miro25		+= miro2;    
        							w_porez5		+= porez;    
        							w_prirez5		+= prirez;    
        							w_zdravna5		+= zdravna; 
        							w_zdravp5  	+= zdravpn;	
   									w_porez += porez;
									w_prirez += prirez;

        								break;
		    		case 6: 
        							w_brad6 ++;
        							w_bruto6		+= bruto;      
        							w_miroiz6		+= miroiz; 
        							w_miro26		+= miro2;    
        							w_porez6		+= porez;    
        							w_prirez6		+= prirez;    
        							// Group 6 is the only group that collects zdraviz. The sum
        							// feeds row 5.5 and is subtracted in w_dohodak6.
        							w_zdraviz6		+=zdraviz;    
        							w_zdravna6		+= zdravna; 
        							w_zdravp6  	+= zdravpn;	
   									w_porez += porez;
									w_prirez += prirez;

        							break;
		    				// Reached only for idd of 0 or less, since values above 6 were
		    				// remapped to 1.
		    				default: 
		    					break;
		    		}    		 

		    		      //ukupno
     							w_brad ++;
     							// These overall totals sit after the switch and so take every row,
     							// default-case rows included.
     							w_bruto		+= bruto;      
     							// Overall expenses follow the same groups as the per-group izdapn
     							// sums. Example: izdapn 40 in a group 1 row and 60 in a group 3
     							// row give w_izdapn = 60.
     							if ((idd == 3)||(idd == 4)||(idd == 5))w_izdapn		+= izdapn; 
     							w_miroiz		+= miroiz; 
     							w_miro2		+= miro2;    
     							w_zdravna		+= zdravna; 
     							w_zdravp  	+= zdravpn;	
							

    		
			}

			// A fresh nine-column table. Every row below must cover exactly nine columns through
			// its colspans and the rowspans above it, or later cells shift into the wrong columns.
			datatable = getTable();
			
			//Header
			cell = new Cell(new Phrase("OBRAZAC IDD",times10b));
			// Title block: four full-width (colspan 9) cells without borders. The table's default
			// cell border is none, so only cells that set Rectangle.BOX draw lines.
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(tlead);
			cell.setColspan(9);
			datatable.addCell(cell); 
			

			cell = new Cell(new Phrase("I Z V J E Š Ć E",times14));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead+4);
			cell.setColspan(9);	
			datatable.addCell(cell); 
			
			// Month and year come from CitajParametre and print as plain integers. They show as 0
			// when the run type is 0 or no parameter row exists.
			cell = new Cell(new Phrase("o drugom dohotku, obračunanom i uplaćenom porezu na dohodak i prirezu te doprinosima za obvezna osiguranja u mjesecu "+w_mjeobr+" godine "+w_godobr,times11));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER );
			cell.setLeading(tlead);
			cell.setColspan(9);	
			datatable.addCell(cell); 
			
			// Chooses the currency caption from the year argument: years at or above the fixed
			// year get the euro wording, earlier years the kuna wording.
			if (i_godina >= 2023) {   //Zbog podrske eura na obrascima
                cell = new Cell(new Phrase("Iznosi u eurima i centima/",times6));
			} else {
				cell = new Cell(new Phrase("Iznosi u kunama i lipama/",times6));
			}
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
			cell.setLeading(tlead-4);
			cell.setColspan(9);	
			datatable.addCell(cell); 
			
			//I.
			cell = new Cell(new Phrase("I.",times11b));
			// Section headings use a 0.85 gray fill and a thin 0.1 box border. The number cell
			// (colspan 1) and the text cell (colspan 8) together fill the nine columns.
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(1);	
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.BOX);
			cell.setGrayFill(0.85f);
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase(" PODACI O PODNOSITELJU IZVJEŠĆA",times11b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(8);	
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.BOX);
			cell.setGrayFill(0.85f); 
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase("1.",times11b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(1);	
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase(" NAZIV/IME I PREZIME",times11b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(2);	
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			// The name prints as nazpart1 and nazpart2 joined by a space. Without a partner row
			// both are empty and the cell shows only blanks.
			cell = new Cell(new Phrase(" "+w_nazpart1+" "+w_nazpart2,times11));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(6);	
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase("2.",times11b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(1);	
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase(" SJEDIŠTE/PREBIVALIŠTE/BORAVIŠTE",times11b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(2);	
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase(" "+w_ulpart+", "+w_mjepart,times11));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(6);	
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase("3.",times11b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(1);	
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase(" POREZNI BROJ",times11b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(2);	
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			// The tax number comes from w_matbroj of the company row. Eleven zeros are put in
			// front of it, and the result is passed to RFormat.StrRight with width 11.
			cell = new Cell(new Phrase(RFormat.StrRight("00000000000"+w_matbroj, 11),times11));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(6);	
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			//II
			cell = new Cell(new Phrase("II.",times11b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(1);	
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.BOX);
			cell.setGrayFill(0.85f);
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase(" OPIS PODATAKA TE VRSTE PRIMITAKA ",times11b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(8);	
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.BOX);
			cell.setGrayFill(0.85f); 
			datatable.addCell(cell); 
			
			//header tablice 
			cell = new Cell(new Phrase("\n\nA)",times11));
			// The column header spans four table rows. A) and OPIS fill columns 1 and 2 with
			// rowspan 4, while columns 3 to 9 are divided among the B) heading, the group captions
			// and the sub-captions below them.
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(1);	
			cell.setRowspan(4);
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.BOX);
			cell.setGrayFill(0.85f);
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase("\n\nO P I S",times11));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(1);	
			cell.setRowspan(4);
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.BOX);
			cell.setGrayFill(0.85f);
			datatable.addCell(cell); 
			
			// B) spans the seven amount columns, 3 to 9, in the first header row.
			cell = new Cell(new Phrase("B) VRSTE PRIMITAKA OD KOJIH SE UTVRĐUJE DRUGI DOHODAK",times11b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(7);	
			cell.setRowspan(1);
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.BOX);
			cell.setGrayFill(0.85f); 
			datatable.addCell(cell); 
			
			// Second header row: a colspan-2 caption over groups 1 and 2 and a colspan-3 caption
			// over groups 3 to 5. Group 6 and the total follow, each with rowspan 3, reaching down
			// to the fourth header row.
			cell = new Cell(new Phrase("Primici iz članak 32.\n st. 3. Zakona * i ostali",times9));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(2);	
			cell.setRowspan(1);
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.BOX);
			cell.setGrayFill(0.85f); 
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase("Primici iz članka 32.\n stavak 5. Zakona",times9));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(3);	
			cell.setRowspan(1);
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.BOX);
			cell.setGrayFill(0.85f); 
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase("\n\nPrimici \nučenika i\nstudenata",times9));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead-2);
			cell.setColspan(1);	
			cell.setRowspan(3);
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.BOX);
			cell.setGrayFill(0.85f); 
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase("\n\nUkupno\n(3+4+5\n+6+7+8)",times9));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead-2);
			cell.setColspan(1);	
			cell.setRowspan(3);
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.BOX);
			cell.setGrayFill(0.85f); 
			datatable.addCell(cell); 
			
			// Third header row: five rowspan-2 cells for groups 1 to 5, placed under the two wide
			// captions. Columns 8 and 9 are already taken by the rowspan-3 cells above.
			cell = new Cell(new Phrase("\nPropisana \n obaveza\n doprinosa",times9));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead-2);
			cell.setColspan(1);	
			cell.setRowspan(2);
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.BOX);
			cell.setGrayFill(0.85f); 
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase("\nIzuzeti od \n obveza\n doprinosa",times9));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead-2);
			cell.setColspan(1);	
			cell.setRowspan(2);
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.BOX);
			cell.setGrayFill(0.85f); 
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase("Autorsko i\numjetničko\ndjelo",times9));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(1);	
			cell.setRowspan(2);
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.BOX);
			cell.setGrayFill(0.85f); 
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase("Sportaši,\numjetnici\ni novinari",times9));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(1);	
			cell.setRowspan(2);
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.BOX);
			cell.setGrayFill(0.85f); 
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase("\nNerezidenti",times9));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead-2);
			cell.setColspan(1);	
			cell.setRowspan(2);
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.BOX);
			cell.setGrayFill(0.85f); 
			datatable.addCell(cell); 
			
			//1-9
			cell = new Cell(new Phrase("1",times6));
			// Column-number row, 1 to 9, one small gray cell per column. The total caption
			// "3+4+5+6+7+8" above refers to these numbers.
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead-6);
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.BOX);
			cell.setGrayFill(0.85f); 
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase("2",times6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead-6);
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.BOX);
			cell.setGrayFill(0.85f); 
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase("3",times6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead-6);
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.BOX);
			cell.setGrayFill(0.85f); 
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase("4",times6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead-6);
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.BOX);
			cell.setGrayFill(0.85f); 
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase("5",times6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead-6);
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.BOX);
			cell.setGrayFill(0.85f); 
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase("6",times6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead-6);
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.BOX);
			cell.setGrayFill(0.85f); 
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase("7",times6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead-6);
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.BOX);
			cell.setGrayFill(0.85f); 
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase("8",times6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead-6);
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.BOX);
			cell.setGrayFill(0.85f); 
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase("9",times6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead-6);
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.BOX);
			cell.setGrayFill(0.85f); 
			datatable.addCell(cell); 
			
			//1.
			cell = new Cell(new Phrase("1.",times10));
			// Every data row follows one pattern: row number, description, six group cells in
			// order 1 to 6 (columns 3 to 8) and the total in column 9. Where an amount does not
			// apply to a group, a gray empty cell stands in, with a colspan covering the skipped
			// groups.
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
		    cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase(" BROJ PRIMATELJA",times10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
		    cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			// The trailing space keeps a right-aligned value off the cell border. The same pattern
			// is used for every amount below.
			cell = new Cell(new Phrase(w_brad1+" ",times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(tlead);
		    cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase(w_brad2+" ",times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(tlead);
		    cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase(w_brad3+" ",times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(tlead);
		    cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase(w_brad4+" ",times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(tlead);
		    cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase(w_brad5+" ",times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(tlead);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase(w_brad6+" ",times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(tlead);
		    cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			// Total recipients counts every fetched row, default-case rows included, so it can
			// exceed the sum of the six group counts.
			cell = new Cell(new Phrase(w_brad+" ",times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(tlead);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			//2.
			cell = new Cell(new Phrase("2.",times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase(" ISPLAĆENI PRIMICI ",times10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			// Every amount on the form goes through RFormat.RFormat with the same arguments, 0 and
			// 18.
			cell = new Cell(new Phrase(RFormat.RFormat(w_bruto1,  0, 18) + " ",times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);   
			cell.setLeading(tlead);
		    cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase(RFormat.RFormat(w_bruto2,  0, 18) + " ",times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);    
			cell.setLeading(tlead);
		    cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase(RFormat.RFormat(w_bruto3,  0, 18) + " ",times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
			cell.setLeading(tlead);
		    cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase(RFormat.RFormat(w_bruto4,  0, 18) + " ",times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
			cell.setLeading(tlead);
		    cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase(RFormat.RFormat(w_bruto5,  0, 18) + " ",times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
			cell.setLeading(tlead);
		    cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase(RFormat.RFormat(w_bruto6,  0, 18) + " ",times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
			cell.setLeading(tlead);
		    cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			// Total paid out is w_bruto, summed over all rows, not the sum of the six printed
			// group cells.
			cell = new Cell(new Phrase(RFormat.RFormat(w_bruto,  0, 18) + " ",times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
			cell.setLeading(tlead);
	        cell.setBorderWidth((float) 0.1);
	        cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			//3.
			cell = new Cell(new Phrase("3.",times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase(" IZDACI",times10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			// Groups 1 and 2 have no expense entry. One gray empty cell spans both of their
			// columns.
			cell = new Cell(new Phrase("",times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(2);
			cell.setLeading(tlead);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			cell.setGrayFill(0.85f); 
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase(RFormat.RFormat(w_izdapn3,  0, 18) + " ",times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
			cell.setLeading(tlead);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase(RFormat.RFormat(w_izdapn4,  0, 18) + " ",times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
			cell.setLeading(tlead);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase(RFormat.RFormat(w_izdapn5,  0, 18) + " ",times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
			cell.setLeading(tlead);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			// Group 6 has no expense entry either, so its column is gray.
			cell = new Cell(new Phrase("",times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(1);
			cell.setLeading(tlead);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			cell.setGrayFill(0.85f); 
			datatable.addCell(cell); 
			
			// Total expenses is w_izdapn, which gathers exactly the rows counted in the three
			// expense cells before it.
			cell = new Cell(new Phrase(RFormat.RFormat(w_izdapn,  0, 18) + " ",times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
			cell.setLeading(tlead);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			//4.
			cell = new Cell(new Phrase("4.",times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase(" OSNOVICA ZA OBRAČUN DOPRINOSA",times10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			// Contribution base per group: group 1 uses its full bruto, groups 2 to 4 are gray,
			// group 5 uses bruto minus its expenses, and group 6 uses its full bruto.
			cell = new Cell(new Phrase(RFormat.RFormat(w_bruto1,  0, 18) + " ",times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
			cell.setLeading(tlead);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase("",times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(3);
			cell.setLeading(tlead);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			cell.setGrayFill(0.85f); 
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase(RFormat.RFormat((w_bruto5 - w_izdapn5),  0, 18) + " ",times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
			cell.setLeading(tlead);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase(RFormat.RFormat(w_bruto6,  0, 18) + " ",times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
			cell.setLeading(tlead);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			// The total base is computed here rather than accumulated. Example: bruto1 1000,
			// bruto5 2000, bruto6 300 and izdapn5 600 give 1000 + 2000 + 300 − 600 = 2700.
			cell = new Cell(new Phrase(RFormat.RFormat((w_bruto1+w_bruto5+w_bruto6 - w_izdapn5),  0, 18) + " ",times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
			cell.setLeading(tlead);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			//5.
			cell = new Cell(new Phrase("5.",times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase(" IZNOSI OBRAČUNANIH DOPRINOSA :",times10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			// Row 5 is only a heading for sub-rows 5.1 to 5.6. One gray cell spans all seven
			// amount columns.
			cell = new Cell(new Phrase("",times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(7);
			cell.setLeading(tlead);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			cell.setGrayFill(0.85f); 
			datatable.addCell(cell); 
			
			//5.1.
			cell = new Cell(new Phrase("5.1.",times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase(" mirovinsko osiguranje",times10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			// Row 5.1 shows pension contribution (miroiz) for groups 1 and 5. Its total is
			// computed here as w_miroiz1 + w_miroiz5, not taken from w_miroiz.
			cell = new Cell(new Phrase(RFormat.RFormat(w_miroiz1,  0, 18) + " ",times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase("",times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(3);
			cell.setLeading(tlead);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			cell.setGrayFill(0.85f); 
			datatable.addCell(cell); 

			cell = new Cell(new Phrase(RFormat.RFormat(w_miroiz5,  0, 18) + " ",times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase("",times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(1);
			cell.setLeading(tlead);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			cell.setGrayFill(0.85f); 
			datatable.addCell(cell); 
			
			// Example: w_miroiz1 150 and w_miroiz5 210 print 360.
			cell = new Cell(new Phrase(RFormat.RFormat((w_miroiz1 + w_miroiz5),  0, 18) + " ",times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			//5.2.
			cell = new Cell(new Phrase("5.2.",times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase(" mir. osiguranje u određenim okolnostima",times10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			// Row 5.2 is filled only for group 6. A gray cell spans groups 1 to 5, and the group 6
			// value is printed both in column 8 and in the total column.
			cell = new Cell(new Phrase("",times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(5);
			cell.setLeading(tlead);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			cell.setGrayFill(0.85f); 
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase(RFormat.RFormat(w_miroiz6,  0, 18) + " ",times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase(RFormat.RFormat(w_miroiz6,  0, 18) + " ",times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			

			//5.3.
			cell = new Cell(new Phrase("5.3.",times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase(" mir. osiguranje na temelju individ. kapital. šted.",times10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			// Row 5.3 repeats the layout of 5.1 with the miro2 sums. Its total is w_miro21 +
			// w_miro25.
			cell = new Cell(new Phrase(RFormat.RFormat(w_miro21,  0, 18)  + " ",times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase("",times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(3);
			cell.setLeading(tlead);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			cell.setGrayFill(0.85f); 
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase(RFormat.RFormat(w_miro25,  0, 18)  + " ",times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase("",times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(1);
			cell.setLeading(tlead);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			cell.setGrayFill(0.85f); 
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase(RFormat.RFormat((w_miro21 + w_miro25),  0, 18)  + " ",times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 

			//5.4.
			cell = new Cell(new Phrase("5.4.",times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase(" doprinos za zdravstveno osiguranje",times10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			// Row 5.4 uses the same layout again for the zdravna sums of groups 1 and 5, with the
			// total computed from those two.
			cell = new Cell(new Phrase(RFormat.RFormat(w_zdravna1,  0, 18) + " ",times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase("",times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(3);
			cell.setLeading(tlead);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			cell.setGrayFill(0.85f); 
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase(RFormat.RFormat(w_zdravna5,  0, 18) + " ",times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase("",times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(1);
			cell.setLeading(tlead);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			cell.setGrayFill(0.85f); 
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase(RFormat.RFormat((w_zdravna1 + w_zdravna5),  0, 18) + " ",times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 

			//5.5.
			cell = new Cell(new Phrase("5.5.",times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase(" posebni dop.za zdr.osig. zaštite zdr. na radu",times10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			// Row 5.5 mirrors 5.2: only group 6's zdraviz, printed in column 8 and again as the
			// total.
			cell = new Cell(new Phrase("",times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(5);
			cell.setLeading(tlead);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			cell.setGrayFill(0.85f); 
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase(RFormat.RFormat(w_zdraviz6,  0, 18) + " ",times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase(RFormat.RFormat(w_zdraviz6,  0, 18) + " ",times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			//5.6.
			cell = new Cell(new Phrase("5.6.",times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase(" posebni dop. za korištenje zdr. zaštite u inoz.",times10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			// Row 5.6 lists zdravpn for groups 1 to 4 and group 6, with group 5 gray. Its total
			// adds exactly these five printed values.
			cell = new Cell(new Phrase(RFormat.RFormat(w_zdravp1,  0, 18) + " ",times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase(RFormat.RFormat(w_zdravp2,  0, 18) + " ",times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase(RFormat.RFormat(w_zdravp3,  0, 18) + " ",times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase(RFormat.RFormat(w_zdravp4,  0, 18) + " ",times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase("",times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			cell.setGrayFill(0.85f); 
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase(RFormat.RFormat(w_zdravp6,  0, 18) + " ",times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase(RFormat.RFormat((w_zdravp1 + w_zdravp2 + w_zdravp3 + w_zdravp4 + w_zdravp6),  0, 18) + " ",times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			
			//6.
			cell = new Cell(new Phrase("6.",times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase(" IZDACI ZA DOPRINOSE (čl. 32. st. 4. Zakona)",times10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			// Row 6 sums miroiz plus miro2 for groups 1 and 5, the same components as rows 5.1 and
			// 5.3. The total adds all four parts.
			cell = new Cell(new Phrase(RFormat.RFormat((w_miroiz1 + w_miro21),  0, 18) + " ",times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase("",times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(3);
			cell.setLeading(tlead);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			cell.setGrayFill(0.85f); 
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase(RFormat.RFormat((w_miroiz5 + w_miro25),  0, 18) + " ",times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			// This gray cell sets no colspan, so it covers only one column, group 6.
			cell = new Cell(new Phrase("",times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			cell.setGrayFill(0.85f); 
			datatable.addCell(cell); 
			
			// Example: miroiz1 150, miro21 50, miroiz5 210 and miro25 70 give 200 for group 1, 280
			// for group 5 and 480 in total.
			cell = new Cell(new Phrase(RFormat.RFormat((w_miroiz1 + w_miro21 + w_miroiz5 + w_miro25),  0, 18) + " ",times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			//iznosi koji trebaju za dalje ---------------------------------------------
			w_dohodak1 = w_bruto1 - w_miroiz1 - w_miro21;
			// With w_dohodak1 just above, these lines compute each group's tax base for row 7.
			// Group 1 subtracts both pension amounts, group 2 takes bruto as it is, groups 3 and 4
			// subtract expenses, group 5 subtracts expenses and both pension amounts, and group 6
			// subtracts miroiz and zdraviz. Example for group 5: 2000 − 600 − 210 − 70 = 1120.
			w_dohodak2 = w_bruto2;
			w_dohodak3 = w_bruto3 - w_izdapn3;
			w_dohodak4 = w_bruto4 - w_izdapn4;
			w_dohodak5 = w_bruto5 - w_izdapn5 - w_miroiz5 - w_miro25;
			w_dohodak6 = w_bruto6 - w_miroiz6 - w_zdraviz6;

			
			
			
			// The total base sums groups 1 to 5, matching the "--" printed for group 6 in row 7.
			// Example: 800 + 500 + 0 + 0 + 1120 = 2420.
			w_dohodak = w_dohodak1 + w_dohodak2 + w_dohodak3 + w_dohodak4 + w_dohodak5 ;
			//7.
			cell = new Cell(new Phrase("7.",times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase(" OSNOVICA ZA OBRAČUN POREZA (2-3-6)",times10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase(RFormat.RFormat(w_dohodak1,  0, 18) + " ",times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase(RFormat.RFormat(w_dohodak2,  0, 18) + " ",times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase(RFormat.RFormat(w_dohodak3,  0, 18) + " ",times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase(RFormat.RFormat(w_dohodak4,  0, 18) + " ",times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase(RFormat.RFormat(w_dohodak5,  0, 18) + " ",times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			// Group 6 gets a fixed "--" in row 7 instead of an amount.
			cell = new Cell(new Phrase("-- ",times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase(RFormat.RFormat(w_dohodak,  0, 18) + " ",times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			//8.
			cell = new Cell(new Phrase("8.",times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase("  predujam poreza na dohodak",times10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			// Rows 8 to 10 show tax, surtax and their sum for all six groups. The totals w_porez
			// and w_prirez were built from the same group 1 to 6 rows, so each total equals the
			// sum of its six cells.
			cell = new Cell(new Phrase(RFormat.RFormat(w_porez1,  0, 18) + " ",times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase(RFormat.RFormat(w_porez2,  0, 18) + " ",times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase(RFormat.RFormat(w_porez3,  0, 18) + " ",times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase(RFormat.RFormat(w_porez4,  0, 18) + " ",times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase(RFormat.RFormat(w_porez5,  0, 18) + " ",times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase(RFormat.RFormat(w_porez6,  0, 18) + " ",times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase(RFormat.RFormat(w_porez,  0, 18) + " ",times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 

			//9.
			cell = new Cell(new Phrase("9.",times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase(" prirez porezu na dohodak",times10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase(RFormat.RFormat(w_prirez1,  0, 18) + " ",times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase(RFormat.RFormat(w_prirez2,  0, 18) + " ",times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase(RFormat.RFormat(w_prirez3,  0, 18) + " ",times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase(RFormat.RFormat(w_prirez4,  0, 18) + " ",times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase(RFormat.RFormat(w_prirez5,  0, 18) + " ",times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase(RFormat.RFormat(w_prirez6,  0, 18) + " ",times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase(RFormat.RFormat(w_prirez,  0, 18) + " ",times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 

			//10.
			cell = new Cell(new Phrase("10.",times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase(" UPLAĆEN POREZ NA DOHODAK I PRIREZ",times10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			// Row 10 adds tax and surtax per group. Example: porez1 120 and prirez1 12 print 132.
			cell = new Cell(new Phrase(RFormat.RFormat((w_porez1 + w_prirez1),  0, 18) + " ",times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase(RFormat.RFormat((w_porez2 + w_prirez2),  0, 18) + " ",times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase(RFormat.RFormat((w_porez3 + w_prirez3),  0, 18) + " ",times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase(RFormat.RFormat((w_porez4 + w_prirez4),  0, 18) + " ",times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase(RFormat.RFormat((w_porez5 + w_prirez5),  0, 18) + " ",times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase(RFormat.RFormat((w_porez6 + w_prirez6),  0, 18) + " ",times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase(RFormat.RFormat((w_porez + w_prirez),  0, 18) + " ",times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell); 
			
			//potpisi
			cell = new Cell(new Phrase("",times9));
			// The signature block begins with three empty full-width rows, made by adding this
			// same Cell object three times.
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(9);
			datatable.addCell(cell); 
			
			datatable.addCell(cell); 
			datatable.addCell(cell); 
			
			// Date line: an empty first column, the date label over two columns and six empty
			// columns, nine in total.
			cell = new Cell(new Phrase("",times9));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(1);
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase("Datum sastavljanja _______________",times9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(2);
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase("",times9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(6);
			datatable.addCell(cell); 
			
			// Signature line: six empty columns, then a colspan-3 cell with only a top border,
			// which draws the line above the signature caption.
			cell = new Cell(new Phrase("",times9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(6);
			datatable.addCell(cell); 

			cell = new Cell(new Phrase("Potpis i pečat ovlaštene osobe",times9));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(3);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.TOP);
			datatable.addCell(cell); 
			

			// One empty full-width row separates the signature from the receipt line.
			cell = new Cell(new Phrase("",times9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(9);
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase("",times9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(2);
			datatable.addCell(cell); 
			
			// Receipt line: two empty columns, the caption in one right-aligned column, a
			// two-column cell with only a bottom border as the writing line, and four empty
			// columns.
			cell = new Cell(new Phrase("Potvrda primitka ",times9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(tlead);
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase("",times9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(2);
			cell.setBorderWidth((float) 0.1);
		    cell.setBorder(Rectangle.BOTTOM);
			datatable.addCell(cell); 
			
			cell = new Cell(new Phrase("",times9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(4);
			datatable.addCell(cell); 


			// The table is added to the document only once, after every cell is in place.
			document.add(datatable);

			// Clean up
			rs.close();
			// The result set and statement are closed only on the normal path. con stays open for
			// the constructor to close.
			stmt.close();
			
		} catch (BMException ep) {
			// A BMException is rebuilt from its message. Any other Exception is printed and also
			// turned into a BMException, so the constructor sees only that type from here.
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
            e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}


	


	/**
	 * Creates the empty nine-column table that all rows are added to. The widths are percentages
	 * that sum to 100: a narrow number column (3), a wide description column (29) and seven amount
	 * columns. Padding is 0 and spacing is 1, with no table border and no default cell border, so
	 * only cells that set their own border draw lines.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(9);
		datatable.setPadding(0);
		datatable.setSpacing(1);
		float[] headerwidths = { 3, 29, 10, 9.5f, 9.5f, 9.5f, 9.5f, 10, 10}; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		// Auto-fill pads any row left short with empty cells.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
	    datatable.setDefaultRowspan(1); 
		return datatable;
	}

	
	/**
	 * Reads the company row from tpoduzec_ug by w_poduzece into the company fields. Without a row,
	 * every field is reset to zero or empty, and CitajPartnera then searches with partner key 0.
	 */
	private void CitajPoduzece() throws BMException {
		String sql = "";
		PreparedStatement stmt_read;
		ResultSet rs;
		try {
			sql = "select "
				+ " vobu    "
				+ ",        sifmba  "
				+ ",        sifpart "
				+ ",        matbroj "
				+ ",        obrtnica  "
				+ "  from tpoduzec_ug "
				+ " where "
				+ "        poduzece = ?";
				// This statement runs on the shared connection while Report0's own result set is
				// still open. It is closed before the method returns.
				stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			rs = stmt_read.executeQuery();
			// Only the first matching row is used.
			if (rs.next()) {
				w_vobu = Fun.myGetInt(rs,"vobu");
				w_sifmba = Fun.myGetInt(rs,"sifmba");
				w_obrtnica = Fun.myGetString(rs,"obrtnica").trim();
				w_sifpart = Fun.myGetLong(rs,"sifpart");
				w_matbroj = Fun.myGetString(rs,"matbroj").trim();
			} else {
				w_vobu = 0;
				w_sifmba = 0;
				w_obrtnica = "";
				w_sifpart = 0;
				w_matbroj = "";
			}
			rs.close();
			stmt_read.close();
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
			throw new BMException(e.getMessage());
		}
	}
	
	/**
	 * Looks up the partner record for the company and w_sifpart, left-joined with tmjesto so that
	 * a partner without a matching place still returns a row. It fills the name, street, place
	 * code, place name and tax identifier. Without a partner row they are reset to empty or zero.
	 * It must run after CitajPoduzece.
	 */
	private void CitajPartnera() throws BMException {
		String sql = "";
		PreparedStatement stmt_read;
		ResultSet rs;
		try {
			sql = "select t1.nazpart1 "
				+ ",        t1.nazpart2 "
				+ ",        t1.pdvbroj  "
				+ ",        t1.oib      "
				+ ",        t1.ulpart   "
				+ ",        t1.sifmje   "
				+ ",        t2.nazmje   "
				+ "     from tpartner t1 left join tmjesto t2 on " 
				+ "              t2.sifmje = t1.sifmje "
				+ "     where "
				+ "        t1.poduzece = ?" 
				+ "   and t1.sifpart  = ?";
				stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			// w_sifpart is bound as a long. It is 0 when CitajPoduzece found no company row.
			stmt_read.setLong(2, w_sifpart);
			rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_nazpart1 = Fun.myGetString(rs,"nazpart1").trim();
				w_nazpart2 = Fun.myGetString(rs,"nazpart2").trim();
				w_ulpart = Fun.myGetString(rs,"ulpart").trim();
				w_mjepart = Fun.myGetString(rs,"nazmje").trim();
				w_sifmje = Fun.myGetInt(rs,"sifmje");
				// w_pdvbroj takes its value from the partner's oib column.
				w_pdvbroj = Fun.myGetString(rs,"oib").trim();
			} else {
				w_nazpart1 = "";
				w_nazpart2 = "";
				w_ulpart = "";
				w_sifmje= 0;
				w_mjepart = "";
				w_pdvbroj = "";
			}
			rs.close();
			stmt_read.close();
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
			throw new BMException(e.getMessage());
		}
	}
	

	/**
	 * Reads the parameters of the payroll run given by w_odbrobrad, the lower bound of the range,
	 * from tparmobr_ug. Month and year therefore come from that one run, even when the range
	 * covers more runs.
	 */
	private void CitajParametre() throws BMException {
		String sql = "";
		PreparedStatement stmt_read;
		ResultSet rs;
		try {
			sql = "select mjeobr  "
				+ ",        godobr  "
				+ ",        datobr  "
				+ ",        vrstobr "
				+ "   from tparmobr_ug"
				+ "  where "
				+ "        poduzece = ?" 
				+ "   and brobrad  = ?";
				stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_odbrobrad);
			rs = stmt_read.executeQuery();
			if (rs.next()) {
		
				// The month and the year both come from datobr of the run.
				w_mjeobr= Fun.Str2Int(Fun.FormatDate(Fun.myGetDate(rs,"datobr"), "MM"));
				w_godobr= Fun.Str2Int(Fun.FormatDate(Fun.myGetDate(rs,"datobr"), "yyyy"));
				w_vrstobr= Fun.myGetInt(rs,"vrstobr");
			} else {
				w_mjeobr = 0 ;
				w_godobr = 0 ;
				w_vrstobr = 0 ;
			}
			// A run type of 0, whether read from the row or set because no row matched, also
			// clears month and year. The title then reads month 0 of year 0.
			if (w_vrstobr == 0) {
				w_mjeobr = 0 ;
				w_godobr = 0 ;
				
			}
			rs.close();
			stmt_read.close();
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
			throw new BMException(e.getMessage());
		}
	}

	

	
	/**
	 * Runs the whole report inside the constructor. A BMException is printed and shown with
	 * Fun.ErrDialog without a parent window. Other exceptions thrown by the constructor, such as
	 * one for a missing argument, propagate out of main.
	 */
	public static void main(String[] args) {
		try {
			Ug12p06_1 m = new Ug12p06_1(args);
			try {
				m.wait(1);
			} catch (Exception e) {
			}
		} catch (BMException e) {
			e.printStackTrace();
			Fun.ErrDialog(null, e.getLocalizedMessage());
		}
	}
}

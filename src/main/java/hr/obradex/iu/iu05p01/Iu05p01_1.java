/*
 * Builds a landscape A4 PDF card for one investment, selected by company and investment code from
 * the command line, and then hands the file to Fun.run. The constructor loads settings through
 * IniXml, creates a temporary PDF, and calls Report0 between document open and close. Report0
 * makes two query passes over invoices: contract-bound ones, then those with contract code 'AN99'.
 * For each invoice row, SumirajUFA splits its per-source amounts into earlier-year and
 * current-year slots. It writes them into five parallel arrays: one per row, and one each for
 * partner, contract, section and investment totals. The dodajSuma* methods print a total row from
 * their array and then zero it. CitajIzvoreFinanciranja must run before anything reads the arrays,
 * because it sets wbrojac_izvora.
 */
package hr.obradex.iu.iu05p01;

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
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Iu05p01_1
{
	/**
	 * Document and writer that Report0 and every table-adding helper write into; the writer is
	 * also used for the fitsPage checks that trigger page breaks.
	 */
	Document				document	= null;
	PdfWriter				writer;

	Document				realdoc		= null;
	PdfWriter				realwriter;

	Document				dmydoc		= null;
	PdfWriter				dmywriter;

	String					databaseDirectory = "";
	String					sNameOfPdf		= "";
	String					acrobatpath		= "";
	String					pdfDirectory	= "";
	String					dbDriver		= "";
	String					dbUrl			= "";
	String					dbUser			= "";
	String					dbPassword		= "";
	String					logoFile		= "";
	String					logoX			= "";
	String					logoY			= "";
	String					logoposX		= "";
	String					logoposY		= "";
	String					logoposXr		= "";
	String					logoposYr		= "";
	String					logoOfset		= "";
	String					fontpath		= "";
	String					fontpathb		= "";
	String  				resourcePath = "";
	
	float					F_logoOfset		= 0;

	Connection				con;
	String					naziv_liste		= "Kartica_Investicije_";
				
	/**
	 * Selection parameters taken from args[0]..args[6] in the constructor; w_poduzece binds every
	 * query's company parameter, and w_godina is parsed as the current year that splits amounts in
	 * SumirajUFA.
	 */
	String					w_poduzece		= "0";
	String					w_nivo			= "0";
	String					w_skladiste		= "0";
	String					w_trgovina		= "0";
	String					w_godina		= "0";
	String					w_status		= "0";
	String					w_operater		= "0";
	/**
	 * Investment code from args[7], bound as the integer sifrai parameter in the investment,
	 * contract and AN99 queries.
	 */
	int						w_sifrai		= 0;
	String					stdateFormat 	= "dd.MM.yyyy";
	String					dateFormat 		= "dd/MM/yyyy";
	
	
	/**
	 * RGB components for cell backgrounds: oker for the column header, oker2 for detail rows,
	 * zuta1 for partner header rows, zuta2 for partner totals, zuta3 for contract totals, plava
	 * for section totals, crvena for the investment total and siva for section titles.
	 */
	public int				w_R_oker   	= 0xf6;
	public int				w_G_oker   	= 0xf5;
	public int				w_B_oker   	= 0xe3;
	public int				w_R_oker2  	= 0xf7;
	public int				w_G_oker2  	= 0xf0;
	public int				w_B_oker2  	= 0xf0;
	public int				w_R_plava  	= 0x56;
	public int				w_G_plava  	= 0xbb;
	public int				w_B_plava  	= 0xf5;
	public int				w_R_zuta1  	= 0xfc;
	public int				w_G_zuta1  	= 0xfe;
	public int				w_B_zuta1  	= 0x6c;
	public int				w_R_zuta2  	= 0xf8;
	public int				w_G_zuta2  	= 0xd2;
	public int				w_B_zuta2  	= 0x1e;
	public int				w_R_zuta3  	= 0xb7;
	public int				w_G_zuta3  	= 0xf8;
	public int				w_B_zuta3  	= 0xc5;
	public int				w_R_siva  	= 0xad;
	public int				w_G_siva  	= 0xad;
	public int				w_B_siva  	= 0xad;
	public int				w_R_crvena 	= 0xfc;
	public int				w_G_crvena 	= 0xaa;
	public int				w_B_crvena 	= 0x8d;
	public int				w_R_zelena 	= 0x86;
	public int				w_G_zelena 	= 0xfe;
	public int				w_B_zelena 	= 0x7a;
	public int				w_R_boja   	= 0xfc;
	public int				w_G_boja   	= 0xaa;
	public int				w_B_boja   	= 0x8d;

	
	
	
	
	
	/**
	 * Name and konto of the investment, filled by CitajInvesticiju and printed in the title table;
	 * both become empty strings when no i_tinvest row matches.
	 */
	String					i_tinvest_nazivi 	="";
	String					i_tinvest_konto 	="";
	
	
    /**
     * Number of financing sources for the company, set by the count query in
     * CitajIzvoreFinanciranja and used as the loop bound in nulirajSume and SumirajUFA.
     */
    public int 				wbrojac_izvora 	= 0;
    /**
     * Each array has one row per source: [0] Integer sifizf, [1] display name, [2] Double for
     * earlier years, [3] Double for the current year. financiranje holds the current invoice row;
     * _part, _ug, _radovi and _inv accumulate partner, contract, section and investment totals.
     */
    Object[][] 				financiranje;
    Object[][] 				financiranje_part;
    Object[][] 				financiranje_ug;
    Object[][] 				financiranje_radovi;
    Object[][] 				financiranje_inv;
    
    
    	
	/**
	 * Fonts built in Report0 from fontpath with Cp1250 encoding; times_izv (7 pt) is used for
	 * non-zero source amounts so they fit the narrow source columns.
	 */
	BaseFont				wtimes;
	Font					times8;
	Font					times_izv;
	Font					times8b;
	Font					times12b;

	/**
	 * Amount pattern with two fixed decimals and grouping, so 1234567.5 prints as 1,234,567.50
	 * under a locale with comma grouping and point decimal; the symbols follow the default locale.
	 */
	DecimalFormat			fiznos;
	
	/**
	 * Key of the partner and contract group currently being printed; the row loops compare each
	 * new row with these to detect group changes, and w_nazpart holds the label reused in the
	 * partner total row.
	 */
	int		 				w_sifpart		= 0;
	String	 				w_ugovor		= "";
	String	 				w_nazpart		= "";

	/**
	 * Running amount totals per partner, contract, section and whole investment; each row's
	 * iznos_ufa is added to all four after the row is printed.
	 */
	double	 				s_sifpart		= 0;
	double	 				s_ugovor		= 0;
	double	 				s_ugovoreni_radovi		= 0;
	double	 				s_ostali_radovi		= 0;
	double	 				s_investicija		= 0;

	

	// *************************************************************************
	// * Constructor
	// *************************************************************************
	public Iu05p01_1(String[] args) throws BMException
	{
		// IniXml must be initialised before getConnection and opcije are read; a failure here is
		// only printed, so later lookups run on whatever state IniXml holds.
		try
		{
			IniXml.IniXml();
 		}
		catch (Exception ep) { ep.printStackTrace(); }


		con = IniXml.getConnection();		

		// Each option falls back to the given default when missing; pdfDirectory is concatenated
		// directly with the file prefix, so it needs its trailing separator.
		databaseDirectory	= IniXml.opcije.get( "databaseDirectory", "N/A" );
		pdfDirectory		= IniXml.opcije.get( "pdfDirectory", "N/A" );
		acrobatpath			= IniXml.opcije.get( "acrobatpath", "N/A" );
		dateFormat			= IniXml.opcije.get( "dateFormat", "dd/MM/yyyy" );
		resourcePath		= IniXml.opcije.get( "resourcePath", "resources/");
		fontpath			= IniXml.opcije.get( "fontpath", "" );
		fontpathb			= IniXml.opcije.get( "fontpathb", "" );

		// Provisional file name, kept only if the temporary file below cannot be created.
		sNameOfPdf			= pdfDirectory + naziv_liste + ".pdf";

		
		
		
		// Exactly eight positional arguments are expected; fewer throws
		// ArrayIndexOutOfBoundsException out of the constructor, and a non-numeric args[7] throws
		// NumberFormatException from parseInt.
		w_poduzece		= args[0];
		w_nivo			= args[1];
		w_skladiste		= args[2];
		w_trgovina		= args[3];
		w_godina		= args[4];
		w_status		= args[5];
		w_operater		= args[6];
		w_sifrai	  	= Integer.parseInt(args[7].trim());
		
		
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try
		{
	        // Creates a uniquely named file in pdfDirectory with the naziv_liste prefix and .pdf
	        // suffix, so repeated runs do not overwrite each other; its canonical path replaces
	        // sNameOfPdf.
	        pdffile1 = File.createTempFile(naziv_liste, ".pdf",pdffile3);
	        sNameOfPdf=pdffile1.getCanonicalPath();
	        }
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
				try
				{
					// A4 rotated to landscape, with 26 pt left/right and 25 pt top/bottom margins;
					// the 19-column detail tables need the wider page.
					document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
					this.writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
					
					// The page event must be registered before document.open so its onOpenDocument
					// callback runs.
					PageEA4rotate events = new PageEA4rotate();
					writer.setPageEvent(events);
					document.addAuthor("Blue Merlin d.o.o.");
					document.addCreator("IU investicije. 1.00");
					document.addSubject(Fun.Convert("Kartica investicije"));
					document.open();

					// Report0 catches its own exceptions, so the document is still closed and
					// launched even when report generation stopped partway.
					Report0();
					document.close();
					String[] ppp = { sNameOfPdf };
					// Fun.run receives the PDF path only after close, when the file is complete on
					// disk.
					Fun.run(ppp);
				}
				catch (BMException ep)
				{
					// BMException is rethrown with the same message so main can show it in a
					// dialog; other exceptions are only printed and the constructor returns
					// normally.
					throw new BMException(ep.getMessage());
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}	
	}
	
	
    /**
     * Writes the whole report body in a fixed order: title table, contract section, other-works
     * section, spacer and investment total. Its group totals depend on rows arriving sorted by
     * partner and then contract.
     */
    private void Report0() throws BMException
	{
		try
		{

			// The font file is embedded, with Cp1250 encoding for the Central European characters
			// in data and labels.
			wtimes 				= BaseFont.createFont(fontpath, "Cp1250", true);
	        times8 				= new Font(wtimes, 8, Font.NORMAL);
	        times_izv 			= new Font(wtimes, 7, Font.NORMAL);
	        times8b 			= new Font(wtimes, 8, Font.BOLD);
	        times12b 			= new Font(wtimes, 12, Font.BOLD);
	        fiznos				= new DecimalFormat("###,###,##0.00");

	        
			con = IniXml.getConnection();
			// Five separate calls give five independent arrays with the same source order, so
			// zeroing one level's totals never touches another level.
			financiranje 		= CitajIzvoreFinanciranja();
			financiranje_part	= CitajIzvoreFinanciranja();
			financiranje_ug		= CitajIzvoreFinanciranja();
			financiranje_radovi	= CitajIzvoreFinanciranja();
			financiranje_inv	= CitajIzvoreFinanciranja();

			
			
			this.CitajInvesticiju();
			
			
			Table tableinv = null;
			
			
			// Two-column label/value table at 60% width showing the investment code with its name,
			// and its konto.
			tableinv = this.getTable2();
			Cell cell = null;
			cell = new Cell(new Phrase("INVESTICIJA", times12b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.BOTTOM
					| Rectangle.TOP);
			tableinv.addCell(cell);

			cell = new Cell(new Phrase(w_sifrai + " - " + i_tinvest_nazivi, times12b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.BOTTOM | Rectangle.TOP);
			tableinv.addCell(cell);

			cell = new Cell(new Phrase("Konto GK ", times12b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.BOTTOM | Rectangle.TOP);
			tableinv.addCell(cell);

			cell = new Cell(new Phrase(i_tinvest_konto, times12b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.BOTTOM | Rectangle.TOP);
			tableinv.addCell(cell);
			
			tableinv.setAlignment(Element.ALIGN_LEFT);
			document.add(tableinv);

			// Single full-width cell used as a shaded section title above the contract rows.
			tableinv = this.getTable1();
			cell = new Cell(new Phrase("UGOVORENI RADOVI", times12b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			tableinv.setDefaultCellBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.BOTTOM | Rectangle.TOP);
			cell.setBackgroundColor(new Color(w_R_siva , w_G_siva , w_B_siva));
			tableinv.addCell(cell);
			tableinv.setOffset(0);
			document.add(tableinv);
			
			
			// The column header is printed once here, and again after every page break triggered
			// by the fitsPage checks.
			PageHead();
			// The t5.sifugo <> 'AN99' condition in WHERE drops rows with no tufa match, because a
			// comparison with NULL is never true, so only contract rows with invoices remain. The
			// ORDER BY supplies the partner/contract sort the grouping loop relies on.
			String sql = 	"select " + 
				" t1.poduzece, t1.oj     ,  " + 
				" t1.sifrai , t1.sifpart , t1.sifugo , " + 
				" t1.komentar , t1.iznos , t1.redbr , t1.radopis , " + 
				" t2.nazpart1 ,  t3.vrugo ,  " + 
				" t3.datugo ,  t3.datudo ,  " + 
				" t3.datzav ,  t3.datoteka ,  " + 
				" t3.iznosuk ,  " + 
				" t5.godina ,  t5.redbru ,  " + 
				" t5.iznos as iznos_ufa  " + 
				" from i_tugovoriu t3,  i_tstaugo t1" + 
				" left join tpartner t2 " +  
				" on t1.poduzece = t2.poduzece and t1.sifpart=t2.sifpart " + 
			" left join tufa t5 on t1.poduzece = t5.poduzece and  t5.sifugo = t1.sifugo " + 
			" and t5.sifrai = t1.sifrai and investicija=1 " + 
			" where  " + 
				" t1.poduzece = ? " +
				"  and   t1.sifrai = ? " +
				"  and t5.sifugo  <> 'AN99' " +
				" and t3.poduzece = t1.poduzece " +
				" and t3.oj       = t1.oj       " +
				" and t3.sifugo   = t1.sifugo   " +
				" and t3.sifrai   = t1.sifrai   " +				
				" order by sifrai, sifpart, sifugo ,redbru ";
			
			
			Fun.MyDebug( sql );
			
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setString(1, w_poduzece);
			stmt.setInt(2, w_sifrai);
			ResultSet rs = stmt.executeQuery ();
			boolean prvi_prolaz = true;

			float w_ofset = 0;
			
			while ( rs.next() )
			{
				
				// The first row opens the first partner group without printing any total, since
				// nothing has been summed yet.
				if (prvi_prolaz==true){
					prvi_prolaz=false;
					w_sifpart = Fun.myGetInt(rs, "sifpart" );
					w_ugovor = Fun.myGetString(rs, "sifugo" ).trim();
					s_sifpart = 0;
					s_ugovor = 0;
					dodajRedPartner(Fun.myGetInt(rs, "sifpart" ) + "-" + Fun.myGetString(rs, "nazpart1" ).trim());
				}

				// A contract change, or a partner change even with the same contract code, closes
				// the current contract first. Example: rows (5,A),(5,A),(5,B) print the A total
				// with s_ugovor from the first two rows before row B is handled.
				if ((w_ugovor.compareTo(Fun.myGetString(rs, "sifugo" ).trim()) != 0 ) ||(w_sifpart != Fun.myGetInt(rs, "sifpart" ))) {
					this.dodajSumuUgovor();
					s_ugovor = 0;
					w_ugovor = Fun.myGetString(rs, "sifugo" ).trim();
				}

				// On a partner change, the contract total has already been printed above; the
				// partner total comes next and then the new partner header. dodajSumuPartner runs
				// before dodajRedPartner so its label still holds the previous partner's
				// w_nazpart.
				if (w_sifpart != Fun.myGetInt(rs, "sifpart" ))	{
					s_ugovor = 0;
					w_ugovor = Fun.myGetString(rs, "sifugo" ).trim();
					dodajSumuPartner();
					s_sifpart = 0;
					w_sifpart = Fun.myGetInt(rs, "sifpart" );
					dodajRedPartner(Fun.myGetInt(rs, "sifpart" ) + "-" + Fun.myGetString(rs, "nazpart1" ).trim());
				}
				
				Table tablenaslov = this.getTable7();
				cell = null;
				cell = new Cell(new Phrase(Fun.myGetString(rs, "sifugo" ), times8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				tablenaslov.addCell(cell);
				
				cell = new Cell(new Phrase(new StringBuilder(String.valueOf(Fun.myGetInt(rs, "redbru" ))).toString(), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				tablenaslov.addCell(cell);

				
				
				
				// sumira
				SumirajUFA( Fun.myGetInt(rs, "redbru" ), Fun.myGetInt(rs, "godina" ));
	
				// Positions 0-3 are read as year, 5-6 as month and everything from 8 onward as
				// day, so a yyyy-MM-dd value prints as dd.MM.yyyy. with a trailing dot.
				String ddd = Fun.myGetString(rs, "datugo" );
				String dday	= ddd.substring(8);
				String dmonth = ddd.substring(5,7);
				String dyear = ddd.substring(0,4);
	
	
				cell = new Cell(new Phrase(new StringBuilder(String.valueOf(dday))
				.append(".").append(dmonth).append(".").append(dyear).append(".").toString(), times8));

				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				tablenaslov.addCell(cell);

				cell = new Cell(new Phrase(Fun.myGetString(rs, "radopis" ).trim(), times8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				tablenaslov.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(Fun.myGetDouble(rs, "iznos_ufa" )), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setColspan(1);
				tablenaslov.addCell(cell);
				
				double pom_calc;
				int red=0;
				Color boja_i = new Color(this.w_R_oker2, this.w_G_oker2, this.w_B_oker2);

				// Seven dodajIzvor calls add two cells each, filling the 14 source columns after
				// the five leading cells to complete the 19 columns of getTable7.
				dodajIzvor( 0, tablenaslov, financiranje, boja_i);
				dodajIzvor( 1, tablenaslov, financiranje, boja_i);
				dodajIzvor( 2, tablenaslov, financiranje, boja_i);
				dodajIzvor( 3, tablenaslov, financiranje, boja_i);
				dodajIzvor( 4, tablenaslov, financiranje, boja_i);
				
				dodajIzvor( 5, tablenaslov, financiranje, boja_i);
				dodajIzvor( 6, tablenaslov, financiranje, boja_i);
				
				tablenaslov.setOffset( w_ofset );				
				
				if (tablenaslov != null)
				{
					// fitsPage checks whether the row fits on the current page with a 24 pt
					// margin; if not, a new page starts and the header is repeated before the row
					// is added.
					if (!writer.fitsPage(tablenaslov, 24))
					{
						document.newPage();
						PageHead();
					}
					document.add(tablenaslov);
					tablenaslov = null;
				}
				
				// Sums are taken after the row is written and after any subtotal above, so the
				// current row counts toward its new group only.
				s_sifpart += Fun.myGetDouble(rs, "iznos_ufa" );
				s_ugovor += Fun.myGetDouble(rs, "iznos_ufa" );
				s_ugovoreni_radovi += Fun.myGetDouble(rs, "iznos_ufa" );
				s_investicija += Fun.myGetDouble(rs, "iznos_ufa" );
				
			} //while
			
			// After the last row, the open contract and partner groups are closed in the same
			// inner-to-outer order used inside the loop, followed by the section total.
			dodajSumuUgovor();
			dodajSumuPartner();
			dodajSumuUgovoreniRadovi("UGOVORENI RADOVI");

			
			rs.close();
			stmt.close();

			
			tableinv = this.getTable1();
			cell = new Cell(new Phrase("OSTALI RADOVI", times12b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			tableinv.setDefaultCellBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.BOTTOM | Rectangle.TOP);
			cell.setBackgroundColor(new Color(w_R_siva , w_G_siva , w_B_siva));
			tableinv.addCell(cell);
			tableinv.setOffset(0);
			document.add(tableinv);

			
			
			// i_tinvest drives this query, so the investment returns at least one row even with no
			// AN99 invoices. The invoice and partner columns of that row come from the unmatched
			// left joins.
			sql = 	"select " + 
						" t1.poduzece, t1.oj     ,  " + 
						" t1.sifrai , t1.nazivi , t1.sifpla ,  " + 
						" t1.status ,  t1.datpiv ,  t1.datziv ,  " + 
						" t1.iznosk ,  t1.iznosd ,  t1.vlainv ,  " + 
						" t1.sifval ,  t1.konto  ,  t2.nazpart1 ,  " + 
						" t5.sifpart , t5.godina ,  t5.redbru ,  " + 
						" t5.datfak ,  t5.opis ,  " + 
					
						" t5.iznos as iznos_ufa  " + 
					" from  i_tinvest t1 " + 
					" left join tufa t5 on t1.poduzece = t5.poduzece and  t5.sifugo = 'AN99' " + 
							" and t5.sifrai = t1.sifrai and investicija=1 " +
					" left join tpartner t2 on t2.poduzece = t5.poduzece and t2.sifpart=t5.sifpart " + 
					" where  " + 
					"	  			t1.poduzece = ? " +
					"  and   t1.sifrai = ? " +
					" order by t1.sifrai, t5.sifpart, t5.sifugo ,redbru ";

			Fun.MyDebug( sql );
			
			stmt = con.prepareStatement(sql);
			stmt.setString(1, w_poduzece);
			stmt.setInt(2, w_sifrai);
			rs = stmt.executeQuery ();
			prvi_prolaz = true;
			w_ofset = 0;
			// Row, partner, contract and section arrays are cleared for the second section, but
			// financiranje_inv is not. Together with s_investicija, it carries on across both
			// sections to form the grand total.
			this.nulirajSume(financiranje);
			this.nulirajSume(financiranje_part);
			this.nulirajSume(financiranje_ug);
			this.nulirajSume(financiranje_radovi);
			
			
			s_ugovoreni_radovi = 0;
			s_sifpart = 0;
			s_ugovor = 0;
			while ( rs.next() )
			{
				
				// This section groups by partner only; contracts are not split here, so no
				// contract total rows are printed.
				if (prvi_prolaz==true){
					prvi_prolaz=false;
					w_sifpart = Fun.myGetInt(rs, "sifpart" );
					s_sifpart = 0;
					dodajRedPartner(Fun.myGetInt(rs, "sifpart" ) + "-" + Fun.myGetString(rs, "nazpart1" ).trim());
				}
				

				
				if (w_sifpart != Fun.myGetInt(rs, "sifpart" ))	{
					dodajSumuPartner();
					s_sifpart = 0;
					w_sifpart = Fun.myGetInt(rs, "sifpart" );
					dodajRedPartner(Fun.myGetInt(rs, "sifpart" ) + "-" + Fun.myGetString(rs, "nazpart1" ).trim());
				}
				
				
				
				
				Table tablenaslov = this.getTable7();
				cell = null;
				// The contract column is left blank for these rows.
				cell = new Cell(new Phrase(" ", times8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				tablenaslov.addCell(cell);
				
				cell = new Cell(new Phrase(new StringBuilder(String.valueOf(Fun.myGetInt(rs, "redbru" ))).toString(), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				tablenaslov.addCell(cell);

				
				
				// sumira
				SumirajUFA( Fun.myGetInt(rs, "redbru" ), Fun.myGetInt(rs, "godina" ));
	
				String ddd = Fun.myGetString(rs, "datfak" );
				String datum = "";
				// The length guard leaves the date cell empty for a null or short datfak, such as
				// on the row produced by an unmatched join.
				if (ddd != null && ddd.length() >= 10) {
				String dday	= ddd.substring(8);
				String dmonth = ddd.substring(5,7);
				String dyear = ddd.substring(0,4);
				datum = new StringBuilder(String.valueOf(dday))
						.append(".").append(dmonth).append(".").append(dyear).append(".").toString();
				}
	
	
				cell = new Cell(new Phrase(datum, times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				tablenaslov.addCell(cell);

				cell = new Cell(new Phrase(Fun.myGetString(rs, "opis" ).trim(), times8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				tablenaslov.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(Fun.myGetDouble(rs, "iznos_ufa" )), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setColspan(1);
				tablenaslov.addCell(cell);
				
				double pom_calc;
				int red=0;
				Color boja_i = new Color(this.w_R_oker2, this.w_G_oker2, this.w_B_oker2);

				dodajIzvor( 0, tablenaslov, financiranje, boja_i);
				dodajIzvor( 1, tablenaslov, financiranje, boja_i);
				dodajIzvor( 2, tablenaslov, financiranje, boja_i);
				dodajIzvor( 3, tablenaslov, financiranje, boja_i);
				dodajIzvor( 4, tablenaslov, financiranje, boja_i);
				dodajIzvor( 5, tablenaslov, financiranje, boja_i);
				dodajIzvor( 6, tablenaslov, financiranje, boja_i);
				
				tablenaslov.setOffset( w_ofset );				
				
				if (tablenaslov != null)
				{
					if (!writer.fitsPage(tablenaslov, 24))
					{
						document.newPage();
						PageHead();
					}
					document.add(tablenaslov);
					tablenaslov = null;
				}
				
				s_sifpart += Fun.myGetDouble(rs, "iznos_ufa" );
				s_ugovor += Fun.myGetDouble(rs, "iznos_ufa" );
				s_ugovoreni_radovi += Fun.myGetDouble(rs, "iznos_ufa" );
				s_investicija += Fun.myGetDouble(rs, "iznos_ufa" );
				
			} //while
			
			dodajSumuPartner();
			// After the partner total, the section total prints with s_ugovoreni_radovi, which was
			// reset to zero before this loop.
			dodajSumuUgovoreniRadovi("OSTALI RADOVI");

			
			// Blank full-width row separating the sections from the investment total.
			tableinv = this.getTable1();
			cell = new Cell(new Phrase(" ", times12b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			tableinv.addCell(cell);
			tableinv.setOffset(0);
			document.add(tableinv);

			
			this.dodajSumuInvesticija("INVESTICIJA");
		}// try
		catch (Exception e)
		{
			// Any failure is printed and ends the report at that point; the caller still closes
			// and opens the partial document.
			e.printStackTrace();
		}

	}
	
	
	
	/**
	 * 13-column borderless table with relative widths summing to 100, at full page width;
	 * auto-filled empty cells keep rows rectangular.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(13);
		datatable.setOffset( -2 );
		datatable.setPadding(1);
		datatable.setSpacing(2);
		float[] headerwidths = { 5,10, 16, 7,  3,3,3, 3,   10,10,10, 10,10 };
		
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(	Rectangle.NO_BORDER);
		
		datatable.setDefaultRowspan( 1 ); 
		
		return datatable;
	}

/**
 * Single-column borderless full-width table used for section titles and the spacer row.
 */
private Table getTable1() throws BadElementException, DocumentException {
			Table datatable = new Table(1);
			datatable.setOffset( -2 );
			datatable.setPadding(1);
			datatable.setSpacing(2);
			float[] headerwidths = { 100 };
			
			datatable.setWidths(headerwidths);
			datatable.setWidth(100);
			datatable.setAutoFillEmptyCells(true);
			datatable.setBorderWidth(0);
			datatable.setDefaultCellBorder(	Rectangle.NO_BORDER);
			
			datatable.setDefaultRowspan( 1 ); 
			
			return datatable;
		}

	/**
	 * Two columns with relative widths 20 and 50, taking 60% of the page width.
	 */
	private Table getTable2() throws BadElementException, DocumentException {
				Table datatable = new Table(2);
				datatable.setOffset( -2 );
				datatable.setPadding(1);
				datatable.setSpacing(2);
				float[] headerwidths = { 20,50 };
				
				datatable.setWidths(headerwidths);
				datatable.setWidth(60);
				datatable.setAutoFillEmptyCells(true);
				datatable.setBorderWidth(0);
				datatable.setDefaultCellBorder(	Rectangle.NO_BORDER);
				
				datatable.setDefaultRowspan( 1 ); 
				
				return datatable;
	}

	/**
	 * Layout shared by the header, detail and all total rows: five leading columns plus 7 x 2
	 * source columns of width 7 each, for 19 in total; every row builder fills exactly 19 columns.
	 */
	private Table getTable7() throws BadElementException, DocumentException {
				Table datatable = new Table(19) ;
				datatable.setOffset( -2 );
				datatable.setPadding(1);
				datatable.setSpacing(2);
				float[] headerwidths = 		{   10,  7 ,  10,   10,  10 , 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7};
				
				datatable.setWidths(headerwidths);
				datatable.setWidth(100);
				datatable.setAutoFillEmptyCells(true);
				datatable.setBorderWidth(.1f);
				datatable.setDefaultCellBorder(	Rectangle.LEFT | Rectangle.RIGHT | Rectangle.BOTTOM | Rectangle.TOP);
				
				datatable.setDefaultRowspan( 1 ); 
				
				return datatable;
	}
	
	
private Table getTable10() throws BadElementException, DocumentException {
			Table datatable = new Table(10) ;
			datatable.setOffset( -2 );
			datatable.setPadding(1);
			datatable.setSpacing(2);
			float[] headerwidths = 		{   10, 10, 10, 10, 10, 10, 10, 10, 10, 10};
			
			datatable.setWidths(headerwidths);
			datatable.setWidth(100);
			datatable.setAutoFillEmptyCells(true);
			datatable.setBorderWidth(0);
			datatable.setDefaultCellBorder(	Rectangle.NO_BORDER);
			
			datatable.setDefaultRowspan( 1 ); 
			
			return datatable;
}
	
/**
 * Every column gets width 2.32558, so 43 columns sum to about 100 and the grid divides evenly.
 */
private Table getTable43() throws BadElementException, DocumentException {
				
				final int COLS = 43;

				Table datatable = new Table(COLS);
			    float[] headerwidths = new float[COLS];
			    for (int i = 0; i< COLS; i++)
			    {
			        headerwidths[i] = 2.32558f;
			    }
				
				datatable.setWidths(headerwidths);
				datatable.setWidth(100);
				datatable.setAutoFillEmptyCells(true);
				datatable.setPadding(2);
				datatable.setSpacing(1);
				datatable.setBorderWidth(.1f);
				datatable.setDefaultCellBorder(	Rectangle.LEFT | Rectangle.RIGHT |
												Rectangle.BOTTOM | Rectangle.TOP);
				datatable.setDefaultRowspan( 1 ); 
				return datatable;
		}
	

	/**
	 * Writes the three-row column header with getTable7. Row one has five cells spanning three
	 * rows plus one 14-column title; row two has seven source names spanning two columns each; row
	 * three has one Donos/year pair per source.
	 */
	private void PageHead() {
		try {
			Font warial = null;
			Font warialb = null;

			// fontpath is loaded again on each header print; arial8 and the bold fonts are derived
			// from it.
			BaseFont wtimesbp = BaseFont.createFont(fontpath, BaseFont.CP1250, true);
			BaseFont warial1 = BaseFont.createFont(new StringBuilder(
					String.valueOf(resourcePath)).append("fonts/arial.ttf")
					.toString(), BaseFont.CP1250, true);
			BaseFont warialb1 = BaseFont.createFont(new StringBuilder(
					String.valueOf(resourcePath)).append("fonts/arialbd.ttf")
					.toString(), BaseFont.CP1250, true);

			Font arial8 = new Font(wtimesbp, 8, Font.NORMAL);
			warial = new Font(wtimesbp, 14, Font.BOLD);
			warialb = new Font(wtimesbp, 14, Font.BOLD);
			
			Table tablenaslov = null;
			Cell cell = null;
			
			tablenaslov = this.getTable7();
			cell = new Cell(new Phrase("Broj ugovora", arial8));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBackgroundColor(new Color(w_R_oker,w_G_oker, w_B_oker));
			cell.setRowspan(3);
			tablenaslov.addCell(cell);
			cell = new Cell(new Phrase("Broj\nUF-a", arial8));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBackgroundColor(new Color(w_R_oker,w_G_oker, w_B_oker));
			cell.setRowspan(3);
			tablenaslov.addCell(cell);
			cell = new Cell(new Phrase("Datum", arial8));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBackgroundColor(new Color(w_R_oker,w_G_oker, w_B_oker));
			cell.setRowspan(3);
			tablenaslov.addCell(cell);
			cell = new Cell(new Phrase("Opis", arial8));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBackgroundColor(new Color(w_R_oker,w_G_oker, w_B_oker));
			cell.setRowspan(3);
			tablenaslov.addCell(cell);
			cell = new Cell(new Phrase("Iznos\n ugovorenih\n  radova\n", arial8));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBackgroundColor(new Color(w_R_oker,w_G_oker, w_B_oker));
			cell.setRowspan(3);
			tablenaslov.addCell(cell);
			cell = new Cell(new Phrase("Raspored sredstava po izvorima financiranja", arial8));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBackgroundColor(new Color(w_R_oker,w_G_oker, w_B_oker));
			cell.setRowspan(1);
			cell.setColspan(14);
			tablenaslov.addCell(cell);
			
			// Source names come from financiranje[i][1], so CitajIzvoreFinanciranja must have run
			// before the first header.
			cell = new Cell(new Phrase( (String)this.financiranje[0][1], arial8));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBackgroundColor(new Color(w_R_oker,w_G_oker, w_B_oker));
			cell.setRowspan(1);
			cell.setColspan(2);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase( (String)this.financiranje[1][1], arial8));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBackgroundColor(new Color(w_R_oker,w_G_oker, w_B_oker));
			cell.setRowspan(1);
			cell.setColspan(2);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase( (String)this.financiranje[2][1], arial8));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBackgroundColor(new Color(w_R_oker,w_G_oker, w_B_oker));
			cell.setRowspan(1);
			cell.setColspan(2);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase( (String)this.financiranje[3][1], arial8));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBackgroundColor(new Color(w_R_oker,w_G_oker, w_B_oker));
			cell.setRowspan(1);
			cell.setColspan(2);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase( (String)this.financiranje[4][1], arial8));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBackgroundColor(new Color(w_R_oker,w_G_oker, w_B_oker));
			cell.setRowspan(1);
			cell.setColspan(2);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase( (String)this.financiranje[5][1], arial8));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBackgroundColor(new Color(w_R_oker,w_G_oker, w_B_oker));
			cell.setRowspan(1);
			cell.setColspan(2);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase( (String)this.financiranje[6][1], arial8));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBackgroundColor(new Color(w_R_oker,w_G_oker, w_B_oker));
			cell.setRowspan(1);
			cell.setColspan(2);
			tablenaslov.addCell(cell);

			
			
			// Within each source, the Donos cell sits over column [2] (earlier years) and the
			// w_godina cell over column [3] (current year), matching the order dodajIzvor writes.
			cell = new Cell(new Phrase( "Donos" , arial8));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBackgroundColor(new Color(w_R_oker,w_G_oker, w_B_oker));
			cell.setRowspan(1);
			cell.setColspan(1);
			tablenaslov.addCell(cell);
			
			cell = new Cell(new Phrase(new StringBuilder(String.valueOf(w_godina)).toString(), arial8));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBackgroundColor(new Color(w_R_oker,w_G_oker, w_B_oker));
			cell.setRowspan(1);
			cell.setColspan(1);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase( "Donos" , arial8));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBackgroundColor(new Color(w_R_oker,w_G_oker, w_B_oker));
			cell.setRowspan(1);
			cell.setColspan(1);
			tablenaslov.addCell(cell);
			
			cell = new Cell(new Phrase(new StringBuilder(String.valueOf(w_godina)).toString(), arial8));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBackgroundColor(new Color(w_R_oker,w_G_oker, w_B_oker));
			cell.setRowspan(1);
			cell.setColspan(1);
			tablenaslov.addCell(cell);

			
			cell = new Cell(new Phrase( "Donos" , arial8));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBackgroundColor(new Color(w_R_oker,w_G_oker, w_B_oker));
			cell.setRowspan(1);
			cell.setColspan(1);
			tablenaslov.addCell(cell);
			
			cell = new Cell(new Phrase(new StringBuilder(String.valueOf(w_godina)).toString(), arial8));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBackgroundColor(new Color(w_R_oker,w_G_oker, w_B_oker));
			cell.setRowspan(1);
			cell.setColspan(1);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase( "Donos" , arial8));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBackgroundColor(new Color(w_R_oker,w_G_oker, w_B_oker));
			cell.setRowspan(1);
			cell.setColspan(1);
			tablenaslov.addCell(cell);
			
			cell = new Cell(new Phrase(new StringBuilder(String.valueOf(w_godina)).toString(), arial8));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBackgroundColor(new Color(w_R_oker,w_G_oker, w_B_oker));
			cell.setRowspan(1);
			cell.setColspan(1);
			tablenaslov.addCell(cell);

			

			cell = new Cell(new Phrase( "Donos" , arial8));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBackgroundColor(new Color(w_R_oker,w_G_oker, w_B_oker));
			cell.setRowspan(1);
			cell.setColspan(1);
			tablenaslov.addCell(cell);
			
			cell = new Cell(new Phrase(new StringBuilder(String.valueOf(w_godina)).toString(), arial8));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBackgroundColor(new Color(w_R_oker,w_G_oker, w_B_oker));
			cell.setRowspan(1);
			cell.setColspan(1);
			tablenaslov.addCell(cell);

			
			
			cell = new Cell(new Phrase( "Donos" , arial8));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBackgroundColor(new Color(w_R_oker,w_G_oker, w_B_oker));
			cell.setRowspan(1);
			cell.setColspan(1);
			tablenaslov.addCell(cell);
			
			cell = new Cell(new Phrase(new StringBuilder(String.valueOf(w_godina)).toString(), arial8));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBackgroundColor(new Color(w_R_oker,w_G_oker, w_B_oker));
			cell.setRowspan(1);
			cell.setColspan(1);
			tablenaslov.addCell(cell);

			
			
			cell = new Cell(new Phrase( "Donos" , arial8));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBackgroundColor(new Color(w_R_oker,w_G_oker, w_B_oker));
			cell.setRowspan(1);
			cell.setColspan(1);
			tablenaslov.addCell(cell);
			
			cell = new Cell(new Phrase(new StringBuilder(String.valueOf(w_godina)).toString(), arial8));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBackgroundColor(new Color(w_R_oker,w_G_oker, w_B_oker));
			cell.setRowspan(1);
			cell.setColspan(1);
			tablenaslov.addCell(cell);

			
			// Offset 0 puts the header directly under the preceding content.
			tablenaslov.setOffset(0);
			document.add(tablenaslov);
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}



	

	
	
/**
 * Runs the company query for w_poduzece and positions on the first row without reading any column;
 * any failure is rethrown as BMException with the same message.
 */
private void CitajPoduzece() throws BMException {
	try {
		
		String sql = 
			  "select "
					+ "vobu    , "
					+ "       sifmba  , "
					+ "       sifpart , "
					+ "       obrtnica "
					+ "   from tpoduzec_od "
					+ " where "
					+ "       poduzece = ?";

		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setString(1, w_poduzece);
		ResultSet rs = stmt_read.executeQuery();

		rs.next();


		rs.close();
		stmt_read.close();
		return;
	} catch (Exception e) {
		e.printStackTrace();
		System.out.println(e.getMessage());
		throw new BMException(e.getMessage());
	}
}

/**
 * Executes the partner query with only the company parameter bound and reads no values; any
 * failure is wrapped in BMException.
 */
private void CitajPartnera() throws BMException {
	try {
			String sql = 
				 "select "
							+ "t1.nazpart1 , "
							+ "       t1.nazpart2 , "
							+ "       t1.pdvbroj  , "
							+ "       t1.ulpart   , "
							+ "       t1.sifmje   , "
							+ "       t1.kontakt  , "
							+ "       t2.nazmje   , "
							+ " (coalesce(t1.oib,'0')) as oib  "
							+ "  from tpartner t1 "
							+ " left join tmjesto t2 on "
							+ "                t2.sifmje = t1.sifmje "
							+ "      where "
							+ "       t1.poduzece = ?"
							+ "   and t1.sifpart  = ";

			 PreparedStatement stmt_read = con.prepareStatement(sql);
			 stmt_read.setString(1, w_poduzece);
			 ResultSet rs = stmt_read.executeQuery ();
			 rs.next();
			 rs.close();
		     stmt_read.close();
		     return;
		} catch ( Exception e ) {
			e.printStackTrace();
		    System.out.println( e.getMessage() );
		    throw new BMException( e.getMessage() );
		}
}		


/**
 * Loads the name and konto of the selected investment into the i_tinvest_* fields; returns true on
 * success and false after printing any error.
 */
private boolean CitajInvesticiju() {
try
{
	String sql = 
			"select " +
				" poduzece, oj     ,  " + 
				" sifrai , nazivi , sifpla ,  " + 
				" status ,  datpiv ,  datziv ,  " + 
				" iznosk ,  iznosd ,  vlainv ,  " + 
				" sifval ,  konto " + 	
				" from i_tinvest " +
				" where  poduzece = ? " +
				" and sifrai = ?";
		 PreparedStatement stmt_read = con.prepareStatement(sql);
		 stmt_read.setString(1, w_poduzece);
		 stmt_read.setInt(2, w_sifrai);
		 ResultSet rs = stmt_read.executeQuery ();
		 if ( rs.next() )
		 {
			 i_tinvest_nazivi		= Fun.myGetString(rs, "nazivi").trim();
			 i_tinvest_konto		= Fun.myGetString(rs, "konto").trim();
		 }
		 else
		 {
			 i_tinvest_nazivi		= "";
			 i_tinvest_konto		= "";
		 }
		 rs.close();
	     stmt_read.close();
	     return true;	
	} 
		catch ( Exception e ) 
		{
			e.printStackTrace();
		    System.out.println( e.getMessage() );
		   return false;
		}
}

/**
 * Returns one row per financing source of the company, ordered by sifizf, and sets wbrojac_izvora
 * from a separate count query. Each call gives a fresh array with both amount slots set to zero.
 */
private Object[][] CitajIzvoreFinanciranja()
{
	
		// Sized by the previous wbrojac_izvora (zero on the first call), so a failure before the
		// reallocation below returns that array.
		Object[][] results = new Object[wbrojac_izvora][5];
		try
		{
			con = IniXml.getConnection();
			
			String sql = 
				"select " +
				" sifizf , nazfin " + 
				" from i_tizfin " +
				" where  poduzece = ? " +
				" order by sifizf ";

			String sql_count = 
				"select count (*) as ukupno " +
				" from i_tizfin " +
				" where  poduzece = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			 ResultSet rs = stmt_read.executeQuery ();

			
//			 ***************************************************
//			 **************  Broj aktivnih izvora financiranja
//			 ***************************************************
			 PreparedStatement stmt_count = con.prepareStatement(sql_count);
			 stmt_count.setString(1, w_poduzece);
			 ResultSet rs1 = stmt_count.executeQuery ();
			 rs1.next();
			wbrojac_izvora = Fun.myGetInt(rs1, "ukupno");
			rs1.close();
		     stmt_count.close();

			 // The array is re-sized to the counted number of sources; if the select returns fewer
			 // rows than counted, the loop stops early and the remaining entries stay null.
			 results = new Object[wbrojac_izvora][5];
			 
				int i=0;
				double sum=0;
				for(i=0;i<wbrojac_izvora && rs.next();i++) {
					results[i][0] = Fun.myGetInt(rs, "sifizf");
                    try
                    {
					// Names are cut to 30 characters; a shorter name makes substring throw
					// StringIndexOutOfBoundsException, and the catch stores the whole trimmed name
					// instead. Example: a 45-character name keeps its first 30 characters
					// untrimmed, a 12-character one is stored trimmed.
					results[i][1] = Fun.myGetString( rs, "nazfin" ).substring(0, 30);
                    }
                    catch ( Exception sqle )
                    {
                        results[i][1] = Fun.myGetString( rs, "nazfin" ).trim();
                    }
					results[i][2] = new Double(0);
					results[i][3] = new Double(0);
				} //for
			 rs.close();
			 stmt_read.close();
			 return results;
		}catch ( Exception sqle ){
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		}


		return results;
	
}





		 /**
		  * Loads per-source totals of one invoice (redbru, godina) from i_tufaizvor and adds each
		  * to the matching source in all five arrays. financiranje is zeroed first, so it holds
		  * only this invoice; the other four keep accumulating.
		  */
		 private boolean SumirajUFA( int p_redbru, int p_godina ){


				try {
					this.nulirajSume(financiranje);
					int i = 0;
					String sql = 
						" select " +
						" sifizv    , sum(iznos) as iznos  from i_tufaizvor " + 
						" where  poduzece = ? " +
						" and redbru = ? " +
						" and godina = ? " +
						" group by sifizv ";
					
					 PreparedStatement stmt_read = con.prepareStatement(sql);
					 stmt_read.setString(1, w_poduzece);
					 stmt_read.setInt(2, p_redbru);
					 stmt_read.setInt(3, p_godina);
					 ResultSet rs = stmt_read.executeQuery ();
					 int wbrojac = wbrojac_izvora;
					 i=0;
					while ( rs.next() )
					{
							int ppppp = Fun.myGetInt(rs, "sifizv");
							for(i=0;i<wbrojac;i++) {
								// Sources are matched by code, not position, so a source missing
								// from the invoice leaves that slot at zero.
								if (((Integer)financiranje[i][0]).intValue() == ppppp){
									// Year split: with w_godina Y, an invoice from Y-1 goes to
									// slot [2], one from Y to slot [3], and one from Y+1 to
									// neither. A non-numeric w_godina throws
									// NumberFormatException, which the catch turns into a false
									// return.
									if (p_godina < Integer.parseInt(w_godina.trim())){
										double pom_calc = ((Double)financiranje[i][2]).doubleValue(); 
										financiranje[i][2] = new Double(pom_calc + Fun.myGetDouble(rs, "iznos") ); 
										
									    pom_calc = ((Double)financiranje_part[i][2]).doubleValue(); 
										financiranje_part[i][2] = new Double(pom_calc + Fun.myGetDouble(rs, "iznos") ); 
										
									    pom_calc = ((Double)financiranje_ug[i][2]).doubleValue(); 
										financiranje_ug[i][2] = new Double(pom_calc + Fun.myGetDouble(rs, "iznos") ); 
										    
										pom_calc = ((Double)financiranje_radovi[i][2]).doubleValue(); 
										financiranje_radovi[i][2] = new Double(pom_calc + Fun.myGetDouble(rs, "iznos") ); 

										pom_calc = ((Double)financiranje_inv[i][2]).doubleValue(); 
										financiranje_inv[i][2] = new Double(pom_calc + Fun.myGetDouble(rs, "iznos") ); 
										
										}
									if (p_godina == Integer.parseInt(w_godina.trim())){
										double pom_calc = ((Double)financiranje[i][3]).doubleValue(); 
										financiranje[i][3] = new Double(pom_calc +  Fun.myGetDouble(rs, "iznos") ); 
										pom_calc = ((Double)financiranje_part[i][3]).doubleValue(); 
										financiranje_part[i][3] = new Double(pom_calc + Fun.myGetDouble(rs, "iznos") ); 
										pom_calc = ((Double)financiranje_ug[i][3]).doubleValue(); 
										financiranje_ug[i][3] = new Double(pom_calc + Fun.myGetDouble(rs, "iznos") ); 										    
										pom_calc = ((Double)financiranje_radovi[i][3]).doubleValue(); 
										financiranje_radovi[i][3] = new Double(pom_calc + Fun.myGetDouble(rs, "iznos") ); 
										pom_calc = ((Double)financiranje_inv[i][3]).doubleValue(); 
										financiranje_inv[i][3] = new Double(pom_calc + Fun.myGetDouble(rs, "iznos") ); 
										
										}
								}
							}
					} //while
					

					rs.close();
					stmt_read.close();					
					return true;
				}catch ( Exception e ){
					e.printStackTrace();
					System.out.println(e.getMessage()) ;
					return false;
				}
				
		}

		 /**
		  * Sets slots [2] and [3] to zero for the first wbrojac_izvora rows; the result is true
		  * whether or not an exception occurred.
		  */
		 private boolean nulirajSume( Object[][] results ){


				try {
					int i = 0;
					for(i=0;i<wbrojac_izvora;i++) {
						results[i][2] = new Double(0);
						results[i][3] = new Double(0);
					}
					return true;
				}catch ( Exception sqle ){
					sqle.printStackTrace();
					System.out.println( sqle.getMessage() );
				}
				return true;
		}		
		
		 /**
		  * Appends two cells for source row red: slot [2] and then slot [3] of izvtab. A zero
		  * amount gives an empty cell, otherwise the amount is formatted with fiznos in the
		  * smaller times_izv font.
		  */
		 private boolean dodajIzvor( int red, Table tablenaslov, Object[][] izvtab, Color boja  ){


				try {
					double pom_calc;
					Cell cell = null;
					pom_calc = ((Double)izvtab[red][2]).doubleValue(); 
					cell = new Cell(new Phrase("", times8));
					if (pom_calc != 0) cell = new Cell(new Phrase(fiznos.format((double)pom_calc), times_izv));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setBackgroundColor(boja);
					cell.setRowspan(1);
					cell.setColspan(1);
					tablenaslov.addCell(cell);

					pom_calc = ((Double)izvtab[red][3]).doubleValue(); 
					cell = new Cell(new Phrase("", times8));
					if (pom_calc != 0) cell = new Cell(new Phrase(fiznos.format((double)pom_calc), times_izv));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setBackgroundColor(boja);
					cell.setRowspan(1);
					cell.setColspan(1);
					tablenaslov.addCell(cell);
					return true;
				}catch ( Exception e ){
					e.printStackTrace();
					System.out.println(e.getMessage());
					return false;
				}
				
		}		

    /**
     * Prints the contract total row: a label spanning four columns, the s_ugovor amount and 14
     * source cells from financiranje_ug, then zeroes financiranje_ug. The caller resets s_ugovor.
     */
    private boolean dodajSumuUgovor(){
    	
		Cell cell = null;
		
		Table tablenaslov = null;
		try {
			tablenaslov = this.getTable7();
			cell = null;
			Color boja = new Color(this.w_R_zuta3, this.w_G_zuta3, this.w_B_zuta3);
			cell = new Cell(new Phrase("Ukupno za ugovor", times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBackgroundColor(boja);
			cell.setColspan(4);
			tablenaslov.addCell(cell);
					
			cell = new Cell(new Phrase(fiznos.format(s_ugovor), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBackgroundColor(boja);
			tablenaslov.addCell(cell);
			
			this.dodajIzvor(0, tablenaslov, financiranje_ug, boja);
			this.dodajIzvor(1, tablenaslov, financiranje_ug, boja);
			this.dodajIzvor(2, tablenaslov, financiranje_ug, boja);
			this.dodajIzvor(3, tablenaslov, financiranje_ug, boja);
			this.dodajIzvor(4, tablenaslov, financiranje_ug, boja);
			
			this.dodajIzvor(5, tablenaslov, financiranje_ug, boja);
			this.dodajIzvor(6, tablenaslov, financiranje_ug, boja);
			
			tablenaslov.setOffset( 0 );				
			if (tablenaslov != null) {
				if (!writer.fitsPage(tablenaslov, 24)) {
					document.newPage();
					PageHead();
				}
				document.add(tablenaslov);
				tablenaslov = null;
			}
			// Zeroing after printing starts the next contract's source totals from nothing.
			this.nulirajSume(financiranje_ug);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
			return false;
		}
    }

	
	
    /**
     * Prints the partner total labelled with w_nazpart, so it must run before dodajRedPartner
     * overwrites that label. It then zeroes financiranje_part; the caller resets s_sifpart.
     */
    private boolean dodajSumuPartner(){
    	
		Cell cell = null;
		Table tablenaslov = null;
		try {
		    Color boja = new Color(this.w_R_zuta2, this.w_G_zuta2, this.w_B_zuta2);
		    tablenaslov = this.getTable7();
			cell = null;
			cell = new Cell(new Phrase("Ukupno za dobavljača (" + w_nazpart + ")", times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBackgroundColor(boja);
			cell.setColspan(4);
			tablenaslov.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(s_sifpart), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBackgroundColor(boja);
			tablenaslov.addCell(cell);
			this.dodajIzvor(0, tablenaslov, financiranje_part, boja);
			this.dodajIzvor(1, tablenaslov, financiranje_part, boja);
			this.dodajIzvor(2, tablenaslov, financiranje_part, boja);
			this.dodajIzvor(3, tablenaslov, financiranje_part, boja);
			this.dodajIzvor(4, tablenaslov, financiranje_part, boja);
			this.dodajIzvor(5, tablenaslov, financiranje_part, boja);
			this.dodajIzvor(6, tablenaslov, financiranje_part, boja);
			tablenaslov.setOffset( 0 );				
			if (tablenaslov != null) {
				if (!writer.fitsPage(tablenaslov, 24)) {
					document.newPage();
					PageHead();
				}
				document.add(tablenaslov);
				tablenaslov = null;
			}
			this.nulirajSume(financiranje_part);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
			return false;
		}
    
    }
    

    
    /**
     * Prints a section total with the given title, s_ugovoreni_radovi and the financiranje_radovi
     * sources, then zeroes that array.
     */
    private boolean dodajSumuUgovoreniRadovi( String naslov ){
    	
		Cell cell = null;
		Table tablenaslov = null;
		try {
		    Color boja = new Color(this.w_R_plava, this.w_G_plava, this.w_B_plava);
			tablenaslov = this.getTable7();
			cell = null;
			cell = new Cell(new Phrase("UKUPNO " + naslov, times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBackgroundColor(boja);
			cell.setColspan(4);
			tablenaslov.addCell(cell);
					
			cell = new Cell(new Phrase(fiznos.format(s_ugovoreni_radovi), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBackgroundColor(boja);
			tablenaslov.addCell(cell);
			
			this.dodajIzvor(0, tablenaslov, financiranje_radovi, boja);
			this.dodajIzvor(1, tablenaslov, financiranje_radovi, boja);
			this.dodajIzvor(2, tablenaslov, financiranje_radovi, boja);
			this.dodajIzvor(3, tablenaslov, financiranje_radovi, boja);
			this.dodajIzvor(4, tablenaslov, financiranje_radovi, boja);
			this.dodajIzvor(5, tablenaslov, financiranje_radovi, boja);
			this.dodajIzvor(6, tablenaslov, financiranje_radovi, boja);
			
			tablenaslov.setOffset( 0 );				
			if (tablenaslov != null) {
				if (!writer.fitsPage(tablenaslov, 24)) {
					document.newPage();
					PageHead();
				}
				document.add(tablenaslov);
				tablenaslov = null;
			}
			this.nulirajSume(financiranje_radovi);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
			return false;
		}
    
    }
    
    
    /**
     * Prints the grand total row from s_investicija and financiranje_inv, both accumulated across
     * both sections.
     */
    private boolean dodajSumuInvesticija( String naslov ){
    	
		Cell cell = null;
		Table tablenaslov = null;
		try {

			
			Color boja = new Color(this.w_R_crvena, this.w_G_crvena, this.w_B_crvena);
			tablenaslov = this.getTable7();
			cell = null;
			cell = new Cell(new Phrase("UKUPNO " + naslov, times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBackgroundColor(boja);
			cell.setColspan(4);
			tablenaslov.addCell(cell);
					
			cell = new Cell(new Phrase(fiznos.format(s_investicija), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBackgroundColor(boja);
			tablenaslov.addCell(cell);
			
			this.dodajIzvor(0, tablenaslov, financiranje_inv, boja);
			this.dodajIzvor(1, tablenaslov, financiranje_inv, boja);
			this.dodajIzvor(2, tablenaslov, financiranje_inv, boja);
			this.dodajIzvor(3, tablenaslov, financiranje_inv, boja);
			this.dodajIzvor(4, tablenaslov, financiranje_inv, boja);
			this.dodajIzvor(5, tablenaslov, financiranje_inv, boja);
			this.dodajIzvor(6, tablenaslov, financiranje_inv, boja);
			
			
			tablenaslov.setOffset( 0 );				
			if (tablenaslov != null) {
				if (!writer.fitsPage(tablenaslov, 24)) {
					document.newPage();
					PageHead();
				}
				document.add(tablenaslov);
				tablenaslov = null;
			}
			this.nulirajSume(financiranje_radovi);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
			return false;
		}
    
    }
    
    
    
    
    
    
    

    /**
     * Prints a full-width partner header row spanning all table columns and stores txt in
     * w_nazpart for the matching partner total.
     */
    private boolean dodajRedPartner(String txt){
    	Cell cell = null;
		Table tablenaslov = null;
		
		try {
			this.w_nazpart = txt;
			
			tablenaslov = this.getTable7();
			cell = null;
			cell = new Cell(new Phrase(txt, times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(tablenaslov.columns());
			cell.setBackgroundColor(new Color(w_R_zuta1, w_G_zuta1, w_B_zuta1));
			tablenaslov.addCell(cell);
			tablenaslov.setOffset( 0 );				
			if (tablenaslov != null) {
				if (!writer.fitsPage(tablenaslov, 24)) {
					document.newPage();
					PageHead();
				}
				document.add(tablenaslov);
				tablenaslov = null;
			}
			
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
			return false;
		}
    	
    	
    	
    }

	/**
	 * Returns the trimmed name of organisational unit oj at nivoorg 10 for the given company, or
	 * an empty string when none matches; query failures are rethrown as BMException.
	 */
	public String GetNazivOJ( String poduzece, String oj ) throws BMException
	{
		String naziv="";
		try
		{
			String sql = 
				"select nazorgj " +
				"  from torgjed " +
	 			" where        poduzece = ? " +
	 			"   and nivoorg  = 10"  +
	 			"   and siforgj  = ?";
			 PreparedStatement stmt_read = con.prepareStatement(sql);
			 stmt_read.setString(1, poduzece);
			 stmt_read.setString(2, oj);
			 ResultSet rs = stmt_read.executeQuery ();
			 if (rs.next())
			 {
				 naziv = Fun.myGetString(rs,"nazorgj").trim();
			 }
			 else naziv = "";
			 rs.close();
		     stmt_read.close();
			 return naziv;
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
			throw new BMException( sqle.getMessage() );
		}
	}
	
	
	/**
	 * Page event attached in the constructor; on open it prepares a Helvetica base font, the
	 * writer's direct content and a 50 by 50 template, with creation errors ignored; the end-page
	 * and close callbacks do nothing.
	 */
	public class PageEA4rotate extends PdfPageEventHelper {
		/*template atributi*/
		PdfContentByte cb;
		PdfTemplate template;
		BaseFont bf = null;

		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252,
						false);
				cb = writer.getDirectContent();
				template = cb.createTemplate(50, 50);
			} catch (DocumentException e) {
			} catch (IOException e) {
			}

		}

		public void onEndPage(PdfWriter writer, Document document) {
		}

		public void onCloseDocument(PdfWriter writer, Document document) {
		}
	}	

	// *************************************************************************
	// * Main
	// *************************************************************************
	public static void main(String[] args)
	{
		try
		{

			// All report work, including launching the PDF, happens inside the constructor.
			Iu05p01_1 m = new Iu05p01_1(args);
			
			try
			{
				m.wait(1);
			}
			catch (Exception e)
			{
				;
			}
			
		}
		catch (BMException e)
		{
			e.printStackTrace();
			// A BMException from the constructor is shown in an error dialog with no parent
			// window.
			Fun.ErrDialog(null,e.getLocalizedMessage());
		}
	}

}

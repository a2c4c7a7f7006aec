/*
 * Builds a landscape A4 PDF inventory report of fixed assets, grouped by account (konto), and
 * opens the result. main reads configuration and command-line arguments into instance fields,
 * creates the document and the page-event footer, then calls Report0. Report0 queries the asset
 * rows and prints one row per asset, comparing booked against counted quantities and values. It
 * keeps running per-account (wrs*) and grand (ws*) totals, and calls Zaglavlje_rj at each account
 * change and once after the last row. PageHead redraws the title and column headings whenever a
 * table does not fit on the current page. All methods share the static document and writer and the
 * instance fields.
 */
package hr.obradex.os.os05p04;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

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

public class Os05p04_7
{

	/**
	 * Static, so every instance shares one document and writer; main assigns both before Report0
	 * and its helpers write through them.
	 */
	static Document document = null;
	static PdfWriter writer;

	/**
	 * Directory, path and connection settings, filled from IniXml options in main, with "N/A" when
	 * an option is absent.
	 */
	public String		databaseDirectory 	= "";
	public String		sNameOfPdf  		= "";
	public String		acrobatpath 		= "";
	public String		pdfDirectory		= "";

	public String		dbDriver			= "";
	public String		dbUrl				= "";
	public String		dbUser				= "";
	public String		dbPassword			= "";
	public String		logoFile			= "";

	public String		logoX				= "";
	public String		logoY				= "";
	public String		logoposX			= "";
	public String		logoposY			= "";
	public String		logoOfset			= "";
	public String		fontpath			= "";
	public String		potpisfontpath		= "";
	/**
	 * Numeric form of logoOfset, used as the default offset of title tables built by
	 * getTableNaslov.
	 */
	public float		F_logoOfset			= 0;

	public Connection	con;
	/**
	 * Used as the prefix of the temporary PDF file name; File.createTempFile needs a prefix of at
	 * least three characters.
	 */
	public String		naziv_cjenika		= "Kartica_osa_";

	/**
	 * Selection values copied from args[0..6]; w_poduzece and w_godina are concatenated directly
	 * into SQL text, so they must be valid SQL numeric literals.
	 */
	String				w_poduzece 			= "0";
	String				w_nivo 				= "0";
	String				w_skladiste 		= "0";		
	String				w_trgovina			= "0";
	String				w_godina			= "0";
	String				w_status			= "0";
	String				w_operater			= "";
	
	/**
	 * Set by read_chk from the fifth column of tchk; the value 1 makes Zaglavlje_rj print the full
	 * account, and any other value prints only its first six characters.
	 */
	public int			w_konto8			= 0;

	public Date			w_ddd				= null;

	/**
	 * Values of the current asset row, overwritten on each pass of the Report0 loop; w_konto also
	 * carries the account of the group being summed.
	 */
	int					w_sifosa			= 0;
	String				w_konto 			= "";		
	double				w_suma 				= 0;
	double				w_nabavna 			= 0;
	double				w_ispravak 			= 0;
	double				w_kolicina 			= 0;
	double				w_kolinv 			= 0;
	
	/**
	 * Per-row amounts: 1 is booked state (brkom times value), 2 is counted state (kolinv times
	 * value), 3 is surplus and 4 is shortage; for each row exactly one of 3 and 4 is nonzero, or
	 * neither.
	 */
	double				w1_nabavna 			= 0;
	double				w1_ispravak 		= 0;
	double				w2_nabavna 			= 0;
	double				w2_ispravak 		= 0;	
	double				w3_nabavna 			= 0;
	double				w3_ispravak 		= 0;
	double				w4_nabavna 			= 0;
	double				w4_ispravak 		= 0;				
	
	/**
	 * Grand totals over all rows, printed at the end of Report0.
	 */
	double				ws1_nabavna 		= 0;
	double				ws1_ispravak 		= 0;
	double				ws2_nabavna 		= 0;
	double				ws2_ispravak 		= 0;	
	double				ws3_nabavna 		= 0;
	double				ws3_ispravak 		= 0;
	double				ws4_nabavna 		= 0;
	double				ws4_ispravak 		= 0;			
	
	/**
	 * Totals for the current account only, printed and then reset by Report0 each time the account
	 * changes.
	 */
	double				wrs1_nabavna 		= 0;
	double				wrs1_ispravak 		= 0;
	double				wrs2_nabavna 		= 0;
	double				wrs2_ispravak 		= 0;	
	double				wrs3_nabavna 		= 0;
	double				wrs3_ispravak 		= 0;
	double				wrs4_nabavna 		= 0;
	double				wrs4_ispravak 		= 0;			
	
	/**
	 * Instance method, not static; args must hold at least ten entries, since args[7], args[8] and
	 * args[9] are read directly and an index error here would escape uncaught.
	 */
	public void main(String[] args)
	{
		/* args[0] 		= 	ucitano poduzece	
		 * args[1]		=  	ucitani nivo
		 * args[2]		=	skladiska
		 * args[3]		=	trgovine
		 * args[4]		=	ucitana godina
		 * args[5] 		= 	ucitani status iznosa
		 * args[6]		=	operater 
		 * args[7]		=	sifra sredstva od
		 * args[8]		=	sifra sredstva do 
		 * args[9]		=	dodatni uvjet upita
		 */
		
		w_poduzece 		= args[0];
		w_nivo 			= args[1];
		w_skladiste 	= args[2];		
		w_trgovina		= args[3];		
		w_godina		= args[4];
		w_status		= args[5];
		w_operater		= args[6];
		
		try
		{
			// A failure to load the options is only printed; the get calls below still run and
			// fall back to their "N/A" defaults.
			IniXml.IniXml();
		}
		catch(Exception ep)
		{
			ep.printStackTrace();
		}

		databaseDirectory 		= IniXml.opcije.get ("databaseDirectory", "N/A");
		pdfDirectory 			= IniXml.opcije.get ("pdfDirectory", "N/A");
		acrobatpath 			= IniXml.opcije.get ("acrobatpath", "N/A");

		dbDriver			 	= IniXml.opcije.get ("dbDriver","N/A");
		dbUrl				 	= IniXml.opcije.get ("dbUrl",   "N/A");
		dbUser				 	= IniXml.opcije.get ("dbUser",  "N/A");
		dbPassword			 	= IniXml.opcije.get ("dbPassword","N/A");
		fontpath			 	= IniXml.opcije.get ("fontpath","N/A");
		potpisfontpath			= IniXml.opcije.get ("potpisfontpath","N/A");
		
		
		// Provisional name from pdfDirectory, the prefix and args[7]; it stays in use only if the
		// temporary file below cannot be created.
		sNameOfPdf 		= pdfDirectory+naziv_cjenika+"-"+args[7].trim()+".pdf";		
		
		File pdffile3 	= new File (pdfDirectory);		
		File pdffile1 	= new File (naziv_cjenika);		

		try
		{
			// Creates a uniquely named file in pdfDirectory, so repeated runs do not overwrite
			// each other; its canonical path replaces sNameOfPdf.
			pdffile1	= File.createTempFile(naziv_cjenika,".pdf",pdffile3); 
			sNameOfPdf	= pdffile1.getCanonicalPath();
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}	
		
		
		logoFile				= IniXml.opcije.get ("logoFile","N/A");

		logoX				= IniXml.opcije.get ("logoX",  	"N/A");
		logoY				= IniXml.opcije.get ("logoY",  	"N/A");

		logoposX			= IniXml.opcije.get ("logoposX","N/A");
		logoposY			= IniXml.opcije.get ("logoposY","N/A");
		logoOfset			= IniXml.opcije.get ("logoOfset","N/A");

		// Runs outside any try block, so a missing logoOfset (the "N/A" default) throws
		// NumberFormatException and ends main before a document exists.
		F_logoOfset			= Float.parseFloat(logoOfset);

		try
		{
			// Landscape A4 with 26-point left and right margins and 25-point top and bottom
			// margins.
			document = new Document(PageSize.A4.rotate(),26,26,25,25);

			writer   = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			// Registered before document.open so that onOpenDocument can set up the footer font
			// and the page-count template.
			MyPageEvents events = new MyPageEvents();
			writer.setPageEvent (events);

			document.addAuthor("Northwind Software");
			document.addCreator("OSA .java ver. 1.04");
			document.addSubject( Fun.Convert("Inventurni elaborat OSA po kontima"));

			document.open();
				
			Report0( args );

			// Closing fires onCloseDocument, which writes the final page count into the footer
			// template shared by every page.
			document.close();
			
			
			try
			{
				// con is opened inside Report0; if it was never opened, this close fails and is
				// only printed.
				con.close();			 
			}
			catch (Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}	

			String[] ppp = { sNameOfPdf };
			// Passes the finished file's path to Fun.run once the document and connection are
			// closed.
			Fun.run(ppp); 

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}
	
	
	/**
	 * Opens the connection, runs the asset query and prints the whole report body: per-asset rows,
	 * per-account subtotals, a separator line, grand totals and a net book value row.
	 */
	private void Report0( String[] args  )

	{
		
		try
		{	

			w_poduzece 		= args[0];				
			w_nivo 			= args[1];
			w_skladiste 	= args[2];
			w_trgovina		= args[3];
			w_godina		= args[4];
			w_status		= args[5];
			w_operater		= args[6];

			try
			{
				String databaseDriverName = dbDriver;

				// Loads the configured JDBC driver; a failure here is only printed and con stays
				// null, so the statements below throw into the outer catch.
				Class.forName(databaseDriverName).newInstance();

				con = DriverManager.getConnection( dbUrl , dbUser,dbPassword );

			}			
			catch (Exception sqle)
			{
				
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
					
			}
			

			
			// Must run before the first subtotal, because Zaglavlje_rj reads w_konto8 to decide
			// how the account is shown.
			read_chk();
			
			// Font from fontpath with the Cp1250 encoding, embedded in the PDF (third argument
			// true).
			BaseFont  wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		
			Font cour8  			= new Font(wtimes, 8, Font.NORMAL); 
			Font cour10b  			= new Font(wtimes, 12, Font.BOLD);
			
			
			// Amounts always show two decimals with grouping; in an English locale 1234567.5
			// prints as 1,234,567.50. Counts print as whole numbers, so 3.0 prints as 3.
			DecimalFormat f_iznos = new DecimalFormat( "####,###,##0.00" );
			DecimalFormat f_komada = new DecimalFormat( "###0" );
			
			// One row per asset in the year's inventory, joined to its master record on company
			// and asset code; ispravak is a correlated sum over tstavka_os, skipping statsav 9 and
			// brobrad 99999999. The order by konto then sifosa is what the account-change logic
			// below depends on.
			String sql = " select  t1.poduzece , t1.datinv  , t1.sifosa  , t1.brkom as kolinv  , t1.rj      , t2.konto   , t2.nazosa  , iznosi_old(t2.iznosna, extract(year from t2.datnab)::numeric, "+ 
						w_godina + "::numeric ) as iznosna, "+
						" t2.brkom   ,"+
						" (select sum( iznosi_old( coalesce(t3.iznosam,0), coalesce(t3.ggamo,0)::numeric, " +w_godina+ "::numeric ) ) from tstavka_os t3 "+
							" where t3.poduzece = t1.poduzece and t3.sifosa = t1.sifosa and coalesce(t3.statsav,0) <>9 and t3.brobrad<>99999999) as ispravak  "+
						" from tinosa t1,tosa t2 "+
						" where t1.poduzece = " + w_poduzece.trim()+
						" and   t1.godina   = " + w_godina.trim()+
						" and   t1.sifosa between  ? and ? " +args[9].trim()+
						" and t1.poduzece = t2.poduzece "+
						" and t1.sifosa   = t2.sifosa   "+
						" group by 1,2,3,4,5,6,7,8,9 "+			
						" order by t2.konto,t1.sifosa ";

			PreparedStatement stmt_read = con.prepareStatement( sql );
			// The asset range bounds are bound as strings, so the between comparison uses whatever
			// conversion the database applies to sifosa.
			stmt_read.setString(1, args[7]);
			stmt_read.setString(2, args[8]);
			ResultSet rs 		= stmt_read.executeQuery();

			// i counts printed rows starting at 1, and i==1 marks the first row; w_ofset is the
			// vertical offset passed to each row table.
			int    i     		= 1;
			int	   w_ofset	 	= -7;
			// Totals are reset here, at the start of a report, rather than relying on the field
			// initialisers.
			ws1_nabavna			= 0;
			ws1_ispravak		= 0;
			ws2_nabavna			= 0;
			ws2_ispravak		= 0;
			ws3_nabavna			= 0;
			ws3_ispravak		= 0;
			ws4_nabavna			= 0;
			ws4_ispravak		= 0;
			
			wrs1_nabavna		= 0;
			wrs1_ispravak		= 0;
			wrs2_nabavna		= 0;
			wrs2_ispravak		= 0;
			wrs3_nabavna		= 0;
			wrs3_ispravak		= 0;
			wrs4_nabavna		= 0;
			wrs4_ispravak		= 0;	
			
			// rs1 refers to the same ResultSet object as rs and is passed to PageHead, which reads
			// datinv from the row the cursor is on at that moment.
			ResultSet rs1 	= rs;

			while (rs.next())

			{
					
				  
				// On the first row, w_konto is set to that row's account, so the change test below
				// does not fire for it.
				if (i==1) 
				{	
					w_konto     	= rs.getString("konto"); 
				}	

				// Account change: Zaglavlje_rj prints the previous account, since w_konto is still
				// the old one, before w_konto moves to the new account and the per-account totals
				// restart at zero.
				if (w_konto.compareTo(rs.getString("konto"))!=0)
				{
					Zaglavlje_rj(  args, rs1 ); 
					w_konto     	= rs.getString("konto");
					wrs1_nabavna	= 0;
					wrs1_ispravak	= 0;
					wrs2_nabavna	= 0;
					wrs2_ispravak	= 0;
					wrs3_nabavna	= 0;
					wrs3_ispravak	= 0;
					wrs4_nabavna	= 0;
					wrs4_ispravak	= 0;						
				}

				// brkom and kolinv are read as ints and stored as doubles, so fractional
				// quantities are truncated.
				w_sifosa		=  rs.getInt("sifosa");
	     		w_suma	 		=  0;
	     		w_nabavna		=  rs.getDouble("iznosna");
	     		w_ispravak		=  rs.getDouble("ispravak");
	     		w_kolicina		=  rs.getInt("brkom");
	     		w_kolinv		=  rs.getInt("kolinv");
				
	     		// Example: brkom 3, kolinv 5, iznosna 100.00, ispravak 40.00 give w1 =
	     		// 300.00/120.00 and w2 = 500.00/200.00, each rounded to two decimals by Fun.round.
	     		w1_nabavna		=  Fun.round(w_kolicina*w_nabavna,2);
	     		w1_ispravak		=  Fun.round(w_kolicina*w_ispravak,2);
				
	     		w2_nabavna		=  Fun.round(w_kolinv*w_nabavna,2);
	     		w2_ispravak		=  Fun.round(w_kolinv*w_ispravak,2);		
								
	     		// The title block is printed only on the first row, after its values are read, so
	     		// a report with no rows gets no heading and PageHead never sees a date.
	     		if (i==1) 
	     		{	
	     			rs1 	= rs;			
	     			PageHead( args, rs1 ); 
	     		}	
	     		// Each asset is a separate 12-column table, so fitsPage can decide page breaks one
	     		// row at a time.
	     		Table zagtable3 = getTableZaglavlje3();	     	
	     			
                // This cell is replaced on the next line before any use.
                Cell cellz = new Cell ( new Phrase( " " , cour10b ) );
	    		cellz = new Cell ( new Phrase( f_komada.format( w_sifosa  ) , cour8 ) );cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);zagtable3.addCell( cellz );
	    		cellz = new Cell ( new Phrase( " "  + Fun.Convert(Fun.myGetString(rs,"nazosa").trim()) , cour8 ) );cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);zagtable3.addCell( cellz );
	    		cellz = new Cell ( new Phrase( f_komada.format( w_kolicina  ) , cour8 ) );cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);zagtable3.addCell( cellz );
	    		cellz = new Cell ( new Phrase( f_iznos.format( w1_nabavna  ) , cour8 ) );cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);zagtable3.addCell( cellz );
	    		cellz = new Cell ( new Phrase( f_iznos.format( w1_ispravak ) , cour8 ) );cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);zagtable3.addCell( cellz );	    		
	    		cellz = new Cell ( new Phrase( f_komada.format( w_kolinv  ) , cour8 ) );cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);zagtable3.addCell( cellz );
	    		cellz = new Cell ( new Phrase( f_iznos.format( w2_nabavna  ) , cour8 ) );cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);zagtable3.addCell( cellz );
	    		cellz = new Cell ( new Phrase( f_iznos.format( w2_ispravak ) , cour8 ) );cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);zagtable3.addCell( cellz );	    		
	    		
	    		// Continuing the example, kolinv 5 > brkom 3 gives surplus w3 = 200.00/80.00 in
	    		// columns 9–10, while the shortage columns stay blank. When the counts are equal,
	    		// the else branch runs with a zero difference and prints 0.00 in the shortage
	    		// columns.
	    		if (w_kolinv>w_kolicina) 
	    		{
	    			w3_nabavna = Fun.round((w_kolinv-w_kolicina)*w_nabavna,2) ; 
	    			w3_ispravak = Fun.round((w_kolinv-w_kolicina)*w_ispravak,2) ;
	    			w4_nabavna = 0 ; 
	    			w4_ispravak = 0;
	    			cellz = new Cell ( new Phrase( f_iznos.format( w3_nabavna  ) , cour8 ) );cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);zagtable3.addCell( cellz );
	    			cellz = new Cell ( new Phrase( f_iznos.format( w3_ispravak ) , cour8 ) );cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);zagtable3.addCell( cellz );	    		  
	    			cellz = new Cell ( new Phrase( "", cour8 ) );cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);zagtable3.addCell( cellz );
	    			cellz = new Cell ( new Phrase( "", cour8 ) );cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);zagtable3.addCell( cellz );	    		  
	    		} 
	    		else
	    		{
	    			w3_nabavna = 0 ; 
	    			w3_ispravak = 0 ;
	    			w4_nabavna =Fun.round((w_kolicina-w_kolinv)*w_nabavna,2) ; 
	    			w4_ispravak = Fun.round((w_kolicina-w_kolinv)*w_ispravak,2);
	    			cellz = new Cell ( new Phrase( "", cour8 ) );cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);zagtable3.addCell( cellz );
	    			cellz = new Cell ( new Phrase( "", cour8 ) );cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);zagtable3.addCell( cellz );	    		  	     			
	    			cellz = new Cell ( new Phrase( f_iznos.format( w4_nabavna  ) , cour8 ) );cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);zagtable3.addCell( cellz );
	    			cellz = new Cell ( new Phrase( f_iznos.format( w4_ispravak ) , cour8 ) );cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);zagtable3.addCell( cellz );	    		  	    			
	    		}
				
				// A negative offset draws the row closer to the previous one; when it does not
				// fit, a new page is started and headings are redrawn before the row is added.
				zagtable3.setOffset ( (int) w_ofset );		
				if ( !writer.fitsPage( zagtable3 ) ) 
			    {
			      document.newPage();	
				  PageHead( args, rs1 ); 
				   
			    }
				document.add( zagtable3 ); 							
				                  
 				w_ofset 	= -7;
	     		i			= i + 1;
	     		
	     		// Each row's amounts go into both the current account's totals and the grand
	     		// totals, after the row has been printed.
	     		wrs1_nabavna  	= wrs1_nabavna	+ w1_nabavna;
	    		wrs1_ispravak 	= wrs1_ispravak	+ w1_ispravak;
	    		wrs2_nabavna  	= wrs2_nabavna	+ w2_nabavna;
	    		wrs2_ispravak 	= wrs2_ispravak	+ w2_ispravak;
	    		wrs3_nabavna  	= wrs3_nabavna	+ w3_nabavna;
	    		wrs3_ispravak 	= wrs3_ispravak	+ w3_ispravak;
	    		wrs4_nabavna  	= wrs4_nabavna	+ w4_nabavna;
	    		wrs4_ispravak 	= wrs4_ispravak	+ w4_ispravak;	    		
	    		
	    		ws1_nabavna  	= ws1_nabavna	+ w1_nabavna;
	    		ws1_ispravak 	= ws1_ispravak	+ w1_ispravak;
	    		ws2_nabavna  	= ws2_nabavna	+ w2_nabavna;
	    		ws2_ispravak 	= ws2_ispravak	+ w2_ispravak;
	    		ws3_nabavna  	= ws3_nabavna	+ w3_nabavna;
	    		ws3_ispravak 	= ws3_ispravak	+ w3_ispravak;
	    		ws4_nabavna  	= ws4_nabavna	+ w4_nabavna;
	    		ws4_ispravak 	= ws4_ispravak	+ w4_ispravak;
	    				 							
			} 

			
			rs.close();
			stmt_read.close();

			// Prints the last account's subtotal, which no account change triggers; rs1 is now
			// closed, so if this or a later table forces a new page, PageHead cannot read datinv
			// and shows its placeholder date.
			Zaglavlje_rj(  args, rs1 );	
			
			// Full-width bottom-bordered line separating the last subtotal from the grand totals.
			Table crta = getTableCrta();
			Cell cellz = new Cell ( new Phrase( "" , cour8 ) );crta.addCell( cellz );
			crta.setOffset (  0 );
			document.add( crta );
			
			// Grand total row: a three-column label, then booked value and correction, a blank
			// under the counted Kom column, counted amounts, surplus and shortage, filling all 12
			// columns.
			Table zagtable3 = getTableZaglavlje3();	     	
			cellz = new Cell ( new Phrase( " " , cour10b ) );
            // Currency label chosen by report year: for example, 2022 prints kn and 2023 or later
            // prints €.
            cellz = new Cell ( new Phrase( "U K U P N O  "+ (Fun.Str2Int(w_godina)<2023 ? "kn" : "€") +":"  , cour8 ) );
            cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);cellz.setColspan(3); zagtable3.addCell( cellz );
    		cellz = new Cell ( new Phrase( f_iznos.format( ws1_nabavna  ) , cour8 ) );cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);zagtable3.addCell( cellz );
    		cellz = new Cell ( new Phrase( f_iznos.format( ws1_ispravak ) , cour8 ) );cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);zagtable3.addCell( cellz );	    		
    		
    		cellz = new Cell ( new Phrase( "", cour8 ) );cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);zagtable3.addCell( cellz );
    		
    		cellz = new Cell ( new Phrase( f_iznos.format( ws2_nabavna  ) , cour8 ) );cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);zagtable3.addCell( cellz );
    		cellz = new Cell ( new Phrase( f_iznos.format( ws2_ispravak ) , cour8 ) );cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);zagtable3.addCell( cellz );	    		

    		cellz = new Cell ( new Phrase( f_iznos.format( ws3_nabavna  ) , cour8 ) );cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);zagtable3.addCell( cellz );
    		cellz = new Cell ( new Phrase( f_iznos.format( ws3_ispravak) , cour8 ) );cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);zagtable3.addCell( cellz );	    		
    		cellz = new Cell ( new Phrase( f_iznos.format( ws4_nabavna  ) , cour8 ) );cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);zagtable3.addCell( cellz );
    		cellz = new Cell ( new Phrase( f_iznos.format( ws4_ispravak ) , cour8 ) );cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);zagtable3.addCell( cellz );	    
    		zagtable3.setOffset ( (int) w_ofset );		
			if ( !writer.fitsPage( zagtable3 ) ) 
		    {
		      document.newPage();	
			  PageHead( args, rs1 ); 
			   
		    }
			document.add( zagtable3 ); 	
			
			
			// Net book value row: each nabavna minus ispravak difference is placed under its
			// group's Ispravak vr. column, with blanks elsewhere. For example, 300.00 − 120.00
			// prints 180.00 under the booked Ispravak column.
			zagtable3 = getTableZaglavlje3();	     	
			cellz = new Cell ( new Phrase( " " , cour10b ) );
            cellz = new Cell ( new Phrase( "Knjigovodstvena vrijednost :"  , cour8 ) );
            cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);cellz.setColspan(3); zagtable3.addCell( cellz );
    		cellz = new Cell ( new Phrase( "", cour8 ) ); cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);zagtable3.addCell( cellz );	    		
    		cellz = new Cell ( new Phrase( f_iznos.format( ws1_nabavna-ws1_ispravak  ) , cour8 ) );cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);zagtable3.addCell( cellz );
    		cellz = new Cell ( new Phrase( "", cour8 ) ); cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);zagtable3.addCell( cellz );	    		
    		cellz = new Cell ( new Phrase( "", cour8 ) ); cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);zagtable3.addCell( cellz );	    		
    		cellz = new Cell ( new Phrase( f_iznos.format( ws2_nabavna-ws2_ispravak  ) , cour8 ) );cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);zagtable3.addCell( cellz );
    		cellz = new Cell ( new Phrase( "", cour8 ) ); cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);zagtable3.addCell( cellz );	    		

    		cellz = new Cell ( new Phrase( f_iznos.format( ws3_nabavna-ws3_ispravak  ) , cour8 ) );cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);zagtable3.addCell( cellz );
    		cellz = new Cell ( new Phrase( "", cour8 ) ); cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);zagtable3.addCell( cellz );	    		
    		cellz = new Cell ( new Phrase( f_iznos.format( ws4_nabavna-ws4_ispravak  ) , cour8 ) );cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);zagtable3.addCell( cellz ); 	    		

    		zagtable3.setOffset ( (int) w_ofset );		
			if ( !writer.fitsPage( zagtable3 ) ) 
		    {
		      document.newPage();	
			  PageHead( args, rs1 ); 
			   
		    }
			document.add( zagtable3 ); 	

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}
	
	
	/**
	 * Prints the subtotal block for the account in w_konto from the wrs* fields; the caller resets
	 * those fields after this returns. The block is a separator line, an account name row, a net
	 * book value row and a blank spacer row, each checked with fitsPage.
	 */
	private void Zaglavlje_rj( String[] args, ResultSet rs1  )
	{
		
		try
		{	
			String w_nazkon = " Ne postoji !!";
			
			// Looks up the account name in tkontpl for the company, year and account with oznaka
			// 2; if there is no row, the name stays " Ne postoji !!".
			String sql	= " select * from tkontpl where " +
						" poduzece = " + w_poduzece+
						" and  godina   = " + w_godina +
						" and  konto    = '"+ w_konto +"' "+						
						" and  oznaka   =  2 "; 											

			Statement stmt_read  = con.createStatement();
			ResultSet rs         = stmt_read.executeQuery( sql );

			if ( rs.next() )
			{
				w_nazkon = rs.getString("nazkon");				
			}
 
			stmt_read.close();
			int	   w_ofset 			=  -7;
			
			BaseFont  wtimes 		= BaseFont.createFont(fontpath, "Cp1250", true);
			
			Font cour8  			= new Font(wtimes, 8, Font.NORMAL);
			Font cour10b  			= new Font(wtimes, 12, Font.BOLD);
			
			DecimalFormat f_iznos  	= new DecimalFormat( "####,###,##0.00" );		
	     	// Line drawn with offset -10, pulling it up toward the last asset row.
	     	Table crta = getTableCrta();
			Cell cellz = new Cell ( new Phrase( "" , cour8 ) );crta.addCell( cellz );
			crta.setOffset (  -10 );
			document.add( crta );
						
			Table zagtable3 = getTableZaglavlje3();	     	
			cellz = new Cell ( new Phrase( " " , cour10b ) );
			// When w_konto8 is not 1, the account must have at least six characters, otherwise
			// substring throws and the catch below skips the rest of this subtotal.
			if (w_konto8==1)
				cellz = new Cell ( new Phrase( w_konto + " - " + w_nazkon , cour8 ) );
			else
				cellz = new Cell ( new Phrase( w_konto.substring(0,6) + " - " + w_nazkon  , cour8 ) );

			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);cellz.setColspan(3); zagtable3.addCell( cellz );
			
			
    		// Same 12-column layout as the grand total row in Report0: booked pair, blank Kom,
    		// counted pair, surplus pair, shortage pair.
    		cellz = new Cell ( new Phrase( f_iznos.format( wrs1_nabavna  ) , cour8 ) );cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);zagtable3.addCell( cellz );
    		cellz = new Cell ( new Phrase( f_iznos.format( wrs1_ispravak ) , cour8 ) );cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);zagtable3.addCell( cellz );	    		

    		cellz = new Cell ( new Phrase( "", cour8 ) );cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);zagtable3.addCell( cellz );
    		
    		cellz = new Cell ( new Phrase( f_iznos.format( wrs2_nabavna  ) , cour8 ) );cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);zagtable3.addCell( cellz );
    		cellz = new Cell ( new Phrase( f_iznos.format( wrs2_ispravak ) , cour8 ) );cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);zagtable3.addCell( cellz );	    		

    		
    		cellz = new Cell ( new Phrase( f_iznos.format( wrs3_nabavna  ) , cour8 ) );cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);zagtable3.addCell( cellz );
    		cellz = new Cell ( new Phrase( f_iznos.format( wrs3_ispravak) , cour8 ) );cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);zagtable3.addCell( cellz );	    		
    		

    		cellz = new Cell ( new Phrase( f_iznos.format( wrs4_nabavna  ) , cour8 ) );cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);zagtable3.addCell( cellz );	    	
    		cellz = new Cell ( new Phrase( f_iznos.format( wrs4_ispravak ) , cour8 ) );cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);zagtable3.addCell( cellz );	    		

    		
    		
    		
    		zagtable3.setOffset ( (int) w_ofset );		
			if ( !writer.fitsPage( zagtable3 ) ) 
		    {
		      document.newPage();	
			  PageHead( args, rs1 ); 
			   
		    }
			document.add( zagtable3 ); 
			
			// Per-account net values, laid out like the grand net row in Report0.
			zagtable3 = getTableZaglavlje3();
			cellz = new Cell ( new Phrase( " " , cour10b ) );
            cellz = new Cell ( new Phrase( "Knjigovodstvena vrijednost :"  , cour8 ) );
            cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);cellz.setColspan(3); zagtable3.addCell( cellz );
    		cellz = new Cell ( new Phrase( "", cour8 ) ); cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);zagtable3.addCell( cellz );	    		
    		cellz = new Cell ( new Phrase( f_iznos.format( wrs1_nabavna-wrs1_ispravak  ) , cour8 ) );cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);zagtable3.addCell( cellz );
    		cellz = new Cell ( new Phrase( "", cour8 ) ); cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);zagtable3.addCell( cellz );	    		
    		cellz = new Cell ( new Phrase( "", cour8 ) ); cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);zagtable3.addCell( cellz );	    		
    		cellz = new Cell ( new Phrase( f_iznos.format( wrs2_nabavna-wrs2_ispravak  ) , cour8 ) );cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);zagtable3.addCell( cellz );
    		cellz = new Cell ( new Phrase( "", cour8 ) ); cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);zagtable3.addCell( cellz );	    		

    		cellz = new Cell ( new Phrase( f_iznos.format( wrs3_nabavna-wrs3_ispravak  ) , cour8 ) );cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);zagtable3.addCell( cellz );
    		cellz = new Cell ( new Phrase( "", cour8 ) ); cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);zagtable3.addCell( cellz );	    		
    		cellz = new Cell ( new Phrase( f_iznos.format( wrs4_nabavna-wrs4_ispravak  ) , cour8 ) );cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);zagtable3.addCell( cellz );	    		

    		zagtable3.setOffset ( (int) w_ofset );		
			if ( !writer.fitsPage( zagtable3 ) ) 
		    {
		      document.newPage();	
			  PageHead( args, rs1 ); 
			   
		    }
			document.add( zagtable3 ); 
			// One empty cell spanning all 12 columns, used as vertical space before the next
			// account's rows.
			zagtable3 = getTableZaglavlje3();	    
			cellz = new Cell ( new Phrase( " ", cour8 ) );cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);cellz.setColspan(12); zagtable3.addCell( cellz );
			zagtable3.setOffset ( (int)0 );		
			if ( !writer.fitsPage( zagtable3 ) ) 
		    {
		      document.newPage();	
			  PageHead( args, rs1 ); 
			   
		    }
			document.add( zagtable3 ); 

			
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}
	
	
	/**
	 * One-column, borderless, full-width table for title lines; its F_logoOfset offset is replaced
	 * whenever the caller sets its own offset, as PageHead does.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException
	{             
		Table datatable 			= new Table(1);
		float headerwidths[] 	= { 100};
			    	     
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);  
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Cell.NO_BORDER);
		datatable.setDefaultRowspan(1);
	      
		return datatable; 	           
	}	
	            
	/**
	 * 12-column borderless table used for every heading, data and total row; widths are relative
	 * (sum 147), with the name column widest at 25.
	 */
	private Table getTableZaglavlje3() throws BadElementException, DocumentException
	{             
		Table datatable 			= new Table(12);
		float headerwidths[] 	= { 10,25,8,12,12,8,12,12,12,12,12,12};
			    	     
		datatable.setPadding(0);
		datatable.setSpacing(6);
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);  
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Cell.NO_BORDER);
		datatable.setDefaultRowspan(1);
	      
		return datatable; 	           
	}	
	
	/**
	 * One-column table whose only visible part is a bottom border, used as a horizontal rule when
	 * one empty cell is added.
	 */
	private Table getTableCrta() throws BadElementException, DocumentException
	{             
		Table datatable 			= new Table(1);
		float headerwidths[] 	= { 100};
			    	     
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);  
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorder(Table.BOTTOM);
		datatable.setDefaultCellBorder(Table.BOTTOM);
		datatable.setBorderWidth(0);
		datatable.setDefaultRowspan(1);
	      
		return datatable; 	           
	}	

	
	
	/**
	 * Prints the page heading: two centred title lines, a rule, two heading rows and a closing
	 * rule. It is called on the first row and after every forced page break.
	 */
	private void PageHead( String[] args , ResultSet rs) 

	{
		try
		{	



			BaseFont  wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		
			Font cour8  			= new Font(wtimes, 8, Font.NORMAL); 
			Font cour10b  			= new Font(wtimes, 14, Font.BOLD);
			Font cour_naslov_b  	= new Font(wtimes, 14, Font.BOLD);
			
			String	ddd			   = "";
			String	dday		   = "";
			String	dmonth		   = "";
			String	dyear		   = "";


			// datinv is expected as yyyy-mm-dd...: "2023-12-31" yields day "31", month "12" and
			// year "2023", shown as 31.12.2023. Any read or substring failure falls back to a
			// blank placeholder string.
			try
			{
				ddd 				= rs.getString("datinv");
				dday				= ddd.substring(8);
				dmonth				= ddd.substring(5,7);
				dyear				= ddd.substring(0,4);
			}
			catch (Exception e)
			{
				ddd =  "  .  .    " ;
				dday   		= ddd.substring(8);
				dmonth 		= ddd.substring(5,7);
				dyear  		= ddd.substring(0,4);
			}

			// Both title tables use the bold 14-point font; the second one repeats the requested
			// asset range from args[7] and args[8].
			Table tablenaslov = getTableNaslov();   
			Cell cellnaslov = new Cell( new Phrase(Fun.Convert("Inventurni elaborat po kontima po inventuri na dan "+dday+"."+dmonth+"."+dyear + "."),cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(0);
			document.add(tablenaslov);
			
			Table tablenaslov1 = getTableNaslov();   
			Cell cellnaslov1 = new Cell( new Phrase(Fun.Convert("Od sredstva "+args[7]+" do sredstva "+args[8]),cour_naslov_b));
			cellnaslov1.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov1.addCell(cellnaslov1);
			tablenaslov1.setOffset(-10);
			document.add(tablenaslov1);

			Table crta = getTableCrta();
			Cell cellz = new Cell ( new Phrase( "" , cour8 ) );crta.addCell( cellz );
			crta.setOffset (  -5);
			document.add( crta );
				
			// Group heading row: three blank cells over code, name and Kom, booked state over
			// columns 4–5, a blank over the counted Kom, then counted, surplus and shortage groups
			// of two columns each, filling all 12.
			Table zagtable3 = getTableZaglavlje3();	     	
			cellz = new Cell ( new Phrase( " " , cour10b ) );
			cellz = new Cell ( new Phrase( Fun.Convert("") , cour8 ) );cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);zagtable3.addCell( cellz );
            cellz = new Cell ( new Phrase( Fun.Convert("") , cour8 ) );cellz.setHorizontalAlignment(Cell.ALIGN_LEFT); zagtable3.addCell( cellz );
            cellz = new Cell ( new Phrase( Fun.Convert("") , cour8 ) );cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);zagtable3.addCell( cellz );
            cellz = new Cell ( new Phrase( Fun.Convert("K NJ I @ N O   S T A NJ E") , cour8 ) );cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);cellz.setColspan(2); zagtable3.addCell( cellz );
            cellz = new Cell ( new Phrase( Fun.Convert(" ") , cour8 ) );cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT); zagtable3.addCell( cellz );
            cellz = new Cell ( new Phrase( Fun.Convert("S T V A R N O   S T A NJ E") , cour8 ) );cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);cellz.setColspan(2); zagtable3.addCell( cellz );	    		
    		cellz = new Cell ( new Phrase( Fun.Convert("V I \u0160 A K") , cour8 ) );cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);cellz.setColspan(2); zagtable3.addCell( cellz );	    		
    		cellz = new Cell ( new Phrase( Fun.Convert("M A NJ A K") , cour8 ) );cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);cellz.setColspan(2); zagtable3.addCell( cellz );	    		
     		zagtable3.setOffset ( (int)0 );		
			document.add( zagtable3 ); 
			
			// Column heading row in the same order as the cells each asset row adds in Report0;
			// changing one requires changing the other.
			zagtable3 = getTableZaglavlje3();
			cellz = new Cell ( new Phrase( " " , cour10b ) );
			
            cellz = new Cell ( new Phrase( Fun.Convert("Šifra") , cour8 ) );cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT); zagtable3.addCell( cellz );
            cellz = new Cell ( new Phrase( Fun.Convert("Naziv osa") , cour8 ) );cellz.setHorizontalAlignment(Cell.ALIGN_LEFT); zagtable3.addCell( cellz );
            cellz = new Cell ( new Phrase( Fun.Convert("Kom") , cour8 ) );cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);zagtable3.addCell( cellz );	    		
            cellz = new Cell ( new Phrase( Fun.Convert("Nabavna vr.") , cour8 ) );cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);zagtable3.addCell( cellz );	    		
    		cellz = new Cell ( new Phrase( Fun.Convert("Ispravak vr.") , cour8 ) );cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);zagtable3.addCell( cellz );	    		

    		cellz = new Cell ( new Phrase( Fun.Convert("Kom") , cour8 ) );cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);zagtable3.addCell( cellz );	    		
    		cellz = new Cell ( new Phrase( Fun.Convert("Nabavna vr.") , cour8 ) );cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);zagtable3.addCell( cellz );	    		
    		cellz = new Cell ( new Phrase( Fun.Convert("Ispravak vr.") , cour8 ) );cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);zagtable3.addCell( cellz );	    		

    		cellz = new Cell ( new Phrase( Fun.Convert("Nabavna vr.") , cour8 ) );cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);zagtable3.addCell( cellz );	    		
    		cellz = new Cell ( new Phrase( Fun.Convert("Ispravak vr.") , cour8 ) );cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);zagtable3.addCell( cellz );	    		
    		cellz = new Cell ( new Phrase( Fun.Convert("Nabavna vr.") , cour8 ) );cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);zagtable3.addCell( cellz );	    		
    		cellz = new Cell ( new Phrase( Fun.Convert("Ispravak vr.") , cour8 ) );cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);zagtable3.addCell( cellz );	    		
    		zagtable3.setOffset ( (int)-7 );		
			document.add( zagtable3 ); 		
			
			// Closing rule with offset -13, placed tight under the column headings.
			crta = getTableCrta();
			cellz = new Cell ( new Phrase( "" , cour8 ) );crta.addCell( cellz );
			crta.setOffset (  -13);
			document.add( crta );
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}
	

		
	
	/**
	 * Footer handler: prints a small signature and "Strana n / total" on every page, where the
	 * total is drawn into a shared template that is only filled when the document closes.
	 */
	private class MyPageEvents extends PdfPageEventHelper 
	{
		// This is the contentbyte object of the writer
	    PdfContentByte cb;

	    // we will put the final number of pages in a template
	    PdfTemplate template;
	    
	    // this is the BaseFont we are going to use for the header / footer
	    BaseFont bf = null;

	    // we override the onOpenDocument method
	    public void onOpenDocument(PdfWriter writer, Document document) {
	        // Exceptions are ignored here, so a failure leaves bf, cb or template null and the
	        // later footer calls would throw.
	        try {
	            bf = BaseFont.createFont("Helvetica", "Cp1252", false);
	            cb = writer.getDirectContent();
	            template = cb.createTemplate(50, 50);
	        } catch (DocumentException de) {
	        } catch (IOException ioe) {
	        }
	    }

	    // we override the onEndPage method
	    public void onEndPage(PdfWriter writer, Document document) {
	    	// Writes the signature at 4 points near the bottom-left corner, then the page label
	    	// right-aligned so that it ends at x 534, y 18.
	    	cb.beginText();
	        String potpis	= "Northwind Software";
	        cb.setFontAndSize(bf, 4);
	    	cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24 , 14 , 0);
	        int pageN 	= writer.getPageNumber();

	        String text = "Strana   " + pageN + "  /  ";
	        cb.setFontAndSize(bf, 8);
	        cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
	        cb.endText();
	        // The same template is placed after the label on every page, so filling it once at
	        // close updates all pages.
	        cb.addTemplate(template, 534, 18);
	     
	           
	    }

	    // we override the onCloseDocument method
	    public void onCloseDocument(PdfWriter writer, Document document) {
	        // At close, the writer's page number is already one past the last page, so subtracting
	        // 1 gives the total; for example, a three-page report shows 3.
	        template.beginText();
	    	template.setFontAndSize(bf, 8);
	        
	        template.showText(String.valueOf(writer.getPageNumber() - 1 ));
	        template.endText();
	    }
	}
	
	/**
	 * Reads the account display flag for the company from tchk for program 'Gk01p01' into
	 * w_konto8.
	 */
	private boolean read_chk()

	{

		try
		{
			String sql  = " select * from tchk"+
					 " where  poduzece     = " + w_poduzece +
					 " and program  = 'Gk01p01' " +
					 " order by 1,2,3 ";

			Statement stmt_read = con.createStatement();
			ResultSet rs     = stmt_read.executeQuery( sql );


			// Only the first row, by the order by clause, is used; if there is no row, w_konto8
			// keeps its previous value, 0 unless already set.
			if ( rs.next() )
			{				
				w_konto8 			= Integer.parseInt(rs.getString(5));		
			}
			rs.close();
			stmt_read.close();
		} 
		catch (Exception sqle) 
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Always returns true, even after an exception, and the caller ignores the value.
		return true;
	}

}

/*
 * Builds a PDF that ranks articles by sales over a date range, showing quantity, value, margin
 * amount and margin percent for each article, and then hands the file path to Fun.run. main copies
 * the positional arguments into fields, loads settings through IniXml, creates a temporary PDF in
 * the configured directory, attaches MyPageEvents for the footer and calls Report0. Report0 opens
 * the JDBC connection, picks one of two SQL queries and writes one table per result row. PageHead
 * writes the title, the filter lines and the column header on the first page and on each page
 * break. State lives in fields, so order matters: main sets up document and writer first, and
 * Report0 must set w_order_opis before PageHead reads it.
 */
package hr.obradex.mpvp.mp70p02;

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
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public  class Mp70p02_2
{

	/**
	 * Static, and shared by Report0, PageHead and the page events; main assigns both before any
	 * content is added.
	 */
	static Document document=null;
	static PdfWriter writer ;

	public  String databaseDirectory = "";
	/**
	 * First built from pdfDirectory, the prefix and args[7]; replaced by the temp file's canonical
	 * path when that file can be created.
	 */
	public  String  sNameOfPdf = "" ;
	public  String acrobatpath = "";
	public  String pdfDirectory = "";

	public  String   dbDriver = "";
	public  String   dbUrl = "";
	public  String   dbUser = "";
	public  String   dbPassword = ""; 


	public  String  logoFile = ""; //put to logo file
	public  String  logoX = ""; //dimenzije slike
	public  String  logoY = "" ;
	public  String  logoposX = "";
	public  String  logoposY = "";
	public  String  logoOfset = "";
	public  String  fontpath = "";
	public  String  potpisfontpath = "";
	/**
	 * Parsed from logoOfset in main before the try block, so if the key is absent the default
	 * "N/A" makes parseFloat throw and main ends before any PDF is opened; getTableNaslov uses it
	 * as its starting offset.
	 */
	public  float F_logoOfset;

	/**
	 * Opened in Report0 and closed in main only after the document is closed.
	 */
	public Connection con;

	/**
	 * Used as the prefix of the temporary PDF name.
	 */
	public String naziv_cjenika = "Rek_prometa_";
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";
	public String w_pluod = "0";
	public String w_pludo = "0";
	public int    w_porezod = 0;
	public int    w_porezdo = 0;
	public int    w_rogrod = 0;
	public int    w_rogrdo = 0;

	public String w_orderby = "";
	public String w_plu = "";
	public int w_sifrogr = 0;
	public int w_sifpor = 0;
	public String w_ddd = "";
	public String w_dday = "";
	public String w_dmonth = "";
	public String w_dyear = "";

	public int w_trgod  =  0;
	public int w_trgdo  =  0;

	public int w_brojst  =  0;
	public int w_brojstdo  =  0;

	public String w_nazmje ="";
	public String w_naztrg ="";
	public String w_nazart ="";
	public String w_naziv_kase =""; 
	public String w_barcode =""; 
	public String w_plu_old ="";

	public double w_pstp  = 0;
	public int  wbrojac = 0;

	public int ppppp    = 0;
	public int i     = 0;


	public double   pom_calc  = 0;
	/**
	 * Default ordering, kept only when the sort argument is a number other than 0 to 3; the SQL in
	 * Report0 appends it as the final clause.
	 */
	String   w_order =" order by vrijednost desc";
	String   w_order_opis = " sort po vrijednosti ";
	
	/**
	 * Stays 0 when args[20] is missing or not an integer, because Report0 swallows that parse
	 * error, so the default report order is by article code.
	 */
	int sort = 0;

	/**
	 * Instance method, so the caller must create the object first. Arguments are positional: 0-6
	 * company, level, warehouse, store, year, status and operator; 7-8 the article range; 9-12 the
	 * tax and group ranges; 13-14 the date range; 15-16 the store range; 17-18 the first and last
	 * row to print; 20 the sort; 21-26 three more group ranges. A shorter array throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void main(String args[]   )
	{

		w_poduzece        =  args[0];     
		w_nivo            =  args[1];     
		w_skladiste       =  args[2];     
		w_trgovina        =  args[3];     
		w_godina          =  args[4];     
		w_status          =  args[5];     
		w_operater        =  args[6];     
		w_pluod           =  args[7];     
		w_pludo           =  args[8];     
		w_porezod         =  Integer.parseInt(args[9]);       
		w_porezdo         =  Integer.parseInt(args[10]);       
		w_rogrod          =  Integer.parseInt(args[11]);       
		w_rogrdo          =  Integer.parseInt(args[12]);       
		w_brojst          =  Integer.parseInt(args[17]);       
		w_brojstdo          =  Integer.parseInt(args[18]);  

		try {IniXml.IniXml(); }
		catch (Exception ep){ep.printStackTrace();}
		
		databaseDirectory  = IniXml.opcije.get("databaseDirectory",   "N/A");
		pdfDirectory       = IniXml.opcije.get("pdfDirectory",   "N/A");
		acrobatpath        = IniXml.opcije.get("acrobatpath",   "N/A");
		dbDriver           = IniXml.opcije.get("dbDriver",   "N/A");
		dbUrl              = IniXml.opcije.get("dbUrl",   "N/A");
		dbUser             = IniXml.opcije.get("dbUser",   "N/A");
		dbPassword         = IniXml.opcije.get("dbPassword",   "N/A");
		fontpath           = IniXml.opcije.get("fontpath",   "N/A");
		potpisfontpath     = IniXml.opcije.get("potpisfontpath",   "N/A");



		// Fallback name if the temp file below can't be created.
		sNameOfPdf  = pdfDirectory  + naziv_cjenika +"-"+ args[7].trim()+".pdf";
				/// kreiraj novi temp naziva datke
		File pdffile3 = new File(pdfDirectory); //temorary pdf direktorij
		File pdffile1  = new File(naziv_cjenika);
		try
		{
			// createTempFile adds a unique part between prefix and suffix, so repeated runs never
			// overwrite an earlier PDF.
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);    //kreiraj temp file
			sNameOfPdf = pdffile1.getCanonicalPath();
		}
		catch (Exception sqle)
		{ sqle.printStackTrace(); System.out.println(sqle.getMessage());}

		 

		logoFile           = IniXml.opcije.get("logoFile",   "N/A");                          //put to logo file
		logoX              = IniXml.opcije.get("logoX",   "N/A");
		logoY              = IniXml.opcije.get("logoY",   "N/A");
		logoposX           = IniXml.opcije.get("logoposX",   "N/A");
		logoposY           = IniXml.opcije.get("logoposY",   "N/A");
		logoOfset          = IniXml.opcije.get("logoOfset",   "N/A");

		F_logoOfset        = Float.parseFloat(logoOfset);                                     // u numeric type


		try {
			// A4 with margins left 26, right 26, top 25, bottom 25 points.
			document = new Document(PageSize.A4,26,26,25,25);         //left rigth top bottom

			writer  =  PdfWriter.getInstance(document,  new FileOutputStream(sNameOfPdf));

			// Registered before open() so onOpenDocument runs and builds the footer font and
			// template before the first page ends.
			MyPageEvents events = new MyPageEvents();

			writer.setPageEvent(events);

			document.addAuthor("Sample Works d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Rekapit.dnevnih prometa "));

			document.open();

			// Report0 catches all its own exceptions, so close() is still reached and the PDF is
			// finished even when the query fails.
			Report0( args ); 
			 
			document.close();
			
			try
			{
			// If Report0 never connected, con is null and the resulting exception is caught here.
			con.close();
			}
			catch (Exception sqle)
			{ sqle.printStackTrace(); System.out.println(sqle.getMessage());}
		 
			   String [] ppp  =  new  String [1]    ;
		         ppp[0] =  sNameOfPdf ;     
			 	 // Fun.run receives the finished PDF path as a one-element array.
			 	 Fun.run(ppp); 
			   
		}
		 
		catch(Exception e) {
			e.printStackTrace();
		}
	}






////////////////////////////////////////////////////////////////////////////////
	private void Report0(String args[]   )
	{
		
		 try
		 { // start od kompletne metode ...
			 boolean boProlaz = true;
			 w_poduzece        =  args[0]; 
			 w_nivo            =  args[1]; 
			 w_skladiste       =  args[2]; 
			 w_trgovina        =  args[3]; 
			 w_godina          =  args[4]; 
			 w_status          =  args[5]; 
			 w_operater        =  args[6]; 
			 w_pluod           =  args[7];     
			 w_pludo           =  args[8];     
			 w_porezod         =  Integer.parseInt(args[9]);       
			 w_porezdo         =  Integer.parseInt(args[10]) ;      
			 w_rogrod          =  Integer.parseInt(args[11]) ;      
			 w_rogrdo          =  Integer.parseInt(args[12]);      
			 // Dates are read by position: characters 0-1 are the day, 3-4 the month and
			 // everything from 6 the year, joined later as year-month-day for Date.valueOf. The
			 // separators at positions 2 and 5 are not checked.
			 String ddd            =  args[13].trim();
			 String dday      =  ddd.substring(0,2);
			 String dmonth    =  ddd.substring(3,5);
			 String dyear     =  ddd.substring(6); 
			 String ddd_1            =  args[14].trim();
			 String dday_1      =  ddd_1.substring(0,2);
			 String dmonth_1    =  ddd_1.substring(3,5);
			 String dyear_1     =  ddd_1.substring(6);               
			 w_trgod         =  Integer.parseInt(args[15]) ;  
			 w_trgdo         =  Integer.parseInt(args[16]) ; 
			 // A missing or non-numeric sort argument is ignored and the field keeps its value.
			 try{sort          =  Integer.parseInt(args[20].trim()) ;   } catch (Exception e){}

			//tu odrediti string po kojem sortiramo

			if (sort  == 0)
			 {
				// Each branch also sets the matching description that PageHead prints under the
				// title.
				w_order = " order by sifart asc"; 
				w_order_opis = " Sort po šifri";
			 }

			if (sort  == 1)
			 {
				w_order = " order by kolicina desc"; 
				w_order_opis = " Sort po količini";
			 }

			if (sort  == 2)
			 {
				w_order = " order by vrijednost desc"; 
				w_order_opis = " Sort po vrijednosti";
			 }


			if (sort  == 3)
			 {
				w_order = " order by vri_mar desc"; 
				w_order_opis = " Sort po vrijednosti marže";
			 }


				try
				  {
				
					String databaseDriverName = dbDriver;

					// Loads the driver class named in the settings so DriverManager can find it.
					Class.forName(databaseDriverName).newInstance();

					// On failure the error is only printed and con stays null, so prepareStatement
					// below throws and the outer catch ends the report before any header is
					// written.
					con = DriverManager.getConnection( dbUrl , dbUser , dbPassword );
					
					
				  }
				catch (Exception sqle)
				  { sqle.printStackTrace(); System.out.println(sqle.getMessage());}

				// Embeds the configured font with the Cp1250 encoding so Croatian letters render.
				com.lowagie.text.pdf.BaseFont  wtimes = com.lowagie.text.pdf.BaseFont.createFont(fontpath, "Cp1250", true);
                Font cour4 = new Font(wtimes, 8  ,  Font.NORMAL); 
				Font cour_npr = new Font(wtimes, 4  ,  Font.BOLD); 
                Font cour10 = new Font(wtimes   , 10 ,  Font.NORMAL); 
				Font cour10b = new Font(wtimes  , 12 ,  Font.BOLD); 

				int marza_tpluret = 0; 

			// Default query: per-article sums from tpluret joined to tartikli and tcijene, with
			// the pricing table t4 left-joined for tax (vporez), pet and margin. When t4.formula
			// is 1, the margin also adds quantity times jrabat. It has 18 placeholders in this
			// order: company, store range, article range, tax range, group range, the three extra
			// group ranges from args 21-26, date range, company again. The params list below must
			// match that order exactly.
			String sql = "select "+
							" t1.sifart "+
							", "+
							"  sum(t1.kolicina ) as kolicina"+
							",  sum(t1.vrijednost ) as vrijednost"+
							",  sum((t1.kolicina *t4.vporez ) ) as porez"+
							",  sum(t1.kolicina *t4.pet ) as pet"+
							",  "+
							"t2.nazart "+
							", "+
							" sum(case when (t4.formula=1) then ((t1.kolicina *t4.jmpmarza ) +(t1.kolicina *t4.jrabat )  ) "+
							"      else ((t1.kolicina *t4.jmpmarza )) end)  as vri_mar"+
							"   from tpluret t1, tartikli t2 , tcijene t3 "+
							"      left join tprista_mp t4 "+
							" on             t4.poduzece  = t3.poduzece"+
							"       and  t4.siftrg    = t3.siftrg"+
							"       and  t4.bropri    = t3.bropri  "+
							"        and  t4.brstapri  = t3.brstapri  "+
							"      and  t4.datpri    = t3.datpri  "+
				      "  where t1.poduzece = ?"+
							" and  t1.poduzece = t2.poduzece "+
							" and  t1.sifart = t2.sifart " +
							" and  t1.siftrg  between ? and ?"+
							" and  t1.sifart  between ? and ?"+
							" and  t2.sifpor  between ? and ?"+
							" and  t2.sifrogr between ? and ?"+
							" and t2.sifrogr1 between ? and ?"+
							" and t2.sifrogr2 between ? and ?"+
							" and t2.sifrogr3 between ? and ?"+
							" and  t1.datz  between ? and ?"+
							" and  t3.poduzece  = ?"+
							" and  t3.siftrg  = t1.siftrg" +
							" and  t3.sifart    = t1.sifart  " +
					" group by t1.sifart,t2.nazart "+w_order ;

			// Example: arguments with day 05, month 03 and year Y become Date.valueOf("Y-03-05").
			// An unparsable string throws and ends the report.
			Date datod = Date.valueOf(dyear+"-"+dmonth+"-"+dday);
			Date datdo = Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1);
			List<Object> params = new ArrayList<Object>();
			params.add(w_poduzece.trim());
			params.add(Integer.valueOf(w_trgod));
			params.add(Integer.valueOf(w_trgdo));
			params.add(w_pluod);
			params.add(w_pludo);
			params.add(Integer.valueOf(w_porezod));
			params.add(Integer.valueOf(w_porezdo));
			params.add(Integer.valueOf(w_rogrod));
			params.add(Integer.valueOf(w_rogrdo));
			params.add(args[21].trim());
			params.add(args[22].trim());
			params.add(args[23].trim());
			params.add(args[24].trim());
			params.add(args[25].trim());
			params.add(args[26].trim());
			params.add(datod);
			params.add(datdo);
			params.add(w_poduzece.trim());

			// Fun.GetChk is asked for the key Mp70p01.marza with 1 passed in; a result of 1
			// switches to the second query and rebuilds params.
			marza_tpluret = Fun.GetChk(con,w_poduzece, "Mp70p01.marza", 1);  //0-ne prica nista o marzi 
			                                                                 //1-citaj marzu iz tpluret		  
			if (marza_tpluret == 1) //1-citaj marzu iz tpluret
			  {	
				
				// Alternative query: the inner select sums tpluret alone per company and article,
				// filtered by year, store, article and date, and takes tax and margin from the
				// stored pdv and marza times quantity. Articles are then joined and filtered to
				// ambalaza 'R' and the tax and group ranges. Because those tartikli conditions sit
				// in WHERE, articles without a tartikli row drop out. This query also has 18
				// placeholders, but the dates come before the tax range.
				sql  =  "select " +
						"   t1.sifart, "+
						"   t1.kolicina, "+
						"   t1.vrijednost, "+
						"   t1.pet, "+
						"   t1.porez, "+
						"   t1.vri_mar, "+
						"   t2.nazart "+
						"   from "+
						"     ( " +
						" select "+
						"  poduzece,"+
						"  sifart "+
						",    "+ 
						" sum(kolicina ) as kolicina"+
						",  sum(vrijednost ) as vrijednost"+
						",  sum(pet) as pet "+
						",  sum(pdv*kolicina) as porez "+
						",  sum(marza*kolicina) as vri_mar "+
						"  from tpluret" +
						" where poduzece = ?"+
						" and  godina = ?"+
						" and  siftrg  between ? and ?"+
						" and  sifart  between ? and ?"+
						" and  datz  between ? and ?"+
						" group by poduzece, sifart  " +
						" ) " +
						" t1"+
						" left join tartikli t2  on "+
						"\tt2.poduzece=t1.poduzece and "+
						"\tt2.sifart=t1.sifart "+
						" where "+
						"      t2.ambalaza = 'R' "+
						" and  t2.sifpor  between ? and ?"+
						" and  t2.sifrogr between ? and ?"+
			          	" and t2.sifrogr1 between ? and ?"+
				        " and t2.sifrogr2 between ? and ?"+
				        " and t2.sifrogr3 between ? and ?"+
						w_order;

				// Cleared and refilled because the placeholder order differs from the default
				// query.
				params.clear();
				params.add(w_poduzece.trim());
				params.add(w_godina.trim());
				params.add(Integer.valueOf(w_trgod));
				params.add(Integer.valueOf(w_trgdo));
				params.add(w_pluod);
				params.add(w_pludo);
				params.add(datod);
				params.add(datdo);
				params.add(Integer.valueOf(w_porezod));
				params.add(Integer.valueOf(w_porezdo));
				params.add(Integer.valueOf(w_rogrod));
				params.add(Integer.valueOf(w_rogrdo));
				params.add(args[21].trim());
				params.add(args[22].trim());
				params.add(args[23].trim());
				params.add(args[24].trim());
				params.add(args[25].trim());
				params.add(args[26].trim());

			  }
			
			    Fun.MyDebug(sql);

			   	PreparedStatement stmt  =  con.prepareStatement(sql);
				for (int p = 0; p < params.size(); ++p)
				 {
					// JDBC parameter indexes start at 1, hence p + 1.
					stmt.setObject(p + 1, params.get(p));
				 }
				ResultSet rs    =   stmt.executeQuery();
				
				// Writes the first page header before any row, after w_order_opis has been chosen
				// above.
				PageHead(args);

				DecimalFormat f_cijena   = new DecimalFormat ("###,##0.00");
				// Three decimals with thousands grouping; used for every number in the body and
				// the totals.
				DecimalFormat f_cijena3  = new DecimalFormat ("######,##0.000");
				Cell cell = null;
				
				// The first row table sits 5 points below the header; later rows use 0 so they
				// stack directly.
				float w_ofset = 5;
				double w_suma = 0;
				double w_suma_m = 0;
				double w_suma_por = 0;
				double w_suma_pet = 0;
				
				int i = 0;

			// preskoci retke prije pocetnog; brojac se nastavlja do zavrsnog retka
			for(i=0 ; i < w_brojst-1;++i )
			 {
				rs.next();
			 }
			for( ; rs.next(); ++i )
        	 {
				if (w_brojstdo == i) break;

				// One six-column table per row lets fitsPage decide page breaks row by row.
				Table datatable = getTable();  //ovdje praviti novu tabelu
				datatable.setOffset(w_ofset);
			

				cell = new Cell(new Phrase(Fun.myGetString(rs,"sifart"), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);
				

				cell = new Cell(new Phrase(Fun.Convert(Fun.myGetString(rs,"nazart")).trim(), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);
				

				

				cell = new Cell(new Phrase(f_cijena3.format(Fun.myGetDouble(rs, "kolicina")),cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_cijena3.format(Fun.myGetDouble(rs, "vrijednost")),cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_cijena3.format(Fun.myGetDouble(rs, "vri_mar")),cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				//dodati postotak mp marze

				double posto = 0;
				  
				try 
				   {				
				 	// Margin as a percentage of the cost base, which is value minus tax, minus
				 	// pet, minus margin. Example: value 125, tax 25, pet 0, margin 20 gives 20 /
				 	// (125 - 25 - 0 - 20) * 100 = 25.00. A zero base in double arithmetic gives
				 	// Infinity or NaN, not an exception, so the catch only covers errors thrown by
				 	// the Fun calls.
				 	posto = (Fun.myGetDouble(rs, "vri_mar")/  ((Fun.myGetDouble(rs, "vrijednost")-Fun.myGetDouble(rs, "porez")-Fun.myGetDouble(rs, "pet"))-Fun.myGetDouble(rs, "vri_mar") )) *100; 
				 	posto = Fun.round(posto,2);
				   }
				catch (Exception ep)
				   { posto = 0;}

				cell = new Cell(new Phrase(f_cijena3.format(posto),cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				// Running totals include only the printed rows, not the skipped ones.
				w_suma      += Fun.myGetDouble(rs, "vrijednost") ;
				w_suma_m    += Fun.myGetDouble(rs, "vri_mar")    ;
				
				w_suma_por  += Fun.myGetDouble(rs, "porez")    ;
				w_suma_pet  += Fun.myGetDouble(rs, "pet")    ;
				
				// When the row doesn't fit, a new page gets its own header, and the offset is
				// reset to 5 so the row doesn't touch the header.
				if (!writer.fitsPage(datatable)) 
				{  
					document.newPage(); 
					PageHead(args); 
					datatable.setOffset(5);
				} //if table does not fits on page start a new one
				document.add( datatable );
				w_ofset = 0;

	         }

				//ovdje dodati jos jednu tabelu za podatke

				Table datatable = getTable();  //ovdje praviti novu tabelu
				// Totals row: the offset is 0 after any printed row and still 5 when none were
				// printed. It is added without a fitsPage check.
				datatable.setOffset(w_ofset);
			

				// A top border only, drawing a rule above the totals.
				datatable.setBorderWidth(0.1f);   //vanjski rub tablice
				datatable.setBorder(Cell.TOP);

				// The empty first cell plus the two-column label put the value total under the
				// amount column and the margin total under the margin column; quantity gets no
				// total.
				cell = new Cell(new Phrase("", cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase("U K U P N O ", cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setColspan(2);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(f_cijena3.format(w_suma),cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(f_cijena3.format(w_suma_m),cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				double posto = 0;
				  
				try 
				   {				
				 	// Same formula as the row percentage but on the sums, so it weights articles
				 	// by value rather than averaging their percentages.
				 	posto = (w_suma_m/((w_suma - w_suma_por - w_suma_pet ) - w_suma_m )) *100; 
				 	posto = Fun.round(posto,2);
				   }
				catch (Exception ep)
				   { posto = 0;}

				cell = new Cell(new Phrase(f_cijena3.format(posto),cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				document.add( datatable );
				
				rs.close();
				stmt.close();

		 }   //..zavrsi kompletnu metodu..
	 catch(Exception e) 
	   {e.printStackTrace();} 
	}

	
	/**
	 * One full-width column with only a bottom border, giving a horizontal rule.
	 */
	private Table getTableCrta() throws BadElementException, DocumentException
	{
	   
		Table    datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);

		float[] headerwidths =    {100f};
		datatable.setWidths(headerwidths);
		 
			datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);

		datatable.setBorder(Cell.BOTTOM); //  donji rub
		datatable.setDefaultCellBorder(Cell.BOTTOM);
		datatable.setBorderWidth(0);
		datatable.setDefaultRowspan(1);
		
	return   datatable;
		
	}






 
	/**
	 * Relative widths 15, 30, 12, 12, 12, 10 match getTableZaglavlje1 so data columns line up
	 * under the header; no borders, 6 points of cell spacing.
	 */
	private Table getTable() throws BadElementException, DocumentException
	{
		Table    datatable = new Table(6);
		datatable.setPadding(0);
		datatable.setSpacing(6);

		float[] headerwidths =    {   15f , 30f , 12f , 12f , 12f  , 10f   };
		datatable.setWidths(headerwidths);
		 
			datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);

		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Cell.NO_BORDER);
		datatable.setDefaultRowspan(1);

	return   datatable;
		
	}

    
	  /**
	   * Single full-width borderless column for one centred title line; PageHead replaces the
	   * starting offset with -10.
	   */
	  private Table getTableNaslov() throws BadElementException, DocumentException
	   {
	      
	      Table    datatable = new Table(1);
	      datatable.setPadding(1);
	      datatable.setSpacing(0);
	      datatable.setOffset(F_logoOfset);
	      
	      float[] headerwidths =    {100f};
	      datatable.setWidths(headerwidths);
	       
	        datatable.setWidth(100);
	      datatable.setAutoFillEmptyCells(true);

	      datatable.setBorderWidth(0);
	      datatable.setDefaultCellBorder(Cell.NO_BORDER);
	      datatable.setDefaultRowspan(1);
	      
	   return   datatable;
	      
	   }
	  
		/**
		 * Same six widths as getTable, with top and bottom borders framing the column headings.
		 */
		private Table getTableZaglavlje1() throws BadElementException, DocumentException
		{
			Table    datatable = new Table(6);
			datatable.setPadding(0);
			datatable.setSpacing(6);

			float[] headerwidths =    {   15f , 30f , 12f , 12f , 12f  , 10f   };
			datatable.setWidths(headerwidths);
			 
			 datatable.setWidth(100);
			datatable.setAutoFillEmptyCells(true);

			datatable.setBorderWidth(0.1f);   //vanjski rub tablice
			datatable.setBorder(Cell.TOP | Cell.BOTTOM  ); //  gornji & donji rub
			datatable.setDefaultCellBorder(Cell.TOP | Cell.BOTTOM );
			datatable.setDefaultRowspan(1);

		return   datatable;
			
		}
	
  /**
   * Title, filter lines from args 7-16 and the sort description, then the column header table.
   * Runs on the first page and on each page break, and rebuilds its font every call. Its own catch
   * means a failed header doesn't stop the rows.
   */
  private void PageHead( String args[]  ) 
  {
	  try {   
		  
		    com.lowagie.text.pdf.BaseFont  wtimes = com.lowagie.text.pdf.BaseFont.createFont(fontpath, "Cp1250", true);
		    Font cour4 = new Font(wtimes, 4  ,  Font.BOLD);
			Font cour10 = new Font(wtimes, 10  ,  Font.NORMAL);
			Font cour10b = new Font(wtimes, 10  ,  Font.BOLD);
			
			Font cour_naslov_b = new Font(wtimes, 20  ,  Font.BOLD);
		    
			// naslov i datum iz parametara
			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell(new Phrase( Fun.Convert("Top lista najprodavanijih artikala sa maržom"), cour_naslov_b));
			// Alignment 1 is centre; 0 and 2 below are left and right.
			cellnaslov.setHorizontalAlignment(1);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);   //podesi pocetak
			document.add(tablenaslov);
			
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase( Fun.Convert("Točna marža na dan prodaje/zadnji izlaz! "), cour10));
			cellnaslov.setHorizontalAlignment(1);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);   //podesi pocetak
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase( Fun.Convert("Od trgovine "+ args[15].trim()+" do "+args[16].trim()), cour10));
			cellnaslov.setHorizontalAlignment(1);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);   //podesi pocetak
			document.add(tablenaslov);

			// Re-parses the store range into the same fields Report0 already set, with identical
			// values.
			w_trgod         =  Integer.parseInt(args[15]) ;  
			w_trgdo         =  Integer.parseInt(args[16]) ; 

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase( Fun.Convert("Od artikla "+ args[7].trim()+" do  "+args[8].trim()), cour10));
			cellnaslov.setHorizontalAlignment(1);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);   //podesi pocetak
			document.add(tablenaslov);
			
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase( Fun.Convert("Od poreza "+ args[9].trim()+" do  "+args[10].trim()), cour10));
			cellnaslov.setHorizontalAlignment(1);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);   //podesi pocetak
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase( Fun.Convert("Od robne grupe "+ args[11].trim()+" do  "+args[12].trim()), cour10));
			cellnaslov.setHorizontalAlignment(1);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);   //podesi pocetak
			document.add(tablenaslov);

			
		  String ddd     =  args[13].trim();
		  String dday      =  ddd.substring(0,2);
		  String dmonth    =  ddd.substring(3,5);
		  String dyear     =  ddd.substring(6);
			String ddd_1            =  args[14].trim();
			String dday_1      =  ddd_1.substring(0,2);
			String dmonth_1    =  ddd_1.substring(3,5);
			String dyear_1     =  ddd_1.substring(6);               
			

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase( Fun.Convert("Od datuma  "+ dday+"."+dmonth+"."+dyear+"." +" do  "+dday_1+"."+dmonth_1+"."+dyear_1+"."), cour10));
		
			cellnaslov.setHorizontalAlignment(1);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);   //podesi pocetak
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			// Prints the sort description chosen in Report0.
			cellnaslov = new Cell(new Phrase( Fun.Convert(w_order_opis ), cour10));
		
			cellnaslov.setHorizontalAlignment(1);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);   //podesi pocetak
			document.add(tablenaslov);

			
			
			Table zagtable1 = getTableZaglavlje1();
			
			Cell cellz = new Cell(new Phrase(" " , cour10b) );
			
			
			cellz = new Cell(new Phrase(Fun.Convert("Šifra\n artikla") , cour10b) );
			cellz.setHorizontalAlignment(0);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Naziv") , cour10b) );
			cellz.setHorizontalAlignment(1);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Količina"), cour10b) );
			cellz.setHorizontalAlignment(2);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Iznos\n ( + pdv )"), cour10b) );
			cellz.setHorizontalAlignment(2);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Marža\n(+ rabat )"), cour10b) );
			cellz.setHorizontalAlignment(2);
			zagtable1.addCell(cellz);

			
			cellz = new Cell(new Phrase(Fun.Convert("Marža\n %"), cour10b) );
			cellz.setHorizontalAlignment(2);
			zagtable1.addCell(cellz);

			

			zagtable1.setOffset(0);
			
			
			
			// Offset 0 keeps the column header right under the last title line.
			document.add(zagtable1);
	  }catch(Exception e) 
	   			 	   {e.printStackTrace();} 
	

  }	               

	    /**
	     * Draws each page's footer: a small label on the left and "Strana n / " on the right,
	     * followed by a shared template that receives the total page count only when the document
	     * closes.
	     */
	    private class MyPageEvents extends PdfPageEventHelper {

	        /** The direct content of the writer. */
	        PdfContentByte cb;

	        /** The template with the total number of pages. */
	        PdfTemplate template;

	        /** The base font for the footer. */
	        BaseFont bf = null;

	        public void onOpenDocument(PdfWriter writer, Document document) {
	            try 
	              {
	                // Built-in Helvetica with CP1252, not embedded. Errors are swallowed, leaving
	                // bf, cb and template null, and onEndPage would then fail.
	                bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
	                cb = writer.getDirectContent();
	                // A 50 by 50 placeholder; the same template object is stamped on every page,
	                // so the count written at close shows on all of them.
	                template = cb.createTemplate(50, 50);
	              } 
	            catch (DocumentException e) 
	               {
	               }
	            catch (IOException e) 
	              {
	               }
	        }

	        public void onEndPage(PdfWriter writer, Document document) 
	          {                 
	    
	        String potpis = "Sample Works Information Systems";    
	          	
	          	 cb.beginText();
	             
	             cb.setFontAndSize(bf, 4);
	             // Centred at x 24, y 14 in 4-point type, near the bottom-left corner.
	             cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14,0);
	          	 
	          	 int pageN = writer.getPageNumber();
	             String text = "Strana   " + pageN + "  /  ";        //broj stranica
	             cb.setFontAndSize(bf, 8);
	             // Right-aligned to x 534 so the text ends exactly where the template starts.
	             cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);

	             cb.endText();
	             // Placed at the end of the page text, so the total count follows the slash.
	             cb.addTemplate(template, 534, 18);
	          }

	        public void onCloseDocument(PdfWriter writer, Document document) 
	         {
	            template.beginText();
	            template.setFontAndSize(bf, 8);
	            // At close the writer's page number is one past the last page, hence the minus 1.
	            template.showText(String.valueOf(writer.getPageNumber() - 1));
	            template.endText();
	         }
	    }

	    /**
	     * Looks up the partner name of store w_trgovina for company w_poduzece. It keeps the first
	     * 35 characters, and a shorter name makes substring throw, so the catch keeps the whole
	     * name. When there is no row it stores a fixed message. The return value is true in every
	     * case, even after an error.
	     */
	    private boolean citaj_trgovinu()
	    {
	    	try
		    {
	    		 String sql  =  "select "+
	 	                        "t1.poduzece, "+                //0  
	 	                        "       t1.siftrg  , "+          //1
	 	                        "       t1.sifpart , "+           //2
	 	                        "       t2.nazpart1 "+            //3  
	 	                        "   from ttrgovin t1 ,tpartner t2 where t1.poduzece = ?"+
	 	                        " and   t1.siftrg   = ?"+
	 	                        " and   t1.poduzece = t2.poduzece"+
	 	                        " and   t1.sifpart = t2.sifpart "+
	 	                        " order by 1,2";
	    		 
	    		 PreparedStatement stmt_read =   con.prepareStatement(sql);
	    		 stmt_read.setString(1, w_poduzece.trim());
	    		 stmt_read.setString(2, w_trgovina.trim());
	    		 ResultSet rs    =   stmt_read.executeQuery();
	    		
	    		 
	    		 if (rs.next())
	    		   {
	    			 try {w_naztrg = rs.getString(4).substring(0, 35);}
	    			  catch (Exception sqle){w_naztrg = rs.getString(4);}   //ako ne uspije obuhvati string bez oduzimanja
	    		   }
	    		   else
	    		     w_naztrg = "Trgovina misteriozno nestala!";

	    		 rs.close();    stmt_read.close();
		    }
		    catch (Exception sqle)
		      { sqle.printStackTrace(); System.out.println(sqle.getMessage());}

	    return true;
	    }
}

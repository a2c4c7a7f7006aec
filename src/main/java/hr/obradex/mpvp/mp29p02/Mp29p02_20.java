/*
 * Builds a PDF report that checks daily till takings for one store. Z-report totals booked in
 * trgok are compared, per date, register and Z number, with the item sales recorded in tpluret,
 * and Z numbers found in tpluret but not in trgok are listed. main reads the command-line values
 * and the IniXml settings, creates a temporary PDF in the configured directory, opens the document
 * and calls Report0, which connects to the database and writes every row. For each trgok row
 * Report0 calls citaj_tpluret, which returns the tpluret total and leaves the services part in
 * w_suma_usluge. PageHead repeats the titles and column headers after each page break, and
 * MyPageEvents draws a footer showing page N of the total.
 */
package hr.obradex.mpvp.mp29p02;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.awt.Color;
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

public class Mp29p02_20 {

	/**
	 * Shared by main, Report0 and PageHead, so every table goes into this one document; it must be
	 * opened before Report0 runs.
	 */
	static Document document=null;
	/**
	 * Report0 uses it for fitsPage checks, which decide when a new page with a repeated heading is
	 * started.
	 */
	static PdfWriter writer;

	// sve vrijednosti koje uzimamo iz ini.xml fajla
	public String databaseDirectory="";
	/**
	 * Full path of the output PDF. It is first built from pdfDirectory, the report prefix and
	 * args[7], then replaced by the temporary file's canonical path when that file can be created.
	 */
	public String sNameOfPdf="";
	public String acrobatpath="";
	public String pdfDirectory="";
	public String dbDriver="";
	public String dbUrl="";
	public String dbUser="";
	public String dbPassword="";
	public String logoFile="";
	public String logoX="";
	public String logoY="";
	public String logoposX="";
	public String logoposY="";
	public String logoOfset="";
	public String fontpath="";
	public String potpisfontpath="";
	/**
	 * Parsed from logoOfset in main and used as the default offset of every one-column title table
	 * made by getTableNaslov.
	 */
	public float F_logoOfset;

	/**
	 * Opened inside Report0 and then used by citaj_trgovinu and citaj_tpluret, so those two work
	 * only after Report0 has connected.
	 */
	public Connection con;	

	public String naziv_cjenika="Rek_prometa_z01_";
		
	public String w_poduzece="0";
	public String w_nivo="0";
	public String w_skladiste="0";
	public String w_trgovina="0";
	public String w_godina="0";
	public String w_status="0";
	public String w_operater="0";

	/**
	 * Register range from args[7] and args[8], both bounds inclusive. It limits trgok.dobavljac in
	 * the main query and tpluret.sifkasa in the reverse check.
	 */
	public int w_dobavod=0;
	public int w_dobavdo=0;
	public int w_bropriod=0;
	public int w_broprido=0;
	public int w_rogrod=0;
	public int w_rogrdo=0;
	
	public String w_orderby="";
	public int w_sifart=0;
	public String w_nazart="";
	public String w_jmjere="";
	public int w_sifrogr=0;
	public String w_ambalaza="";
	public int w_sifpor=0;
	public String w_nazmje="";
	public String w_naztrg="";
	public String w_nazprom="";
	public String w_barcode="";
	
	
	
	public int     w_sifart_old=0;
	/**
	 * Z-report sum of the current trgok row; wt_sumaz, w_suma_kasa and wt_suma_usluge add up the
	 * rows for the closing totals line.
	 */
	public double  w_sumaz=0;
	public double  wt_sumaz=0;
	public double  w_suma_kasa=0;
	/**
	 * Services amount of the current row. citaj_tpluret sets it as a side effect, so it is valid
	 * only right after that call.
	 */
	public double  w_suma_usluge=0;
	public double  wt_suma_usluge=0;
	public int     wbrojac=0;
	public int     ppppp=0;
	public int     i=0;
	
	public double pom_calc=(double)0.0;;
	/**
	 * RGB of the background used for rows whose difference exceeds 0.01 and for missing-Z lines.
	 */
	public int   w_R_zelena=(int)241;
	public int   w_G_zelena=(int)48;
	public int   w_B_zelena=(int)48;

	/**
	 * This is an instance method despite its name, so the object must be created first. args needs
	 * at least 13 entries: 0 to 6 are strings, 7 to 10 must parse as integers, and 11 and 12 are
	 * the date range read by Report0 and PageHead.
	 */
	public void main( String args[])
		{
		
		w_poduzece=args[0];
		w_nivo=args[1];
		w_skladiste=args[2];
		w_trgovina=args[3];
		w_godina=args[4];
		w_status=args[5];
		w_operater=args[6];

		w_dobavod=Integer.parseInt(args[7]);
		w_dobavdo=Integer.parseInt(args[8]);
		w_bropriod=Integer.parseInt(args[9]);
		w_broprido=Integer.parseInt(args[10]);
		
		// ucitati properties
		try{IniXml.IniXml();}				// ucitaj INPUT iz INI.XML
		catch(Exception ep){ep.printStackTrace();}
		databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A"); 	// database
		
		pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A"); 				// PDF

		acrobatpath=IniXml.opcije.get("acrobatpath","N/A"); 				// adobe acrobat

		dbDriver=IniXml.opcije.get("dbDriver","N/A"); 						// connection sa bazom
		dbUrl=IniXml.opcije.get("dbUrl","N/A"); 							// connection sa bazom
		dbUser=IniXml.opcije.get("dbUser","N/A"); 							// connection sa bazom
		dbPassword=IniXml.opcije.get("dbPassword","N/A"); 					// connection sa bazom
			
		fontpath=IniXml.opcije.get("fontpath","N/A"); 						// font
		potpisfontpath=IniXml.opcije.get("potpisfontpath","N/A"); 			// font za potpis
		
		sNameOfPdf=pdfDirectory+naziv_cjenika+"-"+args[7].trim()+".pdf";

 		File pdffile3=new File (pdfDirectory);
		File pdffile1=new File (naziv_cjenika);		
    	try{     
    		// createTempFile puts a generated part between the prefix and ".pdf" and creates the
    		// file, so runs do not overwrite each other. If it fails, the name built just above is
    		// kept.
    		pdffile1=File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
    		sNameOfPdf=pdffile1.getCanonicalPath();
			}
		catch(Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
		logoFile=IniXml.opcije.get("logoFile","N/A"); 	// logo file		
		logoX=IniXml.opcije.get("logoX","N/A"); 	// logo dimenzije		
		logoY=IniXml.opcije.get("logoY","N/A"); 	// logo dimenzije

		logoposX=IniXml.opcije.get("logoposX","N/A");
		logoposY=IniXml.opcije.get("logoposY","N/A");

		logoOfset=IniXml.opcije.get("logoOfset","N/A");
		// logoOfset must hold a float. This parse is outside any try, so a bad value ends main
		// here.
		F_logoOfset=Float.parseFloat(logoOfset);
		
		// create a document-object
		try
			{


			// A4 page with margins of 26 points left and right and 25 points top and bottom.
			document = new Document(PageSize.A4,26,26,25,25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			MyPageEvents events = new MyPageEvents();
			// The handler is registered before document.open() so that onOpenDocument runs and the
			// footer font and template exist before the first page ends.
			writer.setPageEvent(events);
			document.addAuthor("Acme Soft d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("kontrola prometa"));
			document.open();	
			
			// Report0 opens con, so con is only valid after this returns. If the connection failed
			// there, Report0 throws and the catch below ends the run.
			Report0(args);

			// Closing fires onCloseDocument, which writes the total page count, and flushes the
			// file before it is handed on.
			document.close();
			try{con.close();}
			catch(Exception sqle)
				{
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			String [] ppp=new String[1];
			ppp[0]=sNameOfPdf;
			// Fun.run receives the finished file's path only when Report0 succeeded, after the
			// document and connection are closed.
			Fun.run(ppp);
			
			}									// main try
		catch (Exception e)
			{
			e.printStackTrace();
			// A failed report is not opened, but its file and connection are still closed.
			try{document.close();} catch(Exception de) {}
			try{con.close();} catch(Exception sqle) {}
			}
		return;
		}										// main

/* **********************************************************************************
 * Report0(args) 
 * Kontrola dnevnih prometa: Z-obracuni iz trgok usporedjeni s prometom iz tpluret
 * **********************************************************************************
 */				
	private void Report0(String[] args)
		{
		// Writes the whole report body: one row per trgok Z total, then a totals row, then one
		// line per Z number present in tpluret but absent from trgok.
		try 
			{
			
			// dodijelit globalne varijable
			w_poduzece=args[0];
			w_nivo=args[1];
			w_skladiste=args[2];
			w_trgovina=args[3];
			w_godina=args[4];
			w_status=args[5];
			w_operater=args[6];
	
			w_dobavod=Integer.parseInt(args[7]);
			w_dobavdo=Integer.parseInt(args[8]);
			w_bropriod=Integer.parseInt(args[9]);
			w_broprido=Integer.parseInt(args[10]);

			// args[11] and args[12] are split as day, month and year at positions 0-1, 3-4 and 6
			// onward, which is the dd.mm.yyyy shape. They are put back together as yyyy-mm-dd for
			// Date.valueOf, which throws if the result is not a valid date.
			String ddd=args[11].trim();
			String dday=ddd.substring(0,2);
			String dmonth=ddd.substring(3,5);
			String dyear=ddd.substring(6);
			
			String ddd_1=args[12].trim();	
			String dday_1=ddd_1.substring(0,2);
			String dmonth_1=ddd_1.substring(3,5);
			String dyear_1=ddd_1.substring(6);

				try
				  {
				    // connect to database
					String databaseDriverName = dbDriver;  		
					Class.forName( databaseDriverName ).newInstance();
					con=DriverManager.getConnection(dbUrl, dbUser, dbPassword);
				  }
				catch(Exception sqle)
				  {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				  }


			// The configured font file is loaded with Cp1250, which covers the Central European
			// letters in the labels, and embedded. cour10b is 12-point bold.
			BaseFont wtimes  = BaseFont.createFont(fontpath,"Cp1250",true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 12, Font.BOLD);

			// The register range and the dates are written into the SQL text; the other values are
			// bound as parameters. The query gives one row per booking date, register (dobavljac,
			// returned as sifkasa) and Z number, limited to zo = 2 and positive Z numbers. Its
			// ordering is the row order of the report.
			String sql="select  sum(zobrac)as suma, "
						+" datknjiz          ,"
						+" dobavljac as sifkasa ,"
						+" kasaz                "

						+" from trgok "
						+" where poduzece = ?"
						+" and  siftrg   = ?"
						+" and  godina = ?"
						+" and  dobavljac  between "+w_dobavod+" and "+w_dobavdo
						+" and  datknjiz  between '"+Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"'"
						+" and '"+Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1)+"'"
						+" and zo = 2"
						+" and kasaz > 0"
						+" group by  datknjiz, sifkasa, kasaz "

						+" order by  datknjiz, sifkasa, kasaz"					;
						
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setString(1, w_poduzece.trim());
			stmt.setString(2, w_trgovina.trim());
			stmt.setString(3, w_godina.trim());
			ResultSet rs= stmt.executeQuery();
		
			Table datatable =null; 		
			Cell cellz =null;
			Cell cell =null;
		
			PageHead(args);			// ispiši glavu

			DecimalFormat f_cijena = new DecimalFormat("###,##0.00");
		
			DecimalFormat f_z = new DecimalFormat("#####0");

			int w_kasaz=0;
			int w_sifkasa=0;
			double w_iznos_kasaz=0;
				while (rs.next())
					{
					w_sumaz= rs.getDouble("suma");
					
					w_kasaz=rs.getInt("kasaz");
					w_sifkasa=rs.getInt("sifkasa");
					// datknjiz comes back as yyyy-mm-dd text, so the year is characters 0-3, the
					// month 5-6 and the day from 8 on; the row prints them as dd.mm.yyyy.
					ddd=rs.getString("datknjiz").trim();
					dday=ddd.substring(8);
					dmonth=ddd.substring(5,7);
					dyear=ddd.substring(0,4);
					
					
					w_iznos_kasaz=(double)0.0;
					
					// This call must come before the difference is computed. It returns the
					// tpluret total for this register and Z number and also sets w_suma_usluge for
					// the row.
					w_iznos_kasaz=citaj_tpluret(args,w_sifkasa,w_kasaz,dday,dmonth,dyear);
					
					// redak s razlikom vecom od 0.01 oboji se crveno
					double razlika=Math.abs(Fun.round(w_sumaz+w_suma_usluge-w_iznos_kasaz,2));

					
					// Each trgok row is a seven-column table of its own, so the fitsPage check
					// below can move a single row to the next page. Offset -10 pulls it closer to
					// the row above.
					datatable = getTable();
					datatable.setOffset(-10);

				    //Cell
				    cell =null;
				    cell = new Cell( new Phrase( dday+"."+dmonth+"."+dyear+".", cour10));
				    cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
				    // The difference is the Z total plus services minus the tpluret total, rounded
				    // to 2 decimals and made absolute. Example: Z 100.00, services 5.00 and
				    // tpluret 104.98 give 0.02, so all seven cells are colored; a tpluret total of
				    // 105.00 gives 0 and no color.
				    if (razlika > (double)0.01 )
				    	cell.setBackgroundColor(new Color(w_R_zelena,w_G_zelena,w_B_zelena));
				    datatable.addCell( cell );

				    cell = new Cell( new Phrase(f_z.format(w_sifkasa), cour10));
				    cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
				    if (razlika > (double)0.01 )
				    	cell.setBackgroundColor(new Color(w_R_zelena,w_G_zelena,w_B_zelena));
				    datatable.addCell( cell );

				    cell = new Cell( new Phrase(f_z.format(w_kasaz), cour10));
				    cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
				    if (razlika > (double)0.01 )
				    	cell.setBackgroundColor(new Color(w_R_zelena,w_G_zelena,w_B_zelena));
				    datatable.addCell( cell );

				    cell = new Cell( new Phrase(f_cijena.format(w_sumaz), cour10));
				    cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
				    if (razlika > (double)0.01 )
				    	cell.setBackgroundColor(new Color(w_R_zelena,w_G_zelena,w_B_zelena));
				    datatable.addCell( cell );

				    cell = new Cell( new Phrase(f_cijena.format(w_iznos_kasaz), cour10));
				    cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
				    if (razlika > (double)0.01 )
				    	cell.setBackgroundColor(new Color(w_R_zelena,w_G_zelena,w_B_zelena));
				    datatable.addCell( cell );
				    
				    cell = new Cell( new Phrase(f_cijena.format(w_suma_usluge), cour10));
				    cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
				    if (razlika > (double)0.01 )
				    	cell.setBackgroundColor(new Color(w_R_zelena,w_G_zelena,w_B_zelena));
				    datatable.addCell( cell );
				    
				    // Unlike the color test, this column shows the signed difference, not its
				    // absolute value.
				    cell = new Cell( new Phrase(f_cijena.format(w_sumaz-w_iznos_kasaz+w_suma_usluge),cour10));
				    cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
				    if (razlika > (double)0.01 )
				    	cell.setBackgroundColor(new Color(w_R_zelena,w_G_zelena,w_B_zelena));
				    datatable.addCell( cell );

					// If the row does not fit, a new page is started and PageHead repeats the
					// titles and headers before the row is added.
					if(! writer.fitsPage(datatable))
						{
						document.newPage();
						PageHead(args);
						}
				    document.add(datatable);
					// Totals grow only after the row is written, so they match the printed rows.
					wt_sumaz=wt_sumaz+w_sumaz;
					w_suma_kasa=w_suma_kasa+w_iznos_kasaz;
					wt_suma_usluge=wt_suma_usluge+w_suma_usluge;
						
					}
//Ukupno ...
			Table zagtable1 = getTableZaglavlje1();

			// The first cell is replaced at once. The two blank cells and the label take the date,
			// register and Z columns, so the sums line up under the amount columns.
			cellz = new Cell( new Phrase(" ", cour10b) );
			cellz = new Cell( new Phrase(Fun.Convert(" "), cour10b) );
		    	cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT );
		    	zagtable1.addCell( cellz);

		    	cellz = new Cell( new Phrase(Fun.Convert(" "), cour10b) );
		    	cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT );
		    	zagtable1.addCell( cellz);
		    	
		    	cellz = new Cell( new Phrase(Fun.Convert("U K U P N O"), cour10b) );
		    	cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT );
		    	zagtable1.addCell( cellz);
		    		
		    	cellz = new Cell( new Phrase(f_cijena.format(wt_sumaz), cour10b) );
		    	cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT );
		    	zagtable1.addCell( cellz);
		    	
		    	cellz = new Cell( new Phrase(f_cijena.format(w_suma_kasa),cour10b) );
		    	cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT );
		    	zagtable1.addCell( cellz);
		    	
		    	cellz = new Cell( new Phrase(f_cijena.format(wt_suma_usluge),cour10b) );
		    	cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT );
		    	zagtable1.addCell( cellz);
		    	
		    	// The total difference is taken from the totals, so signed row differences can
		    	// cancel here even when some rows were colored.
		    	cellz = new Cell( new Phrase(f_cijena.format(wt_sumaz-w_suma_kasa+wt_suma_usluge),cour10b) );
		    	cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT );
		    	zagtable1.addCell( cellz);

				// The totals row keeps the normal gap above it and gets the same page-break
				// handling as data rows.
				zagtable1.setOffset(0);
				if(! writer.fitsPage(zagtable1))
					{
					document.newPage();
					PageHead(args);
					}
				document.add(zagtable1);
				
//			Z-obracuni iz tpluret kojih nema u trgok
			rs.close();
			stmt.close();
			
			
			// The date strings are split again because the data loop overwrote ddd and its parts
			// with each row's booking date.
			ddd=args[11].trim();
			dday=ddd.substring(0,2);
			dmonth=ddd.substring(3,5);
			dyear=ddd.substring(6);
			
			ddd_1=args[12].trim();	
			dday_1=ddd_1.substring(0,2);
			dmonth_1=ddd_1.substring(3,5);
			dyear_1=ddd_1.substring(6);
			
			// This is the reverse check. Each distinct Z number and register in tpluret in the
			// register and date range is left-joined to trgok. Where no trgok row matches,
			// t2.godina comes back null.
			sql=" select distinct t1.z, "
						+" t1.sifkasa, "
						+" t2.godina "

						+" from tpluret t1 " 
						+" left join trgok t2 "
						+" on t1.poduzece= t2.poduzece"
						+" and t1.siftrg= t2.siftrg"
						+" and t1.godina=t2.godina"
						+" and t2.zo=2 "
						+" and t2.dobavljac=t1.sifkasa "
						+" and t2.kasaz=t1.z "
						+" where "
						+"       t1.poduzece = ?"
						+" and  t1.siftrg   = ?"
						+" and  t1.godina = ?"
						+" and  t1.sifkasa  between ? and ?"
						+" and  t1.datz  between '"+Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"'"
						+" and '"+Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1)+"'"
						;

			Fun.MyDebug("rikverc="+sql);
			stmt = con.prepareStatement(sql);
			stmt.setString(1, w_poduzece.trim());
			stmt.setString(2, w_trgovina.trim());
			stmt.setString(3, w_godina.trim());
			// Here the register bounds are bound as parameters. Only tpluret.datz is filtered by
			// date; the join to trgok has no date condition, so a Z booked in trgok on any date of
			// the same year counts as present.
			stmt.setInt(4, w_dobavod);
			stmt.setInt(5, w_dobavdo);
			rs= stmt.executeQuery();
			
				while (rs.next())
					{
					// A row is reported as missing when Fun.myGetInt returns 0 for godina. Each
					// such line is a full-width colored title table with the same page-break check
					// as data rows.
					if (Fun.myGetInt(rs,"godina") == 0)
						{
						Table tablenaslov = getTableNaslov();
						Cell cellnaslov = new Cell(new Phrase(Fun.Convert("NIJE UNESEN Z "+Fun.myGetInt(rs,"z")+" ZA KASU  "+Fun.myGetInt(rs,"sifkasa")),cour10  ));
						cellnaslov.setHorizontalAlignment( Cell.ALIGN_CENTER );
						cellnaslov.setBackgroundColor(new Color(w_R_zelena,w_G_zelena,w_B_zelena));
						tablenaslov.addCell( cellnaslov);
						tablenaslov.setOffset(0);

						if(! writer.fitsPage(tablenaslov))
							{
							document.newPage();
							PageHead(args);
							}
						document.add(tablenaslov);
						}
					}
				
			rs.close();
			stmt.close();

			} 	// try
		catch (Exception e) 
			{
			e.printStackTrace();
			// The exception is rethrown so that main's catch closes the document and connection
			// and never reaches Fun.run.
			throw new RuntimeException(e);
			}
		}	//Report0

	/**
	 * Seven equal columns: the widths are relative, so seven 16s give each column one seventh of
	 * the full width. It has no borders and a spacing of 6, and empty cells are filled so a row
	 * keeps its grid.
	 */
	private Table getTable() throws BadElementException, DocumentException  
		{
		Table datatable = new Table(7);
		datatable.setPadding(0);
		datatable.setSpacing(6);
		float headerwidths[] = {16,16,16,16,16,16,16,}; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0); 
		datatable.setDefaultCellBorder(Cell.NO_BORDER); 		
		datatable.setDefaultRowspan(1); 
		return datatable;
		}

	/**
	 * One full-width column for title and message lines. Its offset defaults to F_logoOfset, and
	 * callers override it with setOffset where they need another gap.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException  
		{
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
		float headerwidths[] = {100}; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0); 
		datatable.setDefaultCellBorder(Cell.NO_BORDER); 		
		datatable.setDefaultRowspan(1); 
		return datatable;
		}
	
	
	/**
	 * The same seven-column grid as getTable, so header and totals cells line up with data rows.
	 * Border value 3 combines the top and bottom sides in iText, which draws lines above and below
	 * these rows.
	 */
	private Table getTableZaglavlje1() throws BadElementException, DocumentException 
		{
		Table datatable = new Table(7);
		datatable.setPadding(0);
		datatable.setSpacing(6);
		float headerwidths[] = {16,16,16,16,16,16,16,}; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.1f); 
		datatable.setBorder(3);
		datatable.setDefaultCellBorder(3); 		
		return datatable;
		}
 
/**
 * Writes the page heading: store title, register range, date range, small gaps and the column
 * header row. It runs at the start and after every page break, and each call queries the store
 * name through citaj_trgovinu. Exceptions are only printed, so a heading can be partial while the
 * report continues.
 */
private void PageHead(String[] args)
	{ 
	try 
		{
		BaseFont wtimes  = BaseFont.createFont(fontpath,"Cp1250",true);
		Font cour4u = new Font(wtimes, 4, Font.BOLD);
		Font cour10u = new Font(wtimes, 10, Font.NORMAL);
		Font cour10b = new Font(wtimes, 10, Font.BOLD);
		// A newline in a 4-point font makes a small vertical gap.
		Paragraph newLine= new Paragraph("\n", cour4u); // new line
		newLine= new Paragraph("\n", cour4u); // new line
		
		citaj_trgovinu();

		Table tablenaslov = getTableNaslov();
		// w_naztrg was set by citaj_trgovinu just above.
		Cell cellnaslov = new Cell(new Phrase(Fun.Convert("Kontrola dnevnih prometa za trgovinu "+args[3].trim()+"  "+w_naztrg.trim()),cour10u));
		cellnaslov.setHorizontalAlignment( Cell.ALIGN_CENTER );
		tablenaslov.addCell( cellnaslov);
	    document.add(tablenaslov);

		tablenaslov = getTableNaslov();
		// The register range is printed from the raw args[7] and args[8] text.
		cellnaslov = new Cell(new Phrase(Fun.Convert("Od kase "+args[7].trim()+" do  "+args[8].trim()),cour10u  ));
		cellnaslov.setHorizontalAlignment( Cell.ALIGN_CENTER );
		tablenaslov.addCell( cellnaslov);
		tablenaslov.setOffset(-10);
		document.add(tablenaslov);

		String ddd=args[11].trim();
		String dday=ddd.substring(0,2);
		String dmonth=ddd.substring(3,5);
		String dyear=ddd.substring(6);
			
		String ddd_1=args[12].trim();	
		String dday_1=ddd_1.substring(0,2);
		String dmonth_1=ddd_1.substring(3,5);
		String dyear_1=ddd_1.substring(6);
		
		tablenaslov = getTableNaslov();
		cellnaslov = new Cell(new Phrase(Fun.Convert("Od datuma  "+dday+"."+dmonth+"."+dyear+"."+" do  "+dday_1+"."+dmonth_1+"."+dyear_1+"."),cour10u  ));
		cellnaslov.setHorizontalAlignment( Cell.ALIGN_CENTER );
		tablenaslov.addCell( cellnaslov);
		tablenaslov.setOffset(-10);
		document.add(tablenaslov);
		document.add(newLine);
		document.add(newLine);

	//Zaglavlje 1 ...
		Table zagtable1 = getTableZaglavlje1();

		Cell cellz = new Cell( new Phrase(" ", cour10b) );

		cellz = new Cell( new Phrase(Fun.Convert("Datum"), cour10b) );
	    cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT );
	    zagtable1.addCell( cellz);

	    cellz = new Cell( new Phrase(Fun.Convert("Kasa"), cour10b) );
	    cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT );
	    zagtable1.addCell( cellz);

	    cellz = new Cell( new Phrase(Fun.Convert("Z-obra\u010dun"), cour10b) );
	    cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT );
	    zagtable1.addCell( cellz);
	    		
	    cellz = new Cell( new Phrase(Fun.Convert("Iznos"), cour10b) );
	    cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT );
	    zagtable1.addCell( cellz);
	    	
	    cellz = new Cell( new Phrase(Fun.Convert("Prihva\u0107eno"), cour10b) );
	    cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT );
	    zagtable1.addCell( cellz);
	    
	    cellz = new Cell( new Phrase(Fun.Convert("Usluge"), cour10b) );
	    cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT );
	    zagtable1.addCell( cellz);

	    cellz = new Cell( new Phrase(Fun.Convert("Razlika"), cour10b) );
	    cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT );
	    zagtable1.addCell( cellz);

		zagtable1.setOffset(-10);
		document.add(zagtable1);

		document.add(newLine);
		document.add(newLine);
			
		} 	// try
	catch (Exception e) 
		{
		e.printStackTrace();
		}
	}

/**********************************************************************************
 * MyPageEvents 
 *    Inner Class
 * podnozje stranice s potpisom i brojem stranica  
 ***********************************************************************************/
	
private class MyPageEvents extends PdfPageEventHelper 
	{
	// we will put the final number of pages in a template
	PdfContentByte cb;
	/**
	 * Drawn on every page just after "Strana N / ". Its content is written once, in
	 * onCloseDocument, when the total is known, so every page shows the same final count.
	 */
	PdfTemplate template;
	BaseFont bf = null;
			
	// font i predlozak za ukupan broj stranica
	public void onOpenDocument(PdfWriter writer, Document document)
		{
		// Runs once when the document opens. It creates the non-embedded Helvetica footer font and
		// a 50 by 50 point template on the direct content.
		try
			{
			bf = BaseFont.createFont("Helvetica", "Cp1252", false);
			cb = writer.getDirectContent();
			template = cb.createTemplate(50, 50);
		} catch (DocumentException e)
		{
		} catch (IOException e)
			{
			}
		}
    
	// this is the footer text
	public void onEndPage(PdfWriter writer, Document document)
		{ 
		// Each page gets a 4-point line centered at x 24, y 14, then "Strana N / " right-aligned
		// to end at x 534, y 18. The template is placed at that same point, so the total appears
		// right after the slash.
		cb.beginText(); 
		String potpis="Acme Soft Information Systems";
		cb.setFontAndSize(bf, 4);
		cb.showTextAligned(PdfContentByte.ALIGN_CENTER,potpis, 24, 14, 0);
						
		int pageN = writer.getPageNumber();
    	String text = "Strana   " + (pageN) +"  /  ";
    	cb.setFontAndSize(bf, 8);
    	cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,text, 534, 18, 0);
    	cb.endText();
    	cb.addTemplate(template, 534, 18);
		}
    
	public void onCloseDocument(PdfWriter writer, Document document)
		{
		template.beginText();
		template.setFontAndSize(bf, 8);
		// At close the writer's page number is already one past the last page, hence the minus 1.
		// Example: after 3 pages getPageNumber gives 4 and the template shows 3.
		template.showText(String.valueOf(writer.getPageNumber() - 1));
		template.endText();
		}
	}		//MyPageEvents	


/**
 * Looks up the store's name by joining the store record to its partner record for w_poduzece and
 * w_trgovina, and stores it in w_naztrg for PageHead. It returns true in every case.
 */
private boolean citaj_trgovinu()
		{
		try
			{
			String sql="select "+
					"t1.poduzece,"+   			
					"t1.siftrg  ,"+        			
					"t1.sifpart ,"+			
					"t2.nazpart1   " 			
					+" from ttrgovin t1 ,tpartner t2 "						
					+" where t1.poduzece = ?" 	  
					+" and   t1.siftrg   = ?"

					+" and   t1.poduzece = t2.poduzece"
					+" and   t1.sifpart = t2.sifpart "

					+" order by 1,2"
					;

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_trgovina.trim());
			ResultSet rs= stmt_read.executeQuery();
				
			if(rs.next())
				{
				// Keeps the first 35 characters. A shorter name makes substring throw, and the
				// catch uses the full name. Example: a 50-character name is cut to 35, a
				// 20-character name stays whole.
				try {w_naztrg=rs.getString(4).substring(0,35);}
				catch(Exception sqle) { w_naztrg=rs.getString(4);}
				}
			else
				{
					// When no store matches, this fixed text is shown in place of a name.
					w_naztrg="Trgovina misteriozno nestala!";
				}
			rs.close();
			stmt_read.close();
			} 
		    catch(Exception sqle)
				   		{
				    			sqle.printStackTrace();
				    			System.out.println(sqle.getMessage());
		    			}
				return true;			
			}

/**
 * Returns the sum of tpluret.vrijednost for one register and Z number and leaves the services part
 * in w_suma_usluge. It also resets the w_* fields from args.
 */
private double citaj_tpluret(String[] args, int w_sifkasa,int w_kasaz, String dday, String dmonth, String dyear)
		{
		double result=0.0;
		
		try 
			{
			w_poduzece=args[0];
			w_nivo=args[1];
			w_skladiste=args[2];
			w_trgovina=args[3];
			w_godina=args[4];
			w_status=args[5];
			w_operater=args[6];
				
			String sql="select           "
						+" max(datknjiz) as datknjiz  "

						+" from trgok "
						+" where poduzece = ?"
						+" and  siftrg   = ?"
						+" and  dobavljac = "+w_sifkasa
						+" and  godina = ?"
						+" and zo = 2"
						;
						
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setString(1, w_poduzece.trim());
			stmt.setString(2, w_trgovina.trim());
			stmt.setString(3, w_godina.trim());
			ResultSet rs= stmt.executeQuery();
			
			try
				{
				String ddd=rs.getString("datknjiz").trim();
				dday=ddd.substring(8);
				dmonth=ddd.substring(5,7);
				dyear=ddd.substring(0,4);
				}
			catch(Exception  sqle){;}
			
					
			rs.close();
			stmt.close();
			
			// Items count only when their tartikli.ambalaza is R, A or U. The U items are also
			// summed separately as usluge, so vrijednost already includes the services. The Z
			// number and register select rows within the year without any date filter.
			sql=" select " 
						+" sum(t1.vrijednost) as vrijednost, "
						+" sum(case when (t2.ambalaza='U') then t1.vrijednost "
						+" else 0 "
						+" end) as usluge "
						+" from tpluret t1, tartikli t2 "
						+" where t1.poduzece = ?"
						+" and  t1.siftrg   = ?"
						+" and  t1.godina = ?"
						+" and  t1.poduzece = t2.poduzece "
						+" and  t1.sifart = t2.sifart "
						+" and  t2.ambalaza  in ('R','A','U' )"
						
						+" and  t1.z       = "+w_kasaz
						+" and  t1.sifkasa = "+w_sifkasa 
						;

			stmt = con.prepareStatement(sql);
			stmt.setString(1, w_poduzece.trim());
			stmt.setString(2, w_trgovina.trim());
			stmt.setString(3, w_godina.trim());
			rs= stmt.executeQuery();
			
			if (rs.next())
				{
				result=Fun.myGetDouble(rs,"vrijednost");
				w_suma_usluge=Fun.myGetDouble(rs,"usluge");
				}
			else
				{
				result=(double)0.0;
				w_suma_usluge=(double)0.0;
				}
			rs.close();
			stmt.close();
			} 	// try
		catch (Exception e) 
			{
			e.printStackTrace();
			}
		return result;
		}
}

/*
 * Builds a PDF report from the rows of tprista_mp, grouped by sifpart. Each partner starts on its
 * own page and lists its articles by summed iznos in descending order, ending with a total row; a
 * grand total follows on a final page. main reads the argument array and the INI options, creates
 * the output file and document, and hands over to Report0, which opens the JDBC connection and
 * runs one grouped query. While Report0 walks the result set it calls PageHead for page headers,
 * and GetBarcode and citaj_cijenu for the extra columns of each detail row; MyPageEvents draws the
 * footer. The filters, running sums and current partner code live in instance fields that these
 * methods read and write in sequence, so Report0 must set w_tekuci_partner before it calls
 * PageHead.
 */
package hr.obradex.mpvp.mp70p04;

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

public class Mp70p04_21 {
	// klasa koja otvara JDBC 
	static Document document = null;
	/**
	 * Static like document, so every instance shares the same document and writer; Report0 asks
	 * this writer whether a row still fits on the page.
	 */
	static PdfWriter writer;
	public String databaseDirectory="";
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
	public float F_logoOfset;
	// konekcija
	public Connection con;
	/**
	 * Prefix for the temporary PDF name created in main.
	 */
	public String naziv_cjenika="Rek_prometa_z05_";
	// ova predaja iz poziva programa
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
	public int    w_sifrogr = 0;
	public int    w_sifpor = 0;
	public String w_ddd = "";
	public String w_dday   = "";
	public String w_dmonth = "";
	public String w_dyear  = "";
	
	public int w_trgod = 0;
	public int w_trgdo = 0;
	public int w_sifpart = 0;
	/**
	 * Row positions per partner, counted from 1: the first w_brojst - 1 rows of every partner are
	 * skipped and w_brojstdo is the last row shown. For example, 3 and 10 print rows 3 through 10,
	 * eight rows in all.
	 */
	public int w_brojst = 0;
	public int  w_brojstdo = 0;
	
	// pomocne varijable
	public String w_nazmje = "";
	public String w_naztrg = "";
	public String w_nazart = "";
	public String w_naziv_kase = "";
	public String w_barcode = "";
	public String w_plu_old  = "";
	public double w_pstp   = 0;
	public int wbrojac = 0;
	public int ppppp = 0;
	/**
	 * Rows fetched for the current partner since its header; reset to 0 at each partner change and
	 * compared with the row limit in Report0.
	 */
	public int i = 0;
	public double pom_calc   = 0;
	/**
	 * Partner code of the group being printed. Report0 treats 0 as "no row read yet", and PageHead
	 * prints this code and looks it up.
	 */
	public int w_tekuci_partner = 0;
	public String w_nazpart = "";
	/**
	 * Per-partner totals of iznos and marza, printed in the partner's total row and then cleared.
	 */
	public double sum_mp = 0;
	public double sum_mar = 0;
	/**
	 * Grand totals over all partners; they are never cleared and are printed on the last page.
	 */
	public double sum1_mp = 0;
	public double sum1_mar = 0;
	/**
	 * Report0 splits args[13] and args[14] into these fields so the query can build its inclusive
	 * date range.
	 */
	String ddd ="";
	String dday   = "";
	String dmonth = "";
	String dyear  = "";
	String ddd_1 ="";
	String dday_1   = "";
	String dmonth_1 = "";
	String dyear_1  = "";
	
	// kalk podatci
	public double w_nabcije = 0;
	public double w_marza   = 0;
	

	/**
	 * Being non-static, this runs only when a caller creates the object and passes the argument
	 * array. The array needs at least 20 entries: this method reads indices 0-12 and 17-18, and
	 * Report0 reads 13-16 and 19. The parses here are outside any try block, so bad numbers end
	 * the call before the PDF is created.
	 */
	public void main(String[]args){
		
	
		// argumenti su predani iz poziva
		// za ostale potrebe prvo moram ucitati INI datoteku		
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_pluod = args[7];
		w_pludo = args[8];
		w_porezod = Integer.parseInt(args[9]);
		w_porezdo = Integer.parseInt(args[10]);
		w_rogrod = Integer.parseInt(args[11]);
		w_rogrdo = Integer.parseInt(args[12]);
	
		w_brojst = Integer.parseInt(args[17]);
		w_brojstdo = Integer.parseInt(args[18]);
			
		// ini datoteka
		try{ 
			// Loads the options into IniXml.opcije; a failure is only printed, and the method goes
			// on to the lookups below.
			IniXml.IniXml();

		}
		catch(Exception ep){
			ep.printStackTrace();
		}
		databaseDirectory    = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory    = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath   = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver   = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl    = IniXml.opcije.get("dbUrl", "N/A");
		dbUser    = IniXml.opcije.get("dbUser", "N/A");
		dbPassword    = IniXml.opcije.get("dbPassword", "N/A");
		fontpath    = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");
		
		
		// Fallback name, built by plain string concatenation, so pdfDirectory must already end
		// with a separator; it is kept only if createTempFile below fails.
		sNameOfPdf=pdfDirectory+naziv_cjenika+"-"+args[7].trim()+".pdf";
		
		File pdffile3 = new File(pdfDirectory);
		File pdffile1=new File(naziv_cjenika);
		
		try{
			
			// createTempFile puts a unique part between the prefix and .pdf inside pdfDirectory,
			// so runs do not overwrite each other; on success its canonical path replaces the
			// fallback name.
			pdffile1=File.createTempFile(naziv_cjenika,".pdf",pdffile3);		
			sNameOfPdf=pdffile1.getCanonicalPath();          		
		  	}
		  	catch (Exception sqle) {
				sqle.printStackTrace();  
			    System.out.println(sqle.getMessage());
		  	}
		
		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX    = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoOfset  = IniXml.opcije.get("logoOfset", "N/A");
		// A missing logoOfset key leaves "N/A", which parseFloat rejects with
		// NumberFormatException, ending main before the document is built.
		F_logoOfset = Float.parseFloat(logoOfset);
		
		try {
			// otvaranje pdf datoteke 0
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			// The writer and page events must be attached before document.open, so that
			// onOpenDocument creates the footer template before the first page ends.
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			MyPageEvents events = new MyPageEvents();
		    writer.setPageEvent(events);
			
			document.addAuthor("Acme Soft d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			// dokument info
			document.addSubject(Fun.Convert("Rekapit.dnevnih prometa "));
			// otvaranje dokumenta
			document.open();
	
			// zovem funkciju
			Report0(args);
			
		    // zatvaranje dokumenta
			document.close();
			// zatvaranje baze
			try  { con.close(); } 
			catch (Exception sqle) {
			    sqle.printStackTrace();  
			    System.out.println(sqle.getMessage());
			  	}
			// konverzija u pdf i gledanje
			String ppp[] = new String[1];
			ppp[0] = sNameOfPdf;
	    	// The path is handed to Fun.run only after the document and the connection are closed,
	    	// so the file is complete by then.
	    	Fun.run(ppp); 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Runs the report body: it reads the filters from args again, opens con, builds and runs the
	 * grouped query, and writes header, detail, total and grand-total tables into the already open
	 * document. Any exception ends the report where it stands; it is printed and control returns
	 * to main, which still closes the document.
	 */
	private void Report0(String [] args) {
		try {
			boolean boProlaz = true;
			
			// pokusavam citati arrgumente
			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];
			w_pluod = args[7];
			w_pludo = args[8];
			w_porezod = Integer.parseInt(args[9]);
			w_porezdo = Integer.parseInt(args[10]);
			w_rogrod = Integer.parseInt(args[11]);
			w_rogrdo = Integer.parseInt(args[12]);
			ddd   = args[13].trim();
			// The dates are split by position: characters 0-1 give the day, 3-4 the month and
			// everything from 6 the year. A dd.mm.yyyy string therefore becomes the yyyy-mm-dd
			// form that Date.valueOf needs below, and a shorter string throws
			// StringIndexOutOfBoundsException.
			dday   = ddd.substring( 0,2);
			dmonth = ddd.substring( 3,5);
			dyear  = ddd.substring( 6);
			ddd_1   = args[14].trim();
			dday_1   = ddd_1.substring( 0,2);
			dmonth_1 = ddd_1.substring( 3,5);
			dyear_1  = ddd_1.substring( 6);
			w_trgod = Integer.parseInt(args[15]);
			w_trgdo = Integer.parseInt(args[16]);
			w_sifpart = Integer.parseInt(args[19]);
			
			try {
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				// The connection is kept in con and closed by main; if opening fails, con is not
				// assigned and the first statement below throws.
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	  		  } catch (Exception sqle) {
					sqle.printStackTrace();  
		  		    System.out.println(sqle.getMessage());
	
					} 

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

	 		Font fontXSB  = new Font(wtimes, 8F, Font.NORMAL);
	 		Font fontSB  = new Font(wtimes, 4F, Font.BOLD);
			Font cour10  = new Font(wtimes, 10F, Font.NORMAL);
			Font cour20b = new Font(wtimes, 12F, Font.BOLD);

	 		// select + partner
	 		String sql = "select  t1.sifpart,  t1.sifart ,  t2.sifrogr,  t2.nazart , "+
	 		             " sum(kolicina) as kolicina ,  sum(kolicina * jnabvrije) as iznos , sum(jrabat * kolicina) as rabat , "+
	 		             " sum(case when (t1.formula=1)            then ((t1.kolicina * t1.jmpmarza ) +(t1.kolicina * t1.jrabat )  )            else ((t1.kolicina * t1.jmpmarza )) end)  as marza "+
	 		             "   from  tprista_mp t1         left join tartikli t2   on                    t2.poduzece = t1.poduzece and                  t2.sifart   = t1.sifart        where t1.poduzece = ?";
	 		     
	 		
	 		// napuni od partnera
	 		int w_od_sifpart = Integer.parseInt(Fun.GetCheck(con,w_poduzece, "Mp70p01","OD_PARTNERA").trim());
    		
    		// A non-zero w_sifpart from args[19] limits the report to that one partner. Zero takes
    		// every partner from the OD_PARTNERA value read through Fun.GetCheck up to 999999.
    		if(w_sifpart != 0) {
  	 		    sql += " and t1.sifpart = "+w_sifpart;
  	 		} else {
  	 		    sql += " and  t1.sifpart   between  "+w_od_sifpart+ " and 999999 ";
  	 		}				
	 		
	 		// The store, article, article-group and date bounds are all inclusive BETWEEN ranges;
	 		// only the article bounds go through placeholders, and the other values are written
	 		// into the SQL text.
	 		sql += " and  t1.siftrg   between  "+w_trgod+ " and "+w_trgdo+
    		       " and  t1.sifart   between  ? and ?"+
    		       " and  t2.sifrogr  between  "+w_rogrod+" and "+w_rogrdo+
							" and  t1.datpri  between '"+java.sql.Date.valueOf(dyear   + "-" + dmonth   + "-" + dday   )+"'"+
		              " and '"+java.sql.Date.valueOf(dyear_1 + "-" + dmonth_1 + "-" + dday_1)+"'";
	 
			// group by i order
			sql +=" group by t1.sifpart,t2.sifrogr, t1.sifart ,t2.nazart  "+
			      " order by t1.sifpart,  iznos desc";

			Fun.MyDebug(sql);

	        // Rows arrive sorted by sifpart and, within each partner, by descending iznos. That
	        // sort lets the loop below treat a change of sifpart as the end of a group and the
	        // first rows of a group as its top entries.
	        PreparedStatement stmt = con.prepareStatement(sql);
	        // Placeholders in order: the company, then the lower and upper article bound, all
	        // trimmed.
	        stmt.setString(1, w_poduzece.trim());
	        stmt.setString(2, w_pluod.trim());
	        stmt.setString(3, w_pludo.trim());
	        ResultSet rs   = stmt.executeQuery();

			// format broja
			DecimalFormat f_broj  = new DecimalFormat("###,##0.00");

			DecimalFormat f_cijena3 = new DecimalFormat("######,##0.000");
			
			// Offset of the first detail table; after the first row it becomes -8 so later rows
			// sit close under each other.
			float w_ofset = 5;
	    // teški dio
			i = 0;
			// Each pass handles one fetched row in three steps: start or change of partner, the
			// per-partner row limit, then printing the row. The label lets every skip loop leave
			// the whole loop when the result set runs out, and the closing totals below are still
			// printed.
			redovi: while(rs.next()){
				// First row only, while w_tekuci_partner is still 0. The for loop then moves past
				// w_brojst - 1 rows; for example, w_brojst 3 skips two rows, so the partner's
				// third row is printed first. If the skip lands on another partner it stops, and
				// the while below completes the switch.
				if(w_tekuci_partner == 0) {
					w_tekuci_partner = Fun.myGetInt(rs,"sifpart") ;
					w_nazpart = "";
					// zaglavlje
					i = 0;
					PageHead(args);
					// preskoci prvih (w_brojst - 1) redaka partnera
		        int f = 0;
	          for(f=0;f<(w_brojst -1);f++){
	                if(!rs.next()) break redovi;
	                if(w_tekuci_partner != Fun.myGetInt(rs,"sifpart")){
	                      break;                  
	                    }
	          }
				}
				// Runs when the fetched row belongs to a new partner. It prints the previous
				// partner's total row, clears the per-partner sums, starts a new page with a
				// header and skips the new partner's leading rows. It is a loop because that skip
				// may reach yet another partner, which is then handled the same way.
				while(w_tekuci_partner != Fun.myGetInt(rs,"sifpart")){
					Table datatable = getTable();
      		datatable.setOffset(10.0f);
    			datatable.setBorderWidth(0.1f);
			    datatable.setBorder(Rectangle.TOP);
			    Cell cell = null;
						  
					// Totals layout: one blank cell, a label spanning three columns, then the sums
					// under the iznos and marza columns and their percentage; auto-fill completes
					// the last two of the nine columns.
					cell = new Cell(new Phrase("",cour10));
			    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			    datatable.addCell(cell);
			    cell = new Cell(new Phrase("U K U P N O ",cour10));
			    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			    cell.setColspan(3);
			    datatable.addCell(cell);
	       		 
	       		cell = new Cell(new Phrase(f_cijena3.format(sum_mp),cour10));
			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    datatable.addCell(cell);

			    cell = new Cell(new Phrase(f_cijena3.format(sum_mar),cour10));
			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    datatable.addCell(cell);
			    
			    double posto = 0.00;
			    try {
			    	// Percentage of marza over iznos: 50 over 200 gives 25, printed as 25.000. If
			    	// the division or Fun.round throws, 0 is printed.
			    	posto = (sum_mar/sum_mp)*100;
			    	posto = Fun.round(posto,2);
								} 
			    	catch (Exception sqle) {
			    	posto = 0;
			    	} 				    
	       		cell = new Cell(new Phrase(f_cijena3.format(posto),cour10));
			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    datatable.addCell(cell);
	       		
	       		document.add(datatable);
	       		sum_mp = 0;
						sum_mar = 0;
						// The partner must be switched before PageHead, because PageHead reads
						// w_tekuci_partner to fetch and print the header of the new partner.
						w_tekuci_partner = Fun.myGetInt(rs,"sifpart") ;
						
						
						w_nazpart = "";
						// zaglavlje
						i = 0;
						document.newPage();
						PageHead(args);
			        int f = 0;
		          for(f=0;f<(w_brojst -1);f++){
		                if(!rs.next()) break redovi;
		                if(w_tekuci_partner != Fun.myGetInt(rs,"sifpart")){
		                      break;                  
		                    }
		          }

		          }
				// i counts printed rows of the current partner since its header; with the skipped
				// leading rows added, w_brojstdo is the last row number shown per partner.
				if(w_brojstdo - Math.max(w_brojst - 1, 0) == i){
		        // preskoci ostatak tekuceg partnera
		        while (w_tekuci_partner == Fun.myGetInt(rs,"sifpart") ){
					// If rows run out here, the loop ends through the label, and this partner's
					// total is printed after the loop from the same sums.
					if(!rs.next()) break redovi;
				}
					// Reached when i equals w_brojstdo minus the skipped rows. With w_brojst 1 and
					// w_brojstdo 10 that happens at i 10, after rows 1-10 are printed. The cursor
					// now stands on the first row of the next partner, and the rows past the limit
					// have been read and discarded.
					Table datatable = getTable();
		    		datatable.setOffset(10.0f);
		  			datatable.setBorderWidth(0.1f);
		   			datatable.setBorder(Rectangle.TOP);
	    		  Cell cell = null;
    			  
				  cell = new Cell(new Phrase("",cour10));
				  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				  datatable.addCell(cell);
				  cell = new Cell(new Phrase("U K U P N O ",cour10));
				  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				  cell.setColspan(3);
				  datatable.addCell(cell);
		       		 
		       		cell = new Cell(new Phrase(f_cijena3.format(sum_mp),cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_cijena3.format(sum_mar),cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

				    double posto = 0.00;
				    try {
				    	posto = (sum_mar/sum_mp)*100;
				    	posto = Fun.round(posto, 2);
				    	} 
				    		catch (Exception sqle) {
				    		posto = 0;
				    	} 				    

				    cell = new Cell(new Phrase(f_cijena3.format(posto),cour10));
				    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				    datatable.addCell(cell);
		       		
		        document.add(datatable);
		        // zaglavlje
		        sum_mp = 0;
		        sum_mar = 0;
	 			
				 w_tekuci_partner = Fun.myGetInt(rs,"sifpart") ;
				 w_nazpart = "";
				 i = 0;
				 document.newPage();
				 PageHead(args);
		         int f = 0;
	             // A new partner met during this skip gets a new page and header but no total row,
	             // and f = -1 becomes 0 after f++, so the skip count restarts for that partner.
	             for(f=0;f<(w_brojst - 1);f++){
	                if(!rs.next()) break redovi;
	                if(w_tekuci_partner != Fun.myGetInt(rs,"sifpart")){
	                          w_tekuci_partner = Fun.myGetInt(rs,"sifpart") ;
	                          document.newPage();
	                          PageHead(args);
	                          f = -1;
	                }
	             }
		          }
				// Detail rows are printed only once a row with a positive sifpart has been taken
				// as the current partner.
				if(w_tekuci_partner  > 0){
					
				// detalji
				Table datatable = getTable();
				datatable.setOffset(w_ofset);
				
				
			  Cell cell = null;
			  
			  cell = new Cell(new Phrase(Fun.myGetString(rs,"sifart"),cour10));
			  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			  datatable.addCell(cell);

			  // GetBarcode may return several codes joined by newlines, which makes the cell
			  // taller, or an empty string.
			  String bar = GetBarcode(Fun.myGetInt(rs,"sifart")).trim();
			  
			  
			  cell = new Cell(new Phrase(bar,cour10));
			  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			  datatable.addCell(cell);

			  cell = new Cell(new Phrase(Fun.Convert(Fun.myGetString(rs,"nazart")).trim(),cour10));
			  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			  datatable.addCell(cell);
			  
         	  cell = new Cell(new Phrase(f_cijena3.format(Fun.myGetDouble(rs,"kolicina")),cour10));
			  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			  datatable.addCell(cell);
			  
			  
         	  cell = new Cell(new Phrase(f_cijena3.format(Fun.myGetDouble(rs,"iznos")),cour10));
			  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			  datatable.addCell(cell);
			  
			  
         	  cell = new Cell(new Phrase(f_cijena3.format(Fun.myGetDouble(rs,"marza")),cour10));
			  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			  datatable.addCell(cell);

			  double  posto = 0.00;
			  try {
			    	// Row percentage on the same basis as the totals, from this row's marza and
			    	// iznos.
			    	posto = (Fun.myGetDouble(rs,"marza")/Fun.myGetDouble(rs,"iznos"))*100;
			    	posto = Fun.round(posto, 2);
			      } 
			  catch (Exception sqle) {
					posto = 0;
				  } 				    

			  cell = new Cell(new Phrase(f_cijena3.format(posto),cour10));
			  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			  datatable.addCell(cell);
			  
			  // kalk
			  citaj_cijenu(Fun.myGetInt(rs,"sifart"));
		
			  // w_nabcije and w_marza were just filled by citaj_cijenu for this article, or reset
			  // to 0 when it found nothing.
			  cell = new Cell(new Phrase(f_cijena3.format(w_nabcije),cour10));
			  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			  datatable.addCell(cell);
			  // marza
			  cell = new Cell(new Phrase(f_cijena3.format(w_marza),cour10));
			  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			  datatable.addCell(cell);
			    
			   // If the row would not fit, a new page with a repeated header is started first and
			   // the offset is set to 5 in place of the -8 used between rows.
			   if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead(args);
					datatable.setOffset(5f);

				}   
				
			    document.add(datatable);
			    // Only printed rows add to the sums, so the skipped leading rows and the rows past
			    // the limit enter neither total.
			    sum_mp += Fun.myGetDouble(rs,"iznos");
			    sum_mar += Fun.myGetDouble(rs,"marza");
			    sum1_mp += Fun.myGetDouble(rs,"iznos");
			    sum1_mar += Fun.myGetDouble(rs,"marza");
				
				}
				
			w_ofset = -8F;
			// Counts every row that reaches this point, including the first row after a header.
			i++;				  
				  
			}
			
			// Total of the last partner. When the query returned no rows, this prints zero totals
			// with no header before them.
			Table datatable = getTable();
			 datatable.setOffset(10.0f);
			 datatable.setBorderWidth(0.1f);
			 datatable.setBorder(Rectangle.TOP);
  		 Cell cell = null;
  			  
		  	 cell = new Cell(new Phrase("",cour10));
		  	 cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			  datatable.addCell(cell);
			  cell = new Cell(new Phrase("U K U P N O ",cour10));
			  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			  cell.setColspan(3);
			  datatable.addCell(cell);
	       		 
	       	cell = new Cell(new Phrase(f_cijena3.format(sum_mp),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(f_cijena3.format(sum_mar),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			double posto = 0.00;
			try {
				posto = (sum_mar/sum_mp)*100;
				posto = Fun.round(posto, 2);
				} 
				catch (Exception sqle) {
				posto = 0;
				} 				    

			cell = new Cell(new Phrase(f_cijena3.format(posto),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
	       		
			document.add(datatable);

			// The grand total gets its own page; PageHead here repeats the header of the partner
			// still held in w_tekuci_partner.
			document.newPage();
			PageHead(args);

			datatable = getTable();
			datatable.setOffset(10.0f);
			datatable.setBorderWidth(0.1f);
			datatable.setBorder(Rectangle.TOP);
  		cell = null;
  			  
		  	cell = new Cell(new Phrase("",cour10));
		  	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("S V E U K U P N O ",cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(3);
			datatable.addCell(cell);
	       		 
	       	cell = new Cell(new Phrase(f_cijena3.format(sum1_mp),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(f_cijena3.format(sum1_mar),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			posto = 0.00;
			try {
				posto = (sum1_mar/sum1_mp)*100;
				posto = Fun.round(posto, 2);
				} 
				catch (Exception sqle) {
					posto = 0;
				} 				    

			cell = new Cell(new Phrase(f_cijena3.format(posto),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
	       		
			document.add(datatable);
			rs.close();
			stmt.close();
				 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	    
// FUNKCIJE 
// ZA
// GENERIRANJE
// TABLICA
	    
    private Table getTableCrta() throws BadElementException, DocumentException{
        Table datatable = new Table(1);
        datatable.setPadding(1);
        datatable.setSpacing(0);
        float[] headerwidths = {100}; // percent

        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorder(Rectangle.BOTTOM);
        datatable.setDefaultCellBorder(Rectangle.BOTTOM);
        datatable.setBorderWidth(0f);	
        datatable.setDefaultRowspan(1);
        return datatable;

    }
    
    /**
     * Nine-column layout shared by detail, total and partner rows, with widths in the same order
     * as the column titles in PageHead. Cells have no border, and auto-fill completes any row that
     * is given fewer than nine cells.
     */
    private Table getTable() throws BadElementException, DocumentException{
        Table datatable = new Table(9);
        datatable.setPadding(0);
        datatable.setSpacing(1);
        //        sifart        barcod      naziv    kolicina   iznos   marza   marza%  nabcije  marzaKalk  
        float[] headerwidths = {12,20,40,14,14,14,10,10,10}; // percent

        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0f);	
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;

    }
    
    /**
     * One full-width column for title lines; both uses in PageHead replace the F_logoOfset offset
     * set here with -10.
     */
    private Table getTableNaslov() throws BadElementException, DocumentException{
        Table datatable = new Table(1);
        datatable.setPadding(1);
        datatable.setSpacing(0);
        datatable.setOffset(F_logoOfset);
        float[] headerwidths = {100}; // percent
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0f);	
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;

    }
    
    /**
     * Uses the same nine widths as getTable so the column titles line up with the detail columns;
     * top and bottom borders frame the title row.
     */
    private Table getTableZaglavlje1() throws BadElementException, DocumentException{

		Table datatable = new Table(9);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float[] headerwidths = {12,20,40,14,14,14,10,10,10};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.1f);
		datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
		datatable.setDefaultRowspan(1);
		return datatable;
    }
    
	/**
	 * Writes the header of a page: a title, a summary of the filters from args, the current
	 * partner's code and text, and the column titles. It needs the document open and
	 * w_tekuci_partner already set. An error is printed, and the rest of the header is skipped.
	 */
	private void PageHead(String [] args){
		
		try { 
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		
			Font cour44  = new Font(wtimes, 4F, Font.BOLD);
			Font cour10  = new Font(wtimes, 10F, Font.NORMAL);
			Font cour10b = new Font(wtimes, 10F, Font.BOLD);
			Font cour20b = new Font(wtimes, 20F, Font.BOLD);
			
			// Fills w_nazpart for w_tekuci_partner before it is printed below.
			citaj_partnera();

			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell(new Phrase(Fun.Convert("Top lista artikala po dobavljaču s  maržom + kalk"),cour10b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10F);
			document.add(tablenaslov);

	     // The dates are split again from args into locals that hide the fields, using the same
	     // positions as in Report0.
	     String ddd        = args[13].trim();
	     String dday   = ddd.substring( 0,2);
	     String dmonth = ddd.substring( 3,5);
	     String dyear  = ddd.substring( 6);
	     String ddd_1        = args[14].trim();
	     String dday_1   = ddd_1.substring( 0,2);
	     String dmonth_1 = ddd_1.substring( 3,5);
	     String dyear_1  = ddd_1.substring( 6);

		String glafa = "";
				       
		// Shows the raw bounds from args 15-16, 7-8, 9-10 and 11-12 and the two dates rebuilt with
		// dots; the \n breaks the text into two lines.
		glafa = Fun.Convert("Od trgovine "+args[15].trim()+" do "+args[16].trim())+"  ,  "+ 
       	     	  Fun.Convert("Od artikla "+args[7].trim()+" do  "+args[8].trim())+"  ,  "+
       	     	  Fun.Convert("Od poreza "+args[9].trim()+" do  "+args[10].trim())+"  ,\n    "+
       	     	  Fun.Convert("Od robne grupe "+args[11].trim()+" do  "+args[12].trim())+" , "+
       	     	  Fun.Convert("Od datuma  "+dday+"."+dmonth+"."+dyear+"."+ " do  "+dday_1+"."+dmonth_1+"."+dyear_1+".");
       	     	  
  
				    tablenaslov = getTableNaslov();
				    cellnaslov = new Cell(new Phrase(Fun.Convert(glafa),cour10));
				    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				    tablenaslov.addCell(cellnaslov);
			
				    tablenaslov.setOffset(-10F);
				    document.add(tablenaslov);
    
    Table zagtable1 = getTable();
				Cell cellz = new Cell(new Phrase(" ",cour10b));
				// Partner row: the code goes in the first column and w_nazpart across the next
				// three; the other five columns are auto-filled.
				cellz = new Cell(new Phrase(""+w_tekuci_partner,cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase(w_nazpart.trim(),cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
				cellz.setColspan(3);
				zagtable1.addCell(cellz);
			    zagtable1.setOffset(0F);
			    document.add(zagtable1);
	
			    // 2 zaglavlje tablice
			    zagtable1 = getTableZaglavlje1();
			    zagtable1 = getTableZaglavlje1();
			    cellz = new Cell(new Phrase(" ",cour10b));

				// Nine titles in the order of the detail cells in Report0: sifart, barcode, name,
				// quantity, iznos, marza, percentage, nabcije and the marza from citaj_cijenu.
				cellz = new Cell(new Phrase(Fun.Convert("Šifra\n artikla"),cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
				zagtable1.addCell(cellz);
				
				cellz = new Cell(new Phrase(Fun.Convert("Barcod"),cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase(Fun.Convert("Naziv"),cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase(Fun.Convert("Količina"),cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase(Fun.Convert("Iznos\n ( - pdv )"),cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase(Fun.Convert("Marža\n + rabat"),cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase(Fun.Convert("Marža\n(+rabat)%"),cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase(Fun.Convert("Nabavna\nCijena"),cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase(Fun.Convert("Marža\nKALK"),cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				zagtable1.addCell(cellz);

			    zagtable1.setOffset(0F);
			    document.add(zagtable1);
	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
    /**
     * Page footer: at the end of each page it writes a small signature on the left and "Strana N /
     * " on the right. A shared template follows that text and receives the total page count only
     * when the document closes.
     */
    private class MyPageEvents extends PdfPageEventHelper {
        PdfContentByte cb;
        PdfTemplate template;
        BaseFont bf = null;

      
        public void onOpenDocument(PdfWriter writer, Document document) {
            try {
            	bf = BaseFont.createFont("Helvetica", "Cp1252", false);
                cb = writer.getDirectContent();
                // One 50x50 template is placed on every page. Because all pages point to the same
                // object, the count written into it at close shows on each page.
                template = cb.createTemplate(50, 50);
            }
            catch(DocumentException de) {
            }
            catch(IOException ioe) {
            }
        }
        public void onEndPage(PdfWriter writer, Document document) {
          	// oznaka usera
          	cb.beginText();
          	String potpis = "Acme Soft Information Systems";
          	cb.setFontAndSize(bf, 4);
          	cb.showTextAligned(Element.ALIGN_CENTER, potpis, 24, 14, 0);

  			// strana
  			int pageN = writer.getPageNumber();
  			String text = "Strana   "+pageN+"  /  ";
  			cb.setFontAndSize(bf, 8);
  	        // Right-aligned so the text ends at x 534, exactly where the template is placed after
  	        // it.
  	        cb.showTextAligned(Element.ALIGN_RIGHT, text, 534, 18, 0);
  	        cb.endText();
  	  
  	        // ukupan broj stranica upisuje se u predlozak pri zatvaranju
  	        cb.addTemplate(template, 534, 18);
    }
        
        
    public void onCloseDocument(PdfWriter writer, Document document) {
            template.beginText();
            template.setFontAndSize(bf, 8);
            // At close the page number has already moved one past the last page, so subtracting 1
            // gives the count; after 7 pages it reads 8, and 7 is written.
            template.showText(String.valueOf(writer.getPageNumber()-1));
            template.endText();
        }
    }

    /**
     * Reads nazpart1 from tpartner for the company and w_tekuci_partner into w_nazpart, or sets a
     * fixed message when no row matches. A failing query is printed and leaves w_nazpart as it
     * was. It returns true in every case.
     */
    private boolean citaj_partnera()   {
    	try  {
    		
			String sql = "select poduzece,        nazpart1    from tpartner  where poduzece = ?"+ 
                     " and   sifpart =  "+w_tekuci_partner+
                     " order by sifpart";
			
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			ResultSet rs   = stmt_read.executeQuery();
			if (rs.next()) {
					try {
						w_nazpart = rs.getString("nazpart1");			
						} 
						catch (Exception sqle) {
					       w_nazpart = "Nema partnera";
					    }
	
				} 
					else {
					w_nazpart = "Nije našao partnera";
				}

			rs.close();
		   	stmt_read.close();		  	

		  	} catch (Exception sqle) {
						sqle.printStackTrace();  
		  		    System.out.println(sqle.getMessage());
						} 

		return true;

    }
    
    private boolean citaj_trgovinu() {
    	try  {
    		
			String sql = "select t1.poduzece,        t1.siftrg  ,        t1.sifpart ,        t2.nazpart1    from ttrgovin t1 ,tpartner t2 where t1.poduzece = ?"+ 
                     " and   t1.siftrg   = ?"+
                     " and   t1.poduzece = t2.poduzece"+
                     " and   t1.sifpart = t2.sifpart "+
                     " order by 1,2";
			
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_trgovina.trim());
			ResultSet rs   = stmt_read.executeQuery();
			if (rs.next()) {
					try {
								w_naztrg = rs.getString(4).substring(0,35);			
			  				  } 
			  		catch (Exception sqle) {
			  				  w_naztrg = rs.getString(4);
						    }
	
				} 
					else {
					w_naztrg = "Trgovina misteriozno nestala!";
				}

			rs.close();
		   	stmt_read.close();		  	

		  	} catch (Exception sqle) {
						sqle.printStackTrace();  
			  		    System.out.println(sqle.getMessage());
							}

		return true;

    }
    
    
    private double citaj_marzu(long p_sifart)   {
    	double w_result = 0;
    	try  {
    		
			String sql = "select    sum(case when (t1.formula=1)            then ((t1.kolicina * t1.jmpmarza ) +(t1.kolicina * t1.jrabat )  )            else ((t1.kolicina * t1.jmpmarza )) end)  as vri_mar ,    sum(t1.kolicina)as  kolicina  from tprista_mp t1    where t1.poduzece    = ?"+ 
                     " and   t1.siftrg      between  "+w_trgod+" and "+ w_trgdo+" "+                     
                     " and   t1.godpri      = ?"+
                     " and   t1.sifart =  "+p_sifart +
                     " and   t1.formula <> 8"+
                     " and   t1.mpcije > 0 "+
                     " and   t1.jnabvrije > 0 "+
                     " and   t1.formula     < 9 "+
                     " and   t1.datpri  between '"+java.sql.Date.valueOf(dyear   + "-" + dmonth   + "-" + dday   )+"'"+
                     " and '"+java.sql.Date.valueOf(dyear_1 + "-" + dmonth_1 + "-" + dday_1)+"'";
			
			Fun.MyDebug(sql);
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setString(1, w_poduzece.trim());
			stmt.setString(2, w_godina.trim());
			ResultSet rs   = stmt.executeQuery();
			if(rs.next()) { 
				double w_marza    = Fun.myGetDouble(rs,"vri_mar");
				double w_kolcina  = Fun.myGetDouble(rs,"kolicina");
				w_result = w_marza/w_kolcina;
				w_result = Fun.round(w_result,2);
			} 
			rs.close();
			stmt.close();	  	

		  	} catch (Exception sqle) {
		  				}

		return w_result;

    }
    
    /**
     * Joins every barcode of the article from tbarcod, each trimmed, with single newlines between
     * them in the order the database returns them. No rows gives "", and on an error the codes
     * collected so far are returned.
     */
    private String GetBarcode(int w_sifart) {
    	
    	String barcode = ""; 
    	try  {
    		
			String sql = "select barcode from tbarcod where "+
					 	 "     poduzece  = ? and"+                     
                     	 " sifart    = "+w_sifart;
			
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			ResultSet rs   = stmt_read.executeQuery();
			boolean prvi_prolaz = true;
			while (rs.next()) {
						if(prvi_prolaz) { 
							barcode += Fun.myGetString(rs,"barcode").trim();
							prvi_prolaz = false;
				        }
				 		else {
				 			barcode += "\n" + Fun.myGetString(rs,"barcode").trim(); 
				 		}
				};
			 rs.close();
		  	 stmt_read.close();		  	
		  	 return barcode;

		  	} catch (Exception sqle) {
						sqle.printStackTrace();  
		  		    System.out.println(sqle.getMessage());
						}

		return barcode; 
    }
     
    
    /**
     * Fills w_nabcije and w_marza from the first row of tcijene joined to tartikli, and to
     * tprista_mp on company, store, article and the bropri, brstapri and datpri keys. It matches
     * only the single store w_trgovina from args[3], not the store range. Clearing both fields
     * first stops a previous article's values from showing when nothing matches or the query
     * fails. With no ORDER BY, the database decides which row comes first when several match. It
     * returns true in every case.
     */
    private boolean citaj_cijenu(int sifart) {
    	// citam tcijene
		 w_nabcije = 0;
		 w_marza   = 0; 															

		 try  {
			String sql    = "select        t1.sifart             ,        t1.cijena2              ,        t1.cijena1              ,        t1.datpri               ,        t2.nazart               ,        t3.jnabvrije as nabcije ,       t3.mpmarza                 from tcijene t1, tartikli t2, tprista_mp t3  where t1.poduzece = ?"+ 
                         " and  t1.siftrg   = ?"+ 
                         " and  t1.sifart   = "+sifart+
                         " and t1.poduzece = t2.poduzece "+
                         " and t1.sifart = t2.sifart "+
                         " and t1.poduzece = t3.poduzece "+
                         " and t1.siftrg   = t3.siftrg   "+
                         " and t1.sifart   = t3.sifart   "+
                         " and t1.bropri   = t3.bropri   "+
                         " and t1.brstapri = t3.brstapri "+
                         " and t1.datpri   = t3.datpri   ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_trgovina.trim());
			ResultSet rs   = stmt_read.executeQuery();
			if (rs.next()) { 
				 w_nabcije = Fun.round(Fun.myGetDouble(rs,"nabcije"),2);
				 w_marza   = Fun.myGetDouble(rs,"mpmarza");			 
			}
			rs.close();
		  	stmt_read.close();
			 
        } catch (Exception sqle) {
						sqle.printStackTrace();  
		  		    System.out.println(sqle.getMessage());
		} 

    	return true;
    }
    
    
}

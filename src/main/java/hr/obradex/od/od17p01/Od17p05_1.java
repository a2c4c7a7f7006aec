/*
 * Builds a PDF report that lists, for one company and year, each employee's day counts by category
 * from go_tradnik_dani, with a total and a total capped at 30. main reads eight string arguments
 * into static fields and opens the connection, ini options, a temp output file and the company
 * logo. It then opens an iText Document and calls Report0, which loops over the employees. For
 * each employee, citajPodatkeZaRadnika first fills the instance fields, and Report0 then turns
 * those fields into one table row. PageHead draws the logo, date, title and column header, both at
 * the start and after every page break. main must run first, because the other methods depend on
 * the static writer, document, con and font paths it sets.
 */
package hr.obradex.od.od17p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Tlogo;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;

public class Od17p05_1 {
	
	/**
	 * Static and assigned only in main. PageHead and Report0 write through them, so neither may
	 * run before main has opened the document.
	 */
	static Document document = null;
	static PdfWriter writer;
	public static String sNameOfPdf = "";

	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String logoFile = "";

	
	public static String logoX = "";
	public static String logoY = "";
	public static String logoposX = "";
	public static String logoposY = ""; 
	public static String logoOfset = "";
	
	public static String fontpath = "";
	public static String fontpathb = "";	


	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "0";	
	/**
	 * A value of "1" orders employees by surname. Any other value, including an empty one, orders
	 * them by sifrad.
	 */
	private static String w_sort = "";

	static String w_order_by = "";

	/**
	 * Per-employee results: citajPodatkeZaRadnika resets these fields and then fills them, and
	 * Report0 reads them straight after. w_stje3 holds a band value derived from w_radni_staz, not
	 * a day count that was read.
	 */
	int w_stje1 = 0; // temeljni sl
	int w_stje2 = 0; // sifra_stje 2 uvjeti rada	
	int w_stje3 = 0; // sifra_stje 3 radni staz	
	int w_radni_staz = 0;
	int w_stje4 = 0; // sifra_stje 4  invaliditeti
	int w_stje5 = 0; // sifra_stje 5  obiteljskog stanja
	int w_stje6 = 0;
	int w_stje7 = 0;
	
	/**
	 * w_danago is the sum of the five category values, and w_danagopravo is that sum capped at 30.
	 */
	int w_danago = 0;
	int w_danagopravo = 0;
	
	String w_prezime = ""; 	
	String w_ime = ""; 
	int w_sifrad = 0;
	
	/**
	 * Holds br_dana from the go_tparams_t row with sifra 301, or 0 when that row is missing or the
	 * query fails.
	 */
	public static int w_podijeliRS = 0;


	/**
	 * Copied from the logo in main and used by getTableNaslov as the default vertical offset of
	 * the title tables.
	 */
	public static float F_logoOfset;	
	public static Connection con;
	

	/**
	 * main appends the year and an underscore to this static value, and the result is the
	 * temp-file prefix. The append happens on every call to main.
	 */
	public static String naziv_pedeefa = "Rekapitulacija_GO_";
	static String stdateFormat = "dd.MM.yyyy";
	static String dateFormat = "dd/MM/yyyy";	
	static Tlogo logo;

	/**
	 * Instance method, so the caller needs an object. args must hold at least eight elements in
	 * this order: company, level, warehouse, shop, year, status, operator, sort flag. Fewer
	 * elements throw ArrayIndexOutOfBoundsException before any work is done.
	 */
	public void main(String[] args) throws BMException, Exception {
		
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];		
		w_operater = args[6];		
		w_sort = args[7];	
		
		
		  if (w_sort.compareTo( "1") == 0 ) {
			  w_order_by = "  order by t2.prezime "; 
		  } else {
			  w_order_by = "  order by t2.sifrad  ";
		  }



		
		// The connection is taken before IniXml.IniXml() runs. A failure there is only printed,
		// and the options below then fall back to "N/A".
		con = IniXml.getConnection();
		

        

		try {
			IniXml.IniXml();

		} catch (Exception ep) {
			ep.printStackTrace();
		}

		w_podijeliRS = daj_brojZaDjeljenje();

		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");

		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");

		fontpathb = IniXml.opcije.get("fontpathb", "N/A");

		naziv_pedeefa = naziv_pedeefa + w_godina + "_";
		// This path is kept only if createTempFile fails. Otherwise it is replaced by the
		// canonical path of a new temp file, which carries generated characters between the prefix
		// and ".pdf", so each run writes a new file.
		sNameOfPdf = pdfDirectory + naziv_pedeefa +".pdf";
		File pdffile3 = new File(pdfDirectory);		
		File pdffile1 = new File(naziv_pedeefa);	
		
		try {
			pdffile1 = File.createTempFile(naziv_pedeefa, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();

			
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}	

		//citanje logoa firme

		logo = new Tlogo(con, w_poduzece, w_trgovina);
		// An invalid logo aborts with BMException before the document opens. At that point the
		// temp file has already been created, and it stays empty.
		if(logo.isValid == true) {

		} else {
			throw new BMException("U matičnima unesi konfiguraciju loga!");
		}

		logoFile = logo.logoFile;
		logoX = "" + logo.logoX;
		logoY = "" + logo.logoY;
		logoposX = "" + logo.logoLPosX;
		logoposY = "" + logo.logoLPosY;
		logoOfset = "" + logo.logoOfset;
		F_logoOfset = logo.logoOfset;

		
		//crtanje pdfa
		
		try {
			// A4 page with 26-point left and right margins and 25-point top and bottom margins.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			 
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);
			
			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("Od java ver. 1.04");
			document.addSubject(Fun.Convert("Zakonski parametri za izračun GO"));
			
			// The document must be open before Report0 adds content. close writes out the finished
			// file before its path is handed to Fun.run.
			document.open();

			Report0();
			
			document.close();
			
			con.close();
				
			String[] ppp = {""};
			ppp[0] = sNameOfPdf;

			Fun.run(ppp);		

		} catch (Exception e) {
			e.printStackTrace();
		}	

		
		
	}
	

	/**
	 * Builds the body rows. The header is drawn first so that it precedes the first row on page
	 * one.
	 */
	private void Report0() {
		
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", BaseFont.EMBEDDED);
		   	Font cour10 = new Font(wtimes, 10, Font.NORMAL);
		   	Font cour10b = new Font(wtimesb, 10, Font.NORMAL);
	    
		 	
		   	PageHead();      
		   	String strsql = "";   

			// The subquery yields one sifrad per day row, and distinct collapses an employee with
			// several rows into one. The outer unqualified poduzece can only come from t2, so
			// employees with no match in tradniko drop out. w_order_by is one of two fixed strings
			// set in main.
			strsql="select distinct"
		   		    +"  t2.sifrad,   "
		   		    +"  t2.prezime,   "
		   		    +"  t2.ime"
					+" from  "
					+" (select "
					+" sifrad "
					+" from go_tradnik_dani "
					+" where poduzece = ? "
					+" and godina = ?) t1 "
					+" left join tradniko t2 "
					+" on t2.sifrad=t1.sifrad "
					+" where poduzece = ? "+w_order_by;
						
			
			 
			 PreparedStatement stmt = con.prepareStatement(strsql);
			 stmt.setString(1, w_poduzece);
			 stmt.setString(2, w_godina);
			 stmt.setString(3, w_poduzece);
			 ResultSet rs = stmt.executeQuery();
			 
				// A negative offset pulls each row table 15 points up against the previous table,
				// so the separate one-row tables stack as a single grid.
				float w_ofset = -15;
		   
			 while (rs.next()) {

				w_sifrad = 0;
				// sifrad is read first and the totals are reset before citajPodatkeZaRadnika,
				// which fills them from its own query.
				w_sifrad = Fun.myGetInt(rs, "sifrad");
				
				w_danago = 0;
				w_danagopravo = 0;		
				
				citajPodatkeZaRadnika(w_sifrad);

					
		      	// Each employee gets its own one-row, 10-column table. The top border is left off
		      	// because the header or the previous row already draws that line.
		      	Table datatable = getTable();
			  	Cell cell1 = new Cell(new Phrase(" ", cour10));
			  	Cell cell2 = new Cell(new Phrase(" ", cour10));
			  	Cell cell3 = new Cell(new Phrase(" ", cour10));
			  	Cell cell4 = new Cell(new Phrase(" ", cour10));
			  	Cell cell5 = new Cell(new Phrase(" ", cour10));
			  	Cell cell6 = new Cell(new Phrase(" ", cour10));
			  	Cell cell7 = new Cell(new Phrase(" ", cour10));
			  	Cell cell8 = new Cell(new Phrase(" ", cour10));
			  	Cell cell9 = new Cell(new Phrase(" ", cour10));
			  	Cell cell10 = new Cell(new Phrase(" ", cour10));
			  	
				datatable.setDefaultCellBorder(Rectangle.BOTTOM|Rectangle.LEFT|Rectangle.RIGHT);

				
				
				// Any exception while building a cell's text falls back to a single blank space,
				// so the row always keeps ten cells.
				try {
				cell1 = new Cell(new Phrase(""+w_sifrad, cour10));				
			} catch (Exception sqle) {
				cell1 = new Cell(new Phrase(" ", cour10));
			}
				cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell1);

				
				
				try {
				cell2 = new Cell(new Phrase(Fun.myGetString(rs, "prezime").trim(), cour10));				
			} catch (Exception sqle) {
				cell2 = new Cell(new Phrase(" ", cour10));
			}
				cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell2);

				
				
				try {
				cell3 = new Cell(new Phrase(Fun.myGetString(rs, "ime").trim(), cour10));				
			} catch (Exception sqle) {
				cell3 = new Cell(new Phrase(" ", cour10));
			}
				cell3.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell3);
				
				
				
				
				try {
				// Columns four to eight show the category values in the order of the header:
				// stje1, stje2, the service band w_stje3, stje4 and stje5.
				cell4 = new Cell(new Phrase(""+w_stje1, cour10));				
			} catch (Exception sqle) {
				cell4 = new Cell(new Phrase(" ", cour10));
			}
				cell4.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell4);


				
				try {
				cell5 = new Cell(new Phrase(""+w_stje2, cour10));				
			} catch (Exception sqle) {
				cell5 = new Cell(new Phrase(" ", cour10));
			}
				cell5.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell5);				
				
				
				
				try {
				cell6 = new Cell(new Phrase(""+w_stje3, cour10));				
			} catch (Exception sqle) {
				cell6 = new Cell(new Phrase(" ", cour10));
			}
				cell6.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell6);

				
				
				
				
				try {
				cell7 = new Cell(new Phrase(""+w_stje4, cour10));				
			} catch (Exception sqle) {
				cell7 = new Cell(new Phrase(" ", cour10));
			}
				cell7.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell7);

				
				
				try {
				cell8 = new Cell(new Phrase(""+w_stje5, cour10));				
			} catch (Exception sqle) {
				cell8 = new Cell(new Phrase(" ", cour10));
			}
				cell8.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell8);
				
				
				
				try {
				// The last two columns, the total and the capped total, use the bold font.
				cell9 = new Cell(new Phrase(""+w_danago, cour10b));				
			} catch (Exception sqle) {
				cell9 = new Cell(new Phrase(" ", cour10b));
			}
				cell9.setHorizontalAlignment(Element.ALIGN_CENTER);
			datatable.addCell(cell9);
				
				
				
				try {
				cell10 = new Cell(new Phrase(""+w_danagopravo, cour10b));				
			} catch (Exception sqle) {
				cell10 = new Cell(new Phrase(" ", cour10b));
			}
				cell10.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell10);				
				
				
				
				datatable.setOffset(w_ofset);
				
	      		
				
		      	 // When the row does not fit in the remaining space, a new page is started and its
		      	 // header redrawn, so every page begins with the column titles.
		      	 if (!writer.fitsPage(datatable)) {    
		             document.newPage();
		             PageHead();      
				 }            

	      		 document.add(datatable);
	      		
	    		datatable = getTable();
	    	    datatable.setOffset(-10f);
	      		

		     }
			 rs.close();
			 stmt.close();	
				
			} catch (Exception e) {
				e.printStackTrace();
			}

	}
	
	   
	   /**
	    * Shared 10-column layout for data rows, the header row and the blank spacer. The widths
	    * are relative and sum to 110, so the sifrad column takes 5/110, about 4.5 percent of the
	    * full-width table.
	    */
	   private static Table getTable() throws BadElementException, DocumentException {

	 	    Table datatable = new Table(10);
			datatable.setPadding(1);
			datatable.setSpacing(0);

			float[] headerwidths = {5,17.5f,17.5f,10,10,10,10,10,10,10};

	 	    datatable.setWidths(headerwidths);
			datatable.setWidth(100);
			datatable.setAutoFillEmptyCells(true);
			datatable.setBorderWidth(0);

			datatable.setDefaultCellBorder(0);
			datatable.setDefaultRowspan(1);	    

	 	    return datatable;

	 	}

	   
	   /**
	    * Single full-width column whose offset defaults to the logo offset. PageHead overrides it
	    * to -50 for the date and 10 for the title.
	    */
	   private static Table getTableNaslov() throws BadElementException, DocumentException {


	 	    Table datatable = new Table(1);
			datatable.setPadding(1);
			datatable.setSpacing(0);
			datatable.setOffset(F_logoOfset);
			
			float[] headerwidths = {100};

	 	    datatable.setWidths(headerwidths);
			datatable.setWidth(100);
			datatable.setAutoFillEmptyCells(true);
			datatable.setBorderWidth(0);

			datatable.setDefaultCellBorder(0);
			datatable.setDefaultRowspan(1);	    

	 	    return datatable;

	 	}	   

	   

		/**
		 * Sets the category fields for one employee from the rows that have obrada=1. Each row's
		 * sifra_stje is dispatched by its first digit: for example, 31 becomes "31", then "3",
		 * then case 3, so br_dana goes to w_radni_staz. A later row with the same first digit
		 * overwrites an earlier one, and first digits 0 and 6 to 9 are ignored. A negative
		 * sifra_stje makes parseInt("-") throw. The catch then skips the banding and the sum, so
		 * the totals keep the zeros set by Report0.
		 */
		private void citajPodatkeZaRadnika(int sifrad) {
			
			w_stje1 = 0; // temeljni sl
			w_stje2 = 0; // sifra_stje 2 uvjeti rada	
			w_stje3 = 0; // sifra_stje 3 radni staz	
			w_stje4 = 0; // sifra_stje 4  invaliditeti
			w_stje5 = 0; // sifra_stje 5  obiteljskog stanja
			w_stje6 = 0;
			w_stje7 = 0;
			w_radni_staz = 0;

			
			int w_sifrasjec = 0;
			
			try {
				
				
			    String sql = "";   
			    sql="select "
			    	   +"   sifra_stje,  "
			    	   +"   br_dana "			    	   
			    	   +" from go_tradnik_dani "
			    	   +" where poduzece = ? "
			    	   +"   and godina = ? "
			    	   +"   and obrada=1 "
			    	   +"   and sifrad    = ? ";
			    	   
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, w_poduzece);
				stmt_read.setString(2, w_godina);
				stmt_read.setInt(3, sifrad);

				 ResultSet rs = stmt_read.executeQuery();

				 while (rs.next()) {
					 w_sifrasjec = Fun.myGetInt(rs, "sifra_stje");
						
						// the first digit of sifra_stje selects the category
						switch (Integer.parseInt(Integer.toString(w_sifrasjec).substring(0,1))) {
						
						case 1:
							w_stje1 = Fun.myGetInt(rs, "br_dana");								
							break;

						case 2:
							w_stje2 = Fun.myGetInt(rs, "br_dana");								
							break;
							
						case 3:
							w_radni_staz = Fun.myGetInt(rs, "br_dana");								
							break;							
							
						case 4:
							w_stje4 = Fun.myGetInt(rs, "br_dana");								
							break;
							
						case 5:
							w_stje5 = Fun.myGetInt(rs, "br_dana");								
							break;								
								
						}						
				 }
					
				 //radni staz
					if (isBetween(w_radni_staz, 1,4) == true) {
						w_stje3 = 1 ;
					}else if(isBetween(w_radni_staz, 5,9) == true) {
						w_stje3 = 2 ;							
					}else if(isBetween(w_radni_staz, 10,14) == true) {
						w_stje3 = 4 ;							
					}else if(isBetween(w_radni_staz, 15,19) == true) {
						w_stje3 = 6 ;							
					}else if(isBetween(w_radni_staz, 20,24) == true) {
						w_stje3 = 8 ;							
					}else if(w_radni_staz >= 25) {
						w_stje3 = 10 ;							
					}					
								
					//pravo na GO					
					w_danago = w_danago + w_stje1 + w_stje2 + w_stje3 + w_stje4 + w_stje5; 
					if (w_danago > 30) {
						w_danagopravo = 30;
					} else {
						w_danagopravo = w_danago;						
					}


				rs.close();
				stmt_read.close();
							 			 
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}						
			
			return ;
		}
			
			 
		  /**
		   * Both bounds are inclusive, so isBetween(4, 1, 4) and isBetween(1, 1, 4) are both true.
		   */
		  public static boolean isBetween(int x, int lower, int upper) {
		    if(lower <= x && x <= upper){
		    	return true;
		    }else{
		    	return false;
		    }
		  }
		
		
			
	
		/**
		 * Uses the static con, so main calls it only after the connection is obtained. Only the
		 * first row is read, and SQL errors are printed and turn into a return value of 0. The
		 * finally block closes the result set and statement on both paths.
		 */
		private int daj_brojZaDjeljenje() throws SQLException {
			int w_brdanaStje=0;
			Statement stmt_read = null;
			ResultSet rs = null;
			
			try {
				String sql = "";   
				sql="select    "
			    	      +" br_dana "
			    	      +" from go_tparams_t "
			    	      +" where sifra = 301 ";
			    	
				stmt_read = con.createStatement();	    	
				rs = stmt_read.executeQuery(sql);

				if (rs.next()) {
					w_brdanaStje = Fun.myGetInt(rs, "br_dana");
				}
				
			}catch (SQLException sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}finally {
			try {
				if (rs != null) rs.close();
				if (stmt_read != null) stmt_read.close();

			}catch(SQLException  se) {
				se.printStackTrace();
			}
		}
		
		return w_brdanaStje;
			
		}	

		/**
		 * Draws one page's header. The logo goes to an absolute position through direct content
		 * and is unaffected by the flowing tables. The date, blank spacer, title, two spacer lines
		 * and column header are then added in order. The fonts are rebuilt on every call.
		 */
		private static void PageHead() {
			try {

			PdfContentByte cb = writer.getDirectContent();

			float maxWidth = 100;
			float maxHeight = 50;
			float x = 50;
			float  y = 780;

		    // scaleToFit keeps the aspect ratio within 100 by 50 points, and the image is placed
		    // with its lower-left corner at (50, 780). If loading fails, the exception is printed
		    // and the rest of the header is skipped.
		    Image jpeg = Image.getInstance(logoFile);
		    jpeg.scaleToFit(maxWidth, maxHeight);
		    cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);

		   
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", BaseFont.EMBEDDED);
			Font cour4u = new Font(wtimes, 4, Font.BOLD);
		   	Font cour10 = new Font(wtimes, 10, Font.NORMAL);
		   	Font cour10b = new Font(wtimesb, 10, Font.BOLD);
		   	Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);
		   	Font times8 = new Font(wtimes, 8, Font.NORMAL);
		  	Font times8b = new Font(wtimesb, 8, Font.BOLD);

			// The 4-point font keeps these line breaks thin, so they act as small spacers before
			// the column header.
			Paragraph newLine = new Paragraph("\n", cour4u);
		    newLine = new Paragraph("\n", cour4u);

		    
		  	Table tablenaslov = getTableNaslov();
		    
		    //datuma
		  	Cell cell = null;

		  	
			cell = new Cell(new Phrase(Fun.FormatDate(new Date(), dateFormat), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			tablenaslov.addCell(cell);

			tablenaslov.setOffset(-50f);
	  		
			document.add(tablenaslov);
	  		
			
	    	tablenaslov = getTable();

			cell = new Cell(new Phrase("", times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			tablenaslov.addCell(cell);
	  		
			document.add(tablenaslov);

		    //naslov
	    	tablenaslov = getTableNaslov();

		  	Cell cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
		  	cellnaslov = new Cell(new Phrase(Fun.Convert("Rekapitulacija GO"), cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
	  		
	  		 tablenaslov.setOffset(10f);
			document.add(tablenaslov);
			 
			
	  		
			document.add(newLine); //crk.red		
			document.add(newLine); //crk.red		
	  		
	    	//header	
		    Table zagtable = getTable();
		    // The header cells have all four borders. The data rows omit the top border and rely
		    // on the header's bottom edge.
		    zagtable.setDefaultCellBorder(Rectangle.TOP|Rectangle.BOTTOM|Rectangle.LEFT|Rectangle.RIGHT);
		    
		    Cell cellz1 = new Cell(new Phrase(Fun.Convert("Šifra"), cour10b));
		    cellz1.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable.addCell(cellz1);		    
			
			Cell cellz2 = new Cell(new Phrase(Fun.Convert("Prezime"), cour10b));
			cellz2.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable.addCell(cellz2);				

			Cell cellz3 = new Cell(new Phrase(Fun.Convert("Ime"), cour10b));
			cellz3.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable.addCell(cellz3);				
			
			Cell cellz4 = new Cell(new Phrase(Fun.Convert("Polazna\nosnova"), cour10b));
			cellz4.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable.addCell(cellz4);		 			
			
			Cell cellz5 = new Cell(new Phrase(Fun.Convert("Složenost\nposla"), cour10b));
			cellz5.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable.addCell(cellz5);			

			Cell cellz6 = new Cell(new Phrase(Fun.Convert("Radni\nstaž"), cour10b));
			cellz6.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable.addCell(cellz6);
			
			Cell cellz7 = new Cell(new Phrase(Fun.Convert("Invaliditet"), cour10b));
			cellz7.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable.addCell(cellz7);	

			Cell cellz8 = new Cell(new Phrase(Fun.Convert("Obiteljsko\nstanje"), cour10b));
			cellz8.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable.addCell(cellz8);	

			Cell cellz9 = new Cell(new Phrase(Fun.Convert("Ukupno"), cour10b));
			cellz9.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable.addCell(cellz9);	

			Cell cellz10 = new Cell(new Phrase(Fun.Convert("Ukupno pravo"), cour10b));
			cellz10.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable.addCell(cellz10);	
			
			
			document.add(zagtable);		 							
				    
		 } catch(Exception e) {
			 e.printStackTrace();
		 }		 
	 }
	

}

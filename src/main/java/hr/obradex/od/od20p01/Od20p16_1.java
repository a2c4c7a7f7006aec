/*
 * Builds a PDF payroll recap with one row per worker over a range of payroll runs, then passes the
 * finished file path to Fun.run. main loads settings from IniXml.opcije, creates a uniquely named
 * PDF in the configured directory, opens the shared static document and writer, and calls Report0.
 * Report0 opens the JDBC connection held in con, which Procitaj_Period, izracun_netobez,
 * stim_minuli and citaj_vlasnika all reuse, so it must run before them. Per-worker values pass
 * between methods through instance fields (w_sifrad, w_minuli, w_stimul), and subtotals build up
 * in the s_ fields until ispis_kraja_oj prints them. PageHead repeats the title and column header
 * on every new page.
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
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Od20p16_1 {
	/**
	 * Static and shared by every method that adds content; set in main before Report0 runs and
	 * closed after it returns.
	 */
	static Document document=null;
	static PdfWriter writer;
	
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory= "";		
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
	String fontpath ="";
    /**
     * Numeric form of logoOfset, used by getTableNaslov as the vertical offset of each title
     * table.
     */
    float F_logoOfset=0;
	
	Connection con;
	
	String naziv_liste ="Rek. pla\u0107e po radnicima" ;
	String w_poduzece ="0", w_nivo ="0", w_skladiste ="0";
	String w_trgovina ="0", w_godina ="0", w_status ="0";
	String w_operater ="0";
	String w_sort = "0";
	
	/**
	 * Row number printed in the first column; reset to 0 when the organizational unit changes.
	 */
	int brojac_rad =0;
	
	/**
	 * Month and year of the payroll run, filled by Procitaj_Period and printed in the page title;
	 * both stay 0 if no tparmobr row matches.
	 */
	int w_godobr =0, w_mjeobr=0;

	/**
	 * Inclusive bounds of the brobrad range, bound as strings in every query.
	 */
	private String wbrobradod = "0";
	private String wbrobraddo = "0";
	
	/**
	 * The s_ fields hold subtotals for the current unit; on a unit change Report0 adds them into
	 * the matching t_ fields and zeroes them.
	 */
	private double s_netizn = 0;
	private double t_netizn = 0;
	private double s_brutizn = 0;
	private double t_brutizn = 0; 
	private double s_neto1 = 0;
	private double t_neto1 = 0;
	private double s_naknada = 0;
	private double s_obustave = 0;
	private double t_naknada = 0;
	private double t_obustave = 0;
	/**
	 * Per-worker hour sums written by stim_minuli and read when the worker's row is built.
	 */
	double w_minuli=0,w_stimul=0;
	
	int w_sifrad=0;
	
	
	/**
	 * Reads args 0 to 6 here, but Report0 reads up to args[9] and PageHead reads args[12], so args
	 * needs at least 13 entries.
	 */
	public void main(String[] args) {
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste	= args[2];
		w_trgovina	= args[3];
		w_godina= args[4];
		w_status = args[5];
		w_operater	= args[6];
		try {
			// A configuration load failure is only printed, so every later get falls back to
			// "N/A".
			IniXml.IniXml();
		} catch (Exception ep){
			ep.printStackTrace();
		}

		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		
		// This name is used only if createTempFile fails; otherwise the random name inserted
		// between prefix and suffix keeps repeated runs from overwriting each other.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
        File pdffile3 = new File(pdfDirectory);
        File pdffile1 = new File(naziv_liste);
		try{
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf =pdffile1.getCanonicalPath();
		}
		catch(Exception sqle){sqle.printStackTrace();System.out.println(sqle.getMessage());
		}		
		
		logoFile = IniXml.opcije.get("logoFile","N/A"); 
		logoX = IniXml.opcije.get("logoX","N/A"); 
		logoY = IniXml.opcije.get("logoY","N/A"); 
		logoposX = IniXml.opcije.get("logoposX","N/A"); 
		logoposY = IniXml.opcije.get("logoposY","N/A");
		logoposXr = IniXml.opcije.get("logoposXr","N/A"); 
		logoposYr = IniXml.opcije.get("logoposYr","N/A"); 
		logoOfset = IniXml.opcije.get("logoOfset","N/A"); 
		fontpath = IniXml.opcije.get("fontpath","N/A"); 
		// Runs outside any try, so a non-numeric logoOfset (including the "N/A" default) throws
		// out of main before the PDF is created.
		F_logoOfset =Float.parseFloat(logoOfset);

		
		try{
			// A4 page with 26 pt left and right margins and 25 pt top and bottom margins.
			document = new Document(PageSize.A4, 26f, 26f, 25f, 25f);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf ));
			// The page event handler is registered before open so it also applies to the first
			// page.
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);
			document.addAuthor("Example Soft d.o.o.");
			document.addCreator("Od.java ver. 1.00");
			document.addSubject("Rek. pla\u0107e po radnicima");
			// The document must be open before Report0 adds the logo and tables to it.
			document.open();
			Report0(args);
			document.close();
			try{
				// con is still null if the connection in Report0 failed; the resulting exception
				// is only printed, and Fun.run still receives the path.
				con.close();
			}//try
			catch (Exception sqle){ sqle.printStackTrace();System.out.println(sqle.getMessage());}
				String[] ppp = {sNameOfPdf};
				Fun.run(ppp);
		}
		catch(Exception e){ e.printStackTrace();}
	}
	
	/**
	 * Re-reads args 0 to 6 and also takes the sort flag (args[7]) and the brobrad range (args[8],
	 * args[9]); any exception ends the report through the outer catch.
	 */
	private void Report0(String[] args){	
		try{
			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste	= args[2];
			w_trgovina	= args[3];
			w_godina= args[4];
			w_status = args[5];
			w_operater	= args[6];
			w_sort	= args[7];
			wbrobradod	= args[8];
			wbrobraddo	= args[9];	
			
			String w_order_by = "";
			// Only the exact value "1" sorts by worker code; every other value sorts by surname.
			if (w_sort.compareTo("1")==0)
				w_order_by= "order by t2.sifrad ";
			else
				w_order_by=" order by t1.prezime";
			
			String strsql ="";
			try {            
				String databaseDriverName =dbDriver ;
				// A failed driver load or connection is printed and con stays null, so the first
				// prepareStatement below throws and the outer catch ends Report0.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			}
			catch(Exception sqle)  {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
		    // Cp1250 encoding with the font embedded, so the Croatian letters in labels and names
		    // render from the font at fontpath.
		    BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour08 = new Font(wtimes, 8, Font.NORMAL);
		    PdfContentByte  contentByte = writer.getDirectContent();
			// Fallback geometry; the parses run in order, so a bad value keeps its own default and
			// every default after it. For example, logoY "N/A" keeps height 50 and position
			// 400,790 while width comes from logoX.
			float logoWidth = 100;
			float logoHeight  = 50;
			float logoPosX = 400;
			float logoPosY = 790;
			try {
				logoWidth = Float.parseFloat(logoX);
				logoHeight= Float.parseFloat(logoY);
				logoPosX= Float.parseFloat(logoposX) ;
				logoPosY= Float.parseFloat(logoposY);	
			} catch(Exception e){ e.printStackTrace();}			
			Image jpeg = Image.getInstance( logoFile);
			jpeg.scaleToFit(logoWidth, logoHeight);
			// Draws at absolute coordinates through the direct content with a scale-only matrix,
			// so the logo appears once, on the page that is current at this point.
			contentByte.addImage(jpeg,jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), logoPosX, logoPosY);
			// Sums hours, net and gross per worker from tradsat over the brobrad range. The where
			// clause tests t2.brobrad, so workers with no tradsat rows in the range are not
			// returned despite the left join.
			strsql = 
				  "select t2.sifrad ,"	  							+
			      "        t1.prezime     ,"							+
			      "        t1.ime  ,"    		  							+
			      "        t3.brbod ,"                          +
			      "        sum(t2.brsat) as brsat ,"   			     	+
			      "       sum(t2.netizn) as netizn ," 							+ 
			      "       sum(t2.brutizn) as brutizn "        +				   
			      "    from tradniko t1 "      										+		
			      " left join tradsat t2 on "														+	
			      "                                                                t1.poduzece  = t2.poduzece and "									+		
			      "                                      t1.sifrad   = t2.sifrad "                      + 					
			      "                      left join tradmje     t3 on "  								+
			      "                                     t1.poduzece  = t3.poduzece and "									+		
			      "                                     t1.sifram    = t3.sifram  "                            +
			      " where t1.poduzece  = ? "             						+     
			      "      and t2.brobrad  between ? "           			+  
			      "      and ? group by t2.sifrad,t1.prezime,t1.ime,t3.brbod " 						+
                  w_order_by ;
			
			// Prepared once and re-bound for each worker inside the loop.
			PreparedStatement stmt = con.prepareStatement(
					"select  poreizno ,"+
					"  pririzno,  "+
					" naknada,"+
					"  sporeizno,"+
					"  obustave "+
					" from tneto "+
					" where poduzece =  ?"+
					" and brobrad between ? and ? and sifrad = ?");
			PreparedStatement stmt1 = con.prepareStatement(strsql);
			stmt1.setString(1, w_poduzece);
			stmt1.setString(2, wbrobradod);
			stmt1.setString(3, wbrobraddo);
			ResultSet rs = stmt1.executeQuery();
			ResultSet rs1 = null;
			
			String  w_prezime ="",w_ime="";
			double w_brsat=0, w_netizn=0, w_brutizn=0;
			int w_vlasnik = 0;
			double w_porez =0, w_sporeizno=0;
			double w_prirez =0;
			double w_obustave =0;
			double w_neto1 =0;
			double w_naknada=0;
			double w_brbod=0;
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			// The period must be read before the first PageHead because the title prints w_mjeobr
			// and w_godobr.
			Procitaj_Period ();
			PageHead(args);
			Cell cell = null;
			Table datatable = null;
			// Starts at 0, so the first row with a nonzero unit prints the unit header; if every
			// row has unit 0, neither branch below ever runs.
			int old_vlasnik = 0;
			boolean prvi_prolaz = true;
			
			while (rs.next()) {
				w_sifrad =  Fun.myGetInt(rs, "sifrad");
				w_prezime =  Fun.myGetString(rs, "prezime");
				w_ime =  Fun.myGetString(rs, "ime");
			    w_brsat  =Fun.myGetDouble(rs, "brsat") ;
			    w_netizn  =Fun.myGetDouble(rs, "netizn") ;
			    w_brutizn  =Fun.myGetDouble(rs, "brutizn") ;
			    w_vlasnik  =Fun.myGetInt(rs, "vlasnik") ;
				w_brbod  =Fun.myGetDouble(rs, "brbod") ;
				//ako smo uzli u neku novu jedinicu
				if (w_vlasnik !=  old_vlasnik){
					// The first change only prints the unit header. Each later change closes the
					// previous unit with its totals, starts a new page, and rolls the subtotals
					// into the t_ fields.
					if (prvi_prolaz){
						prvi_prolaz = false;
						ispisi_zaglavlje_novi_vlasnik(w_vlasnik,args);
						old_vlasnik = w_vlasnik;
					} // if (prvi_prolaz)
					else {//if (prvi_prolaz)
						//ispisati kraj uk za c1,...,cn
						ispis_kraja_oj(args);
						document.newPage();
						PageHead(args);
						brojac_rad=0;
			    		t_brutizn+=s_brutizn;
			    		t_netizn+=s_netizn;
			    		t_neto1 +=s_neto1;
			    		t_naknada +=s_naknada;
			    		t_obustave +=s_obustave;
						s_brutizn =0;
						s_netizn =0;
						s_neto1 =0;
						s_naknada =0;
						s_obustave =0;
					}//else
				}//if//w_vlasnik !=  old_vlasnik
				// Rebinds all four parameters for this worker before every execution of the shared
				// statement.
				stmt.setString(1, w_poduzece);
				stmt.setString(2, wbrobradod);
				stmt.setString(3, wbrobraddo);
				stmt.setInt(4, w_sifrad);
		
				rs1 = stmt.executeQuery();
 				// Both helpers read the w_sifrad field set at the top of the loop, so they must be
 				// called after it is assigned.
 				double w_neto_bez =izracun_netobez();
 				stim_minuli();
				// Reset so a worker with no tneto rows shows zeros instead of the previous
				// worker's values; if several rows match, the last one wins.
				w_porez =0; w_prirez =0; w_sporeizno =0; w_naknada =0; w_obustave =0;
				while (rs1.next()){
					w_porez =  Fun.myGetDouble(rs1, "poreizno");
					w_prirez = Fun.myGetDouble(rs1, "pririzno");
					w_sporeizno = Fun.myGetDouble(rs1, "sporeizno");
					w_naknada =Fun.myGetDouble(rs1,"naknada") ;
					w_obustave = Fun.myGetDouble(rs1, "obustave");
				}
				// Removes the izracun_netobez sum from gross. Example: brutizn 1200 with 200
				// returned gives 1000.
				w_brutizn = 	w_brutizn-w_neto_bez;
		
			   	// Net after taxes. Example: netizn 800, porez 100, prirez 20, sporeizno 30 gives
			   	// 650.
			   	w_neto1  = w_netizn- w_porez  -w_prirez - w_sporeizno;
		     	brojac_rad++;
		    	
			    //sumiranje iznosa za c1,....,cn
		    	s_brutizn+=w_brutizn;
		    	s_netizn+=w_netizn;
		    	s_neto1 +=w_neto1;
		    	s_naknada +=w_naknada;
		    	s_obustave +=w_obustave;
				// A fresh one-row table per worker, so fitsPage below measures just this row.
				datatable = getTable();
				datatable.setOffset(0);
				cell = new Cell(new Phrase(""+brojac_rad, cour08));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(""+w_sifrad, cour08));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(w_prezime.trim()+" "+w_ime.trim(), cour08));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(w_brbod), cour08));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				// Hours less the stim_minuli hours, printed by string concatenation rather than
				// fiznos. Example: 176 − 8 − 8 prints 160.0.
				cell = new Cell(new Phrase(""+(w_brsat-w_minuli-w_stimul), cour08));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(w_minuli), cour08));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(w_stimul), cour08));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(w_brutizn), cour08));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(w_netizn), cour08));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);			
				cell = new Cell(new Phrase(fiznos.format(w_neto1), cour08));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);			
				cell = new Cell(new Phrase(fiznos.format(w_naknada), cour08));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);			
				// Ukupno is neto1 plus naknada, and the last column subtracts obustave. Example:
				// 650 + 50 = 700, then 700 − 100 = 600.
				cell = new Cell(new Phrase(fiznos.format(w_neto1+w_naknada), cour08));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);			
				cell = new Cell(new Phrase(fiznos.format(w_obustave), cour08));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);			
				cell = new Cell(new Phrase(fiznos.format(w_neto1+w_naknada-w_obustave), cour08));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);			
				// If the row would leave less than 15 pt, the page is broken and the header
				// repeated before the row is added, so the row never starts a page without its
				// header.
				if (!writer.fitsPage(datatable, 15f)){
					document.newPage();
					PageHead(args);
				}//if!fitspage
				document.add(datatable);
		    } //while (rs.next()) 
			// Prints the last unit's totals; this also runs when the query returned no rows,
			// printing zeros.
			ispis_kraja_oj(args);
		    rs.close(); stmt.close();
		    return ;
		} catch(Exception e){ e.printStackTrace();}
	}

	/**
	 * 14 columns, one per data cell and header label; widths are relative weights, and the table
	 * width is 105 percent of the available width.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(14);
		datatable.setPadding(0f);
		datatable.setSpacing(2.5f);
		float[] headerwidths = { 3f, 4f,18f,6f,4f,4f,4f,8f,8f,8f,8f,8f,8f,8f };
		datatable.setWidths(headerwidths);
		datatable.setWidth(105);                  
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);  
		return datatable;
	}

	
	/**
	 * Same grid for the totals row, with the name column widened to 20 and the coefficient column
	 * narrowed to 4; the weights still total 107.
	 */
	private Table getTable1() throws BadElementException, DocumentException {
		Table datatable = new Table(14);
		datatable.setPadding(0f);
		datatable.setSpacing(2.5f);
		float[] headerwidths = { 3f, 4f,20f,4f,4f,4f,4f,8f,8f,8f,8f,8f,8f,8f };
		datatable.setWidths(headerwidths);
		datatable.setWidth(105);                  
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);  
		return datatable;
	}

	/**
	 * Single-column title table, shifted by the configured logo offset so titles sit relative to
	 * the logo.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1.0f);
		datatable.setSpacing(0f);
		datatable.setOffset(F_logoOfset);
		float[] headerwidths = { 100f };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);                  
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);  
		return datatable;
	}

	
	
	/**
	 * Fonts are rebuilt on every call; the sort label is taken from args[12], not from the w_sort
	 * field.
	 */
	private void PageHead(String[] args){
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour08b = new Font(wtimes, 8, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
		    String w_sort = args[12];
		    
	    	Table tablenaslov = getTableNaslov();
	    	Cell cellnaslov = new Cell(new Phrase("Rekapitulacija pla\u0107e po radnicima", cour_naslov_b));
	    	cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
	    	tablenaslov.addCell(cellnaslov);
	    	cellnaslov = new Cell(new Phrase("Pla\u0107a za "+w_mjeobr+ "/ " +w_godobr, cour_naslov_b));
	    	cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
	    	tablenaslov.addCell(cellnaslov);
	    	document.add(tablenaslov);

	    	if (w_sort.compareTo("1")==0)
	    		cellnaslov = new Cell(new Phrase("Po \u0161ifri radnika "  , cour10));	
	    	else
	    		cellnaslov = new Cell(new Phrase("Po prezimenu radnika "  , cour10));	
    		cellnaslov = new Cell(new Phrase(""  , cour10));	
	    	tablenaslov = getTableNaslov();
	    	cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
	    	tablenaslov.addCell(cellnaslov);
	    	// A negative offset pulls this table up, closer to the title table above it.
	    	tablenaslov.setOffset(-8f);
	    	document.add(tablenaslov);

		    
	    	Table zagtable1 = getTable();
	    	zagtable1.setOffset(5f);
	    	Cell cellz = null;
	    	cellz = new Cell(new Phrase("RB.", cour08b));
	    	cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
	    	// Only header cells get a bottom border; data rows use the NO_BORDER default from
	    	// getTable.
	    	cellz.setBorder(Rectangle.BOTTOM);
	    	zagtable1.addCell(cellz);
	    	cellz = new Cell(new Phrase("\u0160ifra", cour08b));
	    	cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
	    	cellz.setBorder(Rectangle.BOTTOM);
	    	zagtable1.addCell(cellz);
	    	cellz = new Cell(new Phrase("Prezime i ime ", cour08b));
	    	cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
	    	cellz.setBorder(Rectangle.BOTTOM);
	    	zagtable1.addCell(cellz);
	    	cellz = new Cell(new Phrase("Koef.", cour08b));
	    	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    	cellz.setBorder(Rectangle.BOTTOM);
	    	zagtable1.addCell(cellz);
	    	cellz = new Cell(new Phrase("Broj sati", cour08b));
	    	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    	cellz.setBorder(Rectangle.BOTTOM);
	    	zagtable1.addCell(cellz);
	    	cellz = new Cell(new Phrase("Minuli r.", cour08b));
	    	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    	cellz.setBorder(Rectangle.BOTTOM);
	    	zagtable1.addCell(cellz);
	    	cellz = new Cell(new Phrase("Stimul.", cour08b));
	    	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    	cellz.setBorder(Rectangle.BOTTOM);
	    	zagtable1.addCell(cellz);
	    	cellz = new Cell(new Phrase("Bruto iznos", cour08b));
	    	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    	cellz.setBorder(Rectangle.BOTTOM);
	    	zagtable1.addCell(cellz);
	    	cellz = new Cell(new Phrase("Neto iznos", cour08b));
	    	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    	cellz.setBorder(Rectangle.BOTTOM);
	    	zagtable1.addCell(cellz);
	    	cellz = new Cell(new Phrase("Neto pl - porezi", cour08b));
	    	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    	cellz.setBorder(Rectangle.BOTTOM);
	    	zagtable1.addCell(cellz);
	    	cellz = new Cell(new Phrase("Naknada", cour08b));
	    	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    	cellz.setBorder(Rectangle.BOTTOM);
	    	zagtable1.addCell(cellz);
	    	cellz = new Cell(new Phrase("Ukupno", cour08b));
	    	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    	cellz.setBorder(Rectangle.BOTTOM);
	    	zagtable1.addCell(cellz);
	    	cellz = new Cell(new Phrase("Obustave", cour08b));
	    	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    	cellz.setBorder(Rectangle.BOTTOM);
	    	zagtable1.addCell(cellz);
	    	cellz = new Cell(new Phrase("Ostaje za isp.", cour08b));
	    	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    	cellz.setBorder(Rectangle.BOTTOM);
	    	zagtable1.addCell(cellz);
	     	document.add(zagtable1);
		}  
		catch (Exception e){ e.printStackTrace(); }//catch
								
	}	

	/**
	 * Looks up the period only for wbrobradod, the start of the range; with no match the title
	 * shows 0/ 0.
	 */
	private void Procitaj_Period (){
		try {
			String sql = 
			    " select  "+
			    "mjeobr ,  "+  
			    "        godobr   " + 
			    "from  tparmobr "+ 
			    " where poduzece = ?"+
			    "  and brobrad =  ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, wbrobradod);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()){
				w_mjeobr =  Fun.myGetInt(rs, "mjeobr");
				w_godobr =  Fun.myGetInt(rs, "godobr");
			}//rs.next()
			rs.close();
			stmt_read.close();
		}
		catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}	
	}	//private void procitaj_period ()	
	
	/**
	 * Header row: the unit code and name span 6 columns, and the table auto-fills the other 8
	 * cells.
	 */
	private void ispisi_zaglavlje_novi_vlasnik(int w_vlasnik,String[] args){	
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
	
	    	Table zagtable1 = getTable();
	    	zagtable1.setOffset(5f);
	    	Cell cellz = null;
	    	cellz = new Cell(new Phrase("Za organizacionu jedinicu : "+w_vlasnik+" "+citaj_vlasnika(w_vlasnik), cour10));
	    	cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
	    	cellz.setColspan(6);
	    	zagtable1.addCell(cellz);
	    	
			// Same 15 pt fit test as data rows, so the unit header is never left alone at the foot
			// of a page.
			if (!writer.fitsPage(zagtable1, 15f)){
				document.newPage();
				PageHead(args);
			}//if!fitspage
	
	
	    	document.add(zagtable1);
		}	catch (Exception e){ e.printStackTrace();}
								
	}	
	
	/**
	 * Totals row on the getTable1 grid: a 6-column label, gross spanning columns 7–8 and
	 * right-aligned under Bruto iznos, then 6 single cells. That fills 6 + 2 + 6 = 14 columns.
	 */
	private void ispis_kraja_oj(String[] args){	
		try{
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			Font cour08 = new Font(wtimes, 8, Font.NORMAL);
	
			Table zagtable2 = getTable1();
			zagtable2.setOffset(0);
			Cell celz2 = null;
			celz2 = new Cell(new Phrase("Ukupno : ", cour08));
			celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
			celz2.setColspan(6);
			zagtable2.addCell(celz2);
			celz2 = new Cell(new Phrase(fiznos.format(s_brutizn), cour08));
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz2.setColspan(2);
			zagtable2.addCell(celz2);
			celz2 = new Cell(new Phrase(fiznos.format(s_netizn), cour08));
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable2.addCell(celz2);
			celz2 = new Cell(new Phrase(fiznos.format(s_neto1), cour08));
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable2.addCell(celz2);
			celz2 = new Cell(new Phrase(fiznos.format(s_naknada), cour08));
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable2.addCell(celz2);
			celz2 = new Cell(new Phrase(fiznos.format(s_neto1+s_naknada), cour08));
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable2.addCell(celz2);
			celz2 = new Cell(new Phrase(fiznos.format(s_obustave), cour08));
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable2.addCell(celz2);
			celz2 = new Cell(new Phrase(fiznos.format(s_neto1+s_naknada-s_obustave), cour08));
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable2.addCell(celz2);
			// Checked after the row is built; on a page break PageHead runs first, so the totals
			// follow a fresh header.
			if (!writer.fitsPage(zagtable2, 15f)){
				document.newPage();
				PageHead(args);
			}//if!fitspage
	    	document.add(zagtable2);
		}	catch (Exception e){ e.printStackTrace();}
								
	}

	
	/**
	 * Sums tradsat.brutizn for the current worker over the brobrad range, counting only rows whose
	 * tvrsat entry has vrstsat 2. Returns 0 if no row comes back or the query fails.
	 */
	private double izracun_netobez(){
		double rezultat =0;
		try {
			String sql = 
			    "select  "+
                "sum(t1.brutizn) as iznos "+
			    " from tradsat t1 "+
			    "left join tvrsat  t2 on "+
			    "              t1.poduzece  = t2.poduzece and "+
			    "              t1.sifvrsat  = t2.sifvrsat "+
			    " where t1.poduzece =  ?"+
			    " and t1.brobrad between ? and ? and t1.sifrad = ? and t2.vrstsat= 2";
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setString(1, w_poduzece);
			stmt.setString(2, wbrobradod);
			stmt.setString(3, wbrobraddo);
			stmt.setInt(4, w_sifrad);
			ResultSet rs = stmt.executeQuery();
			if (rs.next()){
				rezultat = Fun.myGetDouble(rs, "iznos");
			}//rs.next()
			rs.close();
			stmt.close();
		}
		catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return(rezultat);
	}	
	
	/**
	 * Zeroes both fields first, so a failed query leaves zeros. Conditional sums then split brsat
	 * by sifvrsat 998 and 999 in one pass.
	 */
	private void stim_minuli(){
		w_minuli=0;w_stimul=0;
		try {
			String sql = 
			      "select         sum(case when sifvrsat = 998 then brsat else 0.00 end) as minuli, "+
			      "        sum(case when sifvrsat = 999 then brsat else 0.00 end) as stimul "+
                  " from tradsat "+
			      " where poduzece  = ?"+
			      "      and brobrad  between ?"+
			      "      and ?"+
			      "      and sifvrsat between  998 and 999"+ 
			      "      and sifrad = ?";
			
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setString(1, w_poduzece);
			stmt.setString(2, wbrobradod);
			stmt.setString(3, wbrobraddo);
			stmt.setInt(4, w_sifrad);
			ResultSet rs = stmt.executeQuery();
			if (rs.next()){
				w_minuli = Fun.myGetDouble(rs, "minuli");
				w_stimul = Fun.myGetDouble(rs, "stimul");
			}//rs.next()
			
			rs.close();
			stmt.close();
		}
		catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}
	
	/**
	 * Returns the unit name from torgjed at nivoorg 40 for the given code, or an empty string when
	 * nothing matches or the query fails.
	 */
	private String citaj_vlasnika(int w_vlasnik) {
		String  w_nazorgj ="";
		try {
			String sql = 
			   "select nazorgj  " +
			   "from torgjed " +
			   " where poduzece = ?"+  
			   " and   nivoorg = 40 " +
			   " and   siforgj =  ?";	
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setInt(2, w_vlasnik);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()){
				w_nazorgj =  Fun.myGetString(rs, 1);
			}//rs.next()
			rs.close();
			stmt_read.close();
		}//try
		catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}								
		return w_nazorgj;	
	}	
}

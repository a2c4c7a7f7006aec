/*
 * Prints a wholesale inventory list as a PDF for one company, warehouse, year and inventory date,
 * limited to an article range and an inventory page range. Each article and price gets one row
 * with its summed quantity and value, followed by a grand total and a blank block for the
 * inventory commission to sign. main copies args[0] to args[11] into fields, reads settings
 * through IniXml, creates the PDF and registers MyPageEvents for the footer. Report0 then opens
 * the connection, runs the grouped query and writes rows, calling PageHead again on every new
 * page; PageHead fetches the warehouse name through citaj_skladiste each time. Most working values
 * live in public fields that Report0 overwrites row by row.
 */
package hr.obradex.mpvp.vp10p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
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
import java.text.DecimalFormat;

/**
 * Stampa inventure VP sumirano: kao Vp10p01_5, ali jedan red po artiklu (i cijeni) sa zbrojem
 * kolicine i vrijednosti sa svih stranica inventure.
 */
public class Vp10p01_6 {     
	/**
	 * Static, so all instances share the document and writer; main sets both before Report0,
	 * PageHead and pisi_komisiju add to them.
	 */
	static Document document  = null;                
	static PdfWriter writer;

	public String databaseDirectory = "", sNameOfPdf = "", acrobatpath = "", 
			pdfDirectory = "", dbDriver = "", dbUrl = "", dbUser = "",
			dbPassword = "", logoFile = "", logoX = "", logoY = "",
			logoposX = "", logoposY = "", logoOfset = "", fontpath = "",
			potpisfontpath = "";

	public float F_logoOfset ;

	
	public Connection con;

	public String naziv_cjenika = "Invt_list_VP_";
	public String w_poduzece = "0", w_nivo = "0", w_skladiste = "0",
			w_trgovina = "0", w_godina = "0", w_status = "0", w_operater = "0";
	/**
	 * The range bounds from args[7] to args[10] are ints that Report0 writes straight into the SQL
	 * text; w_novastr equal to 1 makes each change of inventory page start a new PDF page, and
	 * w_stranas keeps the previous row's page for comparison with w_strana.
	 */
	public int w_artod = 0, w_artdo = 0, w_strod = 0, w_strdo = 0, w_novastr= 0, w_stranas = 0, w_strana=0 ;
	public int w_redbr = 0, w_sifart = 0, w_sifpor = 0;
	public double w_kolinv = 0.0d, w_cijena = 0.0d, w_vriinv = 0.0d;
	public String w_nazart = "", w_jmjere = "", w_nazmje = "", w_naztrg = "",
			w_naziv_kase = "";

	public Double w_porez = new Double(0);
	public double k_porez = 0.0d;
	public String w_barcode = "";
	public int w_sifart_old = 0;
	/**
	 * w_sumas is the running value of the current inventory page and is reset when the page
	 * changes; wt_sumas runs over all rows and feeds the UKUPNO INVENTURA line; the k1 and k2
	 * fields hold the per-row tax split.
	 */
	public double w_sumas =0.0d, wt_sumas = 0.0d, k1_mpvrijebez = 0.0d, k1_porvrije = 0.0d, k1_mpvrije = 0.0d,
    k2_mpvrijebez = 0.0d, k2_porvrije = 0.0d, k2_mpvrije = 0.0d, w_pstp = 0.0d;

   public int  wbrojac = 0, ppppp = 0,  i = 0;
   public double pom_calc = 0;

  //--- Porezi sa stopama ------
    public double tporstop_stopa1;
    /**
     * Report0 reassigns every rate to 0 and every mark to P for each row, so values set elsewhere
     * do not reach the tax split.
     */
    public String tporstop_oznaka1;

    public double tporstop_stopa2;
    public String tporstop_oznaka2;

    public double tporstop_stopa3;
    public String tporstop_oznaka3;

    public double tporstop_stopa4;
    public String tporstop_oznaka4;
   
  /**
   * Arguments 7 to 11 are parsed outside any try, so a missing or non-numeric one ends main before
   * the PDF exists; Report0 also needs args[12], the inventory date. The connection is opened in
   * Report0 but closed here after the document.
   */
  public void main( String[] args) {
      
      w_poduzece = args[0]; 
	  w_nivo     = args[1];
	  w_skladiste= args[2];
	  w_trgovina = args[3];
	  w_godina   = args[4]; 
	  w_status   = args[5]; 
	  w_operater = args[6];
	  w_artod     = Integer.parseInt(args[7]);
	  w_artdo     = Integer.parseInt(args[8]);
	  w_strod    = Integer.parseInt(args[9]);
	  w_strdo    = Integer.parseInt(args[10]);
	  w_novastr  = Integer.parseInt(args[11]);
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

	  // The name with args[7] is kept only if createTempFile fails; otherwise the file gets the
	  // naziv_cjenika prefix, random digits and .pdf, so runs do not overwrite each other.
	  sNameOfPdf =  pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";
	  File pdffile3 = new File(pdfDirectory);
	  File pdffile1 = new File(naziv_cjenika);
	  try {
		  pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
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
	  logoOfset = IniXml.opcije.get("logoOfset", "N/A");
	  fontpath = IniXml.opcije.get("fontpath", "N/A");
	  potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");

	  // Unguarded: a logoOfset setting that is not a float ends main with NumberFormatException
	  // before the document is created.
	  F_logoOfset = Float.parseFloat(logoOfset);
	  
	  try {
		  document  = new Document ( PageSize.A4, 26f, 26f, 25f, 25f ); 
		  writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
		  // Registered before open so onOpenDocument prepares the font and page-count template
		  // before the first page ends.
		  MyPageEvents events = new MyPageEvents();
		  writer.setPageEvent(events);

		  document.addAuthor("Example Soft d.o.o.");
		  document.addCreator("Mp/Vp.java ver. 1.04");
		  document.addSubject(Fun.Convert("Inv. lista VP artik. Vp10p01_6"));

		  document.open();
		  Report0(args);
		  // close fires MyPageEvents.onCloseDocument, which writes the final page count into the
		  // template all footers show, so it has to run before the file goes to Fun.run.
		  document.close();

		  try {
			con.close();
		  } catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		  }
		  System.out.println("Starta acrobat");

		  String[] ppp = new String[1];
		  ppp[0] = sNameOfPdf;
		  Fun.run(ppp);

	    } catch (Exception e ) {
			e.printStackTrace();
	    }
  }

	/**
	 * Parses the parameters again, connects, builds the query and writes the body. An exception
	 * before the loop, such as a bad date, leaves the document without content; one inside the
	 * loop keeps the rows already written but skips the totals and the commission block.
	 */
	private void Report0(String[] args) {
	    try { 
	    		boolean boProlaz = true;

			  w_poduzece = args[0]; 
			  w_nivo     = args[1];
			  w_skladiste= args[2];
			  w_trgovina = args[3];
			  w_godina   = args[4]; 
			  w_status   = args[5]; 
			  w_operater = args[6];
			  w_artod     = Integer.parseInt(args[7]);
			  w_artdo     = Integer.parseInt(args[8]);
			  w_strod     = Integer.parseInt(args[9]);
			  w_strdo     = Integer.parseInt(args[10]);
			  w_novastr   = Integer.parseInt(args[11]);
			  // args[12] is read by fixed positions, day 0-1, month 3-4 and year from 6, so any
			  // one-character separator works; the year must have four digits for Date.valueOf.
			  String ddd  = args[12].trim();
//  0123456789
// "02-07-2009" 
				String dday  = ddd.substring(0,2) ;
				String dmonth = ddd.substring(3,5); 
				String dyear = ddd.substring(6);

	    	// A failed connection is only printed; con stays null and prepareStatement below
	    	// throws into the outer catch.
	    	try {
			  String databaseDriverName = dbDriver;
			  System.out.println(databaseDriverName);
			  Class.forName(databaseDriverName).newInstance();
			  con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
			  sqle.printStackTrace();
			  System.out.println(sqle.getMessage());
			}  
	    	// Cp1250 with the font embedded lets the š and č in the headings print with the
	    	// configured font.
	    	BaseFont wtimes = BaseFont.createFont( fontpath, "Cp1250", true);
		    Font cour8 = new Font(wtimes, 8, Font.NORMAL);
		    Font cour4u = new Font(wtimes, 4, Font.BOLD);    
		    Font cour10 = new Font(wtimes, 10, Font.NORMAL);
		    // This font is 12-point bold, so page and grand totals print larger than the 10-point
		    // headings from PageHead.
		    Font cour10b = new Font(wtimes, 12, Font.BOLD);
		    Paragraph newLine = new Paragraph ("\n", cour4u) ;

		    newLine = new Paragraph ("\n", cour4u) ;
		 
		    // Grouping also by cijena and sifpor means an article counted at two prices gives two
		    // rows; e.g. 2 and 3 units of one article at one price, on pages 1 and 3, become one
		    // row of 5 units with both values added. The date goes in as the yyyy-mm-dd text of
		    // Date.toString, and the join drops articles with no tartikli row for the same
		    // company.
		    String sql;
		    // isti artikal sa vise stranica inventure ispisuje se jednom, sa zbrojem kolicine i
		    // vrijednosti (po cijeni); stranica i redni broj se ne ispisuju
		    sql =  "select  0 as strana    "                       
	           + ",         0 as redbr            "           
	           + ",         t1.sifart           "
	           + ",         t1.sifpor           "
	           + ",         sum(t1.kolinv) as kolinv "
	           + ",         t1.cijena           "
	           + ",         sum(t1.vriinv) as vriinv "
	           + ",         t2.nazart           "           
	           + ",         t2.jmjere             "               
	           + " from  tinv_mp t1, tartikli t2 "  
	           + "   where t1.poduzece = ?"
	           + " and  t2.poduzece  = ?"
	           + " and  t1.siftrg   = ?"
	           + " and  t1.godina = ?"
	           + " and  t1.sifart  between " + w_artod + " and " + w_artdo
	           + " and  t1.strana  between " + w_strod + " and " + w_strdo
	           + " and  t1.datinv  = '" + Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "'"
	           + " and  t1.sifart = t2.sifart"
	           + " group by  t1.sifart, t1.sifpor, t1.cijena, t2.nazart, t2.jmjere"
	           + " order by  t1.sifart, t1.cijena";
		       System.out.println(sql);
	           
		    // The four placeholders are the company twice, the warehouse from args[2] as siftrg,
		    // and the year; a value that is not a number throws before anything is printed.
		    PreparedStatement stmt = con.prepareStatement(sql);  
		    stmt.setLong(1, Long.parseLong(w_poduzece.trim()));
		    stmt.setLong(2, Long.parseLong(w_poduzece.trim()));
		    stmt.setLong(3, Long.parseLong(w_skladiste.trim()));
		    stmt.setLong(4, Long.parseLong(w_godina.trim()));
		    ResultSet rs   = stmt.executeQuery();  	
		    
		    // Headings come before the first row, so an empty result still prints the title block,
		    // a zero grand total and the commission block.
		    PageHead(args);
		    
		    // One pattern formats quantity, price and value, so quantities also always show two
		    // decimals.
		    DecimalFormat f_cijena = new DecimalFormat("###,##0.00");

		    while (rs.next()) { 
		    	  // Only on the first row, w_stranas takes that row's page, so the page-change
		    	  // test below cannot fire before any row is printed.
		    	  if(boProlaz) { boProlaz=false; w_stranas= rs.getInt("strana");}
		    	  
				  w_strana      = myGetInt(rs, "strana");	              
				  w_redbr       = myGetInt(rs, "redbr");
				  w_sifart      = myGetInt(rs, "sifart");
				  w_sifpor      = myGetInt(rs, "sifpor");
				  w_kolinv      = myGetDouble(rs, "kolinv");
				  w_cijena      = myGetDouble(rs, "cijena");
				  w_vriinv      = myGetDouble(rs, "vriinv");
				  w_nazart      = myGetString(rs, "nazart"); 
				  w_jmjere      = myGetString(rs, "jmjere"); 

				  // When this row's strana differs from the previous one, the subtotal w_sumas of
				  // the rows before it is printed with the usual overflow check, followed by a
				  // rule.
				  if(w_stranas != w_strana  ) 
				  	{	
				  	  	 Table zagtable2 = getTableZaglavlje2();
						 Cell cellz2 = new Cell(new Phrase(" ", cour10b)); 
						       cellz2 = new Cell(new Phrase(Fun.Convert("UKUPNO STRANICA "), cour10b)); 
						       cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
						       zagtable2.addCell(cellz2);
						       
						       cellz2 = new Cell(new Phrase(f_cijena.format(w_sumas), cour10b)); 
						       cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
						       zagtable2.addCell(cellz2);
						       zagtable2.setOffset(-10f);
						    
						       if(writer.fitsPage(zagtable2) == false)
							    {
							    	document.newPage();  	PageHead(args);
							    }

						       document.add(zagtable2); 
						       document.add(newLine);
						       document.add(newLine);
	
						       Table crta = getTableCrta();
							   Cell cellz = new Cell(new Phrase(""   , cour8));     
								  crta.addCell(cellz);
								  crta.setOffset(-30f);
								  document.add(crta);  
								  
							   // Reset before the current row is added, so the row that caused the
							   // change opens the next subtotal.
							   w_sumas = 0;
							   w_stranas = w_strana;

						       // Only the value 1 starts a fresh PDF page for the new inventory
						       // page; any other value keeps writing on the same page.
						       if( w_novastr == 1)   
							     { document.newPage();  PageHead(args); }  						       
				    	}
				    	
				  // One single-row table per article so fitsPage can test it alone; the nine cells
				  // follow PageHead's header order, with Str, Rb. and the unnamed fifth column
				  // left blank.
				  Table datatable = getTable();
					  datatable.setOffset(-15f);

 				  Cell cell = null;
				  
				      cell = new Cell(new Phrase("", cour10)); 
				      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
					  datatable.addCell(cell);
					
					  cell = new Cell(new Phrase("", cour10)); 
					  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);   
					  datatable.addCell(cell);
					  
				      cell = new Cell(new Phrase(w_sifart  + "", cour10)); 
				      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  				      
					  datatable.addCell(cell);				      

					  cell = new Cell(new Phrase(Fun.Convert(w_nazart.trim()), cour10)); 
					  cell.setHorizontalAlignment(Cell.ALIGN_LEFT);  							  				  
					  datatable.addCell(cell);

					  cell = new Cell(new Phrase("", cour10)); 
					  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);   							  				  
					  datatable.addCell(cell);
					  
					  cell = new Cell(new Phrase(Fun.Convert(w_jmjere.trim()), cour10)); 
					  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);   							  				  
					  datatable.addCell(cell);

					  cell = new Cell(new Phrase(f_cijena.format(w_kolinv), cour10)); 
					  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
					  datatable.addCell(cell);

					  cell = new Cell(new Phrase(f_cijena.format(w_cijena), cour10)); 
					  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					  datatable.addCell(cell);
					  
					  cell = new Cell(new Phrase(f_cijena.format(w_vriinv), cour10)); 
					  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT); 
					  datatable.addCell(cell);
					  
					   // A row that would overflow moves whole to a fresh page after the headings
					   // are repeated.
					   if(writer.fitsPage(datatable) == false)
					    {
					    	
					    	document.newPage();  
					    	PageHead(args);
					    }

					   document.add(datatable);
  
				  // --- Ukupni zbroj----------
				  
				   w_sumas  = w_sumas  + w_vriinv;
				   // Both totals grow by the row's summed value only after the row has been added.
				   wt_sumas = wt_sumas + w_vriinv;
				   				       
				// --- Bez poreza -----
				   
				   tporstop_stopa1 = 0;
				   tporstop_oznaka1 = "P";

				   tporstop_stopa2 = 0;
				   tporstop_oznaka2= "P";

				   tporstop_stopa3 = 0;
				   tporstop_oznaka3= "P";

				   tporstop_stopa4 = 0;
				   tporstop_oznaka4 = "P";

				   // The tax share inside a gross amount: rate r gives 100r/(100+r) percent, e.g.
				   // r 25 gives 20, so 125 splits into tax 25 and net 100; with the rate set to 0
				   // above, tax is 0 and net equals w_vriinv.
				   w_pstp = (100.0d * tporstop_stopa1) / (100.0d + tporstop_stopa1);
				   k1_porvrije     = (w_vriinv * w_pstp) / 100.0d;
				   k1_mpvrijebez   = w_vriinv - k1_porvrije;   

				   k2_porvrije     = k2_porvrije   + k1_porvrije;
				   k2_mpvrijebez   = k2_mpvrijebez + k1_mpvrijebez;   
				   k2_mpvrije      = k2_mpvrije + w_vriinv;
				   
				   ppppp = w_sifpor;
	
		} // end while prodaja
		
		// -- ukupno -------------------------
			Cell cellz2 = null;
			       //-------UKUPNO INVENTURA-----------
			       
			       Table zagtable2 = getTableZaglavlje2();   
			       // The grand total uses the same overflow check as the rows and is followed by a
			       // rule and the commission text.
			       zagtable2.setOffset(-10f);
			       
				       cellz2 = new Cell(new Phrase(Fun.Convert("UKUPNO INVENTURA "), cour10b)); 
				       cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
				       zagtable2.addCell(cellz2);
				       
				       cellz2 = new Cell(new Phrase(f_cijena.format(wt_sumas), cour10b)); 
				       cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
				       zagtable2.addCell(cellz2);
				       zagtable2.setOffset(-10f);
				    
				       if(writer.fitsPage(zagtable2) == false)
					    {
					    	document.newPage();  	PageHead(args);
					    }

				       document.add(zagtable2); 
				       document.add(newLine);
					       
			       Table crta = getTableCrta();
			       Cell cellz = new Cell(new Phrase(""   , cour8));     
					  crta.addCell(cellz);
					  crta.setOffset(-15f);
					  document.add(crta); 
					  
		       // pisi_komisiju catches its own errors, so the result set and statement below are
		       // still closed when it fails.
		       pisi_komisiju(); 
		       rs.close();
		       stmt.close();

	} catch(Exception e) { e.printStackTrace(); }	    	
	}
	
  /**
   * Adds the commission's closing text and signature lines after the grand total, with no page-fit
   * check; it returns true even when adding fails and the error is only printed.
   */
  private boolean pisi_komisiju(){
	  try {
 		    BaseFont wtimes = BaseFont.createFont( fontpath, "Cp1250", true);
		    Font cour10b = new Font(wtimes, 12, Font.BOLD);

		    Table tablenaslov = getTableNaslov();
		    Cell cellnaslov = new Cell(new Phrase("Inventurna komisija  zavr\u0161ila je s radom dana _______________ u ________ sati.", cour10b));    
		    cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    
		    tablenaslov.addCell(cellnaslov);
		    document.add(tablenaslov);       
		    
		    tablenaslov = getTableNaslov();
		    cellnaslov = new Cell(new Phrase("Odgovorna osoba", cour10b));    
		    cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    
		    tablenaslov.addCell(cellnaslov);
		    tablenaslov.setOffset(-10f);
		    document.add(tablenaslov);

		    tablenaslov = getTableNaslov();
		    cellnaslov = new Cell(new Phrase("_______________", cour10b));    
		    cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    
		    tablenaslov.addCell(cellnaslov);
		    tablenaslov.setOffset(-10f);
		    document.add(tablenaslov);

		    tablenaslov = getTableNaslov();
		    // Leading spaces push the member lines to the right of the cell, and the line breaks
		    // keep all three numbered blanks in one cell.
		    cellnaslov = new Cell(new Phrase("                                                           \u010clanovi komisije\n                                                         1.______________________\n                                                         2.______________________\n                                                         3.______________________\n", cour10b));    
		    cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    
		    tablenaslov.addCell(cellnaslov);
		    document.add(tablenaslov);
		    
	  } catch(Exception e) { e.printStackTrace(); }
	  return true;
  }
  
  /**
   * Column widths are relative and the same as getTableZaglavlje1, so row cells line up under the
   * nine headings.
   */
  private Table getTable() throws BadElementException, DocumentException {
	    Table datatable = new Table(9);
	    datatable.setPadding(0);
	    datatable.setSpacing(6);
	    float headerwidths[] = { 6, 5, 9, 31, 6, 8, 12, 14, 17 };
	    datatable.setWidths(headerwidths);
	    datatable.setWidth(100);
	    datatable.setAutoFillEmptyCells(true);
	    datatable.setBorderWidth(0);
	    datatable.setDefaultCellBorder(0);
	    datatable.setDefaultRowspan(1);
	    return datatable;
  }

  private Table getTableNaslov()throws BadElementException, DocumentException {
	  Table datatable = new Table(1);
	    datatable.setPadding(1);
	    datatable.setSpacing(0);
	    datatable.setOffset(F_logoOfset);
	    float headerwidths[] = { 100 };
	    datatable.setWidths(headerwidths);
	    datatable.setWidth(100);
	    datatable.setAutoFillEmptyCells(true);
	    datatable.setBorderWidth(0);
	    datatable.setDefaultCellBorder(0);
	    datatable.setDefaultRowspan(1);
	    return datatable;
  }
  
  private Table getTableZaglavlje1() throws BadElementException, DocumentException {
	    Table datatable = new Table(9);
	    datatable.setPadding(0);
	    datatable.setSpacing(6);
	    float headerwidths[] = { 6, 5, 9, 31, 6, 8, 12, 14, 17 };
	    datatable.setWidths(headerwidths);
	    datatable.setWidth(100);
	    datatable.setAutoFillEmptyCells(true);
	    datatable.setBorderWidth((float) 0.1);
	    datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
	    datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
	    return datatable;
  }

  /**
   * Two columns weighted 87 and 13, label and amount, for the page and grand totals; only the top
   * rule is drawn.
   */
  private Table getTableZaglavlje2() throws BadElementException, DocumentException {
	    Table datatable = new Table(2);
	    datatable.setPadding(0);
	    datatable.setSpacing(6);
	    float headerwidths[] = { 87, 13 };
	    datatable.setWidths(headerwidths);
	    datatable.setWidth(100);
	    datatable.setAutoFillEmptyCells(true);
	    datatable.setBorderWidth((float) 0.1);
	    datatable.setBorder(Rectangle.TOP);
	    datatable.setDefaultCellBorder((int)Rectangle.TOP);
	    return datatable;
  }
  
  /**
   * Holds one empty cell whose bottom border draws a rule across the full width.
   */
  private Table getTableCrta() throws BadElementException, DocumentException {
	    Table datatable = new Table(1);
	    datatable.setPadding(1);
	    datatable.setSpacing(0);
	    float headerwidths[] = { 100 };
	    datatable.setWidths(headerwidths);
	    datatable.setWidth(100);
	    datatable.setAutoFillEmptyCells(true);
	    datatable.setBorder(Rectangle.BOTTOM);
	    datatable.setDefaultCellBorder(Rectangle.BOTTOM);
	    datatable.setBorderWidth(0);
	    datatable.setDefaultRowspan(1);
	    return datatable;
  }
  
 /**
  * Writes the title, the article and page ranges, the warehouse and the column headings. It runs
  * at the start and after every page break, so it re-reads the warehouse name and re-parses
  * args[12] each time; an error is printed and leaves the header incomplete.
  */
 private  void PageHead(String[] args)
  {
    try {
    		BaseFont wtimes = BaseFont.createFont( fontpath, "Cp1250", true);
		    Font cour4u = new Font(wtimes, 4, Font.BOLD);    
		    Font cour10 = new Font(wtimes, 10, Font.NORMAL);
		    Font cour10b = new Font(wtimes, 10, Font.BOLD);
    		Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

		    Paragraph newLine = new Paragraph ("\n", cour4u) ;    
		    newLine = new Paragraph ("\n", cour4u) ;

	 	  // Refreshes w_naztrg for the warehouse line below, at the cost of one query per printed
	 	  // header.
	 	  citaj_skladiste();
		  String ddd  = args[12].trim();
// 0123456789
// "02-07-2009" 
		String dday  = ddd.substring(0,2) ;
		String dmonth = ddd.substring(3,5); 
		String dyear = ddd.substring(6);

	    Table tablenaslov = getTableNaslov();
	    Cell cellnaslov = new Cell(new Phrase(Fun.Convert("Inventurna lista VP na dan " + dday + "." + dmonth + "." + dyear + "."), cour_naslov_b));    
	    cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    
	    tablenaslov.addCell(cellnaslov);
	    document.add(tablenaslov);
	    
	    tablenaslov = getTableNaslov();
	    cellnaslov = new Cell(new Phrase(Fun.Convert("Od artikla " + args[7].trim() + " do  " + args[8].trim()), cour10));    
	    cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    
	    tablenaslov.addCell(cellnaslov);
	    tablenaslov.setOffset(-10f);
	    document.add(tablenaslov);
	    
	    tablenaslov = getTableNaslov();
	    cellnaslov = new Cell(new Phrase(Fun.Convert("Od strane " + args[9].trim() + " do  " + args[10].trim()), cour10));    
	    cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    
	    tablenaslov.addCell(cellnaslov);
	    tablenaslov.setOffset(-10f);
	    document.add(tablenaslov);
	    
	    tablenaslov = getTableNaslov();
	    cellnaslov = new Cell(new Phrase(Fun.Convert("SKLADI\u0160TE: " + args[2].trim() + "  " + w_naztrg), cour10));    
	    cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    
	    tablenaslov.addCell(cellnaslov);
	    tablenaslov.setOffset(-10f);
	    document.add(tablenaslov);
	    
	    document.add(newLine);         
	    document.add(newLine);
	    
	    Table zagtable1 = getTableZaglavlje1();
        Cell cellz = new Cell(new Phrase(" ", cour10b));     
        cellz = new Cell(new Phrase(Fun.Convert("Str"), cour10b)); 
        cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);  
        zagtable1.addCell(cellz);
            
        
        cellz = new Cell(new Phrase(Fun.Convert("Rb."), cour10b)); 
        cellz.setHorizontalAlignment(Cell.ALIGN_LEFT); 
        zagtable1.addCell(cellz);
               			  
        cellz = new Cell(new Phrase(Fun.Convert("\u0160ifra"), cour10b)); 
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
        zagtable1.addCell(cellz);
  			      
        cellz = new Cell(new Phrase(Fun.Convert("Naziv \nartikala"), cour10b)); 
        cellz.setHorizontalAlignment(Cell.ALIGN_LEFT); 
        zagtable1.addCell(cellz);

        cellz = new Cell(new Phrase(Fun.Convert(" "), cour10b)); 
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
        zagtable1.addCell(cellz);
  			      
        cellz = new Cell(new Phrase(Fun.Convert("JM"), cour10b)); 
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT); 
        zagtable1.addCell(cellz);

        cellz = new Cell(new Phrase(Fun.Convert("Inventurna\nkoli\u010dina"), cour10b)); 
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT); 
        zagtable1.addCell(cellz);

        cellz = new Cell(new Phrase(Fun.Convert("Veleprodajna\ncijena"), cour10b)); 
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT); 
        zagtable1.addCell(cellz);

        cellz = new Cell(new Phrase(Fun.Convert("Inventurna\nvrijednost"), cour10b)); 
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT); 
        zagtable1.addCell(cellz);

        zagtable1.setOffset(-10f);
        document.add(zagtable1);
        
        document.add(newLine);         
        document.add(newLine);
    	    
    }
    catch(Exception e) {e.printStackTrace();}

  }   

  /**
   * Footer writer: each page gets a small signature text and Strana n / followed by one shared
   * template, which is filled with the total page count only when the document closes.
   */
  private class MyPageEvents extends PdfPageEventHelper {
	    PdfContentByte cb;
	    PdfTemplate template;
	    BaseFont bf = null;
	    
	    /**
	     * If creating the font or template fails, the exception is swallowed and the field stays
	     * null.
	     */
	    public void onOpenDocument(PdfWriter writer, Document document) {
	        try {
	            bf = BaseFont.createFont("Helvetica", "Cp1252", false);
	            cb = writer.getDirectContent();
	            template = cb.createTemplate(50, 50);
	        }
	        catch (DocumentException de) {
	        }
	        catch (IOException ioe) {
	        }
	    }
	    
	    @SuppressWarnings("deprecation")
		public void onEndPage(PdfWriter writer, Document document) {
	        
	        
	        //This is for page numbers.
	        cb.beginText();
	        
	        String potpis = "Example Soft Information Systems";
	        cb.setFontAndSize(bf, 4.0f);
	        cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);
	        // The text is right-aligned to end at x 534, y 18, where the template is placed, so
	        // the count appears straight after the slash.
	        int pageN = writer.getPageNumber();
	        String text = "Strana   " + pageN + "  /  ";
	        cb.setFontAndSize(bf, 8.0f);
	        cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
	        cb.endText();
	        cb.addTemplate(template, 534, 18);
	    }
	    
	    /**
	     * At close the writer's page number is one past the last written page, e.g. after three
	     * pages it returns 4 and the template shows 3; the same template is drawn on all pages, so
	     * all of them show this count.
	     */
	    public void onCloseDocument(PdfWriter writer, Document document) {
	        template.beginText();
	        template.setFontAndSize(bf, 8);
	        template.showText(String.valueOf(writer.getPageNumber()-1));
	        template.endText();
  }
	}

    /**
     * Reads nazskla for the company and warehouse into w_naztrg; with no matching row a fixed text
     * is stored, and an exception leaves the previous value, empty before the first call. Always
     * returns true.
     */
    private boolean citaj_skladiste() {
    	try {
            String sql = "select nazskla  "
            			+ " from tskladis  "
            			+ " where poduzece = ?"
            			+ " and   sifskla  = ?";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setLong(1, Long.parseLong(w_poduzece.trim()));
            stmt_read.setLong(2, Long.parseLong(w_skladiste.trim()));
            ResultSet rs        = stmt_read.executeQuery();
            
            if (rs.next()) 
		   		w_naztrg = Fun.myGetString(rs, "nazskla");  
		    else
		    	w_naztrg = "Skladiste misteriozno nestala!";

            rs.close();
            stmt_read.close();
    	} catch(Exception sqle) {
    		sqle.printStackTrace();
			System.out.println(sqle.getMessage());
    	}

        return true;
      }

    /**
     * Returns 0 both for SQL NULL and for any exception, such as an unknown column name, so a
     * missing value looks the same as a real zero.
     */
    protected int myGetInt( ResultSet oRs, String val) {
		int rs = 0;
		try {
			rs = oRs.getInt(val);
			if (oRs.wasNull())
				rs = 0;
		} catch (Exception e) {
		}
		return rs;
	} // end Get int
    
	protected double myGetDouble( ResultSet oRs,String val) {
		double rs = 0.0d;
		try {
			rs = oRs.getDouble(val);
			if (oRs.wasNull())
			rs = 0.0d;
		} catch (Exception e) {
		}
		return rs;
	} // endGet double

	/**
	 * Returns an empty string for SQL NULL but null if getString throws, so callers that trim the
	 * result need the column to exist.
	 */
	protected String myGetString( ResultSet oRs, String val) {
		String rs = null;
		try {
			rs = oRs.getString(val);
			if (oRs.wasNull())
			rs = "";
		} catch (Exception e) {
		}
		return rs;
	} // end Get String
	
	protected String myGetString(ResultSet oRs, int val) {
		String rs = null;
		try {
			rs = oRs.getString(val);
			if (oRs.wasNull())
				rs = "";
		} catch (Exception e) {
		}
		return rs;
	} // end Get String
	
	/**
	 * Like myGetString by index, except that SQL NULL becomes "0".
	 */
	protected String myGetStringD(ResultSet oRs, int val) {
		String rs = null;
		try {
			rs = oRs.getString(val);
			if (oRs.wasNull())
				rs = "0";
		} catch (Exception e) {
		}
		return rs;
	} // end Get String
	

}

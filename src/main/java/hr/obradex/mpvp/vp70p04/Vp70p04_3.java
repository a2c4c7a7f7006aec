/*
 * Builds a PDF report from tprista_vp rows for one supplier code (args[19]), grouped by warehouse
 * (siftrg). Each row shows an article's amount, its margin and its margin percent. Each warehouse
 * gets a subtotal, and a grand total follows on a page of its own. main reads twenty positional
 * arguments and the ini options, opens the shared static document and writer, and calls Report0.
 * Report0 opens the JDBC connection, runs one grouped query and walks its rows in warehouse order,
 * calling PageHead on a fresh page at every warehouse change. The inner MyPageEvents class writes
 * each page footer and the total page count, and main closes con after the document is closed.
 */
package hr.obradex.mpvp.vp70p04;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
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

/**
 * Filters, config options and running sums live in mutable fields, so one instance serves one run.
 * main must run first because it fills fontpath, the database settings and document, which the
 * other methods read.
 */
public class Vp70p04_3 {

	
	/**
	 * Static, so every method and the page-event class add to the same Document. main creates it
	 * before Report0 and closes it afterwards.
	 */
	static Document document = null;
	static PdfWriter writer;
	public String databaseDirectory = "";
	public String sNameOfPdf = ""; 
	public String acrobatpath = ""; 
	public String pdfDirectory = ""; 
	public String dbDriver = ""; 
	public String dbUrl = ""; 
	public String dbUser = ""; 
	public String dbPassword = ""; 
	public String logoFile = ""; 
	public String logoX = ""; 
	public String logoY = ""; 
	public String logoposX = ""; 
	public String logoposY = ""; 
	public String logoOfset = ""; 
	public String fontpath = ""; 
	public String potpisfontpath = ""; 
	/**
	 * Parsed from logoOfset in main. It is the starting offset of every title table, which
	 * PageHead then replaces with -10.
	 */
	public float F_logoOfset;
	
	
	public Connection con;
	/**
	 * Prefix of the temporary PDF file created in pdfDirectory.
	 */
	public String naziv_cjenika = "VP_top_art_dob_SKL_" ;
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";
	public String w_pluod = "0";
	public String w_pludo = "0";
	public int w_porezod = 0;
	public int w_porezdo = 0;
	public int w_rogrod = 0;
	public int w_rogrdo = 0;
		


	public String w_orderby = "";
	public String w_plu = "";
	public int w_sifrogr = 0;
	public int w_sifpor = 0;
	public String w_ddd = "";
	public String w_dday = "";
	public String w_dmonth = "";
	public String w_dyear = "";
	public int w_trgod = 0;
	public int w_trgdo = 0;
	public int w_sifpart = 0;
	/**
	 * w_brojst and w_brojstdo are the first and last item per warehouse, counted from 1, taken
	 * from args[17] and args[18].
	 */
	public int w_brojst = 0;
	public int w_brojstdo  = 0;
		
	
	public String w_nazmje = "";
	public String w_naztrg = "";
	public String w_nazart = "";
	public String w_naziv_kase = ""; 
	public String w_barcode = ""; 
	public String w_plu_old = ""; 
	public double  w_pstp = 0;
	public int wbrojac = 0;
	public int ppppp = 0;
	public int i = 0;
	public double pom_calc = 0;
	/**
	 * Holds the siftrg of the warehouse group being printed. While it is still 0, the first row
	 * starts the first group.
	 */
	public int w_tekuci_partner = 0;
	public String w_nazpart = "";
	/**
	 * Per-warehouse sums of iznos and marza over the printed rows, set back to 0 after each
	 * subtotal row.
	 */
	public double sum_mp = 0;
	public double sum_mar = 0;
	
	/**
	 * Grand totals over the printed rows of all warehouses. They are never reset and are printed
	 * on the final page.
	 */
	public double sum1_mp = 0;
	public double sum1_mar = 0;
	/**
	 * The from and to dates from args[13] and args[14], split by Report0 into day, month and year
	 * text.
	 */
	String ddd = "";
	String dday =  ""; 
	String dmonth = "";
	String dyear = ""; 
	String ddd_1 = "";
	String dday_1 =  ""; 
	String dmonth_1 = "";
	String dyear_1 = ""; 

	int w_siftrg = 0;
	/**
	 * Supplier code from args[19]. citaj_partnera binds it to look up the supplier name.
	 */
	int w_partner = 0;
	
	/**
	 * Reads the arguments and ini options and prepares the output file. The whole report is
	 * written between document.open and document.close, and the PDF path is then passed to
	 * Fun.run.
	 */
	public void main(String[] args) {

		//    args[0]  poduzece
		//    args[1]  nivo
		//    args[2]  skladiste
		//    args[3]  trgovina
		//    args[4]  godina
		//    args[5]  status
		//    args[6]  operater
		//    args[7]  PLU od 
		//    args[8]  PLU do
		//    args[9]  por.grupa od
		//    args[10] por.grupa do
		//    args[11] roba.grupa od
		//    args[12] roba.grupa do
		//    args[13] datum od
		//    args[14] datum do
		//    args[15] trgovina  od
		//    args[16] trgovina  do
		//    args[17] broj stavke od
		//    args[18] broj stavke do
		//    args[19] dobavljac  id
		
		
		
		
		
		
		w_poduzece = 	args[0] ;
		w_nivo = 		args[1] ;
		w_skladiste = 	args[2] ;
		w_trgovina = 	args[3] ;
		w_godina = 		args[4] ;
		w_status = 		args[5] ;
		w_operater = 	args[6] ;

		w_pluod = 		args[7] ;
		w_pludo = 		args[8] ;
		
		// These arguments must be integer text. This code runs outside any try, so a
		// NumberFormatException ends main before any PDF exists.
		w_porezod =     Integer.parseInt(args[9] );
		w_porezdo = 	Integer.parseInt(args[10] );
		
			
		w_rogrod = 		Integer.parseInt(args[11]) ;
		w_rogrdo =  	Integer.parseInt(args[12]) ;
		
		
		w_brojst =  	Integer.parseInt(args[17]) ;
		w_brojstdo =  	Integer.parseInt(args[18]) ;
		

		try {
			// Must run before the options are read below. A failure is only printed, and execution
			// continues.
			IniXml.IniXml(); //cita inicijalizacijsku datoteku!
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
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");
		
		
		
		// Fallback name built from the first PLU. It is kept only if the temporary file below
		// cannot be created.
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim()+".pdf";
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);
		try {	
		   // createTempFile creates the file and puts a generated number between the prefix and
		   // .pdf, so repeated runs in pdfDirectory get distinct names.
		   pdffile1 = File.createTempFile(naziv_cjenika,".pdf",pdffile3);
		   sNameOfPdf= pdffile1.getCanonicalPath();	
		}catch (Exception sqle) {
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());	
		} 		
		
		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		// logoOfset must be numeric text. parseFloat throws otherwise, and since this is outside a
		// try, main stops before the document exists.
		F_logoOfset  = Float.parseFloat(logoOfset);
		
		try {
			//letflMargin, rightMargin, topMargin, bottomMargin 
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream( sNameOfPdf ));
			MyPageEvents events = new MyPageEvents();
			// The page event is registered before document.open, so its onOpenDocument can prepare
			// the footer font and template.
			writer.setPageEvent(events);
			document.addAuthor("Northwind Software d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject( Fun.Convert("Top lista artikala po dobavljaču") );
			
			
			document.open();
			
			// Report0 catches its own exceptions, so document.close below still runs and fills in
			// the total-page template.
			Report0(args);
			
			document.close();
			
			try {
			   // con is opened inside Report0. If that failed, this close fails too, and the error
			   // is only printed.
			   con.close();
			}
			catch (Exception sqle) {
			    sqle.printStackTrace();
			    System.out.println(sqle.getMessage());	
			} 
			String[] ppp = {sNameOfPdf};
			Fun.run(ppp);
		
		} catch (Exception e) {
			e.printStackTrace();
		}

  }

  
	/**
	 * Re-parses the arguments, opens the connection, runs the grouped query and streams its rows
	 * into the document. Rows arrive ordered by warehouse and then by descending iznos, so each
	 * group forms a top list. At each change of siftrg the group subtotal is written and a new
	 * page with PageHead begins. boProlaz stops the loop when skipping leading items runs out of
	 * rows. boKraj stops it when cutting off a group's tail does.
	 */
	private void Report0( String[] args ) {


	try {
		    boolean boProlaz = true;
		    boolean boKraj = false;
			w_poduzece = 	args[0] ;
			w_nivo = 		args[1] ;
			w_skladiste = 	args[2] ;
			w_trgovina = 	args[3] ;
			w_godina = 		args[4] ;
			w_status = 		args[5] ;
			w_operater = 	args[6] ;

			w_pluod = 		args[7] ;
			w_pludo = 		args[8] ;
			
			w_porezod =     Integer.parseInt(args[9] );
			w_porezdo = 	Integer.parseInt(args[10] );
			
				
			w_rogrod = 		Integer.parseInt(args[11]) ;
			w_rogrdo =  	Integer.parseInt(args[12]) ;
			
			// Dates are read by fixed positions: characters 0-1 are the day, 3-4 the month and 6
			// onward the year. Characters 2 and 5 are ignored, so any one-character separator
			// works.
			ddd = args[13].trim();
			dday =  ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);
			
			ddd_1 = args[14].trim();
			dday_1 =  ddd_1.substring(0, 2);
			dmonth_1 = ddd_1.substring(3, 5);
			dyear_1 = ddd_1.substring(6);

			w_trgod	 =  	Integer.parseInt(args[15]);
			w_trgdo	 =  	Integer.parseInt(args[16]);
 			// The same args[19] fills w_partner for citaj_partnera and w_sifpart for the query
 			// filter.
 			w_partner =     Integer.parseInt( args[19]);
			w_sifpart  =     Integer.parseInt( args[19]);
 			
			
			
			
			try
			{

			   String databaseDriverName = dbDriver;
			   // Loads the JDBC driver by class name. On failure the error is printed and con
			   // stays null, so prepareStatement below throws into the outer catch and no rows are
			   // written.
			   Class.forName( databaseDriverName ).newInstance();
			   con = DriverManager.getConnection( dbUrl,dbUser,dbPassword);
			        
			}
			catch (Exception sqle) {
			    sqle.printStackTrace();
			    System.out.println(sqle.getMessage());		
			    
			}
			


			// The font file at fontpath is embedded with Cp1250 encoding, so Central European
			// letters such as Š and č in the headings can print.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
			Font helv8 = new Font(wtimes, 8, Font.NORMAL);
			Font helv4b = new Font(wtimes, 4, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour12b = new Font(wtimes, 12, Font.BOLD);

	   
			String sql ;
			PreparedStatement stmt = null;
			ResultSet rs = null;
			
			// Sums, per article and warehouse, the quantity, the amount (kolicina times
			// jnabvrije), the rebate and the margin. Rows with formula 1 count the rebate as part
			// of the margin; other rows count only kolicina times jmpmarza. Example: kolicina 10,
			// jmpmarza 2 and jrabat 0.5 give 25 with formula 1 and 20 otherwise.
			sql = "select "+
			" t1.sifskla as siftrg, "+
			" t1.sifpart, "+
			" t1.sifart , "+
			" t2.sifrogr, "+
			" t2.nazart , "+
			" sum(kolicina) as kolicina , "+
			" sum(kolicina * jnabvrije) as iznos ,"+
			" sum(jrabat * kolicina) as rabat , "+
			" sum(case when (t1.formula=1)           "+
			"           then ((t1.kolicina * t1.jmpmarza ) "+
			            " +(t1.kolicina * t1.jrabat )  )"+
			"           else ((t1.kolicina * t1.jmpmarza )) end) "+
			" as marza   "+
			" from  tprista_vp t1  "+    
			"       left join tartikli t2   on  " +
			"                   t2.poduzece = t1.poduzece and "+
			"                 t2.sifart   = t1.sifart   ";

			

			sql = sql + "       where t1.poduzece = ?";
			// GetCheck must return integer text for this company. Otherwise parseInt throws into
			// the outer catch and the report ends here.
			Integer.parseInt( Fun.GetCheck( con, w_poduzece,"Vp70p01", "OD_PARTNERA" ).trim() );
			
			// The placeholders are bound below in this order: company, supplier, warehouse range,
			// article range, goods-group range.
			sql =sql +  " and t1.sifpart = ?";
			sql = sql + " and  t1.sifskla  between  ? and ?" ;
			sql = sql + " and  t1.sifart   between  ? and ?" ;
			sql = sql + " and  t2.sifrogr  between  ? and ?";
			// The dates are inserted into the SQL text as yyyy-mm-dd literals. Date.valueOf throws
			// IllegalArgumentException when the split parts are not numeric, which ends the report
			// in the outer catch.
			sql = sql + " and  t1.datpri  between '"+Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"'"+" and '"+Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1)+"'";
			
			
			// Grouping by warehouse, supplier and article gives one row per article per warehouse.
			// The order by then puts the largest iznos first within each warehouse.
			sql = sql +  " group by t1.sifskla, t1.sifpart,t2.sifrogr, t1.sifart ,t2.nazart  ";
		    sql = sql +  " order by t1.sifskla asc, t1.sifpart,  iznos desc";
		
		
		Fun.MyDebug(sql);
			
		    stmt = con.prepareStatement(sql);
		    stmt.setString(1, w_poduzece.trim());
		    stmt.setInt(2, w_sifpart);
		    stmt.setInt(3, w_trgod);
		    stmt.setInt(4, w_trgdo);
		    // The article range is bound as the raw, untrimmed args[7] and args[8] text.
		    stmt.setString(5, w_pluod);
		    stmt.setString(6, w_pludo);
		    stmt.setInt(7, w_rogrod);
		    stmt.setInt(8, w_rogrdo);
			rs = stmt.executeQuery();
			
			
			DecimalFormat f_cijena2_v1 = new DecimalFormat("###,##0.00");
			// f_cijena3 prints three decimals with digit grouping. For example, 1234.5 becomes
			// 1,234.500 under an English default locale; the separators follow the default locale.
			DecimalFormat f_cijena3 = new DecimalFormat("######,##0.000");	
			
			
			// The first row table sits 5 points below the header. After that the loop sets -8, so
			// the following one-row tables sit close together like a single list.
			float w_ofset = 5;
			
			this.i = 0;
			// Each pass handles one article row in three steps: start or switch a group, possibly
			// cut the group at w_brojstdo, then print the row.
			while (rs.next()) {

				
				
				// True on the first row, which starts the first group.
				if (w_tekuci_partner == 0) {
					w_tekuci_partner = Fun.myGetInt(rs, "siftrg");
					w_nazpart = "";
		  			this.i = 0;
					PageHead(args);     
					
					
					// preskace prvih (w_brojst - 1) stavki tekuceg skladista
					int i = 0;
					// Skips rows so that the current row becomes item w_brojst of the group. With
					// w_brojst 3, two rows are skipped after the first and the third prints; 0 or
					// 1 skips nothing. If the warehouse ends during skipping, the current row
					// already belongs to the next warehouse, and the check below closes this group
					// with zero sums.
					for (i = 0; i < w_brojst -1; i++) {
						if (!rs.next()) { boProlaz = false; break; }
						if ( w_tekuci_partner == Fun.myGetInt(rs, "siftrg")) {
						}else{
							break;
						}
					}
					
				}


				

				
				
				// Set when skipping ran past the last row. The result set has no current row then,
				// so nothing more is read.
				if (!boProlaz) break;
				// A different siftrg means the previous warehouse is finished. Its subtotal is
				// written first, then a new page and header start the new one.
				if ( w_tekuci_partner != Fun.myGetInt(rs, "siftrg")  ){					
					
				    // Subtotal row: an empty article cell, the label across the name and quantity
				    // columns, then the sums under the amount and margin columns and the percent
				    // in the last column.
				    Table datatable = getTable();
			           datatable.setOffset(10);  
			           datatable.setBorderWidth(0.1f);
			           datatable.setBorder(1);
		    Cell cell = null;

    cell = new Cell(new Phrase("", cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_LEFT); 
	datatable.addCell(cell);
	 
    cell = new Cell(new Phrase("U K U P N O ", cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_LEFT); 
    cell.setColspan(2 );
    datatable.addCell(cell);

    cell = new Cell(new Phrase(f_cijena3.format(sum_mp), cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT); 
    datatable.addCell(cell);

    cell = new Cell(new Phrase(f_cijena3.format(sum_mar), cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT); 
    datatable.addCell(cell);

    double posto = 0;
    
    
    try{
        // Group margin percent. For example, sum_mar 250 over sum_mp 1000 gives 25, rounded to two
        // places by Fun.round.
        posto = (sum_mar/sum_mp)*100;
        posto = Fun.round( posto,2 );
       
    }catch (Exception sqle) {
    	posto =  0;
    }
    cell = new Cell(new Phrase(f_cijena3.format(posto), cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT); 
    datatable.addCell(cell);

	document.add(datatable);

					
					sum_mp = 0;
					sum_mar = 0;
					// The current row is the first of the new warehouse. Its siftrg becomes the
					// group key before the header and the skip below.
					w_tekuci_partner = Fun.myGetInt(rs, "siftrg");
					w_nazpart = "";
					
					
					this.i = 0;
					document.newPage();
					PageHead(args);   
					
					
					// Same skipping as for the first group, now applied to the warehouse just
					// entered.
					int i = 0;
					for (i = 0; i < w_brojst -1; i++) {
						if (!rs.next()) { boProlaz = false; break; }
						if ( w_tekuci_partner == Fun.myGetInt(rs, "siftrg")) {
						}else{
							break;
						}
					}
					
					
				}					

				
				// Checked again because the skip at a group change may have run out of rows.
				if (!boProlaz) break;
				// this.i counts rows printed in the current group; when it reaches the number of
				// items from w_brojst to w_brojstdo the group is closed and its remaining rows are
				// skipped, so each warehouse ends at item w_brojstdo (0: no end).
				if (w_brojstdo != 0 && w_brojstdo - Math.max(w_brojst - 1, 0) == this.i) {
								
				    // Example: w_brojst 3 and w_brojstdo 10 give a limit of 10 - 2 = 8. Items 3 to
				    // 10 print, and this block runs when the eleventh row arrives.
				    Table datatable = getTable();
			           datatable.setOffset(10);  
			           datatable.setBorderWidth(0.1f);
			           datatable.setBorder(1); 


				    Cell cell = null;
				    
				    cell = new Cell(new Phrase("", cour10));
				    cell.setHorizontalAlignment(Cell.ALIGN_LEFT); 
					datatable.addCell(cell);
					 
				    cell = new Cell(new Phrase("U K U P N O ", cour10));
				    cell.setHorizontalAlignment(Cell.ALIGN_LEFT); 
				    cell.setColspan(2 );
				    datatable.addCell(cell);
				
				    cell = new Cell(new Phrase(f_cijena3.format(sum_mp), cour10));
				    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT); 
				    datatable.addCell(cell);
				
				    cell = new Cell(new Phrase(f_cijena3.format(sum_mar), cour10));
				    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT); 
				    datatable.addCell(cell);
				
				    double posto = 0;
				    
				    
				    try{
				        posto = (sum_mar/sum_mp)*100;
				        posto = Fun.round( posto,2 );
				       
				    }catch (Exception sqle) {
				    	posto =  0;
				    }
				    cell = new Cell(new Phrase(f_cijena3.format(posto), cour10));
				    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT); 
				    datatable.addCell(cell);

					document.add(datatable);
					
					sum_mp  = 0;
					sum_mar = 0;
					
					
					// preskace preostale stavke tekuceg skladista
					while (w_tekuci_partner == Fun.myGetInt(rs, "siftrg")   ) {
						if (!rs.next()) { boKraj = true; break; }
					}
					if (boKraj) break;
					
					// The row that ended the skip is the first of the next warehouse, so it gets
					// its own page and header.
					w_tekuci_partner = Fun.myGetInt(rs, "siftrg");
					w_nazpart = "";
					
					

	  			
					this.i = 0;
					document.newPage();
					PageHead(args);
					
					
					int i = 0;
					for (i = 0; i < w_brojst -1; i++) {
						if (!rs.next()) { boProlaz = false; break; }
						if ( w_tekuci_partner == Fun.myGetInt(rs, "siftrg")) {
						}else{
							break;
						}
					}
					
				}							
				
				
				// Checked again because the skip after a cut may have run out of rows.
				if (!boProlaz) break;
				if (w_tekuci_partner  > 0 ){
						
				    // Row columns: article code, converted name, quantity, amount, margin, and
				    // margin percent of this row.
				    Table datatable = getTable();
					  datatable.setOffset(w_ofset);
				    Cell cell = null;
				    
				    
				    cell = new Cell(new Phrase(Fun.myGetString(rs, "sifart"), cour10));
				    cell.setHorizontalAlignment(Cell.ALIGN_LEFT); 
					datatable.addCell(cell);
					 
				    cell = new Cell(new Phrase( Fun.Convert( Fun.myGetString(rs, "nazart")).trim(), cour10));
				    cell.setHorizontalAlignment(Cell.ALIGN_LEFT); 
				    datatable.addCell(cell);
				
				    cell = new Cell(new Phrase(f_cijena3.format(Fun.myGetDouble(rs, "kolicina")), cour10));
				    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT); 
				    datatable.addCell(cell);
				
				    cell = new Cell(new Phrase(f_cijena3.format(Fun.myGetDouble(rs, "iznos")), cour10));
				    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT); 
				    datatable.addCell(cell);

				    cell = new Cell(new Phrase(f_cijena3.format(Fun.myGetDouble(rs, "marza")), cour10));
				    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT); 
				    datatable.addCell(cell);

				    double posto = 0;
				    
				    
				    try{
				        // Row margin percent against the row's own amount. For example, marza 30
				        // over iznos 120 gives 25.
				        posto = Fun.myGetDouble(rs,"marza")/Fun.myGetDouble(rs,"iznos")*100;
				        posto = Fun.round( posto,2 );
				       
				    }catch (Exception sqle) {
				    	posto =  0;
				    }
				    cell = new Cell(new Phrase(f_cijena3.format(posto), cour10));
				    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT); 
				    datatable.addCell(cell);
				
				    // fitsPage tests the row against the space left on the current page. If it
				    // does not fit, a new page and header come first, and the offset goes back to
				    // 5 as for a group's first row.
				    if (!writer.fitsPage(datatable)) {
				    	document.newPage();	
						PageHead(args);   
						datatable.setOffset(5);
				    }
					document.add(datatable);
					
					// Only printed rows are added, so items skipped before w_brojst or after
					// w_brojstdo appear in neither the subtotal nor the grand total.
					sum_mp = sum_mp  + Fun.myGetDouble(rs, "iznos"); 
					sum_mar = sum_mar + Fun.myGetDouble(rs, "marza"); 
				
					sum1_mp = sum1_mp  + Fun.myGetDouble(rs, "iznos"); 
					sum1_mar = sum1_mar + Fun.myGetDouble(rs, "marza"); 

				}
				
				// From the second row on, each row table is pulled up by 8 points.
				w_ofset  = -8;
				
				// Counts the rows passed in the current group. The w_brojstdo cut compares against
				// this count.
				this.i = this.i + 1;
				
				
			}/// while end
			
			
			
			
			

			    // The subtotal for the last warehouse is written after the loop, because no change
			    // of siftrg follows it, unless the cut at w_brojstdo has already written it.
			    Table datatable = getTable();
		           datatable.setOffset(10);  
		           datatable.setBorderWidth(0.1f);
		           datatable.setBorder(1); 
			    Cell cell = null;
			    
			    cell = new Cell(new Phrase("", cour10));
			    cell.setHorizontalAlignment(Cell.ALIGN_LEFT); 
				datatable.addCell(cell);
				 
			    cell = new Cell(new Phrase("U K U P N O ", cour10));
			    cell.setHorizontalAlignment(Cell.ALIGN_LEFT); 
			    cell.setColspan(2 );
			    datatable.addCell(cell);
			
			    cell = new Cell(new Phrase(f_cijena3.format(sum_mp), cour10));
			    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT); 
			    datatable.addCell(cell);
			
			    cell = new Cell(new Phrase(f_cijena3.format(sum_mar), cour10));
			    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT); 
			    datatable.addCell(cell);
			
			    double posto = 0;
			    
			    
			    try{
			        posto = (sum_mar/sum_mp)*100;
			        posto = Fun.round( posto,2 );
			       
			    }catch (Exception sqle) {
			    	posto =  0;
			    }
			    cell = new Cell(new Phrase(f_cijena3.format(posto), cour10));
			    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT); 
			    datatable.addCell(cell);

				if (!boKraj) document.add(datatable);
				

				// konacna suma na posebnoj stranici
				document.newPage();	
				// The grand total gets a page of its own. Its header uses w_tekuci_partner as the
				// last group left it.
				PageHead(args);   
				
				datatable = getTable();
				datatable.setOffset(10);  
		        datatable.setBorderWidth(0.1f);
		        datatable.setBorder(1); 
			
			
			
			
			cell = new Cell(new Phrase("", cour10));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT); 
			datatable.addCell(cell);
			 
		    cell = new Cell(new Phrase("S V E U K U P N O ", cour10));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT); 
		    cell.setColspan(2 );
		    datatable.addCell(cell);
		
		    cell = new Cell(new Phrase(f_cijena3.format(sum1_mp), cour10));
		    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT); 
		    datatable.addCell(cell);
		
		    cell = new Cell(new Phrase(f_cijena3.format(sum1_mar), cour10));
		    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT); 
		    datatable.addCell(cell);
		
		    posto = 0;
		    
		    
		    try{
		        // Grand margin percent over all printed rows, computed the same way as the group
		        // percent.
		        posto = (sum1_mar/sum1_mp)*100;
		        posto = Fun.round( posto,2 );
		       
		    }catch (Exception sqle) {
		    	posto =  0;
		    }
		    cell = new Cell(new Phrase(f_cijena3.format(posto), cour10));
		    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT); 
		    datatable.addCell(cell);

			document.add(datatable);
			
			
			rs.close();
			stmt.close(); 

		} catch (Exception e) {
			e.printStackTrace();
		}
	    } /* void */


	/**
	 * Metoda podesava i vraca tekuci objekt Table
	 */
    private Table getTableCrta() throws BadElementException, DocumentException {
        // One-column, full-width table whose only border is the bottom edge of the table and of
        // its cells, giving a single horizontal line under its content.
        Table datatable = new Table(1);
        datatable.setPadding(1);
        datatable.setSpacing(0);
        float[] headerwidths = { 100 }; /* percentage */
        datatable.setWidths(headerwidths);
        datatable.setWidth(100); /* percentage */
        datatable.setAutoFillEmptyCells(true); 
        datatable.setBorder(Rectangle.BOTTOM);
        datatable.setDefaultCellBorder(Rectangle.BOTTOM);
        datatable.setBorderWidth(0);
        datatable.setDefaultRowspan(1);
        return datatable;
    }


    
    
    
    /**
     * Six columns with relative widths 15, 30 and four times 12, so the name column takes 30 of 93
     * parts, about a third of the width. Cells have no border, and autofill completes rows that
     * have fewer cells.
     */
    private Table getTable() throws BadElementException, DocumentException {
        Table datatable = new Table(6);
        datatable.setPadding(0);
        datatable.setSpacing(1);
        float[] headerwidths = { 15, 30, 12,12,12,12};
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
    }
    
    


    /**
     * One-column, full-width, borderless table for a single title line. Its offset starts at
     * F_logoOfset, which each caller in PageHead replaces.
     */
    private Table getTableNaslov() throws BadElementException, DocumentException {
        Table datatable = new Table(1);
        datatable.setPadding(1);
        datatable.setSpacing(0);
        datatable.setOffset(F_logoOfset);        
        float[] headerwidths = { 100 }; /* percentage */
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);        /* percentage*/
        datatable.setAutoFillEmptyCells(true); 
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
    }


    /**
     * Column-heading table with the same six widths as getTable, so the headings line up over the
     * data. Thin top and bottom rules run on the table and on every cell.
     */
    private Table getTableZaglavlje1() throws BadElementException, DocumentException {
        Table datatable = new Table(6);
        datatable.setPadding(0);
        datatable.setSpacing(2); 
        float[] headerwidths = { 15, 30, 12,12,12,12}; 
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
     * Writes the header for the current group: title, filter ranges from args 7 to 14, warehouse
     * code and name in 20 point bold, the supplier row and the column headings. It reads
     * w_tekuci_partner and fills w_naztrg and w_nazpart through the lookups, so callers set the
     * new siftrg first. Errors are printed and leave the header partly written.
     */
    private void PageHead( String[] args ) {
    	
    	try {
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
    	
		Font helv4b = new Font(wtimes, 4, Font.BOLD);
		Font cour10 = new Font(wtimes, 10, Font.NORMAL);
		Font cour10b = new Font(wtimes, 10, Font.BOLD);
		Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
		
		

		citaj_partnera();
		
		Table 	tablenaslov = getTableNaslov();
		Cell cellnaslov = new Cell(new Phrase( Fun.Convert("Top lista artikala VP za dobavljača s maržom po skladištima") , cour10b));
			  cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			  tablenaslov.addCell(cellnaslov); 
			  // -10 pulls each title line up toward the one before it.
			  tablenaslov.setOffset(-10);
		     document.add(tablenaslov);		     	
			    

		     
		 tablenaslov = getTableNaslov();
		 cellnaslov = new Cell(new Phrase( Fun.Convert( "Od artikla "+args[7].trim() + " do  "+ args[8].trim() ) , cour10));
			  cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			  tablenaslov.addCell(cellnaslov); 
			  tablenaslov.setOffset(-10);
		     document.add(tablenaslov);
		     
		     
		     
		     tablenaslov = getTableNaslov();
			 cellnaslov = new Cell(new Phrase( Fun.Convert(  "Od poreza "+args[9].trim() + " do  "+ args[10].trim() ) , cour10));
				  cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
				  tablenaslov.addCell(cellnaslov); 
				  tablenaslov.setOffset(-10);
			     document.add(tablenaslov);
			    	 
			     
			     
			 tablenaslov = getTableNaslov();
			 cellnaslov = new Cell(new Phrase( Fun.Convert( "Od robne grupe "+args[11].trim() + " do  "+ args[12].trim() ) , cour10));
				  cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
				  tablenaslov.addCell(cellnaslov); 
				  tablenaslov.setOffset(-10);
			     document.add(tablenaslov);
			    	 

			     
			     
			     
		 // The dates are split again here with the same fixed positions as in Report0, then
		 // printed with dots as day.month.year.
		 String ddd = args[13].trim();
		 String dday =  ddd.substring(0, 2);
		 String dmonth = ddd.substring(3, 5);
		 String dyear = ddd.substring(6);	
			
		 String ddd_1 = args[14].trim();
		 String dday_1 =  ddd_1.substring(0, 2);
		 String dmonth_1 = ddd_1.substring(3, 5);
		 String dyear_1 = ddd_1.substring(6);
		     
		 
		 tablenaslov = getTableNaslov();
		 cellnaslov = new Cell(new Phrase( Fun.Convert( "Od datuma  "+dday+"."+dmonth+"."+dyear+"."+" do  "+dday_1+"."+dmonth_1+"."+dyear_1+"." ) , cour10));
			  cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			  tablenaslov.addCell(cellnaslov); 
			  tablenaslov.setOffset(-10);
		     document.add(tablenaslov);		     
		     
		     
		     // Must run after w_tekuci_partner is set, because the warehouse query binds it.
		     citaj_trgovinu();
		        
	  		tablenaslov = getTableNaslov();
		 
		cellnaslov = new Cell(new Phrase( Fun.Convert("SKLADIŠTE  "+w_tekuci_partner +" - "+w_naztrg   ) , cour_naslov_b));
		   cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);		
		   tablenaslov.addCell(cellnaslov);
		   tablenaslov.setOffset(-10);
          document.add(tablenaslov);		     	

          
		citaj_partnera();

		Table zagtable1 = getTable();
        Cell cellz = new Cell(new Phrase( " " , cour10b));
        // The supplier row shows w_tekuci_partner, the current siftrg, beside the supplier name.
        // The name spans three columns, and autofill pads the row to six.
        cellz = new Cell(new Phrase( String.valueOf(w_tekuci_partner) , cour10b));
        cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
        zagtable1.addCell(cellz);
        cellz = new Cell(new Phrase( w_nazpart.trim() , cour10b));
        cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
        cellz.setColspan(3 );
        zagtable1.addCell(cellz);
        zagtable1.setOffset(0);
        document.add(zagtable1);

        
         zagtable1 = getTableZaglavlje1();
        zagtable1 = getTableZaglavlje1();

        cellz = new Cell(new Phrase( " " , cour10b));
        // The newlines in the heading texts split them into two lines inside their cells.
        cellz = new Cell(new Phrase( Fun.Convert("Šifra\n artikla") , cour10b));
        cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
        zagtable1.addCell(cellz);
        cellz = new Cell(new Phrase( Fun.Convert("Naziv") , cour10b));
        cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
        zagtable1.addCell(cellz);
        cellz = new Cell(new Phrase( Fun.Convert("Količina") , cour10b));
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        zagtable1.addCell(cellz);
        cellz = new Cell(new Phrase( Fun.Convert("Iznos\n ") , cour10b));
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        zagtable1.addCell(cellz);
        cellz = new Cell(new Phrase( Fun.Convert("Marža\n + rabat") , cour10b));
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        zagtable1.addCell(cellz);
        cellz = new Cell(new Phrase( Fun.Convert("Marža\n % ") , cour10b));
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        zagtable1.addCell(cellz);
        
        zagtable1.setOffset(0);
        document.add(zagtable1);        
        		
		   
	 }  catch (Exception e) {
		e.printStackTrace();
	}
    	

    }   
    
    
    
    
    /***********************************
     *          MyPageEvents           * 
     *  podnozje stranice: potpis i    *
     *  broj stranice / ukupno         *
     ***********************************/
    private class MyPageEvents extends PdfPageEventHelper {
        /**
         * cb is the writer's direct content, and template is a 50 by 50 placeholder for the total
         * page count; both are created in onOpenDocument.
         */
        PdfContentByte cb;
        PdfTemplate template;
        BaseFont bf = null;
        /**
         * Runs once at document.open. Font and template errors are swallowed, which leaves bf or
         * template null.
         */
        public void onOpenDocument( PdfWriter writer, Document document) {
            try {
            	// Helvetica is one of the standard PDF fonts, so it is not embedded.
            	bf = BaseFont.createFont("Helvetica", "Cp1252", false);
                cb = writer.getDirectContent();
                template = cb.createTemplate(50, 50);
            } catch(DocumentException de) {
                
            } catch(IOException ioe) {
                
            }
        }
/*======================================================*/
        public void onEndPage( PdfWriter writer, Document document ) {
            // Writes the footer on every page: the fixed signature in 4 point text near the bottom
            // left, and Strana N / right-aligned so that it ends at x 534, y 18.
            cb.beginText();
/*------------------------------------------------------*/
            //ispis potpisa
            String potpis = "Northwind Software Information Systems";
            cb.setFontAndSize(bf, 4); 
            cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);
/*------------------------------------------------------*/
			//ispis broja stranice
			int pageN = writer.getPageNumber();
			String text = "Strana   "+ pageN + "  /  "  ;
			cb.setFontAndSize(bf, 8); 
            cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
            cb.endText();
            // The template is placed where the right-aligned text ends, so the total written into
            // it at close appears after the slash on every page.
            cb.addTemplate(template, 534, 18);
        }
/*------------------------------------------------------*/
        /* On close, we fill in the total number of pages */
        public void onCloseDocument(PdfWriter writer, Document document) {
            template.beginText();
            template.setFontAndSize(bf, 8);
            // At close the writer's page number is already one past the last page, so one is
            // subtracted; with 7 pages, 7 is written.
            template.showText(String.valueOf(writer.getPageNumber() - 1));
            template.endText();
        }
        
    }/* MyPageEvents */        
  
    

    /**
     * Looks up the name of w_partner in tpartner for the current company and stores it in
     * w_nazpart, or a not-found text when no row matches. It returns true on every path, and SQL
     * errors are only printed, leaving w_nazpart as it was.
     */
    private boolean citaj_partnera(){
    	
           try
           {
        	   
        	   String sql =  "select poduzece, "+
                    	     "       nazpart1    "+
                	         " from tpartner  where poduzece = ? and   "+
                	         "  sifpart =  ?" +
                	         " order by sifpart"  ;

              PreparedStatement stmt_read = con.prepareStatement(sql);
              stmt_read.setString(1, w_poduzece.trim());
              stmt_read.setInt(2, w_partner);
              ResultSet rs = stmt_read.executeQuery();
              if (rs.next()) {    

            	  try {
            		  w_nazpart = rs.getString("nazpart1");
            	  }  catch(Exception ee) {
            		  w_nazpart = "Nema partnera";
            	  }  
            	  
            	  
              }else{
              	  		w_nazpart = "Nije našao partnera";
              }      
              
              		rs.close();
        			stmt_read.close();
         
           } catch (Exception sqle) {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
           }
           return true;
        }/* PROCITAJ */
  
        /**
         * Looks up nazskla in tskladis for the company and w_tekuci_partner and stores it in
         * w_naztrg, or a fixed text when no warehouse row exists. It returns true on every path.
         */
        private boolean citaj_trgovinu(){
        	
               try
               {
            	   
            	   String sql =  "select t1.nazskla "+
                	             " from tskladis t1  where t1.poduzece = ? and   " +
                	             "  t1.sifskla  = ?" ; 
                  Fun.MyDebug(sql);
                  PreparedStatement stmt_read = con.prepareStatement(sql);
                  stmt_read.setString(1, w_poduzece.trim());
                  stmt_read.setInt(2, w_tekuci_partner);
                  ResultSet rs = stmt_read.executeQuery();
                  if (rs.next()) {
                	  // naziv se skracuje na 35 znakova, kraci ostaje cijeli
                	  try{
                    	  // Example: a 40-character name keeps its first 35 characters. For a
                    	  // 20-character name, substring throws and the catch keeps all 20.
                    	  w_naztrg = rs.getString("nazskla").substring(0, 35); 
                	  }catch (Exception sqle) {
                		  w_naztrg  = rs.getString("nazskla"); 
                	  }
                  }else{
                	  w_naztrg = "SKLADISTE misteriozno nestalo!";
                  }      
                  
                  		rs.close();
            			stmt_read.close();
             
               } catch (Exception sqle) {
                  sqle.printStackTrace();
                  System.out.println(sqle.getMessage());
               }
               return true;
            }/* procitaj_trgovinu */
      
}

/*
 * Builds a PDF transfer document for one warehouse transfer and opens it: the constructor reads
 * ten command-line parameters and the settings, writes the report, then passes the file path to
 * Fun.run. Report0 queries the transfer's header, item and article rows and writes one single-row
 * table per item, a total line and a signature row. PageHead draws the logo or header text, the
 * title and header block, and the column headings, and is called again whenever a row does not fit
 * the page. Two cursors over the same query are used: one drives the item rows, and the other is
 * advanced by each PageHead call. MyPageEvents adds footer text and a "page n / total" counter to
 * every page.
 */
package hr.obradex.mpvp.vp09p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

public class Vp09p01_3 
{		
	
	/**
	 * Created and opened in the constructor and written to by Report0, PageHead and the table
	 * builders; every method that adds content needs it open.
	 */
	Document document     =   null;
	/**
	 * Set before the document is opened; Report0 uses it for fitsPage checks and PageHead uses it
	 * for direct-content drawing of the logo.
	 */
	PdfWriter writer;
	// instancne varijable
	public String  databaseDirectory="";
    	public String  sNameOfPdf="";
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
	public String stDateFormat="dd.MM.yyyy";
	public float F_logoOfset;
	public Connection con;
	// Prometi
	public String naziv_cjenika="Prelaznica_";
	/**
	 * These ten fields are filled from args[0] to args[9] in this order, so callers must pass at
	 * least ten arguments.
	 */
	public String w_poduzece           ="0";      // Parameter 0
   public String w_nivo               ="0";      // Parameter 1
   public String w_skladiste          ="0";      // Parameter 2
   public String w_trgovina           ="0";      // Parameter 3
   public String w_godina             ="0";      // Parameter 4
   public String w_status             ="0";      // Parameter 5
   public String w_operater           = "";      // Parameter 6
   public String w_sifskla            = "";      // Parameter 7
   public String w_brojizd            = "";      // Parameter 8
   public String w_tipizda            = "";      // Parameter 9
	public int w_tipiz = 0;
   public String w_nazpart1 = "";
   public String w_nazpart2 = "";
   public String w_ulpart = "";
   public String w_opcina = "";
   public String w_zirorac  = "";
   public String w_pdv  = "";
   public int w_tipira = 0;
   public String w_nazmje = "";
   public String w_naztrg = "";
   public String w_nazskla = "";
   public String w_nazsklau = "";
   public String w_nazobracpp = "";
   public String w_nazprom = "";
   public Double w_kolicina = new Double(0);
   public Double w_vpcije = new Double(0);
   public Double w_vpvrije = new Double(0);
   public Double w_rabvrije = new Double(0);
   public Double w_porez = new Double(0);
   public Double w_porvrije = new Double(0);
   public Double w_zanaplatu = new Double(0);
   public Double w_zavtro1 = new Double(0);
   public Double w_zavtro2 = new Double(0);
   public Double w_zavtro3 = new Double(0);
   /**
    * Per-row values. They are set while one item row is printed and reset to zero before the next
    * row.
    */
   public double k_kolicina  =  0;
   public double k_vpcije    =  0;
   public double k_vpvrije   =  0;
   public double k_rabvrije  =  0;
   public double k_porez     =  0;
   public double k_porvrije  =  0;
   public double k_zanaplatu =  0;
   /**
    * Running totals. They grow only from rows whose ambalaza is R or r, and only k1_vpvrije is
    * printed.
    */
   public double k1_kolicina  =  0;
   public double k1_vpcije    =  0;
   public double k1_vpvrije  =  0;
   public double k1_rabvrije  =  0;
   public double k1_porez     =  0;
   public double k1_porvrije =  0;
   public double k1_zanaplatu =  0;
   public double k1_osnovica0 =  0;
   public double k1_osnovica22 =  0;
   public double k_zavtro  =  0;
   public double k_zavtro1 =  0;
   public double k_zavtro2 =  0;
   public double k_zavtro3 =  0;
   public String w_glava = "";
   public int w_daliglava = 0;
   public String w_prije = "";
   public String w_poslije = "";
   public String w_zag = "";
	public int w_daliprije = 0;
	public int w_daliposlije = 0;
	public int w_dalizag = 0;
   public String k_ozrab  =  "";
   public String k_oztros1 =  "";
   public String k_oztros2 =  "";
   public String k_oztros3 =  "";
   /**
    * Vertical shift added to the footer text and the page-counter positions in MyPageEvents.
    */
   public int pomak_strane =  0;
	public String w_naziv_dokumenta = "Prelaznica";
   public int wbrojac = 0;
	public int ppppp   = 0;
	public int i       = 0;
	public double pom_calc   = 0.0;
	public int dali_zaglavlje   = 0;
	public int dali_stavke_0 = 0;
	// konstruktor
	public Vp09p01_3(String[] args)
      {
			w_poduzece = args[0];
			w_nivo      =  args[1];
 			w_skladiste = args[2];
 			w_trgovina  = args[3];
			w_godina    = args[4];
			w_status    = args[5];
			w_operater  = args[6];
			w_sifskla   = args[7];
			w_brojizd   = args[8];
			w_tipizda   = args[9];
			// uzmi ini parametre
			try {IniXml.IniXml();}
			catch (Exception ep) { ep.printStackTrace();}
         databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
         pdfDirectory   = IniXml.opcije.get("pdfDirectory", "N/A");
         acrobatpath  =  IniXml.opcije.get("acrobatpath", "N/A");
         dbDriver    = IniXml.opcije.get("dbDriver", "N/A");
         dbUrl      =  IniXml.opcije.get("dbUrl", "N/A");
         dbUser     =  IniXml.opcije.get("dbUser", "N/A");
         dbPassword =  IniXml.opcije.get("dbPassword", "N/A");
         fontpath =  IniXml.opcije.get("fontpath", "N/A");
         potpisfontpath =  IniXml.opcije.get("potpisfontpath", "N/A");
	   	// This first path uses args[7]; it is replaced below if the temporary file is created, and
	   	// stays as the output path if creation fails.
	   	sNameOfPdf           = pdfDirectory+naziv_cjenika+"-"+args[7].trim()+".pdf";
	   	// otvori connection
	   	con = IniXml.getConnection();
			File pdffile3	   =  new File(pdfDirectory);
			File pdffile1	   =  new File(naziv_cjenika);
         // Creates a temporary file
   	 	try {
					// Creates a new, uniquely named file in pdfDirectory, so repeated runs for the
					// same warehouse do not overwrite each other.
					pdffile1	=	File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
					sNameOfPdf	=	pdffile1.getCanonicalPath();
		
			}
			catch(Exception sqle)
			{ sqle.printStackTrace();
			  System.out.println(sqle.getMessage());
			}     	
         // uzmi logo file
         logoFile  =  IniXml.opcije.get("logoFile", "N/A");
         logoX  =  IniXml.opcije.get("logoX", "N/A");
         logoY  =  IniXml.opcije.get("logoY", "N/A");
         logoposX  =  IniXml.opcije.get("logoposX", "N/A");
         logoposY  =  IniXml.opcije.get("logoposY", "N/A");
         logoOfset  =  IniXml.opcije.get("logoOfset", "N/A");
         // F_logoOfset is parsed from the settings value here, and again after citaj_logo, which
         // may replace it with the database value.
         try { F_logoOfset = Float.parseFloat(logoOfset); } catch (Exception e) { e.printStackTrace(); }
         // Looks up the logo row for this company and unit and overrides the logo settings read
         // just above.
         citaj_logo();
         try { F_logoOfset = Float.parseFloat(logoOfset); } catch (Exception e) { e.printStackTrace(); }
		try {
			// uzmi da li je zaglavlje i kakvo
			try{dali_zaglavlje = Fun.GetChk(con, w_poduzece, "Vp09p01",2);}catch(Exception e){}
			try{dali_stavke_0 = Fun.GetChk(con, w_poduzece, "Vp09p01",3);}catch(Exception e){}
	 	   // A4 page with margins of 26 points left and right and 25 points top and bottom.
	 	   document = new Document(PageSize.A4, 26,26,25,25);
	 	   // Create a PdfWriter that listens to the Document and directs a PDF-stream to a file
	 	   writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			// The event handler must be registered before document.open so that its onOpenDocument
			// runs and prepares the font and template.
			MyPageEvents events = new MyPageEvents();
	      writer.setPageEvent(events);
         // add some metadata
	 	   document.addAuthor("Acme Soft");
	 	   document.addCreator("Mp/Vp.java ver. 1.04");
	 	   document.addSubject(Fun.Convert("Prelaznica"));
	      // Open document
	  	   document.open();
         // All content is written here, between open and close; closing the document triggers
         // onCloseDocument, which fills in the page total.
         Report0(args);  //  Obrazac
         // close document
         document.close();
         // close connection
         try {con.close();}catch(Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
          // run acrobat
			 System.out.println("Fajront- startam acrobat");
			 String[] ppp = {sNameOfPdf};
			 // Runs only after the document and connection are closed, so the file handed over is
			 // complete.
			 Fun.run(ppp);


		}
        	catch (Exception  e)
           {e.printStackTrace();
		}
   }
/**
 * Writes the whole body of the report. It reconnects, runs the item query twice, prints the first
 * page header, then the item rows, the total and the signature row. Any exception stops the rest
 * of the output and is only printed.
 */
private void Report0(String[] args)
{
   try
	  {
	    try
	  	  { 
	 	    	  String databaseDriverName = dbDriver;
	 	    	  System.out.println(databaseDriverName);
	 	    	  // Loads the driver by name and replaces con. Every later query in this object,
	 	    	  // in PageHead and the citaj_ lookups too, runs on this new connection, and the
	 	    	  // constructor closes whichever connection con holds at the end.
	 	    	  Class.forName(databaseDriverName).newInstance();
	      	  con = DriverManager.getConnection(dbUrl,dbUser, dbPassword);
			  }
			catch(Exception sqle)
			{ sqle.printStackTrace();
			  System.out.println(sqle.getMessage());
			} 
         // The font file from the settings, with the Cp1250 encoding and embedded in the PDF. All
         // item fonts below derive from it.
         BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
	      Font cour8= new Font(wtimes,  8, Font.BOLD);
	      Font cour10= new Font(wtimes,  10, Font.NORMAL);
	      Font cour10b = new Font(wtimes,  12, Font.BOLD);
         // select na te view
			String w_nula = " and   t2.kolula <> 0  ";
			// With dali_stavke_0 set to 1 the quantity filter is dropped and zero-quantity lines
			// are printed too.
			if(dali_stavke_0 == 1) w_nula =  "";
			String w_filter = " ";
			String sql = "select t1.poduzece   ,        t1.godprel    ,        t1.brojprel   ,        t1.datprel " +
				                "\t   ,        t1.sifsklaiz    ,        t1.sifsklau     ,        t1.sifart as sifart1  " +
				                ",        t1.sifprom      ,        t1.prelkomen    ,        t1.bropri " +
				                "\t   ,        t2.brstaprel    ,        t2.sifart " +
				                "\t   ,        t2.kolula " +
				                "\t   ,        t2.vpcije " +
				                "\t   ,        t3.nazart       ,        t3.jmjere       ,        t3.ambalaza " +
				                "     from tprelgla_vp t1 , tprelsta_vp t2, tartikli t3 " +
				                " where t1.poduzece    = ?"+
				                " and   t2.poduzece    = ?"+
				                " and   t3.poduzece    = ?"+
				                " and   t1.sifsklaiz   = ?"+
				                " and   t2.sifsklaiz   = ?"+
				                " and   t1.godprel      = ?"+
				                " and   t2.godprel      = ?"+
				                " and   t1.brojprel     = t2.brojprel "+
 					             " and   t2.sifart       = t3.sifart  "+
 					             " and   t1.brojprel     = ?"+
				                w_nula+
				                w_filter+
				                " order by  poduzece,godprel,brojprel,brstaprel ";
  	       	// Two statements with the same SQL and the same parameters. rs supplies the printed
  	       	// item rows, and rs1 is a separate cursor read only by PageHead.
  	       	PreparedStatement stmt = con.prepareStatement(sql);
  		    	PreparedStatement stmt1 = con.prepareStatement(sql);
			// The order must match the placeholders: the company three times, the source warehouse
			// (args[7]) twice, the year twice, then the transfer number (args[8]).
			String[] sqlParams = {w_poduzece, w_poduzece, w_poduzece, w_sifskla, w_sifskla, w_godina, w_godina, w_brojizd};
			setParams(stmt, sqlParams);
			setParams(stmt1, sqlParams);
	       	ResultSet rs = stmt.executeQuery();
	       	// The header columns come from t1 and repeat in every joined row. Each PageHead call
	       	// moves rs1 one row forward, so page n's header is built from the n-th item row, and
	       	// once rs1 is exhausted PageHead takes its else branch.
	       	ResultSet rs1 = stmt1.executeQuery();
	       	// ispisi zaglavlje na prvu stranu
	       	PageHead(args, rs1);
          	// Quantity with three decimals and price or amount with two, using the default
          	// locale's symbols; 1234.5 prints as 1,234.500 and 1,234.50.
          	DecimalFormat f_kolicina = new DecimalFormat("##,##0.000");
          	DecimalFormat f_iznos = new DecimalFormat("######,##0.00");
				Table datatable = getTable();
            int w_broj_stavke = 0;
            Cell cell = new Cell (new Phrase (" ",cour10));
				// ispis stavki: 
				while(rs.next()) 
				{	w_broj_stavke++;
				 	// A fresh one-row table per item, so each row can be measured on its own with
				 	// fitsPage and moved to the next page if needed.
				 	datatable = getTable(); // tabela
				 	// Alignment 2 is right, 0 is left and 1 is centre, as used throughout this
				 	// file.
				 	try{cell = new Cell(new Phrase(""+w_broj_stavke, cour8));}catch(Exception sqle){ cell = new Cell (new Phrase (" ",cour8)); }
  					cell.setHorizontalAlignment(2);
				 	datatable.addCell(cell);
				 	// A null column makes trim throw, and the catch puts a fixed placeholder text
				 	// in the cell instead.
				 	try{cell = new Cell(new Phrase(rs.getString("sifart").trim(), cour8));}catch(Exception sqle){ cell = new Cell (new Phrase ("Nema artiklaaaa!!",cour8)); }         
  					cell.setHorizontalAlignment(2);
				 	datatable.addCell(cell);	
				 	// naziv robe
				 	try{cell = new Cell(new Phrase(rs.getString("nazart").trim(), cour8));}catch(Exception sqle){ cell = new Cell (new Phrase ("Nema jm !!",cour8)); }         
  					cell.setHorizontalAlignment(0);
			 		datatable.addCell(cell);
				 	try{cell = new Cell(new Phrase(rs.getString("jmjere").trim(), cour8));}catch(Exception sqle){ cell = new Cell (new Phrase ("Nema jm !!",cour8)); }         
  					cell.setHorizontalAlignment(2);
			 		datatable.addCell(cell);
					// The quantity is kept both as a Double for formatting and in k_kolicina for
					// the arithmetic and the totals below.
					try{w_kolicina = new Double(rs.getDouble("kolula")); k_kolicina = rs.getDouble("kolula");cell = new Cell(new Phrase(f_kolicina.format(w_kolicina), cour8));}catch(Exception sqle){ w_kolicina = new Double(0); cell = new Cell (new Phrase (" ",cour8));  }
  					cell.setHorizontalAlignment(2);				 
	  
				 	datatable.addCell(cell);						
					try{w_vpcije = new Double(rs.getDouble("vpcije")); k_vpcije  = rs.getDouble("vpcije"); cell = new Cell(new Phrase(f_iznos.format(w_vpcije), cour8));}catch(Exception sqle){ cell = new Cell (new Phrase ("??????",cour10)); }
  					cell.setHorizontalAlignment(2);				 
					datatable.addCell(cell);
					// vrijednost
					double pom = 0.;
					// Line value is quantity times price, passed through Fun.round with 2. For
					// example 2.5 × 10.40 gives 26.0, printed as 26.00.
					pom = k_kolicina * k_vpcije;    
					k_vpvrije = Fun.round(pom,2);  
					w_vpvrije = new Double(Fun.round(pom,2)); 
					try{cell = new Cell(new Phrase(f_iznos.format(w_vpvrije), cour8));}catch(Exception sqle){ w_kolicina = new Double(0); cell = new Cell (new Phrase (" ",cour8));  }
  					cell.setHorizontalAlignment(2);				 
					datatable.addCell(cell);
					// If the row does not fit the space left on the page, a new page is started
					// and the header is printed again before the row is added.
					if (!writer.fitsPage(datatable)) {
							document.newPage();
		         	PageHead(args,rs1);
        			}
        			// A negative offset pulls the row up against the previous table, so
        			// consecutive one-row tables read as one list.
        			datatable.setOffset(-18);
					document.add(datatable);

					// u ukupno ulaze samo stavke s ambalazom R
					if(Fun.myGetString(rs, "ambalaza").trim().compareTo("R") == 0 || Fun.myGetString(rs, "ambalaza").trim().compareTo("r") == 0)
					{
						k1_kolicina    +=k_kolicina ;
						k1_vpcije      +=k_vpcije ;
						k1_vpvrije     +=k_vpvrije ;
						k1_rabvrije    +=k_rabvrije ;
						k1_porez       +=k_porez ;
						k1_porvrije    +=k_porvrije ;
						k1_zanaplatu   +=k_zanaplatu ;
					}

					// Reset so that no value from this row can reach the next row or the totals.
					k_kolicina  = 0;
					k_vpcije    = 0;
					k_vpvrije  = 0;
					k_rabvrije  = 0;
					k_porez     = 0;
					k_porvrije = 0;
					k_zanaplatu =0;
					
					
 			}
			// A one-cell table whose bottom border draws a horizontal rule under the items.
			Table crta =  getTableCrta();
			Cell cellz  = new Cell(new Phrase("",cour8));
			crta.addCell(cellz);
			crta.setOffset(-20);
			document.add(crta);
			// suma
			datatable = getTable();
			cell = new Cell(new Phrase("UKUPNO:", cour8));
			cell.setHorizontalAlignment(0);
			datatable.addCell(cell);
			cell  = new Cell(new Phrase(" ",cour8));
  			cell.setHorizontalAlignment(2);
			cell.setColspan(5);
			datatable.addCell(cell);
     	// ukupna vrijednost
    		cell = new Cell(new Phrase(f_iznos.format(k1_vpvrije), cour8));        
    		cell.setHorizontalAlignment(2);
    		datatable.addCell(cell);
           	// Same overflow check as for the item rows, so the total never splits from a repeated
           	// page header.
           	if (!writer.fitsPage(datatable)) {
           		document.newPage();
        			// ispisi zaglavlje na novu stranu
        			PageHead(args,rs1);
        		}
      		datatable.setOffset(-17);
    		document.add(datatable);
    		
    		// potpis i sl
    		datatable = getTable1_1();
			cell = new Cell(new Phrase("Izdao", cour10b));
			cell.setHorizontalAlignment(2);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(" ", cour8));
			cell.setHorizontalAlignment(2);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(" ", cour8));
			cell.setHorizontalAlignment(2);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(" ", cour8));
			cell.setHorizontalAlignment(2);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(" ", cour8));
			cell.setHorizontalAlignment(2);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(" ", cour8));
			cell.setHorizontalAlignment(2);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("Preuzeo", cour10b));
			cell.setHorizontalAlignment(0);
			datatable.addCell(cell);
 			if (!writer.fitsPage(datatable)) {
 				document.newPage();
 				// ispisi zaglavlje na novu stranu
 				PageHead(args,rs1);
 			}
			// A positive offset leaves space above the signature row, separating it from the
			// total.
			datatable.setOffset(30);
			document.add(datatable);
     	    rs.close();
        stmt.close();
		}

		catch (Exception e)
   	{
	e.printStackTrace();
	}
 
}
// get table 
private Table getTable() throws BadElementException, DocumentException {
			Table datatable = new Table(7);
			datatable.setPadding(7);
			datatable.setSpacing(0);
 			float[] headerwidths = { 10, 10, 35, 9,12, 12, 12 };
 			datatable.setWidths(headerwidths);
 			datatable.setWidth(100);
 			// Pads a row that has fewer cells than columns with empty cells.
 			datatable.setAutoFillEmptyCells(true);
 			datatable.setBorderWidth(0);
			datatable.setDefaultCellBorder(Table.NO_BORDER);
			datatable.setDefaultRowspan(1);
         return datatable;
}
/**
 * Signature layout, with a wide first column (46) for the left label and a wider last column (20)
 * for the right label.
 */
private Table getTable1_1() throws BadElementException, DocumentException {
			Table datatable = new Table(7);
			datatable.setPadding(7);
			datatable.setSpacing(0);
 			float[] headerwidths = { 46, 10,10, 10, 10, 10, 20};
 			datatable.setWidths(headerwidths);
 			datatable.setWidth(100);
 			datatable.setAutoFillEmptyCells(true);
 			datatable.setBorderWidth(0);
			datatable.setDefaultCellBorder(Table.NO_BORDER);
 			datatable.setDefaultRowspan(1);
         return datatable;
}
/**
 * Single full-width column. Its default offset is F_logoOfset, and callers override it where a
 * different gap is needed.
 */
private Table getTableNaslov() throws BadElementException, DocumentException {
			Table datatable = new Table(1);
			datatable.setPadding(1);
			datatable.setSpacing(0);
			datatable.setOffset((float)F_logoOfset);
 			float[] headerwidths = { 100};
 			datatable.setWidths(headerwidths);
 			datatable.setWidth(100);
 			datatable.setAutoFillEmptyCells(true);
 			datatable.setBorderWidth(0);
			datatable.setDefaultCellBorder(Table.NO_BORDER);
 			datatable.setDefaultRowspan(1);
         return datatable;
}
/**
 * Three columns in the ratio 10:5:20. Of the two border widths set, the second (0) is the one that
 * stays.
 */
private Table getTableNaslov2() throws BadElementException, DocumentException {
			Table datatable = new Table(3);
			datatable.setPadding(2);
			datatable.setSpacing(0);
 			float[] headerwidths = { 10, 5, 20};
 			datatable.setWidths(headerwidths);
 			datatable.setWidth(100);
 			datatable.setAutoFillEmptyCells(true);
 			datatable.setBorderWidth(0.1f);
 			datatable.setBorderWidth(0);
			datatable.setDefaultCellBorder(Table.NO_BORDER);
 			datatable.setDefaultRowspan(1);
         return datatable;
}
/**
 * Label and value pair in the ratio 10:50, used for the comment line.
 */
private Table getTableKomentar() throws BadElementException, DocumentException {
			Table datatable = new Table(2);
			datatable.setPadding(2);
			datatable.setSpacing(0);
 			float[] headerwidths = { 10, 50};
 			datatable.setWidths(headerwidths);
 			datatable.setWidth(100);
 			datatable.setAutoFillEmptyCells(true);
 			datatable.setBorderWidth(0.1f);
 			datatable.setBorderWidth(0);
			datatable.setDefaultCellBorder(Table.NO_BORDER);
 			datatable.setDefaultRowspan(1);
         return datatable;
}
/**
 * Five equal columns. Header rows put a label, a code, and a name spanning three columns, so 1 + 1
 * + 3 = 5 cells.
 */
private Table getTableNaslov5() throws BadElementException, DocumentException {
			Table datatable = new Table(5);
			datatable.setPadding(5);
			datatable.setSpacing(0);
 			float[] headerwidths = { 20, 20, 20, 20, 20};
 			datatable.setWidths(headerwidths);
 			datatable.setWidth(100);
 			datatable.setAutoFillEmptyCells(true);
 			datatable.setBorderWidth(0);
			datatable.setDefaultCellBorder(Table.NO_BORDER);
 			datatable.setDefaultRowspan(1);
         return datatable;
}
/**
 * Draws a full-width horizontal line through the default bottom border of its single cell, while
 * the table's own border width is 0.
 */
private Table getTableCrta() throws BadElementException, DocumentException 
{
			Table datatable = new Table(1);
			datatable.setPadding(1);
			datatable.setSpacing(0);
 			float[] headerwidths = { 100};
 			datatable.setWidths(headerwidths);
 			datatable.setWidth(100);
 			datatable.setAutoFillEmptyCells(true);
 			datatable.setBorder(Table.BOTTOM );
			datatable.setDefaultCellBorder(Table.BOTTOM);
 			datatable.setBorderWidth(0);
			datatable.setDefaultRowspan(1);
         return datatable;
}
/**
 * Same widths as getTable, so the column headings match the item columns.
 */
private Table getTableZaglavlje1() throws BadElementException, DocumentException {
			Table datatable = new Table(7);
			datatable.setPadding(7);
			datatable.setSpacing(0);
 			float[] headerwidths = { 10, 10, 35, 9,12, 12, 12 };
 			datatable.setWidths(headerwidths);
 			datatable.setWidth(100);
 			datatable.setAutoFillEmptyCells(true);
 			datatable.setBorderWidth(0);
			datatable.setDefaultCellBorder(Table.NO_BORDER);
 			datatable.setDefaultRowspan(1);
         return datatable;
}

/**
 * Prints the page header. It draws the logo image or the configured header text, a spacer, the
 * title and the header block from the next rs1 row, then the column headings between two rules.
 * The logo, title and header block are drawn by the first page's call and by every call Report0
 * makes after starting a new page. Errors before the rs1 block end the method; errors inside it
 * skip only the header block.
 */
private void PageHead(String[] args, ResultSet rs1)
   {
	   try{
         BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
	 	 Font cour8= new Font(wtimes,  8, Font.NORMAL);
 	 	 Font cour4u= new Font(wtimes,  4, Font.BOLD);
	 	 Font cour10= new Font(wtimes,  10, Font.NORMAL);
	 	 Font cour12 = new Font(wtimes,  12, Font.NORMAL);
	 	 Font cour12b = new Font(wtimes,  12, Font.BOLD);
	 	 Font cour_naslov_b = new Font(wtimes,  20, Font.BOLD);
	     // Prazna linija:
	     Paragraph newLine = new Paragraph("\n", cour4u);
	     newLine = new Paragraph("\n", cour4u);
		 // dodaj image u contentbyte
		 PdfContentByte cb = writer.getDirectContent();
	 	 // Font objects are rebuilt on every call.
	 	 SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");			
		 // Default logo size (100 × 50) and position (400, 790), used when the settings do not
		 // parse. Parsing stops at the first failure, so values parsed before it are kept.
		 float p_x = 50f;
		 float p_y = 50f;
		 float a = 100f;
		 float b = 50f;
		 float x = 400f;
		 float y = 790f;
		try {
				a  = Float.parseFloat(logoX);
				b  = Float.parseFloat(logoY);
				x  = Float.parseFloat(logoposX);
				y  = Float.parseFloat(logoposY);
 		}
		catch (Exception e)
		{	e.printStackTrace();
		}
 		// glava?
	 	try {	
			// Reads the header-text settings for the company and the unit taken from w_skladiste.
			// Only the first matching row is used, and with no row the values from earlier calls
			// stay.
			String sql = "select *    from tracgla  " +
				" where poduzece = ?"+
				" and   oj       = ?";
         PreparedStatement stmt_read = con.prepareStatement(sql);
         setParams(stmt_read, new String[] {w_poduzece, w_skladiste});
         ResultSet rs = stmt_read.executeQuery();
         if(rs.next()) 
         {
            w_daliglava = Integer.parseInt(rs.getString("daliglava".trim()));
				w_glava = rs.getString("glava");
			}
        		rs.close();
        		stmt_read.close();
	   	}
			catch(Exception sqle)
			{ sqle.printStackTrace();
			  System.out.println(sqle.getMessage());
			} 
		 // Either the logo image or the stored header text is printed, never both.
		 if(w_daliglava == 0)
		 {
			 // logo ispis
			 Image jpeg = Image.getInstance(logoFile);
			 jpeg.scaleToFit(a,b);
			 // The matrix (width, 0, 0, height, x, y) places the scaled image at an absolute
			 // position outside the text flow, so it does not push later content down.
			 cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
		 }
		 else
		 {
				Table glava = getTableNaslov();
				Cell cellz  = new Cell(new Phrase(w_glava, cour12b));
				glava.addCell(cellz);
				glava.setOffset(-5);
				document.add(glava);			  
		}
		// logo ispiuvanje :
     	Table tablenaslov = getTableNaslov();
     	Cell cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
    	cellnaslov.setHorizontalAlignment(2);
  		tablenaslov.addCell(cellnaslov);
		// The blank title row carries F_logoOfset as its offset, reserving vertical space for the
		// absolutely placed logo.
		tablenaslov.setOffset((float)F_logoOfset);
 		document.add(tablenaslov);
 		tablenaslov = getTableNaslov();
   	cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
	  try
	  	  { 
			  // Advances the shared cursor by one row on each call. The header block is built only
			  // when a row is available.
			  if(rs1.next()) 
     			  { 
		 // zaglavlje
					Table tablenaslov2 = getTableNaslov2();
				  	cellnaslov = new Cell(new Phrase("", cour10));
					tablenaslov2.addCell(cellnaslov);
				  	cellnaslov = new Cell(new Phrase(" ", cour12));
				  	cellnaslov.setHorizontalAlignment(0);
					tablenaslov2.addCell(cellnaslov);
				  	cellnaslov = new Cell(new Phrase(" ", cour12));
				  	cellnaslov.setHorizontalAlignment(1);
					tablenaslov2.addCell(cellnaslov);
					document.add(tablenaslov2);
					tablenaslov2 = getTableNaslov2();

         		// These lookups fill cached name fields and return early on later pages.
         		// citaj_vrprom can also change w_naziv_dokumenta.
         		citaj_vrprom(rs1.getString("sifprom").trim());
         		citaj_skladisteiz(rs1.getString("sifsklaiz").trim());
         		citaj_skladisteu(rs1.getString("sifsklau").trim());
		 		String ddd = rs1.getString("datprel");
		 		// The first four characters of datprel are used as the year shown after the
		 		// document number.
		 		String dyear =  ddd.substring(0, 4);
		 		// For document type 5 the name stays as set (possibly from naz_doc); any other
		 		// type takes the value of Koja_izdatnica.
		 		if(w_tipizda.compareTo("5")==0){}else{
			 		w_naziv_dokumenta = Koja_izdatnica();}
		 		cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
		 		// Title is the document name, " : ", the transfer number from args[8], " / " and
		 		// the year.
		 		cellnaslov = new Cell(new Phrase(Fun.Convert(w_naziv_dokumenta+" : ")+args[8].trim()+" / "+dyear, cour_naslov_b));
		 		cellnaslov.setHorizontalAlignment(1);
		 		tablenaslov.addCell(cellnaslov);
       		tablenaslov.setOffset(-4);
		 		document.add(tablenaslov);
				// A non-numeric type falls back to 0.
				try{w_tipiz = Integer.parseInt(w_tipizda);}catch(Exception e){w_tipiz = 0;}
				// iz skladista             
				Table tablenaslov5 = getTableNaslov5();
					cellnaslov = new Cell(new Phrase("Iz skladi\u0161ta", cour12));
				tablenaslov5.addCell(cellnaslov);
					cellnaslov = new Cell(new Phrase(rs1.getString("sifsklaiz").trim(), cour12));
					cellnaslov.setHorizontalAlignment(0);
				tablenaslov5.addCell(cellnaslov);
					cellnaslov = new Cell(new Phrase(w_nazskla.trim(), cour12));
					cellnaslov.setHorizontalAlignment(0);
					cellnaslov.setColspan(3);
				tablenaslov5.addCell(cellnaslov);
				document.add(tablenaslov5);
				// U skladiste           
				tablenaslov5 =  getTableNaslov5();
				cellnaslov = new Cell(new Phrase("U skladi\u0161te ", cour12));
				tablenaslov5.addCell(cellnaslov);
				cellnaslov = new Cell(new Phrase(rs1.getString("sifsklau").trim(), cour12));
				cellnaslov.setHorizontalAlignment(0);
				tablenaslov5.addCell(cellnaslov);
				cellnaslov = new Cell(new Phrase(w_nazsklau.trim(), cour12));
				cellnaslov.setHorizontalAlignment(0);
				cellnaslov.setColspan(3);
				tablenaslov5.addCell(cellnaslov);
           tablenaslov5.setOffset(-10);
	 		document.add(tablenaslov5);
				tablenaslov5 =  getTableNaslov5();
				// Datum prelaznice:
 				cellnaslov = new Cell(new Phrase("Datum prelaznice ", cour12));
 				tablenaslov5.addCell(cellnaslov);
				// The date is formatted with stDateFormat (dd.MM.yyyy) through Fun.FormatDate.
				cellnaslov = new Cell(new Phrase(Fun.FormatDate(Fun.myGetDate(rs1,"datprel"), stDateFormat), cour12));
				cellnaslov.setHorizontalAlignment(0);
				tablenaslov5.addCell(cellnaslov);
			 	cellnaslov = new Cell(new Phrase("", cour12));
			 	cellnaslov.setHorizontalAlignment(0);
			 	cellnaslov.setColspan(3);
			 	tablenaslov5.addCell(cellnaslov);
           tablenaslov5.setOffset(-10);
	 		document.add(tablenaslov5);
				// Broj primke:                 
				tablenaslov5 = getTableNaslov5();
				cellnaslov = new Cell(new Phrase("Broj primke ", cour12));
				tablenaslov5.addCell(cellnaslov);
				cellnaslov = new Cell(new Phrase(""+Fun.myGetInt(rs1,"bropri"), cour12));
				cellnaslov.setHorizontalAlignment(0);
				tablenaslov5.addCell(cellnaslov);
				cellnaslov = new Cell(new Phrase("", cour12));
				cellnaslov.setHorizontalAlignment(0);
				cellnaslov.setColspan(3);
				tablenaslov5.addCell(cellnaslov);
           tablenaslov5.setOffset(-10);
	 		document.add(tablenaslov5);
				// Vrsta prometa         
				tablenaslov5 = getTableNaslov5();
				// Five cells: label, code, name, and two blanks to complete the row.
				cellnaslov = new Cell(new Phrase("Vrsta prom.", cour12));
				tablenaslov5.addCell(cellnaslov);
				cellnaslov = new Cell(new Phrase(rs1.getString("sifprom").trim(), cour12));
				cellnaslov.setHorizontalAlignment(0);
				tablenaslov5.addCell(cellnaslov);
				cellnaslov = new Cell(new Phrase(w_nazprom.trim(), cour12));
				cellnaslov.setHorizontalAlignment(0);
				tablenaslov5.addCell(cellnaslov);
				cellnaslov = new Cell(new Phrase(" ", cour12));
				tablenaslov5.addCell(cellnaslov);
				cellnaslov = new Cell(new Phrase(" ", cour12));
				tablenaslov5.addCell(cellnaslov);
           tablenaslov5.setOffset(-10);
	 		document.add(tablenaslov5);
				// Komentar:  
			  	Table tablekomentar = getTableKomentar();
			  	cellnaslov = new Cell(new Phrase("Komentar", cour12));
			   	tablekomentar.addCell(cellnaslov);
			   	cellnaslov = new Cell(new Phrase(rs1.getString("prelkomen").trim(), cour12));
			  	cellnaslov.setHorizontalAlignment(0);
			  	tablekomentar.addCell(cellnaslov);
           tablekomentar.setOffset(-10);
	 		document.add(tablekomentar);
				// Artikal:                 
				tablenaslov5 = getTableNaslov5();
				cellnaslov = new Cell(new Phrase("Artikal.", cour12));
				tablenaslov5.addCell(cellnaslov);
				cellnaslov = new Cell(new Phrase(rs1.getString("sifart1").trim(), cour12));
				cellnaslov.setHorizontalAlignment(0);
				tablenaslov5.addCell(cellnaslov);
				cellnaslov = new Cell(new Phrase("", cour12));
				cellnaslov.setHorizontalAlignment(0);
				tablenaslov5.addCell(cellnaslov);
				cellnaslov = new Cell(new Phrase(" ", cour12));
				tablenaslov5.addCell(cellnaslov);
				cellnaslov = new Cell(new Phrase(" ", cour12));
				tablenaslov5.addCell(cellnaslov);
           tablenaslov5.setOffset(-10);
	 		document.add(tablenaslov5);
 			}
 			else
 			{
					// Reached when rs1 has no more rows. Only a title line is printed, and the
					// item column headings still follow below.
					cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
					cellnaslov = new Cell(new Phrase(Fun.Convert("Prelaznica broj :")+args[7]+"misteriozno je nestala ???", cour_naslov_b));
					cellnaslov.setHorizontalAlignment(1);
					tablenaslov.addCell(cellnaslov);
					document.add(tablenaslov);
				}
         }

	    catch(Exception sqle)
	    { sqle.printStackTrace();
	      System.out.println(sqle.getMessage());
	    } 
	    // Prints the optional pre-heading text held in w_prije when the flag is 1.
	    if(w_daliprije == 1)
		 {
			 	Table prije = getTableNaslov();
      		Cell cellz  = new Cell(new Phrase(w_prije, cour12b));
      		prije.addCell(cellz);
				prije.setOffset(-5);
				document.add(prije);			  
   	 }
	    // Two small 4-point blank lines separate the header block from the heading rule.
	    document.add(newLine);
	    document.add(newLine);
		 Table crta =  getTableCrta();
  		Cell cellz  = new Cell(new Phrase("", cour8));
  		crta.addCell(cellz);
		crta.setOffset(-20);
		document.add(crta);	
			// zaglavlje             
			Table zagtable1 = getTableZaglavlje1();
				cellz = new Cell(new Phrase(" ", cour8));
				cellz = new Cell(new Phrase(Fun.Convert("RB"), cour8));
				cellz.setHorizontalAlignment(2);
			zagtable1.addCell(cellz);
				cellz = new Cell(new Phrase(Fun.Convert("[ifra"), cour8));
				cellz.setHorizontalAlignment(2);
			zagtable1.addCell(cellz);
				cellz = new Cell(new Phrase(Fun.Convert("Naziv robe - usluge"), cour8));
 				cellz.setHorizontalAlignment(0);
 			zagtable1.addCell(cellz);
				cellz = new Cell(new Phrase(Fun.Convert("JM"), cour8));
				cellz.setHorizontalAlignment(2);
 			zagtable1.addCell(cellz);
				cellz = new Cell(new Phrase(Fun.Convert("Koli\u010dina"), cour8));
				cellz.setHorizontalAlignment(2);
 			zagtable1.addCell(cellz);
				cellz = new Cell(new Phrase(Fun.Convert("Cijena"), cour8));
				cellz.setHorizontalAlignment(2);
			zagtable1.addCell(cellz);
				cellz = new Cell(new Phrase(Fun.Convert("Iznos"), cour8));
				cellz.setHorizontalAlignment(2);
				zagtable1.addCell(cellz);
			zagtable1.setOffset(-15);
			document.add(zagtable1);
		 crta =  getTableCrta();
		 cellz  = new Cell(new Phrase("", cour8));
		 crta.addCell(cellz);
		 crta.setOffset(-20);
		 document.add(crta);	
	 }
	 catch (Exception e) 
	 { 
		 e.printStackTrace();
      }
}	 
/**
 * Page event handler. It prepares a font and an empty template when the document opens, writes the
 * footer and places the template on each page, and writes the total page count into the template
 * when the document closes. The outer fields w_dalizag, w_zag and pomak_strane are read here.
 */
private class MyPageEvents extends PdfPageEventHelper {
	PdfContentByte cb;
	PdfTemplate template;
	BaseFont bf = null; 
	/**
	 * Prepares the font, the direct content and a 50 × 50 template that is placed on every page
	 * and filled only at the end.
	 */
	public void onOpenDocument(PdfWriter writer, Document document) {
    	try {
        	bf = BaseFont.createFont("Helvetica", "Cp1252", false);
       	cb = writer.getDirectContent();
    		template = cb.createTemplate(50, 50);         
        } catch (DocumentException de) {
    	} 
    	catch (IOException ioe) {
    	}
 	}
     
    /**
     * Writes the optional w_zag line when w_dalizag is 1, the small signature text, and "Strana n
     * /" right-aligned ending at x 534. The template is placed at that same point, so the total
     * count appears right after the slash.
     */
    public void onEndPage(PdfWriter writer, Document document) 
	 	{
        cb.beginText();
		  if(w_dalizag == 1)
		  {
  	 	 	cb.setFontAndSize(bf, 8);
		  cb.showTextAligned(PdfContentByte.ALIGN_CENTER, w_zag, 24, 34, 0);
		 }
     	 	String potpis = "Acme Soft";
  	 	 	cb.setFontAndSize(bf, 4);
        cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14 + pomak_strane, 0);
		 // paginacija
        int pageN = writer.getPageNumber();
        String text =  "Strana"  + "   " +  pageN + "  /  ";
  	 	 	cb.setFontAndSize(bf, 8);
		  cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18 + pomak_strane, 0);
        cb.endText();
        cb.addTemplate(template, 534, 18 + pomak_strane);
    }
    /**
     * Called when the document closes. The writer's page number minus one is used as the total,
     * and because all pages share this one template, every footer shows the same final count.
     */
    public void onCloseDocument(PdfWriter writer, Document document) {
		  template.beginText();
		  template.setFontAndSize(bf, 8);
		  template.showText(String.valueOf(writer.getPageNumber()- 1));
		  template.endText();
	}
 }
	/**
	 * Loads the transaction-type name and optional document name. It returns early once w_nazprom
	 * is filled, so across pages the query runs only until a name is set. It returns true in every
	 * path.
	 */
	private boolean citaj_vrprom(String sifprom)
	{
   	try
	  	{
	      if(w_nazprom.trim().compareTo("") != 0) return true;
	        String sql =  "select * from tvrprom where      poduzece = ?"+
	      	                " and  sifprom  = ?";
           PreparedStatement stmt_read = con.prepareStatement(sql);
           setParams(stmt_read, new String[] {w_poduzece, sifprom});
           ResultSet rs = stmt_read.executeQuery();
           if(rs.next()) 
	        { 
  			     // A non-empty naz_doc replaces the document name used in the title.
  			     if(Fun.myGetString(rs,"naz_doc").trim().length() > 0) w_naziv_dokumenta = Fun.myGetString(rs,"naz_doc").trim();
			     // The third column is cut to 35 characters; a shorter value makes substring
			     // throw, and the full value is used instead.
			     try {w_nazprom = rs.getString(3).substring(0,35);} catch(Exception sqle) {w_nazprom = rs.getString(3);};
	      	}
	  	  	else w_nazprom = "Vrsta prometa ne postoji!";
           rs.close();
           stmt_read.close();
        	}
      	catch(Exception sqle)
	  	   { sqle.printStackTrace();
	       	 System.out.println(sqle.getMessage());
	  	   } 
	  	return true;
	}
	/**
	 * Returns the fixed document name used for every type other than 5.
	 */
	private String Koja_izdatnica()
	{

	 	return (new String("Prelaznica"));

	} 	
	/**
	 * Loads the source-warehouse name into w_nazskla, cached after the first successful read. It
	 * returns true when found or on an exception, and false when there is no row, after storing a
	 * placeholder name. PageHead ignores the result.
	 */
	private boolean citaj_skladisteiz(String w_sifskla)
	  {
        try
	  		{
	      		if(w_nazskla.trim().compareTo("") != 0) return true;
		String sql = "select sifskla,         nazskla   " +
					 "from tskladis " +
					 " where poduzece = ?"+
					 " and   sifskla   = ?"+
					 " order by 1,2";
	         PreparedStatement stmt_read = con.prepareStatement(sql);
	         setParams(stmt_read, new String[] {w_poduzece, w_sifskla});
	         ResultSet rs = stmt_read.executeQuery();
	         if(rs.next()) 
	         { w_nazskla = rs.getString("nazskla").trim();
	           rs.close();
	           stmt_read.close();
	           return true;
	         } 
	         else w_nazskla = " Skaldiste nestalooooo ";
	         return false;

	  	 }
	     catch(Exception sqle)
	     {

	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	        return true;

	     } 
	}
	/**
	 * Same lookup as citaj_skladisteiz, for the destination warehouse, cached in w_nazsklau.
	 */
	private boolean citaj_skladisteu(String w_sifskla)
	{
 		  try
           {
             if(w_nazsklau.trim().compareTo("") != 0) return true;
		String sql = "select sifskla,         nazskla   " +
		 "from tskladis " +
		 " where poduzece = ?"+
		 " and   sifskla   = ?"+
		 " order by 1,2";
             PreparedStatement stmt_read = con.prepareStatement(sql);
             setParams(stmt_read, new String[] {w_poduzece, w_sifskla});
             ResultSet rs = stmt_read.executeQuery();
             if(rs.next()) 
             { w_nazsklau = rs.getString("nazskla").trim();
               rs.close();
               stmt_read.close();
               return true;
             } 
		      else w_nazsklau = " Skaldiste nestalooooo ";
             return false;

  	    }
        catch(Exception sqle)
        {

           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
           return true;

        } 
	}
	/**
	 * Replaces the logo settings with the tlogo row for this company and unit, prefixing the file
	 * name with "resources/". With no row the settings values stay. It always returns true.
	 */
	private boolean citaj_logo()
	{
		try
	  	  { String sql = "select *    from tlogo  " +
		 " where poduzece = ?"+
		 " and   oj       = ?";
	               PreparedStatement stmt_read = con.prepareStatement(sql);
	               setParams(stmt_read, new String[] {w_poduzece, w_skladiste});
	               ResultSet rs = stmt_read.executeQuery();
	               if(rs.next()) 
	               { 
						logoFile = "resources/"+rs.getString("filelong").trim();
						logoX = rs.getString("logoxl").trim();
						logoY = rs.getString("logoyl").trim();
						logoposX = rs.getString("logoposxl").trim();
						logoposY = rs.getString("logoposyl").trim();
						logoOfset = rs.getString("logoofsetl").trim();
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
	 * Binds each value, trimmed, to placeholders 1, 2 and so on in array order. A null value makes
	 * trim throw.
	 */
	private void setParams(PreparedStatement ps, String[] values) throws SQLException
	{
		for (int k = 0; k < values.length; k++)
			ps.setString(k + 1, values[k].trim());
	}
/**
 * All the work runs in the constructor, so the report has been written by the time the constructor
 * returns.
 */
public static void main (String args[])
	{
		try
		{
			Vp09p01_3 m = new Vp09p01_3 (args);
			try    { m.wait(100); } 	catch(Exception e) { }
		}
		catch (Exception e) {  e.printStackTrace();System.out.println("Error in main");}
   }
}

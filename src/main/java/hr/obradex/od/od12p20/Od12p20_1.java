/*
 * Builds a landscape PDF work sheet for one month, with one section per accounting unit that lists
 * each employee next to 18 empty columns. The constructor loads settings through IniXml, reads ten
 * positional arguments, opens a temporary PDF file and calls Report0. Report0 connects to the
 * database, queries and groups the employees, and writes their rows. PageHead, getTable,
 * getPTable, GetRotatedText and UkupnoOJ build the headers, rows and totals. The methods share
 * state through instance fields: document and writer must be open before Report0 runs, con is
 * opened by Report0 and closed by the constructor, and CitajPoduzece must run before CitajPartnera
 * because it sets w_sifpart.
 */
package hr.obradex.od.od12p20;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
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
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

public class Od12p20_1{
	
	/**
	 * The iText document is created in the constructor, filled by Report0 and the header helpers,
	 * and closed by the constructor after Report0 returns.
	 */
	Document document = null;
	/**
	 * Writer bound to the document. Report0 uses its fitsPage to decide page breaks, and
	 * GetRotatedText draws templates on its direct content.
	 */
	PdfWriter writer;
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
    String pdfDirectory = "";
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
	String fontpath = "";
	String fontpathb = "";
	String resourcePath = "";
	float F_logoOfset = 0.0f;
	/**
	 * Opened in Report0 and closed by the constructor. CitajPoduzece and CitajPartnera reuse it,
	 * so they can only run after Report0 has connected.
	 */
	Connection con; 
	
	//Varijable u koje se citaju argumenti za izvodjenje programa
	String 	naziv_liste = "RadneListePrazne_",
	  		w_poduzece = "0",   
			w_nivo = "0",       
			w_skladiste = "0",  
			w_trgovina = "0",   
			w_godina = "0",     
			w_status = "0",     
			w_operater = "0",   
			w_pkmjesec = "0",   
			w_pkgodina = "0",   
			w_siforgj = ""; 
   
	/**
	 * Numeric month from the arguments. Zero stops the constructor, and Report0 subtracts 1 to get
	 * the zero-based calendar month.
	 */
	int i_pkmjesec = 0; 
	int i_pkgodina = 0;    
	/**
	 * Unit filter: 0 selects all units, and any other value adds an equality test on t3.siforgj to
	 * the query.
	 */
	int i_siforgj  = 0;    
	
	/**
	 * stdateFormat formats the print date shown in each page header.
	 */
	String stdateFormat = "dd.MM.yyyy",
		   dateFormat = "dd/MM/yyyy";

		/**
		 * Company partner code: CitajPoduzece sets it, then CitajPartnera uses it as the lookup
		 * key.
		 */
		long 		w_sifpart = 0;
		long		w_matbroj = 0;
		String		w_nazpart1 = "",
	      			w_nazpart2 = "",
	      			w_ulpart = "",
	      			w_mjepart = "",
	      			w_pdvbroj = "";
		int			w_sifmje  = 0;
		/**
		 * Incremented by every PageHead call, so it counts the headers printed.
		 */
		int 		brstr = 0;
		/**
		 * Code of the unit currently being printed. Each row's siforgj is compared with it to
		 * detect the start of a new unit.
		 */
		int			o_siforgj = 0;
		int			siforgj = 0;
		String		nazorgj = "";
		int			sifrad = 0;
		String		prezime = "";
		String		ime = "";
		int			mjezad = 0;
		double		kindik = 0.0;

	/**
	 * Runs the whole report during construction: settings, argument checks, output file, Report0,
	 * closing the document and connection, then handing the file path to Fun.run.
	 */
	public Od12p20_1 (String[] args) throws BMException{
        try {
            // Errors while loading the configuration are only printed. The lookups below then fall
            // back to their defaults, such as "N/A".
            IniXml.IniXml();            
        } catch (Exception ep) {
            ep.printStackTrace();
        }
        databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
        dbDriver = IniXml.opcije.get("dbDriver","N/A");
        dbUrl = IniXml.opcije.get("dbUrl","N/A");
        dbUser = IniXml.opcije.get("dbUser","N/A");
        dbPassword = IniXml.opcije.get("dbPassword","N/A");
        dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
        resourcePath = IniXml.opcije.get("resourcePath","resources/");
        fontpath = IniXml.opcije.get("fontpath","");
    	fontpathb = IniXml.opcije.get("fontpathb","");
    	// Fallback output name, kept if the temporary file below cannot be created.
    	sNameOfPdf = pdfDirectory+naziv_liste+ ".pdf";
        //Citanje ulaznih argumenata
        	w_poduzece		= args[0];
    		w_nivo			= args[1];
    		w_skladiste		= args[2];
    		w_trgovina		= args[3];
    		w_godina		= args[4];
    		w_status		= args[5];
    		w_operater		= args[6];
    		w_pkmjesec		= args[7];
    		w_pkgodina		= args[8];
    		w_siforgj		= args[9];

 		i_pkmjesec = Fun.Str2Int(w_pkmjesec);
 		// A month or year that converts to 0 stops the run before any file or connection is
 		// created.
 		if (i_pkmjesec == 0) throw new BMException("Unesi mjesec");

 		i_pkgodina = Fun.Str2Int(w_pkgodina);
 		if (i_pkgodina == 0) throw new BMException("Unesi godinu");

 		// Not checked here: 0 means that Report0 prints every unit.
 		i_siforgj = Fun.Str2Int(w_siforgj);

		File pdfDirFile = new File(pdfDirectory);   		
	    File tempPdfFile = new File(naziv_liste);
        try {
       	    // createTempFile inserts a unique part between the prefix and ".pdf", so repeated runs
       	    // write separate files. The canonical path is what the writer and Fun.run receive.
       	    tempPdfFile = File.createTempFile(naziv_liste,".pdf",pdfDirFile);
       	    sNameOfPdf = tempPdfFile.getCanonicalPath();
        }
        catch (Exception sqle) {
            sqle.printStackTrace();
        	System.out.println(sqle.getMessage());
        }
	try {
        //Base page
		document = new Document(PageSize.A4.rotate(),26,26,25,25);
        writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));

        document.addAuthor("Example Soft d.o.o.");
        document.addCreator("OD java ver. 1.00");
        document.addSubject(Fun.Convert("Listanje radne liste - prazne"));

        // Report0 and its helpers add content, which requires an open document.
        document.open();

        Report0();

        // Closing writes out the finished PDF before its path is passed on below.
        document.close();
		try{
             con.close();
        } catch(Exception sqle) {
            sqle.printStackTrace();
			System.out.println(sqle.getMessage());
        }

		// Fun.run receives the finished file path as a one-element argument array.
		String[] ppp = {sNameOfPdf}; 
		Fun.run(ppp);

		} catch(BMException ep) {
			// Only the message is passed on. Other exceptions are printed and passed on as a
			// BMException with their message.
			throw new BMException((ep.getMessage())); //throw the exception to the parent where you call this method
		} catch (Exception e) {
		    e.printStackTrace();
		    throw new BMException(e.getMessage());
        }

	} /* end of constructor */

	//
	// report
	//
	
	private void Report0() throws BMException {
	// Employees are printed grouped by unit. Each employee row goes into its own one-row Table,
	// which is held back until the next row arrives. This lets the last row of a unit still
	// receive the UkupnoOJ totals row before it is added. fitsPage decides before each add whether
	// a new page and header are needed.
	try {        
		// definirati los charset
		BaseFont wtimes = BaseFont.createFont(fontpath,BaseFont.CP1250,true);
		Font timesdet = new Font(wtimes,10,Font.NORMAL);

		//Citanje radnih listi
		String strsql = "";
		 // Each employee is joined to a level-50 unit (mjezad) and to that unit's owner at level
		 // 40, which supplies the grouping code and name. The left joins keep employees with no
		 // matching unit. An employee is included when statusr is nonzero or datkraj falls on or
		 // after the first day of the chosen month.
		 strsql = "select   t3.siforgj,"+
				  "   t3.nazorgj,"+
				  "   t1.sifrad ,"+
				  "   t1.mjezad ,"+
				  "   t1.prezime,"+
				  "   t1.ime"+
				  "       from tradniko t1"+
				  " left join torgjed t2 on"+
				  "   \tt2.poduzece=t1.poduzece and"+
				  "   \tt2.nivoorg=50 and "+
				  "     \tt2.siforgj=t1.mjezad" +
				  "    left join torgjed t3 on"+
				  "  \tt3.poduzece=t1.poduzece and "+
				  "   \tt3.nivoorg=40 and "+
				  "     \tt3.siforgj=t2.vlasnik"+
                  " where "+
				  "  \tt1.poduzece = ? and"+
				  "\t(t1.statusr <> 0 or t1.datkraj >= ?) ";
		// i_siforgj is an int, so it is appended as a numeric literal.
		if (i_siforgj != 0) strsql += " and"+
									 " t3.siforgj = "+i_siforgj;
		// Sorting by unit code first is what allows the loop to detect groups by comparing
		// consecutive rows.
		strsql += " order by t3.siforgj,"+
				  "           t1.prezime,"+
				  "   \t      t1.ime      ";

		try{
        	String databaseDriverName = dbDriver;
        	// The driver class name comes from the configuration. Any loading or connection error
        	// becomes a BMException carrying the driver's message.
        	Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
        } catch(Exception sqle) {
            sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
        }

		// prvi dan zadanog mjeseca obracuna
		GregorianCalendar dd = new GregorianCalendar();
		dd.set(GregorianCalendar.DATE,1); 
		dd.set(GregorianCalendar.MONTH,i_pkmjesec - 1);
		dd.set(GregorianCalendar.YEAR,i_pkgodina);
		Date odset = new Date();
		odset.setTime(dd.getTimeInMillis());

		// The scroll-insensitive type is needed for the beforeFirst call below, because a
		// forward-only result set cannot be rewound.
		PreparedStatement stmt = con.prepareStatement(strsql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
		stmt.setString(1,w_poduzece);
		stmt.setDate(2,new java.sql.Date(odset.getTime()));
		ResultSet rs = stmt.executeQuery();

  	   // The first row is read only for the unit code and name shown in the first page header. An
  	   // empty result ends the report with a message.
  	   if(!rs.next()) throw new BMException("Ne postoje podaci za zadane uvjete.");
	   o_siforgj = Fun.myGetInt(rs,"siforgj");
	   nazorgj = Fun.myGetString(rs,"nazorgj").trim();

	   // Rewinds so that the loop below processes the first row as well.
	   rs.beforeFirst();

	   // Reads the company's partner code first, then the partner name that PageHead prints top
	   // left.
	   CitajPoduzece();
	   CitajPartnera();

	   Cell cell = null;
	   Table datatable = null;
	   brstr = 0;

	   // Header for the first unit. Later units get their header at the group change below.
	   PageHead();

	   float detld = 12.0f;

	   int redbr = 0;

	   while(rs.next()) {
	 	   siforgj = Fun.myGetInt(rs,"siforgj");

		   // At a unit change, the held table (the previous unit's last employee) receives the
		   // totals row and is placed on the current page or a new one. The next unit then starts
		   // on a fresh page with numbering reset to 1.
		   if (o_siforgj != siforgj){
               if (datatable != null) {
            	   UkupnoOJ(datatable);

                   // fitsPage needs 12 pt of room beyond the table. If the table does not fit, it
                   // moves to a new page with a repeated header.
                   if(!writer.fitsPage(datatable,12.0f)) {
	                	   document.newPage();
	                	   PageHead();
                    }
                    document.add(datatable);

	                document.newPage();

	                datatable = null;
	           }

			   redbr = 0;

			   o_siforgj = siforgj;
	   		   // nazorgj must be updated before PageHead, which prints it in the title.
	   		   nazorgj = Fun.myGetString(rs,"nazorgj").trim();

			   PageHead();
	   	   } // new oj

 	       sifrad = Fun.myGetInt(rs,"sifrad");
	       mjezad = Fun.myGetInt(rs,"mjezad");
	       prezime = Fun.myGetString(rs,"prezime").trim();
	       ime = Fun.myGetString(rs,"ime").trim();

	       // Flushes the previous employee's one-row table, reserving 14 pt here instead of the 12
	       // pt used for flushes that carry totals.
	       if (datatable != null) {
               if(!writer.fitsPage(datatable,14.0f)) {
            	   document.newPage();
	                	   PageHead();
               }
               document.add(datatable);
               datatable = null;
           }

           // Starts a fresh 22-column table for this employee.
           if (datatable == null) datatable = getTable();

	       redbr++;

	       // Four data cells (row number, employee code, unit code, then surname and name) plus 18
	       // blank cells fill exactly the 22 columns. The trailing space pads the right-aligned
	       // numbers.
	       cell = new Cell(new Phrase(redbr+" ",timesdet));
	       cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	       cell.setLeading(detld);
	       datatable.addCell(cell);

	       cell = new Cell(new Phrase(sifrad+" ",timesdet));
	       cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	       cell.setLeading(detld);
	       datatable.addCell(cell);

	       cell = new Cell(new Phrase(mjezad+" ",timesdet));
	       cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	       cell.setLeading(detld);
	       datatable.addCell(cell);

	       cell = new Cell(new Phrase(" "+prezime+" "+ime,timesdet));
	       cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	       cell.setLeading(detld);
	       datatable.addCell(cell);

		   // The 18 blank cells line up with the header columns from REDOVNO RADNO VRIJEME to
		   // UKUPNO.
		   for(int i = 0; i<18; i++) {	           
		       cell = new Cell(new Phrase("",timesdet));
		       cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		       cell.setLeading(detld);
		       datatable.addCell(cell);
		   }
	   } // end of read Rn

       // Makes sure a table exists for the final totals row.
       if (datatable == null) datatable = getTable();

       // The last unit's totals row is appended to its last held employee row.
       UkupnoOJ(datatable);

       if(!writer.fitsPage(datatable,12.0f)) {
    	   document.newPage();
   	   PageHead();
       }
       document.add(datatable);

	   rs.close();

       stmt.close();

	} catch(BMException ep) {
		throw new BMException((ep.getMessage())); //throw the exception to the parent where you call this method
	} catch (Exception e) {
	    e.printStackTrace();
	    throw new BMException(e.getMessage());
    }
	}
	/**
	 * Builds an empty data Table with 22 columns whose relative widths sum to 100: 2.5 + 4.0 + 4.5
	 * + 19 = 30, plus eight columns of 4.0 (32) and ten of 3.8 (38). The offset of -4 pulls each
	 * table up against the previous one, and auto-fill pads any row left short of 22 cells.
	 */
	private Table getTable() throws BadElementException,DocumentException {
	     Table datatable = new Table(22);
	     datatable.setOffset(-4.0f);
	     datatable.setPadding(0.0f);
	     datatable.setSpacing(1.0f);
	     float[] headerwidths = {2.5f,4.0f,4.5f,19,4.0f,4.0f,4.0f,
	    		                     4.0f,4.0f,4.0f,4.0f,
	    		                     3.8f,3.8f,3.8f,3.8f,3.8f,4.0f,
	    		                     3.8f,3.8f,3.8f,3.8f,3.8f};        // percentage
	     datatable.setWidths(headerwidths);
	     datatable.setWidth(100); // percentage
	     datatable.setAutoFillEmptyCells(true);
	     datatable.setBorderWidth(0f);
	     datatable.setDefaultCellBorderWidth(0.1f);
	     datatable.setDefaultCellBorder(Cell.BOX);
	     datatable.setDefaultRowspan(1);
	     return datatable;
	}	
	/**
	 * Header table with the same 22 relative widths as getTable, so the title columns line up
	 * above the data cells. Cells are centred both horizontally and vertically by default.
	 */
	private PdfPTable getPTable() throws BadElementException,DocumentException {
	     // create a table with a number of cells per row
		 PdfPTable datatable = new PdfPTable(22);
		 float[] headerwidths = {2.5f,4.0f,4.5f,19,4.0f,4.0f,4.0f,
                 4.0f,4.0f,4.0f,4.0f,
                 3.8f,3.8f,3.8f,3.8f,3.8f,4.0f,
                 3.8f,3.8f,3.8f,3.8f,3.8f};        // percentage
		 datatable.setWidthPercentage(100);
		 datatable.setWidths(headerwidths);
		 datatable.getDefaultCell().setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		 datatable.getDefaultCell().setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
		 return datatable;
	}
	
	  // zaglavlje stranice
	private void PageHead() {
		// Adds one header table per call. Row one holds the company name, title and print date,
		// spanning 4 + 11 + 7 = 22 columns. Row two is an empty spacer across all 22. Row three
		// holds the 22 column titles, most of them as rotated images. Errors are printed and not
		// passed on.
		try {
		 brstr++;
	 	 // definirati los charset
	 	 BaseFont wtimesb = BaseFont.createFont(fontpathb,BaseFont.CP1250,true);
	 	 BaseFont warialb = BaseFont.createFont(resourcePath+"fonts/arialbd.ttf",BaseFont.CP1250,true);

	 	 Font times8 = new Font(wtimesb,8,Font.NORMAL);
	 	 Font times8b = new Font(wtimesb,8,Font.BOLD);
	 	 Font times12b = new Font(wtimesb,12,Font.BOLD);

	 	 Font arial6b = new Font(warialb,6,Font.BOLD);

		 PdfPTable tablenaslov = getPTable();
		 PdfPCell cell = null;

		 cell = new PdfPCell(new Phrase(w_nazpart1+" "+w_nazpart2,times8b));
		 cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		 cell.setColspan(4);
		 cell.setBorderWidth(0.0f);
		 cell.setBorder(Cell.NO_BORDER);
		 tablenaslov.addCell(cell);

		 // The title shows the month and year numbers and the current value of nazorgj, which
		 // Report0 sets before each call.
		 cell = new PdfPCell(new Phrase("RADNA LISTA ZA  "+i_pkmjesec+"  MJESEC  "+i_pkgodina+"  GODINE\n"+
				                        "OBRAČUNSKA JEDINICA: "+nazorgj,times12b));
		 cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		 cell.setColspan(11);
		 cell.setBorderWidth(0.0f);
		 cell.setBorder(Cell.NO_BORDER);
		 tablenaslov.addCell(cell);

		 cell = new PdfPCell(new Phrase("Datum: "+Fun.FormatDate(new Date(),stdateFormat),times8));
		 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		 cell.setColspan(7);
		 cell.setBorderWidth(0.0f);
		 cell.setBorder(Cell.NO_BORDER);
		 tablenaslov.addCell(cell);

		 // Spacer row spanning the full width.
		 cell = new PdfPCell(new Phrase("",arial6b));
		 cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		 cell.setBorderWidth(0.0f);
		 cell.setBorder(Cell.NO_BORDER);
		 cell.setColspan(22);
		 tablenaslov.addCell(cell);

		 // Each rotated title becomes an Image inside its cell and is aligned to the cell bottom
		 // so the titles line up.
		 cell = new PdfPCell(GetRotatedText("REDNI BROJ",6));
		 cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		 cell.setVerticalAlignment(Cell.ALIGN_BOTTOM);
		 tablenaslov.addCell(cell);

		 cell = new PdfPCell(GetRotatedText("ŠIFRA\nRADNIKA",6));
		 cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		 cell.setVerticalAlignment(Cell.ALIGN_BOTTOM);
		 tablenaslov.addCell(cell);

		 cell = new PdfPCell(GetRotatedText("MJESTO\nZADUŽENJA",6));
		 cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		 cell.setVerticalAlignment(Cell.ALIGN_BOTTOM);
		 tablenaslov.addCell(cell);

		 cell = new PdfPCell(new Phrase("  PREZIME I IME",arial6b));
		 cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		 cell.setVerticalAlignment(Cell.ALIGN_BOTTOM);
		 tablenaslov.addCell(cell);

		 cell = new PdfPCell(GetRotatedText("REDOVNO\nRADNO\nVRIJEME",6));
		 cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		 cell.setVerticalAlignment(Cell.ALIGN_BOTTOM);
		 tablenaslov.addCell(cell);

		 cell = new PdfPCell(GetRotatedText("REDOVNO\nR.V. U\nSMJENAMA",6));
		 cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		 cell.setVerticalAlignment(Cell.ALIGN_BOTTOM);
		 tablenaslov.addCell(cell);

		 cell = new PdfPCell(GetRotatedText("DRŽAVNI\nPRAZNIK",6));
		 cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		 cell.setVerticalAlignment(Cell.ALIGN_BOTTOM);
		 tablenaslov.addCell(cell);

		 cell = new PdfPCell(GetRotatedText("BOLOVANJE\nDO 42\nDANA",6));
		 cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		 cell.setVerticalAlignment(Cell.ALIGN_BOTTOM);
		 tablenaslov.addCell(cell);

		 cell = new PdfPCell(GetRotatedText("BOLOVANJE\nPREKO 42\nDANA",6));
		 cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		 cell.setVerticalAlignment(Cell.ALIGN_BOTTOM);
		 tablenaslov.addCell(cell);

		 cell = new PdfPCell(GetRotatedText("NOĆNI\nRAD",6));
		 cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		 cell.setVerticalAlignment(Cell.ALIGN_BOTTOM);
		 tablenaslov.addCell(cell);

		 cell = new PdfPCell(GetRotatedText("GODIŠNJI\nODMOR",6));
		 cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		 cell.setVerticalAlignment(Cell.ALIGN_BOTTOM);
		 tablenaslov.addCell(cell);

		 cell = new PdfPCell(GetRotatedText("SLOBODNI\nSATI",6));
		 cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		 cell.setVerticalAlignment(Cell.ALIGN_BOTTOM);
		 tablenaslov.addCell(cell);

		 cell = new PdfPCell(GetRotatedText("STIMULACIJA",6));
		 cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		 cell.setVerticalAlignment(Cell.ALIGN_BOTTOM);
		 tablenaslov.addCell(cell);

		 cell = new PdfPCell(GetRotatedText("NEPLAĆENI\nDOPUST",6));
		 cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		 cell.setVerticalAlignment(Cell.ALIGN_BOTTOM);
		 tablenaslov.addCell(cell);

		 cell = new PdfPCell(GetRotatedText("TOPLI\nOBROK",6));
		 cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		 cell.setVerticalAlignment(Cell.ALIGN_BOTTOM);
		 tablenaslov.addCell(cell);

		 cell = new PdfPCell(GetRotatedText("TOPLI\nOBROK 2",6));
		 cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		 cell.setVerticalAlignment(Cell.ALIGN_BOTTOM);
		 tablenaslov.addCell(cell);

		 // Column 17 has no title, matching the 4.0 width between the two 3.8 blocks.
		 cell = new PdfPCell(new Phrase("",arial6b));
		 cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		 tablenaslov.addCell(cell);

		 cell = new PdfPCell(GetRotatedText("U K U P N O",6));
         cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
         cell.setVerticalAlignment(Cell.ALIGN_BOTTOM);
         tablenaslov.addCell(cell);

         cell = new PdfPCell(GetRotatedText("PREKOVREMENI\nRAD",6));
         cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
         cell.setVerticalAlignment(Cell.ALIGN_BOTTOM);
         tablenaslov.addCell(cell);

         cell = new PdfPCell(GetRotatedText("RAD NA\nDANE\nPRAZNIKA",6));
         cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
         cell.setVerticalAlignment(Cell.ALIGN_BOTTOM);
         tablenaslov.addCell(cell);

         cell = new PdfPCell(GetRotatedText("RAD\nNEDJELJOM",6));
         cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
         cell.setVerticalAlignment(Cell.ALIGN_BOTTOM);
         tablenaslov.addCell(cell);

         cell = new PdfPCell(GetRotatedText("UKUPNO",6));
         cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
         cell.setVerticalAlignment(Cell.ALIGN_BOTTOM);
         tablenaslov.addCell(cell);

         document.add(tablenaslov);
		} catch (Exception e) {
			    e.printStackTrace();
        }
	}

    // visecrni tekst zaokrenut za 90 stupnjeva, kao slika
    private Image GetRotatedText(String text, int size) throws DocumentException, IOException {
        // Draws each newline-separated line onto a template, then wraps it as an Image rotated 90
        // degrees so the title reads vertically. The initial 120 × 30 box is replaced by the
        // measured size at the end. For example, "BOLOVANJE\nDO 42\nDANA" at size 6 has 3 lines,
        // top 18, baselines at y 18, 12 and 6, and height (3+1)·6+4 = 28.
        PdfTemplate template = writer.getDirectContent().createTemplate(120.0f, 30.0f);
    	BaseFont bf = BaseFont.createFont(resourcePath+"fonts/arialbd.ttf",BaseFont.CP1250,true);
    	float width = 0.0f;
    	StringTokenizer tk = new StringTokenizer(text, "\n");
    	int chunks = 0; 
    	while (tk.hasMoreTokens()) {
    		// Each line is trimmed before it is measured, the same way it is trimmed before
    		// drawing below.
    		width = Math.max(width,bf.getWidthPoint(tk.nextToken().trim(),size));
    		chunks++;
    	}

    	// Baseline of the first line. Each further line sits size points lower.
    	int top = size*chunks;

        template.beginText();
        template.setTextMatrix(4, top+2);
        template.setFontAndSize(bf, size);

       	tk = new StringTokenizer(text, "\n");
       	chunks = 0; 
    	while (tk.hasMoreTokens()) {
          template.setTextMatrix(4, top-size*chunks);
          template.showText(tk.nextToken().trim());
      		chunks++;
         	} 

      	template.endText();
        // Adds 4 pt on each side of the widest line, matching the x offset of 4 used when drawing.
        template.setWidth(width+8);
        template.setHeight((chunks+1)*size+4);

        Image img = Image.getInstance(template);
        img.setRotationDegrees(90.0f);
        return img;
    }

	/**
	 * Appends a totals row to the given table: a bold 10 pt "UKUPNO :" label spanning the four
	 * identity columns, then 18 empty cells, for 22 in total. Errors are only printed.
	 */
	private void UkupnoOJ(Table tablenaslov) {
	try {
	 	 BaseFont wtimesb = BaseFont.createFont(fontpathb,BaseFont.CP1250,true);

  	     Font times8b = new Font(wtimesb,10,Font.BOLD);

   		 Cell cell = null;

		 cell = new Cell(new Phrase("UKUPNO :",times8b));
		 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		 cell.setColspan(4);
		 cell.setLeading(12.0f);
		 tablenaslov.addCell(cell);

		 for (int i=0;i<18;i++){
			 cell = new Cell(new Phrase("",times8b));
			 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			 cell.setLeading(12.0f);
			 tablenaslov.addCell(cell);
		 }
		} catch (Exception e) {
			    e.printStackTrace();
        }
	}
	
	/**
	 * Looks up the company's partner code in tpoduzec_od. A missing company throws a BMException
	 * naming it, which the catch below prints and rethrows with the same message.
	 */
	private void CitajPoduzece() throws BMException{
		try {
	         String sql = "select sifpart "+
	         			  "  from tpoduzec_od "+
	                      " where"+  
	                      "        poduzece = ?";

	         PreparedStatement stmt_read = con.prepareStatement(sql);
	         stmt_read.setString(1,w_poduzece);

	         ResultSet rs = stmt_read.executeQuery();

	         if(rs.next()) {
	        	 w_sifpart = Fun.myGetLong(rs,"sifpart");
	         } else
	        	 throw new BMException("Poduzeće ("+w_poduzece+") nije prijavljeno!");

             rs.close();
	         stmt_read.close();
		} catch(Exception e) {
		    e.printStackTrace();
		    System.out.println(e.getMessage());
			throw new BMException(e.getMessage()); 
		}
	}
	/**
	 * Reads the name, street, place and VAT number of partner w_sifpart, so CitajPoduzece must run
	 * first. PageHead prints the two name parts, and w_matbroj is pdvbroj converted by
	 * Fun.Str2Long.
	 */
	private void CitajPartnera() throws BMException {
		try {
	         String sql = "select t1.nazpart1 ,"+
	         			  "        t1.nazpart2 ,"+
	         			  "        t1.pdvbroj  ,"+
	         			  "        t1.ulpart   ,"+
	         			  "        t1.sifmje   ,"+
	         			  "        t2.nazmje   "+ 
	         			  "    from tpartner t1"+
	         			  " left join tmjesto t2 on"+
	                      "                 t2.sifmje = t1.sifmje "+
	                      "      where"+  
	                      "        t1.poduzece = ?"+
	                      "   and t1.sifpart  = ?";

	         PreparedStatement stmt_read = con.prepareStatement(sql);
	         stmt_read.setString(1,w_poduzece);
	         stmt_read.setLong(2,w_sifpart);

	         ResultSet rs = stmt_read.executeQuery();

	         if(rs.next()) {
	        	 w_nazpart1 = Fun.myGetString(rs,"nazpart1").trim();
	        	 w_nazpart2 = Fun.myGetString(rs,"nazpart2").trim();
	        	 w_ulpart   = Fun.myGetString(rs,"ulpart").trim();
	        	 w_mjepart  = Fun.myGetString(rs,"nazmje").trim();
	        	 w_sifmje   = Fun.myGetInt(rs,"sifmje");
	        	 w_pdvbroj  = Fun.myGetString(rs,"pdvbroj").trim();
	        	 w_matbroj  = Fun.Str2Long(w_pdvbroj);
	         } else
	        	 throw new BMException("Partner ("+w_sifpart+") ne postoji?!");

             rs.close();
	         stmt_read.close();
		} catch(Exception e) {
		    e.printStackTrace();
		    System.out.println(e.getMessage());
			throw new BMException(e.getMessage()); //throw the exception to the parent
		}
	}

	
	/**
	 * Command-line entry. A BMException from the constructor is printed and its message shown
	 * through Fun.ErrDialog with a null parent.
	 */
	public static void main(String[] args){
		try{			
			Od12p20_1 m = new Od12p20_1(args);
			try {
				m.wait(1);
			} catch (Exception e) {}
			
		} catch(BMException e) {
			e.printStackTrace();
			Fun.ErrDialog(null,e.getLocalizedMessage());
		}
    }
}

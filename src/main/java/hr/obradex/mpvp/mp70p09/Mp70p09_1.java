/*
 * Builds an A4 PDF ranking one supplier's articles by sold quantity, sales value or margin, with a
 * page header and a grand total. main copies the parameters from args into the w_ fields, reads
 * paths and database settings from IniXml.opcije, creates a uniquely named PDF in pdfDirectory and
 * opens the shared static document and writer. It then calls Report0, closes the document and the
 * connection, and passes the file path to Fun.run. Report0 opens con before it calls PageHead,
 * because PageHead looks up the supplier name through citaj_partnera on that same connection. The
 * table factories give header and data rows the same four-column widths, so they line up.
 */
package hr.obradex.mpvp.mp70p09;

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
 * Top lista najprodavanijih artikala po dobavljacu
 */
public class Mp70p09_1 {
  /**
   * Static and shared by Report0, PageHead and Glava. main assigns both before Report0 runs, so
   * those methods must not be called before main.
   */
  static Document document=null;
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
   * Parsed from logoOfset in main and used by getTableNaslov as the starting offset. When the key
   * is missing, "N/A" reaches Float.parseFloat, which throws outside any try, so main stops before
   * any PDF is written.
   */
  public float F_logoOfset;
  /**
   * Opened in Report0, reused by citaj_partnera and citaj_trgovinu, and closed in main after the
   * document is closed.
   */
  public Connection con;
  /**
   * Prefix of the temporary PDF file name; File.createTempFile needs at least three characters
   * here.
   */
  public String naziv_cjenika="Rek_prometa_z05_";
  public String w_poduzece="0"; 
	public String w_nivo="0";
	public String w_skladiste="0";
	public String w_trgovina="0";
	public String w_godina="0";
	public String w_status="0";
	public String w_operater="0";
	public String w_pluod="0";
	public String w_pludo="0";
	public int w_porezod=0;
	public int w_porezdo=0;	
	public int w_rogrod=0;
	public int w_rogrdo=0;	
	public String w_orderby="";
	public String w_plu="";
	public int w_sifrogr=0;
	public int w_sifpor=0;

	public String w_ddd="";
	public String w_dday="";
	public String w_dmonth="";
	public String w_dyear="";
	public int w_trgod=0;
	public int w_trgdo=0;
	public int w_sifpart=0;
	public int w_brojst=0;
	public int w_brojstdo=0;
	public String w_nazmje="";
	public String w_naztrg="";
	public String w_nazart="";
	public String w_naziv_kase="";
	public String w_barcode="";
	public String w_plu_old="";
	public double w_pstp=0;
	public int wbrojac=0;
	public int ppppp=0;
	/**
	 * Number of data rows printed so far; the loop in Report0 compares it with w_brojstdo.
	 */
	public int i=0;
	public double pom_calc=0;	
	public int w_tekuci_partner=0;
	public String w_nazpart="";	
	/**
	 * Running total of vrijednost over printed rows only, so rows cut off by the row limit are not
	 * included in the total.
	 */
	public double sum_mp=0;
	public double sum_mar=0;	
	/**
	 * The iznos bounds filter the aggregated margin column vri_mar, and the kol bounds filter the
	 * aggregated quantity, both inside the SQL built in Report0.
	 */
	public double w_iznosod=0;
	public double w_iznosdo=0;
	public double w_kolod=0;
	public double w_koldo=0;	
	
	/**
	 * Instance method that needs at least 25 arguments: 0–12 are codes and ranges, 13/14 the date
	 * range, 15/16 the store range, 17/18 row limits, 19 the partner code, 20 the sort choice and
	 * 21–24 numeric bounds. A shorter array or a non-numeric value throws here, before any try
	 * block.
	 */
	public void main(String[] args) {
    w_poduzece   = args[0];
    w_nivo       = args[1];
    w_skladiste  = args[2];
    w_trgovina   = args[3];
    w_godina     = args[4];
    w_status     = args[5];
    w_operater   = args[6];
    w_pluod      = args[7];
    w_pludo      = args[8];
    w_porezod    = Integer.parseInt(args[9]);
    w_porezdo    = Integer.parseInt(args[10]);
    w_rogrod     = Integer.parseInt(args[11]);
    w_rogrdo     = Integer.parseInt(args[12]);
    w_brojst     = Integer.parseInt(args[17]); 
    w_brojstdo   = Integer.parseInt(args[18]);
    w_iznosod    = Double.parseDouble(args[21]);
	w_iznosdo    = Double.parseDouble(args[22]);
	w_kolod      = Double.parseDouble(args[23]);
	w_koldo      = Double.parseDouble(args[24]);
    // A failure is only printed, and the reads below still run against whatever opcije holds.
    try {
    	IniXml.IniXml();
    }catch(Exception ep){
      ep.printStackTrace();
    }    
  	// Uzmi podatke iz INI datoteke
  	databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
  	pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
  	acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
  	dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    fontpath = IniXml.opcije.get("fontpath", "N/A");
    potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");
  	// Fallback name made from the directory, the prefix and args[7], for example "C:/pdf/" and
  	// "100" give "C:/pdf/Rek_prometa_z05_-100.pdf". It is kept only if createTempFile below fails.
  	sNameOfPdf = pdfDirectory+naziv_cjenika+"-"+args[7].trim()+".pdf";
    File pdffile3 = new File(pdfDirectory);
    File pdffile1= new File(naziv_cjenika);
 	try {
  // createTempFile inserts a generated part between the prefix and ".pdf", so repeated runs do not
  // overwrite each other. The canonical path replaces the fallback name.
  pdffile1 = File.createTempFile(naziv_cjenika,".pdf",pdffile3);
  sNameOfPdf = pdffile1.getCanonicalPath();
 	   } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }     
  	// Uzmi podatke iz INI datoteke
     logoFile = IniXml.opcije.get("logoFile", "N/A");
     logoX = IniXml.opcije.get("logoX", "N/A");
     logoY = IniXml.opcije.get("logoY", "N/A");
     logoposX = IniXml.opcije.get("logoposX", "N/A");
     logoposY = IniXml.opcije.get("logoposY", "N/A");
     logoOfset = IniXml.opcije.get("logoOfset", "N/A");
     
     F_logoOfset = Float.parseFloat(logoOfset);
     try {
       // A4 page with margins of 26 points left and right and 25 points top and bottom.
       document = new Document(PageSize.A4,26,26,25,25);
       writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

      // Must be registered before document.open() so that onOpenDocument can create the page-count
      // template.
      MyPageEvents events = new MyPageEvents();
       writer.setPageEvent(events);
       
       
       // Napuniti podatke koji se ispisuju u zaglavlje
       document.addAuthor("Primjer Soft d.o.o.");
       document.addCreator("Mp/Vp.java ver. 1.04");
       document.addSubject(Fun.Convert("Top lista prodaje artikla po dobavljaču "));
       
       // step 3: we open the document
       document.open();
    	 // Report0 catches its own exceptions, so close() and the code after it still run if the
    	 // query fails.
    	 Report0(args);
     	 document.close();

    	try {
        // If the connection was never opened, con is null and the resulting exception is caught
        // just below.
        con.close();
       } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
       }
       // otvori napravljeni PDF
       String []ppp={sNameOfPdf};
	   Fun.run(ppp);
    }
    catch(Exception e) {
       e.printStackTrace();
    }

  } // Kraj main

  /**
   * Re-reads the shared arguments, connects to the database, runs one aggregate query and writes a
   * table row for each result, up to the row limit, followed by a total row.
   */
  private void  Report0(String[] args) {
    try {
 	  boolean boProlaz=true;  	  
      w_poduzece   = args[0];
      w_nivo       = args[1];
      w_skladiste  = args[2];
      w_trgovina   = args[3];
      w_godina     = args[4];
      w_status     = args[5];
      w_operater   = args[6];
      w_pluod      = args[7];
      w_pludo      = args[8];
      w_porezod    = Integer.parseInt(args[9]);
      w_porezdo    = Integer.parseInt(args[10]);
      w_rogrod     = Integer.parseInt(args[11]);
      w_rogrdo     = Integer.parseInt(args[12]);
 	  // Dates are cut by position: characters 0–1 are the day, 3–4 the month and everything from 6
 	  // onward the year, so any single separator character works. A shorter string throws
 	  // StringIndexOutOfBoundsException, which the outer catch handles.
 	  String ddd=args[13].trim();
 	  String dday=ddd.substring(0,2);
 	  String dmonth=ddd.substring(3,5);
 	  String dyear=ddd.substring(6);

 	  String ddd_1=args[14].trim();
 	  String dday_1=ddd_1.substring(0,2);
 	  String dmonth_1=ddd_1.substring(3,5);
 	  String dyear_1=ddd_1.substring(6);

      w_trgod      = Integer.parseInt(args[15]);
      w_trgdo      = Integer.parseInt(args[16]);
      w_sifpart    = Integer.parseInt(args[19]);

       // 1 sorts by quantity, 2 by value, 3 by margin, all descending. Any other number adds no
       // ORDER BY, so the row order is left to the database.
       int w_sort    = Integer.parseInt(args[20]);
       String w_order="";       
       if(w_sort==1){
       	w_order=" order by t1.kolicina desc" ;
       	}
       if(w_sort==2){
       	w_order=" order by t1.vrijednost desc" ;       		
       	}
       if(w_sort==3){
       	w_order=" order by t1.vri_mar desc" ;       		
       	}
       
      String sql="";
      try {
        // Link to the db
        String databaseDriverName = dbDriver;
        // The driver class comes from the INI file. On failure con stays null, prepareStatement
        // below throws, and the outer catch ends the report before any content is added.
        Class.forName(databaseDriverName).newInstance();
        con  = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
      } catch(Exception sqle){
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
      }
      	  
      // The third argument embeds the font, and Cp1250 lets it show the Croatian letters produced
      // by Fun.Convert.
      BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
      Font cour6 = new Font(wtimes, 8, Font.NORMAL);
      Font cour6b = new Font(wtimes, 4, Font.BOLD);
      Font cour10 = new Font(wtimes, 10, Font.NORMAL);
      Font cour10b = new Font(wtimes,12,Font.BOLD);
      // artikli dobavljaca s prometom ili stanjem u zalihama
        String za_artikle=" select distinct(t9.sifart) from  tprista_mp t9 where t9.poduzece = ?"+
										" and   t9.godpri   between ? and ?"+
										" and   t9.siftrg  between "+w_trgod+" and "+w_trgdo+
										" and   t9.sifpart  = "+w_sifpart+
										" and   t9.kolicina  <> 0 "+										
										"UNION"+
										" select distinct(t9.sifart) "+
										" from  tprista_mp t9, tzalihe_mp t10 "+
										" where t9.poduzece = ?"+
										" and   t9.godpri   between ? and ?"+
										" and   t9.siftrg  between "+w_trgod+" and "+w_trgdo+
										" and   t9.sifpart  = "+w_sifpart+
										" and   t9.kolicina  <> 0 "+										
										" and t10.poduzece = t9.poduzece "+
										" and t10.godZAL =  t9.godpri "+
										" and t10.siftrg =   t9.siftrg "+
										" and t10.sifART =   t9.sifART "+
											" and t10.kolinv > 0 "  ;
        
        	// The inner select sums tpluret per company and article over the store, article and
        	// date ranges. It keeps only articles returned by za_artikle, which are the supplier's
        	// articles with nonzero quantity in tprista_mp for the given years, and it computes
        	// porez as sum(pdv*kolicina) and vri_mar as sum(marza*kolicina). The outer join to
        	// tartikli supplies nazart and the tax and group filters. Because those filters test
        	// t2 columns, articles with no tartikli row are dropped.
        	sql= "select   "+
				" t1.sifart,   "+
				" t1.kolicina,   "+
				" t1.vrijednost,   "+
				" t1.pet,   "+
				" t1.porez,   "+
				" t1.vri_mar,   "+
				" t2.nazart   "+
				" from      (  select  "+
				" poduzece ,  "+
				" sifart ,    "+
				" sum(kolicina ) as kolicina, "+
				" sum(vrijednost ) as vrijednost, "+
				" sum(pet) as pet , "+
				" sum(pdv*kolicina) as porez , "+
				" sum(marza*kolicina) as vri_mar  "+
				" from tpluret where poduzece = ?"+
				" and  siftrg  between "+w_trgod+" and "+w_trgdo+
				" and  sifart  between  ? and ?"+
				" and  datz  between '"+Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"'"+" and '"+
                                        Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1)+"'"+
				" and   sifart in ("+za_artikle+" )     "+
				" group by  poduzece, sifart  "+
				" ) " +
				" t1 left join tartikli t2  on " +
				"\tt2.poduzece=t1.poduzece and " +
				"\tt2.sifart=t1.sifart " +
				" where "+
				" t2.sifpor  between "+ w_porezod+" and "+w_porezdo +
				" and  t2.sifrogr between "+ w_rogrod+" and "+w_rogrdo +
				" and  t1.kolicina between "+ w_kolod+" and "+w_koldo +
				" and  t1.vri_mar  between "+ w_iznosod+" and "+w_iznosdo +
                             w_order;      
      	// Date.valueOf above needs the year-month-day form that the string concatenation produces.
      	// An invalid day or month throws IllegalArgumentException before this point.
      	Fun.MyDebug(sql);
        // Placeholders in text order: 1 is the company for tpluret, 2–3 the article range, 4–6 the
        // company and year range of the first za_artikle branch, and 7–9 the same for the second
        // branch after UNION.
        PreparedStatement stmt = con.prepareStatement(sql);
        stmt.setString(1, w_poduzece.trim());
        stmt.setString(2, w_pluod);
        stmt.setString(3, w_pludo);
        stmt.setString(4, w_poduzece.trim());
        stmt.setString(5, dyear);
        stmt.setString(6, dyear_1);
        stmt.setString(7, w_poduzece.trim());
        stmt.setString(8, dyear);
        stmt.setString(9, dyear_1);
        ResultSet rs = stmt.executeQuery();
        DecimalFormat f_cijena2 = new DecimalFormat("###,##0.00");
        // Three decimals with grouping, for example 1234.5 becomes "1,234.500". The grouping and
        // decimal symbols follow the default locale.
        DecimalFormat f_cijena3 = new DecimalFormat("######,##0.000");
        // The first row starts 5 points below the header. Every later row uses -8, which pulls the
        // separate one-row tables close together.
        float w_ofset=5;

        // ispisuje se najvise w_brojstdo redaka
        i=0;
		// Prints the title block and the column header once. It must run after con is opened
		// because it queries the supplier name.
		PageHead(args);
		// rs.next() is evaluated first, so one extra row is fetched when the limit is reached.
		// With w_brojstdo of 0 (no limit) or negative, every row is printed; with 10,
		// rows 0 to 9 are printed.
		while (rs.next() && (w_brojstdo == 0 || w_brojstdo!=i)){
	        // Each result row is its own table, so fitsPage can decide page breaks one row at a
	        // time.
	        Table datatable = getTable();        
	        // razmak od prethodnog retka
	        datatable.setOffset(w_ofset);
	        Cell cell = null;
	        cell = new Cell(new Phrase(Fun.myGetString(rs,"sifart"),cour10));
	        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	        datatable.addCell(cell);
	        
	        cell = new Cell(new Phrase(Fun.Convert(Fun.myGetString(rs, "nazart")).trim(),cour10));
	        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);	        
	        datatable.addCell(cell);
	        
	        cell = new Cell(new Phrase(f_cijena3.format(Fun.myGetDouble(rs, "kolicina")),cour10));
	        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	        
	        datatable.addCell(cell);
	        
	        cell = new Cell(new Phrase(f_cijena3.format(Fun.myGetDouble(rs, "vrijednost")),cour10));
	        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	        
	        datatable.addCell(cell);
	           
			// ako redak ne stane, nova stranica sa zaglavljem tabele
			if (!writer.fitsPage(datatable)) {
	        document.newPage();
	 		    // Continuation pages get only the column heading row from Glava, not the title
	 		    // block. The offset goes back to 5 because -8 would overlap that heading.
	 		    Glava(args);
	        	datatable.setOffset(5);
			}
	        document.add(datatable);
	        
	        // The total is taken from the value of the row just printed, so it matches the visible
	        // rows.
	        sum_mp=sum_mp+Fun.myGetDouble(rs,"vrijednost");

	         w_ofset=-8;  
	         i++;
		    }            
			// The total row uses the same four-column widths, so the sum falls in the fourth
			// column, under the value heading.
			Table datatable = getTable();        
			datatable.setOffset(10);
			datatable.setBorderWidth(0.1f);
			// Border value 1 is Rectangle.TOP, which draws a thin line above the total.
			datatable.setBorder(1);			
			// redak ukupno
	        Cell cell = null;
	        cell = new Cell(new Phrase("",cour10));
	        cell.setHorizontalAlignment( Cell.ALIGN_LEFT);
	        datatable.addCell(cell);		
			cell = new Cell(new Phrase("U K U P N O ",cour10));
	        cell.setHorizontalAlignment( Cell.ALIGN_LEFT);
	        cell.setColspan(2);
	        datatable.addCell(cell);		
	        	
	        cell = new Cell(new Phrase(f_cijena3.format(sum_mp),cour10));
	        cell.setHorizontalAlignment( Cell.ALIGN_RIGHT);
	        datatable.addCell(cell);
	        cell = new Cell(new Phrase(" ",cour10));
	        cell.setHorizontalAlignment( Cell.ALIGN_RIGHT);	        
	        datatable.addCell(cell);        
	        document.add(datatable);
	        
	        	// Ispis kraja report-a
	        rs.close();
	        stmt.close();
    }catch(Exception e){
      e.printStackTrace();
    }
}  // kraj private void  Report0(String[] args) {
  
  /**
   * One full-width column that shows only a bottom border, giving a horizontal rule.
   */
  private Table getTableCrta() throws BadElementException, DocumentException{
    Table datatable = new Table(1);
	    float headerwidths[] = {100}; // percentage
	    datatable.setPadding(1);
	    datatable.setSpacing(0);
	    datatable.setWidths(headerwidths);
	    datatable.setWidth(100); // percentage 
	    datatable.setAutoFillEmptyCells(true); 		
	    datatable.setBorder(Rectangle.BOTTOM);		    
	    datatable.setDefaultCellBorder(Rectangle.BOTTOM);
	    datatable.setBorderWidth(0);    
	    datatable.setDefaultRowspan(1);
    return datatable;
  }
  /**
   * Four borderless columns at 15/45/15/25 percent: code, name, quantity, value. Data rows, the
   * partner line and the total row use it.
   */
  private Table getTable() throws BadElementException, DocumentException{
    Table datatable = new Table(4);
	    float headerwidths[] = {15,45,15,25}; // percentage
	    datatable.setPadding(0);
	    datatable.setSpacing(1);
	    
	    datatable.setWidths(headerwidths);
	    datatable.setWidth(100); // percentage 
	    datatable.setAutoFillEmptyCells(true); 		
	 
	    datatable.setBorderWidth(0);
	    datatable.setDefaultCellBorder(0);
	    
	    datatable.setDefaultRowspan(1);
    return datatable;
  }

  /**
   * One full-width borderless column for title lines. PageHead overrides the F_logoOfset offset
   * with -10 on every title line.
   */
  private Table getTableNaslov() throws BadElementException, DocumentException{
    Table datatable = new Table(1);
    datatable.setPadding(1);
    datatable.setSpacing(0);
    datatable.setOffset(F_logoOfset);    
	    float headerwidths[] = {100}; // percentage
	    datatable.setWidths(headerwidths);
	    datatable.setWidth(100); // percentage 
	    datatable.setAutoFillEmptyCells(true); 
	    datatable.setBorderWidth(0);    	    
	    datatable.setDefaultCellBorder(0);  
	    datatable.setDefaultRowspan(1);
    return datatable;
  }
  /**
   * Same column widths as getTable, but with thin top and bottom rules on the table and its cells,
   * for the column heading row.
   */
  private Table getTableZaglavlje1() throws BadElementException, DocumentException{
	    Table datatable = new Table(4);
		    float headerwidths[] = {15,45,15,25}; // percentage
		    datatable.setPadding(0);
		    datatable.setSpacing(2);
		    datatable.setWidths(headerwidths);
		    datatable.setWidth(100); // percentage 
		    datatable.setAutoFillEmptyCells(true); 		
		    datatable.setBorderWidth(0.1f);		    
		    datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);		    
		    datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
		    datatable.setDefaultRowspan(1);
	    return datatable;
	  }
  /**
   * Writes the first page's header: the title, the filter ranges taken straight from args, the
   * supplier line and the column headings. Exceptions are only printed, so a failure leaves a
   * partial header and the rows still follow.
   */
  private void PageHead(String[] args) {
    try {
  	 BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
  	 Font cour6b = new Font(wtimes, 4, Font.BOLD);
  	 Font cour10 = new Font(wtimes, 10, Font.NORMAL);
  	 Font cour10b = new Font(wtimes,10,Font.BOLD);
  	 Font cour_naslov_b = new Font(wtimes,20,Font.BOLD);
  	 
  	 // Naci naziv partnera
  	 citaj_partnera();
  	 Table tablenaslov = getTableNaslov(); 
     Cell cellnaslov = new Cell(new Phrase(Fun.Convert("Top lista najprodavanijih artikala po dobavljaču"),cour_naslov_b));
     cellnaslov.setHorizontalAlignment( Cell.ALIGN_CENTER);
     tablenaslov.addCell(cellnaslov);
	 tablenaslov.setOffset(-10);
     document.add(tablenaslov);

     // od trgovine
	 tablenaslov = getTableNaslov(); 
     cellnaslov = new Cell(new Phrase(Fun.Convert("Od trgovine "+args[15].trim()+" do "+args[16].trim()),cour10));
     cellnaslov.setHorizontalAlignment( Cell.ALIGN_CENTER);
     tablenaslov.addCell(cellnaslov);
	 tablenaslov.setOffset(-10);
     document.add(tablenaslov);
     w_trgod=Integer.parseInt(args[15]);
     w_trgdo=Integer.parseInt(args[16]);
	 tablenaslov = getTableNaslov(); 
     cellnaslov = new Cell(new Phrase(Fun.Convert("Od artikla "+args[7].trim()+" do  "+args[8].trim()),cour10));
     cellnaslov.setHorizontalAlignment( Cell.ALIGN_CENTER);
     tablenaslov.addCell(cellnaslov);
	 tablenaslov.setOffset(-10);
     document.add(tablenaslov);

	 tablenaslov = getTableNaslov(); 
     cellnaslov = new Cell(new Phrase(Fun.Convert("Od poreza "+args[9].trim()+" do  "+args[10].trim()),cour10));
     cellnaslov.setHorizontalAlignment( Cell.ALIGN_CENTER);
     tablenaslov.addCell(cellnaslov);
	 tablenaslov.setOffset(-10);
     document.add(tablenaslov);

	 tablenaslov = getTableNaslov(); 
     cellnaslov = new Cell(new Phrase(Fun.Convert("Od robne grupe "+args[11].trim()+" do  "+args[12].trim()),cour10));
     cellnaslov.setHorizontalAlignment( Cell.ALIGN_CENTER);
     tablenaslov.addCell(cellnaslov);
	 tablenaslov.setOffset(-10);
     document.add(tablenaslov);
     
     
	 // Same positional date split as in Report0, reformatted with dots for display.
	 String ddd=args[13].trim();
	 String dday=ddd.substring(0,2);
	 String dmonth=ddd.substring(3,5);
	 String dyear=ddd.substring(6);
	
	 String ddd_1=args[14].trim();
	 String dday_1=ddd_1.substring(0,2);
	 String dmonth_1=ddd_1.substring(3,5);
	 String dyear_1=ddd_1.substring(6);
     
	 tablenaslov = getTableNaslov(); 
     cellnaslov = new Cell(new Phrase(Fun.Convert("Od datuma  "+dday+"."+dmonth+"."+dyear+"."+" do  "+dday_1+"."+dmonth_1+"."+dyear_1+"."),cour10));
     cellnaslov.setHorizontalAlignment( Cell.ALIGN_CENTER);
     tablenaslov.addCell(cellnaslov);
	 tablenaslov.setOffset(-10);
     document.add(tablenaslov);
             
     // Header prva linija u tabeli
     Table zagtable1 = getTable();
     
         
     Cell cellz = new Cell(new Phrase(" ",cour10b));
     
     
     // Supplier row: the partner code in the first column and its name spanning the other three.
     cellz = new Cell(new Phrase(""+w_sifpart,cour10b));
     cellz.setHorizontalAlignment( Cell.ALIGN_LEFT);
     zagtable1.addCell(cellz);

     cellz = new Cell(new Phrase(w_nazpart.trim(),cour10b));
     cellz.setHorizontalAlignment( Cell.ALIGN_LEFT);
     cellz.setColspan(3);
     zagtable1.addCell(cellz);
     
         
     zagtable1.setOffset(0);
     document.add(zagtable1);

     // Header druga linija u tabeli
     zagtable1 = getTableZaglavlje1();
     cellz = new Cell(new Phrase(Fun.Convert("Šifra\n artikla"),cour10b));
     cellz.setHorizontalAlignment( Cell.ALIGN_LEFT);
     zagtable1.addCell(cellz);
    
     cellz = new Cell(new Phrase(Fun.Convert("Naziv artikla"),cour10b));
     cellz.setHorizontalAlignment( Cell.ALIGN_CENTER);
     zagtable1.addCell(cellz);
     
     cellz = new Cell(new Phrase(Fun.Convert("Količina"),cour10b));
     cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT);
     zagtable1.addCell(cellz);
     
     cellz = new Cell(new Phrase(Fun.Convert("Mpvrije"),cour10b));
     cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT);
     zagtable1.addCell(cellz);
     zagtable1.setOffset(0);
     document.add(zagtable1);   
      }catch(Exception e){
    e.printStackTrace();
  }
   }
  /**
   * Repeats only the column heading row on pages started by Report0 when a data row does not fit.
   */
  private void Glava(String[] args) {
	    try {
	  	 BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
	  	 Font cour6b = new Font(wtimes, 4, Font.BOLD);
	  	 Font cour10 = new Font(wtimes, 10, Font.NORMAL);
	  	 Font cour10b = new Font(wtimes,10,Font.BOLD);
	  	 Font cour_naslov_b = new Font(wtimes,20,Font.BOLD);
	  	 // Header druga linija u tabeli
	     Table zagtable1 = getTableZaglavlje1();
	     Cell cellz = new Cell(new Phrase(" ",cour10b));
	    
	     cellz = new Cell(new Phrase(Fun.Convert("Šifra\n artikla"),cour10b));
	     cellz.setHorizontalAlignment( Cell.ALIGN_LEFT);
	     zagtable1.addCell(cellz);
	    
	     cellz = new Cell(new Phrase(Fun.Convert("Naziv artikla"),cour10b));
	     cellz.setHorizontalAlignment( Cell.ALIGN_CENTER);
	     zagtable1.addCell(cellz);
	     
	     cellz = new Cell(new Phrase(Fun.Convert("Količina"),cour10b));
	     cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT);
	     zagtable1.addCell(cellz);

	     cellz = new Cell(new Phrase(Fun.Convert("Mpvrije"),cour10b));
	     cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT);
	     zagtable1.addCell(cellz);

	     zagtable1.setOffset(0);
	     document.add(zagtable1);   
	      }catch(Exception e){
	    e.printStackTrace();
	  }
	   }
  /**
   * Draws a footer on each page with "Strana n / " and a shared template. The template gets the
   * final page count when the document closes, so every page shows the same total.
   */
  private class MyPageEvents extends PdfPageEventHelper {
	      PdfContentByte cb;

	      // we will put the final number of pages in a template
	      PdfTemplate template;
	      BaseFont bf = null;

	  public void onOpenDocument(PdfWriter writer, Document document) {
	        try {
	        // Helvetica is a built-in font, so it is not embedded. If creation fails, the
	        // exception is swallowed and bf, cb and template stay null.
	        bf = BaseFont.createFont(BaseFont.HELVETICA,"Cp1252", false);
	        cb = writer.getDirectContent();
	        template = cb.createTemplate(50, 50);
	        } catch (DocumentException de) {
	        } catch (IOException ioe) {
	        }
	      }

	      public void onEndPage(PdfWriter writer, Document document) {
	        cb.beginText();
	        String potpis = "Primjer Soft Information Systems";
	        cb.setFontAndSize(bf, 4);
	        // Small 4-point signature text centred near the lower left corner.
	        cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24 , 14, 0);
	        int pageN = writer.getPageNumber();
	        String text = "Strana   " + pageN + "  /  ";
	        cb.setFontAndSize(bf, 8);
	        // Right-aligned so the text ends at x 534. The template is placed at that same point,
	        // so the total appears right after the slash.
	        cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534 , 18, 0);

	        cb.endText();
	        cb.addTemplate(template, 534, 18);

	      }

	 public void onCloseDocument(PdfWriter writer, Document document) {
	        template.beginText();
	        template.setFontAndSize(bf, 8);
	        // At close the writer's page number is already one past the last written page, so
	        // subtracting 1 gives the page total.
	        template.showText(String.valueOf(writer.getPageNumber() - 1));
	        template.endText();
	      }
	   }
  /**
   * Looks up nazpart1 for w_sifpart in the given company and stores it in w_nazpart. It uses one
   * placeholder text when no row matches and another when reading the column fails. It always
   * returns true, even after a printed database error.
   */
  private boolean  citaj_partnera() {
      String sql="";
    try {
        sql="select poduzece,"+        
        "        nazpart1    "+        
        "from tpartner  where poduzece = ?"+
         " and   sifpart =  "+w_sifpart+        
         " order by sifpart";
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, w_poduzece.trim());
        ResultSet rs = stmt_read.executeQuery();
        if(rs.next()){
          try{
        	w_nazpart=rs.getString("nazpart1"); 
          } catch(Exception sqle){
        	  w_nazpart="Nema partnera"; 
          } 
          }else{
          w_nazpart="Nije našao partnera";          
          }
         rs.close();
         stmt_read.close();
      } catch(Exception sqle){
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
     }
      return true;
  }  // kraj private boolean  citaj_partnera()

  /**
   * Looks up the name of the store w_trgovina through its partner and keeps at most 35 characters
   * in w_naztrg. It always returns true.
   */
  private boolean  citaj_trgovinu() {
      String sql="";
    try {
      sql="select t1.poduzece,"+        
        "        t1.siftrg  ,"+
        "        t1.sifpart ,"+        
        "        t2.nazpart1    "+
        "from ttrgovin t1 ,"+
        "tpartner t2 "+
        "where t1.poduzece = ?"+
         " and   t1.siftrg   = ?"+        
         " and   t1.poduzece = t2.poduzece"+
         " and   t1.sifpart = t2.sifpart "+         
         " order by 1,2";
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, w_poduzece.trim());
        stmt_read.setString(2, w_trgovina.trim());
        ResultSet rs = stmt_read.executeQuery();
        if(rs.next()){
          try{
        	// substring(0,35) throws when the name is shorter, for example for a 20-character
        	// name, and the catch then stores the full name instead.
        	w_naztrg=rs.getString(4).substring(0,35);   
          } catch(Exception sqle){
        	  w_naztrg=rs.getString(4);        
          } 
          }else{
          w_naztrg="Trgovina misteriozno nestala!";          
          }
         rs.close();
         stmt_read.close();
      } catch(Exception sqle){
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
     }
      return true;
  }  // kraj private boolean  citaj_trgovinu()
  
  

} // kraj public class Mp70p09_1

/*
 * Builds a PDF stock report grouped by goods group. main reads filter arguments and IniXml
 * settings, creates a temporary PDF in pdfDirectory, opens an A4 document and hands off to
 * Report0. Report0 connects over JDBC and runs one aggregate query over tzalihe_mp summed per
 * sifrogr. It writes two table rows per group and a closing totals row, calling PageHead for the
 * first page and whenever a row will not fit. PageHead draws the logo, title, filter ranges, the
 * store name from citaj_trgovinu and the column headings, while MyPageEvents adds a footer with
 * the page number out of the total, filled in only when the document closes. State passes through
 * instance fields and the static document and writer, so the document must be open before Report0
 * runs and closed before the path goes to Fun.run.
 */
package hr.obradex.mpvp.mp33p01;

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
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Date;

public class Mp33p01_21 {

	
	/**
	 * Static, so every instance shares one document and writer; main assigns both before Report0
	 * or PageHead use them, and a second run replaces them.
	 */
	static Document document = null;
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
	
	public java.sql.Connection con;
	
	
	/**
	 * Prefix for the temporary PDF name and for the fallback name built in main.
	 */
	public String naziv_cjenika="Stanje_zal_";
	
	/**
	 * Filter values copied from args by main and again by Report0; w_poduzece and w_trgovina also
	 * key the store lookup in citaj_trgovinu.
	 */
	public String w_poduzece="0";
	public String w_nivo ="0";
	public String w_skladiste ="0";
	public String w_trgovina ="0";
	public String w_godina="0";
	public String w_status="0";
	public String w_operater="0";
	public int    w_artod=0;
	public int    w_artdo=0;
	public int    w_porezod=0;
	public int    w_porezdo=0;
	public int    w_rogrod=0;
	public int    w_rogrdo=0;
	/**
	 * When 1, groups whose summed kolzal is exactly zero are left out of the report.
	 */
	public int    samo_kol = 0;
	public String w_orderby="";
	
	/**
	 * Report0 stores each row's sifrogr here and its nazrogr in w_nazart.
	 */
	public int    w_sifart=0;
	public String w_nazart="";
	public Date   w_ddd=null;
	
	public int    w_sifrogr=0;
	public String w_ambalaza="";
	
	public int    w_sifpor=0;
	public	String w_nazmje="";
	
	public	String w_naztrg="";
	
	public	String w_nazprom="";

    /**
     * Per-group sums read from the current result row and overwritten on every row.
     */
    public	double w_kolinv=0;
    public	double w_vriinv=0;
    public	double w_kolula=0;
    public	double w_vriula=0;
    public	double w_kolizl=0;
    public	double w_vriizl=0;
    public	double w_kolzal=0;
    public	double w_vrizal=0;
    public	double w_razlcije=0;

    /**
     * Read from the query's constant 0 column, so it is 0 for every group.
     */
    public	double w_cijena1=0;
    
    /**
     * Running totals of the value columns and razlcije over the printed groups; they start at zero
     * with the instance and nothing here resets them, so a second Report0 call on the same object
     * would add onto the first.
     */
    public double w_sinv=0;
    public double w_sula=0;
    public double w_sizl=0;
    public double w_szal=0;
    public double w_razl=0;

	
	public int wbrojac=0;
    
	public int ppppp;
	public int i = 0;
	
	public double pom_calc=0 ;
	/**
	 * Bounds parsed by Report0 from args[15] to args[18] and bound to the vrizal and kolzal
	 * filters.
	 */
	public double w_iznosod=0;
	public double w_iznosdo=0;
 
	public double w_kolod=0;
	public double w_koldo=0;
	
	
/**
 * Instance method, not static, so the JVM cannot start the program here; a caller creates the
 * object and passes at least 27 arguments, although this method itself reads only the first 15.
 */
public void main(String[] args) {

	
	
	// A non-numeric value in args[7] to args[13] throws NumberFormatException here, outside any
	// try, before any file or document exists.
	w_poduzece = args[0];
	w_nivo = args[1];
	w_skladiste = args[2];
	w_trgovina = args[3];
	w_godina = args[4];
	w_status = args[5];
	w_operater = args[6];
	w_artod = Integer.parseInt(args[7]);
	w_artdo = Integer.parseInt(args[8]);
	w_porezod= Integer.parseInt(args[9]);
	w_porezdo = Integer.parseInt(args[10]);
	w_rogrod = Integer.parseInt(args[11]);
	w_rogrdo = Integer.parseInt(args[12]);
	samo_kol = Integer.parseInt(args[13]);
	w_orderby = args[14];

	
	
	// INI DATOTEKA
	try {
		// Loads the settings read below; a failure is only printed, and every lookup passes "N/A"
		// as its default.
		hr.obradex.util.IniXml.IniXml();
	} catch (Exception ep) {
		 ep.printStackTrace();
		}
	
	databaseDirectory=hr.obradex.util.IniXml.opcije.get("databaseDirectory", "N/A");
	pdfDirectory=hr.obradex.util.IniXml.opcije.get("pdfDirectory", "N/A");
	acrobatpath=hr.obradex.util.IniXml.opcije.get("acrobatpath", "N/A");

	dbDriver=hr.obradex.util.IniXml.opcije.get("dbDriver", "N/A");
	dbUrl=hr.obradex.util.IniXml.opcije.get("dbUrl", "N/A");
	dbUser=hr.obradex.util.IniXml.opcije.get("dbUser", "N/A");
	dbPassword=hr.obradex.util.IniXml.opcije.get("dbPassword", "N/A");
	
	fontpath=hr.obradex.util.IniXml.opcije.get("fontpath", "N/A");
	potpisfontpath=hr.obradex.util.IniXml.opcije.get("potpisfontpath", "N/A");
	
	     // Fallback name, kept only if creating the temp file fails; args[7] "100" gives
	     // pdfDirectory + "Stanje_zal_-100.pdf", joined with no separator, so pdfDirectory must
	     // end with one for the file to land inside it.
	     sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim()+".pdf";
		 
		 File pdffile3=new File(pdfDirectory);
		 File pdffile1=new File(naziv_cjenika);
		 try {
			// createTempFile makes a new, uniquely named Stanje_zal_...pdf inside pdfDirectory, so
			// repeated runs do not overwrite each other; its canonical path replaces the fallback
			// name.
			pdffile1=File.createTempFile(naziv_cjenika,".pdf",pdffile3);
		    sNameOfPdf=pdffile1.getCanonicalPath();
		 } catch (Exception sqle)  {sqle.printStackTrace();
									System.out.println(sqle.getMessage());
										} // koristi tempfajl
	 
	logoFile =   hr.obradex.util.IniXml.opcije.get("logoFile", "N/A");
	logoX = hr.obradex.util.IniXml.opcije.get("logoX", "N/A");
	logoY = hr.obradex.util.IniXml.opcije.get("logoY", "N/A");

	logoposX = hr.obradex.util.IniXml.opcije.get("logoposX", "N/A");
	logoposY = hr.obradex.util.IniXml.opcije.get("logoposY", "N/A");

	logoOfset = hr.obradex.util.IniXml.opcije.get("logoOfset", "N/A");
	
	// Parsed outside any try: a missing or non-numeric logoOfset throws out of main before the
	// document is created, whereas the logo size and position are parsed later with fallbacks.
	F_logoOfset = Float.parseFloat(logoOfset);
	
	
	

	try {
			// A4 with 26pt left and right and 25pt top and bottom margins.
			document = new Document(PageSize.A4,26,26,25,25);
			writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));
			MyPageEvents events = new MyPageEvents();
			// Registered before document.open() so onOpenDocument runs and prepares the footer
			// font and page-total template.
			writer.setPageEvent(events);
			
			
			document.addAuthor("Sample Soft d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(hr.obradex.util.Fun.Convert("Stanje zaliha po robnim grupama"));
			document.open();
		
		
			// Report0 prints its errors and passes them on, so a failed query leaves no PDF to
			// open.
			Report0(args);
			
			// Closing triggers onCloseDocument, which writes the page total into the shared
			// template; the file is complete only after this.
			document.close();
			
			
			try {
				      // Closed only after Report0 and its PageHead calls finish, since
				      // citaj_trgovinu also queries through it.
				      con.close();
				  } catch (Exception sqle) {sqle.printStackTrace();
	                                        System.out.println(sqle.getMessage());
				                              }
			
			
		    // The finished PDF path is the only argument handed to Fun.run.
		    String[] ppp={sNameOfPdf};
		   
		    /*
		    0 sNameOfPdf
		    */
		    

		    hr.obradex.util.Fun.run(ppp);	// zvanje pdf readera
	
		
		} catch(Exception e)
				{
		         // On any failure the connection is closed if it was opened; the document is not
		         // closed here and Fun.run is not called.
		         if (con != null) try { con.close(); } catch (Exception e1) { e1.printStackTrace(); }
		         e.printStackTrace();
				}
	 }
 
	




 private void Report0(String[] args) {
      
				try {
					// Re-reads the same filters as main, then adds four amounts that main does not
					// parse.
					w_poduzece = args[0];
					w_nivo = args[1];
					w_skladiste = args[2];
					w_trgovina = args[3];
					w_godina = args[4];
					w_status = args[5];
					w_operater = args[6];
					w_artod = Integer.parseInt(args[7]);
					w_artdo = Integer.parseInt(args[8]);
					w_porezod= Integer.parseInt(args[9]);
					w_porezdo = Integer.parseInt(args[10]);
					w_rogrod = Integer.parseInt(args[11]);
					w_rogrdo = Integer.parseInt(args[12]);
					samo_kol = Integer.parseInt(args[13]);
					w_orderby = args[14];
					
					// Bounds for the vrizal filter (args[15], args[16]) and the kolzal filter
					// (args[17], args[18]); non-numeric text throws into the catch below.
					w_iznosod=Double.parseDouble(args[15].trim());
					w_iznosdo=Double.parseDouble(args[16].trim());
					w_kolod=Double.parseDouble(args[17].trim());
					w_koldo=Double.parseDouble(args[18].trim());



					try {
				          String databaseDriverName=dbDriver;
				          // Loading the driver class lets DriverManager find a driver for dbUrl.
				          Class.forName(databaseDriverName).newInstance();
				          
				         // Failure is only printed; con stays null and prepareStatement below
				         // throws into the outer catch, which passes it on, so no PDF is
				         // opened.
				         con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
				          } 
				          catch (Exception sqle) {sqle.printStackTrace();
				                                  System.out.println(sqle.getMessage());
				                                  }
				          
				          
				// Font from fontpath, embedded, with the Cp1250 code page so Central European
				// letters render; a bad path throws and ends the report.
				BaseFont wtimes = BaseFont.createFont( fontpath, "Cp1250", true);
				Font cour4u = new Font(wtimes, 4, Font.BOLD);
				Font cour8 = new Font(wtimes, 8, Font.NORMAL);
				Font cour10 = new Font(wtimes, 10, Font.NORMAL);
				Font cour10b = new Font(wtimes, 10, Font.BOLD);
				// A 4pt blank line used as a small gap after each group and after the totals row.
				Paragraph newLine = new Paragraph("\n",cour4u);
				newLine = new Paragraph("\n",cour4u);
				
				
				         // Sums the stock columns per goods group. The range filters on t1 act on
				         // each article row before summing, so a kolzal range of 1 to 1000 drops
				         // zero-stock articles before the group total forms, while samo_kol tests
				         // the group total afterwards. Conditions on t2 in WHERE also drop rows
				         // with no matching article, since NULL fails BETWEEN; a group without a
				         // trobgrup row gets a null nazrogr.
				         String sql="select t2.sifrogr             ," +
				           "       sum(t1.kolinv) as kolinv ," +
					       "       sum(t1.vriinv) as vriinv	," +
					       "       sum(t1.kolula) as kolula	," +
					       "       sum(t1.vriula) as vriula	," +
					       "       sum(t1.kolizl) as kolizl	," +
					       "       sum(t1.vriizl) as vriizl	," +
					       "       sum(t1.kolzal) as kolzal	," +
					       "       sum(t1.vrizal) as vrizal	," +
					       "       sum(t1.razlcije) as razlcije	," +
					       "       t4.nazrogr              , " +
					       "       0 as cijena1" +
					       "		from tzalihe_mp t1 " +
					       "  left join tartikli t2 on " +
					       "        t1.poduzece = t2.poduzece " +
					       "   and  t1.sifart   = t2.sifart  " +
					       "  left join trobgrup  t4 on " +
		                   "         t2.poduzece = t4.poduzece " +
		                   "    and  t2.sifrogr   = t4.sifrogr " +
					       " where t1.poduzece = ?"+
					       " and   t1.siftrg   = ?"+
					       " and   t1.godzal = ?"+
					       " and   t1.sifart between ? and ?"+
					       " and   t1.vrizal between ? and ?"+
					       " and   t1.kolzal between ? and ?"+
					       " and "+
					       " t2.sifpor  between ? and ?"+
				           " and   t2.sifrogr between ? and ?"+
				           " and   t2.sifrogr1 between ? and ?"+
					       " and   t2.sifrogr2 between ? and ?"+
					       " and   t2.sifrogr3 between ? and ?"+
					       " group by t2.sifrogr,t4.nazrogr "+
					       " order by t2.sifrogr"
					       ;
					       
					       hr.obradex.util.Fun.MyDebug("------>"+sql);
							
							 
							PreparedStatement stmt = con.prepareStatement(sql);
							 // Parameters: 1 to 3 company, store and year; 4 and 5 article range;
							 // 6 to 9 value and quantity ranges; 10 to 13 tax and group ranges as
							 // ints; 14 to 19 the sifrogr1, sifrogr2 and sifrogr3 ranges taken as
							 // strings from args[21] to args[26].
							 stmt.setString(1, w_poduzece.trim());
							 stmt.setString(2, w_trgovina.trim());
							 stmt.setString(3, w_godina.trim());
							 stmt.setInt(4, w_artod);
							 stmt.setInt(5, w_artdo);
							 stmt.setDouble(6, w_iznosod);
							 stmt.setDouble(7, w_iznosdo);
							 stmt.setDouble(8, w_kolod);
							 stmt.setDouble(9, w_koldo);
							 stmt.setInt(10, w_porezod);
							 stmt.setInt(11, w_porezdo);
							 stmt.setInt(12, w_rogrod);
							 stmt.setInt(13, w_rogrdo);
							 stmt.setString(14, args[21].trim());
							 stmt.setString(15, args[22].trim());
							 stmt.setString(16, args[23].trim());
							 stmt.setString(17, args[24].trim());
							 stmt.setString(18, args[25].trim());
							 stmt.setString(19, args[26].trim());
							 ResultSet rs = stmt.executeQuery();
							 
							 PageHead(args);
							 
							 // Uses the default locale's symbols: 1234.5 prints as 1,234.50 under
							 // an English locale, and negatives keep a leading minus.
							 java.text.DecimalFormat f_cijena=new java.text.DecimalFormat("###,##0.00");
							 while (rs.next()) 
							 {
								
								
								 w_sifart=rs.getInt("sifrogr");
								 w_kolinv=rs.getDouble("kolinv");
								 w_vriinv=rs.getDouble("vriinv");
								 w_kolula=rs.getDouble("kolula");
								 w_vriula=rs.getDouble("vriula");
								 w_kolizl=rs.getDouble("kolizl");
								 w_vriizl=rs.getDouble("vriizl");
								 w_kolzal=rs.getDouble("kolzal");
								 w_vrizal=rs.getDouble("vrizal");
								 w_razlcije=rs.getDouble("razlcije");
								 w_cijena1=rs.getDouble("cijena1");
								 
								 // Any exception from Fun.myGetString yields a single space, so
								 // one unreadable name does not stop the report.
								 try {
										w_nazart=hr.obradex.util.Fun.myGetString(rs,"nazrogr");	
									} catch(Exception ep) { w_nazart = " "; }
								
								 
								 
								 // Exact comparison on the summed kolzal: with samo_kol 1 a group
								 // totalling 0.0 is skipped while one totalling 0.001 is printed,
								 // and a skipped group adds nothing to the totals.
								 if (w_kolzal==0 && samo_kol==1) 
								     continue;
								 // Red s kolicinama
								 Table datatable = getTable();
								 // First of two rows per group: code, name, the quantity columns
								 // and razlcije; the negative offset pulls it up toward the
								 // previous element.
								 datatable.setOffset(-10f);
								 Cell cell = new Cell(new Phrase(""+w_sifart,cour10)); 
								 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
								 datatable.addCell(cell);
								 cell = new Cell(new Phrase(w_nazart.trim(),cour10)); 
								 cell.setHorizontalAlignment(Element.ALIGN_LEFT);
								 datatable.addCell(cell);
								 cell = new Cell(new Phrase(f_cijena.format(w_kolinv),cour10)); 
								 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
								 datatable.addCell(cell);
								 cell = new Cell(new Phrase(f_cijena.format(w_kolula),cour10)); 
								 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
								 datatable.addCell(cell);
								 cell = new Cell(new Phrase(f_cijena.format(w_kolizl),cour10)); 
								 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
								 datatable.addCell(cell);
								 cell = new Cell(new Phrase(f_cijena.format(w_kolzal),cour10)); 
								 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
								 datatable.addCell(cell);
								 cell = new Cell(new Phrase(f_cijena.format(w_razlcije),cour10)); 
								 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
								 datatable.addCell(cell);
								 
								 document.add(datatable);
								 // Veci red sa vrijednostima 
								 datatable = getTable();
								 // Second row holds the values, with two blank cells so each
								 // amount sits under its quantity.
								 datatable.setOffset(-15f);
								 cell = new Cell(new Phrase(" ",cour10)); 
								 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
								 datatable.addCell(cell);
								 cell = new Cell(new Phrase(" ",cour10)); 
								 cell.setHorizontalAlignment(Element.ALIGN_LEFT);
								 datatable.addCell(cell);
								 cell = new Cell(new Phrase(f_cijena.format(w_vriinv),cour10)); 
								 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
								 datatable.addCell(cell);
								 cell = new Cell(new Phrase(f_cijena.format(w_vriula),cour10)); 
								 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
								 datatable.addCell(cell);
								 cell = new Cell(new Phrase(f_cijena.format(w_vriizl),cour10)); 
								 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
								 datatable.addCell(cell);
								 cell = new Cell(new Phrase(f_cijena.format(w_vrizal),cour10)); 
								 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
								 datatable.addCell(cell);
								 cell = new Cell(new Phrase(f_cijena.format(w_cijena1),cour10)); 
								 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
								 datatable.addCell(cell);
								 
								 // Only this value row is measured; when it will not fit, a new
								 // page and a fresh heading come before it.
								 if (!writer.fitsPage(datatable)) {
								 document.newPage();
								 PageHead(args);
								  }
								 document.add(datatable);
								 document.add(newLine);
								 
								 // Only the values and razlcije are accumulated; the other
								 // quantities get no total.
								 w_sinv=w_sinv+w_vriinv;
								 w_sula=w_sula+w_vriula;
								 w_sizl=w_sizl+w_vriizl;
								 w_szal=w_szal+w_vrizal;
								 w_razl=w_razl+w_razlcije;
								  
							 
							 }
							 // Ukupni red
							 Table zagtable1 = getTableZaglavlje1();
							
							 Cell cellz2 = new Cell(new Phrase(" ",cour10b));
							 zagtable1.setOffset(-10f);
							 cellz2 = new Cell(new Phrase(hr.obradex.util.Fun.Convert("UKUPNO  "),cour10b));
							 cellz2.setHorizontalAlignment(Element.ALIGN_CENTER);
							 // UKUPNO spans the code and name columns, leaving five cells for the
							 // totals so the row fills all seven columns; the razlcije total lands
							 // in the last column.
							 cellz2.setColspan(2);
							 zagtable1.addCell(cellz2);
							 cellz2 = new Cell(new Phrase(f_cijena.format(w_sinv),cour8));
							 cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
							 zagtable1.addCell(cellz2);
							 cellz2 = new Cell(new Phrase(f_cijena.format(w_sula),cour8));
							 cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
							 zagtable1.addCell(cellz2);
							 cellz2 = new Cell(new Phrase(f_cijena.format(w_sizl),cour8));
							 cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
							 zagtable1.addCell(cellz2);
							 cellz2 = new Cell(new Phrase(f_cijena.format(w_szal),cour8));
							 cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
							 zagtable1.addCell(cellz2);
							 cellz2 = new Cell(new Phrase(f_cijena.format(w_razl),cour8));
							 cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
							 zagtable1.addCell(cellz2);
							 // If the totals row will not fit, it moves to a new page under a
							 // fresh heading.
							 if (!writer.fitsPage(zagtable1)) {
							 document.newPage();
							 PageHead(args);
							 }
							 
							 document.add(zagtable1);
							 document.add(newLine);
							 
							 // Reached only when every row was written without an exception.
							 rs.close( );      
						     stmt.close( );
					
					} catch(Exception e)
					{
				         e.printStackTrace();
				         // Wrapping as unchecked lets the failure reach main's catch without a
				         // throws clause.
				         throw new RuntimeException(e);
				            				}
				       }
				
				
	
				
				
				/**
				 * Borderless seven-column layout for group rows: relative widths 10, 30 and five
				 * times 12 sum to 100, so the name column takes 30% of the text width; cells are 6
				 * apart with no padding.
				 */
				private Table getTable() throws BadElementException, DocumentException {
					
					Table datatable = new Table(7);
				 
					datatable.setPadding(0f);
					datatable.setSpacing(6f);
					float[] headerwidths ={10f,30f,12f,12f,12f,12f,12f};
					datatable.setWidths(headerwidths);
					datatable.setWidth(100);
					datatable.setAutoFillEmptyCells(true);
					datatable.setBorderWidth(0f);
					datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
					datatable.setDefaultRowspan(1);
					return datatable;
				}
				
				/**
				 * One-column borderless table for heading lines; its offset comes from logoOfset
				 * so the title can be placed relative to the logo, and PageHead resets it to -10
				 * for the lines after the title.
				 */
				private Table getTableNaslov() throws BadElementException, DocumentException {
					
					Table datatable = new Table(1);
					datatable.setPadding(1f);
					datatable.setSpacing(0f);
					datatable.setOffset(F_logoOfset);
					float[] headerwidths ={100};
					datatable.setWidths(headerwidths);
					datatable.setWidth(100);
					datatable.setAutoFillEmptyCells(true);
					datatable.setBorderWidth(0f);
					datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
					datatable.setDefaultRowspan(1);
					return datatable;
				}
				
				
				/**
				 * Same seven columns as getTable, so headings and totals line up with group rows,
				 * but with 0.1pt rules above and below the table and its cells.
				 */
				private Table getTableZaglavlje1() throws BadElementException, DocumentException {
					
					Table datatable = new Table(7);
					datatable.setPadding(0f);
					datatable.setSpacing(6f);
					float[] headerwidths ={10f,30f,12f,12f,12f,12f,12f};
					datatable.setWidths(headerwidths);
					datatable.setWidth(100);
					datatable.setAutoFillEmptyCells(true);
					datatable.setBorderWidth(.1f);
					datatable.setBorder(Rectangle.BOTTOM | Rectangle.TOP);
					datatable.setDefaultCellBorder(Rectangle.BOTTOM | Rectangle.TOP);
					return datatable;
					}
				
				
				/**
				 * Writes one page heading through the shared document and writer, for the first
				 * page and after each forced page break; any exception is only printed, leaving a
				 * partial heading.
				 */
				private void PageHead( String[] args) {
					try {
					// The font is reloaded from fontpath for every heading.
					BaseFont wtimes = BaseFont.createFont( fontpath, "Cp1250", true);
					
					// Definicije fontova
					Font cour4u = new Font(wtimes, 4, Font.BOLD);
					Font cour10 = new Font(wtimes, 10, Font.NORMAL);
					Font cour10b = new Font(wtimes, 10, Font.BOLD);
					Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
					

					// Uvodni prazni red
					Paragraph newLine = new Paragraph("\n",cour4u);
					newLine = new Paragraph("\n",cour4u);

					// Direct content draws at absolute page coordinates outside the flow of
					// tables, so the logo does not push the title down.
					PdfContentByte cb = writer.getDirectContent();
					
					//Insert Logo
				    
				      
				      float logoWidth = 100.0f;
				      // Defaults used when the configured values do not parse.
				      float logoHeight = 50.0f;
				     
				      float logoPosX = 400.0f;
				      float logoPosY = 790.0f;
				      
				      
				      try {
				    	  // Parsed in order inside one try: if logoY fails, logoWidth already
				    	  // holds the configured value while height and position keep their
				    	  // defaults.
				    	  logoWidth = Float.parseFloat(logoX);
					      logoHeight = Float.parseFloat(logoY);
					    		 
					      logoPosX = Float.parseFloat(logoposX);
					      logoPosY = Float.parseFloat(logoposY);
				        	} catch (Exception e) {
				                    e.printStackTrace();
				                }
				              
				           
				      
				      try {
					      // Scaled to fit the logoWidth by logoHeight box with proportions kept,
					      // so a 400x100 image in a 100x50 box becomes 100x25, then drawn with its
					      // lower-left corner at logoPosX, logoPosY; a missing or unreadable
					      // logoFile is only printed.
					      Image jpeg = Image.getInstance(logoFile);
						  jpeg.scaleToFit(logoWidth, logoHeight);
						  cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(),
						   logoPosX, logoPosY);
				      } catch (Exception e) {
				      	e.printStackTrace();
				      }

					
					// NASLOV
					
			
					Table tablenaslov = getTableNaslov();
					
					// This first heading line keeps the offset from logoOfset.
					Cell cellnaslov = new Cell(new Phrase(hr.obradex.util.Fun.Convert("STANJE ZALIHA PO ROBNIM GRUPAMA "),cour_naslov_b)); 
					cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
					tablenaslov.addCell(cellnaslov);
					document.add(tablenaslov);
					
					tablenaslov = getTableNaslov();
					
					// Shows the raw argument text, so ranges appear as typed even though Report0
					// parsed them as numbers.
					cellnaslov = new Cell(new Phrase(hr.obradex.util.Fun.Convert("Od artikla "+args[7].trim()+" do  "+args[8].trim()) , cour10)); 
					cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
					tablenaslov.addCell(cellnaslov);
					tablenaslov.setOffset(-10f);
					document.add(tablenaslov);
					
					tablenaslov = getTableNaslov();
					cellnaslov = new Cell(new Phrase(hr.obradex.util.Fun.Convert("Od poreza "+args[9].trim()+" do  "+args[10].trim()) , cour10)); 
					cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
					tablenaslov.addCell(cellnaslov);
			     	tablenaslov.setOffset(-10f);
					document.add(tablenaslov);
					
					tablenaslov = getTableNaslov();
					cellnaslov = new Cell(new Phrase(hr.obradex.util.Fun.Convert("Od robne grupe "+args[11].trim()+" do  "+args[12].trim()) , cour10)); 
					cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
					tablenaslov.addCell(cellnaslov);
					tablenaslov.setOffset(-10f);
					document.add(tablenaslov);
					
					
					// Refreshes w_naztrg with a query on every heading, so each page repeats one
					// lookup.
					citaj_trgovinu();
					tablenaslov = getTableNaslov();
					// args[3] is the same store code bound as w_trgovina.
					cellnaslov = new Cell(new Phrase(hr.obradex.util.Fun.Convert("TRGOVINA: "+args[3].trim()+"  "+w_naztrg) , cour10)); 
					cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
					tablenaslov.addCell(cellnaslov);
					tablenaslov.setOffset(-10f);
					document.add(tablenaslov);
					
					document.add(newLine);
					document.add(newLine);
					
					
					// Zaglavlje
					Table zagtable1 = getTableZaglavlje1();
					
					Cell cellz = new Cell(new Phrase(" ",cour10b));
					cellz = new Cell(new Phrase(hr.obradex.util.Fun.Convert("Artikal"),cour10b));
					cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
					zagtable1.addCell(cellz);
					cellz = new Cell(new Phrase(hr.obradex.util.Fun.Convert("  Naziv artikla"),cour10b));
					cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
					zagtable1.addCell(cellz);     
					
					// Each numeric heading stacks two labels because every group prints a quantity
					// row followed by a value row under the same columns.
					cellz = new Cell(new Phrase(hr.obradex.util.Fun.Convert("Inv. kol.\nInv. vr."),cour10b));
					cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
					zagtable1.addCell(cellz);
					cellz = new Cell(new Phrase(hr.obradex.util.Fun.Convert("Ulaz kol.\nUlaz vr."),cour10b));
					cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
					zagtable1.addCell(cellz);
					cellz = new Cell(new Phrase(hr.obradex.util.Fun.Convert("Izlaz kol.\nIzlaz vr."),cour10b));
					cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
					zagtable1.addCell(cellz);
					
					cellz = new Cell(new Phrase(hr.obradex.util.Fun.Convert("Stanje kol.\nStanje vr."),cour10b));
					cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
					zagtable1.addCell(cellz);
					
					cellz = new Cell(new Phrase(hr.obradex.util.Fun.Convert("Zapisnik\nCijena"),cour10b));
					cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
					zagtable1.addCell(cellz);
					
					zagtable1.setOffset(-10f);
					document.add(zagtable1);
					document.add(newLine);
					document.add(newLine);
			  }
					catch(Exception e) {e.printStackTrace();}        
				}
				
				/**
				 * Inner class; its callbacks receive the writer and document from iText as
				 * parameters.
				 */
				private class MyPageEvents extends PdfPageEventHelper {
					
					/**
					 * Set once in onOpenDocument and used by every later callback to draw the
					 * footer.
					 */
					PdfContentByte cb;
					/** The template with the total number of pages. */
					PdfTemplate template;

					/** we will use helvetica for the page numbering. */
					BaseFont bf = null;
					
					
					

					public void onOpenDocument(PdfWriter writer, Document document)
					{
						try {
							// Helvetica is one of the built-in fonts, so nothing is embedded.
							bf = BaseFont.createFont("Helvetica", "Cp1252", false);
							cb = writer.getDirectContent();
							// A 50 by 50 template placed on every page and filled with the total
							// only at close.
							template = cb.createTemplate(50, 50);
							
						} catch (DocumentException de) {
						} catch (java.io.IOException ioe) {
						}
						
					
					}

					/**
					 * Adds the footer.
					 */
					public void onEndPage(PdfWriter writer, Document document) {
						
						//Insert signature
						cb.beginText();
						// Signature in 4pt text centred on x 24, 14pt above the page bottom.
						String potpis="Sample Soft Information Systems";
						cb.setFontAndSize(bf, 4);
						cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14,0);
						// Kraj Potpisa
						
					    //Insert Page X de Y
						int pageN = writer.getPageNumber();
						// Right-aligned to end at x 534, where the template is placed, so the
						// total continues the line: the second page of a 3-page PDF reads "Strana
						// 2  /  3".
						String text = "Strana   " + pageN +"  /  ";
						
						cb.setFontAndSize(bf, 8);
						cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18,0);
						cb.endText();
						cb.addTemplate(template, 534, 18);
						//Kraj page X de Y
					
					}

					public void onCloseDocument(PdfWriter writer, Document document) {
						
						//Insert Page X de Y
						template.beginText();
						template.setFontAndSize(bf, 8);
						// At close the writer already counts one page past the last, hence the
						// minus one: after 3 pages getPageNumber gives 4 and the template shows 3,
						// and every footer shows that value because each page holds the same
						// template.
						template.showText(String.valueOf(writer.getPageNumber() - 1));
						template.endText();
						
						
					}
				}
				
				/**
				 * Looks up the partner name of store w_trgovina in company w_poduzece and stores
				 * it in w_naztrg; it returns true whether or not the lookup works, and an SQL
				 * failure only prints, leaving w_naztrg as it was.
				 */
				private boolean citaj_trgovinu() {
					
					

					String sql = "";
				
					
					try {
					// Joins store to partner through sifpart; only the first returned row is used.
					sql = "select t1.poduzece," +
					      "       t1.siftrg  ,"+
					      "       t1.sifpart ,"+
					      "       t2.nazpart1 "+
					      "   "+
					      "   from ttrgovin t1 ,tpartner t2 where t1.poduzece = ?"+
					      " and   t1.siftrg   = ?" +
					      " and t1.poduzece = t2.poduzece "+
					      " and   t1.sifpart = t2.sifpart "+
					      " order by 1,2";
					         PreparedStatement stmt_read = con.prepareStatement(sql);
					         stmt_read.setString(1, w_poduzece.trim());
					         stmt_read.setString(2, w_trgovina.trim());
					         
					         ResultSet rs = stmt_read.executeQuery();
					         
					         if (rs.next())
					               {
					            	try {
					            		// Cuts the name to 35 characters; a shorter name makes
					            		// substring throw and the full name is used, so a
					            		// 20-character name stays whole while a 50-character one
					            		// loses its last 15, and a null name prints as "null" in
					            		// the heading.
					            		w_naztrg = rs.getString(4).substring(0,35);
					            		} catch (Exception sqle) {
					            		                          w_naztrg = rs.getString(4);
									            				  }
					               
					               }
					         else
					               {
					                // Text shown in the heading when no matching store and partner
					                // row exists.
					                w_naztrg="Trgovina misteriozno nestala!";
					                
					               }
					      	    rs.close();
			                    stmt_read.close();
					       
					      } catch (Exception sqle) { sqle.printStackTrace();
					                                 System.out.println(sqle.getMessage());
										                  }
					      
					      return (true);      
					}

				
 
	
	
	
}

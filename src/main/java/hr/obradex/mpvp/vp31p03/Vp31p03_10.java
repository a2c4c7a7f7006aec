/*
 * Produces a PDF recap of price-change records from tpromc joined with tartikli for one company,
 * warehouse and year. Rows are filtered by a date range and a change-code range, and optionally by
 * article and by value-difference range. main reads the arguments and IniXml settings, reserves an
 * output file, opens the document and writer, calls Report0, closes the connection and passes the
 * file to Fun.run. Report0 connects, runs the query and writes one table per row plus totals,
 * calling PageHead before the first row and after each page break. PageHead reads the warehouse
 * name through that same connection, and MyPageEvents stamps every footer.
 */
package hr.obradex.mpvp.vp31p03;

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
import hr.obradex.util.MyDouble;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;

/**
 * The fields hold the arguments, the current row and the running totals, which the report methods
 * share instead of passing them as parameters.
 */
public class Vp31p03_10 {

	/**
	 * These are static, so the writer and document opened in main are the ones Report0 and
	 * PageHead write to; two instances running at the same time would share them.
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
 * Parsed from the logoOfset setting in main and used by getTableNaslov as the vertical offset of
 * every title table.
 */
public float  F_logoOfset;

	 /**
	  * Opened in Report0 and closed at the end of main; citaj_trgovinu also queries through it, so
	  * PageHead can only read the warehouse after Report0 has connected.
	  */
	 public Connection con;

	 /**
	  * Prefix of the generated PDF name, also passed as the prefix to File.createTempFile.
	  */
	 public String naziv_cjenika="Rek_Zap_po_artiklu_";

	 
	 public String w_poduzece="0";

	 public String w_nivo="0";

	 public String w_skladiste="0";

	 public String w_trgovina="0";

	 public String w_godina="0";
     
	 public String w_status="0";

	 public String w_operater="0";

	 /**
	  * Set from args[7] in Report0, the same argument that main parses into w_sifart1.
	  */
	 public int w_brpromc=0;

	 public int w_novastr=0;

	 public int w_stranas=0;

	 

	 public int w_redbr=0;

	 public int w_sifpors=0;

	 public int w_sifart=0;

	 public int w_sifpor=0;

	 public int w_bropri1=0;

	 public int w_bropri2=0;

	 public int w_sifprom=0;

	 public  double w_vstopapor =0;

	 public double w_kolinv =0;

	 public double w_stcije =0;

	 public double w_stvrije =0;

	 public double w_novcije =0;

	 public  double w_novvrije =0;

	 public  double w_razlika =0;

	 public double w_razlikap =0;

	 public double w_vporez =0;

	 public double w_stopap =0;
 
	 public String w_nazart ="";

	 public String w_nazprom ="";

	 public String w_jmjere ="";
     
	 public Date w_datum=null;

	 public String w_nazmje ="";

	 public String w_naztrg ="";

	 public String w_naziv_kase ="";

	 public  Double w_porez =new Double(0);
	 public double k_porez =0;

	 public String w_barcode ="";

	 public int w_sifart_old =0;
     
	 public double w_sumas =0;

	 public double w_suman =0;

	 /**
	  * Running totals of old value, new value and quantity over all printed rows; they feed the U
	  * K U P N O row and are never reset, so they start from zero only on a fresh instance.
	  */
	 public double wt_sumas =0;

	 public double wt_suman =0;
	 public double wt_kolicina =0;
	 
	 public double k1_mpvrijebez =0;
	 public double k1_porvrije =0;
	 public double k1_mpvrije =0;
	 public double k2_mpvrijebez =0;
	 public double k2_porvrije =0;
	 public double k2_mpvrije =0;
	 public double w_pstp=0;
	 public int wbrojac  =0;
	 public int ppppp  =0;
	 public int i  =0;
	 public double pom_calc=0;
	 public double tporstop_stopa1;
	 public String tporstop_oznaka1;
	 public double tporstop_stopa2;
	 public String tporstop_oznaka2;
	 public double tporstop_stopa3;
	 public String tporstop_oznaka3;
	 public double tporstop_stopa4;
	 public String tporstop_oznaka4;


	 /**
	  * Article filter from args[7]; zero means the query gets no article condition.
	  */
	 public int w_sifart1=0;
	 public String w_datumod="";
	 public String w_datumdo="";
	 /**
	  * Inclusive bounds for t1.sifprom, from args[10] and args[11].
	  */
	 public int w_sifpromod=0;
	 public int w_sifpromdo=0;



	/**
	 * This is an instance method, not the static JVM entry point, so a caller must create the
	 * object and pass at least twelve arguments: company, level, warehouse, store, year, status,
	 * operator, article code, date from, date to and the change-code bounds. args[12] and args[13]
	 * are optional.
	 */
	public void main(String[] args) {
		
		w_poduzece=args[0];
		w_nivo=args[1];
		w_skladiste=args[2];
		w_trgovina=args[3];
		w_godina=args[4];
		w_status =args[5];
		w_operater =args[6];
		w_sifart1= Integer.parseInt(args[7]);
		w_datumod=args[8];
		w_datumdo=args[9];
		w_sifpromod= Integer.parseInt(args[10]);
		w_sifpromdo= Integer.parseInt(args[11]);

 				 try {

	 					// Loads the settings read from IniXml.opcije below; a failure is only
	 					// printed, and execution continues to the lookups.
	 					IniXml.IniXml();
	 				} catch (Exception ep) {

	 					 ep.printStackTrace();
	 				}
		databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");
		
		dbDriver=IniXml.opcije.get("dbDriver", "N/A");
		dbUrl=IniXml.opcije.get("dbUrl", "N/A");
		dbUser=IniXml.opcije.get("dbUser", "N/A");
		dbPassword=IniXml.opcije.get("dbPassword", "N/A");

		fontpath=IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath=IniXml.opcije.get("potpisfontpath", "N/A");
		// Name built from the article argument; it is kept only if createTempFile below fails.
		sNameOfPdf=pdfDirectory+naziv_cjenika+"-"+args[7].trim()+".pdf";
		
		File pdffile3= new File(pdfDirectory);
		
		 File pdffile1;
		 pdffile1= new File(naziv_cjenika);
		 
		 try {
			 // unique output file in the pdf directory
			 pdffile1 = File.createTempFile(naziv_cjenika,".pdf", pdffile3);
			 // The canonical path of the reserved file replaces the name built above, so the
			 // writer and Fun.run both use that file.
			 sNameOfPdf=pdffile1.getCanonicalPath();
			  
				} catch (Exception sqle) {
					
					 sqle.printStackTrace();
   			     System.out.println(sqle.getMessage());
				}
		 
		 
		logoFile=IniXml.opcije.get("logoFile", "N/A");
		logoX=IniXml.opcije.get("logoX", "N/A");
		logoY=IniXml.opcije.get("logoY", "N/A");
		logoposX=IniXml.opcije.get("logoposX", "N/A");
		logoposY=IniXml.opcije.get("logoposY", "N/A");
		logoOfset=IniXml.opcije.get("logoOfset", "N/A");
		
		// The parse runs outside any try, so logoOfset must hold a number; otherwise the exception
		// leaves main before a document exists.
		F_logoOfset=Float.parseFloat(logoOfset);
		
		try {
		// A4 with 26-point left and right margins and 25-point top and bottom margins.
		document = new Document(PageSize.A4, 26, 26, 25, 25);

			writer = PdfWriter.getInstance(document, new FileOutputStream(
					sNameOfPdf));

			// The handler is registered before document.open so that its onOpenDocument creates
			// the footer font and the page-count template.
			MyPageEvents events = new MyPageEvents();
			writer.setPageEvent(events);

			document.addAuthor("Acme Soft d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Zapisnik o promjeni cijena"));

			document.open();

			Report0(args);
			// Closing fires onCloseDocument, which writes the final page total into the shared
			// footer template.
			document.close();
					    
			    try {
					// The connection is closed only after the PDF is finished; an error here is
					// printed, so Fun.run still gets the path.
					con.close();
				} catch (Exception sqle) {
					
					 sqle.printStackTrace();
    			     System.out.println(sqle.getMessage());
				}	  
			    String[] ppp={sNameOfPdf};
			    // Fun.run receives the path of the finished PDF as its only argument.
			    Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	 /**
	  * Any exception, including malformed date arguments, stops the report at the outer catch and
	  * leaves in the document whatever was already added.
	  */
	 private void Report0(String[] args) {

		try {
			 boolean boProlaz=true;
			 
			 // Repeats the argument copy from main; w_brpromc takes args[7], the article code that
			 // also appears in the title.
			 w_poduzece=args[0];
			 w_nivo=args[1];
			 w_skladiste=args[2];
			 w_trgovina=args[3];
			 w_godina=args[4];
			 w_status =args[5];
			 w_operater =args[6];
			 w_brpromc= Integer.parseInt(args[7]);


			 try {
				 final String databaseDriverName = dbDriver;
				 // Loads the configured JDBC driver before connecting; if this fails, con stays
				 // null and prepareStatement below throws into the outer catch.
				 Class.forName(databaseDriverName).newInstance();

				con = DriverManager
				.getConnection( dbUrl,dbUser,dbPassword);


			} catch (Exception sqle) {
				
				 sqle.printStackTrace();
				  System.out.println(sqle.getMessage());
			}


			// The font file is embedded with Cp1250 encoding so that letters such as Š in the
			// headings print; PageHead loads the same font again.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour8 = new Font(wtimes, 6, Font.NORMAL);
			Font cour8b = new Font(wtimes, 8, Font.BOLD);
			Font cour4u = new Font(wtimes, 4, Font.BOLD);
			Paragraph newLine = new Paragraph("\n", cour4u);

			 newLine = new Paragraph("\n", cour4u); 
		 
			
			// args[8] must be dd.mm.yyyy: characters 0-1 are the day, 3-4 the month and 6 onward
			// the year, while the separators at positions 2 and 5 are skipped whatever they are.
			String ddd=args[8].trim();  //dd.mm.yyyy
		 	String dday=ddd.substring(0, 2);
			String dmonth=ddd.substring(3, 5);
			String dyear=ddd.substring(6);
		 
			
			ddd=args[9].trim();  //dd.mm.yyyy
			String dday_1=ddd.substring(0, 2);
			String dmonth_1=ddd.substring(3, 5);
			String dyear_1=ddd.substring(6);
		 
			

			 // java.sql.Date.valueOf needs yyyy-mm-dd, so the pieces are reordered, and an
			 // out-of-range month or day makes it throw; between includes both end dates.
			 String w_filter=" and   datum  between '"+java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday) +"'"+" and '"+java.sql.Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1) +"' ";
			String w_filter_sifart=" and t1.sifart   = "+w_sifart1;
			// With no article code the condition is dropped, so every article in the other ranges
			// is listed.
			if (w_sifart1==0){w_filter_sifart="";}
			// optional range for the value difference (novvrije - stvrije)
			double w_iznos_od=0;
			double w_iznos_do=0;
			boolean w_iznos_filter=false;
			try {
			    // Missing arguments or unparseable numbers fall into the empty catch and leave the
			    // filter off; if only the first bound parses, w_iznos_od keeps its value but the
			    // flag stays false.
			    w_iznos_od = MyDouble.parseDouble(args[12].trim());
			    w_iznos_do = MyDouble.parseDouble(args[13].trim());
			    // The range applies only when both bounds are non-empty text.
			    w_iznos_filter=args[12].trim().length()>0 && args[13].trim().length()>0;
			} catch (Exception e) {

			}
			
			 // The three placeholders are company, t1.siftrg and year, and siftrg is bound to
			 // w_skladiste (args[2]), not to the store argument. The change-code range, article
			 // code, amount bounds and dates are concatenated into the text.
			 String sql = "select  t1.redbr       ,"+
				 "         t1.brpromc          ,"+
				 "         t1.sifart           ,"+
				 "         t1.sifpor           ,"+
				 "         t1.datum            ,"+
				 "         t1.bropri1          ,"+
				 "         t1.bropri2          ,"+
				 "         t1.kolinv           ,"+
				 "         t1.stcije           ,"+	
				 "         t1.stvrije          ,"+
				 "         t1.novcije          ,"+
				 "         t1.novvrije         ,"+
				 "         t1.vstopapor        ,"+
				 "         t1.vporez           ,"+
				 "         t1.sifprom          ,"+
				 "         t2.nazart           ,"+
				 "         t2.jmjere            "+
			 " from  tpromc t1, tartikli t2   "+
			
				" where       t1.poduzece = ?"+
				" and t1.siftrg   = ?"+
				" and t1.godina   = ?"+
				w_filter_sifart+
				" and t1.sifprom between "+w_sifpromod+" and "+w_sifpromdo+
				
				" and t1.poduzece" +"" +
				" = t2.poduzece"+

				" and t1.sifart   = t2.sifart"+
				
				" and (";
				
					// Both bounds are strict: with 0 and 100, a difference of 12.50 is kept while
					// 0 and 100 themselves are dropped. Without the range, 1=1 keeps the
					// parenthesis opened above balanced.
					if (w_iznos_filter) {
						sql +=" (t1.novvrije -t1.stvrije) < "+w_iznos_do +" and (t1.novvrije -t1.stvrije) > "+w_iznos_od+" ) ";
					} else {
						sql +=" 1=1 ) ";
					}
					
					sql +=	w_filter+
				
				
				" order by  t1.datum,t1.brpromc ";

			 
			 // Logs the finished SQL text through Fun.MyDebug.
			 Fun.MyDebug("-----------sssss------------"+ sql);
			
				PreparedStatement stmt = con.prepareStatement(sql);
				stmt.setString(1, w_poduzece.trim());
				stmt.setString(2, w_skladiste.trim());
				stmt.setString(3, w_godina.trim());
				java.sql.ResultSet rs = stmt.executeQuery();
					// The header is written before the first row is read, so an empty result still
					// yields a titled page with column headings and a zero totals row.
					PageHead(args);
			
				
				// Two decimals with grouping: 1234.5 prints as 1,234.50, with separators taken
				// from the default locale.
				DecimalFormat f_cijena = new DecimalFormat("###,##0.00");
				
				 while (rs.next()){
	
					 // Only the first row's tax code is copied into w_sifpors.
					 if (boProlaz){
						 boProlaz=false;
					    w_sifpors =  rs.getInt("sifpor");
					
					 }
					
					 // datum is read as text in yyyy-mm-dd form and rearranged to dd.mm.yyyy for
					 // the name column. A NULL datum becomes an empty string, so the substring
					 // throws and the outer catch ends the report.
					 String ddd2=myGetString(rs, "datum").trim();  //2008-01-31
					 String dyear2=ddd2.substring(0, 4);
		 				String dmonth2=ddd2.substring(5, 7);
		 				String dday2=ddd2.substring(8);
		 			
		 			String novi_dat2=dday2+"."+dmonth2+"."+dyear2;
				
					// w_redbr takes brpromc, so the first column shows the change number rather
					// than redbr; each getter yields 0 or an empty string for NULL.
					w_redbr             =     myGetInt(rs,"brpromc");
				    w_sifart            =     myGetInt(rs,"sifart");
				    w_sifpor            =     myGetInt(rs,"sifpor");
				    w_bropri1           =     myGetInt(rs,"bropri1");
				    w_bropri2           =     myGetInt(rs,"bropri2");
				    w_kolinv            =     myGetDouble(rs,"kolinv" );
				    w_stcije            =     myGetDouble(rs,"stcije");
				    w_stvrije           =     myGetDouble(rs,"stvrije");
				    w_novcije           =     myGetDouble(rs,"novcije");
				    w_novvrije          =     myGetDouble(rs,"novvrije");
				    w_vstopapor         =     myGetDouble(rs,"vstopapor");
				    w_vporez           =     myGetDouble(rs,"vporez");
				    w_sifprom           =     myGetInt(rs,"sifprom");
				    w_nazart           =     myGetString(rs,"nazart");
				    w_jmjere           =     myGetString(rs,"jmjere");
			
				
					// Each row is its own twelve-column table, and the negative offset pulls it up
					// against the previous one so the rows read as one list.
					Table datatable = getTable();
					datatable.setOffset( -13f);
					Cell cell=null;
		 
					cell=new Cell(new Phrase(w_redbr+"",cour8));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);
					
					cell=new Cell(new Phrase(w_sifart+"",cour8));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);
					
					// The date and the article name share the widest column.
					cell=new Cell(new Phrase(Fun.Convert(novi_dat2+" "+w_nazart.trim()),cour8));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					datatable.addCell(cell);
					
					
					
					cell=new Cell(new Phrase(w_bropri1+"",cour8));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);
					
					cell=new Cell(new Phrase(w_bropri2+"",cour8));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);
					
					cell=new Cell(new Phrase(Fun.Convert(w_jmjere.trim()),cour8));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);
		 		 
					cell=new Cell(new Phrase(f_cijena.format(w_kolinv),cour8));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);
					
					cell=new Cell(new Phrase(f_cijena.format(w_stcije),cour8));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);
					
					
					cell=new Cell(new Phrase(f_cijena.format(w_stvrije),cour8));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);
					
					
					cell=new Cell(new Phrase(f_cijena.format(w_novcije),cour8));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);
					
					
					cell=new Cell(new Phrase(f_cijena.format(w_novvrije),cour8));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);


 					// The difference column is new value minus old value: stvrije 100.00 and
 					// novvrije 112.50 print 12.50.
 					w_razlika=w_novvrije-w_stvrije;
					
					cell=new Cell(new Phrase(f_cijena.format(w_razlika),cour8));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);
					
					
					// If the row would not fit, a new page is started and the header repeated
					// before the row is added, so every page begins with headings.
					if (!writer.fitsPage(datatable)) {
						document.newPage();
						PageHead(args);
					}
			    
					document.add(datatable);
				  
					
					// The totals add the raw doubles, not the rounded printed values, so a total
					// can differ by a cent from a sum of the printed column.
					w_sumas+=w_stvrije;
		            wt_sumas+=w_stvrije;
		            w_suman+=w_novvrije;
		            wt_suman+=w_novvrije;
		            wt_kolicina+=w_kolinv;
					
					

					 }
				


 					// The totals row uses six cells: label, quantity, an empty spacer, old total,
 					// new total and difference. The difference is wt_suman minus wt_sumas, which
 					// matches the sum of the row differences.
 					Table zagtable2 = getTableZaglavlje2();
					 zagtable2.setOffset( -10f);
					
					 Cell cellz2 = new Cell(new Phrase( Fun.Convert("U K U P N O  ")  , cour8b));							                                     
					cellz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
					zagtable2.addCell(cellz2);
					
					
					
					 cellz2 = new Cell(new Phrase( f_cijena.format(wt_kolicina)  , cour8b));							                                     
					cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					zagtable2.addCell(cellz2);
					
					
					 cellz2 = new Cell(new Phrase( ""  , cour8b));							                                     
					cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					zagtable2.addCell(cellz2);
					
					
					 cellz2 = new Cell(new Phrase( f_cijena.format(wt_sumas)  , cour8b));							                                     
					cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					zagtable2.addCell(cellz2);

					 cellz2 = new Cell(new Phrase( f_cijena.format(wt_suman)  , cour8b));							                                     
					cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					zagtable2.addCell(cellz2);


					 cellz2 = new Cell(new Phrase( f_cijena.format(wt_suman-wt_sumas)  , cour8b));							                                     
					cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					zagtable2.addCell(cellz2);
					
						zagtable2.setOffset( -10f);
					
					
					if (!writer.fitsPage(zagtable2)) {
						document.newPage();
						PageHead(args);
					}
										
					document.add(zagtable2);
					
					document.add(newLine);
		 
					
						// A single empty cell with only a bottom border draws the closing
						// horizontal rule.
						Table crta = getTableCrta();
					
						Cell cellz = new Cell(new Phrase( ""  , cour8));							                                     
					    crta.addCell(cellz);
	 			
					  crta.setOffset( -15f);
					  
					  
					  document.add(crta);
					  document.add(newLine);
					  document.add(newLine);
					  
					    // The result set and statement are closed only when no exception occurred,
					    // and the connection stays open for main to close.
					    rs.close();
						stmt.close();

			 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	 /**
	  * Row layout: twelve columns whose relative widths add up to 100, with no borders. It matches
	  * the heading table except for the first two widths, 5 and 8 here versus 6 and 7 there.
	  */
	 private Table getTable() throws BadElementException, DocumentException {

			Table datatable = new Table(12);
			datatable.setPadding(0);
			datatable.setSpacing(6);
			float[] headerwidths = {5f , 8f,19f,6f,6f,6f,8f,7f,10f,7f,9f,9f};
			datatable.setWidths(headerwidths);
			datatable.setWidth(100);
			datatable.setAutoFillEmptyCells(true);
			datatable.setBorderWidth(0f);
			datatable.setDefaultCellBorder(0);
			datatable.setDefaultRowspan(1);
			return datatable;
		 }
	 
	   /**
	    * Single full-width title table whose offset comes from the logoOfset setting; PageHead
	    * overrides it to -10 for the store line.
	    */
	   private Table getTableNaslov() throws BadElementException, DocumentException {

		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
		
		float[] headerwidths = {100f};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	 }
	   
	   
	  /**
	   * Column headings: twelve columns with thin top and bottom borders, filled by the ten cells
	   * PageHead adds because three of them span two columns.
	   */
	  private Table getTableZaglavlje1() throws BadElementException, DocumentException {

			Table datatable = new Table(12);
			datatable.setPadding(0);
			datatable.setSpacing(6);
			float[] headerwidths = {6f , 7f,19f,6f,6f,6f,8f,7f,10f,7f,9f,9f};
			datatable.setWidths(headerwidths);
			datatable.setWidth(100);
			datatable.setAutoFillEmptyCells(true);
			datatable.setBorderWidth(0.1f);
			datatable.setBorder(Rectangle.TOP|Rectangle.BOTTOM);
			datatable.setDefaultCellBorder(Rectangle.TOP|Rectangle.BOTTOM);
			return datatable;
		 }  
	   
	  /**
	   * Six-column table with a thin top border that separates the totals from the rows.
	   */
	  private Table getTableZaglavlje2() throws BadElementException, DocumentException {

			Table datatable = new Table(6);
			datatable.setPadding(0);
			datatable.setSpacing(6);
			float[] headerwidths = {31f , 30f,2f,16f,16f,9f};
			datatable.setWidths(headerwidths);
			datatable.setWidth(100);
			datatable.setAutoFillEmptyCells(true);
			datatable.setBorderWidth(0.1f);
			datatable.setBorder(Rectangle.TOP);
			datatable.setDefaultCellBorder(Rectangle.TOP);
			return datatable;
		 }  
	   
	   
	   /**
	    * One-column table with only a bottom border, used as a horizontal rule under the totals.
	    */
	   private Table getTableCrta() throws BadElementException, DocumentException {

			Table datatable = new Table(1);
			datatable.setPadding(1);
			datatable.setSpacing(0);
			float[] headerwidths = {100f};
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
	  * Writes the title with the article code, the store line with the name citaj_trgovinu reads,
	  * and the column headings. It runs before the first row and after every page break, so it
	  * queries the warehouse table once per page. An error is printed, and the rest of the heading
	  * is skipped.
	  */
	 private void PageHead(String[] args) {
		try {
			 
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour4u = new Font(wtimes, 4, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
			Paragraph newLine = new Paragraph("\n", cour4u);

			 newLine = new Paragraph("\n", cour4u); 
			
			
			Table tablenaslov = getTableNaslov();
			 Cell cellnaslov=null;
			 // args[7] is printed as given, without trimming.
			 cellnaslov = new Cell(new Phrase(Fun.Convert("Rekapitulacija zapisnika o promjeni cijena  VP za artikal "+args[7]) , cour_naslov_b));
			 cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			 tablenaslov.addCell(cellnaslov);
			 
			 document.add(tablenaslov);
			
			 
			 // Refreshes w_naztrg through the shared connection before the store line uses it.
			 citaj_trgovinu();
 			 
			 tablenaslov = getTableNaslov();
			 // The store line prints args[3], but the name comes from the warehouse row matched on
			 // w_skladiste.
			 cellnaslov = new Cell(new Phrase(Fun.Convert("TRGOVINA: "+args[3].trim()+"  "+w_naztrg) , cour10));
			 cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
			 tablenaslov.addCell(cellnaslov);
			 tablenaslov.setOffset(-10f);
			 
			 document.add(tablenaslov);
		
        document.add(newLine); 
        document.add(newLine); 

        
				 Table zagtable1 = getTableZaglavlje1();
				
				 Cell cellz = new Cell(new Phrase( " "  , cour10b));							                                     

				   cellz = new Cell(new Phrase( Fun.Convert("Zap")  , cour10));							                                     
				 cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
				 zagtable1.addCell(cellz);
				
				  cellz = new Cell(new Phrase( Fun.Convert("Šifra\nart.")  , cour10b));							                                     
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				 zagtable1.addCell(cellz);
					
			    cellz = new Cell(new Phrase( Fun.Convert("Naziv \nartikala")  , cour10b));							                                     
				cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
				 zagtable1.addCell(cellz);
				
			    // Spans the two receipt-number columns, which hold bropri1 and bropri2 in the
			    // rows.
			    cellz = new Cell(new Phrase( Fun.Convert("Prijemni list \nstari   novi")  , cour10b));							                                     
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				 cellz.setColspan(2);
			    zagtable1.addCell(cellz);
				 
		
			    cellz = new Cell(new Phrase( Fun.Convert("JM")  , cour10b));							                                     
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				 zagtable1.addCell(cellz);
				

				 cellz = new Cell(new Phrase( Fun.Convert("Kol")  , cour10b));							                                     
			 cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				 zagtable1.addCell(cellz);
				 

				 // Each price heading spans a price column and a value column; the spans here add
				 // up to twelve, matching getTableZaglavlje1.
				 cellz = new Cell(new Phrase( Fun.Convert("Stara\ncijena   vrijednost")  , cour10b));							                                     
				 cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
				 cellz.setColspan(2);
				 zagtable1.addCell(cellz);
				 
				 
				 cellz = new Cell(new Phrase( Fun.Convert("Nova\ncijena   vrijednost")  , cour10b));							                                     
				 cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
				 cellz.setColspan(2);
				 zagtable1.addCell(cellz);
				 
	 
				 cellz = new Cell(new Phrase( Fun.Convert("Razlika\nvrijed.")  , cour10b));							                                     
				 cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				 zagtable1.addCell(cellz);
				 
			 
			 	 zagtable1.setOffset( -10f);  	
		 	
 		       document.add(zagtable1);
              document.add(newLine); 
               document.add(newLine); 
	} catch (Exception e) {
		e.printStackTrace();
	}
}
	
	   /**
	    * Footer handler: each page gets a small signature at the lower left and "Strana N / " at
	    * the lower right. A shared template follows the slash and receives the page total only
	    * when the document closes.
	    */
	   private class MyPageEvents extends PdfPageEventHelper {

		PdfContentByte cb;
		PdfTemplate template;
		BaseFont bf = null;

		public void onOpenDocument(PdfWriter writer, Document document) {
			try {

				 // Helvetica is a built-in font, so nothing is embedded.
				 bf = BaseFont.createFont("Helvetica", "Cp1252", false);
				 cb = writer.getDirectContent();
				 // holds the total page count, filled in on close
				 template = cb.createTemplate(50, 50);

			} catch (DocumentException e) {

			} catch (IOException e) {

			}
		}

		public void onEndPage(PdfWriter writer, Document document) {
			cb.beginText();
			
			String potpis="Acme Soft";
			
			cb.setFontAndSize(bf, 4);
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24f, 14f, 0);
			
			// The template is placed where the right-aligned text ends at x=534, so the total
			// appears after the slash on every page.
			int pageN = writer.getPageNumber();
			String text = "Strana   " + (pageN) + "  /  ";
			
			cb.setFontAndSize(bf, 8);
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534f, 18f, 0);
			cb.endText();
			cb.addTemplate(template, 534f, 18f);
			
		}

		public void onCloseDocument(PdfWriter writer, Document document) {
			template.beginText();
			template.setFontAndSize(bf, 8);
			// At close the writer's page number is one past the last page: with three pages it
			// reads 4, and the footer shows 3.
			template.showText(String.valueOf(writer.getPageNumber() - 1));
			template.endText();
		}
	}  
	 /**
	  * Reads the warehouse name for the company and w_skladiste into w_naztrg and always returns
	  * true; an error before a row is read is printed and leaves w_naztrg as it was.
	  */
	 private  boolean citaj_trgovinu() {
		 	try {
			 	String sql = "select t1.poduzece,"+
				" t1.sifskla  ,"+
				" t1.nazskla  " +
			 		" from tskladis t1 "+
			 		" where t1.poduzece = ?"+
					" and   t1.sifskla  = ?"+
					"  order by 1,2";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_skladiste.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
 
				// name is cut to 35 characters; shorter names are taken whole
				try {	w_naztrg   =      rs.getString(3).substring(0,35);
				
				}catch (Exception sqle) {
						w_naztrg   =      rs.getString(3);
					}

			} else {
				// When no warehouse matches, a fixed message is printed instead of a name.
				w_naztrg=("Skladište misteriozno nestalo!");
			}
			rs.close();
			stmt_read.close();
			 
		 	} catch (Exception sqle) {
								
			 sqle.printStackTrace();
		      System.out.println(sqle.getMessage());
		 	}
		 return true;
		 
		 }
	 
	 
		 
		 /**
		  * Returns 0 both for SQL NULL and for any exception, such as a missing column, so callers
		  * cannot tell these apart from a stored zero.
		  */
		 protected int myGetInt(ResultSet oRs, String val){
				int rs=(int) 0;
				try{
					rs=oRs.getInt(val);
					if(oRs.wasNull()){
						rs=(int) 0;
					}
				}
				catch(Exception e){}
				return rs;
			}
		 /**
		  * Same rule as myGetInt, for doubles: NULL or an error gives 0.
		  */
		 protected double myGetDouble(ResultSet oRs, String val){
				double rs= 0;
				try{
					rs=oRs.getDouble(val);
					if(oRs.wasNull()){
						rs= 0;
					}
				}
				catch(Exception e){}
				return rs;
			}
		 
		 /**
		  * NULL gives an empty string, but an exception leaves null, so callers that trim the
		  * result need the column to exist.
		  */
		 protected String myGetString(ResultSet oRs, String val){
				String rs=null;
				try{
					rs=oRs.getString(val);
					if(oRs.wasNull()){
						rs="";
					}
				}
				catch(Exception e){}
				return rs;
			}


		 /**
		  * Column-index variant with the same results for NULL and for errors.
		  */
		 protected String myGetString(ResultSet oRs, int val){
				String rs=null;
				try{
					rs=oRs.getString(val);
					if(oRs.wasNull()){
						rs="";
					}
				}
				catch(Exception e){}
				return rs;
			}
		 
		 /**
		  * Like myGetString by index, except that NULL gives the text "0" instead of an empty
		  * string; an exception still gives null.
		  */
		 protected String myGetStringD(ResultSet oRs, int val){
				String rs=null;
				try{
					rs=oRs.getString(val);
					if(oRs.wasNull()){
						rs="0";
					}
				}
				catch(Exception e){}
				return rs;
			}
		
		 }

/*
 * Builds a PDF settlement of commission sales for one shop and date period, grouped by the sifpart
 * value of the stock-receipt rows, and hands the finished file to Fun.run. The constructor reads
 * positional arguments and IniXml settings, creates a uniquely named PDF in pdfDirectory, opens
 * the shared document and writer, and calls Report0. Report0 runs one scrollable JDBC query
 * ordered by sifpart and walks it in groups. Each group gets a heading from PageHead, one row per
 * article from red_liste, and a total from red_ukupno. The helpers communicate only through
 * instance fields such as w_sifpart, w_sifart, w_nazart, red_ofset and t_pom_vrijednost, so they
 * must be called in the order Report0 uses.
 */
package hr.obradex.mpvp.mp38p02;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi_old;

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

public class Mp38p02_10 {
	/**
	 * Static, so every method and the page-break checks in red_liste, red_ukupno and Report0 write
	 * to the same document and writer; one report can be built at a time per class loader.
	 */
	static Document document = null;
	static PdfWriter writer;
	public String databaseDirectory="";
	public java.lang.String sNameOfPdf="";
	public java.lang.String acrobatpath="";
	public java.lang.String pdfDirectory="";
	public java.lang.String dbDriver="";
	public java.lang.String dbUrl="";
	public java.lang.String dbUser="";
	public java.lang.String dbPassword="";
	public java.lang.String logoFile="";
	public java.lang.String logoX="";
	public java.lang.String logoY="";
	public java.lang.String logoposX="";
	public java.lang.String logoposY="";
	public java.lang.String logoOfset="";
	public java.lang.String fontpath="";
	public java.lang.String potpisfontpath="";
	public float F_logoOfset;
    public Connection con;
   	/**
   	 * Used as the prefix of the temporary PDF file name, not as a heading.
   	 */
   	public java.lang.String naziv_cjenika= "Odjava_komisije_";
	public java.lang.String w_poduzece="0";
	public java.lang.String w_nivo="0";
	public java.lang.String w_skladiste="0";
	public java.lang.String w_trgovina="0";
	public java.lang.String w_godina="0";
	public java.lang.String w_status="0";
	public java.lang.String w_operater="0";
	public int w_siftrgod=0;
	public int w_siftrgdo=0;
	public int w_sifpart=0;
	/**
	 * sifpart of the group currently being printed; 0 means no group has started yet, which
	 * Report0 uses to tell the first row apart from a group change.
	 */
	public int w_oldsifpart=0;
	public java.lang.String w_ddd="";
	public java.lang.String w_dday="";
	public java.lang.String w_dmonth="";
	public java.lang.String w_dyear="";
	public java.lang.String w_nazmje="";
	public java.lang.String w_nazpart="";
	public java.lang.String w_naziv_kase="";
	public int w_sifart=0;
	public int w_siftrg=0;
	public int w_siftrgs=0;
	public java.lang.String w_nazart="";
	public java.lang.String w_naztrg="";
	public double w_kolicina=0.0;
	public double w_vrijednost=0.0;
	public double w_vrabat=0.0;
	public double w_procije=0.0;
	public double w_kolizl=0.0;
	public double w_cijena=0.0;
	public double w_pom_vrijednost=0.0;
	public double t_pom_vrijednost=0.0;
	public int w_sifartod=0;
	public int w_sifartdo=0;
	public int w_robod=0;
	public int w_robdo=0;
	public java.lang.String bar="";
	public int w_barcod=0;
	public int w_sifpromod=0;
	public int w_sifpromdo=0;
	public double w_sumav=0.0;
	public double w_sumar=0.0;
	public double wt_sumav=0.0;
	public double wt_sumar=0.0;
	public double w_pstp=0.0;
	public int wbrojac =0;
	public int ppppp =0;
	public int i =0;
	public double pom_calc =0;
	/**
	 * Vertical offset applied to the next row or total table: 0 for the first one, then -10 so
	 * consecutive one-row tables sit close together.
	 */
	public float red_ofset =0;
	
	/**
	 * Expects at least 19 arguments: indexes 7 to 9 and 12 to 18 must parse as ints, while 10 and
	 * 11 are period dates read later by Report0 and PageHead. Index 16 (w_barcod) is parsed only
	 * here.
	 */
	public Mp38p02_10(String[] args)  {
		 w_poduzece = args[0];
		 w_nivo = args[1];
		 w_skladiste = args[2];
		 w_trgovina = args[3];
		 w_godina = args[4];
		 w_status = args[5];
		 w_operater = args[6];
		 w_sifpart =  Integer.parseInt(args[7]);
		 w_siftrgod = Integer.parseInt(args[8]);
		 w_siftrgdo = Integer.parseInt(args[9]);
		 w_sifartod = Integer.parseInt(args[12]);
		 w_sifartdo = Integer.parseInt(args[13]);
		 w_robod = Integer.parseInt(args[14]);
		 w_robdo = Integer.parseInt(args[15]);
		 w_barcod = Integer.parseInt(args[16]);
    	 w_sifpromod = Integer.parseInt(args[17]);
		 w_sifpromdo = Integer.parseInt(args[18]);
		 try{
	    	   IniXml.IniXml();
	       }catch (Exception ep)   {
	    	   ep.printStackTrace();
	       }
	       databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
	       pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
	       acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
	       dbDriver = IniXml.opcije.get("dbDriver","N/A");
	       dbUrl = IniXml.opcije.get("dbUrl","N/A");
	       dbUser = IniXml.opcije.get("dbUser","N/A");
	       dbPassword = IniXml.opcije.get("dbPassword","N/A");
	       fontpath = IniXml.opcije.get("fontpath","N/A");
	       potpisfontpath = IniXml.opcije.get("potpisfontpath","N/A");
	       // Provisional name built from args[7]; it is replaced by the temp-file path below and
	       // kept only if temp-file creation fails.
	       sNameOfPdf = pdfDirectory+naziv_cjenika+("-")+args[7].trim()+".pdf";
	       File pdffile3 = new File(pdfDirectory);
		   File pdffile1  = new File(naziv_cjenika);
		   // Create A tempfile
		   try{
			   // createTempFile adds a unique suffix, so repeated runs for the same arguments
			   // never overwrite each other's PDFs.
			   pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
			   sNameOfPdf = pdffile1.getCanonicalPath();
	       } catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
	       }

	       logoFile = IniXml.opcije.get("logoFile","N/A");
	       logoX = IniXml.opcije.get("logoX","N/A");
	       logoY = IniXml.opcije.get("logoY","N/A");
	       logoposX = IniXml.opcije.get("logoposX","N/A");
	       logoposY = IniXml.opcije.get("logoposY","N/A");
	       logoOfset = IniXml.opcije.get("logoOfset","N/A");
	       // Default offset for every table from getTableNaslov; callers usually override it with
	       // their own setOffset.
	       F_logoOfset = Float.parseFloat(logoOfset);
	       try {
	    	   document = new Document(PageSize.A4, 26, 26, 25, 25);
	    	   writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
	    	   MyPageEvents events = new MyPageEvents();
	    	   // The page event must be registered before document.open so that its onOpenDocument
	    	   // runs and prepares the footer font and template.
	    	   writer.setPageEvent(events);
	    	   document.addAuthor("Acme Reports d.o.o.");
	    	   document.addCreator("Mp/Vp.java ver. 1.04");
	    	   document.addSubject(Fun.Convert("Obračun komisije "));
	    	   document.open();
	    	   // All content is written here; document.close then fires onCloseDocument, which
	    	   // fills in the total page count.
	    	   Report0( args);
	    	   document.close();
	    	   try{
					// The connection is opened inside Report0 and is only closed here, after the
					// PDF is complete.
					con.close();
			} catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
			}

	    	   String x[] = {sNameOfPdf};
    		   // Runs only if document creation and Report0 finished without an exception
    		   // escaping; otherwise the outer catch skips it.
    		   Fun.run(x);
	       }
	       catch(Exception e) {
    		   e.printStackTrace();
	       }
	}
	/**
	 * Re-reads the same arguments as the constructor, then opens the database connection, builds
	 * and runs the report query, and writes every group. Any exception is printed and ends the
	 * report early, leaving whatever was already added to the document.
	 */
	private void Report0(String[] args)  {

		   try{
			  int w_newsifplac =0;
			  boolean bisEof=false;
			  w_poduzece = args[0];
			  w_nivo = args[1];
			  w_skladiste = args[2];
			  w_trgovina = args[3];
			  w_godina = args[4];
			  w_status = args[5];
			  w_operater = args[6];
			  w_sifpart =  Integer.parseInt(args[7]);
			  w_siftrgod = Integer.parseInt(args[8]);
			  w_siftrgdo = Integer.parseInt(args[9]);
			  // Dates are taken by position: characters 0-1 are the day, 3-4 the month and 6
			  // onward the year, so any one-character separator works. Shorter input throws and
			  // aborts the report.
			  String ddd   = args[10].trim();
			  String dday  = ddd.substring(0, 2);
			  String dmonth   = ddd.substring(3,5);
			  String dyear  = ddd.substring(6);
			  String ddd_1   = args[11].trim();
			  String dday_1  = ddd_1.substring(0, 2);
			  String dmonth_1   = ddd_1.substring(3,5);
			  String dyear_1  = ddd_1.substring(6);
			  w_sifartod = Integer.parseInt(args[12]);
			  w_sifartdo = Integer.parseInt(args[13]);
			  w_robod = Integer.parseInt(args[14]);
			  w_robdo = Integer.parseInt(args[15]);
	    	  w_sifpromod = Integer.parseInt(args[17]);
			  w_sifpromdo = Integer.parseInt(args[18]);
		
			  try{
		    	  String databaseDriverName = dbDriver;
		          // A failed connection is only printed here; con stays null and the
		          // prepareStatement call below then throws into the outer catch.
		          Class.forName(databaseDriverName).newInstance();
		          con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		      } catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
		      }

		      // Cp1250 with embedding, so Central European letters in names print correctly.
		      BaseFont wtimes  = BaseFont.createFont(fontpath, "Cp1250", true);
		      Font cour8  = new Font(wtimes,  8, Font.NORMAL);
		      Font cour10b  = new Font(wtimes,  12, Font.BOLD);
		      w_pom_vrijednost=0;
		      t_pom_vrijednost=0;
		      // Keeps only articles that appear on receipts (tprigla_mp joined with tprista_mp)
		      // for this poduzece and shop w_trgovina, with sifprom in the requested range and
		      // godpri later than four years before w_godina. Its three placeholders are bound as
		      // parameters 5 to 7.
		      String  sql_sifprom =  " and t1.sifart in (  select distinct(t10.sifart) from tprista_mp t10, tprigla_mp t11 "+
				""+
				" where "+
				"     t11.poduzece = t10.poduzece "+
				" and t11.godpri = t10.godpri "+
				" and t11.siftrg = t10.siftrg "+
				" and t11.bropri = t10.bropri "+
				" and t11.poduzece = ? "+
				" and t11.siftrg = ? "+
				" and t11.sifprom between "+w_sifpromod+" and "+w_sifpromdo+" and t10.godpri > ? - 4 "+
				" ) ";

		  	    // Groups receipt rows by sifpart, shop and article. kolicina, iznos (kolicina
		  	    // times jnabvrije) and rabat are summed, kolzal and kolizl come from tzalihe_mp
		  	    // for year w_godina, and the correlated subquery sums tpluret quantities dated
		  	    // within the period as kolizl. Its three placeholders are bound as parameters 1 to
		  	    // 3.
		  	    String sql="select   t1.poduzece"+
		  	    ", t1.sifpart" +
		  	    ",  t1.siftrg "+
		  	    ",  t1.sifart "+ 
		  	    ",  t2.sifrogr"+ 
		  	    ",  t3.kolzal "+
		  	    ",  t3.kolizl as izlaz_zalihe "+ 
		  	   
		  	    ",    sum(kolicina) as kolicina "+
		  	    ",  sum(kolicina * jnabvrije) as iznos , sum(jrabat * kolicina) as rabat"+ 
		  	    ",  t4.cijena1 "+ 
		  	    ",  ( select  sum(t5.kolicina) as kolicina from tpluret t5 where "+
		  	   	" t5.poduzece = t1.poduzece and "+
		  	   	"  t5.siftrg   = t1.siftrg  and "+ 
		  	   	"  t5.godina = ? and  "+ 
		  	   	" t5.datz  between "+
		  	   	"'"+java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"'"+
		  	   	" and "+
		  	   	"'"+java.sql.Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1)+"'"+
		  	   	" and t5.sifart = t1.sifart) as kolizl "+
		  	   " from tprista_mp t1 " +
		  	   "       left join tartikli t2   on   "+
		  	   "                 t2.poduzece = t1.poduzece and " +
		  	   "                 t2.sifart   = t1.sifart       "+
		  	   "       left join tcijene t4   on   "+
		  	   "                 t4.poduzece = t1.poduzece and " +
		  	   "                 t4.siftrg   = t1.siftrg and " +
		  	   "                 t4.sifart   = t1.sifart       "+
		  	   "       left join tzalihe_mp t3   on   "+
		  	   "                 t3.poduzece = t1.poduzece and "+
		  	   "                 t3.godzal   = ?   and "+
		  	   "                 t3.siftrg   = t1.siftrg and "+
		  	   "                 t3.sifart   = t1.sifart       "+
		  	   " where t1.poduzece = ?";

		      // With args[7] nonzero, only that sifpart is reported; 0 reports every sifpart in
		      // one run.
		      if (w_sifpart != 0 ) {
		    	   sql = sql +" and t1.sifpart = "+w_sifpart;
		    	   }
		    	   // The sifrogr range filter on t2 drops receipt rows with no tartikli match
		    	   // despite the left join. The ordering by sifpart (poduzece being fixed) is what
		    	   // lets Report0 detect group changes and compare sifpart values with "<".
		    	   sql =  sql+" and  t1.siftrg  ="+w_siftrgod+
		    	   " and  t1.kolicina  <> 0 "+
		    	   " and t1.godpri > ? - 4 "+
		    	   " and  t1.sifart   between  "+ w_sifartod+" and "+ w_sifartdo+
		    	   sql_sifprom+
		    	   " and  t2.sifrogr  between  "+ w_robod+" and "+ w_robdo+
		    	   " group by t1.poduzece,t1.sifpart, t1.siftrg,t2.sifrogr, t1.sifart,t3.kolzal, t3.kolizl "+
		    	   ",t4.cijena1"+
		    	   " order by t1.poduzece,t1.sifpart, t1.siftrg, t1.sifart";
		      Fun.MyDebug("11111--->"+sql);
		      // scrollable so the cursor can step back when the partner changes
		      PreparedStatement stmt = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
		      // Binding follows placeholder order in the assembled text: the subquery year (year
		      // of the start date), t3.godzal, t1.poduzece, t1.godpri, and then the three in
		      // sql_sifprom (poduzece, shop w_trgovina, year).
		      stmt.setString(1, dyear);
		      stmt.setString(2, w_godina.trim());
		      stmt.setString(3, w_poduzece.trim());
		      stmt.setString(4, w_godina.trim());
		      stmt.setString(5, w_poduzece.trim());
		      stmt.setString(6, w_trgovina.trim());
		      stmt.setString(7, w_godina.trim());
			  ResultSet rs   = stmt.executeQuery();
			  // Inicijalizacija  
			  while (!bisEof) {
				  // On later passes w_sifpart still holds the previous group, and w_newsifplac
				  // holds the larger next value read before the break, so the heading for the new
				  // group is printed here.
				  if(w_sifpart <w_newsifplac ) {
					  w_sifpart =w_newsifplac ;
					  PageHead(args);
				  }
				  w_sumav = 0;
				  w_sumar = 0;
				  wt_sumav =0;
				  wt_sumar =0;
				  t_pom_vrijednost =0;
				  // Assumed last group unless the inner loop finds a sifpart change and sets it
				  // back to false.
				  bisEof = true;
				  /* petlja po partnerima ( pr lista)   */
				  while (rs.next()) {
					  w_newsifplac = Fun.myGetInt(rs, "sifpart");
					  if (w_oldsifpart != w_newsifplac) {
						  /* promjenio se partner */
						  if (w_oldsifpart != 0) {
							  /* partner nije prvi- pozicioniraj pr. listu na prethodni cursor */
							  bisEof= false;
							  // Steps back one row so the first row of the new group is read again
							  // by the next pass's rs.next().
							  rs.previous();
							  // Setting w_oldsifpart now makes the re-read row count as the same
							  // group, so its heading is not printed twice.
							  w_oldsifpart = w_newsifplac;
							  break;
						  }
						  else {
							  /* ispis zaglavlja i inicijalizacija naziva partnera */
							  w_oldsifpart = w_newsifplac;
							  w_sifpart = w_newsifplac;
							  // First row of the whole result: heading for the first group. With
							  // an empty result nothing is printed here and only a 0.00 total and
							  // signature appear.
							  PageHead(args);
						  } 
					  }
					  
					  w_sifpart = w_newsifplac;
					  w_siftrg = Fun.myGetInt(rs, "siftrg");
					  w_sifart = Fun.myGetInt(rs, "sifart");
					  // Looked up for every row, though red_liste prints it only when w_barcod is
					  // nonzero.
					  bar= GetBarcode(w_sifart).trim();
					  w_kolicina = Fun.myGetDouble(rs, "kolzal");
					  w_vrijednost = Fun.myGetDouble(rs, "iznos");
					  w_kolizl = Fun.myGetDouble(rs, "kolizl");
					  w_vrabat = Fun.myGetDouble(rs, "rabat");
					  w_procije = w_vrijednost / w_kolicina;
					    String d_dat="";
					    try {
					    	  // The period end date in dd-mm-yyyy form is what Fun.myTo_Date
					    	  // receives for the price conversion.
					    	  String novi_datum = dday_1+"-"+dmonth_1+"-"+dyear_1;
					    	  d_dat = novi_datum;
					  }catch (Exception e){
						  
					  }
					    double x_euro =0;
					    // cijena1 passes through Iznosi_old with that date and w_godina; the
					    // result is the price shown and multiplied in red_liste.
					    x_euro      = 	Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "cijena1"),Fun.myTo_Date(d_dat),Integer.parseInt(w_godina));

					    w_cijena = x_euro;
				    
					  if ( w_siftrgs != w_siftrg) {
					      w_siftrgs=w_siftrg;
					      w_sumav = 0;
					      w_sumar = 0;
					   }
					   
					  // ako je kolicina razlicita od 0 		
					   if (w_kolicina != 0  || w_kolizl !=0) red_liste(args);
					  // These sums include rows that were skipped for having both quantities zero.
					  w_sumav += w_vrijednost;
					  w_sumar += w_vrabat;
					  
					  wt_sumav += w_vrijednost;
					  wt_sumar += w_vrabat;
				  }
				  /* izlazak  iz  petlje  */
				  /*  ispis ukupno */
				  Table zagk=getTableZagk();
				  zagk.setOffset(5);
				  Cell cellz = new Cell(new Phrase(" " , cour10b));
				  
				  // A one-column table with only a bottom cell border, pulled up 15 points, draws
				  // a rule between the last row and the total.
				  Table crta=getTableCrta();
				  cellz = new Cell(new Phrase("" , cour8));
				  crta.addCell(cellz);
				  crta.setOffset(-15);
				  document.add(crta);
				  // Must come after all rows of the group, because it prints t_pom_vrijednost as
				  // accumulated by red_liste.
				  red_ukupno(args);
				  Table tablenaslov=getTableNaslov(); 
			      
				  // Signature line printed 20 points below the total at the end of every group.
				  Cell cellz2 = new Cell(new Phrase(Fun.Convert("           Sastavio:_____________________________  "), cour10b));	      	     
			      cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);
			      tablenaslov.setOffset(20);
			      tablenaslov.addCell(cellz2);
			      document.add(tablenaslov);
			      
			      // Each group ends its page, so the next group's heading starts on a fresh page.
			      document.newPage();
			  }
			  rs.close();
			  stmt.close();
		  
		 }
		 catch(Exception e)  {
			 e.printStackTrace();
		 }
	}
	
	/**
	 * One full-width column whose default cell border value 2 is the bottom edge in iText's border
	 * flags.
	 */
	private Table getTableCrta()throws BadElementException,DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		float[] headerwidths = { 100 }; 
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); 
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorder(2);
		datatable.setDefaultCellBorder(2);
		datatable.setBorderWidth(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	
	/**
	 * Seven relative widths totalling 135, so each column gets its share of the page width; the
	 * name column, for example, gets 45/135, one third.
	 */
	private Table getTable()throws BadElementException,DocumentException {
		Table datatable = new Table(7);
		datatable.setPadding(0);
		datatable.setSpacing(6);
		float[] headerwidths = { 20, 45,  12, 15,   13,  15, 15 		}; 
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); 
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	
	/**
	 * One full-width borderless column for heading lines; its offset starts at the configured
	 * logoOfset.
	 */
	private Table getTableNaslov()throws BadElementException,DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
		float[] headerwidths = { 100 }; 
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); 
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	/**
	 * Same seven widths as getTable so the column titles line up with the data rows. Border flags
	 * 3 combine top (1) and bottom (2), framing the title row with lines.
	 */
	private Table getTableZaglavlje1()throws BadElementException,DocumentException {
		Table datatable = new Table(7);
		datatable.setPadding(0);
		datatable.setSpacing(4);
		float[] headerwidths = { 20, 45,  12, 15,   13,  15, 15 		}; 
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); 
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.1f);
		datatable.setBorder(3);
		datatable.setDefaultCellBorder(3);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	
	/**
	 * Six-column borderless layout with its own widths, narrower than the seven-column row tables.
	 */
	private Table getTableZagk()throws BadElementException,DocumentException {
		Table datatable = new Table(6);
		datatable.setPadding(0);
		datatable.setSpacing(4);
		float[] headerwidths = { 10, 35,  12, 15,   13,  15 		}; 
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); 
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	
	/**
	 * Prints one article row from the fields Report0 set and adds its value to the running group
	 * total. It must run after w_sifart, bar, w_kolicina, w_kolizl and w_cijena are set for the
	 * current row.
	 */
	private void red_liste(String[] args) {
	       // Fills w_nazart for the current w_sifart before the name cell is built.
	       citaj_artikal();
		   try{
	        BaseFont wtimes  = BaseFont.createFont(fontpath, "Cp1250", true);
	        Font cour10  = new Font(wtimes,  10, Font.NORMAL);
	        DecimalFormat f_cijena3 = new DecimalFormat("###,##0.000");
	        DecimalFormat f_iznos  = new DecimalFormat("###,##0.00");
	        Table datatable=getTable();
	        datatable.setOffset(red_ofset);
	        Cell cell=null;
	        // With w_barcod 0 the first column shows sifart and the second the plain name;
	        // otherwise the first shows the barcode and the name is prefixed with "(sifart)-".
	        if (w_barcod==0) {
	        	 cell = new Cell(new Phrase( w_sifart + "", cour10));
	        }
	        else {
				 cell = new Cell(new Phrase( bar, cour10));
	        }
	        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
				if (w_barcod==0) {
					 cell = new Cell(new Phrase( Fun.Convert(w_nazart.trim()) , cour10));
				}
				else {
					 cell = new Cell(new Phrase( "(" + w_sifart + ")-" +  Fun.Convert(w_nazart.trim()) ,  cour10));
				}
				
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
				 cell = new Cell(new Phrase( f_cijena3.format(w_kolizl), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			 cell = new Cell(new Phrase( " ", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
				 cell = new Cell(new Phrase( f_cijena3.format(w_kolicina), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
				 cell = new Cell(new Phrase( f_iznos.format(w_cijena), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			// Row value = units sold in the period times the converted price, e.g. 3 x 12.50 =
			// 37.50. t_pom_vrijednost sums it for UKUPNO and is reset at the start of each
			// partner, so each total covers only that partner's rows.
			w_pom_vrijednost = w_kolizl*w_cijena;
			t_pom_vrijednost=t_pom_vrijednost+w_pom_vrijednost;
				 cell = new Cell(new Phrase( f_iznos.format(w_pom_vrijednost), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			// If the finished row would overflow the page, the heading is repeated on the new page
			// before the row is added, so every page starts with column titles.
			if ( !writer.fitsPage(datatable) ) {
				      document.newPage();
				      PageHead(args);
			}
			document.add(datatable);
			// Only the first row after an offset reset uses 0; later rows and the total are pulled
			// up 10 points.
			red_ofset  = -10 ;
       } catch (Exception e) {
    	   e.printStackTrace();
       }
	}
	
	
	/**
	 * Prints the group total row; it reuses the seven-column layout so the amount lands under the
	 * Vrijednost column.
	 */
	private void red_ukupno(String[] args) {
	       try{
	    	   BaseFont wtimes  = BaseFont.createFont(fontpath, "Cp1250", true);
	    	   Font cour10  = new Font(wtimes,  10, Font.NORMAL);
	    	   DecimalFormat f_iznos  = new DecimalFormat("###,##0.00");
	    	   Table datatable=getTable();
	    	   datatable.setOffset(red_ofset);
	    	   Cell cell=null;
	    	    cell = new Cell(new Phrase( "UKUPNO", cour10));
	    	   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    	   // Spans the first six columns, leaving the seventh cell for the amount.
	    	   cell.setColspan(6); 
	    	   datatable.addCell(cell);
	    	   cell = new Cell(new Phrase( f_iznos.format(t_pom_vrijednost), cour10));
	    	   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    	   datatable.addCell(cell);
	    	   if ( !writer.fitsPage(datatable) ) {
	    	       document.newPage();
	    	       PageHead(args);
	    	   }
	    	   document.add(datatable);
	    	   red_ofset = -10;
	       } catch (Exception e) {
	    	   e. printStackTrace();
	       }
	}
	 
	/**
	 * Prints the shop line, title, period, sifpart name and the column titles. It reads w_sifpart
	 * and w_trgovina, so callers set w_sifpart to the group before calling it.
	 */
	private void PageHead(String[] args)  {
	  	try{
	  		 	BaseFont wtimes  = BaseFont.createFont(fontpath, "Cp1250", true);
		       	Font cour12  = new Font(wtimes,  12, Font.NORMAL);
				Font cour10b  = new Font(wtimes,  10, Font.BOLD);
				Font cour_naslov_b  = new Font(wtimes,  14, Font.BOLD);
				
				// Refreshes w_nazpart and w_naztrg from the database; a missing row yields a
				// fallback text instead of an exception.
				this.citaj_partnera();
				this.citaj_trgovinu();
				
				Table tablenaslov=getTableNaslov(); 
			      Cell cellz2 = new Cell(new Phrase(Fun.Convert( w_trgovina+" - " + w_naztrg.trim() ), cour10b));	      	     
			      cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);
			      // Each heading table sets its own offset, so the configured default from
			      // getTableNaslov is not used here.
			      tablenaslov.setOffset(-30);
			      tablenaslov.addCell(cellz2);
			      
			      document.add(tablenaslov);
			      tablenaslov=getTableNaslov();
			      
			      Cell cellnaslov = new Cell(new Phrase( Fun.Convert( "Obračun komisione prodaje"), cour_naslov_b));
			      cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			      tablenaslov.setOffset(-10);
			      tablenaslov.addCell(cellnaslov);
			      document.add(tablenaslov);

	              // Parsed the same positional way as in Report0 and printed as day.month.year.
	              String ddd  = args[10].trim();
			      String dday  = ddd.substring(0, 2);
			      String dmonth   = ddd.substring(3,5);
			      String dyear  = ddd.substring(6);
			      String ddd_1  = args[11].trim();
			      String dday_1  = ddd_1.substring(0, 2);
			      String dmonth_1   = ddd_1.substring(3,5);
			      String dyear_1  = ddd_1.substring(6);
			      tablenaslov=getTableNaslov();
			      cellnaslov=new Cell(new Phrase(Fun.Convert("Za period od  "+dday+"."+dmonth+"."+dyear+"."+" do  "+dday_1+"."+dmonth_1+"."+dyear_1+"."), cour12));
			      cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			      tablenaslov.addCell(cellnaslov);
			      tablenaslov.setOffset(0);
			      document.add(tablenaslov);
			      
			      tablenaslov=getTableNaslov();
			      cellnaslov=new Cell(new Phrase(Fun.Convert("Dobavljač   "+w_sifpart+" - "+ w_nazpart.trim()), cour12));
			      cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			      tablenaslov.addCell(cellnaslov);
			      tablenaslov.setOffset(-10);
			      document.add(tablenaslov);
			      
				  w_sifartod = Integer.parseInt(args[12]);
					 w_sifartdo = Integer.parseInt(args[13]);
					 w_robod = Integer.parseInt(args[14]);
					 w_robdo = Integer.parseInt(args[15]);
					 

			      // Seven titles in the same order as the cells red_liste adds; the fourth is
			      // deliberately blank to match the empty fourth data cell.
			      Table zagtable1=getTableZaglavlje1();
			      
			      Cell cellz = new Cell(new Phrase(" " , cour10b));
			      
			    	  cellz = new Cell(new Phrase(Fun.Convert("Šifra\n artikla") , cour10b));
			          cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			          zagtable1.addCell(cellz);
			    	  cellz = new Cell(new Phrase(Fun.Convert("Naziv") , cour10b));
		              cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		              zagtable1.addCell(cellz);
			      	  cellz = new Cell(new Phrase(Fun.Convert("Prodaja\nza period"),  cour10b));
			      	  cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			          zagtable1.addCell(cellz);
			    	  cellz = new Cell(new Phrase(Fun.Convert("" ),  cour10b));
			      	  cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			          zagtable1.addCell(cellz);
			
			      	  cellz = new Cell(new Phrase(Fun.Convert("Komada nakon\nodjave"),  cour10b));
				      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				      zagtable1.addCell(cellz);    
		
			      	  cellz = new Cell(new Phrase(Fun.Convert("Cijena"),  cour10b));
		              cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		              zagtable1.addCell(cellz);
			      	  cellz = new Cell(new Phrase(Fun.Convert("Vrijednost"),  cour10b));
		              cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		              zagtable1.addCell(cellz);

		              zagtable1.setOffset(0);
		              document.add(zagtable1);
			}
		   
		   catch (Exception e){
	    		   e.printStackTrace();
	     }
		 
	}
	
	/**
	 * Draws the footer on every page and fills in the total page count once at close, using a
	 * template placed on each page and written only when the document ends.
	 */
	private class MyPageEvents extends PdfPageEventHelper {
		  PdfContentByte cb;
		  PdfTemplate template;
		  BaseFont bf = null;
		  /**
		   * Called once at document.open; the 50 by 50 template is an empty placeholder that every
		   * page will display.
		   */
		  public void onOpenDocument(PdfWriter writer, Document document) {
			    try {
		
			         bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
			         cb = writer.getDirectContent();
			         template = cb.createTemplate(50, 50);
			       }
			       catch (DocumentException de) {
			       }
			       catch (IOException ioe) {
			       }
			 
		  }
		  public void onEndPage(PdfWriter writer, Document document) {
		    cb.beginText();
		    String potpis = "Acme Reports Software";
		    cb.setFontAndSize(bf, 4);
		    // Small 4-point credit text centred near the bottom-left corner.
		    cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);
		    int pageN = writer.getPageNumber();
		    String text = "Strana   " + pageN +  "  /  ";
		    cb.setFontAndSize(bf, 8);
		    // "Strana n / " is right-aligned to end at x=534, where the template carrying the
		    // total is placed next.
		    cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
		    cb.endText();
		    cb.addTemplate(template, 534, 18);
		 
		  }
		   /**
		    * By the time the document closes, the writer's page counter is already one past the
		    * last page, hence the minus one. Writing into the shared template updates the total on
		    * every page at once.
		    */
		   public void onCloseDocument(PdfWriter writer, Document document) {
			    template.beginText();
			    template.setFontAndSize(bf, 8);
			    template.showText(String.valueOf(writer.getPageNumber()-1));
			    template.endText();
			  }
		};

		/**
		 * Reads nazpart1 of w_sifpart into w_nazpart, with fallback texts when no row exists or
		 * the value can't be read. It always returns true.
		 */
		private boolean citaj_partnera() {
		       try{
		     	  String sql = "select poduzece, "+
			       "       nazpart1 "+ 
			       "   from tpartner "+ 
			       " where poduzece = ? and "+ 
			       "  sifpart =  "+w_sifpart+
			       " order by sifpart";
			       java.sql.PreparedStatement stmt_read   = con.prepareStatement(sql);
			       stmt_read.setString(1, w_poduzece.trim());
			       java.sql.ResultSet rs  = stmt_read.executeQuery();
			       if (rs.next() ) {
			    	   try{
			    		   w_nazpart	= rs.getString("nazpart1");
			    	   }
			    	   catch (Exception sqle)  {
			    		   w_nazpart = "Nema partnera";
					    }
			    	   }
			    	   else {
			    		   w_nazpart ="Nije našao partnera";
			    	   }
			       rs.close();
			       stmt_read.close();
			    }
			   catch (Exception sqle)  	   {
			      sqle.printStackTrace();
			      System.out.println(sqle.getMessage());
			    }
			  return true;
		}
		/**
		 * Reads nazart of w_sifart into w_nazart; when no row matches, a fallback text is stored
		 * so the row still prints.
		 */
		private void citaj_artikal() {
			try{
			     String sql = "select poduzece, "+
				       "       nazart "+ 
				       "   from tartikli "+ 
				       " where poduzece = ? and "+ 
				       "  sifart =  "+w_sifart+
				       " order by sifart";
			     java.sql.PreparedStatement stmt_read   = con.prepareStatement(sql);
			     stmt_read.setString(1, w_poduzece.trim());
			     java.sql.ResultSet rs  = stmt_read.executeQuery();
			     if (rs.next() ) {
			    	 try{
			    		 w_nazart	= rs.getString("nazart");
			         }
			    	catch (Exception sqle)  {
			    		   w_nazart = "Nema artikla";
					    }
			    	   }
			    	   else {
			    		   w_nazart ="Nije našao artikal";
			    	   }
			       rs.close();
			       stmt_read.close();
			   }
			   catch (Exception sqle)  	   {
			      sqle.printStackTrace();
			      System.out.println(sqle.getMessage());
			    }
		}

		/**
		 * Finds the shop w_trgovina in ttrgovin and takes nazpart1 of its sifpart from tpartner as
		 * the shop name in w_naztrg. It always returns true.
		 */
		private boolean citaj_trgovinu() {
			       try{
				  	  String sql = "select t1.poduzece, "+
					       "       t1.siftrg  , "+ 
				  	  		"       t1.sifpart , "+  
					       "       t2.nazpart1 "+ 
					       "   from ttrgovin t1 "+
					       ",tpartner t2"+
					       " where t1.poduzece = ?"+
					        " and   t2.poduzece = ?"+
					       " and   t1.siftrg   = ?"+
					       " and   t1.sifpart = t2.sifpart "+ 
					       " order by 1,2";
					       java.sql.PreparedStatement stmt_read   = con.prepareStatement(sql);
					       stmt_read.setString(1, w_poduzece.trim());
					       stmt_read.setString(2, w_poduzece.trim());
					       stmt_read.setString(3, w_trgovina.trim());
					       java.sql.ResultSet rs  = stmt_read.executeQuery();
					       if (rs.next() ) {
					    	   try{
					    		   // Keeps at most 35 characters; a shorter name makes substring
					    		   // throw, and the catch then keeps the full name.
					    		   w_naztrg	= rs.getString(4).substring(0,35);
					    	   }
					    	   catch (Exception sqle)  {
					    		   w_naztrg	= rs.getString(4);
							    }
					    	   }
					    	   else {
					    		   w_naztrg ="Trgovina misteriozno nestala!";
					    	   }
				     
				       rs.close();
				       stmt_read.close();
				    }
				   catch (Exception sqle)  	   {
				      sqle.printStackTrace();
				      System.out.println(sqle.getMessage());
				    }
				  return true;
			}
		/**
		 * Returns the first barcode found for the article. When none exists it returns the sifart
		 * digits, and it returns an empty string if the query fails.
		 */
		private String GetBarcode(int w_sifart) {
			String barcode="";
		       try{
		     	  String sql = "select barcode from tbarcod"+ 
			       " where "+
			       			"     poduzece  = ?"+
			       		   " and sifart    = "+w_sifart;
			       java.sql.PreparedStatement stmt_read   = con.prepareStatement(sql);
			       stmt_read.setString(1, w_poduzece.trim());
			       java.sql.ResultSet rs  = stmt_read.executeQuery();
			       if (rs.next() ) {
			    	   barcode = Fun.myGetString(rs, "barcode");
			       }
			    	   else {
			    		   barcode =  w_sifart+"";
			    	   }
			       rs.close();
			       stmt_read.close();
			   }
			   catch (Exception sqle)  	   {
			      sqle.printStackTrace();
			      System.out.println(sqle.getMessage());
			    }
			  return barcode;
		}

}

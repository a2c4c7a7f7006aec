/*
 * Builds a PDF report from the wstanstat table, grouping rows into classes of post_ukupno of a
 * given width. For each class it shows the number of users, their share of all users, the summed
 * rn2017 and rb2019 amounts, and their ratio. The constructor reads settings through IniXml and
 * the command-line arguments, opens the PDF, runs Report0 and then passes the finished file to
 * Fun.run. Report0 opens the shared connection con and writes a header via PageHead, one table per
 * class and a totals table. The header is repeated after each page break that writer_fitsPage
 * decides. A page-event helper stamps a footer with the page number and a total page count that is
 * filled in when the document closes.
 */
package hr.obradex.fu.fu09p01;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

/**
 * Single-use report object: all work happens in the constructor, and the fields carry settings,
 * arguments and the open document between methods.
 */
public class Fu09p17_1 {
	
	/**
	 * Opened in the constructor before Report0 runs and closed after it; PageHead and Report0 add
	 * their tables to it.
	 */
	Document document = null;
	PdfWriter writer;

	String databaseDirectory = "";
	// pdf directorij je iz ini ili default
	String sNameOfPdf="";
	String acrobatpath = "";
	String pdfDirectory = "";

    // ovo je iz ini
	String dbDriver = "";
	String dbUrl ="";
	
	String dbUser= "";
	String dbPassword="";

	// logo
	String logoFile = "";
	String logoX="";
	String logoY="";
	String logoposX="";
	String logoposY="";
	String logoposXr="";
	String logoposYr="";
	String logoOfset="";
	
	String fontpath = "";
	String fontpathb = "";
	
	float F_logoOfset=0;

	// parametri
	String outFile = "";
	boolean bcsv = false;
	boolean boutfile = false;
	String CRLF = System.getProperty("line.separator");
	BufferedWriter out = null;

	/**
	 * Opened by Report0 and reused by each of its queries; the constructor closes it afterwards.
	 */
	Connection con;
	PreparedStatement stmt_read2017   = null;
	PreparedStatement stmt_read2019   = null;
	PreparedStatement stmt_ins       = null;

	// ime liste je fiksno
	String naziv_liste = "Pregled izjava i racuna - stanovništvo 2";

	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";

	String w_datumod = "";
	String w_datumdo = "";

	String stdateFormat = "dd.MM.yyyy";
	String dateFormat = "dd/MM/yyyy";

	int w_godina_1 = 0;
	int w_godina_2 = 0;
	int sezobj = 0;
	String where_uvjet = "";
	PreparedStatement stmt = null;
	int w_sifpart_od=1;
	int w_sifpart_do=999999;
	
	String w_outFile="";
	/**
	 * Width of one post_ukupno class, from args[7]. It is used both as the divisor of div() in SQL
	 * and to turn a class index back into its lower bound.
	 */
	int sirina_razreda=10;
	/**
	 * A value of 1 restricts every count and sum to rows with izjava <> 0; any other value takes
	 * all rows.
	 */
	int samo_sa_izjavom=0;
	String w_uvjet="";

	/**
	 * Expects at least ten arguments: args[0] to args[6] are kept as strings, args[7] and args[8]
	 * must parse as integers, and a non-empty args[9] names an extra text file for the totals
	 * line.
	 */
	public Fu09p17_1(String[] args) throws BMException {
		

		try {
			// A failure to load the settings is only printed, and construction goes on with
			// whatever the lookups below return.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver          = IniXml.opcije.get("dbDriver","N/A");
		dbUrl             = IniXml.opcije.get("dbUrl","N/A");

		dbUser            = IniXml.opcije.get("dbUser","N/A");
		dbPassword        = IniXml.opcije.get("dbPassword","N/A");
		dateFormat        = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		
		// Fallback name, kept if the temporary file below cannot be created.
		sNameOfPdf      = pdfDirectory + naziv_liste + ".pdf";
		w_poduzece =args[0];
		w_nivo=args[1];			
		w_skladiste=args[2];
		w_trgovina=args[3];
		w_godina=args[4];
		w_status=args[5];
		w_operater=args[6];
		sirina_razreda=Integer.parseInt(args[7]);
		samo_sa_izjavom=Integer.parseInt(args[8]);
		
		w_uvjet="";
		if (samo_sa_izjavom==1){
			w_uvjet = " and izjava <> 0";
		}
		
		// This local shadows the field of the same name, so the field stays empty; only this value
		// reaches the FileWriter below.
		String w_outFile=args[9];		
		if (w_outFile.compareTo("") !=0)
			boutfile=true;
			
		File pdffile3     = new File(pdfDirectory);
		File pdffile1     = new File(naziv_liste);
		try {
		    // createTempFile adds a unique part to the name, so repeated runs in the same
		    // pdfDirectory produce separate files instead of overwriting one.
		    pdffile1      = File.createTempFile(naziv_liste,".pdf", pdffile3);
		    sNameOfPdf = pdffile1.getCanonicalPath();
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage()); 
		}
		
		logoFile = IniXml.opcije.get("logoFile","N/A");
		logoX=IniXml.opcije.get("logoX","N/A");
		logoY=IniXml.opcije.get("logoY","N/A");
		logoposX=IniXml.opcije.get("logoposX","N/A");
		logoposY=IniXml.opcije.get("logoposY","N/A");
		logoposXr=IniXml.opcije.get("logoposXr","N/A");
		logoposYr=IniXml.opcije.get("logoposYr","N/A");
		logoOfset=IniXml.opcije.get("logoOfset","N/A");
		
		fontpath   = "/hr/obradex/fu/fu09p01/Gotham SK Book.otf";
		fontpathb  = IniXml.opcije.get("fontpathkb","N/A");
		
		// logoOfset must hold a number, or Float.parseFloat throws NumberFormatException and
		// construction stops here.
		F_logoOfset = Float.parseFloat(logoOfset);
		
		try {
			// A4 with 26-point left and right margins and 25-point top and bottom margins.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
		    writer = PdfWriter.getInstance(document, new FileOutputStream(              sNameOfPdf));
		    // Registered before open, so onOpenDocument runs and creates the footer template that
		    // onEndPage draws.
		    MyPageEventsA4fu09 events = new MyPageEventsA4fu09();
		    writer.setPageEvent(events);
		    
	        document.addAuthor("Primjer Soft d.o.o.");
	        document.addCreator("Fu.java ver. 1.00");
	        document.addSubject(Fun.Convert("Pregled izjava i računa"));
	        
	        // Must come before Report0, since content can only be added to an open document.
	        document.open();
	        if (boutfile)
	        	out = new BufferedWriter(new FileWriter(w_outFile));
	        Report0();
	        // Closing fires onCloseDocument, which writes the total page count into the footer.
	        document.close();
			if (boutfile)
				out.close();		
		    try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}	
		    String[] ppp = new String[1];
		    ppp[0] = sNameOfPdf;
		    
			// Receives the path of the finished PDF only after the document and the connection are
			// closed.
			Fun.run(ppp);
			
			
		} catch (BMException ep) {
			// The rethrow skips the close above, so Report0's own connection is closed here.
			try { if (con != null) con.close(); } catch (Exception e1) { e1.printStackTrace(); }
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}

	} // konstruktor

	/**
	 * Footer drawn on every page: a 6-point signature centred at x 80 and a right-aligned 8-point
	 * page label, both 18 points above the page bottom.
	 */
	public static class MyPageEventsA4fu09 extends PdfPageEventHelper {
		PdfContentByte cb;
		PdfTemplate template;
		BaseFont bf = null;

		/**
		 * Failures while creating the font or the template are ignored here.
		 */
		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				bf = BaseFont.createFont("Helvetica", "Cp1252", false);
				
				cb = writer.getDirectContent();
				template = cb.createTemplate(50, 50);
			} catch (DocumentException e) {
			} catch (IOException e) {
			}
		}

		public void onEndPage(PdfWriter writer, Document document) {
			cb.beginText();

			String potpis = "Primjer Soft";
			cb.setFontAndSize(bf, 6);
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis,                 80f, 18, 0);
			
			int pageN = writer.getPageNumber();
			String text = "Strana   " + pageN + "  /  ";
			cb.setFontAndSize(bf, 8);
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, document.right(), 18, 0);

			cb.endText();
			// The template is placed at the right margin, right after the right-aligned "Strana N / " text,
			// which ends there. Every page refers to this same template, which stays empty until
			// onCloseDocument fills it.
			cb.addTemplate(template, document.right(),  18);
		}

		public void onCloseDocument(PdfWriter writer, Document document) {
			template.beginText();
			template.setFontAndSize(bf, 8);
			// When the document closes, the writer's page counter already points one past the last
			// page, so subtracting one gives the total. For a three-page report it is 4 here and 3
			// is shown.
			template.showText(String.valueOf(writer.getPageNumber() - 1));
			template.endText();
		}

	} // MyPageEventsA4fu09

	/**
	 * Opens con, counts the users, then walks the grouped classes in ascending order, adding one
	 * six-column table per class and a final totals table. Any later failure is printed and
	 * rethrown as BMException.
	 */
	private void Report0() throws BMException {
		String strsql="";
		String slog="";   
		
		try {
			
		
			try{
				// Load the database driver
				String databaseDriverName =dbDriver;
			    // A connection failure is only printed; con then stays null, the next
			    // prepareStatement fails into the outer catch, and that catch turns it into a
			    // BMException.
			    Class.forName(databaseDriverName).newInstance();
				
				// Get a connection
				con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			}catch( Exception sqle ) {
			    sqle.printStackTrace();
			    System.out.println(sqle.getMessage()); 
			}									
			
			// The total count uses the same izjava filter as the grouping query below, so the
			// class counts add up to it and their percentages to about 100.
			if ( samo_sa_izjavom==1)
				strsql="select counT(*) FROM wstanstat where izjava <> 0";
			else
				strsql="select counT(*) FROM wstanstat";
			stmt = con.prepareStatement(strsql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY );
		    ResultSet rs = stmt.executeQuery();

			double ukupno_korisnika = 0;
			if (rs.next()) {
				ukupno_korisnika = Fun.myGetDouble(rs, 1);
			}
			System.out.println(" Ukupno korisnika = " + ukupno_korisnika);
			rs.close();
			
			// div(post_ukupno, width) gives each row's class index; with width 10, a post_ukupno
			// of 37 falls in class 3. Rows come ordered by that index, so classes print from
			// lowest to highest.
			if ( samo_sa_izjavom==1)
				strsql = "select (div(post_ukupno,"+sirina_razreda+")), counT(*) FROM wstanstat where izjava <> 0 group by 1 order by 1 ";
			else
				strsql = "select (div(post_ukupno,"+sirina_razreda+")), counT(*) FROM wstanstat group by 1 order by 1 ";
			stmt = con.prepareStatement(strsql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY );
		    rs = stmt.executeQuery();
		    
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times7 = new Font(wtimes, 7, 0);
		    int i=0;
		    PdfPCell cell=null;
		    PdfPTable datatable=null;
		    
		    DecimalFormat fiznos = new DecimalFormat("####,###,##0.00");
		    DecimalFormat fposto = new DecimalFormat("##0.00");
		    DecimalFormat fbroj = new DecimalFormat("###0");
		    PageHead();
		    while (rs.next()) {
		    	
		    	i++;
				// Turns the index back into the lower bound: index 3 times width 10 gives 30, and
				// the label reads from 30 to 39.99 %.
				double razred = Fun.myGetDouble(rs, 1)*sirina_razreda;  
				double broj = Fun.myGetDouble(rs, 2);
				System.out.println(i + "  " + razred);
				datatable=this.getTable();
				datatable.setSpacingBefore(5.0f);	
				// Class 0 covers values below one width, for example 0 to 9.99 for width 10, and
				// is labelled as new registrations instead of as a range.
				if (razred==0)
					cell = new PdfPCell(new Phrase("Nove prijave", times7));
				else	
					cell = new PdfPCell(new Phrase("Razred od " + fposto.format(razred) + " do " + fposto.format((razred+sirina_razreda-0.01)) + " %", times7));
				
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setBorder(Rectangle.NO_BORDER);
				datatable.addCell(cell);

				cell = new PdfPCell(new Phrase(fbroj.format(broj), times7));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setBorder(Rectangle.NO_BORDER);
				datatable.addCell(cell);
	
				// Share of all users: 25 in the class out of 500 gives 5.00.
				double p1=broj/ukupno_korisnika*100;

				cell = new PdfPCell(new Phrase(fposto.format(p1), times7));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setBorder(Rectangle.NO_BORDER);
				datatable.addCell(cell);
				
				String sql_rn="";
				// Sums are taken over the same range the label shows, from the lower bound to
				// lower bound plus width minus 0.01, with the same izjava filter as the counts.
				// With width 10 and class 3 that range is 30 to 39.99.
				if ( samo_sa_izjavom==1)
					sql_rn = "select sum(rn2017), sum(rb2019)    from wstanstat    where post_ukupno between " + razred + " and " + (razred+sirina_razreda-0.01)+"   and izjava <> 0 ";
				else
					sql_rn = "select sum(rn2017), sum(rb2019)    from wstanstat    where post_ukupno between " + razred + " and " + (razred+sirina_razreda-0.01);
				 
				Statement stmtr = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			    ResultSet rsr = stmtr.executeQuery(sql_rn);
			    // An aggregate query without GROUP BY always returns exactly one row, so the
			    // result of next() is not checked.
			    rsr.next();  
			    double rn2017 = Fun.myGetDouble(rsr, 1);
			    double rn2019 = Fun.myGetDouble(rsr, 2);
			    rsr.close();
			    stmtr.close();
				
				cell = new PdfPCell(new Phrase(fiznos.format(rn2017), times7));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setBorder(Rectangle.NO_BORDER);
				datatable.addCell(cell);
				
				cell = new PdfPCell(new Phrase(fiznos.format(rn2019), times7));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setBorder(Rectangle.NO_BORDER);
				datatable.addCell(cell);
				
				// Index of 2019 against 2017 in percent: 1100 paid in 2019 against 1000 in 2017
				// gives 110.00. For class 0 the value is computed but shown as "--".
				double p2=rn2019/rn2017*100;
				
				if (razred==0)
					cell = new PdfPCell(new Phrase( "--", times7));
				else
					cell = new PdfPCell(new Phrase(fposto.format(p2), times7));
				
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setBorder(Rectangle.NO_BORDER);
				datatable.addCell(cell);				

				if(datatable != null)
				{
					// A table that would end less than 50 points above the page bottom goes to a
					// new page, and PageHead repeats the column header there before the table is
					// added.
					if(!this.writer_fitsPage(this.writer, datatable.getTotalHeight()))
					{
						document.newPage();
						PageHead();
					}

					document.add(datatable);
					datatable=null;
				}    	 	
		    } // while rs
		    
		    
		    // red s ukupno
		    datatable=this.getTable();
			datatable.setSpacingBefore(5.0f);	
			cell = new PdfPCell(new Phrase("UKUPNO", times7));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.NO_BORDER);
			datatable.addCell(cell);

			cell = new PdfPCell(new Phrase(fbroj.format(ukupno_korisnika), times7));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.NO_BORDER);
			datatable.addCell(cell);

			cell = new PdfPCell(new Phrase("100", times7));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.NO_BORDER);
			datatable.addCell(cell);
		    // Semicolon-separated line for the optional text file. Only this totals line is
		    // written there, and it ends in the overall index and the system line separator.
		    slog = "UKUPNO"  + ";" +";"+";"+";";
		    String sql_rn="";
			if ( samo_sa_izjavom==1)
		    sql_rn = "select sum(rn2017), sum(rb2019)    from wstanstat    where izjava <> 0";
			else
			sql_rn = "select sum(rn2017), sum(rb2019)    from wstanstat   ";	
			Statement stmtr = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
		    ResultSet rsr = stmtr.executeQuery(sql_rn);
		    rsr.next();  
		    
		    double rn2017 = Fun.myGetDouble(rsr, 1);
		    double rn2019 = Fun.myGetDouble(rsr, 2);
		    rsr.close();
		    stmtr.close();
			cell = new PdfPCell(new Phrase(fiznos.format(rn2017), times7));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.NO_BORDER);
			datatable.addCell(cell);
			
			cell = new PdfPCell(new Phrase(fiznos.format(rn2019), times7));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.NO_BORDER);
			datatable.addCell(cell);
			
			double p2=rn2019/rn2017*100;
			cell = new PdfPCell(new Phrase(fposto.format(p2), times7));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.NO_BORDER);
			datatable.addCell(cell);	
            slog += fposto.format(p2)+";"+CRLF;
			if (boutfile) out.write( slog );
			
			if(datatable != null)
			{
				if(!this.writer_fitsPage(this.writer, datatable.getTotalHeight()))
				{
					document.newPage();
					PageHead();
				}

				document.add(datatable);
				datatable=null;
			} 
		    

		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}

	}// report0 ------------------------
	

	 /**
	  * Six columns with relative widths 30:10:10:10:10:10 spanning the full text width. The label
	  * column therefore takes 30/80, i.e. 37.5 %, and each of the others 12.5 %.
	  */
	 private PdfPTable getTable() throws BadElementException, DocumentException
	 {
		 PdfPTable datatable = new PdfPTable(6);
		 float[] headerwidths ={ 30f, 10f, 10f, 10f, 10f, 10f}; 
		 
		 
		 datatable.setWidths(headerwidths); 
		 datatable.setWidthPercentage(100);         
		 return datatable;
	 }
	 /**
	  * Returns the first column of the first row that stmt_read2019 yields for the three keys, or
	  * 0 when there is no row or any exception occurs. Requires stmt_read2019 to be prepared with
	  * three integer parameters. The finally block closes the result set a second time and ignores
	  * its errors, including a null rs.
	  */
	 private double citaj_racun2019(int sifpart, int brojobj, int broobr) {
		    double result = 0;
		    ResultSet rs = null;
		    try {
		 	stmt_read2019.setInt(1, sifpart);
		 	stmt_read2019.setInt(2, brojobj);
		 	stmt_read2019.setInt(3, broobr);
		 	rs = stmt_read2019.executeQuery();

		 	if (rs.next()) {
		 		result = Fun.myGetDouble(rs, 1);
		 	}
		 	rs.close();

		    } catch (Exception e) {
		 	e.printStackTrace();
		    }
		    finally{          
		        try{
		            rs.close();           
		        }
		        catch( Exception e ){}                           
		    }
		    return result;
		}
	 /**
	  * Same lookup as citaj_racun2019, but through stmt_read2017.
	  */
	 private double citaj_racun2018(int sifpart, int brojobj, int broobr) {
		    double result = 0;
		    ResultSet rs = null;
		    try {
		 	stmt_read2017.setInt(1, sifpart);
		 	stmt_read2017.setInt(2, brojobj);
		 	stmt_read2017.setInt(3, broobr);
		 	rs = stmt_read2017.executeQuery();

		 	if (rs.next()) {
		 		result = Fun.myGetDouble(rs, 1);
		 	}
		 	rs.close();

		    } catch (Exception e) {
		 	e.printStackTrace();
		    }
		    finally{          
		        try{
		            rs.close();           
		        }
		        catch( Exception e ){}                           
		    }
		    return result;
		}
	 /**
	  * Adds the six column headings as a borderless table. It is called before the first class and
	  * again after each page break, because nothing repeats the heading otherwise. Errors are
	  * printed and ignored, so the report continues without that heading.
	  */
	 private void PageHead()
		{
		 try{ 
			 // u ovoj funkciji se pusuje naslov kada se desi prelom stranice -- treba biti ponovljen na svakoj
			 BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			 Font times7 = new Font(wtimes, 7, 0);
			 PdfPCell cell=null;
			 PdfPTable datatable=null;
			 
			 datatable=this.getTable();
			 datatable.setSpacingBefore(5.0f);	
			 
			 cell = new PdfPCell(new Phrase("Obaveza 2019/2017", times7));
			 cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			 cell.setBorder(Rectangle.NO_BORDER);
			 datatable.addCell(cell);
			 
			 cell = new PdfPCell(new Phrase("Broj korisnika", times7));
			 cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			 cell.setBorder(Rectangle.NO_BORDER);
			 datatable.addCell(cell);
			 
			 cell = new PdfPCell(new Phrase("Postotak korisnika", times7));
			 cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			 cell.setBorder(Rectangle.NO_BORDER);
			 datatable.addCell(cell);
			 
			 cell = new PdfPCell(new Phrase("Plaćeno 2017.", times7));
			 cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			 cell.setBorder(Rectangle.NO_BORDER);
			 datatable.addCell(cell);
			 
			 cell = new PdfPCell(new Phrase("Plaćeno 2019.", times7));
			 cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			 cell.setBorder(Rectangle.NO_BORDER);
			 datatable.addCell(cell);

			 cell = new PdfPCell(new Phrase("Indeks 2019/2017", times7));
			 cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			 cell.setBorder(Rectangle.NO_BORDER);
			 datatable.addCell(cell);
			 
			 document.add(datatable);
		}
		catch(Exception e ){
		      e.printStackTrace();
		}
	}
	 
	/**
	 * Returns false when adding pomak would bring the content below y 50: at position 120, a table
	 * 80 high would end at 40, so the answer is false.
	 */
	protected boolean writer_fitsPage(PdfWriter writer, float pomak)
	{              
		//pomak je visina po kojoj se pitamo ima li je još stan 
		float trenutna_pozicija = writer.getVerticalPosition(false);
		 if (trenutna_pozicija - pomak < 50f){
			 return false;
		 }
		return true;
	}
	
	 
	/**
	 * Runs the whole report through the constructor; a BMException is printed and shown in an
	 * error dialog.
	 */
	public static void main(String[] args)
	{	
		 	try {
		 		Fu09p17_1 m = new Fu09p17_1(args); 
		 		try {
		 	         m.wait();
		 	        }
		 	        catch( Exception e ){}
			} catch (BMException e) {
				e.printStackTrace();			
				 Fun.ErrDialog(null,e.getLocalizedMessage());
			}
	}

}

/*
 * Builds a PDF work order for one order. The constructor reads settings, opens a JDBC connection
 * and writes the report to a temp file in pdfDirectory. Depending on a check flag, it then appends
 * a second PDF with page numbers and passes the final file name to Fun.run. Report0 runs the
 * joined header-and-lines query and hands the result set to PageHead, which draws the images, the
 * header and vehicle/owner grids, and sections parsed from the order's comment. The citaj_*
 * lookups fill fields that PageHead prints, and PageHead sets the signatory fields that Report0
 * prints afterwards, so the call order matters.
 */
package hr.obradex.mpvp.vp04p03;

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
import com.lowagie.text.pdf.PdfImportedPage;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfReader;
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

import javax.swing.JTextArea;


public class Vp04p03_31 {

	/**
	 * Report document created in the constructor and filled by Report0 and PageHead; concat builds
	 * its output with its own local Document instead.
	 */
	Document document = null;
	/**
	 * Writer bound to sNameOfPdf; PageHead draws images on its direct content, and Report0 asks it
	 * whether a table still fits on the current page.
	 */
	PdfWriter writer;

	public String		databaseDirectory = "";
	/**
	 * Path of the generated PDF; it starts as pdfDirectory plus prefix plus "-" plus args[7] plus
	 * ".pdf" and is replaced by the temp file's canonical path when that file can be created.
	 */
	public String 		sNameOfPdf ="";
	public String 		acrobatpath="";
	public String 		pdfDirectory ="";
	public String 		dbDriver    ="";
	public String 		dbUrl        ="";
	public String 		dbUser      ="";
	public String 		dbPassword   ="" ;
	public String 		fontpath    ="";
	public String 		fontpathb="";
	public String 		potpisfontpath="";
	/**
	 * Logo settings start from the config file and are overridden by citaj_logo when tlogo has a
	 * row; they are parsed as floats later, so they must hold numbers by the time PageHead runs.
	 */
	public String 		logoFile="";
	public String 		logoX="";
	public String 		logoY="";
	public String 		logoposX="";
	public String 		logoposY="";
	public String 		logoOfset="";
	/**
	 * Parsed from logoOfset right after citaj_logo; added to pomak_jpg as the offset above the
	 * first header table, and subtracted from the car picture's y position.
	 */
	public float 		F_logoOfset;      
	/**
	 * Shared connection opened in the constructor and used by every lookup; it is closed after the
	 * report is written and the check flag is read.
	 */
	public Connection   con;
	/**
	 * Prefix for the temp PDF name, and part of the combined file name built when the second PDF
	 * is appended.
	 */
	public String 		naziv_cjenika="Izd_Rac_";

	/**
	 * The fields from w_poduzece to w_tipizda are copied from args[0] to args[9] by the
	 * constructor; w_poduzece, w_sifskla, w_godina and w_brojizd select the order in bindNalog.
	 */
	public String	w_poduzece="0";      
	public String	w_nivo="0";
	public String	w_skladiste="0";
	public String	w_trgovina="0";
	public String	w_godina="0";
	public String	w_status="0";
	public String	w_operater="";
	public String	w_sifskla="";
	public String	w_brojizd="";
	public String	w_tipizda="";
	public int	w_tipiz=0;
	public int	w_i_glava=0;

	/**
	 * Owner data filled by citaj_partnera and printed in the right half of PageHead's
	 * vehicle/owner grid.
	 */
	public String	w_nazpart1="";
	public String	w_nazpart2="";
	public String	w_ulpart="";
	public String	w_opcina="";
	public String	w_zirorac="";
	public String	w_pdv="";
	public int	w_tipira=0;
	public String	w_tel="";
	public String	w_fax="";
	public String	w_kontakt="";
	
	/**
	 * Vehicle data filled by citaj_vozilo from the order's vozilo column and printed in the left
	 * half of that grid.
	 */
	public String	v_sifvoz="";
	public String	v_sifpart="";
	public String	v_sasija="";
	public String	v_reg="";
	public String	v_marka="";
	public String	v_serija="";
	public String	v_tip="";
	public String	v_modelmot="";
	public String	v_modelsas="";
	public String	v_boja="";
	public String	v_km="";
	public String	v_godpro="";
	public String	v_mjepro="";
	public String	v_drzava="";
	
	public String	w_zaprimio="";
	public String	w_troskovi="";
	public String	w_izvrsio="";
	public String	w_narucio="";
	public String	w_preuzeo="";

	public String	w_nazmje="";
	public String	w_naztrg="";

	public String	w_nazskla="";
	public String	w_nazobracpp="";
	public String	w_nazprom="";

	public Double	w_kolicina=new Double(0);
	public Double	w_vpcije=new Double(0);
	public Double	w_vpvrije=new Double(0);
	public Double	w_rabvrije=new Double(0);
	public Double	w_porez=new Double(0);
	public Double	w_porvrije=new Double(0);
	public Double	w_zanaplatu=new Double(0);


	public Double	w_zavtro1=new Double(0);
	public Double	w_zavtro2=new Double(0);
	public Double	w_zavtro3=new Double(0);
	
	public double	k_kolicina=0;
	public double	k_vpcije=0;
	public double	k_vpvrije=0;
	public double	k_rabvrije=0;
	public double	k_porez=0;
	public double	k_porvrije=0;
	public double	k_zanaplatu=0;

	public double	k1_kolicina=0;
	public double	k1_vpcije=0;
	public double	k1_vpvrije=0;
	public double	k1_rabvrije=0;
	public double	k1_porez=0;
	public double	k1_porvrije=0;
	public double	k1_zanaplatu=0;
	public double	k1_osnovica0=0;
	public double	k1_osnovica22=0;

	public double	k_zavtro=0;
	public double	k_zavtro1=0;
	public double	k_zavtro2=0;
	public double	k_zavtro3=0;

	/**
	 * Set from the status column of the first tchk row in read_chk; it keeps 1 when no row is
	 * found.
	 */
	public int	    w_daliukupno=1;

	public String   k_ozrab="";
	public String   k_oztros1="";
	public String   k_oztros2="";
	public String   k_oztros3="";

	public int wbrojac=0;
	public int ppppp=0;
	public int i=0;
	public double pom_calc=0.0;
	
	JTextArea		w_komentar;
	/**
	 * Vertical shift read in Report0 from tcheck id POMAK_JPG; it is 0 when the value is missing
	 * or not an integer.
	 */
	public int pomak_jpg=0;

	/**
	 * Filled in PageHead from the order's datizd column through Fun.myGetString.
	 */
	public String ddd_datpri="";                          

	/**
	 * Page event handler that writes a fixed footer on every page of the report. It must be
	 * registered before document.open(), so that onOpenDocument sets the font, content byte and
	 * template that onEndPage draws with.
	 */
	private class MyPageEvents extends PdfPageEventHelper {
		PdfContentByte cb;

		PdfTemplate template;

		BaseFont bf = null;

		/**
		 * Creates the footer font, not embedded, with Cp1250 encoding, and a 50 by 50 template;
		 * exceptions are swallowed here, and onEndPage relies on all three fields having been set.
		 */
		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				bf = BaseFont.createFont("Helvetica", "Cp1250", false);
				cb = writer.getDirectContent();
				template = cb.createTemplate(50, 50);
			} catch (DocumentException de) {
			} catch (IOException ioe) {
			}
		}

		/**
		 * Called by the writer as each page ends, so the footer also lands on pages started by
		 * newPage in Report0.
		 */
		public void onEndPage(PdfWriter writer, Document document) {
			cb.beginText();
			
			String w_zag="PAŽNJA! MEĐUSOBNA PRAVA I OBAVEZE TISKANE SU NA DRUGOJ STRANI";
			
			cb.setFontAndSize(bf, 8);
			// The warning is centred between the page margins near the bottom edge.
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, w_zag         , (document.left() + document.right()) / 2, 34, 0);  
			
			// Right-aligned at x 524 and y 14 in 4-point type, below the centred warning at y 34.
			String potpis="Acme Soft";
			
			cb.setFontAndSize(bf, 4);
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, potpis         , 524, 14, 0);  
			String text ="";
			cb.setFontAndSize(bf, 8);
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text         , 534, 18, 0);  
			cb.endText();				
			// Places the template with its lower-left corner at 534,18, the same point the empty
			// 8-point text is aligned to; onCloseDocument leaves the template as created.
			cb.addTemplate(template, 534, 18);
		}

		public void onCloseDocument(PdfWriter writer, Document document) {
		}

	}


	/**
	 * Does all the work of the program. args must hold at least ten values; otherwise the first
	 * copies throw ArrayIndexOutOfBoundsException before any file or connection exists, and main
	 * catches it.
	 */
	public Vp04p03_31 (String[] args) {

		w_poduzece=args[0];
		w_nivo     =args[1];
		w_skladiste=args[2];
		w_trgovina =args[3];
		w_godina   =args[4];
		w_status   =args[5];
		w_operater =args[6];
		w_sifskla  =args[7];
		w_brojizd  =args[8];
		w_tipizda  =args[9];





		try {
			// Loads the settings read below; a failure is only printed, and each later get is
			// given "N/A" as its default.
			IniXml.IniXml();
		}
		catch (Exception ep) {
			ep.printStackTrace();

		}


		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");

		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");

		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver    = IniXml.opcije.get("dbDriver", "N/A");

		dbUrl        = IniXml.opcije.get("dbUrl", "N/A");

		dbUser      = IniXml.opcije.get("dbUser", "N/A");

		dbPassword   = IniXml.opcije.get("dbPassword", "N/A");

		fontpath    = IniXml.opcije.get("fontpath", "N/A");

		fontpathb= IniXml.opcije.get("fontpathb", "N/A");

		potpisfontpath= IniXml.opcije.get("potpisfontpath", "N/A");







		try {


			String databaseDriverName = dbDriver ;
			System.out.println(databaseDriverName);
			// Loading the driver class by its configured name registers it for DriverManager on
			// the next line. If either step fails, con stays null and each later database call
			// fails inside its own catch.
			Class.forName (databaseDriverName).newInstance();
			con= DriverManager.getConnection(dbUrl,dbUser, dbPassword);

		} catch (Exception  sqle) {

			sqle.printStackTrace();
			System.out.println( sqle.getMessage());

		}

		// Fallback name, used only when the temp file below cannot be created. pdfDirectory is
		// joined without a separator, so "out/" with args[7] " 7 " gives "out/Izd_Rac_-7.pdf".
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf"; 


		File pdffile3= new File(pdfDirectory);        

		File pdffile1 = new File(naziv_cjenika);  

		try {
			// createTempFile puts a unique part between the prefix and ".pdf", so a run never
			// reuses an existing file. It throws when pdfDirectory does not exist, which leaves
			// the fallback name in place.
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
			sNameOfPdf=pdffile1.getCanonicalPath();

		}  catch (Exception  sqle) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage());
		}


		// Config values for the logo, kept only when citaj_logo finds no tlogo row for this
		// company and w_skladiste.
		logoFile= IniXml.opcije.get("logoFile", "N/A");

		logoX= IniXml.opcije.get("logoX", "N/A");        

		logoY= IniXml.opcije.get("logoY", "N/A");        

		logoposX= IniXml.opcije.get("logoposX", "N/A");   

		logoposY= IniXml.opcije.get("logoposY", "N/A");        

		logoOfset= IniXml.opcije.get("logoOfset", "N/A");    

		
		// Must run after the config reads above, which it overrides, and before logoOfset is
		// parsed on the next line.
		Vp04p03_31.this.citaj_logo();        
		
		// If logoOfset is still "N/A" or not a number, parseFloat throws, the constructor stops
		// here without writing the report, and main prints the error.
		F_logoOfset=Float.parseFloat(logoOfset);        


        
		try {        
			// A4 page with 26-point left and right margins and 25-point top and bottom margins.
			document = new Document(PageSize.A4, 26, 26, 25, 25);


			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));



			// The handler is set before open() so that its onOpenDocument runs and initialises the
			// footer font and template.
			MyPageEvents events = new MyPageEvents();
			writer.setPageEvent(events);


			document.addAuthor("Acme Soft");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Radni nalog"));
     
			document.open();

			// Fills the document; Report0 catches its own exceptions, so close() still runs when
			// the query or the header fails.
			Report0(args);

			// Closing completes the file, and concat below reads it, so this step must come first.
			document.close();

			int dali_prava_i_obaveze = 0;    
			try{
			// Flag 14 for program Vp04p03 decides whether the second PDF is appended; it is read
			// before con is closed below, and any failure counts as 0.
			dali_prava_i_obaveze = Fun.GetChk(con, w_poduzece, "Vp04p03", 14);
			}
			catch(Exception sqle) {
				dali_prava_i_obaveze=0;
			}
			try {
				con.close();
			} catch (Exception  sqle) {
				sqle.printStackTrace();
				System.out.println( sqle.getMessage());
			}
			Fun.MyDebug ("prava i obaveze====="+dali_prava_i_obaveze+"===");

			// Single-element array handed to Fun.run, holding either the combined file or the
			// report itself.
			String[] ppp = new String[1];   
			if (dali_prava_i_obaveze == 1) {

				// Unlike the temp file, this name depends only on pdfDirectory and args[7]: "out/"
				// with "7" gives "out/1_Izd_Rac_-7.pdf", so runs with the same args[7] write to
				// the same file.
				String sNameOfPdf1 =   pdfDirectory + "1_" +  naziv_cjenika + "-" + args[7].trim() + ".pdf";          
				String sNameOfPdf_prava = "resources/prava.pdf";

				// Copies the report's pages, then those of resources/prava.pdf, into sNameOfPdf1
				// and numbers every page across both.
				Vp04p03_31.this.concat(sNameOfPdf1, sNameOfPdf,sNameOfPdf_prava);
				ppp[0] = sNameOfPdf1;    
			}             
			else {
				ppp[0] = sNameOfPdf;                
				
			}
			  
			Fun.run( ppp );  
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}



	/**
	 * Builds the report body in this order: the tchk flag, the page shift, the order query,
	 * PageHead for the header and comment sections, then a label row and a value row for the four
	 * signatories. Any exception ends the body at that point and is only printed.
	 */
	private void Report0(String[] args) {


		try {            

			Vp04p03_31.this.read_chk();
			
			try{
				// GetCheck returns text, so " 15 " becomes 15 after trim and parseInt; an empty,
				// null or non-numeric value lands in the catch and gives 0.
				pomak_jpg=Integer.parseInt(Vp04p03_31.this.GetCheck(w_poduzece, "Vp04p03", "POMAK_JPG").trim());
			}
			catch(Exception sqle) {
				pomak_jpg=0;
			}
			
			// The third argument embeds the configured fonts; Cp1250 is the encoding used for
			// every text font in the report.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);

			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimesb, 12, Font.BOLD);
			Font cour10u = new Font(wtimesb, 12, Font.UNDERLINE);


			String w_filter=" ";


			// The order-number condition adds the eighth placeholder, matching the eighth value
			// set in bindNalog.
			w_filter=" and   t1.brojizd     = ? "; 
			// Joins the order header t1, its lines t2 and the articles t3, so each row repeats the
			// header columns for one line. An order whose lines have no matching article returns
			// no rows. The placeholders appear in this order: poduzece three times, sifskla twice,
			// godizd twice, then brojizd.
			String sql="select t1.poduzece   "+
			",        t1.brojizd    "+
			",        t1.godizd     "+
			",        t1.datizd 	 "+
			",        t1.sifpart    "+
			",        t1.vlapart    "+
			",        t1.sifprom    "+
			",        t1.datfak 	 "+
			",        t1.brojfak    "+
			",        t1.sifskla    "+

			",        t1.statusdo   "+
			",        t1.obracpp    "+
			",        t1.tippart    "+
			",        t1.siftipk    "+
			",        t1.rabgla 	 "+
			",        t1.tipizda    "+
			",        t1.punidat    "+
			",        t1.sysdat 	 "+
			",        t1.datobr 	 "+
			",        t1.kamion 	 "+

			",        t1.autom 	 "+
			",        t1.rokdvo 	 "+
			",        t1.nacotp 	 "+
			",        t1.izdat 	 "+
			",        t1.komentar   "+
			",        t1.sifval 	 "+
			",        t1.siftrg 	 "+
			",        t1.bropri 	 "+
			",        t1.broobr 	 "+
			",        t1.sifart as vozilo "+

			",        t2.brstaiz    "+
			",        t2.sifart 	 "+

			",        t2.kolizl 	 "+
			",        t2.vpmarz 	 "+
			",        t2.vpcije 	 "+
			",        t2.vtroizvo   "+
			",        t2.vporez1    "+
			",        t2.vporez2    "+
			",        t2.vporez3    "+
			",        t2.stopapos   "+
			",        t2.stopafix   "+
			",        t2.sifpor 	 "+
			" , t2.vrabat "+
			" , t2.rabsta "+
			" ,  t2.nazart "+
			" ,  t2.jm 	 "+
			" ,  t2.broobr 	 "+
			" , t2.tip "+

			" , t3.ambalaza "+

			"  from tnalgla_vp t1 "+
			", tnalsta_vp t2 "+
			", tartikli t3 "+
			" where t1.poduzece    = ? " + 
			" and   t2.poduzece    = ? " + 
			" and   t3.poduzece    = ? " + 
			" and   t1.sifskla     = ? " +
			" and   t2.sifskla     = ? " +
			" and   t1.godizd      = ? " +
			" and   t2.godizd      = ? " +

			" and   t1.brojizd     = t2.brojizd " +
			" and   t2.sifart      = t3.sifart  " +
			w_filter +
			" order by  poduzece,godizd,brojizd,brstaiz ";

			System.out.println(sql);        
			// Two statements with the same SQL and bindings: rs is only closed at the end, while
			// rs1 is consumed by PageHead and executed again after each page break.
			PreparedStatement stmt = con.prepareStatement(sql);        
			bindNalog(stmt);

			PreparedStatement stmt1 = con.prepareStatement(sql);        
			bindNalog(stmt1);

			ResultSet rs  = stmt.executeQuery();            
			ResultSet rs1 = stmt1.executeQuery();        

			// Must come before the signature value row below, because PageHead sets w_zaprimio,
			// w_izvrsio, w_narucio and w_preuzeo while parsing the comment.
			Vp04p03_31.this.PageHead(args, rs1);



			Table datatable = getTable();
			Cell cell = new Cell(new Phrase(" ",cour10));             

			// Four equal 25% columns, one for each signatory label.
			datatable = getTableNalog();

			cell = new Cell(new Phrase("Vozilo zaprimio",cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("Izvršitelj radova ",cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("Poslove naručio ",cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("Preuzeo vozilo",cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			datatable.addCell(cell);


			// fitsPage checks the table against the room left on the current page. When it does
			// not fit, a new page gets the full header first, which also parses the comment again
			// and sets the signatory fields to the same values.
			if (!writer.fitsPage(datatable)) {
				document.newPage();
				rs1 = stmt1.executeQuery();

				Vp04p03_31.this.PageHead(args, rs1); 

			}             

			// Leaves 20 points above the label row, separating it from the last comment section.
			datatable.setOffset(20);
			document.add(datatable);


			// Values row under the labels, filled from the fields PageHead set.
			datatable = getTableNalog();
			cell = new Cell(new Phrase(w_zaprimio,cour10u));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(w_izvrsio,cour10u));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(w_narucio,cour10u));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(w_preuzeo,cour10u));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			datatable.addCell(cell);                     

			// Checked on its own, so when only the labels fit, the values row starts the next
			// page, below a fresh header.
			if (!writer.fitsPage(datatable)) {
				document.newPage();
				rs1 = stmt1.executeQuery();
				Vp04p03_31.this.PageHead(args, rs1);
			}                             
			document.add(datatable);


			// Closes only the first result set and statement; rs1 and stmt1 stay open until the
			// constructor closes con.
			rs.close();
			stmt.close();                                                                      

		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	/**
	 * Binds the eight placeholders of Report0's query in their order of appearance; each value is
	 * trimmed, so surrounding spaces in the arguments are not sent.
	 */
	private void bindNalog(PreparedStatement ps) throws SQLException {
		ps.setString(1, w_poduzece.trim());
		ps.setString(2, w_poduzece.trim());
		ps.setString(3, w_poduzece.trim());
		ps.setString(4, w_sifskla.trim());
		ps.setString(5, w_sifskla.trim());
		ps.setString(6, w_godina.trim());
		ps.setString(7, w_godina.trim());
		ps.setString(8, w_brojizd.trim());
	}

	/**
	 * Eleven columns with relative widths summing to 119, spread over the full width, with padding
	 * 7, no borders and empty cells filled automatically.
	 */
	private Table getTable() throws BadElementException, DocumentException {


		Table datatable = new Table(11);

		datatable.setPadding(7);
		datatable.setSpacing(0);
		float[] headerwidths = { 5, 9, 25, 8, 10, 10, 10, 14, 8, 10, 10 };

		datatable.setWidths(headerwidths);
		datatable.setWidth(100);

		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);

		datatable.setDefaultRowspan(1);
		return datatable;

	}



	/**
	 * One full-width column pushed down by F_logoOfset plus pomak_jpg; PageHead adds it only in
	 * the branch for an order with no rows.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {


		Table datatable = new Table(1);

		datatable.setPadding(1);
		datatable.setSpacing(0);


		datatable.setOffset(F_logoOfset+pomak_jpg);
		float[] headerwidths={100};

		datatable.setWidths(headerwidths);
		datatable.setWidth(100);

		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);

		datatable.setDefaultRowspan(1);
		return datatable;

	}

	/**
	 * Four equal columns with 1-point padding and spacing and no default borders; callers set each
	 * cell's border themselves.
	 */
	private Table getTableNalog() throws BadElementException, DocumentException {

		Table datatable = new Table(4);

		datatable.setPadding(1);
		datatable.setSpacing(1);
		float[] headerwidths = { 25, 25, 25, 25};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);

		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);

		datatable.setDefaultRowspan(1);
		return datatable;

	}

	/**
	 * Two label/value pairs per row, as 20% label, 30% value, 20% label, 30% value; used for the
	 * vehicle/owner grid and the comment rows.
	 */
	private Table getTableNalog1() throws BadElementException, DocumentException {


		Table datatable = new Table(4);
		datatable.setPadding(1);
		datatable.setSpacing(1);
		float[] headerwidths = { 20, 30, 20, 30 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);

		datatable.setDefaultRowspan(1);
		return datatable;

	}


	/**
	 * Draws one page header from the first row of rs1: car picture and logo at fixed positions,
	 * order number and date, the vehicle/owner grid filled by the citaj_* lookups, then rows and
	 * sections taken from the comment text. It also sets the four signatory fields. A failure
	 * stops the header at that point and is only printed.
	 */
	private void PageHead(String[] args, ResultSet rs1) {

		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);


			Font cour8 = new Font(wtimes, 10, Font.NORMAL);
			Font cour8b = new Font(wtimesb, 10, Font.BOLD);

			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour12 = new Font(wtimes, 12, Font.NORMAL);
			Font cour12b = new Font(wtimesb, 12, Font.BOLD);
			Font cour_naslov_b = new Font(wtimesb, 20, Font.BOLD);




			// Images are placed directly on the page at absolute coordinates, outside the table
			// flow.
			PdfContentByte cb = writer.getDirectContent();


			// Defaults for the logo box and its position. The four values are parsed one by one,
			// so if logoY is not a number, a keeps the parsed logoX while b, x and y stay 50, 400
			// and 790.
			float a=100;
			float b=50;
			float x=400;
			float y=790;
			try {                
				a=Float.parseFloat(logoX);
				b=Float.parseFloat(logoY);
				x=Float.parseFloat(logoposX);
				y=Float.parseFloat(logoposY);
			} catch (Exception e) {
				e.printStackTrace();
			}                                          

			float a1=200;
			float b1=150;
			float x1=340;
			// The car picture sits 270 points below the logo's y; with y 790, F_logoOfset 10 and
			// pomak_jpg 5, its bottom edge is at 790 - 270 - 10 + 5 = 515.
			float y1=y-270-F_logoOfset+pomak_jpg;

			Image jpeg1 = Image.getInstance("resources/auto.jpg");
			// scaleToFit keeps the aspect ratio inside 200 by 150 points, and the matrix below
			// draws the image at that scaled size with its lower-left corner at x1,y1.
			jpeg1.scaleToFit(a1,b1);            
			cb.addImage(jpeg1, jpeg1.scaledWidth(), 0, 0,jpeg1.scaledHeight(), x1,y1);


			// logoFile is "resources/" plus tlogo's file name when citaj_logo found a row,
			// otherwise the configured path; a missing file throws here, and the rest of the
			// header is skipped.
			Image jpeg = Image.getInstance(logoFile);
			jpeg.scaleToFit(a,b);            
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0,jpeg.scaledHeight(), x,y);

			// Thin borders for grid cells, thick borders for the order line and the section
			// titles, and 12-point leading for every header cell.
			float border=0.1f;
			float border_bold=1.5f;
			float hdlead=12;

			Table tablenaslov = getTableNaslov();

			Cell cellnaslov = new Cell(new Phrase(" ",cour_naslov_b));








			// Errors from here on print their message as well; whatever the header has already
			// added stays on the page.
			try {
			// Each PageHead call advances rs1 by one row. Before a repeat call after a page break
			// the query is executed again, so the same order's header is shown.
			if	(rs1.next()){

				Table tablenaslov2 = getTableNalog();

				Cell cell = new Cell(new Phrase("",cour10));

				// First table: the order-number box and the date box, each after a right-aligned
				// label that has only a bottom border.
				cell = new Cell(new Phrase("RADNI NALOG Br.  ",cour12b));
				cell.setLeading(hdlead);				
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
				cell.setBorderWidth(border_bold);				
				cell.setBorder(Rectangle.BOTTOM);                
				tablenaslov2.addCell(cell);                                

				// Shows the trimmed brojizd, a slash and w_godina from args[4]; brojizd 123 prints
				// as "  123/" followed by the year argument.
				cell = new Cell(new Phrase( "  "+rs1.getString("brojizd").trim()+"/"+w_godina, cour12b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
				cell.setLeading(hdlead);
				cell.setBorderWidth(border_bold);				
				cell.setBorder(Rectangle.BOX);                

				tablenaslov2.addCell(cell);                

				cell = new Cell(new Phrase("Datum:  ", cour12b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
				cell.setLeading(hdlead);
				cell.setBorderWidth(border_bold);				
				cell.setBorder(Rectangle.BOTTOM);                
				tablenaslov2.addCell(cell);                                                

				// datizd is read as text in year-month-day form: characters 0-3 give the year, 5-6
				// the month and everything from index 8 the day, so "yyyy-mm-dd" prints as "
				// dd.mm.yyyy.". A shorter value throws, and the rest of the header is skipped.
				String ddd=   rs1.getString("datizd");    
				String dday=ddd.substring(8);
				String dmonth=ddd.substring(5,7);
				String dyear=ddd.substring(0,4);
				ddd_datpri= Fun.myGetString(rs1, "datizd");

				cell = new Cell(new Phrase(  "  "+dday+"."+dmonth+"."+dyear+".", cour12));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
				cell.setLeading(hdlead);
				cell.setBorderWidth(border_bold);				
				cell.setBorder(Rectangle.BOX);                

				tablenaslov2.addCell(cell);                                                                                                
				// Offsets the first header table by F_logoOfset plus pomak_jpg so that it starts
				// below the logo area.
				tablenaslov2.setOffset(F_logoOfset+pomak_jpg);                                                

				document.add(tablenaslov2);                                                
				
				tablenaslov2 = getTableNalog();                                
			
				// Second table holds only the two section titles, with an empty cell after each,
				// so each title sits above its half of the grid.
				cell = new Cell(new Phrase("Podaci o vozilu :", cour12b));
				cell.setLeading(hdlead);				
				cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
				cell.setBorderWidth(border_bold);				
				cell.setBorder(Rectangle.BOTTOM);                
				tablenaslov2.addCell(cell);                                                


				cell = new Cell(new Phrase("  ", cour12b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(hdlead);
				cell.setBorderWidth(border_bold);				
				cell.setBorder(Rectangle.BOTTOM);                
				tablenaslov2.addCell(cell);                                                

				cell = new Cell(new Phrase("Podaci o vlasniku :", cour12b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
				cell.setLeading(hdlead);
				cell.setBorderWidth(border_bold);				
				cell.setBorder(Rectangle.BOTTOM);                
				tablenaslov2.addCell(cell);                                                


				cell = new Cell(new Phrase("  ", cour12));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
				cell.setLeading(hdlead);
				cell.setBorderWidth(border_bold);				
				cell.setBorder(Rectangle.BOTTOM);                
				tablenaslov2.addCell(cell);                                                
				
				document.add(tablenaslov2);                                                
				



				// These lookups must run before the grid rows below, which print the fields they
				// fill; a null column here makes trim throw, and the rest of the header is
				// skipped.
				Vp04p03_31.this.citaj_vozilo(rs1.getString("vozilo").trim());
				Vp04p03_31.this.citaj_partnera(rs1.getString("vlapart").trim());
				Vp04p03_31.this.citaj_trgovinu();
				Vp04p03_31.this.citaj_vrprom(rs1.getString("sifprom").trim());
				Vp04p03_31.this.citaj_skladiste(rs1.getString("sifskla").trim());
				Vp04p03_31.this.citaj_obracpp(rs1.getString("obracpp").trim());
				
				// A negative offset pulls each following one-row table 2 points up against the
				// previous one, so the separate tables read as one grid.
				float nalog1_ofset=-2;

				tablenaslov2 = getTableNalog1();                                                                                

				// Each getTableNalog1 table is one grid row: vehicle label and value on the left,
				// owner label and value on the right.
				cell = new Cell(new Phrase(Fun.Convert("Broj {asije :"), cour8b));
				cell.setLeading(hdlead);				
				cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
				cell.setBorderWidth(border);				
				cell.setBorder(Rectangle.BOX);                
				tablenaslov2.addCell(cell);                                                

				cell = new Cell(new Phrase(v_sasija, cour8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
				cell.setLeading(hdlead);
				cell.setBorderWidth(border);				
				cell.setBorder(Rectangle.BOX);                
				tablenaslov2.setOffset(nalog1_ofset);
				tablenaslov2.addCell(cell);                

				cell = new Cell(new Phrase("Vlasnik :", cour8b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
				cell.setLeading(hdlead);
				cell.setBorderWidth(border);				
				cell.setBorder(Rectangle.BOX);                
				tablenaslov2.addCell(cell);                                                

				cell = new Cell(new Phrase(w_nazpart1, cour8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
				cell.setLeading(hdlead);
				cell.setBorderWidth(border);				
				cell.setBorder(Rectangle.BOX);                
				tablenaslov2.addCell(cell);                
				tablenaslov2.setOffset(nalog1_ofset);
				document.add(tablenaslov2);                                                


				tablenaslov2 = getTableNalog1();                                                                                

				cell = new Cell(new Phrase(Fun.Convert("Marka :"), cour8b));
				cell.setLeading(hdlead);				
				cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
				cell.setBorderWidth(border);				
				cell.setBorder(Rectangle.BOX);                
				tablenaslov2.addCell(cell);                                                

				cell = new Cell(new Phrase(v_marka, cour8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
				cell.setLeading(hdlead);
				cell.setBorderWidth(border);				
				cell.setBorder(Rectangle.BOX);                
				tablenaslov2.addCell(cell);                

				cell = new Cell(new Phrase(" ", cour8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
				cell.setLeading(hdlead);
				cell.setBorderWidth(border);				
				cell.setBorder(Rectangle.BOX);                
				tablenaslov2.addCell(cell);                

				cell = new Cell(new Phrase(w_nazpart2, cour8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
				cell.setLeading(hdlead);
				cell.setBorderWidth(border);				
				cell.setBorder(Rectangle.BOX);                
				tablenaslov2.addCell(cell);                
				tablenaslov2.setOffset(nalog1_ofset);
				document.add(tablenaslov2);                                                


				tablenaslov2 = getTableNalog1();                                                                                

				cell = new Cell(new Phrase(Fun.Convert("Model :"), cour8b));                
				cell.setLeading(hdlead);				
				cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
				cell.setBorderWidth(border);				
				cell.setBorder(Rectangle.BOX);                
				tablenaslov2.addCell(cell);                                                

				cell = new Cell(new Phrase(v_modelsas, cour8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
				cell.setLeading(hdlead);
				cell.setBorderWidth(border);				
				cell.setBorder(Rectangle.BOX);                
				tablenaslov2.addCell(cell);                

				cell = new Cell(new Phrase("Ulica :", cour8b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
				cell.setLeading(hdlead);
				cell.setBorderWidth(border);				
				cell.setBorder(Rectangle.BOX);                
				tablenaslov2.addCell(cell);                                                

				cell = new Cell(new Phrase(w_ulpart, cour8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
				cell.setLeading(hdlead);
				cell.setBorderWidth(border);				
				cell.setBorder(Rectangle.BOX);                
				tablenaslov2.addCell(cell);                
				tablenaslov2.setOffset(nalog1_ofset);
				document.add(tablenaslov2);                                                


				tablenaslov2 = getTableNalog1();                                                                                

				cell = new Cell(new Phrase(Fun.Convert("Tip :"), cour8b));
				cell.setLeading(hdlead);				
				cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
				cell.setBorderWidth(border);				
				cell.setBorder(Rectangle.BOX);                
				tablenaslov2.addCell(cell);                                                

				cell = new Cell(new Phrase(v_tip, cour8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
				cell.setLeading(hdlead);
				cell.setBorderWidth(border);				
				cell.setBorder(Rectangle.BOX);                
				tablenaslov2.addCell(cell);                

				cell = new Cell(new Phrase("Mjesto :", cour8b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
				cell.setLeading(hdlead);
				cell.setBorderWidth(border);				
				cell.setBorder(Rectangle.BOX);                
				tablenaslov2.addCell(cell);                                                

				// The place cell joins the partner's place code with the name looked up in
				// tmjesto.
				cell = new Cell(new Phrase(w_opcina.trim()+" "+ w_nazmje.trim(), cour8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
				cell.setLeading(hdlead);
				cell.setBorderWidth(border);				
				cell.setBorder(Rectangle.BOX);                
				tablenaslov2.addCell(cell);                
				tablenaslov2.setOffset(nalog1_ofset);                
				document.add(tablenaslov2);                                                

				tablenaslov2 = getTableNalog1();                                                                                

				cell = new Cell(new Phrase(Fun.Convert("Reg. oznaka :"), cour8b));
				cell.setLeading(hdlead);				
				cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
				cell.setBorderWidth(border);				
				cell.setBorder(Rectangle.BOX);                
				tablenaslov2.addCell(cell);                                                

				cell = new Cell(new Phrase(v_reg, cour8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
				cell.setLeading(hdlead);
				cell.setBorderWidth(border);				
				cell.setBorder(Rectangle.BOX); 
				tablenaslov2.addCell(cell);                

				cell = new Cell(new Phrase("OIB", cour8b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
				cell.setLeading(hdlead);
				cell.setBorderWidth(border);				
				cell.setBorder(Rectangle.BOX);                
				tablenaslov2.addCell(cell);                                                

				cell = new Cell(new Phrase(w_pdv.trim(), cour8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
				cell.setLeading(hdlead);
				cell.setBorderWidth(border);				
				cell.setBorder(Rectangle.BOX);                
				tablenaslov2.addCell(cell);                
				tablenaslov2.setOffset(nalog1_ofset);                
				document.add(tablenaslov2);                                                


				tablenaslov2 = getTableNalog1();                                                                                

				cell = new Cell(new Phrase(Fun.Convert("Kilometraža :"), cour8b));
				cell.setLeading(hdlead);				
				cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
				cell.setBorderWidth(border);				
				cell.setBorder(Rectangle.BOX);                
				tablenaslov2.addCell(cell);                                                

				cell = new Cell(new Phrase(v_km, cour8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
				cell.setLeading(hdlead);
				cell.setBorderWidth(border);				
				cell.setBorder(Rectangle.BOX);
				tablenaslov2.addCell(cell);                

				cell = new Cell(new Phrase("Telefon :", cour8b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
				cell.setLeading(hdlead);
				cell.setBorderWidth(border);				
				cell.setBorder(Rectangle.BOX);                
				tablenaslov2.addCell(cell);                                                

				cell = new Cell(new Phrase(w_tel.trim(), cour8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
				cell.setLeading(hdlead);
				cell.setBorderWidth(border);				
				cell.setBorder(Rectangle.BOX);                
				tablenaslov2.addCell(cell);                
				tablenaslov2.setOffset(nalog1_ofset);                				
				document.add(tablenaslov2);


				tablenaslov2 = getTableNalog1();                                                                                

				cell = new Cell(new Phrase(Fun.Convert("Napajanje :"), cour8b));
				cell.setLeading(hdlead);				
				cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
				cell.setBorderWidth(border);				
				cell.setBorder(Rectangle.BOX);                
				tablenaslov2.addCell(cell);                                                

				cell = new Cell(new Phrase(v_modelmot, cour8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
				cell.setLeading(hdlead);
				cell.setBorderWidth(border);				
				cell.setBorder(Rectangle.BOX);                
				tablenaslov2.addCell(cell);                

				cell = new Cell(new Phrase("Fax :", cour8b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
				cell.setLeading(hdlead);
				cell.setBorderWidth(border);				
				cell.setBorder(Rectangle.BOX);                
				tablenaslov2.addCell(cell);                                                

				cell = new Cell(new Phrase(w_fax.trim(), cour8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
				cell.setLeading(hdlead);
				cell.setBorderWidth(border);				
				cell.setBorder(Rectangle.BOX);                
				tablenaslov2.addCell(cell);                
				tablenaslov2.setOffset(nalog1_ofset);				
				document.add(tablenaslov2);                                                



				tablenaslov2 = getTableNalog1();                                                                                

				cell = new Cell(new Phrase(Fun.Convert("God. proizvodnje :"), cour8b));
				cell.setLeading(hdlead);				
				cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
				cell.setBorderWidth(border);				
				cell.setBorder(Rectangle.BOX);                
				tablenaslov2.addCell(cell);                                                

				cell = new Cell(new Phrase(v_godpro, cour8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
				cell.setLeading(hdlead);
				cell.setBorderWidth(border);				
				cell.setBorder(Rectangle.BOX);                
				tablenaslov2.addCell(cell);                

				cell = new Cell(new Phrase("Kontakt :", cour8b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
				cell.setLeading(hdlead);
				cell.setBorderWidth(border);				
				cell.setBorder(Rectangle.BOX);                
				tablenaslov2.addCell(cell);                                                

				cell = new Cell(new Phrase(w_kontakt.trim(), cour8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
				cell.setLeading(hdlead);
				cell.setBorderWidth(border);				
				cell.setBorder(Rectangle.BOX);                
				tablenaslov2.addCell(cell);                
				tablenaslov2.setOffset(nalog1_ofset);				
				document.add(tablenaslov2);                                                
				                               
				// The comment holds "label: value" lines: 0-6 are printed as rows,
				// 7-10 name the signatories, the rest are free-text sections
				w_komentar = new JTextArea(2,50); 
		    	w_komentar.setText(" ");  
		    	w_komentar.setText(rs1.getString("komentar").trim());
		    	int wbrojac=w_komentar.getLineCount();
		    	
		    	wbrojac=6;
		    	
		    	int i = 0;  
		    	int w_start=0;
		    	int w_end=0;
		    	int w_lenght=0;
		    	String w_red="";
		    	int pozicija=0;      
		    	String w_left="";      
		    	String w_right="";      
		    	
		    	try {            
	    		    
		            for (i =0; i <= wbrojac; i++) { 
		                                
		            	Table tablekomentar = getTableNalog1();
		            	
		            	w_start =w_komentar.getLineStartOffset(i);        
		                w_end   =w_komentar.getLineEndOffset(i);
		                
		                w_lenght=w_end-w_start;
		                        
		                w_red=w_komentar.getText(w_start,w_lenght);
		                
		                // Splits at the first colon: w_left keeps the colon, and w_right drops the
		                // last two characters of the line. For "Km: 1500" followed by a carriage
		                // return and newline, pozicija is 2, w_left is "Km:" and w_right is "
		                // 1500". Without a colon, w_left is empty.
		                pozicija=w_red.indexOf(":");
		                
		                w_left=w_red.substring(0, pozicija+1);                
		                w_right=w_red.substring(pozicija+1,w_red.length()-2);
		                
		                		                
		                
		                cell = new Cell(new Phrase(Fun.Convert(w_left), cour8b));
						cell.setLeading(hdlead);				
						cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
						cell.setBorderWidth(border);				
						cell.setBorder(Rectangle.BOX);                
						tablekomentar.addCell(cell);                                                
		                
		                
		                cell = new Cell(new Phrase(w_right, cour8));
						cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
						cell.setLeading(hdlead);
						cell.setBorderWidth(border);				
						cell.setBorder(Rectangle.BOX);                
						tablekomentar.addCell(cell);                

						// Two empty cells fill the right half, so the value occupies only its 30%
						// column.
						cell = new Cell(new Phrase("", cour8b));
						cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
						tablekomentar.addCell(cell);

						cell = new Cell(new Phrase("", cour8));
						cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
						tablekomentar.addCell(cell);                		                
						
		                tablekomentar.setOffset(nalog1_ofset);                
						document.add(tablekomentar);                                                                        
												                
		            }
		                                           		            
                                            
		    	} catch (Exception e)    {   
		    		e.printStackTrace();
                }                                                     
                i=7;
                
                w_start =w_komentar.getLineStartOffset(i);        
	            w_end   =w_komentar.getLineEndOffset(i);
	            
	            w_lenght=w_end-w_start;
	                    
	            w_red=w_komentar.getText(w_start,w_lenght);
	            
	            pozicija=w_red.indexOf(":");
	            
	            w_left=w_red.substring(0, pozicija+1);                
	            w_right=w_red.substring(pozicija+1,w_red.length()-2);

	            w_zaprimio=w_right;
	            
	            i=8;
	            
		            w_start =w_komentar.getLineStartOffset(i);        
		            w_end   =w_komentar.getLineEndOffset(i);
		            
		            w_lenght=w_end-w_start;
		                    
		            w_red=w_komentar.getText(w_start,w_lenght);
		            
		            pozicija=w_red.indexOf(":");
		            
		            w_left=w_red.substring(0, pozicija+1);                
		            w_right=w_red.substring(pozicija+1,w_red.length()-2);
		            
		            w_izvrsio=w_right;		            
		            
		            i=9;
		            
			            w_start =w_komentar.getLineStartOffset(i);        
			            w_end   =w_komentar.getLineEndOffset(i);
			            
			            w_lenght=w_end-w_start;
			                    
			            w_red=w_komentar.getText(w_start,w_lenght);
			            
			            pozicija=w_red.indexOf(":");
			            
			            w_left=w_red.substring(0, pozicija+1);                
			            w_right=w_red.substring(pozicija+1,w_red.length()-2);

			            w_narucio=w_right;
			           
			            i=10;
			            			            
				            w_start =w_komentar.getLineStartOffset(i);        
				            w_end   =w_komentar.getLineEndOffset(i);
				            
				            w_lenght=w_end-w_start;
				                    
				            w_red=w_komentar.getText(w_start,w_lenght);
				            
				            pozicija=w_red.indexOf(":");
				            
				            w_left=w_red.substring(0, pozicija+1);                
				            w_right=w_red.substring(pozicija+1,w_red.length()-2);
				            				            				            
				            w_preuzeo=w_right;
				            
				            i=11;
				            
				            w_start =w_komentar.getLineStartOffset(i);        
				            w_end   =w_komentar.getLineEndOffset(i);
				            
				            w_lenght=w_end-w_start;
				                    
				            w_red=w_komentar.getText(w_start,w_lenght);
				            
				            pozicija=w_red.indexOf(":");
				            
				            w_left=w_red.substring(0, pozicija+1);                
				            w_right=w_red.substring(pozicija+1,w_red.length()-1);

				            String w_buffer="";                            
				            				            
				            // Collect text up to the "Izvršeni" section
				            for (; i <100; i++) { 				           				            
				                // This call is outside the inner try, so a comment with fewer than
				                // 100 lines and no line starting with "Izvršeni" throws here into
				                // the outer catch, and neither section table is added.
				                w_start =w_komentar.getLineStartOffset(i);        
				            	w_end   =w_komentar.getLineEndOffset(i);
				                w_lenght=w_end-w_start;
				                        
				                w_red=w_komentar.getText(w_start,w_lenght);
				                
				                pozicija=w_red.indexOf(":");
				                
					                try {     	    
					                	// A line shorter than eight characters throws in substring
					                	// and is appended whole by the catch. Otherwise, a colon
					                	// after the first character drops the label plus one
					                	// following character: "A: xyz" with its line break
					                	// appends "xyz" and the break, so the section keeps its
					                	// lines.
					                	if( w_red.substring(0, 8).compareTo("Izvršeni")==0 )  break;  
					                	
					                	if (pozicija>0){
					                	
					                		w_buffer=w_buffer+ w_red.substring(pozicija+2,w_red.length());
					                	}
					                	else{
					                		w_buffer=w_buffer+ w_red;
					                	}
					                } catch (Exception  sqle) { 
					                	w_buffer=w_buffer+ w_red;				                    				                    
					                }
				                
				            }
				                
				            	Table tablekomentar = getTableNalog1();                                                                                
				                
				        		cell = new Cell(new Phrase(Fun.Convert(w_left), cour8b));
				        		cell.setLeading(hdlead);				
				        		cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
				        		cell.setBorderWidth(border_bold);				
				        		cell.setBorder(Rectangle.BOX);                
				        		tablekomentar.addCell(cell);                                                

				        		cell = new Cell(new Phrase(w_buffer, cour8));                
				        		cell.setHorizontalAlignment(Element.ALIGN_LEFT);                         
				        		cell.setLeading(hdlead);
				        		cell.setColspan(3);
				        		cell.setBorderWidth(border_bold);				
				        		cell.setBorder(Rectangle.BOX);                
				        		tablekomentar.addCell(cell);                										
				                tablekomentar.setOffset(20);                				                
				        		
				        		document.add(tablekomentar);
				        		
				 // i still points at the line that ended the first loop, so that line's label
				 // titles the second section and its value starts the second buffer.
				 w_start =w_komentar.getLineStartOffset(i);        
				 w_end   =w_komentar.getLineEndOffset(i);
		                
				 w_lenght=w_end-w_start;
	                    
				 w_red=w_komentar.getText(w_start,w_lenght);
		            
				 pozicija=w_red.indexOf(":");
		            
				 w_left=w_red.substring(0, pozicija+1);                
				 w_right=w_red.substring(pozicija+1,w_red.length()-1);                
		            				            				            
				    w_buffer="";                            		            	
									            				            
				            // Collect text up to the "KONEC" marker
				            for (; i <100; i++) { 				           				            
				                // As in the first loop, running out of lines before a line
				                // starting with "KONEC" throws into the outer catch, and the
				                // second section is not added; the KONEC line itself is never
				                // printed.
				                w_start =w_komentar.getLineStartOffset(i);        
				            	w_end   =w_komentar.getLineEndOffset(i);
				                w_lenght=w_end-w_start;
				                        
				                w_red=w_komentar.getText(w_start,w_lenght);
				                
				                pozicija=w_red.indexOf(":");
				                
					                try {     	    
					                	// Compares the first five characters; shorter lines throw
					                	// and are appended whole.
					                	if( w_red.substring(0, 5).compareTo("KONEC")==0 )  break;  
					                	
					                	if (pozicija>0){
					                	
					                		w_buffer=w_buffer+ w_red.substring(pozicija+2,w_red.length());
					                	}
					                	else{
					                		w_buffer=w_buffer+ w_red;
					                	}
					                } catch (Exception  sqle) { 
					                	w_buffer=w_buffer+ w_red;				                    				                    
					                }
				                
				            }
				                
				            	// Same layout as the first section table, with its own label and
				            	// collected text.
				            	tablekomentar = getTableNalog1();                                                                                
				                
				        		cell = new Cell(new Phrase(Fun.Convert(w_left), cour8b));
				        		cell.setLeading(hdlead);				
				        		cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
				        		cell.setBorderWidth(border_bold);				
				        		cell.setBorder(Rectangle.BOX);                
				        		tablekomentar.addCell(cell);                                                

				        		cell = new Cell(new Phrase(w_buffer, cour8));                
				        		cell.setHorizontalAlignment(Element.ALIGN_LEFT);                         
				        		cell.setLeading(hdlead);
				        		cell.setColspan(3);
				        		cell.setBorderWidth(border_bold);				
				        		cell.setBorder(Rectangle.BOX);                				        		
				        		tablekomentar.addCell(cell);                										
				                tablekomentar.setOffset(20);                				                
				        		
				        		document.add(tablekomentar);                                
				                				
						return;

			}
					else {  
				// This branch runs when rs1 has no rows because the order has no rows.
				cellnaslov = new Cell(new Phrase(" ",cour_naslov_b));
				// Shows the requested args[7] value in 20-point bold, centred, in the
				// single-column table offset below the logo.
				cellnaslov = new Cell(new Phrase(Fun.Convert("Izdatnica broj :")+ args[7] + "misteriozno je nestala ???" ,cour_naslov_b));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				tablenaslov.addCell(cellnaslov);



				document.add(tablenaslov);

			}

			} catch (Exception  sqle) {
				sqle.printStackTrace();
				System.out.println( sqle.getMessage());
			}

		} catch (Exception  e) {
			e.printStackTrace();

		}            
	}

	/**
	 * Reads the owner by sifpart and company into the w_ fields, then looks up the place name by
	 * the partner's sifmje. It always returns true; an exception is printed, and fields not yet
	 * reached keep their earlier values.
	 */
	private boolean citaj_partnera(String sifpart) {


		try {


			String sql=" select * from tpartner "+
			" where sifpart = ? "+
			"   and poduzece= ? ";


			PreparedStatement stmt_read = con.prepareStatement(sql);                
			stmt_read.setString(1, sifpart);
			stmt_read.setString(2, w_poduzece.trim());
			ResultSet rs = stmt_read.executeQuery();                

			if (rs.next()) {
				try{
					// Cuts to the first 35 characters. A shorter value makes substring throw, and
					// the catch keeps the whole value, so a 20-character name stays 20 characters
					// and a 40-character one becomes 35.
					w_nazpart1=rs.getString("nazpart1").substring(0,35);
				}
				catch(Exception sqle) {

					w_nazpart1=rs.getString("nazpart1");
				}

				try{
					w_nazpart2=rs.getString("nazpart2").substring(0,35);
				}
				catch(Exception sqle) {

					w_nazpart2=rs.getString("nazpart2");
				}

				try{
					w_ulpart=rs.getString("ulpart").substring(0,35);
				}
				catch(Exception sqle) {

					w_ulpart=rs.getString("ulpart");
				}

				// sifmje is kept untrimmed here and trimmed when bound to the place query below.
				w_opcina =rs.getString("sifmje");

				w_pdv =rs.getString("oib").trim();

				// tipira must hold an integer; otherwise parseInt throws, and the remaining fields
				// and the place lookup are skipped.
				w_tipira =Integer.parseInt(rs.getString("tipira"));                                

				w_zirorac =rs.getString("zirorac").trim();
				w_tel     =rs.getString("telefon").trim();
				w_fax     =rs.getString("fax").trim();
				w_kontakt =rs.getString("kontakt").trim();

			}
			else{

				// When no partner row exists, the name and street cells show a fixed message, and
				// place code "0" is looked up instead.
				w_nazpart1="Partner ne postoji !";
				w_nazpart2="Partner ne postoji !";
				w_ulpart="Partner ne postoji !";
				w_opcina ="0";
				w_pdv =" ";                                
			}        
			rs.close();             
			stmt_read.close();                


			sql= " select *          from tmjesto     where sifmje  = ? "
			+ " order by 1"
			;
			System.out.println(sql);
			stmt_read = con.prepareStatement(sql);                
			// Binds null when the partner row had no sifmje; an equality test against null matches
			// no row, so the fixed message is used.
			stmt_read.setString(1, w_opcina == null ? null : w_opcina.trim());
			rs = stmt_read.executeQuery();                

			if (rs.next()) {
				try{
					// The place name is taken from the second column by position and cut to 35
					// characters as above.
					w_nazmje = rs.getString(2).substring(0,35);
				}
				catch(Exception sqle) {

					w_nazmje  = rs.getString(2);
				}                                 
			}
			else{
				w_nazmje  = "Mjesto ne postoji !";                                
			}        
			rs.close();             
			stmt_read.close();                
		} catch (Exception  sqle) {

			sqle.printStackTrace();
			System.out.println( sqle.getMessage());                

		}

		return true;           

	}
	
	/**
	 * Reads the vehicle by sifvoz and company into the v_ fields and always returns true.
	 */
	private boolean citaj_vozilo(String vozilo) {


		try {


			String sql=" select * from tvozilo "+
			" where sifvoz = ? "+
			"   and poduzece= ? ";
			
			System.out.println(sql);
			
			PreparedStatement stmt_read = con.prepareStatement(sql);                
			stmt_read.setString(1, vozilo);
			stmt_read.setString(2, w_poduzece.trim());
			ResultSet rs = stmt_read.executeQuery();                

			if (rs.next()) {
				
				// Every column is trimmed, so a null column throws; the fields after it keep their
				// earlier values, and the catch prints the error.
				v_sifvoz=rs.getString("sifvoz").trim();
				v_sifpart=rs.getString("sifpart").trim();
				v_sasija=rs.getString("sasija").trim();
				v_reg=rs.getString("reg").trim();
				v_marka=rs.getString("marka").trim();
				v_serija=rs.getString("serija").trim();
				v_tip=rs.getString("tip").trim();
				v_modelmot=rs.getString("modelmot").trim();
				v_modelsas=rs.getString("modelsas").trim();
				v_boja=rs.getString("boja").trim();
				v_km=rs.getString("km").trim();
				v_godpro=rs.getString("godpro").trim();
				v_mjepro=rs.getString("mjepro").trim();
				v_drzava=rs.getString("drzava").trim();

			}
			else{
				// When no row matches, the printed vehicle fields are cleared; v_sifvoz and
				// v_sifpart keep their earlier values.
				v_sasija="";
				v_reg="";
				v_marka="";
				v_serija="";
				v_tip="";
				v_modelmot="";
				v_modelsas="";
				v_boja="";
				v_km="";
				v_godpro="";
				v_mjepro="";
				v_drzava="";
				
			}
			rs.close();             
			stmt_read.close();                			
		} catch (Exception  sqle) {

			sqle.printStackTrace();
			System.out.println( sqle.getMessage());                

		}

		return true;           

	}
	

	/**
	 * Finds the shop given by w_trgovina (args[3]) and takes its name from the linked partner row,
	 * the fourth selected column, cut to 35 characters.
	 */
	private boolean citaj_trgovinu() {


		try {

			String sql = "select t1.poduzece," +
			"             t1.siftrg  ," +
			"             t1.sifpart ," +
			"             t2.nazpart1 " +
			"   from ttrgovin t1 ,tpartner t2" +
			" where t1.poduzece = ? " +
			" and   t2.poduzece = ? " +
			" and   t1.siftrg   = ? " +  
			" and   t1.sifpart = t2.sifpart "+
			" order by 1,2";

			PreparedStatement stmt_read = con.prepareStatement(sql);                
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_poduzece.trim());
			stmt_read.setString(3, w_trgovina.trim());
			ResultSet rs = stmt_read.executeQuery();                

			if (rs.next()) {
				try{
					w_naztrg = rs.getString(4).substring(0,35);
				}
				catch(Exception  sqle) {

					w_naztrg = rs.getString(4);
				}                
			}
			else{
				w_naztrg ="Trgovina misteriozno nestala!";                                
			}        
			rs.close();             
			
			stmt_read.close();                		
		} catch (Exception  sqle) {

			sqle.printStackTrace();
			System.out.println( sqle.getMessage());                

		}

		return true;           

	}

	/**
	 * Reads the name for sifprom from the third column of tvrprom by position and cuts it to 35
	 * characters; a fixed message is used when no row matches.
	 */
	private boolean citaj_vrprom(String sifprom) {

		try {

			String sql= "select * from tvrprom where      poduzece = ? "+
			" and  sifprom  = ? ";

			PreparedStatement stmt_read = con.prepareStatement(sql);                
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, sifprom);
			ResultSet rs = stmt_read.executeQuery();                

			if (rs.next()) {
				try{
					w_nazprom = rs.getString(3).substring(0,35);
				}
				catch(Exception  sqle) {

					w_nazprom = rs.getString(3);

				}                                
			}
			else{
				w_nazprom = "Vrsta prometa ne postoji!";
			}        
			rs.close();             
			
			stmt_read.close();                		
		} catch (Exception  sqle) {

			sqle.printStackTrace();
			System.out.println( sqle.getMessage());                

		}
		return true;
	}               

	/**
	 * Returns true when the row is found, false when it is not, and true again after an exception.
	 * The parameter shadows the field of the same name, and the name found is stored in w_nazskla.
	 */
	private boolean citaj_skladiste(String w_sifskla) {


		try {            
			String sql = " select sifskla," +
			"         nazskla " +
			"   from tskladis  where poduzece = ? " + 
			" and   sifskla   = ? " + 
			" order by 1,2";

			PreparedStatement stmt_read = con.prepareStatement(sql);                
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_sifskla.trim());
			ResultSet rs = stmt_read.executeQuery();                
			if (rs.next()) {                 
				w_nazskla = rs.getString("nazskla").trim() ;                
				rs.close();                 
				stmt_read.close();                
				return true;                
			}

			else{
				w_nazskla = " Skaldiste nestalooooo ";                
				return false;                
			}        

		} catch (Exception  sqle) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage());                
		}
		return true;


	}             

	/**
	 * Takes the status column of the first tchk row for this company and program Vp04p03, ordered
	 * by the first three columns; with no row, w_daliukupno is left unchanged.
	 */
	private boolean read_chk() {


		try {

			String sql = "select * from tchk where  poduzece     = ? "+
			" and program  = 'Vp04p03' "+
			" order by 1,2,3 ";

			System.out.println("-------------"+sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);                
			stmt_read.setString(1, w_poduzece.trim());
			ResultSet rs = stmt_read.executeQuery();                


			if (rs.next()) {
				w_daliukupno=rs.getInt("status");
			}                
			rs.close();             
			stmt_read.close();                
		} catch (Exception  sqle) {

			System.out.println("----greskaaaa---------");                

			sqle.printStackTrace();
			System.out.println( sqle.getMessage());                

		}
		return true;

	}             


	private boolean citaj_obracpp(String w_obracpp) {


		try {            
			String sql = " select sifobrac," +
			"         nazobrac " +
			"   from tobracpp  where poduzece = ? " + 
			"   and sifobrac = ? " + 
			" order by 1,2";


			PreparedStatement stmt_read = con.prepareStatement(sql);                
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_obracpp.trim());
			ResultSet rs = stmt_read.executeQuery();                
			if (rs.next()) {                 
				w_nazobracpp = rs.getString("nazobrac") ;                
			}

			else{
				w_nazobracpp = "Tip obracuna poreza misteriozno nestao !! ";                
			}        
			rs.close();                 
			stmt_read.close();                
			
		} catch (Exception  sqle) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage());                
		}
		return true;


	}             

	/**
	 * Overrides the configured logo settings with the tlogo row for this company and w_skladiste
	 * (args[2]); the file name gets the "resources/" prefix, and each value is trimmed. With no
	 * row, the settings keep their config values.
	 */
	private boolean citaj_logo() {


		try {            
			String sql = " select *    "+
			" from tlogo  where poduzece = ? " + 
			" and   oj       = ? "
			;


			PreparedStatement stmt_read = con.prepareStatement(sql);                
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_skladiste.trim());
			ResultSet rs = stmt_read.executeQuery();                
			if (rs.next()) {                 


								
				logoFile= "resources/"+rs.getString("filelong").trim();			

				logoX=rs.getString("logoxl").trim();			
				logoY=rs.getString("logoyl").trim();			

				logoposX=rs.getString("logoposxl").trim();			
				logoposY=rs.getString("logoposyl").trim();			

				logoOfset=rs.getString("logoofsetl").trim();			

			}
			rs.close();                 
			stmt_read.close();                
			
			
		} catch (Exception  sqle) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage());                
		}
		return true;


	}             

	
	
	/**
	 * Returns the sifra column of the first tcheck row matching company, program and id, or an
	 * empty string when there is no row or the query fails.
	 */
	private String GetCheck(String  pod, String prog, String id) {

		String val="";

		try {

			String sql =" select * from tcheck  where poduzece = ? "+
			"   and program  = ? "+
			"   and id  = ? ";

			System.out.println(sql);

			PreparedStatement stmt_read1 = con.prepareStatement(sql);
			stmt_read1.setString(1, pod.trim());
			stmt_read1.setString(2, prog.trim());
			stmt_read1.setString(3, id.trim());
			ResultSet rs1 = stmt_read1.executeQuery();

			if (rs1.next()) { 
				val=rs1.getString("sifra");
			}

			System.out.println("pomak strane = "+val );

			rs1.close();
			stmt_read1.close();

		} catch (Exception  sqle) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage());            

		}

		return val;

	}            

	 // Writes file1 followed by file2 into dest, numbering every page
	 public void concat(String dest,String file1, String file2){
	    	// f counts the two source files: pass 1 copies file1, then f becomes 2 and the reader
	    	// switches to file2 for pass 2, and f reaching 3 ends the loop.
	    	try {
	    		int f=1;

	    		// Both files are opened once just to count pages, so m is the total shown on every
	    		// page; a 2-page report and a 1-page file2 give m 3, and labels from "Strana  1 /
	    		// 3" to "Strana  3 / 3".
	    		PdfReader reader = new PdfReader(file1);
	        int m = reader.getNumberOfPages(); 

	        reader = new PdfReader(file2);
	        m = m + reader.getNumberOfPages();	        
	        
	        reader = new PdfReader(file1);
	        
	        
	        int  n = reader.getNumberOfPages();        			
	        // The output starts with the size of file1's first page; the local document and writer
	        // shadow the fields, so the closed report objects are not touched.
	        Document document = new Document(reader.getPageSizeWithRotation(1));                
	        
	        PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(dest));
	        
	        document.open();
	        PdfContentByte cb = writer.getDirectContent();
	        
	        int rotation;
	        int i = 0;
	        int p=0;

	        								
	        while ( f < 3)  {
	        	i=0;

	        	while (i < n ) {
	        		i++;
		        	p++;
			        // The page size is set before newPage, so the new page takes the size of the
			        // page being copied.
			        document.setPageSize(reader.getPageSizeWithRotation(i));                
	        		
		            document.newPage(); 
		            PdfImportedPage page = writer.getImportedPage(reader, i);
		            rotation = reader.getPageRotation(i);
		            // Pages rotated by 90 or 270 degrees are drawn with a rotating matrix shifted
		            // up by the page height so they appear upright; other pages are copied one to
		            // one.
		            if ( rotation == 90 || rotation == 270) {
		                	cb.addTemplate(page, 0, -1f, 1f, 0, 0, reader.getPageSizeWithRotation(i).height());
		                }
		                else {
		                	cb.addTemplate(page, 1f, 0, 0, 1f, 0, 0);
		                }
						BaseFont bf = BaseFont.createFont("Helvetica", "Cp1252", false);
						
						String ttt="Strana  " + p +" / "+m;
						
						
		    			cb.beginText();
		    			cb.setFontAndSize(bf, 8);
		    			// p runs on across both files, giving one continuous count; the label is
		    			// centred on x 20, near the lower-left corner.
		    			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, ttt         , 20, 20, 0);  
		    			cb.endText();				
					
		        } 
		        
		        
		        f++;	        
			        if ( f < 3)  {
				        reader = new PdfReader(file2);
				        n = reader.getNumberOfPages(); 			        	
			        }
	        }

	        
	        
	        document.close();
	        
	    }
	    catch(Exception e) {
	      // A failure is printed to standard error, and document.close() is then skipped.
	      System.err.println(e.getClass().getName() + ": " + e.getMessage());
	      e.printStackTrace();
	    }
	    }

	 

	/**
	 * All work, including writing and handing over the PDF, happens inside the constructor;
	 * exceptions escaping it, such as too few arguments, are printed along with "Error in main".
	 */
	public static void main(String[] args) {

		try {
			Vp04p03_31 tf = new Vp04p03_31(args);
			try {
				tf.wait(100);
			} catch (RuntimeException e) {
			}

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}

	}
}

/*
 * Builds a landscape A4 PDF inventory report that lists, per article, the counted quantity, retail
 * amount, purchase value, margin and tax, and ends with a totals row. main reads the call
 * arguments and the settings file, creates a temporary PDF in the configured directory and
 * attaches a page event that stamps a footer and "page N / total". It then calls Report0, closes
 * the document and the connection, and opens the PDF only when the eighth argument is empty.
 * Report0 opens the database connection and queries stock rows. For each row it computes figures
 * from values that FunMp54.citaj_marzu_vp leaves in static Kalk_54 fields, and writes each row as
 * its own table, repeating both page headers when a page overflows. The static document and writer
 * are shared by every method, and the totals are also handed to Mp27p08_100_1.mp27p07_2_inventura.
 */
package hr.obradex.mpvp.mp27p08;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.mpvp.mp54p03.FunMp54;
import hr.obradex.mpvp.mp54p03.Kalk_54;
import hr.obradex.util.Fun;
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

public class Mp27p08_16 {


	/**
	 * Static, so there is one document and writer for all instances; PageHead, PageHead1 and
	 * Report0 all add to whatever main opened last.
	 */
	static Document document  = null;
	static PdfWriter writer;
	public String databaseDirectory    ="";
	public String sNameOfPdf           ="";
	public String acrobatpath          ="";
	public String pdfDirectory         ="";
	public String dbDriver          ="";
	public String dbUrl             ="";
	public String dbUser            ="";
	public String dbPassword        ="";
	public String logoFile          ="";
	public String logoX             ="";
	public String logoY             ="";
	public String logoposX          ="";
	public String logoposY          ="";
	public String logoposXr         ="";
	public String logoposYr         ="";
	public String logoOfset         ="";
	public String fontpath          ="";
	public String potpisfontpath    ="";

	public float  F_logoOfset  = 0;
	public Connection con;
	public String naziv_liste   = "Inventura_sa_marzom_";
	public String w_poduzece    = "0";
	public String w_nivo        = "0";
	public String w_skladiste   = "0";
	public String w_trgovina    = "0";
	public String w_godina      = "0";
	public String w_status      = "0";
	public String w_operater    = "0";
	public int    w_artod       = 0;
	public int    w_artdo       = 0;
	public int    w_porezod     = 0;
	public int    w_porezdo     = 0;
	public int    w_rogrod      = 0;
	public int    w_rogrdo      = 0;
	public String w_orderby     = "";
	public int    w_sifart      = 0 ;
	public String w_nazart      = "";
	public String w_jmjere      = "";
	public int    w_sifrogr     = 0;
	public String w_ambalaza    = "";
	public int    w_sifpor      = 0;

	public int    w_artikal     = 0;
	public String w_nazskla     = "";
	public String w_naztrg     = "";
	public String w_nazprom     = "";
	public int    wbrojac       = 0;
	public int    ppppp         = 0; 
	public int    i             = 0; 
	public double pom_calc      = 0.00;
	public double w_suma        = 0;

	public int w_kljuc001_char_sifra = 0;
	int w_vpmp = 0;
	
	/**
	 * Expects at least eight arguments: indexes 0 to 6 fill the filter fields, and index 7 is read
	 * unguarded near the end. Report0 additionally tries indexes 15 and 16.
	 */
	public void main(String[] args){
		//format poziva
		//1-poduzece, 2-nivo, 3-skladiste, 4-trgovina, 5-godina, 6-status, 7-operater
		w_poduzece      = args[ 0];
		w_nivo          = args[ 1];
		w_skladiste     = args[ 2];
		w_trgovina      = args[ 3];
		w_godina        = args[ 4];
		w_status        = args[ 5];
		w_operater      = args[ 6];

		//ucitavanje varijabli iz inicijalne datoteke
		try{
			hr.obradex.util.IniXml.IniXml();
		}catch(Exception ep){
			ep.printStackTrace();
		}
		// Any key missing from the settings file comes back as the literal "N/A".
		databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory      = hr.obradex.util.IniXml.opcije.get("pdfDirectory"     ,"N/A");
		acrobatpath       = hr.obradex.util.IniXml.opcije.get("acrobatpath"      ,"N/A");
		dbDriver          = hr.obradex.util.IniXml.opcije.get("dbDriver"         ,"N/A");
		dbUrl             = hr.obradex.util.IniXml.opcije.get("dbUrl"            ,"N/A");
		dbUser            = hr.obradex.util.IniXml.opcije.get("dbUser"           ,"N/A");
		dbPassword        = hr.obradex.util.IniXml.opcije.get("dbPassword"       ,"N/A");
		fontpath          = hr.obradex.util.IniXml.opcije.get("fontpath"         ,"N/A");
		potpisfontpath    = hr.obradex.util.IniXml.opcije.get("potpisfontpath"   ,"N/A");
		// This name is only a fallback; createTempFile replaces it with a unique path in
		// pdfDirectory (prefix, random digits, ".pdf"). If that fails, the fallback name is kept.
		sNameOfPdf     = pdfDirectory + naziv_liste +".pdf";
		File pdffile3= new File(pdfDirectory);
		File pdffile1= new File(naziv_liste);

		try {
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		}catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}



		logoFile       = hr.obradex.util.IniXml.opcije.get("logoFile"      ,"N/A");
		logoX          = hr.obradex.util.IniXml.opcije.get("logoX"         ,"N/A");
		logoY          = hr.obradex.util.IniXml.opcije.get("logoY"         ,"N/A");
		logoposX       = hr.obradex.util.IniXml.opcije.get("logoposX"      ,"N/A");
		logoposY       = hr.obradex.util.IniXml.opcije.get("logoposY"      ,"N/A");
		logoposXr      = hr.obradex.util.IniXml.opcije.get("logoposXr"     ,"N/A");
		logoposYr      = hr.obradex.util.IniXml.opcije.get("logoposYr"     ,"N/A");
		logoOfset      = hr.obradex.util.IniXml.opcije.get("logoOfset"     ,"N/A");
		// The logoOfset setting must be numeric: parseFloat throws on "N/A" or text, and no
		// handler here catches it, so main ends before any PDF is written.
		F_logoOfset    = Float.parseFloat(logoOfset);

		w_vpmp = 0;
		try{
			// Any failure, whether a missing check or a non-numeric value, falls back to 0.
			// PageHead and PageHead1 use w_vpmp to choose their labels, and Report0 uses it to
			// choose the price rule.
			w_vpmp = Integer.parseInt(Fun.GetCheck(con, w_poduzece,"Mp41p01_1","VPMP."+w_skladiste).trim());
		}catch (Exception ep) {
			w_vpmp = 0;
		}
		

		try {
			// Landscape A4 with 26-point side margins and 25-point top and bottom margins.
			document=new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			writer=PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			MyPageEvents events = new MyPageEvents();
			// The event has to be registered before open(), because open() fires onOpenDocument,
			// which creates the template that every footer refers to.
			writer.setPageEvent(events);
			document.addAuthor("Example Software d.o.o.");
			document.addCreator("Mp27p08");
			document.addSubject("Inventura sa marzom vp");
			document.open();

			Report0(args);

			// close() fires onCloseDocument, which writes the final page count into the shared
			// footer template.
			document.close();

			try {
				con.close();
			}catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			String[] ppp = {sNameOfPdf};
			// PDF se otvara samo ako osmi argument nije zadan
			if(args[7].compareTo("")==0){
				Fun.run(ppp);
			}

		}catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Reloads the first seven arguments and runs the whole report body. Any exception ends it with
	 * only a stack trace, and main still closes the document afterwards.
	 */
	private void Report0(String[] args){
		try	{
			w_poduzece      = args[ 0];
			w_nivo          = args[ 1];
			w_skladiste     = args[ 2];
			w_trgovina      = args[ 3];
			w_godina        = args[ 4];
			w_status        = args[ 5];
			w_operater      = args[ 6];
			String  w_where = "";
			int w_vlasnik   = 0;

			double wiznosod = 0;
			double wiznosdo = 0;
			// Unparseable or absent arguments 15 and 16 leave 0.
			try{
				wiznosod = MyDouble.parseDouble(args[15]);
			}catch (Exception ep) {
			}
			try{
				wiznosdo = MyDouble.parseDouble(args[16]);
			}catch (Exception ep) {
			}

			// The connection is opened here and closed by main after the document is closed.
			try{
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			}catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			String order_by = "";
			// The sort key depends only on whether the CHAR_SIFRA check parses as an integer
			// (character code sifartc if it does, numeric sifart otherwise). The printed code
			// column depends on the value being exactly 1.
			try{
				w_kljuc001_char_sifra = Integer.parseInt(Fun.GetCheck(con, w_poduzece,"Kljuc_001","CHAR_SIFRA").trim());
				order_by = " order by t4.sifartc ";
			}catch (Exception ep) {
				w_kljuc001_char_sifra = 0;
				order_by = " order by t4.sifart ";
			}
			
			
			// Cp1250 encoding with the font embedded. It is loaded from fontpath, so a wrong path
			// throws and ends the report.
			BaseFont wtimes= BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes,10, Font.NORMAL);
			
			// Only stock rows with a nonzero counted quantity are taken, each joined to its
			// article on both article code and company. The bound parameters are company, store
			// (w_skladiste bound to siftrg) and year.
			String strsql = 
				  "select t1.sifart   "
				+ ",        t4.sifartc  "
				+ ",        t4.nazart   "
				+ ",        t1.datinv   "
				+ ",        t1.kolinv   "
				+ ", 		t1.vriinv       "
				+ "from tzalihe_mp t1, tartikli t4 "
				+ "   where t1.poduzece  = ? "
				+ "   and t1.siftrg    = ? "
				+ "   and t1.godzal    = ? "
				+ "   and t1.kolinv    <> 0            "
				+ "   and t1.sifart    = t4.sifart     "
				+ "   and t1.poduzece = t4.poduzece  "
				+ order_by ;
			
			PreparedStatement stmt = con.prepareStatement(strsql);
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_skladiste);
			stmt.setString(3, w_godina);
			System.out.println(strsql);
			ResultSet rs = stmt.executeQuery();
			// w_trgovina must be an integer. It is used only for the store name and label in
			// PageHead1, and parseInt throws otherwise, which aborts the report.
			int w_sifskla = Integer.parseInt(w_trgovina);
			
			double w_kolicina = 0;
			double t_kolicina = 0;
			double w_vpcije  = 0;
			String w_sifart = "";
			String w_nazart = "";
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			// The title goes out before any rows. The column header is added only when the first
			// row arrives, so an empty result gives the title and a totals row with no column
			// header.
			PageHead(args);
			
			Cell cell=null;
			Table datatable=null;
			boolean prvi_prolaz = true;
			int w_ofset = 0;
			w_suma = 0;

			double w_nabcije = 0;
			double w_nabvri  = 0;
			double w_marza   = 0;
			double w_vpiznos = 0;
			double pom_porez = 0;
			double w_porez   = 0;
			double w_porstop = 0;
			double w_mpcije  = 0;
			double w_mpiznos = 0;
			double w_postmarz = 0;
			double w_vrabat = 0;
			String w_datinv = "";
			
			double t_nabvri  = 0;
			double t_marza   = 0;
			double t_vpiznos = 0;
			double tom_porez = 0;
			double t_porez   = 0;
			double t_porstop = 0;
			double t_mpcije  = 0;
			double t_mpiznos = 0;
			double t_mpmarz = 0;
			double t_vrabat = 0;
			
			int w_sifart_num = 0;
			
			int i=0;
			// stampam header za detaljan izvestaj
			while (rs.next()) {
				if(prvi_prolaz==true){
					prvi_prolaz=false;
					PageHead1(w_sifskla) ;
				}
				w_sifart_num = Fun.myGetInt(rs, "sifart");
				w_datinv = rs.getString("datinv");

				if (w_sifart_num==46165){
					Fun.MyDebug("debug");
				}
				// citam marzu VP
				Kalk_54 kalk = new Kalk_54();
				// citaj_marzu_vp loads its result into static Kalk_54 fields, which the following
				// lines read through the class rather than the kalk object.
				FunMp54.citaj_marzu_vp(w_poduzece, w_sifart_num + "", w_datinv, w_skladiste, w_godina,  kalk);
				
				// UCITAVAM PODATKE 
				w_kolicina = Fun.myGetDouble(rs, "kolinv");
				
				w_vpcije   = Kalk_54.k_mpcije;
				
				// Purchase unit price is the base price plus three cost parts, each rounded to two
				// decimals before adding. For example, 10.004 + 0.333 + 0 + 0 gives 10.00 + 0.33 =
				// 10.33.
				w_nabcije  = Fun.round(Kalk_54.k_nabcije, 2)+Fun.round(Kalk_54.k_tros1, 2)+Fun.round(Kalk_54.k_tros2, 2)+Fun.round(Kalk_54.k_tros3, 2);
				w_nabvri   = Fun.round(w_nabcije * w_kolicina,2);
				// Per-unit tax from the calculation times quantity. For example, 25.00 × 3 =
				// 75.00.
				w_porez    = Fun.round(Kalk_54.k_pom_porez * w_kolicina,2);
				w_porstop =  Fun.round(Kalk_54.k_porez,2);         
				// Converts a rate on the net price into the share of the gross price: a rate of 25
				// gives 100·25/125 = 20.
				double w_pstp = 100*w_porstop/(100 + w_porstop); 
				w_mpcije  = Kalk_54.k_mpcije;
				w_vrabat    = 0;
				double w_mpcbezrab = 0;
				// Guards the division against zero quantity. With w_vrabat at 0, w_mpcbezrab
				// simply equals w_mpcije.
				if (w_kolicina !=0){
					w_mpcbezrab = w_mpcije - w_vrabat/w_kolicina;
				}
				// Derives the net unit price by removing the tax share from the retail price. For
				// example, 125 − round(125·20/100) = 125 − 25 = 100.
				if (w_vpmp==0 || w_vpmp==0){
					w_vpcije    = w_mpcije - Fun.round(w_mpcije* w_pstp / 100,2);
					w_vpcije = Fun.round(w_vpcije,2);
				}         

				// Example: quantity 3 at retail 125 gives w_mpiznos 375.00, and with w_porez
				// 75.00, w_vpiznos = 375 − 75 = 300.00.
				w_mpiznos = Fun.round(w_mpcije * w_kolicina - w_vrabat,2);
				w_vpiznos = Fun.round(w_mpcbezrab * w_kolicina - w_porez, 2);
				// kod odstupanja od izracuna uzima se vrijednost iz inventure
				if (Fun.round(Fun.myGetDouble(rs, "vriinv"),2) != w_vpiznos) { 
					Fun.MyDebug("--ERROR INVENTURA----->" + w_sifart_num + " - " + Fun.round(Fun.myGetDouble(rs, "vriinv"),2)+ " - "+ w_vpiznos);
					w_mpiznos  = Fun.round(Fun.myGetDouble(rs, "vriinv"),2);
				}
				
				try {
					// Margin is retail amount minus purchase value minus tax. For example, 375 −
					// 240 − 75 = 60.
					w_marza   = Fun.round(w_mpiznos - w_nabvri - w_porez,2);
				} catch (Exception ep) {
					w_marza = 0;
				}

				w_postmarz = 0;
				
				// Of these running sums, only quantity, retail amount, purchase value, margin and
				// tax are printed in the totals row or handed on.
				t_nabvri  += w_nabvri;
				t_marza   += w_marza;
				t_vpiznos += w_vpiznos;
				t_porez   += w_porez;
				t_porstop += w_porstop;
				t_mpcije  += w_mpcije;
				t_mpiznos += w_mpiznos;
				t_mpmarz  += w_marza;
				t_kolicina += w_kolicina;

				t_vrabat  += w_vrabat;

				if (w_kljuc001_char_sifra == 1){
					w_sifart = Fun.myGetString(rs, "sifartc");
				}else{
					w_sifart = Fun.myGetString(rs, "sifart");
				}
				w_nazart = Fun.myGetString(rs, "nazart").trim();
				int duzina = 30;
				// Names are cut to 30 characters so that a row stays within the narrow name
				// column.
				if (w_nazart.length() > duzina) w_nazart = w_nazart.substring(0,duzina);

				// Each article is its own one-row table, which lets fitsPage test that row alone
				// before it is added.
				datatable = getTable();
				datatable.setOffset(w_ofset);

				cell=new Cell(new Phrase(w_sifart,cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);

				cell=new Cell(new Phrase(w_nazart,cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);

				cell=new Cell(new Phrase(fiznos.format(w_kolicina),cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell=new Cell(new Phrase(fiznos.format(w_mpiznos),cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell=new Cell(new Phrase(fiznos.format(w_nabvri),cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell=new Cell(new Phrase(fiznos.format(w_marza),cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell=new Cell(new Phrase(fiznos.format(w_vrabat),cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				// The "Ostvareno" column repeats the margin value, and the "Rabat" column before
				// it shows w_vrabat, which is set to 0 for every row.
				cell=new Cell(new Phrase(fiznos.format(w_marza),cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				cell=new Cell(new Phrase(fiznos.format(w_porez),cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				// When the row would not fit, a new page is started and both headers are repeated
				// before the row. The footer for the finished page is drawn by onEndPage.
				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead(args);
					PageHead1(w_sifskla) ;
				}

				document.add(datatable);
			}
			rs.close();
			stmt.close();

			datatable = getTable();
			datatable.setOffset(w_ofset);

			// Spanning two columns puts the seven amount cells under columns 3 to 9, matching the
			// detail rows.
			cell=new Cell(new Phrase("UKUPNO:",cour10));
			cell.setColspan(2);
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell=new Cell(new Phrase(fiznos.format(t_kolicina),cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell=new Cell(new Phrase(fiznos.format(t_mpiznos),cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell=new Cell(new Phrase(fiznos.format(t_nabvri),cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell=new Cell(new Phrase(fiznos.format(t_marza),cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			// w_vrabat still holds the last row's value, which is 0 here.
			cell=new Cell(new Phrase(fiznos.format(w_vrabat),cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell=new Cell(new Phrase(fiznos.format(t_marza),cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell=new Cell(new Phrase(fiznos.format(t_porez),cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			// Totals are handed to Mp27p08_100_1's static array: index 3 is fixed at 0 and index 4
			// repeats the margin. The array needs at least six slots.
			Mp27p08_100_1.mp27p07_2_inventura[0] = t_mpiznos;
			Mp27p08_100_1.mp27p07_2_inventura[1] = t_nabvri;
			Mp27p08_100_1.mp27p07_2_inventura[2] = t_marza;
			Mp27p08_100_1.mp27p07_2_inventura[3] = 0;
			Mp27p08_100_1.mp27p07_2_inventura[4] = t_marza;
			Mp27p08_100_1.mp27p07_2_inventura[5] = t_porez;

			// The totals row gets the same overflow handling as a detail row.
			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead(args);
				PageHead1(w_sifskla) ;

			}

			document.add(datatable);

		} catch (Exception e) {
			e.printStackTrace();
		}


	}

	/**
	 * Nine columns whose relative widths add up to 100. The header and data rows both use this
	 * layout, which keeps their columns aligned.
	 */
	private com.lowagie.text.Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(9);
		datatable.setPadding(0);
		datatable.setSpacing(6);
		float[] headerwidths = {12,24,8,8,8,8,8,8,8}; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * One full-width column with no borders, used for the title and store lines.
	 */
	private com.lowagie.text.Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		float[] headerwidths = {100}; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Adds the 20-point bold title, whose wording depends on w_vpmp. It runs once at the start and
	 * again on every page break.
	 */
	private void PageHead(String[] args)
	{
		try {
			BaseFont wtimes= BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes,10, Font.NORMAL);
			Font cour_naslov_b = new Font(wtimes,20, Font.BOLD);
			Cell cellnaslov = null;

			Table tablenaslov = getTableNaslov();

			if (w_vpmp==0) {
				cellnaslov = new Cell(new Phrase("Inventura MP po artiklima",cour_naslov_b));
			}else {
				cellnaslov = new Cell(new Phrase("Inventura MP (iz VP) po artiklima",cour_naslov_b));
			}
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);

			document.add(tablenaslov);

		} catch (Exception e) {
			e.printStackTrace();	
		}
	}

	/**
	 * Adds the store line and the nine-column header. The negative offsets pull each table closer
	 * to the element above it.
	 */
	private void PageHead1(int wsifskla)
	{
		try {

			BaseFont wtimes= BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes,10, Font.NORMAL);
			Font cour10b = new Font(wtimes,10, Font.BOLD);
			Table tablenaslov = getTableNaslov();
			Cell cellnaslov  = null;
			
			// An empty name from citaj_skladiste still prints the code followed by " - ".
			String wnazskla = citaj_skladiste(wsifskla) ;
			if (w_vpmp==0) {
				cellnaslov = new Cell(new Phrase("Trgovina: " + wsifskla + " - " + wnazskla,cour10));
			}else {
				cellnaslov = new Cell(new Phrase("Skladište: " + wsifskla + " - " + wnazskla,cour10));
			}

			cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);

			document.add(tablenaslov);

			Table zagtable1 = getTable();
			zagtable1.setOffset(-5);
			Cell cellz=null;

			// The first three headings are bold, while the amount headings use the normal font.
			cellz=new Cell(new Phrase("Šifra.",cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable1.addCell(cellz);

			cellz=new Cell(new Phrase("Naziv artikla",cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			zagtable1.addCell(cellz);

			cellz=new Cell(new Phrase("Količina",cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz=new Cell(new Phrase("MPC iznos",cour10));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz=new Cell(new Phrase("NAB. iznos",cour10));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz=new Cell(new Phrase("Marža",cour10));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz=new Cell(new Phrase("Rabat",cour10));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz=new Cell(new Phrase("Ostvareno",cour10));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			
			cellz=new Cell(new Phrase("Porez",cour10));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			

			document.add(zagtable1);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	/**
	 * The content byte and the 50×50 template are created once and reused on every page. Because
	 * the template is filled only at close, every footer shows the final page total.
	 */
	private class MyPageEvents extends PdfPageEventHelper {

		PdfContentByte cb;
		PdfTemplate template;
		BaseFont bf = null;

		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				// If font or template creation throws, the exception is discarded and bf, cb and
				// template stay null for the later callbacks.
				bf = BaseFont.createFont("Helvetica", "Cp1252", false);
				cb = writer.getDirectContent();
				template = cb.createTemplate(50, 50);
			} catch (DocumentException de) {
			} catch (IOException ioe) {
			}
		}

		public void onEndPage(PdfWriter writer, Document document) {
			cb.beginText();
			String potpis = "Example Information Systems";
			cb.setFontAndSize(bf, 4);
			// 4-point footer text centred at x=24, y=14.
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER,potpis , 24, 14, 0);

			int pageN = writer.getPageNumber();
			String text = "Strana   " + pageN + "  /  ";
			cb.setFontAndSize(bf, 8);
			// The page label is right-aligned so that it ends at x=794, where the template with
			// the total is placed right after it.
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,text , 794, 18, 0);
			cb.endText();
			cb.addTemplate(template, 794, 18);

		}

		public void onCloseDocument(PdfWriter writer, Document document) {
			template.beginText();
			template.setFontAndSize(bf, 8);
			// At close, getPageNumber is one past the last page. For example, a 5-page report
			// reads 6, and 6 − 1 = 5 is written.
			template.showText(String.valueOf(writer.getPageNumber() -1));
			template.endText();
		}
	}

	/**
	 * Looks up the partner name for the company and the given code. Any SQL error is only printed
	 * and leaves the empty string as the result.
	 */
	private String citaj_skladiste(int wsifskla) {
		String wnazskla = "";
		try {
			String sql = "select t1.nazpart1   "+
			"from tpartner t1 " +
			"where t1.poduzece = ? " +
			"   and t1.sifpart  = ? "             ;

			// The company code is trimmed before binding, whereas the main query binds it as
			// given.
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setInt(2, wsifskla);
			ResultSet rs        = stmt_read.executeQuery();

			rs.next();
			wnazskla = Fun.myGetString(rs, "nazpart1");

			rs.close();
			stmt_read.close();
		}catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return wnazskla;
	}


}

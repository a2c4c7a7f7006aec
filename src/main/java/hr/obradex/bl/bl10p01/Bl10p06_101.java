/*
 * Builds a PDF cash-desk report for one cash desk and report number, then hands the finished file
 * to Fun.run. main reads settings from IniXml, creates a uniquely named PDF in the configured
 * directory, and opens the iText Document and PdfWriter. It then calls Report0 and, when args[11]
 * parses above zero, Zbroj_po_vrsti_dokumenta. Report0 opens the JDBC connection kept in con,
 * which GetNazivBL and the later summary reuse, so Report0 must run first. Report0 prints the
 * logo, the titles, one row per entry under a header that PageHead repeats after each page break,
 * per-rate tax totals, balances and signature lines. getTable and getTableR share the same 11
 * column widths, so every row lines up with the header.
 */
package hr.obradex.bl.bl10p01;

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
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Vector;

/**
 * Every method reads and writes the instance fields below instead of passing values. The report
 * methods therefore rely on main having filled in the settings, the document and the writer first.
 */
public class Bl10p06_101 {


    /**
     * main creates both. getDirectContent and fitsPage must be called on the same writer that was
     * bound to this document.
     */
    Document document = null;
    PdfWriter writer;

    public String databaseDirectory = "";
    /**
     * Starts as pdfDirectory plus naziv_liste plus ".pdf". main replaces it with the canonical
     * path of the temporary file, and it is then the path given to Fun.run.
     */
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";
    
    /**
     * dbDriver is a class name loaded by reflection in Report0. dbUrl, dbUser and dbPassword go
     * straight to DriverManager.getConnection.
     */
    public String dbDriver = "";
    public String dbUrl = "";
 
    public String dbUser = "";
    public String dbPassword = "";

    /**
     * The logo settings are kept as text. logoX and logoY give the box the image is scaled into,
     * and logoposX and logoposY give its absolute position. Report0 parses them, keeping 100, 50,
     * 400 and 790 when parsing fails.
     */
    public String logoFile = "";
    public String logoX = "";
    public String logoY = "";
    public String logoposX = "";
    public String logoposY = "";
    public String logoposXr = "";
    public String logoposYr = "";
    public String logoOfset = "";
    
    /**
     * fontpath supplies the body and title font. fontpathb supplies only the column header font
     * built in PageHead.
     */
    private String fontpath = "";
    private String fontpathb = "";

    String stdateFormat = "dd.MM.yyyy"; 
    String dateFormat = "dd/MM/yyyy";
	
	/**
	 * getTableNaslov adds 25 to this value and uses it as the top offset of each title table, so a
	 * larger logo offset pushes the titles further down.
	 */
	public float F_logoOfset = 0;
	
    /**
     * Report0 opens it with auto-commit off. main closes it after both reports, and Report0 closes
     * it itself when it fails.
     */
    public Connection con;
    
   
    //definiranje parametara:
    public String naziv_liste= "Blagajnicki_izvjestaj ";
    
    /**
     * Filled from args[0] to args[6]. Only w_poduzece, w_godina and w_trgovina reach the queries,
     * and w_trgovina is bound to the oj column.
     */
    public String w_poduzece ="0";
    public String w_nivo = "0";
    public String w_skladiste = "0";
    public String w_trgovina ="0";
    public String w_godina = "0";
    public String w_status = "0";
    public String w_operater ="0";

    /**
     * Filled from args[9], args[7], args[8], args[10] and args[11] in that order. The two dates
     * are bound to to_date with the pattern dd-MM-yyyy, so they must arrive in that form.
     */
    String wblagaod="";
    String wdatumod="";
    String wdatumdo="";
    String wbrojbi="";
    String wzboj_po_vr_dok="";
    

    
    /**
     * Each report method creates this statement anew. It is used only to send ROLLBACK WORK after
     * an SQLException and is closed at the end.
     */
    Statement stmt = null;

    /**
     * Maps a rate formatted as "00.00" to its OsnPdv accumulator. vstope is the sorted form
     * returned by Fun.SortHashMap, each element a HashMap with "KEY" and "VALUE" entries.
     */
    HashMap stope;
    Vector vstope;

    /**
     * Running tax base and tax amount for one rate. The object is changed in place while it sits
     * in stope, so it never needs to be put back into the map.
     */
    public class OsnPdv {
    	double osnovica = 0;
    	double pdv = 0;
    }

    /**
     * args needs at least 12 entries: indexes 0 to 6 are identifiers, 7 and 8 the date range, 9
     * the cash desk, 10 the report number and 11 the summary flag. Indexes 0 to 6 are read outside
     * any try, so a shorter array throws before settings load.
     */
    public void main(String[] args) {

        w_poduzece = args[0];
        w_nivo = args[1];
        w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina = args[4];
        w_status = args[5];
        w_operater = args[6];



        // citanje ini varijabli
        try {
            // Loads settings into IniXml.opcije. A failure is only printed, and the reads below go
            // ahead with whatever opcije holds.
            IniXml.IniXml();

        } catch (Exception ep) {
            ep.printStackTrace();
        }
 
        // Each read falls back to "N/A" when the key is absent, so a missing directory or database
        // setting shows up later as a failing file or connection rather than here.
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        
        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

        // This name is used only if temporary file creation below fails.
        sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
        File pdffile3 = new File(pdfDirectory);
        File pdffile1 = new File(naziv_liste);
        try {
            // createTempFile adds a generated part between prefix and suffix and creates a new
            // file, so repeated runs do not write over earlier reports.
            pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
            sNameOfPdf = pdffile1.getCanonicalPath();

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        //parametri za logo
        logoFile = IniXml.opcije.get("logoFile", "N/A");
        logoX = IniXml.opcije.get("logoX", "N/A");
        logoY = IniXml.opcije.get("logoY", "N/A");
        logoposX = IniXml.opcije.get("logoposX", "N/A");
        logoposY = IniXml.opcije.get("logoposY", "N/A");
        logoposXr = IniXml.opcije.get("logoposXr", "N/A");
        logoposYr = IniXml.opcije.get("logoposYr", "N/A");
        logoOfset = IniXml.opcije.get("logoOfset", "N/A");

        //parametri za korišteni font
        fontpath = IniXml.opcije.get("fontpath", "N/A");
        fontpathb = IniXml.opcije.get("fontpathb", "N/A");

        // Parsed outside any try, so a non-numeric logoOfset throws here and main stops before the
        // document exists.
        F_logoOfset = Float.parseFloat(logoOfset);

        try {

            // A4 portrait with margins of 26 points left and right and 25 points top and bottom.
            // The page event handler is registered before open so it applies from the first page.
            document = new Document(PageSize.A4, 26, 26, 25, 25);
            writer = PdfWriter.getInstance(document,
                    new FileOutputStream(sNameOfPdf));

            Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
            writer.setPageEvent(events);

            document.addAuthor("Primjer Soft d.o.o.");
            document.addCreator("Bl.java ver. 1.00");
            document.addSubject("Ponovljeno listanje blag. izv.");


            // The document must be open before Report0 adds content or asks the writer for its
            // direct content.
            document.open();

            // Report0 goes first because it opens con. If it fails it closes the document and
            // connection and rethrows, so the outer catch skips the summary and Fun.run.
            Report0(args);
            wzboj_po_vr_dok = args[11];
            int zbroj_po_vr_dok = 0;
            // A value of 0 or below skips the per-document-type summary. A non-numeric value
            // throws into the outer catch, skipping the close and Fun.run.
            zbroj_po_vr_dok = Integer.parseInt(wzboj_po_vr_dok);
            if (zbroj_po_vr_dok > 0) Zbroj_po_vrsti_dokumenta(args);

            // Closing writes out the rest of the PDF, which must happen before Fun.run receives
            // the path.
            document.close();

            try {
                con.close();
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }


            // Fun.run receives the finished PDF path as its only argument.
            String[] ppp = {sNameOfPdf};
            Fun.run(ppp);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

	/**
	 * Reloads the request from args, opens the connection, and reads the previous report's
	 * balance. It then renders the logo and titles, the entry rows while adding up receipts,
	 * payments and per-rate tax, the totals rows, the balance rows and the optional signatures. On
	 * any failure it closes the document and connection and rethrows as RuntimeException, and
	 * finally turns auto-commit back on.
	 */
	private void Report0(String[] args) {

		String strsql="";
		
		try {
            
            w_poduzece =args[0];
            w_nivo = args[1];
            w_skladiste = args[2];
            w_trgovina =args[3];
            w_godina = args[4];
            w_status = args[5];
            w_operater = args[6];
            
            wdatumod = args[7];
            wdatumdo = args[8];
            wblagaod = args[9];
            wbrojbi = args[10];
            
            //ucitavanje driver-a za bazu
			try {
				// A connection failure is only printed, leaving con unset. The first use of con
				// below then throws into the generic catch. Auto-commit is turned off so the SQL
				// error path can roll back with ROLLBACK WORK.
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
				con.setAutoCommit(false);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			// Embeds the font with the Cp1250 encoding so Croatian letters such as č and š print.
			// The four Font objects differ only in size and weight.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour6 = new Font(wtimes, 6, Font.NORMAL);
			Font cour8 = new Font(wtimes, 8, Font.NORMAL);
			Font cour8b = new Font(wtimes, 8, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 12, Font.BOLD);

	        PdfContentByte cb = writer.getDirectContent();
	        // Parsing stops at the first bad value. A bad logoY, for example, leaves imgH, imgX
	        // and imgY at their defaults while imgW takes the configured width.
	        float imgW = 100f, imgH = 50f, imgX = 400f, imgY = 790f;

	        try {
	            imgW = Float.parseFloat(logoX);
	            imgH = Float.parseFloat(logoY);
	            
	            imgX = Float.parseFloat(logoposX);
	            imgY = Float.parseFloat(logoposY);
	        } catch (Exception e){
	        	e.printStackTrace();
	        }

        	
			stmt = con.createStatement();
			ResultSet rs = null;

			// saldo iz prethodnog perioda/biltena
            int broj_obrade = 0;
        	// Looks up the report before this one. For wbrojbi "12" the query asks for brojbi 11,
        	// and when no row matches, the opening balance stays 0.
        	broj_obrade= Integer.parseInt(wbrojbi)-1;

            // brojbi is matched exactly, so the descending order has no effect on which row is
            // chosen. Only the first row is read.
            strsql = " select  brojbi   ,         "+
            "         saldobi         "+
            " from tblizv     "+
            " where poduzece  = ? and "+
            "       godina    = ? and "+
            "       oj        = ? and "+
            "       brblag    = ? and "+
            "       brojbi  = ? "+
            " order by brojbi desc ";

        	double w_saldobi = 0;

            PreparedStatement psSaldo = con.prepareStatement(strsql);
            psSaldo.setString(1, w_poduzece);
            psSaldo.setString(2, w_godina);
            psSaldo.setString(3, w_trgovina);
            psSaldo.setString(4, wblagaod);
            psSaldo.setInt(5, broj_obrade);
            rs = psSaldo.executeQuery();
				// selektiranje potrebnih podataka iz baze
			if (rs.next()) {
				  w_saldobi = Fun.myGetDouble(rs,"saldobi");
			}  else {
				  w_saldobi = 0; 
			} 



			// 	------------------------------------------------------------------------

			// kod za dohvacanje i ispis logotipa
			Image jpeg = Image.getInstance(logoFile);
			// scaleToFit keeps the aspect ratio inside imgW by imgH. The addImage matrix places
			// the scaled image at absolute page coordinates measured from the bottom left, outside
			// the text flow. On an A4 page 842 points tall, the default Y of 790 sits near the
			// top.
			jpeg.scaleToFit(imgW,imgH);
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), imgX,imgY);

			// Each title is its own one-cell table. The second and third titles override the
			// logo-based offset with -8 so they sit close under the first.
			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell(new Phrase( "Blagajni\u010dki izvje\u0161taj broj : "+args[10],cour_naslov_b));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);


			tablenaslov = getTableNaslov();
			// Slashes and dashes become dots, so a date given as dd-MM-yyyy prints as dd.MM.yyyy.
			cellnaslov = new Cell(new Phrase( "Od "+args[7].replace( '/','.').replace('-', '.')+" do "+
			args[8].replace( '/','.').replace('-', '.'),cour_naslov_b));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-8);
			document.add(tablenaslov);


			tablenaslov = getTableNaslov();
			// GetNazivBL wraps lookup errors in BMException. That lands in the generic catch and
			// aborts the whole report.
			cellnaslov = new Cell(new Phrase( "Za blagajnu "+
									args[9]+"  "+
            						GetNazivBL(w_poduzece, w_trgovina ,wblagaod),cour_naslov_b));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-8);
			document.add(tablenaslov);


 			// ------- izbor iz baze :
 		
            strsql=" select t1.tipbroja ,"+
            "       t1.brojpl   ,"+
            "        to_char(t1.datumpl,'dd.MM.yyyy') as datumpl,"+
            "       to_char(t1.datumpl,'yyyy-MM-dd') as datumpl_jap,"+
            "       t1.preime     ,"+
            "        t1.svrha  ,"+
            "          t1.iznos2  ,"+
            "          t1.iznos3 ,"+
            "         t1.iznospl ,"+
            "        t1.sifpart ," +
            "         t1.veza   "+
            " from tblaga t1 "+
            " where t1.poduzece  = ? and "+
            "       t1.oj        = ? and "+
            "       t1.godina    = ? and "+
            "       t1.datumpl   between to_date(?,'dd-MM-yyyy')  and "+
            "                            to_date(?,'dd-MM-yyyy')  and "+
            "       t1.brblag  = ? and "+
            "       t1.brojbi  = ? "+
            " order by  datumpl_jap,t1.tipbroja,t1.brojpl    ";

            // The query sorts by datumpl_jap because its yyyy-MM-dd text sorts in date order,
            // which the dd.MM.yyyy text would not. Ties are then ordered by type and document
            // number. The date bounds are strings parsed with dd-MM-yyyy.
            PreparedStatement psStavke = con.prepareStatement(strsql);
            psStavke.setString(1, w_poduzece);
            psStavke.setString(2, w_trgovina);
            psStavke.setString(3, w_godina);
            psStavke.setString(4, wdatumod);
            psStavke.setString(5, wdatumdo);
            psStavke.setString(6, wblagaod);
            psStavke.setString(7, wbrojbi);
            rs = psStavke.executeQuery();

            
			int w_tipbroja = 0; 
			int w_brojpl = 0;
			String w_datumpl ="";
			String w_preime = "";
			String w_svrha = "";
			double w_iznos = 0;
			int w_sifpart = 0;
			int w_veza = 0;
			double w_iznos2 = 0;
			double w_iznos3 = 0;
			double s_iznos2 = 0;
			double s_iznos3 = 0;
			double s_uplata = 0;
			double s_isplata = 0;
			double w_saldo = 0;
			double s_saldo = 0;
			int redni_broj = 0;
			double w_stopa =0;

            w_saldo = w_saldo + 0;

            w_datumpl = new String (w_datumpl);


            // Groups thousands and always shows two decimals. For example, 1234567.5 prints as
            // 1,234,567.50, with separators following the default locale.
            DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");


            // zaglavlje

			PageHead();

			Cell cell = null;     
			Table datatable = null;

			// iznosi uplate/isplate....
			stope=new HashMap();
			// Each row's values are read into the w_ variables before anything is rendered.
			while (rs.next()) {

                   // ovdje se preuzimaju varijable
				w_tipbroja = Fun.myGetInt(rs,"tipbroja");
				w_brojpl = Fun.myGetInt(rs,"brojpl");
				w_datumpl = Fun.myGetString(rs,"datumpl");
				w_preime = Fun.myGetString(rs,"preime");
				w_svrha = Fun.myGetString(rs,"svrha");
				w_iznos2 = Fun.myGetDouble(rs,"iznos2");
				w_iznos3 = Fun.myGetDouble(rs,"iznos3");
				w_iznos = Fun.myGetDouble(rs,"iznospl");
				w_sifpart = Fun.myGetInt(rs,"sifpart");
				w_veza = Fun.myGetInt(rs,"veza");
				w_stopa=Fun.myGetDouble(rs,"stopa");

				// When the row has no rate but does have a base, the rate is derived as 100 times
				// tax divided by base, passed through Fun.round with 1. For example, a base of 80
				// and a tax of 20 give 25.0.
				if(w_stopa==0 && w_iznos2!=0) {
					w_stopa=Fun.round(100d*w_iznos3/w_iznos2,1);
				}
				// Only rows with a base or tax are grouped. The key is the rate formatted with
				// "00.00", for example 25.0 becomes "25.00", so rows with equal rates share one
				// OsnPdv.
				if(w_iznos2!=0 || w_iznos3!=0) {
					String sstopa = Fun.FormatDouble(w_stopa,"00.00");    
					OsnPdv tup = (OsnPdv) stope.get(sstopa);
					if(tup==null) {
						tup = new OsnPdv();
						stope.put(sstopa,tup);
				}
				tup.osnovica=tup.osnovica+w_iznos2;
				tup.pdv=tup.pdv+w_iznos3;
				}

				// Type 1 rows are receipts and also add to the base and tax sums. Every other type
				// counts as a payment. s_iznos2 and s_iznos3 are reset and replaced by per-rate
				// values before the totals row is printed.
				if (w_tipbroja == 1) {
					s_iznos2 = s_iznos2 + w_iznos2;
					s_iznos3 = s_iznos3 + w_iznos3;
					s_uplata = s_uplata + w_iznos;
				} else {
					s_isplata = s_isplata + w_iznos;
				}
				// redni_broj numbers the printed rows from 1, independent of brojpl.
				redni_broj++;
				// Each entry is a separate one-row table, so fitsPage can test that row alone and
				// a break can be placed before it.
				datatable = getTable();

				datatable.setOffset(-5);

				cell = new Cell(new Phrase(""+redni_broj,cour6));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				
				cell = new Cell(new Phrase(""+w_brojpl,cour6));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				
				cell = new Cell(new Phrase(w_preime.trim(),cour6));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(w_svrha.trim(),cour6));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(""+w_sifpart,cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(""+w_veza,cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);


				cell = new Cell(new Phrase(fiznos.format(w_stopa),cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);


				cell = new Cell(new Phrase(fiznos.format(w_iznos2),cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(fiznos.format(w_iznos3),cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				// The amount goes in column 10 for receipts and column 11 for payments. The empty
				// cell keeps every row at exactly 11 cells.
				if(w_tipbroja ==1 ) {
					cell = new Cell(new Phrase(fiznos.format(w_iznos),cour8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					
					cell = new Cell(new Phrase("",cour8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

				} else {
					cell = new Cell(new Phrase("",cour8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					
					cell = new Cell(new Phrase(fiznos.format(w_iznos),cour8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
				}

				// When the row no longer fits, a new page is started and the header reprinted, so
				// every page begins with column titles.
				if(!writer.fitsPage(datatable)) {
                	document.newPage();
					PageHead();
				}

				document.add(datatable);

			} 

			    //saldo za period od do
                w_saldo = s_uplata - s_isplata ;
                // The closing balance is the previous balance plus receipts minus payments. For
                // example, 100 plus 50 minus 30 gives 120.
                s_saldo = s_uplata - s_isplata + w_saldobi;
                psSaldo.close();
                psStavke.close();

    		// The totals row has a top border. Its cells are a 6-column label, the rate, base,
    		// tax, receipts and payments, which adds up to 11.
    		datatable = getTable();
			datatable.setOffset(5);
			datatable.setDefaultCellBorder(Rectangle.TOP);

            // The first sorted rate shares the line with the "Ukupno" label, and each further rate
            // gets its own line beneath.
            vstope = Fun.SortHashMap(stope);
			String sstopa = "";
			// With no taxed rows, the totals show 0.00 and the rate cell shows only "%".
			s_iznos2 = 0;
			s_iznos3 = 0;
			if(vstope.size()>0) {
				sstopa =  ((HashMap) vstope.elementAt(0)).get("KEY").toString();
				s_iznos2 = ((OsnPdv)((HashMap) vstope.elementAt(0)).get("VALUE")).osnovica;
				s_iznos3 = ((OsnPdv)((HashMap) vstope.elementAt(0)).get("VALUE")).pdv;
			}

			cell = new Cell(new Phrase("Ukupno :",cour8b));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(6);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(sstopa+"%",cour8b));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(s_iznos2),cour8b));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(s_iznos3),cour8b));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(s_uplata),cour8b));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(s_isplata),cour8b));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
			for(int i=1;i<vstope.size();i++) {
				sstopa =  ((HashMap) vstope.elementAt(i)).get("KEY").toString();
				s_iznos2 = ((OsnPdv)((HashMap) vstope.elementAt(i)).get("VALUE")).osnovica;
				s_iznos3 = ((OsnPdv)((HashMap) vstope.elementAt(i)).get("VALUE")).pdv;
				
				// Each extra rate line has 6 blank columns, then rate, base and tax, then 2 blank
				// columns, for 11 in all.
				cell = new Cell(new Phrase("",cour8b));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setColspan(6);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(sstopa+"%",cour8b));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(fiznos.format(s_iznos2),cour8b));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(fiznos.format(s_iznos3),cour8b));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("",cour8b));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell.setColspan(2);
				datatable.addCell(cell);
			}

    		// The whole totals block is tested at once, so it moves to a new page intact rather
    		// than splitting.
    		if(!writer.fitsPage(datatable)) {
            	document.newPage();
				PageHead();
			}

			document.add(datatable);


    		// getTableR uses the same widths as getTable. Each balance row is a 9-column label,
    		// the value and one empty cell.
    		datatable = getTableR();
			datatable.setOffset(0);

			cell = new Cell(new Phrase( "Saldo  za prethodni period : " ,cour8b));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setBorder (Rectangle.BOTTOM);
            cell.setColspan(9);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(w_saldobi),cour8b));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBorder (Rectangle.BOTTOM);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("",cour8b));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBorder (Rectangle.BOTTOM);
			datatable.addCell(cell);


			cell = new Cell(new Phrase("Ukupni primitak :",cour8b));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setBorder (Rectangle.BOTTOM);
            cell.setColspan(9);
			datatable.addCell(cell);

			// Total receipts are the previous balance plus this period's receipts.
			cell = new Cell(new Phrase(fiznos.format(w_saldobi + s_uplata),cour8b));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBorder (Rectangle.BOTTOM);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("",cour8b));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBorder (Rectangle.BOTTOM);
			datatable.addCell(cell);

			

			// Only slashes are replaced here, unlike the title, so dashed dates print unchanged.
			cell = new Cell(new Phrase("Saldo za period  od :"+
					args[7].replace( '/','.')+
					" do "+
					args[8].replace( '/','.') ,cour8b));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setBorder(Rectangle.BOTTOM);
            cell.setColspan(9);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(s_saldo),cour8b));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBorder (Rectangle.BOTTOM);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("",cour8b));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBorder(Rectangle.BOTTOM);
			datatable.addCell(cell);


    		// dohvacanje imena potpisnika
    		String t_blag =  Fun.GetCheck(con, w_poduzece,"Bl10p05","BLAGAJNIK","");
    		String t_kont =  Fun.GetCheck(con, w_poduzece,"Bl10p05","KONTROLIRAO","");

    		t_blag = t_blag.trim();
    		t_kont = t_kont.trim();
    		
            // The signature block is added only when at least one name is present.
            if (t_blag.compareTo("") !=0   || t_kont.compareTo("") !=0) {

			// The same full-width blank cell is added three times, giving three empty rows of
			// space above the signatures.
			cell = new Cell(new Phrase(" "	,cour8b));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(11);
			datatable.addCell(cell);
			datatable.addCell(cell);
			datatable.addCell(cell);

			// The signature row is 2 blank columns, the cashier in 1, 4 blank, the controller
			// across 3 and 1 blank, which adds up to 11.
			cell = new Cell(new Phrase(""	,cour8b));
            cell.setColspan(2);
			datatable.addCell(cell);

            t_blag = t_blag.compareTo("") !=0 ? t_blag : "";
			cell = new Cell(new Phrase( t_blag,cour8b));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            // A top border is drawn only above a name that is present, and it serves as the
            // signature line.
            if (t_blag.compareTo("") !=0)  cell.setBorder(Rectangle.TOP);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(""	,cour8b));
            cell.setColspan(4);
			datatable.addCell(cell);

            t_kont = t_kont.compareTo("") !=0 ? t_kont : "";
			cell = new Cell(new Phrase(t_kont,cour8b));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            if (t_kont.compareTo("") !=0)  cell.setBorder(Rectangle.TOP);
            cell.setColspan(3);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(""	,cour8b));
			datatable.addCell(cell);
        }

        if(!writer.fitsPage(datatable)) {
        	document.newPage();
			PageHead();
		}

		document.add(datatable);

			
			// rs here holds the entry query's result set.
			rs.close();
			stmt.close();

		} catch (SQLException ex) {
			// After printing the error, the method tries ROLLBACK WORK through stmt and closes the
			// document and connection. It then rethrows so main stops before the summary.
			System.out.println(ex.getErrorCode());
			System.out.println(ex.getMessage());
			System.out.println(ex.getSQLState());
    		ex.printStackTrace();
			try {
				stmt.executeUpdate("ROLLBACK WORK");
			} catch (SQLException e) {
			}
			try { document.close(); } catch (Exception e) { }
			try { con.close(); } catch (Exception e) { }
			throw new RuntimeException(ex);
		} catch (Exception e) {
    		e.printStackTrace();
    		try { document.close(); } catch (Exception e1) { }
    		try { con.close(); } catch (Exception e1) { }
    		throw new RuntimeException(e);
		} finally {
			// Runs on success and failure alike. When con was already closed in a catch, the
			// resulting SQLException is swallowed.
			try {
				// all following statements are in their own transaction
				con.setAutoCommit(true);
			} catch (SQLException e) {
			}
		}
	}

	/**
	 * The relative widths sum to 100, so each is a percent of the page width: number 3, document
	 * 5, name 20, purpose 23, partner 6, link 6, rate 5, and 8 each for base, tax, receipt and
	 * payment. Automatic filling pads short rows.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(11); // number of columns
		datatable.setPadding(0); // border-cellpadding
		datatable.setSpacing(1); // border-cellspacing
		float[] headerwidths = { 3, 5, 20, 23, 6,6,5,8,8,8,8 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

/**
 * Kept identical to getTable so balance rows align with the entry columns.
 */
private Table getTableR() throws BadElementException, DocumentException {
		Table datatable = new Table(11); // number of columns
		datatable.setPadding(0); // border-cellpadding
		datatable.setSpacing(1); // border-cellspacing
		float[] headerwidths = { 3, 5, 20,23,6,6,5,8, 8,8, 8 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * A single full-width column whose offset of F_logoOfset plus 25 places the first title below
	 * the logo.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable = new Table(1); // number of columns
		datatable.setPadding(1); // border-cellpadding
		datatable.setSpacing(0); // border-cellspacing
		datatable.setOffset(F_logoOfset +25);
		float[] headerwidths = { 100f };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Builds one header row with the bold font from fontpathb and adds it straight to the
	 * document. Its 11 labels match the getTable columns. Errors are only printed, so the report
	 * continues without a header.
	 */
	private void PageHead() {
		
		try {
			BaseFont wtimes = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font cour8b = new Font(wtimes, 8, Font.BOLD);
			
			Table zagtable1 = getTable();

			zagtable1.setOffset(14);
			zagtable1.setDefaultCellBorder(Rectangle.BOTTOM);

			Cell cellz = null;
			
			cellz = new Cell(new Phrase( "RB",cour8b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            // BOTTOM and TOP are separate bit flags, so adding them draws both borders.
            cellz.setBorder(Rectangle.BOTTOM + Rectangle.TOP);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase( "Broj\ndok.",cour8b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellz.setBorder(Rectangle.BOTTOM + Rectangle.TOP);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase( "Ime i prezime",cour8b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellz.setBorder(Rectangle.BOTTOM + Rectangle.TOP);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase( "Svrha",cour8b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellz.setBorder(Rectangle.BOTTOM + Rectangle.TOP);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase( "Šifra\npartnera",cour8b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellz.setBorder(Rectangle.BOTTOM + Rectangle.TOP);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase( "Veza",cour8b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellz.setBorder(Rectangle.BOTTOM + Rectangle.TOP);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase( "Stopa",cour8b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz.setBorder(Rectangle.BOTTOM + Rectangle.TOP);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase( "Osnovica",cour8b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz.setBorder(Rectangle.BOTTOM + Rectangle.TOP);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase( "Porez",cour8b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz.setBorder(Rectangle.BOTTOM + Rectangle.TOP);
			zagtable1.addCell(cellz);



			cellz = new Cell(new Phrase( "Primitak",cour8b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz.setBorder(Rectangle.BOTTOM + Rectangle.TOP);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase( "Izdatak",cour8b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz.setBorder(Rectangle.BOTTOM + Rectangle.TOP);
			zagtable1.addCell(cellz);


			document.add(zagtable1);
			

		} catch (Exception e) {
    		e.printStackTrace();
		}
	}

    /**
     * Returns the trimmed cash-desk name for the company, organisational unit and desk number, or
     * an empty string when no row matches. It needs con already opened by Report0, and any error
     * is rethrown as BMException carrying the message.
     */
    String GetNazivBL(String poduzece,String oj,String wblagaod) throws BMException {

        String naziv = "";

        try {

            String sql=" select nazivbl  from tvrbla   "+
            " where   poduzece = ? "
            + " and oj  = ? "
            + "  and brblag = ? "
            ;
            
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, poduzece);
            stmt_read.setString(2, oj);
            stmt_read.setString(3, wblagaod);
        	ResultSet  rs       = stmt_read.executeQuery();

            if (rs.next()) {
            	naziv = Fun.myGetString(rs,"nazivbl").trim();
            } else{ 
            	naziv = "";
            }

            rs.close();
            stmt_read.close();

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            throw new BMException(sqle.getMessage());
        }
            return naziv;
    }


	/**
	 * Prints totals per document type for the same desk, report and dates, reusing con from
	 * Report0. Errors are printed and rolled back but not rethrown, so main still closes the
	 * document.
	 */
	private void Zbroj_po_vrsti_dokumenta(String[] args) {

		String strsql="";
		
		try {
          	w_poduzece =args[0];
            w_nivo = args[1];
            w_skladiste = args[2];
            w_trgovina =args[3];
            w_godina = args[4];
            w_status = args[5];
            w_operater = args[6];
 
			wdatumod = args[7];
            wdatumdo = args[8];
            wblagaod = args[9];
            wbrojbi = args[10];

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour8b = new Font(wtimes, 8, Font.BOLD);

			
			stmt = con.createStatement();
			ResultSet rs = null;

			//------- izbor iz baze :

            strsql=" select t1.tipbroja    ,"+
            "          t1.vrdok       ,"+
            "         sum(t1.iznospl) AS iznospl,"+
            "        t2.opisdok "+
            "  from tblaga t1 "+
            "  left join tvrdok t2 on "+
            "                     t2.poduzece = t1.poduzece and "+
            "                 t2.vrdok   = t1.vrdok  "+
            "  where t1.poduzece  = ? and "+
            "       t1.oj        = ? and "+
            "       t1.godina    = ? and "+
            "       t1.datumpl   between to_date(?,'dd-MM-yyyy')  and "+
            "                            to_date(?,'dd-MM-yyyy')  and "+
            "       t1.brblag  = ? and "+
            "       t1.brojbi  = ? "+
            "  group by t1.vrdok, t2.opisdok, t1.tipbroja  "+
            "  order by t1.vrdok ";

            PreparedStatement psZbroj = con.prepareStatement(strsql);
            psZbroj.setString(1, w_poduzece);
            psZbroj.setString(2, w_trgovina);
            psZbroj.setString(3, w_godina);
            psZbroj.setString(4, wdatumod);
            psZbroj.setString(5, wdatumdo);
            psZbroj.setString(6, wblagaod);
            psZbroj.setString(7, wbrojbi);
            rs = psZbroj.executeQuery();


			// iznosi uplate/isplate ...
			int w_tipbroja_z = 0;
			int w_vrdok_z = 0;
			double w_iznos_z = 0;
			double uplata_z = 0;
			double isplata_z = 0;
			String w_opisdok ="";
				
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			
			Cell cell = null;
			Table datatable = null;
	           
            // The heading and all rows go into one table, added once after the loop.
            datatable = getTable();

			datatable.setOffset(5);

			cell = new Cell(new Phrase( "REKAPITULACIJA PO VRSTI DOKUMENTA" ,cour8b));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setColspan(11);
			datatable.addCell(cell);

			while (rs.next()) {
				
				w_tipbroja_z = Fun.myGetInt(rs,"tipbroja");
				w_vrdok_z = Fun.myGetInt(rs,"vrdok");
				w_iznos_z = Fun.myGetDouble(rs,"iznospl");
				w_opisdok = Fun.myGetString(rs,"opisdok");

				// Each row fills one of the two amount columns. The other prints 0.00 because both
				// values are reset to 0 after every row.
				if(w_tipbroja_z == 1){
					uplata_z = w_iznos_z; 
				} else {
					isplata_z = w_iznos_z;
				}

				// Each row is the type number, a description spanning 8 columns, the receipt and
				// the payment, for 11 columns in all.
				cell = new Cell(new Phrase(""+w_vrdok_z,cour8b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(w_opisdok,cour8b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	            cell.setColspan(8);
				datatable.addCell(cell);

				
				cell = new Cell(new Phrase(fiznos.format(uplata_z),cour8b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(fiznos.format(isplata_z),cour8b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				datatable.setDefaultCellBorder(Rectangle.NO_BORDER);

				uplata_z = 0;
	        	isplata_z = 0;

			} 


    		// The statement is closed once all rows are read; rs.close below then acts on a
    		// result set whose statement is already closed.
    		psZbroj.close();

    		// If the whole summary does not fit in the remaining space, it starts a new page under
    		// a fresh header.
    		if(!writer.fitsPage(datatable)) {
        		document.newPage();
				PageHead();
			}

			document.add(datatable);



			
			rs.close();
			stmt.close();

		} catch (SQLException ex) {
			// The error is printed and ROLLBACK WORK is attempted, and the method returns normally
			// instead of rethrowing.
			System.out.println(ex.getErrorCode());
			System.out.println(ex.getMessage());
			System.out.println(ex.getSQLState());
    		ex.printStackTrace();
			try {
				stmt.executeUpdate("ROLLBACK WORK");
			} catch (SQLException e) {
			}
		} catch (Exception e) {
    		e.printStackTrace();
		} finally {
			try {
				// all following statements are in their own transaction
				con.setAutoCommit(true);
			} catch (SQLException e) {
			}
		}
	}

	
	
}

/*
 * Builds a landscape A4 PDF form that reports special tax on pay for one company over a range of
 * payroll runs. It then either opens the PDF or raises a "no data" error. The constructor reads
 * settings from IniXml and nine positional arguments, creates a uniquely named output file, opens
 * a JDBC connection into con, and calls Report0 once. Report0 totals tax base and tax from tide.
 * Before building the table it calls CitajPoduzece, CitajPartnera, CitajParametre and
 * CitajBrojRadnika, which fill the instance fields that the table cells print; all of them use
 * con, so they must run after the connection is made. concat is a separate helper that joins two
 * existing PDFs and stamps a running page number on every page.
 */
package hr.obradex.od.od12p23;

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
import com.lowagie.text.pdf.PdfImportedPage;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;

/**
 * Each instance produces one report while it is being constructed. All intermediate data sits in
 * instance fields that the Citaj methods write and Report0 reads, so the order of those calls
 * inside Report0 matters.
 */
public class Od12p23_1 {

    // dokument
    Document document = null;
    /**
     * Created by PdfWriter.getInstance in the constructor, tied to document and to the file named
     * by sNameOfPdf.
     */
    PdfWriter writer;

    // parametri aplikacije
    String databaseDirectory = "";
    /**
     * Full path of the output PDF. It is first set to pdfDirectory plus the list name, then
     * replaced by the canonical path of a temp file when one can be created there.
     */
    String sNameOfPdf = "";
    String acrobatpath = "";
    String pdfDirectory = "";
    /**
     * JDBC driver class name and connection settings. When an option is absent its value is the
     * text N/A, so loading the driver or connecting fails and con stays null.
     */
    String dbDriver = "";
    String dbUrl = "";
    String dbUser = "";
    String dbPassword = "";
    /**
     * Logo options are read from the settings as plain strings and stored unparsed.
     */
    String logoFile = "";
    String logoX = "";
    String logoY = "";
    String logoposX = "";
    String logoposY = "";
    String logoposXr = "";
    String logoposYr = "";
    String logoOfset = "";
    /**
     * Regular and bold font file paths that Report0 loads with the Cp1250 encoding; if a path
     * cannot be loaded, BaseFont.createFont throws and Report0 turns that into a BMException.
     */
    String fontpath = "";
    String fontpathb = "";

    // konekcija
    Connection con;

    // id liste
    String naziv_liste = "IPPObrazac_";

    // parametri
    String w_poduzece = "0";
    /**
     * These hold positional arguments args[1] to args[6] as given. w_godina is parsed into
     * i_godina to choose the currency wording.
     */
    String w_nivo = "0";
    String w_skladiste = "0";
    String w_trgovina = "0";
    String w_godina = "0";
    String w_status = "0";
    String w_operater = "0";

    /**
     * Inclusive bounds of the brobrad range used by the tide queries, taken from args[7] and
     * args[8]. CitajParametre looks up the payroll period using only the lower bound.
     */
    String w_odbrobrad = "";
    String w_dobrobrad = "";

    // osnovne varijable
    int opcina = 0;
    String nazopc = "";

    /**
     * After Report0's summing loop, osnov and porez keep the values of the last result row.
     */
    double osnov = 0.;
    double porez = 0.;
    double w_osnov = 0.;
    double w_porez = 0.;
    /**
     * Running totals of base and tax that Report0 prints on the form. They start at zero and are
     * only ever added to, and Report0 runs once per instance.
     */
    double ws_osnov = 0.;
    double ws_porez = 0.;
    //
    String stdateFormat = "dd.MM.yyyy";
    String dateFormat = "dd/MM/yyyy";

    /**
     * Partner code of the company, set by CitajPoduzece and used as the lookup key in
     * CitajPartnera. It is 0 when the company row is missing.
     */
    long w_sifpart = 0;
    int w_vobu = 0;
    int w_sifmba = 0;
    String w_obrtnica = "";
    String w_matbroj = "";
    String w_nazpart1 = "";
    String w_nazpart2 = "";
    String w_ulpart = "";
    int w_sifmje = 0;
    String w_mjepart = "";
    String w_pdvbroj = "";

    /**
     * Month and year of the payroll date, plus the run type, all set by CitajParametre. Month and
     * year are forced to 0 whenever the type is 0.
     */
    int w_mjeobr = 0;
    int w_godobr = 0;
    int w_vrstobr = 0;

    /**
     * Set in Report0 from its oid argument; the constructor passes "1".
     */
    int w_idoid = 1;
    
    /**
     * Numeric form of args[4]. A year of 2023 or later selects the euro wording for valuta, and
     * any earlier year selects the kuna wording.
     */
    int 	i_godina;
    String	valuta;
    
    /**
     * Runs the whole report in order: settings, arguments, output file, connection, Report0,
     * close, then either Fun.run on the PDF path or a BMException with the no-data message. It
     * needs at least nine arguments. Fewer throw ArrayIndexOutOfBoundsException at the args reads,
     * which are outside any try, so the exception leaves the constructor.
     */
    public Od12p23_1(String args[]) throws BMException {
    	
        try {
			// If loading the settings throws, the trace is only printed and construction goes on
			// with whatever IniXml.opcije then returns.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		} 

        // citanje vrijednosti iz inizializacijskog fajla
        databaseDirectory = (String) IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = (String) IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath= (String) IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver= (String) IniXml.opcije.get("dbDriver", "N/A");
        dbUrl= (String) IniXml.opcije.get("dbUrl", "N/A");
        dbUser= (String) IniXml.opcije.get("dbUser", "N/A");
        dbPassword= (String) IniXml.opcije.get("dbPassword", "N/A");
        //

        //
        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

        // parametri
        w_poduzece = args[0];
        w_nivo = args[1];
        w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina = args[4];
        w_status = args[5];
        w_operater = args[6];

        w_odbrobrad = args[7];
        w_dobrobrad = args[8];
        //
        sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
        
        File pdffile3 = new File(pdfDirectory);
        File pdffile1 = new File(naziv_liste);
       try {
                // createTempFile inserts a unique part between the prefix and ".pdf" and creates
                // the empty file, so runs do not overwrite each other's output. If the directory
                // is missing or unwritable it throws, the error is printed, and the fallback name
                // stays.
                pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
                sNameOfPdf = pdffile1.getCanonicalPath();
            } catch (Exception sqle) {
            	sqle.printStackTrace();
            	System.out.println(sqle.getMessage());
            }
       
       // A non-numeric year throws NumberFormatException here, which nothing in the constructor
       // catches. For example, "2022" gives the kuna wording and "2023" gives the euro wording.
       i_godina = Integer.parseInt(w_godina);
       if ( i_godina >=2023){
    	  valuta = "u eurima i centima";
       }else {
    	   valuta = "u kunama i lipama";
       }
        

        logoFile = IniXml.opcije.get("logoFile", "N/A");
        logoX = IniXml.opcije.get("logoX", "N/A");
        logoY = IniXml.opcije.get("logoY", "N/A");
        logoposX = IniXml.opcije.get("logoposX", "N/A");
        logoposY = IniXml.opcije.get("logoposY", "N/A");
        logoposXr = IniXml.opcije.get("logoposXr", "N/A");
        logoposYr = IniXml.opcije.get("logoposYr", "N/A");
        logoOfset = IniXml.opcije.get("logoOfset", "N/A");
        //
        fontpath = IniXml.opcije.get("fontpath", "N/A");
        fontpathb = IniXml.opcije.get("fontpathb", "N/A");
       
        // document format
        try {
            // The rotated A4 page is landscape. The margins are 26 points left and right and 25
            // points top and bottom, in the Document argument order left, right, top, bottom.
            document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
            // The writer must be attached before document.open so that everything added later is
            // written to the file.
            writer = PdfWriter.getInstance(document, new FileOutputStream(
                    sNameOfPdf));

            // connect to database
            try {
            	String databaseDriverName = dbDriver;
		        // Loading the class lets the driver register with DriverManager. A failure here or
		        // in getConnection is only printed; con then stays null, Report0 fails, and the
		        // constructor ends with the no-data BMException.
		        Class.forName(databaseDriverName).newInstance();
		        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
            	
            } catch (Exception sqle) {
            	sqle.printStackTrace();
            	System.out.println(sqle.getMessage());
        	}
        	
            // metaparametri(add them before you open the document)
            document.addAuthor("Primjer Soft d.o.o.");
            document.addCreator("Od.java ver. 1.00");
            document.addSubject("IPP obrazac");
            //

            // init

            boolean imanesto = false;
            w_porez = 0;
            w_osnov = 0;
            // Opening the document is required before Report0 adds the table, and the metadata
            // above had to be set first.
            document.open();
            
            try {
            	// Every exception from Report0 is swallowed here, including its own no-data
            	// BMException. imanesto then stays false, so the generic no-data BMException below
            	// is thrown instead of the original error.
            	imanesto = Report0("1");
                }
                catch(Exception e) {
                }    
            
            // Closing the document writes out the PDF. This must happen before Fun.run receives
            // the file path.
            document.close();
            // zatvaranje konekcije
        
            try {
                // When the connection was never made, con is null; the resulting exception is
                // caught and printed here.
                con.close();
            } catch (Exception sqle) {
            	sqle.printStackTrace();
            	System.out.println(sqle.getMessage());
        	}
        
            // ispis izvještaja
            
            if(imanesto) {
                // Fun.run receives the PDF path as its only element, and only when Report0
                // completed.
                String []ppp={sNameOfPdf};
        	      Fun.run(ppp);
            }
            else throw new BMException(Fun.Convert("Nema podataka za listanje\nza zadane obrade."));
           
            
        } catch (BMException ep) {
			// A BMException is re-thrown with the same message. Any other exception is printed and
			// swallowed, so the constructor then returns normally.
			throw new BMException(ep.getMessage());
        } catch (Exception e) {
			e.printStackTrace();
        }
        
    }

    /**
     * Runs the summary query, loads company, partner, period and worker count, then lays the form
     * out as one five-column table and adds it to the open document. It returns true only after
     * the table has been added. It throws BMException with the no-data message when the query has
     * no rows, and wraps any other failure in a BMException carrying its message.
     */
    @SuppressWarnings("static-access")
	private boolean Report0(String oid) throws BMException {
        try {
        	String strsql = "";
        	// Returns one row per sifrad, with coalesced sums of sosnov and sporez over the
        	// company's tide rows whose brobrad lies in the inclusive range. Because the WHERE
        	// clause tests t2.brobrad, tide rows without a matching tparmobr row drop out, so the
        	// left join behaves like an inner join.
        	strsql =  " select "+
        		   "   sum(coalesce(t1.sosnov, 0)) as osnov, "+
        		   "   sum(coalesce(t1.sporez, 0)) as porez "+
        		   " from tide t1 "+
        		   " left join  tparmobr t2 on "+
        		   " 		t2.poduzece=t1.poduzece "+
        		   " where "+
        		   " 		t1.poduzece=? and "+
        		   " 		t1.brobrad between ?"+
        		   "                     and ?"+
        		   " and	t2.brobrad=t1.brobrad" +
        		   "   group by sifrad "; 

                PreparedStatement stmt=null;
                // 1004 and 1007 are the JDBC constants ResultSet.TYPE_SCROLL_INSENSITIVE and
                // CONCUR_READ_ONLY. The scrollable cursor is what allows beforeFirst to rewind
                // after the emptiness check.
                stmt=con.prepareStatement(strsql,1004,1007);
                stmt.setString(1, w_poduzece);
                stmt.setString(2, w_odbrobrad);
                stmt.setString(3, w_dobrobrad);

                ResultSet rs = stmt.executeQuery();
                // Reads one row only to detect an empty result, then rewinds so the summing loop
                // below still sees the first row.
                if(rs.next())
                    rs.beforeFirst();
                else throw new BMException(Fun.Convert("Nema podataka za listanje\nza zadane obrade."));

                // ucitavanje podataka o poduzeću
                CitajPoduzece();
                // ucitavanje podataka o partneru
                CitajPartnera();
                // parametri
                CitajParametre();

                

                // table object
                Table datatable = null;
                Cell cell = null;
                

                // Fontovi
                BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
                BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
           
                // Fonts built from the bold file also get the BOLD style; the rest come from the
                // regular file.
                Font times10b = new Font(wtimesb, 10, Font.BOLD);
                Font times11b = new Font(wtimesb, 11, Font.BOLD);
                Font times6 = new Font(wtimes, 6, Font.NORMAL);
                Font times10 = new Font(wtimes, 10, Font.NORMAL);
                Font times11 = new Font(wtimes, 11, Font.NORMAL);
                Font times14 = new Font(wtimes, 14, Font.NORMAL);
    
                DecimalFormat fiznos = null;
                // Base line leading in points. The month line uses tlead-2, that is 10.
                float tlead = 12;
                // Groups digits in threes and always shows exactly two decimals, using the default
                // locale's separators. Under an English locale, 1234567.5 prints as 1,234,567.50
                // and 0 prints as 0.00.
                fiznos = new DecimalFormat("###,###,##0.00");                
                // Number of distinct workers with positive tax in the range, printed in both the
                // wage row and the total row.
                int w_brad = CitajBrojRadnika(oid);
                w_idoid = Fun.Str2Int(oid);
                
                // zbrajaju se samo stavke s obracunatim porezom
                while (rs.next()) {
                	osnov=Fun.myGetDouble(rs,"osnov");
                	porez=Fun.myGetDouble(rs,"porez");
                	
                	if(porez != 0) {	                		
                		ws_osnov += osnov;
                		ws_porez += porez;
                	}
                	
                }

            	// Every row of this table must add up to five columns of colspan. With auto-fill
            	// on, a short row is padded with empty cells.
            	datatable = getTable();
            	cell = new Cell(new Phrase("OBRAZAC IPP", times10b));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell.setLeading(tlead);
                // A colspan of 5 makes the title a single full-width row.
                cell.setColspan(5);
                datatable.addCell(cell);

            	cell = new Cell(new Phrase("", times10));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setLeading(tlead);
                cell.setColspan(5);
                // Adding the same blank full-width cell three times produces three empty spacer
                // rows.
                datatable.addCell(cell);
                datatable.addCell(cell);
                datatable.addCell(cell);

            	cell = new Cell(new Phrase("Izvješće o posebnom "+
            			" porezu na plaće, mirovine i druge primitke", times14));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setLeading(tlead);
                cell.setColspan(5);
                datatable.addCell(cell);

            	// The month and the year come from datobr, both set by
            	// CitajParametre. Both are 0 when vrstobr is 0, which prints as "u  0 mjesecu  0
            	// godine".
            	cell = new Cell(new Phrase("u  "+w_mjeobr+ " mjesecu "+
            			" "+w_godobr+" godine ", times14));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setLeading(tlead-2);
                cell.setColspan(5);
                datatable.addCell(cell);

            	cell = new Cell(new Phrase("", times10));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setLeading(tlead);
                cell.setColspan(5);
                datatable.addCell(cell);
                datatable.addCell(cell);
                datatable.addCell(cell);

            	cell = new Cell(new Phrase("I.", times11b));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setLeading(tlead);
                cell.setColspan(1);
                cell.setBorderWidth((float) 0.1);
                cell.setBorder(Cell.BOX);
                cell.setBackgroundColor(Color.ORANGE);
                datatable.addCell(cell);

            	cell = new Cell(new Phrase(" PODACI O " +
            			" ISPLATITELJU", times11b));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setLeading(tlead);
                cell.setColspan(4);
                cell.setBorderWidth((float)0.1);
                cell.setBorder(Cell.BOX);
                cell.setBackgroundColor(Color.ORANGE);
                datatable.addCell(cell);

            	cell = new Cell(new Phrase("1.", times11b));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setLeading(tlead);
                cell.setColspan(1);
                cell.setBorderWidth((float)0.1);
                cell.setBorder(Cell.BOX);
                datatable.addCell(cell);

            	cell = new Cell(new Phrase(" Naziv/Ime i prezime", times11b));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setLeading(tlead);
                cell.setColspan(1);
                cell.setBorderWidth((float)0.1);
                cell.setBorder(Cell.BOX);
                datatable.addCell(cell);

            	// The two name parts are joined with a space. If CitajPartnera found no partner,
            	// this prints only blanks.
            	cell = new Cell(new Phrase(" "+w_nazpart1+" "+
            			w_nazpart2, times11));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setLeading(tlead);
                cell.setColspan(3);
                cell.setBorderWidth((float)0.1);
                cell.setBorder(Cell.BOX);
                datatable.addCell(cell);

            	cell = new Cell(new Phrase("2.", times11b));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setLeading(tlead);
                cell.setColspan(1);
                cell.setBorderWidth((float)0.1);
                cell.setBorder(Cell.BOX);
                datatable.addCell(cell);

            	cell = new Cell(new Phrase(" Adresa", times11b));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setLeading(tlead);
                cell.setColspan(1);
                cell.setBorderWidth((float)0.1);
                cell.setBorder(Cell.BOX);
                datatable.addCell(cell);

            	// Street and place name come from CitajPartnera. For a missing partner this prints
            	// " , ".
            	cell = new Cell(new Phrase(" "+w_ulpart+", "+
            			w_mjepart, times11));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setLeading(tlead);
                cell.setColspan(3);
                cell.setBorderWidth((float)0.1);
                cell.setBorder(Cell.BOX);
                datatable.addCell(cell);

            	cell = new Cell(new Phrase("3.", times11b));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setLeading(tlead);
                cell.setColspan(1);
                cell.setBorderWidth((float)0.1);
                cell.setBorder(Cell.BOX);
                datatable.addCell(cell);

            	cell = new Cell(new Phrase(" Porezni broj", times11b));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setLeading(tlead);
                cell.setColspan(1);
                cell.setBorderWidth((float)0.1);
                cell.setBorder(Cell.BOX);
                datatable.addCell(cell);

            	// The tax number cell shows w_matbroj as read from tpoduzec_od, right-aligned.
            	cell = new Cell(new Phrase(w_matbroj+" ", times11));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell.setLeading(tlead);
                cell.setColspan(3);
                cell.setBorderWidth((float)0.1);
                cell.setBorder(Cell.BOX);
                datatable.addCell(cell);

            	cell = new Cell(new Phrase("II.", times11b));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setLeading(tlead);
                cell.setColspan(1);
                cell.setBorderWidth((float)0.1);
                cell.setBorder(Cell.BOX);
                cell.setBackgroundColor(Color.ORANGE);
                datatable.addCell(cell);

            	cell = new Cell(new Phrase(" PODACI O ISPLAĆENIM PRIMICIMA I OBRAČUNANOM I UPLAĆENOM POSEBNOM POREZU"
            			, times11b));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setLeading(tlead);
                cell.setColspan(4);
                cell.setBorderWidth((float)0.1);
                cell.setBorder(Cell.BOX);
                cell.setBackgroundColor(Color.ORANGE);
                datatable.addCell(cell);

            	// The column-title row is followed by a row of column numbers 1 to 5. Both rows
            	// rely on the default colspan of one, so each holds exactly five cells.
            	cell = new Cell(new Phrase("R.br.", times10));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setLeading(tlead);
                cell.setBorderWidth((float)0.1);
                cell.setBorder(Cell.BOX);
                datatable.addCell(cell);

            	cell = new Cell(new Phrase(" Vrsta\nprimitka", times10));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setLeading(tlead);
                cell.setBorderWidth((float)0.1);
                cell.setBorder(Cell.BOX);
                datatable.addCell(cell);

            	cell = new Cell(new Phrase("Broj\nstjecatelja ", times10));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setLeading(tlead);
                cell.setBorderWidth((float)0.1);
                cell.setBorder(Cell.BOX);
                datatable.addCell(cell);

            	// valuta is inserted after the opening "(u " so the heading states the currency
            	// chosen from the year.
            	cell = new Cell(new Phrase("Porezna osnovica\n"
            			+ "(u "+valuta+")", times10));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setLeading(tlead);
                cell.setBorderWidth((float)0.1);
                cell.setBorder(Cell.BOX);
                datatable.addCell(cell);

            	cell = new Cell(new Phrase("Iznos posebnog poreza\n"
            			+ "(u "+valuta+")", times10));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setLeading(tlead);
                cell.setBorderWidth((float)0.1);
                cell.setBorder(Cell.BOX);
                datatable.addCell(cell);

            	cell = new Cell(new Phrase("1", times10));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setLeading(tlead);
                cell.setBorderWidth((float)0.1);
                cell.setBorder(Cell.BOX);
                datatable.addCell(cell);

            	cell = new Cell(new Phrase("2", times10));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setLeading(tlead);
                cell.setBorderWidth((float)0.1);
                cell.setBorder(Cell.BOX);
                datatable.addCell(cell);

            	cell = new Cell(new Phrase("3", times10));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setLeading(tlead);
                cell.setBorderWidth((float)0.1);
                cell.setBorder(Cell.BOX);
                datatable.addCell(cell);

            	cell = new Cell(new Phrase("4", times10));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setLeading(tlead);
                cell.setBorderWidth((float)0.1);
                cell.setBorder(Cell.BOX);
                datatable.addCell(cell);

            	cell = new Cell(new Phrase("5", times10));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setLeading(tlead);
                cell.setBorderWidth((float)0.1);
                cell.setBorder(Cell.BOX);
                datatable.addCell(cell);

            	cell = new Cell(new Phrase("1.", times10));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setLeading(tlead);
                cell.setBorderWidth((float)0.1);
                cell.setBorder(Cell.BOX);
                datatable.addCell(cell);

            	// Row 1 carries the worker count and both totals. Rows 2 to 4 below print their
            	// labels with empty value cells.
            	cell = new Cell(new Phrase("Plaća", times10));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setLeading(tlead);
                cell.setBorderWidth((float)0.1);
                cell.setBorder(Cell.BOX);
                datatable.addCell(cell);

            	cell = new Cell(new Phrase(" "+w_brad+" ", times10));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setLeading(tlead);
                cell.setBorderWidth((float)0.1);
                cell.setBorder(Cell.BOX);
                datatable.addCell(cell);

            	cell = new Cell(new Phrase(fiznos.format(ws_osnov), times10));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell.setLeading(tlead);
                cell.setBorderWidth((float)0.1);
                cell.setBorder(Cell.BOX);
                datatable.addCell(cell);

            	cell = new Cell(new Phrase(fiznos.format(ws_porez), times10));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell.setLeading(tlead);
                cell.setBorderWidth((float)0.1);
                cell.setBorder(Cell.BOX);
                datatable.addCell(cell);

            	cell = new Cell(new Phrase("2.", times10));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setLeading(tlead);
                cell.setBorderWidth((float)0.1);
                cell.setBorder(Cell.BOX);
                datatable.addCell(cell);
            	cell = new Cell(new Phrase("Mirovina", times10));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setLeading(tlead);
                cell.setBorderWidth((float)0.1);
                cell.setBorder(Cell.BOX);
                datatable.addCell(cell);
            	cell = new Cell(new Phrase("", times10));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setLeading(tlead);
                cell.setBorderWidth((float)0.1);
                cell.setBorder(Cell.BOX);
                datatable.addCell(cell);
            	cell = new Cell(new Phrase("", times10));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell.setLeading(tlead);
                cell.setBorderWidth((float)0.1);
                cell.setBorder(Cell.BOX);
                datatable.addCell(cell);
            	cell = new Cell(new Phrase("", times10));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell.setLeading(tlead);
                cell.setBorderWidth((float)0.1);
                cell.setBorder(Cell.BOX);
                datatable.addCell(cell);

            	cell = new Cell(new Phrase("3.", times10));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setLeading(tlead);
                cell.setBorderWidth((float)0.1);
                cell.setBorder(Cell.BOX);
                datatable.addCell(cell);
            	cell = new Cell(new Phrase("Drugi dohodak", times10));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setLeading(tlead);
                cell.setBorderWidth((float)0.1);
                cell.setBorder(Cell.BOX);
                datatable.addCell(cell);
            	cell = new Cell(new Phrase("", times10));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setLeading(tlead);
                cell.setBorderWidth((float)0.1);
                cell.setBorder(Cell.BOX);
                datatable.addCell(cell);
            	cell = new Cell(new Phrase("", times10));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell.setLeading(tlead);
                cell.setBorderWidth((float)0.1);
                cell.setBorder(Cell.BOX);
                datatable.addCell(cell);
            	cell = new Cell(new Phrase("", times10));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell.setLeading(tlead);
                cell.setBorderWidth((float)0.1);
                cell.setBorder(Cell.BOX);
                datatable.addCell(cell);

            	cell = new Cell(new Phrase("4.", times10));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setLeading(tlead);
                cell.setBorderWidth((float)0.1);
                cell.setBorder(Cell.BOX);
                datatable.addCell(cell);
            	cell = new Cell(new Phrase("Dividende i udjeli u dobiti", times10));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setLeading(tlead);
                cell.setBorderWidth((float)0.1);
                cell.setBorder(Cell.BOX);
                datatable.addCell(cell);
            	cell = new Cell(new Phrase("", times10));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setLeading(tlead);
                cell.setBorderWidth((float)0.1);
                cell.setBorder(Cell.BOX);
                datatable.addCell(cell);
            	cell = new Cell(new Phrase("", times10));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell.setLeading(tlead);
                cell.setBorderWidth((float)0.1);
                cell.setBorder(Cell.BOX);
                datatable.addCell(cell);
            	cell = new Cell(new Phrase("", times10));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell.setLeading(tlead);
                cell.setBorderWidth((float)0.1);
                cell.setBorder(Cell.BOX);
                datatable.addCell(cell);

            	// Five empty boxed cells form a blank row between the income rows and the total.
            	cell = new Cell(new Phrase("", times10));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setLeading(tlead);
                cell.setBorderWidth((float)0.1);
                cell.setBorder(Cell.BOX);
                datatable.addCell(cell);
            	cell = new Cell(new Phrase("", times10));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setLeading(tlead);
                cell.setBorderWidth((float)0.1);
                cell.setBorder(Cell.BOX);
                datatable.addCell(cell);
            	cell = new Cell(new Phrase("", times10));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setLeading(tlead);
                cell.setBorderWidth((float)0.1);
                cell.setBorder(Cell.BOX);
                datatable.addCell(cell);
            	cell = new Cell(new Phrase("", times10));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell.setLeading(tlead);
                cell.setBorderWidth((float)0.1);
                cell.setBorder(Cell.BOX);
                datatable.addCell(cell);
            	cell = new Cell(new Phrase("", times10));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell.setLeading(tlead);
                cell.setBorderWidth((float)0.1);
                cell.setBorder(Cell.BOX);
                datatable.addCell(cell);

            	// The label spans two columns so that the next three cells line up under count,
            	// base and tax. The figures repeat those of row 1, because only that row has
            	// values.
            	cell = new Cell(new Phrase(" Ukupno", times11));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setLeading(tlead);
                cell.setColspan(2);
                cell.setBorderWidth((float)0.1);
                cell.setBorder(Cell.BOX);
                datatable.addCell(cell);

            	cell = new Cell(new Phrase(w_brad+" ", times11));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setLeading(tlead);
                cell.setColspan(1);
                cell.setBorderWidth((float)0.1);
                cell.setBorder(Cell.BOX);
                datatable.addCell(cell);

            	cell = new Cell(new Phrase(fiznos.format(ws_osnov), times11));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell.setLeading(tlead);
                cell.setColspan(1);
                cell.setBorderWidth((float)0.1);
                cell.setBorder(Cell.BOX);
                datatable.addCell(cell);

            	cell = new Cell(new Phrase(fiznos.format(ws_porez), times11));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell.setLeading(tlead);
                cell.setColspan(1);
                cell.setBorderWidth((float)0.1);
                cell.setBorder(Cell.BOX);
                datatable.addCell(cell);

            	// Two empty full-width rows in the 6-point font give vertical space before the
            	// signature line.
            	cell = new Cell(new Phrase("", times6));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setLeading(tlead);
                cell.setColspan(5);
                datatable.addCell(cell);

            	cell = new Cell(new Phrase("", times6));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setLeading(tlead);
                cell.setColspan(5);
                datatable.addCell(cell);

            	// The signature row is split 2 + 1 + 2, which again fills the five columns.
            	cell = new Cell(new Phrase("U ________________________, "+
            			"________________godine", times10));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setLeading(tlead);
                cell.setColspan(2);
                datatable.addCell(cell);

            	cell = new Cell(new Phrase("MP", times10));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell.setLeading(tlead);
                cell.setColspan(1);
                datatable.addCell(cell);

            	cell = new Cell(new Phrase("____________________________________\n"+
            			"(potpis ovlaštene osobe)", times10));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell.setLeading(tlead);
                cell.setColspan(2);
                datatable.addCell(cell);

                // Renders every row added so far onto the page.
                document.add(datatable);

                document.newPage();

                rs.beforeFirst();

            	cell = new Cell(new Phrase("", times11));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell.setLeading(tlead);
                cell.setBorderWidth((float)0.1);
                cell.setBorder(Cell.BOX);
                cell.setGrayFill((float) 0.85);
                datatable.addCell(cell);

            	cell = new Cell(new Phrase(" U K U P N O", times11));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setLeading(tlead);
                cell.setBorderWidth((float)0.1);
                cell.setBorder(Cell.BOX);
                datatable.addCell(cell);

            	cell = new Cell(new Phrase(RFormat.RFormat(w_porez,0,18), times11));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell.setLeading(tlead);
                cell.setBorderWidth((float)0.1);
                cell.setBorder(Cell.BOX);
                datatable.addCell(cell);

            	cell = new Cell(new Phrase(RFormat.RFormat(osnov,0,18), times11));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell.setLeading(tlead);
                cell.setBorderWidth((float)0.1);
                cell.setBorder(Cell.BOX);
                datatable.addCell(cell);

            	cell = new Cell(new Phrase(RFormat.RFormat(porez,0,18), times11));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell.setLeading(tlead);
                cell.setBorderWidth((float)0.1);
                cell.setBorder(Cell.BOX);
                datatable.addCell(cell);

                cell = new Cell(new Phrase("", times6));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setLeading(tlead);
                cell.setColspan(5);
                datatable.addCell(cell);
                datatable.addCell(cell);
                datatable.addCell(cell);             
                
                // Statement and result set are closed only on the success path; on an exception
                // the code jumps to the catch blocks without closing them.
                rs.close();
                stmt.close();

                return true;

        }
        catch (BMException ep) {
			throw new BMException(ep.getMessage());
		}
        catch(Exception e) {
            e.printStackTrace();
            throw new BMException(e.getMessage());
        }
    }
    
    /**
     * Creates the five-column table. The relative widths 10:30:10:25:25 add up to 100, so the
     * columns take 10%, 30%, 10%, 25% and 25% of the full text width set by setWidth(100). Cells
     * have no border by default, so only cells that set Cell.BOX are outlined, and auto-fill pads
     * incomplete rows.
     */
    private Table getTable() throws BadElementException, DocumentException {
        // table
        Table datatable = new Table(5) ;
        datatable.setPadding(0);
        datatable.setSpacing(1);
        float[] headerwidths = { 10, 30, 10, 25, 25 };
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Cell.NO_BORDER);
            datatable.setDefaultRowspan(1);
   return datatable;     
    }
    

    /**
     * Loads the company's partner code and identifiers for w_poduzece. When no row matches, every
     * field is reset to 0 or empty, so later lookups and cells see defined values. Any failure is
     * printed and rethrown as BMException.
     */
    private void CitajPoduzece() throws BMException {
        try {
            String sql = 
            		"select vobu    ,"+
            		"       sifmba  ,"+
            		"       sifpart ,"+
            		"       matbroj ,"+
					"       obrtnica "+
					"   from tpoduzec_od "+
					" where "+
            		"       poduzece = ?";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece);
            ResultSet rs = stmt_read.executeQuery();
            // Only the first matching row is used. The string fields are trimmed so padded
            // database columns print without trailing blanks.
            if(rs.next()) {
                w_vobu = Fun.myGetInt(rs,"vobu");
                w_sifmba = Fun.myGetInt(rs,"sifmba");
                w_obrtnica = Fun.myGetString(rs,"obrtnica").trim();
                w_sifpart = Fun.myGetLong(rs,"sifpart");
                w_matbroj = Fun.myGetString(rs,"matbroj").trim();
            }
            else {
                w_vobu = 0;
                w_sifmba = 0;
                w_obrtnica = "";
                w_sifpart = 0;
                w_matbroj="";
            }
            rs.close();
            stmt_read.close();
            
        }
        catch(Exception e) {
        	e.printStackTrace();
        	System.out.println(e.getMessage());
            throw new BMException(e.getMessage());
        }
    }    
    /**
     * Loads the partner's name, address, VAT number and place name for the company and w_sifpart.
     * The left join keeps a partner that has no matching place, in which case nazmje is read as a
     * missing value. When no partner matches, all fields are reset to empty or 0.
     */
    private void CitajPartnera() throws BMException {
        try {
            String sql = 
            		"select t1.nazpart1 ,"+
            		"       t1.nazpart2 ,"+
            		"       t1.pdvbroj  ,"+
					"       t1.ulpart   ,"+
            		"       t1.sifmje   ,"+
            		"       t2.nazmje       "+
					" from tpartner t1 "+
					" left join tmjesto t2 on "+
					"        t2.sifmje = t1.sifmje "+
					" where "+
            		" 	    t1.poduzece = ?"+
            		"   and t1.sifpart  = ?";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece);
            stmt_read.setLong(2, w_sifpart);
            ResultSet rs = stmt_read.executeQuery();
            if(rs.next()) {
                w_nazpart1 = Fun.myGetString(rs,"nazpart1").trim();
                w_nazpart2 = Fun.myGetString(rs,"nazpart2").trim();
                w_ulpart = Fun.myGetString(rs,"ulpart").trim();
                w_mjepart = Fun.myGetString(rs,"nazmje").trim();
                w_sifmje = Fun.myGetInt(rs,"sifmje");
                w_pdvbroj = Fun.myGetString(rs,"pdvbroj").trim();
            }
            else {
                w_nazpart1 = "";
                w_nazpart2 = "";
                w_ulpart = "";
                w_sifmje = 0;
                w_mjepart = "";
                w_pdvbroj = "";
            }
            rs.close();
            stmt_read.close();
            
        }
        catch(Exception e) {
        	e.printStackTrace();
        	System.out.println(e.getMessage());
            throw new BMException(e.getMessage());
        }
    }   
    /**
     * Reads the period of the first payroll run, w_odbrobrad, only. Month and year are both
     * derived from datobr by formatting it with "MM" and "yyyy" and converting the text to int;
     * for example, month text "03" becomes 3.
     */
    private void CitajParametre() throws BMException {
        try {
            String sql = 
            		"select mjeobr  ,"+
            		"       godobr  ,"+
            		"       datobr  ,"+
					"       vrstobr "+
					"   from tparmobr  "+
					" where "+
            		"       poduzece = ?"+
            		"   and brobrad  = ?";
               

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece);
            stmt_read.setString(2, w_odbrobrad);
            ResultSet rs = stmt_read.executeQuery();
            if(rs.next()) {
                w_mjeobr = Fun.Str2Int(Fun.FormatDate(Fun.myGetDate(rs,"datobr"),"MM"));
                // The year comes from the same datobr, so it matches the month.
                w_godobr = Fun.Str2Int(Fun.FormatDate(Fun.myGetDate(rs,"datobr"),"yyyy"));
                w_vrstobr = Fun.myGetInt(rs,"vrstobr");
            }
            else {
                w_mjeobr = 0;
                w_godobr = 0;
                w_vrstobr = 0;
            }           
            
            // A run type of 0, whether read from the row or set because no row exists, zeroes the
            // month and year. That is what makes the form print 0 for both.
            if(w_vrstobr == 0) {
                w_mjeobr = 0;
                w_godobr = 0;
            }
            
            rs.close();
            stmt_read.close();
            
        }
        catch(Exception e) {
        	e.printStackTrace();
        	System.out.println(e.getMessage());
            throw new BMException(e.getMessage());
        }
    }     
    
    /**
     * Counts distinct sifrad values in the range whose tax is strictly positive, whose worker
     * record in tradniko has statusr other than 9, and whose run exists in tparmobr. The comma
     * joins act as inner joins. It returns 0 if the query yields no row and wraps failures in
     * BMException.
     */
    private int CitajBrojRadnika(String oid) throws BMException {        
    	int brad = 0;
        try {
            String sql = 
            		
            		" select count(distinct(t1.sifrad)) as brad "+
            		" from tide t1 , tradniko t2, tparmobr t3 where "+
            		" 		t1.poduzece=? and "+
            		" 		t1.brobrad between ?"+
            		"                     and ?"+
            		" and	t2.poduzece=t1.poduzece" +
            		" and	t2.sifrad=t1.sifrad" +
            		" and	t2.statusr<>9"+
            		" and	t3.poduzece=t1.poduzece" +
            		" and	t3.brobrad=t1.brobrad"+
            		" and	t1.sporez > 0";
               
            	
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece);
            stmt_read.setString(2, w_odbrobrad);
            stmt_read.setString(3, w_dobrobrad);
            ResultSet rs = stmt_read.executeQuery();
            if(rs.next()) {
                brad = Fun.myGetInt(rs,"brad");                
            }           
            rs.close();
            stmt_read.close();
            return brad;
            
        }
        catch(Exception e) {
        	e.printStackTrace();
        	System.out.println(e.getMessage());
            throw new BMException(e.getMessage());
        }
    }  
    
    
    
    /**
     * Writes dest as all pages of file1 followed by all pages of file2, stamping "Strana p / m" on
     * each page. p counts output pages and m is the combined page count, so files of 3 and 2 pages
     * get footers 1 / 5 through 5 / 5. Errors are printed and not rethrown.
     */
    public void concat(String dest, String file1, String file2) {
        
    	try {
        	
    		// f counts passes over the sources: 1 copies file1, 2 copies file2, and 3 ends the
    		// loop.
    		int f = 1;
	        	
    		// These first two readers only count pages for m. file1 is then opened again to serve
    		// as the source for the first pass.
    		PdfReader reader = new PdfReader(file1);
    		int m = reader.getNumberOfPages();
    		reader = new PdfReader(file2);
    		m+=reader.getNumberOfPages();
    		reader = new PdfReader(file1);
    		int n = reader.getNumberOfPages();
           	
        	 	// The initial page size is taken from file1's first page; each page is resized
        	 	// again inside the loop.
        	 	Document document = new Document(reader.getPageSizeWithRotation(1));
             PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(dest));
             
             document.open();
             PdfContentByte cb = writer.getDirectContent();
             int i;
             int p = 0;
             while(f < 3) {
            	 i = 0;
            	 while (i < n) {
            		 i++;
            		 p++;
            		 // The size must be set before newPage so that the new page takes the imported
            		 // page's dimensions.
            		 document.setPageSize(reader.getPageSizeWithRotation(i));
            		 document.newPage();
            		 PdfImportedPage page = writer.getImportedPage(reader, i);
            		 int rotation = reader.getPageRotation(i);
            		 // For pages rotated by 90 or 270 degrees, the matrix (0, -1, 1, 0) with
            		 // vertical offset h maps a source point (x, y) to (y, h - x), where h is the
            		 // rotated page height. This turns the content back upright on the resized
            		 // page.
            		 if (rotation == 90 || rotation == 270) {
            			 cb.addTemplate(page, 0, -1.f, 1.f, 0, 0, reader.getPageSizeWithRotation(i).height());
             		} else {
             			cb.addTemplate(page, 1.f, 0, 0, 1.f, 0, 0);
             		}
             		
             		// Helvetica is a standard PDF font, so it is referenced and not embedded. It
             		// is created again for each page.
             		BaseFont bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, BaseFont.NOT_EMBEDDED);
                 cb.beginText();
                 cb.setFontAndSize(bf, 8);
                 // The footer is centered on the point 20, 20, measured in points from the
                 // lower-left corner, with no rotation.
                 cb.showTextAligned(PdfContentByte.ALIGN_CENTER, "Strana  "+p+" / "+m, 20, 20, 0);
                 cb.endText();
             	}
            	 f++;
            	 // The reader switches to file2 only before the second pass; after it, f reaches 3
            	 // and the outer loop stops.
            	 if(f < 3) {
            		 reader = new PdfReader(file2);
            		 n = reader.getNumberOfPages();            		  
            	 }
             }
             document.close();            
         }
         catch(Exception e)
         {
             System.err.println( e.getClass().getName() + ": " + e.getMessage() );
             e.printStackTrace();
         }

     }
    /**
     * Builds the report from the command-line arguments. A BMException from construction is
     * printed and its message shown through Fun.ErrDialog with no parent window.
     */
    public static void main(String args[]) {
    	try {
    		Od12p23_1 m = new Od12p23_1(args);
    		try {
                m.wait(1);
            }
            catch(Exception e) {
            }
    	}
    	catch(BMException e) {
    		e.printStackTrace();
    		Fun.ErrDialog(null, e.getLocalizedMessage());
    	}
    }// end of main()
}

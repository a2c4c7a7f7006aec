/*
 * Builds a landscape A4 PDF recapitulation of incoming invoices for one company, year and
 * organisational unit, over a range of processing numbers, grouped by the indik column. main takes
 * the filter values from the command line and the paths and database settings from IniXml, opens
 * the PDF document, then hands over to Report0. Report0 connects over JDBC, draws the logo and
 * titles, and reads rows of tufa joined to tpartner, printing one detail line per row. Each row's
 * amounts go into three sets of fields: w_ for the current row, i_ for the current indik group
 * (reset on each change), and t_ and R_ for the whole report. ispisi_ukupno_za_indikator prints a
 * group subtotal on each indik change and once after the last row, and PageHead repeats the column
 * header after every page break. Nothing resets the t_ and R_ fields or prvi_prolaz, so a second
 * run on the same instance would add to the first run's totals.
 */
package hr.obradex.li.li05p01;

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
import java.util.Date;

public class Li05p12_1 {

	/**
	 * Rekapitulacija za povrat poreza po indikatorima
	 */
	Document document = null;
	/**
	 * Created in main before the document is opened; Report0 uses it for the logo's direct content
	 * and for the fitsPage checks that decide page breaks.
	 */
	PdfWriter writer;

	public String databaseDirectory = "";
	/**
	 * Starts as pdfDirectory plus naziv_liste plus ".pdf", then becomes the unique temp-file path;
	 * the fixed name is kept only if creating the temp file fails.
	 */
	public String sNameOfPdf = "";
	public String acrobatpath = "";

	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String logoFile = "";
	/**
	 * logoX and logoY give the box the logo is scaled into, while logoposXr and logoposYr give its
	 * absolute position; Report0 parses all four as floats.
	 */
	public String logoX = "";
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";
	public String logoposXr = "";
	public String logoposYr = "";
	/**
	 * Parsed at startup into F_logoOfset; with the default "N/A", Float.parseFloat throws before
	 * any PDF is created, ending main.
	 */
	public String logoOfset = "";
	private String fontpath = "";
	
	// Promjenljive vezane za parametre 
	String stdateFormat = "dd.MM.yyyy";
	/**
	 * Vertical offset that getTableNaslov gives every title table; callers may override it
	 * afterwards, as the subtitle does.
	 */
	public float F_logoOfset = 0f;
	
	/**
	 * Opened in Report0 and closed either by main after the document is closed or by Report0's
	 * catch block; it stays null if the driver or connection fails.
	 */
	public Connection con;
	/**
	 * Used as the temp-file prefix and in the fallback file name, so the generated PDF name begins
	 * with this text.
	 */
	public String naziv_liste = "Rekapitulacija_za_povrat_poreza_od_obrade_do_obrade_po_indikatorima_";
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	/**
	 * Serves as the oj filter in the tufa and tufup queries and as the unit code passed to
	 * citaj_oj.
	 */
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";
	/**
	 * Unit name from citaj_oj; it reaches the subtitle only when Fun.GetChk returns 1.
	 */
	public String w_nazivoj = "";
	// Podaci o raèunu
	private String w_nazpart = "";
	private String w_datfak = "";
	/**
	 * Cleared for every row and filled only by procitaj_uplate for tipira 2, so all other rows
	 * print an empty payment date.
	 */
	private String w_datupl = "";
	private String w_opis = "";
	private String w_jmbg = "";
	private int w_brufa = 0;
	private int w_sifpart = 0;
	private int w_ira = 0;
	/**
	 * Key that links the invoice to its payments in tufup.
	 */
	private int w_veza = 0;
	private int w_indik = 0;
	/**
	 * indik of the group now accumulating; ispisi_ukupno_za_indikator prints this value in the
	 * subtotal label.
	 */
	private int old_indik = 0;
	
	/**
	 * After a row is read this holds osnov plus osnov10, osnov23, osnov25 and osnov5, i.e. the
	 * whole taxed base of the invoice.
	 */
	private double w_osnovica22 = 0d;
	private double w_osnovica0 = 0d;
	private double w_iznospl = 0d;
	private double w_pdvodbi = 0d;
	private double w_neodbi = 0d;
	/**
	 * Per-rate columns of the current row, folded into the combined base and tax fields right
	 * after reading; e.g. osnov 100, osnov10 50, osnov25 200 give a combined base of 350.
	 */
	double w_pdv10  = 0;
	double w_osnov10= 0;
	double w_osnov23= 0;
	double w_pdv23  = 0;
	double w_nepdv23= 0;
	double w_osnov25= 0;
	double w_pdv25  = 0;
	double w_nepdv25= 0;
	double w_osnov5= 0;
	double w_pdv5  = 0;
	double w_nepdv5= 0;


	// Indikatori: [0] ukupno, ostali indeksi po tipu računa
	private double i_osnovica22 = 0d;
	private double i_osnovica0 = 0d;
	private double i_iznospl = 0d;
	private double i_pdvodbi = 0d;
	private double i_neodbi = 0d;
	/**
	 * Twelve slots: slot 0 sums every row of the group, and slots 1 to 11 sum rows whose tipira
	 * equals the slot.
	 */
	private double []i_osnovica = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	private double []i_porez = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	
	// Ukupno
	private double t_osnovica22 = 0d;
	private double t_osnovica0 = 0d;
	private double t_iznospl = 0d;
	private double t_pdvodbi = 0d;
	private double t_neodbi = 0d;
	
	// Razgranièenje prevrpeza po tipu ra~una: [0] ukupno, ostali indeksi po tipu računa
	private double []R_osnovica = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	private double []R_porez = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	
	// Parametri ulaza
	private int wod = 0;
	/**
	 * wod and wdo bound an inclusive BETWEEN on broobr; wod 3 and wdo 5 select processings 3, 4
	 * and 5.
	 */
	private int wdo = 0;
	/**
	 * "1" sorts each indik group by invoice date and then by redbru; any other value sorts by
	 * redbru only.
	 */
	private String w_sort = "";
	private String w_order_by = "";
	/**
	 * True until the first row is seen, so the first row opens a group without printing a
	 * subtotal.
	 */
	private boolean prvi_prolaz = true;

	/**
	 * Reads the settings, creates the PDF report and opens it.
	 */
	public void main(String args[])
	{
		// At least seven arguments must be present here, and Report0 reads ten (indexes 0 to 9); a
		// shorter array throws.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		try {
			// A failure to load settings is only printed; the reads below still run.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		this.databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		this.pdfDirectory  = IniXml.opcije.get("pdfDirectory", "N/A");
		this.acrobatpath    = IniXml.opcije.get("acrobatpath", "N/A");
		this.dbDriver      = IniXml.opcije.get("dbDriver", "N/A");
		this.dbUrl         = IniXml.opcije.get("dbUrl", "N/A");
		this.dbUser        = IniXml.opcije.get("dbUser", "N/A");
		this.dbPassword    = IniXml.opcije.get("dbPassword", "N/A");
		this.sNameOfPdf = this.pdfDirectory+this.naziv_liste + ".pdf";
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
			// createTempFile inserts generated characters between the prefix and ".pdf" inside
			// pdfDirectory, giving each run its own file.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			this.sNameOfPdf =pdffile1.getCanonicalPath();
				} catch (Exception sqle)
				{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				}
		this.logoFile  = IniXml.opcije.get("logoFile", "N/A");
		this.logoX     = IniXml.opcije.get("logoX", "N/A");                     
		this.logoY     = IniXml.opcije.get("logoY", "N/A");  
		this.logoposX  = IniXml.opcije.get("logoposX", "N/A");  
		this.logoposY  = IniXml.opcije.get("logoposY", "N/A");  
		this.logoposXr = IniXml.opcije.get("logoposXr", "N/A");  
		this.logoposYr = IniXml.opcije.get("logoposYr", "N/A");	  
		this.logoOfset = IniXml.opcije.get("logoOfset", "N/A");	  
		this.fontpath  = IniXml.opcije.get("fontpath", "N/A");	  
		
		this.F_logoOfset = Float.parseFloat(this.logoOfset);

		try
		{
			// Landscape A4 with 26-point left and right margins and 25-point top and bottom
			// margins.
			document = new Document(PageSize.A4.rotate() , 26, 26, 25,25);
			writer = PdfWriter.getInstance(document,
					new FileOutputStream(sNameOfPdf));
			Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
			writer.setPageEvent(events);
			document.addAuthor("Primjer Softver d.o.o.");
			document.addCreator("Li.java ver. 1.00");
			document.addSubject("Rekapitulacija za povrat poreza po indikatorima");
			// The document must be open before Report0 adds tables or draws on the writer's direct
			// content.
			document.open();

			// Report0 wraps any failure in a RuntimeException; the outer catch then prints it, and
			// the close and open steps below are skipped.
			Report0(args);

			// The file is complete only after close, so this must come before its path is handed
			// to Fun.run.
			document.close();
			try {
				// A failing close, including a null con after a failed connection, is printed and
				// ignored so the PDF is still passed on.
				con.close();
				} catch (Exception sqle)
				{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				} 
             final String[] args1 = { sNameOfPdf };
             Fun.run(args1);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the parameters, connects, prints titles, and streams the invoice rows with a control
	 * break on indik, then prints the grand total and the breakdown by invoice type. args[7] and
	 * args[8] are the processing range and args[9] is the sort flag. Any exception closes the
	 * connection and is rethrown wrapped.
	 */
	private void Report0(String[] args)
	{
		try
		{
			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];
			// A non-numeric value throws NumberFormatException, which reaches the catch at the end
			// of this method.
			wod = Integer.parseInt(args[7]);
			wdo = Integer.parseInt(args[8]);
			w_sort = args[9];
			// Both orderings start with indik, which the control break below depends on: each
			// indik value must arrive as one consecutive block.
			if (w_sort.compareTo("1")==0) {
				w_order_by = new String(
						" order by  t1.indik    "  +
						"," + "           datfak_jap  "  +
						"," + "           t1.redbru    ");
			}
			else 
			{
				w_order_by = new String(
						" order by  t1.indik   "  +
						"," + "           t1.redbru   ");
			}

			String strsql = "";
			w_nazivoj = "";

			
		     try
			     {
	               // Loading the driver class registers it with DriverManager. A failure is only
	               // printed and con stays null; the next database call (citaj_oj) then fails, and
	               // that ends the report through the catch at the end of this method.
	               String databaseDriverName = dbDriver;
	               Class.forName(databaseDriverName).newInstance();
	               con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			     } catch (Exception sqle)
			     {
				   sqle.printStackTrace();
                   System.out.println(sqle.getMessage());
			     } 


			// CITAM PODATKE-----------------------------------------------
			w_nazivoj = citaj_oj(w_poduzece, w_trgovina);
			
			// Poku{aj naziv ispisa iz baze
			int idenaziv = Fun.GetChk(this.con, w_poduzece, "Li05pListe", 1) ;
			// Stays empty unless Fun.GetChk returns 1, in which case the subtitle then opens with
			// a blank line.
			String nazivoj = "";
			if (idenaziv == 1) {
				nazivoj = w_nazivoj;
			}
			
			// Loads the font file at fontpath with Cp1250 encoding and embeds it; PageHead and
			// ispisi_ukupno_za_indikator load it again on every call.
			BaseFont wtimes = BaseFont.createFont(this.fontpath,
					"Cp1250", true);
			Font cour10 = new Font(wtimes, 8, Font.NORMAL);
			Font cour12 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 8, Font.BOLD);
			Font cour12b = new Font(wtimes, 10, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
			Table datatable = null;
			Cell cell = null;
			Table tablenaslov = null;
			Cell cellnaslov = null;
			
			
			// Logo slika oj
			PdfContentByte cb = writer.getDirectContent();
			// Defaults: a 100 by 50 box at (400, 790). If a setting fails to parse, the ones
			// parsed before it keep their new values and the rest keep these; e.g. a valid logoX
			// with an invalid logoY gives a from the settings and b = 50, x = 400, y = 790.
			float a = 100F;
			float b = 50F;
			float x = 400f;
			float y = 790f;
			
			// paramteri
			try {
				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposXr);
				y = Float.parseFloat(logoposYr);
			} catch (Exception e) {
				e.printStackTrace();
			}

			
			// A missing or unreadable logo file throws here and aborts the whole report.
			Image jpeg = Image
					.getInstance(this.logoFile);
			// scaleToFit keeps the aspect ratio inside a by b, e.g. 300 by 100 into 100 by 50
			// gives 100 by 33.3. The matrix passed to addImage draws it at absolute page
			// coordinates x, y (lower-left corner), outside the flow of tables.
			jpeg.scaleToFit(a, b);
			cb.addImage(jpeg, jpeg.scaledWidth(),
					  0, 0, jpeg.scaledHeight(),
					x, y); //x y
	// kraj
			
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(
					new Phrase("Rekapitulacija ulaznih ra\u010duna " +
							     "za obra\u010dun predporeza po indikatorima"
						, cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);
			
			
			// The second title table carries the unit name and the processing range.
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(
					new Phrase(nazivoj + 
							"\nOd obrade "  + wod + " do obrade " + wdo, cour12));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			// Replaces the F_logoOfset offset set by getTableNaslov, pulling the subtitle up under
			// the main title.
			tablenaslov.setOffset(-8);
			document.add(tablenaslov);


			// CITAM GLAVU IZ TUFA---------------------------------------------------
			strsql  = "select t1.redbru   " + 
			    "," + "        t1.opis     " + 
			    "," + "        t1.veza     " + 
			    "," + "        to_char(t1.datfak,'dd-MM-yyyy') as datfak    " + 
			    "," + "       to_char(t1.datfak,'yyyy-MM-dd') as datfak_jap" + 
			    "," + "       t1.sifpart  " + 
			    "," + "        t2.nazpart1 " + 
			    "," + "        t2.pdvbroj  " + 
			    "," + "        t2.tipira   " + 
			    "," + "        t1.osnov    " + 
			    "," + "        t1.osnov0   " + 
			    "," + "        t1.iznospl  " + 
			    "," + "        t1.pdvodbi  " + 
			    "," + "        t1.neodbi   " + 
			    "," + "        t1.vrprom   " + 
			    "," + "        t1.indik    " +
			    "," + "        t1.osnov10  " +
			    "," + "        t1.pdv10    " +
			    "," + "        t1.osnov23  " +
			    "," + "        t1.pdv23    " +
			    "," + "        t1.nepdv23  " +
			    "," + "         t1.osnov25  " +
			  	"," + "        t1.pdv25    " +
				"," + "        t1.nepdv25  " +					
			    "," + "        t1.osnov5  " +
			    "," + "        t1.pdv5    " +
				"," + "        t1.nepdv5      " +
					
			    "  from tufa t1 left join tpartner t2 on " +
			     "                                                                 t1.poduzece  = t2.poduzece and     " +
			     "                                     t1.sifpart   = t2.sifpart      " +
			    "where t1.poduzece  = ? and " +
			    "      t1.godina    = ? and " +
			    "      t1.oj        = ? and " +
			    "      t1.broobr    between ? and ?" + 
		    	w_order_by;
			      
			// Only the fixed ORDER BY text is concatenated; the filter values are bound as
			// parameters. datfak is selected twice: dd-MM-yyyy for display, and yyyy-MM-dd as
			// datfak_jap so that sorting by the string follows calendar order. The left join keeps
			// invoices that have no matching partner.
			PreparedStatement stmt = con.prepareStatement(strsql);  
			stmt.setString(1, this.w_poduzece);
			stmt.setString(2, this.w_godina);
			stmt.setString(3, this.w_trgovina);
			stmt.setInt(4, wod);
			stmt.setInt(5, wdo);
			ResultSet rs = stmt.executeQuery();
			// Two decimals with digit grouping; grouping and decimal symbols follow the default
			// locale.
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			// The header is printed once here; later headers appear only when a fitsPage check
			// forces a new page.
			PageHead();


			while (rs.next())
			{
				this.w_brufa  = Fun.myGetInt(rs, "redbru");
				this.w_opis   = Fun.myGetString(rs, "opis");
				this.w_datfak = Fun.myGetString(rs, "datfak");
				this.w_datupl = "";
				this.w_sifpart = Fun.myGetInt(rs,"sifpart");
				this.w_nazpart = Fun.myGetString(rs,"nazpart1");
				this.w_jmbg    = Fun.myGetString(rs,"pdvbroj");
				this.w_osnovica22 = Fun.myGetDouble(rs,"osnov");
				this.w_osnovica0  = Fun.myGetDouble(rs,"osnov0");
				this.w_iznospl    = Fun.myGetDouble(rs,"iznospl");
				this.w_pdvodbi    = Fun.myGetDouble(rs,"pdvodbi");
				this.w_neodbi     = Fun.myGetDouble(rs,"neodbi");
				this.w_ira        = Fun.myGetInt(rs,"tipira");
				this.w_veza       = Fun.myGetInt(rs,"veza");
				this.w_indik      = Fun.myGetInt(rs,"indik");
				this.w_osnov10 = Fun.myGetDouble(rs,"osnov10");
				this.w_pdv10   = Fun.myGetDouble(rs,"pdv10");
				this.w_osnov23 = Fun.myGetDouble(rs,"osnov23");
				this.w_pdv23   = Fun.myGetDouble(rs,"pdv23");
				this.w_nepdv23 = Fun.myGetDouble(rs,"nepdv23");
				this.w_osnov25 = Fun.myGetDouble(rs,"osnov25");
				this.w_pdv25   = Fun.myGetDouble(rs,"pdv25");
				this.w_nepdv25 = Fun.myGetDouble(rs,"nepdv25");
				this.w_osnov5 = Fun.myGetDouble(rs,"osnov5");
				this.w_pdv5   = Fun.myGetDouble(rs,"pdv5");
				this.w_nepdv5 = Fun.myGetDouble(rs,"nepdv5");
				// Folds the per-rate bases into the combined base so every total and the untaxed
				// remainder below use the full amount.
				this.w_osnovica22 = this.w_osnovica22 + 
				                    this.w_osnov10 + 
				                    this.w_osnov23 + 
				                    this.w_osnov25 +
				                    this.w_osnov5;
				
				this.w_pdvodbi=this.w_pdvodbi+this.w_pdv10+this.w_pdv23+this.w_pdv25 + this.w_pdv5;
				this.w_neodbi=this.w_neodbi+this.w_nepdv23+this.w_nepdv25+this.w_nepdv5;

		        
		        // promjena indikatora: ispis zbroja prethodnog indikatora
				if (this.w_indik != this.old_indik || this.prvi_prolaz)
				{
					if (this.prvi_prolaz == false)
					{
					  // Runs before the new row is added, so the subtotal covers only the previous
					  // group.
					  ispisi_ukupno_za_indikator();
					  
					  i_osnovica22 = 0d;
					  i_osnovica0 = 0d;                        
					  i_iznospl = 0d;                          
					  i_pdvodbi = 0d;                          
					  i_neodbi = 0d;
					  // Clears all twelve slots, not just the four that get printed.
					  for (int i = 0; i < i_osnovica.length; i++)
					  {
		                  i_osnovica[i] = 0d;
		                  i_porez[i] = 0d;  
					  }	
					}
					else
					{
					  this.prvi_prolaz = false;	
					}
					this.old_indik=this.w_indik;
				}
		
				// za tip računa 2 čita se datum zadnje uplate
                if (this.w_ira == 2)
                {
                   // Must run before the detail row is built, because it fills w_datupl, which
                   // that row prints.
                   procitaj_uplate();	
                }
		        // INIDIKATOR      
		        i_osnovica22 += this.w_osnovica22;
		        i_osnovica0  += this.w_osnovica0;                 
		        i_iznospl    += this.w_iznospl;                    
		        i_pdvodbi    += this.w_pdvodbi;                     
		        i_neodbi     += this.w_neodbi;
		        
		        // Slot 0 receives every row, so the group's total line includes rows of every
		        // tipira.
		        i_osnovica[0] += this.w_osnovica22;
		        i_porez[0]    += this.w_pdvodbi;
		        // tipira is used directly as an array index. It must be between 0 and 11, or an
		        // ArrayIndexOutOfBoundsException ends the report. Slot 0 holds the running total
		        // across all types, so a row with tipira 0 is not added to slot 0 a second time.
		        // Only slots 1 to 4 are printed.
		        if (this.w_ira != 0)
		        {
		            i_osnovica[this.w_ira] += this.w_osnovica22;
		            i_porez[this.w_ira]    += this.w_pdvodbi;
		        }

		        // UKUPNO       
		        t_osnovica22 += this.w_osnovica22;
		        t_osnovica0  += this.w_osnovica0;                 
		        t_iznospl    += this.w_iznospl;                    
		        t_pdvodbi    += this.w_pdvodbi;                     
		        t_neodbi     += this.w_neodbi;

		        R_osnovica[0] += this.w_osnovica22;
		        R_porez[0]    += this.w_pdvodbi;
		        if (this.w_ira != 0)
		        {
		            R_osnovica[this.w_ira] += this.w_osnovica22;
		            R_porez[this.w_ira]    += this.w_pdvodbi;
		        }
				
				
				
                // redak računa
				datatable = getTable();
				// A negative offset removes most of the gap between consecutive row tables.
				datatable.setOffset(-5f);
				cell = new Cell(new Phrase(this.w_brufa + "", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(this.w_opis.trim() + "", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(this.w_datfak  + "", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(this.w_datupl + "", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(this.w_sifpart + "", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(this.w_nazpart.trim() + "", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(this.w_jmbg.trim() + "", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    datatable.addCell(cell);

			    // The part of the invoice amount not covered by tax or bases; e.g. amount 1250,
			    // deductible tax 250, non-deductible 0, base 1000, zero-rate base 0 gives 0.
			    // Values under 0.01 in absolute size are zeroed so floating-point residue does not
			    // print as -0.00.
			    double neoporezivo = this.w_iznospl -
			                         this.w_pdvodbi -
			                         this.w_neodbi  -
			                         this.w_osnovica22 -
			                         this.w_osnovica0;
			    if (Math.abs(neoporezivo) < 0.01)
			    {
			    	neoporezivo = 0d;
			    }
				cell = new Cell(new Phrase(fiznos.format(neoporezivo) + "", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(this.w_osnovica0) + "", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(this.w_osnovica22) + "", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    datatable.addCell(cell);
			    
				cell = new Cell(new Phrase(fiznos.format(this.w_iznospl) + "", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    datatable.addCell(cell);
			    
				cell = new Cell(new Phrase(fiznos.format(this.w_pdvodbi + this.w_neodbi) + "", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    datatable.addCell(cell);
			    
				cell = new Cell(new Phrase(fiznos.format(this.w_pdvodbi) + "", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    datatable.addCell(cell);
			    
				cell = new Cell(new Phrase(fiznos.format(this.w_neodbi) + "", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    datatable.addCell(cell);
			    
				cell = new Cell(new Phrase(this.w_ira + "", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    datatable.addCell(cell);
			    
			    
			    // If the row does not fit in the remaining space, a new page and a fresh header
			    // come first.
			    if (!writer.fitsPage(datatable))
				{
					document.newPage(); // New Page
					PageHead();
				}
			    document.add(datatable);
			}
			
			
			// Closes the last group; with no rows at all it still prints a zero subtotal labelled
			// indik 0, since old_indik and the i_ fields keep their initial values.
			ispisi_ukupno_za_indikator();
			datatable = getTable();
			// The 50-point offset separates the grand total from the last breakdown. The
			// seven-column label lines the amounts up under columns 8 to 14, and auto-fill
			// supplies the fifteenth cell.
			datatable.setOffset(50f);
			datatable.setDefaultCellBorder(Rectangle.TOP);
			cell = new Cell(new Phrase("Svekupno :", cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(7);
		    datatable.addCell(cell);
		    
		    
		    double tneoporezivo = this.t_iznospl    - 
		                          this.t_pdvodbi    -
		                          this.t_neodbi     -
		                          this.t_osnovica22 -
		                          this.t_osnovica0   ;
		    if (Math.abs(tneoporezivo) < 0.01)
		    {
		    	tneoporezivo = 0d;
		    }
			cell = new Cell(new Phrase(fiznos.format(tneoporezivo) + "", cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(this.t_osnovica0) + "", cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(this.t_osnovica22) + "", cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
		    
			cell = new Cell(new Phrase(fiznos.format(this.t_iznospl) + "", cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
		    
			cell = new Cell(new Phrase(fiznos.format(this.t_pdvodbi + this.t_neodbi) + "", cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
		    
			cell = new Cell(new Phrase(fiznos.format(this.t_pdvodbi) + "", cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
		    
			cell = new Cell(new Phrase(fiznos.format(this.t_neodbi) + "", cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
		    
		    if (!writer.fitsPage(datatable))
			{
				document.newPage(); // New Page
				PageHead();
			}
			document.add(datatable);

		    // Razgranièenje ukupnog pretproreza
		    datatable = getTableR();
		    datatable.setOffset(0f);
			cell = new Cell(new Phrase("Razgrani\u010denje pretporeza po tipu ra\u010duna:", cour12));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(3);
		    datatable.addCell(cell);
		    
			cell = new Cell(new Phrase("", cour12));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);

	
		// 1
			cell = new Cell(new Phrase("Pretporez za tip ra\u010duna 1 - Poduze\u0107a", cour12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_osnovica[1]) + "", cour12));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez[1]) + "", cour12));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);

			cell = new Cell(new Phrase("", cour12));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);

		// 2
			cell = new Cell(new Phrase("Pretporez za tip ra\u010duna 2 - Obrtnici", cour12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_osnovica[2]) + "", cour12));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez[2]) + "", cour12));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
		    
			cell = new Cell(new Phrase("", cour12));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
	
		// 3
			cell = new Cell(new Phrase("Pretporez za tip ra\u010duna 3 - Van sustava PDV-a", cour12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_osnovica[3]) + "", cour12));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez[3]) + "", cour12));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
		    
			cell = new Cell(new Phrase("", cour12));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);

		// 4		    
			cell = new Cell(new Phrase("Pretporez za nerazvrstani tip ra\u010duna", cour12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_osnovica[4]) + "", cour12));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez[4]) + "", cour12));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
		    
			cell = new Cell(new Phrase("", cour12));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
		    
		// 0
			cell = new Cell(new Phrase("Ukupno", cour12b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_osnovica[0]) + "", cour12b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez[0]) + "", cour12b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
		    
			cell = new Cell(new Phrase("", cour12b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
		    
		    if (!writer.fitsPage(datatable))
			{
				document.newPage(); // New Page
				PageHead();
			}
		    document.add(datatable);
		    
			// Reached only on success; on an exception the catch below closes just the connection.
			rs.close();
			stmt.close();


		} catch (Exception e)
		{
			// main's catch receives the rethrown exception, so after a failure the document is not
			// closed and the file is not opened.
			e.printStackTrace();
			try { con.close(); } catch (Exception e2) { }
			throw new RuntimeException(e);
		}

		return;
		
	}
   
	
	
	/**
	 * Fifteen relative widths summing to 113, shared by the detail rows, the header and the total
	 * lines, so every caller must fill fifteen cells. Auto-fill completes rows that supply fewer,
	 * as the total lines do with a seven-column span plus seven amounts.
	 */
	private Table getTable() throws BadElementException, DocumentException
	{
		Table datatable = new Table(15);
		datatable.setPadding(0f);
		datatable.setSpacing(2f);
		float[] headerwidths = { 4, 11, 7, 7, 5, 17, 9, 7, 7, 7, 7, 7, 7, 7, 4 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100f); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
}

	/**
	 * Relative widths 26, 8, 8, 68: the three used columns take about 38% of the page width, and
	 * the empty filler takes the rest.
	 */
	private Table getTableR() throws BadElementException, DocumentException
	{
		Table datatable = new Table(4);
		datatable.setPadding(0f);
		datatable.setSpacing(1f);
		float[] headerwidths = { 26, 8, 8, 68 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100f); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	
	/**
	 * One full-width column with no borders; the offset comes from the logoOfset setting unless
	 * the caller overrides it.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException
	{
		Table datatable = new Table(1);
		datatable.setPadding(1f);
		datatable.setSpacing(0f);
		datatable.setOffset(this.F_logoOfset);
		float[] headerwidths = {100f};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100f); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	

	/**
	 * Prints the fifteen column titles in the same order as the cells of a detail row, with a
	 * bottom border. Errors are only printed, so a font problem leaves a page without a header
	 * while the report continues.
	 */
	private void PageHead()
	{
		//---------------------------------------------Zaglavlje 1
		Cell cellz = null;
		try {

			BaseFont wtimes = BaseFont.createFont(this.fontpath,
					"Cp1250", true);
			Font cour10b = new Font(wtimes, 8, Font.NORMAL);
			
			Table zagtable1 = getTable();
			zagtable1.setOffset(14f);
			zagtable1.setDefaultCellBorder(Rectangle.BOTTOM);
			
			cellz = new Cell(new Phrase("Ulazni" ,cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Opis" ,cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Datum fakt." ,cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Datum upl." ,cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("\u0160ifra" ,cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Naziv partnera" ,cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("MB/JMBG" ,cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Neoporezivo" ,cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Osnovica 0%" ,cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Osnov. PDV" ,cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Ra\u010dun" ,cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Ukupno Por." ,cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Odbija se" ,cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Ne odbija se" ,cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Tip R." ,cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			document.add(zagtable1);
			
		} catch (Exception e)
		{
			e.printStackTrace();
		}

	}
	
	/**
	 * Returns the name of the unit at level 10 for the given company and code. If no row matches,
	 * it returns Fun.Convert of a fixed message; if the column cannot be read, the exception
	 * message becomes the name. Any other error is printed and rethrown as BMException, which
	 * aborts Report0.
	 */
	public String citaj_oj(String poduzece, String oj) throws BMException {

		String nazoj = "";
		try {
			String sql = new String(
					"select nazorgj "
					+ " from torgjed "
					+ " where poduzece = ?"
					+ " and   nivoorg  = 10"
					+ " and   siforgj  = ?"
					);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, poduzece);
			stmt_read.setString(2, oj);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				try {
					nazoj = Fun.myGetString(rs, "nazorgj");
				} catch (Exception sqle) {
					nazoj = sqle.getMessage();
				}
			} else {
				nazoj = Fun.Convert("Nije na{ao Oj");
			}

			rs.close();
			stmt_read.close();

			return (nazoj);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
	}

	
	
	/**
	 * Sets w_datupl to the latest payment date in tufup for the current company, year, unit and
	 * w_veza, formatted with stdateFormat. An aggregate query without GROUP BY returns exactly one
	 * row. SQL errors are printed and leave w_datupl empty, as Report0 reset it for this row.
	 */
	protected void procitaj_uplate() 
	{
		
		PreparedStatement st = null;
		ResultSet rs = null;
		Date datupl = null;

		try {
			String sqlstr =
				" select " + 
			    " max(datupl) " +
				" from tufup " +
				" where poduzece  = ? and " +
				"       godina    = ? and " +
				"       oj        = ? and " +
				"       veza      = ?";
			st = con.prepareStatement(sqlstr);

			try {
				st.setString(1, w_poduzece);
				st.setString(2, w_godina);
				st.setString(3, w_trgovina);
				st.setInt(4, w_veza);
				rs = st.executeQuery();
				if (rs.next()) {
					datupl = Fun.myGetDate(rs, 1);
					// A failure to format the date, whatever its cause, leaves the payment date
					// empty instead of stopping the row.
					try {
						this.w_datupl = Fun.FormatDate(datupl,
								stdateFormat);
					} catch (Exception e) {
						this.w_datupl = "";
					}
				}
			} catch (SQLException ex) { // catch any SQLExceptions
				System.out.println(ex.getErrorCode());
				System.out.println(ex.getMessage());
				System.out.println(ex.getSQLState());
			}

		} catch (Exception e) {
		} finally {
			// Each close has its own try, so a null or failing result set does not keep the
			// statement from being closed.
			try {
				rs.close();
			} catch (Exception e) {

			}
			try {
				st.close();
			} catch (Exception e) {

			}
		}
		return;
	}
	
	
	
	/**
	 * Prints the subtotal line for old_indik from the i_ fields, then the breakdown of that group
	 * by invoice type. It reads the group totals, so Report0 must call it before clearing them.
	 * Exceptions are only printed, so the report continues without that block.
	 */
	protected void ispisi_ukupno_za_indikator() 
	{
		try {

			BaseFont wtimes = BaseFont.createFont(this.fontpath,
					"Cp1250", true);
			Font cour12 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 8, Font.BOLD);
			Font cour12b = new Font(wtimes, 10, Font.BOLD);
		    DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
		    Table datatable = null;
		    Cell cell = null;
		    
			datatable = getTable();
			// A small positive offset separates the subtotal from the group's last detail row; the
			// top border marks it as a total.
			datatable.setOffset(5f);
			datatable.setDefaultCellBorder(Rectangle.TOP);
			cell = new Cell(new Phrase("Ukupno za indikator " + old_indik + " :", cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(7);
		    datatable.addCell(cell);

		    double ineoporezivo = this.i_iznospl    - 
		                          this.i_pdvodbi    -
		                          this.i_neodbi     -
		                          this.i_osnovica22 -
		                          this.i_osnovica0   ;
		    if (Math.abs(ineoporezivo) < 0.01)
		    {
		    	ineoporezivo = 0d;
		    }
			cell = new Cell(new Phrase(fiznos.format(ineoporezivo) + "", cour10b));		
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(this.i_osnovica0) + "", cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(this.i_osnovica22) + "", cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
		    
			cell = new Cell(new Phrase(fiznos.format(this.i_iznospl) + "", cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
		    
			cell = new Cell(new Phrase(fiznos.format(this.i_pdvodbi + this.i_neodbi ) + "", cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(this.i_pdvodbi) + "", cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
		    
			cell = new Cell(new Phrase(fiznos.format(this.i_neodbi) + "", cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);

			
		    // The same fit check as for detail rows, so a subtotal pushed to a new page gets a
		    // fresh header above it.
		    if (!writer.fitsPage(datatable))
			{
				document.newPage(); // New Page
				PageHead();
			}
			document.add(datatable);

		    // Razgranièenje ukupnog pretproreza
		    datatable = getTableR();
		    datatable.setOffset(0f);
			cell = new Cell(new Phrase("Razgrani\u010denje pretporeza po tipu ra\u010duna:", cour12));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(3);
		    datatable.addCell(cell);
		    
			cell = new Cell(new Phrase("", cour12));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);

	
		// 1
			cell = new Cell(new Phrase("Pretporez za tip ra\u010duna 1 - Poduze\u0107a", cour12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    datatable.addCell(cell);

			// These per-type lines and the Ukupno line below use the group arrays, so they show
			// only the current indik, while Report0's final block shows the report-wide R_ arrays.
			cell = new Cell(new Phrase(fiznos.format(i_osnovica[1]) + "", cour12));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(i_porez[1]) + "", cour12));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);

			cell = new Cell(new Phrase("", cour12));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);

		// 2
			cell = new Cell(new Phrase("Pretporez za tip ra\u010duna 2 - Obrtnici", cour12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(i_osnovica[2]) + "", cour12));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(i_porez[2]) + "", cour12));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
		    
			cell = new Cell(new Phrase("", cour12));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
	
		// 3
			cell = new Cell(new Phrase("Pretporez za tip ra\u010duna 3 - Van sustava PDV-a", cour12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(i_osnovica[3]) + "", cour12));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(i_porez[3]) + "", cour12));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
		    
			cell = new Cell(new Phrase("", cour12));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);

		// 4		    
			cell = new Cell(new Phrase("Pretporez za nerazvrstani tip ra\u010duna", cour12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(i_osnovica[4]) + "", cour12));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(i_porez[4]) + "", cour12));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
		    
			cell = new Cell(new Phrase("", cour12));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
		    
		// 0
			cell = new Cell(new Phrase("Ukupno", cour12b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(i_osnovica[0]) + "", cour12b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(i_porez[0]) + "", cour12b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
		    
			cell = new Cell(new Phrase("", cour12b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);

		    
		    if (!writer.fitsPage(datatable))
			{
				document.newPage(); // New Page
				PageHead();
			}		    
		    document.add(datatable);
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		return;
	}
} // End of LI

/*
 * Builds a landscape A4 PDF listing incoming invoices for one company, year and organisational
 * unit, with tax bases and taxes per rate, a totals block and a recap by type of transaction. main
 * loads settings through IniXml, creates a uniquely named PDF file, opens a JDBC connection,
 * applies logo settings (which citaj_logo may replace from the database), opens the document and
 * calls Report0. Report0 queries the invoices and asks procitaj_uplate whether each row is
 * printed, passing it the row through the shared w_ fields. Printed rows add into the t_ totals
 * and the R_ arrays. Every helper relies on con being open and on document being open before it
 * adds tables, so main must run first.
 */
package hr.obradex.li.li05p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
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

public class Li05p04_1 {
	/**
	 * Created in main and opened before Report0. Report0 and PageHead add tables to it, so it must
	 * be open before either runs.
	 */
	Document document = null;
	/**
	 * Bound to document and the output file in main. Report0 uses it for direct drawing of the
	 * logo and for the fitsPage checks that decide page breaks.
	 */
	PdfWriter writer;
	/**
	 * The settings fields below are filled in main from IniXml, and each gets "N/A" when the key
	 * is absent.
	 */
	public String databaseDirectory="";
	public String sNameOfPdf="";
	public String acrobatpath="";
	public String pdfDirectory="";
	public String dbDriver="";
	public String dbUrl="";
	public String dbUser="";
	public String dbPassword="";
	public String logoFile="";
	/**
	 * logoX and logoY are the box the logo is scaled to fit in Report0. logoposXr and logoposYr
	 * give its drawing position. citaj_logo can overwrite logoX, logoY, logoposX, logoposY and
	 * logoOfset, but not the two r positions.
	 */
	public String logoX="";
	public String logoY="";
	public String logoposX="";
	public String logoposY="";
	public String logoposXr="";
	public String logoposYr="";
	public String logoOfset="";
	/**
	 * Passed to BaseFont.createFont with the Cp1250 encoding in both Report0 and PageHead.
	 */
	private String fontpath="";
	/**
	 * Pattern used by procitaj_uplate to format the payment date shown in the second line of each
	 * row.
	 */
	String stdateFormat = "dd.MM.yyyy";
	/**
	 * Space above the title tables, applied in getTableNaslov. It stays 0 when logoOfset does not
	 * parse as a float.
	 */
	public float F_logoOfset=0;
	/**
	 * Opened in main. Closed at the end of main, or in Report0's catch before the error is
	 * rethrown.
	 */
	public Connection con;
	/**
	 * Used as the prefix of the temporary PDF file name and in the fallback file name.
	 */
	public String naziv_liste = "Probni_obracun_poreza_za_obrtnike";
	public String w_nazivoj = "";
	/**
	 * Filled from args[0] to args[6]. w_trgovina is bound as the oj value in every query.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";
	/**
	 * The w_ fields hold the current result row only. Report0 overwrites them on each pass, and
	 * procitaj_uplate reads w_veza from them.
	 */
	private String w_nazpart  = "";
	private String w_datfak   = "";
	private String w_datupl = "";
	private String w_opis = "";
	String w_oib = "";
	private int w_brufa       = 0;
	private int w_sifpart     = 0;
	private int w_ira         = 0;
	/**
	 * Key that links an invoice to its payments in tufup. procitaj_uplate binds it as the veza
	 * parameter.
	 */
	private int w_veza        = 0;
	/**
	 * Used as the index into the R_ arrays after it is clamped to the range 1 to 4.
	 */
	private int w_vrprom      = 0;
	private double w_osnovica22 = 0;
	private double w_osnovica0 = 0;
	private double w_osnovica10 = 0;
	private double w_neoporez = 0;
	private double w_iznospl  = 0;
	private double w_pdvodbi  = 0;
	private double w_pdv10     = 0;
	private double w_neodbi  = 0;
	private double w_nepdv10     = 0;
	private double w_osnovica23 = 0;
	private double w_pdv23  = 0;
	private double w_nepdv23     = 0;
	double w_osnovica25 = 0;
	double w_pdv25  = 0;
	double w_nepdv25     = 0;
	double w_osnovica5 = 0;
	double w_pdv5  = 0;
	double w_nepdv5     = 0;
	/**
	 * Running sums over the printed rows only. They feed the totals block after the loop.
	 */
	private double t_osnovica22 = 0;
	private double t_osnovica0 = 0;
	private double t_osnovica10 = 0;
	private double t_iznospl  = 0;
	private double t_pdvodbi  = 0;
	private double t_pdv10     = 0;
	private double t_neodbi  = 0;
	private double t_neoporez  = 0;
	private double t_nepdv10     = 0;
	/**
	 * The _da and _ne values are recomputed after the loop by dividing a tax sum by its rate.
	 */
	double t_osnov22_da = 0;
	double t_osnov22_ne = 0;
	double t_osnov10_da = 0;
	double t_osnov10_ne = 0;
	double t_osnovica23 = 0;
	double t_osnov23_da = 0;
	double t_osnov23_ne = 0;
	double t_pdv23       = 0;
	double t_nepdv23     = 0;
	double t_osnovica25 = 0;
	double t_osnov25_da = 0;
	double t_osnov25_ne = 0;
	double t_pdv25       = 0;
	double t_nepdv25     = 0;
	double t_osnovica5 = 0;
	double t_pdv5       = 0;
	double t_nepdv5     = 0;
	double t_osnov5_da = 0;
	double t_osnov5_ne = 0;	
	/**
	 * Each R_ array has five slots. Slot 0 collects every printed row, and slots 1 to 4 collect
	 * rows by w_vrprom. Since each printed row adds to slot 0 and to exactly one of slots 1 to 4,
	 * slot 0 always equals the sum of the other four.
	 */
	private double[] R_osnovica = {0,0,0,0,0};
	private double[] R_porez = {0,0,0,0,0};
	private double[] R_osnovica10 = {0,0,0,0,0};
	private double[] R_porez10 = {0,0,0,0,0};
	private double[] R_osnovica23 = {0,0,0,0,0};
	private double[] R_porez23 = {0,0,0,0,0};
	private double[] R_osnovica25 = {0,0,0,0,0};
	private double[] R_porez25 = {0,0,0,0,0};
	private double[] R_osnovica5 = {0,0,0,0,0};
	private double[] R_porez5 = {0,0,0,0,0};
	/**
	 * The result of procitaj_uplate for the current row. false leaves the row out of both the
	 * output and the totals.
	 */
	private boolean ispisi_red = true;
	/**
	 * End date from args[8]. The query reads it with the pattern dd-MM-yyyy, and procitaj_uplate
	 * takes day, month and year from positions 0-1, 3-4 and 6 onward.
	 */
	private String wdatumdo="";
	/**
	 * An instance method despite its name. It reads args[0] to args[6] here, and Report0 also
	 * reads args[7] and args[8], so at least nine arguments are needed.
	 */
	public void main(String[] args) throws BMException {
		w_poduzece=args[0];
		w_nivo=args[1];
		w_skladiste=args[2];
		w_trgovina=args[3];
		w_godina=args[4];
		w_status=args[5];
		w_operater=args[6];

		/*citanje svih potrebnih parametara iz xml datoteke za postavke*/
		try {
			// Loads the settings. A failure is only printed, and the settings lookups that follow
			// still run.
			IniXml.IniXml();
		} catch (Exception ep) {ep.printStackTrace();}
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");
        // Fallback file name, used when the temporary file below cannot be created.
        sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
        File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
			// createTempFile adds a unique part between the prefix and the .pdf suffix inside
			// pdfDirectory, so repeated runs do not overwrite each other. The canonical path of
			// that file becomes the output name.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf",pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		try {
			String databaseDriverName = dbDriver;
			// The driver class is loaded by name before DriverManager is asked for a connection. A
			// failure is printed and ends main with BMException.
			Class.forName(databaseDriverName).newInstance();
			// Every later query in this class uses this single connection.
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
        }
		// These are the logo values from the settings file. citaj_logo may then replace several of
		// them with values from the tlogo table.
		logoFile = IniXml.opcije.get("logoFile","N/A"); 
		logoX = IniXml.opcije.get("logoX","N/A"); 
		logoY = IniXml.opcije.get("logoY","N/A"); 
		logoposX = IniXml.opcije.get("logoposX","N/A"); 
		logoposY = IniXml.opcije.get("logoposY","N/A"); 
		logoposXr = IniXml.opcije.get("logoposXr","N/A"); 
		logoposYr = IniXml.opcije.get("logoposYr","N/A"); 
		logoOfset = IniXml.opcije.get("logoOfset","N/A");
		fontpath = IniXml.opcije.get("fontpath","N/A");
		// F_logoOfset is parsed from the settings value here, and again after citaj_logo, which
		// may replace it with the database value.
		try { F_logoOfset = Float.parseFloat(logoOfset); } catch (Exception e) { e.printStackTrace(); }


		try {
			/*Dohvat loga za report*/
			citaj_logo();
			// Parsed again because citaj_logo may have replaced logoOfset. If parsing fails, the
			// value parsed from the settings stays in place.
			try { F_logoOfset = Float.parseFloat(logoOfset); } catch (Exception e) { e.printStackTrace(); }

			// Landscape A4 with margins of 26 points left and right and 25 points top and bottom.
			document = new Document(PageSize.A4.rotate(), 26,26, 25, 25);
			// The writer must be bound to the document before open, otherwise nothing is written
			// to the file.
			writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));

			/*postavljanje page eventa iz Fun klase*/
			Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
			// The page event handler is registered before open so it receives events for the first
			// page too.
			writer.setPageEvent(events);

			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("Li.java ver. 1.00");
			document.addSubject("Probni obracun poreza za obrtnike");
			// Opened after the metadata is set, since metadata added after open is not written
			// into the document info.
			document.open();
			// Report0 rethrows its exceptions, so a failed report is neither closed nor opened.
			Report0(args);
			// Closing the document finishes the PDF file. This must happen before the path is
			// handed to Fun.run.
			document.close();

			try
			{	/* Zatvara bazu */
				con.close();			
			} catch (Exception sqle){
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			// Fun.run receives the finished file's path as the only element of an array.
			String [] ppp={sNameOfPdf};
			Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}
	
	/* PRIVATE FUNKCIJA ZA DOHVAT PODATAKA I PRIPREMU ZA TISAK ISPISA */
	private void Report0(String[] args){
		try
		{
			// Re-reads the arguments. wdatumdo comes from args[8], while args[7] appears only in
			// the subtitle text, so the query has an upper date bound but no lower one.
			w_poduzece=args[0];
			w_nivo=args[1];
			w_skladiste=args[2];
			w_trgovina=args[3];
			w_godina=args[4];
			w_status=args[5];
			w_operater=args[6];
			wdatumdo=args[8];
			String strsql = "";
			/* Cita naziv objekta*/
			w_nazivoj = "";
			// Fetched up front, but printed only when the check below returns 1.
			w_nazivoj = citaj_oj(w_poduzece,w_trgovina);
			//Cita da li je potrebno ispisati naziv objekta
			int idenaziv = Fun.GetChk(con, w_poduzece, "Li05pListe", 1);
			String nazivoj = "";
			if(idenaziv == 1) nazivoj = w_nazivoj;
			// The font is embedded and uses Cp1250 so that Croatian letters in the labels render.
			BaseFont wtimes = BaseFont.createFont(fontpath,
					"Cp1250", true);
			Font cour08 = new Font(wtimes, 8, Font.NORMAL);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour12 = new Font(wtimes, 12, Font.NORMAL);
			Font cour08b = new Font(wtimes, 8, Font.BOLD);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
			PdfContentByte cb = writer.getDirectContent();

			/*Printing of logo image*/        
			/*Inicijalizacija parametara za max velicinu logotipa*/

			float a = 100.0f;
			float b = 50.0f;
			float x = 400.0f;
			float y = 790.0f;
			try {
				a = Float.parseFloat(logoX); 
				b = Float.parseFloat(logoY); 
				x = Float.parseFloat(logoposXr); 
				y = Float.parseFloat(logoposYr); 
			} catch (Exception e) {e.printStackTrace();}
			// A missing or unreadable logo file throws here. That exception is caught below,
			// rethrown, and no report is produced.
			Image jpeg = Image.getInstance(logoFile);
			// Scales the image to fit inside a by b points while keeping its aspect ratio.
			jpeg.scaleToFit(a, b);
			// Draws the logo once, on the current page, at absolute position x, y through a width,
			// 0, 0, height transform. It does not take part in the table flow.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0,
					jpeg.scaledHeight(), x,y );

			// The main title table carries the F_logoOfset top offset set in getTableNaslov.
			Table tablenaslov = getTableNaslov();
			//Naslov
			Cell cellnaslov = new Cell(new Phrase("Probni obračun poreza za obrtnike",cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);
			//Drugi naslov
			tablenaslov = getTableNaslov();
			// Dots in both argument dates become dashes for display only.
			cellnaslov = new Cell(new Phrase(nazivoj+"\nOd " + args[7].replace('.', '-') + " do " + args[8].replace('.','-'), cour12));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			// A negative offset pulls the subtitle up toward the main title, overriding the logo
			// offset that getTableNaslov set.
			tablenaslov.setOffset(-8);
			document.add(tablenaslov);

			// Selects invoices of the company, year and unit dated up to wdatumdo with rjeseno 8
			// and broobr 0, joined with partner data. The left join keeps an invoice whose partner
			// is missing. Sorting uses datfak_jap because yyyy-MM-dd text sorts in date order,
			// which dd-MM-yyyy text does not.
			strsql =
				"select t1.redbru   ,        "+
				"       t1.opis     ,        "+
				"       t1.veza     ,        "+
				"       to_char(t1.datfak,'dd-MM-yyyy') as datfak    ,       "+		
				"       to_char(t1.datfak,'yyyy-MM-dd') as datfak_jap,       "+		
				"       t1.sifpart  ,        "+
				"       t2.nazpart1 ,        "+
				"       t2.pdvbroj  ,        "+
				"       t2.oib      ,        "+
				"       t2.tipira   ,        "+
				"       t1.osnov    ,        "+
				"       t1.osnov0   ,        "+
				"       t1.osnov10  ,        "+
				"       t1.iznospl  ,        "+
				"       t1.pdvodbi  ,        "+
				"       t1.pdv10    ,        "+
				"       t1.neodbi   ,        "+
				"       t1.neoporez ,        "+
				"       t1.nepdv10  ,        "+
				"       t1.vrprom   ,        "+
				"       t1.rjeseno  ,        "+
				"       t1.osnov23  ,        "+
				"       t1.pdv23    ,        "+
				"       t1.nepdv23  ,         "+
				"       t1.osnov25  ,        "+		
				"       t1.pdv25    ,        "+
				"       t1.nepdv25  ,         "+
				"       t1.osnov5  ,        "+		
				"       t1.pdv5    ,        "+
				"       t1.nepdv5      "+						
				"from tufa t1 left join tpartner t2 on                          "+
				"                                                               "+
				"     t1.poduzece  = t2.poduzece and                            "+ 
				"     t1.sifpart   = t2.sifpart                                 " +
				"where t1.poduzece  = ?" +
				" and ";
				strsql = strsql +
				"       t1.godina    = ?" +
				" and ";
				strsql = strsql +
				"       t1.oj        = ?" + " and ";
				strsql = strsql +
				"       t1.datfak    <= to_date(?,'dd-MM-yyyy') " + " and ";
				strsql = strsql +
				"       t1.rjeseno   = 8" + " and ";
				strsql = strsql +
				"       t1.broobr    = 0     ";
				strsql = strsql +
				" order by  datfak_jap  ,"+ "           t1.redbru    ";
			PreparedStatement stmt = con.prepareStatement(strsql);
			// All four parameters are bound as strings, including the year, and they follow the
			// order of the question marks in strsql.
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_godina);
			stmt.setString(3, w_trgovina);
			stmt.setString(4, wdatumdo);
			ResultSet rs = stmt.executeQuery();
			//Formatiranje iznosa
			DecimalFormat   fiznos            = new DecimalFormat( "###,###,##0.00" );

			//Header
			PageHead();
			Cell cell = null;
			Table datatable = null;
			/*punjenje tablice sa podatcima*/
			while (rs.next()) {         
				//Br fakt
				w_brufa=Fun.myGetInt(rs,"redbru");
				//Opis
				w_opis=Fun.myGetString(rs,"opis");
				//Datum fakt
				w_datfak=Fun.myGetString(rs,"datfak");
				//Datum upl
				w_datupl="";
				//Sifra partnera
				w_sifpart=Fun.myGetInt(rs,"sifpart");
				//Naziv partnera
				w_nazpart=Fun.myGetString(rs,"nazpart1");
				//OIB
				w_oib=Fun.myGetString(rs,"oib");
				//Osnov 22
				w_osnovica22=Fun.myGetDouble(rs,"osnov");
				//Osnov 0
				w_osnovica0=Fun.myGetDouble(rs,"osnov0");
				//Osnov 10
				w_osnovica10=Fun.myGetDouble(rs,"osnov10");
				//Iznos placeno
				w_iznospl=Fun.myGetDouble(rs,"iznospl");
				//Porez odbio
				w_pdvodbi=Fun.myGetDouble(rs,"pdvodbi");
				//Porez na 10%
				w_pdv10=Fun.myGetDouble(rs,"pdv10");
				//NeOdbio
				w_neodbi=Fun.myGetDouble(rs,"neodbi");
				//Tip isprave
				w_ira=Fun.myGetInt(rs,"tipira");
				//Veza
				w_veza=Fun.myGetInt(rs,"veza");
				//Vrsta prometa
				w_vrprom=Fun.myGetInt(rs,"vrprom");
				// Types above 4 or below 1 are folded into type 1. Index 0 of every R_ array holds the grand
				// total, so only 1 to 4 may be used as a per-type index here.
				if(w_vrprom > 4 || w_vrprom < 1)
					w_vrprom = 1;
				//Neoporezivo
				w_neoporez=Fun.myGetDouble(rs,"neoporez");
				//nepdv10
				w_nepdv10=Fun.myGetDouble(rs,"nepdv10");
				//osnovica23
				w_osnovica23=Fun.myGetDouble(rs,"osnov23");
				//pdv23
				w_pdv23=Fun.myGetDouble(rs,"pdv23");
				//nepdv23
				w_nepdv23=Fun.myGetDouble(rs,"nepdv23");
				//osnovica25
				w_osnovica25=Fun.myGetDouble(rs,"osnov25");
				//pdv25
				w_pdv25=Fun.myGetDouble(rs,"pdv25");
				//nepdv25
				w_nepdv25=Fun.myGetDouble(rs,"nepdv25");
				//osnovica5
				w_osnovica5=Fun.myGetDouble(rs,"osnov5");
				//pdv5
				w_pdv5=Fun.myGetDouble(rs,"pdv5");
				//nepdv5
				w_nepdv5=Fun.myGetDouble(rs,"nepdv5");
				// When no untaxed amount is stored, it is derived as the paid amount minus every
				// base and tax. For example, iznospl 1300 with osnovica25 1000 and pdv25 250 gives
				// 50.
				if (w_neoporez == 0){
					w_neoporez = w_iznospl - w_pdvodbi - w_pdv10 - w_neodbi - w_osnovica22 - w_osnovica0 - w_osnovica10 - 
									w_nepdv10 - w_osnovica23 - w_nepdv23 - w_pdv23 - w_osnovica25 - w_nepdv25 - w_pdv25 - w_osnovica5 - w_nepdv5 -w_pdv5;
					// Differences under 0.01 are rounding noise from double arithmetic, so they
					// are shown as zero.
					if (Math.abs(w_neoporez)<0.01)w_neoporez=0;
				}
				// Also fills w_datupl as a side effect. Rows it rejects are skipped completely and
				// never reach the totals below.
				ispisi_red = procitaj_uplate();
				if (ispisi_red){
					t_osnovica22 += w_osnovica22;
					t_osnovica0 += w_osnovica0;
					t_osnovica10 += w_osnovica10;
					t_iznospl += w_iznospl;
					t_pdvodbi += w_pdvodbi;
					t_pdv10 += w_pdv10;
					t_neodbi += w_neodbi;
					t_nepdv10 += w_nepdv10;
					t_neoporez += w_neoporez;
					t_osnovica23 += w_osnovica23;
					t_pdv23 += w_pdv23;
					t_nepdv23 += w_nepdv23;
					t_osnovica25 += w_osnovica25;
					t_pdv25 += w_pdv25;
					t_nepdv25 += w_nepdv25;
					t_osnovica5 += w_osnovica5;
					t_pdv5 += w_pdv5;
					t_nepdv5 += w_nepdv5;
					// Slot 0 takes every printed row. The R_porez pair takes w_pdvodbi, the tax
					// that belongs with the 22 percent base.
					R_osnovica[0] += w_osnovica22;
					R_porez[0] += w_pdvodbi;
					R_osnovica10[0] += w_osnovica10;
					R_porez10[0] += w_pdv10;
					R_osnovica23[0] += w_osnovica23;
					R_porez23[0] += w_pdv23;
					R_osnovica25[0] += w_osnovica25;
					R_porez25[0] += w_pdv25;
					R_osnovica5[0] += w_osnovica5;
					R_porez5[0] += w_pdv5;
					// The same amounts are booked into the slot for this row's transaction type,
					// which is already clamped to 1 to 4.
					R_osnovica[w_vrprom] += w_osnovica22;
					R_porez[w_vrprom] += w_pdvodbi;
					R_osnovica10[w_vrprom] += w_osnovica10;
					R_porez10[w_vrprom] += w_pdv10;
					R_osnovica23[w_vrprom] += w_osnovica23;
					R_porez23[w_vrprom] += w_pdv23;
					R_osnovica25[w_vrprom] += w_osnovica25;
					R_porez25[w_vrprom] += w_pdv25;
					R_osnovica5[w_vrprom] += w_osnovica5;
					R_porez5[w_vrprom] += w_pdv5;
					// Each row is its own 16-column table printed as two visual lines. The number,
					// description, partner code, name and OIB cells span both lines in columns 0,
					// 1, 3, 4 and 5. The remaining cells fill column 2 and columns 6 to 15 on each
					// line. Cells land in columns in the order they are added, so inserting or
					// removing one shifts every later value under a different header.
					datatable = getTable();
					datatable.setOffset(0);
					// First line, column 0. This cell spans both lines.
					cell = new Cell(new Phrase(w_brufa+"",cour08));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					cell.setBorder(Cell.BOTTOM);
					cell.setRowspan(2);		
					datatable.addCell(cell);
					cell = new Cell(new Phrase(w_opis.trim(),cour08));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					cell.setRowspan(2);		
					cell.setBorder(Cell.BOTTOM);
					datatable.addCell(cell);
					// Column 2 of the first line. The second line uses the same column for the
					// payment date.
					cell = new Cell(new Phrase(w_datfak,cour08));
					cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
					datatable.addCell(cell);				
					cell = new Cell(new Phrase(w_sifpart+"",cour08));
					cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
					cell.setRowspan(2);
					cell.setBorder(Cell.BOTTOM);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(w_nazpart.trim(),cour08));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					cell.setRowspan(2);
					cell.setBorder(Cell.BOTTOM);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(w_oib.trim(),cour08));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					cell.setRowspan(2);
					cell.setBorder(Cell.BOTTOM);
					datatable.addCell(cell);
					//Neoporezivo
					cell = new Cell(new Phrase(fiznos.format(w_neoporez),cour08));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);
					//Osnov 10-13(5%)
					cell = new Cell(new Phrase(fiznos.format(w_osnovica10+w_osnovica5),cour08));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);				
					//Osnov 23
					cell = new Cell(new Phrase(fiznos.format(w_osnovica23),cour08));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);
					//Iznos placeno
					cell = new Cell(new Phrase(fiznos.format(w_iznospl),cour08));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);
					// Total tax of the invoice: deductible and non-deductible tax summed over all
					// rates.
					cell = new Cell(new Phrase(fiznos.format(w_pdvodbi + w_neodbi + w_pdv10+w_nepdv10+w_pdv23+w_nepdv23+w_pdv25+w_nepdv25+w_pdv5+w_nepdv5),cour08));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);
					//NePDV 10
					cell = new Cell(new Phrase(fiznos.format(w_nepdv10+w_nepdv5),cour08));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);
					//neOdbi
					cell = new Cell(new Phrase(fiznos.format(w_neodbi),cour08));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);
					//nepdv23
					cell = new Cell(new Phrase(fiznos.format(w_nepdv23),cour08));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);
					//Neodbi 25% 
					cell = new Cell(new Phrase(fiznos.format(w_nepdv25),cour08));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);
					//TipIra
					cell = new Cell(new Phrase(w_ira + "",cour08));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);
					//datupl
					cell = new Cell(new Phrase(w_datupl,cour08));
					cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
					cell.setBorder(Cell.BOTTOM);
					datatable.addCell(cell);
					//osnov 0%
					cell = new Cell(new Phrase(fiznos.format(w_osnovica0),cour08));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					cell.setBorder(Cell.BOTTOM);
					datatable.addCell(cell);
					//Osnov 22
					cell = new Cell(new Phrase(fiznos.format(w_osnovica22),cour08));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					cell.setBorder(Cell.BOTTOM);
					datatable.addCell(cell);
					//Osnov 25
					cell = new Cell(new Phrase(fiznos.format(w_osnovica25),cour08));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					cell.setBorder(Cell.BOTTOM);
					datatable.addCell(cell);
					//Osnov
					cell = new Cell(new Phrase("",cour08));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					cell.setBorder(Cell.BOTTOM);
					datatable.addCell(cell);
					cell = new Cell(new Phrase("",cour08));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					cell.setBorder(Cell.BOTTOM);
					datatable.addCell(cell);
					//pdv10% 5
					cell = new Cell(new Phrase(fiznos.format(w_pdv10+w_pdv5),cour08));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					cell.setBorder(Cell.BOTTOM);
					datatable.addCell(cell);
					//pdv22%
					cell = new Cell(new Phrase(fiznos.format(w_pdvodbi),cour08));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					cell.setBorder(Cell.BOTTOM);
					datatable.addCell(cell);
					//pdv23%
					cell = new Cell(new Phrase(fiznos.format(w_pdv23),cour08));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					cell.setBorder(Cell.BOTTOM);
					datatable.addCell(cell);
					//pdv25%
					cell = new Cell(new Phrase(fiznos.format(w_pdv25),cour08));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					cell.setBorder(Cell.BOTTOM);
					datatable.addCell(cell);
					//pdv
					cell = new Cell(new Phrase("",cour08));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					cell.setBorder(Cell.BOTTOM);
					datatable.addCell(cell);
					// Checks the whole two-line row before adding it. If it does not fit the
					// remaining space, a new page starts and the header is repeated, so a row is
					// never split across pages.
					if (!writer.fitsPage(datatable)) {
						document.newPage();
						PageHead();
					}
					document.add(datatable);
				}
			}

			// Recovers each base from its tax by dividing by the rate. For example, t_pdv25 of 250
			// gives t_osnov25_da of 1000.
			t_osnov22_da = t_pdvodbi / .22;
			t_osnov22_ne = t_neodbi / .22;
			t_osnov10_da = t_pdv10 / .10;
			t_osnov10_ne = t_nepdv10 / .10;
			t_osnov23_da = t_pdv23 / .23;
			t_osnov23_ne = t_nepdv23 / .23;
			t_osnov25_da = t_pdv25 / .25;
			t_osnov25_ne = t_nepdv25 / .25;
			t_osnov5_da = t_pdv5 / .05;
			t_osnov5_ne = t_nepdv5 / .05;
			// Totals use the same 16-column layout as the rows, with bold text and a top border as
			// the default for cells.
			datatable = getTable();
			datatable.setOffset(5);
			datatable.setDefaultCellBorder(Table.TOP);
			// Spans columns 0 to 5 of the first line, so the ten total amounts fall into columns 6
			// to 15 under the same headers as the rows.
			cell = new Cell(new Phrase("Ukupno :",cour08b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(6);		
			datatable.addCell(cell);
			//neoporezivo
			cell = new Cell(new Phrase(fiznos.format(t_neoporez),cour08b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(t_osnovica10+t_osnovica5),cour08b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);				
			//Osnov 23
			cell = new Cell(new Phrase(fiznos.format(t_osnovica23),cour08b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			//Iznos placeno
			cell = new Cell(new Phrase(fiznos.format(t_iznospl),cour08b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(t_pdvodbi + t_neodbi + t_pdv10+t_nepdv10+t_pdv23+t_nepdv23+t_pdv25+t_nepdv25+t_pdv5+t_nepdv5),cour08b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			//Nepdv10
			cell = new Cell(new Phrase(fiznos.format(t_nepdv10+t_nepdv5),cour08b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			//neOdbi
			cell = new Cell(new Phrase(fiznos.format(t_neodbi),cour08b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			//nepdv23
			cell = new Cell(new Phrase(fiznos.format(t_nepdv23),cour08b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			//nePdv25
			cell = new Cell(new Phrase(fiznos.format(t_nepdv25),cour08b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			//Tip isprave
			cell = new Cell(new Phrase("",cour08b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			//datum uplate
			cell = new Cell(new Phrase("",cour08b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);			
			cell.setBorder(Cell.BOTTOM);
			cell.setColspan(6);
			datatable.addCell(cell);			
			//osnovica 0
			cell = new Cell(new Phrase(fiznos.format(t_osnovica0),cour08b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Cell.BOTTOM);
			datatable.addCell(cell);
			//osnovica 22
			cell = new Cell(new Phrase(fiznos.format(t_osnovica22),cour08b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Cell.BOTTOM);
			datatable.addCell(cell);
			//osnovica 25
			cell = new Cell(new Phrase(fiznos.format(t_osnovica25),cour08b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Cell.BOTTOM);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("",cour08b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Cell.BOTTOM);
			cell.setColspan(2);
			datatable.addCell(cell);
			//pdv10%
			cell = new Cell(new Phrase(fiznos.format(t_pdv10+t_pdv5),cour08b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Cell.BOTTOM);
			datatable.addCell(cell);
			//pdv22%
			cell = new Cell(new Phrase(fiznos.format(t_pdvodbi),cour08b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Cell.BOTTOM);
			datatable.addCell(cell);
			//pdv23%
			cell = new Cell(new Phrase(fiznos.format(t_pdv23),cour08b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Cell.BOTTOM);
			datatable.addCell(cell);
			//pdv25%
			cell = new Cell(new Phrase(fiznos.format(t_pdv25),cour08b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Cell.BOTTOM);
			datatable.addCell(cell);
			//pdv
			cell = new Cell(new Phrase("",cour08b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Cell.BOTTOM);
			datatable.addCell(cell);

			//REKAPITULACIJA
			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead();
			}
			document.add(datatable);
			// Recap grid of 13 columns: a label, then base and tax for 5 percent, for 10/13
			// percent, for their sum, for 22 plus 23 percent and for 25 percent, then the overall
			// base and overall tax.
			datatable = getTableR();
			datatable.setOffset(0);
			// The heading spans all 13 columns so that it fills the first row alone.
			cell = new Cell(new Phrase("Rekapitulacija pretporeza po vrstama:",cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setColspan(13);
			datatable.addCell(cell);
			//Vrste prometa
			cell = new Cell(new Phrase("",cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);			
			datatable.addCell(cell);
			cell = new Cell(new Phrase("Osnovica 5%",cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("PDV  5%",cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("Osnovica 10/13%",cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("PDV 10/13%",cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("Osnovica 5+10",cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("PDV 5+10/13%",cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("Osnov.(22+23)%",cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("PDV(22+23)%",cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("Osnovica 25%",cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("PDV 25%",cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("Ukup.Osn",cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("Ukup.PDV",cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			//Pretporez u racunima
			cell = new Cell(new Phrase("Pretporez u primljenim računima",cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);			
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_osnovica5[1]),cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_porez5[1]),cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_osnovica10[1]),cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_porez10[1]),cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_osnovica5[1]+R_osnovica10[1]),cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_porez5[1]+R_porez10[1]),cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			// The 22 and 23 percent values are combined into one column pair in every recap row.
			cell = new Cell(new Phrase(fiznos.format(R_osnovica[1]+R_osnovica23[1]),cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_porez[1]+R_porez23[1]),cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_osnovica25[1]),cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_porez25[1]),cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);			
			// The overall base adds the five rate bases. The overall tax below adds the five tax
			// amounts in the same way.
			cell = new Cell(new Phrase(fiznos.format(R_osnovica25[1]+R_osnovica10[1]+R_osnovica[1]+R_osnovica23[1]+R_osnovica5[1]),cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_porez25[1]+R_porez10[1]+R_porez[1] + R_porez23[1]+R_porez5[1]),cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			//Plaćeni porez pri uvozu
			cell = new Cell(new Phrase("Plaćeni porez pri uvozu",cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);			
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_osnovica5[2]),cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_porez5[2]),cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_osnovica10[2]),cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_porez10[2]),cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_osnovica5[2]+R_osnovica10[2]),cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_porez5[2]+R_porez10[2]),cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_osnovica[2]+R_osnovica23[2]),cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_porez[2]+R_porez23[2]),cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_osnovica25[2]),cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_porez25[2]),cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);			
			cell = new Cell(new Phrase(fiznos.format(R_osnovica25[2]+R_osnovica10[2]+R_osnovica[2]+R_osnovica23[2]+R_osnovica5[2]),cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_porez25[2]+R_porez10[2]+R_porez[2] + R_porez23[2]+R_porez5[2]),cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			//Plaćeni pretporez na usluge ino poduzetnika
			cell = new Cell(new Phrase("Plaćeni pretporez na usluge ino poduzetnika",cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);			
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_osnovica5[3]),cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_porez5[3]),cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_osnovica10[3]),cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_porez10[3]),cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_osnovica5[3]+R_osnovica10[3]),cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_porez5[3]+R_porez10[3]),cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_osnovica[3]+R_osnovica23[3]),cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_porez[3]+R_porez23[3]),cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_osnovica25[3]),cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_porez25[3]),cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);			
			cell = new Cell(new Phrase(fiznos.format(R_osnovica25[3]+R_osnovica10[3]+R_osnovica[3]+R_osnovica23[3]+R_osnovica5[3]),cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_porez25[3]+R_porez10[3]+R_porez[3] + R_porez23[3]+R_porez5[3]),cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			//Ispravci pretporeza prema čl. 20/5
			cell = new Cell(new Phrase("Ispravci pretporeza prema čl. 20/5",cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);			
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_osnovica5[4]),cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_porez5[4]),cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_osnovica10[4]),cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_porez10[4]),cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_osnovica5[4]+R_osnovica10[4]),cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_porez5[4]+R_porez10[4]),cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_osnovica[4]+R_osnovica23[4]),cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_porez[4]+R_porez23[4]),cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_osnovica25[4]),cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_porez25[4]),cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);			
			cell = new Cell(new Phrase(fiznos.format(R_osnovica25[4]+R_osnovica10[4]+R_osnovica[4]+R_osnovica23[4]+R_osnovica5[4]),cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);			
			cell = new Cell(new Phrase(fiznos.format(R_porez25[4]+R_porez10[4]+R_porez[4] + R_porez23[4]+R_porez5[4]),cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			//Ukupno
			cell = new Cell(new Phrase("Ukupno",cour10b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);			
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_osnovica5[0]),cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_porez5[0]),cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_osnovica10[0]),cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_porez10[0]),cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_osnovica5[0]+R_osnovica10[0]),cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_porez5[0]+R_porez10[0]),cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_osnovica[0]+R_osnovica23[0]),cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_porez[0]+R_porez23[0]),cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_osnovica25[0]),cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_porez25[0]),cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);			
			cell = new Cell(new Phrase(fiznos.format(R_osnovica25[0]+R_osnovica10[0]+R_osnovica[0]+R_osnovica23[0]+R_osnovica5[0]),cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_porez25[0]+R_porez10[0]+R_porez[0] + R_porez23[0]+R_porez5[0]),cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			// The recap is checked as a whole before it is added, so it moves to a new page rather
			// than being split.
			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead();
			}
			document.add(datatable);
			// These close only on success. On failure the catch below closes the connection
			// instead.
			rs.close();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
			// The connection is closed before the rethrow. main's catch then turns the wrapped
			// exception into a BMException.
			try { con.close(); } catch (Exception e2) { }
			throw new RuntimeException(e);
		}
	}
	// stvara novu verziju tabele sa 16 kolona
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(16);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float[] headerwidths = { 4, 11, 7, 5, 17, 9, 7, 7, 7, 7, 7, 7, 7, 7, 7, 4 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	
	// stvara novu verziju tabele sa 13 kolona
	private Table getTableR() throws BadElementException, DocumentException {
		Table datatable = new Table(13);
		datatable.setPadding(0);
		datatable.setSpacing(1);
		float[] headerwidths = { 20, 10, 8, 10, 8, 10, 8, 10, 8, 10, 8, 12, 12 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	
	/**
	 * Returns a one-column, full-width table for titles. Its top offset is F_logoOfset, so the
	 * configured offset moves the titles down below the logo. The caller may override the offset
	 * afterwards, as Report0 does for the subtitle.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {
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
	
	//Postavlja zaglavlje tablice
	private void PageHead() {
		try
		{
			// The font is created again on every call because it is not kept in a field.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			// The name suggests bold, but this font uses normal weight at 8 points.
			Font cour08b = new Font(wtimes, 8, Font.NORMAL);
			Table zagtable1 = getTable();
			// Leaves 14 points of space above the header.
			zagtable1.setOffset(14);
			Cell cellz = null;
			//Red 1
			cellz = new Cell(new Phrase("Ulazni",cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Cell.TOP);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Opis",cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Cell.TOP);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Datum fakt.",cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Cell.TOP);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Šifra",cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Cell.TOP);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Naziv partnera",cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Cell.TOP);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("OIB",cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Cell.TOP);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Neoporezivo",cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.TOP);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Osn.10/13%+ 5%",cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.TOP);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Osn.23%",cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.TOP);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Račun",cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.TOP);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Uku.Por.",cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.TOP);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("NeOdb.10/13%+5%",cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.TOP);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("NeOdb.22%",cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.TOP);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("NeOdb.23%",cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.TOP);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("NeOdb.25%",cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.TOP);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Tip R.",cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.TOP);
			zagtable1.addCell(cellz);
			//Red 2
			cellz = new Cell(new Phrase("",cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("",cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Datum upl.",cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("",cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("",cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("",cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Osnov.0%",cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Osnov.22%",cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Osnov.25%",cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("",cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("",cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Odb.se10/13% +5%",cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Odb.se22%",cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Odb.se23%",cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Odb.se25%",cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("",cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);
			document.add(zagtable1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	
	/**
	 * Decides whether the current invoice is printed, using w_poduzece, w_godina, w_trgovina and
	 * w_veza set by Report0. It reads the latest payment date linked through veza, stores it
	 * formatted in w_datupl, and returns false when that date is after wdatumdo. It also returns
	 * false when the query yields no row. Errors leave the result true, so a failed lookup still
	 * prints the row.
	 */
	protected boolean procitaj_uplate(){
		PreparedStatement st = null;
		ResultSet rs = null;
		boolean result = true;
		Date datupl = null;
		try {
			// Without GROUP BY the aggregate yields a single summary row, and the maximum date is
			// read from column 1.
			String sqlstr = "select max(datupl)   ,        " +
			"       sum(placeno)      " +				
			"from tufup                   			" +
			"where  poduzece  = ?" +
			" and " +
			"       godina    = ?" +
			" and " +
			"       oj        = ?" +
			" and " +
			"       veza      = ?";

			st = con.prepareStatement(sqlstr);
			st.setString(1, w_poduzece);
			st.setString(2, w_godina);
			st.setString(3, w_trgovina);
			st.setInt(4, w_veza);

			try {rs = st.executeQuery();
			if (rs.next()) {
				datupl = Fun.myGetDate(rs, 1);
				String wdata1="";
				try{
					// The same date is formatted twice: once for display, and once as yyyyMMdd for
					// comparison.
					w_datupl=Fun.FormatDate(datupl,stdateFormat);
					wdata1 = Fun.FormatDate(datupl,"yyyyMMdd");
				} catch (Exception e) {
					w_datupl = "";
					// Eight spaces sort before any digit string, so a date that cannot be
					// formatted never counts as later than wdatumdo and the row stays.
					wdata1 = "        ";
				}
				// Rebuilds wdatumdo as yyyyMMdd from its day, month and year positions, so that
				// plain string comparison matches date order. If wdatumdo is shorter than six
				// characters, substring throws, and the outer catch keeps the result true.
				String wdata2 = wdatumdo.substring(6) + wdatumdo.substring(3,5) + wdatumdo.substring(0,2);
				//Datum uplate ne smije biti nakon datuma do
				if (wdata1.compareTo(wdata2) > 0)result = false;
			} else {
				result = false;
			}
			} catch(SQLException ex){
				System.out.println(ex.getErrorCode());
				System.out.println(ex.getMessage());
				System.out.println(ex.getSQLState());
			}
		} catch (Exception e) {
			// greska se ignorira, vraca se dosadasnji rezultat
		} finally {
			// rs is still null when the query failed. The NullPointerException from closing it is
			// ignored here.
			try { rs.close(); } catch (Exception ignore) { }
			try { st.close(); } catch (Exception ignore) { }
		}
		return result;
	}
	/**
	 * Citanje naziva trgovine - objekta
	 */
	public String citaj_oj(String poduzece, String oj) throws BMException {
		String nazoj = "";
		try {
			String sql ="select nazorgj  "+ 
			"from torgjed  " +
			"where poduzece = ?" +
			" and   nivoorg  = 10" +
			" and   siforgj  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, poduzece);
			stmt_read.setString(2, oj);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				try {
					nazoj = Fun.myGetString(rs,"nazorgj");
				} catch (Exception sqle) {
					nazoj = sqle.getMessage();
				}
			}
			else nazoj = Fun.Convert("Nije na{ao Oj");
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
		return nazoj;
	}
	/**
	 * Citanje logotipa iz tabele
	 *
	 */
	private boolean citaj_logo() throws BMException {
		try {
			/* Cita logo iz tabele tlogo*/
			String sql ="select *    "+ 
			"from tlogo  " +
			"where poduzece = ?" +
			" and   oj       = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_trgovina.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				logoFile = "resources/" + rs.getString("fileshort").trim(); 
				logoX = rs.getString("logoxs").trim(); 
				logoY = rs.getString("logoys").trim(); 
				logoposX = rs.getString("logoposxs").trim(); 
				logoposY = rs.getString("logoposys").trim();
				logoOfset = rs.getString("logoofsets").trim();
				// compareTo equal to 0 is a string equality test, so only the exact text "0"
				// matches here, not "0.0" or " 0".
				if(logoX.compareTo("0")==0 &&
						logoY.compareTo("0")==0 &&
						logoposX.compareTo("0")==0 &&
						logoposY.compareTo("0")==0) 
					throw new BMException("Treba unijeti poziciju za mali logo");
			}
			rs.close();
			stmt_read.close();
		} catch (BMException e) {
			throw new BMException("Treba unijeti poziciju za mali logo");

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}	
}

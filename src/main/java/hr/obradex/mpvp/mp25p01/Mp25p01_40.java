/*
 * Produces a PDF for one primka, chosen by the poduzece, siftrg, year and number in the
 * command-line arguments, using iText, and then passes the finished file path to Fun.run. main
 * reads settings through IniXml, creates a uniquely named file in the PDF directory, opens an A4
 * Document and calls Report0. Report0 loads switches from tchk and the tporez codes, queries the
 * tprista_mp lines, writes one table row per line and then the UKUPNO and caption rows. PageHead
 * writes the tprigla_mp header and the column titles at the start and again on page breaks, unless
 * a tchk switch selects Glava, which repeats only the titles. The static document and writer and
 * many public fields are state shared between these methods, so PageHead must run before the line
 * loop because it fills the operator name the loop compares against.
 */
package hr.obradex.mpvp.mp25p01;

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

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

/**
 * All report methods share the instance fields below; main is an instance method, so it must be
 * called on an object of this class rather than as a JVM entry point.
 */
public class Mp25p01_40 {
	/**
	 * Report0, PageHead and Glava all add their tables to this one open Document.
	 */
	static Document document = null;
	/**
	 * Kept so Report0 can call fitsPage on each row table before adding it; MyPageEvents gets its
	 * writer through the callback parameters instead.
	 */
	static PdfWriter writer;
	public String databaseDirectory = "";
	/**
	 * Starts as a name built in main and is replaced by the canonical path of the temp file when
	 * that file can be created; the final value is opened for writing and later handed to Fun.run.
	 */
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
	public String resourcePath = "";
	public String fontpath = "";
	public String potpisfontpath = "";
	/**
	 * Parsed in main from logoOfset and applied by getTableNaslov as the starting offset of every
	 * single-column text table.
	 */
	public float F_logoOfset;
	/**
	 * Reassigned from IniXml.getConnection at the start of each reading method rather than passed
	 * between them.
	 */
	public Connection con;
	/**
	 * Used as the temp-file prefix and inside the fallback PDF name.
	 */
	public String naziv_cjenika = "Primka_";
	/**
	 * Filled in main from args[0] to args[7]; w_poduzece, w_trgovina, w_godina and w_bropri_param
	 * are trimmed and bound as query parameters.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	public String w_bropri_param = "";
	/**
	 * Display texts filled by citaj_partnera, citaj_trgovinu and citaj_vrprom for PageHead; each
	 * is cut to 35 characters when longer, or set to a placeholder message when no row matches.
	 */
	public String w_nazpart1 = "";
	public String w_nazpart2 = "";
	public String w_ulpart = "";
	public String w_opcina = "";
	public String w_nazmje = "";
	public String w_naztrg = "";
	public String w_nazprom = "";
	/**
	 * w_primku_unesao and w_primka_ctrl come from the header row in PageHead; w_primku_kontrolirao
	 * is overwritten in the line loop by each sifoper that differs from w_primku_unesao, so it
	 * ends up holding the last such operator, or stays empty.
	 */
	public String w_primku_unesao = "";
	public String w_primku_kontrolirao = "";
	public String w_primka_ctrl = "";
	/**
	 * Boxed per-line values overwritten on every row; w_kolicina is formatted into the quantity
	 * cell, while the totals are computed from the primitive k_ fields.
	 */
	public Double w_kolicina = new Double(0);
	public Double w_fakcije = new Double(0);
	public Double w_rabat = new Double(0);
	public Double w_jrabat = new Double(0);
	public Double w_zav_tro = new Double(0);
	public Double w_marza = new Double(0);
	public Double w_mpcijebez = new Double(0);
	public Double w_porez = new Double(0);
	public Double w_mpcije = new Double(0);
	public Double w_rabvrije = new Double(0);
	public Double w_fakvrije = new Double(0);
	public Double w_marvrije = new Double(0);
	public Double w_mpvrijebez = new Double(0);
	public Double w_porvrije = new Double(0);
	public Double w_porstop = new Double(0);
	public Double w_mpvrije = new Double(0);
	public Double w_zavtro1 = new Double(0);
	public Double w_zavtro2 = new Double(0);
	public Double w_zavtro3 = new Double(0);

	/**
	 * Per-line values read from the current result row by column index or name; they are not
	 * cleared at row start, only set again when their own read succeeds or its catch runs.
	 */
	public double k_kolicina = 0;
	public double k_fakcije = 0;
	public double k_rabat = 0;
	public double k_jrabat = 0;
	public double k_zav_tro = 0;
	public double k_marza = 0;
	public double k_mpcijebez = 0;
	public double k_porez = 0;
	public double k_mpcije = 0;
	public double k_rabvrije = 0;
	public double k_fakvrije = 0;
	public double k_marvrije = 0;
	public double k_mpvrijebez = 0;
	public double k_porvrije = 0;
	public double k_porstop = 0;
	public double k_mpvrije = 0;
	public double k_vpet = 0;
	public double k_pet = 0;
	public double k_kolpet = 0;

	/**
	 * k_zavtro is the line's extra-cost amount: each of the three unit amounts in k_zavtro1 to
	 * k_zavtro3 times the quantity, each product passed through Fun.round with 2 before summing.
	 */
	public double k_zavtro = 0;
	public double k_zavtro1 = 0;
	public double k_zavtro2 = 0;
	public double k_zavtro3 = 0;

	/**
	 * Line amounts computed after the row is on the page; they are added into the k2_ totals and
	 * the tax buckets, then zeroed at the end of each iteration.
	 */
	public double k1_kolicina = 0;
	public double k1_rabvrije = 0;
	public double k1_fakvrije = 0;
	public double k1_marvrije = 0;
	public double k1_mpvrijebez = 0;
	public double k1_porvrije = 0;
	public double k1_mpvrije = 0;
	public double k1_zavtro = 0;
	public double k1_vpet = 0;
	public double k1_kolpet = 0;

	/**
	 * Running totals over lines whose formula is below 9; k2_kolicina and k2_mpvrije are printed
	 * in the UKUPNO row.
	 */
	public double k2_kolicina = 0;
	public double k2_rabvrije = 0;
	public double k2_fakvrije = 0;
	public double k2_marvrije = 0;
	public double k2_mpvrijebez = 0;
	public double k2_porvrije = 0;
	public double k2_mpvrije = 0;
	public double k2_zavtro = 0;
	public double k2_vpet = 0;
	public double k2_kolpet = 0;

	public String k_ozrab = "";
	public String k_oztros1 = "";
	public String k_oztros2 = "";
	public String k_oztros3 = "";

	/**
	 * Number of tporez codes for the poduzece, set by getPorezi from a count query; it is both the
	 * row count of the porezi array and the bound of the matching loop in Report0.
	 */
	public int wbrojac = 0;
	/**
	 * Tax code of the current line, parsed from result column 22 (sifpor) and compared with
	 * porezi[i][0].
	 */
	public int ppppp = 0;
	public int i = 0 ;
	/**
	 * Scratch value used while one tax bucket entry is updated.
	 */
	public double pom_calc = 0;
	/**
	 * Report switches: w_dali_barcode starts at 1, while w_dali_char, w_dali_0, w_dali_zag_nasve,
	 * w_dali_0_siva and w_dali_sum_kol are overwritten by read_chk from tchk rows and keep these
	 * initial values when their row is absent.
	 */
	public int w_dali_barcode = 1;
	public int w_dali_char = 0;
	public int w_dali_0 = 0;
	public String w_sifart_char = "";
	public int w_dali_0_siva = 0;
	public int w_dali_zag_nasve = 1;
	public int w_dali_sum_kol = 0;
	public int w_dali_euro = 0;
	/**
	 * Raw date text from column 7 of the header row, stored by PageHead.
	 */
	public String ddd_datpri = "";
	public Color crvena_boja;
	/**
	 * Static switches: w_kljuc001_char_sifra (Fun.GetCheck, Kljuc_001/CHAR_SIFRA) puts sifartc in
	 * the second column when 1; w_dali_promjena_sivo (Mp25p01/PROMJENA_CIJE) enables grey rows for
	 * lines with status 1 and a -5 row offset; w_sort from args[9] picks the line order.
	 */
	public static int w_kljuc001_char_sifra = 0;
	public static int w_dali_promjena_sivo = 0;
	public static int w_sort = 1;

    /**
     * Requires at least eight arguments, since args[0] to args[7] are read outside any try;
     * args[9] and args[10] are optional, and args[7] is both part of the fallback file name and
     * the number printed in the title.
     */
    public void main (String[] args) {
    	w_poduzece           = args[0] ;
    	w_nivo               = args[1] ;
    	w_skladiste          = args[2] ;
    	w_trgovina           = args[3] ;
    	w_godina             = args[4] ;
    	w_status             = args[5] ;
    	w_operater           = args[6] ;
    	w_bropri_param       = args[7] ;
    	// Both optional arguments fall back on any exception, so a missing or non-numeric args[10]
    	// gives 0 and a missing or non-numeric args[9] gives 1, which sorts lines by brstapri.
    	try {
    		w_dali_euro = Integer.parseInt(args[10].trim());
    	}catch (Exception ep){
    		w_dali_euro = 0;
    	};
       	try {
    		w_sort = Integer.parseInt(args[9].trim());
    	}catch (Exception ep){
    		w_sort = 1;
    	};

        // Configuration errors are only printed, so the option lookups below still run against
        // whatever IniXml.opcije holds.
        try {
        	IniXml.IniXml();
        }catch (Exception ep) {
        	ep.printStackTrace();
        }
        databaseDirectory  = IniXml.opcije.get("databaseDirectory", "novo");
        pdfDirectory       = IniXml.opcije.get("pdfDirectory", "novo");
        acrobatpath        = IniXml.opcije.get("acrobatpath","novo");
        resourcePath       = IniXml.opcije.get("resourcePath", "resources/");
        fontpath           = IniXml.opcije.get("fontpath","novo");
        potpisfontpath     = IniXml.opcije.get("potpisfontpath","novo");
        // Fallback name, e.g. pdfDirectory followed by Primka_-1234.pdf when args[7] is " 1234";
        // it is kept only if the temp file below cannot be created.
        sNameOfPdf         = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf" ;

        // Each GetCheck result is trimmed and parsed as an integer; a null result, non-numeric
        // text or a failing lookup leaves the switch at 0.
        try {
        	w_kljuc001_char_sifra = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Kljuc_001","CHAR_SIFRA").trim());
        }catch (Exception ep){
        	w_kljuc001_char_sifra = 0;
        };
        try {
        	w_dali_promjena_sivo = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Mp25p01","PROMJENA_CIJE").trim());
        }catch (Exception ep){
        	w_dali_promjena_sivo = 0;
        }
        // File.createTempFile creates a new empty file whose name has a generated part between the
        // prefix and .pdf, so runs do not overwrite each other's output; on failure the error is
        // printed and the fallback name stays.
        File pdffile3 = new File(pdfDirectory);
        File pdffile1 = new File(naziv_cjenika);
        try{
        	pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
        	sNameOfPdf = pdffile1.getCanonicalPath();
        }   catch (Exception sqle) {
      	  sqle.printStackTrace();
      	  System.out.println (sqle.getMessage() );
        }
    	logoFile       = IniXml.opcije.get("logoFile","novo");
    	logoX          = IniXml.opcije.get("logoX","novo");
    	logoY          = IniXml.opcije.get("logoY","novo");
    	logoposX       = IniXml.opcije.get("logoposX","novo");
    	logoposY       = IniXml.opcije.get("logoposY","nema");
    	logoOfset       = IniXml.opcije.get("logoOfset","nema");
    	// Parsed with no guard, so a non-numeric logoOfset throws out of main before the document
    	// is created.
    	F_logoOfset = Float.parseFloat(logoOfset);
    
  	try {
            // A4 with left and right margins 26 and top and bottom margins 25; the page-event
            // handler is registered before open so that onOpenDocument runs and prepares the
            // footer font and template.
            document = new Document(PageSize.A4, 26, 26, 25, 25);
            writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
            MyPageEvents events = new MyPageEvents();
            writer.setPageEvent(events);
            document.addAuthor("Example Software d.o.o.");
            document.addCreator("Mp/Vp.java ver. 1.04 Mp25p01_40");
            document.addSubject(Fun.Convert("Prijemni list"));
            document.open();
            // Closing the document fires onCloseDocument, which writes the page total, and only
            // then is the file passed to Fun.run; any exception before that skips Fun.run.
            Report0 ( args );

		document.close();
		String[] ppp = { sNameOfPdf };
		Fun.run(ppp);
	} catch (Exception e) {
		e.printStackTrace();
	}
}

/**
 * Writes the body: loads switches and tax codes, queries the lines, writes the header via
 * PageHead, then adds one eight-column table per line after a page-fit check and accumulates
 * totals, and finally writes the UKUPNO and caption rows. Any exception is printed and ends the
 * body wherever it occurred.
 */
private void Report0( String[] args ) {
	try {
        this.con = IniXml.getConnection();

        this.crvena_boja = Color.GRAY.brighter();
		
        // read_chk must run before the query is built, because w_dali_0 decides the zero-quantity
        // filter, and before the loop, because w_dali_char and w_dali_zag_nasve steer it.
        read_chk();
		// fontovi
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		Font cour8 = new Font(wtimes, 8, Font.NORMAL);
		Font cour10 = new Font(wtimes, 10, Font.NORMAL);
		Font cour12 = new Font(wtimes, 12, Font.BOLD);
		// getPorezi also sets wbrojac, the bound used when lines are matched to tax codes below.
		Object[][] porezi = getPorezi();
		String w_filter = "";
		// With w_dali_0 at its default 0, lines whose kolicina is 0 are dropped; a tchk value of 1
		// prints them as well.
		if (w_dali_0==0) {
			w_filter = " and t1.kolicina <> 0 ";
		}
		
		// Fetched again because the helper calls above each reassign this.con.
		this.con = IniXml.getConnection();
		// The select order matters: the loop reads values by position (9 kolicina, 11 fakcije, 22
		// sifpor, 23 jporez, 24 vporez, 25 mpcije, 32 jrabat, 33 to 35 jtros1 to jtros3, 36
		// jmpmarza), and the select * wrapper keeps that order. The correlated subquery uses
		// PostgreSQL distinct on to yield at most one barcode per article.
		String sql = "select      t1.poduzece   ,        "
			+ "t1.siftrg     ,        "
			+ "t1.godpri     ,        "
			+ "t1.datpri     ,        "
			+ "t1.bropri     ,        "
			+ "t1.brstapri   ,        "
			+ "t1.sifart     ,        "
			+ "t1.sifpart    ,        "
			+ "t1.kolicina   ,        "
			+ "t1.formula    ,        "
			+ "t1.fakcije    ,        "
			+ "t1.fakrab     ,        "
			+ "t1.ozrab      ,        "
			+ "t1.zavtro1    ,        "
			+ "t1.oztros1    ,        "
			+ "t1.zavtro2    ,        "
			+ "t1.oztros2    ,        "
			+ "t1.zavtro3    ,        "
			+ "t1.oztros3    ,        "
			+ "t1.mpmarza    ,        "
			+ "t1.ozmpmar    ,        "
			+ "t1.sifpor     ,        "
			+ "t1.jporez     ,        "
			+ "t1.vporez     ,        "
			+ "t1.mpcije     ,        "
			+ "t1.sifoper    ,        "
			+ "t2.nazart     ,        "
			+ "t2.jmjere     ,        "
			+ "t2.sifartc    ,        "
			+ "t1.jfakvrije  ,        "
			+ "t1.jnabvrije  ,        "
			+ "t1.jrabat     ,        "
			+ "t1.jtros1     ,        "
			+ "t1.jtros2     ,        "
			+ "t1.jtros3     ,        "
			+ "t1.jmpmarza   ,        "
			+ "t1.stopapor   ,        "
			+ "t1.jmpvrije   ,        "
			+ "t1.pet        ,        "
			+ "t1.vpet       ,        "
			+ "t1.status     ,        "
			+ "( select distinct on ( t3.sifart ) t3.barcode  from tbarcod t3 where "
			+ "          t2.sifart = t3.sifart and t2.poduzece = t3.poduzece ) as barcode   from tprista_mp t1 , tartikli t2 "
			+ " where t1.poduzece    = ?"
			+ " and   t2.poduzece    = ?"
			+ " and   t1.siftrg      = ?"
			+ " and   t1.godpri      = ?"
			+ " and   t1.bropri      = ?"
			+ w_filter
			+ " and   t1.sifart      = t2.sifart "
			+ " order by  t1.sifart, barcode ";
		// The outer order by decides the printed order: brstapri, the value shown in the R.BR.
		// column, when w_sort is 1, otherwise sifartc.
		if (w_sort==1) {
			sql = " select * from ( " + sql + " ) t9 order by brstapri ";
		}else{
			sql = " select * from ( " + sql + " ) t9 order by sifartc ";
		}
		Fun.MyDebug(sql);
		// Parameters 1 and 2 are both the poduzece because tprista_mp and tartikli are each
		// filtered by it; 3 is the siftrg, 4 the year and 5 the primka number.
		PreparedStatement stmt = this.con.prepareStatement(sql);
		stmt.setString(1, w_poduzece.trim());
		stmt.setString(2, w_poduzece.trim());
		stmt.setString(3, w_trgovina.trim());
		stmt.setString(4, w_godina.trim());
		stmt.setString(5, w_bropri_param.trim());
		ResultSet rs = stmt.executeQuery();

		// PageHead must run before the loop: besides writing the header it sets w_primku_unesao,
		// which each line's sifoper is compared with.
		PageHead(args);

		Cell cell;

		// f_cijena gives two decimals with grouping (1234.5 becomes 1,234.50 under an English
		// locale; symbols follow the default locale), f_kolicina three decimals, f_porez two
		// without grouping.
		DecimalFormat f_cijena   = new DecimalFormat("###,##0.00");
		DecimalFormat f_kolicina = new DecimalFormat("##,##0.000");
		DecimalFormat f_porez    = new DecimalFormat("#0.00");

		Table datatable = getTable();

		cell = new Cell(new Phrase(" ", cour10));

        // w_ofset is the spacing for every row after the first: -5 when grey rows are enabled, 0
        // otherwise, so the initial -15 is always replaced.
        int w_brojac = 0;
        int w_status_cijene = 0;
        boolean prvi_prolaz = true;
        Color c_promc = new Color (255,255,255);
        int w_ofset = -15;
        if (w_dali_promjena_sivo==1){
        	w_ofset = -5;
        }else{
        	w_ofset = 0;
        }
         
        while (rs.next()) {
        	w_brojac++;
        	
			// A fresh table per line lets fitsPage test just this one row before it is added.
			datatable = getTable();
            int redni = Fun.myGetInt(rs,"brstapri");
            w_status_cijene = Fun.myGetInt(rs, "status");
            // The colour changes only when w_dali_promjena_sivo is 1: status 1 lines turn light
            // grey and all others white; otherwise every row keeps the initial white.
            if (w_dali_promjena_sivo==1) {
	            if (w_status_cijene == 1) {
	            	c_promc = Color.LIGHT_GRAY;
	            }else{
	            	c_promc = new Color (255,255,255);
	            }
            }
            // Used only in the debug output; 0 means sifoper equals NOVA_CIJENA after trimming.
            int nova_cijena = Fun.myGetString(rs,"sifoper").trim().compareTo("NOVA_CIJENA");
            Fun.MyDebug("------" + Fun.myGetString(rs,"sifoper") + "/" + nova_cijena + "/");
            // A row number that cannot be read prints a blank cell instead.
            try {
              cell = new Cell(new Phrase(String.valueOf(Fun.myGetInt(rs,"brstapri")).toString(), cour10));
            } catch (Exception sqle) {
              cell = new Cell(new Phrase(" " , cour10));
            }
            cell.setHorizontalAlignment(1);
            cell.setVerticalAlignment(Cell.ALIGN_MIDDLE);
            cell.setBackgroundColor(c_promc);
            datatable.addCell(cell);
			
			this.w_sifart_char = Fun.myGetString(rs, "sifartc").trim();
			// Each line entered by an operator other than the header's kor_ime replaces
			// w_primku_kontrolirao, which is printed later in the caption row.
			if (this.w_primku_unesao.trim().compareTo(Fun.myGetString(rs,"sifoper").trim())!=0) {
				this.w_primku_kontrolirao = Fun.myGetString(rs, "sifoper");
			};
			try {
				// The barcode cell is used when w_dali_barcode or w_dali_char is 1; any exception
				// while reading or trimming it prints the fallback text instead.
				if ((w_dali_barcode== (int) 1)||(w_dali_char== (int)1)) {
					String bar = Fun.myGetString(rs, "barcode").trim();
					cell = new Cell(new Phrase(bar, cour8));
					cell.setBackgroundColor(c_promc);
					cell.setLeading(15);
				}else {
					cell = new Cell(new Phrase(Fun.myGetString(rs, "sifart"), cour10));
				}	
			} catch (Exception sqle) {
				sqle.printStackTrace();
				cell = new Cell(new Phrase("Nema artiklaaaa!!", cour10));
				cell.setBackgroundColor(c_promc);
			}
            cell.setHorizontalAlignment(2);
            cell.setVerticalAlignment(Cell.ALIGN_MIDDLE);
            cell.setBackgroundColor(c_promc);
			// When w_kljuc001_char_sifra is 1 the cell built above is discarded and replaced by
			// the left-aligned sifartc value.
			if (w_kljuc001_char_sifra == 1) {
				cell = new Cell(new Phrase(Fun.myGetString(rs, "sifartc").trim(), cour10));
				cell.setHorizontalAlignment(0);
	            cell.setVerticalAlignment(Cell.ALIGN_MIDDLE);
	            cell.setBackgroundColor(c_promc);
			}
           datatable.addCell(cell);
			// Code and name are cut to 30 characters together: with sifart "1234", the prefix
			// "1234 - " takes 7, leaving 23 for nazart.
			String wnazart = Fun.myGetString(rs, "sifart").trim() + " - " +Fun.myGetString(rs, "nazart").trim();;
			int rezi = 30;
			if (wnazart.length() > rezi) {
				wnazart = wnazart.substring(0, rezi);
			}
			try {
				if ((w_dali_barcode== (int) 1)||(w_dali_char== (int)1)) {
					cell = new Cell(new Phrase(wnazart, cour10));
				}else {
					cell = new Cell(new Phrase(wnazart, cour10));
				}	
			} catch (Exception sqle) {
				cell = new Cell(new Phrase("Nema naziva artikla!", cour10));
            }
            cell.setBackgroundColor(c_promc);
            cell.setHorizontalAlignment(0);
            cell.setVerticalAlignment(Cell.ALIGN_MIDDLE);
            datatable.addCell(cell);
            try {
            	// Unit of measure, right-aligned; a failure prints a marker text in its place.
            	cell = new Cell(new Phrase(Fun.myGetString(rs,"jmjere").trim(), cour10));
            } catch (Exception sqle) {
            	cell = new Cell(new Phrase("Nema jm !!", cour10));
            }
           cell.setHorizontalAlignment(2);
           cell.setBackgroundColor(c_promc);
           cell.setVerticalAlignment(Cell.ALIGN_MIDDLE);
           datatable.addCell(cell);

           try {
            // Column 9 is kolicina; k_kolicina is the quantity every later amount of this line is
            // multiplied by.
            w_kolicina      = new Double(rs.getDouble(9));
            k_kolicina      = rs.getDouble(9);
           cell = new Cell(new Phrase( f_kolicina.format(w_kolicina), cour10));
           } catch (Exception sqle) {
              w_kolicina = new Double(0);
            cell = new Cell(new Phrase(" ", cour10));
           }
           cell.setHorizontalAlignment(2);
           cell.setBackgroundColor(c_promc);
           cell.setVerticalAlignment(Cell.ALIGN_MIDDLE);
           datatable.addCell(cell);

           try {
            cell = new Cell(new Phrase(Fun.myGetString(rs, "sifpor").trim(), cour10));
            } catch (Exception sqle) {
              cell = new Cell(new Phrase("??????", cour10));
            }
            cell.setHorizontalAlignment(2);
            cell.setBackgroundColor(c_promc);
            cell.setVerticalAlignment(Cell.ALIGN_MIDDLE);
            datatable.addCell(cell);

            // Column 23 (jporez) goes into w_porstop but is not printed; the seventh cell below is
            // a blank spacer.
            try {
              w_porstop   = new Double(rs.getDouble(23));
            } catch (Exception sqle) {
              w_porstop   = new Double(0);
            }

           cell = new Cell(new Phrase(" ", cour10));
           cell.setHorizontalAlignment(2);
           cell.setBackgroundColor(c_promc);
           cell.setVerticalAlignment(Cell.ALIGN_MIDDLE);
           datatable.addCell(cell);

            // The last column prints jmpvrije as read from the row, with two decimals.
            cell = new Cell(new Phrase(f_cijena.format(Fun.myGetDouble(rs,"jmpvrije")), cour10));
            cell.setHorizontalAlignment(2);
            cell.setBackgroundColor(c_promc);
            cell.setVerticalAlignment(Cell.ALIGN_MIDDLE);
			datatable.addCell(cell);

			// When this row does not fit, a new page is started and either the full header
			// (PageHead, when w_dali_zag_nasve is 1) or only the column titles (Glava) is repeated
			// before the row is added.
			if (!writer.fitsPage(datatable))
				{
					if (w_dali_zag_nasve == 1){
						document.newPage(); // nova stranica
						PageHead(args);			
					}else {
						document.newPage();
						Glava(args);
					}
				}
            // The first row gets offset 0 so it sits directly under the header rule; later rows
            // use w_ofset, whose negative value pulls them closer to the previous row.
            if (prvi_prolaz) {
            	datatable.setOffset(0);
            } else {
            	datatable.setOffset(w_ofset);
            }
            prvi_prolaz = false;
            document.add(datatable); // add tabelu
            datatable = getTable1();;  // novi red
			// Totali
			k1_kolicina   +=k_kolicina;

				// The amounts below are read after the row is already on the page, so a failed
				// read here affects only the totals, not the printed row.
				try {
				  w_fakcije       = new Double(rs.getDouble(11));
				  k_fakcije       = rs.getDouble(11);
				} catch (Exception sqle) {
					w_fakcije       = new Double(0);
					k_fakcije       = 0;
				}

			    // Column 32 is jrabat; the getDouble("fakrab") result is discarded, but if that
			    // call fails control still goes to the catch and the discount values are zeroed.
			    try {
			     w_jrabat = new Double(rs.getDouble(32));
				 k_rabat  = rs.getDouble(32);
                 k_rabvrije = k_rabat;
				 rs.getDouble("fakrab");
				} catch (Exception sqle) {
					w_jrabat = new Double(0);
				 k_rabat  = 0;
                 k_rabvrije =0;
				 cell = new Cell(new Phrase(" ", cour10));
				}

				// Example: jtros1 0.10, jtros2 0.05, jtros3 0 and quantity 4 give 0.40 + 0.20 + 0
				// = 0.60.
				try {
					k_zavtro1 = rs.getDouble(33);
					k_zavtro2 = rs.getDouble(34);
					k_zavtro3 = rs.getDouble(35);
					w_zavtro1 = new Double(rs.getDouble(33));
					w_zavtro2 = new Double(rs.getDouble(34));
					w_zavtro3 = new Double(rs.getDouble(35));
					k_zavtro  = Fun.round(k_zavtro1 * k_kolicina,2) + Fun.round(k_zavtro2 * k_kolicina,2) + Fun.round(k_zavtro3 * k_kolicina,2) ;
				} catch (Exception sqle) {
					k_zavtro1 = 0;
					k_zavtro2 = 0;
					k_zavtro3 = 0;
					w_zavtro1 = new Double(0);
					w_zavtro2 = new Double(0);
					w_zavtro3 = new Double(0);
					k_zavtro = 0;
				}

			    // Column 36 (jmpmarza); on failure both copies are zeroed.
			    try {
			     k_marvrije = rs.getDouble(36);
			     w_marvrije = new Double(rs.getDouble(36));
			     rs.getDouble("mpmarza");
				} catch (Exception sqle) {
					k_marvrije = 0;
					w_marvrije = new Double(0);
				}

				// Reads vpet, pet and kolicina by name and mpcije (25) and vporez (24) by
				// position; k_mpvrijebez is mpcije minus pet minus vporez. On failure only the
				// price and tax values are zeroed.
				try {
               k_vpet = rs.getDouble("vpet");
               k_pet = rs.getDouble("pet");
               k_kolpet = rs.getDouble("kolicina");
               	     k_mpvrije = rs.getDouble(25);
      			     w_mpvrije = new Double(rs.getDouble(25));
			     k_porvrije = rs.getDouble(24);
			     w_porvrije = new Double(rs.getDouble(24));
                 k_mpvrijebez = k_mpvrije - k_pet - k_porvrije;
                 w_mpvrijebez = new Double(k_mpvrijebez);
                 } catch (Exception sqle) {
				    k_mpvrije = 0;
					w_mpvrije       = new Double(0);
                 k_porvrije = 0;
                 w_porvrije = new Double(0);
				}

             // novi datatable
                datatable = getTable1();

				// Unit values times quantity, except vpet, kolpet and zavtro, which are taken as
				// they stand. Example: mpcije 12.50, vporez 2.50, quantity 4 and vpet 0.40 give
				// k1_mpvrije 50.00, k1_porvrije 10.00 and k1_mpvrijebez 50.00 - 0.40 - 10.00 =
				// 39.60.
				k1_fakvrije   = k_fakcije * k_kolicina;
				 k1_rabvrije = k_rabvrije * k_kolicina;
				 k1_fakvrije = k_fakcije * k_kolicina;
				 k1_marvrije = k_marvrije * k_kolicina;
				 k1_vpet         = k_vpet;
				 k1_kolpet       = k_kolpet;
				 k1_zavtro       = k_zavtro;
				k1_mpvrije    = k_mpvrije * k_kolicina;
				k1_porvrije    = k_porvrije * k_kolicina;
                k1_mpvrijebez = k1_mpvrije - k_vpet - k1_porvrije;
                
             // Only lines with formula below 9 count toward the totals and tax buckets; others are
             // printed but not summed. This getInt is outside any inner try, so a failure here
             // ends the body through the outer catch.
             if (rs.getInt("formula")<9){
               k2_kolicina   += k1_kolicina; 
               k2_rabvrije    += k1_rabvrije;
               k2_fakvrije    += k1_fakvrije;
               k2_marvrije    += k1_marvrije;
               k2_mpvrijebez  += k1_mpvrijebez;
               k2_porvrije    += k1_porvrije;
               k2_mpvrije     += k1_mpvrije;
               k2_zavtro      += k1_zavtro;
               k2_vpet        += k1_vpet;
               k2_kolpet      += k1_kolpet;

               // zbrajanje po sifri poreza
               ppppp=Integer.parseInt(rs.getString(22));
			// Linear search over all wbrojac entries: a matching code adds the base to index 2,
			// the tax to index 3 and the value less vpet to index 4, which for the example above
			// is 39.60, 10.00 and 49.60; a code with no entry adds nothing.
			i = 0;
			while (i < wbrojac) {
				if (((Integer) porezi[i][0]).intValue() == ppppp) {
					pom_calc = ((Double) porezi[i][2]).doubleValue() +k1_mpvrijebez;
					porezi[i][2] = new Double (pom_calc);
					pom_calc = ((Double) porezi[i][3]).doubleValue() +k1_porvrije;
					porezi[i][3] = new Double (pom_calc);
					pom_calc = ((Double) porezi[i][4]).doubleValue() +k1_mpvrije - k1_vpet;
					porezi[i][4] = new Double (pom_calc);
					}
				i = i + 1;
				}
            }
            // Reset so the next line starts from zero; k1_kolicina is accumulated with += and
            // would otherwise carry this line's quantity forward.
            k1_kolicina   =0;
            k1_rabvrije   =0;
            k1_fakvrije   =0;
            k1_marvrije   =0;
            k1_mpvrijebez =0;
            k1_porvrije   =0;
            k1_mpvrije    =0;
            k1_zavtro     =0;
            k1_vpet       =0;
            k1_kolpet     =0;
        }
		
	      datatable = getTable1();
	        cell = new Cell(new Phrase("", cour8));

         // A one-cell table with only a bottom border draws the rule above the totals; offset -15
         // pulls it up under the last row.
         Table crta = getTableCrta();
         Cell cellz = new Cell(new Phrase("", cour8));
         crta.addCell(cellz);

         crta.setOffset(-15);
         document.add(crta);
	      datatable = getTable1();
	        cell = new Cell(new Phrase("", cour8));
	        // UKUPNO spans the first two columns, so seven cells fill the eight columns; the
	        // quantity total appears only when w_dali_sum_kol is 1, and it uses the two-decimal
	        // price format.
	        cell = new Cell(new Phrase("UKUPNO:", cour8));
	        cell.setHorizontalAlignment(2);
	        cell.setColspan(2);
	        datatable.addCell(cell);
	        cell = new Cell(new Phrase("", cour10));
	        cell.setHorizontalAlignment(2);
	        datatable.addCell(cell);
	        cell = new Cell(new Phrase("", cour10));
	        cell.setHorizontalAlignment(2);
	        datatable.addCell(cell);
	        
	         if (w_dali_sum_kol == 1) {
	        	cell = new Cell(new Phrase(f_cijena.format(k2_kolicina), cour10));
	         }else {
		        cell = new Cell(new Phrase(" ", cour10));
	         }
            cell.setHorizontalAlignment(2);
            datatable.addCell(cell);
            cell = new Cell(new Phrase("", cour10));
            cell.setHorizontalAlignment(2);
            datatable.addCell(cell);
            cell = new Cell(new Phrase(" ", cour10));
            cell.setHorizontalAlignment(2);

			datatable.addCell(cell);


             // The sum of k1_mpvrije over the counted lines, in the last column.
             cell = new Cell(new Phrase(f_cijena.format(k2_mpvrije), cour10));
             cell.setHorizontalAlignment(2);
             datatable.addCell(cell);

 			// Unlike the per-row check, this always repeats the full header on a new page,
 			// whatever w_dali_zag_nasve is.
 			if (!writer.fitsPage(datatable)) {
                 document.newPage();
                 PageHead(args);
			}
            datatable.setOffset(-12);
            document.add(datatable);

	           crta = getTableCrta();
	         cell = new Cell(new Phrase("", cour8));
	         crta.addCell(cell);
	         document.add(crta);
	         
	         // Captions in one left-aligned cell; the next row relies on leading spaces to move
	         // the operator names to the right.
	         datatable = getTableNaslov();
	         cell = new Cell(new Phrase(Fun.Convert("  Da je roba u ovoj kalkulaciji primljena koli~inski tvrde :         Robu preuzeo na ~uvanje:            Kalkulirao:             Odobrio:"), cour10));
	         cell.setHorizontalAlignment(0);
	         datatable.setOffset(-5);
	         datatable.addCell(cell);
	         document.add(datatable);
	         
	         // get_oper turns the header's kor_ime and the last differing line operator into
	         // display names; an unknown login prints " ?????? ".
	         datatable = getTableNaslov();
	         cell = new Cell(new Phrase(Fun.Convert("                                                                                                                                                          " 
	        		 + get_oper(w_primku_unesao) + "                   " + get_oper(w_primku_kontrolirao)), cour10));
	         cell.setHorizontalAlignment(0);
	         datatable.setOffset(-5);
	         datatable.addCell(cell);
	         document.add(datatable);
	         
	         rs.close();
	         stmt.close();
	} catch( Exception e ) {
		e.printStackTrace();
	}
}

/**
 * Geometry for the per-line rows: eight relative widths summing to 84 over 100% of the page width,
 * with no padding and no borders; these widths differ from the {6,12,25,7,10,5,10,10} used for the
 * titles and totals.
 */
private Table getTable() throws BadElementException, DocumentException {
	Table datatable = new Table(8);
	datatable.setPadding(0);
	float[] headerwidths = { 7, 13, 26, 7, 11, 6, 3, 11};
	datatable.setWidths(headerwidths);
	datatable.setWidth(100);
	// Auto-fill lets iText complete a row that received fewer than eight cells.
	datatable.setAutoFillEmptyCells(true);
	datatable.setBorderWidth(0);
	datatable.setDefaultCellBorder(Table.NO_BORDER);
	datatable.setDefaultRowspan(1);
	return datatable;
	}

/**
 * Same shape as the title table from getTableZaglavlje1, with padding 7; used for the UKUPNO row.
 */
private Table getTable1() throws BadElementException, DocumentException {

	Table datatable = new Table(8);
	datatable.setPadding(7);
	datatable.setSpacing(0);
	float[] headerwidths = { 6,12,25,7,10,5,10,10};
	datatable.setWidths(headerwidths);
	datatable.setWidth(100);
	datatable.setAutoFillEmptyCells(true);
	datatable.setBorderWidth(0);
	datatable.setDefaultCellBorder(Table.NO_BORDER);
	datatable.setDefaultRowspan(1);
	return datatable;
	}

/**
 * A single full-width column for titles and text rows; every instance starts with offset
 * F_logoOfset, which callers may replace with setOffset.
 */
private Table getTableNaslov() throws BadElementException, DocumentException {
	Table datatable = new Table(1);
	datatable.setPadding(1);
	datatable.setSpacing(0);
    datatable.setOffset(this.F_logoOfset);
	float[] headerwidths = {100};
	datatable.setWidths(headerwidths);
	datatable.setWidth(100);
	datatable.setAutoFillEmptyCells(true);
	datatable.setBorderWidth(0);
	datatable.setDefaultCellBorder(Table.NO_BORDER);
	datatable.setDefaultRowspan(1);
	return datatable;
	}
/**
 * Seven columns laid out as two label/code/text blocks, 10, 5 and 30 on the left, a 1-unit gap,
 * then 10, 5 and 24; the final border width is 0 because the second setBorderWidth call replaces
 * the first.
 */
private Table getTableNaslov7() throws BadElementException, DocumentException {
	Table datatable = new Table(7);
	datatable.setPadding(2);
	datatable.setSpacing(0);
	float[] headerwidths = { 10,5,30,1,10,5,24};
	datatable.setWidths(headerwidths);
	datatable.setWidth(100);
	datatable.setAutoFillEmptyCells(true);
	datatable.setBorderWidth((float) .1);
	datatable.setBorderWidth(0);
	datatable.setDefaultCellBorder(Table.NO_BORDER);
	datatable.setDefaultRowspan(1);
	return datatable;
	}
/**
 * Six columns, filled in PageHead with a label, a value, a document label, its number, the word OD
 * and a date.
 */
private Table getTableNaslov6() throws BadElementException, DocumentException {
	Table datatable = new Table(6);
	datatable.setPadding(5);
	datatable.setSpacing(0);
	float[] headerwidths = { 10,30,15,20,5,10};
	datatable.setWidths(headerwidths);
	datatable.setWidth(100);
	datatable.setAutoFillEmptyCells(true);
	datatable.setBorderWidth(0);
	datatable.setDefaultCellBorder(Table.NO_BORDER);
	datatable.setDefaultRowspan(1);
	return datatable;
	}
/**
 * A one-column table whose bottom border is its only visible line; callers add one empty cell and
 * use it as a horizontal rule.
 */
private Table getTableCrta() throws BadElementException, DocumentException {
	Table datatable = new Table(1);
	datatable.setPadding(1);
	datatable.setSpacing(0);
	float[] headerwidths = {100};
	datatable.setWidths(headerwidths);
	datatable.setWidth(100);
	datatable.setAutoFillEmptyCells(true);
	datatable.setBorder(Table.BOTTOM);
	datatable.setDefaultCellBorder(Table.BOTTOM);
	datatable.setBorderWidth(0);
	datatable.setDefaultRowspan(1);
	return datatable;
	}

/**
 * The same rule at 80% of the page width.
 */
private Table getTableCrta1() throws BadElementException, DocumentException {
	Table datatable = new Table(1);
	datatable.setPadding(1);
	datatable.setSpacing(0);
	float[] headerwidths = {80};
	datatable.setWidths(headerwidths);
	datatable.setWidth(80);
	datatable.setAutoFillEmptyCells(true);
	datatable.setBorder(Table.BOTTOM);
	datatable.setDefaultCellBorder(Table.BOTTOM);
	datatable.setBorderWidth(0);
	datatable.setDefaultRowspan(1);
	return datatable;
	}
/**
 * Column-title geometry, identical to getTable1, so the titles and totals share column positions.
 */
private Table getTableZaglavlje1() throws BadElementException, DocumentException {
	Table datatable = new Table(8);
	datatable.setPadding(7);
	datatable.setSpacing(0);
	float[] headerwidths = { 6,12,25,7,10,5,10,10};
	datatable.setWidths(headerwidths);
	datatable.setWidth(100);
	datatable.setAutoFillEmptyCells(true);
	datatable.setBorderWidth(0);
	datatable.setDefaultCellBorder(Table.NO_BORDER);
	datatable.setDefaultRowspan(1);
	return datatable;
	}

/**
 * Eight equal columns.
 */
private Table getTableZaglavlje2() throws BadElementException, DocumentException {
	Table datatable = new Table(8);
	datatable.setPadding(7);
	datatable.setSpacing(0);
	float[] headerwidths = { 10,10,10,10,10,10,10,10};
	datatable.setWidths(headerwidths);
	datatable.setWidth(100);
	datatable.setAutoFillEmptyCells(true);
	datatable.setBorderWidth((float) .1);
	datatable.setBorderWidth(0);
	datatable.setDefaultCellBorder(Table.NO_BORDER);
	datatable.setDefaultRowspan(1);
	return datatable;
	}

/**
 * Five columns at 80% width with widths 10, 31, 13, 13, 13, the same geometry as getTablePorRed.
 */
private Table getTablePorZag() throws BadElementException, DocumentException {

	Table datatable = new Table(5);
	datatable.setPadding(5);
	datatable.setSpacing(0);
	float[] headerwidths = { 10,31, 13,13,13};
	datatable.setWidths(headerwidths);
	datatable.setWidth(80);
	datatable.setAutoFillEmptyCells(true);
	datatable.setBorderWidth(0);
	datatable.setDefaultCellBorder(Table.NO_BORDER);
	datatable.setDefaultRowspan(1);
	return datatable;
	}

private Table getTablePorRed() throws BadElementException, DocumentException {

	Table datatable = new Table(5);
	datatable.setPadding(5);
	datatable.setSpacing(0);
	float[] headerwidths = { 10,31,13,13,13};
	datatable.setWidths(headerwidths);
	datatable.setWidth(80);
	datatable.setAutoFillEmptyCells(true);
	datatable.setBorderWidth(0);
	datatable.setDefaultCellBorder(Table.NO_BORDER);
	datatable.setDefaultRowspan(1);
	return datatable;
	}

/**
 * Writes the header and the column titles: reads the tprigla_mp row for the selected primka, fills
 * the partner, siftrg and tvrprom texts through the citaj_ helpers and lays out the title and
 * detail rows. As side effects it sets w_primku_unesao, w_primka_ctrl and ddd_datpri; every call
 * creates the font again and queries the database again.
 */
private void PageHead (String[] args){
	try {

	    BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
	    Font cour8 = new Font(wtimes, 8, Font.NORMAL);
	    Font cour10 = new Font(wtimes, 10, Font.NORMAL);
		Font cour_naslov_b = new Font(wtimes,20,Font.BOLD);
	     Table tablenaslov = getTableNaslov();
		 try {
	           this.con = IniXml.getConnection();
	            String sql = "select *        from tprigla_mp     "
	                 + "where poduzece    = ?"
	                 + " and   siftrg      = ?"
	                 + " and   godpri      = ?"
	                 + " and   bropri      = ?";

	      		PreparedStatement stmt_read = this.con.prepareStatement(sql);
	      		stmt_read.setString(1, w_poduzece.trim());
	      		stmt_read.setString(2, w_trgovina.trim());
	      		stmt_read.setString(3, w_godina.trim());
	      		stmt_read.setString(4, w_bropri_param.trim());
	      		ResultSet rs = stmt_read.executeQuery();
	      	     // Only the first matching header row is used; when none matches, only a title
	      	     // saying the number is missing is printed, followed by the rule and column
	      	     // titles.
	      	     if (rs.next()) {
	      			this.w_primku_unesao = Fun.myGetString(rs, "kor_ime").trim(); 
	      			this.w_primka_ctrl = Fun.myGetString(rs, "ctrl_oper").trim();;
	      			// Column 7 holds the date as text; characters 0-3, 5-6 and 8 onward give year,
	      			// month and day, so a yyyy-mm-dd value prints as dd.mm.yyyy. A value shorter
	      			// than 8 characters throws and ends the header block through the catch.
	      			this.ddd_datpri = rs.getString(7); 
	      	     	String ddd = rs.getString(7);  //  0 - 3 = godina;  5 do 7 = mjesec;  8 - 10 = dan 
	      	     	String dday = ddd.substring(8);
	      	     	String dmonth = ddd.substring(5,7);
	      	     	String dyear = ddd.substring(0,4);
	      		 	Cell cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
	      		 	// Title in bold 20-point type: the label, args[7] as given, column 6 of the
	      		 	// header row and the reformatted date.
	      		 	cellnaslov = new Cell(new Phrase(Fun.Convert("Primka (minimalna \u0161tampa): ") + args[7] + " / " + rs.getString(6).trim() +  "    od  " + dday + "." + dmonth + "." + dyear + ".", cour_naslov_b));
		        	cellnaslov.setHorizontalAlignment(1);
		            tablenaslov.addCell(cellnaslov);

				  //   redak n1
				  document.add(tablenaslov);
				  Table tablenaslov7 = getTableNaslov7();
			  		cellnaslov = new Cell(new Phrase("", cour10));
					tablenaslov7.addCell(cellnaslov);

					// The three lookups must run before the rows below, which print the fields
					// they set; column 8 is the sifpart and column 10 the sifprom.
					citaj_partnera(rs.getString(8).trim());
					citaj_trgovinu ();
					citaj_vrprom(rs.getString(10).trim());
					
					 // First partner row: label, sifpart in small type, first name line and a gap
					 // cell, then the siftrg label, code and name.
					 tablenaslov7 = getTableNaslov7();
				  		cellnaslov = new Cell(new Phrase(Fun.Convert("DOBAVLJA^"), cour10));
		        		cellnaslov.setHorizontalAlignment(0);
						tablenaslov7.addCell(cellnaslov);
						cellnaslov = new Cell(new Phrase(rs.getString(8).trim(), cour8));
		        		cellnaslov.setHorizontalAlignment(2);
						tablenaslov7.addCell(cellnaslov);
				  		cellnaslov = new Cell(new Phrase(this.w_nazpart1.trim(), cour10));
		        		cellnaslov.setHorizontalAlignment(0);
						tablenaslov7.addCell(cellnaslov);
				  		cellnaslov = new Cell(new Phrase("", cour10));
						tablenaslov7.addCell(cellnaslov);
				  		cellnaslov = new Cell(new Phrase(Fun.Convert("TRGOVINA:"), cour10));
		        		cellnaslov.setHorizontalAlignment(0);
						tablenaslov7.addCell(cellnaslov);
				  		cellnaslov = new Cell(new Phrase(this.w_trgovina.trim(), cour10));
		        		cellnaslov.setHorizontalAlignment(2);
						tablenaslov7.addCell(cellnaslov);
				  		cellnaslov = new Cell(new Phrase(this.w_naztrg.trim(), cour10));
		        		cellnaslov.setHorizontalAlignment(0);
						tablenaslov7.addCell(cellnaslov);
					document.add(tablenaslov7);

					// Continuation rows use empty leading cells to keep the partner text in the
					// third column, and negative offsets to stack them closely.
					tablenaslov7 = getTableNaslov7();
                      cellnaslov = new Cell(new Phrase("", cour10));
                      tablenaslov7.addCell(cellnaslov);
                      cellnaslov = new Cell(new Phrase("", cour10));
                      tablenaslov7.addCell(cellnaslov);
                      cellnaslov = new Cell(new Phrase(this.w_nazpart2.trim(), cour10));
	        		  cellnaslov.setHorizontalAlignment(0);
					  tablenaslov7.addCell(cellnaslov);
                      cellnaslov = new Cell(new Phrase("", cour10));
                      tablenaslov7.addCell(cellnaslov);
                      cellnaslov = new Cell(new Phrase(Fun.Convert("VR.PROM:"), cour10));
                      cellnaslov.setHorizontalAlignment(0);
					  tablenaslov7.addCell(cellnaslov);
                      cellnaslov = new Cell(new Phrase(rs.getString(10).trim(), cour10));
                      cellnaslov.setHorizontalAlignment(2);
					  tablenaslov7.addCell(cellnaslov);
                      cellnaslov = new Cell(new Phrase(this.w_nazprom.trim(), cour10));
                      cellnaslov.setHorizontalAlignment(0);
					  tablenaslov7.addCell(cellnaslov);
                      tablenaslov7.setOffset(-11);
					document.add(tablenaslov7);

					tablenaslov7 = getTableNaslov7();
                      cellnaslov = new Cell(new Phrase("", cour10));
                      tablenaslov7.addCell(cellnaslov);
                      cellnaslov = new Cell(new Phrase("", cour10));
                      tablenaslov7.addCell(cellnaslov);
                      cellnaslov = new Cell(new Phrase(this.w_ulpart.trim(), cour10));
	        		  cellnaslov.setHorizontalAlignment(0);
					  tablenaslov7.addCell(cellnaslov);
                      tablenaslov7.setOffset(-10);
					document.add(tablenaslov7);

					tablenaslov7 = getTableNaslov7();
                      cellnaslov = new Cell(new Phrase("", cour10));
                      tablenaslov7.addCell(cellnaslov);
                      cellnaslov = new Cell(new Phrase("", cour10));
                      tablenaslov7.addCell(cellnaslov);
                      // The sifmje code followed by its name from tmjesto.
                      cellnaslov = new Cell(new Phrase(this.w_opcina.trim() + " " + this.w_nazmje, cour10));
	        		  cellnaslov.setHorizontalAlignment(0);
					  tablenaslov7.addCell(cellnaslov);
                      tablenaslov7.setOffset(-10);
					document.add(tablenaslov7);

					Table tablenaslov6 = getTableNaslov6();
                      cellnaslov = new Cell(new Phrase("", cour10));
                      tablenaslov6.addCell(cellnaslov);
                      cellnaslov = new Cell(new Phrase("", cour10));
                      tablenaslov6.addCell(cellnaslov);
                      // The number comes from column brrac and the date from column 14; any
                      // failure while splitting the date, including a null value, prints blanks
                      // between the dots.
                      cellnaslov = new Cell(new Phrase(Fun.Convert("RA^UN "), cour10));
	        		  cellnaslov.setHorizontalAlignment(0);
					  tablenaslov6.addCell(cellnaslov);
                      cellnaslov = new Cell(new Phrase(rs.getString("brrac").trim(), cour10));
					  tablenaslov6.addCell(cellnaslov);
                      cellnaslov = new Cell(new Phrase(Fun.Convert(" OD "), cour10));
	        		  cellnaslov.setHorizontalAlignment(0);
					  tablenaslov6.addCell(cellnaslov);
					try {
	      	     		ddd = rs.getString(14);  //  0 - 3 = godina;  5 do 7 = mjesec;  8 - 10 = dan 
	      	     		dday = ddd.substring(8);
	      	     		dmonth = ddd.substring(5,7);
	      	     		dyear = ddd.substring(0,4);
					} catch (Exception ep) {
	      	     		dday = "  ";
	      	     		dmonth = "  ";
	      	     		dyear = "    ";
	      	     	}
                    cellnaslov = new Cell(new Phrase(dday + "." + dmonth + "." + dyear + "." , cour10));
					tablenaslov6.addCell(cellnaslov);

					tablenaslov6.setOffset(-10);
					document.add(tablenaslov6);

					tablenaslov6 = getTableNaslov6();
                      // Column 17 follows Dop.sa:; the number comes from brdost and the date from
                      // column 12, with the same blank fallback.
                      cellnaslov = new Cell(new Phrase("Dop.sa:", cour10));
	        		  cellnaslov.setHorizontalAlignment(0);
					  tablenaslov6.addCell(cellnaslov);
                     cellnaslov = new Cell(new Phrase(rs.getString(17).trim(), cour10));
	        		  cellnaslov.setHorizontalAlignment(0);
					  tablenaslov6.addCell(cellnaslov);
                      cellnaslov = new Cell(new Phrase(Fun.Convert("DOSTAVNICA"), cour10));
	        		  cellnaslov.setHorizontalAlignment(0);
					  tablenaslov6.addCell(cellnaslov);
                      cellnaslov = new Cell(new Phrase(rs.getString("brdost").trim(), cour10));
					  tablenaslov6.addCell(cellnaslov);
                      cellnaslov = new Cell(new Phrase(Fun.Convert(" OD "), cour10));
	        		  cellnaslov.setHorizontalAlignment(0);
					  tablenaslov6.addCell(cellnaslov);
					try {
  	      	     		ddd = rs.getString(12);  //  0 - 3 = godina;  5 do 7 = mjesec;  8 - 10 = dan 
  	      	     		dday = ddd.substring(8);
  	      	     		dmonth = ddd.substring(5,7);
  	      	     		dyear = ddd.substring(0,4);
				 	} catch (Exception ep) {
	      	     		dday = "  ";
  	      	     		dmonth = "  ";
	      	     		dyear = "    ";
  	      	     	}
                    cellnaslov = new Cell(new Phrase(dday + "." + dmonth + "." + dyear + ".", cour10));
					tablenaslov6.addCell(cellnaslov);

					tablenaslov6.setOffset(-10);
					document.add(tablenaslov6);

					tablenaslov6 = getTableNaslov6();
                      cellnaslov = new Cell(new Phrase("Komentar", cour10));
	        		  cellnaslov.setHorizontalAlignment(0);
					  tablenaslov6.addCell(cellnaslov);
                      // The ctrl_oper name is prefixed only when ctrl_oper is not empty, and it
                      // ends with a line break so column 9 of the header row starts on a new line
                      // within the same cell.
                      String w_kontrolirao = "";
                      if (this.w_primka_ctrl.trim().compareTo("") != 0){
                    	  w_kontrolirao ="Primku kontrolirao ; " + get_oper(this.w_primka_ctrl.trim()) + " \n" ;
                      }
                      cellnaslov = new Cell(new Phrase(w_kontrolirao + rs.getString(9).trim() , cour10));
	        		  cellnaslov.setHorizontalAlignment(0);
					  tablenaslov6.addCell(cellnaslov);
                      cellnaslov = new Cell(new Phrase(Fun.Convert("Trans.Doc.") , cour10));
	        		  cellnaslov.setHorizontalAlignment(0);
					  tablenaslov6.addCell(cellnaslov);
                      // Number from transdoc and date from column 16, with the same blank
                      // fallback.
                      cellnaslov = new Cell(new Phrase(rs.getString("transdoc").trim() , cour10));
					  tablenaslov6.addCell(cellnaslov);
                      cellnaslov = new Cell(new Phrase(Fun.Convert(" OD ") , cour10));
	        		  cellnaslov.setHorizontalAlignment(0);
					  tablenaslov6.addCell(cellnaslov);
					try {
  	      	     		ddd = rs.getString(16);  //  0 - 3 = godina;  5 do 7 = mjesec;  8 - 10 = dan 
  	      	     		dday = ddd.substring(8);
  	      	     		dmonth = ddd.substring(5,7);
  	      	     		dyear = ddd.substring(0,4);
				 	} catch (Exception ep) {
	      	     		dday = "  ";
  	      	     		dmonth = "  ";
	      	     		dyear = "    ";
  	      	     	}
                    cellnaslov = new Cell(new Phrase(dday + "." + dmonth + "." + dyear + ".", cour10));
					tablenaslov6.addCell(cellnaslov);

					tablenaslov6.setOffset(-10);
					document.add(tablenaslov6);
	      		   } else {
	        		 // Printed instead of the header when no tprigla_mp row matches; the operator
	        		 // fields then keep their earlier values.
	        		 Cell cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
	        		 cellnaslov = new Cell(new Phrase(Fun.Convert("Prijemni list broj :") + args[7] + "misteriozno je nestao ???" , cour_naslov_b));
		        	 cellnaslov.setHorizontalAlignment(1);
		             tablenaslov.addCell(cellnaslov);
		             document.add(tablenaslov);	    	     		
	      		   }
	      		rs.close();
	      		stmt_read.close();
	         } catch (Exception sqle) {
	            sqle.printStackTrace();
	            System.out.println (sqle.getMessage() );
	        }
//      Crta
		     Table crta = getTableCrta();
	         // The rule and column titles are written even when the header query failed, because
	         // they sit outside the inner try.
	         Cell cellz = new Cell(new Phrase("", cour8));
	         crta.addCell(cellz);
	         crta.setOffset(-10);
	         document.add(crta);

//   Zaglavlje
	         Table zagtable1 = getTableZaglavlje1();
	         // Eight title cells matching the line columns: R.BR., code, name, unit, quantity,
	         // tax, a blank spacer and price.
	         cellz = new Cell(new Phrase(" ", cour8));
	         cellz = new Cell(new Phrase(Fun.Convert("R.BR."), cour8));
	         cellz.setHorizontalAlignment(2);
	         zagtable1.addCell(cellz);
	         cellz = new Cell(new Phrase(Fun.Convert("[IFRA"), cour8));
	         cellz.setHorizontalAlignment(2);
	         zagtable1.addCell(cellz);
	         cellz = new Cell(new Phrase(Fun.Convert("NAZIV ARTIKLA"), cour8));
	         cellz.setHorizontalAlignment(0);
	         zagtable1.addCell(cellz);
	         cellz = new Cell(new Phrase(Fun.Convert("JM"), cour8));
	         cellz.setHorizontalAlignment(2);
	         zagtable1.addCell(cellz);
	         cellz = new Cell(new Phrase(Fun.Convert("KOLI^INA"), cour8));
	         cellz.setHorizontalAlignment(2);
	         zagtable1.addCell(cellz);
	         cellz = new Cell(new Phrase(Fun.Convert("POR."), cour8));
	         cellz.setHorizontalAlignment(2);
	         zagtable1.addCell(cellz);
	         cellz = new Cell(new Phrase(Fun.Convert(" "), cour8));
	         cellz.setHorizontalAlignment(2);
	         zagtable1.addCell(cellz);
	         cellz = new Cell(new Phrase(Fun.Convert("MPCIJE"), cour8));
	         cellz.setHorizontalAlignment(2);
	         zagtable1.addCell(cellz);
	         zagtable1.setOffset(-10);
	         document.add(zagtable1);

	         crta = getTableCrta();
	         cellz = new Cell(new Phrase("", cour8));
	         crta.addCell(cellz);
	         crta.setOffset(-15);
	         document.add(crta);

		} catch( Exception e ) {
			e.printStackTrace();
		}
}

/**
 * Shorter page header used on page breaks when w_dali_zag_nasve is not 1: a rule, the column
 * titles and a second rule, with no database access. Its title row has seven cells, without the
 * blank spacer PageHead puts before MPCIJE, so auto-fill supplies the eighth cell.
 */
private void Glava( String[] args)  {
	try {
	    BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
	    Font cour8 = new Font(wtimes, 8, Font.NORMAL);
	    Font cour10 = new Font(wtimes, 10, Font.NORMAL);
		Font cour_naslov_b = new Font(wtimes,20,Font.BOLD);
        
//      Crta
		     Table crta = getTableCrta();
	         Cell cellz = new Cell(new Phrase("", cour8));
	         crta.addCell(cellz);
	         crta.setOffset(-10);
	         document.add(crta);
	         
	         Table zagtable1 = getTableZaglavlje1();
	         cellz = new Cell(new Phrase(" ", cour8));
	         cellz = new Cell(new Phrase(Fun.Convert("R.BR."), cour8));
	         cellz.setHorizontalAlignment(2);
	         zagtable1.addCell(cellz);
	         cellz = new Cell(new Phrase(Fun.Convert("[IFRA"), cour8));
	         cellz.setHorizontalAlignment(2);
	         zagtable1.addCell(cellz);
	         cellz = new Cell(new Phrase(Fun.Convert("NAZIV ARTIKLA"), cour8));
	         cellz.setHorizontalAlignment(0);
	         zagtable1.addCell(cellz);
	         cellz = new Cell(new Phrase(Fun.Convert("JM"), cour8));
	         cellz.setHorizontalAlignment(2);
	         zagtable1.addCell(cellz);
	         cellz = new Cell(new Phrase(Fun.Convert("KOLI^INA"), cour8));
	         cellz.setHorizontalAlignment(2);
	         zagtable1.addCell(cellz);
	         cellz = new Cell(new Phrase(Fun.Convert("POR."), cour8));
	         cellz.setHorizontalAlignment(2);
	         zagtable1.addCell(cellz);
	         cellz = new Cell(new Phrase(Fun.Convert("MPCIJE"), cour8));
	         cellz.setHorizontalAlignment(2);
	         zagtable1.addCell(cellz);
	         zagtable1.setOffset(-10);
	         document.add(zagtable1);

	         crta = getTableCrta();
	         cellz = new Cell(new Phrase("", cour8));
	         crta.addCell(cellz);
	         crta.setOffset(-15);
	         document.add(crta);
		} catch( Exception e ) {
			e.printStackTrace();
		}

}

/**
 * Footer handler: prints a small fixed text at the bottom left and "Strana N / " at the bottom
 * right, followed by a shared template that receives the total page count only when the document
 * closes.
 */
private class MyPageEvents extends PdfPageEventHelper {
    // This is the contentbyte object of the writer
    PdfContentByte cb;

    // we will put the final number of pages in a template
    PdfTemplate template;


    // this is the BaseFont we are going to use for the footer
    BaseFont bf = null;

    /**
     * Prepares the footer font, the direct-content layer and a 50 by 50 template; exceptions are
     * ignored, which leaves these fields null for the other callbacks.
     */
    public void onOpenDocument(PdfWriter writer, Document document) {
        try {
            bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
            cb = writer.getDirectContent();
            template = cb.createTemplate(50, 50);
        } catch (DocumentException de) {
        } catch (IOException ioe) {
        }
    }

    /**
     * Runs after each page: the page text is right-aligned to x 534 and the template is placed at
     * that same point, so the total appears just after the slash; every page references the same
     * template object.
     */
    public void onEndPage(PdfWriter writer, Document document) {
        cb.beginText();
        String potpis = "Example Information Systems";
        cb.setFontAndSize(bf, 4);
        cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24f, 14f, 0);
        int pageN = writer.getPageNumber();
        String text = "Strana   " + pageN + "  /  ";
        cb.setFontAndSize(bf, 8);
        cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534f, 18f, 0);
        cb.endText();
        cb.addTemplate(template, 534f, 18f);
    }

    /**
     * Writes the total into the template once; at close the writer's page number is one past the
     * last page, hence the minus one, so a three-page report shows 3 on every page.
     */
    public void onCloseDocument(PdfWriter writer, Document document) {
        template.beginText();
        template.setFontAndSize(bf, 8);
        template.showText(String.valueOf(writer.getPageNumber() - 1));
        template.endText();
    }
    
}

    /**
     * Looks up the partner's two name lines, street and sifmje, then the name for that sifmje in
     * tmjesto. Each text is cut to 35 characters; a shorter value makes substring throw, and the
     * catch keeps the whole value. Errors are printed and leave earlier values in the fields; the
     * result is true on every path that returns.
     */
    private boolean citaj_partnera(String sifpart) {
        try {
            this.con = IniXml.getConnection();
            String sql = "select * from tpartner "
                + " where sifpart = ?"
               + "   and poduzece= ?" ; 
      		PreparedStatement stmt_read = this.con.prepareStatement(sql);
      		stmt_read.setString(1, sifpart.trim());
      		stmt_read.setString(2, this.w_poduzece.trim());
      		ResultSet rs = stmt_read.executeQuery();
      	     if (rs.next()) {
      	       try {
      	          this.w_nazpart1 = rs.getString("nazpart1").substring(0,35);
      	       } catch (Exception  sqle) {
    	          this.w_nazpart1 = rs.getString("nazpart1"); 
      	       }
      	       try {
          	      this.w_nazpart2 = rs.getString("nazpart2").substring(0,35);
      	       } catch (Exception  sqle){
      	          this.w_nazpart2 = rs.getString("nazpart2"); 
      	       }
      	       try {
          	      this.w_ulpart = rs.getString("ulpart").substring(0,35);
      	       } catch (Exception  sqle) {
      	          this.w_ulpart = rs.getString("ulpart"); 
      	     	}
      	       this.w_opcina = rs.getString("sifmje"); 
      		 } else {
      			// A missing partner sets placeholder texts and sifmje "0", which then drives the
      			// tmjesto lookup.
      			this.w_nazpart1   = "Partner ne postoji !";
 		        this.w_nazpart2   = "Partner ne postoji !";
      		    this.w_ulpart     = "Partner ne postoji !";
      		    this.w_opcina     = "0";
      		   }
      		rs.close();
      		stmt_read.close();
// Citaj mjesto
            this.con = IniXml.getConnection();
            sql = "select *          from tmjesto     " +
                  "where sifmje  = ?" +
                  " order by 1" ;
      		stmt_read = this.con.prepareStatement(sql);
      		// w_opcina is null when the partner's sifmje is null, so null is bound as is instead
      		// of being trimmed.
      		stmt_read.setString(1, this.w_opcina == null ? null : this.w_opcina.trim());
      		rs = stmt_read.executeQuery();
      	     if (rs.next()) {
      	            try {
      	            this.w_nazmje = rs.getString(2).substring(0,35);
      	            } catch (Exception  sqle) {
      	            this.w_nazmje = rs.getString(2);
      	            }
      		 } else {
        		 this.w_nazmje   = "Mjesto ne postoji !";
      		   }
      		rs.close();
      		stmt_read.close();
         } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println (sqle.getMessage() );
        }

      return true;
    }

    /**
     * Joins ttrgovin to tpartner on sifpart within the poduzece and stores column 4 (nazpart1),
     * cut to 35 characters, in w_naztrg, or a placeholder when no row matches.
     */
    private boolean citaj_trgovinu() {
       try {
            this.con = IniXml.getConnection();

            String sql = "select t1.poduzece,             "
              + "t1.siftrg  ,             "
              + "t1.sifpart ,             "
              + "t2.nazpart1    "
              + "from ttrgovin t1 ,tpartner t2 "
              + "where t1.poduzece = ?"
              + " and   t2.poduzece = ?"
              + " and   t1.siftrg   = ?"
              + " and   t1.sifpart = t2.sifpart "
              + " order by 1,2";

      		PreparedStatement stmt_read = this.con.prepareStatement(sql);
      		stmt_read.setString(1, this.w_poduzece.trim());
      		stmt_read.setString(2, this.w_poduzece.trim());
      		stmt_read.setString(3, this.w_trgovina.trim());
      		ResultSet rs = stmt_read.executeQuery();

      	     if (rs.next()) {
      	       try {
      	    	 this.w_naztrg = rs.getString(4).substring(0,35);
      	       	} catch (Exception sqle) {
      	    	 this.w_naztrg = rs.getString(4); 
      	       }
      		 } else {
      			this.w_naztrg = "Trgovina misteriozno nestala!";
      		   }
      		rs.close();
      		stmt_read.close();
         } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println (sqle.getMessage() );
        }

      return true;
    }
    /**
     * Reads the tvrprom row for the poduzece and code and stores column 3, cut to 35 characters,
     * in w_nazprom, or a placeholder when no row matches.
     */
    private boolean citaj_vrprom(String sifprom) {
        try {
            this.con = IniXml.getConnection();
            String sql = "select * from tvrprom where      poduzece = ?"
               + " and  sifprom  = ?";
      		PreparedStatement stmt_read = this.con.prepareStatement(sql);
      		stmt_read.setString(1, this.w_poduzece.trim());
      		stmt_read.setString(2, sifprom.trim());
      		ResultSet rs = stmt_read.executeQuery();
      	     if (rs.next()) {
      	       try {
      	    	 this.w_nazprom   = rs.getString(3).substring(0,35);
      	       } catch (Exception  sqle) {
    	    	 this.w_nazprom   = rs.getString(3);
      	       }
      		 } else {
      			this.w_nazprom = "Vrsta prometa ne postoji!";
      		   }
      		rs.close();
      		stmt_read.close();
         } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println (sqle.getMessage() );
        }

      return true;
    }
    
/**
 * Builds the tax buckets for Report0: one row per tporez code of the poduzece, with [0] the code
 * as an Integer, [1] the name cut to 30 characters, and [2] to [4] zero Doubles for the base, tax
 * and value sums. The array length comes from a separate count query stored in wbrojac; if the
 * listing returns fewer rows, the loop stops and the remaining rows stay null.
 */
private Object[][] getPorezi() {
	// Returned if the queries fail before the real array is created; wbrojac is still 0 on the
	// first call, so it is empty then.
	Object[][] results = new Object[wbrojac][5];

	try {
		this.con = IniXml.getConnection();
		
		String sql = "select sifpor,       nazpor   " + "from tporez "
				+ "            where poduzece = ?"
				+ " order by sifpor  ";
		
		String sql_count = "select count(*) from tporez where poduzece = ?";
		
		PreparedStatement stmt_read = this.con.prepareStatement(sql);
		stmt_read.setString(1, this.w_poduzece.trim());
		ResultSet rs = stmt_read.executeQuery();
		
		PreparedStatement stmt_count = this.con.prepareStatement(sql_count);
		stmt_count.setString(1, this.w_poduzece.trim());
		ResultSet rs1 = stmt_count.executeQuery();

		rs1.next();
		wbrojac = rs1.getInt(1);
		rs1.close();
		stmt_count.close();
		
		results = new Object[wbrojac][5];
		
		int i = 0;
		double a = 0;
		while (i < wbrojac) {
			if (rs.next() == true) {
				// Codes must be numeric text; a non-numeric code throws, is printed, and the
				// partly filled array is returned.
				results[i][0] = new Integer(Integer.parseInt(rs
						.getString(1)));
try {
				results[i][1] = rs.getString(2).substring(0,30);
} catch (Exception sqle) {
				results[i][1] = rs.getString(2);
}

				results[i][2] = new Double(a);
				results[i][3] = new Double(a);
				results[i][4] = new Double(a);
				} else
				break;
			i = i + 1;
			}
		rs.close();
		stmt_read.close();
		
		} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		}
	return results;
	}

   /**
    * Reads switches by position from the tchk rows for program Mp25p01_4: row 2 sets w_dali_char,
    * row 3 w_dali_0, row 6 w_dali_zag_nasve, row 7 w_dali_0_siva and row 8 w_dali_sum_kol, while
    * rows 1, 4 and 5 are skipped. When there are fewer rows, the later switches keep their field
    * defaults.
    */
   private boolean read_chk() {
   try {
        this.con = IniXml.getConnection();
        String sql = "select status from tchk where  poduzece     = ?"
            + " and program  = 'Mp25p01_4' "
            + " order by redni";

		PreparedStatement stmt_read = this.con.prepareStatement(sql);
		stmt_read.setString(1, this.w_poduzece.trim());
		ResultSet rs = stmt_read.executeQuery();
		// postavke se citaju po redoslijedu polja redni, neki redovi se preskacu
		rs.next();
		if (rs.next()) {
			this.w_dali_char = Fun.myGetInt(rs, "status");
		} 		
		if (rs.next()) {
			this.w_dali_0 = Fun.myGetInt(rs, "status");
		} 		
		rs.next();
		rs.next();
		if (rs.next()) {
			this.w_dali_zag_nasve = Fun.myGetInt(rs, "status");
		} 		
		if (rs.next()) {
			this.w_dali_0_siva = Fun.myGetInt(rs, "status");
		} 		
		if (rs.next()) {
			this.w_dali_sum_kol = Fun.myGetInt(rs, "status");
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
 * Maps a kor_ime to the tauthor ime within the poduzece; returns " ??????  " when no row matches
 * and a single space when the query fails. The login is bound without trimming.
 */
private String get_oper(String w_kor_ime) {
	String result = " ";
	
	try {
		this.con = IniXml.getConnection();
		
		String sql = "select ime from tauthor where poduzece = ?"
		           + " and kor_ime = ?";
		PreparedStatement stmt_read = this.con.prepareStatement(sql);
		stmt_read.setString(1, this.w_poduzece.trim());
		stmt_read.setString(2, w_kor_ime);
		ResultSet rs = stmt_read.executeQuery();

		if (rs.next() == false) {
			result = " ??????  " ;
			
			} else
			result = Fun.myGetString(rs, "ime");

		
		rs.close();
		stmt_read.close();
		
		} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		}

	return result;
	}
/**
 * Returns a tbarcod barcode for a numeric article code, or the code itself as text when none
 * exists; when w_dali_char is 1 the result is replaced by w_sifart_char, the sifartc of the line
 * being printed.
 */
private String GetBarcode(int w_sifart) {
    String barcode = "";
	try {
		this.con = IniXml.getConnection();
		
		String sql = "select barcode from tbarcod where      poduzece  = ?"
		           + " and sifart    = ?";
		PreparedStatement stmt_read = this.con.prepareStatement(sql);
		stmt_read.setString(1, this.w_poduzece.trim());
		stmt_read.setInt(2, w_sifart);
		ResultSet rs = stmt_read.executeQuery();

		if (rs.next() == true) {
			barcode = Fun.myGetString(rs, "barcode");
		}else{
			barcode = "" + w_sifart;
		}
		if (this.w_dali_char == 1 ) {
			barcode = this.w_sifart_char;
		}

		rs.close();
		stmt_read.close();
		
		} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		}

	return barcode;
	}

	
}

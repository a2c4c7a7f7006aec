/*
 * Builds a landscape A4 PDF report that compares recorded asset counts with inventory counts on a
 * given date, grouped by organisational unit (rj), and then hands the file path to Fun.run. main
 * reads ini options and 17 positional arguments, opens the database connection, creates a unique
 * temp PDF file and loads logo settings, then opens the iText document and calls Report0. Report0
 * runs one query whose rows are sorted by rj and walks them with a group-break loop, calling
 * PageHead, RJHead and RJTail to emit header, group and total tables. Those helpers share the
 * static document and writer plus the instance fields holding the current group and its running
 * sums, so main must set up the writer before Report0 runs. MyPageEvents stamps each page footer
 * and fills in the total page count only when the document closes.
 */
package hr.obradex.os.os05p05;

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
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.FunColor;
import hr.obradex.util.IniXml;
import hr.obradex.util.Tlogo;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;
import java.text.DecimalFormat;
import java.util.Date;

public class Os05p05_1 {
	/**
	 * Shared by every report helper; they are valid only after main has created and opened them.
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
	public String fontpathb = "";
	public String potpisfontpath = "";
	public String dateFormat = "";
	public float F_logoOfset;
	public Connection con;
	/**
	 * Prefix of the temp PDF file name passed to File.createTempFile.
	 */
	public String naziv_cjenika = "Visakmanjak_osa_"; //naziv izlaznog pdf-a
	
	  String w_poduzece = "0";
	  String w_nivo = "0";
	  String w_skladiste = "0";
	  String w_trgovina = "0";
	  String w_godina = "0";
	  String w_status = "0";
	  String w_operater = "";
	  /**
	   * Inclusive sifosa bounds, concatenated straight into the SQL text as numbers.
	   */
	  int i_sifosaod = 0;
	  int i_sifosado = 0;
	  /**
	   * Inclusive rj bounds; a value of 0 leaves that end of the range open.
	   */
	  int i_rjod = 0;
	  int i_rjdo = 0;
	  Date d_datinv = null;
	  /**
	   * Status filter flags; each is true only when its argument is exactly "1".
	   */
	  boolean b_sve = false;
	  boolean b_visak = false;
	  boolean b_manjak = false;
	  boolean b_nedostaje = false;
	  boolean b_novastr = false;
	  /**
	   * rj and unit name of the group currently being printed; RJHead and RJTail read these, so
	   * they must be updated before those calls.
	   */
	  int old_rj = 0;
	  int w_rj = 0;
	  String w_nazorgj = "";
	  int w_sifosa = 0;
	  String w_nazosa = "";
	  int w_brkom = 0;
	  double w_iznosna = 0;
	  int w_invrj = 0;
	  String w_invnazorgj = "";
	  int w_invbrkom = 0;
	  int w_sortiraj = 0;
	  /**
	   * Per-group totals: w_suma for every row, w_sumav for code 1 rows, w_sumam for codes 2 and
	   * 3; reset at each group change and printed by RJTail.
	   */
	  double w_suma = 0;
	  double w_sumav = 0;
	  double w_sumam = 0;
	  
	
		Tlogo logo;
		
		/**
		 * @param args - argumenti poslani iz pozivatelja
		 * @throws Exception
		 * @throws BMException
		 */
		public void main(String args[]) throws BMException, Exception {
			//Start of > Parametri iz inija filea

			try {
				// The ini file must be loaded before IniXml.opcije is read below; a load failure
				// is rethrown as BMException.
				IniXml.IniXml();
			} catch (Exception ep) {
				ep.printStackTrace();
				throw new BMException(ep.getMessage());
			}
			// Missing options fall back to "undef"; dateFormat falls back to dd/MM/yyyy and is the
			// pattern used to parse args[11].
			databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
			pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");
			acrobatpath = IniXml.opcije.get("acrobatpath", "undef");
			dbDriver = IniXml.opcije.get("dbDriver", "undef");
			dbUrl = IniXml.opcije.get("dbUrl", "undef");
			dbUser = IniXml.opcije.get("dbUser", "undef");
			dbPassword = IniXml.opcije.get("dbPassword", "undef");
			fontpath = IniXml.opcije.get("fontpath", "undef");
			fontpathb = IniXml.opcije.get("fontpathb", "undef");
			potpisfontpath = IniXml.opcije.get("potpisfontpath", "undef");
			dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
			//end of > Parametri iz inija filea
		
		    w_poduzece = args[0];
		    // Argument layout: 0 to 6 are passed through as strings, 7 to 10 are integer ranges,
		    // 11 is the inventory date, 12 to 16 are flags; fewer than 17 arguments throws
		    // ArrayIndexOutOfBoundsException.
		    w_nivo = args[1];
		    w_skladiste = args[2];
		    w_trgovina = args[3];
		    w_godina = args[4];
		    w_status = args[5];
		    w_operater = args[6];
		   
			  i_sifosaod = Fun.Str2Int(args[ 7]);
			  i_sifosado = Fun.Str2Int(args[ 8]);
			  i_rjod = Fun.Str2Int(args[ 9]);
			  i_rjdo = Fun.Str2Int(args[ 10]);
			  // This one date feeds every date parameter of the query, both the datnab cut-off and
			  // the datinv match.
			  d_datinv = Fun.Str2Date(args[ 11], dateFormat);
			  // compareTo returning 0 means the argument equals "1"; any other text, including
			  // "true", gives false.
			  b_sve = args[ 12].compareTo("1") == 0;
			  b_visak = args[ 13].compareTo("1") == 0;
			  b_manjak = args[ 14].compareTo("1") == 0;
			  b_nedostaje = args[ 15].compareTo("1") == 0;
			  b_novastr = args[ 16].compareTo("1") == 0;

			//Start of > Konekcija na bazu
			try {
				// The connection is kept in con for Tlogo and Report0; it is not closed here.
				con = IniXml.getConnection();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(sqle.getMessage());
			}

			//End of > Konekcija na bazu

			//Start of > Kreiranje ime pdf filea

			 // naziv pdf filea (direktorij+naziv+oznaka)
			sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[ 7].trim() +".pdf";
			// Directory in which the temp file is created.
			File pdffile3 = new File(pdfDirectory);
			File pdffile1 = new File(naziv_cjenika);
			
			try {
				// createTempFile adds a unique middle part and creates the file, so repeated runs
				// never overwrite each other; its canonical path replaces the name built just
				// above.
				pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
				
				sNameOfPdf = pdffile1.getCanonicalPath();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(sqle.getMessage());
			}

			//End of > Kreiranje ime pdf filea

			//Start of > Parametri iz baze

			logo = new Tlogo(con, w_poduzece, w_trgovina);
			// Without a valid logo configuration no PDF is written.
			if (!logo.isValid) throw new BMException("U matičnima unesi konfiguraciju loga!");
			logoFile = logo.logoFile;
			// Logo numbers are kept as strings and parsed back to float in PageHead, which has
			// defaults if parsing fails.
			logoX = logo.logoX + "";
			logoY = logo.logoY + "";
			logoposX = logo.logoLPosX + "";
			logoposY = logo.logoLPosY + "";
			logoOfset = logo.logoOfset + "";
			// Float offset used by getTableNaslov to push the title below the logo.
			F_logoOfset = logo.logoOfset;

			//End of > Parametri iz baze
			try {

				// step 1: creation of a document-object
				document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);

				// The writer ties the document to the output file and must exist before
				// document.open so page events fire from the first page.
				writer = PdfWriter.getInstance(document,
						new FileOutputStream(sNameOfPdf));

				// Registered before open so onOpenDocument creates the footer font and template.
				MyPageEvents events = new MyPageEvents();
				writer.setPageEvent(events);

				document.addAuthor("Acme Soft d.o.o.");
				document.addCreator("OSA .java ver. 1.04");
				document.addSubject("Inventurni elaborat OSA po RJ");

				// step 3: we open the document
				document.open();
				
				//IZRADA IZVJESTAJA U PDF
				Report0(args);
				
				// step 5: we close the document
				document.close();

				//OTVARA PDF FILE
				String ppp[] = { sNameOfPdf };
				// The finished file's path is handed to Fun.run after the document is closed and
				// complete.
				Fun.run(ppp);
				

			} catch (Exception e) {
				// Any failure during PDF creation is reported as BMException with the original
				// message.
				e.printStackTrace();
				throw new BMException(e.getMessage());
			}

		}

		/**
		 * Runs the comparison query and writes one table per result row, breaking into groups
		 * whenever rj changes. Each row table is held back until the next row arrives, so the
		 * group's last row and its totals line can share one table in RJTail. Throws BMException
		 * when no rows match or anything fails.
		 */
		private void Report0( String[] args) throws BMException {
			  try {
				  
					  // Same fields main already set from args; kept so the method fills them
					  // itself.
					  w_poduzece = args[ 0];
					  w_nivo = args[ 1];
					  w_skladiste = args[ 2];
					  w_trgovina = args[ 3];
					  w_godina = args[ 4];
					  w_status = args[ 5];
					  w_operater = args[ 6];

						    // Embedded font with Cp1250 encoding so accented letters render.
						    BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true); 
						    Font cour8 = new Font(wtimes, 8, Font.NORMAL);
						    Font cour12 = new Font(wtimes, 12, Font.BOLD);
						    // Grouping every three digits with two decimals, so 1234567.5 prints
						    // as 1,234,567.50 in the default locale's symbols.
						    DecimalFormat f_iznos = new DecimalFormat("####,###,##0.00");
						    DecimalFormat f_komada = new DecimalFormat("###0");
						    DecimalFormat f_rj = new DecimalFormat("###0");
						    DecimalFormat f_osa = new DecimalFormat("########0");
						    // Four branches build t0 with a sortiraj code: same rj gives 1 when
						    // the inventory count is higher, 2 when lower and 0 when equal; an
						    // item inventoried in another rj appears twice, once under the
						    // inventory rj with code 1 and once under the recorded rj with code 2;
						    // an item with vrpro below 2 and no inventory row on that date gets
						    // code 3 with null invrj and invbrkom. Joins then add the item name,
						    // its value from iznosi_old with the year parameter, and unit names at
						    // nivoorg 50.
						    String sql = 
						          "select "+
						          "     t0.rj, "+
						          "     t4.nazorgj, "+
						          "     t0.sifosa, "+
						          "     t3.nazosa, "+
						          "     t0.brkom, "+
						          "     iznosi_old(t3.iznosna, extract(year from t3.datnab)::numeric, ?::numeric ) as iznosna, "+
						          "     t0.invrj, "+
						          "     t5.nazorgj as invnazorgj, "+
						          "     t0.invbrkom, "+
						          "     t0.sortiraj "+
						          " from"+
						          "     "+
						          " (select "+
						          "     t1.sifosa, "+
						          "     t1.brkom, "+
						          "     t1.rj, "+
						          "     t2.rj as invrj, "+
						          "     t2.brkom as invbrkom, "+
						          "     case when t2.brkom>t1.brkom then 1 "+
						          " "+
						          "          when t2.brkom<t1.brkom then 2 "+
						          "          else 0 "+
						          "     end as sortiraj "+
						          "  from "+
						          "     tosa t1, tinosa t2 "+
						          "  where "+
						          "     t1.poduzece=? and "+
						          "     t2.poduzece=t1.poduzece and "+
						          "     t2.sifosa=t1.sifosa and "+
						          "     t2.rj    =t1.rj and "+
						          "     t1.datnab <= ? and "+
						          "     t2.datinv  = ? "+
						          " union all "+
						          "  select "+
						          "     t1.sifosa, "+
						          "     t1.brkom, "+
						          "     t2.rj, "+
						          "     t1.rj as invrj, "+
						          "     t2.brkom as invbrkom, "+
						          "     1 as sortiraj "+
						          "  from "+
						          "     tosa t1, tinosa t2 "+
						          "  where "+
						          "     t1.poduzece=? and "+
						          "     t2.poduzece=t1.poduzece and "+
						          "     t2.sifosa=t1.sifosa and "+
						          "     t2.rj   <>t1.rj and "+
						          "     t1.datnab <= ? and "+
						          "     t2.datinv  = ? "+
						          " union all "+
						          "  select "+
						          "     t1.sifosa, "+
						          "     t1.brkom, "+
						          "     t1.rj, "+
						          "     t2.rj as invrj, "+
						          "     t2.brkom as invbrkom, "+
						          "     2 as sortiraj "+
						          "  from "+
						          "     tosa t1, tinosa t2 "+
						          "  where "+
						          "     t1.poduzece=? and "+
						          "     t2.poduzece=t1.poduzece and "+
						          "     t2.sifosa=t1.sifosa and "+
						          "     t2.rj   <>t1.rj and "+
						          "     t1.datnab <= ? and "+
						          "     t2.datinv  = ? "+
						           " union all "+
						           "  select "+
						           "     t1.sifosa, "+
						           "     t1.brkom, "+
						           "     t1.rj, "+
						           "     t2.rj as invrj, "+
						           "     t2.brkom as invbrkom, "+
						           "     3 as sortiraj "+
						           "  from "+
						           "     tosa t1 left join tinosa t2 on "+
						           "     t2.poduzece=t1.poduzece and "+
						           "     t2.sifosa=t1.sifosa and "+
						           "     t2.datinv=? "+
						           "  where "+
						           "     t1.poduzece=? and "+
						           "     t1.vrpro  < 2 and "+
						           "     t1.datnab <= ? and "+
						           "     t2.rj     is null "+
						           " ) t0 left join tosa t3 on "+
						           "          t3.poduzece=? and "+
						           "          t3.sifosa=t0.sifosa "+
						           "      left join torgjed t4 on "+
						           "          t4.poduzece=? and "+
						           "          t4.nivoorg=50 and "+
						           "          t4.siforgj=t0.rj    "+
						           "      left join torgjed t5 on "+
						           "          t5.poduzece=? and "+
						           "          t5.nivoorg=50 and "+
						           "          t5.siforgj=t0.invrj    "+
						           " where "+
						            "       t0.sifosa>= "+i_sifosaod + "   and t0.sifosa<= "+ i_sifosado ;


						    
						    //rj od
						    if (i_rjod != 0){
						    	// Appended only for a nonzero bound, so 0 leaves the range open on
						    	// that side.
						    	sql =  sql + " and t0.rj>="+  i_rjod;
						    }
						    
						    //rj do
						    if (i_rjdo != 0){
						    	sql =  sql + " and t0.rj<=" +i_rjdo;
						    }
						   
						    
						    //status
						    if (!b_sve) {
								// Joins the chosen codes with OR; choosing the first and third
								// flags gives "t0.sortiraj=1 OR t0.sortiraj=3". If b_sve is false
								// but no flag is set, no status filter is added and every code is
								// listed.
								String ssrt = "";
								if (b_visak)
									ssrt += " t0.sortiraj=1 ";
								if (b_manjak) {
									if (ssrt.length() > 0)
										ssrt += " OR ";
									ssrt += " t0.sortiraj=2 ";
								}
								if (b_nedostaje) {
									if (ssrt.length() > 0)
										ssrt += " OR ";
									ssrt += " t0.sortiraj=3 ";
								}
								if (ssrt.length() > 0)
									sql =   sql + " and ( " + ssrt + " ) ";
							}
						    // Sorting by rj first is what lets the loop detect a group change by
						    // comparing with the previous row.
						    sql = 
						    sql + " order by"+
						          "    t0.rj, "+
						          "    t0.sortiraj, "+
						          "    t0.sifosa";

						    // A scrollable result set is needed for the rs.beforeFirst rewind
						    // below.
						    PreparedStatement stmt = 
						      con.prepareStatement(sql, 
						                           ResultSet.TYPE_SCROLL_INSENSITIVE, 
						                           ResultSet.CONCUR_READ_ONLY);
						    // Parameters follow the placeholders in order: 1 is the year for
						    // iznosi_old, 2 to 4 and 5 to 7 and 8 to 10 are poduzece, datnab and
						    // datinv for the first three branches, 11 to 13 are datinv, poduzece
						    // and datnab for the fourth, and 14 to 16 are poduzece for the three
						    // joins; Types.OTHER sends the strings for the server to cast.
						    stmt.setObject( 1, w_godina, Types.OTHER);
						    stmt.setObject( 2, w_poduzece, Types.OTHER);
						    stmt.setDate( 3, new java.sql.Date(d_datinv.getTime()));
						    stmt.setDate( 4, new java.sql.Date(d_datinv.getTime()));
						    stmt.setObject( 5, w_poduzece, Types.OTHER);
						    stmt.setDate( 6, new java.sql.Date(d_datinv.getTime()));
						    stmt.setDate( 7, new java.sql.Date(d_datinv.getTime()));
						    stmt.setObject( 8, w_poduzece, Types.OTHER);
						    stmt.setDate( 9, new java.sql.Date(d_datinv.getTime()));
						    stmt.setDate( 10, new java.sql.Date(d_datinv.getTime()));
						    stmt.setDate( 11, new java.sql.Date(d_datinv.getTime()));
						    stmt.setObject( 12, w_poduzece, Types.OTHER);
						    stmt.setDate( 13, new java.sql.Date(d_datinv.getTime()));
						    stmt.setObject( 14, w_poduzece, Types.OTHER);
						    stmt.setObject( 15, w_poduzece, Types.OTHER);
						    stmt.setObject( 16, w_poduzece, Types.OTHER);
		
						    ResultSet rs = stmt.executeQuery();

						    // An empty result stops the report with a message instead of producing
						    // an empty PDF.
						    if (!rs.next()) throw new BMException("Nema podataka za listanje po zadanim uvjetima.");

						    // Reads the first row only to seed the group fields for the first
						    // RJHead, then rewinds so the loop still processes that row.
						    old_rj = Fun.myGetInt(rs, "rj");
						    w_nazorgj = Fun.myGetString(rs, "nazorgj").trim();

						    rs.beforeFirst();

						    // The first page and first group headers are written before any rows;
						    // later pages get them from the break checks in the loop.
						    PageHead(args);
						    RJHead(args);
						    w_suma =  0;
						    w_sumav =  0;
						    w_sumam =  0;

						    Table datatable=null;
						    Cell cell=null;
						    // Row backgrounds indexed by sortiraj: 0 white, 1 green, 2 yellow, 3
						    // red.
						    Color st_normal = new Color(0xFF,0xFF,0xFF);  // bijela
						    Color st_visak = new Color(0x96,0xFF,0x96);  // svijetlo zelena
						    Color st_manjak = new Color(0xFF,0xFF,0x96);  // zuta
						    Color st_nedostaje = new Color(0xFF,0x96,0x96);  // crvena
						    
						    Color stacol=null;
						    
						    while (rs.next()) {
						      w_rj = Fun.myGetInt(rs, "rj");
						      // On a group change the previous group is closed first while old_rj
						      // and sums still hold its values, then the fields are switched and
						      // the new header printed.
						      if (w_rj != old_rj) {
						        // The pending last row table is passed in so it is written
						        // together with the totals line.
						        RJTail(args,datatable);
						        datatable = null;
						        if (b_novastr){
						          document.newPage();
						          PageHead(args);
						        }
						        old_rj = w_rj;
						        w_nazorgj = Fun.myGetString(rs, "nazorgj").trim();
						        w_suma =  0;
						        w_sumav =  0;
						        w_sumam =  0;
						        RJHead(args);
						      }

						      w_sifosa = Fun.myGetInt(rs, "sifosa");
						      w_nazosa = Fun.myGetString(rs, "nazosa").trim();
						      w_brkom = Fun.myGetInt(rs, "brkom");
						      w_iznosna = Fun.myGetDouble(rs, "iznosna");
						      w_invrj = Fun.myGetInt(rs, "invrj");
						      w_invnazorgj = Fun.myGetString(rs, "invnazorgj").trim();
						      w_invbrkom = Fun.myGetInt(rs, "invbrkom");
						      w_sortiraj = Fun.myGetInt(rs, "sortiraj");

						      // Writes the previous row's table now that a new row exists; if it
						      // does not fit with 12 points to spare, a new page with page and
						      // group headers comes first.
						      if (datatable!= null)
						      {
						        if (!writer.fitsPage(datatable,12f)) {
						          document.newPage();
						          PageHead(args);
						          RJHead(args);
						        }
						        document.add(datatable);
						      }
						      // A new 10-column table per row, so pages can break between any two
						      // rows.
						      datatable = getTable();

						      // Only codes 1 to 3 add to the status sums, valued at iznosna times
						      // invbrkom; for iznosna 150.25 and invbrkom 2 that is 300.50 before
						      // Fun.round(…, 2).
						      switch (w_sortiraj) {
						        case 0:
						          stacol = st_normal;
						          break;
						        case 1:
						          stacol = st_visak;
						          w_sumav +=  Fun.round(w_iznosna*w_invbrkom,2);
						          break;
						        case 2:
						          stacol = st_manjak;
						          w_sumam +=  Fun.round(w_iznosna*w_invbrkom,2);
						          break;
						        case 3:
						          stacol = st_nedostaje;
						          // For code 3, where invbrkom reads as 0, the recorded count
						          // brkom is used so the missing item is valued at its full
						          // recorded quantity.
						          if (w_invbrkom == 0) w_invbrkom = w_brkom;
						          w_sumam +=  Fun.round(w_iznosna*w_invbrkom,2);
						          break;
						      }

						      // The first four columns are the same for every code: code, name,
						      // recorded count, value.
						      cell = new Cell(new Phrase(f_osa.format(w_sifosa),cour8));
						      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						      cell.setBackgroundColor(stacol);
						      datatable.addCell(cell);

						      cell = new Cell(new Phrase(" "+w_nazosa, cour8));
						      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						      cell.setBackgroundColor(stacol);
						      datatable.addCell(cell);

						      cell = new Cell(new Phrase(f_komada.format(w_brkom),cour8));
						      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						      cell.setBackgroundColor(stacol);
						      datatable.addCell(cell);

						      cell = new Cell(new Phrase(f_iznos.format(w_iznosna),cour8));
						      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						      cell.setBackgroundColor(stacol);
						      datatable.addCell(cell);

						      // Code 0 rows have no difference to show, so one blank cell spans
						      // the remaining six columns.
						      if (w_sortiraj == 0) {
						        cell = new Cell(new Phrase(" ",cour8));
						        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						        cell.setColspan(6);
						        cell.setBackgroundColor(stacol);
						        datatable.addCell(cell);
						      }

						      // Code 1 fills the three middle columns under the first group
						      // heading and pads the last three; codes 2 and 3 pad the middle
						      // three and fill the last three, so every row uses exactly 10
						      // columns.
						      if (w_sortiraj != 0) {
						        if (w_sortiraj>1) {
						          cell = new Cell(new Phrase(" ",cour8));
						          cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						          cell.setColspan(3);
						          cell.setBackgroundColor(stacol);
						          datatable.addCell(cell);
						        }

						        cell = new Cell(new Phrase(f_komada.format(w_invbrkom),cour8));
						        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						        cell.setBackgroundColor(stacol);
						        datatable.addCell(cell);

						        cell = new Cell(new Phrase(f_rj.format(w_invrj),cour8));
						        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						        cell.setBackgroundColor(stacol);
						        datatable.addCell(cell);

						        cell = new Cell(new Phrase(" "+w_invnazorgj, cour8));
						        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						        cell.setBackgroundColor(stacol);
						        datatable.addCell(cell);

						        if (w_sortiraj==1) {
						          cell = new Cell(new Phrase(" ",cour8));
						          cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						          cell.setColspan(3);
						          cell.setBackgroundColor(stacol);
						          datatable.addCell(cell);
						        }
						      }
				
						      // w_suma adds the recorded value of every row, whatever its code, as
						      // iznosna times brkom.
						      w_suma += Fun.round(w_iznosna*w_brkom,2);

						    } // rs while

						    // After the loop the last group still has a pending row table and no
						    // totals, so RJTail closes it.
						    rs.close();
						    stmt.close();

						    RJTail(args,datatable);
				  
			  } catch (Exception e) {
					e.printStackTrace();
					throw new BMException(e.getMessage());
				}
		
		}
		
		/**
		 * Writes a one-row group header with old_rj and w_nazorgj, moving to a new page with page
		 * headers when it does not fit with 24 points to spare, twice the margin used for rows.
		 * Exceptions are only printed, so the report continues without the header.
		 */
		private void RJHead(String[] args) {

			  try {
				    BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
				    Font cour8 = new Font(wtimes, 8, Font.NORMAL);
				    Font cour12 = new Font(wtimes, 12, Font.BOLD);
				    DecimalFormat f_rj = new DecimalFormat("###0");

			    Table datatable = getTable();

			    // Reads old_rj, so the loop must update it before calling this method.
			    Cell cell = new Cell(new Phrase(" "+f_rj.format(old_rj)+" - "+w_nazorgj, cour8));
			    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			    cell.setColspan(2);
			    cell.setBackgroundColor(FunColor.Color_b_1);
			    datatable.addCell(cell);
			    
			    cell = new Cell(new Phrase(" ", cour8));
			    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			    cell.setColspan(8);
			    cell.setBackgroundColor(FunColor.Color_b_1);
			    datatable.addCell(cell);
	
			    if (!writer.fitsPage(datatable,24f)) {
			      document.newPage();
			      PageHead(args);
			    }

			    document.add(datatable);

			  }
			  catch(Exception e)
			  {
				  e.printStackTrace();
			  }
		}

		/**
		 * Appends the totals line for the current group to the given table, or to a new empty
		 * table when null, and writes it. The cell spans 3, 1, 3 and 3 add up to the ten columns,
		 * placing w_suma under the value column and the two status sums under the two header
		 * groups.
		 */
		private void RJTail(String[] args, Table datatable) {

			  try {
				    BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
				    Font cour8 = new Font(wtimes, 8, Font.NORMAL);
				    Font cour12 = new Font(wtimes, 12, Font.BOLD);
				    DecimalFormat f_iznos = new DecimalFormat("####,###,##0.00");
				    DecimalFormat f_rj = new DecimalFormat("###0");


			    Table ltable = getTable();

			    if (datatable!= null) ltable = datatable;
			    
			    Cell cell = new Cell(new Phrase("UKUPNO RJ: "+f_rj.format(old_rj)+" - "+w_nazorgj, cour8));
			    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			    cell.setColspan(3);
			    cell.setBackgroundColor(FunColor.Color_b_2);
			    ltable.addCell(cell);

			    cell = new Cell(new Phrase(f_iznos.format(w_suma), cour8));
			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    cell.setBackgroundColor(FunColor.Color_b_2);
			    ltable.addCell(cell);

			    cell = new Cell(new Phrase(f_iznos.format(w_sumav), cour8));
			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    cell.setColspan(3);
			    cell.setBackgroundColor(FunColor.Color_b_2);
			    ltable.addCell(cell);

			    cell = new Cell(new Phrase(f_iznos.format(w_sumam), cour8));
			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    cell.setColspan(3);
			    cell.setBackgroundColor(FunColor.Color_b_2);
			    ltable.addCell(cell);

			    // Checked after adding the totals so the whole table, last row included, moves to
			    // a new page with page headers if it lacks 8 points of room.
			    if (!writer.fitsPage(ltable,8f)) {
			      document.newPage();
			      PageHead(args);
			    }

			    document.add(ltable);

			  }
			  catch(Exception e) {
				  e.printStackTrace();
			  }
		}

		/**
		 * One-column, borderless, full-width table for the title lines; the logo offset spaces it
		 * away from the previous element.
		 */
		private Table getTableNaslov() throws  BadElementException,  DocumentException {
			final Table datatable;
			  
			  datatable = new Table(1); // 1 kolona 
			  datatable.setPadding(1);
			  datatable.setSpacing(0);
			  datatable.setOffset(F_logoOfset);
			  
			  float[] headerwidths = { 100 };
			  datatable.setWidths(headerwidths);
			  datatable.setWidth(100); // percentage
			  datatable.setAutoFillEmptyCells(true);
			  datatable.setBorderWidth((float) 0.0);
			  datatable.setDefaultCellBorder(0);
			  datatable.setDefaultRowspan(1);
			  
			  return datatable;
		}
		
		/**
		 * Shared ten-column layout for headers, rows and totals; the relative widths add up to
		 * 100, so each equals its percentage of page width, and every caller's cell spans must add
		 * up to ten.
		 */
		private Table getTable() throws  BadElementException,  DocumentException {
			final Table datatable;

			  datatable = new Table(10);
			  datatable.setOffset(-2);
			  datatable.setPadding(0);
			  datatable.setSpacing(2);

			  float[] headerwidths = { 6,24,4,10,4,4,20,4,4,20 };
			  datatable.setWidths(headerwidths);
			  datatable.setWidth(100); // percentage
			  datatable.setAutoFillEmptyCells(true);
			  datatable.setBorderWidth((float) 0.1);
			  datatable.setBorder(Rectangle.BOX|Rectangle.BOTTOM|Rectangle.TOP);
			  datatable.setDefaultCellBorder(Rectangle.BOX|Rectangle.BOTTOM|Rectangle.TOP);
			  datatable.setDefaultRowspan(1);
			  
			  return datatable;
		}


		/**
		 * Draws the logo at an absolute position, then two centred title lines and the two-row
		 * column header. Numeric logo settings that fail to parse keep the defaults below: fit
		 * into 100 by 50 at position 400, 790. Exceptions are only printed.
		 */
		private void PageHead(String[] args) {
			try {
				BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
				BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
				Font cour8 = new Font(wtimesb, 8, Font.BOLD);
				Font cour12 = new Font(wtimesb, 14, Font.BOLD);
				Font cour_naslov_b = new Font(wtimesb, 14, Font.BOLD);
				PdfContentByte cb = writer.getDirectContent();

				float a = 100.0f;
				float b = 50.0f ;
				float x = 400.0f;
				float y = 790.0f;
				float w_ofset = 0.0f;

				try{
					a = Float.parseFloat(logoX);
					b = Float.parseFloat(logoY);
					x = Float.parseFloat(logoposX);
					y = Float.parseFloat(logoposY);
					w_ofset = Float.parseFloat(logoOfset);
				} catch (Exception e){
					e.printStackTrace();
				}

				// The logo image is loaded from logoFile on every call, which is once per page
				// header.
				Image jpeg = Image.getInstance(logoFile);

				jpeg.scaleToFit(a, b);
				// The matrix of width, 0, 0, height scales without rotation and puts the image's
				// lower-left corner at x, y in page coordinates.
				cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg
						.scaledHeight(), x, y);

				String ddd = "";
				String dday = "";
				String dmonth = "";
				String dyear = "";
				
				Table tablenaslov = getTableNaslov();
				// Slashes in the raw date argument become dots, so dd/MM/yyyy input shows as
				// dd.MM.yyyy.
				Cell cellnaslov = new Cell(new Phrase("Višak / manjak OSA po inventuri na dan "+args[ 11].replaceAll("/", ".")+".",
						cour_naslov_b));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);

				tablenaslov.addCell(cellnaslov);
				document.add(tablenaslov);

				tablenaslov = getTableNaslov();
				cellnaslov = new Cell(new Phrase("Od sredstva "+args[ 7]+" do sredstva "+args[ 8], cour_naslov_b));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);

				tablenaslov.addCell(cellnaslov);
				// A negative offset pulls the second title up closer to the first.
				tablenaslov.setOffset(-10);
				document.add(tablenaslov);

				Table datatable = getTable();
				datatable.setOffset(12);

				// First header row: four cells spanning two rows plus two three-column group
				// headings, ten columns in all; the six single cells below form the second row
				// under those headings.
				Cell cell = new Cell(new Phrase("Šifra",cour8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setRowspan(2);
				cell.setBackgroundColor(FunColor.Color_a_1);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("Naziv OSA",cour8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setRowspan(2);
				cell.setBackgroundColor(FunColor.Color_a_1);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("Kom.",cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setRowspan(2);
				cell.setBackgroundColor(FunColor.Color_a_1);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("Nabavna vri.",cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setRowspan(2);
				cell.setBackgroundColor(FunColor.Color_a_1);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("V I Š A K",cour8));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setColspan(3);
				cell.setBackgroundColor(FunColor.Color_a_1);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("M A NJ A K",cour8));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setColspan(3);
				cell.setBackgroundColor(FunColor.Color_a_1);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("Kom.",cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBackgroundColor(FunColor.Color_a_1);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("RJ",cour8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setBackgroundColor(FunColor.Color_a_1);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("Naziv radne jedinice",cour8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setBackgroundColor(FunColor.Color_a_1);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("Kom.",cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBackgroundColor(FunColor.Color_a_1);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("RJ",cour8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setBackgroundColor(FunColor.Color_a_1);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("Naziv radne jedinice",cour8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setBackgroundColor(FunColor.Color_a_1);
				datatable.addCell(cell);

				document.add(datatable);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * dodaje podnozje s potpisom i brojem strane u pdf
		 */
		private class MyPageEvents extends PdfPageEventHelper {
			/**
			 * Shared across the events: the content layer, the total-count template and the footer
			 * font.
			 */
			PdfContentByte cb;
			PdfTemplate template;
			BaseFont bf = null;

			/**
			 * Creates the footer font and a 50 by 50 template that holds the total page count
			 * until close; exceptions are ignored, which leaves bf and template null.
			 */
			public void onOpenDocument(PdfWriter writer, Document document) {
				try {
					bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252,
							false);
					cb = writer.getDirectContent();
					template = cb.createTemplate(50, 50);
				} catch (DocumentException de) {
				} catch (IOException ioe) {
				}
			}

			/**
			 * Alignment 1 centres the small signature at 24, 14; alignment 2 right-aligns the page
			 * text so it ends at x 780, and the template placed there shows the total after the
			 * slash.
			 */
			public void onEndPage(PdfWriter writer, Document document) {
				cb.beginText();
				String potpis = "Acme Soft";

				cb.setFontAndSize(bf, 4);
				cb.showTextAligned(1, potpis, 24, 14, 0);

				int pageN = writer.getPageNumber();
				String text = "Strana " + "  " + pageN + "  /  ";

				cb.setFontAndSize(bf, 8);
				cb.showTextAligned(2, text, 780, 18, 0);
				cb.endText();
				cb.addTemplate(template, 780 , 18);
			}

			public void onCloseDocument(PdfWriter writer, Document document) {
				template.beginText();
				template.setFontAndSize(bf, 8);
				// At close the writer's page number is already one past the last page, so three
				// pages give 4 minus 1, and every footer then reads "Strana 1 / 3" style text.
				template.showText(String.valueOf(writer.getPageNumber() - 1));
				template.endText();
			}
		}
}

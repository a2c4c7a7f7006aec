/*
 * Turns database rows into a PDF of offers. The constructor reads options from IniXml, takes nine
 * command-line arguments, creates a temporary PDF file and opens a JDBC connection. It then
 * queries the header rows for a range of numbers and calls StampajPonudu for each row.
 * StampajPonudu copies the row into instance fields, loads that offer's item rows and attachment
 * rows, and lays them out in 10-column tables followed by totals. PageHead draws the logo and
 * header block from those same fields on the first page and after every page break, so the fields
 * must be loaded before PageHead runs. PageEvent stamps a rotated footer line at each page end,
 * and the finished file path is handed to Fun.run.
 */
package hr.obradex.ff.ff02p02;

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
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi;
import hr.obradex.util.RFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;

/**
 * All working state lives in instance fields, and the constructor does the whole job. Each header
 * row overwrites the same fields, so the object renders offers one after another and holds no
 * per-offer copies.
 */
public class Ff02p02_101 {
	/**
	 * Created in the constructor and shared by StampajPonudu and PageHead. PageHead also uses the
	 * writer's direct content to place the logo.
	 */
	Document document = null;
	PdfWriter writer;
	/**
	 * Prefix for the program keys looked up in tkomentar, for example "Ff02p02.komentar" or
	 * "Ff02p02.zaglavlje".
	 */
	String w_prghelp = "Ff02p02";

	String databaseDirectory = "";
	/**
	 * Starts as pdfDirectory + "PonudaFF_.pdf" and is replaced by the canonical path of a temp
	 * file when that file can be created. On failure the constructor deletes whatever file this
	 * names.
	 */
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String dateFormat = "";
	String logoFile = "";
	/**
	 * logoX and logoY bound the box passed to scaleToFit, logoposX and logoposY place the image in
	 * absolute page coordinates, and logoOfset shifts the header table. citaj_logo fills these
	 * from tlogo.
	 */
	float logoX = 0;
	float logoY = 0;
	float logoposX = 0;
	float logoposY = 0;
	float logoposXr = 0;
	float logoposYr = 0;
	float logoOfset = 0;
	/**
	 * Font files for normal and bold text, loaded with CP1250 encoding and embedded in the PDF.
	 */
	String fontpath = "";
	String fontpathb = "";

	Connection con;
	/**
	 * Prefix for the temporary PDF name; createTempFile appends a unique part and ".pdf".
	 */
	String naziv_liste = "PonudaFF_";

	/**
	 * Raw command-line values, kept as strings and bound with setString in the queries.
	 */
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_odbrojracuna = "";
	String w_dobrojracuna = "";

	/**
	 * Fixed pattern used for every date printed on the offer.
	 */
	String stdateFormat = "dd.MM.yyyy";

	/**
	 * Remaining item rows (w_numsta) and attachment rows (w_numpri) for the current offer. Both
	 * are decremented as rows are printed and can drop below zero; the print loop runs while
	 * either is positive.
	 */
	int w_numsta = 0;
	int w_numpri = 0;

	/**
	 * Header columns of the current offer, overwritten by StampajPonudu for every header row and
	 * read by PageHead and by the totals section.
	 */
	int w_brojracuna = 0;
	int ispostava = 0;
	int vrstaprom = 0;
	int nasapoz1 = 0;
	int nasapoz2 = 0;
	String vasapoz = "";
	int sifpart = 0;
	String sifval = "";
	double iznval = 0;
	String paritet = "";
	String dobavljac = "";
	String uvoznik = "";
	Date datpri = null;
	String vozpri = "";
	Date datotp = null;
	String vozotp = "";
	String pakovanje = "";
	String vrstarobe = "";
	String tezina = "";
	Date datdug = null;
	Date datval = null;
	Date datcar = null;
	String avanstxt = "";
	double avansizn = 0;
	double totracun = 0;
	int dev = 0;

	String nazisp = "";
	String nazpart1 = "";
	String nazpart2 = "";
	String ulpart = "";
	int sifmje = 0;
	String oib = "";
	String nazmje = "";
	int sifosl = 0;

	/**
	 * Columns of the current item row, overwritten on each step of the print loop.
	 */
	int siftro = 0;
	String naztros = "";
	int tiptros = 0;
	double iznos = 0;
	double popustp = 0;
	String naztrost = "";
	int porez = 0;
	int kada = 0;
	String trosplatpr = "";
	double postpor = 0;

	String prilog = "";

	// stampanje
	double wu_neop = 0;
	/**
	 * Running totals, reset for each offer. wu_neop sums rows printed without tax, wu_osnovica the
	 * discounted taxable bases, wu_pdv the tax, wu_iznos base plus tax, wu_osnpop the undiscounted
	 * amounts of discounted rows, and wu_popust the discount amounts.
	 */
	double wu_osnovica = 0;
	double wu_pdv = 0;
	double wu_iznos = 0;
	double wu_osnpop = 0;
	double wu_popust = 0;

	/**
	 * Operator name from tauthor, printed under "Sastavila:" near the end of each offer.
	 */
	String w_nazoper = "";

	/**
	 * Expects at least nine arguments in this order: poduzece, nivo, skladiste, trgovina, godina,
	 * status, operater, and the first and last offer numbers. Fewer arguments make the array
	 * access throw.
	 */
	public Ff02p02_101(String args[]) {
		// citaj parametre
		try {
			// A failure while loading options is only printed. The constructor continues and reads
			// each option with the fallback given in the following calls.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");
		acrobatpath = IniXml.opcije.get("acrobatpath", "undef");
		dbDriver = IniXml.opcije.get("dbDriver", "undef");
		dbUrl = IniXml.opcije.get("dbUrl", "undef");
		dbUser = IniXml.opcije.get("dbUser", "undef");
		dbPassword = IniXml.opcije.get("dbPassword", "undef");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_odbrojracuna = args[7];
		w_dobrojracuna = args[8];

		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
			// createTempFile gives every run its own file name in pdfDirectory, so two runs never
			// write to the same PDF. If creation fails, the fallback name from above is used.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		try {
			String databaseDriverName = dbDriver;
			// The driver class is loaded by name from the options before connecting. If this
			// fails, con stays null and the first query, in citaj_logo, ends in a BMException that
			// aborts the run.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		fontpath = IniXml.opcije.get("fontpath", "undef");
		fontpathb = IniXml.opcije.get("fontpathb", "undef");

		FileOutputStream fos = null;
		try {
			// false means no tlogo row exists for this poduzece and trgovina. A row whose sizes
			// and positions are all zero throws from inside citaj_logo with the same message.
			if (!citaj_logo())
				throw new BMException("Treba unijeti poziciju za mali logo");

			w_nazoper = CitajOper(w_poduzece, w_operater);
			// A4 page with 26-point left and right margins and 25-point top and bottom margins.
			document = new Document(PageSize.A4, 26, 26, 25, 25);

			// fos is kept in a variable so both error handlers can close the stream before
			// deleting the partly written file.
			writer = PdfWriter.getInstance(document, fos = new FileOutputStream(
					sNameOfPdf));

			// The page event is registered before document.open, so onOpenDocument sets the footer
			// font and content byte before the first onEndPage uses them.
			PageEvent events = new PageEvent();
			writer.setPageEvent(events);

			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("FF java ver. 1.00");
			document.addSubject("Ponuda");
			document.open();

			String strsql = "";

			// Left joins keep a header row even when its branch, partner or place row is missing;
			// the joined names then come back empty. "between" includes both end numbers, and the
			// ordering prints offers in ascending number.
			strsql = "select  "
					+ "t1.brojracuna ,"
					+ " t1.ispostava  ,"
					+ " t1.vrstaprom  ,"
					+ " t1.nasapoz1  ,"
					+ " t1.nasapoz2  ,"
					+ " t1.vasapoz  ,"
					+ " t1.sifpart  ,"
					+ " t1.sifval  ,"
					+ " t1.iznval  ,"
					+ " t1.paritet  ,"
					+ " t1.dobavljac  ,"
					+ " t1.uvoznik  ,"
					+ " t1.datpri  ,"
					+ " t1.vozpri  ,"
					+ " t1.datotp  ,"
					+ " t1.vozotp  ,"
					+ " t1.pakovanje  ,"
					+ " t1.vrstarobe  ,"
					+ " t1.tezina  ,"
					+ " t1.datdug  ,"
					+ " t1.datval  ,"
					+ " t1.datcar  ,"
					+ " t1.avanstxt  ,"
					+ " t1.avansizn  ,"
					+ " t1.totracun  ,"
					+ " t1.dev       ,"
					+ " t1.sifosl    ,"
					+ " t2.nazisp ,"
					+ " t3.nazpart1 ,"
					+ " t3.nazpart2 ,"
					+ " t3.ulpart ,"
					+ " t3.sifmje ,"
					+ " t3.oib ,"
					+ " t4.nazmje "
					+ " from s_tpregla t1 left join s_tisposta t2 on "
					+ "       t2.poduzece  = t1.poduzece and "
					+ "       t2.sifisp    = t1.ispostava "
					+ "      left join tpartner t3 on "
					+ "       t3.poduzece  = t1.poduzece and "
					+ "       t3.sifpart   = t1.sifpart "
					+ "   left join tmjesto t4 on "
					+ "       t4.sifmje    = t3.sifmje "
					+ " where "
					+ "       t1.poduzece =  ?"
					+ "   and t1.godina   =  ?"
					+ "   and t1.brojracuna between ?"
					+ " and ?"
					+ " order by t1.brojracuna";

			PreparedStatement stmt = con.prepareStatement(strsql);
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_godina);
			stmt.setString(3, w_odbrojracuna);
			stmt.setString(4, w_dobrojracuna);
			ResultSet rs = stmt.executeQuery();
			// Each header row becomes one offer. StampajPonudu ends every offer with a new page.
			while (rs.next()) {
				StampajPonudu(rs);
			}

			// Closing the document finishes the PDF, which must happen before its path is handed
			// to Fun.run below.
			document.close();

			// The connection is closed only on the success path; any closing error is printed and
			// ignored.
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);

		} catch (BMException ep) {
			// fos is still null if the failure came before the writer was created. The empty catch
			// absorbs that case, and the partial or empty PDF is deleted either way.
			try { fos.close(); } catch (Exception e) {}
			new File(sNameOfPdf).delete();
			// BMException messages are shown to the user in a dialog, while other exceptions below
			// are only printed.
			Fun.ErrDialog(null, ep.getMessage());
		} catch (Exception e) {
			try { fos.close(); } catch (Exception ee) {}
			new File(sNameOfPdf).delete();
			e.printStackTrace();
		}
	}

	// -------------------------------------------
	// citaj ime operatera
	// -------------------------------------------
	String CitajOper(String w_pod, String w_oper) throws BMException {
		// Looks up the operator by trimmed poduzece and trimmed kor_ime and returns "" when no row
		// matches. Any SQL error becomes a BMException, which in the constructor deletes the PDF
		// and shows the message.
		String ime = "";
		try {
			String sql = "select"
					+ " ime "
					+ " from tauthor "
					+ " where poduzece = ?"
					+ " and   trim(kor_ime) = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_pod.trim());
			stmt_read.setString(2, w_oper.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				ime = Fun.myGetString(rs, "ime").trim();
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
		return ime;
	}

	// ---------------------------------------------
	// STAMPAJ PONUDU
	// ---------------------------------------------
	private void StampajPonudu(ResultSet rsg) throws BMException {
		// Tracks whether the loop is printing rows without tax (0) or with tax (1). It starts from
		// the first item row's pord and switches to 1 at most once.
		int pord = 0;
		try {
			// Every header column is copied into fields first, because PageHead and the totals
			// read these fields rather than the result set.
			w_brojracuna = Fun.myGetInt(rsg, "brojracuna");
			ispostava = Fun.myGetInt(rsg, "ispostava");
			vrstaprom = Fun.myGetInt(rsg, "vrstaprom");
			nasapoz1 = Fun.myGetInt(rsg, "nasapoz1");
			nasapoz2 = Fun.myGetInt(rsg, "nasapoz2");
			vasapoz = Fun.myGetString(rsg, "vasapoz").trim();
			sifpart = Fun.myGetInt(rsg, "sifpart");
			sifval = Fun.myGetString(rsg, "sifval").trim();
			iznval = Fun.myGetDouble(rsg, "iznval");
			paritet = Fun.myGetString(rsg, "paritet").trim();
			dobavljac = Fun.myGetString(rsg, "dobavljac").trim();
			uvoznik = Fun.myGetString(rsg, "uvoznik").trim();
			datpri = Fun.myGetDate(rsg, "datpri");
			vozpri = Fun.myGetString(rsg, "vozpri").trim();
			datotp = Fun.myGetDate(rsg, "datotp");
			vozotp = Fun.myGetString(rsg, "vozotp").trim();
			pakovanje = Fun.myGetString(rsg, "pakovanje").trim();
			vrstarobe = Fun.myGetString(rsg, "vrstarobe").trim();
			tezina = Fun.myGetString(rsg, "tezina").trim();
			datdug = Fun.myGetDate(rsg, "datdug");
			datval = Fun.myGetDate(rsg, "datval");
			datcar = Fun.myGetDate(rsg, "datcar");
			avanstxt = Fun.myGetString(rsg, "avanstxt").trim();
			avansizn = Fun.myGetDouble(rsg, "avansizn");
			totracun = Fun.myGetDouble(rsg, "totracun");
			nazisp = Fun.myGetString(rsg, "nazisp").trim();
			nazpart1 = Fun.myGetString(rsg, "nazpart1").trim();
			nazpart2 = Fun.myGetString(rsg, "nazpart2").trim();
			ulpart = Fun.myGetString(rsg, "ulpart").trim();
			sifmje = Fun.myGetInt(rsg, "sifmje");
			oib = Fun.myGetString(rsg, "oib").trim();
			nazmje = Fun.myGetString(rsg, "nazmje").trim();
			dev = Fun.myGetInt(rsg, "dev");
			sifosl = Fun.myGetInt(rsg, "sifosl");

			String strsql = "";
			String sqlp = "";

			// pord is 1 when the row is taxed: vrstaprom is neither 2 nor 6 or siftro is above 95,
			// porez is nonzero, and kada is 0 or equals vrstaprom. For example, vrstaprom 2 with
			// siftro 10 gives 0, and siftro 96 with porez 3 and kada 0 gives 1. Sorting on pord
			// first puts all untaxed rows before all taxed ones, which the loop relies on to
			// switch groups once. Rows with a zero iznos are dropped.
			strsql = "select "
					+ "     t1.siftro ,"
					+ "    t1.naztros,"
					+ "    t1.tiptros,"
					+ "    t1.iznos  ,"
					+ "    t1.popustp,"
					+ "    t2.naztros as naztrost , "
					+ "     t2.porez  ,"
					+ "    t2.kada   ,"
					+ "    t2.trosplatpr, "
					+ "     t3.postpor, "
					+ "     case when (((" + vrstaprom + " <> 2) and ( "
					+ vrstaprom + " <> 6)) or "
					+ "              (t1.siftro > 95)) and "
					+ "              (t2.porez <> 0) and "
					+ "              ((t2.kada=0) or (t2.kada = " + vrstaprom
					+ ")) " + "         then " + "              1 "
					+ "         else " + "              0 " + "    end as pord "
					+ " from s_tpresta t1 left join s_ttrosak t2 on "
					+ "     t2.poduzece = t1.poduzece and "
					+ "     t2.siftros  = t1.siftro "
					+ " left join s_tporez t3 on "
					+ "     t3.poduzece = t1.poduzece and "
					+ "     t3.siftros  = t2.porez "
					+ " where t1.poduzece  = ?"
					+ "   and t1.godina    = ?"
					+ "   and t1.brojracuna= ?"
					+ "   and abs(t1.iznos)> 0 "
					+ " order by "
					+ " case when (((" + vrstaprom + " <> 2) and ( "
					+ vrstaprom + " <> 6)) or "
					+ "           (t1.siftro > 95)) and "
					+ "           (t2.porez <> 0) and "
					+ "           ((t2.kada=0) or (t2.kada = " + vrstaprom
					+ ")) " + "      then " + "           1 "
					+ "      else " + "           0 " + " end, "
					+ " t1.redbr";

			// A scrollable result set is needed so rs.last, getRow and beforeFirst can count the
			// rows before printing.
			PreparedStatement stmt = con.prepareStatement(strsql,
					ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_godina);
			stmt.setInt(3, w_brojracuna);
			ResultSet rs = stmt.executeQuery();
			// An offer without items throws. StampajPonudu rethrows it, which aborts the whole
			// run; no further offers are printed and the PDF is deleted.
			if (!rs.next()) {
				throw new BMException(
						Fun.Convert("Nema stavaka za ponudu br. "
								+ w_brojracuna));
			}

			// Comparing the first and last pord shows whether both groups are present, and so
			// whether the subtotal block between them will be printed.
			pord = Fun.myGetInt(rs, "pord");
			rs.last();
			w_numsta = rs.getRow();
			int lastpord = Fun.myGetInt(rs, "pord");

			// prilozi
			sqlp = "select "
					+ "     prilog   "
					+ "from    s_tprepri "
					+ "where poduzece  = ?"
					+ "   and godina    = ?"
					+ "   and brojracuna= ?"
					+ " order by redbr";

			PreparedStatement stmtp = con.prepareStatement(sqlp,
					ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			stmtp.setString(1, w_poduzece);
			stmtp.setString(2, w_godina);
			stmtp.setInt(3, w_brojracuna);
			ResultSet rsp = stmtp.executeQuery();
			if (!rsp.next()) {
				w_numpri = 0;
			} else {
				rsp.last();
				w_numpri = rsp.getRow();
				rsp.beforeFirst();
			}

			// 28 body rows, minus 3 when both groups appear, because the switch adds three rows.
			// Worked through for 5 items, 2 attachments and both groups: nredsta 25, stavaka 5,
			// npol1 = (25-7-5)/2 = 6, npol2 = 25-7-5-6-1 = 6 blank rows above and below. With 20
			// items in one group, both paddings come out 0.
			int nredsta = 28 - (pord != lastpord ? 3 : 0);
			// Items and attachments print side by side, so the taller of the two columns sets the
			// row count.
			int stavaka = Math.max(w_numsta, w_numpri);
			int npol1 = (nredsta - 7 - stavaka) / 2;
			if (npol1 < 0)
				npol1 = 0;
			int npol2 = nredsta - 7 - stavaka - npol1 - 1;
			if (npol2 < 0)
				npol2 = 0;

			// --- brojaci ---------
			wu_neop = 0;
			// The totals are fields shared by all offers, so they are reset before each offer.
			wu_osnovica = 0;
			wu_pdv = 0;
			wu_iznos = 0;
			wu_osnpop = 0;
			wu_popust = 0;

			// Rewinds after rs.last so the loop's first rs.next reads the first item.
			rs.beforeFirst();

			// --- fontovi ---
			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250,
					BaseFont.EMBEDDED);
			// The fonts are built from the configured font files for every offer, with CP1250
			// encoding and embedding.
			BaseFont wtimesb = BaseFont.createFont(fontpathb, BaseFont.CP1250,
					BaseFont.EMBEDDED);
			Font times8 = new Font(wtimes, 8, Font.NORMAL);
			Font times9b = new Font(wtimesb, 9, Font.BOLD);

			// Groups thousands and keeps two decimals, using the default locale's symbols. With
			// English symbols, 1234.5 prints as "1,234.50".
			DecimalFormat fbroj = new DecimalFormat("###,###,##0.00");

			Cell cell = null;
			Table datatable = null;
			// --------- ispis -------------
			PageHead();

			// The first table holds npol1 blank padding rows and then the column caption row.
			// Every row adds up to 10 columns: 2 for the attachment column and 8 for the amounts.
			datatable = getTable();
			datatable.setOffset(-5);
			int i = 0;
			for (i = 0; i < npol1; i++) {
				cell = new Cell(new Phrase("", times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setColspan(2);
				cell.setBorder(Rectangle.RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase("", times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setColspan(8);
				cell.setBorder(Rectangle.LEFT + Rectangle.RIGHT);
				datatable.addCell(cell);
			}
			// Caption row spans 2 + 5 + 2 + 1 = 10 columns.
			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(2);
			cell.setBorder(Rectangle.RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("Iznos bez poreza", times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(5);
			cell.setBorder(Rectangle.LEFT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("PDV 25%", times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(2);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("Ukupno ", times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.RIGHT);
			datatable.addCell(cell);

			// This caption row is added once per offer. After a page break only PageHead is
			// repeated, not these captions.
			document.add(datatable);

			// stavke

			boolean bimapor = false;
			String star = "";
			double pompop = 0;
			double pompdv = 0;
			// Each pass builds its own small table, so the fitsPage check at its end moves whole
			// rows to the next page. A pass starts with the attachment cell and, while items
			// remain, adds the 8 item cells.
			while ((w_numsta > 0) || (w_numpri > 0)) {
				datatable = getTable();
				datatable.setOffset(-4);

				if (w_numpri > 0) {
					rsp.next();
					prilog = Fun.myGetString(rsp, "prilog").trim();
					cell = new Cell(new Phrase(prilog, times8));
				} else {
					cell = new Cell(new Phrase("", times8));
				}
				// Decrements even when no attachment was printed, so the counter goes negative
				// once attachments run out.
				w_numpri--;
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(2);
				cell.setBorder(Rectangle.RIGHT);
				datatable.addCell(cell);

				if (w_numsta > 0) {
					rs.next();
					siftro = Fun.myGetInt(rs, "siftro");
					naztros = Fun.myGetString(rs, "naztros").trim();
					tiptros = Fun.myGetInt(rs, "tiptros");
					iznos = Fun.myGetDouble(rs, "iznos");
					popustp = Fun.myGetDouble(rs, "popustp");
					naztrost = Fun.myGetString(rs, "naztrost").trim();
					porez = Fun.myGetInt(rs, "porez");
					kada = Fun.myGetInt(rs, "kada");
					trosplatpr = Fun.myGetString(rs, "trosplatpr").trim();
					postpor = Fun.myGetDouble(rs, "postpor");
					// An item with an empty name falls back to the cost name from s_ttrosak.
					if (naztros.compareTo("") == 0) {
						naztros = naztrost;
					}
					int wpord = Fun.myGetInt(rs, "pord");

					// ispiši promjenu iz neoporezivih u oporezive
					if ((pord == 0) && (wpord == 1)) {
						cell = new Cell(new Phrase("", times8));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						cell.setColspan(8);
						cell.setBorder(Rectangle.LEFT + Rectangle.RIGHT);
						datatable.addCell(cell);

						if (w_numpri > 0) {
							rsp.next();
							prilog = Fun.myGetString(rsp, "prilog").trim();
							cell = new Cell(new Phrase(prilog, times8));
						} else {
							cell = new Cell(new Phrase("", times8));
						}

						w_numpri--;
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						cell.setColspan(2);
						cell.setBorder(Rectangle.RIGHT);
						datatable.addCell(cell);

						cell = new Cell(new Phrase(" UKUPNO:", times8));
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						cell.setColspan(2);
						cell.setBorder(Rectangle.LEFT);
						datatable.addCell(cell);

						cell = new Cell(new Phrase(fbroj.format(wu_neop), times8));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						cell.setColspan(3);
						datatable.addCell(cell);

						cell = new Cell(new Phrase("", times8));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						cell.setColspan(3);
						cell.setBorder(Rectangle.RIGHT);
						datatable.addCell(cell);

						// nova linija

						if (w_numpri > 0) {
							rsp.next();
							prilog = Fun.myGetString(rsp, "prilog").trim();
							cell = new Cell(new Phrase(prilog, times8));
						} else {
							cell = new Cell(new Phrase("", times8));
						}

						w_numpri--;
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						cell.setColspan(2);
						cell.setBorder(Rectangle.RIGHT);
						datatable.addCell(cell);

						cell = new Cell(new Phrase("", times8));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						cell.setColspan(8);
						cell.setBorder(Rectangle.LEFT + Rectangle.RIGHT);
						datatable.addCell(cell);

						// Switching pord here keeps this block from running again and sends this
						// row and all later ones into the taxed branch.
						pord = 1;

						if (w_numpri > 0) {
							rsp.next();
							prilog = Fun.myGetString(rsp, "prilog").trim();
							cell = new Cell(new Phrase(prilog, times8));
						} else {
							cell = new Cell(new Phrase("", times8));
						}

						w_numpri--;
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						cell.setColspan(2);
						cell.setBorder(Rectangle.RIGHT);
						datatable.addCell(cell);
					}

					// Untaxed row: name 2 + amount 3 + empty tax 2 + total 1 = 8 columns. The
					// amount is printed without discount or tax.
					if (pord == 0) {
						// ispis neoporezivih stavaka
						cell = new Cell(new Phrase(" " + naztros, times8));
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						cell.setColspan(2);
						cell.setBorder(Rectangle.LEFT);
						datatable.addCell(cell);

						wu_neop = wu_neop + iznos;

						cell = new Cell(new Phrase(fbroj.format(iznos), times8));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						cell.setColspan(3);
						datatable.addCell(cell);

						cell = new Cell(new Phrase("", times8));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						cell.setColspan(2);
						datatable.addCell(cell);

						cell = new Cell(new Phrase(fbroj.format(iznos) + " ",
								times8));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						cell.setBorder(Rectangle.RIGHT);
						datatable.addCell(cell);

					} else {
						// ispis oporezivih stavaka
						bimapor = true;
						// The name is prefixed with "*" when vrstaprom is 2 or 6 or the tax rate
						// postpor is nonzero, and with a space otherwise.
						star = " ";
						if ((vrstaprom == 2) || (vrstaprom == 6) || (postpor != 0)) {
							star = "*";
						}
						cell = new Cell(new Phrase(star + naztros, times8));
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						cell.setColspan(2);
						cell.setBorder(Rectangle.LEFT);
						datatable.addCell(cell);

						if (popustp != 0) {
							wu_osnpop = wu_osnpop + iznos;
						}

						// The discounted base is rounded to cents. Example: iznos 100 with popustp
						// 10 gives pompop 90.00, which adds 90.00 to wu_osnovica and 10.00 to
						// wu_popust.
						pompop = Fun.round(iznos * (1 - popustp / 100), 2);
						wu_osnovica = wu_osnovica + pompop;
						wu_popust = wu_popust + (iznos - pompop);

						pompdv = 0;
						// Repeats the SQL pord condition. No tax applies when vrstaprom is 2 or 6
						// and siftro is at most 95. Otherwise, with a nonzero porez and kada 0 or
						// equal to vrstaprom, the tax is pompop × postpor / 100, rounded: 90.00 at
						// 25 gives 22.50.
						if ((((vrstaprom == 2) || (vrstaprom == 6)) && (siftro <= 95))) {
							// bez PDV-a
						} else if (porez != 0) {
							if ((kada == 0) || (kada == vrstaprom)) {
								pompdv = pompdv + Fun.round(pompop * postpor / 100, 2);
							}
						}
						wu_pdv = wu_pdv + pompdv;

						wu_iznos = wu_iznos + pompop + pompdv;

						cell = new Cell(new Phrase(fbroj.format(pompop), times8));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						cell.setColspan(3);
						datatable.addCell(cell);

						cell = new Cell(new Phrase(fbroj.format(pompdv), times8));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						cell.setColspan(2);
						datatable.addCell(cell);

						// The row total shows the discounted base pompop plus tax, like the
						// running wu_iznos.
						cell = new Cell(new Phrase(fbroj
								.format(pompop + pompdv)
								+ " ", times8));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						cell.setBorder(Rectangle.RIGHT);
						datatable.addCell(cell);
					}
					// Counts only printed items, so reaching 0 marks the pass that printed the
					// last item.
					w_numsta--;
				}

				// Runs exactly once: setting the counter to -1 keeps later passes with only
				// attachments left from reaching this block. It adds two rows. The first starts
				// with an attachment cell and is blank on the right; the second shows the closing
				// subtotal.
				if (w_numsta == 0) {
					w_numsta--;
					// prilozi

					if (w_numpri > 0) {
						rsp.next();
						prilog = Fun.myGetString(rsp, "prilog").trim();
						cell = new Cell(new Phrase(prilog, times8));
					} else {
						cell = new Cell(new Phrase("", times8));
					}
					w_numpri--;
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setColspan(2);
					cell.setBorder(Rectangle.RIGHT);
					datatable.addCell(cell);

					// When any taxed row was printed, the subtotal shows the taxed sums only
					// (wu_osnovica, wu_pdv, wu_iznos). The untaxed part was already shown at the
					// switch.
					if (bimapor) {
						cell = new Cell(new Phrase("", times8));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						cell.setColspan(8);
						cell.setBorder(Rectangle.LEFT + Rectangle.RIGHT);
						datatable.addCell(cell);

						if (w_numpri > 0) {
							rsp.next();
							prilog = Fun.myGetString(rsp, "prilog").trim();
							cell = new Cell(new Phrase(prilog, times8));
						} else {
							cell = new Cell(new Phrase("", times8));
						}
						w_numpri--;
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						cell.setColspan(2);
						cell.setBorder(Rectangle.RIGHT);
						datatable.addCell(cell);

						cell = new Cell(new Phrase(" UKUPNO:", times8));
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						cell.setColspan(2);
						cell.setBorder(Rectangle.LEFT);
						datatable.addCell(cell);

						cell = new Cell(new Phrase(fbroj.format(wu_osnovica),
								times8));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						cell.setColspan(3);
						datatable.addCell(cell);

						cell = new Cell(new Phrase(fbroj.format(wu_pdv),
								times8));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						cell.setColspan(2);
						datatable.addCell(cell);

						cell = new Cell(new Phrase(fbroj.format(wu_iznos)
								+ " ", times8));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						cell.setBorder(Rectangle.RIGHT);
						datatable.addCell(cell);

					} else {
						// za slucaj kad nema oporezivih

						cell = new Cell(new Phrase("", times8));
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						cell.setColspan(8);
						cell.setBorder(Rectangle.LEFT + Rectangle.RIGHT);
						datatable.addCell(cell);

						if (w_numpri > 0) {
							rsp.next();
							prilog = Fun.myGetString(rsp, "prilog").trim();
							cell = new Cell(new Phrase(prilog, times8));
						} else {
							cell = new Cell(new Phrase("", times8));
						}
						w_numpri--;
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						cell.setColspan(2);
						cell.setBorder(Rectangle.RIGHT);
						datatable.addCell(cell);

						cell = new Cell(new Phrase(" UKUPNO:", times8));
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						cell.setColspan(2);
						cell.setBorder(Rectangle.LEFT);
						datatable.addCell(cell);

						cell = new Cell(new Phrase(fbroj.format(wu_neop), times8));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						cell.setColspan(3);
						datatable.addCell(cell);

						cell = new Cell(new Phrase("", times8));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						cell.setColspan(2);
						datatable.addCell(cell);

						cell = new Cell(new Phrase("", times8));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						cell.setBorder(Rectangle.RIGHT);
						datatable.addCell(cell);
					}
				}

				// provjeri da li tablica stane na stranicu
				if (!writer.fitsPage(datatable, 5)) {
					document.newPage();
					// ispiši header pa tablicu
					PageHead();
				}
				document.add(datatable);
			}

			// The closing table has npol2 padding rows, then the comment, due dates, grand totals,
			// advance, amount left to pay, rate, signatures and place line.
			datatable = getTable();
			datatable.setOffset(-4);
			for (i = 0; i < npol2; i++) {
				cell = new Cell(new Phrase("", times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setColspan(2);
				cell.setBorder(Rectangle.RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase("", times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setColspan(8);
				cell.setBorder(Rectangle.LEFT + Rectangle.RIGHT);
				datatable.addCell(cell);
			}

			// Picks the most specific tkomentar text for this offer's vrstaprom and sifosl.
			String komentar = CitajKomentar(w_prghelp + ".komentar", vrstaprom, sifosl)
					.trim();
			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(Rectangle.RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(komentar, times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(8);
			cell.setBorder(Rectangle.LEFT + Rectangle.RIGHT);
			datatable.addCell(cell);

			// Row of 1 + 1 + 8 columns; the bottom border on the 8-column cell closes the body
			// frame.
			cell = new Cell(new Phrase("DVO:", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(Fun.FormatDate(datdug, stdateFormat),
					times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(8);
			cell.setBorder(Rectangle.BOTTOM + Rectangle.LEFT + Rectangle.RIGHT);
			datatable.addCell(cell);

			// The VALUTA row continues with the grand totals: 1 + 1 + 2 + 3 + 2 + 1 = 10 columns.
			cell = new Cell(new Phrase("VALUTA:", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(Fun.FormatDate(datval, stdateFormat),
					times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(" UKUPNO (1+2)", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(Rectangle.LEFT + Rectangle.BOTTOM + Rectangle.TOP);
			datatable.addCell(cell);

			// Grand totals add the untaxed sum to the taxed base and total. Example: wu_neop 50
			// with 90.00 base and 22.50 tax prints 140.00, 22.50 and 162.50.
			cell = new Cell(new Phrase(fbroj.format(wu_osnovica + wu_neop),
					times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(3);
			cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fbroj.format(wu_pdv), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(2);
			cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fbroj.format(wu_iznos + wu_neop) + " ",
					times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP + Rectangle.RIGHT + Rectangle.BOTTOM);
			datatable.addCell(cell);

			// Advance row: 2 + 2 + 5 + 1 = 10 columns, with avansizn in the last column.
			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(Rectangle.RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(" AVANS", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(Rectangle.LEFT + Rectangle.BOTTOM + Rectangle.TOP);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(5);
			cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fbroj.format(avansizn) + " ", times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP + Rectangle.RIGHT + Rectangle.BOTTOM);
			datatable.addCell(cell);

			// Iznosi receives the amount still due and datcar. Continuing the example, 162.50 −
			// 62.50 = 100.00. The next rows print its original amount, computed amount, currency
			// names and rate.
			Iznosi x_euro = new Iznosi(wu_iznos + wu_neop - avansizn, datcar);

			// "OSTAJE ZA PLAĆANJE" row: 2 + 2 + 4 + 1 + 1 = 10 columns, with the amount due in
			// bold.
			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(Rectangle.RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(" OSTAJE ZA PLAĆANJE", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(Rectangle.LEFT + Rectangle.TOP);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(4);
			cell.setBorder(Rectangle.TOP);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fbroj.format(x_euro.iznos_originalni)
					+ " " + x_euro.naziv_valute_original + " ", times9b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.RIGHT + Rectangle.TOP);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("Sastavila:", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(Rectangle.RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(Rectangle.LEFT + Rectangle.BOTTOM);
			datatable.addCell(cell);

			// Five decimals for the conversion rate shown in the "Tečaj" cell.
			DecimalFormat f_t_euro = new DecimalFormat("##0.00000");

			cell = new Cell(new Phrase("Tečaj: 1" + x_euro.naziv_valute_eu
					+ " = " + f_t_euro.format(x_euro.tecaj_izracunani)
					+ x_euro.naziv_valute_kn, times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(4);
			cell.setBorder(Rectangle.BOTTOM);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fbroj.format(x_euro.iznos_izracunani)
					+ " " + x_euro.naziv_valute_izracunani + " ", times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.RIGHT + Rectangle.BOTTOM);
			datatable.addCell(cell);

			String poslije = CitajKomentar(w_prghelp + ".poslije", vrstaprom)
					.trim();

			// Operator name under "Sastavila:" beside the "poslije" text, followed by a blank
			// 10-column spacer row.
			cell = new Cell(new Phrase(w_nazoper, times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(poslije, times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(8);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(10);
			datatable.addCell(cell);

			String direktor = CitajKomentar(w_prghelp + ".direktor", vrstaprom)
					.trim();

			// Place and datcar on the left (4 columns), the director line on the right (6
			// columns).
			cell = new Cell(new Phrase("Pula dne, "
					+ Fun.FormatDate(datcar, stdateFormat), times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(4);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("Direktor: " + direktor, times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(6);
			datatable.addCell(cell);

			// The closing block is one table, so it moves to a new page as a whole when it does
			// not fit.
			if (!writer.fitsPage(datatable, 5)) {
				document.newPage();
				// ispiši header pa tablicu
				PageHead();
			}
			document.add(datatable);
			// Every offer ends with a page break, so the next one starts on a fresh page.
			document.newPage();

			rsp.close();
			stmtp.close();

			rs.close();
			stmt.close();

		} catch (BMException ep) {
			// Rethrowing stops the constructor's loop and leads to the dialog and file deletion.
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			// Other errors are only printed. The loop in the constructor then goes on with the
			// next offer.
			e.printStackTrace();
		}
	}

	// -----------------------------------------
	// TABLA
	// -----------------------------------------
	private Table getTable() throws BadElementException,
			DocumentException {
		// Returns a fresh 10-column table each time. The relative widths add up to 100, the table
		// fills 100% of the text width, and default cell borders are off, so each cell sets its
		// own lines.
		Table datatable = new Table(10);
		datatable.setOffset(-2);
		datatable.setPadding(0);
		datatable.setSpacing(1);
		float[] headerwidths = new float[] { 10.6f, 9.8f, 9.2f, 23.6f, 5.0f,
				3.2f, 4.2f, 9.2f, 8.2f, 17.0f };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	// -------------------------------------------
	// GLAVICA
	// -------------------------------------------
	private void PageHead() {
		// Draws the logo and the header block from the current offer's fields. Any error is only
		// printed, so the page goes on without the rest of the header.
		try {
			// --- font -------------
			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250,
					BaseFont.EMBEDDED);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, BaseFont.CP1250,
					BaseFont.EMBEDDED);
			Font times8 = new Font(wtimes, 8, Font.NORMAL);
			new Font(wtimes, 9, Font.NORMAL);
			Font times8b = new Font(wtimesb, 8, Font.BOLD);
			Font times9b = new Font(wtimesb, 9, Font.BOLD);
			Font times12b = new Font(wtimesb, 12, Font.BOLD);
			Font times14b = new Font(wtimesb, 14, Font.BOLD);

			float hdlead = 9;

			// ---- logo ----
			PdfContentByte cb = writer.getDirectContent();
			// The logo path is "resources/" plus the tlogo file name, so it resolves against the
			// working directory.
			Image jpeg = Image.getInstance(logoFile);
			jpeg.scaleToFit(logoX, logoY);
			// The image is scaled to fit within logoX × logoY and drawn at logoposX, logoposY on
			// the direct content, outside the text flow.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(),
					logoposX, logoposY);

			Table tablenaslov = getTable();
			// Shifts the header table by logoOfset, which sets how far it sits from the logo.
			tablenaslov.setOffset(logoOfset);

			Cell cell = null;
			// Headline text from tkomentar, chosen by vrstaprom alone; zaglavlje2 below also uses
			// sifosl.
			String zaglavlje = CitajKomentar(w_prghelp + ".zaglavlje", vrstaprom)
					.trim();
			cell = new Cell(new Phrase(zaglavlje, times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(5);
			cell.setLeading(hdlead);
			tablenaslov.addCell(cell);
			cell = new Cell(new Phrase("R1", times12b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(5);
			cell.setLeading(12);
			tablenaslov.addCell(cell);
			String zaglavlje2 = CitajKomentar(w_prghelp + ".zaglavlje2",
					vrstaprom, sifosl).trim();
			cell = new Cell(new Phrase(zaglavlje2, times9b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(5);
			cell.setLeading(hdlead);
			tablenaslov.addCell(cell);

			// Example: offer number 123 prints as "Ponuda br. 123/01/1".
			cell = new Cell(new Phrase("Ponuda br. " + w_brojracuna + "/01/1",
					times14b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(hdlead);
			cell.setColspan(5);
			tablenaslov.addCell(cell);

			// Row of 1 + 4 + 5 columns. The empty pon string leaves the right half blank.
			cell = new Cell(new Phrase("POSLOVNICA", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(10);
			cell.setBorder(Rectangle.BOTTOM);
			tablenaslov.addCell(cell);
			cell = new Cell(new Phrase(" " + nazisp, times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(10);
			cell.setColspan(4);
			cell.setBorder(Rectangle.BOTTOM);
			tablenaslov.addCell(cell);

			String pon = "";

			cell = new Cell(new Phrase(pon, times9b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(10);
			cell.setColspan(5);
			cell.setBorder(Rectangle.BOTTOM);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("Naša pozicija", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(10);
			cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			tablenaslov.addCell(cell);
			// The position is ispostava and vrstaprom, each formatted with the "00" pattern, then
			// " - " and nasapoz1/nasapoz2.
			cell = new Cell(new Phrase(" "
					+ RFormat.FormatInteger(Integer.valueOf(ispostava), "00")
					+ RFormat.FormatInteger(Integer.valueOf(vrstaprom), "00")
					+ " - " + nasapoz1 + "/" + nasapoz2, times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(10);
			cell.setColspan(3);
			cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM + Rectangle.RIGHT);
			tablenaslov.addCell(cell);

			// From here on, each row pairs a 4-column block on the left with the customer block (2
			// + 4 columns) on the right.
			cell = new Cell(new Phrase("KUPAC:", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(10);
			cell.setColspan(2);
			cell.setBorder(Rectangle.LEFT + Rectangle.TOP);
			tablenaslov.addCell(cell);
			cell = new Cell(new Phrase(nazpart1, times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(10);
			cell.setColspan(4);
			cell.setBorder(Rectangle.TOP + Rectangle.RIGHT);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("Zaključak/Vaša pozicija", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(10);
			cell.setColspan(2);
			cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			tablenaslov.addCell(cell);
			cell = new Cell(new Phrase(" " + vasapoz, times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(10);
			cell.setColspan(2);
			cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM + Rectangle.RIGHT);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase(" " + sifpart, times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(10);
			cell.setColspan(2);
			cell.setBorder(Rectangle.LEFT);
			tablenaslov.addCell(cell);
			cell = new Cell(new Phrase(nazpart2, times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(10);
			cell.setColspan(4);
			cell.setBorder(Rectangle.RIGHT);
			tablenaslov.addCell(cell);

			// Currency code and iznval each take one column, giving 2 + 1 + 1 + 2 + 4 = 10
			// columns.
			cell = new Cell(new Phrase("Vrijednost", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(10);
			cell.setColspan(2);
			cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			tablenaslov.addCell(cell);
			cell = new Cell(new Phrase(" " + sifval, times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(10);
			cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			tablenaslov.addCell(cell);
			cell = new Cell(new Phrase("" + RFormat.RFormat(iznval, 0, 18).trim(),
					times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(10);
			cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM + Rectangle.RIGHT);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(10);
			cell.setColspan(2);
			cell.setBorder(Rectangle.LEFT);
			tablenaslov.addCell(cell);
			cell = new Cell(new Phrase(ulpart, times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(10);
			cell.setColspan(4);
			cell.setBorder(Rectangle.RIGHT);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("Paritet", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(10);
			cell.setColspan(2);
			cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			tablenaslov.addCell(cell);
			cell = new Cell(new Phrase(" " + paritet, times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(10);
			cell.setColspan(2);
			cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM + Rectangle.RIGHT);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(10);
			cell.setColspan(2);
			cell.setBorder(Rectangle.LEFT);
			tablenaslov.addCell(cell);
			cell = new Cell(new Phrase(sifmje + " " + nazmje, times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(10);
			cell.setColspan(4);
			cell.setBorder(Rectangle.RIGHT);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("Dobavljač/Primalac",
					times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(10);
			cell.setColspan(2);
			cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			tablenaslov.addCell(cell);
			cell = new Cell(new Phrase(" " + dobavljac, times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(10);
			cell.setColspan(2);
			cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM + Rectangle.RIGHT);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("OIB:", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setVerticalAlignment(Element.ALIGN_BASELINE);
			cell.setLeading(10);
			cell.setColspan(3);
			cell.setBorder(Rectangle.LEFT);
			tablenaslov.addCell(cell);
			cell = new Cell(new Phrase("" + oib, times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setVerticalAlignment(Element.ALIGN_BASELINE);
			cell.setLeading(10);
			cell.setColspan(3);
			cell.setBorder(Rectangle.RIGHT);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("Uvoznik/Izvoznik", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(10);
			cell.setColspan(2);
			cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			tablenaslov.addCell(cell);
			cell = new Cell(new Phrase(" " + uvoznik, times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(10);
			cell.setColspan(2);
			cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM + Rectangle.RIGHT);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("PDV ID:", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(10);
			cell.setColspan(3);
			cell.setBorder(Rectangle.LEFT + Rectangle.BOTTOM);
			tablenaslov.addCell(cell);
			// The VAT ID is printed as "HR" followed by the partner's OIB.
			cell = new Cell(new Phrase("HR" + oib, times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(10);
			cell.setColspan(3);
			cell.setBorder(Rectangle.RIGHT + Rectangle.BOTTOM);
			tablenaslov.addCell(cell);

			// Arrival and dispatch details sit side by side: 1 + 3 + 3 + 3 columns per row.
			cell = new Cell(new Phrase("Prispjelo", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(10);
			cell.setBorder(Rectangle.TOP);
			tablenaslov.addCell(cell);
			cell = new Cell(new Phrase(" " + vozpri, times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(10);
			cell.setColspan(3);
			cell.setBorder(Rectangle.TOP + Rectangle.RIGHT);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("Otpremljeno:", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(10);
			cell.setColspan(3);
			cell.setBorder(Rectangle.TOP + Rectangle.LEFT);
			tablenaslov.addCell(cell);
			cell = new Cell(new Phrase(vozotp, times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(10);
			cell.setColspan(3);
			cell.setBorder(Rectangle.TOP + Rectangle.RIGHT);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("Dne", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(10);
			cell.setBorder(Rectangle.BOTTOM);
			tablenaslov.addCell(cell);
			String spri = "";
			// Without a datpri value the date cell stays blank instead of formatting null; datotp
			// is handled the same way below.
			if (datpri != null)
				spri = Fun.FormatDate(datpri, stdateFormat);
			cell = new Cell(new Phrase(" " + spri, times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(10);
			cell.setColspan(3);
			cell.setBorder(Rectangle.BOTTOM + Rectangle.RIGHT);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("Dne", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(10);
			cell.setColspan(3);
			cell.setBorder(Rectangle.BOTTOM + Rectangle.LEFT);
			tablenaslov.addCell(cell);
			String sotp = "";
			if (datotp != null)
				sotp = Fun.FormatDate(datotp, stdateFormat);
			cell = new Cell(new Phrase(" " + sotp, times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(10);
			cell.setColspan(3);
			cell.setBorder(Rectangle.BOTTOM + Rectangle.RIGHT);
			tablenaslov.addCell(cell);

			// Caption row 2 + 6 + 2 over the value row 2 + (1 + 5) + (1 + 1) for packaging, goods
			// type and weight.
			cell = new Cell(new Phrase("Broj i vrsta pakovanja", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(10);
			cell.setColspan(2);
			cell.setBorder(Rectangle.TOP + Rectangle.RIGHT);
			tablenaslov.addCell(cell);
			cell = new Cell(new Phrase("Vrsta robe", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(10);
			cell.setColspan(6);
			cell.setBorder(Rectangle.TOP + Rectangle.LEFT + Rectangle.RIGHT);
			tablenaslov.addCell(cell);
			cell = new Cell(new Phrase("Težina kg", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(10);
			cell.setColspan(2);
			cell.setBorder(Rectangle.TOP + Rectangle.LEFT + Rectangle.RIGHT);
			tablenaslov.addCell(cell);
			cell = new Cell(new Phrase(pakovanje, times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(10);
			cell.setColspan(2);
			cell.setBorder(Rectangle.BOTTOM + Rectangle.RIGHT);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(10);
			cell.setBorder(Rectangle.BOTTOM + Rectangle.LEFT);
			tablenaslov.addCell(cell);
			cell = new Cell(new Phrase(vrstarobe, times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(10);
			cell.setColspan(5);
			cell.setBorder(Rectangle.BOTTOM + Rectangle.RIGHT);
			tablenaslov.addCell(cell);
			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(10);
			cell.setBorder(Rectangle.BOTTOM + Rectangle.LEFT);
			tablenaslov.addCell(cell);
			cell = new Cell(new Phrase(tezina, times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(10);
			cell.setBorder(Rectangle.BOTTOM + Rectangle.RIGHT);
			tablenaslov.addCell(cell);

			// Opens the attachment column that StampajPonudu fills row by row beside the items.
			cell = new Cell(new Phrase("PRILOZI", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(10);
			cell.setColspan(2);
			cell.setBorder(Rectangle.TOP + Rectangle.RIGHT);
			tablenaslov.addCell(cell);
			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(10);
			cell.setColspan(8);
			cell.setBorder(Rectangle.TOP + Rectangle.LEFT + Rectangle.RIGHT);
			tablenaslov.addCell(cell);

			document.add(tablenaslov);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// -----------------------------------------------
	// iznos u deviznoj valuti
	// -----------------------------------------------
	private String CitajDev(double iznosk) throws Exception {
		// Returns "" when dev is 0. Otherwise it takes the latest rate list on or before datdug,
		// computes tecaj = srednji / jedinica, and returns the amount divided by it, rounded and
		// followed by kratval. Example: srednji 750 and jedinica 100 give 7.5, so 150 becomes
		// "20.00" plus kratval. Without a rate row it returns a message naming dev; errors are
		// printed and the text built so far is returned.
		String iznosdev = "";
		double jedinica = 0;
		double srednji = 0;
		double tecaj = 0;
		String kratval = "";
		try {
			if (dev == 0)
				return "";
			DecimalFormat fbroj = new DecimalFormat("###,###,##0.00");
			// --- valuta i tecaj --
			String sql = "select "
					+ "  t1.kratval, "
					+ "  t1.jedinica, "
					+ "  t2.srednji "
					+ "   from tvalute t1 left join ttecaj t2 on "
					+ "    t2.poduzece=t1.poduzece and "
					+ "    t2.sifval=t1.sifval "
					+ " where "
					+ "       t1.poduzece =?"
					+ "   and t1.sifval   =0"
					+ dev
					+ "   and t2.datumliste <= ?"
					+ " order by "
					+ "    t2.datumliste desc, t2.brojliste desc "
					+ " limit 1";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setDate(2, new java.sql.Date(datdug.getTime()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				kratval = Fun.myGetString(rs, "kratval").trim();
				jedinica = Fun.myGetInt(rs, "jedinica");
				srednji = Fun.myGetDouble(rs, "srednji");
				tecaj = srednji / jedinica;
				iznosdev = fbroj.format(Fun.round(iznosk / tecaj, 2)) + " "
						+ kratval;
			} else {
				iznosdev = "Ne postoji tečajna lista za valutu [" + dev + "]";
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			System.out.println(sqle.getMessage());
			sqle.printStackTrace();
		}
		return iznosdev;
	}

	// -------------------------------------------
	// citaj komentar
	// -------------------------------------------
	private String CitajKomentar(String prg, int vrprom) throws BMException {
		// Same lookup without the third, sifosl-specific key.
		return CitajKomentar(prg, vrprom, 0);
	}

	private String CitajKomentar(String prg, int vrprom, int sifosl)
			throws BMException {
		// Tries up to three keys, each more specific than the last, and keeps the last one found.
		// With prg "Ff02p02.komentar", vrprom 2 and sifosl 5 it tries "Ff02p02.komentar", then
		// "Ff02p02.komentar.2", then "Ff02p02.komentar.2.5". Only rows with redni 1 count, and ""
		// is returned when none match.
		String svr = "";
		try {
			String sql = "select "
					+ "vrijednost "
					+ " from tkomentar "
					+ " where poduzece = ?"
					+ " and   redni = 1"
					+ " and   trim(program) = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, prg.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				svr = Fun.myGetString(rs, "vrijednost").trim();
			}
			rs.close();

			// The same prepared statement is reused by rebinding only the program key.
			stmt_read.setString(2, prg.trim() + "." + vrprom);
			rs = stmt_read.executeQuery();
			if (rs.next()) {
				svr = Fun.myGetString(rs, "vrijednost").trim();
			}
			if (sifosl != 0) {
				rs.close();
				stmt_read.setString(2, prg.trim() + "." + vrprom + "." + sifosl);
				rs = stmt_read.executeQuery();
				if (rs.next()) {
					svr = Fun.myGetString(rs, "vrijednost").trim();
				}
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
		return svr;
	}

	// -------------------------------------------
	// citaj logo
	// -------------------------------------------
	private boolean citaj_logo() throws BMException {
		// Returns false when tlogo has no row for this poduzece and trgovina (oj). The throw
		// below, for a row whose four size and position values are all zero, is caught by this
		// method's own handler and rethrown as a BMException with the same message.
		boolean blogo = false;
		try {
			String sql = "select "
					+ "*"
					+ "  from tlogo "
					+ " where poduzece = ?"
					+ " and   oj       = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_trgovina.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				logoFile = "resources/"
						+ Fun.myGetString(rs, "fileshort").trim();
				logoX = Fun.myGetInt(rs, "logoxs");
				logoY = Fun.myGetInt(rs, "logoys");
				logoposX = Fun.myGetInt(rs, "logoposxs");
				logoposY = Fun.myGetInt(rs, "logoposys");
				logoOfset = Fun.myGetInt(rs, "logoofsets");
				if ((logoX != 0) || (logoY != 0) || (logoposX != 0)
						|| (logoposY != 0)) {
				} else {
					throw new BMException(
							"Treba unijeti poziciju za mali logo");
				}
				blogo = true;
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
		return blogo;
	}

	/**
	 * Page event that writes a fixed line of text on every page. Its font is created once when the
	 * document opens.
	 */
	public class PageEvent extends PdfPageEventHelper {

		PdfContentByte cb;
		BaseFont bf = null;

		public void onOpenDocument(PdfWriter writer, Document document) {
			try {

				// Built-in Helvetica in CP1250; creation errors are ignored here.
				bf = BaseFont.createFont(BaseFont.HELVETICA,
						BaseFont.CP1250, BaseFont.EMBEDDED);
				cb = writer.getDirectContent();
			} catch (DocumentException de) {
			} catch (IOException ioe) {
			}
		}

		/**
		 * The text matrix (0, 1, −1, 0, 15, 400) rotates the text 90° counter-clockwise and starts
		 * it at x 15, y 400. The 4-point line therefore runs upward along the left page edge.
		 */
		public void onEndPage(PdfWriter writer, Document document) {
			cb.beginText();
			String potpis = "Poslujemo po općim uvjetima rada međunarodnih otpremnika Hrvatske";
			cb.setFontAndSize(bf, 4);
			cb.setTextMatrix(0, 1, -1, 0, 15, 400);
			cb.showText(potpis);
			cb.endText();
		}

		public void onCloseDocument(PdfWriter writer, Document document) {
		}
	}

	// ---------------------------------------
	// MAIN
	// ---------------------------------------
	public static void main(String[] args) {
		try {
			// Constructing the object runs the whole report. Exceptions that escape the
			// constructor are printed and shown in a dialog.
			Ff02p02_101 m = new Ff02p02_101(args);
			try {
				m.wait(1l);
			} catch (Exception ignored) {
			}
		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(null, e.getLocalizedMessage());
		}
	}
}

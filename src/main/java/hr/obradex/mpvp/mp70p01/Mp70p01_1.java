/*
 * Builds a per-store summary of turnover, tax, PET and margin for a date, store, article and
 * goods-group range, and writes it either to a CSV file or to a landscape PDF. The constructor
 * does all the work. It remaps the caller's parameters into args_20, loads settings and opens one
 * JDBC connection. Mp70p01_20, and then Mp70p01_21, _23 and _22 depending on a check setting and
 * on the selection table, fill the numeric columns of t_trgovine in place, and the output step
 * formats those columns. red and d turn one store row into doubles, stupci decides whether four
 * incoming-goods columns are added, and citaj_trgovinu looks up each store name over the same
 * connection, which is closed only after output is finished.
 */
package hr.obradex.mpvp.mp70p01;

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
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

import javax.swing.JTable;

/**
 * Class Mp70p01_1.java
 *
 * Statistika za period od do sumarno: promet, porez, PET i marza po trgovinama iz prometa sa kasa
 * (Mp70p01_20, uz Mp70p01_21 i Mp70p01_23 kad se marza ne cita iz tpluret, tchk Mp70p01.marza), a
 * kad je u tablici izbora oznacen drugi red i ulazi u trgovine (Mp70p01_22). Sve radi konstruktor.
 *
 * par[7], par[8] datum od-do, par[9], par[10] trgovina od-do, par[11], par[12] artikal od-do,
 * par[13], par[14] robna grupa od-do, par[17] datoteka za CSV (prazno: PDF), par[18] "2" CSV po
 * robnim grupama (Mp70p01_CSV1), inace CSV po trgovinama.
 * t_trgovine - trgovine (stupac 1) iz Mp70p01.getTrgovine(), stupci 3.. se ovdje pune.
 */
public class Mp70p01_1 {

	/**
	 * Static, so every instance shares them; pdf() reassigns both, and PageHead writes into
	 * whichever document is current.
	 */
	static Document document = null;
	static PdfWriter writer;

	public String pdfDirectory = "";
	public String sNameOfPdf = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String fontpath = "";
	public String logoOfset = "";
	public float F_logoOfset;

	public Connection con;

	public String naziv_cjenika = "Statistika_";
	public String w_poduzece = "0";
	/**
	 * Parameter array in the layout the Mp70p01_2x readers use; it is filled before any of them
	 * runs, and its 27 slots let indexes up to 26 exist.
	 */
	String[] args_20 = new String[27];
	/**
	 * True when the selection table's second row is ticked; through stupci() it widens the report
	 * from 5 to 9 amount columns.
	 */
	boolean b_ulazi = false;

	String CRLF = System.getProperty("line.separator");

	/**
	 * par needs at least 19 entries because par[18] is read; the called classes change t_trgovine
	 * in place, and csv or pdf then reads it.
	 */
	public Mp70p01_1(String[] par, Object[][] t_trgovine, JTable jracun) {

		w_poduzece = par[0];
		// Mp70p01_20..23 i Mp70p01_CSV1 citaju raspored Mp70p02: 7-8 artikli, 9-10 porez,
		// 11-12 robne grupe, 13-14 datumi, 15-16 trgovine, 17 datoteka
		for (int i = 0; i < 7; i++) args_20[i] = par[i];
		args_20[7] = par[11];
		args_20[8] = par[12];
		// par carries no tax filter, so the tax range is set to 0..9999 to let any rate through.
		args_20[9] = "0";
		args_20[10] = "9999";
		args_20[11] = par[13];
		args_20[12] = par[14];
		args_20[13] = par[7];
		args_20[14] = par[8];
		args_20[15] = par[9];
		args_20[16] = par[10];
		args_20[17] = par[17];
		// The remaining slots become blank strings rather than null, so readers can trim them
		// safely.
		for (int i = 18; i < args_20.length; i++) args_20[i] = "";

		try {
			// On failure the trace is printed, and each lookup below falls back to "N/A".
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		try {
			// If the driver or the connection fails, con stays null; later calls then throw inside
			// the main try block and only the trace is printed.
			Class.forName(dbDriver).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}

		// drugi red tablice izbora (tchk Mp70p01, redni 2): i ulazi u trgovine
		try {
			// Cell (1,1) is expected to be a Boolean; a missing row, a null or another type lands
			// in the catch and leaves the incoming columns off.
			b_ulazi = jracun.getRowCount() > 1 && ((Boolean) jracun.getValueAt(1, 1)).booleanValue();
		} catch (Exception e) {
			b_ulazi = false;
		}

		try {
			// Runs first because the later passes and the output read the columns it fills.
			new Mp70p01_20().main(args_20, t_trgovine);
			// When the check returns 1 both margin passes are skipped; any other result runs
			// Mp70p01_21 and then Mp70p01_23.
			if (Fun.GetChk(con, w_poduzece, "Mp70p01.marza", 1) != 1) {
				new Mp70p01_21().main(args_20, t_trgovine);
				new Mp70p01_23().main(args_20, t_trgovine);
			}
			if (b_ulazi) new Mp70p01_22().main(args_20, t_trgovine);

			// A non-blank par[17] means CSV to that file, and blank means PDF; within CSV, par[18]
			// "2" picks the goods-group export and anything else picks the per-store export below.
			if (par[17].trim().compareTo("") != 0) {
				if (par[18].trim().compareTo("2") == 0) new Mp70p01_CSV1(args_20, t_trgovine, null, null);
				else csv(par[17].trim(), t_trgovine);
			} else {
				pdf(t_trgovine);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Closed only after output, since citaj_trgovinu queries through con for every store.
		try {
			con.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
	}

	/** Redak trgovine: promet, PDV, PET, marza, postotak marze (stupci 3, 13, 17, 4, 8 od t_trgovine). */
	private double[] red(Object[] t) {
		// Order is 0 turnover, 1 VAT, 2 PET, 3 margin, 4 margin %, 5 purchase value, 6 incoming
		// margin, 7 its %, 8 retail value of incoming goods.
		return new double[] { d(t[3]), d(t[13]), d(t[17]), d(t[4]), d(t[8]), d(t[5]), d(t[6]), d(t[9]), d(t[7]) };
	}

	/**
	 * A null or non-numeric cell becomes 0, so a column no pass filled prints as 0.00 instead of
	 * aborting the report.
	 */
	private double d(Object o) {
		try {
			return Double.parseDouble(o.toString());
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Overwrites outFile; the header and every row have seven ';'-ended fields, written in the
	 * platform default encoding.
	 */
	private void csv(String outFile, Object[][] t_trgovine) throws Exception {
		DataOutputStream outstream = new DataOutputStream(new FileOutputStream(outFile));
		String rec = "Trgovina;Naziv trgovine;Promet (+ PDV);PDV;PET;Marža (+ rabat);Marža %;" + CRLF;
		outstream.write(rec.getBytes());
		for (int i = 0; i < t_trgovine.length; i++) {
			double[] r = red(t_trgovine[i]);
			// Column 1 must parse as an integer store code, otherwise the export stops in the
			// constructor's catch.
			rec = t_trgovine[i][1] + ";" + citaj_trgovinu(Integer.parseInt(t_trgovine[i][1].toString())) + ";";
			// Only values 0-4 are written; the incoming columns are left out even when b_ulazi is
			// set.
			for (int k = 0; k < 5; k++) rec += RFormat.RFormat(r[k], 2, 18).trim() + ";";
			outstream.write((rec + CRLF).getBytes());
		}
		outstream.close();
		Fun.MsgDialog(null, "Podaci exportirani !");
	}

	private void pdf(Object[][] t_trgovine) throws Exception {
		// Fallback name, used only if the unique temp file below cannot be created.
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
		try {
			// createTempFile adds a unique part after the prefix, so one run does not overwrite
			// another run's PDF.
			sNameOfPdf = File.createTempFile(naziv_cjenika, ".pdf", new File(pdfDirectory)).getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		// A non-numeric logoOfset, including the "N/A" default, throws here and no PDF is made.
		F_logoOfset = Float.parseFloat(logoOfset);

		document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
		writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
		writer.setPageEvent(new Fun.MyPageEventsA4rotate());
		document.addAuthor("Primjer d.o.o.");
		document.addCreator("Mp/Vp.java ver. 1.04");
		document.addSubject(Fun.Convert("Statistika za period od do sumarno"));
		document.open();

		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		Font cour9 = new Font(wtimes, 9, Font.NORMAL);
		Font cour9b = new Font(wtimes, 9, Font.BOLD);
		DecimalFormat f_iznos = new DecimalFormat("###,###,##0.00");

		PageHead();
		double[] suma = new double[9];
		int w_ofset = 5;
		for (int i = 0; i < t_trgovine.length; i++) {
			int trgovina = Integer.parseInt(t_trgovine[i][1].toString());
			double[] r = red(t_trgovine[i]);
			Table datatable = getTable();
			// The first row sits 5 points under the header; every later row uses -6 so the rows
			// stack tightly.
			datatable.setOffset(w_ofset);
			addCell(datatable, "" + trgovina, cour9, Element.ALIGN_RIGHT);
			addCell(datatable, citaj_trgovinu(trgovina), cour9, Element.ALIGN_LEFT);
			for (int k = 0; k < stupci(); k++) addCell(datatable, f_iznos.format(r[k]), cour9, Element.ALIGN_RIGHT);
			w_ofset = -6;
			// A row that does not fit goes to a new page with its own header, back at offset 5.
			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead();
				datatable.setOffset(5);
			}
			document.add(datatable);
			// All nine values are summed, and the two percentage sums at 4 and 7 are replaced
			// below.
			for (int k = 0; k < r.length; k++) suma[k] += r[k];
		}

		Table datatable = getTable();
		datatable.setOffset(5);
		datatable.setBorderWidth(.1f);
		datatable.setBorder(Table.TOP);
		Cell cell = new Cell(new Phrase("U K U P N O ", cour9b));
		cell.setColspan(2);
		datatable.addCell(cell);
		// postoci ukupno: marza na osnovicu bez poreza i PET-a, marza ulaza na nabavnu
		suma[4] = posto(suma[3], suma[0] - suma[1] - suma[2] - suma[3]);
		suma[7] = posto(suma[6], suma[5]);
		// The total uses the same column count as the rows, so it lines up after the two-column
		// label.
		for (int k = 0; k < stupci(); k++) addCell(datatable, f_iznos.format(suma[k]), cour9b, Element.ALIGN_RIGHT);
		document.add(datatable);

		document.close();
		String[] ppp = new String[1];
		ppp[0] = sNameOfPdf;
		Fun.run(ppp);
	}

	/**
	 * A zero base yields 0 instead of dividing by zero; otherwise the result is rounded to two
	 * decimals.
	 */
	private double posto(double marza, double osnovica) {
		return osnovica == 0 ? 0 : Fun.round(marza / osnovica * 100, 2);
	}

	/** Iznosni stupci: promet, PDV, PET, marza, % te uz ulaze nabavna, marza ulaza, % i MP vrijednost ulaza. */
	private int stupci() {
		return b_ulazi ? 9 : 5;
	}

	private void addCell(Table datatable, String text, Font font, int align) throws BadElementException {
		Cell cell = new Cell(new Phrase(text, font));
		cell.setHorizontalAlignment(align);
		datatable.addCell(cell);
	}

	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = getTableZaglavlje1();
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	private Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
		datatable.setWidths(new float[] { 100 });
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	private Table getTableZaglavlje1() throws BadElementException, DocumentException {
		// Code and name plus 5 or 9 amount columns; b_ulazi must already be set before the first
		// table is built.
		Table datatable = new Table(2 + stupci());
		datatable.setPadding(0);
		datatable.setSpacing(4);
		float[] sirine = new float[2 + stupci()];
		sirine[0] = 8;
		sirine[1] = 30;
		// The widths are relative shares, so with nine amount columns a sum above 100 is still
		// valid.
		for (int k = 2; k < sirine.length; k++) sirine[k] = 12;
		datatable.setWidths(sirine);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(.1f);
		datatable.setBorder(Table.TOP + Table.BOTTOM);
		datatable.setDefaultCellBorder(Table.TOP + Table.BOTTOM);
		return datatable;
	}

	private void PageHead() {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour9b = new Font(wtimes, 9, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 16, Font.BOLD);

			// Reads args_20, so the remapped indexes supply the dates, stores, articles and goods
			// groups.
			String[] naslov = { "Statistika za period od do sumarno",
					"Od datuma " + args_20[13].trim() + " do " + args_20[14].trim() + ", od trgovine " + args_20[15].trim() + " do " + args_20[16].trim(),
					"Od artikla " + args_20[7].trim() + " do " + args_20[8].trim() + ", od robne grupe " + args_20[11].trim() + " do " + args_20[12].trim() };
			for (int i = 0; i < naslov.length; i++) {
				Table tablenaslov = getTableNaslov();
				Cell cellnaslov = new Cell(new Phrase(Fun.Convert(naslov[i]), i == 0 ? cour_naslov_b : cour10));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				tablenaslov.addCell(cellnaslov);
				// Pulls each subtitle 10 points up under the line before it.
				if (i > 0) tablenaslov.setOffset(-10);
				document.add(tablenaslov);
			}

			Table zagtable1 = getTableZaglavlje1();
			String[] zag = { "Trg.", "Naziv trgovine", "Promet (+ PDV)", "PDV", "PET", "Marža (+ rabat)", "Marža %",
					"Nabavna ulaza", "Marža ulaza", "Marža ulaza %", "MP vrij. ulaza" };
			// zag has eleven headings, but only 2 + stupci() are printed, which matches the row
			// width.
			for (int i = 0; i < 2 + stupci(); i++) {
				addCell(zagtable1, Fun.Convert(zag[i]), cour9b, i == 1 ? Element.ALIGN_LEFT : Element.ALIGN_RIGHT);
			}
			zagtable1.setOffset(0);
			document.add(zagtable1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private String citaj_trgovinu(int trgovina) {
		String w_naztrg = "";
		try {
			String sql = "select t2.nazpart1 from ttrgovin t1, tpartner t2 "
					+ " where t1.poduzece = ? and t1.siftrg = ? "
					+ "   and t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, trgovina);
			ResultSet rs = stmt_read.executeQuery();
			// A store with no partner match gets a fixed placeholder; a query error leaves the
			// name empty.
			if (rs.next()) w_naztrg = Fun.myGetString(rs, "nazpart1").trim();
			else w_naztrg = "Trgovina misteriozno nestala!";
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		return w_naztrg;
	}
}

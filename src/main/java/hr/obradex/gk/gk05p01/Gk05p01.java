/*
 * Builds a general-ledger journal report as a PDF from a small Swing form. The constructor reads
 * session values from the arguments and settings from IniXml, and opens one JDBC connection that
 * is kept for the window's life. It then fills the date range and symbol fields, and the Štampa
 * button passes their text to stampa. stampa checks the range, queries tdnev joined to tkontpl,
 * and writes one table per row. It calls zbroj for each entry's subtotal and for the grand total,
 * and PageHead at the start and after every page break. stampa sets document, writer, wd_datumod
 * and wd_datumdo before PageHead and zbroj read them.
 */
package hr.obradex.gk.gk05p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tsimbol_ComboGk;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Dnevnik prometa glavne knjige: proknjižene stavke (tdnev) razdoblja, po datumu knjiženja i
 * temeljnici, sa zbrojem svake temeljnice i ukupnim zbrojem duguje/potražuje, u PDF. Simbol 0
 * lista sve simbole.
 */
public class Gk05p01 extends MyJFrame implements ActionListener {

	public String w_prghelp = "Gk05p01";
	public String helpDirectory = "";
	public String pdfDirectory = "";
	public String sNameOfPdf = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	String dateFormat = "";
	String fontpath = "";
	String fontpathb = "";

	public Connection con;
	public String naziv_liste = "Dnevnik_gk_";
	Gk05p01 frame;

	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	protected JLabel poruka;
	public Tsimbol_ComboGk Csimbol;
	JFormattedTextField w_datumod;
	JFormattedTextField w_datumdo;
	JFormattedTextField w_simbol;

	Document document = null;
	PdfWriter writer;
	/**
	 * Set from Fun.GetChk at each print. When it is 0, account codes longer than six characters
	 * are cut to six in the report.
	 */
	int w_konto8 = 0;
	Date wd_datumod;
	Date wd_datumdo;

	public Gk05p01(String[] args) {

		super.setTitle("Dnevnik prometa");
		frame = this;

		// At least seven arguments are needed, and args[4] must parse as an integer, because the
		// year is parsed below to build the default dates.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		fontpathb = IniXml.opcije.get("fontpathb", "N/A");

		// If loading the driver or connecting fails, the error is only printed and con stays null,
		// so later queries fail when Štampa is pressed.
		try {
			Class.forName(dbDriver).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Closing through the window frame closes con here. The Izlaz button uses dispose instead,
		// which does not fire windowClosing, so it closes con itself.
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
				}
			}
		});

		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		// The symbol field uses an integer format, so the value typed there reaches stampa as
		// digit text.
		w_simbol = new JFormattedTextField(new DecimalFormat("#0"));
		Csimbol = new Tsimbol_ComboGk(w_simbol, 15, p_poduzece);

		// od 1. siječnja godine prijave, do danas ili do 31. prosinca druge godine
		GregorianCalendar dod = new GregorianCalendar();
		dod.set(Calendar.DAY_OF_MONTH, 1);
		dod.set(Calendar.MONTH, 0);
		dod.set(Calendar.YEAR, Integer.parseInt(p_godina.trim()));
		w_datumod.setValue(dod.getTime());
		GregorianCalendar ddo = new GregorianCalendar();
		if (ddo.get(Calendar.YEAR) != Integer.parseInt(p_godina.trim())) {
			ddo.set(Calendar.DAY_OF_MONTH, 31);
			ddo.set(Calendar.MONTH, 11);
			ddo.set(Calendar.YEAR, Integer.parseInt(p_godina.trim()));
		}
		w_datumdo.setValue(ddo.getTime());
		// Symbol 0 is the default and makes stampa list every symbol.
		w_simbol.setValue(new Integer(0));

		JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
		JLabel l_datumdo = new JLabel(Fun.Convert("Do datuma"));
		JLabel l_simbol = new JLabel(Fun.Convert("Simbol"));
		w_datumod.setToolTipText(Fun.Convert("Od datuma knji`enja"));
		w_datumdo.setToolTipText(Fun.Convert("Do datuma knji`enja"));
		w_simbol.setToolTipText(Fun.Convert("[ifra simbola, 0 - svi simboli"));
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_simbol.setColumns(2);

		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(490, 20));

		JButton wstampa = new JButton(Fun.Convert("Štampa"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));
		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);

		// The constraints refer to components by the names they are added under below, so a
		// renamed add key must be renamed here as well. Input fields line up on w_datumod.left,
		// and the buttons are placed relative to wizlaz.
		String[] constraints = { "l_datumod.top=form.top+20", "l_datumod.left=form.left+20",
				"w_datumod.vcenter=l_datumod.vcenter", "w_datumod.left=l_datumod.right+8",
				"l_datumdo.top=l_datumod.bottom+12", "l_datumdo.left=l_datumod.left",
				"w_datumdo.vcenter=l_datumdo.vcenter", "w_datumdo.left=w_datumod.left",
				"l_simbol.top=l_datumdo.bottom+12", "l_simbol.left=l_datumod.left",
				"w_simbol.vcenter=l_simbol.vcenter", "w_simbol.left=w_datumod.left",
				"Csimbol.vcenter=l_simbol.vcenter", "Csimbol.left=w_simbol.right+8", "Csimbol.right=form.right-20",
				"por.bottom=wizlaz.top-4", "por.hcenter=form.hcenter",
				"wizlaz.bottom=form.bottom-8", "wizlaz.hcenter=form.hcenter",
				"wstampa.bottom=wizlaz.bottom", "wstampa.top=wizlaz.top", "wstampa.right=wizlaz.left-4",
				"whelp.bottom=wizlaz.bottom", "whelp.top=wizlaz.top", "whelp.left=wizlaz.right+4" };
		JPanel textControlsPane = new JPanel();
		textControlsPane.setLayout(new XmFormLayout(constraints));
		textControlsPane.add("l_datumod", l_datumod);
		textControlsPane.add("w_datumod", w_datumod);
		textControlsPane.add("l_datumdo", l_datumdo);
		textControlsPane.add("w_datumdo", w_datumdo);
		textControlsPane.add("l_simbol", l_simbol);
		textControlsPane.add("w_simbol", w_simbol);
		textControlsPane.add("Csimbol", Csimbol);
		textControlsPane.add("por", por);
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);

		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					// The field text is passed rather than the committed values, so stampa parses
					// it itself and reports a bad date as a BMException, which is shown in a
					// dialog over this frame.
					stampa(w_datumod.getText(), w_datumdo.getText(), w_simbol.getText().trim());
					poruka.setText(" ");
				} catch (BMException ep) {
					Fun.ErrDialog(frame, ep.getMessage());
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});

		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
				try { con.close(); } catch (Exception sqle) { sqle.printStackTrace(); }
				dispose();
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The help file is the program's help name plus .pdf, found in helpDirectory.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		setContentPane(textControlsPane);
		setSize(500, 230);
		Fun.center(this);
	}

	/**
	 * Left empty: each button has its own listener.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	/** Piše dnevnik za razdoblje (tekst u formatu dateFormat) i simbol u PDF i predaje ga Fun.run. */
	private void stampa(String datumod, String datumdo, String simbol) throws Exception {
		// The same configured pattern as the date fields, so text typed there parses here. For
		// example, with dd/MM/yyyy, the text 01/03/2024 becomes the first of March.
		SimpleDateFormat df = new SimpleDateFormat(dateFormat);
		try {
			wd_datumod = df.parse(datumod);
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Unesi po~etni datum"));
		}
		try {
			wd_datumdo = df.parse(datumdo);
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Unesi krajnji datum"));
		}
		// Equal dates are accepted, so a one-day range is allowed.
		if (wd_datumod.after(wd_datumdo))
			throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));

		// 0 means every symbol. The extra SQL condition and the sixth parameter are added under
		// the same test, so the placeholder count always matches the values bound.
		int w_simbol_br = Fun.Str2Int(simbol);
		// The statement is scroll-insensitive so that, after the first row is read to test for
		// data, beforeFirst can rewind the cursor. Rows are sorted by date, symbol, entry and
		// item, which keeps each journal entry's rows together for the subtotals below.
		PreparedStatement stmt = con.prepareStatement("select t1.dknjiz, t1.simbol, t1.nalog, t1.redni, t1.konto, t2.nazkon, t1.rj,"
				+ " t1.oznaka, t1.iznos, t1.opis"
				+ "  from tdnev t1 left join tkontpl t2 on t2.poduzece = t1.poduzece and t2.godina = t1.godina"
				+ "   and t2.konto = t1.konto and t2.oznaka = 2"
				+ " where t1.poduzece = ? and t1.godina = ? and t1.oj = ? and t1.dknjiz between ? and ?"
				+ (w_simbol_br != 0 ? " and t1.simbol = ?" : "")
				+ " order by t1.dknjiz, t1.simbol, t1.nalog, t1.redni",
				ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
		// The session strings are parsed as integers, and p_trgovina is bound as the
		// organisational unit oj.
		stmt.setInt(1, Integer.parseInt(p_poduzece.trim()));
		stmt.setInt(2, Integer.parseInt(p_godina.trim()));
		stmt.setInt(3, Integer.parseInt(p_trgovina.trim()));
		stmt.setDate(4, new java.sql.Date(wd_datumod.getTime()));
		stmt.setDate(5, new java.sql.Date(wd_datumdo.getTime()));
		if (w_simbol_br != 0)
			stmt.setInt(6, w_simbol_br);
		ResultSet rs = stmt.executeQuery();
		// An empty result is reported before any PDF file is created, so no empty report is
		// written.
		if (!rs.next()) {
			rs.close();
			stmt.close();
			throw new BMException(Fun.Convert("Nema podataka za listanje."));
		}
		rs.beforeFirst();
		w_konto8 = Fun.GetChk(con, p_poduzece, "Gk01p01", 1);

		// The fixed name is kept only if createTempFile fails. Otherwise each print gets a unique
		// file in pdfDirectory, so an earlier report that is still open is not overwritten.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		try {
			sNameOfPdf = File.createTempFile(naziv_liste, ".pdf", new File(pdfDirectory)).getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		document = new Document(PageSize.A4, 26f, 26f, 25f, 25f);
		writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
		writer.setPageEvent(new Fun.MyPageEventsA4());
		document.addAuthor("Blue Merlin d.o.o.");
		document.addCreator("Gk.java ver. 1.00");
		document.addSubject("Dnevnik prometa");
		document.open();

		// The fonts are loaded from the configured paths with the Cp1250 encoding and embedded, so
		// Croatian letters print correctly.
		Font times8 = new Font(BaseFont.createFont(fontpath, "Cp1250", true), 8f, Font.NORMAL);
		Font times8b = new Font(BaseFont.createFont(fontpathb, "Cp1250", true), 8f, Font.BOLD);
		DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
		PageHead();
		// The key of the entry whose rows are being summed. It stays null until the first row, so
		// no subtotal is written before it.
		String temeljnica = null;
		// t_dug and t_pot hold the current entry's sums and are reset after each subtotal. u_dug
		// and u_pot run over the whole report.
		double t_dug = 0, t_pot = 0, u_dug = 0, u_pot = 0;
		while (rs.next()) {
			// The key joins the booking date, entry number and symbol, for example "dd.MM.yyyy 12
			// / 3". A change in any of them closes the previous entry.
			String kljuc = Fun.FormatDate(Fun.myGetDate(rs, "dknjiz"), "dd.MM.yyyy") + " " + Fun.myGetInt(rs, "nalog") + " / "
					+ Fun.myGetInt(rs, "simbol");
			if (temeljnica != null && kljuc.compareTo(temeljnica) != 0) {
				zbroj("Ukupno temeljnica " + temeljnica + " :", t_dug, t_pot, times8b);
				t_dug = 0;
				t_pot = 0;
			}
			temeljnica = kljuc;
			String konto = Fun.myGetString(rs, "konto");
			if (w_konto8 == 0 && konto.length() > 6)
				konto = konto.substring(0, 6);
			double iznos = Fun.myGetDouble(rs, "iznos");
			// An oznaka of 1 is a debit, and any other value is counted as a credit. Each amount
			// goes into exactly one of the two columns.
			boolean duguje = Fun.myGetInt(rs, "oznaka") == 1;
			if (duguje) {
				t_dug += iznos;
				u_dug += iznos;
			} else {
				t_pot += iznos;
				u_pot += iznos;
			}
			String[] red = { Fun.FormatDate(Fun.myGetDate(rs, "dknjiz"), "dd.MM.yyyy"), Fun.myGetInt(rs, "nalog") + " / " + Fun.myGetInt(rs, "simbol"),
					Fun.myGetInt(rs, "redni") + "", konto, Fun.myGetString(rs, "nazkon").trim(), Fun.myGetInt(rs, "rj") + "",
					duguje ? fiznos.format(iznos) : "", duguje ? "" : fiznos.format(iznos), Fun.myGetString(rs, "opis").trim() };
			// Each row is its own nine-column table, so a page break can fall between any two
			// rows.
			Table datatable = getTable();
			for (int k = 0; k < red.length; k++) {
				Cell cell = new Cell(new Phrase(red[k], times8));
				// Only the account name (column 4) and the description (column 8) are
				// left-aligned. Dates, numbers and amounts are right-aligned.
				cell.setHorizontalAlignment(k == 4 || k == 8 ? Cell.ALIGN_LEFT : Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
			}
			// If the row will not fit with 5 points to spare, a new page is started and the
			// headings are repeated before the row is added.
			if (!writer.fitsPage(datatable, 5)) {
				document.newPage();
				PageHead();
			}
			document.add(datatable);
		}
		// The loop writes a subtotal only when the key changes, so the last entry's subtotal is
		// written here. temeljnica is never null at this point, because the empty result was
		// rejected earlier.
		zbroj("Ukupno temeljnica " + temeljnica + " :", t_dug, t_pot, times8b);
		zbroj("UKUPNO DNEVNIK :", u_dug, u_pot, times8b);
		rs.close();
		stmt.close();
		document.close();
		// The finished PDF is handed to Fun.run only after document.close has completed the file.
		String[] ppp = { sNameOfPdf };
		Fun.run(ppp);
	}

	/**
	 * Writes one total row: the label spans the first six columns, the debit and credit sums fall
	 * under the Duguje and Potražuje columns, and an empty ninth cell completes the row. A top
	 * border separates the row from the items above. It uses the same page-fit check as the data
	 * rows.
	 */
	private void zbroj(String tekst, double dug, double pot, Font font) throws Exception {
		DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
		Table datatable = getTable();
		Cell cell = new Cell(new Phrase(tekst, font));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		cell.setColspan(6);
		cell.setBorder(Rectangle.TOP);
		datatable.addCell(cell);
		cell = new Cell(new Phrase(fiznos.format(dug), font));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		cell.setBorder(Rectangle.TOP);
		datatable.addCell(cell);
		cell = new Cell(new Phrase(fiznos.format(pot), font));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		cell.setBorder(Rectangle.TOP);
		datatable.addCell(cell);
		cell = new Cell(new Phrase("", font));
		cell.setBorder(Rectangle.TOP);
		datatable.addCell(cell);
		if (!writer.fitsPage(datatable, 5)) {
			document.newPage();
			PageHead();
		}
		document.add(datatable);
	}

	private Table getTable() throws BadElementException, DocumentException {
		// Every table in the report comes from here, so the headings, rows and totals share one
		// set of column widths and line up.
		Table datatable = new Table(9);
		// The negative offset pulls each table up toward the one before it, so the separate
		// per-row tables stack like a single list.
		datatable.setOffset(-6f);
		datatable.setPadding(0f);
		datatable.setSpacing(2f);
		// Relative widths that add up to 100, one per column. Changing the column count means
		// changing both this array and the Table(9) above.
		float[] headerwidths = { 11, 10, 6, 8, 20, 5, 12, 12, 16 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Writes the unit name, today's date, the title with the range, and the column headings. It
	 * reads wd_datumod and wd_datumdo, so it must run after stampa has parsed them. Any error is
	 * only printed, and that page is then left without a heading.
	 */
	private void PageHead() {
		try {
			Font times8 = new Font(BaseFont.createFont(fontpath, "Cp1250", true), 8f, Font.NORMAL);
			Font times8b = new Font(BaseFont.createFont(fontpathb, "Cp1250", true), 8f, Font.BOLD);
			Font times10b = new Font(BaseFont.createFont(fontpathb, "Cp1250", true), 10f, Font.BOLD);

			Table tablenaslov = getTable();
			// The unit name is read again from the database on every page.
			Cell cell = new Cell(new Phrase(GetNazivOJ(p_poduzece, p_trgovina), times10b));
			cell.setColspan(7);
			tablenaslov.addCell(cell);
			cell = new Cell(new Phrase(Fun.FormatDate(new Date(), dateFormat), times8));
			cell.setColspan(2);
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			tablenaslov.addCell(cell);
			cell = new Cell(new Phrase("DNEVNIK PROMETA GLAVNE KNJIGE OD " + Fun.FormatDate(wd_datumod, "dd.MM.yyyy") + " DO "
					+ Fun.FormatDate(wd_datumdo, "dd.MM.yyyy"), times10b));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setColspan(9);
			cell.setLeading(10f);
			tablenaslov.addCell(cell);
			document.add(tablenaslov);

			Table zagtable1 = getTable();
			zagtable1.setOffset(-8f);
			String[] naslovi = { "Datum", "Temelj./si", "Stavka", "Konto", "Naziv konta", "Rj", "Duguje", Fun.Convert("Potra`uje"), "Opis" };
			for (int k = 0; k < naslovi.length; k++) {
				Cell cellz = new Cell(new Phrase(naslovi[k], times8b));
				cellz.setHorizontalAlignment(k == 4 || k == 8 ? Cell.ALIGN_LEFT : Cell.ALIGN_RIGHT);
				cellz.setBorder(Cell.BOTTOM);
				zagtable1.addCell(cellz);
			}
			document.add(zagtable1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the name of the unit at nivoorg 10, or an empty string when no row matches. Both
	 * keys are bound as strings, and any database error is rethrown as a BMException.
	 */
	public String GetNazivOJ(String poduzece, String oj) throws BMException {
		String naziv = "";
		try {
			PreparedStatement stmt_read = con.prepareStatement("select nazorgj from torgjed where poduzece = ? and nivoorg = 10 and siforgj = ?");
			stmt_read.setString(1, poduzece);
			stmt_read.setString(2, oj);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next())
				naziv = Fun.myGetString(rs, "nazorgj").trim();
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			throw new BMException(sqle.getMessage());
		}
		return naziv;
	}

	/**
	 * The arguments are the session values read in the constructor.
	 */
	public static void main(String[] args) {
		Gk05p01 m = new Gk05p01(args);
		m.setVisible(true);
	}
}

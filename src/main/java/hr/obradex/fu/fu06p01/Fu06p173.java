/*
 * Builds a form for a debt date and an amount threshold, then prints one PDF with a reminder page
 * per qualifying partner. The constructor takes seven context values from args, picks the currency
 * word from the year, loads the settings and opens the one connection that every query uses. OK
 * needs a debt date, passes Autorizacija with this program's code, logs the run and calls stampa.
 * stampa loads the reminder wording through GetTText, sums each partner's debt by account group
 * and writes the pages to a temporary file. That file goes to Fun.run, or is deleted with a
 * BMException when no page was written.
 */
package hr.obradex.fu.fu06p01;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tduguje_Combo;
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
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Štampa samo opomena (stanovništvo): the reminder pages of Fu06p089 without the invoices. For the
 * debt date chosen (TDUGUJE.DUG_NA_DAN) every partner of the company with an open debt gets one page:
 * the ordinary debt (accounts 120000, 120010, 120210; below 1 it counts as none) when it reaches the
 * amount entered, or any debt under legal action (the other accounts). The wording is the reminder
 * text of the households (TTEXT, program Fu06p088, entry 3) with [DATUM], [DETALJNO] and [OVRHA].
 */
public class Fu06p173 extends MyJFrame implements ActionListener {
	String w_prghelp = "Fu06p173";
	String helpDirectory = "";
	String pdfDirectory = "";
	String sNameOfPdf = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String fontpath = "";
	Connection con;
	/**
	 * Prefix of the temporary PDF name; File.createTempFile appends a generated part, so each run
	 * writes a new file in pdfDirectory.
	 */
	String naziv_liste = "Opomene_";

	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";

	JLabel poruka;
	JFormattedTextField w_datdug;
	JFormattedTextField w_opiznos;
	Tduguje_Combo Cduguje;
	JButton wok;
	Fu06p173 f1;
	Document document;
	String valuta = "";
	/**
	 * Amounts print with digit grouping and exactly two decimals; 1234.5 becomes 1,234.50, using
	 * the separators of the default locale.
	 */
	DecimalFormat fiznos = new DecimalFormat("#,###,##0.00");

	public Fu06p173(String[] args) {
		super.setTitle("Štampa samo opomena (stanovništvo)");
		f1 = this;
		setSize(550, 250);
		Fun.center(this);
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		// The currency word depends on the working year p_godina, which must be numeric or the
		// constructor throws NumberFormatException.
		valuta = Integer.parseInt(p_godina) >= 2023 ? "eura" : "kuna";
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
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		try {
			Class.forName(dbDriver).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// With grouping off, a threshold of 1000 shows as 1000 rather than 1,000, so its text
		// converts cleanly through Fun.Str2Int.
		NumberFormat cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		// w_datdug is never added to the panel; only Cduguje, which is given it, is shown, and the
		// OK handler reads the text of w_datdug.
		w_datdug = new JFormattedTextField();
		w_opiznos = new JFormattedTextField(cijeli_brojevi);
		w_datdug.setValue("");
		// The threshold starts at 30, in the currency shown beside it.
		w_opiznos.setValue(new Integer(30));
		w_opiznos.setColumns(5);
		Cduguje = new Tduguje_Combo(w_datdug, 15);
		JLabel l_datdug = new JLabel("Dugovanja na dan");
		JLabel l_opiznos = new JLabel("Opomenuti nakon iznosa od");
		JLabel l_opiznoskn = new JLabel(valuta);
		l_opiznos.setLabelFor(w_opiznos);

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());
		wok = new JButton("OK");
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				// Without a debt date neither authorization nor printing is attempted.
				if (w_datdug.getText().trim().length() == 0) {
					poruka.setText(Fun.Convert("Odaberite dugovanja na dan"));
					return;
				}
				// Seven slots: the six context values, and in slot 6 this program's code for
				// Autorizacija.
				String par[] = { p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, "Fu06p173" };
				if (!Autorizacija.Autorizacija(par)) {
					Fun.ErrDialog(f1, "Niste autorizirani");
					return;
				}
				try {
					// An SQLException from the log write is ignored, so printing still runs.
					Fun.progLog(con, p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater,
							"FU06P173: Štampa opomena", System.getProperty("user.name") + "@" + Fun.getIP()
									+ "  je štampao/la opomene za dugovanja na dan " + w_datdug.getText() + " op iznos " + w_opiznos.getText());
				} catch (SQLException edd) {
				}
				try {
					// BMException, raised when no partner qualifies, appears as a dialog. Other
					// exceptions are only printed, and the done message is then not set.
					stampa(w_datdug.getText().trim(), Fun.Str2Int(w_opiznos.getText()));
					poruka.setText(Fun.Convert("Štampa gotova"));
				} catch (BMException ep) {
					Fun.ErrDialog(f1, ep.getMessage());
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String ppp[] = new String[] { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception ee) {
					ee.printStackTrace();
				}
			}
		});
		f1.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
				}
			}
		});

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(500, 20));
		String con[] = { "l_datdug.top=form.top+40", "l_datdug.left=form.left+60",
				"Cduguje.left=l_datdug.right+20", "Cduguje.vcenter=l_datdug.vcenter",
				"l_opiznos.top=l_datdug.bottom+30", "l_opiznos.left=l_datdug.left",
				"w_opiznos.left=l_opiznos.right+20", "w_opiznos.vcenter=l_opiznos.vcenter",
				"l_opiznoskn.vcenter=l_opiznos.vcenter", "l_opiznoskn.left=w_opiznos.right+20",
				"por.bottom=wok.top-4", "por.hcenter=form.hcenter",
				"wok.bottom=form.bottom-8", "wok.right=form.hcenter-20",
				"whelp.bottom=wok.bottom", "whelp.top=wok.top", "whelp.left=wok.right+10" };
		XmFormLayout mfm = new XmFormLayout(con);
		mfm.setDebug(false);
		JPanel textControlsPane = new JPanel();
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));
		textControlsPane.add("l_datdug", l_datdug);
		textControlsPane.add("Cduguje", Cduguje);
		textControlsPane.add("l_opiznos", l_opiznos);
		textControlsPane.add("w_opiznos", w_opiznos);
		textControlsPane.add("l_opiznoskn", l_opiznoskn);
		textControlsPane.add("por", por);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);
		setContentPane(textControlsPane);
	}

	public void actionPerformed(ActionEvent e) {
	}

	/** One reminder page per partner with an open debt on the debt date datdug (yyyy-MM-dd). */
	private void stampa(String datdug, int opiznos) throws Exception {
		// With no stored text, tekst is "" and each page holds only the address, the heading and
		// the total line.
		String tekst = GetTText("Fu06p088", 3);
		// the debt date as it is printed: yyyy-MM-dd becomes dd.MM.yyyy
		String wdat = datdug.length() >= 10 ? datdug.substring(8, 10) + "." + datdug.substring(5, 7) + "." + datdug.substring(0, 4) : datdug;
		// Gives one row per partner of the company. duguje sums the three ordinary accounts and
		// tuzeno sums every other account. The left join keeps partners whose place code has no
		// tmjesto match, with nazmje null. Ordering by sifpart makes the pages follow partner
		// codes.
		PreparedStatement st = con.prepareStatement("select t1.sifpart, t2.nazpart1, t2.nazpart2, t2.ulpart, t2.sifmje, t3.nazmje,"
				+ " sum(case when t1.konto in (120000,120010,120210) then t1.iznos else 0 end) as duguje,"
				+ " sum(case when t1.konto not in (120000,120010,120210) then t1.iznos else 0 end) as tuzeno"
				+ "  from tduguje t1, tpartner t2 left join tmjesto t3 on t3.sifmje = t2.sifmje"
				+ " where t1.dug_na_dan = ? and t2.poduzece = ? and t2.sifpart = t1.sifpart"
				+ " group by t1.sifpart, t2.nazpart1, t2.nazpart2, t2.ulpart, t2.sifmje, t3.nazmje order by t1.sifpart");
		// The debt date is bound as text and compared with dug_na_dan; the company is bound as an
		// int.
		st.setString(1, datdug);
		st.setInt(2, Integer.parseInt(p_poduzece));
		ResultSet rs = st.executeQuery();
		// The canonical path kept in sNameOfPdf serves later both for deleting a file with no
		// pages and for Fun.run.
		sNameOfPdf = File.createTempFile(naziv_liste, ".pdf", new File(pdfDirectory)).getCanonicalPath();
		// A4 with margins of 60 points left, 48 right, 25 top and 25 bottom.
		document = new Document(PageSize.A4, 60, 48, 25, 25);
		PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
		document.addCreator("Fu06p173.java ver. 1.00");
		document.addSubject("Fakturiranje Usluga Fu");
		document.open();
		// The font at fontpath is embedded with the Cp1250 encoding, so letters such as č and š
		// print.
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		Font times12 = new Font(wtimes, 12, Font.NORMAL);
		Font times24 = new Font(wtimes, 24, Font.NORMAL);
		int opomena = 0;
		while (rs.next()) {
			double duguje = Fun.myGetDouble(rs, "duguje");
			double tuzeno = Fun.myGetDouble(rs, "tuzeno");
			// A remainder under 1 in either direction, such as 0.40 or -0.60, counts as no
			// ordinary debt and is not printed.
			if (Math.abs(duguje) < 1) duguje = 0;
			// Example with opiznos 30: duguje 25 and tuzeno 0 is skipped, duguje 45 prints, and
			// duguje 25 with tuzeno 100 prints because any positive tuzeno is enough. An
			// overpayment never qualifies through duguje, which must also be positive.
			if (!(duguje >= opiznos && duguje > 0) && !(tuzeno > 0)) continue;
			// Counts the pages written; every page after the first starts on a new sheet, and the
			// final count decides whether the file is kept.
			if (opomena++ > 0) document.newPage();
			String adresa = Fun.myGetString(rs, "nazpart1").trim() + "\n";
			if (Fun.myGetString(rs, "nazpart2").trim().compareTo("") != 0) adresa += Fun.myGetString(rs, "nazpart2").trim() + "\n";
			// The address block is nazpart1, then nazpart2 only when it is not blank, then the
			// street, then the upper-cased place name and place code; an empty nazmje leaves just
			// the code after trim.
			adresa += Fun.myGetString(rs, "ulpart").trim() + "\n" + (Fun.myGetString(rs, "nazmje").trim().toUpperCase() + " " + Fun.myGetInt(rs, "sifmje")).trim();
			// Four blank lines, then a dash with the partner code above the address, all indented
			// 250 points so the block sits on the right.
			Paragraph p = new Paragraph("\n\n\n\n-" + Fun.myGetInt(rs, "sifpart") + "\n" + adresa, times12);
			p.setIndentationLeft(250);
			document.add(p);
			p = new Paragraph("\nOpomena\n\n", times24);
			p.setAlignment(Element.ALIGN_CENTER);
			document.add(p);
			// With no ordinary debt the detail starts empty, so a page for legal-action debt alone
			// does not show 0.00.
			String dugovanje = duguje != 0 ? fiznos.format(duguje) : "";
			String w_kraj = tekst;
			// Example: duguje 45 and tuzeno 100 give "45.00 eura, te dugovanje po utuženim
			// računima u iznosu od 100.00", and [OVRHA] becomes the enforcement cost phrase; with
			// tuzeno 0, [OVRHA] is simply removed.
			if (tuzeno != 0) {
				dugovanje = dugovanje + " " + valuta + ", te dugovanje po utuženim računima u iznosu od " + fiznos.format(tuzeno);
				w_kraj = w_kraj.replace("[OVRHA]", " te troškovi ovršnog postupka");
			} else {
				w_kraj = w_kraj.replace("[OVRHA]", "");
			}
			// Legal-action debt only: the detail becomes just the tuzeno amount, such as 100.00,
			// and every "u iznosu od" in the text is reworded for sued invoices; a text without
			// that phrase stays as it is.
			if (duguje == 0 && tuzeno != 0) {
				w_kraj = w_kraj.replace("u iznosu od", "po utuženim računima u iznosu od ");
				dugovanje = fiznos.format(tuzeno);
			}
			// [OVRHA] is already resolved, so only the date and detail placeholders remain;
			// String.replace changes every occurrence of each.
			w_kraj = w_kraj.replace("[DATUM]", wdat).replace("[DETALJNO]", dugovanje);
			p = new Paragraph(w_kraj, times12);
			p.setAlignment(Element.ALIGN_JUSTIFIED);
			document.add(p);
			// The closing line shows both parts together; 45 and 100 give 145.00.
			document.add(new Paragraph("\nDugovanje na dan " + wdat + ": " + fiznos.format(duguje + tuzeno) + " " + valuta, times12));
		}
		rs.close();
		st.close();
		// iText will not close a document that has no pages, so a blank paragraph is added first.
		// The file is then deleted, and the BMException reaches the OK handler's dialog.
		if (opomena == 0) {
			document.add(new Paragraph(" "));
			document.close();
			new File(sNameOfPdf).delete();
			throw new BMException(Fun.Convert("Nema dugovanja za opomene."));
		}
		document.close();
		String[] ppp = { sNameOfPdf };
		// Only a file with at least one reminder page gets here and is passed to Fun.run.
		Fun.run(ppp);
	}

	/** The reminder text of the company, year and unit for the program and entry, "" when there is none. */
	private String GetTText(String prog, int redni) throws Exception {
		String tekst = "";
		// Company, year and unit (p_trgovina as oj) are bound as strings. program is trimmed and
		// upper-cased on both sides, so a stored "fu06p088 " still matches, and only the first
		// row's text is used.
		PreparedStatement stmt_read = con.prepareStatement("select tekst from ttext where poduzece = ? and godina = ? and oj = ?"
				+ " and trim(' ' from upper(program)) = ? and redni = ?");
		stmt_read.setString(1, p_poduzece);
		stmt_read.setString(2, p_godina);
		stmt_read.setString(3, p_trgovina);
		stmt_read.setString(4, prog.toUpperCase().trim());
		stmt_read.setInt(5, redni);
		ResultSet rs = stmt_read.executeQuery();
		if (rs.next()) tekst = Fun.myGetString(rs, "tekst");
		rs.close();
		stmt_read.close();
		return tekst;
	}

	/**
	 * Entry point; args carries the seven context values the constructor reads.
	 */
	public static void main(String[] args) {
		JFrame frame = new Fu06p173(args);
		frame.setVisible(true);
	}
}

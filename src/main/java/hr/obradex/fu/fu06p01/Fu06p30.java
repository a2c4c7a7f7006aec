/*
 * Shows a small window that asks for a reminder run number and prints a PDF listing, for each
 * partner of that run, the ordinary debt, the debt under legal action and their total, with a
 * totals row at the end. The constructor reads the settings and opens the one database connection
 * in con, which izvjestaj uses and the window's closing handler closes. The OK button checks that
 * a run is chosen and that the user is authorised, then calls izvjestaj. izvjestaj queries the
 * debt rows, fills a PdfPTable through celija and opens the finished file.
 */
package hr.obradex.fu.fu06p01;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tfduguje_Combo;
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
import java.text.NumberFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Izvještaj o poslanim opomenama (obrtnici): for a reminder run (TFDUGUJE.BROOBR_OK) the partners
 * whose debt the invoice print with reminders (Fu06p0161) has used (POTROSENO = 1), with the
 * ordinary debt (account 120510) and the debt under legal action (120950); sums below 1 count as
 * none, as in the print.
 */
public class Fu06p30 extends MyJFrame implements ActionListener {
	/**
	 * Base name of the help PDF that the help button opens from helpDirectory.
	 */
	String w_prghelp = "Fu06p30";
	String helpDirectory = "";
	String pdfDirectory = "";
	String sNameOfPdf = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String fontpath = "";
	Connection con;
	String naziv_liste = "Poslane_opomene_";

	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";

	JLabel poruka;
	JFormattedTextField w_broobropo;
	Tfduguje_Combo Cfduguje;
	JButton wok;
	Fu06p30 f1;
	DecimalFormat fiznos = new DecimalFormat("#,###,##0.00");

	/**
	 * args needs at least seven entries; args[0] is later parsed as an int company code in
	 * izvjestaj.
	 */
	public Fu06p30(String[] args) {
		super.setTitle("Izvještaj o poslanim opomenama");
		f1 = this;
		setSize(550, 200);
		Fun.center(this);
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		// Settings must be loaded before the option reads below; if loading fails, each option
		// falls back to "N/A".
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

		// Grouping is off so the field holds plain digits, e.g. 1234 rather than 1,234, which the
		// OK handler reads back with Fun.Str2Int.
		NumberFormat cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		w_broobropo = new JFormattedTextField(cijeli_brojevi);
		w_broobropo.setValue(new Integer(0));
		w_broobropo.setColumns(5);
		// The combo is given w_broobropo; the OK handler reads the run number from that field, not
		// from the combo.
		Cfduguje = new Tfduguje_Combo(w_broobropo, 15);
		JLabel l_broobropo = new JLabel("Broj obrade opomena");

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
				// The field starts at 0, so 0 means no run has been chosen yet.
				if (Fun.Str2Int(w_broobropo.getText()) == 0) {
					poruka.setText(Fun.Convert("Odaberite obradu opomena"));
					return;
				}
				// The seventh entry is this program's code, not the operator, so the check is made
				// against this report.
				String par[] = { p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, "Fu06p30" };
				if (!Autorizacija.Autorizacija(par)) {
					Fun.ErrDialog(f1, "Niste autorizirani");
					return;
				}
				// A BMException carries a message for the user, such as no reminders for the run,
				// and is shown in a dialog; any other exception is only printed.
				try {
					izvjestaj(Fun.Str2Int(w_broobropo.getText()));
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
		// The names in these constraints must match the names passed to add below. This local
		// array hides the con field from here to the end of the constructor; the closing handler
		// above still uses the field.
		String con[] = { "l_broobropo.top=form.top+40", "l_broobropo.left=form.left+60",
				"Cfduguje.left=l_broobropo.right+20", "Cfduguje.vcenter=l_broobropo.vcenter",
				"por.bottom=wok.top-4", "por.hcenter=form.hcenter",
				"wok.bottom=form.bottom-8", "wok.right=form.hcenter-20",
				"whelp.bottom=wok.bottom", "whelp.top=wok.top", "whelp.left=wok.right+10" };
		XmFormLayout mfm = new XmFormLayout(con);
		mfm.setDebug(false);
		JPanel textControlsPane = new JPanel();
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));
		textControlsPane.add("l_broobropo", l_broobropo);
		textControlsPane.add("Cfduguje", Cfduguje);
		textControlsPane.add("por", por);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);
		setContentPane(textControlsPane);
	}

	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Reads the run's used debt rows per partner, writes one table row per partner with a non-zero
	 * amount, adds the totals and title, then opens the file.
	 */
	private void izvjestaj(int broobrok) throws Exception {
		// The left join keeps a partner with no tpartner row in the result; the two conditional
		// sums split one partner's rows by account.
		PreparedStatement st = con.prepareStatement("select t1.sifpart, t2.nazpart1, t2.nazpart2, min(t1.datum) as datum,"
				+ " sum(case when t1.konto = 120510 then t1.iznos else 0 end) as duguje,"
				+ " sum(case when t1.konto = 120950 then t1.iznos else 0 end) as tuzeno"
				+ "  from tfduguje t1 left join tpartner t2 on t2.poduzece = ? and t2.sifpart = t1.sifpart"
				+ " where t1.broobr_ok = ? and t1.potroseno = 1"
				+ " group by t1.sifpart, t2.nazpart1, t2.nazpart2 order by t1.sifpart");
		st.setInt(1, Integer.parseInt(p_poduzece));
		st.setInt(2, broobrok);
		ResultSet rs = st.executeQuery();
		// createTempFile adds a unique part to the name, so repeated runs do not overwrite an
		// earlier report.
		sNameOfPdf = File.createTempFile(naziv_liste, ".pdf", new File(pdfDirectory)).getCanonicalPath();
		Document document = new Document(PageSize.A4, 26, 26, 25, 25);
		PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
		writer.setPageEvent(new Fun.MyPageEventsA4());
		document.addCreator("Fu06p30.java ver. 1.00");
		document.addSubject("Fakturiranje Usluga Fu");
		document.open();
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		Font times8 = new Font(wtimes, 8, Font.NORMAL);
		Font times8b = new Font(wtimes, 8, Font.BOLD);
		PdfPTable datatable = new PdfPTable(new float[] { 10, 50, 13, 13, 14 });
		datatable.setWidthPercentage(100);
		String[] zaglavlje = { "Partner", "Naziv partnera", "Dugovanje", "Utu`eno", "Ukupno" };
		for (int i = 0; i < zaglavlje.length; i++) {
			PdfPCell cell = new PdfPCell(new Phrase(Fun.Convert(zaglavlje[i]), times8b));
			cell.setBorder(PdfPCell.BOTTOM);
			datatable.addCell(cell);
		}
		// Marks the first row as a header, so it is repeated on each page of the table.
		datatable.setHeaderRows(1);
		String datum = "";
		int broj = 0;
		double[] ukupno = new double[3];
		while (rs.next()) {
			double duguje = Fun.myGetDouble(rs, "duguje");
			double tuzeno = Fun.myGetDouble(rs, "tuzeno");
			// Example: duguje 0.40 and tuzeno 250 give the row 0.00, 250.00, 250.00. If both sums
			// are under 1, or neither is positive, the partner is skipped and not counted.
			if (Math.abs(duguje) < 1) duguje = 0;
			if (Math.abs(tuzeno) < 1) tuzeno = 0;
			// A partner with one negative and one positive sum is still printed: -5 and 100 give a
			// total of 95.
			if (duguje <= 0 && tuzeno <= 0) continue;
			broj++;
			// Overwritten on every printed row, so the title shows the earliest date of the last
			// printed partner in sifpart order.
			datum = Fun.FormatDate(Fun.myGetDate(rs, "datum"));
			double[] iznos = { duguje, tuzeno, duguje + tuzeno };
			celija(datatable, "" + Fun.myGetInt(rs, "sifpart"), times8, true);
			celija(datatable, (Fun.myGetString(rs, "nazpart1").trim() + " " + Fun.myGetString(rs, "nazpart2").trim()).trim(), times8, false);
			for (int j = 0; j < 3; j++) {
				celija(datatable, fiznos.format(iznos[j]), times8, true);
				ukupno[j] += iznos[j];
			}
		}
		rs.close();
		st.close();
		// The document gets one blank paragraph before it is closed; the file is then deleted, and
		// the exception reaches the OK handler's dialog.
		if (broj == 0) {
			document.add(new Paragraph(" "));
			document.close();
			new File(sNameOfPdf).delete();
			throw new BMException(Fun.Convert("Nema poslanih opomena za obradu ") + broobrok);
		}
		// The totals row fills the five columns: an empty cell, the partner count, and the three
		// sums.
		celija(datatable, "", times8b, false);
		celija(datatable, Fun.Convert("Ukupno opomena: ") + broj, times8b, false);
		for (int j = 0; j < 3; j++) celija(datatable, fiznos.format(ukupno[j]), times8b, true);
		// The title is built only after the loop because it needs the date from the rows; it is
		// still added to the document before the table.
		Paragraph naslov = new Paragraph(Fun.Convert("Izvje{taj o poslanim opomenama - obrada ") + broobrok + ", " + datum, new Font(wtimes, 12, Font.BOLD));
		naslov.setAlignment(Element.ALIGN_CENTER);
		document.add(naslov);
		document.add(new Paragraph(" ", times8));
		document.add(datatable);
		document.close();
		String[] ppp = { sNameOfPdf };
		Fun.run(ppp);
	}

	/**
	 * A borderless cell; desno right-aligns numbers and codes, and names keep the default
	 * alignment.
	 */
	private void celija(PdfPTable datatable, String tekst, Font font, boolean desno) {
		PdfPCell cell = new PdfPCell(new Phrase(tekst, font));
		cell.setBorder(PdfPCell.NO_BORDER);
		if (desno) cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		datatable.addCell(cell);
	}

	/**
	 * Entry point; args are passed to the constructor unchanged.
	 */
	public static void main(String[] args) {
		JFrame frame = new Fu06p30(args);
		frame.setVisible(true);
	}
}

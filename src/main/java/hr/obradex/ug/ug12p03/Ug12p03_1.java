/*
 * Writes a fixed-width bank payment file of net payouts and, on request, mails it. The constructor
 * reads the settings and the positional arguments, opens the connection, and then calls
 * ZapisiDatoteku and, if the mode argument is "2", PosaljiMail; a finally block closes the
 * connection whether these succeed or throw. ZapisiDatoteku builds the worker records into a
 * buffer while it counts them into w_broj and sums them into w_ukupno. The header that Zaglavlje
 * builds from these totals can therefore only be made after the records, although it is written
 * first. Slog and Zaglavlje pad text with Polje and numbers with leading zeros, and w_tip chooses
 * the field widths.
 */
package hr.obradex.ug.ug12p03;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * Writes the net payouts of the contract workers of the runs par[14]..par[15] whose bank
 * (tradniko_ug.sifpart) is par[16] into the bank's salary file par[8]: a header with the payer's
 * SMBK, account, payment date, count and total, then one record per worker (account, amount in
 * cents, name, model and reference). par[22] picks the bank's layout (0 Privredna banka, 1
 * Zagrebačka banka); with par[7] = "2" the file is mailed from par[17] to par[18] (subject par[19],
 * text par[20]). The amount per worker is the one Ug14p02_1 transfers to the payment orders.
 */
public class Ug12p03_1 {

	String databaseDirectory = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String smtpMailSrv = "";
	Connection con;

	String w_poduzece = "0";
	String w_operater = "";
	String w_nacin = "1";
	String w_outfile = "";
	String w_mbs = "";
	String w_ziro = "";
	String w_model = "";
	String w_poziv = "";
	String w_odobr = "0";
	String w_doobr = "0";
	String w_banka = "0";
	String w_from = "";
	String w_to = "";
	String w_subject = "";
	String w_tekst = "";
	String w_datum = "";
	int w_tip = 0;

	/**
	 * Filled only by ZapisiDatoteku, and read by Zaglavlje, which must therefore run after every
	 * record has been built.
	 */
	int w_broj = 0;
	double w_ukupno = 0;

	public Ug12p03_1(String args[]) throws BMException {
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		smtpMailSrv = IniXml.opcije.get("smtpMailSrv", "mail.company.example");

		w_poduzece = args[0];
		w_operater = args[6];
		w_nacin = args[7];
		w_outfile = args[8];
		w_mbs = args[10];
		w_ziro = args[11];
		w_model = args[12];
		w_poziv = args[13];
		w_odobr = args[14];
		w_doobr = args[15];
		w_banka = args[16];
		w_from = args[17];
		w_to = args[18];
		w_subject = args[19];
		w_tekst = args[20];
		w_datum = args[21];
		// Only the value 1 selects the wider layout; Zaglavlje and Slog treat every other value as
		// layout 0.
		w_tip = Fun.Str2Int(args[22]);

		try {
			Class.forName(dbDriver).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			// Without a connection the constructor fails before any file is written or mailed.
			throw new BMException(sqle.getMessage());
		}
		try {
			ZapisiDatoteku();
			// Mail is sent only after the file was written, because any failure in ZapisiDatoteku
			// throws and skips this call.
			if (w_nacin.compareTo("2") == 0) {
				PosaljiMail();
			}
		} finally {
			// Errors on close are ignored so that they cannot replace an exception thrown inside
			// the try.
			try {
				con.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * One record per worker with a payout; a run range without any is an error and writes no file.
	 */
	private void ZapisiDatoteku() throws BMException {
		// Net per worker is placa, naknada and naknadap minus poreizno, pririzno, sporeizno (null
		// counted as 0) and obustave, summed over every run in the range; HAVING drops sums below
		// 0.01, negative ones included.
		String sql = "select t1.sifrad, t2.prezime, t2.ime, t2.brstedk, t2.iban, "
				+ "  sum(t1.placa + t1.naknada + t1.naknadap - t1.poreizno - t1.pririzno - coalesce(t1.sporeizno,0) - t1.obustave) as iznos "
				+ " from tneto_ug t1 join tradniko_ug t2 on t2.poduzece = t1.poduzece and t2.sifrad = t1.sifrad "
				+ " where t1.poduzece = ? and t1.brobrad between ? and ? and t2.sifpart = ? "
				+ " group by t1.sifrad, t2.prezime, t2.ime, t2.brstedk, t2.iban "
				+ " having sum(t1.placa + t1.naknada + t1.naknadap - t1.poreizno - t1.pririzno - coalesce(t1.sporeizno,0) - t1.obustave) >= 0.01 "
				+ " order by t1.sifrad";
		StringBuffer slogovi = new StringBuffer();
		try {
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setInt(1, Fun.Str2Int(w_poduzece));
			stmt.setInt(2, Fun.Str2Int(w_odobr));
			stmt.setInt(3, Fun.Str2Int(w_doobr));
			stmt.setInt(4, Fun.Str2Int(w_banka));
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				// Each amount is rounded to cents before it is added to the total, so the header
				// total is built from the same rounded amounts as the records.
				double iznos = Fun.round(Fun.myGetDouble(rs, "iznos"), 2);
				// Spaces are removed, and iban is used only when brstedk is empty after that.
				String racun = Fun.myGetString(rs, "brstedk").replaceAll(" ", "");
				if (racun.length() == 0) racun = Fun.myGetString(rs, "iban").replaceAll(" ", "");
				String naziv = Fun.myGetString(rs, "prezime").trim() + " " + Fun.myGetString(rs, "ime").trim();
				slogovi.append(Slog(racun, iznos, naziv)).append("\r\n");
				w_broj++;
				w_ukupno += iznos;
			}
			rs.close();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
		// This check comes before the file is opened, so an empty selection leaves any existing
		// file at w_outfile untouched.
		if (w_broj == 0) {
			throw new BMException(Fun.Convert("Nema isplata za zadane obrade i banku."));
		}
		try {
			// The file is written in Cp1250 with CRLF line ends: header line first, then the
			// buffered records.
			PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(w_outfile), "Cp1250"));
			out.print(Zaglavlje() + "\r\n");
			out.print(slogovi.toString());
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}

	/** Header: record kind 0, SMBK, payer's account, payment date (ddMMyyyy), count and total in cents. */
	private String Zaglavlje() {
		// Total in cents, for example 1234.56 gives 123456. The number of zeros put in front of
		// count and cents equals the width passed to RFormat.StrRight: 5 and 13 in layout 0, 6 and
		// 15 in layout 1.
		long centi = Math.round(w_ukupno * 100);
		if (w_tip == 1) {
			return "0" + RFormat.StrRight("00000000" + w_mbs, 8) + Polje(w_ziro, 34) + w_datum
					+ RFormat.StrRight("000000" + w_broj, 6) + RFormat.StrRight("000000000000000" + centi, 15);
		}
		return "0" + RFormat.StrRight("00000000" + w_mbs, 8) + Polje(w_ziro, 21) + w_datum
				+ RFormat.StrRight("00000" + w_broj, 5) + RFormat.StrRight("0000000000000" + centi, 13);
	}

	/** Worker record: kind 1, account, amount in cents, name, then the payer's model and reference. */
	private String Slog(String racun, double iznos, String naziv) {
		// For example, 250.5 becomes 25050 cents. A record is 89 characters long in layout 0
		// (1+21+13+30+2+22) and 109 in layout 1 (1+34+15+35+2+22).
		long centi = Math.round(iznos * 100);
		if (w_tip == 1) {
			return "1" + Polje(racun, 34) + RFormat.StrRight("000000000000000" + centi, 15) + Polje(naziv, 35)
					+ Polje(w_model, 2) + Polje(w_poziv, 22);
		}
		return "1" + Polje(racun, 21) + RFormat.StrRight("0000000000000" + centi, 13) + Polje(naziv, 30)
				+ Polje(w_model, 2) + Polje(w_poziv, 22);
	}

	/** Text cut or padded with blanks to the field's length. */
	private String Polje(String s, int duzina) {
		// null is treated as empty. For example, Polje("AB", 4) gives "AB  " and Polje("ABCDEF",
		// 4) gives "ABCD".
		StringBuffer sb = new StringBuffer(s == null ? "" : s.trim());
		while (sb.length() < duzina) sb.append(' ');
		return sb.substring(0, duzina);
	}

	private void PosaljiMail() throws BMException {
		try {
			Properties fMailServerConfig = new Properties();
			// SMTP on port 25 to smtpMailSrv, with no authentication properties set.
			fMailServerConfig.put("mail.host", smtpMailSrv);
			fMailServerConfig.put("mail.from", w_from);
			fMailServerConfig.put("mail.transport.protocol", "smtp");
			fMailServerConfig.put("mail.smtp.host", smtpMailSrv);
			fMailServerConfig.put("mail.smtp.port", "25");
			Session session = Session.getInstance(fMailServerConfig);

			MimeMessage message = new MimeMessage(session);
			message.setFrom(new InternetAddress(w_from));
			message.addRecipient(Message.RecipientType.TO, new InternetAddress(w_to));
			message.setSubject(w_subject);

			MimeBodyPart mbp1 = new MimeBodyPart();
			// The message has two parts: the text body, and the written file attached under its
			// own file name.
			mbp1.setText(w_tekst + '\n');
			MimeBodyPart attachment = new MimeBodyPart();
			attachment.setDataHandler(new DataHandler(new FileDataSource(w_outfile)));
			attachment.setFileName(new File(w_outfile).getName());

			Multipart mp = new MimeMultipart();
			mp.addBodyPart(mbp1);
			mp.addBodyPart(attachment);
			message.setContent(mp);
			Transport.send(message);
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}
}

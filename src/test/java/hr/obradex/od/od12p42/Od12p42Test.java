/*
 * Mails each worker of a range the IP1 form and the payslip through Od12p42, with a local
 * GreenMail server receiving the mail, and checks the leave balance the payslip shows. Class setup
 * builds and closes the payroll, gives the worker a mail address and a logo row, starts GreenMail
 * and points the program's SMTP options at it. Both tests add an earlier run 92000 with
 * carried-over leave in tradsat. The first leaves its rows for the class cleanup; the second
 * clears those rows and the received mails before and after it runs, so in either order the mail
 * it reads is its own.
 */
package hr.obradex.od.od12p42;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.od.Obracun;
import hr.obradex.od.OdStart;
import hr.obradex.util.IniXml;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.util.Set;

import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

/**
 * Liste radnicima (Od12p42, from its main): the IP1 form and the payslip go by mail to each worker
 * of the range, for the tests' calculated and closed payroll (Obracun); GreenMail is the mail server.
 */
class Od12p42Test {

	static Connection con;
	static GreenMail smtp;

	@BeforeAll
	static void obracun() throws Exception {
		con = db();
		Obracun.seed(con);
		Obracun.seedIsplata(con);
		Obracun.izracunaj();
		Obracun.zakljuci(con);
		// The worker needs a mail address, because the program sends to each worker of the range
		// at that address.
		sql(con, "update tradniko set email = 'ivana@radnik.example' where poduzece = 1 and sifrad = ?", Obracun.RADNIK);
		sql(con, "insert into tlogo (poduzece, oj, fileshort, logoxs, logoys, logoposxs, logoposys, logoofsets) values (1, 92, 'logo.jpg', 100, 50, 30, 780, 0)");
		// Port 0 lets the system choose a free port; the port actually in use is read back after
		// start.
		smtp = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		smtp.start();
		// The options are loaded first, so the SMTP entries put below replace the loaded ones.
		IniXml.IniXml();
		IniXml.opcije.put("smtpMailSrv", "127.0.0.1");
		IniXml.opcije.put("smtpPort", "" + smtp.getSmtp().getPort());
		// A plain socket factory and no authentication match GreenMail's plain SMTP setup.
		IniXml.opcije.put("smtpClass", "javax.net.SocketFactory");
		IniXml.opcije.put("smtpAuth", "false");
	}

	@AfterAll
	static void clean() throws Exception {
		closeAll();
		if (smtp != null) smtp.stop();
		// Removes the run 92000 rows and leave type 922 that the first test inserts and does not
		// remove itself.
		sql(con, "delete from tradsat where poduzece = 1 and brobrad = 92000 and sifrad = ?", Obracun.RADNIK);
		sql(con, "delete from tvrsat where poduzece = 1 and sifvrsat = 922");
		sql(con, "delete from tlogo where poduzece = 1 and oj = 92");
		sql(con, "delete from tuserprop where username = 'admin' and prog = 'Od12p42'");
		Obracun.clean(con);
	}

	/**
	 * With no leave balance in tpresat, the payslip takes the balance over from the worker's latest
	 * earlier run in tradsat (92000: 160 hours of carried-over leave), less the leave of the run: 20 days.
	 */
	@Test
	void platnaListaNosiStanjeGodisnjegOdmora(@TempDir Path dir) throws Exception {
		// With no balance in tpresat, this leave type and its 160 hours in run 92000 are the only
		// source the payslip can take the balance from.
		sql(con, "insert into tvrsat (poduzece, sifvrsat, nazsat, szpr) values (1, 922, 'Preneseni GO test', 20)");
		sql(con, "insert into tradsat (poduzece, brobrad, sifrad, sifvrsat, brsat) values (1, 92000, ?, 922, 160)", Obracun.RADNIK);
		Set<File> before = pdfs();
		OdStart.start(Od12p42::main);
		Od12p42 f = window(Od12p42.class);
		for (String polje : new String[] { "w_odbrobrad", "w_dobrobrad" })
			type(f, polje, Obracun.BROBRAD);
		type(f, "w_odsifrad", Obracun.RADNIK);
		type(f, "w_dosifrad", Obracun.RADNIK);
		JFormattedTextField from = (JFormattedTextField) field(f, "w_from");
		JComboBox<?> naknade = (JComboBox<?>) field(f, "naknadeCombo");
		edt(() -> {
			from.setText("place@tvrtka.example");
			naknade.setSelectedIndex(1);
		});
		click(f, "Pošalji");
		// The report is the sending recapitulation, and OK after the address marks a mail that was
		// sent.
		assertTrue(report(before).contains("ivana@radnik.example OK"));
		MimeMessage[] mails = smtp.getReceivedMessages();
		// Exactly one mail arrives, since the range holds only this worker.
		assertEquals(1, mails.length);
		Path lista = dir.resolve("lista.pdf");
		// The third body part of the message is saved to a file and read as the payslip PDF.
		Files.copy(((MimeMultipart) mails[0].getContent()).getBodyPart(2).getInputStream(), lista);
		String pdf = pdfText(lista.toFile()).replaceAll("\\s+", " ");
		assertTrue(pdf.contains("Stanje godi\u0161njeg odmora na dan 31.01.2092: 20 dana"), pdf);
	}

	/** As above, when the earlier run 92000 also holds hours of another type (998, 8 hours) besides the carried-over leave. */
	@Test
	void stanjeGodisnjegOdmoraIzRunaSViseVrstaSati(@TempDir Path dir) throws Exception {
		// Closes windows left by an earlier test and clears any run 92000 rows and mails it may
		// have left, so the inserts below do not collide and the mailbox starts empty.
		closeAll();
		ukloniRun92000();
		sql(con, "insert into tvrsat (poduzece, sifvrsat, nazsat, szpr) values (1, 922, 'Preneseni GO test', 20)");
		// The extra hour type 998 in the same run must leave the balance taken from type 922
		// unchanged, so the expected text is the same as in the first test.
		sql(con, "insert into tradsat (poduzece, brobrad, sifrad, sifvrsat, brsat) values (1, 92000, ?, 998, 8)", Obracun.RADNIK);
		sql(con, "insert into tradsat (poduzece, brobrad, sifrad, sifvrsat, brsat) values (1, 92000, ?, 922, 160)", Obracun.RADNIK);
		try {
			posaljiIProvjeri(dir);
		} finally {
			closeAll();
			ukloniRun92000();
		}
	}

	/** Removes the earlier run 92000 and the leave type 922 again, with the mails received. */
	static void ukloniRun92000() throws Exception {
		sql(con, "delete from tradsat where poduzece = 1 and brobrad = 92000 and sifrad = ?", Obracun.RADNIK);
		sql(con, "delete from tvrsat where poduzece = 1 and sifvrsat = 922");
		smtp.purgeEmailFromAllMailboxes();
	}

	void posaljiIProvjeri(Path dir) throws Exception {
		Set<File> before = pdfs();
		OdStart.start(Od12p42::main);
		Od12p42 f = window(Od12p42.class);
		for (String polje : new String[] { "w_odbrobrad", "w_dobrobrad" })
			type(f, polje, Obracun.BROBRAD);
		type(f, "w_odsifrad", Obracun.RADNIK);
		type(f, "w_dosifrad", Obracun.RADNIK);
		JFormattedTextField from = (JFormattedTextField) field(f, "w_from");
		JComboBox<?> naknade = (JComboBox<?>) field(f, "naknadeCombo");
		edt(() -> {
			from.setText("place@tvrtka.example");
			naknade.setSelectedIndex(1);
		});
		click(f, "Pošalji");
		assertTrue(report(before).contains("ivana@radnik.example OK"));
		Path lista = dir.resolve("lista.pdf");
		// Index 0 is this test's mail only because the mailbox was purged before it ran.
		Files.copy(((MimeMultipart) smtp.getReceivedMessages()[0].getContent()).getBodyPart(2).getInputStream(), lista);
		String pdf = pdfText(lista.toFile()).replaceAll("\\s+", " ");
		assertTrue(pdf.contains("Stanje godi\u0161njeg odmora na dan 31.01.2092: 20 dana"), pdf);
	}
}

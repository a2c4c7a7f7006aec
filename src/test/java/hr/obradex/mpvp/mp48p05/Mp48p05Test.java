/*
 * Runs the mail screen Mp48p05 in automatic mode for a partner with no contact rows and checks
 * that no contact row is saved for that partner afterwards. Mail goes to a GreenMail server
 * started for each test. Set-up loads the IniXml options first and then overrides the mail
 * settings, so the screen sends to that server.
 */
package hr.obradex.mpvp.mp48p05;

import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.rows;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.util.IniXml;

import java.io.File;
import java.sql.Connection;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

/** The mail screen (Mp48p05) in its automatic send, as FunMail starts it for a partner's document; GreenMail on 127.0.0.1. */
class Mp48p05Test {

	static final int SIFPART = 97051;
	Connection con;
	GreenMail smtp;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		ocisti();
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (1, ?, 'Bez kontakta 97')", SIFPART);
		// The setup asks for port 0; the options below take the port that the running server
		// reports.
		smtp = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		smtp.start();
		IniXml.IniXml();
		IniXml.opcije.put("smtpMailSrv", "127.0.0.1");
		IniXml.opcije.put("smtpPort", "" + smtp.getSmtp().getPort());
		IniXml.opcije.put("smtpClass", "javax.net.SocketFactory");
		IniXml.opcije.put("smtpAuth", "false");
		IniXml.opcije.put("mail.smtp.from", "blue@tvrtka.example");
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		ocisti();
		smtp.stop();
		con.close();
	}

	private void ocisti() throws Exception {
		// Contact rows go before the partner row they belong to.
		sql(con, "delete from tpartner_tel where poduzece = 1 and sifpart = ?", SIFPART);
		sql(con, "delete from tpartner where poduzece = 1 and sifpart = ?", SIFPART);
	}

	/** A partner without an invoice contact: the screen's prompt text is no address to keep among its contacts. */
	@Test
	void automaticSendKeepsNoPromptAsTheContactOfAPartnerWithoutOne() throws Exception {
		// The array has forty-two empty slots, with the session in the first seven, the partner
		// code in slot 10 and the automatic-mail marker in slot 11.
		String[] a = new String[42];
		Arrays.fill(a, "");
		System.arraycopy(MenuFD.ARGS, 0, a, 0, 7);
		a[10] = "" + SIFPART;
		a[11] = "AUTOM-MAIL";
		Set<File> before = MenuFD.pdfs();
		edt(() -> Mp48p05.main(a));
		List<String> kontakti = rows(con, "select email from tpartner_tel where poduzece = 1 and sifpart = ?", SIFPART);
		MenuFD.dropPdfs(before);
		assertEquals(List.of(), kontakti);
	}
}

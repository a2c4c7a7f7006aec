/*
 * Mails a circular letter to a two-partner list in company 996, then checks both the PDF log and
 * what the mail server received. data() gives an address only to partner 99601 and puts both
 * partners on list H6 LISTA. It then starts GreenMail's SMTP server and points the smtp options of
 * IniXml at it. The test picks the list in Mp48p02, opens Mp48p03 through E-mail, fills in sender,
 * subject and text, and presses Pošalji.
 */
package hr.obradex.mpvp.mp48p03;

import static hr.obradex.mpvp.maticni.MaticniFuMenu.*;
import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MaticniFoMenu;
import hr.obradex.mpvp.mp48p02.Mp48p02;
import hr.obradex.util.IniXml;

import java.io.File;
import java.sql.Connection;
import java.util.Set;

import javax.mail.internet.MimeMessage;
import javax.swing.JFormattedTextField;
import javax.swing.JTextArea;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

/**
 * MaticniFu job "Slanje cirkularnih pisama" (Mp48p02, its E-mail: Mp48p03 with Mp48p03_B): the
 * letter goes by mail to each partner of the mailing list that has an address, and the sending is
 * logged in a PDF; GreenMail is the mail server on 127.0.0.1.
 */
class Mp48p03Test {

	Connection con;
	GreenMail smtp;

	@BeforeEach
	void data() throws Exception {
		con = db();
		// Clears list rows left by an earlier run; smtp is still null here, so the stop in clean()
		// is skipped.
		clean();
		partner(con, 99601, "H6 Primatelj");
		partner(con, 99602, "H6 Bez adrese");
		sql(con, "update tpartner set email = 'h6@primatelj.example' where poduzece = 996 and sifpart = 99601");
		sql(con, "insert into tlista (poduzece, naziv, sifpart) values (996, 'H6 LISTA', 99601), (996, 'H6 LISTA', 99602)");
		// Port 0 lets the system pick a free port, which is read back through getSmtp() for the
		// smtpPort option.
		smtp = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		smtp.start();
		IniXml.IniXml();
		IniXml.opcije.put("smtpMailSrv", "127.0.0.1");
		IniXml.opcije.put("smtpPort", "" + smtp.getSmtp().getPort());
		// A plain socket factory with authentication off, so the connection is an unencrypted SMTP
		// session without login.
		IniXml.opcije.put("smtpClass", "javax.net.SocketFactory");
		IniXml.opcije.put("smtpAuth", "false");
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		brisi(con, "tlista");
		if (smtp != null) smtp.stop();
	}

	@Test
	void mailsTheLetterToThePartnersOfTheList() throws Exception {
		start("Stanovništvo", "Slanje cirkularnih pisama");
		Mp48p02 l = window(Mp48p02.class);
		edt(() -> ((JFormattedTextField) field(l, "w_nazcije")).setText("H6 LISTA"));
		Set<File> before = pdfs(); // Mp48p03 names its log PDF when it opens
		press(l, "E-mail");
		Mp48p03 m = window(Mp48p03.class);
		edt(() -> {
			((JTextArea) field(m, "w_from")).setText("blue@tvrtka.example");
			((JTextArea) field(m, "w_subjekt")).setText("H6 obavijest");
			((JTextArea) field(m, "w_tekst")).setText("H6 Poštovani, odvoz je u srijedu.");
		});
		click(m, "Pošalji");
		String pdf = MaticniFoMenu.report(before, "Poslan_mail_", "H6");
		// The partner without an address gets an ERROR line in the log instead of a mail.
		assertTrue(pdf.contains("Poslani-->99601 H6 Primatelj <h6@primatelj.example>") && pdf.contains("ERROR-->99602 H6 Bez adrese"), pdf);
		MimeMessage[] mails = smtp.getReceivedMessages();
		// Exactly one message, because 99602 has no address to send to.
		assertEquals(1, mails.length);
		assertEquals("H6 obavijest", mails[0].getSubject());
		assertTrue(GreenMailUtil.getBody(mails[0]).contains("odvoz je u srijedu"));
	}
}

/*
 * Mails the payslip to each worker of a range through Od12p43, with a local GreenMail server
 * receiving the mail, and checks the sending recapitulation and the message count. Setup builds
 * and closes the payroll once, gives the worker a mail address and a logo row, and starts
 * GreenMail on a free port. After the program's options are loaded, that port and plain,
 * unauthenticated SMTP are written into them. Cleanup stops the server and removes the logo row,
 * the admin's saved settings for the program and the payroll.
 */
package hr.obradex.od.od12p43;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.od.Obracun;
import hr.obradex.od.OdStart;
import hr.obradex.util.IniXml;

import java.io.File;
import java.sql.Connection;
import java.util.Set;

import javax.swing.JFormattedTextField;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

/**
 * Platne liste radnicima (Od12p43, from its main): the payslip goes by mail to each worker of the
 * range, for the tests' calculated and closed payroll (Obracun); GreenMail is the mail server.
 */
class Od12p43Test {

	static Connection con;
	static GreenMail smtp;

	@BeforeAll
	static void obracun() throws Exception {
		con = db();
		Obracun.seed(con);
		Obracun.seedIsplata(con);
		Obracun.izracunaj();
		Obracun.zakljuci(con);
		sql(con, "update tradniko set email = 'ivana@radnik.example' where poduzece = 1 and sifrad = ?", Obracun.RADNIK);
		sql(con, "insert into tlogo (poduzece, oj, fileshort, logoxs, logoys, logoposxs, logoposys, logoofsets) values (1, 92, 'logo.jpg', 100, 50, 30, 780, 0)");
		// Port 0 lets the system choose a port; the real one is read back for the options below.
		smtp = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		smtp.start();
		IniXml.IniXml();
		IniXml.opcije.put("smtpMailSrv", "127.0.0.1");
		IniXml.opcije.put("smtpPort", "" + smtp.getSmtp().getPort());
		IniXml.opcije.put("smtpClass", "javax.net.SocketFactory");
		IniXml.opcije.put("smtpAuth", "false");
	}

	@AfterAll
	static void clean() throws Exception {
		closeAll();
		if (smtp != null) smtp.stop();
		sql(con, "delete from tlogo where poduzece = 1 and oj = 92");
		sql(con, "delete from tuserprop where username = 'admin' and prog = 'Od12p43'");
		Obracun.clean(con);
	}

	/** The recapitulation of the sent mails is kept and opened once every worker is done. */
	@Test
	void rekapitulacijaSlanja() throws Exception {
		Set<File> before = pdfs();
		OdStart.start(Od12p43::main);
		Od12p43 f = window(Od12p43.class);
		for (String polje : new String[] { "w_odbrobrad", "w_dobrobrad" })
			type(f, polje, Obracun.BROBRAD);
		type(f, "w_odsifrad", Obracun.RADNIK);
		type(f, "w_dosifrad", Obracun.RADNIK);
		JFormattedTextField from = (JFormattedTextField) field(f, "w_from");
		// The sender field is set on the event dispatch thread, because the window is already
		// showing.
		edt(() -> from.setText("place@tvrtka.example"));
		click(f, "Pošalji");
		assertTrue(report(before).contains("ivana@radnik.example OK"));
		// A range of one worker gives exactly one received message.
		assertEquals(1, smtp.getReceivedMessages().length);
	}
}

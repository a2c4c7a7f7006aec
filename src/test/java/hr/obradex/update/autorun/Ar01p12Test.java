/*
 * Runs the Ar01p12 job directly against a local GreenMail SMTP server. Series 700's 2025 counter
 * must go from 12 to 40, its 2024 value, while series 710's 2025 counter stays 9. The job must
 * send exactly one mail, and a second run must do nothing. setUp saves the job's tautorun value,
 * clears and reinserts the test rows, and points the smtp options at GreenMail. tearDown deletes
 * the rows, reinserts the saved value when there was one, and stops the server.
 */
package hr.obradex.update.autorun;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.mail.internet.MimeMessage;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import hr.obradex.util.IniXml;

/**
 * The autorun job that raises this year's payroll counters mails its result through the smtp
 * settings; GreenMail is the mail server on 127.0.0.1. The counters belong to a company no one else
 * uses and are removed afterwards; the job's tautorun row is put back as it was.
 */
class Ar01p12Test {

	/**
	 * Every tbroj row inserted or deleted here is filtered by this company.
	 */
	static final int POD = 7716;

	GreenMail smtp;
	/**
	 * An Integer, so null can record that no tautorun row existed; in that case tearDown inserts
	 * none.
	 */
	Integer obavljeno;

	/**
	 * Binds the values in order with 1-based indexes and closes the statement. The connection from
	 * IniXml.getConnection is left open.
	 */
	static void sql(String sql, Object... v) throws Exception {
		PreparedStatement p = IniXml.getConnection().prepareStatement(sql);
		for (int i = 0; i < v.length; i++) {
			p.setObject(i + 1, v[i]);
		}
		p.executeUpdate();
		p.close();
	}

	/**
	 * Expects the one row the key selects. With no row, getInt on a result set with no current row
	 * throws, and the test fails.
	 */
	static int broj(int godina, int sifdok) throws Exception {
		PreparedStatement p = IniXml.getConnection().prepareStatement(
				"select broj from tbroj where poduzece = ? and godina = ? and sifdok = ?");
		p.setInt(1, POD);
		p.setInt(2, godina);
		p.setInt(3, sifdok);
		ResultSet rs = p.executeQuery();
		rs.next();
		int b = rs.getInt(1);
		p.close();
		return b;
	}

	@BeforeEach
	void setUp() throws Exception {
		// Port 0 lets GreenMail take a free port, which is then read back for the smtpPort option.
		smtp = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		smtp.start();
		// The settings are loaded first, and the smtp keys below are put over them.
		IniXml.IniXml();
		IniXml.opcije.put("smtpMailSrv", "127.0.0.1");
		IniXml.opcije.put("smtpPort", "" + smtp.getSmtp().getPort());
		// javax.net.SocketFactory gives plain, unencrypted sockets, which matches GreenMail's
		// plain SMTP setup.
		IniXml.opcije.put("smtpClass", "javax.net.SocketFactory");
		IniXml.opcije.put("smtpAuth", "false");
		IniXml.opcije.put("mail.smtp.from", "blue@tvrtka.example");
		PreparedStatement p = IniXml.getConnection().prepareStatement("select obavljeno from tautorun where sifra = 'Ar01p12'");
		ResultSet rs = p.executeQuery();
		obavljeno = rs.next() ? rs.getInt(1) : null;
		p.close();
		// Runs before the inserts to clear leftovers, including the tautorun row whose value was
		// just saved.
		tearDown0();
		// obavljeno 0 leaves the step not done, so the first run does its work.
		sql("insert into tautorun (sifra, obavljeno) values ('Ar01p12', 0)");
		// In series 700, 2024 holds 40 and 2025 holds 12. In series 710, 2024 holds 5 and 2025
		// holds 9. The expected 40 and 9 follow from these values.
		sql("insert into tbroj (poduzece, godina, sifdok, oj, broj) values (?, 2024, 700, 0, 40), (?, 2025, 700, 0, 12),"
				+ " (?, 2024, 710, 0, 5), (?, 2025, 710, 0, 9)", POD, POD, POD, POD);
	}

	void tearDown0() throws Exception {
		sql("delete from tbroj where poduzece = ?", POD);
		sql("delete from tautorun where sifra = 'Ar01p12'");
	}

	@AfterEach
	void tearDown() throws Exception {
		tearDown0();
		if (obavljeno != null) {
			sql("insert into tautorun (sifra, obavljeno) values ('Ar01p12', ?)", obavljeno);
		}
		smtp.stop();
	}

	@Test
	void raisesCountersAndMailsOnceDone() throws Exception {
		new Ar01p12();
		assertEquals(40, broj(2025, 700));
		assertEquals(9, broj(2025, 710));
		MimeMessage[] mails = smtp.getReceivedMessages();
		assertEquals(1, mails.length);
		assertEquals("obavijesti@tvrtka.example", mails[0].getAllRecipients()[0].toString());
		assertEquals("OK - Ar01p12 - Brojači serije 700", mails[0].getSubject());

		// marked done: a second run neither works nor mails
		sql("update tbroj set broj = 1 where poduzece = ? and godina = 2025 and sifdok = 700", POD);
		new Ar01p12();
		assertEquals(1, broj(2025, 700));
		assertEquals(1, smtp.getReceivedMessages().length);
	}
}

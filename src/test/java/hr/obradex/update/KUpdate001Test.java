package hr.obradex.update;

import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.OStart;
import hr.obradex.util.IniXml;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JLabel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The cash register's web update (KUpdate001) from its main, with its update address (fileAddress)
 * on a directory of this machine: it reads the descriptor of the new version and shows it beside
 * the installed one. The download itself is the stand-in of a later issue.
 */
class KUpdate001Test {

	File dir;

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		IniXml.IniXml();
		new File("KUpdateXml.xml").delete();
		if (dir != null) {
			new File(dir, "KUpdateXml.xml").delete();
			dir.delete();
		}
	}

	static String labels() throws Exception {
		StringBuilder sb = new StringBuilder();
		for (JLabel l : MenuFD.all(window(KUpdate001.class).getContentPane(), JLabel.class)) sb.append(l.getText()).append('|');
		return sb.toString();
	}

	@Test
	void updateShowsTheNewVersionOfTheDescriptor() throws Exception {
		dir = Files.createTempDirectory("kupdate").toFile();
		Files.write(new File(dir, "KUpdateXml.xml").toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><properties>"
				+ "<entry key=\"u_datum\">20991231</entry><entry key=\"u_verzija\">42</entry><entry key=\"u_critical\">1</entry>"
				+ "<entry key=\"u_komentar1\">Nova blagajna</entry></properties>").getBytes("UTF-8"));
		IniXml.IniXml();
		IniXml.opcije.setProperty("fileAddress", dir.toURI().toString());
		OStart.main(() -> {
			IniXml.opcije.setProperty("fileAddress", dir.toURI().toString());
			KUpdate001.main(OStart.sesija(937));
		});
		String l = labels();
		assertTrue(l.contains("Datum   : 20991231|Verzija : 42|Kriti\u010dna promijena : Da") && l.contains("Nova blagajna"), l);
	}

	@Test
	void aMissingDescriptorIsReported() throws Exception {
		dir = Files.createTempDirectory("kupdate").toFile();
		IniXml.IniXml();
		Thread t = new Thread(() -> {
			try {
				OStart.main(() -> {
					IniXml.opcije.setProperty("fileAddress", dir.toURI().toString());
					KUpdate001.main(OStart.sesija(937));
				});
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		t.start();
		String msg = MenuFD.dialog();
		assertTrue(msg.contains("KUpdateXml.xml") && msg.contains("ne postoji"), msg);
		MenuFD.dialog();
		t.join(20000);
	}
}

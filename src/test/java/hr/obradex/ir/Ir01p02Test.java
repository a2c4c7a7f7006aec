package hr.obradex.ir;

import static hr.obradex.mpvp.maticni.MaticniFuMenu.*;
import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.FileDialog;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * MaticniFu > i-Račun > Odobravanje/odbijanje zahtijeva: the requests file taken from the requests
 * directory (IRACUN / IRACUN_ZAHTJEVI) is shown a row a request (Ir01p03); the operator approves
 * one and refuses the other, and the answer (with its .md5 and the .del naming the request) is
 * written in the confirmations directory (IRACUN_POTVRDE) for Slanje potvrda.
 */
class Ir01p02Test {

	Connection con;
	File zahtjevi = new File("target/ir01p02/zahtjevi"), potvrde = new File("target/ir01p02/potvrde");

	@BeforeEach
	void data() throws Exception {
		con = db();
		// Leftovers of a failed run are removed before the directories and tcheck rows are set up.
		clean();
		zahtjevi.mkdirs();
		potvrde.mkdirs();
		// The job finds its directories through these tcheck rows of company 996, so they hold
		// absolute paths.
		String check = "insert into tcheck (poduzece, program, id, sifra) values (996, 'IRACUN', ?, ?)";
		sql(con, check, "IRACUN_ZAHTJEVI", zahtjevi.getAbsolutePath());
		sql(con, check, "IRACUN_POTVRDE", potvrde.getAbsolutePath());
		String zahtjev = "<Registration><Id>%s</Id><Reference>%s</Reference><ClientOIB>%s</ClientOIB>"
				+ "<AdditionalInformation><Prezime>%s</Prezime><Ime>Ana</Ime></AdditionalInformation></Registration>";
		// One file holds both requests, which become rows 0 and 1 of Ir01p03.
		Files.writeString(new File(zahtjevi, "z1.xml").toPath(), "<Registrations>" + String.format(zahtjev, "71", "99601-1", "94577403194", "Horvat")
				+ String.format(zahtjev, "72", "99602-1", "69435151530", "Kovac") + "</Registrations>");
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		brisi(con);
		for (File d : new File[] { zahtjevi, potvrde }) {
			File[] f = d.listFiles();
			// Only the files are deleted and the directories stay. listFiles is null when a
			// directory does not exist.
			if (f != null) for (File x : f) x.delete();
		}
	}

	/** Picks the file in the file dialog that the job opens, as the user does. */
	private static void odaberi(File dir, String ime) throws Exception {
		FileDialog[] d = new FileDialog[1];
		await(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof FileDialog && w.isShowing()) d[0] = (FileDialog) w;
			return d[0] != null;
		}, "file dialog");
		// Hiding the dialog ends its modal wait with the directory and file set here. The
		// directory needs its trailing separator.
		d[0].setDirectory(dir.getAbsolutePath() + File.separator);
		d[0].setFile(ime);
		d[0].setVisible(false);
	}

	@Test
	void theAnswerToTheRequestsIsReadyToSend() throws Exception {
		start("i-Račun - za sada ne dirati / osim Ivane", "Odobravanje/odbijanje zahtijeva");
		click(window(Ir01p02.class), "Prihvati");
		odaberi(zahtjevi, "z1.xml");
		Ir01p03 f = window(Ir01p03.class);
		// Waits until the file has been read into the table.
		await(() -> f.jt.getRowCount() == 2, "the two requests");
		assertEquals("71 99601-1 94577403194 Horvat Ana", onEdt(() -> f.jt.getValueAt(0, 2) + " " + f.jt.getValueAt(0, 3) + " " + f.jt.getValueAt(0, 4)
				+ " " + f.jt.getValueAt(0, 5) + " " + f.jt.getValueAt(0, 6)));
		edt(() -> f.jt.setValueAt(true, 0, 0));
		// the second request is neither approved nor refused
		press(f, "Potvrdi");
		// Potvrdi is refused while any request is neither approved nor refused.
		assertEquals("Postoji najmanje jedan zahtjev koji nije niti prihvaćen niti odbijen!", f.poruka.getText());
		edt(() -> f.jt.setValueAt(true, 1, 1));
		// The Da answer is set up before Potvrdi, so its question does not wait for a user.
		answer("Da");
		click(f, "Potvrdi");
		odaberi(potvrde, "p1.xml");
		// The answer is read only after the .del file appears.
		await(() -> new File(potvrde, "p1.xml.del").exists(), "the answer written");
		String xml = Files.readString(new File(potvrde, "p1.xml").toPath());
		assertTrue(xml.contains("<Registration><Id>71</Id><Status>APPROVED</Status><ClientServiceId>94577403194</ClientServiceId></Registration>"
				+ "<Registration><Id>72</Id><Status>REJECTED</Status>"), xml);
		// The .del file holds the absolute path of the request file.
		assertEquals(new File(zahtjevi, "z1.xml").getAbsolutePath(), Files.readString(new File(potvrde, "p1.xml.del").toPath()));
		// 32 characters is the length of an MD5 digest in hex.
		assertEquals(32, Files.readString(new File(potvrde, "p1.xml.md5").toPath()).length());
	}
}

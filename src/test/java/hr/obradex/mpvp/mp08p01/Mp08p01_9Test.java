package hr.obradex.mpvp.mp08p01;

import static hr.obradex.mpvp.maticni.MaticniFuMenu.*;
import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * MaticniFu > Matični > Partneri sa OIB/JMBG-om: of the test company's partners, the one with an
 * OIB and the one with only a JMBG (pdvbroj) are listed, the one with neither is left out.
 */
class Mp08p01_9Test {

	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		partner(con, 99691, "H6 Sa OIB");
		partner(con, 99692, "H6 Sa JMBG");
		partner(con, 99693, "H6 Bez");
		// An empty OIB with a JMBG in pdvbroj must still be listed. A null OIB with a blank
		// pdvbroj must not.
		sql(con, "update tpartner set oib = '', pdvbroj = '0101990330011' where poduzece = 996 and sifpart = 99692");
		sql(con, "update tpartner set oib = null, pdvbroj = ' ' where poduzece = 996 and sifpart = 99693");
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		brisi(con);
	}

	@Test
	void partneriSaOibIliJmbg() throws Exception {
		start("Matični", "Partneri sa OIB/JMBG-om");
		Mp08p01_9 f = window(Mp08p01_9.class);
		JTable jt = find(f, JTable.class, t -> true);
		// Each row gives code, name, and columns 4 and 5 run together. Removing "null" leaves
		// whichever of OIB or JMBG is present.
		assertEquals("99691 H6 Sa OIB 94577403194|99692 H6 Sa JMBG 0101990330011|", onEdt(() -> {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < jt.getRowCount(); i++)
				sb.append((jt.getValueAt(i, 0) + " " + jt.getValueAt(i, 1) + " " + jt.getValueAt(i, 4) + jt.getValueAt(i, 5)).replace("null", "").trim()).append('|');
			return sb.toString();
		}));
	}
}

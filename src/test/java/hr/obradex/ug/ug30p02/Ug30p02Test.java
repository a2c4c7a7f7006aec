package hr.obradex.ug.ug30p02;

import static hr.obradex.mpvp.maticni.MenuFD.ARGS;
import static hr.obradex.mpvp.maticni.MenuFD.closeAll;
import static hr.obradex.mpvp.maticni.MenuFD.db;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static hr.obradex.ug.UgData.BROBRAD;
import static hr.obradex.ug.UgData.SIFRAD;

import hr.obradex.test.FtMenu;
import hr.obradex.ug.UgData;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Održavanje ugovora (Ug30p02) started from its main with the session, on the ug test data. */
class Ug30p02Test {

	Connection con;

	@BeforeEach
	void seed() throws Exception {
		con = db();
		UgData.seed(con);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		UgData.ocisti(con);
		con.close();
	}

	/** A worker without a first name still has the contract listed. */
	@Test
	void theContractOfAWorkerWithoutFirstNameIsListed() throws Exception {
		sql(con, "update tradniko_ug set ime = null where poduzece = 1 and sifrad = ?", SIFRAD);
		sql(con, "insert into tugovor (poduzece, brugo, sifrad, brobrad, bruto) values (1, 2601, ?, ?, 4000)", SIFRAD, BROBRAD);
		edt(() -> Ug30p02.main(ARGS));
		FtMenu.select(window(Ug30p02.class), 2601);
	}
}

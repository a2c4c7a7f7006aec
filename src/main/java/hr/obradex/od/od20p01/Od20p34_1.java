package hr.obradex.od.od20p01;

/**
 * Rek. odrađenih sati za nivo 30: kao Od20p29_1 za OJ nivoa 30.
 */
public class Od20p34_1 extends Od20p28_1 {

	public Od20p34_1() {
		naziv_liste = "Rek. odradenih sati za nivo 30";
		naslov = "Rek. odra\u0111enih sati za nivo 30";
		nivo = 30;
		// With po_radniku true, every worker is listed within each level-30 unit.
		po_radniku = true;
	}
}

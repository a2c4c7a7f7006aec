package hr.obradex.od.od20p01;

/**
 * Rek. odrađenih sati za nivo 20: kao Od20p29_1 za OJ nivoa 20.
 */
public class Od20p35_1 extends Od20p28_1 {

	public Od20p35_1() {
		naziv_liste = "Rek. odradenih sati za nivo 20";
		naslov = "Rek. odra\u0111enih sati za nivo 20";
		nivo = 20;
		// With po_radniku true, every worker is listed within each level-20 unit.
		po_radniku = true;
	}
}

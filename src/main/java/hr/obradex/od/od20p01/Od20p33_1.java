package hr.obradex.od.od20p01;

/**
 * Rek. odrađenih sati po OJ za nivo 20: kao Od20p30_1 za OJ nivoa 20, bez datoteke.
 */
public class Od20p33_1 extends Od20p28_1 {

	public Od20p33_1() {
		naziv_liste = "Rek. odradenih sati po OJ";
		naslov = "Rek. odra\u0111enih sati po OJ za nivo 20";
		// Level 20 units, where po_radniku false gives one total per unit.
		nivo = 20;
		po_radniku = false;
	}
}

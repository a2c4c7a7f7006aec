package hr.obradex.od.od20p01;

/**
 * Rek. odrađenih sati po OJ za nivo 30: kao Od20p30_1 za OJ nivoa 30, bez datoteke.
 */
public class Od20p32_1 extends Od20p28_1 {

	public Od20p32_1() {
		naziv_liste = "Rek. odradenih sati po OJ";
		naslov = "Rek. odra\u0111enih sati po OJ za nivo 30";
		// Level 30 units, where po_radniku false gives one total per unit.
		nivo = 30;
		po_radniku = false;
	}
}

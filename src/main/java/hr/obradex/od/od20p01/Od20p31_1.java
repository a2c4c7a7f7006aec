package hr.obradex.od.od20p01;

/**
 * Rek. odrađenih sati po OJ za nivo 40: kao Od20p30_1 za OJ nivoa 40, bez datoteke.
 */
public class Od20p31_1 extends Od20p28_1 {

	public Od20p31_1() {
		naziv_liste = "Rek. odradenih sati po OJ";
		naslov = "Rek. odra\u0111enih sati po OJ za nivo 40";
		// Level 40 units are summed per unit, as in Od20p30_1, not listed per worker.
		nivo = 40;
		po_radniku = false;
	}
}

package hr.obradex.od.od20p01;

/**
 * Rek. odrađenih sati po OJ za nivo 50: Od20p30 šalje obrade args[8]..args[9] i datoteku args[10]; lista je Od20p28_1 sa zbrojem svake OJ nivoa 50 (i u datoteku kad je zadana).
 */
public class Od20p30_1 extends Od20p28_1 {

	public Od20p30_1() {
		naziv_liste = "Rek. odradenih sati po OJ";
		naslov = "Rek. odra\u0111enih sati po OJ za nivo 50";
		nivo = 50;
		// With false, each level-50 unit gets one summed line instead of a line per worker.
		po_radniku = false;
	}
}

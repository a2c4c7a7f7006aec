package hr.obradex.od.od20p01;

/**
 * Rek. odrađenih sati za nivo 40: Od20p29 šalje sortiranje args[8], obrade args[9]..args[10] i OJ nivoa 40 args[11]..args[12]; lista je Od20p28_1 s radnicima svake OJ nivoa 40.
 */
public class Od20p29_1 extends Od20p28_1 {

	public Od20p29_1() {
		naziv_liste = "Rek. odradenih sati za nivo 40";
		naslov = "Rek. odra\u0111enih sati za nivo 40";
		// Level 40 picks the units, and po_radniku true lists each unit's workers.
		nivo = 40;
		po_radniku = true;
	}
}

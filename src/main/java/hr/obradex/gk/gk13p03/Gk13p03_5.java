package hr.obradex.gk.gk13p03;

import hr.obradex.gk.gk13p01.Gk13p01_5;

/** Temeljnica knjizenja iz knjige racuna sa zapisnikom obrade: kao Gk13p01_5, s istim argumentima. */
public class Gk13p03_5 extends Gk13p01_5 {

    public Gk13p03_5() {
    	// Only the title differs; everything else is inherited from Gk13p01_5.
    	naslov = "TEMELJNICA IZ KNJIGE ULAZNIH RA\u010cUNA";
    }
}

package hr.obradex.gk.gk20p01;

import hr.obradex.gk.gk13p01.Gk13p01_5;

/** Temeljnica knjizenja iz knjige racuna sa zapisnikom obrade: kao Gk13p01_5, s istim argumentima. */
public class Gk20p01_5 extends Gk13p01_5 {

    public Gk20p01_5() {
    	// Only the report title differs from Gk13p01_5. All processing is inherited.
    	naslov = "TEMELJNICA IZ KNJIGE IZLAZNIH RA\u010cUNA";
    }
}

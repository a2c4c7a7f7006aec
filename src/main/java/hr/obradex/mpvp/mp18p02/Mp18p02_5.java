package hr.obradex.mpvp.mp18p02;

/**
 * Kontrola unosa primki po robnim grupama, "Štampa sve trgovine": Mp18p02_4 for every shop of the
 * company.
 */
public class Mp18p02_5 extends Mp18p02_4 {

	/**
	 * Only switches upit() and the title to every shop of the firm.
	 */
	public Mp18p02_5() {
		sve_trgovine = true;
	}
}

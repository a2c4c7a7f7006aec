package hr.obradex.mpvp.mp38p02;

/**
 * Stanje zaliha za dobavljača "Štampa+vrizal": Mp38p02_1 with the value the stock itself holds
 * (tzalihe_mp.vrizal) and the sums of each supplier and of all.
 */
public class Mp38p02_11 extends Mp38p02_1 {

	public Mp38p02_11(String[] args) {
		// 2 takes the value stored with the stock (vrizal) instead of the price.
		super(args, 2);
	}
}

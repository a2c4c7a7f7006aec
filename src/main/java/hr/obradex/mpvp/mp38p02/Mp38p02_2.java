package hr.obradex.mpvp.mp38p02;

/**
 * Stanje zaliha za dobavljača "Štampa+vrijednost": Mp38p02_1 with the value of each stock at
 * the shop's retail price (tcijene) and the sums of each supplier and of all.
 */
public class Mp38p02_2 extends Mp38p02_1 {

	public Mp38p02_2(String[] args) {
		// 1 multiplies the stock by the highest tcijene price of the article.
		super(args, 1);
	}
}

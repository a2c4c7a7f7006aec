/*
 * Prints the same listing of objects and household members as Fu02p10_2, with the partner balance
 * column turned on.
 */
package hr.obradex.fu.fu02p01;

import hr.obradex.util.BMException;

/**
 * Listanje objekata - broj osoba with the balance of each partner (TKUPCI of the year args[4]):
 * Fu02p08 chooses it when "Ispisati saldo" is ticked; the listing is Fu02p10_2's.
 */
public class Fu02p10_1 extends Fu02p10_2 {

	public Fu02p10_1(String[] args) throws BMException {
		super(args, true);
	}
}

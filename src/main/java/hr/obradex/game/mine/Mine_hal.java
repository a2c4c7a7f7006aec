package hr.obradex.game.mine;

import hr.obradex.game.tet.Tet_hal;

/**
 * Hall of fame of the mine game: Mine opens it with the board's size in args[7], the seconds of the
 * clock in args[8] and the number of mines in args[9]; args[10] "1" (a won game) writes the result
 * under the operator first, "0" (a lost or abandoned game) only shows the list. The ten best: the
 * biggest board, the most mines, the shortest time.
 */
public class Mine_hal extends Tet_hal {

	public Mine_hal(String[] args) {
		// Ranks by board size, then mines, then the shortest time; on a full tie the older game
		// comes first.
		super(args, "Mine", "Mine", new String[] { "Operater", "Polje", "Mina", "Sekundi", "Datum" },
				new String[] { "kor_ime", "velicina", "rezultat", "vrijeme", "datum" }, "velicina desc, rezultat desc, vrijeme, datum");
	}
}

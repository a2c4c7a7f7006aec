package hr.obradex.mpvp.mp25p11;

import hr.obradex.mpvp.mp06p03.Mp06p03_25;

/**
 * Cijene dobavljača - Kartica cijene MP detaljna, "Štampa za dobavljača": the price card Mp06p03_25 prints,
 * from the lines of the supplier price lists that the list of Mp25p11 shows (its query args[7]).
 */
public class Mp25p11_25 extends Mp06p03_25 {
}

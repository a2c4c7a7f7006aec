package hr.obradex.mpvp.mp35p04;

import hr.obradex.mpvp.mp35p03.Mp35p03_27;

/**
 * * Rekapitulacija prometa *: the sales of the supplier's articles at retail value, as
 * Mp35p03_27 prints them from the same parameter slots.
 */
public class Mp35p04_27 extends Mp35p03_27 {
}

package hr.obradex.mpvp.mp26p02;

import hr.obradex.mpvp.mp26p01.Mp26p01_1;

/**
 * Rekapitulacija primki of Mp26p02: the recap Mp26p01_1 prints, from the same parameter slots
 * (Mp26p02 is Mp26p01's form).
 */
public class Mp26p02_1 extends Mp26p01_1 {
}

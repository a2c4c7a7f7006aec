package hr.obradex.pos.po12p01;

import hr.obradex.kasatrg.ka12p01.Ka12p01_5;

/**
 * The print of one group's programs is Ka12p01_5's: Po12p01_1 keeps the same rows as Ka12p01_1
 * (tprg_stavka with k_tprg of company 9999) and hands on the group in slot 7.
 */
public class Po12p01_5 extends Ka12p01_5 {
}

package hr.obradex.pos.po11p01;

import hr.obradex.kasatrg.ka11p01.Ka11p01_5;

/**
 * The print of the program groups' names is Ka11p01_5's: Po11p01 keeps the same rows as Ka11p01
 * (tprg_grupa of company 9999) and hands on the same slots.
 */
public class Po11p01_5 extends Ka11p01_5 {
}

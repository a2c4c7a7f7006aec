package hr.obradex.od.od10p07;

import hr.obradex.od.od10p06.Od10p06_11;

/**
 * The report of Od10p06_11 for the managers' entry (Od10p07): the same daily hours of tradsat_prep
 * with the same arguments.
 */
public class Od10p07_11 extends Od10p06_11 {
}

package hr.obradex.od.od10p07;

import hr.obradex.util.BMException;

/**
 * Rekapitulacija sati za preraspodjelu i godišnjih odmora (Od10p07_50): the report of Od10p07_63 on
 * the hours of the calculation, printed as soon as it is built.
 */
public class Od10p07_51 extends Od10p07_63 {

	/**
	 * Calls iniSql before stampa, because stampa binds and runs strsql.
	 */
	public Od10p07_51(String[] args) throws BMException {
		super(args);
		iniSql();
		stampa();
	}
}

package hr.obradex.od.od50p01;

/**
 * Rekapitulacija po radnom stažu: Od50p06 šalje iste podatke (args[7] OJ, args[8] filter, args[9]
 * sortiranje, args[10] datum) kao Od50p14 rekapitulaciji staža i godina po radnicima, pa je lista
 * ista.
 */
public class Od50p06_1 extends Od50p14_1 {
}

package hr.obradex.od.od50p01;

/**
 * Struktura zaposlenika prema stručnoj spremi po OJ: Od50p10 šalje args[7] = "1", pa Od50p09_1
 * daje blok za svaku organizacijsku jedinicu.
 */
public class Od50p10_1 extends Od50p09_1 {
}

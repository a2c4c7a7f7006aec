package hr.obradex.od.od50p01;

/**
 * Zaposlenici po starosnim skupinama i po OJ: Od50p13 šalje args[7] = "1" kad se traži po OJ, pa
 * Od50p12_1 daje blok za svaku organizacijsku jedinicu.
 */
public class Od50p13_1 extends Od50p12_1 {
}

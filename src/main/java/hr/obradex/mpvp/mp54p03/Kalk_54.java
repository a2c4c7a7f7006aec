/*
 * Keeps the operands and results of one price calculation in static double fields, so every user
 * of the class reads and writes the same single set of values.
 */
package hr.obradex.mpvp.mp54p03;

public class Kalk_54 {

    public static double k_kolicina;
    public static double k_vpcije;
    public static double k_tros1;
    public static double k_tros2;
    public static double k_tros3;
    public static double k_nabcije;
    public static double k_nabvri;
    public static double k_vpmarz;
    public static double k_vpiznos;
    public static double k_pom_porez;
    public static double k_porez;
    public static double k_porstop;
    public static double k_mpcije;
    public static double k_mpiznos;
    public static double k_stopapor; // stope aposolutni iznos
    /**
     * k_mpmarz is the only field with a non-zero starting value, and it keeps that value only
     * until the first instance is created.
     */
    public static double k_mpmarz = 9.87;

    /**
     * Creating an instance resets all shared fields to zero, including k_mpmarz, which wipes any
     * values another user has stored in them.
     */
    public Kalk_54() {
        k_kolicina = 0;
        k_vpcije = 0;
        k_tros1 = 0;
        k_tros2 = 0;
        k_tros3 = 0;
        k_nabcije = 0;
        k_nabvri = 0;
        k_vpmarz = 0;
        k_vpiznos = 0;
        k_pom_porez = 0;
        k_porez = 0;
        k_porstop = 0;
        k_mpcije = 0;
        k_mpiznos = 0;
        k_stopapor = 0; // stope aposolutni iznos
        k_mpmarz = 0;
    }

}

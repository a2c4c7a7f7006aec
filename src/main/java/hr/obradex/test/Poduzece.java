package hr.obradex.test;

/**
 * Company/year picker of the PoduzeceY program under the name its callers use
 * (GlavniMenuMPVP "Promjena operatera", Inu_menu operator change); PoduzeceY is this class in
 * all but name.
 */
public class Poduzece {

    /**
     * args is passed on to PoduzeceY.main as it is.
     */
    public static void main(String[] args) {
        PoduzeceY.main(args);
    }
}

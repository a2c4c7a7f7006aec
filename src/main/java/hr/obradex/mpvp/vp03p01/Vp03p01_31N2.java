package hr.obradex.mpvp.vp03p01;

/**
 * Order (narudzba) print for contracts whose order print type (tugovori.s_narudzba) is 5. The
 * callers pass the same slots as to Vp03p01_31N: 7 = warehouse, 8 = document from, 9 = document
 * type, 10 = document to, 11 = the contract's order print type. The document is built by the
 * Vp03p01_31N layout.
 */
public class Vp03p01_31N2 extends Vp03p01_31N {

    /**
     * All of the work runs in the Vp03p01_31N constructor, using the argument slots listed above.
     */
    public Vp03p01_31N2(String args[]) {
        super(args);
    }

    /*==========================================================================*/
    public static void main(String args[]) {
        try {
                 // The instance is not kept, because the constructor builds the whole document.
                 new Vp03p01_31N2(args);
        }catch(Exception e) {
            e.printStackTrace();
            System.out.println("Error in main");
        }
    }
}

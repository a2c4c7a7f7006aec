package hr.obradex.gk.gk18p01;

import hr.obradex.gk.gk03p01.Gk03p02_1;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;

/**
 * Konto kartice po sifri (tdnev.sifra1 od args[22] do args[23]) za organizacijsku jedinicu: kao
 * Gk03p02_1, s prozora Gk18p01.
 */
public class Gk18p01_1 extends Gk03p02_1 {

    /**
     * Errors from construction are printed and shown in a dialog with no owner window. Nothing is
     * rethrown to the caller.
     */
    public static void main(String[] args, Gk18p01 prnt) {
        try {
            new Gk18p01_1(args, prnt);
        } catch (Exception e) {
            e.printStackTrace();
            Fun.ErrDialog(null, e.getLocalizedMessage());
        }
    }

    public Gk18p01_1(String[] args, Gk18p01 prnt) throws BMException {
        // A null parent passes 0 as the konto argument instead of reading prnt.w_konto8.
        super(args, prnt == null ? 0 : prnt.w_konto8, true);
    }
}

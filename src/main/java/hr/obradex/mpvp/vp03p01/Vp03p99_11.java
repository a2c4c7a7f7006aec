package hr.obradex.mpvp.vp03p01;

import hr.obradex.mpvp.vp07p05.Vp07p05;
import hr.obradex.util.Fun;

/**
 * Posts one VP invoice into the IRA book by running the Vp07p05 processing for it.
 */
public class Vp03p99_11 {

  /**
   * par[0..6] are company, level, warehouse, shop, year, status and operator; par[7] is the
   * invoice number. The Vp07p05 frame is built without being shown, its from and to numbers are
   * both set to the invoice, the source is 4 (VP fakture), its button is pressed and the frame is
   * disposed. Errors are shown in a dialog.
   */
  public static void proknjizi_fakturu_u_iru(String[] par)
   {
     Vp07p05 ppf  = null;
     try
     {
        // parm has 13 slots. Only 0..6 are copied from par and the rest stay empty, so par needs
        // at least eight entries because par[7] is read below.
        String parm [] = {"","","","","","","","","","","","",""};
        for (int i = 0; i < 7; i++) parm[i] = par[i];

        // A missing or non-numeric invoice number throws here, before the frame exists, so the
        // error dialog opens with a null parent.
        int w_brojfak = Integer.parseInt(par[7].trim());

        ppf = new Vp07p05(parm);
        ppf.w_odbrodok.setValue(w_brojfak);
        ppf.w_dobrodok.setValue(w_brojfak);
        ppf.w_sizvor.setValue(new Integer(4));
        ppf.wobrada.setEnabled(true);
        ppf.wobrada.doClick();
        ppf.dispose();
     }
     catch (Exception ex)
     {
        ex.printStackTrace();
        Fun.ErrDialog(ppf, ex.getMessage());
     }
   }
}
